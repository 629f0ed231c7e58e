/*
 * Hosts LazyMoreFragment beside an end-side drawer of sort filters. Clicking a type-0 filter
 * toggles its action, refreshes the selection and posts an AppEvent with code 7 carrying that
 * action on the EventBus, and every click closes the drawer. On first use a showcase points at the
 * top-right corner until the prefs report the drawer as guided. Back closes an open drawer before
 * leaving the activity.
 */
package com.veldalio.wall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.PointTarget;
import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.wall.ui.fragment.LazyMoreFragment;

import java.util.ArrayList;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.DisplayUtils;
import unnamed.FilterAdapter;
import unnamed.FilterItem;
import unnamed.WallpaperPrefs;

public class MoreActivity extends BaseActivity{
    ShowcaseView showcaseView;

    RecyclerView filters;
    DrawerLayout drawerLayout;
    private FilterAdapter filterAdapter;

    /**
     * Called from initViews, after the binding has filled filters and drawerLayout.
     */
    private void setupFilters(){
        filters.setLayoutManager(new LinearLayoutManager(this));
        filterAdapter = new FilterAdapter();
        filterAdapter.addData(buildFilterItems());
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            FilterItem filter = (FilterItem) adapter.getItem(position);
            int type = filter.getType();
            // Only type-0 items are cast to FilterItem.Action. A click on any other item just
            // closes the drawer.
            if(type == 0){
                FilterItem.Action action = (FilterItem.Action) filter.getData();
                action.toggle();
                filterAdapter.updateSelection(position, type);
                // updateSelection changes the state and notifyDataSetChanged redraws every row.
                filterAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new AppEvent(7, action));
            }
            drawerLayout.closeDrawer(Gravity.END);
        });
        drawerLayout.addDrawerListener(new MoreDrawerListener(this));
        filters.setAdapter(filterAdapter);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_advanced_recycler;
    }

    @Override protected void initViews() {
        super.initViews();

        setupFilters();

        // A pref read that fails is printed and skipped, so the screen still opens without the
        // showcase.
        try {
            WallpaperPrefs prefs = WallpaperPrefs.getInstance(getApplication());
            if(!prefs.isDrawerGuided()){
                showShowcase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShowcase() {
        try {
            // The point is the top-right corner at x equal to the screen width and y 0.
            PointTarget target = new PointTarget(
                    DisplayUtils.getScreenWidth(getApplication()),
                    0
            );
            ShowcaseView.Builder builder = new ShowcaseView.Builder(this);
            builder.setTarget(target);
            showcaseView = builder.build();
            // With the button hidden, touching outside is the only way to close the showcase.
            showcaseView.setHideOnTouchOutside(true);
            showcaseView.hideButton();
            showcaseView.setOnShowcaseEventListener(new MoreShowcaseListener(this));
            showcaseView.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
            showcaseView.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
            showcaseView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_more, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            drawerLayout.openDrawer(Gravity.END);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The list order sets the adapter positions the click handler gets: a header, two sort
     * actions, then a last item with null data.
     */
    protected List<FilterItem> buildFilterItems(){
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(1, getString(R.string.action_sort)));
        items.add(new FilterItem(3, 0, new FilterItem.Action(
                2, 2, getString(R.string.sort_mode_last_updated))));
        items.add(new FilterItem(3, 0, new FilterItem.Action(
                0, 3, getString(R.string.sort_mode_hot))));
        items.add(new FilterItem(5, null));
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(LazyMoreFragment.class, savedInstanceState);
    }

    @Override public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when no drawer is showing.
        if (drawerLayout.isDrawerVisible(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
