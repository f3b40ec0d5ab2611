// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.datasource;

import java.util.Date;
import java.util.Map;

/** Item de tabela externa com periodo de validade. */
public interface IItemDataSourceComValidade {

	String getCodigo();
	void setCodigo(String codigo);
	String getDescricao();
	void setDescricao(String descricao);
	Date getDtIni();
	void setDtIni(Date dtIni);
	Date getDtFin();
	void setDtFin(Date dtFin);
	Map<String, Object> getOutrosCampos();
	void setOutrosCampos(Map<String, Object> outrosCampos);
}
