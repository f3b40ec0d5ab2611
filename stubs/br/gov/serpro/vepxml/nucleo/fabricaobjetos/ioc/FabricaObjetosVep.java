// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.fabricaobjetos.ioc;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Fabrica de objetos: uma instancia por classe, criada pelo seu primeiro construtor publico, com
 * os parametros obtidos da propria fabrica.
 */
public class FabricaObjetosVep {

	private final Map<Class<?>, Object> instancias = new HashMap<>();

	public Object a(Class<?> classe) {
		Object instancia = instancias.get(classe);
		if (instancia == null) {
			try {
				Constructor<?> construtor = classe.getConstructors()[0];
				Object[] parametros = new Object[construtor.getParameterCount()];
				for (int i = 0; i < parametros.length; i++)
					parametros[i] = a(construtor.getParameterTypes()[i]);
				instancia = construtor.newInstance(parametros);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Nao foi possivel criar " + classe.getName(), e);
			}
			instancias.put(classe, instancia);
		}
		return instancia;
	}
}
