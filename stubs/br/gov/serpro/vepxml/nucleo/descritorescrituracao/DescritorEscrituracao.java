// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.descritorescrituracao;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Leiaute da escrituracao, montado pelo chamador a partir dos registros na ordem do leiaute; os
 * blocos sao os primeiros caracteres dos ids, na ordem em que aparecem.
 */
public class DescritorEscrituracao {

	private final Map<String, MetadadosRegistro> registros = new LinkedHashMap<>();
	private final Map<String, MetadadosBloco> blocos = new LinkedHashMap<>();

	public DescritorEscrituracao(MetadadosRegistro... metadadosRegistros) {
		for (MetadadosRegistro mr : metadadosRegistros) {
			registros.put(mr.getId(), mr);
			blocos.computeIfAbsent(mr.getId().substring(0, 1), MetadadosBloco::new);
		}
	}

	public List<MetadadosBloco> getListaMetadadosBloco() {
		return new ArrayList<>(blocos.values());
	}

	public MetadadosBloco getMetadadosBloco(String id) {
		return blocos.get(id);
	}

	public MetadadosRegistro getMetadadosRegistro(String id) {
		return registros.get(id);
	}

	public List<String> getListaIdRegistros() {
		return new ArrayList<>(registros.keySet());
	}
}
