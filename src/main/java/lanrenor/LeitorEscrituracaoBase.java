package lanrenor;

import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.nucleo.leitorescrituracao.a;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

/**
 * Leitor de escrituracao que envolve outro leitor e delega a ele a leitura dos registros.
 */
public class LeitorEscrituracaoBase
		implements	a {

	/**
	 * Leitor envolvido.
	 */
	protected a leitorEscrituracao;

	/**
	 * Quantidade de registros da escrituracao; comeca com a do leitor envolvido.
	 */
	private long qtdRegistrosEscrituracao;

	public LeitorEscrituracaoBase(a leitorEscrituracao) {

		this.leitorEscrituracao = leitorEscrituracao;
		// The count is copied once. Later changes in the wrapped reader are not seen here; only
		// setQtdRegistrosEscrituracao updates it.
		this.qtdRegistrosEscrituracao = leitorEscrituracao.getQtdRegistrosEscrituracao();
	}

	@Override
	public Registro proximoRegistro() throws ExcecaoAcessoPersistencia {

		// Only reading is delegated; the count stays with this wrapper.
		return leitorEscrituracao.proximoRegistro();
	}

	@Override
	public long getQtdRegistrosEscrituracao() {

		return qtdRegistrosEscrituracao;
	}

	public void setQtdRegistrosEscrituracao(long qtdRegistrosEscrituracao) {

		this.qtdRegistrosEscrituracao = qtdRegistrosEscrituracao;
	}

}
