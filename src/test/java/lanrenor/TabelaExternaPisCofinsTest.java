/*
 * Tests that a table built by Exemplo.novaTabela loads PC_CST.txt from a temporary folder. The
 * tests cover parsing pipe-separated lines into items with validity dates and an extra column,
 * replacing items on reload, and failing when the file is absent. Before each test the folder
 * property points at the temporary folder and the TabelaCache singleton is emptied, because that
 * cache is shared across tests. The property is cleared afterwards.
 */
package lanrenor;

import br.gov.serpro.vepxml.nucleo.util.UtilData;
import br.gov.serpro.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.serpro.vepxml.persistencia.datasource.ItemDataSourceComValidade;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.*;

public class TabelaExternaPisCofinsTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Before
	public void apontarPasta() {
		// GerenciadorTabelas reads this property on every lookup, so the file name resolves inside
		// this test's temporary folder.
		System.setProperty(GerenciadorTabelas.PROPRIEDADE_PASTA, pasta.getRoot().getPath());
		TabelaCache.getInstance().limpar();
	}

	@After
	public void limparPropriedade() {
		System.clearProperty(GerenciadorTabelas.PROPRIEDADE_PASTA);
	}

	private void escrever(String... linhas) throws Exception {
		// Lines are joined with \n and written as ISO-8859-1, the charset in which the accented
		// description asserted below must come back intact.
		Files.write(new File(pasta.getRoot(), "PC_CST.txt").toPath(), String.join("\n", linhas).getBytes(StandardCharsets.ISO_8859_1));
	}

	private static TabelaExternaPisCofins tabela() throws Exception {
		// Package PC and table CST match the file name PC_CST.txt written by escrever. When that
		// file is missing this call throws ExcecaoTabelaExterna, as tabelaSemArquivo checks.
		return Exemplo.novaTabela("PC", "CST", new TabelaExternaDao(ItemDataSourceComValidade.class));
	}

	@Test
	public void carregaArquivoEGuardaTabelaNoCache() throws Exception {
		// The rows are a header, a full item, an item with empty dates, and an item with only a
		// code. The assertions expect empty dates to become 01/01/0000 and 31/12/9999, while
		// absent date columns leave the start date null and the description empty.
		escrever("CODIGO|DESCRICAO|INI|FIN|ALIQUOTA", "01|Operação básica|01012020|31122030|1,65", "49|Outras||", "99");
		TabelaExternaPisCofins tabela = tabela();
		tabela.recarregarTabela();

		IItemDataSourceComValidade item = tabela.getItem("01");
		assertEquals("Operação básica", item.getDescricao());
		assertEquals(UtilData.a("01012020"), item.getDtIni());
		assertEquals(UtilData.a("31122030"), item.getDtFin());
		assertEquals(Collections.singletonMap("ALIQUOTA", "1,65"), item.getOutrosCampos());
		assertEquals(UtilData.a("01010000"), tabela.getItem("49").getDtIni());
		assertEquals(UtilData.a("31129999"), tabela.getItem("49").getDtFin());
		assertEquals("", tabela.getItem("99").getDescricao());
		assertNull(tabela.getItem("99").getDtIni());
		// The header row must not be loaded as an item.
		assertNull(tabela.getItem("CODIGO"));
		// Loading the table also registers it in the shared cache.
		assertEquals("CST", TabelaCache.getInstance().getTabelas().get(0).getCodTabela());
	}

	@Test
	public void recargaSubstituiItens() throws Exception {
		escrever("CODIGO|DESCRICAO", "01|Antiga");
		TabelaExternaPisCofins tabela = tabela();
		tabela.recarregarTabela();
		// The file is rewritten between the two loads, so the reload must drop item 01 rather than
		// merge it with the new items.
		escrever("CODIGO|DESCRICAO", "02|Nova");
		tabela.recarregarTabela();

		assertNull(tabela.getItem("01"));
		assertEquals("Nova", tabela.getItem("02").getDescricao());
	}

	@Test
	public void tabelaSemArquivo() throws Exception {
		try {
			tabela();
			fail();
		} catch (ExcecaoTabelaExterna e) {
			assertEquals("Tabela externa nao encontrada", e.getMessage());
		}
		try {
			// A direct cache load of the missing table throws PisCofinsException and must not
			// leave an entry behind.
			TabelaCache.getInstance().carregarTabela("CST", "PC");
			fail();
		} catch (PisCofinsException e) {
			assertTrue(TabelaCache.getInstance().getTabelas().isEmpty());
		}
	}
}
