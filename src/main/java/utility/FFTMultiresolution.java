package utility;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Rappresentazione multirisoluzione di una sequenza chiusa di punti tramite la trasformata di
 * Fourier delle sue coordinate x e y. La lunghezza della sequenza deve essere una potenza di 2
 * (PeriodicEditor.codex la rende tale). La scala s conserva le armoniche da 0 a s-1, positive e
 * negative: piu' piccola la scala, piu' liscia la curva ricostruita.
 */
public class FFTMultiresolution {

	/**
	 * Ritorna {Complex[] X, Complex[] Y}, le trasformate delle ascisse e delle ordinate.
	 */
	public static Object[] trasformata(ArrayList<Point> segnale) {
		int n = segnale.size();
		Complex[] x = new Complex[n];
		Complex[] y = new Complex[n];
		for (int i = 0; i < n; i++) {
			x[i] = new Complex(segnale.get(i).x, 0);
			y[i] = new Complex(segnale.get(i).y, 0);
		}
		return new Object[] { fft(x, -1), fft(y, -1) };
	}

	/**
	 * Finestra rettangolare: azzera, in place, le armoniche di ordine pari o superiore a numArmoniche.
	 */
	public static void finestratura(int numArmoniche, Complex[] trasformataX, Complex[] trasformataY) {
		int n = trasformataX.length;
		Complex zero = new Complex(0, 0);
		for (int k = Math.max(numArmoniche, 1); k <= n - numArmoniche; k++) {
			trasformataX[k] = zero;
			trasformataY[k] = zero;
		}
	}

	/**
	 * Ricostruisce la sequenza alla scala data, traslata in modo che il primo punto coincida con
	 * primo. Le trasformate passate non vengono modificate.
	 */
	public static Point2[] antitrasformata(Complex[] trasformataX, Complex[] trasformataY, int scala, Point primo) {
		Complex[] x = trasformataX.clone();
		Complex[] y = trasformataY.clone();
		finestratura(scala, x, y);
		x = fft(x, 1);
		y = fft(y, 1);
		int n = x.length;
		float dx = primo.x - (float) (x[0].re() / n);
		float dy = primo.y - (float) (y[0].re() / n);
		Point2[] punti = new Point2[n];
		for (int i = 0; i < n; i++)
			punti[i] = new Point2((float) (x[i].re() / n) + dx, (float) (y[i].re() / n) + dy);
		return punti;
	}

	/**
	 * Ritorna {elle, alfa}: lunghezza e direzione in gradi, in [0, 360), di ogni segmento tra due
	 * punti consecutivi. Come legge Geom.computaCurvatura.
	 */
	public static ArrayList<float[]> trasf_ElleAlfa(Point2[] punti) {
		int n = punti.length - 1;
		float[] elle = new float[n];
		float[] alfa = new float[n];
		for (int i = 0; i < n; i++) {
			float dx = punti[i + 1].getX() - punti[i].getX();
			float dy = punti[i + 1].getY() - punti[i].getY();
			elle[i] = (float) Math.sqrt(dx * dx + dy * dy);
			alfa[i] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
		}
		ArrayList<float[]> elleAlfa = new ArrayList<float[]>();
		elleAlfa.add(elle);
		elleAlfa.add(alfa);
		return elleAlfa;
	}

	/**
	 * FFT radix 2 ricorsiva; segno -1 per la diretta, +1 per l'inversa (senza la divisione per n).
	 */
	private static Complex[] fft(Complex[] a, int segno) {
		int n = a.length;
		if (n == 1)
			return new Complex[] { a[0] };
		Complex[] pari = new Complex[n / 2];
		Complex[] dispari = new Complex[n / 2];
		for (int k = 0; k < n / 2; k++) {
			pari[k] = a[2 * k];
			dispari[k] = a[2 * k + 1];
		}
		pari = fft(pari, segno);
		dispari = fft(dispari, segno);
		Complex[] out = new Complex[n];
		for (int k = 0; k < n / 2; k++) {
			double angolo = segno * 2 * Math.PI * k / n;
			Complex t = new Complex(Math.cos(angolo), Math.sin(angolo)).times(dispari[k]);
			out[k] = pari[k].plus(t);
			out[k + n / 2] = pari[k].minus(t);
		}
		return out;
	}
}
