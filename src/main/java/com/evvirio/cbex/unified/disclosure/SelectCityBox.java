/*
 * Shows a three-level region picker (province, then city, then district) in a list, and reports
 * the choice through OnFragmentInteractionListener. The province list is parsed from a bundled
 * JSON string resource. Tapping a province POSTs its code to fetch cities, and tapping a city
 * POSTs its code to fetch districts. Each successful response clears and refills the one
 * eListItems list the adapter displays, then advances step, so the tap handler reads the next tap
 * as the next level. Tapping a district passes the filled SelectSec to the listener. Tapping
 * lay_diss or pressing back calls the no-argument callback instead.
 */
package com.evvirio.cbex.unified.disclosure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.SelectSecAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityBox  extends BaseFragment implements FragmentBackHandler {

    private static final String ARG_PARAM1 = "param1";

    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    @ViewInject(R.id.city_text)
    TextView city_text;
    @ViewInject(R.id.province_text)
    TextView province_text;
    @ViewInject(R.id.sec_text)
    TextView sec_text;
    private OnFragmentInteractionListener mListener;
    SelectSecAdapter selectSecAdapter;
    ArrayList<Sec> eListItems;

    private View view;
    private SelectSec selectSec;
    /**
     * Level the list currently shows: 0 provinces, 1 cities, 2 districts. Only the success paths
     * of getCITY and getSEC raise it, so a failed or rejected request leaves the user on the
     * previous level.
     */
    private int step = 0;
    /**
     * Name and code of each chosen entry, copied into selectSec as they are picked.
     */
    private String PROVINCE,PROVINCEID,CITY,CITYID,SEC,SECID;

    public static SelectCityBox newInstance() {
        SelectCityBox fragment = new SelectCityBox();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Order matters: inject fills recyclerView and the text views before initEntrust uses
        // them, and initView must create eListItems before initEntrust hands it to the adapter.
        view = inflater.inflate(R.layout.fragment_select_city_normal, container, false);
        ViewUtils.inject(this,view);
        initView();
        initEntrust();
        return view;
    }

    @OnClick({R.id.lay_diss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_diss:
                // The listener may be null before it is set or after onDetach, so the dismiss
                // callback is guarded.
                if (mListener != null) {
                    mListener.onFragmentInteraction();
                }
                break;
        }
    }
    /**
     * Parses the provincelist string resource as a JSON array of Sec. Gson throws if the resource
     * is not valid JSON, which would fail onCreateView.
     */
    public void initView(){
        selectSec = new SelectSec();
        eListItems = new ArrayList<Sec>();
        eListItems.clear();
        Gson gson = new Gson();
        String values = getString(R.string.provincelist);
        List<Sec> datas = gson.fromJson(values,
                new TypeToken<List<Sec>>() {
                }.getType());
        // The adapter keeps a reference to this same list object, so every later load clears and
        // refills it in place rather than replacing it, and then notifies the adapter.
        eListItems.addAll(datas);
    }
    /**
     * 初始化列表及点击事件:依次选择省、市、区
     */
    private void initEntrust() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        selectSecAdapter = new SelectSecAdapter(getActivity(), eListItems);
        recyclerView.setAdapter(selectSecAdapter);
        selectSecAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // position indexes the list as it is now. Because step changes only when a
                // response arrives, a second province tap made while the city request is pending
                // runs case 0 again and sends another request.
                Sec sec = eListItems.get(position);
                switch (step){
                    case 0:
                        PROVINCE =sec.getXZQYMC();//省名
                        PROVINCEID =sec.getXZQYDM();//省代码
                        selectSec.setPROVINCE(PROVINCE);
                        selectSec.setPROVINCEID(PROVINCEID);
                        province_text.setText(PROVINCE);
                        // step stays 0 here; getCITY sets it to 1 only after the city list has
                        // been loaded.
                        getCITY("https://otc.example/service/psncenter/kh/queryCity",PROVINCEID);
                        city_text.setVisibility(View.VISIBLE);
                        // The level awaiting a choice is shown in text_red and the finished levels
                        // in black_dft.
                        city_text.setTextColor(getResources().getColor(R.color.text_red));
                        province_text.setTextColor(getResources().getColor(R.color.black_dft));
                        break;
                    case 1:
                        CITY =sec.getXZQYMC();//市名
                        CITYID =sec.getXZQYDM();//市代码
                        selectSec.setCITY(CITY);
                        selectSec.setCITYID(CITYID);
                        city_text.setText(CITY);
                        sec_text.setVisibility(View.VISIBLE);
                        getSEC("https://otc.example/service/psncenter/kh/querySec",CITYID);
                        city_text.setTextColor(getResources().getColor(R.color.black_dft));
                        province_text.setTextColor(getResources().getColor(R.color.black_dft));
                        sec_text.setTextColor(getResources().getColor(R.color.text_red));
                        break;
                    case 2:
                        SEC =sec.getXZQYMC();//区名
                        SECID =sec.getXZQYDM();//区代码
                        selectSec.setSEC(SEC);
                        selectSec.setSECID(SECID);
                        // Finishes the selection: selectSec now holds all three names and codes.
                        // This branch calls the listener without a null check, so a listener must
                        // be set before a district is tapped.
                        mListener.onFragmentInteraction(selectSec);
                        break;
                }
            }
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back behaves like the lay_diss tap.
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
        // Returns true in every case, so the back press always counts as handled by this fragment
        // and the host listener decides what happens next.
        return true;
    }
    /**
     * Must be called after creation and before the user picks a district. onDetach resets it to
     * null.
     */
    public void setOnFragmentInteractionListener(OnFragmentInteractionListener l) {
        mListener = l;
    }

    /**
     * 获取省信息
     */
    private void getPROVINCE(String url){
        // Follows the same request flow as getCITY, but reads provinceList, shows no progress
        // dialog and leaves step unchanged.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                //开始请求时的回调
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功,responseInfo为服务器返回的数据
                try {
                    // The expected response is a JSON object with a boolean success. On success,
                    // object is read as a string and parsed again. On failure, msg is shown as a
                    // toast.
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success){
                        JSONObject jsonObject = new JSONObject(json.getString("object"));
                        eListItems.clear();
                        Gson gson = new Gson();
                        List<Sec> datas = gson.fromJson(jsonObject.getString("provinceList"),
                                new TypeToken<List<Sec>>() {}.getType());
                        eListItems.addAll(datas);
                        selectSecAdapter.notifyDataSetChanged();
                    }
                    else SnackUtil.ShowToast(getActivity(),json.getString("msg"));
                } catch (JSONException e) {
                    // A malformed response is only logged, so the list and step keep their
                    // previous state.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                //请求失败,error错误异常,msg异常信息
            }
        });
    }


    /**
     * 获取市信息
     */
    private void getCITY(String url,String province){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // The chosen province code is sent as the province body parameter, together with the
        // common parameters from GlobalUtil.
        params.addBodyParameter("province",province);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            // Each request has its own dialog. It is created in onStart and dismissed in both
            // onSuccess and onFailure, so it closes whatever the outcome.
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                //开始请求时的回调
                colaProgress = ColaProgress.showCP(getActivity(), "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功,responseInfo为服务器返回的数据
                colaProgress.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success){
                        JSONObject jsonObject = new JSONObject(json.getString("object"));
                        eListItems.clear();
                        Gson gson = new Gson();
                        List<Sec> datas = gson.fromJson(jsonObject.getString("cityList"),
                                new TypeToken<List<Sec>>() {}.getType());
                        eListItems.addAll(datas);
                        selectSecAdapter.notifyDataSetChanged();
                        // Set after the list is refilled and the adapter notified, so the next tap
                        // is read as a city.
                        step = 1;
                    }
                    else SnackUtil.ShowToast(getActivity(),json.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                //请求失败,error错误异常,msg异常信息
                colaProgress.dismiss();
            }
        });
    }
    /**
     * 获取区信息
     */
    private void getSEC(String url,String city){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // The chosen city code is sent as the city body parameter.
        params.addBodyParameter("city",city);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                //开始请求时的回调
                colaProgress = ColaProgress.showCP(getActivity(), "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功,responseInfo为服务器返回的数据
                colaProgress.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success){
                        JSONObject jsonObject = new JSONObject(json.getString("object"));
                        eListItems.clear();
                        Gson gson = new Gson();
                        List<Sec> datas = gson.fromJson(jsonObject.getString("secList"),
                                new TypeToken<List<Sec>>() {}.getType());
                        eListItems.addAll(datas);
                        selectSecAdapter.notifyDataSetChanged();
                        // Set after the district list is shown, so the next tap completes the
                        // selection in case 2.
                        step = 2;
                    }
                    else SnackUtil.ShowToast(getActivity(),json.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                //请求失败,error错误异常,msg异常信息
                colaProgress.dismiss();
            }
        });
    }
    /**
     * The no-argument form means the picker was dismissed without a result. The SelectSec form
     * delivers a completed province, city and district choice.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
        void onFragmentInteraction(SelectSec selectSec);
    }
}
