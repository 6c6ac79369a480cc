/*
 * Abstract word element built on HWElement. Its constructors forward the ID, index and ROI to the
 * base class, and one also records a type string.
 */
package document;

import Image.ROI;

public abstract class Word extends HWElement {
	
	protected Word( int wordID, int wordIndex, ROI wordROI){
		super( wordID, wordIndex, wordROI);
	}
	
	protected Word() {
		
	}

	public Word( int wordID, ROI wordROI){
		super( wordID, wordROI);
	}
	
	public Word( int wordID){
		super( wordID);	
	}
	
	public Word( int wordID, String type) {
		super( wordID);	
		this.type = type;	
	}
	
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the (int, String) constructor and null otherwise.
	 */
	protected String type;
	
}
