// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.entidade;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uma linha da escrituracao: um campo por campo do seu leiaute. O id e dado pela persistencia.
 */
public class Registro {

	private long id;
	private final long idPai;
	private final MetadadosRegistro metadadosRegistro;
	private final Map<String, Campo> campos = new LinkedHashMap<>();

	public Registro(long idPai, MetadadosRegistro metadadosRegistro, boolean criarCampos) {
		this.idPai = idPai;
		this.metadadosRegistro = metadadosRegistro;
		if (criarCampos)
			for (MetadadosCampo mc : metadadosRegistro.getListaMetadadosCampo())
				campos.put(mc.getId(), new Campo());
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public MetadadosRegistro getMetadadosRegistro() {
		return metadadosRegistro;
	}

	public Campo getCampo(String idCampo) {
		return campos.get(idCampo);
	}

	/** Uma copia independente, com o mesmo id e os mesmos valores. */
	public Registro copia() {
		Registro copia = new Registro(idPai, metadadosRegistro, true);
		copia.id = id;
		campos.forEach((idCampo, campo) -> copia.getCampo(idCampo).setValor(campo.getValor()));
		return copia;
	}

	/** A linha do arquivo: |REG|valor|...| */
	@Override
	public String toString() {
		StringBuilder linha = new StringBuilder("|").append(metadadosRegistro.getId()).append('|');
		for (Campo campo : campos.values())
			linha.append(campo.getValor()).append('|');
		return linha.toString();
	}
}
