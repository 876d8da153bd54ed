/*
 * Drives the face-liveness step of company certification, from permission checks to the
 * server-side result. On creation it asks for the camera, audio and SMS permissions, sending the
 * user to system settings while any of them is still missing. The confirm button fetches a network
 * liveness license on a worker thread, and a main-thread handler then opens the liveness screen
 * for a result. The images and delta that screen returns are posted to the server, and the `part`
 * extra decides the next step. When it is "contacts" the flow closes itself; otherwise it caches
 * the security-center flags and opens the sixth step.
 */
package com.evvirio.cbex.unified.company;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.usafe.UAuthenticationCodeDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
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

public class CompanyFiveActivity extends BaseActivity {

    @ViewInject(R.id.title_tv) private TextView title_tv;
    /**
     * Routing value from the launching intent; only "contacts" changes behaviour, by ending the
     * flow after a successful liveness check instead of moving on to step six.
     */
    private String part;
    /**
     * Request codes that tell apart the callbacks this screen receives in onActivityResult and
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LIVENESS = 300;
    public static final int REQUEST_PERMISSION = 400;
    public static final int REQUEST_SETTING_PERMISSION = 500;
    private UAuthenticationCodeDialog walletSubmitDialog;
    /**
     * Device UUID passed to the license request; it stays null until every permission checked on
     * the way in is granted.
     */
    private String uuid;
    private String mobile;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_five);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Callers must supply `part`, because initView reads it back from this extra.
     */
    public static void start(Context context, String part) {
        Intent intent = new Intent(context, CompanyFiveActivity.class);
        intent.putExtra("part", part);
        context.startActivity(intent);
    }

    @OnClick({ R.id.back_img, R.id.stepfive_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.stepfive_button:
                
                checkLicence();
                
                break;
        }
    }

    /**
     * Permissions are checked here, on every creation, so that uuid can be set before the user
     * presses the step button.
     */
    private void initView() {
        title_tv.setText("企业认证");

        part = getIntent().getStringExtra("part");
        SharePrefsUtil spu = SharePrefsUtil.getInstance(mContext);
        mobile = spu.getString("remmenber_mobile", "");
        permissionShow();
    }

    /**
     * Does not wait for uuid: if the permissions were never granted, the license request gets
     * whatever uuid holds at that moment.
     */
    private void checkLicence() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 调用megviiManager检测接口
                Manager manager = new Manager(getApplicationContext());
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(
                        getApplicationContext());
                manager.registerLicenseManager(licenseManager);
                // The license request runs on a worker thread because it goes to the network, and
                // it uses the uuid set once all permissions are granted.
                manager.takeLicenseFromNetwork(uuid);
                // Only a positive cached-license value counts as success; zero or a negative value
                // both lead to the failure toast.
                if (licenseManager.checkCachedLicense() > 0) {
                    // 联网授权成功
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * runs on the main looper. That lets the worker in checkLicence hand back the UI work: message
     * 1 opens liveness, message 2 shows a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Passes this app's title-bar layout and its back-button id so the liveness
                    // screen can reuse the same header.
                    LivenessActivity.startForResultActivity(CompanyFiveActivity.this,
                            REQUEST_LIVENESS, R.layout.title_bar, R.id.back_img);
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "联网授权失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_PERMISSION) { //从设置页返回后重新检查权限
            permissionShow();
        } else if (requestCode == REQUEST_LIVENESS) {
            if (resultCode == RESULT_OK) {
                // A missing Status is read as 2, the failure branch, so a result without it only
                // shows LiveMsg. Statuses other than 1 and 2 are ignored.
                int status = data.getIntExtra("Status", 2);
                if (status == 2) {
                    String livemsg = data.getStringExtra("LiveMsg");
                    Toast.makeText(getApplicationContext(), livemsg, Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    String ImageBest = data.getStringExtra("ImageBest");
                    String ImageEnv = data.getStringExtra("ImageEnv");
                    String Delta = data.getStringExtra("Delta");
                    sumbitIdCard(ImageBest, ImageEnv, Delta);
                }
            }
        }
    }

    /**
     * 校验活体检测结果
     */
    private void sumbitIdCard(String ImageBest, String ImageEnv, String Delta) {
        // Both names use the current time from UtilDate, giving each upload timestamped file
        // names, for example bestImage_android_ followed by the time and .jpg.
        String bestImage = "bestImage_android_" + UtilDate.getNowTime() + ".jpg";
        String envImage = "envImage_android_" + UtilDate.getNowTime() + ".jpg";

        HttpUtils httpUtils = new HttpUtils();
        // Starts from the shared base parameters from GlobalUtil and adds the liveness payload on
        // top.
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addBodyParameter("bestImage", ImageBest);
        requestParams.addBodyParameter("envImage", ImageEnv);
        requestParams.addBodyParameter("delta", Delta);
        requestParams.addBodyParameter("bestImageName", bestImage);
        requestParams.addBodyParameter("envImageName", envImage);
        requestParams.addBodyParameter("mType", "APP-ANDROID");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/app_livingStatus", requestParams, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // The progress dialog is closed before parsing, so it goes away even when the JSON
                // is malformed.
                colaProgress.dismiss();
                try {
                    JSONObject faceResult = new JSONObject(info.result);
                    if (faceResult.getBoolean("success")) {
                        // For "contacts" the two earlier step screens are closed through
                        // AppManager along with this one, so the user returns to whatever opened
                        // step three.
                        if ("contacts".equals(part)){
                            SnackUtil.ShowToast(mContext, "添加企业联系人成功");
                            AppManager.getInstance().killActivity(CompanyThreeActivity.class);
                            AppManager.getInstance().killActivity(CompanyFourActivity.class);
                            finish();
                        } else {
                            getSafeData();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, faceResult.getString("msg"));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure a generic error string resource is shown and the user stays
                // here, able to retry with the button.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    private void getSafeData() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        // This request does not use the shared parameters; it authenticates only with the session
        // id of the global user, sent as a cookie.
        requestParams.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/psncenter/aqzx/appIndex", requestParams, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                try {
                    JSONObject safeResult = new JSONObject(info.result);
                    if (safeResult.getBoolean("success")) {
                        // The "object" field holds a JSON string, not a nested object, so it is
                        // parsed a second time.
                        JSONObject safe = new JSONObject(safeResult.getString("object"));
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert",safe.getBoolean("isSetCert"));
                        // isAudit and FID_KHH are optional and keep their old cached values when
                        // absent; the other three fields are required.
                        if (safe.has("isAudit")){
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_audit",safe.getString("isAudit"));
                        }
                        // A missing required field throws, and the catch block still navigates,
                        // but any values stored before it stay written.
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz",safe.getString("FID_QRRZFS"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt",safe.getString("FID_ZT"));
                        if (safe.has("FID_KHH")){
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_khh",safe.getString("FID_KHH"));
                        }
                    }
                    // Step six opens on every path: a false success flag, a parse error or a
                    // network failure. This activity is not finished here.
                    CompanySixActivity.start(mContext);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    CompanySixActivity.start(mContext);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                colaProgress.dismiss();
                CompanySixActivity.start(mContext);
            }
        });
    }

    /**
     * 运行时权限请求
     */
    private void permissionShow() {
        // Collects only the permissions not yet granted, so repeat calls, such as after returning
        // from settings, request just what is still missing.
        List<String> permissionList = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_SMS);
        }

        //检测是否授权
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            // The answer arrives in onRequestPermissionsResult with REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);//请求权限
        } else {
            // Reached only when all three permissions are already granted.
            uuid = ConUtil.getUUIDString(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (REQUEST_PERMISSION == requestCode) {

            // An empty result array means the request was interrupted without an answer from the
            // user.
            if(grantResults.length>0) {
                // Only camera and SMS are rechecked, camera first, so a denied audio permission
                // alone still lets uuid be set.
                if (PackageManager.PERMISSION_GRANTED !=
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                    showDialog("相机权限未开启,无法进行活体检测");
                } else if (PackageManager.PERMISSION_GRANTED !=
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)) {
                    showDialog("SMS权限未开启,无法进行活体检测");
                } else {
                    uuid = ConUtil.getUUIDString(this);
                }
            } else {
                // After an interrupted request, the dialog appears only when the system would not
                // show a rationale for camera or SMS.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_SMS)) {
                    showDialog("权限未开启,无法进行活体检测");
                }
            }
        }
    }

    /**
     * Blocks the flow until the user either leaves the screen or goes to this app's settings page.
     */
    private void showDialog(String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Returning from settings triggers onActivityResult with
                        // REQUEST_SETTING_PERMISSION, which runs permissionShow again.
                        startActivityForResult(intent, REQUEST_SETTING_PERMISSION);
                    }
                });
        AlertDialog alertDialog = builder.create();
        // With cancelling turned off, back and outside taps cannot dismiss the dialog; the key
        // listener below also swallows the search key, so only the two buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_SEARCH == i) {
                    return true;
                } else
                    return false;
            }
        });
        alertDialog.show();
    }
}
