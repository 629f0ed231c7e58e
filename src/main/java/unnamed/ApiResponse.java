/*
 * Holds, without changing them, the three values read for a sign-in response: the status code, the
 * connection result and the account resolution response.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

/** A sign-in response as ResponseCreator reads it from a parcel. */
public final class ApiResponse {
    /**
     * Fields are package-private, so only code in this package reads them.
     */
    final int statusCode;
    final ConnectionResult connectionResult;
    final ResolveAccountResponse responseInfo;

    ApiResponse(int statusCode, ConnectionResult connectionResult, ResolveAccountResponse responseInfo) {
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
        this.responseInfo = responseInfo;
    }
}
