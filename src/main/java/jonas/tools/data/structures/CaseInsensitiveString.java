package jonas.tools.data.structures;

public class CaseInsensitiveString implements CharSequence {
	private String wraped;
	
	public CaseInsensitiveString(String original){
		wraped = original;
	}
	
	@Override
	public boolean equals(Object anObject) {
		if(wraped == null){
			if(anObject == null)
				return true;
			else
				return false;
		}
		if(anObject == null){
			return false;
		}
		// Any object is compared through its toString(), so a plain String "aB" equals a wrapper
		// of "Ab".
		return wraped.equalsIgnoreCase(anObject.toString());
	}
	
	@Override
	public int hashCode() {
		// Upper-casing makes values that are equal ignoring case produce the same hash, as equals
		// requires. A wrapped null, which equals only null, hashes to 0.
		return wraped == null ? 0 : wraped.toUpperCase().hashCode();
	}
	
	@Override
	public String toString() {
		return wraped;
	}

	@Override
	public int length() {
		return wraped.length();
	}

	@Override
	public char charAt(int index) {
		return wraped.charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return wraped.subSequence(start, end);
	}
}
