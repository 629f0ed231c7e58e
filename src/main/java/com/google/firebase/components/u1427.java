package com.google.firebase.components;

/** What a component needs: an interface, injected directly or not, as one value or as a set. */
public final class u1427 {
    private final Class<?> anInterface;
    private final boolean direct;
    private final boolean set;

    public u1427(Class<?> anInterface, boolean direct, boolean set) {
        this.anInterface = anInterface;
        this.direct = direct;
        this.set = set;
    }

    /** The interface needed. */
    public Class<?> ʻ() {
        return anInterface;
    }

    /** Injected directly (so it takes part in cycle detection). */
    public boolean ʼ() {
        return direct;
    }

    /** Needed as the set of all its providers. */
    public boolean ʾ() {
        return set;
    }
}
