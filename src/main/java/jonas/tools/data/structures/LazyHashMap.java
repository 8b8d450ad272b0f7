package jonas.tools.data.structures;

import java.util.LinkedHashMap;

/**
 * Provides a similar functionality than LinkedHashMap but also a list-like access to
 * elements that do not yet exist.
 * 
 */
public class LazyHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -2901195655227880500L;
	
	private EntryCreator<K, V> ec;
		
	public static interface EntryCreator<K, V>{
		V createEntry(K in);
	}

	/**
	 * 
	 * Creates a LazyHashMap with an generic entry creator. When {@link #get(Object)} it called with a key, that
	 * does not have an associated value, a new value is initialized and stored
	 * 
	 */
	public LazyHashMap(EntryCreator<K, V> ec) {
		super();
		this.ec = ec;
	}
	
	@Override
	public V get(Object key) {
		V v = super.get(key);
		// A key stored with an explicit null value is treated as absent, and its value is replaced
		// by a newly created one.
		if(v == null){
			v = ec.createEntry((K)key);
			// Reading stores the created entry, so get() grows the map and fixes the iteration
			// order at first access.
			put((K)key, v);
		}
		return v;
	}

}
