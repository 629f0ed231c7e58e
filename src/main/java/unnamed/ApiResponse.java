package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.u1d4e;

/** A sign-in response as ResponseCreator reads it from a parcel. */
public final class ApiResponse {
    final int statusCode;
    final ConnectionResult connectionResult;
    final u1d4e responseInfo;

    ApiResponse(int statusCode, ConnectionResult connectionResult, u1d4e responseInfo) {
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
        this.responseInfo = responseInfo;
    }
}
