package unnamed;

import android.content.Context;

/**
 * Loaded state can be read through isLoaded, so callers can check it before calling show.
 */
public interface RewardedAdLoader {
    boolean isLoaded();

    void show();

    void loadAd(String adsId, com.google.android.gms.ads.u2be request);

    void setListener(RewardListener listener);

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
