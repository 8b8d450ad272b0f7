/*
 * Checks the Graphviz DOT text that Graph dumps: edge lines first, then one line per node, with
 * the edges of a predecessor map drawn bold. The shared graph has node A, which setNodeData
 * creates with data Start and 7, and node B. Its edges are A to B with data 5 and B to A with no
 * data.
 */
package jonas.graph.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Graph<Integer, String> graph(boolean directional) {
		Graph<Integer, String> g = new Graph<Integer, String>(directional);
		g.setNodeData("A", "Start", 7);
		g.createNode("B");
		g.createEdge("A", "B", "5");
		g.createEdge("B", "A", null);
		return g;
	}

	@Test
	public void directedDumpHasEveryEdgeAndTheBoldOne() {
		// The map gives A as B's predecessor, so only A to B is bold; B to A has no data and so no
		// label.
		List<String> dot = graph(true).dump(Map.of("B", "A"));
		assertEquals(List.of("digraph {", "\"A\" -> \"B\" [label=\"5\"][style=bold];", "\"B\" -> \"A\";",
				"\"A\" [label=\"Start,7\"];", "\"B\" [label=\"B\"];", "}"), dot);
	}

	@Test
	public void undirectedDumpWritesEachEdgeOnce() {
		Graph<Integer, String> g = graph(false);
		assertEquals(List.of("graph {", "\"A\" -- \"B\" [label=\"5\"];", "\"A\" [label=\"Start,7\"];", "\"B\" [label=\"B\"];", "}"),
				g.dump());
		// In an undirected graph the second createEdge for the same pair adds no edge, and the
		// first edge's label 5 is kept.
		assertEquals(1, g.getNumberOfEdges());
		// the path edge is bold whichever way the predecessor map runs
		assertEquals("\"A\" -- \"B\" [label=\"5\"][style=bold];", g.dump(Map.of("A", "B")).get(1));
	}

	@Test
	public void writeToDotWritesTheDump() throws Exception {
		File dot = new File(folder.getRoot(), "g.dot");
		Graph<Integer, String> g = graph(true);
		g.writeToDot(dot.getPath());
		assertEquals(g.dump(), Files.readAllLines(dot.toPath()));
	}

	@Test(expected = RuntimeException.class)
	public void edgesNeedExistingNodes() {
		graph(true).createEdge("A", "X", "1");
	}

	@Test
	public void neighborsFollowTheEdges() {
		Graph<Integer, String> g = graph(true);
		g.createNode("C");
		assertEquals(List.of(g.getNode("B")), g.listNeighbors("A"));
		assertTrue(g.getNode("C").listNeighbors().isEmpty());
	}
}
