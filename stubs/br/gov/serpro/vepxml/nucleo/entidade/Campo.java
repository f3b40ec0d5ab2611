// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.entidade;

public class Campo {

	private String valor = "";

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
