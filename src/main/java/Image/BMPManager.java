package Image;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import utility.MyRuntimeException;

/**
 * Loads BMP or PNG files into per-band matrices indexed [band][x][y], with 0 to 255 values, and
 * into an AWT Image. Files whose path ends in ".png" are delegated to PNG.
 */
public  class BMPManager{
    public static int BI_RGB=0;
    public static int BI_RLE8=1;
    public static int BI_RLE4=2;

    private int[][][] BMPMatrix;

    private Image BMPImage;
    private String path;
    private int width;     // image width in pixels
    private int height;    // image height in pixels
    //bmp start
    private int fileSize;
    // offset to image data, bytes
    private int bitmapOffset;
    // size of this info header, bytes
    private int bitmapInfoSize;
    private int colorsImportant;

    //second tipology header
    private int fileSize2;
    // offset to image data, bytes
    private int bitmapOffset2;
    // size of this info header, bytes
    private int bitmapInfoSize2;
    private int colorsImportant2;
    //bmp end


    private int[][][] bands;
    public BMPManager(){

    }
    public BMPManager(String url) {
        this.path=url;
    }
    public void setPath(String url){
        this.path=url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

public void writeBMP24(int[][][] im){
            PNG.writePNG(im,path);
}
    public void writeBMP24(int[][] im){
        PNG.writePNG(im,path);
    }
    public int[][][] getMatrix() {
        // The copy takes its dimensions from band 0, so every band must match it. getMatrix* needs
        // a PNG or a 24-bit uncompressed BMP read first, because only those paths fill BMPMatrix.
        int[][][] temp=new int[BMPMatrix.length][BMPMatrix[0].length][BMPMatrix[0][0].length];
        for (int b=0;b<BMPMatrix.length;b++)
            for (int x=0;x<BMPMatrix[0].length;x++)
                for (int y=0;y<BMPMatrix[0][0].length;y++)
                   if(BMPMatrix[b][x][y]<0) temp[b][x][y]=256+BMPMatrix[b][x][y]; else temp[b][x][y]=BMPMatrix[b][x][y];
        return temp;
    }

/**
 * Copies without the sign correction; temp must be at least as large as BMPMatrix in every
 * dimension.
 */
public void getMatrix(int[][][] temp) {

     for (int b=0;b<BMPMatrix.length;b++)
        for (int x=0;x<BMPMatrix[0].length;x++)
            for (int y=0;y<BMPMatrix[0][0].length;y++)
                    temp[b][x][y]=BMPMatrix[b][x][y];

}

public int[][] getMatrixGray() {
    // The result is transposed to [y][x], i.e. [row][column], unlike the [band][x][y] source.
    int[][] temp=new int[BMPMatrix[0][0].length][BMPMatrix[0].length];
 for (int x=0;x<BMPMatrix[0][0].length;x++)
    for (int y = 0; y< BMPMatrix[0].length; y++) temp[x][y]=Math.round((BMPMatrix[0][y][x] + BMPMatrix[1][y][x] + BMPMatrix[2][y][x])/3.0F);
    return temp;
}


    public Image getImage() {
        return BMPImage;
    }

    /**
     * Lettura immagine
     */


    public void readImage(){
        // Fills width, height and the image, and for a BMP the first header fields. readBMP fills
        // the *2 fields and leaves width and height unchanged.
        if (path.endsWith(".png")) {
            BMPMatrix=PNG.readPNG(path);
            width = BMPMatrix[0].length;
            height = BMPMatrix[0][0].length;
            BMPImage = Toolkit.getDefaultToolkit().createImage(path);
        } else {
            int[] pixels = null;
            try {
                DataInputStream in = new DataInputStream(
                        new FileInputStream(path));

                // Format errors and read errors, a missing or truncated file, reach the caller as
                // MyRuntimeException.
                if (in.read() != 'B')
                    throw new MyRuntimeException("Not a .BMP file");

                if (in.read() != 'M')
                    throw new MyRuntimeException("Not a .BMP file");

                // BMP header fields are little-endian, but DataInputStream reads big-endian, so
                // every multi-byte field goes through intelInt or intelShort.
                setFileSize(intelInt(in.readInt()));

                // skipping two reserved shorts 2 bytes, must
                // be zero
                in.readUnsignedShort();
                in.readUnsignedShort();

                // Offset to bitmap data
                setBitmapOffset(intelInt(in.readInt()));

                // Bitmap header size  4 bytes
                setBitmapInfoSize(intelInt(in.readInt()));

                width = intelInt(in.readInt());

                height = intelInt(in.readInt());

                // number of planes, must be 1 2 bytes
                in.readUnsignedShort();

                // bpp 1,4,8,16,24 (16 bit is ...)  2 bytes
                int bitCount = intelShort(in.readUnsignedShort());
                int compressionType = intelInt(in.readInt());
                int imageSize = intelInt(in.readInt());
                in.readInt(); // x resolution  4 bytes
                in.readInt(); // y resolution  4 bytes
                int colorsUsed =  intelInt(in.readInt());

                setColorsImportant(intelInt(in.readInt()));

                // Zero used colors means the full palette of the bit count, e.g. 256 at 8 bits.
                if (colorsUsed == 0 && bitCount <= 8)
                    colorsUsed = 1 << bitCount;

                // Must run before the color table and pixel arrays are allocated, so that header
                // sizes cannot cause huge or negative allocations.
                checkHeader(width, height, bitCount, compressionType,
                        colorsUsed, new File(path).length());

                int[] colorTable = new int[colorsUsed];

                // The palette follows the info header, which V4 and V5 headers make longer than 40.
                in.skipBytes(getBitmapInfoSize() - 40);
                for (int i = 0; i < colorsUsed; i++) {
                    colorTable[i] = intelInt(in.readInt());
                    // Drops the reserved byte. Subtracting 0x01000000 then sets alpha to 0xFF,
                    // e.g. 0x00102030 becomes 0xFF102030.
                    colorTable[i] = colorTable[i] & 0x00ffffff;
                    colorTable[i] -= 0x01000000;
                }
                // The pixels start at the data offset, counted from the start of the file.
                in.skipBytes(getBitmapOffset() - 14 - getBitmapInfoSize() - colorsUsed * 4);
                // Packed ARGB, one int per pixel, in top-down row order for MemoryImageSource.
                pixels = new int[width * height];
                if (compressionType == BI_RGB) {
                    if (bitCount == 24)
                        readRGB24(width, height, pixels, in);
                    else
                        readRGB(width, height, colorTable, bitCount,
                                pixels, in);
                } else if (compressionType == BI_RLE8)
                    readRLE(width, height, colorTable, bitCount,
                            pixels, in, imageSize, 8);
                else if (compressionType == BI_RLE4)
                    readRLE(width, height, colorTable, bitCount,
                            pixels, in, imageSize, 4);
            } catch (IOException e) {
                throw new MyRuntimeException("Errore lettura bitmap: " + e);
            }
            BMPImage = (new Frame()).createImage(
                    new MemoryImageSource(width, height,
                            pixels, 0, width));
        }
    }

    /**
     * Lettura immagine
     */


    public void readBMP(String url) {
        // Works like readImage but keeps width and height local, so getWidth and getHeight are not
        // updated. It also allocates an empty bands array.
        if (url.endsWith(".png"))
            BMPMatrix=PNG.readPNG(url);
        else {
            int width = 0;
            int height = 0;
            int[] pixels = null;
            try {
                FileInputStream st = new FileInputStream(url);
                DataInputStream in = new DataInputStream(st);

                if (in.read() != 'B')
                    throw new MyRuntimeException("Not a .BMP file");

                if (in.read() != 'M')
                    throw new MyRuntimeException("Not a .BMP file");

                setFileSize2(intelInt(in.readInt()));

                // skipping two reserved shorts 2 bytes, must
                // be zero
                in.readUnsignedShort();
                in.readUnsignedShort();

                // Offset to bitmap data
                setBitmapOffset2(intelInt(in.readInt()));

                // Bitmap header size  4 bytes
                setBitmapInfoSize2(intelInt(in.readInt()));

                width = intelInt(in.readInt());

                height = intelInt(in.readInt());

                // number of planes, must be 1 2 bytes
                in.readUnsignedShort();

                // bpp 1,4,8,16,24 (16 bit is ...)  2 bytes
                int bitCount = intelShort(in.readUnsignedShort());
                int compressionType = intelInt(in.readInt());
                int imageSize = intelInt(in.readInt());
                in.readInt(); // x resolution  4 bytes
                in.readInt(); // y resolution  4 bytes
                int colorsUsed =  intelInt(in.readInt());

                setColorsImportant2(intelInt(in.readInt()));

                // Zero used colors means the full palette of the bit count, e.g. 256 at 8 bits.
                if (colorsUsed == 0 && bitCount <= 8)
                    colorsUsed = 1 << bitCount;

                checkHeader(width, height, bitCount, compressionType,
                        colorsUsed, new File(url).length());

                int[] colorTable = new int[colorsUsed];

                in.skipBytes(getBitmapInfoSize2() - 40);
                for (int i = 0; i < colorsUsed; i++) {
                    colorTable[i] = intelInt(in.readInt());
                    colorTable[i] = colorTable[i] & 0x00ffffff;
                    colorTable[i] -= 0x01000000;
                }
                in.skipBytes(getBitmapOffset2() - 14 - getBitmapInfoSize2() - colorsUsed * 4);
                pixels = new int[width * height];
                setBands(new int[3][width][height]);
                if (compressionType == BI_RGB) {
                    if (bitCount == 24)
                        readRGB24(width, height, pixels, in);
                    else
                        readRGB(width, height, colorTable, bitCount,
                                pixels, in);
                } else if (compressionType == BI_RLE8)
                    readRLE(width, height, colorTable, bitCount,
                            pixels, in, imageSize, 8);
                else if (compressionType == BI_RLE4)
                    readRLE(width, height, colorTable, bitCount,
                            pixels, in, imageSize, 4);
            } catch (IOException e) {
                throw new MyRuntimeException("Errore lettura bitmap: " + e);
            }
            BMPImage = (new Frame()).createImage(
                    new MemoryImageSource(width, height,
                            pixels, 0, width));
        }
    }

    /**
     * read a 24-bit uncompressed bitmap
     */
    protected void readRGB24(int width, int height,
                             int[] pixels, DataInputStream in) {
        int pos;
        int h, w;

        try {
            BMPMatrix = new int[3][width][height];
            // Each 24-bit row is padded to a multiple of 4 bytes. width % 4 equals that padding,
            // e.g. width 5 gives 15 data bytes plus 1 pad byte.
            int oltre = width % 4;
            // Checked in long so that the byte-array size cannot wrap to a negative or small int.
            if ((long) height * (width + oltre) * 3 > Integer.MAX_VALUE)
                throw new MyRuntimeException("Invalid .BMP size");
            byte[] Bytes = new byte[height * (width + oltre) * 3];

            in.readFully(Bytes, 0, (height) * (width * 3 + oltre));
            int count = 0;
            // the data is stored in reverse row order
            for (h = (height - 1); h >= 0; h--) {
                // BMP rows run bottom-up, so file row 0 goes into image row height-1.
                pos = h * width;

                for (w = 0; w < (width); w++) {
                    // Pixels are stored blue, green, red; bands 0..2 end up as R, G, B.
                    BMPMatrix[2][w][h] = Bytes[count];
                    BMPMatrix[1][w][h] = Bytes[count + 1];
                    BMPMatrix[0][w][h] = Bytes[count + 2];
                    // Java bytes are signed, so values above 127 come out negative and are shifted
                    // back into 0..255.
                    if (BMPMatrix[0][w][h] < 0)
                        BMPMatrix[0][w][h] = 256 + BMPMatrix[0][w][h];
                    if (BMPMatrix[1][w][h] < 0)
                        BMPMatrix[1][w][h] = 256 + BMPMatrix[1][w][h];
                    if (BMPMatrix[2][w][h] < 0)
                        BMPMatrix[2][w][h] = 256 + BMPMatrix[2][w][h];

                    count += 3;
                    // -16777216 is 0xFF000000, an opaque alpha; e.g. R=0x12, G=0x34, B=0x56 gives
                    // 0xFF123456.
                    pixels[pos++] = -16777216
                            + (BMPMatrix[0][w][h] << 16)
                            + (BMPMatrix[1][w][h] << 8)
                            + BMPMatrix[2][w][h];
                }

                count += oltre;
            }
        } catch (IOException e) {
            throw new MyRuntimeException("Errore bitmap: " + e);
        }
    }

    /**
     * Read a 2, 16, or 256 color (1-, 4- or 8-bit) uncompressed bitmap
     */
    protected void readRGB(int width, int height, int[] colorTable,
                           int bitCount, int[] pixels, DataInputStream in)
            throws IOException {
        if (bitCount < 1 || bitCount > 8)
            throw new MyRuntimeException("Invalid .BMP bit count");
        // Pixels packed per byte: 1-bit gives 8, 4-bit gives 2, 8-bit gives 1.
        int pixelsPerByte = 8 / bitCount;
        int i, x, whichBit;
        int bitMask = (1 << bitCount) - 1;
        int currByte;
        int pos;
        int[] bitShifts = new int[pixelsPerByte];

        // The leftmost pixel sits in the high bits; 4-bit gives shifts {4,0}, 1-bit gives
        // {7,6,...,0}.
        for (i = 0; i < pixelsPerByte; i++)
            bitShifts[i] = 8 - ((i + 1) * bitCount);

        whichBit = 0;
        currByte = in.read();

        // the data is stored in reverse row order
        for (int h = (height - 1); h >= 0; h--) {
            pos = h * width;

            for (x = 0; x < width; x++) {
                // Each index is bounds-checked against the palette; an empty palette makes any
                // pixel throw.
                pixels[pos] = colorAt(colorTable, (currByte >> bitShifts[whichBit]) &bitMask);
                pos++;

                whichBit++;

                if (whichBit >= pixelsPerByte) {
                    whichBit = 0;
                    currByte = in.read();
                }
            }
            // Each row starts on a new byte and is padded to a multiple of 4 bytes.
            if (whichBit != 0) {
                whichBit = 0;
                currByte = in.read();
            }
            for (i = 0; i < (4 - (width * bitCount + 7) / 8 % 4) % 4; i++)
                currByte = in.read();
        }
    }

    /**
     * Read an 2, 16, or 256 (1-, 4-, or 8-bit) color run-length encoded
     * bitmap
     */
    protected void readRLE(int width, int height, int[] colorTable,
                           int bitCount, int[] pixels, DataInputStream in,
                           int imageSize, int pixelSize) throws IOException {
        int i, j;
        int xoff, yoff;
        int whichBit, currByte;
        int byte1, byte2;

        int x = 0;
        // Decoding starts at the bottom-left pixel and moves up as rows complete.
        int y = height - 1;

        // i counts bytes consumed against imageSize; the loop adds one of each pair.
        for (i = 0; i < imageSize; i++) {
            byte1 = in.read();
            byte2 = in.read();
            i++;

            // Encoded run: byte1 repeats of the color in byte2. At 4 bits, the high and low
            // nibbles alternate.
            if (byte1 != 0) {
                for (j = 0; j < byte1; j++) {
                    if (pixelSize == 4) {
                        if ((j & 1) == 0)
                            setPixel(pixels, width, x, y, colorAt(colorTable, (byte2 >> 4) & 0xf));
                        else
                            setPixel(pixels, width, x, y, colorAt(colorTable, byte2 & 0xf));
                    } else
                        setPixel(pixels, width, x, y, colorAt(colorTable, byte2));

                    x++;

                    if (x >= width) {
                        x = 0;
                        y--;
                    }
                }
            } else {
                // Escape codes: 0 ends the line, 1 ends the bitmap, 2 is a delta move, and any
                // other value is an absolute run of byte2 literal pixels. A line that filled the
                // width has already moved to the next row.
                if (byte2 == 0) {
                    if (x != 0) {
                        x = 0;
                        y--;
                    }
                } else if (byte2 == 1) {
                    break;
                } else if (byte2 == 2) {
                    // The two bytes after the escape are the right and up offsets.
                    xoff = in.read();
                    i++;
                    yoff = in.read();
                    i++;

                    x += xoff;
                    // y decreases because the image is filled bottom-up, so a delta moves toward
                    // the top.
                    y -= yoff;
                } else {
                    whichBit = 0;
                    currByte = 0;

                    // A byte is read when its first pixel is reached: two pixels at 4 bits, one at 8.
                    for (j = 0; j < byte2; j++) {
                        if (pixelSize == 4) {
                            if (whichBit == 0) {
                                currByte = in.read();
                                i++;
                                setPixel(pixels, width, x, y, colorAt(colorTable, (currByte >> 4) & 0xf));
                                whichBit = 1;
                            } else {
                                setPixel(pixels, width, x, y, colorAt(colorTable, currByte & 0xf));
                                whichBit = 0;
                            }
                        } else {
                            currByte = in.read();
                            i++;
                            setPixel(pixels, width, x, y, colorAt(colorTable, currByte));
                        }

                        x++;

                        if (x >= width) {
                            x = 0;
                            y--;
                        }
                    }

                    // Absolute runs taking an odd number of bytes are followed by one pad byte,
                    // which is skipped here.
                    if ((((pixelSize == 4 ? (byte2 + 1) / 2 : byte2) & 1) == 1)) {
                        in.read();
                        i++;
                    }
                }
            }
        }
    }

    private static void checkHeader(int width, int height, int bitCount,
                                    int compressionType, int colorsUsed, long fileLength) {
        // Negative heights, meaning top-down bitmaps, are rejected, as are pixel counts that do
        // not fit in an int.
        if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE)
            throw new MyRuntimeException("Invalid .BMP size");
        if (colorsUsed < 0 || colorsUsed * 4L > fileLength)
            throw new MyRuntimeException("Invalid .BMP color table");
        // Uncompressed data cannot exceed the file; e.g. 1000x1000 at 24 bits needs 3,000,000
        // bytes.
        if (compressionType == BI_RGB && bitCount > 0
                && (long) width * height * bitCount / 8 > fileLength)
            throw new MyRuntimeException("Invalid .BMP size");
    }

    private static int colorAt(int[] colorTable, int index) {
        if (index < 0 || index >= colorTable.length)
            throw new MyRuntimeException("Invalid .BMP color index");
        return colorTable[index];
    }

    private static void setPixel(int[] pixels, int width, int x, int y, int value) {
        // Rejects out-of-range positions that RLE runs or deltas could produce, including y
        // dropping below 0.
        if (x < 0 || x >= width || y < 0 || (long) y * width + x >= pixels.length)
            throw new MyRuntimeException("Invalid .BMP pixel position");
        pixels[(y * width) + x] = value;
    }

    // *********************************************************************
    // Utility methods below transform data from Intel to PowerPC format
    // Shorts are 2 bytes, Int are 4 bytes
    // *********************************************************************

    /**
     * this guy will reverse bytes for shorts coming in from intel format
     * return value: an int, but the original short will be in the lower 16
     * bits of the response
     */
    protected int intelShort(int i) {
        // Swaps the two low bytes, e.g. 0x3412 becomes 0x1234; higher bits are discarded.
        return (((i >> 8) & 0xff) + ((i << 8) & 0xff00));
    }

    /**
     * this guy will reverse bytes for ints coming in from intel format
     * return value: an int
     */
    protected int intelInt(int i) {
        // Reverses all four bytes, e.g. 0x78563412 becomes 0x12345678; each term is masked so sign
        // extension cannot leak.
        return (((i & 0xff) << 24) + ((i & 0xff00) << 8)
                + ((i & 0xff0000) >> 8) + ((i >> 24) & 0xff));
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getBitmapOffset() {
        return bitmapOffset;
    }

    public void setBitmapOffset(int bitmapOffset) {
        this.bitmapOffset = bitmapOffset;
    }

    public int getBitmapInfoSize() {
        return bitmapInfoSize;
    }

    public void setBitmapInfoSize(int bitmapInfoSize) {
        this.bitmapInfoSize = bitmapInfoSize;
    }

    public int getColorsImportant() {
        return colorsImportant;
    }

    public void setColorsImportant(int colorsImportant) {
        this.colorsImportant = colorsImportant;
    }


    public int getFileSize2() {
        return fileSize2;
    }

    public void setFileSize2(int fileSize2) {
        this.fileSize2 = fileSize2;
    }

    public int getBitmapOffset2() {
        return bitmapOffset2;
    }

    public void setBitmapOffset2(int bitmapOffset2) {
        this.bitmapOffset2 = bitmapOffset2;
    }

    public int getBitmapInfoSize2() {
        return bitmapInfoSize2;
    }

    public void setBitmapInfoSize2(int bitmapInfoSize2) {
        this.bitmapInfoSize2 = bitmapInfoSize2;
    }

    public int getColorsImportant2() {
        return colorsImportant2;
    }

    public void setColorsImportant2(int colorsImportant2) {
        this.colorsImportant2 = colorsImportant2;
    }


    public int[][][] getBands() {
        return bands;
    }

    public void setBands(int[][][] bands) {
        this.bands = bands;
    }
}
