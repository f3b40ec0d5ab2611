// Example that does the host framework's part: it builds a small layout, stores the records of a
// file in the stand-in persistence and runs the library on them.
package lanrenor;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.serpro.vepxml.persistencia.IPersistencia;
import br.gov.serpro.vepxml.persistencia.PersistenciaEmMemoria;
import br.gov.serpro.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.serpro.vepxml.persistencia.datasource.ItemDataSourceComValidade;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.serpro.vepxml.persistencia.leitorescrituracao.LeitorEscrituracaoDaPersistenciaDefault;
import br.gov.serpro.vepxml.validador.controles.a;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static br.gov.serpro.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro.*;

/**
 * Uso: totalizar ARQUIVO | tabela PACOTE TABELA CODIGO... (pasta das tabelas em -Dlanrenor.tabelas)
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {

		// Exactly two arguments are required for totalizar; any other count falls through to the
		// usage message.
		if (args.length == 2 && args[0].equals("totalizar")) {

			totalizar(args[1]);
		} else if (args.length >= 3 && args[0].equals("tabela")) {

			// The codes start at the fourth argument; with only three arguments the array is
			// empty, so the table is reloaded and nothing is printed.
			consultarTabela(args[1], args[2], Arrays.copyOfRange(args, 3, args.length));
		} else {

			System.err.println("Uso: totalizar ARQUIVO | tabela PACOTE TABELA CODIGO...");
		}
	}

	/**
	 * Regenera os totais da escrituracao do arquivo e imprime os registros lidos pelo totalizador.
	 */
	static void totalizar(String arquivo) throws Exception {

		DescritorEscrituracao descritor = descritor("IND_MOV");
		// ISO-8859-1 maps every byte to a character, so reading never fails on malformed input.
		IPersistencia persistencia = carregar(descritor, Files.readAllLines(Paths.get(arquivo), StandardCharsets.ISO_8859_1));

		// The factory lets rules such as RegraBlocoP be applied. The final true makes the totals
		// be generated; the tests with false get the records back exactly as read.
		TotalizadorEscrituracao totalizador = new TotalizadorEscrituracao(
				new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia), descritor, persistencia, new FabricaObjetosVep(), true);
		// A null record marks the end of the escrituracao.
		for (Registro registro = totalizador.proximoRegistro(); registro != null; registro = totalizador.proximoRegistro()) {

			System.out.println(registro);
		}
		// When totals are generated this count includes them: the tests get 32 for a six-line
		// input.
		System.out.println("Registros: " + totalizador.getQtdRegistrosEscrituracao());
	}

	/**
	 * O leiaute do exemplo; os registros de abertura de bloco tem o indicador de movimento no campo informado.
	 */
	public static DescritorEscrituracao descritor(String campoIndicador) {

		// Only 0000 and 9999 have no parent; every other record hangs from 0000.
		MetadadosRegistro r0000 = new MetadadosRegistro("0000", null, OBRIGATORIO, null, "COD_VER", "DT_INI", "DT_FIN", "NOME", "CNPJ");
		// Records are listed in layout order, and the generated file follows it: blocks 0, A, C,
		// P, 9. The field order of each record is the column order that carregar fills.
		return new DescritorEscrituracao(r0000,
				new MetadadosRegistro("0001", r0000, OBRIGATORIO, null, campoIndicador),
				new MetadadosRegistro("0110", r0000, OBRIGATORIO, null, "COD_INC_TRIB", "IND_APRO_CRED"),
				new MetadadosRegistro("0990", r0000, OBRIGATORIO, null, "QTD_LIN_0"),
				new MetadadosRegistro("A001", r0000, OBRIGATORIO, null, campoIndicador),
				new MetadadosRegistro("A010", r0000, OBRIGATORIO, null, "CNPJ"),
				new MetadadosRegistro("A100", r0000, OBRIGATORIO, null, "NUM_DOC", "VL_DOC"),
				new MetadadosRegistro("A990", r0000, OBRIGATORIO, null, "QTD_LIN_A"),
				new MetadadosRegistro("C001", r0000, OBRIGATORIO, null, campoIndicador),
				new MetadadosRegistro("C010", r0000, OBRIGATORIO, null, "CNPJ"),
				new MetadadosRegistro("C100", r0000, OBRIGATORIO, null, "NUM_DOC", "VL_DOC"),
				new MetadadosRegistro("C990", r0000, OBRIGATORIO, null, "QTD_LIN_C"),
				new MetadadosRegistro("P001", r0000, FACULTATIVO_COM_CLASSE, RegraBlocoP.class, campoIndicador),
				new MetadadosRegistro("P990", r0000, FACULTATIVO_COM_CLASSE, RegraBlocoP.class, "QTD_LIN_P"),
				new MetadadosRegistro("9001", r0000, OBRIGATORIO, null, campoIndicador),
				new MetadadosRegistro("9900", r0000, OBRIGATORIO, null, "REG_BLC", "QTD_REG_BLC"),
				new MetadadosRegistro("9990", r0000, OBRIGATORIO, null, "QTD_LIN_9"),
				new MetadadosRegistro("9999", null, OBRIGATORIO, null, "QTD_LIN"));
	}

	/**
	 * Guarda numa persistencia em memoria as linhas |REG|valor|...|; os valores preenchem os campos do leiaute, em ordem.
	 */
	public static IPersistencia carregar(DescritorEscrituracao descritor, List<String> linhas) throws ExcecaoAcessoPersistencia {

		IPersistencia persistencia = new PersistenciaEmMemoria();
		for (String linha : linhas) {

			// Blank lines are skipped, so a trailing newline in the file is harmless.
			if (linha.isBlank())
				continue;
			// Each line must start with '|', since the first character is always dropped. The -1
			// keeps trailing empty values: "|0110|2|1|" gives [0110, 2, 1, ""].
			String[] valores = linha.trim().substring(1).split("\\|", -1);
			MetadadosRegistro metadados = descritor.getMetadadosRegistro(valores[0]);
			// An unknown record id stops the whole load.
			if (metadados == null)
				throw new IllegalArgumentException("Registro fora do leiaute: " + linha);
			Registro registro = new Registro(0, metadados, true);
			List<MetadadosCampo> campos = metadados.getListaMetadadosCampo();
			// Values beyond the layout's fields are dropped, such as the empty value after the
			// closing '|'. Fields with no value keep their initial value.
			for (int i = 1; i < valores.length && i <= campos.size(); i++)
				registro.getCampo(campos.get(i - 1).getId()).setValor(valores[i]);
			persistencia.b().b(registro);
		}
		return persistencia;
	}

	/**
	 * Regra do bloco P: nao deve existir quando o registro 0110 do contexto tem COD_INC_TRIB igual a 2.
	 */
	public static class RegraBlocoP implements a {

		private final ContextoEscrituracao contexto;

		public RegraBlocoP(ContextoEscrituracao contexto) {

			this.contexto = contexto;
		}

		@Override
		public EnumTipoObrigatoriedadeRegistro getObrigatoriedade(Registro registro, MetadadosRegistro metadados, Registro pai) {

			// This is null when no 0110 was stored under this name; the block then stays required.
			Registro registro0110 = (Registro) contexto.obterObjeto("Registro0110");
			// The code is compared as text, so "02" or " 2" does not exclude the block.
			boolean semBlocoP = registro0110 != null && registro0110.getCampo("COD_INC_TRIB").getValor().equals("2");
			return semBlocoP ? NAO_DEVE_EXISTIR : OBRIGATORIO;
		}
	}

	/**
	 * Recarrega a tabela do pacote e imprime os itens dos codigos informados.
	 */
	static void consultarTabela(String codPacote, String codTabela, String[] codigos) throws Exception {

		TabelaExternaPisCofins tabela;
		try {

			// With no file for the package and table, this throws "Tabela externa nao encontrada";
			// the code is printed and the command ends without an error status.
			tabela = novaTabela(codPacote, codTabela, new TabelaExternaDao(ItemDataSourceComValidade.class));
		} catch (ExcecaoTabelaExterna e) {

			System.out.println(codPacote + " " + codTabela + ": " + e.getMessage());
			return;
		}
		// The tests always reload before getItem, and a second reload replaces the earlier items.
		tabela.recarregarTabela();

		for (String codigo : codigos) {

			// The result is null for unknown codes, including the header's CODIGO.
			IItemDataSourceComValidade item = tabela.getItem(codigo);
			System.out.println(item == null ? codigo + ": nao encontrado"
					: codigo + ": " + item.getDescricao() + " | " + data(item.getDtIni()) + " a " + data(item.getDtFin())
					+ " | " + item.getOutrosCampos());
		}
	}

	/**
	 * Tabela externa do pacote, com uma coluna extra, ALIQUOTA.
	 */
	public static TabelaExternaPisCofins novaTabela(String codPacote, String codTabela, ITabelaExternaDao dao)
			throws ExcecaoTabelaExterna, ExcecaoAcessoPersistencia {

		// A classe anonima recebe os codigos antes do construtor da superclasse, que ja os consulta.
		return new TabelaExternaPisCofins(dao) {

			public String getCodPacote() {
				return codPacote;
			}

			public String getCodTabela() {
				return codTabela;
			}

			// These are the columns after CODIGO, DESCRICAO, INI and FIN. In the test, a fifth
			// value of 1,65 comes back as ALIQUOTA=1,65.
			public List<String> getNomesColunas() {
				return Arrays.asList("ALIQUOTA");
			}
		};
	}

	private static String data(Date data) {

		// An item whose dates are null prints "-", like code 99 in the test.
		return data == null ? "-" : data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd/MM/uuuu"));
	}

}
