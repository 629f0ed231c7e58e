package com.veldalio.wall.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.UnlockTable;
import com.veldalio.wall.dao.UnlockTableDao;
import com.veldalio.wall.model.Wallpaper;

import java.util.Date;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.QueryBuilder;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;

/** What the beta video preview and the parallax previews do alike: unlocking, sharing, recording, setting up. */
final class PreviewHelper {
    private PreviewHelper() {
    }

    /** True when the wallpaper is free, paid for, or its id is in UnlockTable. */
    static boolean isUnlocked(Wallpaper wallpaper) {
        if (!wallpaper.needPay()) {
            return true;
        }
        QueryBuilder<UnlockTable> builder = DatabaseMaster.instance().getUnlockTableDao().queryBuilder();
        builder.where(UnlockTableDao.Properties.Wid.ʻ(wallpaper.id));
        List<UnlockTable> list = builder.ʼ();
        return list != null && list.size() > 0;
    }

    static void recordUnlock(Wallpaper wallpaper) {
        UnlockTable table = new UnlockTable();
        table.setWid(wallpaper.id);
        DatabaseMaster.instance().getUnlockTableDao().insert(table);
    }

    /** Asks, not cancellably, whether to spend a key; OK runs spendKey. */
    static void confirmSpendKey(Activity activity, Runnable spendKey) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom))
                .setCancelable(false)
                .setCustomTitle(View.inflate(activity, R.layout.dialog_unlock_item_title, null))
                .setPositiveButton(R.string.ok, (dialog, which) -> spendKey.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Shows the sponsor link (remote config's when the wallpaper has none) to a non-premium user, and the paid badge; returns premium. */
    static boolean showPromotion(Activity activity, Wallpaper wallpaper, View promotion, View vip) {
        if (TextUtils.isEmpty(wallpaper.adLink)) {
            wallpaper.adLink = WallpaperApplication.instance.getRemoteConfigString("adLink");
        }
        boolean premium = AppUtils.isPremium();
        boolean hasAd = wallpaper.ad != null || !TextUtils.isEmpty(wallpaper.adLink);
        promotion.setVisibility(hasAd && !premium ? View.VISIBLE : View.GONE);
        promotion.setOnClickListener(v -> DisplayUtils.openUrl(activity.getApplication(),
                wallpaper.ad != null ? wallpaper.ad.trackUrl : wallpaper.adLink));
        vip.setVisibility(wallpaper.price > 0 ? View.VISIBLE : View.INVISIBLE);
        return premium;
    }

    static void shareOnClick(Activity activity, View share) {
        share.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                        + "&referrer=utm_source%3DWallpaperGeek%26utm_medium%3Dpreview")));
    }

    /** Records the downloaded wallpaper once: nothing when url is already recorded. */
    static void saveRecord(Wallpaper wallpaper, String url, String path, long size) {
        if (WallpaperRepository.getInstance().findByUrl(url) == null) {
            com.veldalio.wall.dao.Wallpaper wp = new com.veldalio.wall.dao.Wallpaper();
            wp.setWId(wallpaper.id);
            wp.setTitle(wallpaper.title);
            wp.setCover(wallpaper.cover);
            wp.setUrl(wallpaper.url);
            wp.setPath(path);
            wp.setHot(wallpaper.hot);
            wp.setSize(size);
            wp.setTags(wallpaper.tag == null ? "" : TextUtils.join(",", wallpaper.tag));
            wp.setPrice(wallpaper.price);
            wp.setType(wallpaper.type);
            wp.setSku(wallpaper.sku);
            wp.setCreateTime(new Date());
            WallpaperRepository.getInstance().insert(wp);
        }
    }

    /** After the success message: marks the setup done, goes home, counts the set and tells the app. */
    static void finishSetup(Activity activity) {
        WallpaperPrefs.getInstance(activity).markFirstSetupDone(true);
        DisplayUtils.returnToHome(activity);
        WallpaperPrefs.getInstance(activity).incrementWallpaperSetTimes();
        EventBus.getDefault().post(new AppEvent(10));
    }

    /** Back from the premium plan (102) the purchases are read again; true when back from the picker (101). */
    static boolean onActivityResult(int requestCode, BillingHelper billing) {
        if (requestCode == 102 && billing != null && billing.getState() == 0) {
            billing.refreshPurchases();
        }
        return requestCode == 101;
    }

    static void release(BillingHelper billing) {
        if (billing != null) {
            billing.release();
        }
    }
}
