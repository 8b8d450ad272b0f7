/*
 * Holds the console rows as message and color pairs that back a JList, and gives the renderer each
 * row's color. Each appended message may get a time prefix and be echoed to standard output. It is
 * then either added to the list, which notifies the list, or queued while a freeze buffer exists.
 * setFreeze creates the buffer when freezing starts, and when freezing ends a background thread
 * drains the buffer into the list. Appends and freeze changes lock on the model, so a drain and a
 * new append cannot interleave.
 */
package jonas.debug.console.swing;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractListModel;
import javax.swing.JList;

import jonas.tools.data.structures.Pair;

public class EventListModel extends AbstractListModel {
    private static final long serialVersionUID = 2155852019158521779L;

    private boolean printToSyso = false;

    private JList relatedList;
    private boolean autoscrolling = true;
    private boolean prependTime = true;
    private boolean freeze;
    /**
     * Whether this is null, and not the freeze flag, decides whether appends are queued; it stays
     * set from the start of a freeze until the drain thread has emptied it.
     */
    private ConcurrentLinkedQueue<Pair<String, Color>> buffer;

    private LinkedList<Pair<String, Color>> events = new LinkedList<Pair<String, Color>>();

    public synchronized void appendEvent(String eventMessage, Color color) {
        String prependix = prependTime ? time() + ": " : "";
        String msg = prependix + eventMessage;

        if (printToSyso) {
            System.out.println(msg);
        }

        Pair<String, Color> pair = new Pair<String, Color>(msg, color);

        // While frozen, and until the flush has drained the buffer, events are queued, so they
        // reach the list in order when freezing ends.
        if (buffer != null) {
            buffer.add(pair);
        } else {
            appendEventDirectly(pair);
        }
    }

    private void appendEventDirectly(Pair<String, Color> pair) {
        events.add(pair);
        // The new row's index is size minus one; the first event on an empty list is reported as
        // the interval from 0 to 0.
        fireIntervalAdded(this, events.size() - 1, events.size() - 1);

        if (autoscrolling && relatedList != null) {
            // Any exception from scrolling is ignored, so the message stays appended even when the
            // list cannot scroll to it.
            try {
                relatedList.ensureIndexIsVisible(events.size() - 1);
            } catch (Exception e) {
            }
        }
    }

    private String time() {
        long ts = System.currentTimeMillis();
        // Creating a formatter on each call means no DateFormat instance, which is not
        // thread-safe, is shared between calls.
        DateFormat df = DateFormat.getTimeInstance();

        return df.format(new Date(ts));
    }

    @Override
    public Object getElementAt(int index) {
        if (events != null) {
            // LinkedList.get walks the list, so the cost grows with the index; unlike getColorAt,
            // an index past the end throws.
            Pair<String, Color> pair = events.get(index);
            if (pair != null) {
                return pair.getOne();
            }
        }

        return "";
    }

    /**
     * Any index at or past the end gets black rather than an exception.
     */
    public Color getColorAt(int index) {
        if (events != null && events.size() > index) {
            Pair<String, Color> p = events.get(index);

            if (p != null) {
                return p.getTwo();
            }
        }

        return Color.black;
    }

    @Override
    public int getSize() {
        if (events != null) {
            return events.size();
        }

        return 0;
    }

    public JList getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(JList relatedList) {
        this.relatedList = relatedList;
    }

    public boolean isAutoscrolling() {
        return autoscrolling;
    }

    public void setAutoscrolling(boolean autoscrolling) {
        this.autoscrolling = autoscrolling;
    }

    /**
     * Only a change of state does anything; setting the same value again creates no buffer and
     * starts no thread.
     */
    public synchronized void setFreeze(boolean freeze) {
        boolean oldFreeze = this.freeze;

        if (!oldFreeze && freeze) {
            // freezing starts: collect incoming events in a buffer
            buffer = new ConcurrentLinkedQueue<Pair<String, Color>>();
        } else if (oldFreeze && !freeze) {
            // freezing ends: flush the buffered events into the list
            final ConcurrentLinkedQueue<Pair<String, Color>> flushed = buffer;
            // Appends that arrive before this thread takes the lock land in the same queue, so the
            // loop, which polls until the queue is empty, drains them too and keeps their order.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    synchronized (EventListModel.this) {
                        while (!flushed.isEmpty()) {
                            appendEventDirectly(flushed.poll());
                        }

                        // A freeze that started meanwhile keeps its own buffer.
                        if (buffer == flushed) {
                            buffer = null;
                        }
                    }
                }
            };

            Thread t = new Thread(r);
            t.start();
        }

        // The drain thread needs the lock that this synchronized method holds, so it starts
        // draining only after this method returns.
        this.freeze = freeze;
    }

    public boolean isPrependTime() {
        return prependTime;
    }

    public void setPrependTime(boolean prependTime) {
        this.prependTime = prependTime;
    }

    public boolean isPrintToSyso() {
        return printToSyso;
    }

    public void setPrintToSyso(boolean printToSyso) {
        this.printToSyso = printToSyso;
    }
}
