// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.datasource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ItemDataSourceComValidade implements IItemDataSourceComValidade {

	private String codigo;
	private String descricao;
	private Date dtIni;
	private Date dtFin;
	private Map<String, Object> outrosCampos = new HashMap<>();

	public String getCodigo() { return codigo; }
	public void setCodigo(String codigo) { this.codigo = codigo; }
	public String getDescricao() { return descricao; }
	public void setDescricao(String descricao) { this.descricao = descricao; }
	public Date getDtIni() { return dtIni; }
	public void setDtIni(Date dtIni) { this.dtIni = dtIni; }
	public Date getDtFin() { return dtFin; }
	public void setDtFin(Date dtFin) { this.dtFin = dtFin; }
	public Map<String, Object> getOutrosCampos() { return outrosCampos; }
	public void setOutrosCampos(Map<String, Object> outrosCampos) { this.outrosCampos = outrosCampos; }
}
