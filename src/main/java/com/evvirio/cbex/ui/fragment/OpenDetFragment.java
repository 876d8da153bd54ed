/*
 * Creates a new WebView on each view creation and loads a fixed host followed by the path
 * argument, sending a Request-By header. A plain WebViewClient is set, so links the page opens
 * load inside the same view.
 */
package com.evvirio.cbex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * One tab of the account-opening notes: the agreement page at the path given to newInstance.
 */
public class OpenDetFragment extends BaseFragment {

    public static OpenDetFragment newInstance(String url) {
        OpenDetFragment fragment = new OpenDetFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<>();
        // The header goes with this first load only; later navigations made by the page are sent
        // without it.
        headers.put("Request-By", "android");
        // The argument is appended as is, so it needs its leading slash.
        webView.loadUrl("https://otc.exchange.example" + getArguments().getString("url"), headers);
        return webView;
    }
}
