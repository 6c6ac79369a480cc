/*
 * Resolves one image under the base folder's signatures directory and an output path under
 * signatures_results, then starts the single-file skeleton thread on them.
 */
package signature;

import java.io.File;

public class MainSignatureRenrotec
{
	// DA SETTARE!!
	
	public static String BASE_PATH = "C:\\Users\\user\\Desktop\\ExecuteRenrotec";
	public static final String INPUT_PATH = "" + File.separatorChar + "signatures" + File.separatorChar;
	public static final String OUTPUT_PATH  = "" + File.separatorChar + "signatures_results" + File.separatorChar;
	
	// -------
	
	public static void main(String[] args)
	{
		String filePath = "SigComp2009_sample\\094\\c-094-01__img.png";
		
		// With arguments, both the base folder and the relative image path are read, so a single
		// argument throws; with none, the built-in defaults are used.
		if (args.length > 0)
		{
			BASE_PATH = args[0];
			filePath = args[1];
		}
		else 
		{
			System.out.println("ERR: Nessun percorso specificato." );
			System.out.println("Verrà usato il percorso di default: " + BASE_PATH+ INPUT_PATH);
		}
			
		File f_basePath = new File(BASE_PATH);
		File f_inputFile = new File(f_basePath.getAbsolutePath() + INPUT_PATH + filePath);

		// Reuses the input's relative path, so the output subfolder mirrors the input one.
		File f_outputFile = new File(f_basePath.getAbsolutePath() + OUTPUT_PATH + filePath);
				
		System.out.println("FILE DI INPUT:   " + f_inputFile.getAbsolutePath());		
		System.out.println("FILE DI OUTPUT:  " + f_outputFile.getAbsolutePath());
		
		SignatureRecoveryModule srm = new SignatureRecoveryModule(true);
		srm.doRecovery(f_basePath, f_inputFile, f_outputFile);
		
		
	}

}
