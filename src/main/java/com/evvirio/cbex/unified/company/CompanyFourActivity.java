/*
 * Runs the company-certification step in which the user uploads the front and back of an identity
 * card, confirms a phone by SMS code, and submits. On create it injects the views, asks for camera
 * and storage permissions, and calls getImageData to restore card data the server already holds.
 * Tapping a card area sets side ("0" front, "1" back), and then getPhoto leads to the gallery or
 * camera, the crop screen, and finally sendImage, which fills username, idCard or yxqx from the
 * server reply. The next button needs all three values and then chains generateSendVcode, the code
 * dialog, generateCode, sumbitIdCard and getSafeData, which caches status in preferences and
 * finishes. The side field must be set before a photo is picked, because the asynchronous results
 * read it later.
 */
package com.evvirio.cbex.unified.company;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.personal.UCropViewActivity;
import com.evvirio.cbex.unified.usafe.UAuthenticationCodeDialog;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.unified.usafe.UPersonalMsgDialog;
import com.evvirio.cbex.unified.user.FymMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ImageUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.RoundImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业实名身份证正反面认证页面
 */
public class CompanyFourActivity extends BaseActivity implements UPersonalMsgDialog.OnInteractionListener, UAuthenticationCodeDialog.OnInteractionListener {
    /**
     * Drawn underlined in initView; tapping it opens a guide web page whose id is read from
     * preferences under "qycerttip".
     */
    @ViewInject(R.id.tip_company)
    private TextView tip_company;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Tap targets for picking the back (com_back) or front (com_face) image. They are hidden once
     * an image is shown and made visible again by the matching delete icon.
     */
    @ViewInject(R.id.com_back)
    private LinearLayout com_back;
    @ViewInject(R.id.com_face)
    private LinearLayout com_face;
    /**
     * Holds the name, number and yxqx texts; it is hidden in initView and shown only once the
     * server returns card data.
     */
    @ViewInject(R.id.com_result)
    private LinearLayout com_result;
    @ViewInject(R.id.com_name)
    private TextView com_name;
    @ViewInject(R.id.com_num)
    private TextView com_num;
    @ViewInject(R.id.com_yxq)
    private TextView com_yxq;
    /**
     * Shows the front image: the local cropped file after an upload, or the server URL loaded
     * through bitmapUtils when restoring.
     */
    @ViewInject(R.id.comimg_face)
    private RoundImageView comimg_face;
    @ViewInject(R.id.comimg_facerz)
    private ImageView comimg_facerz;
    @ViewInject(R.id.comimg_back)
    private RoundImageView comimg_back;
    @ViewInject(R.id.comimg_backrz)
    private ImageView comimg_backrz;
    /**
     * Delete icons that reset the front (comface_dele) or back (comgh_dele) card to its
     * placeholder; they are visible only while an image is shown.
     */
    @ViewInject(R.id.comface_dele)
    private ImageView comface_dele;
    @ViewInject(R.id.comgh_dele)
    private ImageView comgh_dele;
    /**
     * Disabled from initView until a back image is accepted without the "-997" code, either from
     * an upload or from restored data.
     */
    @ViewInject(R.id.stepfour_button)
    Button stepfour_button;
    /**
     * Prefilled with the formatted stored mobile unless part is "contacts"; its text is read only
     * by ConfirmRegister.
     */
    @ViewInject(R.id.com_etphone)
    EditText com_etphone;
    private Context mContext;
    /**
     * mobile is set by ConfirmRegister only when validation passes; oldmobile comes from
     * preferences key "remmenber_mobile" and is the number generateSendVcode posts.
     */
    private String mobile, oldmobile;
    /**
     * Name and number from the front side; both must be non-empty, together with yxqx, before the
     * next button proceeds.
     */
    private String username;
    private String idCard;
    /**
     * "0" for the front and "1" for the back. It is set on tap before getPhoto and read again in
     * onActivityResult (crop extra "idcard", choice of crop file) and in sendImage (upload field
     * "side").
     */
    private String side;
    /**
     * Filled from the back-side "validPeriod" value and cleared to "" by the back delete icon.
     */
    private String yxqx;

    /**
     * Kept so generateCode can close the dialog on success or show the server message inside it on
     * failure.
     */
    private UAuthenticationCodeDialog walletSubmitDialog;
    /**
     * Links camera() to the camera result: getPhotoName stores the generated name here, and
     * onActivityResult rebuilds the capture path from it.
     */
    private static String PHOTO_FILE_NAME;
    /**
     * Matched in onRequestPermissionsResult to recognise the request made by permissionShow.
     */
    public static final int REQUEST_PERMISSION = 0x190;         //权限处理Code
    /**
     * Request codes that onActivityResult uses to tell gallery, camera and crop results apart.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;         // 相册
    private static final int PHOTO_REQUEST_CAMERA = 1;          // 拍照
    private static final int PHOTO_REQUEST_CUT = 3;             // 裁剪
    /**
     * Intent extra set by start(); only the value "contacts" changes behaviour, by leaving the
     * phone field empty.
     */
    private String part;
    private BitmapUtils bitmapUtils;
    /**
     * Stays false until the first getPhoto call, which shows the UPersonalMsgDialog notice instead
     * of the chooser. That dialog calls back into onInteractionPerson, and the second getPhoto
     * then shows the chooser. The field lives on the instance, so each new screen shows the notice
     * once.
     */
    private Boolean isLaunch=false;
    /**
     * Launches this screen with the given part value as the "part" extra.
     */
    public static void start(Context context, String part) {
        Intent intent = new Intent(context, CompanyFourActivity.class);
        intent.putExtra("part", part);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which looks up the annotated views in
        // it. mContext must be assigned before initView, which uses it for the preferences, the
        // bitmap loader and the network calls.
        setContentView(R.layout.activity_compay_four);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // Requests any missing permissions after the views are ready, so the permission dialogs
        // can be shown over this screen.
        permissionShow();
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(mContext);
        stepfour_button.setEnabled(false);
        title_tv.setText("企业认证");
        // Sets the underline flag on the text's Paint, and antialiasing smooths the underline.
        tip_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tip_company.getPaint().setAntiAlias(true);
        part = getIntent().getStringExtra("part");
        // 隐藏图片
        com_result.setVisibility(View.GONE);
        // Defaults to "" when no mobile has been stored.
        oldmobile = SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "");

        // The literal comes first, so a missing part extra (null) still prefills the phone field.
        if (!"contacts".equals(part)) {
            com_etphone.setText(TextUtils.formatMobile(oldmobile));
        }
        // Restores any card images and fields already saved on the server for the "IDCARD" step.
        getImageData();
    }

    @OnClick({R.id.com_back, R.id.com_face, R.id.comface_dele, R.id.comgh_dele, R.id.stepfour_button, R.id.tip_company, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.com_back:
                // side is set before getPhoto because the picked image comes back asynchronously
                // and is routed by this value.
                side = "1";
                getPhoto();
                break;
            case R.id.com_face:
                side = "0";
                getPhoto();
                break;
            case R.id.back_img:
                finish();
                break;
            // Restores the front placeholder and clears username to "". Only username is cleared,
            // but that alone makes the next button show the front-side prompt again.
            case R.id.comface_dele:
                comimg_face.setImageResource(R.mipmap.prove_icon_card_face);
                com_face.setVisibility(View.VISIBLE);
                comimg_facerz.setVisibility(View.GONE);
                comface_dele.setVisibility(View.GONE);
                username = "";
                com_name.setText("--");
                com_num.setText("--");
                break;

            // Restores the back placeholder and clears yxqx, so the next button will ask for the
            // back image again. The button's enabled state is left as it was.
            case R.id.comgh_dele:
                comimg_back.setImageResource(R.mipmap.prove_icon_card_back);
                com_back.setVisibility(View.VISIBLE);
                comimg_backrz.setVisibility(View.GONE);
                comgh_dele.setVisibility(View.GONE);
                yxqx = "";
                com_yxq.setText("--");
                break;
            case R.id.stepfour_button:
                // Checks the front first (username and idCard), then the back (yxqx); only when
                // both are present does the flow go on to send the SMS code.
                if (!TextUtils.isNull(username) && !TextUtils.isNull(idCard)) {
                    if (TextUtils.isNull(yxqx)) {
                        SnackUtil.ShowToast(mContext, "请上传身份证反面照片");
                        return;
                    }
                    btnNext();
                } else {
                    SnackUtil.ShowToast(mContext, "请上传身份证正面照片");
                    return;
                }
                break;

            case R.id.tip_company:
                // The stored id, "" by default, is appended as the id query value of the guide
                // page.
                String tipId = SharePrefsUtil.getInstance(mContext).getString("qycerttip", "");
                BaseWebActivity.start(mActivity, "用户指引", "https://otc.exchange.example/page/s/info/app_detail?id=" + tipId);
                break;
        }
    }

    /**
     * Entry point of the submit chain. Sending the code opens the code dialog, and the dialog's
     * callbacks drive the remaining steps.
     */
    public void btnNext() {
        //发送验证码
        generateSendVcode();
    }

    /**
     * Validates the phone field in two steps, non-blank and then mobile format. On either failure
     * it shows a toast, focuses the field, returns false and leaves mobile null. On success it
     * stores the trimmed text in mobile.
     */
    private boolean ConfirmRegister() {
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(com_etphone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            com_etphone.requestFocus();
            return false;
        }
        String sphone = com_etphone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(sphone)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            com_etphone.requestFocus();
            return false;
        }
        mobile = sphone;
        return true;
    }

    /**
     * Opens the code dialog with the server-provided time and the phone. This activity is its
     * listener, so an entered code arrives in onInteraction(String).
     */
    public void showSendCode(String time, String phone) {
        // 弹框1验证码
        walletSubmitDialog = new UAuthenticationCodeDialog(time, phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        // The background is set after showDialog, on the dialog that is already displayed.
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }

    /**
     * Posts the stored oldmobile, not the edited field text, together with the base parameters. On
     * success it reads "time" from the nested object and opens the code dialog; when success is
     * false it shows the server msg; a JSON error is only logged.
     */
    private void generateSendVcode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mobilePhone", oldmobile);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/sendVcodeOrgCts", params, new RequestCallBack<String>() {
            // Created in onStart and dismissed in both onSuccess and onFailure, so the indicator
            // is tied to this single request.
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
                        // "object" arrives as a JSON string and is parsed a second time to reach
                        // its fields.
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        showSendCode(object.getString("time"), oldmobile);
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Posts the entered code as "captcha". On success it closes the code dialog and submits.
     * Otherwise it shows the server msg inside the still-open dialog, so the user can retry
     * without a new code.
     */
    private void generateCode(String code) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/verifyContacts", params, new RequestCallBack<String>() {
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
                        if (walletSubmitDialog != null) {
                            walletSubmitDialog.dismiss();
                        }
                        sumbitIdCard();
                    } else {
                        walletSubmitDialog.setWrongMsg(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only removes the progress indicator; no message is shown.
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Sends only the base parameters from GlobalUtil.getParams, with no card fields. A success
     * moves on to getSafeData; otherwise the server msg is toasted and the screen stays open.
     */
    private void sumbitIdCard() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/submitContacts", params, new RequestCallBack<String>() {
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
                        getSafeData();
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Unlike the other calls, this builds plain RequestParams with only a JSESSIONID cookie taken
     * from the global user. Every outcome ends the screen: success, success false, a JSON error or
     * an HTTP failure.
     */
    private void getSafeData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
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
                        JSONObject obj = new JSONObject(jsonObject.getString("object"));
                        // isSetCert, FID_QRRZFS and FID_ZT are read unconditionally, while isAudit
                        // and FID_KHH are stored only when present. If a required key is missing,
                        // getString throws, keys already stored stay saved, later ones are
                        // skipped, and the catch still finishes.
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", obj.getBoolean("isSetCert"));
                        if (obj.has("isAudit"))
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", obj.getString("isAudit"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", obj.getString("FID_QRRZFS"));
                        //保存机构认证状态
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", obj.getString("FID_ZT"));
                        if (obj.has("FID_KHH"))
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", obj.getString("FID_KHH"));
                    }
                    // Reached after both success and success false, so a false reply also closes
                    // the screen without a message.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
                finish();
            }
        });
    }


    /**
     * Called back from the UPersonalMsgDialog opened by the first getPhoto. By then isLaunch is
     * true, so this call shows the chooser.
     */
    @Override
    public void onInteractionPerson() {
        getPhoto();
    }

    //照片选择对话框，首次先显示提示框
    public void getPhoto() {
        if(isLaunch){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
            // Item index 0 opens the gallery and index 1 the camera. The dialog is dismissed
            // before either one starts.
            alertDialog.setItems(new String[]{"图片", "拍照"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            gallery();
                            break;
                        case 1:
                            camera();
                            break;
                        default:
                            break;
                    }
                }
            });
            alertDialog.show();
        }else{
            isLaunch=true;
            showSumbit();
        }
    }

    /**
     * Shows the one-time notice before the first photo choice; this activity receives its callback
     * in onInteractionPerson.
     */
    public void showSumbit() {
        UPersonalMsgDialog dialog = new UPersonalMsgDialog();
        dialog.setOnInteractionListener(this);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    //返回照片地址
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by request code. Gallery and camera results both start the crop screen with the
        // current side, and the crop result triggers the upload.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // This result can be null for some providers; a null path is resolved again below.
            String path = ImageUtil.getImageAbsolutePath(mActivity, uri);
            // endsWith is case-sensitive, so a path such as ".../a.JPG" or a null path takes the
            // else branch. That branch resolves the path again through GlobalUtil and starts the
            // crop screen with whatever it returns.
            if (path != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg"))) {
                Intent in = new Intent(getBaseContext(), UCropViewActivity.class);
                in.putExtra("path", path);
                in.putExtra("idcard", side);
                startActivityForResult(in, PHOTO_REQUEST_CUT);
            } else {
                // Any exception here is swallowed, so a picture that cannot be resolved simply
                // leads to nothing.
                try {
                    Intent in = new Intent(getBaseContext(), UCropViewActivity.class);
                    path = GlobalUtil.getImageAbsolutePath(mContext, data.getData());
                    in.putExtra("path", path);
                    in.putExtra("idcard", side);
                    startActivityForResult(in, PHOTO_REQUEST_CUT);
                } catch (Exception e) {

                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // On cancel the capture file may be absent or partial, so it is not passed to the
            // cropper.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // The capture path is rebuilt as the external storage root plus PHOTO_FILE_NAME, which
            // camera() set through getPhotoName when the capture began.
            if (hasSdcard()) {
                Intent in = new Intent(getBaseContext(), UCropViewActivity.class);
                in.putExtra("idcard", side);
                in.putExtra("path", Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_FILE_NAME);
                startActivityForResult(in, PHOTO_REQUEST_CUT);
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // A crop result with no data is ignored. Otherwise the upload reads a fixed file under
            // the external storage root chosen by side, not anything inside data.
            if (data == null) {
                return;
            }
            if ("0".equals(side)) {
                sendImage(Environment.getExternalStorageDirectory() + "/bjhl_crop_face_img.png");
            } else {
                sendImage(Environment.getExternalStorageDirectory() + "/bjhl_crop_back_img.png");
            }
        }
    }

    /**
     * Uploads the cropped file as multipart "upfile" with mType and side. On success it reveals
     * the result area. The front side shows the local image and fills name and number. The back
     * side either reports code "-997" and disables the button, or shows the image, fills yxqx and
     * enables the button. When success is false it toasts msg, and any exception is logged only.
     */
    private void sendImage(final String url) {
        // 上传照片，并带入其他参数
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mType", "APP-ANDROID");
        params.addBodyParameter("side", side);
        params.addBodyParameter("upfile", new File(url), "multipart/form-data");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/uploadIDCard", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Guards against the indicator not having been created before the reply arrives.
                if (colaProgress != null)
                    colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject objData = new JSONObject(jsonObject.getString("object"));
                        // 显示图片和身份信息
                        com_result.setVisibility(View.VISIBLE);
                        if ("0".equals(side)) {
                            Uri uri = Uri.parse(url);
                            comimg_face.setImageURI(uri);
                            com_face.setVisibility(View.GONE);
                            comimg_facerz.setVisibility(View.VISIBLE);
                            comface_dele.setVisibility(View.VISIBLE);
                            com_name.setText(objData.getString("name"));
                            com_num.setText(objData.getString("identificationNumber"));
                            username = objData.getString("name");
                            idCard = objData.getString("identificationNumber");
                        } else {
                            // This code is checked only for the back side, inside a success reply.
                            // In that case the back image and yxqx are not filled, so the next
                            // button stays blocked by both the disabled state and the empty yxqx.
                            if ("-997".equals(jsonObject.getString("code"))) {
                                showSumbit(jsonObject.getString("msg"));
                                stepfour_button.setEnabled(false);
                                stepfour_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                            }else {
                                stepfour_button.setEnabled(true);
                                stepfour_button.setBackgroundResource(R.drawable.shape_login_btn);
                                Uri uri = Uri.parse(url);
                                comimg_back.setImageURI(uri);
                                com_back.setVisibility(View.GONE);
                                comimg_backrz.setVisibility(View.VISIBLE);
                                comgh_dele.setVisibility(View.VISIBLE);
                                com_yxq.setText(objData.getString("validPeriod"));
                                yxqx = objData.getString("validPeriod");
                            }

                        }
                    } else {
                        // Uses the base context for the toast, unlike the other calls, which use
                        // mContext.
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The progress dismissal is guarded because onFailure may run before the indicator
                // exists.
                SnackUtil.ShowToast(mContext, "身份证信息验证失败");
                if (colaProgress != null)
                    colaProgress.dismiss();
            }
        });
    }


    /**
     * Asks for saved "IDCARD" step data and, when present, rebuilds the same UI state that
     * sendImage would produce for each side.
     */
    private void getImageData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("step", "IDCARD");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/getTempData", params, new RequestCallBack<String>() {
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
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // The branch is entered when either file field is non-empty. Inside it,
                        // idCardFile0 is always parsed and displayed as the front.
                        if (!TextUtils.isNull(object.getString("idCardFile0")) || !TextUtils.isNull(object.getString("idCardFile1"))) {
                            JSONObject idCardFile0 = new JSONObject(object.getString("idCardFile0"));
                            // 显示图片和身份信息
                            com_result.setVisibility(View.VISIBLE);
                            username = object.getString("name");
                            idCard = object.getString("identificationNumber");
                            // fileUrl is a path appended to the site root before bitmapUtils loads
                            // it into the front image.
                            String url0 = "https://otc.exchange.example" + idCardFile0.getString("fileUrl");
                            bitmapUtils.display(comimg_face, url0);
                            com_face.setVisibility(View.GONE);
                            comimg_facerz.setVisibility(View.VISIBLE);
                            comface_dele.setVisibility(View.VISIBLE);
                            com_name.setText(username);
                            com_num.setText(idCard);
                            // Same rule as the upload: "-997" shows the server msg in the
                            // wrong-info dialog, disables the button and leaves the back image and
                            // yxqx unrestored.
                            if ("-997".equals(jsonObject.getString("code"))) {
                                showSumbit(jsonObject.getString("msg"));
                                stepfour_button.setEnabled(false);
                                stepfour_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                            }else {
                                stepfour_button.setEnabled(true);
                                stepfour_button.setBackgroundResource(R.drawable.shape_login_btn);
                                JSONObject idCardFile1 = new JSONObject(object.getString("idCardFile1"));
                                String url = "https://otc.exchange.example" + idCardFile1.getString("fileUrl");
                                bitmapUtils.display(comimg_back, url);
                                com_back.setVisibility(View.GONE);
                                comimg_backrz.setVisibility(View.VISIBLE);
                                comgh_dele.setVisibility(View.VISIBLE);
                                yxqx = object.getString("validPeriod");
                                com_yxq.setText(yxqx);
                            }
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Overload that shows the server message in a UCompanyWrongDialog. It sets no listener, so
     * closing it does nothing else here.
     */
    public void showSumbit(String wrongMsg) {
        UCompanyWrongDialog dialog = new UCompanyWrongDialog(wrongMsg);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * Opens an image picker whose result returns under PHOTO_REQUEST_GALLERY.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Starts the capture into a new file under the external storage root. getPhotoName also
     * records the name for onActivityResult. Any exception is caught with no feedback to the user.
     */
    public void camera() {
        try {
            FileUtils.startActionCapture(this, new File(Environment
                    .getExternalStorageDirectory().getPath(), getPhotoName()), PHOTO_REQUEST_CAMERA);
        } catch (Exception error) {
            String error_str = error.toString();
        }
    }

    /**
     * True only for MEDIA_MOUNTED; other states, including read-only, count as no card.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Each call overwrites the static PHOTO_FILE_NAME, so only the name from the latest capture
     * can be found by the camera result.
     */
    public static String getPhotoName() {
        //根据时间生成照片名称
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

    /**
     * 处理6.0以上权限问题
     */
    private void permissionShow() {
        // A missing camera permission adds camera, write and read; a missing write permission adds
        // write and read again. With neither granted, the array has five entries: CAMERA, WRITE,
        // READ, WRITE, READ.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Requests are made only when at least one permission is missing, so a fully granted app
        // shows no system prompt.
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // With results present, the actual permission state is checked again rather than the
            // grantResults values, and each permission still missing opens its own dialog, so two
            // can appear together. An empty result toasts only when no rationale should be shown
            // for the camera.
            if (grantResults.length > 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机相机权限,将无法使用拍照功能。请确认开启权限后使用继续操作！");
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机存储权限,将无法使用图片裁剪功能。请确认开启权限后继续操作！");
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
                }
            }
        }
    }

    /**
     * The "立即开启" button re-runs permissionShow, which requests again whatever is still missing,
     * and then closes this dialog.
     */
    public void showDialog(String message) {
        final FymMsgDialog dialog = new FymMsgDialog(message, "立即开启");
        dialog.showDialog(getSupportFragmentManager());
        dialog.setOnInteractionListener(new FymMsgDialog.OnInteractionListener() {
            @Override
            public void onInteraction() {
                permissionShow();
                dialog.dismiss();
            }
        });
        dialog.setBackGroundId(R.color.translate);
    }

    @Override
    public void onInteraction(String code) {
        generateCode(code);
    }

    @Override
    public void onInteraction() {
        generateSendVcode();
    }
}
