/*
 * Shows a non-looping, manually swiped three-image intro banner and, alongside it, fetches the
 * home menu list from the service and caches it in shared preferences. onCreate fills localImages,
 * then configures the banner with that list, then starts the menu request. The list must be filled
 * before initLBanners hands it to the adapter. Leaving the banner opens MainActivity and closes
 * this screen whether or not the menu request has completed.
 */
package com.evvirio.cbex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.LocalImgAdapter;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.guide_banners)
    LMBanners guide_banners;

    /**
     * Drawable ids for the banner pages, appended in display order by addLocalImg.
     */
    private ArrayList<Integer> localImages = new ArrayList<Integer>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewUtils.inject(this);
        addLocalImg();
        initLBanners();
        generateMenu();
    }

    private void addLocalImg() {
        localImages.add(R.mipmap.loading_guide1);
        localImages.add(R.mipmap.loading_guide2);
        localImages.add(R.mipmap.loading_guide3);
    }

    /**
     * Records the current app version code under last_version_code as soon as the guide is set up,
     * before the user has swiped through it.
     */
    private void initLBanners() {
        //添加显示器和适配器
        SharePrefsUtil.getInstance(this).putInt("last_version_code", UtilSystem.getVersionCode(this));
        guide_banners.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置为引导页
        guide_banners.isGuide(true);
        //设置自动播放
        guide_banners.setAutoPlay(false);
        //设置滚动方向
        guide_banners.setVertical(false);
        //设置滚动时间
        guide_banners.setScrollDurtion(1000);
        //设置间隔时间
        guide_banners.setDurtion(6000);
        //设置无限循环
        guide_banners.setCanLoop(false);
        //隐藏indicator
        guide_banners.hideIndicatorLayout();
        // Callback the banner invokes to leave the guide; it starts MainActivity and finishes this
        // activity so Back does not return to the guide.
        guide_banners.setOnStartListener(0, 0, new LMBanners.onStartListener() {
            @Override
            public void startOpen() {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                finish();
            }
        });

        //对应X轴的动画样式
        guide_banners.setHoriZontalTransitionEffect(TransitionEffect.Default);

        //指示器的位置
        guide_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        // Binds localImages, which addLocalImg filled earlier in onCreate.
        guide_banners.setAdapter(new LocalImgAdapter(this), localImages);

    }

    /**
     * Posts an empty form to the menu list endpoint. The reply is a JSON envelope with success,
     * msg and object, where object is itself a JSON string that holds menuList.
     */
    private void generateMenu() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.exchange.example/service/s/appIndex/menuList", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject responseJson = new JSONObject(responseInfo.result);
                    // A false success flag shows the server's msg as a toast and leaves the cached
                    // menu untouched.
                    if (!responseJson.getBoolean("success")) {
                        SnackUtil.ShowToast(GuideActivity.this, responseJson.getString("msg"));
                        return;
                    }
                    // A missing or malformed field throws JSONException, which is only printed to
                    // the log; the user sees nothing.
                    JSONObject response = new JSONObject(responseJson.getString("object"));
                    // The fetch time and the raw menuList string are stored under separate keys,
                    // home_menu_time and remmenber_menu.
                    SharePrefsUtil.getInstance(getBaseContext()).putString("home_menu_time", UtilDate.getNowTime());
                    SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_menu", response.getString("menuList"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, and any previously cached menu stays as it was.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

}
