// Stand-in for Audience Network's Ad type, handed to the ad listeners; the SDK is not usable here
// (see AudienceNetworkAds).
package com.facebook.ads;

public interface Ad {
}
