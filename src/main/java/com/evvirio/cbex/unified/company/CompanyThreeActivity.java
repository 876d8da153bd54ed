/*
 * Drives the authorization-letter step of company verification. It loads any letter the server
 * already holds, lets the user download a blank letter, and uploads a photographed or chosen image
 * of the signed one. Picking an image runs as a chain of activity results: gallery or camera, then
 * the crop screen, then an upload of the cropped file, with each hop keyed by its own request
 * code. The submit button stays disabled until the initial load finds a stored letter or an upload
 * succeeds, and the delete button disables it again. Camera and storage permissions are requested
 * once, when the screen is created.
 */
package com.evvirio.cbex.unified.company;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ImageUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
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
 * 企业认证-委托授权
 *
 */
public class CompanyThreeActivity extends BaseActivity
        implements com.evvirio.cbex.unified.usafe.UCompanyMsgDialog.OnInteractionListener {

    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts, progress views
     * and request parameters.
     */
    private Context mContext;
    /**
     * Request code passed to requestPermissions in permissionShow and matched in
     * onRequestPermissionsResult; results for any other code are ignored here.
     */
    public static final int REQUEST_PERMISSION = 400;

    @ViewInject(R.id.title_tv)//头部标题
    private TextView title_tv;
    @ViewInject(R.id.usqwts_down)//下载委托书
    private TextView usqwts_down;
    @ViewInject(R.id.img_wtzs)//委托书图片
    private ImageView img_wtzs;
    @ViewInject(R.id.wtzs_dele)//删除按钮
    private ImageView wtzs_dele;
    @ViewInject(R.id.lin_wtzs)//委托书隐藏布局
    private LinearLayout lin_wtzs;
    @ViewInject(R.id.stepthree_cbtn)//提交审核按钮
    private Button stepthree_cbtn;
    /**
     * Created in initView before getImageData runs, since the load callback uses it to display the
     * stored letter.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Absolute download link built in generateDown from the server origin plus the relative url
     * the server returns.
     */
    public String DOWNURL;
    /**
     * Static so the static getPhotoName can set it. The camera branch of onActivityResult rebuilds
     * the photo path from whatever name the last getPhotoName call produced, so a capture must be
     * started through camera before that result arrives.
     */
    private static String PHOTO_FILE_NAME;
    /**
     * These three request codes tell onActivityResult which stage of the pick, capture and crop
     * chain is returning.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    /**
     * Read from the launch extra in initView and handed unchanged to the next step when submit is
     * pressed.
     */
    public String part;

    /**
     * Starts this screen with part as its only extra; if part is null, initView simply stores
     * null.
     */
    public static void start(Context context, String part) {
        Intent starter = new Intent(context, CompanyThreeActivity.class);
        starter.putExtra("part", part);
        context.startActivity(starter);
    }

    /**
     * ViewUtils.inject must run right after setContentView, because initView and the request
     * callbacks use the injected views. permissionShow runs only after initView has already sent
     * the stored-letter request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_three);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        permissionShow();
    }

    /**
     * Submit starts disabled, and getImageData may enable it when the server already holds a
     * letter. The underline flag and anti-aliasing make the download text look like a link.
     */
    private void initView() {
        title_tv.setText("企业认证");
        part = getIntent().getStringExtra("part");
        bitmapUtils = new BitmapUtils(mContext);
        usqwts_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        usqwts_down.getPaint().setAntiAlias(true);
        stepthree_cbtn.setEnabled(false);
        getImageData();
    }

    /**
     * back_img has no field and is bound only through this annotation, so its id must exist in
     * activity_company_three.
     */
    @OnClick({R.id.back_img, R.id.lin_wtzs,
            R.id.stepthree_cbtn, R.id.usqwts_down, R.id.wtzs_dele})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.lin_wtzs:
                getPhoto();
                break;
            // Passes part on to the next verification screen; this case can only fire while the
            // button is enabled.
            case R.id.stepthree_cbtn:
                CompanyFiveActivity.start(mContext,part);
                break;
            case R.id.usqwts_down:
                generateDown();
                break;
            // Deletion resets only the views: the placeholder image, a greyed and disabled submit,
            // a hidden delete icon and a visible tap area. No request is sent.
            case R.id.wtzs_dele:
                img_wtzs.setImageResource(R.mipmap.prove_icon_entrust);
                stepthree_cbtn.setBackgroundResource(R.drawable.shape_btn_captch_press);
                stepthree_cbtn.setEnabled(false);
                wtzs_dele.setVisibility(View.GONE);
                lin_wtzs.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the step hint dialog with step "2" and registers this activity as its listener, so
     * onInteractionCompany can be called from it.
     */
    public void showSumbit() {
        com.evvirio.cbex.unified.usafe.UCompanyMsgDialog uCompanyMsgDialog =
                new com.evvirio.cbex.unified.usafe.UCompanyMsgDialog("2");
        uCompanyMsgDialog.showDialog(getSupportFragmentManager());
        uCompanyMsgDialog.setOnInteractionListener(this);
        uCompanyMsgDialog.setBackGroundId(R.color.translate);
    }

    /**
     * By the time the hint dialog calls back, getPhoto has already set isLaunch, so this call
     * opens the gallery-or-camera choice rather than the hint again.
     */
    @Override
    public void onInteractionCompany() {
        getPhoto();
    }

    /**
     * 获取相册照片或者拍照
     */
    private Boolean isLaunch = false;

    /**
     * The first call for this activity instance, and only that one, shows the hint dialog instead
     * of a picker and sets isLaunch. Every later call, from the tap area or the hint's callback,
     * offers a choice where item 0 opens the gallery and item 1 the camera.
     */
    public void getPhoto() {
        if (isLaunch) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
            dialog.setItems(new String[]{"图片", "拍照"}, new DialogInterface.OnClickListener() {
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
            dialog.show();
        } else {
            showSumbit();
            isLaunch = true;
        }
    }

    /**
     * Handles each stage of the image chain. Gallery and camera results both lead to
     * ComCropViewActivity with the source path and the fixed output name CROP_WTS_IMG; the crop
     * result then uploads that file. A gallery result with no data, a cancelled camera or a crop
     * result with no data ends the chain silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String path = ImageUtil.getImageAbsolutePath(mActivity, uri);
            // A path ending in a known image extension goes to the crop screen as is. Any other
            // path falls back to the content resolver, and the image data column of the first row
            // is taken as the file path.
            if (path != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg"))) {
                Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                intent.putExtra("path", path);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                // If the query returns null, no row or no data column, nothing happens and the
                // user gets no feedback.
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                    Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                    intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                    intent.putExtra("path", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    startActivityForResult(intent, PHOTO_REQUEST_CUT);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // Only RESULT_CANCELED is screened out; any other result code goes on to cropping.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            // The path rebuilt here matches the one camera gave the capture: the external storage
            // root plus PHOTO_FILE_NAME.
            if (hasSdcard()) {
                Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                intent.putExtra("path", Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_FILE_NAME);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data == null) {
                return;
            }
            // Expects the crop screen's output at the external storage root under CROP_WTS_IMG,
            // the name passed to it as CROP_IMG.
            sendImage(Environment.getExternalStorageDirectory() + "/" + CROP_WTS_IMG);
        }
    }

    // 相册
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    // 拍照
    public void camera() {
        // getPhotoName gives each capture a new timestamped file in the external storage root and
        // records its name for the result handler. If the capture fails to start, the exception is
        // caught here and no result comes back.
        try {
            FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(), getPhotoName()), PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            String s = e.toString();
        }
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount counts
     * as missing.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Uploads the file at backurl as the multipart field upfile, together with the shared
     * parameters from GlobalUtil. When the response's success flag is true, the local file is
     * shown and submit is enabled; otherwise the server's msg is toasted. Parse errors are printed
     * and leave the views unchanged, and network failures toast a fixed message.
     */
    private void sendImage(final String backurl) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("upfile", new File(backurl), "multipart/form-data");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/tyrz/smrz_qy/uploadProxy", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // backurl is a plain file path, so the parsed uri has no scheme and the
                        // image view loads it as a file path.
                        Uri uri = Uri.parse(backurl);
                        img_wtzs.setImageURI(uri);
                        stepthree_cbtn.setBackgroundResource(R.drawable.shape_login_btn);
                        stepthree_cbtn.setEnabled(true);
                        wtzs_dele.setVisibility(View.VISIBLE);
                        lin_wtzs.setVisibility(View.GONE);
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, "委托书上传失败，请检查网络");
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * One fixed name shared by all three hand-offs to the crop screen and by the upload in the
     * crop branch.
     */
    public String CROP_WTS_IMG = "bjhl_crop_wts_img.png";

    // 输出图片
    private void getImageData() {
        // Asks the server for the saved data of this verification, sending step IDCARD. It returns
        // early when the TextUtils helper reports the object as empty or proxyFile as missing, and
        // both cases leave the placeholder and a disabled submit. When a proxyFile is found, the
        // views switch to the same filled state as after an upload.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("step", "IDCARD");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/tyrz/smrz_qy/getTempData", params, new RequestCallBack<String>() {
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
                        if (TextUtils.isNoData(jsonObject.getString("object"))) {
                            return;
                        }
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        if (TextUtils.isNull(object.getString("proxyFile"))) {
                            return;
                        }
                        JSONObject filejsonObject = new JSONObject(object.getString("proxyFile"));
                        String fileUrl = filejsonObject.getString("fileUrl");
                        bitmapUtils.display(img_wtzs, "https://otc.example" + fileUrl);
                        stepthree_cbtn.setBackgroundResource(R.drawable.shape_login_btn);
                        stepthree_cbtn.setEnabled(true);
                        wtzs_dele.setVisibility(View.VISIBLE);
                        lin_wtzs.setVisibility(View.GONE);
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
     * Requests the blank authorization letter, keeps the resulting absolute link in DOWNURL and
     * passes it to UtilSystem.getDownload. On failure, the error text from the library is toasted
     * unchanged.
     */
    private void generateDown() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/tyrz/smrz_qy/getSQWTS", params, new RequestCallBack<String>() {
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
                        DOWNURL = "https://otc.example" + object.getString("url");
                        UtilSystem.getDownload(mContext, DOWNURL);
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Each name ends in the current time from UtilDate.getNowTime plus .png. Every call overwrites
     * the static PHOTO_FILE_NAME, so the camera result reads only the latest name.
     */
    public static String getPhotoName() {
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

    /**
     * Checks the permissions again instead of reading grantResults, and toasts for each of camera
     * and storage that is still missing. An empty result array toasts only when the camera
     * rationale would not be shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    SnackUtil.ShowToast(mContext, "相机权限未开启,无法开启摄像头");
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    SnackUtil.ShowToast(mContext, "存储权限未开启,无法裁剪");
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
            }
        }

    }

    /**
     * CAMERA is requested when it is missing, and the storage permissions when storage is missing.
     */
    private void permissionShow() {
        // With camera granted and storage missing, the array is WRITE_EXTERNAL_STORAGE then
        // READ_EXTERNAL_STORAGE; with both granted, no request is made. READ is asked for only
        // alongside WRITE, because it is never checked on its own.
        List<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                array[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(this, array, REQUEST_PERMISSION);
        }
    }


}
