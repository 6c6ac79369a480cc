/*
 * Arc of one Edge between two vertices, stored by SingleEdge; TraversedEdge takes its edge and its
 * polyline points ordered from the traversal source.
 */
package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.io.Serializable;

public class Bridge extends SingleEdge implements Serializable, Comparable {
    
    // COSTRUTTORE ----------------------------------------------
    public Bridge (Vertex first, Vertex second,Edge ramo, Zone griglia) {
        
        super (first, second, ramo, griglia);
    }    
    
    @Override
    public int compareTo(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
