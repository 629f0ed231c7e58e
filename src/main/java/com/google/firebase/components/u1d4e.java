package com.google.firebase.components;

/** A component dependency could not be met. */
public class u1d4e extends RuntimeException {

    public u1d4e(String message) {
        super(message);
    }
}
