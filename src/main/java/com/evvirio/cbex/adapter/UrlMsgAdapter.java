/*
 * Lists the attachment entries of an AutoPriceDq, one TextView per entry. An entry with a url gets
 * its whole name made an underlined clickable span; a click prefixes the host to the url and hands
 * the result to the onItemClick listener. Entries without a url show plain text.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.AutoPriceDq;
import com.evvirio.cbex.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 附件信息
 */

public class UrlMsgAdapter extends BaseQuickAdapter<AutoPriceDq.ObjectBean.FileListBean, BaseViewHolder> {

    /**
     * Must be set before any linked row is clicked, since onClick calls it with no null check.
     */
    public onItemClick mOnItemClick;

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    private Context mContext;

    public UrlMsgAdapter(Context context, int layoutResId, @Nullable List<AutoPriceDq.ObjectBean.FileListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AutoPriceDq.ObjectBean.FileListBean item) {
        helper.getAdapterPosition();
        TextView textView = (TextView) helper.getView(R.id.tv_msg);
        String msg = item.getName();
        // only entries with a url become a clickable link
        if (StringUtil.isNotNull(item.getUrl())) {
            SpannableString strSpan = new SpannableString(msg);
            // The span covers the whole name, from index 0 to its length.
            strSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the tab_text color, underlined.
                    ds.setColor(mContext.getResources().getColor(R.color.tab_text));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    mOnItemClick.onUrlClick("https://files.example"+item.getUrl());
                }
            }, 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // A transparent highlight hides the pressed background on tap; the LinkMovementMethod
            // set below is what lets the ClickableSpan receive clicks.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(strSpan);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(msg);
        }
    }

    /**
     * Callback type receiving the full attachment address.
     */
    public interface onItemClick {
        void onUrlClick(String s);
    }
}
