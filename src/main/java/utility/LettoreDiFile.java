package utility;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Questa classe mette a disposizione dei metodi per semplificare la lettura di file il cui contenuto non deve avere 
 * una struttura complessa (tabelle, etc..).<br>
 * E' possibile usare l'oggetto {@link java.io.BufferedReader BufferedReader} anche senza usare questa classe.
 * 
 */
public class LettoreDiFile {

	/**
	 * All reading methods share this one reader, so each call continues where the previous one
	 * stopped, and a method that reads to the end leaves nothing for later calls.
	 */
	private StringTokenizer tokenizer;	
	private BufferedReader in;
	/**
	 * Keeps the last parsed integer between calls; LeggiIntDaFile returns it unchanged when
	 * parsing fails.
	 */
	private int numero;
	private String dato;

	/**
	 * Legge il file il cui nomeFile e' passato come parametro.
	 * 
	 * @param fileSorgente
	 *            L'indirizzo del file da leggere.
	 */
	public LettoreDiFile(String fileSorgente) {
		// Uses the platform default charset. A missing or unreadable file becomes an unchecked
		// MyRuntimeException, so callers need no throws clause.
		try {
			in = new BufferedReader(new FileReader(fileSorgente));
		} catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
	}

	/**
	 * Legge il file il cui nomeFile e' passato come parametro. Il charset
	 * viene anche passato come parametro
	 * 
	 * @param fileSorgente l'indirizzo del file da leggere
	 * @param codifica la codifica del file
	 */
	public LettoreDiFile(String fileSorgente, String codifica) {
		// An unknown charset name raises UnsupportedEncodingException, which is an IOException, so
		// it is wrapped like a missing file.
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileSorgente), codifica));
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyRuntimeException(e.toString());
		}
	}

	/**
	 * Legge la riga successiva del file. <BR>
	 * Se il file e' terminato oppure la riga letta e' vuota restituisce
	 * la Stringa "-1".
	 * 
	 * @return La riga letta, oppure "-1".
	 */
	public String LeggiFilePerRighe() {
		try {
				dato = in.readLine();
				// End of file, an empty line and a line that is literally "-1" all return "-1", so
				// callers cannot tell them apart.
				if (dato == null || dato.equals(""))
					return "-1";
		}catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return dato;
	}

	/**
	 * Legge un file dove ogni riga contiene le coordinate di un punto
	 * separate da uno spazio.
	 * 
	 * @return l'ArrayList dei punti
	 */
	public ArrayList<Point> LeggiPointPerRighe() {
		ArrayList<Point> listPoints = new ArrayList<Point>();
		String line = new String();
		int x;
		int y;
		try {
			while((line = in.readLine()) != null) {
				// Each line must be "x y" with a single space before y. Otherwise parsing throws,
				// and that exception leaves the method.
				x = Integer.parseInt(line.substring(0, line.indexOf(" ")));
				y = Integer.parseInt(line.substring(line.indexOf(" ") + 1));
				Point p = new Point();
				p.setLocation(x, y);
				listPoints.add(p);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyRuntimeException(e.toString());
		}
		return listPoints;
	}
	
	public ArrayList<Point> LeggiSoloPoint() {
		ArrayList<Point> listPoints = new ArrayList<Point>();
		String line = new String();
		int x;
		int y;
		try {
			while((line = in.readLine()) != null) {
				// A "*" line also consumes the line after it, so that line is never parsed as a
				// point.
				if (!line.equals("*")) {
					x = Integer.parseInt(line.substring(0, line.indexOf(" ")));
					y = Integer.parseInt(line.substring(line.indexOf(" ") + 1));
					Point p = new Point();
					p.setLocation(x, y);
					listPoints.add(p);
				}
				else {
					line = in.readLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyRuntimeException(e.toString());
		}
		return listPoints;
	}
	
	public ArrayList<ArrayList<Point>> LeggiStroke() {
		String line = new String();
		ArrayList<Point> stroke = new ArrayList<Point>();		
		ArrayList<ArrayList<Point>> listStroke = new ArrayList<ArrayList<Point>>();
		Point p;
		try {
			while((line = in.readLine()) != null) {
				// A "*" line closes the current stroke, so consecutive markers give empty strokes.
				if (line.equals("*")) {
					listStroke.add(stroke);
					stroke = new ArrayList<Point>();
				}
				else {
					p = new Point();
					p.setLocation(Integer.parseInt(line.substring(0, line.indexOf(" "))), Integer.parseInt(line.substring(line.indexOf(" ") + 1)));
					stroke.add(p);
				}
			}
			// The last stroke is added even when empty, so a file ending with "*" yields an empty
			// final stroke.
			listStroke.add(stroke);
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyRuntimeException(e.toString());
		}
		
		return listStroke;
	}
	
	/**
	 * Crea a partire da un file un'ArrayList contenente le String dello stesso.
	 * 
	 * @return L'ArrayList di String.
	 */
	public ArrayList<String> LeggiStringPerRighe() {
		ArrayList<String> listFeatures = new ArrayList<String>();
		try {
			String line;
			while((line = in.readLine()) != null) {
				listFeatures.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return listFeatures;
	}
	
	public ArrayList<Character> LeggiCharacterPerRighe() {
		ArrayList<Character> listAlphabet = new ArrayList<Character>();
		try {
			String line;
			while((line = in.readLine()) != null) {
				// Only the first character of each line is kept, and an empty line throws
				// StringIndexOutOfBoundsException.
				listAlphabet.add(line.charAt(0));
			}
		} catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return listAlphabet;
	}
	
	
	public String LeggiFilePerRigheCommento(){
		try {
			while (true) {
				dato = in.readLine();
				if (dato==null)
					return "-1";
				else {
					dato=dato.trim();
					// Skips lines starting with "#", blank lines and "*" markers. The returned
					// line is trimmed, and "-1" means end of file.
					if(dato.startsWith("#") || dato.equals("") || dato.equals("*"))
						continue;
					else
						break;
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return dato;
	}
	
	public String LeggiFilePerRigheCommento(String commentWord){
		try {
			while (true) {
				dato = in.readLine();
				if (dato==null)
					return "-1";
				else {
					dato=dato.trim();
					// Only lines starting with commentWord are skipped. Blank lines are returned
					// as empty strings.
					if(dato.startsWith(commentWord))
						continue;
					else
						break;
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return dato;
	}

	/** 
	 * legge la prima stringa diversa da "", che non è un commento
	 *  e non è una heade line della forma #string
	 * 
	 */
	public String LeggiStringaDaFile() {
		try {
			// Only lines that are empty, a single tab, or start with "#" are skipped; a line of
			// spaces is returned as it is.
			dato = in.readLine();
			//commento del tipo # blabla
			 	while (dato.startsWith("#") || dato.equals("") || dato.equals("\t"))
		            dato = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			 throw new MyRuntimeException(e.toString());
		}
		return dato;
	}
	
	public int [] LeggiVettoreIntDaFile(int DIM) {
		int [] vettore = null;
		int n;
		try {
		    vettore = new int[DIM];
		    // salto le righe di commento e quelle vuote
		    while (true) {
		        dato = in.readLine().trim();
		        if (!(dato.startsWith("#") || dato.equals("")))
		        	break;
		    }
		    tokenizer = new StringTokenizer(dato);
		    n=tokenizer.countTokens();
		    // The line may hold at most DIM numbers, and fewer leave trailing zeros. For DIM 3 and
		    // "4 5" the result is {4, 5, 0}.
		    for (int i = 0; i < n; i++) {
		    	 vettore[i] = Integer.parseInt((tokenizer.nextToken()));
		    }
		  } catch (IOException e) {
			  e.printStackTrace();
			  throw new MyRuntimeException(e.toString());
		  } catch (NumberFormatException e){
		        // A malformed number is only printed; the values parsed before it are returned,
		        // with zeros after.
		        e.getLocalizedMessage();
		        e.printStackTrace();
		      }
		return vettore;
	}
	
	public int[][] LeggiMatriceIntDaFile() {
	    ArrayList<ArrayList<Integer>> matrice = new ArrayList<ArrayList<Integer>>();
	    ArrayList<Integer> riga; 
	    int numrighe, numcolonne,n;
	    int [][] outputMat = null;
	    try {
	        // leggo la matrice riga per riga
	        dato=in.readLine();
	        while (dato != null) {
	          tokenizer = new StringTokenizer(dato," ");
	          n=tokenizer.countTokens();
	          riga = new ArrayList<Integer>();
	          for(int i = 0; i < n; i++){
	        	  riga.add(Integer.parseInt((tokenizer.nextToken())));
	          }
	          matrice.add(riga);
	          dato=in.readLine();
	        }
	        //costruisco una matrice booleana
	        numrighe=matrice.size();
	        // The column count comes from the first row, so at least one row is needed and every
	        // row must have at least that many values.
	        numcolonne=matrice.get(0).size();
	        outputMat = new int[numrighe][numcolonne];
	        for(int i=0;i<numrighe;i++)
	        	for(int j=0; j<numcolonne; j++){
	        		// A value of 0 becomes 255 and any other value becomes 0, e.g. the row "0 3"
	        		// gives {255, 0}.
	        		if(matrice.get(i).get(j)==0)
	        			outputMat[i][j]=255;
	        		else
	        			outputMat[i][j]=0;
	        	}
	        	
	      } catch (IOException e) {
	    	  e.printStackTrace();
	    	  throw new MyRuntimeException(e.toString());
	      } catch (NumberFormatException e) {
	            e.getLocalizedMessage();
	            e.printStackTrace();
	            }
	     return outputMat;
	    
	}

	/**
	 * Legge il primo intero della prima riga non commentata e non vuota.
	 * @return L'intero letto.
	 */
	public int LeggiIntDaFile() {
		try {
			dato = in.readLine();
			//commento del tipo # blabla
			 	while (dato.startsWith("#") || dato.equals("") || dato.equals("\t"))
		            dato = in.readLine();
			 	tokenizer = new StringTokenizer(dato);	
			 	// Only the first token is read. On a malformed number the previous value of numero
			 	// is returned.
			 	numero = Integer.parseInt(tokenizer.nextToken());
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyRuntimeException(e.toString());
		} catch (NumberFormatException e){
            e.getLocalizedMessage();
            e.printStackTrace();
          }
		return numero;
	}
	
	public int numRigheFile(){
	    int numRighe=0;
	    try {
	        // Reads to end of file, so later reads on this object find nothing.
	        dato=in.readLine();
	        while (dato != null){
	        	numRighe++;
	        	dato=in.readLine();
	        }
	    }
	     catch (IOException e) {
	    	 e.printStackTrace();
	    	 throw new MyRuntimeException(e.toString());
	     } catch (NumberFormatException e){
            e.getLocalizedMessage();
            e.printStackTrace();
          }
	     return numRighe;
	    
	}
	/*
	 * @return Un array N componenti (prima di essere tagliato), dove ogni componente  è formata da un insieme di punti.
	 */
	public ArrayList<ArrayList<Point>> readUnipenData(){
	    ArrayList<Point> vettUnipendata=new ArrayList<Point>();
	    ArrayList<ArrayList<Point>> onLineUnfoldedTrace = new ArrayList<ArrayList<Point>>();
	    ArrayList<Point> onLineUnfoldedComp = new ArrayList<Point>();	    
	    int x, y;
	    try {
	        // salto fino al primo .PEN_DOWN
			do {
				// Everything up to the first ".PEN_DOWN" line is skipped.
				dato = in.readLine().trim();
			} while (!dato.startsWith(".PEN_DOWN"));

		    dato=in.readLine().trim();
		    while (dato != null) {
		        tokenizer = new StringTokenizer(dato);
		        // Lines with two or more tokens are taken as "x y", and extra tokens are ignored.
		        if(tokenizer.countTokens()>1){
		        	x = Integer.parseInt(tokenizer.nextToken());
		        	y = Integer.parseInt(tokenizer.nextToken());
		        	Point p = new Point(x, y);
		        	onLineUnfoldedComp.add(p);
		        }
		        else{
		        	// Each later ".PEN_DOWN" closes the current component; blank lines and other
		        	// single-token lines are ignored.
		        	if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(".PEN_DOWN")){
		        		onLineUnfoldedTrace.add(onLineUnfoldedComp);
		        		onLineUnfoldedComp=new ArrayList<Point>();
		        	}
		        }
		        dato=in.readLine();
		      }
		        // The last component is added after end of file, even if empty.
		        onLineUnfoldedTrace.add(onLineUnfoldedComp);
		      
		  }
	      catch (IOException e) {
	      e.printStackTrace();
	      throw new MyRuntimeException(e.toString());
	      } catch (NumberFormatException e) {
	            e.getLocalizedMessage();
	            e.printStackTrace();
	            }
		    return onLineUnfoldedTrace;
	}

	 /**
     * Chiude il file che e' stato letto.
     */
	public void chiudiFile() {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new MyRuntimeException(e.toString());
        }
    }

}
