package com.google.firebase.components;

public class ufe73 extends u1d4e {

    public ufe73(String message) {
        super(message);
    }
}
