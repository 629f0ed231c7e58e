// Stand-in for Audience Network's AdError; the SDK is not usable here (see AudienceNetworkAds).
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
