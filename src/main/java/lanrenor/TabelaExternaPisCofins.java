/*
 * Loads a pipe-delimited text table into the inherited DAO-backed store, creating one item per
 * line after a skipped header line. Subclasses name the table through getCodPacote and
 * getCodTabela, and GerenciadorTabelas resolves that pair to a Tabela and its file name. Each line
 * yields a code, a description, start and end dates, and any further columns, which are keyed by
 * getNomesColunas. getItem first makes sure the table is in the shared TabelaCache, then defers to
 * the inherited lookup.
 */
package lanrenor;

import br.gov.serpro.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.serpro.vepxml.nucleo.util.UtilData;
import br.gov.serpro.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.serpro.vepxml.persistencia.datasource.TabelaArquivoComValidadeEmBanco;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TabelaExternaPisCofins
		extends TabelaArquivoComValidadeEmBanco {
    public static final String PREFIXO_ARQUIVO = "SPEDPISCOFINS_";

    /**
     * getCodPacote and getCodTabela are called here before any subclass field is set, so their
     * results must not depend on subclass instance fields.
     */
    public TabelaExternaPisCofins(ITabelaExternaDao dao) throws ExcecaoTabelaExterna, ExcecaoAcessoPersistencia {

            Tabela tabela = GerenciadorTabelas.recuperarTabela(getCodPacote(), getCodTabela());
            GerenciadorTabelas.prepararTabela(tabela);

        this.inicializar(dao);
    }

    /**
     * Skips table preparation and inicializar; any loading must then be done by the subclass.
     */
    public TabelaExternaPisCofins() {
    }

    /**
     * Retorna o item, mas antes certifica que ele esteja no cache
     * @param codigo
     * @return
     * @throws ExcecaoAcessoPersistencia
     */
    @Override
    public IItemDataSourceComValidade getItem(String codigo) throws ExcecaoAcessoPersistencia {

        // The cache key is codTabela followed by codPacote, so only the first call per table loads
        // it; a missing table throws PisCofinsException.
        TabelaCache.getInstance().carregarTabela(getCodTabela(), getCodPacote());

        return super.getItem(codigo);
    }
    
    /**
     * Empties the table first, so reading the file again does not leave old items behind.
     */
    public void recarregarTabela() throws ExcecaoTabelaExterna, ExcecaoAcessoPersistencia {
        esvaziarTabela();
        preencherTabela(getNomeRecursoDataSource());
    }

    protected IItemDataSourceComValidade extraiItemArquivo(String linhaArquivo) {

    	// A limit of -1 keeps trailing empty tokens, so "001|Desc||" gives four tokens, and empty
    	// date columns still reach the date steps below.
    	String[] tokens = linhaArquivo.split("\\|", -1);
    	IItemDataSourceComValidade itemTabelaExterna;
    	try {
			// The DAO must be a TabelaExternaDao whose item class has a public no-argument
			// constructor; a bad cast or a reflection failure is rethrown as an unchecked
			// RuntimeException.
			itemTabelaExterna = ((TabelaExternaDao) getDao()).getClasseItem().getConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    			
    	// These defaults apply when a line holds only a code, giving an empty description and no
    	// dates.
    	itemTabelaExterna.setCodigo(tokens[0]);
    	itemTabelaExterna.setDescricao("");
    	itemTabelaExterna.setDtIni(null);
    	itemTabelaExterna.setDtFin(null);
    	
        if( tokens.length > 1 ) {
            itemTabelaExterna.setDescricao(tokens[1].trim());
        }

        if( tokens.length > 2 ) {
            // When conversion yields null, a fixed fallback string is converted instead, so a
            // present but unreadable column does not simply leave the date unset.
            itemTabelaExterna.setDtIni(UtilData.a(tokens[2].trim()));
            if (itemTabelaExterna.getDtIni() == null) {
                // tratar data nula na TBGEN
                itemTabelaExterna.setDtIni(UtilData.a("01010000"));
            }
        }

        if( tokens.length > 3 ) {
            itemTabelaExterna.setDtFin(UtilData.a(tokens[3].trim()));
            if (itemTabelaExterna.getDtFin() == null) {
                // tratar data nula na TBGEN
                itemTabelaExterna.setDtFin(UtilData.a("31129999"));
            }

        }       

        // Columns from index 4 onward are mapped by position, so in "A|B|d1|d2|x|y" x goes under
        // the first name and y under the second; with the default empty name list, any such column
        // throws IndexOutOfBoundsException.
        if( tokens.length > 4 ) {
            Map<String, Object> outrosCampos = new HashMap<>();
            for( int i = 4; i < tokens.length; i++ ) {
                outrosCampos.put(getNomesColunas().get(i-4), tokens[i].trim()); 
            }

            itemTabelaExterna.setOutrosCampos(outrosCampos);
        }
                    
    	return itemTabelaExterna;
    }

    public abstract String getCodPacote();
    public abstract String getCodTabela();

    protected String getColunaExtra() {
    	return null;
    }

    /**
     * Returns an empty list by default, so only subclasses that override it can accept extra
     * columns.
     */
    public List<String> getNomesColunas() {
    	return new ArrayList<String>();
    }
    
    public String getNomeRecursoDataSource() {
    	
    	Tabela tabela = GerenciadorTabelas.recuperarTabela(getCodPacote(), getCodTabela());
    	return GerenciadorTabelas.getNomeArquivo(tabela);
    }
    
    protected void preencherTabela(String nomeArquivo) throws ExcecaoTabelaExterna, ExcecaoAcessoPersistencia {
        try {
        	// An empty file name loads nothing and raises no error.
        	if( !nomeArquivo.equals("") ) {
        		
	            // Files are read as ISO-8859-1; the reader is closed on every path.
	            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(nomeArquivo), "ISO-8859-1"))) {
		    	
		    		
		    	// The first line is a header; every later line becomes one item handed to the DAO.
		    	br.readLine(); //pula a primeira linha
		    	String linhaArquivo = br.readLine();
		    	while( linhaArquivo != null ) {
		
		    		IItemDataSourceComValidade itemTabelaExterna = extraiItemArquivo(linhaArquivo);
		    	    getDao().a(itemTabelaExterna);
		    	    
		    		linhaArquivo = br.readLine();
		    	}
	            }
        	}
            
        } catch (IOException e) {
            throw new ExcecaoTabelaExterna("Erro ao ler tabela externa", e);
        } catch (ExcecaoDaoTabelaExterna e) {
            // A RuntimeException from extraiItemArquivo is not caught here and passes up
            // unchanged.
            throw new ExcecaoAcessoPersistencia(e);
		}
    }
}
