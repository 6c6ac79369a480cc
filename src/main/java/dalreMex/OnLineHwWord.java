/*
 * Builds a handwritten word from on-line data: the constructor reads strokes from a Unipen file,
 * turns each into an OnLineCursive trace and wraps it in its own Fragment. The typed getters scan
 * those fragments and collect the first component of the requested class from each one. A separate
 * image path, findComponents, classifies the word image into typed components with zones from
 * adaptZone, and mergeComponents can replace the fragment list with one fragment per such
 * component. Whatever order the fragments have, the getters return their results in that order.
 */
package dalreMex;

import Image.ImageProcessing;
import Image.ROI;

import document.HWInk;
import document.Word;

import belbeVia.Classifier;

import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import utility.LettoreDiFile;

/**
 * Word OnLine nel caso di scrittura manuale. Dispone di inchiostro, fragment, zone dell'elemento, immagine dell'elemento,ROI dell'elemento,
 *  relativa alla word, fragment originali in cui viene segmentata e zona della word.
 * 
 *
 */

public class OnLineHwWord extends Word implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty in the constructor and is replaced as a whole by mergeComponents, so a list
	 * obtained earlier from getFragments keeps its old contents.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * Read and written only through its accessors; findComponents computes a separate local zone
	 * for each component.
	 */
	private Zone compZone;
	
	public OnLineHwWord(int wordID, String nomeFile) {
		super(wordID);
		fragments = new ArrayList<Fragment>();
		// Reading finishes and chiudiFile is called before any stroke is processed.
		LettoreDiFile lf = new LettoreDiFile(nomeFile);
		ArrayList<ArrayList<Point>> cursiveQueries = lf.readUnipenData();		
		lf.chiudiFile();
		
		// An empty read leaves the word with no fragments.
		if (!cursiveQueries.isEmpty()) {
			// An exception ends the loop after its stack trace is printed; fragments added before
			// it are kept, so the word may hold only the first strokes.
			try {
				// ogni tratto letto diventa un fragment con una sola cursive
				for (int i= 0; i < cursiveQueries.size(); i++) {
					ArrayList<Point> component = cursiveQueries.get(i);
					OnLineCursive cursive = new OnLineCursive(component);
					// Fills the cursive's trace from its samples before it is wrapped in a
					// fragment.
					cursive.elaboration();
					Fragment fragment = new Fragment();
					fragment.addComponent(cursive);
					fragments.add(fragment);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Ordina la sequenza dei fragments da sinistra verso destra
	 */
	private void OrderingFragments() {
		// Relies on Fragment's natural ordering, then renumbers element indices from 0 so each
		// index matches the fragment's new position.
		Collections.sort(fragments);
		for (int i = 0; i < fragments.size(); i++)
			fragments.get(i).setElementIndex(i);

	}

	public ArrayList<Fragment> getFragments() {
		return fragments;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	/**
	 * Ritorna la sequenza dei caratteri riconosciuti nella word
	 * 
	 * @return characters
	 */
	public ArrayList<HwCharacter> getCharacters() {
		// Takes at most one HwCharacter per fragment: the inner loop stops at the first component
		// that is an instance of the class, subclasses included, so later matches in the same
		// fragment are skipped. The result is empty when no fragment holds one. Every typed getter
		// below repeats this scan for its own class.
		ArrayList<HwCharacter> characters = new ArrayList<HwCharacter>();		
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (HwCharacter.class.isInstance(components.get(j))) {
					characters.add((HwCharacter) components.get(j));
					break;
				}
		}
		return characters;
	}
	
	/**
	 * Ritorna la sequenza delle cursive riconosciute nella word
	 * 
	 * @return cursivesQuery
	 */
	public ArrayList<Cursive> getCursiveQueries() {
		// Same first-match-per-fragment scan, applied to Cursive.
		ArrayList<Cursive> cursivesQuery = new ArrayList<Cursive>();		
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Cursive.class.isInstance(components.get(j))) {
					cursivesQuery.add((Cursive) components.get(j));
					break;
				}
		}
		return cursivesQuery;
	}
	
	

	/**
	 * Ritorna la sequenza dei Dot riconosciuti nella word
	 * 
	 * @return dots
	 */
	public ArrayList<Dot> getDots() {
		ArrayList<Dot> dots = new ArrayList<Dot>();		
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Dot.class.isInstance(components.get(j))) {
					dots.add((Dot) components.get(j));
					break;
				}
		}
		return dots;
	}

	/**
	 * Ritorna la sequenza dei VerticalDash riconosciuti nella word
	 * 
	 * @return verticalDashes
	 */
	public ArrayList<VerticalDash> getVerticalDashes() {
		ArrayList<VerticalDash> verticalDashes = new ArrayList<VerticalDash>();		
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (VerticalDash.class.isInstance(components.get(j))) {
					verticalDashes.add((VerticalDash) components.get(j));
					break;
				}
		}
		return verticalDashes;
	}
	
	   /**
	    * Ritorna la sequenza dei HorizontalDash riconosciuti nella word
	    * 
	    * @return horizontalDashes
	    */

	public ArrayList<HorizontalDash> getHorizontalDashes() {
		ArrayList<HorizontalDash> horizontalDashes = new ArrayList<HorizontalDash>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (HorizontalDash.class.isInstance(components.get(j))) {
					horizontalDashes.add((HorizontalDash) components.get(j));
					break;
				}
		}
		return horizontalDashes;
	}
		
		
	   /**
	    * Ritorna la sequenza dei Reject riconosciuti nella word
	    * 
	    * @return rejects
	    */

	public ArrayList<Reject> getRejects() {
		ArrayList<Reject> rejects = new ArrayList<Reject>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Reject.class.isInstance(components.get(j))) {
					rejects.add((Reject) components.get(j));
					break;
				}
		}
		return rejects;
	}
	
	
	/**
	 * Ritorna la sequenza degli Apostrophe riconosciuti nella word
	 *
	 * @return apostrophes
	 */
	public ArrayList<Apostrophe> getApostrophes() {
		ArrayList<Apostrophe> apostrophes = new ArrayList<Apostrophe>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Apostrophe.class.isInstance(components.get(j))) {
					apostrophes.add((Apostrophe) components.get(j));
					break;
				}
		}
		return apostrophes;
	}
		
	
	/**
	 * Ritorna la sequenza dei Comma riconosciuti nella word
	 *
	 * @return commas
	 */
	public ArrayList<Comma> getCommas() {
		ArrayList<Comma> commas = new ArrayList<Comma>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Comma.class.isInstance(components.get(j))) {
					commas.add((Comma) components.get(j));
					break;
				}
		}
		return commas;
	}
	
	
	/**
	 * Ritorna la sequenza degli Emphasis riconosciuti nella word
	 *
	 * @return emphases
	 */
	public ArrayList<Emphasis> getEmphases() {
		ArrayList<Emphasis> emphases = new ArrayList<Emphasis>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Emphasis.class.isInstance(components.get(j))) {
					emphases.add((Emphasis) components.get(j));
					break;
				}
		}
		return emphases;
	}
		
	
	/**
	 * Ritorna la sequenza dei Char_Sep riconosciuti nella word
	 * 
	 * @return character_Separators
	 */
	public ArrayList<Character_Separator> getCharacter_Separators() {
		// In findComponents these components come from the carattere_t label.
		ArrayList<Character_Separator> character_Separators = new ArrayList<Character_Separator>();
		for (int  i = 0; i <fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			ArrayList<Component> components = fragment.getComponents();
			for (int j = 0; j < components.size(); j++)
				if (Character_Separator.class.isInstance(components.get(j))) {
					character_Separators.add((Character_Separator) components.get(j));
					break;
				}
		}
		return character_Separators;
	}
	
	/**
	 * Moves the word zone (elementZone) into the row coordinates of a component ROI by subtracting
	 * the ROI's top y, then raises any negative row to 0; every row except top and highTopCenter
	 * is also capped at height-1. Example: with the ROI top at 20 and height 40, word rows top 10,
	 * topCenter 30 and bottom 80 become 0, 10 and 39. The ROI's height and width become the zone's
	 * size.
	 */
	public Zone adaptZone(ROI compROI) {
		int offset = compROI.getTopLeft().y;
		int top = elementZone.getTop() - offset;
		if (top < 0)
			top = 0;
		int highTopCenter = elementZone.getHighTopCenter() -  offset;
		if (highTopCenter < 0)
			highTopCenter = 0;
		int topCenter = elementZone.getTopCenter() -  offset;
		if (topCenter < 0)
			topCenter = 0;
		if (topCenter >= compROI.getHeight())
			topCenter = compROI.getHeight()-1;
		int bottomCenter = elementZone.getBottomCenter() -  offset;
		if (bottomCenter < 0)
			bottomCenter = 0;
		if (bottomCenter >= compROI.getHeight())
			bottomCenter = compROI.getHeight()-1;	
		int lowBottomCenter = elementZone.getLowBottomCenter() -  offset;
		if (lowBottomCenter < 0)
			lowBottomCenter = 0;
		if (lowBottomCenter >= compROI.getHeight())
			lowBottomCenter = compROI.getHeight()-1;
		int bottom = elementZone.getBottom() - offset;
		if (bottom < 0)
			bottom = 0;
		if (bottom >= compROI.getHeight())
			bottom = compROI.getHeight()-1;
		return new Zone(top, highTopCenter, topCenter, bottomCenter, lowBottomCenter, bottom, compROI.getHeight(), compROI.getWidth());
	}

	private ArrayList<Component> findComponents() {
		// The classifier gets the word image, its two array dimensions and the word zone's
		// topCenter and bottomCenter rows, and returns HWInk entries that each carry a label, a
		// feature array and an element.
		ArrayList<HWInk> classifier = Classifier.getClassifier(elementROI.getImage(), elementROI.getImage().length, elementROI.getImage()[0].length, getZone().getTopCenter(),getZone().getBottomCenter());
		ArrayList<Component> components = new ArrayList<Component>();
		// First pass: crops each ink element to a ROI whose top-left comes from features 12 and 14
		// and whose other two arguments come from features 5 and 4; the second pass reads these
		// cropped elements, so the two passes must run in this order.
		for(int i = 0;i<classifier.size();i++){
			
			ROI roi = new ROI(new Point((int) classifier.get(i).getFeatures()[12],(int)classifier.get(i).getFeatures()[14]),(int) classifier.get(i).getFeatures()[5],(int) classifier.get(i).getFeatures()[4]);
			classifier.get(i).setElement(ImageProcessing.SubImageExtraction(roi, classifier.get(i).getElement()));
		}
		
		for(int i = 0;i<classifier.size();i++){

			// roi places the crop at origin (0,0) while originalROI keeps the same size and
			// element at the feature position in the word; since roi's top y is 0, adaptZone
			// shifts nothing and only clamps the word rows to the crop height.
			ROI roi = new ROI(new Point(0,0),(int) classifier.get(i).getFeatures()[5],(int) classifier.get(i).getFeatures()[4],classifier.get(i).getElement());
			ROI originalROI = new ROI(new Point((int) classifier.get(i).getFeatures()[12],(int)classifier.get(i).getFeatures()[14]),(int) classifier.get(i).getFeatures()[5],(int) classifier.get(i).getFeatures()[4],classifier.get(i).getElement());
			Zone compZone = adaptZone(roi);
			// Labels must match exactly; caratteri_isolati, corsivo and CONFUSION all become
			// Cursive, rumore becomes a Noise built without ROI or zone, and an unmatched label
			// adds nothing. Each component takes its classifier position i as index, so indices
			// can have gaps.
			if (classifier.get(i).getClassification().compareTo("caratteri_isolati") == 0)
				components.add(new Cursive(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("corsivo") == 0)
				components.add(new Cursive(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("virgola") == 0)
				components.add(new Comma(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("apostrofo") == 0)
				components.add(new Apostrophe(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("separatore") == 0)
				components.add(new Separator(i,roi,originalROI,compZone));	
			else if (classifier.get(i).getClassification().compareTo("rumore") == 0)
				components.add(new Noise());	
			else if (classifier.get(i).getClassification().compareTo("trattini_verticali") == 0)
				components.add(new VerticalDash(i,roi,originalROI,compZone));	
			else if (classifier.get(i).getClassification().compareTo("trattini_orizzontali") == 0)
				components.add(new HorizontalDash(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("puntini") == 0)
				components.add(new Dot(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("accento") == 0)
				components.add(new Emphasis(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("carattere_t") == 0)
				components.add(new Character_Separator(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("CONFUSION") == 0)
				components.add(new Cursive(i,roi,originalROI,compZone));
			else if (classifier.get(i).getClassification().compareTo("REJECT") == 0)
				components.add(new Reject(i,roi,originalROI,compZone));
		}				
		return components;
	}
	
	/**
	 * Replaces fragments with one Fragment per component, in the same order, copying its zone and
	 * both ROIs. The type is the fully qualified class name, such as dalreMex.Cursive.
	 */
	private void mergeComponents(ArrayList<Component> components) {
		// A new list replaces the old one, so the fragments built by the constructor are dropped
		// rather than merged.
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < components.size(); i++) {
			Fragment fragment = new Fragment();
			fragment.addComponent(components.get(i));
			fragment.setElementZone(components.get(i).getElementZone());
			fragment.setRoi(components.get(i).getRoi());
			fragment.setOriginalElementROI(components.get(i).getOriginalElementROI());
			fragment.setType(components.get(i).getClass().getName());
			fragments.add(fragment);
		}
	}


	public Zone getCompZone() {
		return compZone;
	}

	public void setCompZone(Zone compZone) {
		this.compZone = compZone;
	}
}
