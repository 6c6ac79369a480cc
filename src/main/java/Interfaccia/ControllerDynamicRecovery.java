/*
 * Runs offline handwriting processing over every .bmp image in a folder, one image at a time. For
 * each image it builds an HwWord, writes that word's per-stage images and a feature file into its
 * own output folder, and then runs a performance evaluation on it. When building or printing a
 * word fails, the file is logged as an OffLine error in a shared results.txt and the loop moves on
 * to the next image; a failed evaluation is logged as a Perf error. printResults picks its outputs
 * by each component's exact runtime class, and printResultsOnLine writes one simpler image per
 * online component.
 */
package Interfaccia;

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
import dalreMex.OnLineCursive;
import dalreMex.OnLineHwWord;
import dalreMex.VerticalDash;

import java.io.File;
import java.util.ArrayList;

import utility.ComputePerformance;
import utility.StampanteSuFile;

/**
 * The class has no fields and all the work happens in the constructor, so creating an instance
 * runs the whole batch before the constructor returns.
 */
public class ControllerDynamicRecovery {

	/**
	 * pathData must be a directory: File.list() returns null otherwise, the .length below then
	 * throws NullPointerException, and the outer catch prints it, so no file is processed.
	 */
	public ControllerDynamicRecovery(File pathData) {
		try {
			String[] inputFilesList_Tot = pathData.list();
			// The array is sized to the full listing so it can never overflow; entries after index
			// j stay null.
			String[] inputFilesList = new String[inputFilesList_Tot.length];
			int j = 0;
			for (int i = 0; i < inputFilesList_Tot.length; i++) {
				// The suffix test is case-sensitive, so a name such as "a.BMP" is skipped.
				// Example: a listing {"w01.bmp","notes.txt","w02.bmp"} gives inputFilesList
				// {"w01","w02",null} with j = 2.
				if (inputFilesList_Tot[i].endsWith(".bmp")) {
					// Cutting at the last dot keeps any inner dots, so "a.b.bmp" becomes "a.b".
					inputFilesList[j] = inputFilesList_Tot[i].substring(0, inputFilesList_Tot[i].lastIndexOf("."));
					j++;
				}
			}
			ArrayList<HwWord> offLineWords = new ArrayList<HwWord>();
			ArrayList<OnLineHwWord> onLineWords = new ArrayList<OnLineHwWord>();
			// only the first j entries hold .bmp base names
			for (int i = 0; i < j; i++) {
				// This outer per-file catch handles anything the two inner handlers let through,
				// for example a failure while building the output path, so one bad file never
				// stops the batch.
				try {
					// Relative to the working directory, for example
					// <cwd>/words_new/w01/. The trailing separator matters because printResults
					// appends file names directly.
					String outputPath = new File("").getAbsolutePath() + "/words_new/" + inputFilesList[i] + "/";
					File f = new File(outputPath);
					// The result of mkdirs is ignored; it is false when the folder already exists,
					// so a rerun reuses the folder and overwrites files that have the same names.
					f.mkdirs();
					HwWord offLineWord;
					try {
						// i is the position among the .bmp files, not among all directory entries,
						// because the names were compacted above; the full path is rebuilt by
						// adding ".bmp" back to the base name.
						offLineWord = new HwWord(i, pathData.getAbsolutePath() + "/" + inputFilesList[i] + ".bmp",
								"GENERIC");
						// Printing runs inside the same try as building the word, so a failure
						// while writing images is also logged as an OffLine error and skips the
						// evaluation.
						printResults(offLineWord, outputPath);
					} catch (Exception ex) {
						ex.printStackTrace();
						// Each error line reopens results.txt under the working directory with the
						// flag true, writes one line and closes the file again, so no handle stays
						// open across iterations.
						StampanteSuFile st = new StampanteSuFile(
								new File("").getAbsolutePath() + "/words_new/results.txt", true);
						st.stampaSuFileln(inputFilesList[i] + " : OffLine error");
						st.chiudiFile();
						System.out.println("OffLine");
						// The continue skips the evaluation for this file; it is also what lets
						// the compiler accept offLineWord as definitely assigned at the call
						// below.
						continue;
					}

					try {
						ComputePerformance perf = new ComputePerformance();
						// The StringBuilder chain gives the same text as the base name, so the
						// evaluation is keyed by the image name without its extension.
						perf.performanceEvaluation(offLineWord,
								new StringBuilder().append(inputFilesList[i]).toString());
					} catch (Exception ex) {
						// There is no continue here because this is the last step for the file;
						// unlike the offline handler, the stack trace is printed after the log
						// line is written.
						StampanteSuFile st = new StampanteSuFile(
								new File("").getAbsolutePath() + "/words_new/results.txt", true);
						st.stampaSuFileln(inputFilesList[i] + " : Perf error");
						st.chiudiFile();
						System.out.println("Perf");
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * outputPath must end with a separator because names are appended directly to it. Each file
	 * name is "fragment_" + fragment index + "_" + fragment type + a stage tag, so for nf = 2 and
	 * type T the pruned image becomes "fragment_2_T3_PrunedImg".
	 */
	public void printResults(HwWord word, String outputPath) {
		StampanteSuFile.writeImage(word.getRoi().getImage(), outputPath + "0_BinaryImg_prepro.png");
		ArrayList<Fragment> fragments = word.getFragments();
		for (int nf = 0; nf < fragments.size(); nf++) {
			Fragment fragment = fragments.get(nf);
			StampanteSuFile.writeImage(fragment.getRoi().getImage(),
					outputPath + "fragment_" + nf + "_" + fragment.getType() + ".png");
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc < components.size(); nc++) {
				// Comparing getClass().getName() matches only the exact runtime class, so a
				// subclass of any of these types matches no branch and writes nothing.
				if (components.get(nc).getClass().getName() == Cursive.class.getName()) {
					// The empty catch stops the rest of the Cursive outputs for this component
					// without any trace, and the loop goes on with the next component. The other
					// branches have no try, so their exceptions leave printResults and are logged
					// by the constructor as an OffLine error.
					try {
						Cursive query = (Cursive) components.get(nc);
						SkeletonInk skInk = query.getSkeletonInk();
						// Cursive writes only a "1_SkImg_mod.png" skeleton and, unlike the other
						// branches, no branch-point overlay.
						StampanteSuFile.writeImage(skInk.getSkImage(),
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg_mod.png");
						PrunedInk prInk = query.getPrunedInk();
						// The skeleton's row count and its first row's length give the canvas size
						// for drawing the pruned components; an empty skeleton would throw at [0],
						// which here falls into the empty catch.
						StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
								skInk.getSkImage().length, skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
						PoligonalApproximation polAppInk = query.getPoligonalApproximation();
						StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
								skInk.getSkImage().length, skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
						UnfoldedInk unfInk = query.getUnfoldedInk();
						// Three unfolded-trace variants follow, each overlaid with the same
						// unfolded polygonal points and told apart by the suffixes 5, 5b and 5c.
						StampanteSuFile.writeImage(unfInk.getUnfoldedtrace(), unfInk.getPuntiSbrogliatiPoligonale(),
								skInk.getSkImage().length, skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "5_UnfoldedInk");
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUp(),
								unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length,
								skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "5b_UnfoldedInkNoPenUp_PrePro");
						StampanteSuFile.writeImage(unfInk.getUnfoldedtraceNoPenUpNoRetracing(),
								unfInk.getPuntiSbrogliatiPoligonale(), skInk.getSkImage().length,
								skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "5c_UnfoldedInkNoPenUpNoRet_PrePro");
						SegmentedInk segInk = query.getSegmentedInk();
						StampanteSuFile.writeImage(segInk.getStrokesPoints(), segInk.getSegmentationPoints(),
								skInk.getSkImage().length, skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "6_SegmentedInk");
						// This uses the same strokes and segmentation points as the stage 6 image,
						// with the zone data passed as an extra argument, and is written as the
						// stage 7 image.
						StampanteSuFile.writeImage(segInk.getStrokesPoints(), segInk.getSegmentationPoints(),
								query.getZone(), skInk.getSkImage().length, skInk.getSkImage()[0].length,
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "7_Zoning");
						ArrayList<Character> features = query.getSegmentedInk().getFeatures();
						// This is built without the flag used for results.txt, so it opens its own
						// per-fragment feature file instead of the shared log.
						StampanteSuFile out = new StampanteSuFile(
								outputPath + "fragment_" + nf + "_" + fragment.getType() + "8_features.txt");
						out.stampaArrayDiCharSuFile(features);
						out.chiudiFile();
					} catch (Exception ex) {
					}
				} else if (components.get(nc).getClass().getName() == Apostrophe.class.getName()) {
					Apostrophe apostrophe = (Apostrophe) components.get(nc);
					SkeletonInk skInk = apostrophe.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					// The skeleton-plus-points overload takes no size because the skeleton is
					// already a 2D array; the pruned overloads below receive the skeleton's size
					// explicitly.
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = apostrophe.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = apostrophe.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == Character_Separator.class.getName()) {
					// This branch writes the same five images as the Apostrophe branch, using this
					// component's skeleton, pruned ink and polygonal approximation.
					Character_Separator character_Separator = (Character_Separator) components.get(nc);
					SkeletonInk skInk = character_Separator.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = character_Separator.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = character_Separator.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == Comma.class.getName()) {
					// This branch also repeats the five-image sequence with the same names, so a
					// comma and an apostrophe in the same fragment would write to the same file
					// names.
					Comma comma = (Comma) components.get(nc);
					SkeletonInk skInk = comma.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = comma.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = comma.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == VerticalDash.class.getName()) {
					// This branch writes the same five images, taking the canvas size from this
					// component's own skeleton.
					VerticalDash verticalDash = (VerticalDash) components.get(nc);
					SkeletonInk skInk = verticalDash.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = verticalDash.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = verticalDash.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == HorizontalDash.class.getName()) {
					// This branch writes the same five images; the pruned end-point image
					// ("3_PrunedImgEP") differs from "3_PrunedImg" only in the overlay points.
					HorizontalDash horizontalDash = (HorizontalDash) components.get(nc);
					SkeletonInk skInk = horizontalDash.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = horizontalDash.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = horizontalDash.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == Dot.class.getName()) {
					// This branch writes the same five images, using the skeleton's size as the
					// canvas for each pruned drawing.
					Dot dot = (Dot) components.get(nc);
					SkeletonInk skInk = dot.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = dot.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = dot.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				} else if (components.get(nc).getClass().getName() == Emphasis.class.getName()) {
					// This last branch writes the same five images; any component class not named
					// in this chain produces no output.
					Emphasis emphasis = (Emphasis) components.get(nc);
					SkeletonInk skInk = emphasis.getSkeletonInk();
					StampanteSuFile.writeImage(skInk.getSkImage(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "1_SkImg.png");
					StampanteSuFile.writeImage(skInk.getSkImage(), skInk.getBranchPoints(),
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "2_SkImgBP");
					PrunedInk prInk = emphasis.getPrunedInk();
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getBranchPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImg");
					StampanteSuFile.writeImage(prInk.getComponents(), prInk.getEndPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "3_PrunedImgEP");
					PoligonalApproximation polAppInk = emphasis.getPoligonalApproximation();
					StampanteSuFile.writeImage(prInk.getComponents(), polAppInk.getAllPoligonalApproximationPoints(),
							skInk.getSkImage().length, skInk.getSkImage()[0].length,
							outputPath + "fragment_" + nf + "_" + fragment.getType() + "4_PolApprImg");
				}
			}
		}
	}

	/**
	 * Every component is cast to OnLineCursive with no class check, so any other component type
	 * throws ClassCastException, which this method does not catch. Unlike printResults, it writes
	 * no whole-word image.
	 */
	public void printResultsOnLine(OnLineHwWord word, String outputPath) {
		ArrayList<Fragment> fragments = word.getFragments();
		for (int nf = 0; nf < fragments.size(); nf++) {
			Fragment fragment = fragments.get(nf);
			ArrayList<Component> components = fragment.getComponents();
			for (int nc = 0; nc < components.size(); nc++) {
				OnLineCursive onLineCursive = (OnLineCursive) components.get(nc);
				// Each image overlays the sampled points on the online trace; the name has the
				// fragment index but not nc, so components in the same fragment share one file
				// name.
				StampanteSuFile.writeImage(onLineCursive.getOnLineTrace(), onLineCursive.getSampledOnLinePoints(),
						outputPath + "fragment_" + nf + "_" + "OnLine");
			}
		}
	}

}
