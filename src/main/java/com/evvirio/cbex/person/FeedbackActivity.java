/*
 * Sends the user's feedback text to the server and reports the outcome. A click on the submit
 * button runs Login, which checks the input through VerifyAccount and then calls generateLogin.
 * generateLogin shows a progress dialog and posts the text as fkyj on a worker thread. The
 * callback passes the result to mHander as 200 or 500, and the handler dismisses the progress
 * dialog, then shows a toast on failure or a result dialog on success and clears the input.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;

    @ViewInject(R.id.feedback)
    private EditText feedback;

    @ViewInject(R.id.feedback_button)
    private Button feedback_button;

    private Context mContext;
    /**
     * Created in generateLogin and dismissed by mHander. handleMessage assumes it is already set,
     * so messages must come only from a request started in generateLogin.
     */
    private ColaProgress cp = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public void initView() {
        mtitle.setText("意见反馈");
    }

    @OnClick({R.id.back_img, R.id.feedback_button})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.feedback_button:
                Login();
                break;
            default:
                break;
        }
    }

    public void Login() {

        if (!VerifyAccount()) {
            return;
        }
        generateLogin();
    }

    /**
     * Trimmed feedback captured by VerifyAccount and read later by the worker thread in
     * generateLogin.
     */
    private String feedtext;

    /**
     * Resets feedtext first, so a failed check never leaves older text to be sent; it returns
     * false and focuses the field when the input is empty.
     */
    private boolean VerifyAccount() {
        feedtext = null;
        if (VerifyUtil.isNull(feedback)) {
            SnackUtil.ShowToast(mContext, "请输入反馈意见。");
            feedback.requestFocus();
            return false;
        } else {
            feedtext = feedback.getText().toString().trim();
        }

        return true;
    }

    private void generateLogin() {
        // Shown before the worker starts, so the dialog covers the whole request until mHander
        // dismisses it.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    BasicNameValuePair dlmPair = new BasicNameValuePair("fkyj", feedtext);
                    nameValuePairs.add(dlmPair);
                    new UtilNetCookie("https://otc.trading.example/service/psncenter/feedback/index").send(nameValuePairs, new NetCallBack() {
                        @Override
                        public void success(int stateCode, Result result) {
                            Message message = new Message();
                            message.what = 200;
                            message.obj = result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception causeException) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Dismissed for every message code, so the progress dialog closes on success and on
            // failure alike.
            cp.dismiss();
            switch (msg.what) {
                case 500:
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        dialogShow("意见提交成功，感谢您的反馈！");
                        // The field is cleared only after a successful submit, so the text stays
                        // in place for a retry after any failure.
                        feedback.setText(null);
                    }

                    break;

            }
        }
    };

    public void dialogShow(String result) {
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("提交结果");
        builder.setContent(result);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }
}
