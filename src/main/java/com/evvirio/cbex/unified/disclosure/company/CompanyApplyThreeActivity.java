/*
 * Shows the list of partners added to a joint transfer application for one project and moves that
 * application on to its next step. Each onResume posts the project id to queryLhsrList, refills
 * the list, builds the group name from the partner count and saves it through saveYxsrsq. The
 * submit button asks checkDq for the SFXYDQ flag. It then either posts updateStatus and opens the
 * success screen, or fetches contacts through queryCts and picks the next screen by how many come
 * back. Every request reads intoMsg, which initView fills from the launching intent before the
 * first onResume runs.
 */
package com.evvirio.cbex.unified.disclosure.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ApplyLhsrAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyAddFrActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyAddZrrActivity;
import com.evvirio.cbex.unified.disclosure.person.NewAddFrActivity;
import com.evvirio.cbex.unified.disclosure.person.NewAddZrrActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.NormalActionBar;
import com.evvirio.cbex.view.TranslucentScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the action bar callbacks so the back arrow can close the screen, and the scroll
 * view's listener so the bar's status colour follows scrolling.
 */
public class CompanyApplyThreeActivity extends BaseActivity implements ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {
    /**
     * Set to this in onCreate. It is used as the context for progress dialogs, toasts and every
     * screen this activity starts.
     */
    private Context mContext;

    /**
     * Label that receives the derived group name, or just the bare prefix when no partners are
     * listed.
     */
    @ViewInject(R.id.applu_lhtmc)
    TextView applu_lhtmc;
    /**
     * The fetch enables this button and gives it the active background only when at least one
     * partner came back. With an empty list it is disabled, so submission cannot start.
     */
    @ViewInject(R.id.applythree_button)
    TextView applythree_button;

    @ViewInject(R.id.normalbar)
    NormalActionBar normalbar;
    @ViewInject(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @ViewInject(R.id.lay_header)
    RelativeLayout lay_header;

    /**
     * Each row is one partner; tapping a row opens that partner in an edit screen in "old" mode.
     */
    @ViewInject(R.id.applylistview)
    private HotListView applylistview;
    /**
     * Handed to the adapter in initView, then cleared and refilled in place and never reassigned.
     */
    private List<DzswApply> mListItems;
    /**
     * Holds the contacts returned by queryCts; it is read only inside that request's callback.
     */
    private List<ComContacts> cListItems;
    private ApplyLhsrAdpater applyLhsrAdpater;

    /**
     * Read from the "intoMsg" extra in initView. The requests read XMID, YXSRF_ID, SRFDBMC and
     * cplx from it. generateCheck writes contact fields into it before passing it to the next
     * screen.
     */
    IntoMsg intoMsg;

    // "0" submits directly via updateStatus, anything else goes through the contact check
    public String SFXYDQ;

    /**
     * The extra key "intoMsg" must match the one initView reads back with getSerializableExtra.
     */
    public static void start(Context context, IntoMsg intoMsg) {
        Intent intent = new Intent(context, CompanyApplyThreeActivity.class);
        intent.putExtra("intoMsg", intoMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_apply_addlhsr);
        // Injection must come before initAction and initView, because both use the annotated view
        // fields, which are null until this call.
        ViewUtils.inject(this);
        mContext = this;
        initAction();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the add and edit screens, so the list
        // and the saved group name stay current with the partners on the server.
        generateData();
    }

    /**
     * xUtils binds this handler to the three ids in the annotation; clicks on other views never
     * reach it.
     */
    @OnClick({R.id.apply_xzfr, R.id.apply_xzzrr, R.id.applythree_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_xzfr:
                // Both add screens get only the project id. Their results show up here through the
                // refetch in onResume, not through a returned result.
                NewAddFrActivity.start(mContext, intoMsg.getXMID());
                break;
            case R.id.apply_xzzrr:
                NewAddZrrActivity.start(mContext, intoMsg.getXMID());
                break;
            case R.id.applythree_button:
                // Reachable only after a fetch has enabled the button, meaning at least one
                // partner is listed.
                generateIsDq();
                break;
        }
    }

    private void initView() {
        // Every later request depends on this, since each one reads the project id from intoMsg.
        intoMsg = (IntoMsg) getIntent().getSerializableExtra("intoMsg");
        mListItems = new ArrayList<>();
        applyLhsrAdpater = new ApplyLhsrAdpater(mContext, mListItems);
        applylistview.setAdapter(applyLhsrAdpater);
        applylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DzswApply dzswApply = mListItems.get(position);
                // Comparing with the literal first keeps a null CYLX safe. Any value other than
                // "A11002", null included, opens the ApplyAddFrActivity screen.
                if ("A11002".equals(dzswApply.getCYLX())) {
                    ApplyAddZrrActivity.start(mContext, "old", dzswApply);
                } else {
                    ApplyAddFrActivity.start(mContext, "old", dzswApply);
                }
            }
        });
        cListItems = new ArrayList<>();
    }

    /**
     * Posts id and YXSRF_ID, replaces the list with the server's lhsrList, then updates the label,
     * the button state and the saved group name together.
     */
    private void generateData() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(CompanyApplyThreeActivity.this);
        params.addBodyParameter("id", intoMsg.getXMID());
        params.addBodyParameter("YXSRF_ID", intoMsg.getYXSRF_ID());

        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.example/service/dzsw/yxsrsq/queryLhsrList",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The dialog is created here and dismissed in both onSuccess and
                        // onFailure, so it does not stay up after either outcome.
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getBoolean("success")) {
                                // The "object" field comes as a JSON string, so it is parsed a
                                // second time to reach lhsrList inside it.
                                JSONObject object = new JSONObject(jsonObject.getString("object"));
                                mListItems.clear();
                                List<DzswApply> temList = new Gson().fromJson(object.getString("lhsrList"), new TypeToken<List<DzswApply>>() {
                                }.getType());
                                // Gson returns null when lhsrList is JSON null. The guard then
                                // leaves the list cleared and empty, which leads to the
                                // disabled-button branch.
                                if (temList != null) {
                                    mListItems.addAll(temList);
                                }

                                applyLhsrAdpater.notifyDataSetChanged();

                                // The count shown is one more than the list size: with SRFDBMC "X"
                                // and two listed partners the label becomes the prefix followed by
                                // X等3方.
                                if (mListItems.size() > 0) {
                                    applu_lhtmc.setText("联合体名称：" + intoMsg.getSRFDBMC() + "等" + (mListItems.size()
                                            + 1) + "方");
                                    applythree_button.setEnabled(true);
                                    applythree_button.setBackgroundResource(R.drawable.shape_login_btn);
                                    // The saved name is the same text without the label prefix. An
                                    // empty list saves an empty string instead.
                                    sumbitSaveData(intoMsg.getSRFDBMC() + "等" + (mListItems.size()
                                            + 1) + "方");
                                } else {
                                    applu_lhtmc.setText("联合体名称：");
                                    applythree_button.setEnabled(false);
                                    applythree_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                                    sumbitSaveData("");
                                }
                            } else {
                                // When the server reports failure, the list, label and button keep
                                // their previous state and only the message is shown.
                                SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged. The dialog has already been dismissed
                            // above, so the screen stays usable.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(getBaseContext(), msg);
                        colaProgress.dismiss();
                    }
                });

    }

    /**
     * Stores the derived group name against the project. Success gives no feedback; only a
     * server-reported failure shows its message.
     */
    private void sumbitSaveData(String lhtmc) {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", intoMsg.getXMID());
        params.addBodyParameter("lhtmc", lhtmc);

        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.example/service/dzsw/yxsrsq/saveYxsrsq",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure here closes the dialog without a toast, unlike the
                        // other requests in this class.
                        colaProgress.dismiss();
                    }
                });

    }

    /**
     * First step of submission: fetches name/value settings for the project and branches on
     * SFXYDQ.
     */
    private void generateIsDq() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(CompanyApplyThreeActivity.this);
        params.addBodyParameter("id", intoMsg.getXMID());

        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.example/service/dzsw/yxsrsq_qy/checkDq",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getBoolean("success")) {
                                // The object is a list of name/value pairs. If several carry the
                                // name SFXYDQ, the last one wins. If none do, the field keeps its
                                // earlier value, which starts as null.
                                List<Filter> filters = new Gson().fromJson(jsonObject.getString("object"), new TypeToken<List<Filter>>() {
                                }.getType());
                                for (Filter filter : filters) {
                                    if ("SFXYDQ".equals(filter.getName())) {
                                        SFXYDQ = filter.getValue();
                                    }
                                }

                                // Only the exact string "0" takes the direct path. A null or any
                                // other value goes to the contact check.
                                if ("0".equals(SFXYDQ)) {
                                    generateUpadata();
                                } else {
                                    generateCheck();
                                }
                            } else {
                                SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(getBaseContext(), msg);
                        colaProgress.dismiss();
                    }
                });

    }

    /**
     * Marks the application submitted. On success it opens the shared success screen in "company"
     * mode and closes this one.
     */
    private void generateUpadata() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(CompanyApplyThreeActivity.this);
        params.addBodyParameter("id", intoMsg.getXMID());

        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.example/service/dzsw/yxsrsq_qy/updateStatus",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                // A failure with code NO_SUB is dropped silently; any other
                                // failure code shows the server's message.
                                if (!"NO_SUB".equals(jsonObject.getString("code"))) {
                                    SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                                }
                            } else {
                                ApplySuccessActivity.start(mContext, "company", intoMsg.getCplx(), intoMsg.getXMID());
                                // Finishing removes this screen from the back stack, so going back
                                // from the success screen does not return here.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(getBaseContext(), msg);
                        colaProgress.dismiss();
                    }
                });

    }

    /**
     * Sends only the common parameters from GlobalUtil, with no project id, and routes by the
     * number of contacts returned.
     */
    private void generateCheck() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(CompanyApplyThreeActivity.this);

        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.example/service/dzsw/yxsrsq_qy/queryCts",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                            } else {
                                cListItems.clear();
                                List<ComContacts> temList = new Gson().fromJson(jsonObject.getString("object"), new TypeToken<List<ComContacts>>() {
                                }.getType());
                                if (temList != null) {
                                    cListItems.addAll(temList);
                                }

                                // Two or more contacts go to CompanyApplyFourActivity with intoMsg
                                // unchanged. Exactly one gets copied into intoMsg with sflslxr "0"
                                // and goes to CompanyApplyFiveActivity. Zero only shows a toast
                                // and stays here.
                                if (cListItems.size() >= 2) {
                                    CompanyApplyFourActivity.start(mContext, intoMsg);
                                } else if (cListItems.size() != 0) {
                                    intoMsg.setSflslxr("0");
                                    // Index 0 is safe here because this branch runs only when the
                                    // size is exactly one.
                                    intoMsg.setLxrid(cListItems.get(0).getFIX_LXR());
                                    intoMsg.setMobile(cListItems.get(0).getFID_MOBILE());
                                    CompanyApplyFiveActivity.start(mContext, intoMsg);
                                } else {
                                    SnackUtil.ShowToast(mContext, "未查询到联系人");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(getBaseContext(), msg);
                        colaProgress.dismiss();
                    }
                });

    }

    private void initAction() {
        // Sets the title and back icon, with no right-hand text or icon. Passing this routes the
        // bar's clicks to onLeftClick and onRightClick.
        normalbar.setData("意向受让申请", R.mipmap.material_icon_back, null, 0, null, this);
        normalbar.setStatusBarColor(0);
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        // Hands the action bar to the scroll view so its translucency can follow the scroll
        // position. lay_header is the view that zooms when the content is pulled down.
        translucentScrollView.setTransView(normalbar, 0);
        translucentScrollView.setPullZoomView(lay_header);
    }

    @Override
    public void onTranslucentChanged(int color) {
        // Called by the scroll view as it scrolls; the colour it passes goes straight to the bar's
        // status area.
        normalbar.setStatusBarColor(color);
    }

    @Override
    public void onLeftClick() {
        // The back arrow just closes the screen, with no save or confirmation.
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
