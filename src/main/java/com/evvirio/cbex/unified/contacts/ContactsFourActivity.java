/*
 * Runs the contact step of an enterprise verification: the user captures the front and emblem
 * sides of an ID card, each crop is uploaded and the server's recognized name, number and validity
 * period are shown, and then a mobile number is confirmed by SMS code before CompanyFiveActivity
 * opens. On creation it requests camera and storage permissions and asks the server for contact
 * data saved earlier, so the screen can be refilled. Image capture is a chain of activity results
 * (gallery or camera, then UCropViewActivity, then upload), and the shared side field tells each
 * stage which card face is in progress. The next button is enabled only after a back-side upload
 * or restore succeeds, and username and yxqx must both be set before the SMS step runs.
 */
package com.evvirio.cbex.unified.contacts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.evvirio.cbex.unified.company.CompanyFiveActivity;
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
 * 填写手机号
 */
public class ContactsFourActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener, UPersonalMsgDialog.OnInteractionListener {
    /**
     * Set to this activity in onCreate and used as the context for toasts, dialogs, preferences
     * and request parameters.
     */
    private Context mContext;
    /**
     * Static name of the latest camera capture. getPhotoName writes it when the camera launches,
     * and the camera result reads it back to rebuild the full path under external storage.
     */
    private static String PHOTO_FILE_NAME;// 照片名称
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, one for each
     * stage of the capture chain.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 图片裁剪
    // 权限申请
    public final static int REQUEST_PERMISSION = 400;
    /**
     * Read and validated only when the next button is pressed.
     */
    @ViewInject(R.id.com_etphone)
    EditText com_etphone;
    /**
     * Hidden at start and shown once any card side has been recognized, either from an upload or
     * from restored data.
     */
    @ViewInject(R.id.com_result)
    private LinearLayout com_result;
    @ViewInject(R.id.comface_dele)
    private ImageView comface_dele;
    @ViewInject(R.id.comgh_dele)
    private ImageView comgh_dele;
    /**
     * Shows the placeholder icon after a delete, the local crop after an upload, or the server
     * image after a restore.
     */
    @ViewInject(R.id.comimg_face)
    private RoundImageView comimg_face;//正面
    @ViewInject(R.id.comimg_facerz)
    private ImageView comimg_facerz;//正面变成认证后的照片
    @ViewInject(R.id.comimg_back)
    private RoundImageView comimg_back;
    @ViewInject(R.id.comimg_backrz)
    private ImageView comimg_backrz;
    /**
     * Tap target for capturing the front side. It is hidden while a recognized front image is
     * shown and made visible again by the delete button.
     */
    @ViewInject(R.id.com_face)
    private LinearLayout com_face;//身份证正面布局
    @ViewInject(R.id.com_back)
    private LinearLayout com_back;
    @ViewInject(R.id.com_name)
    private TextView com_name;
    @ViewInject(R.id.com_num)
    private TextView com_num;
    @ViewInject(R.id.com_yxq)
    private TextView com_yxq;
    /**
     * Starts disabled. Only a back-side result without the -997 code enables it, either from an
     * upload or from restored data.
     */
    @ViewInject(R.id.stepfour_button)
    Button stepfour_button;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Loads restored card images from the server into the image views.
     */
    private BitmapUtils bitmapUtils;
    /**
     * username and yxqx are the completeness check for the next step: each is filled from its
     * recognized side and set to an empty string by that side's delete button. part comes from the
     * launch intent and is passed on to CompanyFiveActivity.
     */
    private String username, yxqx, idCard, part;
    /**
     * Holds "0" for the front or "1" for the back. It is set before capture and read again by the
     * crop launch, the crop result and the upload response, so it must keep its value while one
     * side is in flight.
     */
    private String side;//身份证状态
    /**
     * mobile is the number last accepted by ConfirmRegister and is reused when the code is resent.
     * oldmobile is the saved number read from preferences.
     */
    private String mobile, oldmobile;
    /**
     * False until the first photo request. That first request shows the permission notice instead
     * of the image source chooser.
     */
    private Boolean isLaunch = false;

    /**
     * Launches this step with an entry-point label. Only the value "contacts" changes behavior
     * here, by leaving the phone field empty.
     */
    public static void start(Context context, String part) {
        Intent intent = new Intent(context, ContactsFourActivity.class);
        intent.putExtra("part", part);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_four);
        // Injection must run before initView, which uses the @ViewInject fields.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // Runs on every creation, but only permissions not yet granted are requested.
        permissionShow();//权限
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(mContext);
        // Stays disabled until a back-side result allows it; the restore call below may enable it.
        stepfour_button.setEnabled(false);
        title_tv.setText("企业认证");
        part = getIntent().getStringExtra("part");
        com_result.setVisibility(View.GONE);
        oldmobile = SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "");
        if (!"contacts".equals(part)) {//不是联系人入口时
            com_etphone.setText(oldmobile);//显示已保存的手机号
        }
        // The request is asynchronous, so the fields and images it fills arrive after the view is
        // already shown.
        getImageData();//获取联系人身份证信息
    }

    @OnClick({R.id.back_img, R.id.stepfour_button, R.id.com_back, R.id.com_face, R.id.comface_dele, R.id.comgh_dele})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Clearing username blocks the next step even if the button stays enabled, because the
            // next-button case requires both username and yxqx.
            case R.id.comface_dele://身份证正面删除
                comimg_face.setImageResource(R.mipmap.prove_icon_card_face);
                com_face.setVisibility(View.VISIBLE);
                comimg_facerz.setVisibility(View.GONE);//正面变成认证后的照片
                comface_dele.setVisibility(View.GONE);
                username = "";//联系人姓名
                com_name.setText("--");//联系人姓名
                com_num.setText("--");//联系人身份证
                break;
            // Clearing yxqx likewise blocks the next step, while the button's enabled state is
            // left as it was.
            case R.id.comgh_dele://身份证国徽删除
                comimg_back.setImageResource(R.mipmap.prove_icon_card_back);
                com_back.setVisibility(View.VISIBLE);
                comimg_backrz.setVisibility(View.GONE);
                comgh_dele.setVisibility(View.GONE);
                yxqx = "";//联系人身份证有效期
                com_yxq.setText("--");//联系人身份证有效期
                break;
            case R.id.com_face:  //身份证正面
                side = "0";//前面
                getPhoto();//选择相机
                break;
            case R.id.com_back:
                side = "1";//后面
                getPhoto();//选择相机
                break;
            case R.id.stepfour_button:
                // username comes only from a front result and yxqx only from a back result, so
                // both sides must have been recognized or restored.
                if (TextUtils.isNull(username) || TextUtils.isNull(yxqx)) {
                    SnackUtil.ShowToast(mContext, "身份证正反面需提交完整才可进行下一步");
                } else {
                    btnNext();//点击提交，并发送短信验证码
                }
                break;
        }
    }

    //*****************本页面操作****************//
    //发送短信
    public void btnNext() {
        // Stops on an invalid number; ConfirmRegister has already shown the reason and focused the
        // field.
        if (!ConfirmRegister())//验证手机号
            return;
        // The code dialog appears only after the server accepts this send request.
        generateSendVcode(mobile);//发送短信，准备验证
    }

    private boolean ConfirmRegister() {// 设置手机号
        // Reset first so that a failed check leaves no earlier number behind for a later resend.
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(com_etphone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            com_etphone.requestFocus();
            return false;
        }
        String tempMobile = com_etphone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(tempMobile)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            com_etphone.requestFocus();
            return false;
        }
        // Stored only after both checks pass; generateSendVcode and the resend callback read it
        // from here.
        mobile = tempMobile;
        return true;
    }

    /**
     * Called from the permission notice dialog. isLaunch is already true by then, so this second
     * getPhoto call opens the chooser.
     */
    @Override
    public void onInteractionPerson() {
        getPhoto();//相机开始
    }

    /**
     * 拍照获取图片
     */
    public void getPhoto() {
        // On the first call the flag is set and the permission notice is shown, and the notice's
        // callback comes back here. Later calls show a two-item chooser in which index 0 opens the
        // gallery and index 1 the camera.
        if (isLaunch) {//判断是第一次进入还是再次点击需要进行启动权限
            AlertDialog.Builder imagedialog = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
            String[] items = {"图片", "拍照"};
            imagedialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The chooser is dismissed before either launch.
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
            imagedialog.show();
        } else {
            isLaunch = true;
            showSumbit();//提示框,关于权限设置
        }
    }

    /**
     * This overload shows the permission notice and registers this activity for its
     * onInteractionPerson callback. The overload that takes a message shows a server error dialog
     * instead.
     */
    public void showSumbit() {
        UPersonalMsgDialog dialog = new UPersonalMsgDialog();
        dialog.setOnInteractionListener(this);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    /* 触发startActivityForResult方法后执行的方法
     * (non-Javadoc)相当用户执行后的任务监听
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY) {// 直接从相册获取
            // Backing out of the picker delivers no data, so nothing is cropped.
            if (data == null)
                return;
            Uri originalUri = data.getData();
            // 1.本地图片
            String imagePath = ImageUtil.getImageAbsolutePath(mActivity, originalUri);
            // The extension test is case-sensitive, so a path ending in ".JPG" fails it and goes
            // to the fallback resolver below.
            if (imagePath != null && (imagePath.endsWith(".jpg") || imagePath.endsWith(".png")
                    || imagePath.endsWith(".jpeg"))) {
                Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                intent.putExtra("path", imagePath);
                intent.putExtra("idcard", side);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);//图片裁剪接口
                return;
            }
            // Fallback for paths that did not resolve or lack a listed extension. Any exception is
            // discarded, so the crop screen simply does not open.
            try {
                Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                intent.putExtra("path", GlobalUtil.getImageAbsolutePath(mContext, originalUri));
                intent.putExtra("idcard", side);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);//图片裁剪接口
            } catch (Exception e) {

            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {// 调用相机拍照
            // Nothing is cropped when the user backs out of the camera.
            if (resultCode == RESULT_CANCELED)
                return;
            // The photo was written to external storage under the name set by camera(), so the
            // path can be rebuilt only while storage is mounted.
            if (hasSdcard()) {
                Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                intent.putExtra("idcard", side);
                // Rebuilt from the static file name, which depends on camera() having called
                // getPhotoName for this capture.
                intent.putExtra("path", Environment.getExternalStorageDirectory()
                        .getPath() + "/" + PHOTO_FILE_NAME);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);//图片裁剪接口
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // No data means the crop was not completed, so nothing is uploaded.
            if (data == null)
                return;
            // The cropped image is read from one fixed path per side under external storage, not
            // from the returned intent.
            if ("0".equals(side)) {
                String imagePath = Environment.getExternalStorageDirectory() + "/bjhl_crop_face_img.png";
                sendImage(imagePath);
            } else {
                String imagePath = Environment.getExternalStorageDirectory() + "/bjhl_crop_back_img.png";
                sendImage(imagePath);
            }
        }
    }

    /**
     * Uploads one cropped side and, on success, fills the matching half of the screen from the
     * server's recognition result.
     */
    private void sendImage(String imagePath) {//网络上传图片
        HttpUtils httpUtils = new HttpUtils();
        // Starts from the app's common parameters and adds the client type, the side and the image
        // as a multipart file part.
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mType", "APP-ANDROID");
        params.addBodyParameter("side", side);//0/1
        params.addBodyParameter("upfile", new File(imagePath), "multipart/form-data");//以文件形式上传
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/add_uploadIDCard",
                params, new RequestCallBack<String>() {
                    // One progress dialog per request, created in onStart and dismissed in
                    // onSuccess or onFailure.
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "正在读取",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (colaProgress != null) {
                            colaProgress.dismiss();
                        }
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            // Only a success flag of true reaches the display code; otherwise the
                            // server message is shown as a toast.
                            if (jobj.getBoolean("success")) {
                                // The object field holds a JSON string, so it is parsed a second
                                // time.
                                JSONObject obj = new JSONObject(jobj.getString("object"));
                                com_result.setVisibility(View.VISIBLE);
                                // side is read when the response arrives, so its value at that
                                // moment decides which half of the screen is updated.
                                if ("0".equals(side)) {
                                    // The image shown is the local cropped file, not a copy from
                                    // the server.
                                    Uri uri = Uri.parse(imagePath);
                                    comimg_face.setImageURI(uri);
                                    com_face.setVisibility(View.GONE);
                                    comimg_facerz.setVisibility(View.VISIBLE);
                                    comface_dele.setVisibility(View.VISIBLE);
                                    com_name.setText(obj.getString("name"));//姓名
                                    com_num.setText(obj.getString("identificationNumber"));//身份证号
                                    username = obj.getString("name");//联系人姓名
                                    idCard = obj.getString("identificationNumber");//身份证
                                } else {

                                    //********************判断联系人身份证和公司联系人身份证是否一致*****************//

                                    if ("-997".equals(jobj.getString("code"))) {
                                        // With code -997 on the back side, the server message is
                                        // shown and the next step stays locked, and the back image
                                        // and validity period are not displayed.
                                        showSumbit(jobj.getString("msg"));
                                        stepfour_button.setEnabled(false);
                                        stepfour_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                                    } else {
                                        // Any other code unlocks the next step and shows the back
                                        // image and its validity period.
                                        stepfour_button.setEnabled(true);
                                        stepfour_button.setBackgroundResource(R.drawable.shape_login_btn);
                                        Uri uri = Uri.parse(imagePath);
                                        comimg_back.setImageURI(uri);
                                        com_back.setVisibility(View.GONE);
                                        comimg_backrz.setVisibility(View.VISIBLE);
                                        comgh_dele.setVisibility(View.VISIBLE);
                                        com_yxq.setText(obj.getString("validPeriod"));//国徽上的有效期
                                        yxqx = obj.getString("validPeriod");//国徽上的有效期
                                    }
                                }
                            } else {
                                SnackUtil.ShowToast(getBaseContext(),jobj.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any parse error, including a missing key, leaves the screen as it
                            // was once the progress dialog closed.
                            e.printStackTrace();
                        }
                    }

                    // Upload progress is not reported beyond the progress dialog.
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, "身份证信息验证失败");
                        if (colaProgress != null) {
                            colaProgress.dismiss();
                        }
                    }
                });
    }

    //************************个人提交完成  再次回来走的接口  获取个人认证信息**********************//
    private void getImageData() {
        // Restores contact data saved earlier for the step labelled "LXR", so a returning user
        // sees the recognized sides already filled in.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("step", "LXR");//当前步骤
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/getTempData",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            if (jobj.getBoolean("success")) {
                                // The object field holds a JSON string, so it is parsed a second
                                // time.
                                JSONObject jo = new JSONObject(jobj.getString("object"));
                                // Entered when either card file field is non-empty. The front
                                // image, name and number are filled in first without regard to the
                                // code; only the back depends on it.
                                if (!TextUtils.isNull(jo.getString("idCardFile0")) ||
                                        !TextUtils.isNull(jo.getString("idCardFile1"))) {
                                    JSONObject jsfaceObj = new JSONObject(jo.getString("idCardFile0"));
                                    com_result.setVisibility(View.VISIBLE);
                                    username = jo.getString("name");//联系人姓名
                                    idCard = jo.getString("identificationNumber");//身份证
                                    // fileUrl is a path relative to the portal host, so the host
                                    // is prefixed before the image is loaded.
                                    String faceUrl = "https://portal.example" + jsfaceObj.getString("fileUrl");
                                    bitmapUtils.display(comimg_face, faceUrl);//身份证正面
                                    com_face.setVisibility(View.GONE);
                                    comimg_facerz.setVisibility(View.VISIBLE);//正面变成认证后的照片
                                    comface_dele.setVisibility(View.VISIBLE);
                                    com_name.setText(username);//姓名
                                    com_num.setText(idCard);//身份证号
                                    //********************判断联系人身份证和公司联系人身份证是否一致*****************//
                                    if ("-997".equals(jobj.getString("code"))) {
                                        // Same -997 rule as for a fresh upload: the message is
                                        // shown, the button stays locked and the back side is not
                                        // restored.
                                        showSumbit(jobj.getString("msg"));
                                        stepfour_button.setEnabled(false);
                                        stepfour_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                                    } else {
                                        stepfour_button.setEnabled(true);
                                        stepfour_button.setBackgroundResource(R.drawable.shape_login_btn);
                                        // The back file field is parsed only on this branch, when
                                        // the code allows the back side to be restored.
                                        String backUrl = "https://portal.example" + (new JSONObject(jo.getString("idCardFile1"))).getString("fileUrl");
                                        bitmapUtils.display(comimg_back, backUrl);//身份证反面
                                        com_back.setVisibility(View.GONE);
                                        comimg_backrz.setVisibility(View.VISIBLE);
                                        comgh_dele.setVisibility(View.VISIBLE);
                                        // Restoring yxqx together with username makes the next
                                        // step available without a new upload.
                                        yxqx = jo.getString("validPeriod");//国徽上的有效期
                                        com_yxq.setText(yxqx);//国徽上的有效期
                                    }
                                }
                            } else {
                                SnackUtil.ShowToast(mContext, jobj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * The code-entry dialog currently shown, if any. Each successful send replaces it, and it is
     * dismissed before moving on.
     */
    UAuthenticationCodeDialog walletSubmitDialog;//验证码dialog

    /**
     * Shows a server error message. No listener is registered, so the dialog only informs.
     */
    public void showSumbit(String msg) {
        UCompanyWrongDialog dialog = new UCompanyWrongDialog(msg);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * time is passed straight from the send response to the dialog. This activity receives both
     * the code submission and the resend request.
     */
    public void showSendCode(String time, String mobile) {
        walletSubmitDialog = new UAuthenticationCodeDialog(time, mobile);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }

    /**
     * Code submitted from the dialog; the server checks it.
     */
    @Override
    public void onInteraction(String captch) {

        generateCode(captch);//验证验证码
    }

    /**
     * Resend from the code dialog. It reuses the number accepted by the last ConfirmRegister, not
     * the current text of the field.
     */
    @Override
    public void onInteraction() {

        generateSendVcode(mobile);//重新发送短信
    }

    //************************发送短信验证码************************//
    private void generateSendVcode(final String mobile) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // The number is sent as given; it has already passed ConfirmRegister.
        params.addBodyParameter("mobilePhone", mobile);//手机号
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/sendVcodeOrgCts",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            if (jobj.getBoolean("success")) {
                                JSONObject obj = new JSONObject(jobj.getString("object"));
                                // Any earlier code dialog is closed, so a resend leaves only one
                                // on screen.
                                if (walletSubmitDialog != null)
                                    walletSubmitDialog.dismiss();
                                // time is read from the response's nested object field.
                                showSendCode(obj.getString("time"), mobile);
                            } else {
                                SnackUtil.ShowToast(mContext, jobj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    //************************验证验证码************************//
    private void generateCode(final String captch) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // Only the entered code is added to the common parameters; the phone number is not resent.
        params.addBodyParameter("captcha", captch);//验证码
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/verifyContacts",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            if (jobj.getBoolean("success")) {
                                if (walletSubmitDialog != null)
                                    walletSubmitDialog.dismiss();
                                // part travels on to the next step. This activity is not finished,
                                // so it stays on the back stack.
                                CompanyFiveActivity.start(mContext, part);
                            } else {
                                // On a rejected code the dialog stays open and shows the server
                                // message for another attempt.
                                walletSubmitDialog.setWrongMsg(jobj.getString("msg"));//设置错误提示
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure only the progress dialog closes; the code dialog
                        // stays as it was.
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 从相册获取
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image type can be picked; the extension check happens when the result comes back.
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 从相机获取
     */
    public void camera() {
        try {
            // getPhotoName is called here, so each launch records in PHOTO_FILE_NAME the name that
            // the camera result handler later reads.
            FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(), getPhotoName()), PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            // Any failure to start the capture is discarded without showing anything to the user.
            e.toString();
        }
    }

    /*
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // True only when external storage is mounted read-write; read-only media count as missing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 使用系统当前日期加以调整作为照片的名称
    public static String getPhotoName() {
        // The name is a fixed prefix, UtilDate.getNowTime() and a .png suffix. It is stored in the
        // static field as well as returned.
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime()
                + ".png";
        return PHOTO_FILE_NAME;
    }

    /**
     * 权限管理
     */
    private void permissionShow() {
        // A missing camera permission adds both storage permissions, and a missing write
        // permission adds them again. With neither granted, the array holds five entries: camera,
        // write, read, write, read.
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
        // Nothing is requested when both checks pass, so later calls do nothing once access is
        // granted.
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(ContactsFourActivity.this, permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // A non-empty result is judged by re-checking the live permission state rather than
            // grantResults, and each permission still missing opens its own dialog.
            if ((grantResults.length > 0)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机相机权限,将无法使用拍照功能。请确认开启权限后使用继续操作！");
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机存储权限,将无法使用图片裁剪功能。请确认开启权限后继续操作！");
                }
            } else {
                // An empty result means the request was interrupted. The toast appears only when
                // the system would not show a rationale for the camera.
                if (ActivityCompat.shouldShowRequestPermissionRationale(ContactsFourActivity.this, Manifest.permission.CAMERA)
                        ) {

                } else {
                    //选择禁止
                    SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
                }
            }
        }
    }

    /**
     * The dialog's button calls permissionShow again, which re-requests whatever is still missing,
     * and then closes the dialog.
     */
    public void showDialog(String msg) {
        FymMsgDialog fymDialog = new FymMsgDialog(msg, "立即开启");
        fymDialog.showDialog(getSupportFragmentManager());
        fymDialog.setOnInteractionListener(new FymMsgDialog.OnInteractionListener() {
            @Override
            public void onInteraction() {
                permissionShow();
                fymDialog.dismiss();
            }
        });
        fymDialog.setBackGroundId(R.color.translate);
    }
}
