/*
 * Reads every line of a stream into a list and returns two randomly chosen lines, which can be the
 * same line.
 */
package de.beldelix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class randomWord {

	/**
	 * This list is a field, so a second init call appends to the lines already read.
	 */
	List<String> words = new ArrayList<String>(); // BeispielListe mit
												// Wörtern

	public randomWord() {

	}

	public String[] init(InputStream iStream) {

		String[] output = new String[2];
		// BufferedReader: einlesen der Textdatei in einer Liste
		BufferedReader bReader = new BufferedReader(new InputStreamReader(
				iStream));

		try {
			String input;
			while ((input = bReader.readLine()) != null) // wenn nicht letzte
															// Zeile
															// der Textdatei
				words.add(input);
		} catch (IOException e) {
			System.err
					.println("****Kann StringListe mit inpits nicht erstellen****");
			e.printStackTrace();
		}
		
		// The range starts at 1, so the first line is never picked, and fewer than two lines
		// leaves no valid index.
		int randomWordIndex1 = getRandomNumber(1, words.size() - 1); // Zufallsnr für Wort1
		int randomWordIndex2 = getRandomNumber(1, words.size() - 1); // Zufallsnr für Wort2

		output[0] = words.get(randomWordIndex1);
		output[1] = words.get(randomWordIndex2);

		return output;
	}

	private int getRandomNumber(int min, int max) {
		// The range includes both ends, e.g. min 1, max 4: a value in [0,4) truncates to 0..3, and
		// adding 1 gives 1..4.
		return (int) ((Math.random() * (max - min + 1)) + min);
	}
}
