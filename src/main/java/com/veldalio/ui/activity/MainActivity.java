package com.veldalio.ui.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;

import com.veldalio.wall.ui.fragment.FeatureFragment;
import com.veldalio.wall.ui.fragment.LocalVideoFragment;

import net.veldalio.geek.wallpapers.R;

import unnamed.DisplayUtils;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    protected DrawerLayout drawer;
    protected NavigationView navigationView;


    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_featured) {
            replaceFragment(FeatureFragment.class,null);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_my) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (id == R.id.nav_local) {
            replaceFragment(LocalVideoFragment.class,null);
            drawer.closeDrawer(GravityCompat.START);

        } else if (id == R.id.facebook){
            DisplayUtils.openFacebook(this);
        } else if(id == R.id.nav_share){

        } else if(id == R.id.nav_send){

        } else if (id == R.id.copyright){
            DisplayUtils.openUrl(getApplication(),"https://publisher.example/2019/08/copyright.html");
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void initData() {
        super.initData();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
