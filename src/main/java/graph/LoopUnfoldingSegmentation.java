/*
 * Builds a graph once from the approximation, then repeats start/end detection and vertex pairing
 * on a fresh clone each round. The rounds stop when num_errors reaches zero or after
 * numMaxIterations; both counters are static and reset per call.
 */
package graph;

import garvoZa.PoligonalApproximation;
import garvoZa.SegmentedInk;

public class LoopUnfoldingSegmentation {
	
	UnfoldedInk unfoldedInk;
	SegmentedInk segmentedInk;
	
	static int num_iterations;
	static int num_errors;
	static final int numMaxIterations = 10;
	
	public static void LoopUSExecution(PoligonalApproximation pa) {
		num_iterations = 0;
		num_errors = Integer.MAX_VALUE;
		
		Grafo initialGraph = new Grafo(pa);
		while (num_errors > 0 && num_iterations < numMaxIterations) {
			// Cloning keeps initialGraph as the shared starting point for every iteration.
			Grafo iterationGraph = (Grafo) initialGraph.clone();
			iterationGraph.findStartEndVertex();
			iterationGraph.GenerateSemiEulerianGraph();
			iterationGraph.vertexSet();
			iterationGraph.edgeSet();
			num_iterations++;
		}
		
	}

}
