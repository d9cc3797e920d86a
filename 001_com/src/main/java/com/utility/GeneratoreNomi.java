package com.utility;

import java.util.Random;

/**
 * Genera nomi casuali per i clienti unendo delle sillabe.
 */
public class GeneratoreNomi {

	private static final String[] SILLABE = {
			"ba", "be", "bi", "bo", "ca", "ce", "da", "di", "do", "fa", "fe", "ga", "gi",
			"la", "le", "li", "lo", "lu", "ma", "me", "mi", "mo", "na", "ne", "ni", "no",
			"pa", "pe", "pi", "ra", "re", "ri", "ro", "sa", "se", "si", "so", "ta", "te",
			"ti", "to", "va", "ve", "vi", "za", "zo", "ran", "ter", "mar", "lin", "dor",
			"sel", "tin", "ber", "gar", "nel" };

	private Random rand = new Random();

	/**
	 * @param sillabe numero di sillabe del nome, almeno 1
	 * @return il nome con l'iniziale maiuscola
	 */
	public String createName(int sillabe) {
		StringBuilder nome = new StringBuilder();
		for (int i = 0; i < sillabe; i++) {
			nome.append(SILLABE[rand.nextInt(SILLABE.length)]);
		}
		return Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
	}
}
