// Stand-in for Play services' ResolveAccountResponse, read by unnamed.ResponseCreator as field 3 of a
// sign-in response; Play services is not served. Only the parcel creator the reader calls; the result
// carries nothing (the reader skips to the field's end itself).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveAccountResponse {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            return new ResolveAccountResponse();
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };
}
