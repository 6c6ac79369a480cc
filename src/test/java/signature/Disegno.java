package signature;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Disegna per i test tratti a penna (nero, spessore 3) su fondo bianco.
 */
public class Disegno {

	/** Una polilinea liscia per ogni tratto: ogni tratto e' una sequenza x0,y0,x1,y1,... */
	public static BufferedImage tratti(int w, int h, double[]... tratti) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (double[] t : tratti)
			g.draw(percorso(t));
		g.dispose();
		return img;
	}

	private static Path2D percorso(double[] t) {
		Path2D p = new Path2D.Double();
		p.moveTo(t[0], t[1]);
		for (int i = 2; i + 3 < t.length; i += 4)
			p.quadTo(t[i], t[i + 1], t[i + 2], t[i + 3]);
		return p;
	}

	/** File Unipen degli stessi tratti: un blocco .PEN_DOWN di righe "x y" per tratto. */
	public static File unipen(File file, double[]... tratti) throws IOException {
		StringBuilder sb = new StringBuilder(".VERSION 1.0\n");
		for (double[] t : tratti) {
			sb.append(".PEN_DOWN\n");
			double[] c = new double[6];
			for (PathIterator it = percorso(t).getPathIterator(null, 0.5); !it.isDone(); it.next()) {
				it.currentSegment(c);
				sb.append(Math.round(c[0])).append(' ').append(Math.round(c[1])).append('\n');
			}
			sb.append(".PEN_UP\n");
		}
		Files.write(file.toPath(), sb.toString().getBytes());
		return file;
	}

	/** Firma corsiva con un occhiello. */
	public static BufferedImage firma() {
		return tratti(220, 120, new double[] { 15, 85, 50, 5, 45, 85, 65, 55, 80, 55, 90, 90, 115, 55, 120, 95, 150, 80, 180, 60, 200, 70 });
	}

	/** Onda attraversata da un secondo tratto. */
	public static BufferedImage onda() {
		return tratti(200, 110, new double[] { 15, 60, 50, 0, 90, 60, 130, 120, 170, 40 }, new double[] { 30, 85, 100, 82, 170, 80 });
	}

	public static File salva(BufferedImage img, File file) throws IOException {
		String formato = file.getName().substring(file.getName().lastIndexOf('.') + 1);
		ImageIO.write(img, formato.equals("jpg") ? "jpeg" : formato, file);
		return file;
	}

	/** Numero di pixel non bianchi di un'immagine scritta. */
	public static int inchiostro(File file) throws IOException {
		BufferedImage img = ImageIO.read(file);
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) != 0xffffff)
					n++;
		return n;
	}
}
