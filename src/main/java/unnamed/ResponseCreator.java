/*
 * Rebuilds an ApiResponse from a Parcel in the safe-parcel layout. The object header gives the end
 * offset, then each tagged field is read by its id until that offset is reached, and the three
 * collected values go to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

/** Creator for {@link ApiResponse} objects. */
public final class ResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int validate = SafeParcelReader.validateObjectHeader(in);
    ConnectionResult connectionResult = null;
    ResolveAccountResponse responseInfo = null;
    // A field that is missing from the parcel keeps these defaults: 0 for the status and null for
    // the two objects.
    int statusCode = 0;

    while (in.dataPosition() < validate) {
      int position = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(position)) {
        case 1:
          statusCode = SafeParcelReader.readInt(in, position);
          break;
        case 2:
          connectionResult =
              SafeParcelReader.createParcelable(in, position, ConnectionResult.CREATOR);
          break;
        case 3:
          responseInfo =
              SafeParcelReader.createParcelable(in, position, ResolveAccountResponse.CREATOR);
          break;
        default:
          // A field id other than 1 to 3 is skipped rather than failing, so the loop moves on to
          // the next header.
          SafeParcelReader.skipUnknownField(in, position);
          break;
      }
    }

    // Runs after the loop to check that reading stopped exactly at the end offset from the header.
    SafeParcelReader.ensureAtEnd(in, validate);
    return new ApiResponse(
        statusCode,
        connectionResult,
        responseInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed as ApiResponse so that array creation through the Creator gives the right element
    // type.
    return new ApiResponse[size];
  }
}
