package de.beldelix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Scanner;

// read word list
// build word graph
// perform BFS

public class shortestPath {

	/**
	 * Nodes and their visited flags persist, so a second init adds a fresh copy of every word next
	 * to the old ones.
	 */
	ArrayList<WordNode> wordList = new ArrayList<WordNode>();

	public String[] init(InputStream iStream, String startWord, String endWord) {
		String[] output = new String[2];
		Scanner in = new Scanner(iStream);

		while (in.hasNextLine())
			wordList.add(new WordNode(in.nextLine()));

		in.close();

		// find the node of the start word
		WordNode root = null;

		for (WordNode w : wordList)
			if (w.word.equals(startWord))
				root = w;

		// build a graph
		long startCount = System.currentTimeMillis();
		// Compares every pair, n² calls; distance 1 links words differing in one place, and a word
		// never links to itself.
		for (int i = 0; i < wordList.size(); i++)
			for (int j = 0; j < wordList.size(); j++)
				if (wordList.get(i).compareTo(wordList.get(j)) == 1)
					wordList.get(i).adjNodes.add(wordList.get(j));

		long endCount = System.currentTimeMillis();
		System.out.println("\nElapsed time: " + (endCount - startCount)
				+ " milliseconds");

		// define a queue
		Queue<WordNode> q = new LinkedList<WordNode>();
		WordNode foundWord = null;
		// a start word missing from the list leaves the queue empty: no ladder
		if (root != null) {
			q.add(root);
			root.visited = true;
		}

		// perform BFS
		while (!q.isEmpty() && foundWord == null) {
			WordNode wn = q.remove();

			for (WordNode adj : wn.adjNodes) {
				if (!adj.visited) {

					// add traversal order to the adj node
					for (WordNode vn : wn.walkOrder)
						adj.walkOrder.add(vn);

					adj.walkOrder.add(wn);
					adj.visited = true;

					// continue BFS
					if (adj.word.equals(endWord))
						foundWord = adj;

					q.add(adj);
				}
			}
		}

		String ausgabe = "";
		int pathCount = 0;

		if (foundWord != null) {
			for (WordNode wn : foundWord.walkOrder)
				ausgabe += (wn.word + " -> ");
			ausgabe += (foundWord.word);
			// Counts the words before the end word, e.g. "cat -> cot -> dot" gives 2.
			pathCount = foundWord.walkOrder.size();
		} else {
			ausgabe = "Ladder not possible.";
		}

		output[0] = ausgabe;
		output[1] = String.valueOf(pathCount);

		return output;
	}
}
