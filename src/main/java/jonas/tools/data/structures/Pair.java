package jonas.tools.data.structures;

/**
 * Immutable holder for two values, e.g. a value and its display text.
 */
public class Pair<A, B> {

	private A one;
	private B two;

	public Pair(A one, B two) {
		this.one = one;
		this.two = two;
	}

	public A getOne() {
		return one;
	}

	public B getTwo() {
		return two;
	}
}
