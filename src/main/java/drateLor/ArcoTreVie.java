/*
 * Arc joining two vertices through three Edges, held in the rami list inherited from EdgeGroup.
 */
package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.io.Serializable;

public class ArcoTreVie  extends EdgeGroup implements Serializable, Comparable {
    
    // COSTRUTTORE ----------------------------------------------
    public ArcoTreVie (Vertex first, Vertex second, Edge ramo1, Edge ramo2, Edge ramo3, Zone griglia) {
        super (first, second, griglia);
        // Insertion order fixes list positions: ramo1 at index 0, ramo2 at 1 and ramo3 at 2, the
        // order getEdge returns.
        rami.add(ramo1);
        rami.add(ramo2);
        rami.add(ramo3);
    }

    @Override
    public int compareTo(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
        
    }
}
