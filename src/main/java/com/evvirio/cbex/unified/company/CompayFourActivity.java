/*
 * Runs the company identity step of account verification. Tapping the front or back of the ID card
 * records that side in side and gets an image from the gallery or camera. onActivityResult sends
 * the image through UCropViewActivity, and sendImage uploads the cropped file. A recognized front
 * fills username and idCard, and a recognized back fills yxqx. The Next button needs both username
 * and yxqx, then checks the phone field and requests an SMS code; the returned countdown opens
 * UAuthenticationCodeDialog. The entered code is posted for verification, and on success
 * CompanyFiveActivity starts and this activity finishes.
 */
package com.evvirio.cbex.unified.company;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.unified.UAuthenticationCodeDialog;
import com.evvirio.cbex.unified.personal.UCropViewActivity;
import com.evvirio.cbex.unified.personal.UPersonalMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一账户---企业认证
 */
public class CompayFourActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener{

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.stepfour_button)
    Button stepfour_button;

    @ViewInject(R.id.com_back)
    private LinearLayout com_back;//身份证反面

    @ViewInject(R.id.com_face)
    private LinearLayout com_face;//身份证正面

    @ViewInject(R.id.com_yxq)
    private TextView com_yxq;//有效期限

    @ViewInject(R.id.com_result)
    private LinearLayout com_result;

    @ViewInject(R.id.com_name)
    private TextView com_name;

    @ViewInject(R.id.com_num)
    private TextView com_num;

    @ViewInject(R.id.comimg_back)
    private RoundImageView comimg_back;//身份证反面

    @ViewInject(R.id.comimg_face)
    private RoundImageView comimg_face;//身份证正面

    @ViewInject(R.id.comimg_facerz)
    private ImageView comimg_facerz;

    @ViewInject(R.id.comimg_backrz)
    private ImageView comimg_backrz;

    @ViewInject(R.id.comface_dele)
    private ImageView comface_dele;

    @ViewInject(R.id.comgh_dele)
    private ImageView comgh_dele;



    //授权电话
    @ViewInject(R.id.com_etphone)
    EditText com_etphone;

    //真实姓名
    private String username;
    //身份证号的
    private String idCard;
    //手机号
    private String mobile;
    //有效期限
    private String yxqx;


    private Context mContext;
    /**
     * Holds "0" for the front of the card and "1" for the back. It is set on each tap, sent to the
     * crop screen and the upload, and read again when the crop result returns to choose the file
     * and the views to update.
     */
    private String side;

    /**
     * False until the first photo tap. That first tap shows the permission dialog instead of the
     * source chooser, and later taps show the chooser.
     */
    private Boolean isLaunch = false;

    private BitmapUtils bitmapUtils;

    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Static so getPhotoName can set it when the camera starts; onActivityResult reads it back to
     * build the path of the captured photo.
     */
    private static String PHOTO_FILE_NAME;

    /**
     * Keeps the code dialog currently shown, so a resend or a successful verification can dismiss
     * it.
     */
    UAuthenticationCodeDialog walletSubmitDialog;


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, CompayFourActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compay_four);

        ViewUtils.inject(this);
        mContext = this;

        initView();
    }

    private void initView() {
        // The result panel stays hidden until the first image is recognized.
        title_tv.setText("企业认证");
        com_result.setVisibility(View.GONE);
        // Prefills the phone field with the stored mobile number, formatted by
        // TextUtils.formatMobile. An empty string is used when none is stored.
        String thisPhone = SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "");
        com_etphone.setText(TextUtils.formatMobile(thisPhone));

    }


    @OnClick({R.id.back_img, R.id.stepfour_button, R.id.lin_face, R.id.lin_back,R.id.comgh_dele,R.id.comface_dele})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.lin_face://身份证正面图片
                side = "0";
                getPhoto();
                break;
            case R.id.lin_back://身份证反面图片
                side = "1";
                getPhoto();
                break;
            case R.id.stepfour_button:

                //身份证的正反面图片都要识别
                if(TextUtils.isNull(username) || TextUtils.isNull(yxqx)){
                    SnackUtil.ShowToast(mContext, "身份证正反面需提交完整才可进行下一步");
                } else {
                    btnNext();
                }

                break;
            case R.id.comface_dele:

                // Restores the front placeholder and clears username, so Next is blocked until a
                // front is recognized again.
                comimg_face.setImageResource(R.mipmap.prove_icon_card_face);
                com_face.setVisibility(View.VISIBLE);
                comimg_facerz.setVisibility(View.GONE);
                comface_dele.setVisibility(View.GONE);
                username = "";

                break;
            case R.id.comgh_dele:

                // Restores the back placeholder and clears yxqx, which blocks Next in the same way
                // for the back.
                comimg_back.setImageResource(R.mipmap.prove_icon_card_back);
                com_back.setVisibility(View.VISIBLE);
                comimg_backrz.setVisibility(View.GONE);
                comgh_dele.setVisibility(View.GONE);
                yxqx = "";

                break;
            default:
                break;
        }
    }

    //进行下一步验证　－－－发送短信
    public void btnNext() {
        // ConfirmRegister sets mobile, and the SMS request is sent only when the phone check
        // passes.
        if(!ConfirmRegister()) return;

        generateSendVcode(mobile);
    }

    /*
             * 确认注册信息
             */
    private boolean ConfirmRegister() {
        //校验手机号
        mobile = null;
        // mobile was just cleared, so after a failed check it stays null. It is set only when the
        // trimmed text is non-blank and passes checkMobileNO.
        if (!VerifyUtil.isNoBlankAndNoNull(com_etphone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            com_etphone.requestFocus();
            return false;
        }

        String phone = com_etphone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(phone)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            com_etphone.requestFocus();
            return false;
        }
        mobile = phone;

        return true;
    }

    //头像两个功能项对应的字符串
    public void getPhoto() {
        // The chooser's item index selects the source: 0 opens the gallery and 1 opens the camera.
        if (isLaunch) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                    R.style.AppDialogTheme);
            builder.setItems(new String[]{"图片", "拍照"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            switch (which) {
                                case 0:
                                    gallery();
                                    break;
                                case 1:
                                    camera();
                                default:
                                    break;
                            }
                        }
                    });
            builder.show();
        } else {
            showSumbit();
            isLaunch = true;
        }
    }

    //权限设置
    public void showSumbit() {
        // Shown once, on the first photo tap; getPhoto then sets isLaunch to true.
        UPersonalMsgDialog submitProDialog = new UPersonalMsgDialog();
        submitProDialog.showDialog(getSupportFragmentManager());
        submitProDialog.setBackGroundId(R.color.translate);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled gallery pick returns a null intent, and nothing further happens.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (intent == null) {
                return;
            }
            // 从相册返回的数据
            Uri uri = intent.getData();
            // 得到图片的全路径,有以下格式才能裁剪
            if (uri.getPath().endsWith(".jpg")
                    || uri.getPath().endsWith(".png")
                    || uri.getPath().endsWith(".jpeg")) {
                // A URI whose path ends in .jpg, .png or .jpeg is cropped from that path. For
                // example, a path of /a/b.jpg is passed as it is, while a content URI such as
                // .../media/12 has no extension and takes the cursor branch below.
                Intent intents = new Intent(getBaseContext(),
                        UCropViewActivity.class);
                intents.putExtra("path", uri.getPath());
                intents.putExtra("idcard", side);
                startActivityForResult(intents, PHOTO_REQUEST_CUT);
            } else {// 部分第三方软件获取的数据是cursor类型的
                // When the query returns null, the pick is dropped silently.
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                if (cursor != null) {
                    // The data column of the first row is taken as the file path; an empty cursor
                    // or a missing column is skipped.
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst() && dataIndex >= 0) {
                        Intent intents = new Intent(getBaseContext(),
                                UCropViewActivity.class);
                        intents.putExtra("path", cursor.getString(dataIndex));// 图片地址
                        intents.putExtra("idcard", side);
                        startActivityForResult(intents, PHOTO_REQUEST_CUT);
                    }
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // A cancelled result means no photo was taken.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // 从相机返回的数据
            if (hasSdcard()) {
                // Rebuilds the capture path from the external storage root and the name
                // getPhotoName stored when the camera started, so it points at the same file.
                Intent intents = new Intent(getBaseContext(),
                        UCropViewActivity.class);
                intents.putExtra("idcard", side);
                intents.putExtra("path", Environment
                        .getExternalStorageDirectory().getPath()
                        + "/" + PHOTO_FILE_NAME);
                startActivityForResult(intents, PHOTO_REQUEST_CUT);
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // The uploaded file is a fixed name under external storage, chosen by side: the face
            // name for "0" and the back name for anything else.
            if (intent == null) {
                return;
            }
            if ("0".equals(side)) {
                sendImage(Environment.getExternalStorageDirectory()
                        + "/bjhl_crop_face_img.png");
            } else {
                sendImage(Environment.getExternalStorageDirectory()
                        + "/bjhl_crop_back_img.png");
            }
        }
    }

    /**
     * 身份证图片信息提交验证
     */
    private void sendImage(final String url) {
        // Sends a multipart POST built on GlobalUtil.getParams, carrying the client type, side and
        // the image file as upfile. The same callback handles both sides.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mType", "APP-ANDROID");
        params.addBodyParameter("side", side);
        params.addBodyParameter("upfile", new File(url),
                "multipart/form-data");
        http.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/tyrz/smrz_qy/uploadIDCard", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The progress dialog is created in onStart and kept in the callback, so
                        // onSuccess and onFailure can close it.
                        colaProgress = ColaProgress.showCP(mContext, "正在读取",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (colaProgress != null) {
                            colaProgress.dismiss();
                        }
                        try {
                            // Expects success as a boolean and object as a string holding JSON.
                            // That object in turn holds oauthResultBean as a JSON string, so each
                            // level is parsed again from text.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getBoolean("success")) {
                                JSONObject object = new JSONObject(
                                        jsonObject.getString("object"));
                                JSONObject oauthResultBean = new JSONObject(
                                        object.getString("oauthResultBean"));
                                // Clears the phone field on every recognized image, so the
                                // prefilled number has to be entered again before Next.
                                com_result.setVisibility(View.VISIBLE);
                                com_etphone.setText("");
                                // The side field is read again here when the response arrives, not
                                // when the request was sent.
                                if ("0".equals(side)) {
                                    Uri uri = Uri.parse(url);
                                    comimg_face.setImageURI(uri);
                                    com_face.setVisibility(View.GONE);
                                    comimg_facerz.setVisibility(View.VISIBLE);
                                    comface_dele.setVisibility(View.VISIBLE);
                                    // The front result fills the name and ID number shown on
                                    // screen and stored for the Next check.
                                    com_name.setText(oauthResultBean.getString("name"));
                                    com_num.setText(oauthResultBean.getString("identificationNumber"));

                                    username = oauthResultBean.getString("name");
                                    idCard = oauthResultBean.getString("identificationNumber");

                                } else {
                                    Uri uri = Uri.parse(url);
                                    comimg_back.setImageURI(uri);
                                    com_back.setVisibility(View.GONE);
                                    comimg_backrz.setVisibility(View.VISIBLE);
                                    comgh_dele.setVisibility(View.VISIBLE);
                                    // The back result stores only the validity period.
                                    com_yxq.setText(oauthResultBean.getString("validPeriod"));
                                    yxqx = oauthResultBean.getString("validPeriod");
                                }
                                // The Next button is styled and enabled after any recognized side,
                                // but its click still checks that both sides are done.
                                stepfour_button.setBackgroundResource(R.drawable.shape_login_btn);
                                stepfour_button.setEnabled(true);

                            } else {
                                SnackUtil.ShowToast(getBaseContext(),
                                        jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    /**
     * 短信弹窗
     */
    public void showSendCode(String time, String phone) {
        // time is the countdown value returned by the SMS request, and phone is the number that
        // was checked.
        walletSubmitDialog = new UAuthenticationCodeDialog(time, phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }


    @Override
    public void onInteraction(String s) {
        // A completed code from the dialog is posted for verification.
        generateCode(s);
    }

    @Override
    public void onInteraction() {
        // A resend reuses the mobile stored by the last successful ConfirmRegister.
        generateSendVcode(mobile);
    }

    //点击下一步进行验证－－－发送短信
    private void generateSendVcode(String mobile) {
        // Posts only the phone number. On success the server's object.time becomes the dialog's
        // countdown.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mobilePhone", mobile);
        http.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/tyrz/smrz_qy/sendVcodeOrgCts", params,
                new RequestCallBack<String>() {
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
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            if (jsonObject.getBoolean("success")) {
                                JSONObject object = new JSONObject(
                                        jsonObject.getString("object"));

                                //发送验证的短信弹窗
                                if (walletSubmitDialog != null) {
                                    walletSubmitDialog.dismiss();
                                }
                                showSendCode(object.getString("time"), mobile);

                            } else {
                                SnackUtil.ShowToast(mContext,
                                        jsonObject.getString("msg"));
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

    //提交验证码
    private void generateCode(String code) {
        // Posts only the entered captcha; no phone number or ID data is added beyond
        // GlobalUtil.getParams.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", code);
        http.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/tyrz/smrz_qy/verifyContacts",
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
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            if (jsonObject.getBoolean("success")) {
                                if (walletSubmitDialog != null) {
                                    walletSubmitDialog.dismiss();
                                }
                                // A verified code moves on to the next step with the "start"
                                // value, and this screen is closed so back does not return to it.
                                CompanyFiveActivity.start(mContext, "start");
                                finish();

                            } else {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only closes the progress dialog; the code dialog stays
                        // open for another attempt.
                        colaProgress.dismiss();
                    }
                });
    }


    public void gallery() {
        // Asks any gallery app to pick an image; the result arrives in onActivityResult as
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    public void camera() {
        // getPhotoName makes a new name on each launch and stores it in PHOTO_FILE_NAME before the
        // camera writes to that file. Any exception here is swallowed, so no camera opens and
        // nothing is shown.
        try {
            FileUtils.startActionCapture(
                    this,
                    new File(Environment.getExternalStorageDirectory()
                            .getPath(), getPhotoName()),
                    PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            e.toString();
        }

    }

    private boolean hasSdcard() {
        // Storage counts as usable only in the mounted state; any other state returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getPhotoName() {

        // The name is bjhl_temp_img_ followed by UtilDate.getNowTime() and .png. Two captures
        // within the same value of that time get the same file name.
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

}
