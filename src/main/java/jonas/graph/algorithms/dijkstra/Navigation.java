package jonas.graph.algorithms.dijkstra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonas.graph.structure.Graph;
import jonas.graph.structure.Node;

/**
 * Navigation Klasse, welche einen GraDen mitgegeben bekommt und einen kürzesten
 * Weg zwischen zwei Punkten berechnen kann. Dafür wird ein einfacher Dijkstra
 * Algorithmus verwendet.Wenn der Labeldaten von Knoten oder Kanten Ganzzahlen
 * sind, so können diese Daten verwendet werden um noch exaktere Wegfindungen zu
 * ermöglichen.
 * 
 * 
 */
public class Navigation<T, S> {
	private Graph<T, S> graph;
	/**
	 * Marks nodes that have not been reached. simpleDijkstra compares the goal's final distance
	 * against this exact value to report -4.
	 */
	private float infinite = Float.MAX_VALUE;
	private float zero = 0.0f;

	/**
	 * Predecessor map from the last Dijkstra run: each node maps to the node it was reached from.
	 * The start maps to itself and unreached nodes map to the text "null".
	 */
	private Map<String, String> wegHerkunft;
	private String lastStart = null;

	/**
	 * Erstellt eine neue Navigations Klasse. Diese kann dann für Route Abfragen
	 * benutzt werden. Dabei muss der Graph aber nicht aktuell sein (im Sinne
	 * von, dass der Graph 'live' ständig aktuell gehalten wird).
	 * 
	 * @param map
	 *            Graph, welcher für die Wegfindung betrachtet werden soll.
	 */
	public Navigation(Graph<T, S> map) {
		graph = map;
	}

	/**
	 * Findet den kürzesten Weg von einem Knoten zu dem anderen.
	 * 
	 * @param A
	 *            Knoten, von dem gestartet werden soll.
	 * @param B
	 *            Knoten, welcher als Ziel betrachtet wird.
	 * @param entfernungsMesser
	 *            Entfernungsmesser für die Oberknoten zueinander. Dieser muss
	 *            natürlich zu dem Schema passen, mit dem der Graph
	 *            gespeichert/bestimmt wurde.
	 * @return Liste mit allen Knoten, welche auf dem Weg liegen. Der Start und
	 *         der Endknoten sind mit inbegriffen.
	 */
	public List<String> findRoute(String A, String B,
			EntfernungsMesser entfernungsMesser) {
		boolean wegGefunden = false;
		// On the cached path erg stays 2 and only serves as the initial capacity of the route
		// list.
		Float erg = 2f;
		Map<String, String> wegHerkunft;
		// The start matches the previous call, ignoring case, so the stored map is reused and
		// Dijkstra is not run. The measurer passed now is not consulted; the map reflects
		// whichever measurer the earlier run used.
		if (lastStart != null && A.equalsIgnoreCase(lastStart)) {
			wegHerkunft = this.wegHerkunft;
			wegGefunden = doErrorCodes(A, B) == null
					&& hatValideHerkunft(B, wegHerkunft);
		} else {
			wegHerkunft = new HashMap<String, String>();
			erg = callDijkstra(A, B, wegHerkunft, entfernungsMesser);
			// The error codes are negative, and 0 means start equals goal. In both cases no list
			// is built and null is returned.
			wegGefunden = erg > 0;
		}

		// Herkunfts-Map und Knotenname sind für den nächsten Model Lauf gespeichert,
		// da man sich in Schleifen die wegHerkunft auch wegspeichern (und nicht jedes
		// Mal neu berechnen) kann. Eine leere Map (Dijkstra lief wegen eines Fehlercodes nicht)
		// wird nicht wiederverwendet.
		lastStart = wegHerkunft.isEmpty() ? null : A;
		this.wegHerkunft = wegHerkunft;

		if (wegGefunden) {
			List<String> way = new ArrayList<String>(erg.intValue());

			String lastNode = B;
			// Walks backwards from B through the predecessors, inserting each at the front, until
			// A is reached (case-insensitive). Example A->C->B: B maps to C and C maps to A, so
			// the list grows [C], then [A, C], and after adding B it is [A, C, B].
			do {
				String wayPoint = wegHerkunft.get(lastNode);
				way.add(0, wayPoint);
				lastNode = wayPoint;
			} while (!lastNode.equalsIgnoreCase(A));
			way.add(way.size(), B);
			return way;
		} else {
			return null;
		}
	}

	private boolean hatValideHerkunft(String B, Map<String, String> wegHerkunft) {
		// "null" is the placeholder for unreached nodes, and only the start maps to itself. Either
		// case means there is no path to B in the stored map.
		if (wegHerkunft.containsKey(B)
				&& !wegHerkunft.get(B).equalsIgnoreCase("null")
				&& wegHerkunft.get(B) != null
				&& !wegHerkunft.get(B).equalsIgnoreCase(B)) {
			return true;
		}
		return false;

	}

	private float callDijkstra(String start, String ziel,
			Map<String, String> wegHerkunft, EntfernungsMesser fun) {
		Float erg = doErrorCodes(start, ziel);
		if (erg == null) {
			erg = simpleDijkstra(start, ziel, wegHerkunft, fun);
		}
		return erg;

	}

	/**
	 * Codes: -1 start missing, -2 goal missing, -3 both missing, 0 identical names (case-sensitive
	 * here). null means Dijkstra must run. simpleDijkstra adds -4 for an unreachable goal.
	 */
	private Float doErrorCodes(String start, String ziel) {
		if (!graph.nodeExists(start)) {
			if (!graph.nodeExists(ziel))
				return -3.0f;
			return -1.0f;
		}
		if (!graph.nodeExists(ziel)) {
			return -2.0f;
		}
		if (start.compareTo(ziel) == 0)
			return 0.0f;
		return null;
	}

	private float simpleDijkstra(String start, String ziel,
			Map<String, String> wegHerkunft, EntfernungsMesser fun) {
		float erg = 0;
		Map<String, Float> entfernung = new HashMap<String, Float>();
		Map<String, Boolean> besucht = new HashMap<String, Boolean>();
		Map<String, Boolean> randknoten = new HashMap<String, Boolean>();

		Collection<Node<T, S>> alleKnoten = graph.listNodes();
		for (Node<T, S> node : alleKnoten) {
			String knotenName = node.getName();
			// The start is matched exactly. It begins visited, at distance 0 and as its own
			// predecessor, which is the stop condition of the walk in findRoute.
			if (knotenName.compareTo(start) != 0) {
				entfernung.put(knotenName, infinite);
				besucht.put(knotenName, false);
				randknoten.put(knotenName, false);

				wegHerkunft.put(knotenName, "null");

			} else {
				entfernung.put(knotenName, zero);
				besucht.put(knotenName, true);
				randknoten.put(knotenName, false);

				wegHerkunft.put(knotenName, knotenName);
			}
		}

		// The frontier is seeded with the direct neighbours of the start, weighted by the
		// measurer.
		Collection<Node<T, S>> nachbarKnoten = graph.listNeighbors(start);

		for (Node<T, S> neighbor : nachbarKnoten) {
			String knotenName = neighbor.getName();
			randknoten.put(knotenName, true);
			float kante = fun.getKantenwert(start, knotenName, start);

			entfernung.put(knotenName, kante);

			wegHerkunft.put(knotenName, start);
		}

		// Runs until the frontier is empty. Each pass settles the frontier node with the smallest
		// distance and relaxes its outgoing edges.
		while (randknoten.containsValue(true)) {
			String v = minEntfernung(entfernung, randknoten);
			randknoten.put(v, false);
			besucht.put(v, true);
			nachbarKnoten = graph.listNeighbors(v);

			for (Node<T, S> n : nachbarKnoten) {
				String w = n.getName();

				float entf = entfernung.get(v) + fun.getKantenwert(v, w, start);
				// Every node was entered in besucht and randknoten above. Without that, unboxing
				// get(w) would throw for an unknown name.
				if (!besucht.get(w) && !randknoten.get(w)) {
					randknoten.put(w, true);
					entfernung.put(w, entf);

					wegHerkunft.put(w, v);
				} else if (entfernung.get(w) > entf) {
					entfernung.put(w, entf);

					wegHerkunft.put(w, v);
				}
			}
		}
		float e = 0;
		// A goal never reached keeps the infinite marker and is reported as -4.
		if ((e = entfernung.get(ziel)) != infinite) {
			erg = e;
		} else
			erg = -4.0f;
		return erg;
	}

	/**
	 * Only called while some frontier entry is true, so a node is always returned. Using <= lets a
	 * node still at the infinite value be picked, and ties go to the last match in HashMap
	 * iteration order.
	 */
	private String minEntfernung(Map<String, Float> entfernung,
			Map<String, Boolean> randknoten) {
		float min = infinite;
		String minKnoten = "";
		for (Map.Entry<String, Boolean> eintrag : randknoten.entrySet()) {
			if (eintrag.getValue()) {
				String knoten = eintrag.getKey();
				float e = 0;
				if ((e = entfernung.get(knoten)) <= min) {
					min = e;
					minKnoten = knoten;
				}
			}
		}
		return minKnoten;
	}

	/**
	 * Schreibt die aktuellen Graph Daten in die Konsole.
	 * 
	 */
	public void printGraph() {
		graph.prettyPrint();
	}
}
