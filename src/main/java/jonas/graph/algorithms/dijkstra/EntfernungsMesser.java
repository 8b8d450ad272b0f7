package jonas.graph.algorithms.dijkstra;

/**
 * Abstrakte Klasse zum enfernen, welche in den Dijkstra Algorithmus übergeben
 * wird. Wenn der Wert der Kanten im Graphen unterschiedlicht ist und die reine
 * Anzahl der Kanten nicht ausreicht, um den kürzesten Weg zu bestimmen, kann
 * eine Vererbte Klasse dem Dijkstra mitgegeben werden, die bestimmt welche
 * Kosten der Weg tatsächlich mit sich bringt. Die Werte sollten aber stets
 * größer als 0 sein.
 * 
 */
public abstract class EntfernungsMesser {
	/**
	 * Die Klasse erhält den Namen der aktuellen Kante, den der Nachbarkante und
	 * den Knoten, von welchem aus gestartet wird und muss eine Entfernung als
	 * Ziffer zurückgeben. Diese Entfernung kann zB von der Entfernung auf
	 * einer Landkarte abhängen, so das Städte, die weiter auseinander liegen
	 * im Dijkstra als weiter betrachtet werden.
	 * 
	 * @param startKante
	 *            Start Kante
	 * @param naechsteKante
	 *            Nachbar Kante
	 * @param ausgangsKnoten
	 *            Der Knoten, von dem die Reise gestartet wird
	 * @return Entfernung. Werte unter 0 sind nicht zugelassen.
	 */
	public abstract float getKantenwert(String startKante, String naechsteKante,
			String ausgangsKnoten);
}
