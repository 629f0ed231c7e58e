// Stand-in for Play Billing's SKU details response listener (obfuscated name as the callers import it);
// the real library is not served. It is the same listener as PurchasesUpdatedListener (see there).
package com.android.billingclient.api;

public interface u1d62u1d62 extends PurchasesUpdatedListener {
}
