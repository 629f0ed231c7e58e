package com.veldalio.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.veldalio.geek.wallpapers.R;

class LoadingWebViewClient extends WebViewClient {


    final WebViewActivity activity;


    LoadingWebViewClient(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        activity.webView.setVisibility(View.VISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.disappear_alpha_anim);
        animation.setAnimationListener(new FadeOutAnimationListener(this));
        activity.progressBar.startAnimation(animation);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.progressBar.setVisibility(View.GONE);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // 如果url的协议 = http 或https 执行下列代码
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else if ("alipays".equals(uri.getScheme())
                || "weixin".equals(uri.getScheme())) {
            // 如果url链接中包含： alipays 、weixin 等等，则进行以下代码
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
        return true;
    }

}
