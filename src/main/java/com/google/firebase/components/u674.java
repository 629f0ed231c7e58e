package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class u674 {

    private static Set<u2bb> ʻ(Set<u2bb> nodes) {
        Set<u2bb> nodesWithoutDependents = new HashSet<>();
        for (u2bb node : nodes) {
            if (node.ʾ()) {
                nodesWithoutDependents.add(node);
            }
        }
        return nodesWithoutDependents;
    }

    static void ʻ(List<u2bf<?>> registeredComponents) {
        Set<u2bb> nodes = ʼ(registeredComponents);
        // leaf nodes are nodes which do not have dependents.
        Set<u2bb> leafNodes = ʻ(nodes);
        int visitedNodes = 0;
        while (!leafNodes.isEmpty()) {
            u2bb node = leafNodes.iterator().next();
            leafNodes.remove(node);
            visitedNodes++;
            for (u2bb dependency : node.ʼ()) {
                dependency.ʽ(node);
                if (dependency.ʾ()) {
                    leafNodes.add(dependency);
                }
            }
        }


        if (visitedNodes == registeredComponents.size()) {
            return;
        }
        List<u2bf<?>> componentsWithCycles = new ArrayList<>();
        for (u2bb node : nodes) {
            if (!node.ʾ() && !node.ʽ()) {
                componentsWithCycles.add(node.ʻ());
            }
        }

        throw new u1d35(componentsWithCycles);
    }


    private static Set<u2bb> ʼ(List<u2bf<?>> components) {
        Map<u2bc, Set<u2bb>> keyToNodes = new HashMap<>(components.size());
        for (u2bf<?> component : components) {
            u2bb node = new u2bb(component);
            for (Class<?> anInterface : component.ʽ()) {
                u2bc componentKey = new u2bc(anInterface, !component.ˈ());
                if (!keyToNodes.containsKey(componentKey)) {
                    keyToNodes.put(componentKey, new HashSet<u2bb>());
                }
                Set<u2bb> nodes = keyToNodes.get(componentKey);
                if (!nodes.isEmpty() && !componentKey.ʼ) {
                    throw new IllegalArgumentException(
                            String.format("Multiple components provide %s.", anInterface));
                }
                nodes.add(node);
            }
        }

        for (Set<u2bb> nodes : keyToNodes.values()) {
            for (u2bb node : nodes) {
                for (u1427 dependency : node.ʻ().ʻ()) {
                    if (!dependency.ʼ()) {
                        // dependency graph should only contain required dependencies.
                        continue;
                    }
                    // find all components for the required dependency
                    Set<u2bb> dependencyNodes =
                            keyToNodes.get(new u2bc(dependency.ʻ(), dependency.ʾ()));
                    if (dependencyNodes == null) {
                        continue;
                    }
                    for (u2bb dependencyNode : dependencyNodes) {
                        node.ʻ(dependencyNode);
                        dependencyNode.ʼ(node);
                    }
                }
            }
        }
        Set<u2bb> nodes = new HashSet<>();
        // flatten components map.
        for (Set<u2bb> component : keyToNodes.values()) {
            nodes.addAll(component);
        }
        return nodes;
    }

    // graph node: a component with the nodes it depends on and the nodes depending on it
    private static class u2bb {
        private final Set<u2bb> ʼ = new HashSet<>();
        private final Set<u2bb> ʽ = new HashSet<>();
        private final u2bf<?> ʻ;

        u2bb(u2bf<?> component) {
            this.ʻ = component;
        }

        u2bf<?> ʻ() {
            return this.ʻ;
        }

        // adds a node this one depends on
        void ʻ(u2bb node) {
            this.ʼ.add(node);
        }

        // nodes this one depends on
        Set<u2bb> ʼ() {
            return this.ʼ;
        }

        // adds a node that depends on this one
        void ʼ(u2bb node) {
            this.ʽ.add(node);
        }

        // removes a node that depends on this one
        void ʽ(u2bb node) {
            this.ʽ.remove(node);
        }

        // true when this node depends on nothing
        boolean ʽ() {
            return this.ʼ.isEmpty();
        }

        // true when nothing depends on this node
        boolean ʾ() {
            return this.ʽ.isEmpty();
        }
    }

    // map key: a provided type and whether it is provided as a set
    private static class u2bc {
        private final Class<?> ʻ;
        private final boolean ʼ;

        private u2bc(Class<?> type, boolean required) {
            this.ʻ = type;
            this.ʼ = required;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof u2bc)) {
                return false;
            } else {
                u2bc key = (u2bc) o;
                return key.ʻ.equals(ʻ) && key.ʼ == ʼ;
            }
        }

        @Override
        public int hashCode() {
            return ((ʻ.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(ʼ).hashCode();
        }
    }
}
