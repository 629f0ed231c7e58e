// Stand-in for Play services' obfuscated Api class, whose nested client type unnamed.ApiConnector
// extends; Play services is not served. The client type declares nothing.
package com.google.android.gms.common.api;

public final class u2bb {
    private u2bb() {
    }

    public interface u2c6 {
    }
}
