/*
 * Renders the sort drawer's rows, using the same text layout for all three item types.
 * updateSelection clears the other sorts of a filter type, so only the chosen row keeps a
 * direction.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.veldalio.geek.wallpapers.R;

/** The sort drawer's rows; the selected sort shows its direction. */
public class FilterAdapter extends ItemTypeAdapter<FilterItem, BaseViewHolder> {

    public FilterAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_text);
        addItemType(3, R.layout.item_text);
        addItemType(5, R.layout.item_text);
    }

    /** Turns off every other row of the same filter type. */
    public void updateSelection(int position, int type) {
        // The row at position is left as it is. Rows of another filter type keep their mode, and
        // headers, which carry type -1, are skipped for any type of 0 or more. Nothing is redrawn
        // here, so the marks change only when rows are bound again.
        for (int i = 0; i < getItemCount(); i++) {
            FilterItem item = getItem(i);
            if (i != position && item.getType() == type) {
                ((FilterItem.Action) item.getData()).sortMode = 0;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        Object data = item.getData();
        if (data instanceof FilterItem.Action) {
            FilterItem.Action action = (FilterItem.Action) data;
            // sortMode 2 adds a down arrow, 1 an up arrow and anything else nothing; for example,
            // "Date" at mode 2 shows "Date ↓".
            String mark = action.sortMode == 2 ? " \u2193" : action.sortMode == 1 ? " \u2191" : "";
            helper.setText(R.id.label, action.title + mark);
        } else {
            // Header and empty rows show their title, or an empty label when the title is null.
            helper.setText(R.id.label, data == null ? "" : (String) data);
        }
    }
}
