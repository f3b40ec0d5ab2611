// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia;

/** Persistencia que guarda os registros em memoria. */
public class PersistenciaEmMemoria implements IPersistencia {

	private final RepositorioRegistros repositorio = new RepositorioRegistros();

	@Override
	public RepositorioRegistros b() {
		return repositorio;
	}
}
