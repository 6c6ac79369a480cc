package garvoZa;

import Image.BMPManager;
import Image.ImageManager;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

import utility.ArrayMatrixOperation;
import utility.StampanteSuFile;

/**
 * Holds an ordered list of strokes and an integer score. The default constructor leaves strokes
 * null, so every method that reads the strokes throws until setStrokes is called.
 */
public class SegmentedInk implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private ArrayList<Stroke> strokes;
	private int score;
	
	/**
	 * segmentedInk constructor
	 * 
	 * @param strokes
	 * @param score
	 */
	public SegmentedInk(ArrayList<Stroke> strokes, int score) {
		this.strokes = strokes;
		this.score = score;
	}
	
	/**
	 * default segmentedInk constructor
	 * 
	 */
	public SegmentedInk () {
		
	}

	
	/**
	 * @return the strokes
	 */
	public ArrayList<Stroke> getStrokes() {
		return strokes;
	}

	/**
	 * @param strokes the strokes to set
	 */
	public void setStrokes(ArrayList<Stroke> strokes) {
		this.strokes = strokes;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * return the number of stroke included in a segmented ink
	 * 
	 * @return the number of stroke included in a segmented ink
	 */
	public int getNumStrokes() {
		return this.getStrokes().size();
	}
	
	/**
	 * return the points of a segmented ink in the form of an arrays of arrays 
	 * of points (first level: stroke index; second level: point index)
	 * 
	 * @return the points of a segmented ink
	 */
	public ArrayList<ArrayList<Point>> getStrokesPoints(){
		ArrayList<ArrayList<Point>> strokesPoints = new ArrayList<ArrayList<Point>>();
		for(int i=0; i<this.strokes.size(); i++) {
			// These are the strokes' own lists, not copies, so changing them changes the strokes.
			strokesPoints.add(strokes.get(i).getStrokePoints());
		}
		return strokesPoints;
	}
	
	/**
	 * return the last point of the kth stroke, for k=1,...,size_allLines()-1.
	 * So, the building is repeated nallLines-1 times.
	 * 
	 * @return an arraylist of leading points
	 */
	public ArrayList<Point> getSegmentationPoints(){
		ArrayList<Point> segmentationPoints = new ArrayList<Point>();
		// Stops before the last stroke, so n strokes give n-1 points and zero or one stroke gives
		// none. A stroke with no points throws.
		for(int i=0; i<(strokes.size()-1); i++) {
			ArrayList<Point> strokePoints = strokes.get(i).getStrokePoints();
			segmentationPoints.add(strokePoints.get(strokePoints.size()-1));
		}
		return segmentationPoints;
	}
	
	/**
	 * return identified features for each stroke of this segmented ink
	 * 
	 * @return identified features for each stroke of this segmented ink
	 */
	public ArrayList<Character> getFeatures(){
		ArrayList<Character> features = new ArrayList<Character>();
		for(Stroke stroke : this.strokes) {
			features.add(stroke.getFeature());
		}
		return features;
	}
	
	/**
	 * return stroke description for each stroke of this segmented ink
	 * 
	 * @return stroke description for each stroke of this segmented ink
	 */
	public ArrayList<ArrayList<Character>> getDescription () {
		ArrayList<ArrayList<Character>> inkDescription = new ArrayList<ArrayList<Character>>();
		for(int i=0; i<this.strokes.size(); i++) {
			inkDescription.add(strokes.get(i).getDescription());
		}
		return inkDescription;
	}
	
	/**
	 * return a list of angles (one for each stroke of the segmented ink)
	 * 
	 */
	public ArrayList<Float> estimateAngle() {
		ArrayList<Float> alfa = new ArrayList<Float>();
		for(int i=0; i<strokes.size(); i++) {
			/*
			 * we transform freeman description in point list
			 */
			ArrayList<Point> stroke = descriptionToPoint(strokes.get(i).getDescription());
			// An empty description throws here. The first point is already one move from the
			// start, so a one-letter description gives a == b and an angle of 0.
			Point a = stroke.get(0);
			Point b = stroke.get(stroke.size()-1);
			/*
			 * both coordinates are shifted by 10000
			 */
		    float dr = (((b.x + 10000)- (a.x + 10000)));
		    float dc = (((b.y + 10000) - (a.y + 10000)));
		    /*
		     * if we consider the first quadrant of the reference system as
		     * the natural reference, we have to use -dr and not dr in atan2
		     * to have the angle respect to the x axis.  
		     */
		    if((float)Math.atan2(-dr, dc) < 0) {
		    	alfa.add((float)(2*Math.PI) + (float)Math.atan2(-dr, dc));
		    } else {
		    	alfa.add((float)Math.atan2(-dr, dc));
		    }
		}
		return alfa;
	
	} 
	
	/**
	 * auxiliary function to convert a stroke description into a stroke composed
	 * by the ordered list of point's coordinates
	 * 
	 * @param description
	 * @return
	 */
	private ArrayList<Point> descriptionToPoint(ArrayList<Character> description) {
		// Coordinates are relative to a start at (0,0), which is not itself added, so the list has
		// one point per letter. x holds the row and y the column. Example: "AC" gives (0,2) and
		// then (-2,4).
		ArrayList<Point> listPoint = new ArrayList<Point>();
		int r = 0;
		int c = 0;
		for (int i=0; i<description.size(); i++) {
			// Upper and lower case move the same way. A, C, E, ..., O step by 2 toward east,
			// north-east, north and on counter-clockwise, with rows growing downward. B, D, ..., P
			// lie between them and use one step of 1 and one of 2. Any other character adds the
			// current position again.
			Character L = description.get(i);
			/*
			 * we are indexing point starting with 0
			 */
			if (L=='A'|| L=='a') {
				c = c+2;
			} else {
				if (L=='C'|| L=='c') {
					c = c+2;
					r = r-2;				
				} else {
					if (L=='E'|| L=='e') {
						r = r-2;
					} else {
						if (L=='G'|| L=='g') {
							r = r-2;
							c = c-2;
						} else {
							if (L=='I'|| L=='i') {
								c = c-2;
							} else {
								if (L=='K'|| L=='k') {
									c = c-2;
									r = r+2;
								} else {
									if (L=='M'|| L=='m') {
										r = r+2;
									} else {
										if (L=='O'|| L=='o') {
											r = r+2;
											c = c+2;
										} else {
											if (L=='B'|| L=='b') {
												r = r-1;
												c = c+2;
											} else {
												if (L=='D'||L=='d') {
													r = r-2;
													c = c+1;
												} else {
													if (L=='F'||L=='f') {
														r = r-2;
														c = c-1;
													} else {
														if (L=='H'||L=='h') {
															r = r-1;
															c = c-2;
														} else {
															if (L=='J'||L=='j') {
																r = r+1;
																c = c-2;
															} else {
																if (L=='L'||L=='l') {
																	r = r+2;
																	c = c-1;
																} else {
																	if (L=='N'||L=='n') {
																		r = r+2;
																		c = c+1;
																	} else {
																		if (L=='P'||L=='p') {
																			r = r+1;
																			c = c+2;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			listPoint.add(new Point(r,c));
		}
		return listPoint;
	}
	
	/**
	 * save on image file the current segmentation
	 * 
	 * @param file
	 * @param imgQuery
	 */
	public void print(String file,String imgQuery) {
		    // Only the size of the query image is used. The output starts all 255, and stroke
		    // pixels are set to 0.
		    int [][] img = ImageManager.readImage(imgQuery);
			int righe = img.length;
			int colonne = img[0].length;
			ArrayList<ArrayList<Point>> linea = this.getStrokesPoints();
			int[][] MAT = new int[righe][colonne]; 
			ArrayMatrixOperation.init(MAT, 255);	
			try{
			  for (int i=0; i<linea.size();i++){
				  ArrayList<Point> puntiStroke = linea.get(i);
				    for (int j=0; j<puntiStroke.size(); j++){
				    	Point p = puntiStroke.get(j);
				    	// x indexes rows and y columns. A point outside the image size throws. The
				    	// catch only prints it and skips the remaining strokes, and the partial
				    	// image is still written.
				    	MAT[p.x][p.y] = 0;
				    }
			  }
			} catch (Exception ex){
				ex.printStackTrace();
			}	
			BMPManager bmp = new BMPManager(file+".bmp");
			bmp.writeBMP24(MAT);
	}
	

	/**
	 * save on file sboglio points, the time sboglio trace 
	 * 
	 * @param file
	 * @param imgQuery
	 */
	public void printSbrogliaturaA(String file, String imgQuery) {
		    StampanteSuFile s_m =  new StampanteSuFile(file);
		    int [][] img = ImageManager.readImage(imgQuery);
			int righe = img.length;
			int colonne = img[0].length;
			ArrayList<ArrayList<Point>> linea = this.getStrokesPoints();
			int[][] MAT = new int[righe][colonne]; 
			ArrayMatrixOperation.init(MAT, 255);
            for (int i=0; i<linea.size();i++){
				  ArrayList<Point> puntiStroke = linea.get(i);
			      for (int j=0; j<puntiStroke.size(); j++){
			    	  // Every stroke after the first skips its first point. Each line is written
			    	  // as "column row".
			    	  if (!((i!=0) && (j==0))) {
				    	  Point p = puntiStroke.get(j);
				    	  s_m.stampaSuFileln(p.y + " " + p.x);
			    	  }
			      }
            }
            s_m.chiudiFile();
	}
	
	/**
	 * create an empty sboglio file
	 * 
	 * @param file
	 * @param imgQuery
	 */
	public void printSbrogliaturaAVuota(String file, String imgQuery) {
		    // Neither imgQuery nor the strokes are used, and nothing is written between opening
		    // and closing.
		    StampanteSuFile s_m =  new StampanteSuFile(file);
            s_m.chiudiFile();
	}
	
	/**
	 * save on file sboglio points, the time sboglio trace
	 * in DTW sampled format
	 * 
	 * @param file
	 * @param imgQuery
	 */
	public void printSbrogliaturaAforDTW(String file, String imgQuery) {
		    StampanteSuFile s_m =  new StampanteSuFile(file);
		    int [][] img = ImageManager.readImage(imgQuery);
			int righe = img.length;
			int colonne = img[0].length;
			ArrayList<ArrayList<Point>> linea = this.getStrokesPoints();
			// The header counts the lines written below: 1 + sum of (size-1) over all strokes
			// equals size(0) + sum of (size-1) over the later strokes. Sizes 5 and 3 give 1+4+2 =
			// 7 = 5+2. With no strokes the header is still 1 and no points follow.
			int num_punti = 1;
			int[][] MAT = new int[righe][colonne]; 
			ArrayMatrixOperation.init(MAT, 255);
			for (int i=0; i<linea.size(); i++) {
                 ArrayList<Point> puntiStroke = linea.get(i);
				 num_punti+= puntiStroke.size()-1;			    
            }
            s_m.stampaSuFileln(num_punti+"");
            for (int i=0; i<linea.size();i++){
				  ArrayList<Point> puntiStroke = linea.get(i);
			      for (int j=0; j<puntiStroke.size(); j++){
			    	  if (!((i!=0) && (j==0))) {
				    	  Point p = puntiStroke.get(j);
				    	  s_m.stampaSuFileln(p.y + " " + p.x);
			    	  }
			      }
            }
		    s_m.chiudiFile();
	}


}
