/*
 * Wraps one BillingClient for one activity. Each constructor adapts its own callback interface
 * onto the single BillingListener and connects at once. Every connect updates the state and, on
 * success, sends the setup and purchase-list callbacks. launchPurchase starts the flow with sku
 * details fetched earlier through querySkuDetails, and on success reports the sku and sends a
 * fresh purchase list.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.u1d54u1d54;
import com.android.billingclient.api.u1d62u1d62;
import com.android.billingclient.api.u2c6u2c6;
import com.android.billingclient.api.u2cfu2cf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Play Billing for one screen. It connects when created; once the setup finishes it reports that and
 * then the user's purchases. The state is -1 until a setup finishes, then that setup's response code,
 * so 0 means connected. Screens call startConnection (also named start and refreshPurchases) again
 * when the state is 0, which reconnects and queries the purchases again.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /**
     * Subscription product ids.
     */
    public static final String[] SUBS_SKUS = {"premium_one_month", "premium_six_month", "premium_one_year"};
    /**
     * One-time product id.
     */
    public static final String[] INAPP_SKUS = {"coins_20"};

    /**
     * The screens' listener. BillingCallback and Callback are the same three slots under other names.
     */
    public interface BillingListener {
        void onSetupFinished();

        /**
         * A purchase flow ended with a purchase of this sku; a canceled or failed flow reports nothing.
         */
        void onError(String code, int responseCode);

        void onPurchasesQueried(List<u2cfu2cf> purchases);
    }

    public interface BillingCallback {
        void onBillingSetup();

        void onPurchaseResult(String sku, int responseCode);

        void onPurchasesLoaded(List<u2cfu2cf> purchases);
    }

    public interface Callback {
        void onBillingConnected();

        void onPurchasesLoaded(List<u2cfu2cf> purchases);

        void onBillingError(String s, int responseCode);
    }

    /** Sku details the screen has collected. */
    public final List<u1d54u1d54> purchases = new ArrayList<>();

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient client;
    /**
     * -1 until a setup finishes, then that setup's response code; release sets it back to -1.
     */
    private int state = -1;

    public BillingHelper(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        client = new BillingClient(activity);
        startConnection();
    }

    public BillingHelper(Activity activity, BillingCallback callback) {
        // Maps BillingCallback's methods onto the listener one to one, so all callbacks take the
        // same path.
        this(activity, new BillingListener() {
            @Override
            public void onSetupFinished() {
                callback.onBillingSetup();
            }

            @Override
            public void onError(String code, int responseCode) {
                callback.onPurchaseResult(code, responseCode);
            }

            @Override
            public void onPurchasesQueried(List<u2cfu2cf> purchases) {
                callback.onPurchasesLoaded(purchases);
            }
        });
    }

    public BillingHelper(Activity activity, Callback callback) {
        // Maps Callback's methods onto the same listener slots.
        this(activity, new BillingListener() {
            @Override
            public void onSetupFinished() {
                callback.onBillingConnected();
            }

            @Override
            public void onError(String code, int responseCode) {
                callback.onBillingError(code, responseCode);
            }

            @Override
            public void onPurchasesQueried(List<u2cfu2cf> purchases) {
                callback.onPurchasesLoaded(purchases);
            }
        });
    }

    public void startConnection() {
        client.startConnection(result -> {
            // The code is stored even on failure. Listeners then get no call, so a screen can only
            // tell from getState.
            state = result.responseCode;
            Logger.log(TAG, "setup finished, state = %s", state);
            if (state == 0) {
                listener.onSetupFinished();
                // Purchases are queried on every successful connect, which is why reconnecting
                // doubles as a refresh.
                listener.onPurchasesQueried(client.queryPurchases());
            }
        });
    }

    public void start() {
        startConnection();
    }

    public void refreshPurchases() {
        startConnection();
    }

    public int getState() {
        return state;
    }

    /**
     * Same value as getState.
     */
    public int getSetupState() {
        return state;
    }

    /**
     * Same value as getState.
     */
    public int getConnectionState() {
        return state;
    }

    public void querySkuDetails(String type, List<String> skus, u1d62u1d62 listener) {
        client.querySkuDetails(type, skus, listener);
    }

    public void querySkuDetails(String sku, String type, u1d62u1d62 listener) {
        // Wraps the single sku in a list; note that the argument order here is sku then type,
        // unlike the list overload.
        querySkuDetails(type, Collections.singletonList(sku), listener);
    }

    public void purchase(String sku, String type, u1d62u1d62 listener) {
        // Only fetches the sku's details for the listener; the purchase flow itself starts in
        // launchPurchase once the details are at hand.
        querySkuDetails(sku, type, listener);
    }

    public void launchPurchase(String sku, u1d54u1d54 details, String type) {
        u2c6u2c6 result = client.launchBillingFlow(activity, details);
        Logger.log(TAG, "purchase %s (%s) ended with %s", sku, type, result.responseCode);
        // Only response 0 reaches the listener: the sku goes through the onError slot, then an
        // updated purchase list follows. Any other code is only logged.
        if (result.responseCode == 0) {
            listener.onError(sku, result.responseCode);
            listener.onPurchasesQueried(client.queryPurchases());
        }
    }

    public void purchase(String sku, u1d54u1d54 details, String type) {
        launchPurchase(sku, details, type);
    }

    public void handlePurchase(String sku, u1d54u1d54 details, String type) {
        launchPurchase(sku, details, type);
    }

    public void release() {
        client.endConnection();
        // Reset so a screen checking getState sees the helper as not connected.
        state = -1;
    }

    public void destroy() {
        release();
    }
}
