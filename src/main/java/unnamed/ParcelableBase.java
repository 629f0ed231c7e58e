package unnamed;

/**
 * Base for parcelable types whose describeContents always returns 0.
 */
public abstract class ParcelableBase implements ParcelableContract {
    /**
     * Because the method is final, no subclass can report special contents such as file
     * descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
}
