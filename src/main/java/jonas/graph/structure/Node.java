package jonas.graph.structure;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Wird vor allem vom Graph verwendet.
 * Der Knoten verwaltet die Daten. Er ist lediglich keine 'Main' Kante. Im Gegensatz 
 * zum Graphen können hier aber die Kanten ausgelesen werden.
 * 
 * @see Graph
 * @see Edge
 * 
 * @param <S> Datentyp der in den Kanten gehalten werden soll.
 * @param <T> Datentyp, mit dem die Knoten gespeichert werden sollen.
 *
 */
public class Node<T, S> implements Serializable {
	private static final long serialVersionUID = -695316351916662240L;
	
	/**
	 * Keyed by target name. HashMap gives no fixed order for getAllEdges or printNachbarn.
	 */
	private Map<String, Edge<S>> nodesEdges;
	//Name des Knotens. Wenn ein Label nicht vorhanden ist, so wird dieser
	//auch im Graphen gezeigt.
	private String name;
	//Label des Knotens. Dieser wird bei der Ausgabe im File angezeigt. Wenn dieser nicht
	//vorhanden ist, so wird anstelle des Labels der Name verwendet.
	private String label;
	//Daten, welche mit dem Knoten gespeichert werden sollen.
	private T nodeData;
	//Zurückverbindung zum Graphen.
	private Graph<T, S> graph;

	/**
	 * Erstellt einen neuen Knoten.
	 * @param name Name, mit dem der Knoten später auch über den Graphen
	 *  angesprochen werden kann.
	 * @param graph Zugehöriger Graph, in welchem der Knoten erstellt wurde.
	 */
	public Node(String name, Graph<T, S> graph) {
		super();
		// Back-reference used by listNeighbors. Serializing a node also serializes its whole
		// graph.
		this.graph = graph;
		this.name = name;
		nodesEdges = new HashMap<String, Edge<S>>();
	}

	
	/**
	 * Erzeugt einen neuen Eintrag einer Kante. 
	 * 
	 * @param zu
	 *            Nachbakante der aktualisierten werden soll.
	 * @param edgeData
	 *            Gewicht der Kante
	 */
	public Edge<S> createEdge(String zu, S edgeData) {
		// A duplicate target throws. Graph.createEdge checks isConnected first, so calls through
		// the graph return the existing edge instead.
		if (!nodesEdges.containsKey(zu)) {
			Edge<S> edge = new Edge<S>(this.name, zu, edgeData);
			addEdge(zu, edge);
			return edge;
		} else {
			throw new IllegalArgumentException ("Edge " + this.name + 
					" -> " + zu + " allready exists!");
		}
	}
	
	/**
	 * Fügt eine vohandene Kante hinzu
	 * @param zu Name des Knotens, mit der die Kante verbinden soll.
	 * @param e Kante, welche hinzugefügt werden soll. 
	 */
	public void addEdge(String zu, Edge<S> e) {
		// Overwrites any existing entry without a check. The graph relies on this to share one
		// Edge in both directions.
		nodesEdges.put(zu, e);
	}

	/**
	 * Überprüft, ob mit dem Namen bereits eine Zielkante besteht.
	 * 
	 * @param zu
	 *            Nachbarknoten, welcher geprüft werden soll.
	 * @return Wahr, wenn es eine Verbindung gibt, ansonsten falsch.
	 */
	public boolean isConnected(String zu) {
		return nodesEdges.containsKey(zu);
	}

	/**
	 * Wenn die Edge dieses Knoten mit dem Namen verbunden ist, so wird
	 * diese zurückgegeben.
	 * @param zu Name des Edges, nach dem gesucht werden soll.
	 * @return Edge, wenn eine mit dem Namen gefunden wurde, ansonsten null.
	 */
	public Edge<S> getEdge(String zu) {
		if (isConnected(zu)) {
			return nodesEdges.get(zu);
		}
		return null;
	}
   /**
    * Bestimmt die Anzahl der Kanten, mit der der Knoten verbunden ist.
    * @return Node Grad, ansonsten die anzahl an Kanten, mit dennn der Knoten
    * 	über die Zurückverbindung verbunden ist.
    */
	public int getNodeDegree() {
		// Counts entries in this node's own map. In an undirected graph that equals the neighbour
		// count; in a directed graph it is only the outgoing edges.
		return nodesEdges.size();
	}
	
	/**
	 * 
	 * @return Gibt eine Liste mit den Kanten zurück.
	 */
	public Collection<Edge<S>> getAllEdges() {
		return nodesEdges.values();
	}
	
	/**
	 * 
	 * @return Name des Knoten, welcher auch Eindeutig ist.
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return Gibt das mit verwalter Label zurück der Knoten besitzt.
	 */
	public String getLabel() {
		// With no label, or after setting null, the name is shown instead.
		if (label == null)
			return name;
		return label;
	}
    /**Setzt das Label des Knotens.
     * 
     * @param label Name des Knoten.
     */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * 
	 * @return Liefert die mit dem Knoten verbunden Daten.
	 */
	public T getNodeData() {
		return nodeData;
	}
    /**
     * Setzt die mit dem Knoten verbundenen Daten.
     * @param nodeData Daten dieses Knoten und des Labels.
     */
	public void setNodeData(T nodeData) {
		this.nodeData = nodeData;
	}

	/**
	 * Gibt alle Nachbarn auf der Konsole aus.
	 */
	public void printNachbarn() {
		for (Map.Entry<String, Edge<S>> eintrag : nodesEdges.entrySet()) {
			System.out.print("Nachfolger: " + eintrag.getKey() + " ");
			Edge<S> k = eintrag.getValue();
			System.out.print("Daten: " + k.getEdgeData() + "   | ");
		}
	}
    /** 
     * @return Liste mit allen direkten Nachbarknoten.
     */
	public Collection<Node<T, S>> listNeighbors() {
		// Delegates to the graph's scan, so the order follows node creation and unknown names are
		// not possible here.
		return graph.listNeighbors(this.name);
	}
	/**
	 * Gibt den Namen des Knotens zurück.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
