/*
 * Holds the labelling of a stroke: an array of label characters, an array of label numbers, an
 * array of float reliabilities, an integer reliability feature and an optional text
 * interpretation. Every array is stored and returned by reference, never copied, so a caller that
 * changes an array it passed in or got back also changes this label.
 */
package garvoZa;

import java.io.Serializable;

/**
 * Classe Label
 * Definizione del tipo di "tratti"
 */
public class Label implements Serializable{

	private static final long serialVersionUID = 1L;
	private char[] labelChars;
	private int[] labelNumbers;
	private float[] reliability;
	private int reliability_feat;
	private String interpretation;


	/**
	 * Leaves every array and the interpretation null and reliability_feat at 0.
	 */
	public Label() {

	}
	
		public Label(char[] labelChars, int[] labelNumbers, float[] reliability, String interpretation, int reliability_feat) {
		super();
		this.labelChars = labelChars;
		this.labelNumbers = labelNumbers;
		this.reliability = reliability;
		this.interpretation = interpretation;
		this.reliability_feat = reliability_feat;
	}


	/**
	 * Interpretation stays null with this constructor until setInterpretation is called.
	 */
	public Label(char[] labelChars, int[] labelNumbers, float[] reliability, int reliability_feat) {
		super();
		this.labelChars = labelChars;
		this.labelNumbers = labelNumbers;
		this.reliability = reliability;
		this.reliability_feat = reliability_feat;
	}
	
	public int getReliability_feat() {
		return reliability_feat;
	}


	public void setReliability_feat(int reliability_feat) {
		this.reliability_feat = reliability_feat;
	}
	

	public String getInterpretation() {
		return interpretation;
	}

	public void setInterpretation(String interpretation) {
		this.interpretation = interpretation;
	}

	public float[] getReliability() {
		return reliability;
	}

	public void setReliability(float[] reliability) {
		this.reliability = reliability;
	}

	public char[] getLabelChars() {
		return labelChars;
	}

	public void setLabelChars(char[] labelChars) {
		this.labelChars = labelChars;
	}

	public int[] getLabelNumbers() {
		return labelNumbers;
	}

	public void setLabelNumbers(int[] labelNumbers) {
		this.labelNumbers = labelNumbers;
	}


}
