// Stand-in for the host framework, not its real class.
package br.gov.serpro.vepxml.nucleo.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;

public class UtilData {

	private static final DateTimeFormatter FORMATO = DateTimeFormatter.ofPattern("ddMMuuuu")
			.withResolverStyle(ResolverStyle.STRICT);

	/** Converte um texto ddMMyyyy (ano 0000 a 9999) em data; null quando o texto nao e uma data. */
	public static Date a(String texto) {
		try {
			return Date.from(LocalDate.parse(texto, FORMATO).atStartOfDay(ZoneId.systemDefault()).toInstant());
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
