/*
 * Holds one lazily created, process-wide ListenerRegistry and the set of RegistryListener objects
 * it exposes read-only.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        // Double-checked locking: the volatile field and local copy mean the lock is taken only
        // while no instance exists, and the second check stops two threads from both creating one.
        ListenerRegistry _instance = instance;
        if (_instance == null) {
            synchronized (ListenerRegistry.class) {
                _instance = instance;
                if (_instance == null) {
                    instance = _instance = new ListenerRegistry();
                }
            }
        }
        return _instance;
    }

    private final Set<RegistryListener> listeners = new HashSet<>();

    ListenerRegistry() {
    }

    Set<RegistryListener> getListeners() {
        synchronized (this.listeners) {
            return Collections.unmodifiableSet(this.listeners);
        }
    }
}
