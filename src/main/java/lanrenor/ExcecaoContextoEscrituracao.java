package lanrenor;

/**
 * Excecao do contexto da escrituracao
 */
public class ExcecaoContextoEscrituracao
		extends		Exception {

	/**
	 * This exception is checked: definirObjeto declares it, so every caller must handle it.
	 */
	private static final long serialVersionUID = 1L;

}
