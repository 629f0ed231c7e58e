package unnamed;

/**
 * Action whose default implementation does nothing.
 */
public class NoOpAction {

    /**
     * Do nothing.
     */
    public void run() {
        // no-op
    }

}
