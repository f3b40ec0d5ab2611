// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.validador.controles;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;

/** Regra de obrigatoriedade de um registro FACULTATIVO_COM_CLASSE. */
public interface a {

	EnumTipoObrigatoriedadeRegistro getObrigatoriedade(Registro registro, MetadadosRegistro metadadosRegistro,
													   Registro registroPai);
}
