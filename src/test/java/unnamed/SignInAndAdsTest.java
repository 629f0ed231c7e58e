/*
 * Builds a SafeParcelable-style parcel by hand and reads it with ResponseCreator, then drives
 * FacebookAdapter through its load and video callbacks using recording callbacks. The parcel test
 * checks that unknown and partly read fields are skipped by their declared sizes, so reading ends
 * exactly at the object's end. The adapter test checks call order: a completion that arrives
 * before an ad has loaded is dropped.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Reading a sign-in response parcel; the Facebook mediation adapter's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndAdsTest {

    @Test
    public void readsKnownFieldsAndSkipsUnknownOnes() {
        Parcel parcel = Parcel.obtain();
        // High 16 bits of all ones mean the object's size follows in the next int. That int is
        // written as 0 here and patched once the fields are in place.
        parcel.writeInt(0xFFFF0000 | SafeParcelReader.OBJECT_HEADER);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        // Each field header is size << 16 | field id, so 4 << 16 | 9 marks a 4-byte field 9.
        parcel.writeInt(4 << 16 | 9); // unknown field 9: one int
        parcel.writeInt(123);
        parcel.writeInt(4 << 16 | 1); // status code
        parcel.writeInt(7);
        parcel.writeInt(8 << 16 | 2); // connection result: two ints its creator does not read
        parcel.writeInt(1);
        parcel.writeInt(2);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        parcel.writeInt(end - start);
        parcel.setDataPosition(0);

        ApiResponse response = (ApiResponse) new ResponseCreator().createFromParcel(parcel);
        assertEquals(7, response.statusCode);
        assertNotNull(response.connectionResult);
        assertNull(response.responseInfo);
        // Ending at end shows the reader skipped field 9 and the two unread ints of field 2 by
        // their sizes.
        assertEquals(end, parcel.dataPosition());
        assertEquals(2, new ResponseCreator().newArray(2).length);
        assertEquals(0, new ParcelableBase() {
            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }.describeContents());
        parcel.recycle();
    }

    @Test
    public void adapterCallbacks() {
        List<String> errors = new ArrayList<>();
        int[] completions = new int[1];
        MediationNativeAdCallback adCallback = () -> completions[0]++;
        FacebookAdapter adapter = new FacebookAdapter(new FacebookAdapter.LoadCallback() {
            @Override
            public void reportError(String message) {
                errors.add(message);
            }

            @Override
            public Object createAd(FacebookAdapter loaded) {
                return adCallback;
            }
        });
        VideoCompletionListener media = new VideoCompletionListener(adapter);
        media.onComplete(null); // nothing loaded yet: ignored
        AdLoadCallback load = new AdLoadCallback(new FacebookAdapter.LoadTask(adapter));
        load.onAdFailed();
        assertEquals("Ad Failed to Load", errors.get(0));
        load.onAdLoaded();
        assertSame(adCallback, adapter.nativeAdCallback);
        media.onPlay(null);
        media.onComplete(null);
        // The count is one, not two, because the onComplete before onAdLoaded had no callback to
        // reach.
        assertEquals(1, completions[0]);
    }
}
