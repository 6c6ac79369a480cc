/*
 * Loads a native library from the lib folder under the working directory once, at class loading,
 * and exposes its classifier as a static native call.
 */
package belbeVia;

import document.HWInk;

import java.io.File;
import java.util.ArrayList;

public class Classifier {

	static
	{
		 File file = new File("");
		 String newpath = file.getAbsolutePath()+"/lib/libClassificatoreFinale.dll";
	     System.load(newpath);
	}

	public static native ArrayList<HWInk> getClassifier(int mat[][],int rows, int cols, int topCenter, int bottomCenter);
}
