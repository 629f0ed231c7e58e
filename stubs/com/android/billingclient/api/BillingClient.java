// Stand-in for the Play Billing client: the real library is not served and Google Play is not here.
// It answers unpaid: no purchases, sku details for the skus asked, and every purchase flow ends without
// a purchase (user canceled). Only a test's own addPurchase call makes a purchase exist. Results arrive
// later on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<u2cfu2cf> owned = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public BillingClient(Context context) {
    }

    /** For tests: the user now owns this purchase. */
    public static void addPurchase(String sku, int state) {
        owned.add(new u2cfu2cf(sku, state));
    }

    /** For tests: forget every purchase. */
    public static void clearPurchases() {
        owned.clear();
    }

    public interface SetupListener {
        void onSetupFinished(u2c6u2c6 result);
    }

    public void startConnection(SetupListener listener) {
        ended = false;
        post(() -> listener.onSetupFinished(new u2c6u2c6(0)));
    }

    public void querySkuDetails(String type, List<String> skus, u1d62u1d62 listener) {
        List<u1d54u1d54> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new u1d54u1d54(sku, type));
        }
        post(() -> listener.ʻ(new u2c6u2c6(0), details));
    }

    public List<u2cfu2cf> queryPurchases() {
        return new ArrayList<>(owned);
    }

    public u2c6u2c6 launchBillingFlow(Activity activity, u1d54u1d54 details) {
        return new u2c6u2c6(1);
    }

    public void endConnection() {
        ended = true;
    }

    private void post(Runnable r) {
        handler.post(() -> {
            if (!ended) {
                r.run();
            }
        });
    }
}
