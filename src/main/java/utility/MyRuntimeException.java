/*
 * Unchecked exception carrying only a message; the file reader wraps I/O errors in it.
 */
package utility;

public class MyRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	    public MyRuntimeException(String msg) {
	         super(msg);
	    }

}
