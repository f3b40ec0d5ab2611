/*
 * Checked exception for external table failures, carrying a message and, optionally, the cause it
 * wraps.
 */
package lanrenor;

/**
 * Excecao de tabela externa
 */
public class ExcecaoTabelaExterna
		extends		Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoTabelaExterna(String mensagem) {

		super(mensagem);
	}

	public ExcecaoTabelaExterna(String mensagem, Throwable excecaoOriginal) {

		super(mensagem, excecaoOriginal);
	}

}
