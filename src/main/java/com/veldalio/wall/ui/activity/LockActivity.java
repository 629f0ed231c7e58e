/*
 * Shows a lock screen above the keyguard with a clock and date, and finishes on onUnlock. The
 * clock is drawn in initViews and redrawn on each ACTION_TIME_TICK broadcast, from a receiver
 * registered in onCreate and unregistered in onDestroy. UnlockHelper is created in initData and
 * starts listening 500 ms after each resume with unlockCallback. onPause stops the listening.
 */
package com.veldalio.wall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.wall.ui.widget.TouchToUnLockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.DisplayUtils;
import unnamed.LockDelegate;
import unnamed.Logger;
import unnamed.OnUnlockListener;
import unnamed.UnlockHelper;

public class LockActivity extends BaseActivity implements OnUnlockListener{
    private LockDelegate lockDelegate;
    /**
     * One Calendar is reused on every clock update, not allocated per tick.
     */
    private Calendar calendar = GregorianCalendar.getInstance();
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * Combined with dayFormat this gives the weekday name, a space, then the abbreviated month
     * followed directly by the two-digit day with no separator.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMMdd", Locale.getDefault());
    /**
     * Non-null only while registered. This lets registerTimeTicker and unregisterTimeTicker ignore
     * repeat calls.
     */
    private LockActivity.TimeTickReceiver timeTickReceiver;

    Handler handler = new Handler();

    View root;
    TouchToUnLockView locker;
    TextView lockTime;
    TextView lockDate;
    View containerView;

    private UnlockHelper unlockHelper;
    private UnlockHelper.Callback unlockCallback = new LockActivityCallback(this);

    private void initUnlockHelper(){
        unlockHelper = UnlockHelper.create(this);
    }

    private void updateClock(){
        String lockTimeString = DisplayUtils.formatTime(this, System.currentTimeMillis());
        lockTime.setText(lockTimeString);

        calendar.setTimeInMillis(System.currentTimeMillis());
        lockDate.setText(dayFormat.format(calendar.getTime()) + " " + dateFormat.format(calendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("LockActivity", "LockActivity onCreate");
        // Set before super.onCreate so the window shows over the lock screen and a non-secure
        // keyguard is dismissed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        setupSystemUi();
        registerTimeTicker();
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        unregisterTimeTicker();
    }

    @Override protected void onResume() {
        super.onResume();

        // The runnable checks isFinishing and the helper again, since either may change during the
        // 500 ms wait.
        handler.postDelayed(() -> {
            if(unlockHelper != null && !isFinishing() && unlockHelper.isAvailable()){
                unlockHelper.startListening(unlockCallback);
            }
        }, 500);
    }

    @Override protected void onPause() {
        super.onPause();

        // Listening stops while paused, a start still pending included; onResume starts it again.
        handler.removeCallbacksAndMessages(null);
        if (unlockHelper != null) {
            unlockHelper.stopListening();
        }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        setFullScreen(hasFocus);
    }

    /**
     * Only ACTION_TIME_TICK has an effect, and it is also the only action the receiver's filter
     * registers.
     */
    protected void onActionReceived(String action){
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)){

        }else if(action.equals(Intent.ACTION_TIME_TICK)){
            updateClock();
        }else if(action.equals(Intent.ACTION_POWER_CONNECTED)){

        }else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){

        }else if(action.equals(Intent.ACTION_SCREEN_OFF)){

        }else{

        }
    }

    @Override public void onUnlock() {
        finish();
    }

    @Override protected void initData() {
        super.initData();

        initUnlockHelper();
    }

    /**
     * Keeps the LockDelegate in lockDelegate and returns it as the activity's presenter.
     */
    @Override protected ActivityDelegate createPresenter() {
        lockDelegate = new LockDelegate();
        lockDelegate.attachView(this);
        return lockDelegate;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_lockscreen;
    }

    @Override protected void initViews() {
        super.initViews();

        locker.setOnTouchToUnlockListener(new LockTouchListener(this));
        updateClock();
    }

    /**
     * A non-static inner class, so it can call the activity's onActionReceived directly.
     */
    private class TimeTickReceiver extends BroadcastReceiver{
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)){
                onActionReceived(action);
            }
        }
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime, not
     * ones declared in the manifest.
     */
    public void registerTimeTicker(){
        if(timeTickReceiver != null){
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver=new LockActivity.TimeTickReceiver();
        registerReceiver(timeTickReceiver,filter);
    }

    public void unregisterTimeTicker(){
        if(timeTickReceiver == null){
            return;
        }
        unregisterReceiver(timeTickReceiver);
        timeTickReceiver = null;
    }

}
