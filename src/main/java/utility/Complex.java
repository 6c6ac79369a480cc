/*
 * Immutable complex numbers; each arithmetic method returns a new instance and leaves both
 * operands unchanged.
 */
package utility;

/**
 * Numero complesso immutabile, usato dalla trasformata di FFTMultiresolution.
 */
public class Complex {

	private final double re;
	private final double im;

	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}

	public double re() {
		return re;
	}

	public double im() {
		return im;
	}

	public Complex plus(Complex b) {
		return new Complex(re + b.re, im + b.im);
	}

	public Complex minus(Complex b) {
		return new Complex(re - b.re, im - b.im);
	}

	/**
	 * Product by (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
	 */
	public Complex times(Complex b) {
		return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
	}
}
