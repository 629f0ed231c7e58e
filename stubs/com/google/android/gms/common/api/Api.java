// Stand-in for Play services' Api class, whose nested Client type unnamed.ApiConnector extends; Play
// services is not served. The client type declares nothing.
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface Client {
    }
}
