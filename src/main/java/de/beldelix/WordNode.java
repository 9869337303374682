/*
 * Each word is a graph node with its neighbours, a visited flag and walkOrder, the path leading to
 * it, which the breadth-first search fills in.
 */
package de.beldelix;

import java.util.ArrayList;

public class WordNode {

	public String word; // "hd"
	public int length; // 2
	public ArrayList<WordNode> adjNodes = new ArrayList<WordNode>();
	public ArrayList<WordNode> walkOrder = new ArrayList<WordNode>();
	public boolean visited = false;

	public WordNode(String _word) {
		this.word = _word;
		this.length = _word.length();
	}

	public char[] getCharArray() {
		return word.toCharArray();
	}

	// Wörter unterscheiden sich um...d chars. (Hamming Distance)
	public int compareTo(WordNode other) {
		char[] w = getCharArray();
		char[] o = other.getCharArray();
		int d = 0;
		// Only this word's length is compared, so the other word must be at least as long.
		for (int i = 0; i < length; i++) {
			d += w[i] == o[i] ? 0 : 1;
		}
		return d;
	}

}
