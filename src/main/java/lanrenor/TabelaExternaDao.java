package lanrenor;

import br.gov.serpro.vepxml.persistencia.datasource.IItemDataSourceComValidade;

import java.util.HashMap;
import java.util.Map;

/**
 * DAO de tabela externa que guarda os itens em memoria, por codigo.
 */
public class TabelaExternaDao
		implements	ITabelaExternaDao {

	/**
	 * Classe dos itens da tabela; precisa de construtor publico sem argumentos.
	 */
	private Class<? extends IItemDataSourceComValidade> classeItem;

	/**
	 * Itens da tabela, por codigo.
	 */
	private Map<String, IItemDataSourceComValidade> itens = new HashMap<>();

	public TabelaExternaDao(Class<? extends IItemDataSourceComValidade> classeItem) {

		this.classeItem = classeItem;
	}

	public Class<? extends IItemDataSourceComValidade> getClasseItem() {

		return classeItem;
	}

	@Override
	public void a(IItemDataSourceComValidade item) {

		// Items are keyed by code, so a repeated code replaces the earlier item and the last one
		// wins.
		itens.put(item.getCodigo(), item);
	}

	@Override
	public IItemDataSourceComValidade buscar(String codigo) {

		// The result is null for a code that was never added.
		return itens.get(codigo);
	}

	@Override
	public void esvaziar() {

		itens.clear();
	}

}
