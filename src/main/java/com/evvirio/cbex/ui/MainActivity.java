/*
 * Hosts the app's four-tab home screen and runs its startup work. A ViewPager holds the tabs, and
 * taps, EventBus events and broadcasts all switch tabs through one method that also redraws the
 * bottom bar icons and colours. At creation the activity checks for a newer app version, fetches
 * an optional home popup, asks for permissions, and clears the stored tickets and session ids. If
 * a login is stored, it then replays it through a chain of POSTs: auth login, then main-site
 * session, then profile fetch and a fresh ticket, then auction session. It also opens the matching
 * list or detail screen when a MobLink scene is restored.
 */
package com.evvirio.cbex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.HomePop;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectCoverActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.avtivity.ProjectPreviewActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.avtivity.TopicListYzActivity;
import com.evvirio.cbex.ui.hire.HireRtWebActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.lawsuit.TopicListLawActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.ui.minibus.TopicBusFragment;
import com.evvirio.cbex.ui.proMarket.ProMarketDetailActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.uihouse.HouseJsWebActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.NormalSubmitDialog;
import com.evvirio.cbex.view.dialog.PermissionDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mob.moblink.ActionListener;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements SceneRestorable, UTreasureDialog.OnInteractionListener {

    @ViewInject(R.id.home_layout)
    private View homelayout;
    @ViewInject(R.id.topic_layout)
    private View topicLayout;
    @ViewInject(R.id.treasure_layout)
    private View treasureLayout;
    @ViewInject(R.id.person_layout)
    private View personLayout;
    @ViewInject(R.id.home_image)
    private ImageView homeImage;
    @ViewInject(R.id.topic_image)
    private ImageView topicImage;
    @ViewInject(R.id.treasure_image)
    private ImageView treasureImage;
    @ViewInject(R.id.person_image)
    private ImageView personImage;
    @ViewInject(R.id.home_text)
    private TextView homeText;
    @ViewInject(R.id.topic_text)
    private TextView topicText;
    @ViewInject(R.id.treasure_text)
    private TextView treasureText;
    @ViewInject(R.id.person_text)
    private TextView personText;
    @ViewInject(R.id.msg_count)
    private TextView msg_count;
    @ViewInject(R.id.vPager)
    private ViewPager vPager;

    /**
     * Written in initView and never read in this class; the current tab lives in vPager.
     */
    private int lastFragment;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Kept so onDestroy can unregister the same receiver instance that initFilter registered.
     */
    private MainReceiver mainReceiver;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Whole set requested at once, although the check before the request looks only at
     * WRITE_EXTERNAL_STORAGE, the first entry.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    /**
     * Set once the permission dialog has been shown, so showDialog shows it at most once per
     * activity instance.
     */
    private boolean isPermission;
    private Context mContext;
    /**
     * Parsed popup response kept by getPop so onInteractionSpecial can read the link of the
     * picture that was shown.
     */
    private HomePop homePop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run after setContentView and before initView, because initView and
        // setTabSelection use the injected views. mContext must be set before the network calls,
        // whose callbacks use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getInstance().addActivity(this);
        ViewUtils.inject(this);
        mContext = this;
        checkUpdate();
        initView();
        initFilter();
        verifyStoragePermissions(this);
        // clearData runs before snsySession so that the ticket and session ids left from an
        // earlier run are emptied; the login chain then writes fresh values if it succeeds.
        clearData();
        snsySession();
        getPop();
    }

    /**
     * Writes empty strings, not removals, so readers that default to "" see the same value either
     * way.
     */
    public void clearData() {
        SharePrefsUtil.getInstance(getBaseContext()).putString("acTicket", "");
        SharePrefsUtil.getInstance(getBaseContext()).putString("jpsessionid", "");
        SharePrefsUtil.getInstance(getBaseContext()).putString("sessionid", "");
    }

    @Override
    public void onInteractionSpecial() {
        // LINK_ADDR is expected as "PREFIX:id", for example "ZC:123", which gives link[0]="ZC" and
        // link[1]="123". A value with no colon throws on link[1]. An unknown prefix does nothing.
        String[] link = homePop.getObject().getIndexPic().getLINK_ADDR().split(":");
        // The prefixes are tested as separate ifs, not else-ifs; only one can equal link[0], so at
        // most one screen opens.
        if (link[0].equals("ZC")) {
            Intent intent = new Intent(mContext, TopicListActivity.class);
            intent.putExtra("ID", link[1]);
            mContext.startActivity(intent);
        }
        if (link[0].equals("JPZC")) {
            // This branch uses the target's own start helper and does not build an Intent with an
            // "ID" extra.
            BusTopicListActivity.start(mContext, link[1]);
        }
        if (link[0].equals("SSZC")) {
            Intent intent = new Intent(mContext, TopicListLawActivity.class);
            intent.putExtra("ID", link[1]);
            mContext.startActivity(intent);
        }
        if (link[0].equals("YZZC")) {
            Intent intent = new Intent(mContext, TopicListYzActivity.class);
            intent.putExtra("ID", link[1]);
            mContext.startActivity(intent);
        }
    }

    /**
     * Built with the id of the popup picture from getPop; this activity becomes its listener, so a
     * tap on the special area comes back to onInteractionSpecial.
     */
    private void showPop(String id) {
        UTreasureDialog dialog = new UTreasureDialog(mActivity, id);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setOnInteractionListener(this);
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * The request has no parameters and failures are ignored, so on any network error no popup
     * appears.
     */
    public void getPop() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/s/app_index_pic",
                new RequestCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo objectResponseInfo) {
                        try {
                            String data = objectResponseInfo.result.toString();
                            // Stored in the field before the date checks so that
                            // onInteractionSpecial can use it later; the dialog that calls back is
                            // only created after this assignment.
                            homePop = GsonImpl.get().toObject(data, HomePop.class);
                            if (homePop.getObject().getIndexPic() != null) {
                                String kssj = homePop.getObject().getIndexPic().getKSSJ();
                                String jssj = homePop.getObject().getIndexPic().getJSSJ();
                                String now = UtilDate.getNow("yyyyMMdd HH:mm:ss");
                                // The popup is shown only when UtilDate.timeCompare returns 3.
                                // With only a start time, the end of the window is built by
                                // getPreAfterDate with offset 1, in the same "yyyyMMdd HH:mm:ss"
                                // format as now.
                                if (StringUtil.isNotNull(kssj) && StringUtil.isNull(jssj)) {
                                    String after_time = UtilDate.getPreAfterDate("yyyyMMdd HH:mm:ss", 1);
                                    if (UtilDate.timeCompare(kssj, now, after_time) == 3)
                                        showPop(homePop.getObject().getIndexPic().getID());
                                } else if (StringUtil.isNotNull(jssj) && StringUtil.isNull(kssj)) {
                                    // With only an end time, now is passed as both the window
                                    // start and the value tested.
                                    if (UtilDate.timeCompare(now, now, jssj) == 3) {
                                        showPop(homePop.getObject().getIndexPic().getID());
                                    }
                                } else if (StringUtil.isNotNull(jssj) && StringUtil.isNotNull(kssj)) {
                                    if (UtilDate.timeCompare(kssj, now, jssj) == 3) {
                                        showPop(homePop.getObject().getIndexPic().getID());
                                    }
                                } else showPop(homePop.getObject().getIndexPic().getID());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this newest launch
        // intent and not the first one.
        setIntent(intent);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // A missing login only triggers UtilSystem.outLogin; the scene is still routed below.
        if (!UtilSystem.checkIsLogin(mContext)) {
            UtilSystem.outLogin(mContext);
        }
        // Scene params are read with casts and toString(); a missing param such as zcsx or gpfs
        // throws a NullPointerException, which the catch at the end absorbs, and then no screen
        // opens.
        try {
            if ("/xmtj".equals(scene.path)) {

            } else if ("/sszc".equals(scene.path)) {
                String id = (String) scene.params.get("zcid");
                Intent intent = new Intent(mContext, TopicListLawActivity.class);
                intent.putExtra("ID", id);
                startActivity(intent);
            } else if ("/zc".equals(scene.path)) {
                String id = (String) scene.params.get("zcid");
                Object zcsx = scene.params.get("zcsx");

                // zcsx "2" opens the preview topic list; any other value opens the regular topic
                // list, both with the id as "ID".
                if ("2".equals(zcsx.toString())) {//预展
                    Intent intent = new Intent(mContext, TopicListYzActivity.class);
                    intent.putExtra("ID", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TopicListActivity.class);
                    intent.putExtra("ID", id);
                    startActivity(intent);
                }
            } else if ("/detail".equals(scene.path)) {
                // For "/detail", "class" chooses the product family and "xmid" is the project id.
                // Each target gets that id under its own extra key, as written in each branch.
                String cl = (String) scene.params.get("class");
                String xmid = (String) scene.params.get("xmid");
                if ("GQ".equals(cl)) {
                    Object gpfs = scene.params.get("gpfs");
                    // Here and in the 1C, 1D and FC branches, gpfs "2" picks the formal screen and
                    // any other value picks the filed one.
                    if ("2".equals(gpfs.toString())) {//正式股权
                        Intent intent = new Intent(mContext, ProFormalDetailActivity.class);
                        intent.putExtra("property", xmid);
                        startActivity(intent);
                    } else {//备案股权
                        Intent intent = new Intent(mContext, ProReadyDetailActivity.class);
                        intent.putExtra("property", xmid);
                        startActivity(intent);
                    }
                } else if ("JP".equals(cl)) {
                    // Needs an "xmmc" param as well; without it toString() throws and nothing
                    // opens.
                    BusBidDetailActivity.start(mContext, xmid, scene.params.get("xmmc").toString());
                }else if ("1C".equals(cl)) {//增资
                    Object gpfs = scene.params.get("gpfs");
                    if ("2".equals(gpfs.toString())) {//正式增资
                        Intent intent = new Intent(mContext, AddFormalDetailActivity.class);
                        intent.putExtra("addShare", xmid);
                        startActivity(intent);
                    } else {//备案增资
                        Intent intent = new Intent(mContext, AddReadyDetailActivity.class);
                        intent.putExtra("addShare", xmid);
                        startActivity(intent);
                    }
                } else if ("1D".equals(cl)) {//生产资料
                    Object gpfs = scene.params.get("gpfs");
                    if ("2".equals(gpfs.toString())) {//正式生产资料
                        Intent intent = new Intent(mContext, StapleForDetailActivity.class);
                        intent.putExtra("stapleProducts", xmid);
                        startActivity(intent);
                    } else {//备案生产资料
                        Intent intent = new Intent(mContext, StapleReaDetailActivity.class);
                        intent.putExtra("stapleProducts", xmid);
                        startActivity(intent);
                    }
                } else if ("FC".equals(cl)) {//不动产
                    Object gpfs = scene.params.get("gpfs");
                    if ("2".equals(gpfs.toString())) {//正式不动产
                        Intent intent = new Intent(mContext, RealtyForDetailActivity.class);
                        intent.putExtra("RealtyProducts", xmid);
                        startActivity(intent);
                    } else {//备案不动产
                        Intent intent = new Intent(mContext, RealtyReaDetailActivity.class);
                        intent.putExtra("RealtyProducts", xmid);
                        startActivity(intent);
                    }
                } else if ("1E".equals(cl)) {
                    Intent intent = new Intent(mContext, ProjectLawActivity.class);
                    intent.putExtra("KEYID", xmid);
                    startActivity(intent);
                } else if ("XMJS".equals(cl)) {
                    Intent intent = new Intent(mContext, ProMarketDetailActivity.class);
                    intent.putExtra("proMarket", xmid);
                    startActivity(intent);
                }else if("XMJS_RT".equals(cl)){
                    Intent intent=new Intent(mContext,HireRtWebActivity.class);
                    intent.putExtra("proMarket",xmid);
                    startActivity(intent);
                }
                else if ("FWCZ".equals(cl)) {
                    // Only gpfs "1" (preDetail) and "2" (detail) open the web view; any other
                    // value opens nothing.
                    String gpfs = scene.params.get("gpfs").toString();
                    if ("1".equals(gpfs)) {
                        HouseJsWebActivity.start(mContext, xmid, "preDetail", "http://10.8.12.105:8080/");
                    } else if ("2".equals(gpfs)) {
                        HouseJsWebActivity.start(mContext, xmid, "detail", "http://10.8.12.105:8080/");
                    }
                } else {
                    String jylx = (String) scene.params.get("jylx");
                    if ("pm".equals(jylx)) {
                        Intent intent = new Intent(mContext, ProjectNoticeActivity.class);
                        intent.putExtra("KEYID", xmid);
                        startActivity(intent);
                    } else if ("yz".equals(jylx)) {
                        Intent intent = new Intent(mContext, ProjectPreviewActivity.class);
                        intent.putExtra("KEYID", xmid);
                        startActivity(intent);
                    } else if ("ap".equals(jylx)) {
                        Intent intent = new Intent(mContext, ProjectCoverActivity.class);
                        intent.putExtra("KEYID", xmid);
                        startActivity(intent);
                    } else if ("sszc".equals(jylx)) {
                        Intent intent = new Intent(mContext, ProjectLawActivity.class);
                        intent.putExtra("KEYID", xmid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                        intent.putExtra("KEYID", xmid);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message badge is hidden on every resume; nothing in this class shows it again.
        msg_count.setVisibility(View.GONE);

    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so tab-switch events are received while
        // the activity exists.
        EventBus.getDefault().register(this);
        vPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current one alive when switching tabs.
        vPager.setOffscreenPageLimit(1);
        // Sets the first tab's highlighted icon and text; the pager already starts at page 0.
        setTabSelection(0);
        lastFragment = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // SEARCH and PRODUCT both go to tab 2, the literal 8 goes to tab 3 and JPXKC goes to tab
        // 1; other values are ignored.
        switch (messageEvent.what) {
            case MessageEvent.SEARCH:
            case MessageEvent.PRODUCT:
                setTabSelection(2);
                break;
            case 8://跳到我的页面
                setTabSelection(3);
                break;
            case MessageEvent.JPXKC: //跳到交易专场页面
                setTabSelection(1);
        }
    }

    public static void getMobID(Scene scene, ActionListener listener) {

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t=10000 shows the hint; a
        // second at 11500 (gap 1500) exits the app, while one at 12500 (gap 2500) shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            SnackUtil.ShowToast(getBaseContext(), "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp();
        }
    }

    /**
     * Four fixed pages whose positions match the tab indices 0–3 used by setTabSelection.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private BlankFragment homefragment = new BlankFragment();
        private TopicFragment topicfragment = new TopicFragment();
        private TreasureFragment treasurefragment = new TreasureFragment();
        private PersonFragment personFragment = new PersonFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // FragmentPagerAdapter calls getItem only when the page's fragment is not already held
            // by the FragmentManager. So position 1 builds a new TopicBusFragment only then, and
            // the other positions return the fragments built with the adapter.
            switch (position) {
                case 0:
                    fragment = homefragment;
                    break;
                case 1:
                    fragment = TopicBusFragment.newInstance();
                    break;
                case 2:
                    fragment = treasurefragment;
                    break;
                case 3:
                    fragment = personFragment;
                    break;
                // Positions outside 0–3 fall back to the home fragment; getCount keeps the pager
                // from asking for them.
                default:
                    fragment = homefragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    private void initFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to.home.act");
        intentFilter.addAction("to.account.act");
        intentFilter.addAction("to.topic.act");
        intentFilter.addAction("to.last.act");
        mainReceiver = new MainReceiver();
        // Registered in onCreate and unregistered in onDestroy, so broadcasts switch tabs for the
        // whole life of the activity.
        registerReceiver(mainReceiver, intentFilter);
    }

    private class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Three of the registered actions map to tabs 3, 0 and 1; any other action received is
            // ignored.
            if ("to.account.act".equals(intent.getAction())) {
                setTabSelection(3);
            } else if ("to.home.act".equals(intent.getAction())) {
                setTabSelection(0);
            } else if ("to.topic.act".equals(intent.getAction())) {
                setTabSelection(1);
            }
        }
    }

    @OnClick({R.id.home_layout, R.id.person_layout,
            R.id.topic_layout, R.id.treasure_layout})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout:
                setTabSelection(0);
                break;
            case R.id.person_layout:
                // The person tab opens only if UtilSystem.checkLogin returns true; otherwise the
                // current tab and its highlight stay unchanged.
                if (UtilSystem.checkLogin(this)) {
                    setTabSelection(3);
                }
                break;
            case R.id.topic_layout:
                setTabSelection(1);
                break;
            case R.id.treasure_layout:
                setTabSelection(2);
                break;
        }
    }

    /**
     * Every tab change goes through here. clearSelection resets all four tabs, then the chosen one
     * is highlighted and the pager moves to it. An index outside 0–3 leaves every tab
     * unhighlighted and the page unchanged.
     */
    private void setTabSelection(int index) {
        clearSelection();
        switch (index) {
            case 0:
                homeImage.setImageResource(R.mipmap.nav_icon_home_focus);
                homeText.setTextColor(getResources().getColor(R.color.tab_text));
                vPager.setCurrentItem(0);
                break;
            case 1:
                topicImage.setImageResource(R.mipmap.nav_icon_zc_focus);
                topicText.setTextColor(getResources().getColor(R.color.tab_text));
                vPager.setCurrentItem(1);
                break;
            case 2:
                treasureImage.setImageResource(R.mipmap.nav_icon_search_focus);
                treasureText.setTextColor(getResources().getColor(R.color.tab_text));
                vPager.setCurrentItem(2);
                break;
            case 3:
                personImage.setImageResource(R.mipmap.nav_icon_user_focus);
                personText.setTextColor(getResources().getColor(R.color.tab_text));
                vPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Resets all four tab icons and labels to the normal look, so setTabSelection needs no record
     * of the previous tab.
     */
    private void clearSelection() {
        homeImage.setImageResource(R.mipmap.nav_icon_home_normal);
        homeText.setTextColor(getResources().getColor(R.color.tab_nom));
        topicImage.setImageResource(R.mipmap.nav_icon_zc_normal);
        topicText.setTextColor(getResources().getColor(R.color.tab_nom));
        treasureImage.setImageResource(R.mipmap.nav_icon_search_normal);
        treasureText.setTextColor(getResources().getColor(R.color.tab_nom));
        personImage.setImageResource(R.mipmap.nav_icon_user_normal);
        personText.setTextColor(getResources().getColor(R.color.tab_nom));
    }

    @Override
    protected void onDestroy() {
        // Undoes initFilter and initView; the receiver must be unregistered before the activity is
        // destroyed.
        unregisterReceiver(mainReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE decides what happens. If it is missing and a rationale should be
     * shown, only a toast appears and nothing is requested; otherwise the whole
     * PERMISSIONS_STORAGE set is requested.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "请确认权限，否则某些功能无法启用", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The isPermission guard makes repeated denials show the dialog only once while this activity
     * lives.
     */
    public void showDialog(String msg) {
        if (!isPermission) {
            isPermission = true;
            PermissionDialog.Builder builder = new PermissionDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setContent(msg);
            builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                @Override
                public void onClick(View v) {

                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only the first result, which matches WRITE_EXTERNAL_STORAGE, is checked. An
                // empty result array, as when the request is interrupted, shows nothing.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未获取权限，某些功能将无法使用！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    /**
     * Holds the cookies of the auth login client so that getActicket can send them with its
     * request.
     */
    CookieStore cookieStore;

    /**
     * Step one of the login replay, which runs only when the stored "islogin" flag is true and a
     * saved "mainlogin" JSON body exists. That body is posted as-is to the auth endpoint.
     */
    private void snsySession() {
        if (SharePrefsUtil.getInstance(mContext).getBoolean("islogin", false)) {
            String json = SharePrefsUtil.getInstance(mContext).getString("mainlogin", "");
            if (TextUtils.isNull(json)) return;
            StringEntity stringEntity = null;
            try {
                stringEntity = new StringEntity(json, "UTF-8");
            } catch (Exception e) {
                SnackUtil.ShowToast(mContext, e.toString());
            }
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");
            params.addHeader("accept", "application/json");
            params.setBodyEntity(stringEntity);
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://auth.exchange.example/auth",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responseInfo.result);
                                DefaultHttpClient httpclient = (DefaultHttpClient) httpUtils.getHttpClient();
                                // The cookie store is taken from this request's own client, so it
                                // holds cookies set by the auth login response.
                                cookieStore = httpclient.getCookieStore();

                                // A negative code means failure, and the server's note is shown as
                                // a toast; the chain stops here.
                                if (jsonObject.getInt("code") < 0) {
                                    SnackUtil.ShowToast(mContext, jsonObject.getString("note"));
                                } else {
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("acTicket", jsonObject.getString("acTicket"));
                                    // The user's "ext" field is itself a JSON string, so it is
                                    // parsed a second time to reach the account fields.
                                    JSONObject object = new JSONObject(jsonObject.getJSONObject("user").getString("ext"));
                                    User user = new User();
                                    user.setCookieStore(cookieStore);
                                    user.setLogin(true);
                                    user.setAcTicket(jsonObject.getString("acTicket"));
                                    user.setFID_JGBZ(object.getString("FID_JGBZ"));
                                    user.setUsername(object.getString("USERNAME"));
                                    user.setKhqc(object.getString("KHQC"));
                                    user.setKhxm(object.getString("KHQC"));
                                    user.setKhh(object.getString("FID_KHH"));
                                    user.setUSERID(object.getString("USERID"));
                                    user.setTX(object.getString("TX"));
                                    user.setFID_MOBILE(object.getString("MOBILEPHONE"));
                                    // The user must be set globally before mainSession, because
                                    // mainSession and jpSession write their session ids into
                                    // Global.getInstance().getUser().
                                    Global.getInstance().setUser(mContext, user);

                                    SharePrefsUtil.getInstance(getBaseContext()).putBoolean("islogin", true);
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("username", user.getUsername());
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("khqc", user.getKhqc());
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("FID_JGBZ", user.getFID_JGBZ());
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("khh", user.getKhh());
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("khxm", user.getKhxm());
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("USERID", user.getUSERID());


                                    // Called only after "acTicket" is saved, because mainSession
                                    // reads it back from preferences for its header.
                                    mainSession();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    }
            );
        }
    }

    /***
     * 头部登录成功后，根据接口返回的sessionId，自动去主站登录
     */
    private void mainSession() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // Sends the acTicket saved by snsySession; clearData had emptied it, so this only works
        // after that step has run.
        params.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/getSessionId",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                try {
                                    JSONObject json = new JSONObject(jsonObject.getString("object"));
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("sessionid", json.getString("sessionId"));
                                    Global.getInstance().getUser().setSessionId(json.getString("sessionId"));
                                    // Only the exact string "true" sets the flag; any other value,
                                    // including "TRUE", clears it.
                                    if ("true".equals(json.getString("forceModifyWszl"))) {
                                        GlobalContants.SMXS_CODE = true;
                                    } else {
                                        GlobalContants.SMXS_CODE = false;
                                    }
                                    // snsyUserInfo and getActicket are both started here and do
                                    // not wait for each other.
                                    snsyUserInfo();
                                    //再次登录auth服务器获得第二次生成的acTicket放到头信息中进行竞拍机构的登录
                                    getActicket();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    private void getActicket() {
        HttpUtils utils = new HttpUtils();
        // Reuses the cookies from the auth login so the auth server can issue a new ticket for the
        // same login.
        utils.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        utils.send(HttpRequest.HttpMethod.POST,
                "https://auth.exchange.example/genAcTicket",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code") < 0) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("note"));
                            } else {
                                // The new ticket overwrites the stored one before jpSession runs,
                                // and jpSession reads it from preferences for its header.
                                SharePrefsUtil.getInstance(getBaseContext()).putString("acTicket", jsonObject.getString("acTicket"));
                                //登录竞拍服务器
                                jpSession();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    private void jpSession() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // Sends the second acTicket stored by getActicket.
        params.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://auction.exchange.example/service/getSessionId",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                try {
                                    JSONObject json = new JSONObject(jsonObject.getString("object"));
                                    SharePrefsUtil.getInstance(getBaseContext()).putString("jpsessionid", json.getString("sessionId"));
                                    // Stored both in preferences and on the global user, in the
                                    // same way that mainSession stores the main-site session id.
                                    Global.getInstance().getUser().setJp_sessionId(json.getString("sessionId"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    /***
     * 保存个人信息
     ***/
    private void snsyUserInfo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The only request in the login chain that reports a network failure to
                        // the user.
                        SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getBoolean("success")) {
                                // Keys are read one by one, and a missing one throws
                                // JSONException. The values written before that point stay saved,
                                // and the rest are skipped.
                                JSONObject object = new JSONObject(jsonObject.getString("object"));

                                SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", object.getString("FID_ZT"));
                                // FID_KHH and isAudit are optional and are saved only when
                                // present; all other keys are required.
                                if (object.has("FID_KHH")) {
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object.getString("FID_KHH"));
                                }
                                if (object.has("isAudit")) {
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object.getString("isAudit"));
                                }

                                SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object.getBoolean("isSetCert"));
                                SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object.getBoolean("isSetCert"));
                                SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object.getBoolean("isSetEmail"));
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object.getString("email"));
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));//真实姓名
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mobilePhone"));//手机号
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", object.getString("mc"));//客户名称
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object.getString("zjlbmc"));//证件类别名称

                                SharePrefsUtil.getInstance(mContext).putString("ksrq", object.getString("FID_ZJQSRQ"));//证件起始日期
                                SharePrefsUtil.getInstance(mContext).putString("jsrq", object.getString("FID_ZJJZRQ"));//证件结束日期
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Runs first in onCreate and does not depend on login; network failures are ignored.
     */
    public void checkUpdate() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/app/version/checkAndroid",
                new RequestCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo objectResponseInfo) {
                        try {
                            String data = new JSONObject(objectResponseInfo.result.toString()).getString("object");
                            JSONObject object = new JSONObject(data);
                            String version = object.getString("version");
                            object.getString("name");
                            String description = object.getString("description");
                            String url = object.getString("url");
                            String autoUpgrade = object.getString("autoUpgrade");

                            // The server's "version" must be an integer build number. For example,
                            // a local version code of 41 and a server "42" opens the update
                            // dialog, while a non-numeric value throws and is swallowed below.
                            // Only the exact string "true" in autoUpgrade turns on auto-upgrade.
                            if (UtilSystem.getVersionCode(mContext) < Integer.parseInt(version)) {
                                //更新
                                showSumbit(description, url, autoUpgrade.equals("true"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                });
    }


    /**
     * Passes the server description, download url and upgrade flag straight to the update dialog.
     */
    public void showSumbit(String info, String url, boolean autoUpgrade) {
        new NormalSubmitDialog(info, url, autoUpgrade).showDialog(getSupportFragmentManager());
    }
}
