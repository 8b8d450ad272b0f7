package jonas.graph.structure;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jonas.tools.data.FileOperations;
import jonas.tools.data.structures.LazyHashMap;
import jonas.tools.execution.DotOperations;

/**
 * Graph, welcher Daten für einen Graphen verwalten und speichern kann. Es wird
 * ein in Java native nutzbarer Graph zur Verfügung gestellt, der es einem
 * erlaubt, Berechnungen damit anzustellen. Die mit speicherbaren Daten sind in Kante
 * und Knoten getrennt, was es erlaubt, komplexe Graphen zu erstellen.
 * Es können bei mehreren Instanzen von Graphen gleichartige Knotennamen verwendet werden.
 * 
 * Dieser kann in ein .dot file für eine 'Visualisierung' geschrieben werden. 
 * In den meisten Fällen ist dieses File aber nicht zu empfehlen, da es nur zu hässlichen 
 * und schwerlesbaren Graphen führt.
 * 
 * Der Graph ist natürlich Serialisierbar, damit dieser ggf. als Datei gespeichert werden kann.
 * Die dazugehörigen Daten müssen aber dann auch (abgespeichert) werden, wenn diese nicht mit in den 
 * Knoten- oder Kantendaten stecken.
 * 
 * 
 * 
 * 
 * @param <S> Datentyp der in den Kanten gehalten werden soll.
 * @param <T> Datentyp, mit dem die Knoten gespeichert werden sollen.
 *
 * @see Edge
 * @see Node
 * 
 */
public class Graph<T, S> implements Serializable {

	private static final long serialVersionUID = -6918970700795603718L;
	/**
	 * Gibt an, ob nach der Erstellung des dot-files auch die Umwandlung in ein
	 * Bild stattfinden soll. Diese wird im graphviz Programm durchgeführt.
	 */
	public static boolean convertDotToImg = true;
	
	/**
	 * LinkedHashMap keeps insertion order, so listNodes, listNeighbors, prettyPrint and dump
	 * follow node creation order. Keys are exact, case-sensitive names.
	 */
	private Map<String, Node<T, S>> nodes;
	//Gibt an, ob es sich um einen gerichteten Graphen oder ungerichteten
	//Graphen handelt. Wichtig für die
	//Datenablage.
	private boolean directional = true;
	
	//Dem Graphen kann ein aussagekräftiger Namen gegeben werden.
	private String graphName = "";

	/**
	 * Erstellt einen neuen Graphen, welcher entweder gerichtet oder ungerichtet
	 * ist.
	 * @param directional True, wenn der Graph ein gerichteter Graph sein soll. False, 
	 * 	wenn der Graph ein ungerichteter Graph sein soll.
	 */
	public Graph(boolean directional) {
		// Must come first so the node map exists before the flag is set.
		this();
		this.directional = directional;
	}

	/**
	 * Erstellt einen neuen Graphen.
	 * 
	 */
	public Graph() {
		nodes = new LinkedHashMap<String, Node<T, S>>();
	}

	/**
	 * 
	 * @return Liste von allen Knoten im Graphen.
	 */
	public Collection<Node<T, S>> listNodes() {
		// Returns the live values view of the map. Creating nodes while iterating it makes the
		// iterator throw ConcurrentModificationException.
		return nodes.values();
	}

	/**
	 * Erstellt einen neuen Knoten, welcher dann entsprechend auswertbar ist.
	 * Diesem können dann anschließend Daten zugewiesen werden.
	 * 
	 * @param name
	 *            Unterscheidbarer  Name des Knotens, mit dem dieser 
	 *            wiedergefunden werden kann.
	 * @return Knoten, welcher erstellt oder bereits vorhanden war.
	 */
	public Node<T, S> createNode(String name) {
		// Idempotent: an existing node is returned unchanged, with label and data kept.
		if (!nodes.containsKey(name)) {
			Node<T, S> knoten = new Node<T, S>(name, this);
			nodes.put(name, knoten);
			return knoten;
		}
		return nodes.get(name);
	}

	/**
	 * Ermöglicht es, dem Label und Knoten Daten zuzuweisen, welche man später
	 * wiederfinden kann.
	 * 
	 * @param name
	 *            Unterscheidbarer  Name des Knotens, mit dem dieser 
	 *            wiedergefunden werden kann.
	 * @param label
	 *            Label, mit dem der Knoten in der Ausgabe des Graphen
	 *            erscheinen soll
	 * @param data
	 *            Daten welche mit dem Label angehangen sind.
	 */
	public void setNodeData(String name, String label, T data) {
		if (nodes.containsKey(name)) {
			Node<T, S> knoten = nodes.get(name);
			knoten.setLabel(label);
			knoten.setNodeData(data);
		} else {
			// After creation the recursive call takes the first branch, so it recurses at most
			// once.
			createNode(name);
			setNodeData(name, label, data);
		}
	}

	/**
	 * Erstellt eine neue Kante.
	 * 
	 * @param von
	 *            Start Knoten.
	 * @param zu
	 *            End Knoten. Daten, welche mit der Kante in gespeichert werden
	 *            sollen.
	 */
	public void createEdge(Node<T, S> von, Node<T, S> zu, S edgeData) {
		// Nodes are resolved by name only, so a Node from another graph with the same name
		// connects this graph's node.
		createEdge(von.getName(), zu.getName(), edgeData);
	}

	/**
	 * Erstellt eine neue Kante.
	 * @param von
	 *            Start Knoten.
	 * @param zu
	 *            End Knoten. Daten, welche mit der Kante in gespeichert werden
	 *            sollen.
	 * @return Kante, welche erstellt wurde.
	 */
	public Edge<S> createEdge(String von, String zu, S edgeData) {
		if (nodes.containsKey(von) && nodes.containsKey(zu)) {
			Node<T, S> knoten = nodes.get(von);

			// An existing edge is returned as is; the edgeData argument is then ignored.
			if (isConnected(von, zu)) {
				return knoten.getEdge(zu);
			} else {
				Edge<S> e = knoten.createEdge(zu, edgeData);
				//Wenn der Graph nicht gerichtet ist, so wird eine identische Kante in
				//die anderere Richtung erzeugt.
				if (!directional) {
					Node<T, S> knoten2 = nodes.get(zu);
					knoten2.addEdge(von, e);
				}

				return e;
			}
		}
		throw new RuntimeException("Knoten " + von + " oder " + zu
				+ " existiert nicht! "
				+ "Der Knoten muss erst existieren, bevor eine Kante erstelt " +
				"werden kann!");
	}

	/**
	 * Prüft, ob eine Verbindung von einem Knoten zum anderen vorhanden ist.
	 * @param von
	 *            Start Knoten.
	 * @param zu
	 *            End Knoten.
	 * @return Wahr, wenn bereits eine Verbindung vorhanden ist, ansonsten false.
	 */
	public boolean isConnected(String von, String zu) {
		// Unknown names throw instead of returning false. getEdge and listNeighbors inherit this
		// behaviour.
		if (nodes.containsKey(von) && nodes.containsKey(zu)) {
			Node<T, S> knoten = nodes.get(von);
			return knoten.isConnected(zu);
		}
		throw new RuntimeException("weg_vorhanden: Mindestens einer der beiden "
				+ "Knoten (" + von + ", " + zu + ") existiert nicht!");
	}

	/**
	 * Wird ein Name eines Knoten mitgegeben und dieser existiert, so wird der Knoten
	 * zurückgegeben.
	 * @param name Name des Knotens, der gesucht wird
	 * @return Knoten, wenn dieser gefunden werde konnte, ansonsten wird null zurück gegeben.
	 */
	public Node<T, S> getNode(String name) {
		if (nodes.containsKey(name)) {
			return nodes.get(name);
		}
		return null;
	}

	/**
	 * Übergibt eine von einem Kontenn zu einem anderen, falls diese vorhanden ist.
	 * 
	 * @param von Ursprungsname.
	 * @param zu Zielname.
	 * @return Kante, wenn vorhanden, ansonsten null.
	 */
	public Edge<S> getEdge(String von, String zu) {
		// Returns null only when both nodes exist but are not connected.
		if (isConnected(von, zu)) {
			Node<T, S> knoten = nodes.get(von);
			return knoten.getEdge(zu);
		}
		return null;
	}

	/**
	 * Bestimmt, ob der Knoten, mit der spezifizierten Namen, im Graph vorhanden ist.
	 * @param name Name des Knotens.
	 * @return true, wenn der Knoten vorhanden ist, ansonsten false.
	 */
	public boolean nodeExists(String name) {
		return nodes.containsKey(name);
	}

	/**
	 * Listet alle Knoten auf, welche direkte Nachbarn des Knotens sind.
	 * @return Liste der Nachbarn.
	 */
	public List<Node<T, S>> listNeighbors(String nodeName) {
		List<Node<T, S>> v = new LinkedList<Node<T, S>>();

		// Scans every node, so one call costs a lookup per node. Neighbour order follows node
		// creation, not edge creation. An unknown nodeName throws as soon as the graph holds at
		// least one node.
		for (Node<T, S> zu : listNodes()) {
			if (isConnected(nodeName, zu.getName())) {
				v.add(zu);
			}
		}
		return v;
	}

	/**
	 * Gibt den Graphen in der Konsole aus.
	 */
	public void prettyPrint() {
		for (Map.Entry<String, Node<T, S>> eintrag : nodes.entrySet()) {
			System.out.print("Knoten: " + eintrag.getKey() + " ");
			Node<T, S> k = eintrag.getValue();
			System.out.print("Label: " + k.getLabel() + " ");
			System.out.print("Daten: " + k.getNodeData() + "  | ");
			k.printNachbarn();
			System.out.println();
		}
	}

	/**
	 * Wird im dot-File Format gedumpt. Dabei sind da alle Knoten und
	 * Kanten entsprechend den in die Knoten/Kanten gespeicherten Daten gelabelt.
	 * @return Eine Liste mit allen Zeilen für das File
	 */
	public List<String> dump() {
		return dump(new HashMap<String, String>());
	}

	/**
	 * Wird im dot-File Fromat gedumpt. Dabei sind da alle Knoten und
	 * Kanten entsprechend den in die Knoten/Kanten gespeicherten Daten gelabelt.
	 * Zusätzlich können Kanten mitgegeben werden, welche fett dargestellt werden.
	 *  @param fetteKanten Kanten (Zielknoten auf Ursprungsknoten), welche fett dargestellt werden sollen.
	 * @return Eine Liste mit allen Zeilen für das File
	 */
	public List<String> dump(Map<String, String> fetteKanten) {
		String connectorChar = " -> ";
		if (!directional)
			connectorChar = " -- ";

		List<String> v = new LinkedList<String>();
		// Node declarations are collected here and appended after all edge lines. The output is
		// the header, then edges, then nodes, then the closing brace.
		List<String> vTemp = new LinkedList<String>();
		String out = "digraph {";
		if (!directional)
			out = "graph {";
		v.add(out);

		// Builds the empty inner map for each node name. drawedEdges records which node pairs have
		// already been written.
		LazyHashMap.EntryCreator<String, Map<String, Boolean>> ec = new LazyHashMap.EntryCreator<String, Map<String, Boolean>>() {
			@Override
			public Map<String, Boolean> createEntry(String key) {
				return new HashMap<String, Boolean>();
			}

		};

		Map<String, Map<String, Boolean>> drawedEdges = new LazyHashMap<String, Map<String, Boolean>>(
				ec);
		for (Node<T, S> node : listNodes()) {
			String knotenName = node.getName();
			out = "\"" + knotenName + "\"" + " [label=\"";
			out += node.getLabel();
			if (node.getNodeData() != null) {
				out += ",";
				out += node.getNodeData();
			}
			out += "\"];";
			vTemp.add(out);

			for (Node<T, S> neighbor : listNeighbors(knotenName)) {
				String nachbarName = neighbor.getName();
				Edge<S> edge = node.getEdge(nachbarName);

				// An undirected connection is stored at both ends and must appear once. Example
				// A--B: visiting A writes "A" -- "B" and records A→B; visiting B finds B under A's
				// entry and skips it.
				if (directional
						|| !drawedEdges.get(nachbarName).containsKey(knotenName)) {
					out = "\"" + knotenName + "\"" + connectorChar + "\""
							+ nachbarName + "\"";
					if (edge.getEdgeData() != null) {
						out += " [label=\"";
						out += edge.getEdgeData();
						out += "\"]";
					}
					// fetteKanten is keyed by target with the origin as value, the layout of a
					// predecessor map. An edge is bold when written from that origin to that
					// target, or, in an undirected graph, the other way round.
					if (fetteKanten.containsKey(nachbarName)
							&& fetteKanten.get(nachbarName).compareTo(
									knotenName) == 0
							|| !directional && fetteKanten.containsKey(knotenName)
							&& fetteKanten.get(knotenName).compareTo(nachbarName) == 0) {
						out += "[style=bold]";
					}
					out += ";";
					v.add(out);
				}
				drawedEdges.get(knotenName).put(nachbarName, true);
			}
		}
		v.addAll(vTemp);
		out = "}";
		v.add(out);

		return v;
	}

	/**
	 * Speichert den Graph in eine dot-File. Dabei lässt sich die 
	 * Darstellung des Graphens bei der GraphVis ausfindig machen.
	 * Diese sind u.A. Neato und Dot.
	 * @param filename Pfad zum zu dem eine dot-Datei geschrieben werden
	 * soll.
	 * @throws IOException Dieser wird geworfen, wenn das File nicht gefunden werden
	 *  konnte, oder der Pfad falsch ist.
	 */
	public void writeToDot(String filename) throws IOException {
		// The dot file is written first because the conversion is handed the same path.
		FileOperations.writeStringsToFile(this.dump(), filename);

		if (convertDotToImg) {
			DotOperations.callDot(filename);
		}
	}

	/**
	 * Bezieht sich nur auf einen Graphen, welcher nicht gerichtet ist. Denn dieser
	 * zählt die Über- und Rückverbindungen lediglich einmal.
	 * 
	 * @return Die Anzahl an Verbindungen des Graphen, wenn der Graph ungerichtet ist.
	 */
	public int getNumberOfEdges() {
		int numberOfEdgesInGraph = 0;
		// Edge does not override equals or hashCode, so this counts distinct objects. A shared
		// undirected edge counts once, while directed A->B and B->A count 2.
		Map<Edge<S>, Boolean> countedEdges = new HashMap<Edge<S>, Boolean>();
		for (Node<T, S> node : listNodes()) {
			for (Edge<S> edge : node.getAllEdges()) {
				if (!countedEdges.containsKey(edge)) {
					numberOfEdgesInGraph++;
					countedEdges.put(edge, true);
				}
			}
		}
		return numberOfEdgesInGraph;
	}

	public String getGraphName() {
		return graphName;
	}

	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}

}
