/*
 * Loads rewarded ads by id and AdRequest, shows them, reports events to a RewardListener, and
 * takes Context lifecycle calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedAdLoader {
    boolean isLoaded();

    void show();

    void loadAd(String adsId, AdRequest request);

    void setListener(RewardListener listener);

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
