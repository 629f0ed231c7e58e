package unnamed;

import android.os.Parcelable;

/** A Parcelable written as a safe parcel (see SafeParcelReader). */
public interface ParcelableContract extends Parcelable {
}
