/*
 * Backs a pager with a list of TabItems. getItem builds each page's fragment by reflection from
 * the item's class name, and getPageTitle returns the item's title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments, each made from its class name, with the tab titles. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabItem> items = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(TabItem item) {
        items.add(item);
        // Without this the pager would not pick up the new count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The class must be a Fragment with a public no-argument constructor; any reflective
            // failure is rethrown as IllegalStateException.
            return (Fragment) Class.forName(items.get(position).fragmentClassName).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    public static class TabItem {
        final String title;
        final String fragmentClassName;

        public TabItem(String title, String fragmentClassName) {
            this.title = title;
            this.fragmentClassName = fragmentClassName;
        }
    }
}
