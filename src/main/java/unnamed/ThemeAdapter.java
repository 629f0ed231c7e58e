package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Theme;

import net.veldalio.geek.wallpapers.R;

/** The theme list: type 2 a Theme, 5 and 6 native ads. */
public class ThemeAdapter extends NativeAdAdapter<ListItem> {

    public ThemeAdapter() {
        addItemType(2, R.layout.item_wallpaper);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        if (!convertAd(helper, item)) {
            Theme theme = item.getData();
            helper.setText(R.id.label, theme.name);
            Glide.with(helper.itemView.getContext()).load(theme.cover).into((ImageView) helper.getView(R.id.cover));
        }
    }

    /** Redraws the list, without its ads once the user has paid. */
    public void reload() {
        if (AppUtils.isPremium()) {
            removeAds();
        }
        notifyDataSetChanged();
    }
}
