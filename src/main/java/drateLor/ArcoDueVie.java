package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.io.Serializable;

public class ArcoDueVie extends EdgeGroup implements Serializable, Comparable{
    
    // COSTRUTTORE ----------------------------------------------
    public ArcoDueVie (Vertex first, Vertex second, Edge ramo1, Edge ramo2, Zone griglia) {
        super (first, second, griglia);
        // Insertion order is the branch order: getPrimoRamo reads index 0, getSecondoRamo index 1,
        // and TraversedEdge picks paths by the same indexes.
        rami.add(ramo1);
        rami.add(ramo2);
    } 
    /**
     * Restituisce il primo ramo dei due che costituiscono l'arco in ordine
     */
    public Edge getPrimoRamo() {
        return rami.get(0);
    }
    /**
     * Restituisce il secondo ramo dei due che costituiscono l'arco in ordine
     */
    public Edge getSecondoRamo() {
        return rami.get(1);
    }

    /**
     * Natural ordering is not available: sorting these arcs without a Comparator throws
     * UnsupportedOperationException.
     */
    @Override
    public int compareTo(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
