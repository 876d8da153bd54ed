/*
 * Drives the fourth step of an intended-transfer application, where the user picks a contact
 * person before moving on. On every resume it posts to queryCts for the contact list, flags the
 * entries whose FID_SFMR is "1" as selected, and then posts to getTempCts with the project id to
 * append a temporary contact, if one exists. The rows, the adapter's own callback and the add/edit
 * screen all change which entry is flagged in mListItems. The next button copies the flagged entry
 * into the IntoMsg passed in from the previous step and hands it to step five.
 */
package com.evvirio.cbex.unified.disclosure.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ComApplyAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 4.意向受让申请
 **/
public class CompanyApplyFourActivity extends BaseActivity implements ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {

    /**
     * Every view field is filled by ViewUtils.inject in onCreate, so none can be used before that
     * call.
     */
    @ViewInject(R.id.normalbar)
    NormalActionBar normalbar;
    @ViewInject(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @ViewInject(R.id.lay_header)
    RelativeLayout lay_header;

    @ViewInject(R.id.applyfour_button)
    Button applyfour_button;

    @ViewInject(R.id.comlistview)
    private HotListView comlistview;

    /**
     * Built once in initView and handed to the adapter; afterwards it is only cleared, refilled or
     * appended to, and each change is followed by notifyDataSetChanged.
     */
    private List<ComContacts> mListItems;
    private ComApplyAdpater comApplyAdpater;

    private Context mContext;

    /**
     * Application data carried from step to step; it is read from the intent extra "intoMsg" and
     * later passed on to CompanyApplyFiveActivity.
     */
    IntoMsg intoMsg;


    /**
     * Puts the IntoMsg under the key "intoMsg", which initView reads back, so the two must stay in
     * sync.
     */
    public static void start(Context context,IntoMsg intoMsg) {
        Intent starter = new Intent(context, CompanyApplyFourActivity.class);
        starter.putExtra("intoMsg", intoMsg);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject must come before initAction and initView because both use the injected views, and
        // mContext is set first because the adapter built in initView takes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_apply_lxr);
        ViewUtils.inject(this);
        mContext = this;
        initAction();
        initView();

    }


    /**
     * Reloading here rather than in onCreate means the list is fetched again each time the screen
     * returns to the foreground, including after coming back from ApplyAddLxrActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generateData();
    }

    @Override
    public void onTranslucentChanged(int alpha) {
        // The alpha comes from translucentScrollView as it scrolls and is passed straight to the
        // bar's status-bar tint.
        normalbar.setStatusBarColor(alpha);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick({R.id.apply_lslxr, R.id.applyfour_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_lslxr:
                // "new" with no contact opens the add screen empty, while the list's item click
                // passes "old" with the tapped entry.
                ApplyAddLxrActivity.start(mContext,"new",null);
                break;
            case R.id.applyfour_button://下一步
                // Every flagged entry overwrites intoMsg, so if several are flagged, the last one
                // in list order wins. If none is flagged, intoMsg keeps its previous mobile and
                // contact fields.
                for(ComContacts comContacts : mListItems){
                    if(comContacts.getFlag()){
                        intoMsg.setMobile(comContacts.getFID_MOBILE());
                        // getLslxr is checked for null before unboxing, because server entries may
                        // leave it unset. A temporary contact is sent as sflslxr "1" with an empty
                        // lxrid; any other contact is sent as "0" with its FIX_LXR id.
                        if(comContacts.getLslxr()!=null&&comContacts.getLslxr()){
                            intoMsg.setSflslxr("1");
                            intoMsg.setLxrid("");
                        }else{
                            intoMsg.setSflslxr("0");
                            intoMsg.setLxrid(comContacts.getFIX_LXR());
                        }
                    }
                }

                CompanyApplyFiveActivity.start(mContext,intoMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Used before flagging one entry, so that a tap or the temporary-contact load leaves a single
     * selection.
     */
    private void clear() {
        for (ComContacts comContacts : mListItems) {
            comContacts.setFlag(false);
        }
    }

    /**
     * Sets the initial selection from the server's default marker. Every entry is written, so
     * flags left from an earlier load do not carry over; for example, markers "0","1","0" give
     * false,true,false.
     */
    private void initMR(){
        for(ComContacts comContacts : mListItems){
            if("1".equals(comContacts.getFID_SFMR())){
                comContacts.setFlag(true);
            }else{
                comContacts.setFlag(false);
            }
        }
    }

    private void initView() {
        intoMsg = (IntoMsg)getIntent().getSerializableExtra("intoMsg");
        mListItems = new ArrayList<>();
        comApplyAdpater = new ComApplyAdpater(mContext, mListItems);
        comlistview.setAdapter(comApplyAdpater);
        comlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped temporary contact opens the edit screen instead of being selected, and
                // its flag stays as it is. Any other row becomes the only flagged entry.
                ComContacts comContacts= mListItems.get(position);
                if(comContacts.getLslxr()!=null&&comContacts.getLslxr()){
                    ApplyAddLxrActivity.start(mContext,"old",comContacts);
                }else{
                    clear();
                    mListItems.get(position).setFlag(true);
                    comApplyAdpater.notifyDataSetChanged();
                }

            }
        });

        comApplyAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                clear();
                mListItems.get(position).setFlag(true);
                comApplyAdpater.notifyDataSetChanged();
            }
        });

    }

    private void generateData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/service/dzsw/yxsrsq_qy/queryCts",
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
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // The list is emptied only on a successful response, so a failed
                                // or unparsable reply leaves the previous rows visible.
                                mListItems.clear();
                                List<ComContacts> comContactses;
                                Gson gson = new Gson();
                                // An "object" that is JSON null makes Gson return null, which is
                                // treated as an empty list.
                                comContactses = gson.fromJson(jsonObject.getString("object"), new TypeToken<List<ComContacts>>() {
                                }.getType());
                                if (comContactses != null) {
                                    mListItems.addAll(comContactses);
                                }
                                // initMR runs before generateTemp is started, so any temporary
                                // contact added later is placed after the server list and its
                                // clear() overrides the default selection.
                                initMR();
                                comApplyAdpater.notifyDataSetChanged();
                                generateTemp();
                            } else {
                                SnackUtil.ShowToast(getBaseContext(),jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(getBaseContext(), s);
                        colaProgress.dismiss();
                    }
                });
    }


    private void generateTemp() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // xmid comes from the IntoMsg received at start, so this lookup is scoped to that project.
        params.addBodyParameter("xmid", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/service/dzsw/yxsrsq_qy/getTempCts",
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
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // A JSON null "object" becomes the text "null", which fails to
                                // parse as an array and ends in the catch below.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("object"));
                                // Only the first element is used; an empty array leaves the list
                                // and its selection unchanged.
                                if(jsonArray.length()!=0){
                                    JSONObject tempContact = jsonArray.getJSONObject(0);
                                    // clear() drops the default selection made by initMR before
                                    // the temporary contact, built from the LSLXR, LSLXRDH and
                                    // LSLXRSFZ fields, is appended with both trailing flags true.
                                    clear();
                                    mListItems.add(new ComContacts(tempContact.getString("LSLXR"),tempContact.getString("LSLXRDH"),tempContact.getString("LSLXRSFZ"),true,true));
                                    comApplyAdpater.notifyDataSetChanged();
                                }
                            } else {
                                SnackUtil.ShowToast(getBaseContext(),jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(getBaseContext(), s);
                        colaProgress.dismiss();
                    }
                });
    }

    private void initAction() {
        normalbar.setData("意向受让申请", R.mipmap.material_icon_back, null, 0, null, this);
        // Starts the bar fully transparent; onTranslucentChanged then sets its tint as
        // translucentScrollView scrolls.
        normalbar.setStatusBarColor(0);
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(normalbar, 0);
        translucentScrollView.setPullZoomView(lay_header);
    }
}
