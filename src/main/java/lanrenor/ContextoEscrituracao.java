package lanrenor;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto compartilhado da escrituracao: objetos guardados por nome, para as regras de
 * obrigatoriedade. A fabrica de objetos mantem uma unica instancia.
 */
public class ContextoEscrituracao {

	/**
	 * Objetos do contexto, por nome.
	 */
	private Map<String, Object> objetos = new HashMap<>();

	/**
	 * Guarda o objeto com o nome informado, substituindo o anterior de mesmo nome.
	 */
	public void definirObjeto(String nome, Object objeto) throws ExcecaoContextoEscrituracao {

		objetos.put(nome, objeto);
	}

	/**
	 * Recupera o objeto guardado com o nome informado, ou null.
	 */
	public Object obterObjeto(String nome) {

		// The result is null both for a missing name and for a name stored with null; RegraBlocoP
		// treats both as absent.
		return objetos.get(nome);
	}

}
