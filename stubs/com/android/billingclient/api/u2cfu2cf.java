// Stand-in for Play Billing's purchase (obfuscated name as the callers import it); the real library is
// not served. ʿ() is the sku and ʼ() the purchase state that the purchase listeners compare with 0 and 1.
package com.android.billingclient.api;

public class u2cfu2cf {
    private final String sku;
    private final int state;

    public u2cfu2cf(String sku, int state) {
        this.sku = sku;
        this.state = state;
    }

    public String ʿ() {
        return sku;
    }

    public int ʼ() {
        return state;
    }
}
