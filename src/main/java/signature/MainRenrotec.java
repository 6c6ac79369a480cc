/*
 * Skeletonizes the image named by the first argument and writes the result beside it.
 */
package signature;

import java.io.File;

/**
 * Esegue la scheletrizzazione del file indicato dal primo argomento da riga di comando
 *
 */
public class MainRenrotec
{
	public static void main(String[] args)
	{
		
		String filePath = "";		
		if (args.length > 0)
		{
			filePath = args[0];
		}
		else
		{
			System.err.println("ERR: No path specified. Exiting...");
			System.exit(-1);
		}
		
		// Strips a nine-character suffix, so "c-094-01__img.png" gives "c-094-01" and the output
		// goes to "c-094-01__skel".
		String filePathPrefix = filePath.substring(0, filePath.length()-9);
		System.out.println(filePathPrefix);
		System.out.println(filePath);
		
		File f_inputFile = new File(filePath);
		File f_outputFile = new File(filePathPrefix+ "__skel");
		SignatureRecoveryModule srm = new SignatureRecoveryModule(true);
		srm.doRenrotec(f_inputFile, f_outputFile);		
			
	}
	
}
