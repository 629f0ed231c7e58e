/*
 * Binds subjects into fixed-width cards for a horizontal list, each showing the subject's name and
 * a cover image loaded through the app's Glide.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Subject;

import net.veldalio.geek.wallpapers.R;

/** The feed's horizontal header: one card per subject, three to a screen width. */
public class HeaderAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

    public HeaderAdapter() {
        super(R.layout.item_wallpaper);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // The width is set once per holder from the screen width, so 1080 px gives 360 px cards;
        // recycled holders keep it.
        holder.itemView.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels / 3;
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
        helper.setText(R.id.label, item.name);
        // The cover loads through the application-wide request manager rather than one tied to a
        // screen.
        Glide.with(helper.itemView.getContext()).load(item.cover).into((ImageView) helper.getView(R.id.cover));
    }
}
