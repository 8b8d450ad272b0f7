package jonas.tools.command;

/**
 * Simple command interface with a single action, similar to {@link Runnable}
 * 
 */
public interface Command {
    /**
     * Takes no arguments and returns nothing, so an implementation must carry any state it needs.
     */
    public void execute();
}
