/*
 * Hosts a search screen: onCreate puts a SearchFragment in place, and the search field's IME
 * search action posts the typed query on the default EventBus as an AppEvent with code 6, for
 * whichever subscriber handles it. The editor listener is attached in initViews and detached in
 * onDestroy.
 */
package com.veldalio.wall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.wall.ui.fragment.SearchFragment;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.NetworkUtils;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Set by SearchActivity_ViewBinding and cleared again by its unbind.
     */
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(SearchFragment.class, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        search.setOnEditorActionListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener before super.onDestroy stops the EditText from calling back into
        // a destroyed activity.
        search.setOnEditorActionListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // With no network, or with an empty query, nothing is posted, yet the search
                // action still counts as handled.
                if (NetworkUtils.isNetworkAvailable()) {
                    String query = v.getText().toString();
                    if (!TextUtils.isEmpty(query)) {
                        EventBus.getDefault().post(new AppEvent(6, query));
                    }
                }
                // Returning true consumes the search action, while any other action id returns
                // false and gets the framework's default handling.
                return true;
        }
        return false;
    }
}
