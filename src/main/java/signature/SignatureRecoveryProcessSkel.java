/*
 * Runs the skeleton step for a single image on its own thread. The constructor splits the output
 * path into a folder and a base name. run then creates that folder and builds a SignatureWord from
 * the input image. For each cursive component it writes the unfolded trace to a file named skel_
 * plus the base name. Errors while building or writing are printed or swallowed rather than
 * rethrown.
 */
package signature;

import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;

import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Fragment;

import java.io.File;
import java.util.ArrayList;

import utility.StampanteSuFile;

/**
 * Classe che crea una istanza di SignatureWord e ne stampa su file lo scheletro
 * ottenuto dalla componente cursiva.
 *
 */
public class SignatureRecoveryProcessSkel extends Thread
{	
    private File basePath;
	private File inputFile;
	private File outputFile;	
	private int separator;
	private String outputFold;
	private String outputName;
	
	SignatureRecoveryProcessSkel(File basePath, File inputFile, File outputFile)
	{
		this.basePath = basePath;
		this.inputFile = inputFile;
		this.outputFile = outputFile;
		
		// Separa la cartella di output dal nome del file (senza estensione)
		String outputFileString = outputFile.getAbsolutePath();
		// Assumes a three-letter extension: for /r/094/c-094-01__img.png, outputFold is /r/094/
		// and outputName is c-094-01__img, because the last four characters are cut.
		separator = outputFileString.lastIndexOf(File.separatorChar);
		outputFold = outputFileString.substring(0, separator+1);
		outputName = outputFileString.substring(separator+1, outputFileString.length()-4);
		System.out.println("outputPath: " + outputFile.getAbsolutePath());
		System.out.println("outputFold: " + outputFold);
		System.out.println("outputName: " + outputName);
		
		
	}
	
	@Override
	public void run()
	{
		
		System.out.println("--- INIZIO ELABORAZIONE. ---");
		
		// Configuro i files di output...
		 File f = new File( outputFold);
		 // The folder has to exist before the image is written into it.
		 f.mkdirs();					
			
		int ID = 1;	// Indica l'ID del signature, utilizzando image sarebbe il nome di file
		try
		{
			SignatureWord offlineSignature = new SignatureWord(ID, inputFile.getAbsolutePath(), "GENERIC");
			printSkeleton(offlineSignature, outputFile.getAbsolutePath());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		System.out.println("--- FINE ELABORAZIONE. ---");
	}
	
	public void printSkeleton(SignatureWord word, String outputPath)
	{
		ArrayList<Fragment> fragments = word.getFragments();
		for (int nf = 0; nf < fragments.size(); nf++)
		{
			Fragment fragment = fragments.get(nf);
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc < components.size(); nc++)
			{
				// Only components whose class name matches Cursive are drawn; the word built in
				// run holds exactly one such component.
				if (components.get(nc).getClass().getName() == Cursive.class.getName())
				{
					try
					{
						Cursive query = (Cursive) components.get(nc);
						SkeletonInk skInk = query.getSkeletonInk();
						UnfoldedInk unfInk = query.getUnfoldedInk();
								
						// The drawing is sized by the skeleton image's rows and columns; a failure
						// on one component is skipped so the remaining ones still print.
						StampanteSuFile.writeImage(	
								unfInk.getUnfoldedtraceNoPenUpNoRetracing(),
								unfInk.getPuntiSbrogliatiPoligonale(),
								skInk.getSkImage().length, 
								skInk.getSkImage()[0].length,
								outputFold + "skel_" + outputName
								);
					}
					catch (Exception ex)
					{
						// conversione di componente non riuscita
					}
				}				
			}
		}
	}
	
}
