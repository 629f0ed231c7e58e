/*
 * Base for grid adapters that mix native ads into their rows. The constructor registers the two ad
 * layouts. A subclass calls convertAd first in its own convert and binds its content rows only
 * when that returns false. removeAds strips every ad row from the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;

import net.veldalio.geek.wallpapers.R;

/** A list with native ad rows: type 5 a Facebook NativeAd, type 6 an AdMob UnifiedNativeAd, as in FeedAdapter. */
public abstract class NativeAdAdapter<T extends FeedItem> extends ItemTypeAdapter<T, BaseViewHolder> {

    NativeAdAdapter() {
        super(new ArrayList<>());
        addItemType(5, R.layout.facebook_native_item);
        addItemType(6, R.layout.admob_native_card);
    }

    /** Binds an ad row and returns true, or returns false for any other row. */
    boolean convertAd(BaseViewHolder helper, T item) {
        if (item.getItemType() == 5) {
            NativeAd ad = item.getData();
            NativeAdLayout container = helper.getView(R.id.native_ad_container);
            // A recycled holder can still hold the previous ad's card, so the container is emptied
            // before the new card is added; otherwise cards would pile up.
            container.removeAllViews();
            // The card is inflated with attachToRoot false, so the container's layout params apply
            // without adding it twice; addView below attaches it.
            View card = LayoutInflater.from(container.getContext()).inflate(R.layout.facebook_native_card, container, false);
            container.addView(card);
            ((TextView) card.findViewById(R.id.native_ad_title)).setText(ad.getAdvertiserName());
            ((TextView) card.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
            TextView action = card.findViewById(R.id.native_ad_call_to_action);
            action.setText(ad.getAdCallToAction());
            // Registers the card with the ad so impressions are tracked. Only the call-to-action
            // view is in the clickable list, so taps elsewhere on the card are not sent as ad
            // clicks.
            ad.registerViewForInteraction(card, (MediaView) card.findViewById(R.id.native_ad_media),
                    (AdIconView) card.findViewById(R.id.native_ad_icon), Arrays.asList(action));
            return true;
        } else if (item.getItemType() == 6) {
            UnifiedNativeAd ad = item.getData();
            UnifiedNativeAdView adView = helper.getView(R.id.ad_view);
            helper.setText(R.id.ad_headline, ad.getHeadline()).setText(R.id.ad_body, ad.getBody()).setText(R.id.ad_call_to_action, ad.getCallToAction());
            // The asset views are handed to the ad view before setNativeAd, so they are known when
            // the ad is attached.
            adView.setHeadlineView(helper.getView(R.id.ad_headline));
            adView.setCallToActionView(helper.getView(R.id.ad_call_to_action));
            adView.setNativeAd(ad);
            return true;
        }
        return false;
    }

    /** Drops the ad rows, e.g. once the user has paid. */
    public void removeAds() {
        // Runs from the end so that removing row i leaves the rows not yet visited at their
        // indexes. Ads at 2 and 3 are removed as 3 and then 2; a forward loop would shift 3 down
        // to 2 and skip it.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            int type = getItem(i).getItemType();
            if (type == 5 || type == 6) {
                remove(i);
            }
        }
    }
}
