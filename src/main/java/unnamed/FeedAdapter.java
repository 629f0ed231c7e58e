/*
 * Binds a vertical feed of mixed items into a RecyclerView. Each FeedItem's type picks a layout,
 * and its data is read as one of these: a header list, a Subject of wallpapers, a Subject of ads,
 * a prebuilt ad View, a Facebook NativeAd or an AdMob UnifiedNativeAd. onCreateViewHolder does
 * one-time setup per holder, creating nested layout managers and registering AdMob asset views.
 * convert then fills the holder on every bind and relies on that setup. Taps inside nested lists
 * become AppEvent posts on EventBus or an opened URL, and removeAds strips the ad-bearing types
 * from the list in place.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.veldalio.wall.AppState;
import com.veldalio.wall.model.Ad;
import com.veldalio.wall.model.Subject;
import com.veldalio.wall.model.Wallpaper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

public class FeedAdapter extends ItemTypeAdapter<FeedItem, BaseViewHolder> {

    /**
     * Ties each item type number to a layout; types 2 and 3 share R.layout.subject and differ only
     * in how convert fills it, while 4, 5 and 6 hold the three ad forms.
     */
    public FeedAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.header);
        addItemType(2, R.layout.subject);
        addItemType(3, R.layout.subject);
        addItemType(4, R.layout.ad);
        addItemType(5, R.layout.facebook_native_item);
        addItemType(6, R.layout.admob_native_card);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Setup done here runs once per created holder, not on each bind, so convert can assume
        // these layout managers and ad asset views are already in place.
        BaseViewHolder helper = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case 1:
                RecyclerView horizontalView = helper.getView(R.id.header);
                horizontalView.setHasFixedSize(true);
                // Header holders get a horizontal list that scrolls sideways inside the vertical
                // feed.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontalView.setLayoutManager(linearLayoutManager);
                break;
            case 2:
            case 3:
                RecyclerView gridView = helper.getView(R.id.subItems);
                gridView.setHasFixedSize(true);
                // Both subject types get a three-column grid; convert for type 3 casts this
                // manager back to GridLayoutManager and narrows its span count, so it has to stay
                // a grid.
                LinearLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 3);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                gridView.setLayoutManager(layoutManager);
                // Lets a tap on the more button reach the adapter's child-click handling rather
                // than the row's item click.
                helper.addOnClickListener(R.id.more);
                break;
            // The Facebook card is inflated fresh in bindFacebookAd on every bind, so nothing is
            // prepared here.
            case 5:
                break;
            case 6:
                // Registers each asset view with the UnifiedNativeAdView; bindAdMobAd later reads
                // them back through the matching getters and depends on this step having run.
                UnifiedNativeAdView adView = helper.getView(R.id.ad_view);
                adView.setHeadlineView(helper.getView(R.id.ad_headline));
                adView.setBodyView(helper.getView(R.id.ad_body));
                adView.setCallToActionView(helper.getView(R.id.ad_call_to_action));
                adView.setIconView(helper.getView(R.id.ad_icon));
                adView.setPriceView(helper.getView(R.id.ad_price));
                adView.setStoreView(helper.getView(R.id.ad_store));
                adView.setAdvertiserView(helper.getView(R.id.ad_advertiser));
                adView.setMediaView(helper.getView(R.id.ad_media));
                adView.setStarRatingView(helper.getView(R.id.ad_stars));
                break;
        }
        return helper;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItem item) {
        // Dispatches on the holder's view type, which matches the item's type from the constructor
        // table.
        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView horizontalView = helper.getView(R.id.header);
                // The item's data is taken as a raw list of header entries; the click listener
                // captures this same list, so a tap at position p posts list.get(p).
                List list = (ArrayList) item.getData();
                // A new HeaderAdapter is built on every bind, so a recycled holder never shows the
                // entries of the item it showed before.
                HeaderAdapter adapter = new HeaderAdapter();
                adapter.addData(0, list);
                adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    EventBus.getDefault().post(new AppEvent(3, list.get(position)));
                });
                horizontalView.setAdapter(adapter);
                break;
            case 2:
                RecyclerView gridView = helper.getView(R.id.subItems);
                Subject subject = item.getData();
                // TextUtils.isEmpty is true for null as well as for an empty string, so the more
                // button shows only for a subject with a non-empty query.
                helper.setVisible(R.id.more, !TextUtils.isEmpty(subject.query));
                final WallpaperAdapter wallpaperAdapter = new WallpaperAdapter();
                // Each Wallpaper is wrapped as a WallpaperItem of type 1, in a list sized up front
                // to the wallpaper count.
                List<WallpaperItem> wallpaperItemList = new ArrayList<>(subject.wallpapers.size());
                for (Wallpaper wallpaper : subject.wallpapers) {
                    wallpaperItemList.add(new WallpaperItem(1, wallpaper));
                }
                wallpaperAdapter.addData(wallpaperItemList);
                gridView.setAdapter(wallpaperAdapter);
                helper.setText(R.id.label, subject.name);
                wallpaperAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    try {
                        WallpaperItem wallpaperItem = wallpaperAdapter.getItem(position);
                        // Only Wallpaper data is posted; any exception from a bad position is
                        // printed and the tap is dropped instead of crashing.
                        if (wallpaperItem.getData() instanceof Wallpaper) {
                            EventBus.getDefault().post(new AppEvent(2, wallpaperItem.getData()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                break;
            case 3:
                RecyclerView adGridView = helper.getView(R.id.subItems);
                Subject adSubject = item.getData();
                helper.setVisible(R.id.more, !TextUtils.isEmpty(adSubject.query));
                GridLayoutManager layoutManager = (GridLayoutManager) adGridView.getLayoutManager();
                // The span count is the smaller of the ad count and 3: with 2 ads the grid has 2
                // columns that fill the row, and with 5 ads it stays at 3 columns over two rows.
                if (adSubject.ads.size() < 3) {
                    layoutManager.setSpanCount(adSubject.ads.size());
                } else {
                    layoutManager.setSpanCount(3);
                }
                // AdAdapter receives the span count just chosen, read back after setSpanCount.
                final AdAdapter adAdapter = new AdAdapter(R.layout.ad_item, layoutManager.getSpanCount());
                adAdapter.addData(adSubject.ads);
                adGridView.setAdapter(adAdapter);
                helper.setText(R.id.label, adSubject.name);
                adAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    try {
                        Ad ad = adAdapter.getItem(position);
                        // A tap opens the ad's trackUrl; failures are printed and ignored.
                        DisplayUtils.openUrl(view.getContext(), ad.trackUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                break;
            case 4:
                ViewGroup adContainer = helper.getView(R.id.ad_container);
                adContainer.removeAllViews();
                // The data here is a ready-made View, and Android lets a View have only one
                // parent, so it is detached before addView, which would otherwise throw
                // IllegalStateException. Its old parent loses all its children, not just this one.
                // Clearing adContainer first keeps a recycled holder from stacking an old ad
                // beside the new one.
                View data = item.getData();
                if (data.getParent() != null) {
                    ((ViewGroup) data.getParent()).removeAllViews();
                }
                adContainer.addView(data);
                break;
            case 5:
                bindFacebookAd(helper, item);
                break;
            case 6:
                bindAdMobAd(helper, item);
                break;
        }
    }

    /**
     * Builds a Facebook native ad card from scratch on each bind: clears the container, inflates
     * the card, fills its texts, then registers which views react to clicks.
     */
    private void bindFacebookAd(BaseViewHolder helper, FeedItem item) {
        NativeAd nativeAd = item.getData();

        NativeAdLayout adContainer = helper.getView(R.id.native_ad_container);
        adContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
        // Inflating with attachToRoot false gives the card layout params from adContainer without
        // attaching it, so margins can be set before addView; the cast to FrameLayout.LayoutParams
        // relies on that container producing them.
        final ViewGroup ad_view = (ViewGroup) inflater.inflate(R.layout.facebook_native_card, adContainer, false);
        FrameLayout.LayoutParams ad_lp = (FrameLayout.LayoutParams) ad_view.getLayoutParams();
        int margin = ad_view.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // A dp_4 margin on the left and right, none on top or bottom.
        ad_lp.setMargins(margin, 0, margin, 0);
        adContainer.addView(ad_view);

        final LinearLayout adChoicesContainer = ad_view.findViewById(R.id.ad_choices_container);
        // The options view goes at index 0 of the cleared choices container, so a rebind replaces
        // it rather than adding a second one.
        AdOptionsView adOptionsView = new AdOptionsView(ad_view.getContext(), nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = ad_view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = ad_view.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = ad_view.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = ad_view.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = ad_view.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = ad_view.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = ad_view.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the card when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the top four bits of facebookNativeClickMode matter: after masking, the unsigned
        // shift by 28 moves them to the bottom, giving a value from 0 to 15.
        int property = AppState.facebookNativeClickMode & AppState.highNibbleMask;
        int mask = property >>> 28;

        // Value 0 makes the title, icon, media, body and button clickable, 1 makes only the media
        // and button clickable, and any other value only the button.
        List<View> clickableViews = mask == 0 ?
                Arrays.asList(nativeAdTitle, nativeAdIcon, nativeAdMedia, nativeAdBody, nativeAdCallToAction) :
                mask == 1 ? Arrays.asList(nativeAdMedia, nativeAdCallToAction) :
                        Arrays.asList(nativeAdCallToAction);
        // Registration comes last, after all texts are set, and hands the SDK the card root plus
        // the media and icon views.
        nativeAd.registerViewForInteraction(
                ad_view,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Fills an AdMob card whose asset views were registered in onCreateViewHolder. Headline, body
     * and call to action are always set. Each optional asset is hidden with GONE when the ad lacks
     * it and shown otherwise, so a recycled card never keeps an earlier ad's values.
     */
    private void bindAdMobAd(BaseViewHolder helper, FeedItem item) {
        com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd = item.getData();
        UnifiedNativeAdView adView = helper.getView(R.id.ad_view);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        // Logs the icon, or the text null when there is none, with the WallpaperAdapter class name
        // as tag.
        Logger.log(WallpaperAdapter.class.getSimpleName(), "icon = %s", icon == null ? "null" : icon);
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view holds its value.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Removes every item of types 3, 4, 5 and 6 in place, keeping headers and wallpaper subjects;
     * getItemCount is read again on each pass because each removal shortens the list. Example:
     * types [1, 4, 2, 6] become [1, 2].
     */
    public void removeAds() {
        for (int i = 0; i < getItemCount(); i++) {
            FeedItem feedItem = getItem(i);
            if (feedItem.getItemType() == 3 ||
                    feedItem.getItemType() == 4 ||
                    feedItem.getItemType() == 6 ||
                    feedItem.getItemType() == 5
            ) {
                remove(i);
                // the following item has moved into this position
                i--;
            }
        }
    }
}
