/*
 * Returns a gray matrix indexed by row then column: names ending in bmp are read and averaged by
 * BMPManager, png names by PNGReader, others give null.
 */
package Image;

import signature.utility.PNGReader;

public class ImageManager {

    public static int[][] readImage(String fileName) {
        int[][] image=null;
        if (fileName.endsWith("bmp")) {
            BMPManager bmp = new BMPManager(fileName);
            bmp.readImage();
            image = bmp.getMatrixGray();
        } else if (fileName.endsWith("png"))
            image = PNGReader.read(fileName);
        return image;
    }
}
