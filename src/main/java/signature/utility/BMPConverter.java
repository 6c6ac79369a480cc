/*
 * Reads any image that ImageIO can decode from path in. It redraws the image onto a TYPE_INT_BGR
 * buffer, which drops alpha and gives 24-bit pixels, and writes the result to out as BMP. Read
 * failures print an error and return without writing; write failures are only printed.
 */
package signature.utility;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BMPConverter {
	
	public static void convertToBMP24(String in, String out) {
		System.out.println(in);
		File inFile = new File(in);
		File outFile = new File(out);
		BufferedImage inImage = null;
		try {
			inImage = ImageIO.read(inFile);
		} catch (IOException e) {
			System.err.println("Reading error in conversion process - BMP 24bit");
			e.printStackTrace();
		}        
		// ImageIO.read returns null when no reader recognises the format, so this check covers
		// that case as well as the caught IOException.
		if (inImage == null)
			return;
		BufferedImage outImage = 
		new BufferedImage(inImage.getWidth(), inImage.getHeight(), BufferedImage.TYPE_INT_BGR);
		    Graphics2D g = outImage.createGraphics();
		    g.drawImage(inImage, 0, 0, null);
		    g.dispose();
		try {
			ImageIO.write(outImage, "bmp", outFile);
		} catch (IOException e) {
			System.err.println("Writing error in convesion process - BMP 24bit");
			e.printStackTrace();
		}  
}}
