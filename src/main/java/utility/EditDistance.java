/*
 * Computes a weighted edit distance between two strings with the usual dynamic-programming table.
 * Equal characters cost 0, and any other step costs according to one character: '!' and '?' cost
 * less than the rest. The table is a static field that is rebuilt on each call.
 */
package utility;

public class EditDistance {
	// sarebbe meglio usare un hashmap
	//costi
	public static float costoInsEsc=0.5f;
	public static float costoCancEsc=0.5f;
	public static float costoSostEsc=0.5f;
	public static float costoInsInt=1;
	public static float costoCancInt=1;
	public static float costoSostInt=0.5f;
	public static float costoIns=1;
	public static float costoCanc=1;
	public static float costoSost=1;
	private static float[][] mat;
	private static EditDistance ed;

	/**
	 * Row 0 and column 0 hold the cumulative cost of dropping each prefix. Each inner cell takes
	 * the cheapest of deleting, inserting or substituting. Example from main: "l!n" against "an"
	 * gives 1.5, because l→a costs 1, dropping '!' costs 0.5 and n matches for 0. Two empty
	 * strings give 0.
	 */
	public static float getDistanzaGeneralizzata(String query, String ref) {
		int qLen = query.length();
		int rLen = ref.length();
		mat = new float[qLen + 1][rLen + 1];
		mat[0][0] = 0;
		for (int i = 1; i < qLen + 1; i++) {
			mat[i][0] = mat[i - 1][0] + getCosto(String.valueOf(query.charAt(i - 1)), null);
		}
		for (int j = 1; j < rLen + 1; j++)
			mat[0][j] = mat[0][j - 1] + getCosto(null, String.valueOf(ref.charAt(j - 1)));
		for (int i = 1; i < qLen + 1; i++)
			for (int j = 1; j < rLen + 1; j++) {
				mat[i][j] = getMin(mat[i - 1][j] + getCosto(String.valueOf(query.charAt(i - 1)), null), mat[i][j - 1] + getCosto(null, String.valueOf(ref.charAt(j - 1))), mat[i - 1][j - 1]
						+ getCosto(String.valueOf(query.charAt(i - 1)), String.valueOf(ref.charAt(j - 1))));
			}
		return mat[qLen][rLen];
	}

	private static float getMin(double a, double b, double c) {
		return (float) Math.min(Math.min(a, b), c);
	}

	/**
	 * The query character decides the cost when it is present, and the reference character decides
	 * otherwise. For example, substituting '!' by 'x' costs 0.5.
	 */
	private static float getCosto(String c1, String c2) {
		char a;
		if (c1 == null) {
			a = c2.charAt(0);
		}
		else {
			if (c2 == null) {
				a = c1.charAt(0);
			}
			else {
				a = c1.charAt(0);
				char b = c2.charAt(0);
				if (a == b)
					return 0;
			}
		}
		if (a == '!') {
			return costoInsEsc;
		}
		else if (a == '?') {
			return costoInsInt;
		}
		return costoIns;
	}

	public static void main(String[] args) {
		setEd(new EditDistance());
		System.out.print(getDistanzaGeneralizzata("l!n", "an"));
	}

	public static EditDistance getEd() {
		return ed;
	}

	public static void setEd(EditDistance ed) {
		EditDistance.ed = ed;
	}
}
