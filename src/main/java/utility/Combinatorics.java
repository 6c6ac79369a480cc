/*
 * Builds every ordering of 0..n-1 recursively. For example, n 2 inserts 1 at both places of [0],
 * giving [1, 0] and [0, 1].
 */
package utility;

import java.util.ArrayList;

public class Combinatorics {

	/**
	 * Tutte le n! permutazioni degli indici 0..n-1.
	 */
	public static ArrayList<ArrayList<Integer>> getPermutation(int n) {
		ArrayList<ArrayList<Integer>> permutazioni = new ArrayList<ArrayList<Integer>>();
		// With n zero the result is one empty list, which is where the recursion stops.
		if (n == 0) {
			permutazioni.add(new ArrayList<Integer>());
			return permutazioni;
		}
		for (ArrayList<Integer> p : getPermutation(n - 1))
			for (int pos = 0; pos <= p.size(); pos++) {
				ArrayList<Integer> nuova = new ArrayList<Integer>(p);
				nuova.add(pos, n - 1);
				permutazioni.add(nuova);
			}
		return permutazioni;
	}
}
