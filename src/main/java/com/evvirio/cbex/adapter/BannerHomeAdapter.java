/*
 * Fills the home carousel with pages loaded from image URLs and routes each tap by the link
 * address of the Banner at the same position. An address with no colon acts only when it equals
 * "JPKSTD", and then goes to a jump callback set by the caller. Any other address is split on
 * colons, and its prefix selects a topic-list activity, a web page, a detail screen, an EventBus
 * post or the callback. The callback is read when the tap happens, so setOnJPClick has to run
 * before a banner that routes to it is tapped.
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
import com.evvirio.cbex.ui.avtivity.TopicListYzActivity;
import com.evvirio.cbex.ui.lawsuit.TopicListLawActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerHomeAdapter implements LBaseAdapter<String> {
    private Context mContext;
    private BitmapUtils bitmapUtils;
    List<Banner> banners;
    /**
     * Caller-supplied handler for the "JPKSTD" routes; it is public and can also be set through
     * setOnJPClick.
     */
    public BannerHomeAdapter.onJPClick onJPClick;

    public void setOnJPClick(BannerHomeAdapter.onJPClick onJPClick) {
        this.onJPClick = onJPClick;
    }

    /**
     * Receives the whole address "JPKSTD" when the address has no colon; for "JPKSTD:x" it
     * receives the second colon-separated piece, "x".
     */
    public interface onJPClick {
        void jump(String jp);
    }

    public BannerHomeAdapter(Context context, List<Banner> banners) {
        this.mContext = context;
        this.bitmapUtils = new BitmapUtils(mContext);
        this.banners = banners;
    }

    @Override
    public View getView(LMBanners banner, Context context, final int position, String data) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.home_banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_image);
        // Unlike the bus adapter, there is no marker value here; every data string is treated as
        // an image URL.
        bitmapUtils.display(imageView, data);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Banner banner = banners.get(position);
                if (!TextUtils.isNull(banner.getLINK_ADDR()) && banners.size() != 0) {
                    // Checked before splitting because an address without a colon gives a
                    // one-element array, which has no str[1] to use.
                    if (!banner.getLINK_ADDR().contains(":")) {
                        if (banner.getLINK_ADDR().equals("JPKSTD")) {
                            onJPClick.jump(banner.getLINK_ADDR());
                        }
                    } else {
                        // For "SSZC:7" this gives ["SSZC", "7"] and opens the law topic list with
                        // ID 7. The branches are separate ifs, and each compares against a
                        // different prefix.
                        String[] str = banner.getLINK_ADDR().split(":");
                        if (str[0].equals("ZC")) {
                            Intent intent1 = new Intent(mContext, TopicListActivity.class);
                            intent1.putExtra("ID", str[1]);
                            mContext.startActivity(intent1);
                        }
                        if (str[0].equals("JPKSTD")) {
                            onJPClick.jump(str[1]);
                        }

                        if (str[0].equals("JPZC")) {
                            BusTopicListActivity.start(mContext, str[1]);
                        }

                        // "SSZC" and "YZZC" follow the same pattern as "ZC" but open different
                        // topic-list activities, each with the ID extra.
                        if (str[0].equals("SSZC")) {
                            Intent intent1 = new Intent(mContext, TopicListLawActivity.class);
                            intent1.putExtra("ID", str[1]);
                            mContext.startActivity(intent1);
                        }

                        if (str[0].equals("YZZC")) {
                            Intent intent1 = new Intent(mContext, TopicListYzActivity.class);
                            intent1.putExtra("ID", str[1]);
                            mContext.startActivity(intent1);
                        }
                        if (str[0].equals("ZX")) {
                            String url = "https://exchange.example/page/s/info/app_detail?id=" + str[1];
                            BaseWebActivity.start(mContext, "详情", url);
                        }
                        if (str[0].equals("XB")) {
                            // Sets the shared global project type, then posts sticky event code 1,
                            // so screens that subscribe later still see the value.
                            GlobalContants.PRO_TYPE = str[1];
                            MessageEvent messageEvent = new MessageEvent(1, str[1]);
                            EventBus.getDefault().postSticky(messageEvent);
                        }
                        if (str[0].equals("XM")) {
                            Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                            intent.putExtra("KEYID", str[1]);
                            mContext.startActivity(intent);
                        }
                        // A non-sticky post of event code 25, so only subscribers registered now
                        // receive it.
                        if (str[0].equals("JP")) {
                            EventBus.getDefault().post(new MessageEvent(25, str[1]));
                        }
                        if (str[0].equals("http") | str[0].equals("https")) {
                            onLoadWeb(banner.getLINK_ADDR());
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Starts a generic VIEW intent for the URL and leaves the choice of the handling app to the
     * system.
     */
    public void onLoadWeb(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }
}
