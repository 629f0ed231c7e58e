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

    private static u2bf<?> component(Class<?> provides, boolean value, Class<?>... needs) {
        Set<u1427> deps = new HashSet<>();
        for (Class<?> need : needs) {
            deps.add(new u1427(need, true, false));
        }
        return new u2bf(Collections.singleton(provides), deps, value);
    }

    @Test
    public void detectsCyclesAndDuplicateProviders() {
        u674.ʻ(Arrays.asList(component(A.class, true, B.class), component(B.class, true, C.class),
                component(C.class, true)));

        try {
            u674.ʻ(Arrays.asList(component(A.class, true, B.class), component(B.class, true, A.class),
                    component(C.class, true, A.class)));
            fail();
        } catch (u1d35 e) {
            assertTrue(e.getMessage(), e.getMessage().contains("A]") && e.getMessage().contains("B]"));
            assertTrue(e.getMessage(), !e.getMessage().contains("C]"));
        }

        try {
            u674.ʻ(Arrays.asList(component(A.class, true), component(A.class, true)));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Multiple components provide"));
        }
        u674.ʻ(Arrays.asList(component(A.class, false), component(A.class, false)));

        assertEquals("x", new ufe73("x").getMessage());
    }
}
