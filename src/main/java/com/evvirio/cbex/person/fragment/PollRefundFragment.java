/*
 * Holds a screen whose pollRefund posts the stored sqh, together with GlobalUtil's common
 * parameters, to a bind-card result check through xUtils HttpUtils. A success reply puts a fixed
 * notice in as_jg. A reply with success false shows its msg in a toast, and a transport failure
 * shows the library's error message. Toasts are shown only while the fragment is attached.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class PollRefundFragment extends Fragment {

    private View view;
    private String sqh;
    @ViewInject(R.id.as_jg)
    private TextView as_jg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_poll_refund, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void pollRefund() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // sqh is sent as it is held in the field when pollRefund runs.
        params.addBodyParameter("sqh", sqh);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/qyt/checkBindCardResult", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Empty replies are ignored without any message. All others are parsed.
                            if (responseInfo.result != null) {
                                JSONObject jo = new JSONObject(responseInfo.result);
                                // The reply must have a boolean "success". If it is missing,
                                // JSONException is thrown and caught below, and nothing is shown.
                                if (jo.getBoolean("success")) {
                                    // Needs the "object" array to have at least one element. If it
                                    // is empty or missing, JSONException skips the notice. The
                                    // element itself is not used.
                                    jo.getJSONArray("object").getJSONObject(0);
                                    as_jg.setText("退款申请已提交，实际到账时间以银行处理为准");
                                } else {
                                    if (isAdded()) {
                                        SnackUtil.ShowToast(getActivity(), jo.getString("msg"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // msg is the text xUtils gives for the failure. It is shown only while
                        // attached, because getActivity is needed.
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), msg);
                        }
                    }
                });
    }

    private void initView() {
    }
}
