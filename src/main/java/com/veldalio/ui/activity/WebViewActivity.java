package com.veldalio.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.veldalio.geek.wallpapers.R;

import unnamed.Logger;

public class WebViewActivity extends BaseActivity {

    WebView webView;

    ProgressBar progressBar;

    private String url;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void initData() {

        setTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("Url");

        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }

    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {

        webView = findViewById(R.id.webview);

        WebSettingsConfigurer.configure(webView,false);

        progressBar = findViewById(R.id.progress);

        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new LoadingWebViewClient(this));
        webView.setDownloadListener((url,userAgent,contentDisposition,mimetype,contentlength) -> {

            Logger.log(WebViewActivity.class.getSimpleName(), "url = %s, agent = %s, contentDisposition=%s, mimetype=%s, contentlength=%s",url,userAgent,contentDisposition,mimetype,contentlength);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "cat");
            request.setTitle("应用推荐");
            request.setDescription("点击安装");
            // 设置文件类型，这里是APK类型
            request.setMimeType("application/vnd.android.package-archive");


            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);


        });

    }

    public static class WebSettingsConfigurer {

        public static void configure(WebView webView, boolean cacheable) {
            if (webView == null) {
                return;
            }
            WebSettings webSetting = webView.getSettings();
            if (cacheable){
                webSetting.setDomStorageEnabled(true);
                webSetting.setDatabaseEnabled(true);
                webSetting.setAllowFileAccess(true);
                webSetting.setAppCacheEnabled(true);
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                webSetting.setAppCacheEnabled(false);
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSetting.setDomStorageEnabled(true);
                webSetting.setAllowFileAccess(true);
                webSetting.setDatabaseEnabled(true);
            }

            //如果访问的页面中有Javascript，则webview必须设置支持Javascript。
            webSetting.setJavaScriptEnabled(true);
            //设置自适应屏幕，两者合用
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setUseWideViewPort(false);
            //缩放操作
            webSetting.setSupportZoom(false);       //支持缩放，默认为true
            webSetting.setBuiltInZoomControls(false);  //设置内置的缩放控件，若为false，则该WebView不可缩放
            webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        }

    }

}
