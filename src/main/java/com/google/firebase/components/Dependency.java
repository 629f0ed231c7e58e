package com.google.firebase.components;

/** What a component needs: an interface, injected directly or not, as one value or as a set. */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean direct;
    private final boolean set;

    public Dependency(Class<?> anInterface, boolean direct, boolean set) {
        this.anInterface = anInterface;
        this.direct = direct;
        this.set = set;
    }

    /** The interface needed. */
    public Class<?> getInterface() {
        return anInterface;
    }

    /** Injected directly (so it takes part in cycle detection). */
    public boolean isDirectInjection() {
        return direct;
    }

    /** Needed as the set of all its providers. */
    public boolean isSet() {
        return set;
    }
}
