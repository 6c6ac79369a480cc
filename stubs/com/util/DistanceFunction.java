/*
 * Stand-in (stubs/): adapter for the FastDTW DistanceFunction that com.DTWTest2 imports, a
 * package no registry serves. It wraps com.github.davidmoten:fastdtw's own distance function.
 */
package com.util;

public class DistanceFunction {

	public final com.fastdtw.util.DistanceFunction funzione;

	DistanceFunction(com.fastdtw.util.DistanceFunction funzione) {
		this.funzione = funzione;
	}
}
