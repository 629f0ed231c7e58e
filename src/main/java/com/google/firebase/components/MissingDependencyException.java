/*
 * A DependencyException subtype that passes its message through unchanged.
 */
package com.google.firebase.components;

public class MissingDependencyException extends DependencyException {

    public MissingDependencyException(String message) {
        super(message);
    }
}
