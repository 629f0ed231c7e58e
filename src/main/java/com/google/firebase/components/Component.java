package com.google.firebase.components;

import java.util.Set;

/** A registered component: the interfaces it provides and what it depends on. */
public final class Component<T> {
    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final boolean value;

    /** value is false for a component that contributes to a set. */
    public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, boolean value) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.value = value;
    }

    /** The dependencies. */
    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    /** The provided interfaces. */
    public Set<Class<? super T>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    /** Provides single values, not set contributions. */
    public boolean isValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Component<" + providedInterfaces + ">";
    }
}
