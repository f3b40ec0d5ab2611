// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados;

public enum EnumTipoObrigatoriedadeRegistro {
	OBRIGATORIO, FACULTATIVO_COM_CLASSE, NAO_DEVE_EXISTIR
}
