// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados;

public class MetadadosBloco {

	private final String id;

	public MetadadosBloco(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
