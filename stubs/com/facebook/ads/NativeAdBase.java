// Stand-in for Audience Network's NativeAdBase (for its media cache flag and as a type); the SDK is
// not usable here (see AudienceNetworkAds).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
