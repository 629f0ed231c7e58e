// Stand-in for Play services' ConnectionResult, read by unnamed.ResponseCreator as field 2 of a
// sign-in response; Play services is not served. Only the parcel creator the reader calls; the
// result carries nothing (the reader skips to the field's end itself).
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            return new ConnectionResult();
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
}
