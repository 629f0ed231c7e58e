package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.dao.Wallpaper;
import com.veldalio.wall.model.IWallpaper;

import java.io.File;

import net.veldalio.geek.wallpapers.R;

/** Video files: those found on this device, or the downloaded ones (dao.Wallpaper rows). */
public class VideoWallpaperAdapter extends BaseQuickAdapter<IWallpaper, BaseViewHolder> {

    public VideoWallpaperAdapter() {
        super(R.layout.item_wallpaper);
    }

    @Override
    protected void convert(BaseViewHolder helper, IWallpaper item) {
        // A downloaded video shows its title and cover; a file found on the device, its name and a frame.
        if (item instanceof Wallpaper) {
            Wallpaper wallpaper = (Wallpaper) item;
            helper.setText(R.id.label, wallpaper.getTitle());
            Glide.with(helper.itemView.getContext()).load(wallpaper.getCover()).into((ImageView) helper.getView(R.id.cover));
        } else {
            helper.setText(R.id.label, new File(item.getPath()).getName());
            Glide.with(helper.itemView.getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.cover));
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
