/*
 * Runs the Box2dApplication physics scene inside this activity's own layout. onCreate inflates the
 * layout, binds fab and apply, then builds the scene from the current system wallpaper and up to
 * 20 launcher icons with their package names. initialize sets up libGDX through
 * initializeInternal, which adds the GL view to R.id.graphics rather than making it the content
 * view. Tapping fab or apply calls Box2dWallpaperService.applyWallpaper, and the activity exits
 * when that returns false, or when result 101 arrives while the Box2d wallpaper is active.
 */
package com.veldalio.wall.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInputFactory;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.veldalio.wall.service.Box2dWallpaperService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.Box2dApplication;
import unnamed.DisplayUtils;

/**
 * A libGDX activity that runs Box2dApplication inside its own layout, with fab and apply buttons
 * that set the Box2d wallpaper.
 */
public class BoxPreviewActivity extends AndroidApplication implements View.OnClickListener{

    /**
     * Created in the constructor and registered in initializeInternal, so it exists before any
     * libGDX setup runs.
     */
    private LifecycleListener lifecycleListener;
    /**
     * Filled by ButterKnife.bind in onCreate, which is why these fields can't be private.
     */
    View fab;
    View apply;

    public BoxPreviewActivity(){
        lifecycleListener = new BoxPreviewLifecycleListener(this);
    }

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, BoxPreviewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isForView the caller receives the graphics view. Otherwise the view is added to
     * R.id.graphics, so setContentView must already have run.
     */
    private void initializeInternal (ApplicationListener listener, AndroidApplicationConfiguration config, boolean isForView) {
        if (getVersion() < 9) {
            throw new GdxRuntimeException("LibGDX requires Android API Level 8 or later.");
        }
        setApplicationLogger(new AndroidApplicationLogger());
        // A config with no resolution strategy falls back to FillResolutionStrategy, which
        // stretches the surface over the whole view.
        graphics = new AndroidGraphics(this, config, config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
        input = AndroidInputFactory.newAndroidInput(this, this, graphics.getView(), config);
        audio = new AndroidAudio(this, config);
        getFilesDir(); // touch the files directory before AndroidFiles uses it
        files = new AndroidFiles(getAssets(), getFilesDir().getAbsolutePath());
        net = new AndroidNet(this, config);
        this.listener = listener;
        this.handler = new Handler();
        this.useImmersiveMode = config.useImmersiveMode;
        this.hideStatusBar = config.hideStatusBar;
        clipboard = new AndroidClipboard(this);
        addLifecycleListener(lifecycleListener);
        // The libGDX globals now point at this activity, so any later AndroidApplication instance
        // overwrites them.
        Gdx.app = this;
        Gdx.input = this.getInput();
        Gdx.audio = this.getAudio();
        Gdx.files = this.getFiles();
        Gdx.graphics = this.getGraphics();
        Gdx.net = this.getNet();
        if (!isForView) {
            RelativeLayout layout = findViewById(R.id.graphics);
            layout.addView(graphics.getView());
        }
        createWakeLock(config.useWakelock);
        hideStatusBar(this.hideStatusBar);
        useImmersiveMode(this.useImmersiveMode);
        // The visibility listener is loaded by reflection, and if that fails the error is only
        // logged and setup goes on.
        if (this.useImmersiveMode && getVersion() >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clazz = Class.forName("com.badlogic.gdx.backends.android.AndroidVisibilityListener");
                Object visibilityListener = clazz.newInstance();
                Method createListener = clazz.getDeclaredMethod("createListener", new Class[]{AndroidApplicationBase.class});
                createListener.invoke(visibilityListener, new Object[]{this});
            } catch (Exception e) {
                log("AndroidApplication", "Failed to create AndroidVisibilityListener", e);
            }
        }
    }

    private void exitPreview(){
        this.finish();
        DisplayUtils.afterFinish(this);
    }

    @Override
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        initializeInternal(listener, config, false);
    }

    @Override
    public View initializeForView(ApplicationListener listener) {
        return initializeForView(listener, new AndroidApplicationConfiguration());
    }

    @Override
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        initializeInternal(listener, config, true);
        return graphics.getView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is looked at. The preview closes once Box2dWallpaperService
        // reports its wallpaper as active, and stays open otherwise.
        if (requestCode == 101) {
            if (!Box2dWallpaperService.isNotActiveWallpaper(this)) {
                exitPreview();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null drawable gives null. Otherwise the drawable is drawn at its intrinsic size into an
     * ARGB_4444 bitmap of 2 bytes per pixel, so a 96x96 icon takes 18,432 bytes.
     */
    public static Bitmap toBitmap(Drawable drawable){
        if(drawable==null){
            return null;
        }
        else{
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // fab and apply share one handler, so both apply the wallpaper the same way.
        switch (id) {
            case R.id.fab:
            case R.id.apply:
                boolean result = Box2dWallpaperService.applyWallpaper(this, null, null);
                if (!result) {
                    exitPreview();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box2d_preview);
        ButterKnife.bind(this);

        fab.setOnClickListener(this);
        apply.setOnClickListener(this);

        PackageManager pm = getPackageManager();


        // Launcher entries supply the icons and package names for Box2dApplication. The two lists
        // stay index-aligned, in queryIntentActivities order.
        Intent intent=new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        AndroidApplicationConfiguration config=new AndroidApplicationConfiguration();
        // numSamples requests 2x multisample antialiasing for the GL surface.
        config.numSamples=2;

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // The current system wallpaper is converted with toBitmap and passed to Box2dApplication,
        // so it may be null.
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();

        // The loop breaks right after the 20th entry is added, so 50 launcher activities give 20
        // icons and 5 give all 5. icons and packages always have the same length.
        int maxSize = 20;
        int count = 0;
        List<Bitmap> icons = new ArrayList<>();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        List<String> packages = new ArrayList<>();
        for(ResolveInfo resolveInfo:resolveInfos){
            Bitmap bitmap = toBitmap(resolveInfo.activityInfo.loadIcon(pm));
            icons.add(bitmap);
            packages.add(resolveInfo.activityInfo.packageName);
            count++;
            if(count==maxSize){
                break;
            }
        }

        Box2dApplication box2dApplication = new Box2dApplication(toBitmap(wallpaperDrawable), icons,packages);
        // This has to come after setContentView, because initializeInternal looks up R.id.graphics
        // in the inflated layout.
        initialize(box2dApplication, config);
    }
}
