/*
 * Stand-in (stubs/): adapter for the FastDTW WarpPath that com.DTWTest2 imports, a package no
 * registry serves. It wraps com.github.davidmoten:fastdtw's warp path.
 */
package com.dtw;

public class WarpPath {

	private final com.fastdtw.dtw.WarpPath percorso;

	public WarpPath() {
		this(new com.fastdtw.dtw.WarpPath());
	}

	WarpPath(com.fastdtw.dtw.WarpPath percorso) {
		this.percorso = percorso;
	}

	@Override
	public String toString() {
		return percorso.toString();
	}
}
