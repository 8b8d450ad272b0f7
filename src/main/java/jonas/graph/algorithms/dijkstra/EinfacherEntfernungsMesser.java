package jonas.graph.algorithms.dijkstra;

/**
 * Einfache Klasse, mit der die Entfernung zweier Knoten berechnet wird. Diese
 * geht immer von einem Wert von 1 bei Knoten aus, die nicht gleich sind.
 * Knoten, die gleich sind, geben den Wert 0 zurück.
 * 
 * 
 */
public class EinfacherEntfernungsMesser extends EntfernungsMesser {

	@Override
	public float getKantenwert(String von, String zu, String start) {
		// Names that differ only in letter case count as the same node and cost 0. Every other
		// pair costs 1, so a route's length equals its number of edges.
		if (von.equalsIgnoreCase(zu)) {
			return 0.0f;
		}
		return 1.0f;
	}

}
