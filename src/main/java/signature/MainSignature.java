package signature;

import java.io.File;

public class MainSignature
{
	public static String BASE_PATH = "C:\\Users\\user\\Desktop\\Blind";
	public static final String INPUT_PATH = "/signatures";  // Contiene la Base (sottocartelle ad es."001"..."040").
	public static final String OUTPUT_PATH  = "/signatures_results/";
	
	public static void main(String[] args)
	{
		
		int signNumberFrom = 1;
		int signNumberTo = 2;		
		
		if (args.length > 0)
		{
			BASE_PATH = args[0];
			
			// With any argument present, three are expected: the base path, then two integers.
			// Fewer arguments, or non-numeric ones, throw before any work starts.
			signNumberFrom = Integer.parseInt(args[1]);
			signNumberTo = Integer.parseInt(args[2]);
		}
		else
		{
			System.out.println("Verrà usato il percorso di default.");
		}
		
		File f_basePath = new File(BASE_PATH);
		// The input is always the "001" subfolder under INPUT_PATH.
		File f_inputPath = new File(f_basePath.getAbsolutePath() + INPUT_PATH + "/001");
				
		System.out.println("CARTELLA INPUT: " + f_inputPath.getAbsolutePath());
		
		SignatureRecoveryModule srm = new SignatureRecoveryModule(true);
		// doRecovery starts a worker thread on the signatures from signNumberFrom to signNumberTo
		// and returns at once, so main can end before processing does.
		srm.doRecovery(f_inputPath, signNumberFrom, signNumberTo);
		
			
	}
	
}
