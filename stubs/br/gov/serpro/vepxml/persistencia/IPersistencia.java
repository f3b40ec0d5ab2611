// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia;

public interface IPersistencia {

	/** O repositorio dos registros da escrituracao. */
	RepositorioRegistros b();
}
