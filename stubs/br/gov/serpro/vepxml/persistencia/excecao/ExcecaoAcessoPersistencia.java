// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.excecao;

public class ExcecaoAcessoPersistencia extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoAcessoPersistencia(Throwable causa) {
		super(causa);
	}
}
