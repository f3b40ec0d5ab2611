// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.List;

/**
 * Leiaute de um registro: seu id (o bloco e o primeiro caractere), o pai, a obrigatoriedade, a
 * classe de regra (FACULTATIVO_COM_CLASSE) e os campos, na ordem da linha.
 */
public class MetadadosRegistro {

	private final String id;
	private final MetadadosRegistro pai;
	private final EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade;
	private final Class<?> classeObrigatoriedade;
	private final List<MetadadosCampo> campos = new ArrayList<>();

	public MetadadosRegistro(String id, MetadadosRegistro pai, EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade,
							 Class<?> classeObrigatoriedade, String... idsCampos) {
		this.id = id;
		this.pai = pai;
		this.tipoObrigatoriedade = tipoObrigatoriedade;
		this.classeObrigatoriedade = classeObrigatoriedade;
		for (String idCampo : idsCampos)
			campos.add(new MetadadosCampo(idCampo));
	}

	public String getId() {
		return id;
	}

	public MetadadosRegistro getMetadadosRegistroPai() {
		return pai;
	}

	public EnumTipoObrigatoriedadeRegistro getTipoObrigatoriedade() {
		return tipoObrigatoriedade;
	}

	public Class<?> getMetadadoObrigatoriedade() {
		return classeObrigatoriedade;
	}

	public List<MetadadosCampo> getListaMetadadosCampo() {
		return campos;
	}

	/** O campo de nome idCampo, ou null. */
	public MetadadosCampo getMetadadosCampo(String idCampo) {
		for (MetadadosCampo campo : campos)
			if (campo.getId().equals(idCampo))
				return campo;
		return null;
	}
}
