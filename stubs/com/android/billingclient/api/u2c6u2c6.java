// Stand-in for Play Billing's billing result (obfuscated name as the callers import it); the real library
// is not served. Callers only null-check it; BillingHelper reads the code (0 = OK, 1 = user canceled).
package com.android.billingclient.api;

public class u2c6u2c6 {
    public final int responseCode;

    public u2c6u2c6(int responseCode) {
        this.responseCode = responseCode;
    }
}
