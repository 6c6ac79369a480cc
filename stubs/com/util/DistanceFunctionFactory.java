/*
 * Stand-in (stubs/): adapter for the FastDTW DistanceFunctionFactory that com.DTWTest2 imports, a
 * package no registry serves. The names are resolved by com.github.davidmoten:fastdtw.
 */
package com.util;

import com.fastdtw.util.Distances;

public class DistanceFunctionFactory {

	public static DistanceFunction getDistFnByName(String nome) {
		return new DistanceFunction(Distances.getDistFnByName(nome));
	}
}
