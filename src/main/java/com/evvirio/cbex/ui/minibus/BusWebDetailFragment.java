/*
 * Shows one item's detail page inside a fragment, with the item id passed as an argument through
 * newInstance. onCreate reads the id. onCreateView inflates the layout, injects the WebView and
 * calls initView, which joins a fixed host, the path in URL and the id, then loads the result.
 * Links tapped in the page are sent to another app through ACTION_VIEW rather than loaded in
 * place.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BusWebDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BusWebDetailFragment extends Fragment implements FragmentBackHandler {
    private static final String ARG_PARAM1 = "param1";
    /**
     * The id is appended as is, so a null id makes the address end with the text "null".
     */
    private String URL = "/page/jpxkc/prj/app_tab?id=";

    private String xmid;
    private Context mContext;

    @ViewInject(R.id.busweb)
    WebView busweb;
    private View view;


    public BusWebDetailFragment() {
        // Required empty public constructor
    }

    public static BusWebDetailFragment newInstance(String param) {
        BusWebDetailFragment fragment = new BusWebDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and xmid then stays null.
        if (getArguments() != null) {
            xmid = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_bus_web_detail, container, false);
        // Injects into the inflated view rather than the Activity, because the fragment's views
        // are not yet attached to the window.
        ViewUtils.inject(BusWebDetailFragment.this, view);
        // Kept for the link handler, which starts activities from this Context.
        mContext = getActivity();
        initView();
        return view;
    }


    public void initView() {
        busweb.getSettings().setJavaScriptEnabled(true);
        busweb.getSettings().setDefaultTextEncodingName("UTF-8");
        busweb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//在加载网页资源andriod会回调这个方法
                // Returning true keeps the WebView from loading the link itself.
                onLoadWeb(mContext, url);
                return true;
            }

        });
        busweb.loadUrl("https://otc.example" + URL + xmid);
    }

    /**
     * Does the same as the two-argument form but starts the activity through the fragment, so the
     * fragment must be attached.
     */
    protected void onLoadWeb(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    public void onLoadWeb(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
