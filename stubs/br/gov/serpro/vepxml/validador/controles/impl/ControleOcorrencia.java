// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.validador.controles.impl;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.HashMap;
import java.util.Map;

/** Conta as ocorrencias de registros; o bloco de um registro e o primeiro caractere do seu id. */
public class ControleOcorrencia {

	private final Map<String, Long> totaisBlocos = new HashMap<>();
	private long total;

	public ControleOcorrencia(DescritorEscrituracao descritor) {
	}

	/** Soma qtd ocorrencias do registro ao seu bloco e ao total. */
	public void a(MetadadosRegistro metadadosRegistro, long qtd) {
		totaisBlocos.merge(metadadosRegistro.getId().substring(0, 1), qtd, Long::sum);
		total += qtd;
	}

	/** Total de linhas do bloco. */
	public long a(String idBloco) {
		return totaisBlocos.getOrDefault(idBloco, 0L);
	}

	/** Total de linhas da escrituracao. */
	public long a() {
		return total;
	}
}
