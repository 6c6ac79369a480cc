package signature;

import constants.FileExtensions;

import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;

import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Fragment;

import java.io.File;
import java.util.ArrayList;

import signature.gui.SignatureGUI;
import signature.utility.BMPConverter;

import utility.StampanteSuFile;

/**
 * Classe che avvia gli elaborati in base al tipo di elaborazione scelto. I tipi di elaborazione sono 3:
 * Motore ricostruzione, scheletrizzazione, benchmarking. Per l'uso, istanziare la classe e scegliere uno tra
 * i metodi che iniziano con "do". Per utilizzare la GUI (che fornisce in più la funzionalità di benchmarking) 
 * occorre istanziare la classe con costruttore vuoto e chiamare direttamente il metodo 
 * {@link SignatureGUI#getInstance()}.
 * 
 */
public class SignatureRecoveryModule extends SignatureObservable
{
	
	private final String START_EXECUTION = "Start execution";
	private final String SIGNATURE_IMAGE_EXTENSION = FileExtensions.PNG;
	
	public SignatureRecoveryModule()
	{
		// Aggiunge SignatureGUI come Observer e chiama la funzione che ne notifica l'osservatore
		addObserver(SignatureGUI.getInstance());
		notifyGUIStatus(START_EXECUTION);
	}
	
	/**
	 * Costruttore chiamato quando si vuole usare in versione "run from command line" 
	 * (cioè ad esempio essere chiamato da MAIN.). Viene creato in realtà un normale SignatureRecoveryModule 
	 * senza alcun bisogno di avere ed aggiungere un Observer.
	 * @param CLI parametro di controllo, attualmente ignorato e mancante di utilità poichè il metodo viene usato
	 * per accedere alle versioni "Command Line" dei metodi offerti nella parte "public" della classe: il metodo 
	 * doRecovery viene chiamato automaticamente se si esegue il JAR da linea di comando. o l'utente lo 
	 * ignora.
	 */
	public SignatureRecoveryModule(boolean CLI)
	{
		
	}
	
	/**
	 * Chiama la funzione che permette di selezionare gli elaborati su cui effettuare la ricostruzione.
	 * Si caratterizza per non avere nè funzioni-vetrine nè fare uso dell'Observer, riveste utilità 
	 * per sperimentazione dello SRM in proprio senza alcun ausilio
	 * @param inputPath cartella dove sono contenute le immagini
	 */
	public void doRecovery(File inputPath)
	{
		ArrayList<String> signaturesInputList = null;
		try
		{
			// If loading fails, the exception is only printed and the worker gets a null list.
			signaturesInputList = loadImages(inputPath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		SignatureRecoveryProcess srp = new SignatureRecoveryProcess(signaturesInputList, inputPath, this);
		// The work runs on a separate thread, so this method returns before processing finishes.
		srp.start();
	}

	/**
	 * Chiama la funzione che permette di selezionare gli elaborati su cui effettuare la scheletrizzazione.
	 * Si caratterizza per non avere nè funzioni-vetrine nè fare uso dell'Observer, riveste utilità 
	 * per sperimentazione dello SRM in proprio senza alcun ausilio
	 * @param inputPath cartella dove sono contenute le immagini
	 */
	public void doRenrotec(File inputPath)
	{
		ArrayList<String> signaturesInputList = null;
		try
		{
			signaturesInputList = loadImages(inputPath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		SignatureRecoveryProcess srp = new SignatureRecoveryProcess(signaturesInputList, inputPath, this);
		srp.start();
	}
	
	public void doRenrotec(File inputPath, File outputPath)
	{		
		System.out.println("--- INIZIO ELABORAZIONE. ---");		

		try
		{
			// Processing is synchronous here, unlike the do* methods that start a thread. The ID
			// is fixed at 0.
			SignatureWord offlineSignature = new SignatureWord(0, inputPath.getAbsolutePath(), "GENERIC");			
			printSkeleton(offlineSignature, outputPath);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	private void printSkeleton(SignatureWord offlineSignature, File outputPath)
	{		
		System.out.println("Printing renrotec...");
		
		ArrayList<Fragment> fragments = offlineSignature.getFragments();
		// Every Cursive component is written to the same outputPath. The image size is taken from
		// the skeleton matrix: rows first, then columns.
		for (int nf = 0; nf < fragments.size(); nf++)
		{
			Fragment fragment = fragments.get(nf);
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc < components.size(); nc++)
			{
				if (components.get(nc).getClass().getName() == Cursive.class.getName())
				{
					try
					{
						Cursive query = (Cursive) components.get(nc);
						SkeletonInk skInk = query.getSkeletonInk();
						PrunedInk prInk = query.getPrunedInk();
												
						StampanteSuFile.writeImage(
								prInk.getComponents(),
								prInk.getBranchPoints(),
								skInk.getSkImage().length, 
								skInk.getSkImage()[0].length,
								outputPath.getAbsolutePath()
						);
					}
					catch (Exception ex)
					{
						// conversione di componente non riuscita
						System.err.println("Renrotec error.");
					}
				}				
			}
		}
		
		System.out.println("Renrotec done.");
	}

		/**
	 * Chiama la funzione che permette di selezionare gli elaborati su cui effettuare la ricostruzione.
	 * Si caratterizza per non avere nè funzioni-vetrine nè fare uso dell'Observer, riveste utilità 
	 * per sperimentazione dello SRM in proprio senza alcun ausilio
	 * @param inputPath cartella dove sono contenute le immagini
	 */
	public void doRecovery(File inputPath, int signNumberFrom, int signNumberTo)
	{
		ArrayList<String> signaturesInputList = null;
		try
		{
			signaturesInputList = loadImages(inputPath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// from is inclusive and to is exclusive, indexing the list in directory order. For
		// example, 1 to 3 takes entries 1 and 2, the second and third files. An index past the
		// list size throws.
		ArrayList<String> signaturesInputListInterval = new ArrayList<String>();
		
		for (int i = signNumberFrom; i < signNumberTo; i++)
		{
			signaturesInputListInterval.add(signaturesInputList.get(i));
		}
		

		
		SignatureRecoveryProcess srp = new SignatureRecoveryProcess(signaturesInputListInterval, inputPath, this);
		srp.start();
	}
	
/**
 * Chiama la funzione che permette di selezionare gli elaborati su cui effettuare la scheletrizzazione.
 * La caratteristica che li distingue da quelli di default è che si hanno in input (e si ottengono in output)
 * file singoli e non una cartella.
 * 
 * @param basePath cartella di base
 * @param inputFile immagine in input
 * @param outputFile immagine in output (dopo scheletrizzato)
 */
public void doRecovery(File basePath, File inputFile, File outputFile)
{
	
	// Handles one file, not a folder. The output folder is created by the worker thread.
	SignatureRecoveryProcessSkel srp = new SignatureRecoveryProcessSkel(basePath, inputFile, outputFile);
	srp.start();
	
}

	/**
	 * Costruisce l'elenco delle immagini contenute nella cartella indicata, convertendo
	 * quelle JPG, JPEG e TIF nel formato usato dallo SRM
	 * @param inputPath cartella contenente le immagini in input
	 */
	private ArrayList<String> loadImages(File inputPath) throws Exception
	{
		// Only file names are collected, not full paths. Consumers must join them with inputPath.
		String inputFilesList[] = inputPath.list();
		
		ArrayList<String> signaturesInputList = new ArrayList<String>();
		
		// An empty folder is an error. Callers catch it and go on with a null list.
		if (inputFilesList.length == 0)
			throw new Exception("Empty file list.");
		
		for(int i = 0; i < inputFilesList.length; i++)
		{
			// The extension checks use endsWith, so they are case-sensitive. Files with any other
			// extension are ignored without notice.
			if (inputFilesList[i].endsWith(FileExtensions.BMP) || 
				inputFilesList[i].endsWith(FileExtensions.PNG))
			{				
				// Aggiungo l'immagine pronta e sicura di essere riconosciuta
				signaturesInputList.add(inputFilesList[i]);
			}
			else if (inputFilesList[i].endsWith(FileExtensions.JPG) ||
					 inputFilesList[i].endsWith(FileExtensions.JPEG) ||
					 inputFilesList[i].endsWith(FileExtensions.TIF))
			{				
				// Trasformo il formato per renderlo compatibile con lo SRM e aggiungo la nuova versione
				String out = inputFilesList[i].
								substring(0,inputFilesList[i].lastIndexOf(".")) + 
								SIGNATURE_IMAGE_EXTENSION; 
				BMPConverter.convertToBMP24(inputPath.getAbsolutePath()+"/"+inputFilesList[i], inputPath.getAbsolutePath()+"/"+out);
				
				signaturesInputList.add(out);
				System.out.println("FILE TROVATO: " + inputPath.getAbsolutePath() +
						"/" + inputFilesList[i]);
				System.out.println("FILE AGGIUNTO: " + inputPath.getAbsolutePath() +
						"/" + out);
			}
		}
		
		
		
		return signaturesInputList;
	}
	
}
