/*
 * Stand-in (stubs/): adapter for the FastDTW TimeWarpInfo that com.DTWTest2 imports, a package no
 * registry serves. It wraps com.github.davidmoten:fastdtw's result.
 */
package com.dtw;

public class TimeWarpInfo {

	private final com.fastdtw.dtw.TimeWarpInfo info;

	TimeWarpInfo(com.fastdtw.dtw.TimeWarpInfo info) {
		this.info = info;
	}

	public double getDistance() {
		return info.getDistance();
	}

	public WarpPath getPath() {
		return new WarpPath(info.getPath());
	}
}
