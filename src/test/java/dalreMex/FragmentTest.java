/*
 * Checks that fragments sort by the x of their original element ROI in the word, since every
 * fragment's own ROI is left at (0,0) and cannot order them.
 */
package dalreMex;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import Image.ROI;

public class FragmentTest {

	/**
	 * Builds a fragment whose original ROI sits at x and at y = 50 - x, so y runs opposite to x.
	 * For example, x=5 gives y=45 and x=40 gives y=10, so sorting by y would reverse the expected
	 * order.
	 */
	private static Fragment a(int x, String tipo) {
		Fragment f = new Fragment(tipo);
		// la ROI propria parte sempre da (0,0); conta quella originale nella word
		f.setRoi(new ROI(new Point(0, 0), 10, 10));
		f.setOriginalElementROI(new ROI(new Point(x, 50 - x), 10, 10));
		return f;
	}

	@Test
	public void fragmentsSortLeftToRightOnTheWord() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(a(40, "c"));
		fragments.add(a(5, "a"));
		fragments.add(a(22, "b"));
		// The fragments are inserted as c, a, b, so only a sort on x (5, 22, 40) yields a, b, c.
		Collections.sort(fragments);
		assertEquals("a", fragments.get(0).getType());
		assertEquals("b", fragments.get(1).getType());
		assertEquals("c", fragments.get(2).getType());
	}
}
