// Stand-in for the host framework, not its real class.
package br.gov.serpro.atualizartabela.xmlbind.sistema;

/** Uma tabela externa: pacote e codigo. */
public class Tabela {

	private String codPacote;
	private String codTabela;

	public String getCodPacote() {
		return codPacote;
	}

	public void setCodPacote(String codPacote) {
		this.codPacote = codPacote;
	}

	public String getCodTabela() {
		return codTabela;
	}

	public void setCodTabela(String codTabela) {
		this.codTabela = codTabela;
	}
}
