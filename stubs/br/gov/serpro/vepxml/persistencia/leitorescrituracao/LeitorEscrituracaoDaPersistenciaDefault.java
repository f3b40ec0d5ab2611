// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.persistencia.leitorescrituracao;

import br.gov.serpro.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.serpro.vepxml.nucleo.entidade.Registro;
import br.gov.serpro.vepxml.nucleo.leitorescrituracao.a;
import br.gov.serpro.vepxml.persistencia.IPersistencia;
import br.gov.serpro.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.Collections;
import java.util.List;

/** Le os registros guardados na persistencia, tipo a tipo, na ordem do leiaute. */
public class LeitorEscrituracaoDaPersistenciaDefault implements a {

	private final DescritorEscrituracao descritor;
	private final IPersistencia persistencia;
	private final List<String> idsRegistros;
	private long qtdRegistrosEscrituracao;
	private int proximoTipo;
	private List<Registro> registrosDoTipo = Collections.emptyList();
	private int posicao;

	public LeitorEscrituracaoDaPersistenciaDefault(DescritorEscrituracao descritor, IPersistencia persistencia)
			throws ExcecaoAcessoPersistencia {
		this.descritor = descritor;
		this.persistencia = persistencia;
		this.idsRegistros = descritor.getListaIdRegistros();
		this.qtdRegistrosEscrituracao = calcularQuantidadeRegistrosEscrituracao(descritor, persistencia);
	}

	public static long calcularQuantidadeRegistrosEscrituracao(DescritorEscrituracao descritor, IPersistencia persistencia)
			throws ExcecaoAcessoPersistencia {
		long total = 0;
		for (String idRegistro : descritor.getListaIdRegistros())
			total += persistencia.b().b(descritor.getMetadadosRegistro(idRegistro));
		return total;
	}

	@Override
	public Registro proximoRegistro() throws ExcecaoAcessoPersistencia {
		while (posicao >= registrosDoTipo.size()) {
			if (proximoTipo >= idsRegistros.size())
				return null;
			registrosDoTipo = persistencia.b().listar(descritor.getMetadadosRegistro(idsRegistros.get(proximoTipo++)));
			posicao = 0;
		}
		return registrosDoTipo.get(posicao++);
	}

	@Override
	public long getQtdRegistrosEscrituracao() {
		return qtdRegistrosEscrituracao;
	}

	public void setQtdRegistrosEscrituracao(long qtdRegistrosEscrituracao) {
		this.qtdRegistrosEscrituracao = qtdRegistrosEscrituracao;
	}
}
