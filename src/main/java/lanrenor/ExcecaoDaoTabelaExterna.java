package lanrenor;

/**
 * Excecao do DAO de tabela externa
 */
public class ExcecaoDaoTabelaExterna
		extends		RuntimeException {

	/**
	 * It extends RuntimeException, so DAO methods may throw it without declaring it.
	 */
	private static final long serialVersionUID = 1L;

}
