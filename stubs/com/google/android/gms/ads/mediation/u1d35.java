// Stand-in for AdMob's mediation native-ad event callback under its obfuscated name, as the Facebook
// mediation adapter (unnamed.AdLoadCallback, VideoCompletionListener) uses it; the AdMob SDK is not
// served. ʻ() reports that the ad's video completed.
package com.google.android.gms.ads.mediation;

public interface u1d35 {
    void ʻ();
}
