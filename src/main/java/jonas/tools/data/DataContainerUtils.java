package jonas.tools.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Some Utility operations for {@link List}s
 * 
 */
public class DataContainerUtils {

    /**
     * Takes a String in the form of: String1\nString2\n... and splits them into a
     * {@link List}
     * 
     * @param strings
     * 
     * @return {@link List} with elements split by '\n'
     */
    public static List<String> toList(String strings) {
	// split drops trailing empty strings, and a '\r' before each '\n' stays in the elements.
	String[] arr = strings.split("\n");
	// Arrays.asList gives a fixed-size list backed by arr. add and remove on it throw
	// UnsupportedOperationException.
	return Arrays.asList(arr);
    }

    /**
     * Makes a copy of the given list. Makes a new list and adds all elements
     * 
     * @param <T>
     * @param list the list to be copied
     * 
     * @return the copied list
     */
    public static <T> List<T> copyList(List<T> list) {
	// Shallow copy: the new list holds the same element references, and changes to the copy do not
	// affect the source list.
	List<T> clonedList = new ArrayList<T>(list.size());
	for (T ele : list) {
	    clonedList.add(ele);
	}
	return clonedList;
    }

    /**
     * Shortcut for adding an array to a list. Essentially executes a for each
     * loop
     * 
     * @param <T> list type
     * 
     * @param list
     * @param elements
     */
    public static <T> void addAll(List<T> list, T[] elements) {
	// A null elements array throws NullPointerException before anything is added.
	for (T t : elements) {
	    list.add(t);
	}
    }

    /**
     * Unchecked version of {@link #addAll(List, Object[])}
     * 
     * @param list
     * @param elements
     */
    public static <T> void addAllUnchecked(List<T> list, Object[] elements) {
	for (Object o : elements) {
	    // The cast is unchecked. A wrong element type is not caught here and only surfaces as a
	    // ClassCastException where the element is later used as T.
	    list.add((T) o);
	}
    }

}
