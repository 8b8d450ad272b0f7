package jonas.graph.structure;

import java.io.Serializable;

/**
 * Wird vor allem vom Graph verwendet. Die Edge vewaltet die Daten der Kante.
 * Sie ist die allgemeine Kante zwischen zwei Knoten. Die Knoten können aber nur bei
 * den Knoten ausgelesen werden.
 * 
 * @see Graph
 * @see Node
 *
 * @param <S> Datentyp der in den Kanten gehalten werden soll.
 */
public class Edge<S> implements Serializable {
	/**
	 * Changing this value makes previously serialized edges unreadable.
	 */
	private static final long serialVersionUID = 3003392070272140120L;
	
	private S edgeData;
	/**
	 * von and zu keep the direction of creation. In an undirected graph the same object is also
	 * stored at the other node, where they read reversed.
	 */
	private String von;
	private String zu;

	/**
	 * Erstellt eine neue Kante 
	 * @param von Von dem Knoten, von dem die Kante ausgeht.
	 * @param zu Der Knoten, zu dem die Kante führt.
	 * @param data Daten, welche mit im Objekt gespeichert werden sollen.
	 */
	public Edge(String von, String zu, S data) {
		super();
		this.von = von;
		this.zu = zu;
		edgeData = data;
	}
	/**
	 * 
	 * @return Daten, welche mit der Kante als Objekt gespeichert wurden.
	 */
	public S getEdgeData() {
		return edgeData;
	}

	/**
	 * Setzt die mit der Kante gespeicherten Daten.
	 * @param edgeData Daten, welche gesetzt werden sollen.
	 */
	public void setEdgeData(S edgeData) {
		// In an undirected graph one Edge object serves both directions, so this changes the data
		// seen from both ends.
		this.edgeData = edgeData;
	}
	/**
	 * 
	 * @return Ursprungs Knoten der Kante.
	 */
	public String getVon() {
		return von;
	}
	/**
	 * 
	 * @return Ziel Knoten der Kante.
	 */
	public String getZu() {
		return zu;
	}


}
