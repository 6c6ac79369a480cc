/*
 * Simple arc made of a single Edge between two vertices; all its state is stored by SingleEdge, to
 * which the constructor passes the vertices, the edge and the grid.
 */
package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.io.Serializable;

public class ArcoSemplice extends SingleEdge implements Serializable, Comparable{

    // COSTRUTTORE ----------------------------------------------
    public ArcoSemplice (Vertex first, Vertex second,Edge ramo, Zone griglia){
        super (first, second, ramo, griglia);
    }

    @Override
    public int compareTo(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
