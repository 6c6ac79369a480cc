/*
 * Stand-in (stubs/): adapter for the FastDTW entry point that com.DTWTest2 imports, a package no
 * registry serves. The warping is computed by com.github.davidmoten:fastdtw.
 */
package com.dtw;

import com.timeseries.TimeSeries;
import com.util.DistanceFunction;

public class FastDTW {

	public static TimeWarpInfo getWarpInfoBetween(TimeSeries tsI, TimeSeries tsJ, int radius, DistanceFunction distFn) {
		return new TimeWarpInfo(com.fastdtw.dtw.FastDTW.compare(tsI.serie, tsJ.serie, radius, distFn.funzione));
	}
}
