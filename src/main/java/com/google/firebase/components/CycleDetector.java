/*
 * Checks registered components for a cycle among their direct dependencies. toGraph builds one
 * node per component and keys it by each interface it provides, split by whether that interface is
 * provided as a set. It links each node to the providers of its direct dependencies, and it
 * rejects two value components that provide the same interface. detect then removes nodes that
 * nothing depends on, one at a time, and counts them. If the count reaches the number of
 * components the graph has no cycle; otherwise it throws DependencyCycleException.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CycleDetector {

    /**
     * The starting nodes are those with an empty dependents set. If every node has a dependent,
     * the result is empty.
     */
    private static Set<ComponentNode> getRoots(Set<ComponentNode> nodes) {
        Set<ComponentNode> nodesWithoutDependents = new HashSet<>();
        for (ComponentNode node : nodes) {
            if (node.isRoot()) {
                nodesWithoutDependents.add(node);
            }
        }
        return nodesWithoutDependents;
    }

    /**
     * Example: A depends on B only. A is the only root; visiting it removes A from B's dependents,
     * so B becomes a root and is visited too. visitedNodes ends at 2 and detect returns. If A and
     * B depend on each other, neither is a root, the loop never runs, and both are reported.
     */
    static void detect(List<Component<?>> registeredComponents) {
        Set<ComponentNode> nodes = toGraph(registeredComponents);
        // roots are nodes which do not have dependents.
        Set<ComponentNode> roots = getRoots(nodes);
        int visitedNodes = 0;
        while (!roots.isEmpty()) {
            ComponentNode node = roots.iterator().next();
            roots.remove(node);
            visitedNodes++;
            // Only the dependents sets shrink here. The dependencies sets stay whole, which the
            // isLeaf test below relies on.
            for (ComponentNode dependency : node.getDependencies()) {
                dependency.removeDependent(node);
                if (dependency.isRoot()) {
                    roots.add(dependency);
                }
            }
        }


        // The count is compared with the component list, so equality means every node was removed.
        if (visitedNodes == registeredComponents.size()) {
            return;
        }
        List<Component<?>> componentsWithCycles = new ArrayList<>();
        // Visited nodes have no dependents left, so this keeps only unvisited nodes that still
        // have a dependent and depend on something themselves.
        for (ComponentNode node : nodes) {
            if (!node.isRoot() && !node.isLeaf()) {
                componentsWithCycles.add(node.getComponent());
            }
        }

        throw new DependencyCycleException(componentsWithCycles);
    }


    private static Set<ComponentNode> toGraph(List<Component<?>> components) {
        Map<ComponentKey, Set<ComponentNode>> keyToNodes = new HashMap<>(components.size());
        for (Component<?> component : components) {
            ComponentNode node = new ComponentNode(component);
            for (Class<?> anInterface : component.getProvidedInterfaces()) {
                // A value component is keyed with set false and a set contributor with set true,
                // so one interface can be provided both ways without the two clashing.
                ComponentKey componentKey = new ComponentKey(anInterface, !component.isValue());
                if (!keyToNodes.containsKey(componentKey)) {
                    keyToNodes.put(componentKey, new HashSet<ComponentNode>());
                }
                Set<ComponentNode> nodes = keyToNodes.get(componentKey);
                // Example: two value components that both provide X throw here, while two set
                // contributors to X share one node set.
                if (!nodes.isEmpty() && !componentKey.set) {
                    throw new IllegalArgumentException(
                            String.format("Multiple components provide %s.", anInterface));
                }
                nodes.add(node);
            }
        }

        // Edges go only to providers of the exact key asked for, so a set dependency links to
        // every contributor of that interface.
        for (Set<ComponentNode> nodes : keyToNodes.values()) {
            for (ComponentNode node : nodes) {
                for (Dependency dependency : node.getComponent().getDependencies()) {
                    if (!dependency.isDirectInjection()) {
                        // dependency graph should only contain required dependencies.
                        continue;
                    }
                    // find all components for the required dependency
                    Set<ComponentNode> dependencyNodes =
                            keyToNodes.get(new ComponentKey(dependency.getInterface(), dependency.isSet()));
                    // A dependency that no component provides has no nodes, so it adds no edge
                    // here.
                    if (dependencyNodes == null) {
                        continue;
                    }
                    for (ComponentNode dependencyNode : dependencyNodes) {
                        node.addDependency(dependencyNode);
                        dependencyNode.addDependent(node);
                    }
                }
            }
        }
        // A component that provides several interfaces sits in several map entries as the same
        // node object; the HashSet keeps it once.
        Set<ComponentNode> nodes = new HashSet<>();
        // flatten components map.
        for (Set<ComponentNode> component : keyToNodes.values()) {
            nodes.addAll(component);
        }
        return nodes;
    }

    // graph node: a component with the nodes it depends on and the nodes depending on it
    private static class ComponentNode {
        /**
         * dependents shrinks while detect runs; dependencies is filled by toGraph and never
         * shrinks.
         */
        private final Set<ComponentNode> dependencies = new HashSet<>();
        private final Set<ComponentNode> dependents = new HashSet<>();
        private final Component<?> component;

        ComponentNode(Component<?> component) {
            this.component = component;
        }

        Component<?> getComponent() {
            return this.component;
        }

        // adds a node this one depends on
        void addDependency(ComponentNode node) {
            this.dependencies.add(node);
        }

        // nodes this one depends on
        Set<ComponentNode> getDependencies() {
            return this.dependencies;
        }

        // adds a node that depends on this one
        void addDependent(ComponentNode node) {
            this.dependents.add(node);
        }

        // removes a node that depends on this one
        void removeDependent(ComponentNode node) {
            this.dependents.remove(node);
        }

        // true when this node depends on nothing
        boolean isLeaf() {
            return this.dependencies.isEmpty();
        }

        // true when nothing depends on this node
        boolean isRoot() {
            return this.dependents.isEmpty();
        }
    }

    // map key: a provided type and whether it is provided as a set
    private static class ComponentKey {
        private final Class<?> anInterface;
        private final boolean set;

        private ComponentKey(Class<?> anInterface, boolean set) {
            this.anInterface = anInterface;
            this.set = set;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ComponentKey)) {
                return false;
            } else {
                ComponentKey key = (ComponentKey) o;
                // Keys are equal only when both the interface and the set flag match.
                return key.anInterface.equals(anInterface) && key.set == set;
            }
        }

        @Override
        public int hashCode() {
            // Combines the interface's hash with the flag's hash, so keys that are equal under
            // equals hash alike.
            return ((anInterface.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(set).hashCode();
        }
    }
}
