// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registros guardados por tipo, na ordem de inclusao. Guarda e devolve copias: um registro lido so
 * muda no repositorio por a(Registro).
 */
public class RepositorioRegistros {

	private final Map<String, List<Registro>> registros = new HashMap<>();
	private long ultimoId;

	/** Os registros do tipo, em ordem de inclusao (copias). */
	public List<Registro> listar(MetadadosRegistro mr) {
		List<Registro> copias = new ArrayList<>();
		for (Registro registro : doTipo(mr))
			copias.add(registro.copia());
		return copias;
	}

	/** Exclui todos os registros do tipo. */
	public void a(MetadadosRegistro mr) throws ExcecaoAcessoPersistencia {
		doTipo(mr).clear();
	}

	/** Inclui o registro, com um id novo. */
	public void b(Registro registro) throws ExcecaoAcessoPersistencia {
		registro.setId(++ultimoId);
		doTipo(registro.getMetadadosRegistro()).add(registro.copia());
	}

	/** Quantidade de registros do tipo. */
	public long b(MetadadosRegistro mr) throws ExcecaoAcessoPersistencia {
		return doTipo(mr).size();
	}

	/** O primeiro registro do tipo, ou null. */
	public Registro b(MetadadosRegistro mr, List<?> parametros) throws ExcecaoAcessoPersistencia {
		List<Registro> lista = doTipo(mr);
		return lista.isEmpty() ? null : lista.get(0).copia();
	}

	/** Grava os valores do registro sobre o guardado com o mesmo id. */
	public void a(Registro registro) throws ExcecaoAcessoPersistencia {
		List<Registro> lista = doTipo(registro.getMetadadosRegistro());
		for (int i = 0; i < lista.size(); i++)
			if (lista.get(i).getId() == registro.getId())
				lista.set(i, registro.copia());
	}

	private List<Registro> doTipo(MetadadosRegistro mr) {
		return registros.computeIfAbsent(mr.getId(), id -> new ArrayList<>());
	}
}
