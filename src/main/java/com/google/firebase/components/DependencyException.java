package com.google.firebase.components;

/** A component dependency could not be met. */
public class DependencyException extends RuntimeException {

    public DependencyException(String message) {
        super(message);
    }
}
