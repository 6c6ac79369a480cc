package garvoZa;

import java.io.Serializable;

/**
 * Six horizontal boundaries plus the image row and column counts. No order between them is
 * enforced, and the default constructor leaves all of them zero.
 */
public class Zone implements Serializable {

	private static final long serialVersionUID = 1L;
	private int top;
	private int highTopCenter;
	private int topCenter;
	private int bottomCenter;
	private int lowBottomCenter;
	private int bottom;
	private int righe;
	private int colonne;
	
	/**
	 * 
	 * @param top
	 * @param highTopCenter
	 * @param topCenter
	 * @param bottomCenter
	 * @param lowBottomCenter
	 * @param bottom
	 * @param righe
	 * @param colonne
	 */
	public Zone(int top, int highTopCenter, int topCenter, 
			int bottomCenter, int lowBottomCenter, int bottom, int righe, int colonne) {
		this.top = top;
		this.highTopCenter = highTopCenter;
		this.topCenter = topCenter;
		this.bottomCenter = bottomCenter;
		this.lowBottomCenter = lowBottomCenter;
		this.bottom = bottom;
		this.righe = righe;
		this.colonne = colonne;
	}
	
	public Zone() {
	}

	/**
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * @return the highTopCenter
	 */
	public int getHighTopCenter() {
		return highTopCenter;
	}

	/**
	 * @return the topCenter
	 */
	public int getTopCenter() {
		return topCenter;
	}

	/**
	 * @return the bottomCenter
	 */
	public int getBottomCenter() {
		return bottomCenter;
	}

	/**
	 * @return the lowBottomCenter
	 */
	public int getLowBottomCenter() {
		return lowBottomCenter;
	}

	/**
	 * @return the bottom
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * @return the righe
	 */
	public int getRighe() {
		return righe;
	}

	/**
	 * @return the colonne
	 */
	public int getColonne() {
		return colonne;
	}
	
	/**
	 * Negative if bottomCenter is less than topCenter. For example, topCenter 40 and bottomCenter
	 * 70 give 30.
	 */
	public int getCZHeight() {
		return this.bottomCenter - this.topCenter; 
	}
	
	/**
	 * Returns a new array on each call, with index 0 for top through index 5 for bottom. Changing
	 * the array does not change the Zone.
	 */
	public int[] getZoning() {
		int[] zoning = new int[6];
		zoning[0] = top; 
		zoning[1] = highTopCenter;
		zoning[2] = topCenter; 
		zoning[3] = bottomCenter;
		zoning[4] = lowBottomCenter; 
		zoning[5] = bottom;
		
		return zoning;
	}
	
	
	
}
