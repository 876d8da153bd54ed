/*
 * Supplies the pages of an LMBanners carousel, one inflated image view per data string, and turns
 * a tap on a page into navigation driven by the link address of the Banner at the same position. A
 * data string is either an image URL loaded through BitmapUtils or the marker "@@@", which selects
 * a bundled image. On a tap, the link address is split on colons: the first piece picks the
 * action, and the second becomes an ID, a query value or an event payload. The strings and the
 * banners list are matched by position.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.adapter.LBaseAdapter;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerBusHomeAdapter implements LBaseAdapter<String> {
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * Parallel to the strings the carousel passes to getView; the entry at a given position
     * supplies the link used when that page is tapped.
     */
    List<Banner> banners;

    public BannerBusHomeAdapter(Context context, List<Banner> banners) {
        this.mContext = context;
        this.bitmapUtils = new BitmapUtils(mContext);
        this.banners = banners;
    }

    @Override
    public View getView(LMBanners banner, Context context, final int position, String data) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_image);
        // A data string equal to "@@@" shows the bundled drawable instead of fetching a URL; the
        // tap handling below still uses banners at this position.
        if ("@@@".equals(data)) {
            imageView.setImageResource(R.mipmap.bus_jpxkc);
        } else {
            bitmapUtils.display(imageView, data);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up when the tap happens, not when the view is inflated, so the list
                // contents at tap time decide the target.
                final Banner banner1 = banners.get(position);
                if (!TextUtils.isNull(banner1.getLINK_ADDR()) && banners.size() != 0) {
                    // For "XM:42" this gives ["XM", "42"] and 42 is sent as KEYID. Each prefix
                    // test below is independent, and the prefixes differ, so only one branch acts.
                    String[] str = banner1.getLINK_ADDR().split(":");
                    if (str[0].equals("ZC")) {
                        Intent intent1 = new Intent(mContext, TopicListActivity.class);
                        intent1.putExtra("ID", str[1]);
                        mContext.startActivity(intent1);
                    }
                    if (str[0].equals("JPZC")) {
                        BusTopicListActivity.start(mContext, str[1]);
                    }
                    if (str[0].equals("ZX")) {
                        String url = "https://exchange.example/page/s/info/app_detail?id=" + str[1];
                        BaseWebActivity.start(mContext, "详情", url);
                    }
                    if (str[0].equals("XB")) {
                        // The shared global project type is written before the event is posted.
                        // The event is posted sticky, so a subscriber that registers later still
                        // receives event code 1 with the same value.
                        GlobalContants.PRO_TYPE = str[1];
                        MessageEvent messageEvent = new MessageEvent(1, str[1]);
                        EventBus.getDefault().postSticky(messageEvent);
                    }
                    if (str[0].equals("XM")) {
                        Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                        intent.putExtra("KEYID", str[1]);
                        mContext.startActivity(intent);
                    }
                    if (str[0].equals("JP")) {
                        // A plain post, so only subscribers registered at this moment receive
                        // event code 25.
                        EventBus.getDefault().post(new MessageEvent(25, str[1]));
                    }
                    if (str[0].equals("http") | str[0].equals("https")) {
                        onLoadWeb(banner1.getLINK_ADDR());
                    }
                }
            }
        });
        return view;
    }

    /**
     * Opens the URL with a generic VIEW intent, so the system chooses the app that displays it.
     */
    public void onLoadWeb(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

}
