// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.datasource;

import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

/** Tabela lida de arquivo e guardada num DAO. */
public class TabelaArquivoComValidadeEmBanco {

	private IDaoItemDataSource dao;

	public void inicializar(IDaoItemDataSource dao) {
		this.dao = dao;
	}

	public IDaoItemDataSource getDao() {
		return dao;
	}

	public IItemDataSourceComValidade getItem(String codigo) throws ExcecaoAcessoPersistencia {
		return dao.buscar(codigo);
	}

	public void esvaziarTabela() {
		dao.esvaziar();
	}
}
