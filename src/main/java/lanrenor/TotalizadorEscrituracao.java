/*
 * Wraps a reader as a LeitorEscrituracaoBase and, when asked to, first completes the stored
 * bookkeeping through GeradorEscrituracao. The generator writes block opening and closing lines
 * and the 9900 and 9999 total lines. The record count is then recalculated from persistence and
 * stored both here and on the wrapped reader when that reader is a
 * LeitorEscrituracaoDaPersistenciaDefault. The three constructors differ only in how the generator
 * is built.
 */
package lanrenor;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.serpro.vepxml.nucleo.leitorescrituracao.a;
import br.gov.serpro.vepxml.persistencia.IPersistencia;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.serpro.vepxml.persistencia.leitorescrituracao.LeitorEscrituracaoDaPersistenciaDefault;

public class TotalizadorEscrituracao
		extends		LeitorEscrituracaoBase {

	/**
	 * Builds the generator with no object factory and IND_MOV as the movement field, so every
	 * opening and closing line is written.
	 */
	public TotalizadorEscrituracao(a leitorEscrituracao,
								   DescritorEscrituracao descritor,
								   IPersistencia persistencia,
								   boolean gerarTotalizadores) throws ExcecaoAcessoPersistencia {
		super(leitorEscrituracao);

		// When false, nothing is written and the record count is left unset here.
		if (gerarTotalizadores) {
			GeradorEscrituracao gerador = new GeradorEscrituracao(descritor, persistencia);
			gerador.gerar();

			// The count is taken after gerar, so it includes the lines just generated.
			setQtdRegistrosEscrituracao(LeitorEscrituracaoDaPersistenciaDefault.calcularQuantidadeRegistrosEscrituracao(descritor,
																							  persistencia));

			// Gives the wrapped reader the same total, so both report one count.
			if (leitorEscrituracao instanceof LeitorEscrituracaoDaPersistenciaDefault) {
				((LeitorEscrituracaoDaPersistenciaDefault) leitorEscrituracao).setQtdRegistrosEscrituracao(getQtdRegistrosEscrituracao());
			}
		}

	}

	/**
	 * Same as the first constructor, but the caller chooses the movement-indicator field name.
	 */
	public TotalizadorEscrituracao(a leitorEscrituracao,
								   DescritorEscrituracao descritor,
								   IPersistencia persistencia,
								   boolean gerarTotalizadores,
								   String idCampoIndicadorMovimento) throws ExcecaoAcessoPersistencia {
		super(leitorEscrituracao);

		if (gerarTotalizadores) {
			GeradorEscrituracao gerador = new GeradorEscrituracao(descritor,
																  persistencia,
																  null,
																  idCampoIndicadorMovimento);
			gerador.gerar();

			setQtdRegistrosEscrituracao(LeitorEscrituracaoDaPersistenciaDefault.calcularQuantidadeRegistrosEscrituracao(descritor,
																							  persistencia));

			if (leitorEscrituracao instanceof LeitorEscrituracaoDaPersistenciaDefault) {
				((LeitorEscrituracaoDaPersistenciaDefault) leitorEscrituracao).setQtdRegistrosEscrituracao(getQtdRegistrosEscrituracao());
			}
		}

	}


	/**
	 * With a factory, the generator also loads the 0110 record into its context and checks
	 * optional-record rules before writing opening and closing lines; IND_MOV stays the movement
	 * field.
	 */
	public TotalizadorEscrituracao(a leitorEscrituracao,
								   DescritorEscrituracao descritor,
								   IPersistencia persistencia,
								   FabricaObjetosVep fabricaObjetos,
								   boolean gerarTotalizadores) throws ExcecaoAcessoPersistencia {
		super(leitorEscrituracao);

		if (gerarTotalizadores) {
			GeradorEscrituracao gerador = new GeradorEscrituracao(descritor, persistencia, fabricaObjetos);
			gerador.gerar();

			setQtdRegistrosEscrituracao(LeitorEscrituracaoDaPersistenciaDefault.calcularQuantidadeRegistrosEscrituracao(descritor,
																							  persistencia));

			if (leitorEscrituracao instanceof LeitorEscrituracaoDaPersistenciaDefault) {
				((LeitorEscrituracaoDaPersistenciaDefault) leitorEscrituracao).setQtdRegistrosEscrituracao(getQtdRegistrosEscrituracao());
			}
		}

	}
}
