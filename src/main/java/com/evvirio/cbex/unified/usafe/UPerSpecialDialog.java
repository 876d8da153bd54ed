/*
 * Shows a dialog that fetches the "CompanyPhone" value as soon as its data is set up, then shows
 * it in msg_phone; tapping that number opens the dialer with it. The phone field is the only state
 * shared between the network callback and the click handler, and it stays null until a successful
 * reply. The msg_btn button closes the dialog and then notifies the listener set through
 * setOnInteractionListener.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class UPerSpecialDialog extends BaseDialogFragment {

    /**
     * msg_btn监听
     */
    private OnInteractionListener mListener;
    @ViewInject(R.id.msg_btn)
    Button msg_btn;

    @ViewInject(R.id.msg_phone)
    TextView msg_phone;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_special;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the cancel settings below apply before any reply
        // arrives.
        getPhone();
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    public void setOnInteractionListener(OnInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 获取公司电话
     */
    private void getPhone(){
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // On top of the common parameters from GlobalUtil, only the single key CompanyPhone is
        // requested.
        params.addBodyParameter("keys","CompanyPhone");
        http.send(HttpRequest.HttpMethod.POST, "https://otc.service.example/UIConfig/readProps", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    if (jb.getBoolean("success")){
                        // "object" is read as a string and parsed a second time, so the reply
                        // carries the inner JSON as an encoded string, such as
                        // "{\"CompanyPhone\":\"...\"}".
                        JSONObject object = new JSONObject(jb.getString("object"));
                        // Once set here, the value is what the msg_phone click handler dials.
                        phone = object.getString("CompanyPhone");
                        msg_phone.setText(phone);
                    }else {
                        SnackUtil.ShowToast(getActivity(),jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and phone stays null, so taps on the
                    // number do nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure phone also stays null.
                SnackUtil.ShowToast(getActivity(),"获取电话号码失败");
            }
        });
    }

    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the host is told, so the host reacts with the
                // dialog already closing.
                dismiss();
                mListener.onInteractionSpecial();
            }
        });
        msg_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone is only known once the request has succeeded
                if (phone == null) {
                    return;
                }
                // Dashes are stripped, so "400-123-4567" becomes "tel:4001234567". ACTION_DIAL
                // fills in the dialer without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone.replaceAll("-","")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * The host implements this to learn that msg_btn was pressed.
     */
    public interface OnInteractionListener {
        void onInteractionSpecial();
    }

}
