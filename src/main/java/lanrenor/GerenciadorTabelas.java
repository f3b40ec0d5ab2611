package lanrenor;

import br.gov.serpro.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;

/**
 * Localiza as tabelas externas: um arquivo por tabela, PACOTE_TABELA.txt, na pasta indicada pela
 * propriedade de sistema lanrenor.tabelas (por padrao, a pasta tabelas).
 */
public class GerenciadorTabelas {

	/**
	 * Propriedade de sistema com a pasta dos arquivos das tabelas.
	 */
	public static final String PROPRIEDADE_PASTA = "lanrenor.tabelas";

	/**
	 * Recupera a tabela do pacote, ou null quando o seu arquivo nao existe.
	 */
	public static Tabela recuperarTabela(String codPacote, String codTabela) {

		Tabela tabela = new Tabela();
		tabela.setCodPacote(codPacote);
		tabela.setCodTabela(codTabela);

		// A directory with the file's name does not count: isFile is false for it.
		return new File(getNomeArquivo(tabela)).isFile() ? tabela : null;
	}

	/**
	 * Prepara a tabela para a carga; falha quando ela nao foi encontrada.
	 */
	public static void prepararTabela(Tabela tabela) throws ExcecaoTabelaExterna {

		// This turns the null from recuperarTabela into the failure reported to the caller.
		if (tabela == null) {

			throw new ExcecaoTabelaExterna("Tabela externa nao encontrada");
		}
	}

	/**
	 * Caminho do arquivo da tabela; vazio quando nao ha tabela.
	 */
	public static String getNomeArquivo(Tabela tabela) {

		if (tabela == null) {

			return "";
		}

		// The property is read on every call, so tests can switch folders. The default "tabelas"
		// is resolved against the working directory.
		String pasta = System.getProperty(PROPRIEDADE_PASTA, "tabelas");
		// For example, the folder tabelas with package PC and table CST gives tabelas/PC_CST.txt.
		return new File(pasta, tabela.getCodPacote() + "_" + tabela.getCodTabela() + ".txt").getPath();
	}

}
