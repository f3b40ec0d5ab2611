package lanrenor;

import br.gov.serpro.atualizartabela.xmlbind.sistema.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache de tabelas.
 */
public class TabelaCache {

	/**
	 * Single shared instance, created lazily by getInstance; the map lives only as long as this
	 * instance.
	 */
	private static TabelaCache instancia;

	/**
	 * Mapa que armazena as tabelas da aplicacao.
	 */
	private Map<String, Tabela> tabelas;

	/**
	 * Metodo que retorna a instancia do cache de tabelas.
	 *
	 * @return Instancia do cache de tabelas.
	 */
	public static synchronized TabelaCache getInstance() {

		// Se a instancia for nula, uma nova instancia e criada
		if (instancia == null) {

			instancia = new TabelaCache();

			// Cria o mapa onde as tabelas sao armazenadas
			instancia.tabelas = new HashMap<>();
		}

		return instancia;
	}

	/**
	 * Recupera a lista de tabelas carregadas no cache.
	 *
	 * @return Lista de tabelas.
	 */
	public List<Tabela> getTabelas() {

		// Returns a copy, so callers can change the list without touching the cache.
		return new ArrayList<>(tabelas.values());
	}

	/**
	 * Metodo que limpa o cache.
	 */
	public void limpar() {

		tabelas.clear();
	}

	/**
	 * Loads a table once per key; a failed lookup throws and caches nothing, so the next call
	 * tries again.
	 */
	public void carregarTabela(String codTabela, String codPacote) {

		// Combinação de chaves
		String key = codTabela + codPacote;

		//Recuperar tabela caso ja nao tenha sido recuperada anteriormente
		if (!tabelas.containsKey(key)) {

			// Argument order here is package then table, the reverse of this method's parameters.
			Tabela tabela = GerenciadorTabelas.recuperarTabela(codPacote, codTabela);

			if (tabela == null) {

				throw new PisCofinsException("Erro ao tentar recuperar tabela: " + codPacote + " " + codTabela);
			}

			tabelas.put(key, tabela);
		}
	}
}
