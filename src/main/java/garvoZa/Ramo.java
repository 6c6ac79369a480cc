package garvoZa;

/**
 * References one segment by ID, with its orientation and loop flag. Nothing checks that the ID
 * exists, and the setters let callers change all three values after construction.
 */
public class Ramo{

	private int IDramo;			// ID del segmento puntato
	private boolean inv_dir; 	// Orientamento (true, inversa; false, diretta)
	private boolean cappio; 	// Cappio (true, il punto di incrocio e' lo stesso; false, i punti di incrocio sono differenti)

	public Ramo(int IDramo, boolean inv_dir, boolean cappio) {
		this.IDramo = IDramo;
		this.inv_dir = inv_dir;
		this.cappio = cappio;
	}
	
	/**
	 * @return the cappio
	 */
	public boolean isCappio() {
		return cappio;
	}
	
	/**
	 * @param cappio the cappio to set
	 */
	public void setCappio(boolean cappio) {
		this.cappio = cappio;
	}
	
	/**
	 * @return the iDramo
	 */
	public int getIDramo() {
		return IDramo;
	}
	
	/**
	 * @param iDramo the iDramo to set
	 */
	public void setIDramo(int iDramo) {
		IDramo = iDramo;
	}
	
	/**
	 * @return the inv_dir
	 */
	public boolean isInv_dir() {
		return inv_dir;
	}
	
	/**
	 * @param inv_dir the inv_dir to set
	 */
	public void setInv_dir(boolean inv_dir) {
		this.inv_dir = inv_dir;
	}

	
}
