/*
 * Fills a judicial carousel with image pages; tap handling depends on a type string fixed at
 * construction. With type "home" or "jjj", an address containing "http" opens ShowWebActivity. An
 * address containing both "jjjzl" and a colon opens UJudicialDetailActivity with the second colon
 * piece as "itemno". Only "home" also treats the exact address "jjjzl" as opening
 * JudicalMajorActivity. Any other type value makes taps do nothing.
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
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.ui.ShowWebActivity;
import com.evvirio.cbex.uisfpm.JudicalMajorActivity;
import com.evvirio.cbex.uisfpm.UJudicialDetailActivity;
import com.evvirio.cbex.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BannerJudicialAdapter implements LBaseAdapter<String> {
    private Context mContext;
    private BitmapUtils bitmapUtils;
    List<Banner> banners;
    /**
     * Selects the tap behaviour; only "home" and "jjj" are acted on.
     */
    String type;
    public BannerJudicialAdapter(Context context, List<Banner> banners, String type) {
        this.mContext = context;
        this.bitmapUtils = new BitmapUtils(mContext);
        this.banners = banners;
        this.type = type;
    }

    @Override
    public View getView(LMBanners banner, Context context, final int position, String data) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.home_banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_image);
        bitmapUtils.display(imageView, data);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Banner banner = banners.get(position);
                String LINK_ADDR = banner.getLINK_ADDR();
                // The literal is on the left, so a null type simply falls through to the next
                // test.
                if("home".equals(type)){
                    if(StringUtil.isNotNull(LINK_ADDR)){
                        // Tested before the contains checks because the bare "jjjzl" has no colon
                        // and would otherwise match neither branch.
                        if("jjjzl".equals(LINK_ADDR)){
                            Intent intent = new Intent(mContext, JudicalMajorActivity.class);
                            mContext.startActivity(intent);
                        }else{
                            // A substring test, so an address with both "http" and "jjjzl:" goes
                            // to the web page, since this branch is checked first.
                            if(LINK_ADDR.contains("http")){
                                ShowWebActivity.start(mContext, "详情", LINK_ADDR, true);
                            }else if(LINK_ADDR.contains("jjjzl") && LINK_ADDR.contains(":")){
                                // For "jjjzl:A123" this gives ["jjjzl", "A123"], and "A123" is
                                // sent as itemno.
                                String[] str = LINK_ADDR.split(":");
                                Intent intent = new Intent(mContext, UJudicialDetailActivity.class);
                                intent.putExtra("itemno", str[1]);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }else if("jjj".equals(type)){
                    if(StringUtil.isNotNull(LINK_ADDR)){
                        if(LINK_ADDR.contains("http")){
                            ShowWebActivity.start(mContext, "详情", LINK_ADDR, true);
                        }else if(LINK_ADDR.contains("jjjzl") && LINK_ADDR.contains(":")){
                            String[] str = LINK_ADDR.split(":");
                            Intent intent = new Intent(mContext, UJudicialDetailActivity.class);
                            intent.putExtra("itemno", str[1]);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Opens the URL with a generic VIEW intent, leaving the choice of the handling app to the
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
