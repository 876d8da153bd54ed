/*
 * Shows a list of attachments above a single button. The constructor turns the list into a JSON
 * string with Gson and stores it, with the button text, in the argument Bundle. initData parses
 * the list back and binds it to a RecyclerView through UrlMsgAdapter; a url tapped in a row is
 * opened with an ACTION_VIEW intent. setListener forwards the button tap to OnInteractionListener.
 */
package com.evvirio.cbex.unified.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.UrlMsgAdapter;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.AutoPriceDq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * One-button notice listing attachments; an attachment with a url opens in the browser. The
 * button tap is reported to the caller.
 */
@SuppressLint("ValidFragment")
public class UrlMsgDialog extends BaseDialogFragment {

    /**
     * Set only through setOnInteractionListener. The button's click handler calls it without a
     * null check.
     */
    private OnInteractionListener mListener;

    @ViewInject(R.id.url_msg_rcy)
    RecyclerView url_msg_rcy;

    @ViewInject(R.id.msg_btn)
    Button msg_btn;

    private Context mContext;
    /**
     * Rebuilt from the JSON string in the arguments each time initData runs.
     */
    private List<AutoPriceDq.ObjectBean.FileListBean> fileList;
    private String btnText;

    public UrlMsgDialog() {
        this(null, null, null);
    }

    /**
     * The attachments and the button text are kept in a Bundle; the dialog works in the activity
     * it is shown in, not in context.
     */
    public UrlMsgDialog(Context context, List<AutoPriceDq.ObjectBean.FileListBean> fileList, String btnText) {
        Bundle args = new Bundle();
        // A List can't go into the Bundle as it is, so it goes in as a string. A null list becomes
        // the text "null", which Gson reads back as a null list.
        args.putString("fileList", new Gson().toJson(fileList));
        args.putString("btnText", btnText);
        setArguments(args);
    }

    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_url_msg;
    }

    @Override
    protected void initData() {
        // The activity is taken here and serves as context for the adapter, the layout manager and
        // startActivity.
        mContext = getActivity();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds FileListBean objects instead of maps.
        fileList = new Gson().fromJson(getArguments().getString("fileList"),
                new TypeToken<List<AutoPriceDq.ObjectBean.FileListBean>>() {}.getType());
        btnText = getArguments().getString("btnText");
        setCancel(false);
        setCancelOnTouchOutside(false);
        msg_btn.setText(btnText);
        UrlMsgAdapter adapter = new UrlMsgAdapter(mContext, R.layout.item_url_msg, fileList);
        adapter.setOnItemClick(new UrlMsgAdapter.onItemClick() {
            @Override
            public void onUrlClick(String s) {
                // Uri.parse does not check s. startActivity throws ActivityNotFoundException when
                // no installed app handles the view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                mContext.startActivity(intent);
            }
        });
        // A RecyclerView shows no rows until it has a layout manager. Here it is a vertical
        // LinearLayoutManager on the activity.
        url_msg_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        url_msg_rcy.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller decides whether the dialog closes.
                mListener.onInteraction();
            }
        });
    }

    public interface OnInteractionListener {
        void onInteraction();
    }
}
