package jonas.tools.http;

/**
 * A cookie kept by {@link NetAdapter}; toString gives the name=value form of the Cookie header.
 */
public class Cookie {
	private String value;
	private String name;

	public Cookie(String value, String name) {
		this.value = value;
		this.name = name;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
