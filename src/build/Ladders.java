// Build step, run by Maven before aapt: writes the round pools start_end_10, _25, _40 and _55 from
// the word list res/raw/start_end. Their "start end" lines need a ladder of 2, 3, 4 and 5 steps
// through the list, so rounds get harder with wins; the order is fixed.
// Usage: java src/build/Ladders.java <word list> <raw folder to write>

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class Ladders {

	public static void main(String[] args) throws IOException {
		List<String> words = Files.readAllLines(Paths.get(args[0]));
		Path raw = Files.createDirectories(Paths.get(args[1]));
		// pool name, steps of its ladders, lines that StartActivity's indexes need
		int[][] pools = { { 10, 2, 10 }, { 25, 3, 5604 }, { 40, 4, 5332 }, { 55, 5, 1525 } };

		List<List<String>> pairs = new ArrayList<List<String>>();
		for (int[] pool : pools)
			pairs.add(new ArrayList<String>());
		for (String start : words) {
			// breadth-first search: steps from start to every word it reaches
			Map<String, Integer> steps = new HashMap<String, Integer>();
			steps.put(start, 0);
			Queue<String> queue = new ArrayDeque<String>();
			queue.add(start);
			while (!queue.isEmpty()) {
				String word = queue.remove();
				for (String next : words)
					if (!steps.containsKey(next) && differ(word, next) == 1) {
						steps.put(next, steps.get(word) + 1);
						queue.add(next);
					}
			}
			for (String end : words)
				for (int i = 0; i < pools.length; i++)
					if (steps.get(end) != null && steps.get(end) == pools[i][1])
						pairs.get(i).add(start + " " + end);
		}

		// spread each pool's lines evenly over all pairs of its step count
		for (int i = 0; i < pools.length; i++) {
			List<String> lines = new ArrayList<String>();
			int stride = pairs.get(i).size() / pools[i][2];
			for (int j = 0; j < pools[i][2]; j++)
				lines.add(pairs.get(i).get(j * stride));
			Files.write(raw.resolve("start_end_" + pools[i][0]), lines);
		}
	}

	private static int differ(String a, String b) {
		int d = 0;
		for (int i = 0; i < a.length(); i++)
			d += a.charAt(i) == b.charAt(i) ? 0 : 1;
		return d;
	}
}
