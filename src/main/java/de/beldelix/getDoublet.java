package de.beldelix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class getDoublet {
	/**
	 * Kept across calls, so each init appends the stream's lines to those read before.
	 */
	List<String> words = new ArrayList<String>(); // BeispielListe mit
													// Wörtern

	public String[] init(InputStream iStream, int x) {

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
					.println("****Kann StringListe mit inputs nicht erstellen****");
			e.printStackTrace();
		}

		String delims = "[ ]";
		// x is a zero-based line index into all lines read so far; each single space splits, so
		// two spaces yield an empty element.
		return words.get(x).split(delims);
	}
}
