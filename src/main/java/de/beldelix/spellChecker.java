/*
 * Checks whether a string exactly matches a line of the threeletterwords.txt resource, rereading
 * the whole file into a set on every check.
 */
package de.beldelix;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class spellChecker {

	public spellChecker() {
	}

	public boolean checkSpelling(String input) throws Resources.NotFoundException, IOException {
		Set<String> words = readDictionary();

		boolean checkWord = false;

		// Matching is exact, with no trimming or case folding.
		if (words.contains(input)) {
			checkWord = true;
		}

		return checkWord;
	}

	private Set<String> readDictionary() throws Resources.NotFoundException, IOException {
		// A relative name resolves against this class's package, de/beldelix.
		final InputStream stream = getClass().getResourceAsStream("threeletterwords.txt");
		final Set<String> words = new HashSet<String>();

		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			String word;
			while ((word = reader.readLine()) != null)
				words.add(word);
		} finally {
			// Closing in finally releases the stream even when reading throws.
			stream.close();
		}

		return words;

	}
}
