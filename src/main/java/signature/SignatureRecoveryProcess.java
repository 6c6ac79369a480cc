/*
 * Runs a batch of offline signature images through the processing pipeline on its own thread and
 * saves each stage's intermediate results to disk. run goes through the image names in order. For
 * each one it creates an output folder under MainSignature's base and output paths, builds a
 * SignatureWord from the image, passes it to the SignatureWord overload of printResults, runs
 * ComputePerformance on it, and then notifies the observer module if one is registered. A failure
 * while building or printing, or during the performance step, is logged as one line in a shared
 * results.txt in the output root. A failure in the first step also skips the remaining steps for
 * that image.
 */
package signature;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SegmentedInk;
import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;

import dalreMex.Apostrophe;
import dalreMex.Character_Separator;
import dalreMex.Comma;
import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Dot;
import dalreMex.Emphasis;
import dalreMex.Fragment;
import dalreMex.HorizontalDash;
import dalreMex.HwWord;
import dalreMex.VerticalDash;

import java.io.File;
import java.util.ArrayList;

import utility.ComputePerformance;
import utility.StampanteSuFile;

/**
 * The constructor only stores the batch inputs; all processing happens in run, so the work starts
 * when the thread is started.
 */
public class SignatureRecoveryProcess extends Thread{

	/**
	 * Only its absolute path is used, joined with each list entry to locate the image file.
	 */
	private File inputPath;									//Cartella sorgente immagini
	/**
	 * Processed in index order; each entry also names the image's output subfolder and is the key
	 * written to results.txt and passed to the performance evaluation.
	 */
	private ArrayList<String> signaturesInputList;			//Nomi immagini nella cartella sorgente
	private ArrayList<HwWord> signatures;					//Firme contenute nella cartella sorgente
	/**
	 * Must be non-null when run executes, because its observer field is read after each image; a
	 * null observer only suppresses notifications.
	 */
	private SignatureObservable module;						//Modulo che notifica la GUI, se ne ha una
	
	/**
	 * Package-private, so only code in the signature package creates it.
	 */
	SignatureRecoveryProcess(ArrayList<String> signaturesInputList, File inputPath, SignatureObservable module){
		super();
		this.signaturesInputList = signaturesInputList;
		this.inputPath = inputPath;
		this.module = module;
	}
	
	@Override
	public void run(){
		
		/***** AVVIO ELABORAZIONE SEQUENZIALE DI TUTTE LE FIRME *****/
		System.out.println("--- INIZIO ELABORAZIONE. ---");
		System.out.println("Numero firme da elaborare: "+signaturesInputList.size());
		// An exception while building, printing or evaluating one image is caught inside the loop,
		// so processing continues with the next entry.
		for (int i=0; i<signaturesInputList.size(); i++){
			
			// Printed 1-based, while the 0-based i is what SignatureWord receives as its index.
			System.out.println("Firma #: "+(i+1));
			
			/* Preparo la cartella in cui memorizzare i risultati */
			String outputPath = MainSignature.BASE_PATH+MainSignature.OUTPUT_PATH+signaturesInputList.get(i)+"/";
			File f = new File(outputPath);
			// mkdirs also creates missing parent folders, and its boolean result is ignored, so an
			// already existing folder is not an error.
			f.mkdirs();
			
			/* Istanzio la firma che verrà analizzata */
			SignatureWord offlineSignature;
			// Construction and printResults share one try, so an exception in either one is
			// recorded as an OffLine error.
			try{
				// The image path is the absolute folder plus the entry; e.g. folder /data/in and
				// entry s1.png give /data/in/s1.png. Every image gets the type GENERIC.
				offlineSignature = new SignatureWord(i, inputPath.getAbsolutePath()+"/"+signaturesInputList.get(i),"GENERIC");
				
				/* Salvo i vari risultati della fase di image processing */
				printResults(offlineSignature,outputPath);
			}
			catch(Exception ex){
				ex.printStackTrace();
				// The error line goes to results.txt in the output root, not in the image's own
				// folder, e.g. s1.png : OffLine error.
				StampanteSuFile st = new StampanteSuFile(MainSignature.BASE_PATH+MainSignature.OUTPUT_PATH+"results.txt",true);
				st.stampaSuFileln(signaturesInputList.get(i)+" : "+"OffLine error");
				st.chiudiFile();
				// Skips performance evaluation and observer notification for this image, since no
				// usable word was built.
				continue;
			}
			
			/* Performance recognizer */
			try{
				// Runs only after printResults has completed for this image; the image name is
				// passed along with the word.
				ComputePerformance perf = new ComputePerformance();
				perf.performanceEvaluation(offlineSignature, signaturesInputList.get(i));
			}
			catch(Exception ex){
				// A performance failure is recorded as Perf error but, unlike the error above,
				// does not skip the notification below.
				StampanteSuFile st = new StampanteSuFile(MainSignature.BASE_PATH+MainSignature.OUTPUT_PATH+"results.txt",true);
				st.stampaSuFileln(signaturesInputList.get(i)+" : "+"Perf error");
				st.chiudiFile();
				System.out.println("Performance evaluated.");
				ex.printStackTrace();
			}
			// Da riga di comando nessun observer e' registrato
			if (module.observer != null)
				module.notifySignatureList(new String[] { signaturesInputList.get(i) });
		}
		// Reached after every entry has been tried; an empty list prints a count of 0 and comes
		// straight here.
		System.out.println("--- FINE ELABORAZIONE. ---");
	}
	
	public ArrayList<HwWord> getSignatures(){
		return this.signatures;
	}
	
	/**
	 * Dispatches each component on its exact runtime class, so a subclass of one of these kinds
	 * matches no branch and writes nothing. Only the Cursive branch is guarded by a try; an
	 * exception in any other branch leaves this method and skips the remaining components and
	 * fragments.
	 */
	public void printResults(HwWord word, String outputPath){
    	//Salvo l'immagine binaria della parola
    	StampanteSuFile.writeImage(word.getRoi().getImage(),outputPath+"0_BinaryImg_prepro.png");
    	
    	ArrayList<Fragment> fragments = word.getFragments();
    	// nf appears in every file name below, together with the fragment type, to keep each
    	// fragment's outputs apart within one folder.
    	for (int nf=0; nf<fragments.size(); nf++){
    		Fragment fragment = fragments.get(nf);
        	// The fragment image carries no stage digit, e.g. fragment_0_ followed by the type and
        	// .png; component outputs add a stage digit after the type.
        	StampanteSuFile.writeImage(fragment.getRoi().getImage(),outputPath+"fragment_"+nf+"_"+fragment.getType()+".png");
    		
    		ArrayList<Component> components = fragments.get(nf).getComponents();
    		for (int nc=0; nc<components.size(); nc++){
    			// Compares class names, so only components whose class is exactly Cursive take
    			// this branch.
    			if(components.get(nc).getClass().getName() == Cursive.class.getName()){
    				//COMPONENTE CURSIVO
    				try{
	    				// The empty catch below swallows any exception here, so a failing stage
	    				// silently drops that output and all later outputs of this component, and
	    				// the loop moves on to the next component.
	    				Cursive query = (Cursive) components.get(nc);
	    				
						// The skeleton image's length and first-row length are reused as the size
						// argument of every overlay write below, so an empty skeleton array throws
						// and ends in the catch.
						SkeletonInk skInk = query.getSkeletonInk();
						//Immagine dello scheletro modificato
						StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg_mod.png");
						//Pruned Ink
						PrunedInk prInk = query.getPrunedInk();
						// Overlays branch points on the pruned components.
						StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
						//Poligonal Approximation
						PoligonalApproximation polAppInk = query.getPoligonalApproximation();
						// Same pruned components, overlaid with the polygonal approximation points
						// instead.
						StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
						//Unfolded Ink
						UnfoldedInk unfInk = query.getUnfoldedInk();
						// Both unfolded writes overlay the same polygonal points; stage 5 uses the
						// full unfolded trace and stage 5b the NoPenUp trace.
						StampanteSuFile.writeImage(unfInk.getUnfoldedtrace(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5_UnfoldedInk");
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUp(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5b_UnfoldedInkNoPenUp_PrePro");
						//Segmented Ink
						SegmentedInk segInk = query.getSegmentedInk();
						// Strokes with their segmentation points; stage 7 on the next line draws
						// the same data again with the component's zone added.
						StampanteSuFile.writeImage(segInk.getStrokesPoints(), segInk.getSegmentationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"6_SegmentedInk");
						StampanteSuFile.writeImage(segInk.getStrokesPoints(), segInk.getSegmentationPoints(), query.getZone(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"7_Zoning");
						//Features estratte
						ArrayList<Character> features = query.getSegmentedInk().getFeatures();
						// The features list is read again through getSegmentedInk, written as
						// characters to a text file, and the file is closed right away.
						StampanteSuFile out = new StampanteSuFile(outputPath+"fragment_"+nf+"_"+fragment.getType()+"8_features.txt");
						out.stampaArrayDiCharSuFile(features);
						out.chiudiFile();
    				}
    				catch(Exception ex){}
    			}
    			else if(components.get(nc).getClass().getName() == Apostrophe.class.getName()){
    				// COMPONENTE APOSTROFO
    				Apostrophe apostrophe = (Apostrophe) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = apostrophe.getSkeletonInk();
    				// Every non-cursive kind follows the same sequence: plain skeleton, skeleton
    				// with branch points, pruned ink with branch points, pruned ink with end
    				// points, and the polygonal approximation.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				// Unlike the plain skeleton write, this overload takes the point list and no
    				// explicit size.
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = apostrophe.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				// Shares stage digit 3 with the previous file but overlays end points instead
    				// of branch points; the EP suffix keeps the two apart.
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = apostrophe.getPoligonalApproximation();
    				// The polygonal points are drawn over the pruned components, not over the
    				// skeleton.
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == Character_Separator.class.getName()){
    				// COMPONENTE CHARACTER SEPARATOR
    				Character_Separator character_Separator = (Character_Separator) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = character_Separator.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch; only the cast type differs.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = character_Separator.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = character_Separator.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == Comma.class.getName()){
    				// COMPONENTE COMMA
    				Comma comma = (Comma) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = comma.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch, taken from the Comma.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = comma.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = comma.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == VerticalDash.class.getName()){
    				// COMPONENTE VERTICAL DASH
    				VerticalDash verticalDash = (VerticalDash) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = verticalDash.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch, taken from the VerticalDash.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = verticalDash.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = verticalDash.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == HorizontalDash.class.getName()){
    				// COMPONENTE HORIZONTAL DASH
    				HorizontalDash horizontalDash = (HorizontalDash) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = horizontalDash.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch, taken from the HorizontalDash.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = horizontalDash.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = horizontalDash.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == Dot.class.getName()){
    				// COMPONENTE DOT
    				Dot dot = (Dot) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = dot.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch, taken from the Dot.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = dot.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = dot.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    			else if(components.get(nc).getClass().getName() == Emphasis.class.getName()){
    				// COMPONENTE EMPHASIS
    				Emphasis emphasis = (Emphasis) components.get(nc);
    				//Skeleton Ink - Immagine dello scheletro
    				SkeletonInk skInk = emphasis.getSkeletonInk();
    				// Same five outputs as the Apostrophe branch, taken from the Emphasis; this is
    				// the last kind checked, and any other class falls through with no output.
    				StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg.png");
    				StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"2_SkImgBP");
    				//Pruned Ink
    				PrunedInk prInk = emphasis.getPrunedInk();
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
    				StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImgEP");
    				//Poligonal Approximation
    				PoligonalApproximation polAppInk = emphasis.getPoligonalApproximation();
    				StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
    			}
    		}
    	}	
	}
	
	/**
	 * run calls this overload because its argument is statically a SignatureWord. It writes the
	 * same word and fragment images as the HwWord version but handles only Cursive components, so
	 * every other kind gets no component output. Compared with that version it adds an unfolded
	 * trace without retracing and leaves out the zoning image and the features file.
	 */
	public void printResults(SignatureWord word, String outputPath){
		
		//Salvo l'immagine binaria della parola
    	StampanteSuFile.writeImage(word.getRoi().getImage(),outputPath+"0_BinaryImg_prepro.png");
    	
    	// Fragment images are written exactly as in the HwWord overload, so file names match
    	// between the two.
    	ArrayList<Fragment> fragments = word.getFragments();
    	for (int nf=0; nf<fragments.size(); nf++){
    		Fragment fragment = fragments.get(nf);
        	StampanteSuFile.writeImage(fragment.getRoi().getImage(),outputPath+"fragment_"+nf+"_"+fragment.getType()+".png");
    		
    		ArrayList<Component> components = fragments.get(nf).getComponents();
    		for (int nc=0; nc<components.size(); nc++){
    			// Exact class-name match, as in the other overload.
    			if(components.get(nc).getClass().getName() == Cursive.class.getName()){
    				//COMPONENTE CURSIVO
    				try{
	    				// The empty catch guards the whole block, so an error quietly ends this
	    				// component's output and the loop continues.
	    				Cursive query = (Cursive) components.get(nc);
						// The skeleton dimensions read here size every overlay written below.
						SkeletonInk skInk = query.getSkeletonInk();
						//Immagine dello scheletro modificato
						StampanteSuFile.writeImage(skInk.getSkImage(), outputPath+"fragment_"+nf+"_"+fragment.getType()+"1_SkImg_mod.png");
						//Pruned Ink
						PrunedInk prInk = query.getPrunedInk();
						StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"3_PrunedImg");
						//Poligonal Approximation
						PoligonalApproximation polAppInk = query.getPoligonalApproximation();
						// Same polygonal overlay on the pruned components as in the HwWord
						// overload.
						StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"4_PolApprImg");
						//Unfolded Ink
						UnfoldedInk unfInk = query.getUnfoldedInk();
						StampanteSuFile.writeImage(unfInk.getUnfoldedtrace(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5_UnfoldedInk");
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUp(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5b_UnfoldedInkNoPenUp_PrePro");
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUp(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5b_UnfoldedInkNoPenUp_PrePro");
						// Stage 5c draws the same polygonal points over the NoPenUpNoRetracing
						// trace.
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUpNoRetracing(), unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"5c_UnfoldedInkNoPenUpNoRet_PrePro");
						//Segmented Ink
						SegmentedInk segInk = query.getSegmentedInk();
						// Segmentation is the last stage written here; no zoning or features
						// output follows in this overload.
						StampanteSuFile.writeImage(segInk.getStrokesPoints(), segInk.getSegmentationPoints(), skInk.getSkImage().length, skInk.getSkImage()[0].length, outputPath+"fragment_"+nf+"_"+fragment.getType()+"6_SegmentedInk");
    				}
    				catch(Exception ex){}
    			}
    		}
    	}	
	}
	
}
