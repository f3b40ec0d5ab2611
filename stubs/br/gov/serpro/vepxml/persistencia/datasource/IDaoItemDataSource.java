// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.datasource;

/** DAO dos itens de uma tabela externa. */
public interface IDaoItemDataSource {

	/** Grava o item. */
	void a(IItemDataSourceComValidade item);

	/** O item de codigo informado, ou null. */
	IItemDataSourceComValidade buscar(String codigo);

	/** Exclui todos os itens. */
	void esvaziar();
}
