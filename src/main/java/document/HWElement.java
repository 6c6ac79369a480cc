/*
 * Abstract serializable base holding an element's numeric ID, index, region of interest, an
 * optional original region and a zone. Subclasses pick one of the many constructors, each of which
 * sets only the fields it takes. The rest stay at 0 or null until a setter is called.
 */
package document;

import Image.ROI;

import garvoZa.Zone;

import java.io.Serializable;

public abstract class HWElement implements Serializable{

	protected HWElement() {
		
	}

	
	
	protected HWElement( int elementID, int elementIndex, ROI elementROI, Zone elementZone){
		this.elementID = elementID;
		this.elementIndex = elementIndex;
		this.elementROI = elementROI;
		this.elementZone = elementZone;
	}
	
	protected HWElement( int elementID, int elementIndex, ROI elementROI){
		this.elementID = elementID;
		this.elementIndex = elementIndex;
		this.elementROI = elementROI;
	}

	
	protected HWElement( int elementID, ROI elementROI, Zone elementZone){
		this.elementID = elementID;
		this.elementROI = elementROI;
		this.elementZone = elementZone;
	}
	
   /**
    * Keeps both the current ROI and an original ROI, but leaves elementIndex at 0.
    */
   protected HWElement(int elementID, ROI elementROI, ROI originalElementROI, Zone elementZone) {
		
		this.elementID = elementID;
		this.elementROI = elementROI;
		this.elementZone = elementZone;
		this.originalElementROI = originalElementROI;
	}
	
	/**
	 * Sets neither ID nor index, so both stay 0.
	 */
	public HWElement(ROI elementROI, Zone elementZone) {
	
		this.elementROI = elementROI;
		this.elementZone = elementZone;
		
	}
	
	public HWElement(int elementID, ROI elementROI) {
		this.elementID = elementID;
		this.elementROI = elementROI;
	}
	
	/**
	 * Sets the index, not the ID, so elementID stays 0 and the ROI stays null.
	 */
	public HWElement(int elementIndex, Zone elementZone) {
	
		this.elementIndex = elementIndex;
		this.elementZone = elementZone;
		
	}
	
	public HWElement(ROI elementROI) {
		
		this.elementROI = elementROI;
		
	}
	
	/**
	 * Only the ID is set; the ROI and zone remain null.
	 */
	public HWElement(int elementID){
		
		this.elementID = elementID;	
		
	}
	
   /**
    * Index-based variant of the original-ROI constructor; elementID stays 0 and the zone stays
    * null.
    */
   public HWElement(int elementIndex, ROI elementROI,ROI originalElementROI) {
		
		this.elementIndex = elementIndex;
		this.elementROI = elementROI;
		this.originalElementROI = originalElementROI;
		
	}

	

	private static final long serialVersionUID = 1L;
	protected int elementID;
	protected int elementIndex;
	protected ROI elementROI;
	protected ROI originalElementROI;
	protected Zone elementZone;
	
	public int getElementID() {
		return elementID;
	}
	public void setElementID(int elementID) {
		this.elementID = elementID;
	}
	/**
	 * getRoi and setRoi work on elementROI, the same field the constructors fill.
	 */
	public ROI getRoi() {
		return elementROI;
	}
	public void setRoi(ROI elementROI) {
		this.elementROI = elementROI;
	}
	
	
	/**
	 * getZone and getElementZone read the same field, and setZone and setElementZone write it, so
	 * either pair can be used.
	 */
	public Zone getZone() {
		return elementZone;
	}
	
	public void setZone(Zone elementZone) {
		this.elementZone = elementZone;
	}
	
	public int getElementIndex() {
		return elementIndex;
	}
	
	public void setElementIndex(int elementIndex) {
		this.elementIndex = elementIndex;
	}
	
	public Zone getElementZone() {
		return elementZone;
	}
	
	public void setElementZone(Zone elementZone) {
		this.elementZone = elementZone;
	}
	/**
	 * Non-null only when one of the two constructors taking it, or this setter, supplied it.
	 */
	public ROI getOriginalElementROI() {
		return originalElementROI;
	}
	
	public void setOriginalElementROI(ROI originalElementROI) {
		this.originalElementROI = originalElementROI;
	}
	
}
