/*
 * Exercises CycleDetector.detect on small graphs built by the component helper, where each
 * component provides one marker interface and needs others. It checks that an acyclic chain passes
 * and that a cycle's message names only its members. Two providers of A are rejected when built
 * with value true and accepted with false.
 */
package com.google.firebase.components;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Dependency cycles among registered components. */
public class CycleDetectorTest {

    interface A { }

    interface B { }

    interface C { }

    private static Component<?> component(Class<?> provides, boolean value, Class<?>... needs) {
        Set<Dependency> deps = new HashSet<>();
        for (Class<?> need : needs) {
            // Every need becomes a Dependency with the flags true, false; the test never varies
            // them.
            deps.add(new Dependency(need, true, false));
        }
        return new Component(Collections.singleton(provides), deps, value);
    }

    @Test
    public void detectsCyclesAndDuplicateProviders() {
        // A needs B, B needs C and C needs nothing: a chain with no cycle, so detect must return
        // normally.
        CycleDetector.detect(Arrays.asList(component(A.class, true, B.class),
                component(B.class, true, C.class), component(C.class, true)));

        try {
            CycleDetector.detect(Arrays.asList(component(A.class, true, B.class),
                    component(B.class, true, A.class), component(C.class, true, A.class)));
            fail();
        } catch (DependencyCycleException e) {
            // A and B form the cycle; C depends on A but lies outside it, so the message names A
            // and B and not C.
            assertTrue(e.getMessage(), e.getMessage().contains("A]") && e.getMessage().contains("B]"));
            assertTrue(e.getMessage(), !e.getMessage().contains("C]"));
        }

        try {
            CycleDetector.detect(Arrays.asList(component(A.class, true), component(A.class, true)));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Multiple components provide"));
        }
        CycleDetector.detect(Arrays.asList(component(A.class, false), component(A.class, false)));

        assertEquals("x", new MissingDependencyException("x").getMessage());
    }
}
