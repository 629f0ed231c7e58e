package unnamed;

import android.util.Pair;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Theme;

import net.veldalio.geek.wallpapers.R;

/**
 * The wallpaper grid: type 1 a Wallpaper, 4 the daily-wallpaper cell, 7 the Theme, 5 and 6
 * native ads. Themes and ads fill a row of three cells, the others one cell.
 */
public class MoreAdapter extends NativeAdAdapter<MoreItem> {

    public MoreAdapter() {
        addItemType(1, R.layout.item_wallpaper);
        addItemType(4, R.layout.item_wallpaper);
        addItemType(7, R.layout.item_wallpaper);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItem item) {
        if (convertAd(helper, item)) {
            return;
        }
        if (item.getItemType() == 1) {
            WallpaperAdapter.bindWallpaper(helper, item.getData());
        } else if (item.getItemType() == 7) {
            Theme theme = item.getData();
            helper.setText(R.id.label, theme.name);
            Glide.with(helper.itemView.getContext()).load(theme.cover).into((ImageView) helper.getView(R.id.cover));
        } else {
            helper.setText(R.id.label, helper.itemView.getContext().getString(R.string.wallpaper_will_change_automatically_every_day));
        }
    }

    /**
     * first: the cells already filled in the last grid row; second: the number of rows before it,
     * each of three cells.
     */
    public Pair<Integer, Integer> getSpanInfo() {
        int cells = 0;
        int rows = 0;
        for (int i = 0; i < getItemCount(); i++) {
            int type = getItem(i).getItemType();
            if (type == 5 || type == 6 || type == 7) {
                rows += cells > 0 ? 2 : 1;
                cells = 0;
            } else if (++cells == 3) {
                rows++;
                cells = 0;
            }
        }
        return Pair.create(cells, rows);
    }
}
