/*
 * Tests TotalizadorEscrituracao over Exemplo's sample layout. When asked, it regenerates block
 * opening and closing records, the 9900 counts and 9999, and it counts the file's lines. It skips
 * block P when the 0110 rule forbids it, and it returns the input unchanged when generation is
 * off. Each test loads a six-line file into an in-memory persistence and reads records through the
 * totalizer until null.
 */
package lanrenor;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.serpro.vepxml.nucleo.leitorescrituracao.a;
import br.gov.serpro.vepxml.persistencia.IPersistencia;
import br.gov.serpro.vepxml.persistencia.leitorescrituracao.LeitorEscrituracaoDaPersistenciaDefault;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class TotalizadorEscrituracaoTest {

	private static List<String> escrituracao(String codIncTrib) {
		// The input has no block openers or closers. Only the COD_INC_TRIB field of 0110 varies,
		// and that field decides whether block P may exist.
		return Arrays.asList("|0000|006|01012026|31012026|EMPRESA|11222333000181|", "|0110|" + codIncTrib + "|1|",
				"|A010|11222333000181|", "|A100|1|10,00|", "|A100|2|20,00|", "|9999|5|");
	}

	private static List<String> ler(a leitor) throws Exception {
		List<String> linhas = new ArrayList<>();
		// Collects each record's |REG|...| line form until the reader returns null.
		for (Registro registro = leitor.proximoRegistro(); registro != null; registro = leitor.proximoRegistro())
			linhas.add(registro.toString());
		return linhas;
	}

	@Test
	public void geraAberturasEncerramentos9900E9999() throws Exception {
		DescritorEscrituracao descritor = Exemplo.descritor("IND_MOV");
		IPersistencia persistencia = Exemplo.carregar(descritor, escrituracao("1"));
		LeitorEscrituracaoDaPersistenciaDefault leitor = new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia);
		TotalizadorEscrituracao totalizador = new TotalizadorEscrituracao(leitor, descritor, persistencia, true);

		// Blocks 0, A and 9 have records, so their openers carry indicator 0, while the empty
		// blocks C and P carry 1. A990 counts A001 through A990, which is 5 lines, and 0990 is 4.
		// There are sixteen record types, each listed once in 9900, including 9900 itself. 9990 =
		// 9001 + sixteen 9900 lines + 9990 + 9999 = 19, and the total is 32.
		List<String> esperado = Arrays.asList("|0000|006|01012026|31012026|EMPRESA|11222333000181|", "|0001|0|", "|0110|1|1|",
				"|0990|4|", "|A001|0|", "|A010|11222333000181|", "|A100|1|10,00|", "|A100|2|20,00|", "|A990|5|",
				"|C001|1|", "|C990|2|", "|P001|1|", "|P990|2|", "|9001|0|",
				"|9900|0000|1|", "|9900|0001|1|", "|9900|0110|1|", "|9900|0990|1|", "|9900|A001|1|", "|9900|A010|1|",
				"|9900|A100|2|", "|9900|A990|1|", "|9900|C001|1|", "|9900|C990|1|", "|9900|P001|1|", "|9900|P990|1|",
				"|9900|9001|1|", "|9900|9990|1|", "|9900|9999|1|", "|9900|9900|16|", "|9990|19|", "|9999|32|");
		assertEquals(esperado, ler(totalizador));
		assertEquals(32, totalizador.getQtdRegistrosEscrituracao());
		// The wrapped reader's count is updated as well, so it also reports 32.
		assertEquals(32, leitor.getQtdRegistrosEscrituracao());

		// Uma segunda geracao substitui os totais, sem duplicar registros
		LeitorEscrituracaoDaPersistenciaDefault releitura = new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia);
		assertEquals(esperado, ler(new TotalizadorEscrituracao(releitura, descritor, persistencia, true)));

		// Sem o 9999 na entrada, o 9999 gerado entra nos totais
		IPersistencia sem9999 = Exemplo.carregar(descritor, escrituracao("1").subList(0, 5));
		// subList(0, 5) keeps the first five lines, dropping |9999|5|.
		assertEquals(esperado, ler(new TotalizadorEscrituracao(new LeitorEscrituracaoDaPersistenciaDefault(descritor, sem9999), descritor, sem9999, true)));
	}

	@Test
	public void indicadorDeMovimentoEmOutroCampo() throws Exception {
		DescritorEscrituracao descritor = Exemplo.descritor("IND_DAD");
		IPersistencia persistencia = Exemplo.carregar(descritor, escrituracao("1"));
		// The extra argument names the indicator field, matching the layout built with IND_DAD.
		// The persistence is checked right after construction, so generation must happen in the
		// constructor.
		new TotalizadorEscrituracao(new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia), descritor, persistencia, true, "IND_DAD");

		// b(metadata, null) returns the first stored record of the type. Block A has records, so
		// A001 holds 0; block C is empty, so C001 holds 1.
		assertEquals("|A001|0|", persistencia.b().b(descritor.getMetadadosRegistro("A001"), null).toString());
		assertEquals("|C001|1|", persistencia.b().b(descritor.getMetadadosRegistro("C001"), null).toString());
	}

	@Test
	public void comFabricaBlocoQueNaoDeveExistirNaoEGerado() throws Exception {
		DescritorEscrituracao descritor = Exemplo.descritor("IND_MOV");
		IPersistencia persistencia = Exemplo.carregar(descritor, escrituracao("2"));
		FabricaObjetosVep fabrica = new FabricaObjetosVep();
		// With a factory, RegraBlocoP is created through it and reads 0110 from the shared
		// ContextoEscrituracao, which the totalizer must fill, as asserted below.
		TotalizadorEscrituracao totalizador = new TotalizadorEscrituracao(
				new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia), descritor, persistencia, fabrica, true);

		List<String> linhas = ler(totalizador);
		assertFalse(linhas.contains("|P001|1|") || linhas.contains("|P990|2|") || linhas.contains("|9900|P001|1|"));
		// Dropping P001 and P990 removes two types and their two 9900 lines, so 16 − 2 = 14 types
		// and 32 − 4 = 28 lines.
		assertTrue(linhas.contains("|9900|9900|14|") && linhas.contains("|9999|28|"));
		assertEquals(28, totalizador.getQtdRegistrosEscrituracao());
		Object registro0110 = ((ContextoEscrituracao) fabrica.a(ContextoEscrituracao.class)).obterObjeto("Registro0110");
		assertEquals("|0110|2|1|", registro0110.toString());
	}

	@Test
	public void semGerarTotalizadoresNadaEGravado() throws Exception {
		DescritorEscrituracao descritor = Exemplo.descritor("IND_MOV");
		IPersistencia persistencia = Exemplo.carregar(descritor, escrituracao("1"));
		TotalizadorEscrituracao totalizador = new TotalizadorEscrituracao(
				new LeitorEscrituracaoDaPersistenciaDefault(descritor, persistencia), descritor, persistencia, false);

		// With generation off, records come back exactly as loaded, and the count is the six input
		// lines.
		assertEquals(escrituracao("1"), ler(totalizador));
		assertEquals(6, totalizador.getQtdRegistrosEscrituracao());
	}
}
