package com.veldalio.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(newProgress==100){
            activity.progressBar.setVisibility(View.GONE);
        } else {

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);

        }
    }

}
