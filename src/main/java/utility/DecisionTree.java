/*
 * Sorts one fragment into a component type by testing its feature vector against public static
 * thresholds in a fixed order and returning on the first match: VerticalDash, then HorizontalDash,
 * then Dot, then Cursive, otherwise Reject. The thresholds are mutable statics, so changing one
 * elsewhere changes every later classification.
 */
package utility;

import Image.ROI;

import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Dot;
import dalreMex.HorizontalDash;
import dalreMex.Reject;
import dalreMex.VerticalDash;

public class DecisionTree {
	/////////////////////////////// COSTANTI UTILIZZATE DAL DECISION TREE//////////////////////////////////
	public static double NOISE_DOT_FF_MIN = 0.44;
	public static double NOISE_DOT_FF_MAX = 8.87;
	public static int NOISE_IMPRONTA_X = 0;
	public static int NOISE_IMPRONTA_Y = 0;
	public static int NOISE_DOT_BP = 93;
	public static double NOISE_DOT_HR = 0.25;
	public static double NOISE_DOT_PAR = 7.06;
	public static double NOISE_DOT_AR = 16.85;
	public static int OFFSET_CZ = 5;

	public static double VL_PAR = 2.0;
	public static double VL_FF_MIN = 0.05;
	public static double VL_FF_MAX = 0.58;
	public static double VL_AR_MIN = 0.35;
	public static double VL_AR_MAX = 3.21;

	public static double HL_HR_MAX = 0.2;
	public static double HL_AR_MIN = 4.02;
	public static double HL_FF_MIN = 1.26;

	public static int IC_IMPRONTA_X = 1;
	public static int IC_IMPRONTA_Y = 4;
	public static int IC_XMIN_MAX = 5;
	public static int IC_W_MIN;
	public static int IC_W_MAX;
	public static int IC_H_MIN;
	public static int IC_H_MAX;

	public static int C_IMPRONTA_X = 0;
	public static int C_W_MIN;
	public static int C_W_MAX;
	public static int C_H_MIN;
	public static int C_H_MAX;
	 ////////////////////////////////CLASSIFIER
	public static Component classificaFrammentiVF(int id, int index, ROI roiComp, double[] feature, int zoneYmin) {
		if (feature[3] < VL_PAR & feature[0] > VL_FF_MIN & feature[0] < VL_FF_MAX & feature[2] >= VL_AR_MIN
				& feature[2] < VL_AR_MAX) {
			return new VerticalDash(id, index, roiComp);
		}
		if (feature[1] < HL_HR_MAX & feature[2] > HL_AR_MIN & feature[0] > HL_FF_MIN)
		{
			return new HorizontalDash(id, index, roiComp);
		}

		// feature[13] must be at most zoneYmin + OFFSET_CZ, the same bound that both cursive tests
		// require it to exceed.
		if (feature[6] < NOISE_DOT_BP & feature[1] < NOISE_DOT_HR & feature[3] < NOISE_DOT_PAR & feature[2] < NOISE_DOT_AR
				& feature[0] >= NOISE_DOT_FF_MIN & feature[0] <= NOISE_DOT_FF_MAX & feature[13] <= zoneYmin + OFFSET_CZ) {
			return new Dot(id, index, roiComp);
		}
		// & binds tighter than ||, so this reads (f9 < 4 || f9 == 4 & f10 < 5 || f9 == 4 & f8 <=
		// 1) & f13 > zoneYmin + 5. Example: f9 = 4, f10 = 3 and f13 = zoneYmin + 6 give Cursive.
		if ((feature[9] < IC_IMPRONTA_Y || feature[9] == IC_IMPRONTA_Y & feature[10] < IC_XMIN_MAX
				|| feature[9] == IC_IMPRONTA_Y & feature[8] <= IC_IMPRONTA_X) & feature[13] > zoneYmin + OFFSET_CZ) {
			return new Cursive(index, roiComp);
		}

		// Catches f9 above IC_IMPRONTA_Y, or equal to it with feature[8] at least C_IMPRONTA_X.
		// Both cursive branches build the Cursive without the id.
		if ((feature[9] > IC_IMPRONTA_Y || feature[9] == IC_IMPRONTA_Y & feature[8] >= C_IMPRONTA_X)
				& feature[13] > zoneYmin + OFFSET_CZ)
		{
			return new Cursive(index, roiComp);
		}
		return new Reject(id, index, roiComp);
	}
}
