/*
 * Runs the third step of personal verification, a live face check. On creation it requests the
 * camera, microphone and SMS permissions, and once camera and SMS are held it stores a device
 * uuid. The step button fetches a liveness licence over the network for that uuid on a worker
 * thread. The result is posted to a main-thread Handler, which either launches the liveness screen
 * or shows a failure toast. A successful capture comes back through onActivityResult and is
 * uploaded to the livingCheck endpoint. Only when that reports "success" is the verification
 * submitted, which opens the result screen. Refused permissions lead to a dialog that either
 * closes the step or opens the app's system settings, and coming back from settings runs the
 * permission check again.
 */
package com.evvirio.cbex.unified.personal;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.unified.UAuthenticationResulActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.PermissionDialog;
import com.cpcn.faceid.LivenessActivity;
import com.cpcn.faceid.util.ConUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三步
 */
public class AuthenticationThreeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    private Context mContext;

    /**
     * Device id used for the licence request. It is set only once the required permissions are
     * held, by permissionShow or onRequestPermissionsResult; until then checkLicence sends null.
     */
    private String uuid;
    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult which flow is
     * returning: liveness capture, the settings screen, or the runtime permission prompt.
     */
    public static final int REQUEST_LIVENESS = 300;
    public static final int REQUEST_SETTING_PERMISSION = 500;
    public static final int REQUEST_PERMISSION = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_three);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AuthenticationThreeActivity.class);
        context.startActivity(i);
    }

    /**
     * The permission check runs on every creation, so uuid is usually ready before the user taps
     * the step button.
     */
    public void initView() {
        title_tv.setText("实名认证");

        permissionShow();
    }

    @OnClick({R.id.back_img, R.id.stepthree_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.stepthree_button:
                checkLicence();
                break;
        }
    }

    /**
     * The online licence fetch needs the network, so it runs on a new thread rather than the UI
     * thread. A positive value from checkCachedLicense afterwards counts as licensed and posts
     * message 1; any other value posts message 2.
     */
    private void checkLicence() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 在线授权 需要联网
                Manager manager = new Manager(getApplicationContext());
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(getApplicationContext());
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);
                if (licenseManager.checkCachedLicense() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else
                    mHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * The Handler is created on the main thread, so handleMessage runs there and can start an
     * activity or show a toast. Message 1 opens liveness capture and message 2 reports that online
     * authorisation failed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Passes this activity's title bar layout and back-button id so the liveness
                    // screen uses the same header. The result returns under REQUEST_LIVENESS.
                    LivenessActivity.startForResultActivity(AuthenticationThreeActivity.this, REQUEST_LIVENESS, R.layout.title_bar, R.id.back_img);
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "联网授权失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * A return from settings only re-runs the permission check, whatever the result code. A
     * liveness return is handled only with RESULT_OK. A missing "Status" defaults to 2 and is
     * treated as failure, showing LiveMsg, while status 1 uploads the captured data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_PERMISSION) {
            permissionShow();
        } else if (requestCode == REQUEST_LIVENESS && resultCode == RESULT_OK) {
            int status = data.getIntExtra("Status", 2);
            if (status == 2) {
                String message = data.getStringExtra("LiveMsg");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else if (status == 1) {
                //在此对活体检测的结果进行验证。
                String bestImage = data.getStringExtra("ImageBest");
                String envImage = data.getStringExtra("ImageEnv");
                String delta = data.getStringExtra("Delta");
                sumbitIdCard(bestImage, envImage, delta);

            }
        }
    }

    /**
     * Uploads the liveness output as the best image, the environment image and delta, together
     * with file names built from a fixed prefix and the current time, such as "bestImage_android_"
     * plus the time plus ".jpg". The verdict is nested as object -> oauthResultBean -> status, and
     * only the exact value "success" moves on to sumbitSMRZ; otherwise that bean's message is
     * toasted.
     */
    private void sumbitIdCard(String bestImage, String envImage, String delta) {
        String bestImageName = "bestImage_android_" + UtilDate.getNowTime() + ".jpg";
        String envImageName = "envImage_android_" + UtilDate.getNowTime() + ".jpg";

        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("bestImage", bestImage);
        params.addBodyParameter("envImage", envImage);
        params.addBodyParameter("delta", delta);
        params.addBodyParameter("bestImageName", bestImageName);
        params.addBodyParameter("envImageName", envImageName);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/livingCheck", params, new RequestCallBack<String>() {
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
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {
                        JSONObject jsonObject = new JSONObject(object.getString("object"));

                        JSONObject body = new JSONObject(jsonObject.getString("oauthResultBean"));

                        if ("success".equals(body.getString("status"))) {
                            sumbitSMRZ();

                        } else {
                            SnackUtil.ShowToast(mContext, body.getString("message"));
                        }

                    } else {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Shows the server message in a modal "warm tips" dialog with a single confirm button whose
     * handler does nothing further.
     */
    public void showCertDialog(String message) {
        PermissionDialog.Builder builder = new PermissionDialog.Builder(mActivity);

        builder.setTitle("温馨提示");
        builder.setContent(message);

        //设置自定义按钮
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        //创建自定义Dialog
        PermissionDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Submits the real-name verification once the liveness check has passed, and on success opens
     * the result screen with "0". On failure, the two listed error codes show their msg in a modal
     * dialog through showCertDialog, while any other code, or no code at all, shows it as a toast.
     */
    private void sumbitSMRZ() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/subSmrz", params, new RequestCallBack<String>() {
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
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {
                        //成功修改个人
                        UAuthenticationResulActivity.start(mContext, "0");

                    } else {
                        if (object.has("code")) {
                            String code = object.getString("code");
                            if ("-202001021".equals(code) || "-202001022".equals(code)) {
                                showCertDialog(object.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, object.getString("msg"));
                            }
                        } else {
                            SnackUtil.ShowToast(mContext, object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });

    }


    /**
     * Collects only the permissions not yet granted and requests them in one prompt. When none are
     * missing it reads the uuid straight away, so a return from settings with everything granted
     * completes the setup without a prompt.
     */
    private void permissionShow() {
        List<String> permList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            permList.add(Manifest.permission.READ_SMS);
        }

        if (permList.size() > 0) {
            String[] perms = new String[permList.size()];
            for (int i = 0; i < permList.size(); i++) {
                perms[i] = permList.get(i);
            }
            ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
        } else {
            uuid = ConUtil.getUUIDString(this);
        }
    }

    /**
     * The grant array is not inspected entry by entry. Instead camera and then SMS are checked
     * again, each missing one producing its own dialog, and the uuid is set once both are held,
     * since the microphone is not rechecked here. An empty result array, as when the prompt is
     * interrupted, shows the general dialog if the rationale check returns false for camera or for
     * SMS.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("相机权限未开启,无法进行活体检测");
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("SMS权限未开启,无法进行活体检测");
                } else {
                    uuid = ConUtil.getUUIDString(this);
                }
            } else {
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (!b || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS))
                    showDialog("权限未开启,无法进行活体检测");

            }

        }
    }

    /**
     * Both buttons lead somewhere: "取消" finishes the activity, and "开启" opens this app's system
     * settings page for REQUEST_SETTING_PERMISSION, whose return re-runs permissionShow. The
     * dialog cannot be cancelled and the search key is swallowed, so the user has to pick one of
     * the two buttons.
     */
    private void showDialog(String str) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(str);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_SETTING_PERMISSION);
            }
        });
        dialog = builder.create();

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else
                    return false;
            }
        });
        dialog.show();
    }
}
