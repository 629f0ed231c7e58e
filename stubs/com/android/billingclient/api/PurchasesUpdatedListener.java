// Stand-in for Play Billing's PurchasesUpdatedListener: the real library (1.x API, obfuscated) is not served.
// TabMainActivity keeps a u1d62u1d62 in a field of this type, so here the two names are one listener type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void ʻ(u2c6u2c6 result, List<u1d54u1d54> list);
}
