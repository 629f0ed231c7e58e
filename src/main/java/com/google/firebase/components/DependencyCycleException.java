package com.google.firebase.components;

import java.util.List;

/** Components that depend on each other in a cycle. */
public class DependencyCycleException extends DependencyException {

    public DependencyCycleException(List<Component<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
    }
}
