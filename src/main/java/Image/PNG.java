/*
 * Moves images between int matrices and PNG files through ImageIO. The writers take three bands
 * indexed [band][column][row] or a gray matrix indexed [row][column], pack each pixel as opaque
 * ARGB into a row-major array and write it as a BufferedImage; a write error only prints its stack
 * trace. readPNG decodes the first image with the reader chosen by the file suffix and returns
 * bands indexed [band][column][row], throwing MyRuntimeException on read errors.
 */
package Image;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import utility.MyRuntimeException;

public class PNG {

    public static void writePNG(int[][][] MAT, String file) {
        int righe = MAT[0][0].length;
        int colonne = MAT[0].length;


        int dim = righe * colonne;

        int[] v = new int[dim];
        int cc = 0;
        for (int i = 0; i < righe; i++)
            for (int j = 0; j < colonne; j++) {
                int red = MAT[0][j][i];
                int green = MAT[1][j][i];
                int blue = MAT[2][j][i];
                // Components are not masked, so each must lie in 0..255; red 200, green 10, blue 0
                // packs to 0xFFC80A00.
                v[cc] = (0xff << 24) | (red << 16) | (green << 8) | blue;
                cc++;
            }
        BufferedImage bi = new BufferedImage(colonne, righe, BufferedImage.TYPE_INT_ARGB);
        // Scan size colonne makes setRGB read v row by row, matching cc = i * colonne + j.
        bi.setRGB(0, 0, colonne, righe, v, 0, colonne);
        try {
            ImageIO.write(bi, "png", new File(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void writePNG(int[][] MAT, String file) {
        int righe = MAT.length;
        int colonne = MAT[0].length;


        int dim = righe * colonne;

        int[] v = new int[dim];
        int cc = 0;
        for (int i = 0; i < righe; i++)
            for (int j = 0; j < colonne; j++) {
                int l = MAT[i][j];
                // One gray level fills all three channels: 128 becomes 0xFF808080.
                v[cc] = (0xff << 24) | (l << 16) | (l << 8) | l;
                cc++;
            }
        BufferedImage bi = new BufferedImage(colonne, righe, BufferedImage.TYPE_INT_ARGB);
        bi.setRGB(0, 0, colonne, righe, v, 0, colonne);
        try {
            ImageIO.write(bi, "png", new File(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static int[][][] readPNG(String name) {
        BufferedImage image = null;

        try {
            // The text after the last dot picks the reader, e.g. png for a.png; Iterator.next
            // throws NoSuchElementException when no reader matches.
            String suffix = name.substring(name.lastIndexOf('.') + 1);
            File f = new File(name);
            Iterator<ImageReader> iter = ImageIO
                    .getImageReadersByFormatName(suffix);
            ImageReader reader = iter.next();
            ImageInputStream imageIn = ImageIO.createImageInputStream(f);
            reader.setInput(imageIn);

            image = reader.read(0);

        } catch (java.io.IOException e) {
            throw new MyRuntimeException("lettura img");
        }
        Raster r1 = image.getData();
        int righe1 = r1.getHeight();
        int colonne1 = r1.getWidth();
        int img[][][] = new int[3][colonne1][righe1]; //inverted png
        // Bands 0, 1, 2 are R, G, B whatever the channels and their order in the file.
        for (int i = 0; i < righe1; i++)
            for (int j = 0; j < colonne1; j++) {
                int rgb = image.getRGB(j, i);
                // Shift 8*(2-k) takes the low byte for k=2 and bits 16-23 for k=0, dropping alpha:
                // 0xFF336699 gives 51, 102, 153.
                for (int k = 2; k >= 0; k--)
                    img[k][j][i] = (rgb >> (8 * (2 - k))) & 0xff; //inverted png
            }
        return img;
    }

}
