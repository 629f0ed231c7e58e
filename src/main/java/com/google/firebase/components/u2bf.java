package com.google.firebase.components;

import java.util.Set;

/** A registered component: the interfaces it provides and what it depends on. */
public final class u2bf<T> {
    private final Set<Class<? super T>> providedInterfaces;
    private final Set<u1427> dependencies;
    private final boolean value;

    /** value is false for a component that contributes to a set. */
    public u2bf(Set<Class<? super T>> providedInterfaces, Set<u1427> dependencies, boolean value) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.value = value;
    }

    /** The dependencies. */
    public Set<u1427> ʻ() {
        return dependencies;
    }

    /** The provided interfaces. */
    public Set<Class<? super T>> ʽ() {
        return providedInterfaces;
    }

    /** Provides single values, not set contributions. */
    public boolean ˈ() {
        return value;
    }

    @Override
    public String toString() {
        return "Component<" + providedInterfaces + ">";
    }
}
