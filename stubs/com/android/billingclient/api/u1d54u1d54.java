// Stand-in for Play Billing's SKU details (obfuscated name as the callers import it); the real library is
// not served. ʻ() is the sku and ʽ() its type ("inapp" or "subs"), as the callers pass them on.
package com.android.billingclient.api;

public class u1d54u1d54 {
    private final String sku;
    private final String type;

    public u1d54u1d54(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String ʻ() {
        return sku;
    }

    public String ʽ() {
        return type;
    }
}
