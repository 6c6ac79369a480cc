/*
 * Groups the parts found in a handwritten word (dots, vertical and horizontal dashes, characters,
 * cursives, rejects) into Fragment objects. Each fragment holds the joined components, a single
 * element index and one bounding ROI. Every merge method pairs entries of the lists it is given,
 * either by their element indices or by how their ROIs overlap horizontally. It removes each
 * matched component from the caller's lists, so those lists are changed in place and keep only
 * what was not joined. Boxes are combined through mergeROIComponents, and fragments typed
 * "Cursive" or "Query" also get a zone from the word through adaptZone.
 */
package dalreMex;

import Image.ROI;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Holds only static methods and no state; every result list is newly built, while the argument
 * lists shrink as matches are found.
 */
public class ComponentsElaboration {
	
//	obtain a list of fragments from mathing of dots and vertical dashes
	public static ArrayList<Fragment> mergeDotsAndVerticalDashes(ArrayList<Dot> dots, ArrayList<VerticalDash> verticalDashes) {
		// With either list empty no pair can form, so a fresh empty list comes back and neither
		// input is touched.
		if(dots.size() == 0 || verticalDashes.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < dots.size(); i++) {
			Dot dot = dots.get(i);
			int dotIndex = dot.getElementIndex();
			ROI dotROI = dot.getRoi();			
			// A dash right before or right after the dot in element order is its partner, e.g. dot
			// 4 with dash 3 or 5; the first such dash in list order wins.
			for(int j = 0; j < verticalDashes.size(); j++) {
				VerticalDash verticalDash = verticalDashes.get(j);
				int verticalDashIndex = verticalDash.getElementIndex();
				ROI verticalDashROI = verticalDash.getRoi();
				if(verticalDashIndex == (dotIndex - 1) || verticalDashIndex == (dotIndex + 1)) {
					Interpretation characterInterpretation = new Interpretation("i", 0);
					Fragment fragment = new Fragment("HwCharacter");
					// The fragment keeps the smaller index, so dot 4 with dash 5 gives index 4.
					fragment.setElementIndex(Math.min(dotIndex, verticalDashIndex));
					fragment.addComponent(verticalDash);
					fragment.addComponent(dot);
					// compute fragment roi				
					fragment.setRoi(mergeROIComponents(dotROI, verticalDashROI));
					mergedComponents.add(fragment);
					// Both parts are removed by object, and the break stops the dash scan so a dot
					// joins at most one dash.
					dots.remove(dot);
					verticalDashes.remove(verticalDash);
					// the dot is taken: the next one moves into slot i
					i--;
					break;
				}
			}
		}
		return mergedComponents;
	}
	
	/**
	 * Pairs each dot with the first character whose ROI spans the dot horizontally; indices and
	 * vertical position are not compared.
	 */
	public static ArrayList<Fragment> mergeDotsAndCharacters(ArrayList<Dot> dots, ArrayList<HwCharacter> hwCharacters) {
		if(dots.size() == 0 || hwCharacters.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < dots.size(); i++) {
			Dot dot = dots.get(i);
			int dotIndex = dot.getElementIndex();
			ROI dotROI = dot.getRoi();			
			for(int j = 0; j < hwCharacters.size(); j++) {
				HwCharacter hwCharacter = hwCharacters.get(j);
				int hwCharacterIndex = hwCharacter.getElementIndex();
				ROI hwCharacterROI = hwCharacter.getRoi();
				// Containment includes the edges: a dot over x 10..14 fits a character over 8..14,
				// but not one over 11..20.
				if((dotROI.getTopLeft().x >= hwCharacterROI.getTopLeft().x) && (dotROI.getBottomRight().x <= hwCharacterROI.getBottomRight().x)) {
					Fragment fragment = new Fragment();
					fragment.addComponent(hwCharacter);
					fragment.addComponent(dot);
					fragment.setType("HwCharacter");
					fragment.setElementIndex(Math.min(dotIndex, hwCharacterIndex));
//					compute fragment roi								
					fragment.setRoi(mergeROIComponents(dotROI, hwCharacterROI));
					mergedComponents.add(fragment);
					dots.remove(dot);
					hwCharacters.remove(hwCharacter);
					i--;
					break;
				}
			}
		}
		return mergedComponents;
	}
	
	/**
	 * Runs two passes: the first joins a vertical dash, a horizontal dash at the next index and a
	 * second vertical dash after that into a "Cursive" fragment with a zone; the second joins each
	 * vertical dash still left with the horizontal dashes that follow it.
	 */
	public static ArrayList<Fragment> mergeVerticalDashesAndHorizontalDashes(ArrayList<VerticalDash> verticalDashes, ArrayList<HorizontalDash> horizontalDashes, HwWord word) {
		if(verticalDashes.size() == 0 || horizontalDashes.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < verticalDashes.size(); i++) {
			VerticalDash verticalDash = verticalDashes.get(i);
			int verticalDashIndex = verticalDash.getElementIndex();
			ROI verticalDashROI = verticalDash.getRoi();
			//check all possible merges
			for(int j = 0; j < horizontalDashes.size(); j++) {
				HorizontalDash horizontalDash = horizontalDashes.get(j);
				ROI horizontalDashROI = horizontalDash.getRoi();
				int horizontalDashIndex = horizontalDash.getElementIndex();
				// The horizontal dash must come right after this vertical dash, e.g. vertical at 2
				// and horizontal at 3.
				if(horizontalDashIndex == verticalDashIndex+1) {
					//select second vertical segment
					for(int k = 0; k < verticalDashes.size(); k++) {
						VerticalDash verticalDash2 = verticalDashes.get(k);
						int verticalDashIndex2 = verticalDash2.getElementIndex();
						// The second vertical dash must follow the horizontal one, so in the
						// example above it needs index 4; the fragment box is the three ROIs
						// merged pairwise.
						if(verticalDashIndex2 == horizontalDashIndex+1) {
							ROI verticalDashROI2 = verticalDash2.getRoi();
							Fragment fragment = new Fragment();
							fragment.setType("HwCharacter");
							//compute fragment roi								
							fragment.addComponent(verticalDash);
							fragment.addComponent(horizontalDash);
							fragment.addComponent(verticalDash2);
							ROI fragmentROI = mergeROIComponents(verticalDashROI, horizontalDashROI);
							fragmentROI = mergeROIComponents(fragmentROI, verticalDashROI2);
							fragment.setRoi(fragmentROI);
							//save index
							fragment.setElementIndex(verticalDashIndex);
							//if the merge causes an establishing of a cursive
							fragment.setType("Cursive");
							// adaptZone gets the merged ROI, so the ROI has to be set before this
							// call.
							fragment.setZone(word.adaptZone(fragment.getRoi()));
							mergedComponents.add(fragment);
							// All three parts leave their lists, so none of them can join a later
							// fragment.
							verticalDashes.remove(verticalDash);
							verticalDashes.remove(verticalDash2);
							horizontalDashes.remove(horizontalDash);
							// the next vertical dash moves into slot i
							i--;
						}
					}
				} else if(horizontalDashIndex == (verticalDashIndex + 1)) {
					//select second vertical segment
					for(int k = 0; k < verticalDashes.size(); k++) {
						VerticalDash verticalDash2 = verticalDashes.get(k);
						int verticalDashIndex2 = verticalDash2.getElementIndex();
						// In this branch the second vertical dash is sought at the index right
						// after the first vertical dash, and the fragment keeps the horizontal
						// dash's index.
						if(verticalDashIndex2 == verticalDashIndex+1) {
							ROI verticalDashROI2 = verticalDash2.getRoi();
							Fragment fragment = new Fragment();
							fragment.setType("HwCharacter");
							//compute fragment roi								
							fragment.addComponent(horizontalDash);
							fragment.addComponent(verticalDash);
							fragment.addComponent(verticalDash2);
							ROI fragmentROI = mergeROIComponents(verticalDashROI, horizontalDashROI);
							fragmentROI = mergeROIComponents(fragmentROI, verticalDashROI2);
							fragment.setRoi(fragmentROI);
							//save index
							fragment.setElementIndex(horizontalDashIndex);
							mergedComponents.add(fragment);
							//if the merge causes an establishing of a cursive
							fragment.setType("Cursive");
							fragment.setZone(word.adaptZone(fragment.getRoi()));
							mergedComponents.add(fragment);
							verticalDashes.remove(verticalDash);
							verticalDashes.remove(verticalDash2);
							horizontalDashes.remove(horizontalDash);
						}
					}
				} 
			}
		}

		// Second pass: for each vertical dash still present, horizontal dashes at offsets 1, 2 and
		// 3 after it are collected, and a flag per offset records which slot is filled.
		for(int i = 0; i < verticalDashes.size(); i++) {
				VerticalDash verticalDash = verticalDashes.get(i);
				int verticalDashIndex = verticalDash.getElementIndex();
				ROI verticalDashROI = verticalDash.getRoi();
				ArrayList<HorizontalDash> horizontalDashesToMerge = new ArrayList<HorizontalDash>();
				int[] horizontalDashesPosition = new int[3];
				for (int p = 0; p < 3; p++)
					horizontalDashesPosition[p] = 0;
				
				for(int j = 0; j < horizontalDashes.size(); j++) {
					HorizontalDash horizontalDash = horizontalDashes.get(j);
					int horizontalDashIndex = horizontalDash.getElementIndex();
					if(horizontalDashIndex == (verticalDashIndex + 1)
					|| horizontalDashIndex == (verticalDashIndex + 2)
					|| horizontalDashIndex == (verticalDashIndex + 3)){
						// Offset minus one picks the slot: vertical at 5 and horizontal at 7 set
						// slot 1.
						horizontalDashesPosition[horizontalDashIndex-verticalDashIndex-1] = 1;
						horizontalDashesToMerge.add(horizontalDash);
					}
				}
				// A merge needs a horizontal dash directly after the vertical one; with slot 0
				// empty, the dash is left in the list.
				if(horizontalDashesToMerge.size() != 0 && horizontalDashesPosition[0] == 1) {
					Fragment fragment = new Fragment();
					fragment.setType("HwCharacter");
					fragment.addComponent(verticalDash);
					//compute fragment roi								
					ROI fragmentROI = verticalDashROI;
					int fragmentIndex = verticalDashIndex;
					for(int k = 0; k < horizontalDashesToMerge.size(); k++) {
						// The loop walks the collected dashes while the matching slot flag is set
						// and stops at the first empty slot, so flags 1,0,1 join only one dash.
						if(horizontalDashesPosition[k] == 1) {
							HorizontalDash horizontalDash = horizontalDashesToMerge.get(k);
							int horizontalDashIndex = horizontalDash.getElementIndex();
							ROI horizontalDashROI = horizontalDash.getRoi();
							//set fragment elements
							fragment.addComponent(horizontalDash);
							//compute fragment roi								
							fragmentROI = mergeROIComponents(fragmentROI, horizontalDashROI);
							//compute fragment index on merged components
							fragmentIndex = Math.min(fragmentIndex, horizontalDashIndex);
							horizontalDashes.remove(horizontalDash);
						} else
							break;
					}
					// The vertical dash is removed once any horizontal dash is joined, and i--
					// keeps the dash that moves into slot i from being skipped.
					verticalDashes.remove(verticalDash);
					i--;

					fragment.setElementIndex(fragmentIndex);
					fragment.setRoi(fragmentROI);
					mergedComponents.add(fragment);
				}
		}
		return mergedComponents;
	}
	
	/**
	 * Attaches to each character every remaining horizontal dash whose left edge lies more than 2
	 * units left of the character's right edge. Indices are not compared, so which dashes go with
	 * which character depends on the order of the character list.
	 */
	public static ArrayList<Fragment> mergeHorizontalDashesAndCharacters(ArrayList<HorizontalDash> horizontalDashes, ArrayList<HwCharacter> hwCharacters) {
		// The order of input list i important!!!
		if(horizontalDashes.size() == 0 || hwCharacters.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < hwCharacters.size(); i++) {
			HwCharacter hwCharacter = hwCharacters.get(i);
			int hwCharacterIndex = hwCharacter.getElementIndex();
			ROI hwCharacterROI = hwCharacter.getRoi();
			ArrayList<HorizontalDash> horizontalDashesToMerge = new ArrayList<HorizontalDash>();
			
			for(int j = 0; j < horizontalDashes.size(); j++) {
				HorizontalDash horizontalDash = horizontalDashes.get(j);
				ROI horizontalDashROI = horizontalDash.getRoi();
				// E.g. with the character's right edge at 40, a dash starting at x 37 is taken
				// (40-37=3) and one starting at 38 is not; dashes joined to an earlier character
				// are already gone.
				if(hwCharacterROI.getBottomRight().x - horizontalDashROI.getTopLeft().x > 2) {
					horizontalDashesToMerge.add(horizontalDash);
				}
			}
			if(horizontalDashesToMerge.size() != 0) {
				Fragment fragment = new Fragment();
				fragment.setType("HwCharacter");
				fragment.addComponent(hwCharacter);
				//compute fragment roi								
				ROI fragmentROI = hwCharacterROI;
				int fragmentIndex = hwCharacterIndex;
				
				// The box grows by one dash at a time and the index becomes the smallest seen,
				// e.g. character 6 with dashes 5 and 7 gives 5.
				for(int k = 0; k < horizontalDashesToMerge.size(); k++) {
					HorizontalDash horizontalDash = horizontalDashesToMerge.get(k);
					int horizontalDashIndex = horizontalDash.getElementIndex();
					ROI horizontalDashROI = horizontalDash.getRoi();
					// set fragment elements
					fragment.addComponent(horizontalDash);
					//compute fragment roi								
					fragmentROI = mergeROIComponents(fragmentROI, horizontalDashROI);
					//compute fragment index on merged components
					fragmentIndex = Math.min(fragmentIndex, horizontalDashIndex);
					horizontalDashes.remove(horizontalDash);
				}
				// Only a character that took at least one dash is removed; one with none stays for
				// later methods.
				hwCharacters.remove(hwCharacter);
				// the next character moves into slot i
				i--;
				// store index and roi
				fragment.setElementIndex(fragmentIndex);
				fragment.setRoi(fragmentROI);
				mergedComponents.add(fragment);
			}
		}
		return mergedComponents;
	}
	
	/**
	 * Same rule as mergeHorizontalDashesAndCharacters with rejects in place of characters: each
	 * reject takes the remaining horizontal dashes that start more than 2 units left of its right
	 * edge.
	 */
	public static ArrayList<Fragment> mergeHorizontalDashesAndRejects(ArrayList<HorizontalDash> horizontalDashes, ArrayList<Reject> rejects) {
		// The order of input list i important!!!
		if(horizontalDashes.size() == 0 || rejects.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < rejects.size(); i++) {
			Reject rejectCharacter = rejects.get(i);
			int rejectIndex = rejectCharacter.getElementIndex();
			ROI rejectROI = rejectCharacter.getRoi();
			ArrayList<HorizontalDash> horizontalDashesToMerge = new ArrayList<HorizontalDash>();
					
			for(int j = 0; j < horizontalDashes.size(); j++) {
				HorizontalDash horizontalDash = horizontalDashes.get(j);
				ROI horizontalDashROI = horizontalDash.getRoi();
				if(rejectROI.getBottomRight().x - horizontalDashROI.getTopLeft().x > 2) {
					horizontalDashesToMerge.add(horizontalDash);
				}
			}
			if(horizontalDashesToMerge.size() != 0) {
				Fragment fragment = new Fragment();
				fragment.setType("HwCharacter");
				fragment.addComponent(rejectCharacter);
				//compute fragment roi								
				ROI fragmentROI = rejectROI;
				int fragmentIndex = rejectIndex;
				
				
				for(int k = 0; k < horizontalDashesToMerge.size(); k++) {
					HorizontalDash horizontalDash = horizontalDashesToMerge.get(k);
					int horizontalDashIndex = horizontalDash.getElementIndex();
					ROI horizontalDashROI = horizontalDash.getRoi();
					// set fragment elements
					fragment.addComponent(horizontalDash);
					//compute fragment roi								
					fragmentROI = mergeROIComponents(fragmentROI, horizontalDashROI);
					//compute fragment index on merged rejects								
					fragmentIndex = Math.min(fragmentIndex, horizontalDashIndex);
					horizontalDashes.remove(horizontalDash);
				}
				// Removing the reject and stepping i back keeps the next reject, now in slot i,
				// from being skipped.
				rejects.remove(rejectCharacter);
				i--;
				// store index and roi
				fragment.setElementIndex(fragmentIndex);
				fragment.setRoi(fragmentROI);
				mergedComponents.add(fragment);
			}
		}
		return mergedComponents;
	}
	
	/**
	 * Joins a vertical dash with the first reject right after it, e.g. dash 3 with reject 4; a
	 * reject before the dash is not taken.
	 */
	public static ArrayList<Fragment> mergeVerticalDashesAndRejects(ArrayList<VerticalDash> verticalDashes, ArrayList<Reject> rejects) {
		if(verticalDashes.size() == 0 || rejects.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		for(int i = 0; i < verticalDashes.size(); i++) {
			VerticalDash verticalDash = verticalDashes.get(i);
			int verticalDashIndex = verticalDash.getElementIndex();
			ROI verticalDashROI = verticalDash.getRoi();
			//check all possible merges
			for(int j = 0; j < rejects.size(); j++) {
				Reject rejectCharacter = rejects.get(j);
				int rejectIndex = rejectCharacter.getElementIndex();
				ROI rejectROI = rejectCharacter.getRoi();
				if(verticalDashIndex == rejectIndex - 1) {
					Fragment fragment = new Fragment();
					fragment.setType("HwCharacter");
					// Because the dash index is one less than the reject's, this minimum is the
					// dash's index.
					fragment.setElementIndex(Math.min(rejectIndex, verticalDashIndex));
					fragment.addComponent(verticalDash);
					fragment.addComponent(rejectCharacter);
					// compute fragment roi				
					ROI roi = mergeROIComponents(rejectROI, verticalDashROI);
					fragment.setRoi(roi);
					mergedComponents.add(fragment);
					rejects.remove(rejectCharacter);
					verticalDashes.remove(verticalDash);
					// the dash is taken: the next one moves into slot i
					i--;
					break;
				}
			}
		}
		return mergedComponents;
	}
	
	/**
	 * Consumes every vertical dash: a dash first joins a cursive at the next index into a "Query"
	 * fragment with a zone, or else a character at the next index, or else is stored alone as a
	 * one-dash "HwCharacter" fragment.
	 */
	public static ArrayList<Fragment> mergeVerticalDashes(ArrayList<VerticalDash> verticalDashes, ArrayList<Cursive> cursivesQuery, ArrayList<HwCharacter> hwCharacters, HwWord word) {
		if(verticalDashes.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		Interpretation characterInterpretation1 = new Interpretation("i", 0);
		Interpretation characterInterpretation2 = new Interpretation("l", 0);
		ArrayList<Interpretation> interpretationList = new ArrayList<Interpretation>();
		interpretationList.add(characterInterpretation1);
		interpretationList.add(characterInterpretation2);
		
		for(int i = 0; i < verticalDashes.size(); i++) {
			VerticalDash verticalDash = verticalDashes.get(i);
			int verticalDashIndex = verticalDash.getElementIndex();
			ROI verticalDashROI = verticalDash.getRoi();
			//check all possible merges					
			boolean verticalDashMerged = false;
			// the question mark has been recognized
			// the character is the right of the vertical dash
			for(int j = 0; j < cursivesQuery.size(); j++) {
				Cursive cursiveQuery = cursivesQuery.get(j);
				int cursiveQueryIndex = cursiveQuery.getElementIndex();
				ROI cursiveQueryROI = cursiveQuery.getRoi();
				// A cursive directly after the dash, e.g. dash 8 and cursive 9, forms a Query
				// fragment indexed at the dash.
				if(verticalDashIndex == (cursiveQueryIndex - 1)) {
					Fragment fragment = new Fragment();
					fragment.setType("Query");
					fragment.setElementIndex(verticalDashIndex);
					fragment.addComponent(cursiveQuery);
					fragment.addComponent(verticalDash);
					// compute fragment roi				
					ROI roi = mergeROIComponents(cursiveQueryROI, verticalDashROI);
					fragment.setRoi(roi);
					fragment.setZone(word.adaptZone(fragment.getRoi()));
					mergedComponents.add(fragment);
					cursivesQuery.remove(cursiveQuery);
					verticalDashes.remove(verticalDash);
					verticalDashMerged = true;
				}
			}
			// check all possible merges
			for(int j = 0; j < hwCharacters.size() && !verticalDashMerged; j++) {
				HwCharacter hwCharacter = hwCharacters.get(j);
				int hwCharacterIndex = hwCharacter.getElementIndex();
				ROI hwCharacterROI = hwCharacter.getRoi();
				if(verticalDashIndex == hwCharacterIndex - 1) {
					Fragment fragment = new Fragment();
					fragment.setType("HwCharacter");
					fragment.setElementIndex(verticalDashIndex);
					fragment.addComponent(hwCharacter);
					fragment.addComponent(verticalDash);
					// compute fragment roi				
					ROI roi = mergeROIComponents(hwCharacterROI, verticalDashROI);
					fragment.setRoi(roi);
					mergedComponents.add(fragment);
					hwCharacters.remove(hwCharacter);
					verticalDashes.remove(verticalDash);
					verticalDashMerged = true;
				}
			}
//			the vertical dash has not been merged store it as new Fragment 
			if(!verticalDashMerged) {
				Fragment fragment = new Fragment("HwCharacter");
				fragment.setElementIndex(verticalDashIndex);
				fragment.addComponent(verticalDash);
				fragment.setRoi(verticalDashROI);
				mergedComponents.add(fragment);
				verticalDashes.remove(verticalDash);
			}				
			// every path removes the dash, so the next one moves into slot i
			i--;
		}
		return mergedComponents;
	}
	
	public static ArrayList<Fragment> mergeCharacters(ArrayList<HwCharacter> hwCharacters) {
		if(hwCharacters.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> mergedComponents = new ArrayList<Fragment>();
		// Only neighbours in list order are compared, and only when their indices are consecutive;
		// the bound stops one short of the end because each step reads slot i+1.
		for(int i = 0; i < hwCharacters.size() - 1; i++) {
			int xmin1, ymin1, xmax1, ymax1;
			int xmin2, ymin2;
			double sovX, sovY;
			xmin1 = xmin2 = xmax1 = ymin1 = ymin2 = ymax1 = 0;
			sovX = sovY = 0;
			HwCharacter hwCharacter1 = hwCharacters.get(i);
			int hwCharacterIndex1 = hwCharacter1.getElementIndex();
			ROI hwCharacterROI1 = hwCharacter1.getRoi();
			HwCharacter hwCharacter2 = hwCharacters.get(i+1);
			int hwCharacterIndex2 = hwCharacter2.getElementIndex();
			if(hwCharacterIndex1 == hwCharacterIndex2 - 1) {
				ROI hwCharacterROI2 = hwCharacter2.getRoi();
				if(hwCharacterROI1.getTopLeft().x > hwCharacterROI2.getTopLeft().x) {
					xmin2 = hwCharacterROI1.getTopLeft().x;
					xmin1 = hwCharacterROI2.getTopLeft().x;
				} else {
					xmin1 = hwCharacterROI1.getTopLeft().x;
					xmin2 = hwCharacterROI2.getTopLeft().x;
				}
				if(hwCharacterROI1.getBottomRight().x < hwCharacterROI2.getBottomRight().x) {
					xmax1 = hwCharacterROI1.getBottomRight().x;
				} else {
					xmax1 = hwCharacterROI2.getBottomRight().x;
				}						
				// sovX is the overlap of the two x spans divided by the distance from the leftmost
				// start to the smaller right edge; e.g. spans 10..30 and 20..40 give
				// (30-20)/(30-10)=0.5.
				sovX = (double) (xmax1 - xmin2) / (xmax1 - xmin1);
				
				if(hwCharacterROI1.getTopLeft().y > hwCharacterROI2.getTopLeft().y) {
					ymin2 = hwCharacterROI1.getTopLeft().y;
					ymin1 = hwCharacterROI2.getTopLeft().y;
				} else {
					ymin1 = hwCharacterROI1.getTopLeft().y;
					ymin2 = hwCharacterROI2.getTopLeft().y;
				}
				if(hwCharacterROI1.getBottomRight().y < hwCharacterROI2.getBottomRight().y) {
					ymax1 = hwCharacterROI1.getBottomRight().y;
				} else {
					ymax1 = hwCharacterROI2.getBottomRight().y;
				}
				// sovY applies the same ratio to the vertical spans.
				sovY = (double) (ymax1 - ymin2) / (ymax1 - ymin1);
				// Both ratios must be above one half, so the 0.5 example above would not merge.
				if(sovX > 0.5 && sovY > 0.5) {
					Fragment fragment = new Fragment();
					fragment.setType("HwCharacter");
					fragment.setElementIndex(Math.min(hwCharacterIndex1, hwCharacterIndex2));
					fragment.addComponent(hwCharacter1);
					fragment.addComponent(hwCharacter2);
					// compute fragment roi				
					ROI roi = mergeROIComponents(hwCharacterROI1, hwCharacterROI2);
					fragment.setRoi(roi);
					mergedComponents.add(fragment);
					// Both characters leave the list and i-- makes the next step compare the pair
					// that now starts at slot i.
					hwCharacters.remove(hwCharacter1);
					hwCharacters.remove(hwCharacter2);
					// the next pair starts at slot i
					i--;
				}
			} 
		}
		return mergedComponents;
		
	}

	/**
	 * Empties both lists; characters become "HwCharacter" fragments and cursives become "Query"
	 * fragments with a zone from the word, with all characters placed before any cursive in the
	 * result.
	 */
	public static ArrayList<Fragment> convertRemainingComponentsIntoFragments(ArrayList<HwCharacter> hwCharacters, ArrayList<Cursive> cursivesQuery, HwWord word) {
		// wrap the remaining hwCharacters and cursives into single-component fragments
		if(hwCharacters.size() == 0 && cursivesQuery.size() == 0)
			return new ArrayList<Fragment>();
		ArrayList<Fragment> remainingFragments = new ArrayList<Fragment>();
		
		for(int i = 0; i < hwCharacters.size(); i++) {
			HwCharacter hwCharacter = hwCharacters.get(i);
			Fragment fragment = new Fragment();
			fragment.setType("HwCharacter");
			fragment.setElementIndex(hwCharacter.getElementIndex());
			fragment.addComponent(hwCharacter);
			fragment.setRoi(hwCharacter.getRoi());
			remainingFragments.add(fragment);
			hwCharacters.remove(hwCharacter);
			// Each step removes slot i, so i-- holds it at zero until the list is empty.
			i--;
		}
		
		for(int i = 0; i < cursivesQuery.size(); i++) {
			Cursive cursiveQuery = cursivesQuery.get(i);
			Fragment fragment = new Fragment();
			fragment.setType("Query");
			fragment.setElementIndex(cursiveQuery.getElementIndex());
			fragment.addComponent(cursiveQuery);
			fragment.setRoi(cursiveQuery.getRoi());
			fragment.setZone(word.adaptZone(fragment.getRoi()));
			remainingFragments.add(fragment);
			cursivesQuery.remove(cursiveQuery);
			i--;
		}
		return remainingFragments;
	}
	
	/**
	 * Builds the union box from the smaller top and left and the larger bottom and right; the ROI
	 * constructor takes height before width. E.g. (2,5)-(10,20) and (6,1)-(12,15) give top-left
	 * (2,1), height 19, width 10.
	 */
	private static ROI mergeROIComponents(ROI firstComponentROI, ROI secondComponentROI) {
		Point topLeft = new Point();
		int height, width;
		if(firstComponentROI.getTopLeft().y < secondComponentROI.getTopLeft().y) {
			topLeft.y = firstComponentROI.getTopLeft().y;
		} else {
			topLeft.y = secondComponentROI.getTopLeft().y;
		}
		if(firstComponentROI.getTopLeft().x < secondComponentROI.getTopLeft().x) {
			topLeft.x = firstComponentROI.getTopLeft().x;
		} else {
			topLeft.x = secondComponentROI.getTopLeft().x;
		}
		if(firstComponentROI.getBottomRight().y < secondComponentROI.getBottomRight().y) {
			height = secondComponentROI.getBottomRight().y - topLeft.y;
		} else {
			height = firstComponentROI.getBottomRight().y - topLeft.y;
		}
		if(firstComponentROI.getBottomRight().x < secondComponentROI.getBottomRight().x) {
			width =  secondComponentROI.getBottomRight().x - topLeft.x;
		} else {
			width =  firstComponentROI.getBottomRight().x - topLeft.x;
		}
		ROI fragmentROI = new ROI(topLeft, height, width);
		return fragmentROI;
	}
}
