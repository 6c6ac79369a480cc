/*
 * Labels groups of object pixels in a 0/1 grid, writing the labels into the given array and
 * returning it. A first raster pass gives provisional labels from 2 upward using the left and
 * upper pixels, and rewrites runs when those two disagree. A second pass compares each object
 * pixel with its eight neighbours and merges differing nonzero labels across the whole grid
 * through replaceAll. Labels are not renumbered, so the result holds 0 for background and
 * arbitrary nonzero ids.
 */
package utility;

public class FastCCL {
	/**
	 * h is the row count and w the column count of img. Only pixels equal to 1 are objects here.
	 * Labels start at 2 so they never collide with 0 or 1.
	 */
	public static int[][] CCL(int img[][], int h, int w) {
		int label = 2;
		int y_tmp1 = 0;
		for (int x = 0; x < h; x++)
			for (int y = 0; y < w; y++) {
				if (img[x][y] == 1) {

					// object pixel
					if (((y - 1) >= 0 && (x - 1) >= 0)) {

						// case 1: if all neighbours are background pixels (denoted by 0) create new label
						if ((img[x][y - 1] == 0) && (img[x - 1][y] == 0)) {
							img[x][y] = label;
							label++;
						}

						// case 2
						else if (img[x - 1][y] > 1 && img[x][y - 1] == 0) {
							img[x][y] = img[x - 1][y];

						}
						// case 3
						else if (img[x][y - 1] > 1 && img[x - 1][y] == 0) {
							img[x][y] = img[x][y - 1];
						}

						// case 4
						else if ((img[x - 1][y] == img[x][y - 1]) && (img[x - 1][y] > 1)) {
							img[x][y] = img[x - 1][y];
						}

						// case 5
						else if ((img[x - 1][y] != img[x][y - 1]) && (img[x - 1][y] > 1)) {

							// Up and left disagree, so the pixel takes the upper label. The run to
							// its left that has background above is then relabelled the same way.
							y_tmp1 = y;
							img[x][y] = img[x - 1][y];

							int y_tmp = y - 1;
							while ((y_tmp >= 0) && (img[x - 1][y_tmp] == 0) && (img[x][y_tmp] != 0)) {
								img[x][y_tmp] = img[x][y];
								y_tmp1 = y_tmp;
								y_tmp--;
							}

							// A run reaching column 0 has no pixel on its left.
							if (y_tmp1 > 0)
								y_tmp1--;

							// If the pixel just left of that run has a labelled pixel above it,
							// that label is copied rightwards over the run and onto the labelled
							// pixels above the run.
							if (img[x - 1][y_tmp1] != 0) {
								y_tmp = y_tmp1 + 1;
								while ((y_tmp < w) && (img[x][y_tmp] != 0)) {
									img[x][y_tmp] = img[x - 1][y_tmp1];

									if (img[x - 1][y_tmp] != 0) {
										img[x - 1][y_tmp] = img[x - 1][y_tmp1];
									}
									y_tmp++;
								}
							}
						}
					}
				}
			}

		for (int x = 0; x < h; x++)
			for (int y = 0; y < w; y++) {
				// object pixels
				if (img[x][y] > 0) {
					if ((x - 1) >= 0 && (y - 1) >= 0) {
						if (img[x - 1][y - 1] != 0 && img[x - 1][y - 1] != img[x][y]) {
							// replaceAll overwrites every copy of the neighbour's label with the
							// current label across the whole grid, so each merge costs h*w steps.
							img = replaceAll(img, h, w, img[x][y], img[x - 1][y - 1]);
						}

						if (img[x - 1][y] != 0 && img[x - 1][y] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x - 1][y]);
						}
					}
					if ((x - 1) >= 0 && (y + 1) < w) {
						if (img[x - 1][y + 1] != 0 && img[x - 1][y + 1] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x - 1][y + 1]);
						}

						if (img[x][y + 1] != 0 && img[x][y + 1] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x][y + 1]);
						}
					}
					if ((x + 1) < h && (y + 1) < w) {
						if ((img[x + 1][y + 1] != 0) && img[x + 1][y + 1] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x + 1][y + 1]);
						}

						if ((img[x + 1][y] != 0) && img[x + 1][y] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x + 1][y]);
						}
					}
					if ((x + 1) < h && (y - 1) >= 0) {
						if (img[x + 1][y - 1] != 0 && img[x + 1][y - 1] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x + 1][y - 1]);
						}

						if (img[x][y - 1] != 0 && img[x][y - 1] != img[x][y]) {
							img = replaceAll(img, h, w, img[x][y], img[x][y - 1]);
						}
					}
				}
			}

		return img;
	}

	/**
	 * Rewrites in place every cell equal to cancel as original, then returns the same array.
	 */
	private static int[][] replaceAll(int[][] img, int h, int w, int original, int cancel) {

		for (int m = 0; m < h; m++)
			for (int k = 0; k < w; k++) {
				if (img[m][k] == cancel)
					img[m][k] = original;
			}

		return img;
	}
}
