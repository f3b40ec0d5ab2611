package lanrenor;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.serpro.vepxml.persistencia.IPersistencia;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.serpro.vepxml.validador.controles.a;
import br.gov.serpro.vepxml.validador.controles.impl.ControleOcorrencia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gera os registros de abertura e encerramento dos blocos e os registros de totais
 * (9900 e 9999) da escrituracao, mantendo a integridade das tabelas de totais.
 */
public class GeradorEscrituracao {

	protected DescritorEscrituracao descritor;
	protected IPersistencia persistencia;
	protected ControleOcorrencia controle;
	protected FabricaObjetosVep fabricaObjetos;
	private String idCampoIndicadorMovimento;

	public GeradorEscrituracao(DescritorEscrituracao descritor, IPersistencia persistencia) {
		this(descritor, persistencia, null);
	}


	/**
	 * Construtor que permite informar a fabrica de objetos e o campo indicador de movimento.
	 * @param descritor
	 * @param persistencia
	 * @param fabricaObjetos
	 * @param idCampoIndicadorMovimento
	 */
	public GeradorEscrituracao(
			DescritorEscrituracao descritor,
			IPersistencia persistencia,
			FabricaObjetosVep fabricaObjetos,
			String idCampoIndicadorMovimento) {

		this.descritor = descritor;
		this.persistencia = persistencia;
		this.fabricaObjetos = fabricaObjetos;
		this.idCampoIndicadorMovimento = idCampoIndicadorMovimento;

		if (this.fabricaObjetos != null) {
			// With a factory, record 0110 is placed in the shared context as "Registro0110" for
			// the obligation rules; failures are only printed, and construction goes on.
			MetadadosRegistro mr = descritor.getMetadadosRegistro("0110");
			try {
				((ContextoEscrituracao) this.fabricaObjetos.a(ContextoEscrituracao.class)).definirObjeto("Registro0110",this.persistencia.b().b(mr, new ArrayList<>()));
			} catch (ExcecaoContextoEscrituracao e) {
				e.printStackTrace();
			} catch (ExcecaoAcessoPersistencia e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Construtor que permite informar a fabrica de objetos; usa IND_MOV como campo indicador de movimento.
	 * @param descritor
	 * @param persistencia
	 * @param fabricaObjetos
	 */
	public GeradorEscrituracao(DescritorEscrituracao descritor, IPersistencia persistencia, FabricaObjetosVep fabricaObjetos) {
		// Without an explicit field, the movement indicator is read from IND_MOV.
		this(descritor, persistencia, fabricaObjetos, "IND_MOV");
	}


	/**
	 * Order matters: 9900 lines must exist before counting so the totals include them, and 9999
	 * must be written before block 9 is filled in, so block 9's closing count includes it.
	 */
	public void gerar() throws ExcecaoAcessoPersistencia {
		List<MetadadosBloco> listaBlocos = descritor.getListaMetadadosBloco();
		gerarAberturaEncerramentoBlocos(listaBlocos);
		gerarRegistro9900();

		iniciarControle();
		preencherTotaisBlocos(listaBlocos);
		gerarRegistro9999();

		// O bloco 9 tem a abertura, o encerramento e os totais montados separadamente,
		// depois dos demais blocos e do registro 9999.
		MetadadosBloco metadadosBloco = descritor.getMetadadosBloco("9");
		// Writes 9001 and 9990 a second time; they were already written with the other blocks.
		gerarAberturaEncerramentoBlocos(Collections.singletonList(metadadosBloco));
		// Counts again, so block 9's closing count includes the 9999 just written.
		iniciarControle();
		preencherTotaisBlocos(Collections.singletonList(metadadosBloco));

	}

	protected void gerarRegistro9999() throws ExcecaoAcessoPersistencia {
		MetadadosRegistro metadadosRegistro9999 = descritor.getMetadadosRegistro("9999");
		persistencia.b().a(metadadosRegistro9999);
		iniciarControle();

		// Record 9999 is written at level 0, with no parent.
		Registro reg = new Registro(0, metadadosRegistro9999, true);

		MetadadosCampo metadadosCampoQuantidadeDo9999 = metadadosRegistro9999.getMetadadosCampo("QTD_LIN");
		// QTD_LIN is the total line count, counted without the old 9999, plus the 9999 itself.
		reg.getCampo(metadadosCampoQuantidadeDo9999.getId()).setValor(String.valueOf(controle.a() + 1));

		persistencia.b().b(reg);
	}

	protected void gerarRegistro9900() throws ExcecaoAcessoPersistencia {
		MetadadosRegistro metadadosRegistro9900 = descritor.getMetadadosRegistro("9900");
		persistencia.b().a(metadadosRegistro9900);

		List<String> listaRegs = descritor.getListaIdRegistros();
		for (String idRegistro : listaRegs) {
			MetadadosRegistro metadadosRegistro = descritor.getMetadadosRegistro(idRegistro);
			// O proprio 9900 e totalizado por ultimo
			if (metadadosRegistro.getId().equals("9900"))
				continue;

			gerarLinhasRegistro(metadadosRegistro);
		}
		
		gerarLinhasRegistro(metadadosRegistro9900);
	}


	protected void gerarLinhasRegistro(MetadadosRegistro metadadosRegistro) throws ExcecaoAcessoPersistencia {
		MetadadosRegistro metadadosRegistro9900 = descritor.getMetadadosRegistro("9900");

		// Gera o registro 9900
		Registro reg = new Registro(1, metadadosRegistro9900, true);
		MetadadosCampo metadadosCampoNomeRegistro = metadadosRegistro9900.getMetadadosCampo("REG_BLC");
		reg.getCampo(metadadosCampoNomeRegistro.getId()).setValor(metadadosRegistro.getId());
		MetadadosCampo metadadosCampoQuantidadeRegistro = metadadosRegistro9900.getMetadadosCampo("QTD_REG_BLC");
		long qtdReg = persistencia.b().b(metadadosRegistro);

		// Conta tambem a linha 9900 que totaliza o proprio 9900
		if (metadadosRegistro.getId().equals("9900")) {
			// Lines already stored do not include the one being written, so N stored 9900 lines
			// yield a total of N+1.
			qtdReg += 1;
		}
		// 9999 is written after the 9900 lines, always once.
		if (metadadosRegistro.getId().equals("9999")) {
			qtdReg = 1;
		}

		// Record types with no lines get no 9900 line.
		if (qtdReg > 0) {

			reg.getCampo(metadadosCampoQuantidadeRegistro.getId()).setValor(String.valueOf(qtdReg));
			persistencia.b().b(reg);
		}
	}

	/**
	 * A partir da lista de blocos e da estrutura padrao obtida a partir do descritor sao
	 * inseridos os registros X001 e X990 do bloco.
	 * 
	 * @param listaBlocos
	 * @throws ExcecaoAcessoPersistencia
	 */
	protected void gerarAberturaEncerramentoBlocos(List<MetadadosBloco> listaBlocos) throws ExcecaoAcessoPersistencia {
		for (MetadadosBloco metaBloco : listaBlocos) {
			MetadadosRegistro metadadosRegistroAberturaBloco = descritor.getMetadadosRegistro(metaBloco.getId() + "001");
			persistencia.b().a(metadadosRegistroAberturaBloco);

			// Registros de abertura tem apenas 1 ocorrencia por inicio de bloco
			long idPai = metadadosRegistroAberturaBloco.getMetadadosRegistroPai() != null ? 1 : 0;
			Registro reg = new Registro(idPai, metadadosRegistroAberturaBloco, true);

			// Inclui o registro apenas se ele puder existir ( NAO tem efeito quando gerador instanciado SEM fabricaObjetos )
			if (podeExistir(reg))
				persistencia.b().b(reg);

			// Registros de encerramento de bloco tem apenas 1 ocorrencia por bloco
			MetadadosRegistro metadadosRegistroFechamentoBloco = descritor.getMetadadosRegistro(metaBloco.getId() + "990");
			persistencia.b().a(metadadosRegistroFechamentoBloco);
			reg = new Registro(idPai, metadadosRegistroFechamentoBloco, true);

			// Inclui o registro apenas se ele puder existir ( NAO tem efeito quando gerador instanciado SEM fabricaObjetos )
			if (podeExistir(reg))
				persistencia.b().b(reg);
		}
	}

	
	private boolean podeExistir(Registro reg) {
		if (fabricaObjetos == null)
			return true;

		// Only FACULTATIVO_COM_CLASSE records consult a rule class; every other type is always
		// written.
		if (reg.getMetadadosRegistro().getTipoObrigatoriedade() == EnumTipoObrigatoriedadeRegistro.FACULTATIVO_COM_CLASSE) {
			a obrigatoriedade = (a) fabricaObjetos.a(reg.getMetadadosRegistro().getMetadadoObrigatoriedade());
			return obrigatoriedade.getObrigatoriedade(reg,reg.getMetadadosRegistro(),null) != EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR;
		}
		return true;
	}

	protected void preencherTotaisBlocos(List<MetadadosBloco> listaBlocos) throws ExcecaoAcessoPersistencia {
		for (MetadadosBloco metaBloco : listaBlocos) {
			MetadadosRegistro metadadosRegistroAberturaBloco = descritor.getMetadadosRegistro(metaBloco.getId() + "001");
			Registro reg = persistencia.b().b(metadadosRegistroAberturaBloco, new ArrayList<>());

			// Atualiza o registro de abertura do bloco
			if (reg != null && podeExistir(reg)) {
				MetadadosCampo metadadosCampoIndicadorMovimento = metadadosRegistroAberturaBloco.getMetadadosCampo(getIdCampoIndicadorMovimento());
				// "0" means the block has movement and "1" means it has none.
				reg.getCampo(metadadosCampoIndicadorMovimento.getId()).setValor(this.temMovimento(metaBloco) ? "0" : "1");
				persistencia.b().a(reg);
			}

			// Atualiza o registro de encerramento do bloco
			MetadadosRegistro metadadosRegistroFechamentoBloco = descritor.getMetadadosRegistro(metaBloco.getId() + "990");
			reg = persistencia.b().b(metadadosRegistroFechamentoBloco, new ArrayList<>());
			if (reg != null && podeExistir(reg)) {
				// The count field is named after the block, for example QTD_LIN_C for block C.
				MetadadosCampo metadadosCampoQuantidadeLinhaBloco = metadadosRegistroFechamentoBloco.getMetadadosCampo("QTD_LIN_" + metaBloco.getId());
				long qtde = controle.a(metaBloco.getId());
				reg.getCampo(metadadosCampoQuantidadeLinhaBloco.getId()).setValor(String.valueOf(qtde));
				persistencia.b().a(reg);
			}
		}
	}
	
	/**
	 * Retorna o id do campo indicador de movimento dos registros de abertura de bloco.
	 * @return
	 */
	private String getIdCampoIndicadorMovimento() {
			return idCampoIndicadorMovimento;
	}

	/**
	 * Snapshot of the record counts per type at this point; later inserts are not reflected in it.
	 */
	protected void iniciarControle() throws ExcecaoAcessoPersistencia {
		controle = new ControleOcorrencia(descritor);

		List<String> listaRegs = descritor.getListaIdRegistros();
		for (String idRegistro : listaRegs) {
			MetadadosRegistro metadadosRegistro = descritor.getMetadadosRegistro(idRegistro);
			long qtd = persistencia.b().b(metadadosRegistro);
			controle.a(metadadosRegistro, qtd);
		}
	}

	/**
	 * Rotina de definicao do indicador de movimento.
	 */
	private boolean temMovimento(MetadadosBloco metaBloco) throws ExcecaoAcessoPersistencia {

		long qtdReal = controle.a(metaBloco.getId());

		long qtdMinima;
		// Blocks 0 and 9 count as having movement only with more than 3 lines, other blocks with
		// more than 2. For example, a block holding only its opening and closing records (2 lines)
		// has no movement.
		if (metaBloco.getId().equals("0") || metaBloco.getId().equals("9")) {
			qtdMinima = 3L;
		} else {
			qtdMinima = 2L;
		}

		return (qtdReal > qtdMinima);
	}

}
