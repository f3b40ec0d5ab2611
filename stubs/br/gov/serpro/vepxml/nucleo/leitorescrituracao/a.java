// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.leitorescrituracao;

import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

/** Leitor de escrituracao: devolve os registros um a um. */
public interface a {

	long getQtdRegistrosEscrituracao();

	/** O proximo registro, ou null no fim da escrituracao. */
	Registro proximoRegistro() throws ExcecaoAcessoPersistencia;
}
