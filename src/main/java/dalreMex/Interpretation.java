/*
 * Holds a candidate string with a reliability, a weight and an optional subdivision, and sorts by
 * descending reliability. It returns the reliability only for an exactly matching string, and it
 * can split the string into substrings of length two and more.
 */
package dalreMex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class containing an interpretation for declaring an entity
 * The interpretation could be a cursive hand-written or a
 * Character. Each interpretation have a weight of the entity
 * and the interpretation.
 *
 */
public class Interpretation implements Comparable<Interpretation>, Serializable {

    private static final long serialVersionUID = 1L;
    private String interpretation;
    private ArrayList<String> interpretationSubdivision;
    private float reliability;
    private float weight;

    /**
     * Both scores start at -1 here; the other constructors leave whichever score they do not set
     * at the float default of 0.
     */
    public Interpretation() {
        this.reliability = -1;
        this.weight = -1;
    }

    // Attribute 'interpretationSubdivision' contains the subdivision of the interpretation.
    public Interpretation(String interpretation, ArrayList<String> interpretationSubdivision, float weight) {
        this.interpretation = interpretation;
        this.interpretationSubdivision = interpretationSubdivision;
        this.weight = weight;
    }

    public Interpretation(String interpretation, float weight) {
        this.interpretation = interpretation;
        this.weight = weight;
    }

    /**
     * Sets reliability to 0 explicitly; weight stays at 0 and the subdivision stays null.
     */
    public Interpretation(String interpretation) {
        this.interpretation = interpretation;
        this.reliability = (float) 0.0;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getStringInterpretation() {
        return interpretation;
    }

    public void setStringInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }

    public float getReliability() {
        return reliability;
    }

    public void setReliability(float reliability) {
        this.reliability = reliability;
    }

    public ArrayList<String> getInterpretationSubdivision() {
        return interpretationSubdivision;
    }

    public void setInterpretationSubdivision(ArrayList<String> interpretationSubdivision) {
        this.interpretationSubdivision = interpretationSubdivision;
    }

    /**
     * Returns the stored reliability only when the string equals the argument's toString()
     * exactly; a null argument or any mismatch gives 0.
     */
    public float getReliabilityInterpretation(Character character) {
        if (character != null && this.interpretation.equals(character.toString())) {
            return reliability;
        } else {
            return (float) 0.0;
        }
    }

    public float getReliabilityInterpretation(String cursive) {
        if (this.interpretation.equals(cursive)) {
            return reliability;
        } else {
            return (float) 0.0;
        }
    }


    /**
     * Lists every substring from length 2 up to the full length, shortest first and left to right
     * within each length: "casa" gives ca, as, sa, cas, asa, casa. Strings of two characters or
     * fewer come back whole, so an empty string yields one empty entry.
     */
    public ArrayList<String> getNgramms() {

        ArrayList<String> nGramms = new ArrayList<String>();


        if (interpretation.length() <= 2) {
            nGramms.add(this.interpretation);
            return nGramms;
        } else {
            for (int i = 2; i <= interpretation.length(); i++) {
                for (int j = 0; ((j + i) <= interpretation.length()); j++) {
                    nGramms.add(interpretation.substring(j, j + i));
                }
            }
        }


        return nGramms;
    }


    /**
     * Higher reliability sorts first: 0.9 compared with 0.4 returns -1.
     */
    @Override
    public int compareTo(Interpretation interpretation) {
        if (this.reliability == interpretation.getReliability()) {
            return 0;
        } else if (this.reliability < interpretation.getReliability()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Compares ignoring case and casts without a type check. The Interpretation overload below is
     * case-sensitive, and the argument's static type decides which one runs, so ArrayList.contains
     * uses this one.
     */
    @Override
    public boolean equals(Object interpretation) {
        return this.interpretation.equalsIgnoreCase(((Interpretation) interpretation).getStringInterpretation());
    }

    public boolean equals(Interpretation interpretation) {
        return this.interpretation.equals(interpretation.getStringInterpretation());
    }

}
