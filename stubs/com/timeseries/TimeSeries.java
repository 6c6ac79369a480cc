/*
 * Stand-in (stubs/): adapter for the FastDTW TimeSeries that com.DTWTest2 imports, a package no
 * registry serves. It hands the work to com.github.davidmoten:fastdtw (package com.fastdtw).
 */
package com.timeseries;

import com.fastdtw.timeseries.TimeSeriesBase;

import java.util.ArrayList;

public class TimeSeries {

	public final com.fastdtw.timeseries.TimeSeries serie;

	/** One-dimensional series: the i-th value is taken at time i. */
	public TimeSeries(ArrayList<Integer> valori) {
		TimeSeriesBase.Builder builder = TimeSeriesBase.builder();
		for (int i = 0; i < valori.size(); i++)
			builder.add(i, valori.get(i));
		serie = builder.build();
	}
}
