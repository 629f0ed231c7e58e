package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldalio.wall.model.Tag;

import net.veldalio.geek.wallpapers.R;

/** The tag chips under a preview: one label per SearchItem holding a Tag. */
public class TagAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    public TagAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        helper.setText(R.id.label, ((Tag) item.getData()).name);
    }

    @Override
    public long getItemId(int position) {
        return ((Tag) getItem(position).getData()).name.hashCode();
    }
}
