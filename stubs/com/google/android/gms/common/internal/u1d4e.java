// Stand-in for Play services' obfuscated resolve-account response, read by unnamed.ResponseCreator as
// field 3 of a sign-in response; Play services is not served. Only the parcel creator the reader
// calls; the result carries nothing (the reader skips to the field's end itself).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class u1d4e {
    public static final Parcelable.Creator<u1d4e> CREATOR = new Parcelable.Creator<u1d4e>() {
        @Override
        public u1d4e createFromParcel(Parcel in) {
            return new u1d4e();
        }

        @Override
        public u1d4e[] newArray(int size) {
            return new u1d4e[size];
        }
    };
}
