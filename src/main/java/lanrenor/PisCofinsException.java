/*
 * Unchecked exception with a message and an optional cause; TabelaCache throws it when a table
 * cannot be loaded.
 */
package lanrenor;

/**
 * Excecao do sistema de PIS/COFINS
 */
public class PisCofinsException
		extends		RuntimeException {

	private static final long serialVersionUID = 1L;

	public PisCofinsException(String mensagem) {

		super(mensagem);
	}

	public PisCofinsException(String mensagem, Throwable excecaoOriginal) {

		super(mensagem, excecaoOriginal);
	}

}
