/*
 * Turns a polygonal approximation of a skeleton into a graph: endpoints and branch points become
 * Node objects, and each approximation polyline becomes a Branch whose first and last points are
 * the ends it joins. Crossing numbers count the branch ends meeting at a node. The node, branch,
 * bridge and subgraph lists are static, so every Grafo instance and every static helper reads and
 * changes one shared graph, and each two-argument construction replaces it. On that graph the
 * class merges nodes of crossing number 2, prunes short or border branches, finds bridges and
 * splits the rest into subgraphs with JGraphT, picks start and end nodes among odd ones, pairs odd
 * nodes and enumerates Eulerian branch sequences. Lookups compare Point values, and a point with
 * no node yields a fresh unregistered Node instead of null.
 */
package garvoZa;

import Image.ImageManager;

import zalriNex.PoligonalGenerator;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.alg.BlockCutpointGraph;
import org.jgrapht.alg.ConnectivityInspector;
import org.jgrapht.graph.ListenableUndirectedGraph;
import org.jgrapht.graph.Pseudograph;

import utility.ArrayMatrixOperation;
import utility.FeretBox;
import utility.Geom;
import utility.MyRuntimeException;
import utility.StampaColor;
import utility.StampanteSuFile;

/**
 * Serializable, but nodes, branchs, bridges and both subgraph lists are static and therefore not
 * part of a serialized instance; only lug and v travel with it.
 */
public class Grafo implements Serializable{
	
	private static final long serialVersionUID=1L;
	/**
	 * Leaves the static lists untouched, so an instance made this way sees whatever graph the last
	 * two-argument constructor (or the setters) left behind.
	 */
	public Grafo(){}
	/**
	 * Both lists start empty, so the static helpers can run, returning nothing, before any graph
	 * has been built.
	 */
	private static ArrayList<Node> nodes =new ArrayList<Node>();
	private static ArrayList<Branch> branchs =new ArrayList<Branch>();
	
	/**
	 * These three stay null until the two-argument constructor runs; individuaBridge appends to
	 * the subgraph lists and never clears them.
	 */
	private static ArrayList< Branch> bridges;
	private static ArrayList < ArrayList<Branch>> branchs_sub_graphs;
	private static ArrayList < ArrayList<Node>> nodes_sub_graphs;
	/**
	 * Set by individuaBridge to a listenable view of the pseudograph it builds; null before that
	 * call.
	 */
	private ListenableUndirectedGraph< Point, Vector> lug;
	/**
	 * Vertex set of the pseudograph built in individuaBridge, i.e. the node points with nonzero
	 * crossing number plus the given start and end points.
	 */
	private Set<Point> v;
	
	
	/**
	 * Resets every static list, discarding any previous graph. The order of steps matters:
	 * endpoints first, then branches, then branch points, because a branch point's crossing number
	 * is counted from the branches already stored. sk_label is indexed [x][y], so it must cover
	 * every endpoint and branch point.
	 */
	public Grafo(PoligonalApproximation pa, int[][] sk_label){
	    bridges = new ArrayList<Branch>();
	    branchs_sub_graphs = new ArrayList< ArrayList<Branch>>(); 
	    nodes_sub_graphs = new ArrayList< ArrayList<Node>>();
	    nodes = new ArrayList<Node>();
		branchs =new ArrayList<Branch>();		
		
			for(int i=0;i<pa.getEndPoints().size();i++){
			  Point p=pa.getEndPoints().get(i);
			  // Endpoints enter with crossing number 1 and the label found at their position.
			  nodes.add(new Node(p, 1, false, sk_label[p.x][p.y]));
			}
	
			for(int k=0;k<pa.getPoligonalApproximationPoints().size();k++){
			   // A shallow copy of the polyline is passed on, so the list object held by pa is not
			   // the one given to the branch; the polyline index k becomes the branch ID.
			   ArrayList<Point> punti=(ArrayList<Point>)pa.getPoligonalApproximationPoints().get(k).clone();			   
			   addRamo(punti, k);
			}
			for(int j=0;j<pa.getBranchPoints().size();j++){
			   Point p1=pa.getBranchPoints().get(j);			
			   // Branch points start at 0; the real count is set just below.
			   Node n=new Node(p1, 0, false, sk_label[p1.x][p1.y]);
			   
			   // A branch that starts and ends at this point is a loop and counts twice; one
			   // touching it at a single end counts once. Example: two plain branches plus one
			   // loop give cc = 1 + 1 + 2 = 4.
			   int cc=0;
			   for(int l=0;l<branchs.size();l++){
				  if(branchs.get(l).firstElement().equals(n.getPoint())&&branchs.get(l).lastElement().equals(n.getPoint()))
					cc=cc+2;
				  else if(branchs.get(l).firstElement().equals(n.getPoint())||branchs.get(l).lastElement().equals(n.getPoint()))
					cc++;
			   }
			   n.setCrossingNumber(cc); 		
			   nodes.add(n);
			   
			}
			// Any node with no branch ending on it is dropped, so every remaining node touches at
			// least one branch.
			rimuoviNodiIsolati();
	}
	
	/**
	 * Returns the nodes with nonzero crossing number ordered by ascending y; among nodes of equal
	 * y, one with smaller x than the last entry is slotted in front of it. Example: A(4,2),
	 * B(1,7), C(9,2) give cy = [2,2,7]; the first pass places A, then C (its x 9 is not smaller
	 * than 4, so it goes to slot 1), and the second pass places B, giving [A, C, B].
	 */
	public ArrayList<Node> ordinaNodi(){
	   int num=getNodes().size();
	   ArrayList<Node> listaNodiOttenuti=new ArrayList<Node>();
	   ArrayList<Node> listaNodiOrdinati=new ArrayList<Node>();
	   for(int i=0;i<num;i++){
		  Node n=getNodes().get(i);
		  if(n.getCrossingNumber()!=0) 
			listaNodiOttenuti.add(n);
	   }
	  int num_2=listaNodiOttenuti.size();
	  double[] cy=new double[num_2];
	  double[] cx=new double[num_2];
	  for(int k=0;k<num_2;k++){
		 Node nodo=listaNodiOttenuti.get(k);
		 Point p=nodo.getPoint();
		 cy[k]=p.getY();
		 cx[k]=p.getX();
	  }
	  // The sorted cy tells which y value output slot cc must hold next.
	  Arrays.sort(cy);
	  Arrays.sort(cx);
	  int cc=0;
	  double app=-1;
	  // Passes over the candidates repeat until all num_2 are placed; with no candidates the loop
	  // is skipped and the list is empty.
	  while(cc<num_2){
	    for(int j=0;j<num_2;j++){
		   Node n1=listaNodiOttenuti.get(j);
		   double y=n1.getPoint().getY();
		   double x=n1.getPoint().getX();
		   // Same row as the last node placed: if this node has the smaller x, it is inserted just
		   // before the last entry and the slot counter advances.
		   if(y==app){
			 Node np=listaNodiOrdinati.get(listaNodiOrdinati.size()-1);
			 if(x<np.getPoint().getX() && !listaNodiOrdinati.contains(n1)){
			   listaNodiOrdinati.add(cc-1, n1);
			   if(cc<num_2)cc++;
			 }
		   }
		   if(cc<num_2){
			 if(y==cy[cc]&& !listaNodiOrdinati.contains(n1)){
			    listaNodiOrdinati.add(cc,n1);
			   cc++;  
			   app=y;  
			 }
  		  }	
		 if(cc==num_2) break;	
	 }
   }	
    	   
	  return listaNodiOrdinati;
    }
    /**
     * Same ordering as ordinaNodi, applied to the nodes returned by getNodiDispari.
     */
    public ArrayList<Node> ordinaNodiDispari(){
 	   int num=getNodiDispari().size();
 	   ArrayList<Node> listaNodiOttenuti=new ArrayList<Node>();
 	   ArrayList<Node> listaNodiOrdinati=new ArrayList<Node>();
 	   for(int i=0;i<num;i++){
 		  Node n=getNodiDispari().get(i);
 		  if(n.getCrossingNumber()!=0) 
 			listaNodiOttenuti.add(n);
 	   }
 	  int num_2=listaNodiOttenuti.size();
 	  double[] cy=new double[num_2];
 	  double[] cx=new double[num_2];
 	  for(int k=0;k<num_2;k++){
 		 Node nodo=listaNodiOttenuti.get(k);
 		 Point p=nodo.getPoint();
 		 cy[k]=p.getY();
 		 cx[k]=p.getX();
 	  }
 	  Arrays.sort(cy);
 	  Arrays.sort(cx);
 	  int cc=0;
 	  double app=-1;
 	  while(cc<num_2){
 	    for(int j=0;j<num_2;j++){
 		   Node n1=listaNodiOttenuti.get(j);
 		   double y=n1.getPoint().getY();
 		   double x=n1.getPoint().getX();
 		   if(y==app){
 			 Node np=listaNodiOrdinati.get(listaNodiOrdinati.size()-1);
 			 if(x<np.getPoint().getX() && !listaNodiOrdinati.contains(n1)){
 			   listaNodiOrdinati.add(cc-1, n1);
 			   if(cc<num_2)cc++;
 			 }
 		   }
 		   if(cc<num_2){
 			 if(y==cy[cc]&& !listaNodiOrdinati.contains(n1)){
 			    listaNodiOrdinati.add(cc,n1);
 			   cc++;  
 			   app=y;  
 			 }
   		  }	
 		 if(cc==num_2) break;	
 	 }
    }	
    return listaNodiOrdinati;
 }
    
    /**
     * Keeps the order of nodi, one point per node.
     */
    public ArrayList<Point> ottieniPunti(ArrayList<Node> nodi){
        ArrayList<Point> punti = new ArrayList<Point>();
        int dim = nodi.size();
        for(int i =0;i<dim; i++){
            Node n = nodi.get(i);
            Point p = n.getPoint();
            punti.add(p);
        }
        return punti;
    }
    
    public void stampaNodi(){
       int num=getNodes().size();
       for(int i=0;i<num;i++){
    	  Node n=getNodes().get(i);
    	  System.out.println(n.getPoint() + "   CN: " + n.getCrossingNumber());
       }
    }
    /**
     * Prints each branch's ID and its two end points only.
     */
    public void stampaRami(){
       int num=getBranchs().size();
       for(int i=0;i<num;i++){
    	 Branch b=getBranchs().get(i);
    	 System.out.println(b.getID()+ " - " + b.firstElement() + " ... "+ b.lastElement());
       }
    }
     /**
      * For every branch meeting n, takes the node at its other end and keeps it if it reports
      * isEndPoint. With one to three such nodes the list of them is returned; with none or with
      * four or more, n itself is appended. Callers use size() and contains(n) to tell these cases
      * apart: [n] means no endpoint neighbour.
      */
     public static ArrayList<Node> BPisLinkedEP(Node n){
        ArrayList<Branch> rami=new ArrayList<Branch>();
        ArrayList<Node> end_points=new ArrayList<Node>();
        rami=getRamiConfluenti(n);
        int cc=0;
        for(int i=0;i<rami.size();i++){
           Branch b=rami.get(i);
            // When n is the branch's first node the far end is its last node, otherwise its first;
            // a loop at n checks n itself.
            if(iniziale(b).equals(n)){
               if(finale(b).isEndPoint()){
                  end_points.add(finale(b));
                  cc++;
               }
               
            }
            else {
				if (iniziale(b).isEndPoint()) {
					end_points.add(iniziale(b));
					cc++;
				}
            }
        }

         if(cc==3){
             return end_points;
         }
        if(cc==2){
            return end_points;       
            
        }
        if(cc==1){
            return end_points;
        }
            end_points.add(n);
        
        return end_points;
    }
    /**
     * True if some branch meeting n1 has n2 at its opposite end, looked up in whichever direction
     * the branch is stored.
     */
    public boolean BPisLinkedatEP(Node n1, Node n2){
       boolean isLinked=false;
       ArrayList<Branch> rami=getRamiConfluenti(n1);
        for(int i=0;i<rami.size();i++){
           Branch b=rami.get(i);
           if(iniziale(b).equals(n1)){
              if(finale(b).equals(n2))
            	  isLinked=true;
           }
           else {
				if (iniziale(b).equals(n2))
					isLinked=true;
           }
        }
       return isLinked;
    }
    
	public void addNodo(Node n){
      getNodes().add(n);
	}
	public void removeNodo(Node n){
	  getNodes().remove(n);
	}
	/**
	 * Resolved through getNodofromPoint, so an end point that has no node gives a new node with
	 * crossing number 0, never null.
	 */
	public static Node iniziale(Branch b){
	   Point inizio=b.firstElement();
	   return Grafo.getNodofromPoint(inizio);
	}
	public static Node finale(Branch b){
	   Point fine=b.lastElement();
	   return Grafo.getNodofromPoint(fine);
	}
	/**
	 * Every branch joining the two points in either direction; several are returned for parallel
	 * branches, and a loop matches when i and f share a point.
	 */
	public static ArrayList<Branch> getRamo(Node i, Node f){
	   Point in=i.getPoint();
	   Point fi=f.getPoint();
	   ArrayList<Branch> rami=new ArrayList<Branch>();
	   for(int j=0;j<branchs.size();j++){
		   Branch r=branchs.get(j);
		   if((r.firstElement().equals(in) && r.lastElement().equals(fi)) || (r.lastElement().equals(in) && r.firstElement().equals(fi)))
			   rami.add(r);
	   }
	   return rami;
	}
	/**
	 * True when no node of crossing number 3 or 4 is left unsolved; an empty node list gives true.
	 */
	public boolean isUnfolded(){
	   boolean out=true;
	   int numNodi=getNodes().size();
	   for(int i=0;i < numNodi;i++){
		 Node n=getNodes().get(i);
		 int CN=n.getCrossingNumber();
		 if((CN==3 ||CN==4) && !n.isSolved()){
			 out=false;
			 break;
		 }
	   }
	  return out;
	}	
	/**
	 * Same test as isUnfolded, but collects every unsolved node of crossing number 3 or 4.
	 */
	public Vector<Node> getNotUnfoldedNodes(){
	   Vector<Node> out=new Vector<Node>();
	   int numNodi=getNodes().size();
	   for(int i=0;i < numNodi;i++){
		  Node n=getNodes().get(i);
		  int CN=n.getCrossingNumber();
		  if((CN==3 ||CN==4) && !n.isSolved()){
			 out.add(n);
		  }
	   }
	  return out;
	}	
	/**
	 * Only unsolved nodes whose crossing number is exactly aCN.
	 */
	public Vector<Node> getNotUnfoldedNodes(int aCN){
	   Vector<Node> out=new Vector<Node>();
	   int numNodi=getNodes().size();
	   for(int i=0;i < numNodi;i++){
		  Node n=getNodes().get(i);
		  int CN=n.getCrossingNumber();
		  if(CN ==aCN  && !n.isSolved()){
			 out.add(n);
		  }
	 }
	  return out;
	}	

	/**
	 * Only crossing numbers exactly 1, 3 or 5 are collected, in node-list order.
	 */
	public ArrayList<Node> getNodiDispari(){
	   ArrayList<Node> out=new ArrayList<Node>();
	   int numNodi=getNodes().size();
	   for(int i=0;i < numNodi;i++){
		 Node n=getNodes().get(i);
		 int CN=n.getCrossingNumber();
		 if( CN == 1 || CN==3 || CN==5){
			 out.add(n);
		 }
	   }
	  return out;
	}	
	
	/**
	 * Branches with an end at n, skipping any that lista contains either as given or in the form
	 * returned by inversioneRamo.
	 */
	public static ArrayList<Branch> getRamiConfluenti(Node n, Vector<Branch> lista){
	   ArrayList<Branch> ramiConfluenti=new ArrayList<Branch>();
	   int num_rami=getBranchs().size();
		for(int i=0;i < num_rami;i++){
		   Branch b=getBranchs().get(i);
		   if((b.firstElement().equals(n.getPoint())||b.lastElement().equals(n.getPoint())) && ! ramiConfluenti.contains(b) && !lista.contains(b)
				   && !lista.contains(Grafo.inversioneRamo(b)))
			   ramiConfluenti.add(b);
		 } 
		return ramiConfluenti; 
    }
	/**
	 * Every branch with either end at n, each listed once; a loop at n appears once.
	 */
	public static ArrayList<Branch> getRamiConfluenti(Node n){
	   ArrayList<Branch> ramiConfluenti=new ArrayList<Branch>();
	   int num_rami=getBranchs().size();
		for(int i=0;i < num_rami;i++){
		   Branch b=getBranchs().get(i);
		   if((b.firstElement().equals(n.getPoint())||b.lastElement().equals(n.getPoint())) && ! ramiConfluenti.contains(b))
			   ramiConfluenti.add(b);
		 } 
		return ramiConfluenti; 
  }
	/**
	 * Returns null when n is not in the node list. For each branch meeting n it adds the point of
	 * the node at the opposite end, so a loop contributes n's own point and parallel branches
	 * repeat a point.
	 */
	public static ArrayList<Point> getEndingLine(Node n){
	   ArrayList<Point> punti=new ArrayList<Point>();
	   if(!getNodes().contains(n)) return null;
	   ArrayList<Branch> rami=getRamiConfluenti(n);
	   for(int i=0;i<rami.size();i++){
	      if(Grafo.iniziale(rami.get(i)).equals(n)){
	    	  punti.add(Grafo.finale(rami.get(i)).getPoint());
	      }
	      else{
		      punti.add(iniziale(rami.get(i)).getPoint());
	      }
	    }
	 return punti;
	}
	/**
	 * Distinct neighbour nodes across all branches; loops are skipped because their far end is p
	 * itself, and parallel branches add the neighbour only once.
	 */
	public ArrayList<Node> nodiVicini(Node n){
	   ArrayList<Node> vicini=new ArrayList<Node>();
	   Point p=n.getPoint();
	   int num=getBranchs().size();
	   for(int i=0;i<num;i++){
	      Branch b=getBranchs().get(i);
		  if(b.firstElement().equals(p) && ! vicini.contains(getNodofromPoint(b.lastElement()))){
			 Point a=b.lastElement();
			 if(!p.equals(a)){
			   Node arrivo=getNodofromPoint(a);
			   vicini.add(arrivo);
			 }
		  }
		  if(b.lastElement().equals(p) && ! vicini.contains(getNodofromPoint(b.firstElement()))){
			 Point c=b.firstElement();
			 if(!p.equals(c)){
				 Node arrivo=getNodofromPoint(c);
				vicini.add(arrivo);
			 }
			 
		  }
		}
	 return vicini;
	}
	public boolean isNode(Point p){
	   int numNodi=getNodes().size();
	   for(int i=0;i<numNodi;i++){
		  Node n=getNodes().get(i);
		  if(n.getPoint().equals(p))
			  return true;
	   }  
	 return false;
	}
	/**
	 * The branch's ID comes from the Branch constructor and is returned so the caller can find the
	 * branch later.
	 */
	public int addRamo(ArrayList<Point> punti){
	   Branch b=new Branch(punti);
	   getBranchs().add(b);
	   return b.getID();
	 }
	/**
	 * The ID is passed to Branch as given; the constructor uses polyline indexes here.
	 */
	public void addRamo(ArrayList<Point> punti, int ID){
		branchs.add(new Branch(punti, ID));
	}
	public int getNumRami(){
	  return getBranchs().size();
	}
	
	
	/**
	 * Concatenates every branch's points in list order, so a shared end point appears once per
	 * branch containing it; a point where three branches end appears three times.
	 */
	public static ArrayList<Point> getAllPoints(){
	   ArrayList<Point> allpoints=new ArrayList<Point>();
	   int dim=getBranchs().size();
	   for(int i=0;i<dim;i++){
		   Branch b=getBranchs().get(i);
		   for(int j=0;j<b.size();j++){
			  Point p=b.get(j);
			  allpoints.add(p);
		   }
	   }
	   return allpoints;
	} 
	/**
	 * Returns the first node whose point equals p. When none does, it returns the new node built
	 * above (crossing number 0) rather than null, so callers never get null but may get a node
	 * that is not in getNodes().
	 */
	public static Node getNodofromPoint(Point p){
	  int num=getNodes().size();
	  Node a=new Node(p, 0, false, 0);
	  for(int i=0;i<num;i++){
		  Node n=getNodes().get(i);
		  if(n.getPoint().equals(p)) 
			  return n;
	  }
	  return a;
	}
	/**
	 * First branch with that ID, or null.
	 */
	public Branch getRamo(int ID){
	   int numRami=getBranchs().size();
	   for(int i=0;i<numRami;i++){
		 Branch b=getBranchs().get(i);
		 if(b.getID()==ID) return b;
	   }
	   return null;
	 }
	public static ArrayList<Node> getListaNodi(){
	   return getNodes();
	}
	
	public ArrayList<Branch> getListaRami(){
	   return getBranchs();
	}
	/**
	 * An unknown ID makes getIndiceRamo return -1, and ArrayList.remove(-1) then throws.
	 */
	public void removeRamo(int ID){
	   int i=getIndiceRamo(ID);
	   getBranchs().remove(i);
	}
	public void removeRamo(Branch r){
	   // The removal itself uses Branch equality on r.
	   if(getBranchs().contains(r) || getBranchs().contains(r.getAllPoints_Reversed()))
	      getBranchs().remove(r);
	}

	public boolean isRamo(int ID){
	   int i=getIndiceRamo(ID);
	   if(i==-1) return false;
	   return true;
	}
	/**
	 * Index of the first branch with this ID in the list, or -1.
	 */
	private int getIndiceRamo(int ID){
		int numRami=getBranchs().size();
	   for(int j=0;j<numRami;j++){
		  Branch ramo=getBranchs().get(j);
		  if(ramo.getID()==ID)
			  return j;
	   }
	 return -1;  
	}
	
	public static int getNumNodi(){
	   return getNodes().size();
	}
	public static int getCrossingNumber(Node n){
	   return n.getCrossingNumber();
	}
	/**
	 * getNodeIndex returns -1 for an unknown point. An ArrayIndexOutOfBoundsException from the
	 * lookup is printed and rethrown as MyRuntimeException. The set call writes back the object
	 * already changed.
	 */
	public void decrementaCN(Point p){
	   	  int indiceNodo=getNodeIndex(p);
	   	  Node n=null;
	   	  try{
	   	  n=getNodes().get(indiceNodo);
	   	  }
	   	  catch(ArrayIndexOutOfBoundsException e){
	   	     e.printStackTrace();
	   	     throw new MyRuntimeException(e.toString());
	   	  }
		  int CN=n.getCrossingNumber();
		  n.setCrossingNumber(CN-1);
		  getNodes().set(indiceNodo, n);
	}
	/**
	 * Same as decrementaCN but without the catch, so an unknown point surfaces as the list's own
	 * exception.
	 */
	public void incrementaCN(Point p){
	   int indiceNodo=getNodeIndex(p);
	   Node n=getNodes().get(indiceNodo);
	   
	   int CN=n.getCrossingNumber();
	   n.setCrossingNumber(CN+1);     
	   getNodes().set(indiceNodo, n);
	} 

	
	/**
	 * Walks punti in order and adds the node found for each point that matches a node, so repeated
	 * points give repeated nodes.
	 */
	public ArrayList<Node> getNodoContenuto(ArrayList<Point> punti){
	   ArrayList<Node> out=new ArrayList<Node>();
	   int numPunti=punti.size();
	   int numNodi=getNodes().size();
	   for(int i=0;i<numPunti;i++){
		  Point p=punti.get(i);
		  for(int j=0;j<numNodi;j++){
			   Point pnodo=getNodes().get(j).getPoint();
			   if(p.equals(pnodo)) out.add(getNodofromPoint(p));
		  }
	   }
	   return out;
	}
	
	/**
	 * Index of the first node at p, or -1.
	 */
	public int getNodeIndex(Point p){
	   int numNodi=getNodes().size();
	   for(int i=0;i<numNodi;i++){
		   Node n=getNodes().get(i);
		   if(n.getPoint().equals(p)) return i;
	   }  
	   return -1;
	}
	
	/**
	 * Returns the first branch whose points all appear in punti, with order ignored; punti may be
	 * a larger set, for example a path covering several branches. -1 when no branch qualifies.
	 */
	public int getIDramo(ArrayList<Point> punti){
		int numRami=getBranchs().size();
		for(int i=0;i<numRami;i++){
			Branch b=getBranchs().get(i);
			ArrayList<Point> puntiRamo=b.getAllPoints();
			if(punti.containsAll(puntiRamo)) return b.getID();
		}
		return -1;
	}
	/**
	 * Nearest node point by Geom.distanza; null when there are no nodes, and on a tie the earlier
	 * node is kept.
	 */
	public Point nodoVicino(Point p){
	  float distMin=Integer.MAX_VALUE;
	  Point out=null;
	  int num=getNodes().size();
	  for(int i=0;i<num;i++){
		Point p_candidato=getNodes().get(i).getPoint();
		float d=Geom.distanza(p,p_candidato);
		if(d<distMin){
		  distMin=d;
		  out=p_candidato;
		 }
	  }	
	  return out;
	}
	
	/**
	 * For each branch starting at n it adds the branch's second point, and for each ending at n
	 * its second-to-last point, so a loop adds two. Every branch touching n needs at least two
	 * points. CN only sets the initial capacity.
	 */
	public ArrayList<Point> getAdiacente(Node n){
	  int CN=n.getCrossingNumber();
	  ArrayList<Point> adiacenti=new ArrayList<Point>(CN);
	  int numRami=getBranchs().size();
		for(int i=0;i<numRami;i++){
		  Branch r=getBranchs().get(i);
		  ArrayList<Point> v=r.getAllPoints();
		  if(v.get(0).equals(n.getPoint())){
			 adiacenti.add(v.get(1));
		  }
		  if(v.get(v.size()-1).equals(n.getPoint())){
			 int ind=v.size()-2;
			 adiacenti.add(v.get(ind));
		  }
		}
		return adiacenti;
	}
    /**
     * Replaces each node of crossing number 2 by a single branch through it, joining its two
     * branches. The node and both old branches are removed and the merged branch gets a new ID
     * from addRamo. Example: A..n with 5 points followed by n..B with 4 points gives a merged
     * branch of 5 + 3 = 8 points.
     */
    public void rimuoviBP2() {
        for (int i = 0; i < getNodes().size(); i++) {
            Node n = getNodes().get(i);
            if (getCrossingNumber(n) == 2) {
                ArrayList<Branch> rami = getRamiConfluenti(n);
                ArrayList<Point> n_r = new ArrayList<>();
                // getRamiConfluenti must return exactly two branches here, which a crossing number
                // of 2 from two distinct branches gives.
                int size1 = rami.get(0).size();
                int size2 = rami.get(1).size();
                // The first branch is taken so that it ends at n, where the second one joins.
                ArrayList<Point> ramo_0 = rami.get(0).firstElement().equals(n.getPoint()) ? rami.get(0).getAllPoints_Reversed() : rami.get(0).getAllPoints();
                for (int j = 0; j < size1; j++) {
                    Point p = ramo_0.get(j);
                    n_r.add(j, p);
                }
                // The second branch keeps its stored direction if its first point already lies on
                // the merged list, otherwise it is reversed; either way its first point is the
                // shared one and is skipped by starting k at 1.
                Point p = rami.get(1).firstElement();
                ArrayList<Point> ramo_r = new ArrayList<>();
                if (n_r.contains(p)) {
                    ramo_r = rami.get(1).getAllPoints();
                } else {
                    ramo_r = rami.get(1).getAllPoints_Reversed();
                }
                for (int k = 1; k < size2; k++) {
                    Point p2 = ramo_r.get(k);
                    n_r.add(p2);
                }
                getNodes().remove(n);
                getBranchs().remove(rami.get(0));
                getBranchs().remove(rami.get(1));
                addRamo(n_r);
                // the next node moves into slot i
                i--;
            }
        }
    }
	
    /**
     * Writes graph indices to indici_grafo.txt in the working directory, since new File("")
     * resolves there. For each node in lno it stores a pair: prob = deg / (2e) and bc = (1/deg)
     * divided by the sum of 1/deg over its neighbours. The entropy h sums -prob·ln(prob) and is
     * divided by ln v. density, edge_density and h are appended last, which is the layout
     * stampaIndiciGrafo reads.
     */
    public void calcolaIndiciCentrality(ArrayList<Node> lno){
    	File f = new File("");
    	String path_indici_grafo = f.getAbsolutePath()+ File.separator + "indici_grafo.txt";
    	StampanteSuFile st = new StampanteSuFile(path_indici_grafo);
    	
        Vector<Number> valori = new Vector<Number>();
        int v = lno.size();
        // e is the total number of branch points, not the number of branches. Example: v = 4 nodes
        // and e = 30 points give density 60 / 12 = 5.0 and edge_density 2.5.
        float e = getAllPoints().size();
        // Float division, so v = 1 gives Infinity or NaN instead of throwing.
        float density = (2 * e) / (float) (v * (v - 1));
        float edge_density = density / 2 ;
        double h=0.0;
        for (int i = 0; i < v; i++) {
            Node n = lno.get(i);
            int deg = n.getCrossingNumber();
            
            double prob = (deg / (2 * e));
            valori.add(prob);
            h -= prob * Math.log(prob);
            ArrayList<Node> vicini = nodiVicini(n);
            double sum_deg = 0.0;
            for (int j = 0; j < vicini.size(); j++) {
                Node vic = vicini.get(j);
                sum_deg += Math.pow(vic.getCrossingNumber(), -1.0);
            }
            double bc = Math.pow(deg, -1.0) / (sum_deg);
            valori.add(bc);
        }
        h = h / Math.log(v);
        valori.add(density);
        valori.add(edge_density);
        valori.add(h);
        
        stampaIndiciGrafo(st, valori);
      
    }

    /**
     * Expects valori as pairs (prob, bc) per node followed by density, edge density and entropy,
     * so the node count is (size - 3) / 2; 4 nodes give 11 values and num = 4. The file is closed
     * at the end.
     */
    public static void stampaIndiciGrafo(StampanteSuFile st, Vector<Number> valori){
    	int num = (valori.size()-3 )/ 2;
        int k = 0;
        st.stampaSuFileln("");
        st.stampaSuFileln("Indici di Centralit\u00ef\u00bf\u00bd del grafo");
        st.stampaSuFilelnvuota();
        st.stampaSuFileln("Densit\u00ef\u00bf\u00bd del grafo : " + valori.get(valori.size()- 3));
        st.stampaSuFileln("Edge density del grafo : " + valori.get(valori.size()- 2));
        st.stampaSuFileln("Entropia del grafo : " + valori.get(valori.size()- 1));
        st.stampaSuFileln("Il numero di nodi \u00ef\u00bf\u00bd : " + num);
        
        for (int i = 0; i < num; i++) {
        	st.stampaSuFileln("Nodo: " + i + "\t");
        	st.stampaSuFile("Prob: " + valori.get(k));
        	st.stampaSuFile("  BC: " + valori.get(k+1));
        	st.stampaSuFileln("");
            k = k+2;
        }
        st.chiudiFile();
    }

	
	/**
	 * Picks a start and an end node from the ordered odd nodes using fixed thresholds on x and y
	 * gaps, crossing numbers and endpoint neighbours, and returns them as [start, end]. The global
	 * node list must be non-empty, and nodi_dispari needs at least two entries unless it has
	 * exactly one. num_volte only controls whether an entry on the first or last global node is
	 * skipped. The result may hold an endpoint neighbour that is not in nodi_dispari.
	 */
	public ArrayList<Node> trovaInizioeFine(ArrayList<Node> nodi_dispari,int num_volte){
	  ArrayList<Node> ief=new ArrayList<Node>();
	  int dim=nodi_dispari.size();
	  Node n1=null;
	  Node n2=null;
	  Node in=getNodes().get(0);
	  Node fi=getNodes().get(getNumNodi()-1);
	  // With one odd node the pair is simply the first and last global nodes, which can be the
	  // same node.
	  if(dim==1){
		  ief.add(in); ief.add(fi);
		  return ief;
	  }
	  // n1 and n2 are the first two odd nodes. When num_volte is positive and there are more than
	  // two, an entry on the first global node's point is skipped, so the pair shifts one place
	  // along.
	  n1=nodi_dispari.get(0);
	  if(n1.getPoint().equals(in.getPoint()) && dim>2 && num_volte>0){
		  n1=nodi_dispari.get(1);
		  n2=nodi_dispari.get(2);
	  }
	  else{
		  n2=nodi_dispari.get(1);
	  }
	  if(n2.getPoint().equals(in.getPoint()) && num_volte>0 && dim>2){
		  n2=nodi_dispari.get(2);
	  }
	  // Same crossing number: endpoints are compared by position; other nodes hand the choice to
	  // the endpoint neighbours of whichever one ordinaPosizioni prefers.
	  if(n1.getCrossingNumber()==n2.getCrossingNumber()){
		  if(n1.isEndPoint()){
			  int diffy=Math.abs(n1.getPoint().y-n2.getPoint().y);
			  int diffx=Math.abs(n1.getPoint().x-n2.getPoint().x);
			  // Endpoints with a y gap under 5 look at the third odd node: if it has crossing
			  // number 3, the x gap is under 30 and it has exactly one endpoint neighbour, that
			  // neighbour is the start. Example: n1 (10,40), n2 (25,42) give diffy 2 and diffx 15.
			  if(dim > 2 && diffy <5  ){
				  Node n3=nodi_dispari.get(2);
				  if(n3.getCrossingNumber()==3 && diffx <30){
					  if(BPisLinkedEP(n3).size()==1 && !BPisLinkedEP(n3).contains(n3)) 
					     ief.add(BPisLinkedEP(n3).get(0)); 
					  else
						  ief.add(ordinaPosizioni(n1, n2));
				  }
				  else{
					  if(diffx > 30){	
						  if(ordinaPosizioni(n1,n2).equals(n1)) ief.add(n1);
						  else ief.add(n2);
					  }
					  else
						ief.add(ordinaPosizioni(n1,n2));
					
				  }
			  }
			  else{
				  if(ordinaPosizioni(n1,n2).equals(n1)) ief.add(n1);
				  else ief.add(n2);
			  }
		  }
		  else{
			  // A result of size 1 means the preferred node has exactly one endpoint neighbour or
			  // none, and the node itself is taken. Otherwise the first two entries are compared
			  // and ordinaPosizioni's choice between them is the start.
			  if(BPisLinkedEP(ordinaPosizioni(n1,n2)).size()==1) ief.add(ordinaPosizioni(n1,n2));
			  else{
				  ArrayList<Node> ep=BPisLinkedEP(ordinaPosizioni(n1,n2));
				  if (ep.size()>=2){
					  Node a=ep.get(0); Node b=ep.get(1);
					  int dx = Math.abs(a.getPoint().x -b.getPoint().x);
					  if(dx< 30){
						  ief.add(ordinaPosizioni(a,b)); 
					  }
					  else{
						  if(ordinaPosizioni(a,b).equals(a)) ief.add(a);
						  else ief.add(b);
					  }
					  
				  }
			  }
		  }
	  }
	  else{
		  // Mixed crossing numbers: the tested node is n1 when n1.isBranchPoint(), otherwise n2. a
		  // says the other node is among its endpoint neighbours, c that it is the first of them,
		  // and Ac is the y gap between that first neighbour and the other node.
		  boolean a=false; boolean c=false;
		  int Dy=Math.abs(n2.getPoint().y-n1.getPoint().y);
		  int Ac=0;
		  int Dx = 0;
		  if(n1.isBranchPoint()){
			   a=BPisLinkedEP(n1).contains(n2);
			   c=BPisLinkedEP(n1).get(0).equals(n2);
			   Ac=Math.abs(BPisLinkedEP(n1).get(0).getPoint().y -n2.getPoint().y);
			   if (dim>2 && nodi_dispari.size() >2 ) Dx = Math.abs(nodi_dispari.get(2).getPoint().x -n2.getPoint().x);
		  }
		  else{
			  a=BPisLinkedEP(n2).contains(n1);
			  c=BPisLinkedEP(n2).get(0).equals(n1);
			  Ac=Math.abs(BPisLinkedEP(n2).get(0).getPoint().y-n1.getPoint().y);
			  if (dim>2 && nodi_dispari.size() >2)	 Dx = Math.abs(n2.getPoint().x -n1.getPoint().x);
		  }
		  // Cases are tried in order. Example: a branch point n1 linked to n2 with Ac 0 and Dy 12
		  // yields n2; with Dy 25 it falls through to the next tests.
		  if(n1.isBranchPoint() && a==true && Ac==0 && Dy <20 ){
			  ief.add(n2);
		  }
		  else if(!a && !c&& Ac< 5){
			  if(n1.isBranchPoint() && nodi_dispari.size() >2)
				  ief.add(n1);
			  else
				  ief.add(ordinaPosizioni(n1,n2));
		  }
		  else if(!c && Dy<10 && Ac<10 && !(n2.isBranchPoint()&& a==true) ){
			  if(Dx > 30){
				  if(n1.isBranchPoint()){
					  ArrayList<Node> ep=BPisLinkedEP(n1);
					  if(ep.size()>= 2 && nodi_dispari.size()>=2){
						  if(ordinaPosizioni(ep.get(0),ep.get(1)).equals(n2)) ief.add(n2);
						  else ief.add(nodi_dispari.get(2));
					  }
					  else ief.add(n1);
				  }	
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(n2);
					  if(ep.size()>= 2 && nodi_dispari.size()>=2){
						  if(ordinaPosizioni(ep.get(0),ep.get(1)).equals(n1)) ief.add(n1);
						  else ief.add(nodi_dispari.get(2));
					  }
					  else ief.add(n2);
				  }
			  }
			  else{
				  if(n1.isBranchPoint()){
					  ArrayList<Node> ep=BPisLinkedEP(n1);
					  if(ep.size()>= 2)
						ief.add(ordinaPosizioni(ep.get(0),ep.get(1)));
					  else 
					 	 ief.add(ordinaPosizioni(ep.get(0),n2));
				  }	
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(n2);
					  if(ep.size()>= 2)
						ief.add(ordinaPosizioni(ep.get(0),ep.get(1)));
					  else 
					  	ief.add(ordinaPosizioni(n1,ep.get(0)));
				  }
			  }
		  }
		  else{
			  // No rule matched, so n1 itself is the start.
			  ief.add(n1);  
		  }
	  }
	  // The end pair mirrors the start pair from the back of nodi_dispari. An entry on the last
	  // global node's point is skipped when num_volte is nonzero and there are more than two.
	  Node f1=null;
	  Node f2=null;
	  f1=nodi_dispari.get(nodi_dispari.size()-1);
	  if(f1.getPoint().equals(fi.getPoint())  && dim>2 && num_volte!=0){
		  f1=nodi_dispari.get(dim -2);
		  f2=nodi_dispari.get(dim-3);
	  }
	  else{
		  f2=nodi_dispari.get(dim-2);
	  }
	  if(f2.getPoint().equals(fi.getPoint())  && dim>2 ){
		  f2=nodi_dispari.get(dim-3);
	  }  
	  // Here the node ordinaPosizioni prefers is mostly rejected: when it returns f1 the end is
	  // f2, and the other way round.
	  if(f1.getCrossingNumber()==f2.getCrossingNumber()){
		  if(f1.isEndPoint()){
			  int diff=Math.abs(f1.getPoint().y-f2.getPoint().y);
			  if(dim > 2 &&diff<5 ){
				  Node f3=nodi_dispari.get(dim-3);
				  int diffx=Math.abs(f1.getPoint().x-f2.getPoint().x);
				  if(f3.getCrossingNumber()==3 && diffx < 30){
					  if(BPisLinkedEP(f3).size()==1 && !BPisLinkedEP(f3).contains(f3)) 
					     ief.add(BPisLinkedEP(f3).get(0));
					  else{
					  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
					  	  else ief.add(f1);
					  }
				  }
				  else{ 
				  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
				  	  else ief.add(f1);
				  }
			  }
			  else{
			  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
			  	  else ief.add(f1);
			  }
		  }
		  else{
			  // For non-endpoints, the end comes from the endpoint neighbours of the node
			  // ordinaPosizioni does not prefer: its single entry (the node itself when it has
			  // none), or of its first two the one not preferred.
			  if(ordinaPosizioni(f1,f2).equals(f1)){
				  if(BPisLinkedEP(f2).size()==1)
					  ief.add(BPisLinkedEP(f2).get(0));
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(f2);
					  if(ep.size()>=2){
						  Node a=ep.get(0); Node b=ep.get(1);
						  if(ordinaPosizioni(a,b).equals(a)) ief.add(b);
						  else ief.add(a);
					  }
				  }
			  }
			  else{
				  if(BPisLinkedEP(f1).size()==1)
					  ief.add(BPisLinkedEP(f1).get(0));
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(f1);
					  if(ep.size()>=2){	
						  Node a=ep.get(0); Node b=ep.get(1);
						  if(ordinaPosizioni(a,b).equals(a)) ief.add(b);
						  else ief.add(a);
					  }
				  }
			  }
		  }
	  }
	  else{
		  // b says the other node is an endpoint neighbour of the tested one. d is true when the
		  // tested node's list starts with the node itself, which happens when it has no endpoint
		  // neighbour. dc is the y gap between the first entry and the other node.
		  boolean b=false; boolean d=false;
		  int Fy=Math.abs(f1.getPoint().y-f2.getPoint().y);
		  int dc=0;
		  if(f1.isBranchPoint()){
		     b=BPisLinkedEP(f1).contains(f2);
		     d=BPisLinkedEP(f1).get(0).equals(f1); 
		     dc=Math.abs(BPisLinkedEP(f1).get(0).getPoint().y -f2.getPoint().y);
			  
		  }
		  else{
			  b=BPisLinkedEP(f2).contains(f1);
			  d=BPisLinkedEP(f2).get(0).equals(f2);
			  dc=Math.abs(BPisLinkedEP(f2).get(0).getPoint().y -f1.getPoint().y);
		  }
		  if(f1.isBranchPoint() && b==true){
			  ief.add(f2);
		  }
		  else if(!b && !d &&dc<5 ){
			  if(f1.isBranchPoint() && nodi_dispari.size() > 2)
				  ief.add(nodi_dispari.get(dim-3)) ;
			  else
				  ief.add(f2);
		  }
		  else if(!d && Fy<10 &&dc<10 &&  !(f2.isBranchPoint() && b==true)){
			  if(f1.isBranchPoint()){
				  ArrayList<Node> ep=BPisLinkedEP(f1);
				  if(ep.size()>=2){ 
					  if(!ordinaPosizioni(ep.get(0), ep.get(1)).equals(ep.get(0)))
						  ief.add(ep.get(1));
					  else
						 ief.add(ep.get(0));
				    }
				    else
				    	ief.add(ep.get(0));
			  }	
			  else{
				  ArrayList<Node> ep=BPisLinkedEP(f2);
				  if(ep.size()>=2){
					  if(!ordinaPosizioni(ep.get(0), ep.get(1)).equals(ep.get(0)))
						  ief.add(ep.get(1));
					  else
						  ief.add(ep.get(0));
				  }
				  else{
					ief.add(ep.get(0));
				  }
			  }
		  }
		  else{
			  ief.add(f1);
		  }
	  }
	  // If start and end came out equal, they are widened to the odd nodes with the smallest and
	  // largest y; ties keep the current choice.
	  if(ief.get(0).equals(ief.get(1)) && nodi_dispari.size()>1){
		  	Node xmin=ief.get(0);
		  	Node xmax=ief.get(1);
		  	for(int i=0;i<nodi_dispari.size();i++){
		  		if(nodi_dispari.get(i).getPoint().y<xmin.getPoint().y) xmin=nodi_dispari.get(i); 
		  		if(nodi_dispari.get(i).getPoint().y>xmax.getPoint().y) xmax=nodi_dispari.get(i); 
		  	}
		  	if(!xmin.equals(ief.get(0))){
		  		ief.set(0,xmin);
		  	}
		  	if(!xmax.equals(ief.get(1))){
		  		ief.set(1, xmax);
		  	}
	  }
	  // Start and end are swapped only when the start's y exceeds the end's by more than 20.
	  // Example: y 80 against 50 swaps (80 > 70); y 65 against 50 does not.
	  if(ief.get(0).getPoint().y>ief.get(1).getPoint().y+20){
	  	Node temp=ief.get(0);
	  	ief.set(0, ief.get(1));
	  	ief.set(1, temp);
	  }
	 
	 return ief;
	}
	
	
	/**
	 * Same rules as trovaInizioeFine with a few differences. There is no single-node shortcut, so
	 * one odd node makes get(1) throw. The first skip tests num_volte != 0. In the mixed case Dx
	 * for a non-branch n1 uses the third odd node, the close unlinked case picks the third odd
	 * node instead of n1, and a single endpoint neighbour is taken directly.
	 */
	public ArrayList<Node> trovaInizioeFineCopy(ArrayList<Node> nodi_dispari, int num_volte){
		  ArrayList<Node> ief=new ArrayList<Node>();
		  int dim=nodi_dispari.size();
		  Node n1=null;
		  Node n2=null;
		  Node in=getNodes().get(0);
		  Node fi=getNodes().get(getNumNodi()-1);
		  n1=nodi_dispari.get(0);
		  if(n1.getPoint().equals(in.getPoint()) && dim>2 && num_volte!=0){
			  n1=nodi_dispari.get(1);
			  n2=nodi_dispari.get(2);
		  }
		  else{
			  n2=nodi_dispari.get(1);
		  }
		  if(n2.getPoint().equals(in.getPoint()) && num_volte>0 && dim>2){
			  n2=nodi_dispari.get(2);
		  }
		  if(n1.getCrossingNumber()==n2.getCrossingNumber()){
			  if(n1.isEndPoint()){
				  int diffy=Math.abs(n1.getPoint().y-n2.getPoint().y);
				  int diffx=Math.abs(n1.getPoint().x-n2.getPoint().x);
				  if(dim > 2 && diffy <5){
					  Node n3=nodi_dispari.get(2);
					  if(n3.getCrossingNumber()==3 && diffx <30){
						  if(BPisLinkedEP(n3).size()==1 && !BPisLinkedEP(n3).contains(n3)) 
						     ief.add(BPisLinkedEP(n3).get(0));
						  else
							  ief.add(ordinaPosizioni(n1, n2));
					  }
					  else{
						  if(diffx > 30){
							  if(ordinaPosizioni(n1,n2).equals(n1)) ief.add(n1);
							  else ief.add(n2);
						  }
						  else
							ief.add(ordinaPosizioni(n1,n2));
						
					  }
				  }
				  else{
					  if(ordinaPosizioni(n1,n2).equals(n1)) ief.add(n1);
					  else ief.add(n2);
				  }
			  }
			  else{
				  if(BPisLinkedEP(ordinaPosizioni(n1,n2)).size()==1) ief.add(ordinaPosizioni(n1,n2));
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(ordinaPosizioni(n1,n2));
					  if (ep.size()>=2){
						  Node a=ep.get(0); Node b=ep.get(1);
						  int dx = Math.abs(a.getPoint().x -b.getPoint().x);
						  if(dx< 30){
							  ief.add(ordinaPosizioni(a,b)); 
						  }
						  else{
							  if(ordinaPosizioni(a,b).equals(a)) ief.add(a);
							  else ief.add(b);
						  }
						  
					  }
				  }
			  }
		  }
		  else{
			  boolean a=false; boolean c=false;
			  int Dy=Math.abs(n2.getPoint().y-n1.getPoint().y);
			  int Ac=0;
			  int Dx  = 0;
			  if(n1.isBranchPoint()){
				   a=BPisLinkedEP(n1).contains(n2);
				   c=BPisLinkedEP(n1).get(0).equals(n2);
				   Ac=Math.abs(BPisLinkedEP(n1).get(0).getPoint().y -n2.getPoint().y);
				   if (dim>2 && nodi_dispari.size() >2) Dx = Math.abs(nodi_dispari.get(2).getPoint().x -n2.getPoint().x);
			  }
			  else{
				  a=BPisLinkedEP(n2).contains(n1);
				  c=BPisLinkedEP(n2).get(0).equals(n1);
				  Ac=Math.abs(BPisLinkedEP(n2).get(0).getPoint().y-n1.getPoint().y);
				  if (dim>2 && nodi_dispari.size() >2) Dx = Math.abs(nodi_dispari.get(2).getPoint().x -n1.getPoint().x);
			  }
			  if(n1.isBranchPoint() && a==true && Ac==0 && Dy <20 ){
				  ief.add(n2);  
			  }
			  else if(!a && !c && Ac< 5){
				  if(n1.isBranchPoint() && nodi_dispari.size() >2)
					  ief.add(nodi_dispari.get(2));
				  else
					  ief.add(ordinaPosizioni(n1,n2));
			  }
			  else if(!c && Dy<10 && Ac<10 && !(n2.isBranchPoint()&& a==true) ){
				  if(Dx > 30){
					  if(n1.isBranchPoint()){
						  ArrayList<Node> ep=BPisLinkedEP(n1);
						  if(ep.size()>= 2 && nodi_dispari.size()>=2){
							  if(ordinaPosizioni(ep.get(0),ep.get(1)).equals(n2)) ief.add(n2);
							  else ief.add(nodi_dispari.get(2));
						  }
						  else ief.add(n1);
					  }	
					  else{
						  ArrayList<Node> ep=BPisLinkedEP(n2);
						  if(ep.size()>= 2 && nodi_dispari.size()>=2){
							  if(ordinaPosizioni(ep.get(0),ep.get(1)).equals(n1)) ief.add(n1);
							  else ief.add(nodi_dispari.get(2));
						  }
						  else ief.add(n2);
					  }
				  }
				  else{
					  if(n1.isBranchPoint()){
						  ArrayList<Node> ep=BPisLinkedEP(n1);
						  if(ep.size()>= 2)
							ief.add(ordinaPosizioni(ep.get(0),ep.get(1)));
						  else 
						 	 ief.add(ep.get(0));
					  }	
					  else{
						  ArrayList<Node> ep=BPisLinkedEP(n2);
						  if(ep.size()>= 2)
							ief.add(ordinaPosizioni(ep.get(0),ep.get(1)));
						  else 
						  	ief.add(ep.get(0));
					  }
				  }
			  }
			  else{
				  ief.add(n1);  
			  }
		  }
		  Node f1=null;
		  Node f2=null;
		  f1=nodi_dispari.get(nodi_dispari.size()-1);
		  if(f1.getPoint().equals(fi.getPoint())  && dim>2 && num_volte!=0){
			  f1=nodi_dispari.get(dim -2);
			  f2=nodi_dispari.get(dim-3);
		  }
		  else{
			  f2=nodi_dispari.get(dim-2);
		  }
		  if(f2.getPoint().equals(fi.getPoint())  && dim>2 ){
			  f2=nodi_dispari.get(dim-3);
		  }  
		  if(f1.getCrossingNumber()==f2.getCrossingNumber()){
			  if(f1.isEndPoint()){
				  int diff=Math.abs(f1.getPoint().y-f2.getPoint().y);
				  if(dim > 2 && diff<5){
					  Node f3=nodi_dispari.get(dim-3);
					  int diffx=Math.abs(f1.getPoint().x-f2.getPoint().x);
					  if(f3.getCrossingNumber()==3 && diffx < 30){
						  if(BPisLinkedEP(f3).size()==1 && !BPisLinkedEP(f3).contains(f3)) 
						     ief.add(BPisLinkedEP(f3).get(0));
						  else{
						  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
						  	  else ief.add(f1);
						  }
					  }
					  else{ 
					  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
					  	  else ief.add(f1);
					  }
				  }
				  else{
				  	  if(ordinaPosizioni(f1,f2).equals(f1)) ief.add(f2);
				  	  else ief.add(f1);
				  }
			  }
			  else{
				  if(ordinaPosizioni(f1,f2).equals(f1)){
					  if(BPisLinkedEP(f2).size()==1)
						  ief.add(BPisLinkedEP(f2).get(0));
					  else{
						  ArrayList<Node> ep=BPisLinkedEP(f2);
						  if(ep.size()>=2){
							  Node a=ep.get(0); Node b=ep.get(1);
							  if(ordinaPosizioni(a,b).equals(a)) ief.add(b);
							  else ief.add(a);
						  }
					  }
				  }
				  else{
					  if(BPisLinkedEP(f1).size()==1)
						  ief.add(BPisLinkedEP(f1).get(0));
					  else{
						  ArrayList<Node> ep=BPisLinkedEP(f1);
						  if(ep.size()>=2){	
							  Node a=ep.get(0); Node b=ep.get(1);
							  if(ordinaPosizioni(a,b).equals(a)) ief.add(b);
							  else ief.add(a);
						  }
					  }
				  }
			  }
		  }
		  else{
			  boolean b=false; boolean d=false;
			  int Fy=Math.abs(f1.getPoint().y-f2.getPoint().y);
			  int dc=0;
			  if(f1.isBranchPoint()){
			     b=BPisLinkedEP(f1).contains(f2);
			     d=BPisLinkedEP(f1).get(0).equals(f1); 
			     dc=Math.abs(BPisLinkedEP(f1).get(0).getPoint().y -f2.getPoint().y);
				  
			  }
			  else{
				  b=BPisLinkedEP(f2).contains(f1);
				  d=BPisLinkedEP(f2).get(0).equals(f2);
				  dc=Math.abs(BPisLinkedEP(f2).get(0).getPoint().y -f1.getPoint().y);
			  }
			  if(f1.isBranchPoint() && b==true){
				  ief.add(f2);
			  }
			  else if(!b && !d &&dc<5 ){
				  if(f1.isBranchPoint() && nodi_dispari.size() > 2)
					  ief.add(nodi_dispari.get(dim-3)) ;
				  else
					  ief.add(f2);
			  }
			  else if(!d && Fy<10 &&dc<10 &&  !(f2.isBranchPoint() && b==true)){
				  if(f1.isBranchPoint()){
					  ArrayList<Node> ep=BPisLinkedEP(f1);
					  if(ep.size()>=2){ 
						  if(!ordinaPosizioni(ep.get(0), ep.get(1)).equals(ep.get(0)))
							  ief.add(ep.get(1));
						  else
							 ief.add(ep.get(0));
					    }
					    else
					    	ief.add(ep.get(0));
				  }	
				  else{
					  ArrayList<Node> ep=BPisLinkedEP(f2);
					  if(ep.size()>=2){
						  if(!ordinaPosizioni(ep.get(0), ep.get(1)).equals(ep.get(0)))
							  ief.add(ep.get(1));
						  else
							  ief.add(ep.get(0));
					  }
					  else{
						ief.add(ep.get(0));
					  }
				  }
			  }
			  else{
				  ief.add(f1);
			  }
		  }
		  if(ief.get(0).equals(ief.get(1)) && nodi_dispari.size()>1){
			  	Node xmin=ief.get(0);
			  	Node xmax=ief.get(1);
			  	for(int i=0;i<nodi_dispari.size();i++){
			  		if(nodi_dispari.get(i).getPoint().y<xmin.getPoint().y) xmin=nodi_dispari.get(i); 
			  		if(nodi_dispari.get(i).getPoint().y>xmax.getPoint().y) xmax=nodi_dispari.get(i); 
			  	}
			  	if(!xmin.equals(ief.get(0))){
			  		ief.set(0,xmin);
			  	}
			  	if(!xmax.equals(ief.get(1))){
			  		ief.set(1, xmax);
			  	}
		  }
		  if(ief.get(0).getPoint().y>ief.get(1).getPoint().y+20){
		  	Node temp=ief.get(0);
		  	ief.set(0, ief.get(1));
		  	ief.set(1, temp);
		  }
		 
		 return ief;
		}
	
	/**
	 * Pairs n1 with another odd node and returns their two points, removing both from d, so the
	 * caller's list shrinks. d must be non-empty. The default partner is the first other node not
	 * joined to n1 by a branch in bridge. A branch point n1 prefers a neighbour in d across a
	 * non-bridge branch; an endpoint n1 prefers the node at the far end of its first branch when
	 * that node is in d.
	 */
	public static ArrayList<Point> accoppiaNodiDispari(Node n1, ArrayList<Node> d, ArrayList<Branch> bridge){
		ArrayList<Point> coppia=new ArrayList<Point>();
		// p_s starts as the first node's point and only changes when a suitable partner is found.
		Node n_s=d.get(0);
		Point p_s=(n_s).getPoint();
		for(int k = 0;k<d.size();k++){
			n_s=d.get(k);
			if(!n_s.equals(n1)){
				ArrayList<Branch> rami=new ArrayList<Branch>();
				for(int j=0;j<bridge.size();j++){
				    Branch ramo= bridge.get(j);
					if((ramo.firstElement().equals(n1.getPoint()) && ramo.lastElement().equals(n_s.getPoint())) 
							  || (ramo.lastElement().equals(n1.getPoint()) && ramo.firstElement().equals(n_s.getPoint()))){
						rami.add(ramo);
					}
				}
				if(rami.size()==0)	{
					p_s=n_s.getPoint(); 	break;
				}
			}
		}
		
		Point p_i=n1.getPoint();
		if(!n1.isEndPoint()){
			// getEndingLine returns null for a node outside the list, so n1 must be a registered
			// node with at least one branch.
			ArrayList<Point> bpunti=Grafo.getEndingLine(n1);  
			ArrayList<Point> r=new ArrayList<Point>();
			for(int i=0;i<bpunti.size();i++){
				Node succ=getNodofromPoint(bpunti.get(i));
				ArrayList<Branch> rami=new ArrayList<Branch>();
				for(int j=0;j<bridge.size();j++){
				    Branch ramo= bridge.get(j);
					if((ramo.firstElement().equals(p_i) && ramo.lastElement().equals(succ.getPoint())) 
							  || (ramo.lastElement().equals(p_i) && ramo.firstElement().equals(succ.getPoint()))){
						rami.add(ramo);
					}
				}
				if(d.contains(succ) && !succ.equals(n1) && rami.size()==0 && !r.contains(bpunti.get(i))){ 
				  r.add(bpunti.get(i));	
				}
			}
			if(r.size()==0){ 
				coppia.add(p_i);
				coppia.add(p_s);
				d.remove(n1); d.remove(n_s);
				return coppia;
			}
			if(r.size()==1){
			      coppia.add(p_i);
			      coppia.add(r.get(0));
			      d.remove(n1); d.remove(getNodofromPoint(r.get(0)));
			      return coppia;
			}
			// With several candidates, the first one of crossing number 1 wins at once; with none,
			// the one nearest to n1 by Geom.distanza wins, starting from a cutoff of 10000.
			double dist=10000;
			Point suc=new Point();
			for(int i=0;i< r.size();i++){
				Point a=r.get(i);
				Node nodo=getNodofromPoint(a);
				if(getCrossingNumber(nodo)==1){
					suc=a;
					break;
				}
				double dist1=Geom.distanza(a, p_i);
				if(dist1<dist){
					suc=a; 
					dist=dist1;																		
				}
			}
			Node elem=getNodofromPoint(suc);
			coppia.add(p_i);
			coppia.add(suc);
			d.remove(n1); d.remove(elem);																					
			return coppia;
		}

		// An endpoint has its partner candidate at the far end of its first branch; if that node
		// is not in d, the default partner is used.
		ArrayList<Point>punto=getEndingLine(n1);
		Node succ=getNodofromPoint(punto.get(0));
		if(d.contains(succ)){
			p_s=succ.getPoint();
			coppia.add(p_i);
			coppia.add(p_s );
			d.remove(n1); d.remove(succ);
		}
		else{
			coppia.add(p_i);
			coppia.add(p_s);
			d.remove(n1); d.remove(n_s);
		}
		return coppia;
	}
	
	/**
	 * Same pairing as accoppiaNodiDispari, but restricted to the odd nodes of the subgraph in
	 * nodi_sottografi that contains n1. Paired nodes are removed from both that filtered list and
	 * the caller's d1. When no subgraph holds n1, an empty pair is returned and nothing is
	 * removed.
	 */
	public static ArrayList<Point> accoppiaNodiDispariV2(Node n1, ArrayList<Node> d1, ArrayList<Branch> bridge, ArrayList<ArrayList<Node>>nodi_sottografi){
		ArrayList<Point> coppia=new ArrayList<Point>();
		ArrayList<ArrayList<Node>> dispari = new ArrayList<ArrayList<Node>>();
		for(int i=0;i<nodi_sottografi.size();i++){
		 	ArrayList<Node> d_1 = new ArrayList<Node>(); 
			for(int j=0; j< nodi_sottografi.get(i).size();j++){
				if(d1.contains(nodi_sottografi.get(i).get(j))) d_1.add(nodi_sottografi.get(i).get(j));
			}
			dispari.add(d_1);
		}
		int ii=0; boolean trovato=false;
		// The continue with trovato set ends the loop without advancing ii, leaving ii on the
		// matching subgraph.
		while(ii<dispari.size() && !trovato){
			if(dispari.get(ii).contains(n1)){
			    trovato=true;
			    continue;
			}
			ii++;
		}
		if(!trovato) return coppia;
		ArrayList<Node> d=dispari.get(ii);
		Node n_s=d.get(0);
		Point p_s=(n_s).getPoint();
		for(int k = 0;k<d.size();k++){
			n_s=d.get(k);
			if(!n_s.equals(n1)){
				ArrayList<Branch> rami=new ArrayList<Branch>();
				for(int j=0;j<bridge.size();j++){
				    Branch ramo= bridge.get(j);
					if((ramo.firstElement().equals(n1.getPoint()) && ramo.lastElement().equals(n_s.getPoint())) 
							  || (ramo.lastElement().equals(n1.getPoint()) && ramo.firstElement().equals(n_s.getPoint()))){
						rami.add(ramo);
					}
				}
				if(rami.size()==0)	{
					p_s=n_s.getPoint(); 	break;
				}
			}
		}
		
		Point p_i=n1.getPoint();
		if(!n1.isEndPoint()){
			ArrayList<Point> bpunti=Grafo.getEndingLine(n1);  
			ArrayList<Point> r=new ArrayList<Point>();
			for(int i=0;i<bpunti.size();i++){
				Node succ=getNodofromPoint(bpunti.get(i));
				ArrayList<Branch> rami=new ArrayList<Branch>();
				for(int j=0;j<bridge.size();j++){
				    Branch ramo= bridge.get(j);
					if((ramo.firstElement().equals(p_i) && ramo.lastElement().equals(succ.getPoint())) 
							  || (ramo.lastElement().equals(p_i) && ramo.firstElement().equals(succ.getPoint()))){
						rami.add(ramo);
					}
				}
				if(d.contains(succ) && !succ.equals(n1) && rami.size()==0 && !r.contains(bpunti.get(i))){ 
				  r.add(bpunti.get(i));	
				}
			}
			if(r.size()==0){ 
				coppia.add(p_i);
				coppia.add(p_s);
				d.remove(n1); d.remove(n_s); d1.remove(n1); d1.remove(n_s);
				return coppia;
			}
			if(r.size()==1){
			      coppia.add(p_i);
			      coppia.add(r.get(0));
			      d.remove(n1); d.remove(getNodofromPoint(r.get(0))); d1.remove(n1); d1.remove(getNodofromPoint(r.get(0)));
			      return coppia;
			}
			double dist=10000;
			Point suc=new Point();
			for(int i=0;i< r.size();i++){
				Point a=r.get(i);
				Node nodo=getNodofromPoint(a);
				if(getCrossingNumber(nodo)==1){
					suc=a;
					break;
				}
				double dist1=Geom.distanza(a, p_i);
				if(dist1<dist){
					suc=a; 
					dist=dist1;																		
				}
			}
			Node elem=getNodofromPoint(suc);
			coppia.add(p_i);
			coppia.add(suc);
			d.remove(n1); d.remove(elem);				
			d1.remove(n1); d1.remove(elem);												
			return coppia;
		}

		ArrayList<Point>punto=getEndingLine(n1);
		Node succ=getNodofromPoint(punto.get(0));
		if(d.contains(succ)){
			p_s=succ.getPoint();
			coppia.add(p_i);
			coppia.add(p_s );
			d.remove(n1); d.remove(succ); d1.remove(n1); d1.remove(succ); 
		}
		else{
			coppia.add(p_i);
			coppia.add(p_s);
			d.remove(n1); d.remove(n_s); d1.remove(n1); d1.remove(n_s); 
		}
		return coppia;
	}	


	/**
	 * Branches meeting p, minus those excluded by lista, whose other end is p1; with p equal to p1
	 * this returns the loops at p.
	 */
	public static ArrayList<Branch> isaRing(Point p,Point p1,Vector<Branch> lista){
		ArrayList<Branch> rami_incidenti=getRamiConfluenti(Grafo.getNodofromPoint(p),lista);
		ArrayList<Branch> rami_anello=new ArrayList<Branch>();
		for(int i=0;i<rami_incidenti.size();i++){
			Branch r=rami_incidenti.get(i);
			if(r.firstElement().equals(p) && r.lastElement().equals(p1) || r.firstElement().equals(p1) && r.lastElement().equals(p))
				rami_anello.add(r);
		}
	 return rami_anello;
	}
	
	/**
	 * As above, without any exclusion list.
	 */
	public static ArrayList<Branch> isaRing(Point p,Point p1){
		ArrayList<Branch> rami_incidenti=getRamiConfluenti(Grafo.getNodofromPoint(p));
		ArrayList<Branch> rami_anello=new ArrayList<Branch>();
		for(int i=0;i<rami_incidenti.size();i++){
			Branch r=rami_incidenti.get(i);
			if(r.firstElement().equals(p) && r.lastElement().equals(p1) || r.firstElement().equals(p1) && r.lastElement().equals(p))
				rami_anello.add(r);
		}
	 return rami_anello;
	}
	
	/**
	 * True when any stored branch has the same two end points as ramo in either direction; ramo
	 * itself counts when it is in the list.
	 */
	public static boolean isaRetracing(Branch ramo){
		int dim=getBranchs().size();
		for(int i=0;i<dim;i++){
			Branch b=getBranchs().get(i);
			boolean c=b.firstElement().equals(ramo.firstElement()) && b.lastElement().equals(ramo.lastElement());
			boolean d=b.firstElement().equals(ramo.lastElement()) && b.lastElement().equals(ramo.firstElement());
			if(c || d)
				return true;
		}
		return false;
	}
	
	
	/**
	 * False when another branch, by ID, has both its ends among ramo's two end points; otherwise
	 * true. A loop at one of ramo's ends also counts: with ramo A–B and a loop at A, the result is
	 * false.
	 */
	public static boolean isaPenUp(Branch ramo){
		int dim=getBranchs().size();
		int cc=0;
		for(int i=0;i<dim;i++){
			Branch b=getBranchs().get(i);
			boolean c= b.firstElement().equals(ramo.firstElement()) || b.firstElement().equals(ramo.lastElement());
			boolean d= b.lastElement().equals(ramo.lastElement()) || b.lastElement().equals(ramo.firstElement());
			if(b.getID()!=ramo.getID() && c==true  && d==true)
				cc++;
		}
		if(cc>=1)
			return false;
		return true;
	}

	/**
	 * Prunes the live branch list in place: getListaRami returns the static list itself, so
	 * iter.remove changes the graph. Crossing numbers are left unchanged, so later branches in the
	 * same pass are judged with the counts from before it.
	 */
	public void rimozioneEsterneIntersecanti(Zone grid, int MARGINE){
		ArrayList<Branch> listaComponent=getListaRami();
		ListIterator<Branch> iter= listaComponent.listIterator();
		while(iter.hasNext()){
			Branch linea=iter.next();
			Point a=linea.firstElement();  Point b=linea.lastElement();
			// A branch with either end not on a node is removed first.
			if(!isNode(a)) {
				iter.remove();
				continue;
			}
			if(!isNode(b)) {
				iter.remove();
				continue;
			}
			int lenramox= Math.abs(a.x-b.x);
			int lenramoy= Math.abs(a.y-b.y);
			boolean isnotaloop=!(lenramox==0&&lenramoy==0);
			// A two-point, non-loop branch whose ends differ by at most 2 in both x and y is
			// removed when both ends have crossing number 1; example (10,10)–(11,12).
			if(isnotaloop&&lenramox<=2&&lenramoy<=2&&linea.size()==2)
				if(getCrossingNumber(getNodofromPoint(a))==1&&getCrossingNumber(getNodofromPoint(b))==1){
					iter.remove();
					continue;
				}
			
			// A branch stays if either end has x strictly between MARGINE and getRighe() - MARGINE
			// - 1; 100 rows and MARGINE 5 give 5 < x < 94. Otherwise it is removed only when both
			// ends have crossing number 1.
			int H=MARGINE;
			int L=grid.getRighe()-MARGINE-1;
			if(a.x>H && a.x<L || b.x>H && b.x<L)
				continue;
			if(getCrossingNumber(getNodofromPoint(a))!=1 || getCrossingNumber(getNodofromPoint(b))!=1) 
				continue;
			iter.remove();
		}
	}
	
	/**
	 * Compares two nodes through the Rectangle FeretBox returns for their points. If Dy < Dx - 5
	 * with Dy ≤ 5 and Dx ≥ 20, or if Dx - Dy ≥ 30, the node with smaller x wins; otherwise the one
	 * with smaller y wins, and a wins ties. Example: Dx 40, Dy 3 compares x; Dx 10, Dy 8 compares
	 * y.
	 */
	public Node ordinaPosizioni(Node a, Node b){
		Point a1=a.getPoint();
		Point b1=b.getPoint();
		ArrayList<Point> linea=new ArrayList<Point>();
		linea.add(a1);
		linea.add(b1);
		Rectangle r=FeretBox.getFeretBox(linea); 
		int Dy=(int)r.getHeight(); int Dx=(int)r.getWidth();
		if( Dy <Dx-5 && Dy<=5 && Dx>=20 ||Dx - Dy>=30){
			int a1x=a1.x;
			int b1x=b1.x;
			if(a1x<=b1x) return a; else return b;}
		else{
			int a1y=a1.y;
			int b1y=b1.y;
			if(a1y<=b1y) return a; else return b;}
	}
	
	
	/**
	 * Returns ramo unchanged when it starts at i, otherwise the reversed copy, whether or not i is
	 * its last point.
	 */
	public Branch ordinaNormale(Branch ramo, Point i){
		Point inizio=ramo.firstElement();
	    if(inizio.equals(i)) return ramo;
	    else return Grafo.inversioneRamo(ramo);
	}

	public static Branch inversioneRamo(Branch arr){   
		return arr.cloneRev();
	}

	/**
	 * Counts interior points (first and last excluded) against the first point: x ≥ its x versus
	 * smaller, and y ≥ its y versus smaller. orario is true when the largest count is
	 * numPuntiinBasso or numPuntiaSx. Example: 7 of 10 with larger x and a 6/4 split in y give max
	 * 7, so it is true. Only ordinaCappio2 uses orario.
	 */
	public Branch verticaleLoop(Branch r,boolean primo,Zone grid){
		boolean orario=false;
		int num=r.size();
		Point estremo=r.firstElement();
		int orizzontale=estremo.x;
		int verticale=estremo.y;
		int numPuntiinAlto=0; int numPuntiinBasso=0; int numPuntiaDx=0; int numPuntiaSx=0;
		int max_punti_1, max_punti_2, max_tot=0;
		for(int j=1;j<num-1;j++){
			Point p2=r.get(j);
			if(p2.x>= orizzontale)
				numPuntiinBasso++;
			else
				numPuntiinAlto++;
			if(p2.y >= verticale)
				numPuntiaDx++;
			else numPuntiaSx++;
		}
		max_punti_1 = Math.max(numPuntiinBasso, numPuntiinAlto);
		max_punti_2 = Math.max(numPuntiaDx,numPuntiaSx);
		max_tot = Math.max(max_punti_1, max_punti_2);
		if(max_tot==numPuntiinBasso || max_tot==numPuntiaSx){
			orario=true;
		}
		if(primo)
			r=ordinaCappio(r,grid);
		else
			r=ordinaCappio2(r,grid,orario);
	 return r;		
	}

	/**
	 * Samples the loop at indexes 0, len/3 and 2len/3; len 10 gives 0, 3 and 6. If the second
	 * sample equals the centroid, index (int)(len/3f - 1) = 2 is used instead. The loop counts as
	 * upper when the centroid's x is below grid.getBottomCenter(), and it is reversed when
	 * Geom.versoOrario's result equals that flag.
	 */
	public static Branch ordinaCappio(Branch ramo,Zone grid){
		Branch linea=ramo;
		Point baricentro=Geom.calcolaBaricentro(linea.getAllPoints());
		int baseLine=grid.getBottomCenter();
		int lineaLen=linea.size();
		Point primo=linea.get(0);
		Point secondo=linea.get((int) Math.abs(lineaLen/3f));
		Point terzo=linea.get((int)Math.abs(2*lineaLen/3f));
		if(secondo.equals(baricentro))
			secondo=linea.get((int) Math.abs(lineaLen/3f-1));
		boolean upperLoop= baricentro.x<baseLine;
		boolean versoOrario=Geom.versoOrario(primo, secondo, terzo, baricentro);
		if(versoOrario==upperLoop)
			linea=inversioneRamo(ramo);
		return linea;
	}
	
	
	/**
	 * Uses the same samples and test as ordinaCappio and returns false exactly when ordinaCappio
	 * would reverse the branch; ramo is not changed.
	 */
	public static boolean isCappioOrdered(Branch ramo,Zone grid){
		boolean ordered=false;
		Branch linea=ramo;
		Point baricentro=Geom.calcolaBaricentro(linea.getAllPoints());
		int baseLine=grid.getBottomCenter();	
		int lineaLen=linea.size();
		Point primo=linea.get(0);
		Point secondo=linea.get((int) Math.abs(lineaLen/3f));
		Point terzo=linea.get((int)Math.abs(2*lineaLen/3f));
		if(secondo.equals(baricentro))
			secondo=linea.get((int) Math.abs(lineaLen/3f-1));
		boolean upperLoop= baricentro.x<baseLine;
		boolean versoOrario=Geom.versoOrario(primo, secondo, terzo, baricentro);
		if((versoOrario==true&&upperLoop) || ( versoOrario==false&&!upperLoop) ){
			linea=inversioneRamo(ramo);
			ordered=false;
		}
		else
			ordered=true;
		return ordered;
					
	}
	
	/**
	 * Same sampling as ordinaCappio, but reverses when Geom.versoOrario's result differs from the
	 * orario flag given by the caller, with no baseline test.
	 */
	public Branch ordinaCappio2(Branch ramo, Zone grid, boolean orario){
		Branch linea=ramo;
		Point baricentro=Geom.calcolaBaricentro(linea.getAllPoints());
		int lineaLen=linea.size();
		Point primo=linea.get(0);
		Point secondo=linea.get((int) Math.abs(lineaLen/3f));
		Point terzo=linea.get((int)Math.abs(2*lineaLen/3f));
		if(secondo.equals(baricentro))
			secondo=linea.get((int) Math.abs(lineaLen/3f)-1);
		boolean versoOrario=Geom.versoOrario(primo, secondo, terzo, baricentro);
		if(orario!=versoOrario)
			linea=inversioneRamo(linea);
		return linea;
	}
	
	public static ArrayList<Node> getNodes() {
		return nodes;
	}

	/**
	 * Replaces the shared list for every instance and static helper; lists fetched earlier still
	 * point to the old one.
	 */
	public static void setNodes(ArrayList<Node> nodes) {
		Grafo.nodes = nodes;
	}

	public static ArrayList<Branch> getBranchs() {
		return branchs;
	}

	/**
	 * An instance method that still writes the static field, so it changes the graph seen by all
	 * instances.
	 */
	public void setBranchs(ArrayList<Branch> branchs) {
		Grafo.branchs = branchs;
	}
	
	/**
	 * path is joined to the file name directly, so it must end with a separator; each line holds
	 * index, x, y and crossing number.
	 */
	public void stampaNodisuFile(ArrayList<Node> listaNodiOrdinati,String path){
		int dim=listaNodiOrdinati.size();
		StampanteSuFile st=new StampanteSuFile(path+"nodi.txt");
		st.stampaSuFileln("");
		for(int i=0;i<dim;i++){
		   Node n=listaNodiOrdinati.get(i);
		   Point p=n.getPoint();
		   st.stampaSuFileln(i+" "+p.x+ " "+p.y+" "+n.getCrossingNumber());
		}
		st.chiudiFile();
	}
	
	/**
	 * Each branch is written once, tagged with the index of the first listed node it touches,
	 * followed by its first and last points.
	 */
	public void stampaRamiConfluentiSuFile(ArrayList<Node> listaNodiOrdinati,String path){
	   StampanteSuFile st=new StampanteSuFile(path+"rami.txt");
	   st.stampaSuFileln("");
	   int dim=listaNodiOrdinati.size();
	   ArrayList<Branch> rami=new ArrayList<Branch>();
	   ArrayList<Branch> rami_stampati=new ArrayList<Branch>();
	   for(int i=0;i<dim;i++){
		 Node n= listaNodiOrdinati.get(i);
		 rami=getRamiConfluenti(n);
		 for(int j=0;j<rami.size();j++){
		   Branch r=rami.get(j); 
		   if(!rami_stampati.contains(r)){
		      rami_stampati.add(r);
		      Point pi=r.firstElement();
		      Point pf=r.lastElement(); 
		      st.stampaSuFileln(i+" "+pi.x+" "+pi.y+" "+pf.x+" "+pf.y);
		   }
		 }
		}
	 st.chiudiFile();
	}

	
	/**
	 * Highest branch ID, or -1 when there are no branches.
	 */
	public static int getMaxIDBranch(){
		   int maxIDBranchs = -1;
		   for(int i = branchs.size()-1; i >= 0; i--) {
		      if(branchs.get(i).getID() > maxIDBranchs) {
		         maxIDBranchs = branchs.get(i).getID();
		      }
		   }
		   return maxIDBranchs;
		}
	
	
	    /**
	     * Isolated nodes are collected first and removed afterwards, because removing through
	     * nodes.remove during the ListIterator walk would throw ConcurrentModificationException.
	     */
	    private void rimuoviNodiIsolati(){
	    	ArrayList<Node> nodi_isolati = new ArrayList<Node>();
	    	 ListIterator<Node> iter= nodes.listIterator();
	         while(iter.hasNext()){
	         	Node n = iter.next();
	         	ArrayList<Branch> rami_confluenti = getRamiConfluenti(n);
	         	if(rami_confluenti.size()==0){
	         		 nodi_isolati.add(n);
	         	}
	         }
	         for(int i=0;i<nodi_isolati.size();i++){
	         	 nodes.remove(nodi_isolati.get(i));
	         }
	         		
	    }
	    
	    /**
	     * Builds a JGraphT Pseudograph whose vertices are in, the node points with nonzero
	     * crossing number, and f, and whose edges are the branches as Vectors of points; loops and
	     * parallel edges are allowed. A bridge is an edge whose removal raises the number of
	     * connected components. Only bridges between cut points with a steep enough slope are
	     * kept. Removing them splits the graph into subgraphs, whose nodes and branches are
	     * appended to the static lists.
	     */
	    public void individuaBridge(Point in, Point f){
	    	ArrayList<Node> nodi_ordinati = ordinaNodi();
	    	ArrayList<Branch> rami_grafo = getListaRami();
	    	int num = nodi_ordinati.size();
	    	int num_rami = rami_grafo.size();
	    	Pseudograph<Point, Vector> ug = new Pseudograph<Point, Vector>(Vector.class);
	    	ug.addVertex(in);
	    	for(int i=0;i<num;i++){
	    		Node n = nodi_ordinati.get(i);
	    		Point p = n.getPoint();
	    		if(!p.equals(in) && !p.equals(f))
	    			ug.addVertex(p);
	    	}
	    	ug.addVertex(f);
	    	
	    	for(int j=0;j<num_rami;j++){
	    		ArrayList<Point> ramo1 = rami_grafo.get(j).getAllPoints();
	    		Vector<Point> ramo = new Vector<Point>();
	    		for(int k=0;k<ramo1.size();k++){
	    			Point p = ramo1.get(k);
	    			ramo.add(p);
	    		}
	    		// A branch is an edge only when both its ends are vertices; branches touching
	    		// nodes of crossing number 0 (other than in and f) are left out.
	    		if(ug.containsVertex(ramo.get(0)) && ug.containsVertex(ramo.get(ramo.size()-1))){
	    			ug.addEdge(ramo.get(0), ramo.get(ramo.size()-1), ramo);
	    		}
	    		
	    	}
	    	this.setLug( new ListenableUndirectedGraph<Point, Vector>(ug));    
	    	
	    	BlockCutpointGraph<Point, Vector> bcg = new BlockCutpointGraph<Point, Vector>(ug);
	    	
	    	this.setV(ug.vertexSet());
	    	Set<Point> cp = bcg.getCutpoints();
	    	// in and f count as cut points whenever their crossing number exceeds 1, even if the
	    	// block-cutpoint analysis does not list them.
	    	if(getNodofromPoint(in).getCrossingNumber()>1) 
	    		cp.add(in);
	    	if(getNodofromPoint(f).getCrossingNumber()>1) 
    		    cp.add(f);

			
	    	
	    	ArrayList<Vector<Point>> bridges = new ArrayList<Vector<Point>>();
	    	ConnectivityInspector conn = extracted(ug);
	    	int n_comp_c = conn.connectedSets().size();
	    	
	    	// Each edge is removed from its own clone of ug, so ug stays intact; this costs one
	    	// connectivity pass per edge.
	    	Iterator<Vector> iter = ug.edgeSet().iterator();
	    	while (iter.hasNext()) {
	    	    Vector<Point> ramo = extracted(iter);
	    	    Pseudograph<Point, Vector> ug_copy = (Pseudograph<Point, Vector>) ug.clone();
	    	    ug_copy.removeEdge(ramo);
	    	    ConnectivityInspector conn_mod = extracted(ug_copy);
	    	    int n_comp_mod = conn_mod.connectedSets().size();
	    	    if(n_comp_mod>n_comp_c)
	    	    	bridges.add(ramo);
	    	}
	    	
	    	ArrayList<Branch> ponti =  new ArrayList<Branch>();
	    	ArrayList<Vector<Point>> ponti_point =  new ArrayList<Vector<Point>>();
	    	for(int i =0; i< bridges.size(); i++){
	    		ArrayList<Point> ramo = new ArrayList<Point>(bridges.get(i));
	    		Point p1 = ramo.get(0);
	    		Point p2= ramo.get(ramo.size()-1);
	    		Node n1 = new Node(p1, 0, false, 0);
	    		Node n2 = new Node(p2, 0, false, 0);
	    		// With parallel branches between the same ends, index stays 0 unless one of them
	    		// matches this edge.
	    		if(cp.contains(p1) && cp.contains(p2)){
	    			ArrayList<Branch> rami = getRamo(n1, n2);
	    			int index = 0;
	    			if(rami.size()>1){
	    				boolean equal =false;
	    				for(int j=0; j<rami.size() && !equal; j++){
	    					if(rami.get(j).equals(ramo)){
	    						equal=true;
	    						index =j;
	    					}
	    				}
	    			}
	    			// The slope is taken on points with x and y swapped. Its angle in degrees is
	    			// truncated, and the bridge is kept only outside 70..110: a slope of 1.0 gives
	    			// 57 and is kept, while 1.57 gives 89 and is dropped.
	    			Point p_i = new Point(rami.get(index).firstElement().y, rami.get(index).firstElement().x);
	    			Point p_f = new Point(rami.get(index).lastElement().y, rami.get(index).lastElement().x);
	    			float pendenza = Geom.pendenzaRettaV2(p_i, p_f);
	    			int angolo = (int) (pendenza * 180 / Math.PI);
	    			if(angolo<70 || angolo >110){
	    				ponti.add(rami.get(index));
	    				ponti_point.add(bridges.get(i));
	    			}
	    			
	    		}
		    	
	    	}
	    	
	    	// The kept bridges are removed from a fresh clone, and each remaining connected set
	    	// becomes one subgraph.
	    	Pseudograph<Point, Vector>ug_copy1 = (Pseudograph<Point, Vector>) ug.clone();
	    	for(int i = 0; i<ponti_point.size(); i++){
	    		ug_copy1.removeEdge(ponti_point.get(i));
	    	}
	    	ConnectivityInspector conn_mod1 = extracted(ug_copy1);
	    	ArrayList<HashSet<Point>> sub_graph =  (ArrayList<HashSet<Point>>) conn_mod1.connectedSets();
	    	for(int i=0;  i< sub_graph.size(); i++){
	    		ArrayList<Branch> rami_sub_graph = new ArrayList<Branch>();
	    		ArrayList<Node> node_sub_graph = new ArrayList<Node>();
	    		Iterator<Point> iter_1 = sub_graph.get(i).iterator();
	    		ArrayList<Point> vertici= new ArrayList<Point>();
	    		while(iter_1.hasNext()){
	    			vertici.add(iter_1.next());
	    		}
	    		// For every vertex of the set, the branches ending there (other than kept bridges)
	    		// and the nodes at that point are gathered, each once.
	    		for(int j=0; j <vertici.size(); j++){
	    			Point vertice = vertici.get(j);
	    			for(int k =0; k<branchs.size();k++){
	    				if(branchs.get(k).firstElement().equals(vertice) ||branchs.get(k).lastElement().equals(vertice) ){
	    					if(!rami_sub_graph.contains(branchs.get(k)) && !ponti.contains(branchs.get(k)))
	    						rami_sub_graph.add(branchs.get(k));
	    				}
	    			}
	    			for(int ii =0; ii<nodes.size(); ii++){
	    				if(nodes.get(ii).getPoint().equals(vertice) && !node_sub_graph.contains(nodes.get(ii)))
	    					node_sub_graph.add(nodes.get(ii));
	    			}
	    		}
	    		nodes_sub_graphs.add(node_sub_graph);
	    		branchs_sub_graphs.add(rami_sub_graph);
	    		
	    	}
	    	// The local list named bridges holds every bridge edge; only the filtered ones are
	    	// stored in the static field.
	    	Grafo.bridges = ponti;
	    	
	    }

	    private Vector extracted(Iterator<Vector> iter) {
			return iter.next();
		}

		private ConnectivityInspector extracted(Pseudograph<Point, Vector> ug) {
			return new ConnectivityInspector(ug);
		}

		/**
		 * These return the shared static lists, which are null before the two-argument constructor
		 * runs.
		 */
		public ArrayList<Branch> getBridges() {
			return bridges;
		}

		public ArrayList<ArrayList<Branch>> getBranchs_sub_graphs() {
			return branchs_sub_graphs;
		}

		public ArrayList<ArrayList<Node>> getNodes_sub_graphs() {
			return nodes_sub_graphs;
		}
	    
		/**
		 * For each subgraph j, writes sottografo j as a .txt file listing branch points as "y x"
		 * and nodes as "y x crossingNumber", and a .png with branch pixels on the StampaColor.NERO
		 * layer and node pixels on the StampaColor.ROSSO layer. The query image is read only for
		 * its size. Points are indexed [x][y], so they must fall inside it. Any exception is
		 * printed and stops the remaining subgraphs.
		 */
		public void stampaSubGraph(String path,String fileQuery){
			try {
			
				int[][] img  = ImageManager.readImage(fileQuery) ;
				int righe = img.length;
                int colonne = img[0].length;
				for(int j =0;j<branchs_sub_graphs.size();j++){
					
					String file  = path+File.separator+"sottografo"+j; 
					StampanteSuFile st;
					st=new StampanteSuFile(file + ".txt");
					st.stampaSuFileln("Punti RAMI");
					int[][] out=new int[righe][colonne];
					int[][] out1=new int[righe][colonne];
	    			// Both layers start at 255, and marked pixels are set to 0; interpolated
	    			// points are drawn but not written to the text file.
	    			ArrayMatrixOperation.init(out, 255);
	    			ArrayMatrixOperation.init(out1, 255);
	    			for(int i =0; i<branchs_sub_graphs.get(j).size();i++){
	    				st.stampaSuFileln("RAMO "+i +":");
	    				Branch ramo = branchs_sub_graphs.get(j).get(i);
	    				ArrayList<Point> points= ramo.getAllPoints();
			    		ArrayList<Point> points_interp = PoligonalGenerator.interpola(points);
			    		for(int k=0; k<points.size(); k++){
			    			Point p= points.get(k); 
			    			out[p.x][p.y]=0;
			    			st.stampaSuFileln(p.y+" "+p.x);
			    		}
			    		for(int k=0; k<points_interp.size(); k++){
			    			Point p= points_interp.get(k); 
			    			out[p.x][p.y]=0;
			    		}
	    			}
	    			st.stampaSuFileln("");
	    			st.stampaSuFileln("Punti NODI");
	    			for(int i =0; i<nodes_sub_graphs.get(j).size();i++){
	    				Point p= nodes_sub_graphs.get(j).get(i).getPoint();
	    				out1[p.x][p.y]=0;
	    				st.stampaSuFileln(p.y+" "+p.x+" "+nodes_sub_graphs.get(j).get(i).getCrossingNumber());
	    			}
	    			st.chiudiFile();
	    			StampaColor stc=new StampaColor(righe, colonne);
	    			stc.setMatrix(out, StampaColor.NERO);
	    			stc.setMatrix(out1, StampaColor.ROSSO);
					stc.printImage(file + ".png");
				
				}
			}
			catch (Exception e) {
				e.printStackTrace();
		    }
			
		}

	    
		/**
		 * Recursively lists every sequence that uses each branch in rami exactly once, going from
		 * inizio to fine. The first branch adjacent to inizio is chosen each way, and the search
		 * recurses on the rest. Adjacency is read from the global branch list and filtered by
		 * rami, so rami must hold branches that are still in that list. The count grows quickly
		 * with the number of branches.
		 */
		public static ArrayList<ArrayList<Branch>> eulerPaths(ArrayList<Node> nodi, ArrayList<Branch> rami, Node inizio, Node fine){
			ArrayList<ArrayList<Branch>> eulerian_paths = new ArrayList<ArrayList<Branch>>(); 
			int num_rami = rami.size();
			// With one branch, the path is that branch if it joins inizio and fine in either
			// direction, otherwise an empty list. The parent drops the empty one because its
			// length does not match.
			if(num_rami ==1) {
				ArrayList<Branch> b = new ArrayList<Branch>();
				if(rami.get(0).firstElement().equals(inizio.getPoint()) && rami.get(0).lastElement().equals(fine.getPoint()))
					b.add(rami.get(0));
				else if((rami.get(0).lastElement().equals(inizio.getPoint()) && rami.get(0).firstElement().equals(fine.getPoint())))
					b.add(rami.get(0).cloneRev());
				eulerian_paths.add(b);
			}
			ArrayList<Branch> ramiAdiacenti = Grafo.getRamiConfluenti(inizio);
			ArrayList<Branch> ramiAdiacentiSubGraph = new ArrayList<Branch>();
			for(int i=0; i< ramiAdiacenti.size(); i++){
				if(rami.contains(ramiAdiacenti.get(i)))
					ramiAdiacentiSubGraph.add(ramiAdiacenti.get(i));
			}
			for(int i=0; i< ramiAdiacentiSubGraph.size(); i++){
				Branch r = ramiAdiacentiSubGraph.get(i);
				// When r ends at inizio, the next node is its first end instead.
				Node next = Grafo.getNodofromPoint(r.lastElement());
				if(next.equals(inizio)){
					next = Grafo.getNodofromPoint(r.firstElement());
					r.cloneRev();
				}
				// r is removed by equality, and the node copies lower the crossing numbers of
				// inizio and next by one, dropping nodes that reach 0.
				ArrayList<Branch> rami_copy = new ArrayList<Branch>();
				for(int j=0; j<rami.size(); j++){
					if(!rami.get(j).equals(r))
						rami_copy.add(rami.get(j));
				}
				ArrayList<Node> nodi_copy = new ArrayList<Node>();
				for(int j=0; j<nodi.size(); j++){
					Node copia_nodo = new Node(nodi.get(j).getPoint(), nodi.get(j).getCrossingNumber(), false,nodi.get(j).getSpessore());
					if(nodi.get(j).equals(inizio) || nodi.get(j).equals(next))
						copia_nodo.setCrossingNumber(copia_nodo.getCrossingNumber()-1);
					if(copia_nodo.getCrossingNumber()>0)
						nodi_copy.add(copia_nodo);
				}
				ArrayList<ArrayList<Branch>> rest_eulerian_paths = Grafo.eulerPaths(nodi_copy, rami_copy, next, fine);
				for(int j=0; j< rest_eulerian_paths.size(); j++){
					// Only completions that use every remaining branch are kept, so a path is
					// accepted only when its length is num_rami.
					if((rest_eulerian_paths.get(j).size()+1)==num_rami){
						ArrayList<Branch> rest_e_p = new ArrayList<Branch>();
						rest_e_p.add(r);
						rest_e_p.addAll(rest_eulerian_paths.get(j));
						eulerian_paths.add(rest_e_p);
					}
				}
			}
			return eulerian_paths;
		}

		/**
		 * Same enumeration as eulerPaths, but each step is a Ramo built from the branch ID, a flag
		 * that is true when the branch is walked from its last point to its first, and a loop
		 * flag. Branches are removed by ID, and an unmatched single branch or a start with no
		 * adjacent branch ends that line of search with an empty result.
		 */
		public static ArrayList<ArrayList<Ramo>> eulerPathsV2(ArrayList<Node> nodi, ArrayList<Branch> rami, Node inizio, Node fine){
			ArrayList<ArrayList<Ramo>> eulerian_paths = new ArrayList<ArrayList<Ramo>>(); 
			int num_rami = rami.size();
			if(num_rami ==1) {
				ArrayList<Ramo> b = new ArrayList<Ramo>();
				Ramo r = null;
				boolean cappio = false;
				// A branch whose first and last points are equal is marked as a loop.
				if(rami.get(0).lastElement().equals(rami.get(0).firstElement())) cappio = true; 
				if(rami.get(0).firstElement().equals(inizio.getPoint()) && rami.get(0).lastElement().equals(fine.getPoint()))
				   r = new Ramo(rami.get(0).getID(), false, cappio);
				else if(rami.get(0).lastElement().equals(inizio.getPoint()) && rami.get(0).firstElement().equals(fine.getPoint()))
				   r = new Ramo(rami.get(0).getID(), true, cappio);
				else
					return eulerian_paths;
				b.add(r);
				eulerian_paths.add(b);
				return eulerian_paths;
			}
			ArrayList<Branch> ramiAdiacenti = Grafo.getRamiConfluenti(inizio);
			ArrayList<Branch> ramiAdiacentiSubGraph = new ArrayList<Branch>();
			for(int i=0; i< ramiAdiacenti.size(); i++){
				if(rami.contains(ramiAdiacenti.get(i)))
					ramiAdiacentiSubGraph.add(ramiAdiacenti.get(i));
			}
			if(ramiAdiacentiSubGraph.size()==0) 
				return eulerian_paths;
			int dim = ramiAdiacentiSubGraph.size();
			for(int i=0; i< dim; i++){
				Branch r = ramiAdiacentiSubGraph.get(i);
				Node next = Grafo.getNodofromPoint(r.lastElement());
				boolean cappio=false;
				if(r.lastElement().equals(r.firstElement())) cappio= true;
				Ramo r1 ;
				// A branch stored ending at inizio is walked backwards; for a loop at inizio, next
				// stays inizio.
				if(next.equals(inizio)){
					r1 = new Ramo(r.getID(), true, cappio);
					next = Grafo.getNodofromPoint(r.firstElement());
				}
				else{
					r1 = new Ramo(r.getID(), false, cappio);
				}
				ArrayList<Branch> rami_copy = new ArrayList<Branch>();
				for(int j=0; j<rami.size(); j++){
					if(rami.get(j).getID()!= r.getID())
						rami_copy.add(rami.get(j));
				}
				ArrayList<Node> nodi_copy = new ArrayList<Node>();
				for(int j=0; j<nodi.size(); j++){
					Node copia_nodo = new Node(nodi.get(j).getPoint(), nodi.get(j).getCrossingNumber(), false,nodi.get(j).getSpessore());
					// Node copies keep their crossing numbers. inizio is dropped only when it has
					// a single adjacent branch in the subgraph.
					if(!nodi.get(j).getPoint().equals(inizio.getPoint()) || dim>1)
						nodi_copy.add(copia_nodo);
					
				}
				ArrayList<ArrayList<Ramo>> rest_eulerian_paths = Grafo.eulerPathsV2(nodi_copy, rami_copy, next, fine);
				for(int j=0; j< rest_eulerian_paths.size(); j++){
					if((rest_eulerian_paths.get(j).size()+1)==num_rami){
						ArrayList<Ramo> rest_e_p = new ArrayList<Ramo>();
						rest_e_p.add(r1);
						rest_e_p.addAll(rest_eulerian_paths.get(j));
						eulerian_paths.add(rest_e_p);
					}
				}
			}
			return eulerian_paths;
		}
		
		/**
		 * Removes every stored branch marked isCinese that has an end on one of the subgraph's
		 * node points, then adds the marked branches from new_branch; unmarked entries in
		 * new_branch are ignored. Removal happens after the iterator walk so the list is not
		 * changed during it.
		 */
		public static void aggiornaRamiCinesiSubGraph(ArrayList<Node> nodi_subGraph, ArrayList<Branch> new_branch){
			ArrayList<Point> punti_nodi = new ArrayList<Point>();
			for(int i=0; i<nodi_subGraph.size();i++){
				punti_nodi.add(nodi_subGraph.get(i).getPoint());
			}
			ArrayList<Branch> to_remove = new ArrayList<Branch>();
			Iterator<Branch>iter=branchs.iterator();
			while(iter.hasNext()){
				Branch r=iter.next();
				if(r.isCinese())
				if(punti_nodi.contains(r.firstElement()) || punti_nodi.contains(r.lastElement())){
					to_remove.add(r);
				}
			}
			for(int i=0;i<to_remove.size();i++){
				branchs.remove(to_remove.get(i));
			}
			for(int i=0; i<new_branch.size(); i++){
				if(new_branch.get(i).isCinese())
				  branchs.add(new_branch.get(i));
			}

		}

		public Set<Point> getV() {
			return v;
		}

		public void setV(Set<Point> v) {
			this.v = v;
		}

		/**
		 * Null until individuaBridge has run.
		 */
		public ListenableUndirectedGraph<Point, Vector> getLug() {
			return lug;
		}

		public void setLug(ListenableUndirectedGraph<Point, Vector> lug) {
			this.lug = lug;
		}

		/**
		 * True when the global branch list contains branch by equals; an empty list gives false.
		 */
		public boolean isRamo(Branch branch) {
			for(int i=0; i<branchs.size(); i++){
				if(branchs.contains(branch))
					return true;
			}
			return false;
		}
}
