/*
 * Runs a FastDTW comparison between an on-line and an off-line integer sequence. It keeps the
 * resulting warp distance and warp path in fields, which the getters return after evaluation has
 * been called.
 */
package com;

import com.dtw.FastDTW;
import com.dtw.TimeWarpInfo;
import com.dtw.WarpPath;
import com.timeseries.TimeSeries;
import com.util.DistanceFunction;
import com.util.DistanceFunctionFactory;

import java.util.ArrayList;

public class DTWTest2{
    
    double warpDistance = 0.0d;
    WarpPath warpPath = new WarpPath();
    
	public void evaluation(ArrayList<Integer> onLine, ArrayList<Integer> offLine){

		// Fixed FastDTW search radius, the same for every evaluation.
		int radius = 500;
		  
		TimeSeries tsI = new TimeSeries(onLine);
		TimeSeries tsJ = new TimeSeries(offLine);

		DistanceFunction distFn = DistanceFunctionFactory.getDistFnByName("EuclideanDistance");
		
		TimeWarpInfo info = FastDTW.getWarpInfoBetween(tsI, tsJ, radius, distFn);
		
		// Results are stored before printing, so the getters reflect the latest evaluation. Before
		// any call they hold 0.0 and a freshly constructed WarpPath.
		this.warpDistance = info.getDistance();
		this.warpPath = info.getPath();
		
		System.out.println("Warp Distance: " + info.getDistance());
		System.out.println("Warp Path:     " + info.getPath());
		
	}

	public double getWarpDistance() {
		return warpDistance;
	}

	public void setWarpDistance(double warpDistance) {
		this.warpDistance = warpDistance;
	}

	public WarpPath getWarpPath() {
		return warpPath;
	}

	public void setWarpPath(WarpPath warpPath) {
		this.warpPath = warpPath;
	}
	
	
}
