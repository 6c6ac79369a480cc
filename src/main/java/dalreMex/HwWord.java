/*
 * Turns a word image file into a sorted list of classified fragments. The constructor reads and
 * binarizes the image, crops it to the ink plus a small margin, and builds the word ROI and its
 * zone. It then hands the image to the classifier through findComponents, which turns each
 * labelled connected component into a typed Component whose zone is remapped by adaptZone.
 * mergeComponents wraps each component in its own Fragment, the type getters pull components back
 * out of the fragments so each can run elaboration, and the fragments are sorted last. Every
 * getter reads the shared fragments list, which exists only after mergeComponents has run.
 */
package dalreMex;

import Image.BMPManager;
import Image.ImageManager;
import Image.ImageProcessing;
import Image.ROI;

import document.HWInk;
import document.Word;

import belbeVia.Classifier;

import zalriNex.Zoner;

import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utility.ArrayMatrixOperation;

/**
 * Class containing methods which allow to characterize a handwritten word
 */
public class HwWord extends Word implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * Null until mergeComponents runs in the constructor, and sorted by Fragment's natural order
     * at the end of it; each fragment built here holds exactly one component.
     */
    private ArrayList<Fragment> fragments;
    private BMPManager bmp1;
    /**
     * Distinct from the local compZone variable in findComponents; this field is only read and
     * written through its accessors.
     */
    private Zone compZone;
    
    /**
     * Crop bounds written by removeWhiteBorders, in rows and columns of the image as read:
     * offsetUp and offsetLeft are inclusive starts, offsetLow and offsetRight are exclusive ends.
     */
    private int offsetUp;
    private int offsetLow;
    private int offsetRight;
    private int offsetLeft;



    /**
     * Each step depends on the one before it. The ROI must exist before Zoner computes the zone,
     * the zone's topCenter and bottomCenter feed the classifier in findComponents, and the type
     * getters only work once mergeComponents has created the fragments.
     */
    public HwWord(int wordID, String nomeFile, String type) {
        super(wordID, type);

        int[][] wordImageOriginal = ImageManager.readImage(nomeFile);
        // Passed to smooth_E_binary; afterwards removeWhiteBorders treats only pixels equal to 255
        // as background.
        int BinarizationThreshold = 220;
        wordImageOriginal = ImageProcessing.smooth_E_binary(wordImageOriginal, BinarizationThreshold);
        wordImageOriginal = removeWhiteBorders(wordImageOriginal);
        wordImageOriginal = ImageProcessing.preProcessing_HoleRemoval(wordImageOriginal);
        // Anchored at the origin and covering the whole cropped image, with the row count then the
        // column count as its size arguments.
        elementROI = new ROI(new Point(0, 0), wordImageOriginal.length, wordImageOriginal[0].length, wordImageOriginal);  // ROI nelle giuste dimensioni
        this.setZone(Zoner.calculateZone(this.getRoi()));  // Inizializzo la zona con la funzione Zoner
        // Classificazione delle componenti connesse
        ArrayList<Component> components = findComponents();
        // Raggruppo le componenti in frammenti
        mergeComponents(components);

        // Each list holds at most one component per fragment, in the unsorted fragment order, and
        // elaboration runs in that order.
        ArrayList<Cursive> cursiveQueries = getCursiveQueries();
        ArrayList<Apostrophe> apostrophes = getApostrophes();
        ArrayList<Character_Separator> character_Separators = getCharacter_Separators();
        ArrayList<Comma> commas = getCommas();
        ArrayList<HorizontalDash> horizontalDashes = getHorizontalDashes();
        ArrayList<VerticalDash> verticalDashes = getVerticalDashes();
        ArrayList<Dot> dots = getDots();
        ArrayList<Emphasis> emphases = getEmphases();
        ArrayList<Separator> separators = getSeparators();

        // Cursive items are caught one at a time and silently, so a failing item is skipped and
        // the rest still run.
        if (!cursiveQueries.isEmpty()) {
            for (int i = 0; i < cursiveQueries.size(); i++) {
                try {
                    cursiveQueries.get(i).elaboration();
                } catch (Exception e) {
                }
            }
        }

        // For the remaining types the try encloses the whole loop. The first exception prints its
        // stack trace and stops the rest of that type, but the next type still runs.
        if (!apostrophes.isEmpty()) {
            try {
                for (int i = 0; i < apostrophes.size(); i++) {
                    apostrophes.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!character_Separators.isEmpty()) {
            try {
                for (int i = 0; i < character_Separators.size(); i++) {
                    character_Separators.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!commas.isEmpty()) {
            try {
                for (int i = 0; i < commas.size(); i++) {
                    commas.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!horizontalDashes.isEmpty()) {
            try {
                for (int i = 0; i < horizontalDashes.size(); i++) {
                    horizontalDashes.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!verticalDashes.isEmpty()) {
            try {
                for (int i = 0; i < verticalDashes.size(); i++) {
                    verticalDashes.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!dots.isEmpty()) {
            try {
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!emphases.isEmpty()) {
            try {
                for (int i = 0; i < emphases.size(); i++) {
                    emphases.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!separators.isEmpty()) {

            try {
                for (int i = 0; i < separators.size(); i++) {
                    separators.get(i).elaboration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Runs after every component has been elaborated and relies on Fragment's compareTo.
        OrderingFragments();


    }

    /**
     * Crops to the bounding box of non-255 pixels plus up to threshold pixels of margin, and
     * stores the bounds in the offset fields. Each scan stops at the first line that holds a
     * non-255 pixel. An image with no such pixel drives the index past the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[][] removeWhiteBorders(int[][] wordImageOriginal) {
        boolean white = true;
        int uppLim = 0;
        int lowLim = wordImageOriginal.length;
        int leftLim = 0;
        int rightLim = wordImageOriginal[0].length;
        int threshold = 2;

        // Superiore
        int i = 0;
        while (white) {
            for (int j = 0; j < wordImageOriginal[0].length; j++) {
                if (wordImageOriginal[i][j] != 255) {
                    white = false;
                    uppLim = i;
                    break;
                }

            }
            i++;
        }

        // Inferiore
        white = true;
        i = wordImageOriginal.length - 1;
        while (white) {
            for (int j = 0; j < wordImageOriginal[0].length; j++) {
                if (wordImageOriginal[i][j] != 255) {
                    white = false;
                    lowLim = i;
                    break;
                }
            }
            i--;
        }

        // Example for a 100-row image with ink in rows 10 to 80: offsetUp is 8 and offsetLow is
        // 82, so rows 8 through 81 are kept, two white rows above the ink and one below. Ink
        // starting in the first two rows keeps the top edge, and a lowLim of 98 or 99 runs the
        // crop to the last row.
        if (uppLim > threshold) {
            offsetUp = uppLim - threshold;
        } else {
            offsetUp = 0;
        }
        if (lowLim < wordImageOriginal.length - threshold) {
            offsetLow = lowLim + threshold;
        } else {
            offsetLow = wordImageOriginal.length;
        }

        // Sinistro
        white = true;
        int j = 0;
        while (white) {
            for (int i1 = 0; i1 < wordImageOriginal.length; i1++) {
                if (wordImageOriginal[i1][j] != 255) {
                    white = false;
                    leftLim = j;
                    break;
                }
            }
            j++;
        }

        // Destro
        white = true;
        j = wordImageOriginal[0].length - 1;
        while (white) {
            for (int i2 = 0; i2 < wordImageOriginal.length; i2++) {
                if (wordImageOriginal[i2][j] != 255) {
                    white = false;
                    rightLim = j;
                    break;
                }
            }
            j--;
        }

        if (rightLim < wordImageOriginal[0].length - threshold) {
            offsetRight = rightLim + threshold;
        } else {
            offsetRight = wordImageOriginal[0].length;
        }
        // Columns follow the same rule: ink in columns 5 to 150 gives offsetLeft 3 and offsetRight
        // 152, which keeps columns 3 through 151.
        if (leftLim > threshold) {
            offsetLeft = leftLim - threshold;
        } else {
            offsetLeft = 0;
        }

        // Size in each direction is the exclusive end minus the inclusive start, and each copied
        // pixel is shifted by the top and left offsets.
        int[][] wordImage = new int[offsetLow - offsetUp][offsetRight - offsetLeft];

        for (i = 0; i < offsetLow - offsetUp; i++) {
            for (int j2 = 0; j2 < offsetRight - offsetLeft; j2++) {
                wordImage[i][j2] = wordImageOriginal[i + offsetUp][j2 + offsetLeft];
            }
        }

        return wordImage;
    }

    private void OrderingFragments() {
        Collections.sort(fragments);
    }

    /**
     * Returns fragment indices ordered by the x of each fragment's original top-left corner. The
     * search never picks index 0, because unfilled slots already hold 0, so fragment 0 lands in
     * whichever slot found no other match. For example, x values 30, 10, 20 give indices 1, 2, 0.
     */
    private int[] findOrderOfFragments() {
        int len = fragments.size();
        double[] TopLeft = new double[len];
        for (int i = 0; i < len; i++) {
            TopLeft[i] = fragments.get(i).getOriginalElementROI().getTopLeft().getX();
        }

        double[] sortedCopy = TopLeft.clone();
        int[] indices = new int[len];
        Arrays.sort(sortedCopy);
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len; j++) {
                if (TopLeft[j] == sortedCopy[i]) {
                    if (j != 0) {
                        if (!ArrayMatrixOperation.contains(indices, j)) {
                            indices[i] = j;
                            break;
                        }
                    }
                }
            }
        }

        return indices;
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * For each fragment in list order, takes its first HwCharacter component and stops scanning
     * that fragment, so a fragment adds at most one entry. The type getters below follow the same
     * pattern.
     */
    public ArrayList<HwCharacter> getCharacters() {
        ArrayList<HwCharacter> characters = new ArrayList<HwCharacter>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (HwCharacter.class.isInstance(components.get(j))) {
                    characters.add((HwCharacter) components.get(j));
                    break;
                }
            }
        }

        return characters;
    }

    /**
     * findComponents builds a Cursive for six labels: "caratteri_isolati", "corsivo", "virgola",
     * "rumore", "CONFUSION" and "REJECT". This list can therefore hold components from any of
     * them.
     */
    public ArrayList<Cursive> getCursiveQueries() {
        ArrayList<Cursive> cursivesQuery = new ArrayList<Cursive>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Cursive.class.isInstance(components.get(j))) {
                    cursivesQuery.add((Cursive) components.get(j));
                    break;
                }
            }
        }

        return cursivesQuery;
    }

    public ArrayList<Dot> getDots() {
        ArrayList<Dot> dots = new ArrayList<Dot>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Dot.class.isInstance(components.get(j))) {
                    dots.add((Dot) components.get(j));
                    break;
                }
            }
        }

        return dots;
    }

    public ArrayList<VerticalDash> getVerticalDashes() {
        ArrayList<VerticalDash> verticalDashes = new ArrayList<VerticalDash>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (VerticalDash.class.isInstance(components.get(j))) {
                    verticalDashes.add((VerticalDash) components.get(j));
                    break;
                }
            }
        }

        return verticalDashes;
    }

    public ArrayList<HorizontalDash> getHorizontalDashes() {
        ArrayList<HorizontalDash> horizontalDashes = new ArrayList<HorizontalDash>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (HorizontalDash.class.isInstance(components.get(j))) {
                    horizontalDashes.add((HorizontalDash) components.get(j));
                    break;
                }
            }
        }

        return horizontalDashes;
    }

    /**
     * Not among the lists the constructor elaborates.
     */
    public ArrayList<Reject> getRejects() {

        ArrayList<Reject> rejects = new ArrayList<Reject>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Reject.class.isInstance(components.get(j))) {
                    rejects.add((Reject) components.get(j));
                    break;
                }
            }
        }

        return rejects;

    }

    public ArrayList<Apostrophe> getApostrophes() {
        ArrayList<Apostrophe> apostrophes = new ArrayList<Apostrophe>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Apostrophe.class.isInstance(components.get(j))) {
                    apostrophes.add((Apostrophe) components.get(j));
                    break;
                }
            }
        }

        return apostrophes;
    }

    public ArrayList<Comma> getCommas() {
        ArrayList<Comma> commas = new ArrayList<Comma>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Comma.class.isInstance(components.get(j))) {
                    commas.add((Comma) components.get(j));
                    break;
                }
            }
        }

        return commas;
    }

    public ArrayList<Emphasis> getEmphases() {
        ArrayList<Emphasis> emphases = new ArrayList<Emphasis>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Emphasis.class.isInstance(components.get(j))) {
                    emphases.add((Emphasis) components.get(j));
                    break;
                }
            }
        }

        return emphases;
    }

    public ArrayList<Character_Separator> getCharacter_Separators() {
        ArrayList<Character_Separator> character_Separators = new ArrayList<Character_Separator>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Character_Separator.class.isInstance(components.get(j))) {
                    character_Separators.add((Character_Separator) components.get(j));
                    break;
                }
            }
        }

        return character_Separators;
    }

    public ArrayList<Separator> getSeparators() {
        ArrayList<Separator> separators = new ArrayList<Separator>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ArrayList<Component> components = fragment.getComponents();
            for (int j = 0; j < components.size(); j++) {
                if (Separator.class.isInstance(components.get(j))) {
                    separators.add((Separator) components.get(j));
                    break;
                }
            }
        }

        return separators;
    }

    /**
     * Maps the word zone's reference lines into row coordinates of a component image by
     * subtracting the component's top-left y plus one. Example: a component at y 40 with height 30
     * and a word topCenter of 55 gets an offset of 41 and a topCenter of 14. A word bottom of 95
     * gives 54, which is clamped to 29, and any line above the component clamps to 0.
     */
    public Zone adaptZone(ROI compROI) {

        int offset = compROI.getTopLeft().y + 1;

        int top = elementZone.getTop() - offset;
        if (top < 0) {
            top = 0;
        }

        int highTopCenter = elementZone.getHighTopCenter() - offset;
        if (highTopCenter < 0) {
            highTopCenter = 0;
        }

        int topCenter = elementZone.getTopCenter() - offset;
        if (topCenter < 0) {
            topCenter = 0;
        }
        // Only the lines from topCenter downward are also capped at height minus one; top and
        // highTopCenter can still exceed the component height.
        if (topCenter >= compROI.getHeight()) {
            topCenter = compROI.getHeight() - 1;
        }

        int bottomCenter = elementZone.getBottomCenter() - offset;
        if (bottomCenter < 0) {
            bottomCenter = 0;
        }
        if (bottomCenter >= compROI.getHeight()) {
            bottomCenter = compROI.getHeight() - 1;
        }

        int lowBottomCenter = elementZone.getLowBottomCenter() - offset;
        if (lowBottomCenter < 0) {
            lowBottomCenter = 0;
        }
        if (lowBottomCenter >= compROI.getHeight()) {
            lowBottomCenter = compROI.getHeight() - 1;
        }

        int bottom = elementZone.getBottom() - offset;
        if (bottom < 0) {
            bottom = 0;
        }
        if (bottom >= compROI.getHeight()) {
            bottom = compROI.getHeight() - 1;
        }

        // The new zone also carries the ROI's height and width.
        return new Zone(top, highTopCenter, topCenter, bottomCenter, lowBottomCenter, bottom, compROI.getHeight(), compROI.getWidth());
    }

    /**
     * Classifies the connected components of the word image and wraps each one in a Component
     * subclass. The first loop replaces each HWInk element with the result of SubImageExtraction
     * on a white-contoured copy. It uses a box whose corner comes from features 12 and 14 and
     * whose size comes from features 5 and 4, each plus 2. The second loop builds two ROIs over
     * that result and picks the class from the label.
     */
    private ArrayList<Component> findComponents() {

        // Receives the image with its row and column counts plus the zone's topCenter and
        // bottomCenter, which is why the zone has to be set before this call.
        ArrayList<HWInk> classifier = Classifier.getClassifier(elementROI.getImage(), elementROI.getImage().length, elementROI.getImage()[0].length, getZone().getTopCenter(), getZone().getBottomCenter());

        ArrayList<Component> components = new ArrayList<Component>();

        // Creazione delle bounding box dei componenti connessi precedentemente classificati
        for (int i = 0; i < classifier.size(); i++) {
            ROI roi = new ROI(new Point((int) classifier.get(i).getFeatures()[12], (int) classifier.get(i).getFeatures()[14]), (int) classifier.get(i).getFeatures()[5] + 2, (int) classifier.get(i).getFeatures()[4] + 2);
            int[][] element = classifier.get(i).getElement();

            // L'ultimo elemento perde la sua ultima colonna
            if (i == classifier.size() - 1) {
                int[][] CleanedElement = new int[element.length][element[0].length - 1];
                for (int j = 0; j < element.length; j++) {
                    for (int k = 0; k < element[0].length - 1; k++) {
                        CleanedElement[j][k] = element[j][k];
                    }
                }
                element = new int[element.length][element[0].length - 1];
                element = CleanedElement;
            }
            int[][] elementPlusWB = ImageProcessing.addWhiteContour(element);
            classifier.get(i).setElement(ImageProcessing.SubImageExtraction(roi, elementPlusWB));


        }

        for (int i = 0; i < classifier.size(); i++) {
            // Both ROIs share the same element array and size. roi sits at the origin and is the
            // one adaptZone remaps into, while originalROI keeps the word position that
            // findOrderOfFragments reads.
            ROI roi = new ROI(new Point(0, 0), (int) classifier.get(i).getFeatures()[5] + 2, (int) classifier.get(i).getFeatures()[4] + 2, classifier.get(i).getElement());
            ROI originalROI = new ROI(new Point((int) classifier.get(i).getFeatures()[12], (int) classifier.get(i).getFeatures()[14]), (int) classifier.get(i).getFeatures()[5] + 2, (int) classifier.get(i).getFeatures()[4] + 2, classifier.get(i).getElement());

            Zone compZone = adaptZone(roi);

            // Labels must match exactly, including case. A label not listed here creates no
            // component, so component ids, which are the classifier index i, can have gaps.
            if (classifier.get(i).getClassification().compareTo("caratteri_isolati") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("corsivo") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("virgola") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("apostrofo") == 0) {
                components.add(new Apostrophe(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("separatore") == 0) {
                components.add(new Separator(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("rumore") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("trattini_verticali") == 0) {
                components.add(new VerticalDash(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("trattini_orizzontali") == 0) {
                components.add(new HorizontalDash(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("puntini") == 0) {
                components.add(new Dot(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("accento") == 0) {
                components.add(new Emphasis(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("carattere_t") == 0) {
                components.add(new Character_Separator(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("CONFUSION") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            } else if (classifier.get(i).getClassification().compareTo("REJECT") == 0) {
                components.add(new Cursive(i, roi, originalROI, compZone));
            }
        }

        return components;
    }

    // Ogni componente diventa un frammento
    private void mergeComponents(ArrayList<Component> components) {
        // Replaces any previous list. Each fragment copies the zone, both ROIs and, as its type,
        // the fully qualified class name of its single component.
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

    public BMPManager getBmp1() {
        return bmp1;
    }

    public void setBmp1(BMPManager bmp1) {
        this.bmp1 = bmp1;
    }

    public Zone getCompZone() {
        return compZone;
    }

    public void setCompZone(Zone compZone) {
        this.compZone = compZone;
    }

}
