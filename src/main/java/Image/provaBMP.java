/*
 * Converts one PNG signature image to BMP by reading it, drawing it onto a new BGR image of the
 * same size, and writing that copy to a file beside the source.
 */
package Image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class provaBMP
{
	public static void main(String[] args) throws IOException
	{
		File out = new File("Dataset/Signatures/cs-001-01.bmp");
		BufferedImage img = ImageIO
				.read(new File("Dataset/Signatures/cs-001-01.png"));

		// The PNG may carry alpha, which the BMP writer may not accept, so its pixels are drawn
		// into this alpha-free copy first.
		BufferedImage image = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_BGR);

		Graphics2D g = image.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();


		ImageIO.write(image, "bmp", out); // change file type here

	}
}
