/*
 * Keeps elements in a doubly linked chain in insertion order, stamping each with the system clock
 * in milliseconds when add creates its node. accumulate moves a cursor, kept between calls, to the
 * first node whose stamp reaches a given minimum, then hands that node and every later one to an
 * Accumulator. With garbage collection on, nodes before the cursor are cut off. Indexed get and
 * indexOf walk from the current head, and every method that would remove, replace, insert mid-list
 * or iterate throws UnsupportedOperationException.
 */
package jonas.tools.data.structures;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Provides an append-only list whose elements are timestamped when added. All elements added
 * at or after a given time can be passed to an {@link Accumulator}.
 */
public class TimeAwareList<E> implements List<E> {

	private ListElement<E> head;
	private ListElement<E> tail;
	@Deprecated
	private int numberOfElements = 0;
	/**
	 * Cursor left by the previous accumulate call; the next search starts from it instead of from
	 * head.
	 */
	private ListElement<E> time;
	/**
	 * When true, accumulate drops the links to nodes older than its cursor, so those nodes leave
	 * the list.
	 */
	private boolean garbageCollect = false;
	
	public TimeAwareList(boolean garbageCollect) {
		this.garbageCollect = garbageCollect;
	}
	
	public TimeAwareList() {
		this(true);
	}
	
	@Override
	public boolean add(E e) {
		ListElement<E> newElement = new ListElement<E>(e);
		if (head == null) {
			head = newElement;
			tail = newElement;
		} else {
			tail.setNextElement(newElement);
			newElement.setPreviousElement(tail);
			tail = newElement;
		}
		numberOfElements++;
		return true;
	}

	@Override
	public E get(int index) {
		// Index 0 is the current head and each further step follows one next link, so after nodes
		// are cut off, indexes count from the new head.
		ListElement<E> pointer = head;
		int i = 1;
		while (i <= index && pointer != null) {
			pointer = pointer.getNextElement();
			i++;
		}
		if (pointer != null)
			return pointer.getElement();
		else
			throw new IndexOutOfBoundsException();
	}
	
	public int accumulate(long minT, Accumulator<E> accu) {
		if (head == null) {
			return 0;
		}
		// On the first call the cursor starts at the oldest node.
		if (time == null) {
			time = head;
		}
		
		// Example with stamps 100, 200, 300 and the cursor at 100: minT 150 takes the else branch,
		// steps to 200 and stops, so 200 and 300 are fed and 2 is returned. A later minT of 50
		// walks back while the previous stamp is still at least 50.
		if (minT <= time.getTimestamp()) {
			while (true) {
				if (minT > time.getTimestamp()) {
					break;
				}
				ListElement<E> prv = time.getPreviousElement();
				// The walk stops on a node whose predecessor is missing or older than minT, so the
				// cursor lands on the earliest node of this run that still matches.
				if (prv == null || prv.getTimestamp() < minT) {
					break;
				}
				time = prv;
			}
		} else {
			while (true) {
				if (minT <= time.getTimestamp()) {
					break;
				}
				ListElement<E> nxt = time.getNextElement();
				// No node reaches minT, so nothing is fed and the cursor stays on the tail for the
				// next call to search from.
				if (nxt == null) {
					return 0;
				}
				time = nxt;
			}
		}
		ListElement<E> pointer = time;
		int n = 0;
		while (pointer != null) {
			accu.accumulate(pointer.getElement());
			pointer = pointer.getNextElement();
			n++;
		}
		// Only the backward link is cleared, and the old predecessors become unreachable from
		// head, so later get, indexOf and accumulate never see them.
		if (garbageCollect && time != null) { // cut off linked list at time
			time.previousElement = null; 
			head = time;
		}
		return n;
	}

	@Override
	@Deprecated
	public int size() {
		return numberOfElements;
	}

	@Override
	public boolean isEmpty() {
		if (head == null)
			return true;
		else
			return false;
	}

	@Override
	public boolean contains(Object o) {
		if (indexOf(o) != -1)
			return true;
		else
			return false;
	}

	@Override
	@Deprecated
	public int indexOf(Object o) {
		ListElement<E> pointer = head;
		int i = 0;
		// The walk stops after numberOfElements steps or at the end of the chain, whichever comes
		// first, and null matches only null.
		while (i < numberOfElements && pointer != null) {
			if (equals(o, pointer.getElement()))
				return i;
			pointer = pointer.getNextElement();
			i++;
		}
		return -1;
	}

	private boolean equals(Object o, E e) {
		return (o==null) ? e==null : o.equals(e);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c)
			if (!contains(o))
				return false;
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		boolean changed = false;
		// add always returns true, so this returns true exactly when c is not empty.
		for (E e : c)
			changed = add(e) || changed;
		return changed;
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		throw new UnsupportedOperationException("This list only supports appending to the end!");
	}
	
    @Override
    public Iterator<E> iterator() {
        // Reading goes through accumulate or get, so a for-each loop over this list throws.
        throw new UnsupportedOperationException("This list supports accumulation instead of iteration!");
    }

    
    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException("Currenlty not supported by this list!");
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException("Currentlys not supported by this list!");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("This list does not allow for removal of data!");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
    	throw new UnsupportedOperationException("This list does not allow for removal of data!");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
    	throw new UnsupportedOperationException("This list does not allow for removal of data!");
    }

    @Override
    public void clear() {
    	throw new UnsupportedOperationException("This list does not allow for removal of data!");
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException("This list only supports appending to the end!");
    }

    @Override
    public void add(int index, E element) {
    	throw new UnsupportedOperationException("This list only supports appending to the end!");
    }

    @Override
    public E remove(int index) {
    	throw new UnsupportedOperationException("This list does not allow for removal of data!");
    }

    @Override
    public int lastIndexOf(Object o) {
    	throw new UnsupportedOperationException("Currentlys not supported by this list!");
    }

    @Override
    public ListIterator<E> listIterator() {
        throw new UnsupportedOperationException("This list supports accumulation instead of iteration!");
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        throw new UnsupportedOperationException("This list supports accumulation instead of iteration!");
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("Currenlty not supported by this list!");
    }


	public static interface Accumulator<E> {
		void accumulate(E e);
	}
	
	private static class ListElement<E> {
		
		private E element;
		private long timestamp;
		private ListElement<E> nextElement;
		private ListElement<E> previousElement;
		
		public ListElement(E element) {
			this.element = element;
			// The stamp is fixed at creation, and accumulate compares these stamps along the chain
			// to decide where to start.
			this.timestamp = System.currentTimeMillis();
			this.nextElement = null;
			this.previousElement = null;
		}

		public long getTimestamp() {
			return timestamp;
		}
		
		public E getElement() {
			return element;
		}

		public void setElement(E element) {
			this.element = element;
		}
		
		public ListElement<E> getNextElement() {
			return nextElement;
		}

		public void setNextElement(ListElement<E> nextElement) {
			this.nextElement = nextElement;
		}

		public ListElement<E> getPreviousElement() {
			return previousElement;
		}

		public void setPreviousElement(ListElement<E> previousElement) {
			this.previousElement = previousElement;
		}
	}

}
