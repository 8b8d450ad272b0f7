/*
 * Finds routes over a five-node undirected graph: a chain A-B-C-D of cost-1 edges, a direct A-D
 * edge of cost 10, and E with no edges. The weighted measure reads each edge's data as its cost
 * and so prefers the long way. The other measure used here is expected to pick the one-edge route.
 */
package jonas.graph.algorithms.dijkstra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import jonas.graph.structure.Graph;

import org.junit.Before;
import org.junit.Test;

public class NavigationTest {

	private Graph<String, Integer> graph;

	/** The direct edge A-D is expensive, the way over B and C cheap. */
	private EntfernungsMesser weighted = new EntfernungsMesser() {
		@Override
		public float getKantenwert(String von, String zu, String start) {
			return graph.getEdge(von, zu).getEdgeData();
		}
	};

	@Before
	public void createGraph() {
		graph = new Graph<String, Integer>(false);
		for (String n : new String[] {"A", "B", "C", "D", "E"}) {
			graph.createNode(n);
		}
		graph.createEdge("A", "B", 1);
		graph.createEdge("B", "C", 1);
		graph.createEdge("C", "D", 1);
		graph.createEdge("A", "D", 10);
	}

	@Test
	public void findsTheRouteWithTheFewestEdges() {
		assertEquals(List.of("A", "D"), new Navigation<String, Integer>(graph).findRoute("A", "D", new EinfacherEntfernungsMesser()));
	}

	@Test
	public void theCheaperLongWayWinsWithWeights() {
		Navigation<String, Integer> navigation = new Navigation<String, Integer>(graph);
		// Over B and C the cost is 1 + 1 + 1 = 3, against 10 for the direct edge.
		assertEquals(List.of("A", "B", "C", "D"), navigation.findRoute("A", "D", weighted));
		// second query from the same start reuses the first run
		assertEquals(List.of("A", "B", "C"), navigation.findRoute("A", "C", weighted));
		assertNull(navigation.findRoute("A", "E", weighted));
	}

	@Test
	public void noRouteForMissingNodesOrSameStartAndGoal() {
		Navigation<String, Integer> navigation = new Navigation<String, Integer>(graph);
		// An unknown goal, an unknown start and a goal equal to the start must each give null
		// rather than throw.
		assertNull(navigation.findRoute("A", "X", weighted));
		assertNull(navigation.findRoute("X", "A", weighted));
		assertNull(navigation.findRoute("A", "A", weighted));
		// a query that found nothing does not spoil the next one from the same start
		assertEquals(List.of("A", "B", "C", "D"), navigation.findRoute("A", "D", weighted));
	}

	@Test
	public void unreachableGoalGivesNull() {
		// E has no edges, so no route leads from it.
		assertNull(new Navigation<String, Integer>(graph).findRoute("E", "A", new EinfacherEntfernungsMesser()));
	}
}
