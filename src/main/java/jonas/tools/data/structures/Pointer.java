/*
 * Mutable holder for one value, null until set, that callers can share and update.
 */
package jonas.tools.data.structures;

public class Pointer<P> {

	private P object;
	
	public Pointer(){

	}
	
	public Pointer(P obj) {
		object = obj;
	}

	public P getObject() {
		return object;
	}

	public void setObject(P obj) {
		this.object = obj;
	}
	
}
