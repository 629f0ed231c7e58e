// Stand-in for Audience Network's InterstitialAdListener, with the callbacks InterstitialAdHelper uses;
// the SDK is not usable here (see AudienceNetworkAds).
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);
}
