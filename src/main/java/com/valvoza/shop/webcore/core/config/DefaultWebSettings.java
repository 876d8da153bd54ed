/*
 * Applies the app's fixed settings to a com.tencent.smtt.sdk WebSettings object when apply hands
 * it over. These cover JavaScript and window opening, file access limits, layout, a user agent
 * suffix, storage and cache paths, fonts and the cache mode. The user agent step depends on a flag
 * read through PrefsHelper, and the cache mode depends on network state at the moment configure
 * runs.
 */
package com.valvoza.shop.webcore.core.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.valvoza.shop.webcore.core.util.NetworkUtils;
import com.valvoza.shop.webcore.core.util.PrefsHelper;

public class DefaultWebSettings extends BaseWebConfigurator<WebSettings> {

    private Context context;

    public DefaultWebSettings(Context context) {
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void configure(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);

        // 不设置这个，通过 window.open() 函数并不会弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 是否允许File域协议
        webSettings.setAllowFileAccess(true);
        // 自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // PrefsHelper.init only takes effect on its first call in the process, so if it was
        // already initialized under another name, that file is the one read here.
        PrefsHelper.init(context, "KEY_IS_NEW_VERSION_SDK");
        // The flag defaults to true when the key is absent, so the ";ValvoZaApp" suffix is
        // appended unless false was stored.
        boolean isNewVersionSDK = (boolean) PrefsHelper.get("KEY_IS_NEW_VERSION_SDK", true);

        if (isNewVersionSDK) {
            // 增加自定义 user agent
            String userAgent = webSettings.getUserAgentString() + ";ValvoZaApp";
            // 配置 web 内核的 userAgent
            webSettings.setUserAgentString(userAgent);
        }

        // use wide viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片
        webSettings.setBlockNetworkImage(false);

        // db storage API
        webSettings.setDatabaseEnabled(true);
        // cache API
        webSettings.setAppCacheEnabled(true);

        // 是否支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //设置应用缓存的路径，为本应用独有
        webSettings.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        // getDir creates each directory when it is missing, so these app-private paths exist
        // before the engine uses them.
        webSettings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath() + "/webcache");
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize(16);
        webSettings.setMinimumFontSize(12);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //取消保持密码
        webSettings.setSavePassword(false);

        // 有网络时正常加载，否则优先使用缓存
        if (NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            // The cache mode is chosen only here and stays until configure runs again.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

}
