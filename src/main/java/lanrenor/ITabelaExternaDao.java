package lanrenor;

import br.gov.serpro.vepxml.persistencia.datasource.IDaoItemDataSource;

/**
 * DAO dos itens de uma tabela externa de PIS/COFINS.
 */
public interface ITabelaExternaDao
		extends		IDaoItemDataSource {

}
