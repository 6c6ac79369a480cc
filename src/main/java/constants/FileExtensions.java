/*
 * Holds image file extension strings, each with its leading dot.
 */
package constants;

public class FileExtensions {
	
	public static String PNG = ".png";
	public static String BMP = ".bmp";
	public static String TIF = ".tif";
	public static String JPEG = ".jpeg";
	public static String JPG = ".jpg";

}
