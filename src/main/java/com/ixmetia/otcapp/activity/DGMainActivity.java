/*
 * Shows the main screen: a radio-button tab bar over a container where HomeFragment, TypeFragment
 * and PersonalFragment are swapped by hiding and showing them. On creation it starts two chained
 * network requests, the icon list and then the category list, and caches the results in the
 * MemoryData singleton. The personal tab is gated by MyApplication's isnoLoad value. When it is 1,
 * the tab opens an external login view, sets MemoryData's mineClick flag and falls back to the
 * previous tab. The following onResume then calls registeToken, whose response sets isnoLoad to 2
 * or 3 from the user type and re-clicks the personal tab. onDestroy resets that shared state and
 * cancels requests tagged with this activity.
 */
package com.ixmetia.otcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixmetia.interactioninterfaces.I_FrameworkInterface;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.MainIconBean;
import com.ixmetia.otcapp.bean.PersonLoginBean;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.fragment.HomeFragment;
import com.ixmetia.otcapp.fragment.PersonalFragment;
import com.ixmetia.otcapp.fragment.TypeFragment;
import com.ixmetia.otcapp.utils.CacheUtils;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主页面
 */
public class DGMainActivity extends BaseActivity {
    private Context mContext;
    private FrameLayout mainFl;
    private RadioGroup mainRg;
    private RadioButton rbSpecial;
    private RadioButton rbMain;
    private RadioButton rbType;
    private RadioButton rbhaveproject;
    private RadioButton rbPersonal;

    /**
     * Indexed by position - 1: index 0 Home, 1 Type, 2 Personal. Built in initFragment and cleared
     * and nulled in onDestroy.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently shown. It is null until the first switch and is hidden before another
     * fragment is added or shown.
     */
    private BaseFragment tempFragment;
    private TypeLeftBean typeLeftBean;
    /**
     * Selected tab: 0 special, which finishes the activity, 1 main, 2 type, 3 personal. It starts
     * at 1 to match the HomeFragment that initListener shows first, and onResume and registeToken
     * re-click the tab it names.
     */
    private int position = 1;

    private LinearLayout activityMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_activity_main);
        MemoryData.getInstance().setMainActivity(this);
        mContext = this;

        // initFragment must run before initListener, because initListener immediately shows
        // fragments.get(0). getMyIntent only starts asynchronous requests, so its data arrives
        // after these calls return.
        findViews();
        getMyIntent();
        initFragment();
        initListener();


    }




    private void findViews() {
        mainFl = (FrameLayout) findViewById(R.id.main_fl);
        mainRg = (RadioGroup) findViewById(R.id.main_rg);
        rbSpecial = (RadioButton) findViewById(R.id.rb_special);
        rbMain = (RadioButton) findViewById(R.id.rb_main);
        rbType = (RadioButton) findViewById(R.id.rb_type);
        rbhaveproject = (RadioButton) findViewById(R.id.rb_ihaveproject);
        rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
    }

    private void getMyIntent(){
        getActivityDats();
    }

    //获取图标资源
    private void getActivityDats() {
        // First of two chained requests. The progress dialog shown in onBefore stays up through
        // the second request and is dismissed only when that one finishes or either one fails.
        OkGo.get(Constant.BASE_URL + Constant.MAINICON)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MainIconBean mainIconBean = new Gson().fromJson(s, MainIconBean.class);
                        // Only a "success" status starts the category request. Otherwise the
                        // dialog is dismissed here, because getDatasFromNet will not run to
                        // dismiss it.
                        if (mainIconBean.getStatus().equals("success")) {
                            MemoryData.getInstance().setMainIconBean(mainIconBean);
                            // 请求类型数据
                            getDatasFromNet();

                        } else {
                            progressDialog.dismiss();
                        }

                    }

                });

    }

    private void getDatasFromNet() {
        OkGo.get(Constant.BASE_URL + Constant.TYPE_LEFT)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        // The code assumes getData() and all six category beans are present, since
                        // each is dereferenced with no null check.
                        typeLeftBean = gson.fromJson(s, TypeLeftBean.class);
                        MemoryData.getInstance().setTypeLeftBean(typeLeftBean);
                        //  车辆
                        TypeLeftBean.DataBean.CARBean cl = typeLeftBean.getData().getCAR();
                        TypeLeftBean.DataBean.JCBean zyjx = typeLeftBean.getData().getJC();
                        TypeLeftBean.DataBean.QZBean qtzy = typeLeftBean.getData().getQZ();
                        TypeLeftBean.DataBean.DZSWBean dzsw = typeLeftBean.getData().getDZSW();
                        // 房地产
                        TypeLeftBean.DataBean.HOUSEBean fdc = typeLeftBean.getData().getHOUSE();
                        TypeLeftBean.DataBean.ZPBean shzc = typeLeftBean.getData().getZP();
                        MemoryData memoryData = MemoryData.getInstance();
                        MemoryData.getInstance().setCar(cl);
                        MemoryData.getInstance().setJc(zyjx);
                        MemoryData.getInstance().setQz(qtzy);
                        MemoryData.getInstance().setDzsw(dzsw);
                        MemoryData.getInstance().setHouse(fdc);
                        MemoryData.getInstance().setXzsw(shzc);
                        // Names go to MemoryData under separate keys exactly as paired here: CAR
                        // to CL, ZP to ZP, DZSW to DZSW, JC to GQZR, HOUSE to FDC and QZ to QYZZ.
                        memoryData.setCL(cl.getName());
                        memoryData.setZP(shzc.getName());
                        memoryData.setDZSW(dzsw.getName());
                        memoryData.setGQZR(zyjx.getName());
                        memoryData.setFDC(fdc.getName());
                        memoryData.setQYZZ(qtzy.getName());
                    }

                });
    }


    private void initListener() {
        mainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to position. Every branch that does not return ends in
                // getposition, which shows the fragment or finishes.
                if (checkedId == R.id.rb_special) {
                    position = 0;
                } else if (checkedId == R.id.rb_main) {
                    position = 1;
                } else if (checkedId == R.id.rb_ihaveproject) {
                    // This tab opens a separate activity and returns before getposition, so
                    // position and the visible fragment stay as they were.
                    Intent intent = new Intent(DGMainActivity.this, IHaveProjectActivity.class);
                    startActivity(intent);
                    return;
                } else if (checkedId == R.id.rb_type) {
                    position = 2;
                } else if (checkedId == R.id.rb_personal) {
                    // Both inner branches below do the same thing. Each opens the login view, sets
                    // mineClick so the next onResume calls registeToken, and re-clicks the
                    // previous tab so the personal button does not stay checked. If position is 0
                    // or 3, nothing is re-clicked.
                    if(MyApplication.getInstances().getIsnoLoad()==1){
                        if (CacheUtils.getPersonalString().equals("")){
                            I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                            // Without a framework interface, this returns early and leaves the
                            // personal button checked over the current fragment.
                            if (frameworkInterface == null){
                                return;
                            }
                            frameworkInterface.getLoginView(mContext);
                            MemoryData.getInstance().setMineClick(true);
                            if(position==1){
                                rbMain.performClick();
                            }else if(position==2){
                                rbType.performClick();
                            }
                            return;
                        }else {
                            I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                            if (frameworkInterface == null){
                                return;
                            }
                            frameworkInterface.getLoginView(mContext);
                            MemoryData.getInstance().setMineClick(true);
                            if(position==1){
                                rbMain.performClick();
                            }else if(position==2){
                                rbType.performClick();
                            }
                            return;
                        }
                    }else if(MyApplication.getInstances().getIsnoLoad()==2||MyApplication.getInstances().getIsnoLoad()==3){
                        position = 3;
                    }
                }
                getposition(position);
            }
        });
        // Shows Home without checking any button. The first onResume's rbMain.performClick then
        // checks the button, and switchFragment ignores the repeated Home fragment.
        switchFragment(fragments.get(0));
    }

    private void getposition(int position) {
        // Example: position 3 gives index 2, which is PersonalFragment.
        if (position == 0) {
            finish();
        } else {
            switchFragment(fragments.get(position - 1));
        }
    }


    /**
     * 切换fragment
     *
     * @param fragment
     */
    private void switchFragment(BaseFragment fragment) {
        // Choosing the fragment already shown does nothing. A null fragment skips the transaction
        // but is still recorded as tempFragment.
        if (fragment != tempFragment) {
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


                // 判断当前的fragment是否已经加载过
                if (!fragment.isAdded()) {

                    // 第一次切换的时候tmpfragment没有替换会null对象
                    if (tempFragment != null) {
                        transaction.hide(tempFragment);
                    }
                    transaction.add(R.id.main_fl, fragment);
                } else {
                    if (tempFragment != null) {
                        transaction.hide(tempFragment);
                    }
                    transaction.show(fragment);
                }
                // Unlike commit, this does not throw when called after the activity has saved its
                // state, as can happen when a network callback clicks a tab. The transaction may
                // then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
            tempFragment = fragment;
        }
    }

    /**
     * 创建fragment集合
     */
    private void initFragment() {
        fragments = new ArrayList<>();

        fragments.add(new HomeFragment());
        fragments.add(new TypeFragment());
        fragments.add(new PersonalFragment());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On return from the login view, only the token request is made. Re-clicking a tab is left
        // to registeToken's callback.
        if(MemoryData.getInstance().isMineClick()){
            registeToken();
            MemoryData.getInstance().setMineClick(false);
            return;
        }
        // Re-clicks the tab for position to keep the button and fragment in step. Position 0 has
        // no case here.
        if(position==1){
            rbMain.performClick();
        }else if(position==2){
            rbType.performClick();
        }else if(position==3) {
            rbPersonal.performClick();
        }
        // This calls MemoryData's own registeToken, not this class's method.
        if(MyApplication.getInstances().getIsnoLoad() == 1){
            MemoryData.getInstance().registeToken();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        // Resets shared state so a later launch starts with isnoLoad 1, no cached personal string
        // and no start info.
        CacheUtils.putPersonalString("");
        MyApplication.getInstances().setIsnoLoad(1);
        DGCBEXManager.getInstance().setDGcbexStartInfoVO(null);
        MemoryData.getInstance().setMainActivity(null);
        // All three requests here are tagged with this activity, so this cancels any that are
        // still pending.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 第三方登录 （Token）
     */
    public void registeToken() {
        // The cached personal string is the Authorization header value, so nothing is sent when it
        // is empty.
        if(TextUtils.isEmpty(CacheUtils.getPersonalString())){
            return;
        }
        // Start info is read once before sending, and the callback uses this snapshot even if
        // onDestroy nulls the manager's copy meanwhile.
        final DGcbexStartInfoVO infoVO = DGCBEXManager.getInstance().getDGcbexStartInfoVO();
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", CacheUtils.getRgistrationId());
        params.put("dataFrom", "android");

        OkGo.get(Constant.BASE_URL + Constant.REGISTE_TOKEN)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PersonLoginBean personLoginBean = new Gson().fromJson(s, PersonLoginBean.class);
                        // A parse failure, a non-success status or null start info leaves isnoLoad
                        // and the tabs unchanged.
                        if (personLoginBean != null && "success".equals(personLoginBean.getStatus())) {


                            if ( infoVO != null ){


                                    if(infoVO.getUserType() !=null){
                                        // "gr" sets 2 and calls isInvestor, and "qy" sets 3. Both
                                        // then click rbPersonal, which sees 2 or 3, sets position
                                        // to 3 and shows PersonalFragment. Any other or null user
                                        // type sets 1 and re-clicks the current tab.
                                        if (infoVO.getUserType().equals("gr")){
                                            MyApplication.getInstances().setIsnoLoad(2);
                                            MemoryData.getInstance().isInvestor();
                                            rbPersonal.performClick();
                                        }else if (infoVO.getUserType().equals("qy")){
                                            MyApplication.getInstances().setIsnoLoad(3);
                                            rbPersonal.performClick();
                                        }else {
                                            MyApplication.getInstances().setIsnoLoad(1);
                                            if (position==1){
                                                rbMain.performClick();
                                            }else if (position==2){
                                                rbType.performClick();
                                            }else if(position==3){
                                                rbPersonal.performClick();
                                            }
                                        }
                                    }else {
                                        MyApplication.getInstances().setIsnoLoad(1);
                                        if (position==1){
                                            rbMain.performClick();
                                        }else if (position==2){
                                            rbType.performClick();
                                        }else if(position==3){
                                            rbPersonal.performClick();
                                        }
                                    }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only run the base handler, so isnoLoad keeps its value.
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The header is added here, when the request is about to be sent, from the
                        // cached personal string.
                        request.headers("Authorization", CacheUtils.getPersonalString());
                    }
                });
    }
}
