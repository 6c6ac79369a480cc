/*
 * Abstract base for handwriting components, built on HWElement. Each constructor passes its ID,
 * index, ROI, original ROI or Zone unchanged to the matching HWElement constructor. It holds four
 * processing results: skeleton, pruned ink, polygonal approximation and unfolded trace. It
 * computes none of them itself and only stores them through plain getters and setters.
 */
package dalreMex;

import Image.ROI;

import document.HWElement;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import java.io.Serializable;

public abstract class Component extends HWElement implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	protected Component(int compID, int compIndex, ROI compROI, Zone compZone) {
		super(compID, compIndex, compROI, compZone);
	}

	protected Component(int compID, int compIndex, ROI compROI) {
		super(compID, compIndex, compROI);
	}

	protected Component(int compIndex, ROI compROI, Zone compZone) {
		super(compIndex, compROI, compZone);
	}

	protected Component() {
		super();
	}
	
	public Component(ROI compROI, Zone compZone) {
		super(compROI, compZone);
	}
	
	public Component(int componentIndex, ROI componentROI) {
		super(componentIndex, componentROI);
	}
	
	public Component(int componentIndex, Zone componentZone) {
		super(componentIndex, componentZone);
	}
	
	public Component(int componentIndex, ROI componentROI,
			ROI originalComponentROI, Zone componentZone) {
		super(componentIndex, componentROI, originalComponentROI, componentZone);
	}
	
	public Component(int componentIndex, ROI componentROI,
			ROI originalComponentROI) {
		super(componentIndex, componentROI, originalComponentROI);
	}


	/**
	 * The shown subclasses declare their own fields with these names and override every accessor,
	 * so for those subclasses these base fields stay unset.
	 */
	protected SkeletonInk skeletonInk;
	
	protected PrunedInk  prunedInk;
	
	protected PoligonalApproximation poligonalApproximation;
	
	protected UnfoldedInk  unfoldedInk;
	
	
	/**
	 * Each getter returns the stored reference as it is, and null until the matching setter has
	 * run.
	 */
	public SkeletonInk getSkeletonInk() {
		return skeletonInk;
	}

	public PrunedInk getPrunedInk() {
		return prunedInk;
	}

	public PoligonalApproximation getPoligonalApproximation() {
		return poligonalApproximation;
	}

	public UnfoldedInk getUnfoldedInk() {
		return unfoldedInk;
	}

	public void setSkeletonInk(SkeletonInk skeletonInk) {
		this.skeletonInk=skeletonInk;		
	}

	public void setPrunedInk(PrunedInk prunedInk) {
		this.prunedInk=prunedInk;
	}

	public void setPoligonalApproximation(
			PoligonalApproximation poligonalApproximation) {
		this.poligonalApproximation=poligonalApproximation;		
	}

	public void setUnfoldedInk(UnfoldedInk unfoldedInk) {
		this.unfoldedInk=unfoldedInk;		
	}
	
	
}
