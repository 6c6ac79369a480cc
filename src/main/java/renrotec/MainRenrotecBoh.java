/*
 * Sets the input folder and a range of signature numbers, from defaults or from the command line,
 * then prints the absolute input folder built by appending INPUT_PATH to the base path.
 */
package renrotec;

import java.io.File;

public class MainRenrotecBoh {

	static public String BASE_PATH = "C:\\Users\\user\\Documents\\MATLAB\\Signature\\SWSalerno";
	static public final String INPUT_PATH = "/signatures";
	static public final String OUTPUT_PATH = "/signatures_results/";
	
	public static void main(String[] args) {
		
		int signNumberFrom = 55;
		int signNumberTo = 56;
		
		/* passaggio parametri se è stato utilizzato il programma da terminale */
		if( args.length > 0 ){
			BASE_PATH      = args[0];
			// Once any argument is given, all three are read: with fewer, args[1] or args[2]
			// throws ArrayIndexOutOfBoundsException, and non-numeric text throws
			// NumberFormatException.
			signNumberFrom = Integer.parseInt( args[1] );
			signNumberTo   = Integer.parseInt( args[2] );			
		}else{
			System.out.println( "Verrà usato il percorso di default." );
		}

		/* cartella di input */
		File f_basePath  = new File( BASE_PATH );
		File f_inputPath = new File( f_basePath.getAbsolutePath() + INPUT_PATH );
		System.out.println( "CARTELLA INPUT: " + f_inputPath.getAbsolutePath() );
		
		
		
	}
	
	

}
