package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Ad;

import net.veldalio.geek.wallpapers.R;

/** The cells of an ad subject row: the ad's cover and title. */
public class AdAdapter extends BaseQuickAdapter<Ad, BaseViewHolder> {

    /** spanCount is the row's column count, which its grid layout manager already lays out. */
    public AdAdapter(int layoutResId, int spanCount) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ad item) {
        helper.setText(R.id.label, item.title);
        Glide.with(helper.itemView.getContext()).load(item.cover).into((ImageView) helper.getView(R.id.cover));
    }
}
