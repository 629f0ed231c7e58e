/*
 * Binds WallpaperItem rows, registered as view type 1, to the item_wallpaper cell through the
 * static bindWallpaper, which needs only a holder and a wallpaper.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Wallpaper;

import java.util.ArrayList;

import net.veldalio.geek.wallpapers.R;

/** A subject's grid of wallpapers (type 1). */
public class WallpaperAdapter extends ItemTypeAdapter<WallpaperItem, BaseViewHolder> {

    public WallpaperAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_wallpaper);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallpaperItem item) {
        bindWallpaper(helper, item.getData());
    }

    /** A wallpaper cell: cover, title and the VIP badge of a paid one. */
    static void bindWallpaper(BaseViewHolder helper, Wallpaper wallpaper) {
        helper.setText(R.id.label, wallpaper.title);
        // Any price above 0 shows the badge; the visibility is set on every bind, so a recycled
        // holder never keeps the previous cell's badge, and GONE leaves no gap.
        helper.getView(R.id.vip).setVisibility(wallpaper.price > 0 ? View.VISIBLE : View.GONE);
        Glide.with(helper.itemView.getContext()).load(wallpaper.cover).into((ImageView) helper.getView(R.id.cover));
    }
}
