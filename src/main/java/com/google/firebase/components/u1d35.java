package com.google.firebase.components;

import java.util.List;

/** Components that depend on each other in a cycle. */
public class u1d35 extends u1d4e {

    public u1d35(List<u2bf<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
    }
}
