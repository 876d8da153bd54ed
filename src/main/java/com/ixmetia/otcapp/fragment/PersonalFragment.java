/*
 * Shows the personal center. initView sizes a spacer to the status bar height, sets the title,
 * binds the menu rows and registers this fragment as their click listener. Each time the fragment
 * resumes or is shown again, Request sets the visibility of the person section from a
 * MyApplication flag, fills the name and a circular avatar from DGCBEXManager's start info, and
 * fetches project counts with an Authorization header taken from CacheUtils. Clicking a row opens
 * an activity, mostly through a StartIntent helper that is given an html page name and a title.
 */
package com.ixmetia.otcapp.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DGMyFavoriteActivity;
import com.ixmetia.otcapp.activity.DGMyFootprintActivity;
import com.ixmetia.otcapp.activity.DGMyProjectsActivity;
import com.ixmetia.otcapp.activity.DGProjectRecommendActivity;
import com.ixmetia.otcapp.activity.InvestorLikeActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.utils.CacheUtils;
import com.ixmetia.otcapp.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mRlbg;
    private RelativeLayout mRlwdxm;
    private RelativeLayout mRltzph;
    private RelativeLayout mRlxmtj;
    private RelativeLayout mRlzj;
    private RelativeLayout mRlsc;
    private ImageView mIvFavicon;
    private TextView mTvName;
    private TextView mTvxmNumber;
    private TextView mTvxmtjNumber;
    private TextView mTvVersion;
    private LinearLayout mLlisPerson;
    private WebView mWb;
    private TextView statusr;
    /**
     * Stays -1 if the resource lookup fails, and -1 as a LayoutParams height equals MATCH_PARENT.
     */
    int statusBarHeight = -1;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.dg_frament_user, null);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        statusr = (TextView) view.findViewById(R.id.statusr);
        // Sets the statusr view's height to the status bar height found above.
        ViewGroup.LayoutParams params = statusr.getLayoutParams();
        params.height = statusBarHeight;
        statusr.setLayoutParams(params);

        LinearLayout homeRlayout = (LinearLayout) view.findViewById(R.id.ll_title_back);
        // INVISIBLE rather than GONE keeps the back area's space in the layout.
        homeRlayout.setVisibility(View.INVISIBLE);

        TextView homeTitle = (TextView) view.findViewById(R.id.tv_center_title);
        homeTitle.setText("我的");
        homeTitle.setVisibility(View.VISIBLE);
        // 背景
        mRlbg = (RelativeLayout) view.findViewById(R.id.rl_user_bg);
        // 头像用户名字
        mIvFavicon = (ImageView) view.findViewById(R.id.iv_user_favicon);
        mTvName = (TextView) view.findViewById(R.id.tv_user_name);
        // 我的项目
        mRlwdxm = (RelativeLayout) view.findViewById(R.id.rl_user_wdxm);
        mTvxmNumber = (TextView) view.findViewById(R.id.tv_xm_number);
        mLlisPerson = (LinearLayout) view.findViewById(R.id.ll_user_person);
        // 投资偏好
        mRltzph = (RelativeLayout) view.findViewById(R.id.rl_user_tzph);
        // 项目推荐
        mRlxmtj = (RelativeLayout) view.findViewById(R.id.rl_user_xmtj);
        mTvxmtjNumber = (TextView) view.findViewById(R.id.tv_xmtj_number);
        // 我的足迹
        mRlzj = (RelativeLayout) view.findViewById(R.id.rl_user_myfootprint);
        // 我的收藏
        mRlsc = (RelativeLayout) view.findViewById(R.id.rl_user_mycollect);
        // 版本
        mTvVersion = (TextView) view.findViewById(R.id.tv_user_version);

        // The version label comes from the dg_bbh string resource, not from getVersion.
        mTvVersion.setText(getString(R.string.dg_bbh));
        mRlwdxm.setOnClickListener(this);
        mRltzph.setOnClickListener(this);
        mRlxmtj.setOnClickListener(this);
        mRlzj.setOnClickListener(this);
        mRlsc.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks whose id matches none of the five rows fall through and do nothing.
        int id = v.getId();
        if (id == R.id.rl_user_wdxm) { // 我的项目
            // Four of the five rows pass a page name and title to each activity's StartIntent
            // helper, while the investor preference row starts InvestorLikeActivity with a plain
            // Intent.
            DGMyProjectsActivity.StartIntent(context, "myProject.html", "我的项目");
        } else if (id == R.id.rl_user_tzph) { // 投资偏好
            Intent intent = new Intent(context, InvestorLikeActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.rl_user_xmtj) { // 项目推荐
            DGProjectRecommendActivity.StartIntent(context, "projectRecommend.html", "项目推荐");
        } else if (id == R.id.rl_user_myfootprint) { // 我的足迹
            DGMyFootprintActivity.StartIntent(context, "browseRecords.html", "我的足迹");
        } else if (id == R.id.rl_user_mycollect) { // 我的收藏
            DGMyFavoriteActivity.StartIntent(context, "myCollection.html", "我的收藏");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that the profile and counts are refreshed.
        Request();
    }

    /**
     * 页面重新显示时也刷新数据
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment through a transaction does not call onResume, so this
        // refresh covers re-showing.
        if (!hidden)
            Request();
    }

    private void Request() {
        // A flag of 2 shows the person section, 3 hides it, and any other value leaves it as it
        // was.
        if (MyApplication.getInstances().getIsnoLoad() == 2) {
            mLlisPerson.setVisibility(View.VISIBLE);
        } else if (MyApplication.getInstances().getIsnoLoad() == 3) {
            mLlisPerson.setVisibility(View.GONE);
        }


        DGcbexStartInfoVO cbexStartInfoVO = DGCBEXManager.getInstance().getDGcbexStartInfoVO();
        // Without start info, the name, the avatar and the count request are all skipped.
        if (cbexStartInfoVO == null) {
            return;
        }

        String userFaviconUrl = cbexStartInfoVO.getUserFaviconUrl();
        String userName = cbexStartInfoVO.getUserName();
        // A null or empty name hides the label, but the placeholder text is still set.
        if (!TextUtils.isEmpty(userName)) {
            mTvName.setText(userName);
        } else {
            mTvName.setVisibility(View.INVISIBLE);
            mTvName.setText("- -");
        }

        // Disk and memory caching are both off, so every refresh downloads the avatar again.
        Glide.with(context)
                .load(userFaviconUrl)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(mIvFavicon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable instead
                        // of being shown as a square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);

                        circularBitmapDrawable.setCircular(true);
                        mIvFavicon.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // 通过OkGo获取我的项目和项目推荐的数量
        Map<String, String> map = new HashMap<>();
        // Sent as a request parameter alongside the tag.
        map.put("dataFrom", "android");
        OkGo.get(Constant.BASE_URL + Constant.PERSONAL_COUNT)// 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Counts are read only when status is "success". A missing key throws
                            // JSONException, which is printed, and both count labels keep their
                            // old text.
                            if (status != null && !TextUtils.isEmpty(status)) {
                                if (status.equals("success")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    String publishCount = dataObject.getString("publishProjectCount");
                                    String recommendCount = dataObject.getString("recommendProjectCount");
                                    // An empty count or a count of "0" leaves the previous text in
                                    // place; for example, publishCount "5" becomes "共5条".
                                    if (publishCount != null && !TextUtils.isEmpty(publishCount) && !publishCount.equals("0")) {
                                        mTvxmNumber.setText("共" + publishCount + "条");
                                    }
                                    if (recommendCount != null && !TextUtils.isEmpty(recommendCount) && !recommendCount.equals("0")) {
                                        mTvxmtjNumber.setText("共" + recommendCount + "条");
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // onBefore runs before the request is sent, so each call reads the current
                        // Authorization value from CacheUtils.
                        String personalString = CacheUtils.getPersonalString();
                        request.headers("Authorization", personalString);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        // Returns the package versionName, or "0.0.0" if looking up the package fails for any
        // reason.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0";
        }
    }
}
