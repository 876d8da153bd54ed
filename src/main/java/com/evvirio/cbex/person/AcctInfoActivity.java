/*
 * Shows the signed-in user's profile and lets them replace their avatar. On creation it asks for
 * camera and storage permissions, and on every resume it reloads the avatar through the shared
 * image loader and posts a profile query whose first record fills the text fields. Tapping the
 * avatar starts a chain that runs through onActivityResult: a gallery pick or camera shot goes to
 * CropViewActivity, and the cropped file it leaves on external storage is uploaded as multipart,
 * after which the avatar is shown again. The camera branch reads the static PHOTO_FILE_NAME that
 * getPhotoName set when the capture was started.
 */
package com.evvirio.cbex.person;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Info;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.information.MyInformationActivity;
import com.evvirio.cbex.unified.user.FymMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ImageUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.CircleImageView;
import com.evvirio.cbex.view.CropViewActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息
 */
public class AcctInfoActivity extends BaseActivity {

    /**
     * These view fields are filled by ViewUtils.inject in onCreate from their ViewInject ids, so
     * none of them may be used before that call.
     */
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.info_img)
    private CircleImageView info_img;
    @ViewInject(R.id.info_email)
    private TextView info_email;
    @ViewInject(R.id.info_phone)
    private TextView info_phone;
    @ViewInject(R.id.info_role)
    private TextView info_role;
    @ViewInject(R.id.info_company)
    private TextView info_company;
    @ViewInject(R.id.info_job)
    private TextView info_job;
    @ViewInject(R.id.info_name)
    private TextView info_name;
    @ViewInject(R.id.info_invest)
    private TextView info_invest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acct_info);
        // mContext is assigned before anything else because every later toast, request, dialog and
        // intent in this class is built from it.
        mContext = this;
        ViewUtils.inject(this);
        // Permissions are requested at creation so they can be granted before the user tries the
        // camera or the crop step, both of which need storage.
        permissionShow();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after MyInformationActivity, so the
        // avatar and profile fields are reloaded each time.
        initView();
        generateData();
    }

    /**
     * Holds this same activity, typed as Context for the utility calls.
     */
    private Context mContext;
    /**
     * Shared Universal Image Loader singleton, so the cache clears done in this class empty the
     * caches for every screen that uses it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows a stub while loading and a failure image for empty or failed URIs, and rounds corners
     * with radius 180 so the avatar renders round. Memory and disk caching are on, but initView
     * and a successful upload clear both caches before loading.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.loading_bd)
            .showImageForEmptyUri(R.mipmap.loading_failed_bd).showImageOnFail(R.mipmap.loading_failed_bd)
            .displayer(new RoundedBitmapDisplayer(180)).cacheInMemory(true).cacheOnDisc(true).build();

    /**
     * Raw JSON of the last profile response, handed to MyInformationActivity. It stays "" until
     * the first response arrives.
     */
    private String infoStr = "";

    /**
     * Posts the common request parameters from GlobalUtil.getParams to the profile query service;
     * the reply is handled in onSuccess, and a network failure does nothing, so the fields keep
     * whatever they showed before.
     */
    private void generateData() {
        final HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/xmjs/prj/queryGrzl", params,
                new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The body is saved before parsing, so the edit screen receives whatever the
                    // server last returned, even if it is a rejection or not valid JSON.
                    infoStr = responseInfo.result;
                    JSONObject job = new JSONObject(responseInfo.result);
                    // The reply is an envelope with a boolean "success" and an "object" holding
                    // the record array as a string, which is why it is parsed a second time as a
                    // JSONArray. A missing key throws JSONException, which is only logged.
                    if (job.getBoolean("success")) {
                        JSONArray array = new JSONArray(job.getString("object"));
                        if (array.length() > 0) {
                            // Only the first record is used; each field that StringUtil.isNull
                            // reports as empty is shown as "--".
                            Info info = GsonImpl.get().toObject(array.get(0).toString(), Info.class);
                            info_email.setText(StringUtil.isNull(info.getEMAIL()) ? "--" : info.getEMAIL());
                            info_name.setText(StringUtil.isNull(info.getLXRXM()) ? "--" : info.getLXRXM());
                            info_company.setText(StringUtil.isNull(info.getSSGSMC()) ? "--" : info.getSSGSMC());
                            info_job.setText(StringUtil.isNull(info.getZW()) ? "--" : info.getZW());
                            info_role.setText(StringUtil.isNull(info.getJSXZMC()) ? "--" : info.getJSXZMC());
                            info_invest.setText(StringUtil.isNull(info.getTZYXMS()) ? "--" : info.getTZYXMS());
                            // With no phone in the record, the number saved under
                            // "remmenber_mobile" in shared preferences is formatted and shown
                            // instead, falling back to an empty string when nothing was saved.
                            if (StringUtil.isNull(info.getSJH())) {
                                info_phone.setText(TextUtils.formatMobile(
                                        SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "")));
                            } else {
                                info_phone.setText(StringUtil.isNull(info.getSJH()) ? "--" : info.getSJH());
                            }
                        } else {
                            // An empty record array sets only the phone, from the same saved
                            // number; the other fields keep their current text.
                            info_phone.setText(TextUtils.formatMobile(
                                    SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "")));
                        }
                    } else {
                        // The server refused the query, so its own message is shown.
                        SnackUtil.ShowToast(mContext, job.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Both image caches are cleared first because the avatar URL is the same for a user before and
     * after an upload; without the clear a cached old image would be shown. The per-user URL is
     * used when the global user's getTX() value is not null per TextUtils.isNull, otherwise the
     * shared default image.
     */
    private void initView() {
        title_tv.setText(getString(R.string.msg_myinfo));
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
        if (!TextUtils.isNull(Global.getInstance().getUser().getTX())) {
            imageLoader.displayImage("https://trade.example/LbFiles?type=tx&id="
                    + Global.getInstance().getUser().getUSERID(), info_img, options);
        } else {
            imageLoader.displayImage("https://trade.example/res/prj/default/images/avatar_default.jpg", info_img,
                    options);
        }
    }

    @OnClick({ R.id.back_img, R.id.info_img, R.id.info_email, R.id.info_phone, R.id.info_edit })
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.back_img:
            finish();
            break;
        case R.id.info_img:
            // Item 0 opens the gallery and item 1 the camera; both results go through
            // onActivityResult to cropping and upload.
            new AlertDialog.Builder(mContext, R.style.AppDialogTheme).setItems(new String[] { "图片", "拍照" },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                gallery();
                            } else {
                                camera();
                            }
                        }
                    }).show();
            break;
        case R.id.info_phone:
            break;
        case R.id.info_edit:
            // Passes the raw last profile response so the edit screen can prefill from it; it is
            // "" if no response has arrived yet.
            Intent intent = new Intent(mActivity, MyInformationActivity.class);
            intent.putExtra("infoStr", infoStr);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * These request codes tell apart the three results in onActivityResult, so they must stay
     * distinct.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery branch: the picked URI is resolved to a file path, and a path ending in .jpg,
        // .png or .jpeg goes straight to cropping. Any other path, or a null one, is resolved
        // again with GlobalUtil.getImageAbsolutePath, and an exception there is swallowed so
        // nothing happens. The check is case-sensitive, so "IMG.JPG" takes the second route.
        if (requestCode == PHOTO_REQUEST_GALLERY) {// 相册
            if (data == null)
                return;
            Uri uri1 = data.getData();
            String picturePath = ImageUtil.getImageAbsolutePath(mActivity, uri1);
            if (picturePath != null && (picturePath.endsWith(".jpg") || picturePath.endsWith(".png") || picturePath.endsWith(".jpeg"))) {
                Intent intent = new Intent(mContext, CropViewActivity.class);
                intent.putExtra("path", picturePath);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                try {
                    Intent intent = new Intent(mContext, CropViewActivity.class);
                    intent.putExtra("path", GlobalUtil.getImageAbsolutePath(mContext, uri1));
                    startActivityForResult(intent, PHOTO_REQUEST_CUT);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {// 拍照
            // No photo was taken, so there is nothing to crop.
            if (resultCode == RESULT_CANCELED)
                return;
            // The camera wrote its shot to the external storage root under PHOTO_FILE_NAME, so the
            // same path is rebuilt here; cropping only starts while that storage is mounted.
            if (hasSdcard()) {
                Intent intent = new Intent(mContext, CropViewActivity.class);
                intent.putExtra("path", Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_FILE_NAME);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {// 截图
            // Crop branch: a null data intent means nothing came back and the upload is skipped.
            // Otherwise the crop activity's fixed output file, CROP_IMG under the external storage
            // root, is uploaded.
            if (data == null)
                return;
            uploading(new File(Environment.getExternalStorageDirectory() + "/" + CropViewActivity.CROP_IMG));
        }

    }

    /**
     * Sends the file as the "upfile" multipart part together with the common parameters. A
     * progress dialog is shown in onStart and dismissed on both success and failure.
     */
    private void uploading(File file) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("upfile", file, "multipart/form-data");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/psncenter/grzl/appUploadPhotoSubmit",
                params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "正在上传", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {
                        // The avatar URL does not change with the image, so both caches are
                        // cleared before reloading it. The global user is then marked as having an
                        // avatar.
                        imageLoader.clearMemoryCache();
                        imageLoader.clearDiscCache();
                        imageLoader.displayImage("https://trade.example/LbFiles?type=tx&id="
                                + Global.getInstance().getUser().getUSERID(), info_img, options);
                        SnackUtil.ShowToast(mContext, "上传成功");
                        Global.getInstance().getUser().setHaveAvatar("true");
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, "上传失败");
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
            }
        });
    }

    /**
     * 从相册获取图片
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back to onActivityResult under PHOTO_REQUEST_GALLERY.
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 调用相机拍照
     */
    public void camera() {
        try {
            // getPhotoName is called here to create a new timestamped name and store it in the
            // static field that the camera branch of onActivityResult reads back. Any exception
            // while starting the capture is swallowed, so nothing happens.
            FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(),
                    getPhotoName()), PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * True only for MEDIA_MOUNTED, so read-only or absent storage counts as unavailable.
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
     * Written by getPhotoName and read in the camera branch of onActivityResult; it is null until
     * the camera has been started once.
     */
    private static String PHOTO_FILE_NAME;

    /** 使用系统时间作为照片名称 */
    public static String getPhotoName() {
        // Each call builds a new name, "bjhl_temp_img_" plus the current time from
        // UtilDate.getNowTime plus ".png", and overwrites the field, so only the latest capture's
        // name is kept.
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this class's request.
     */
    public static final int REQUEST_PERMISSION = 400;

    /**
     * Builds the list of permissions still missing. A missing camera permission also adds both
     * storage permissions, and missing write access adds them again, so storage entries can appear
     * twice. The request is sent only when the list is non-empty, so calling this with everything
     * granted does nothing, which lets showDialog call it again freely.
     */
    private void permissionShow() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() > 0) {
            String[] strings = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                strings[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(this, strings, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
        case REQUEST_PERMISSION: {
            // An empty grantResults means the request was interrupted. Otherwise each permission
            // is checked directly rather than read from grantResults, so the dialogs reflect the
            // current state; camera and storage each get their own dialog, and both can appear.
            if (grantResults.length > 0) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机相机权限,将无法使用拍照功能。请确认开启权限后使用继续操作！");

                }
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showDialog("未开启手机存储权限,将无法使用图片裁剪功能。请确认开启权限后继续操作！");

                }
            } else {
                // With no results, a toast is shown only when the system gives no reason to show a
                // rationale for the camera.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
                }
            }
            break;
        }
        }
    }

    /**
     * The dialog's button runs permissionShow again to ask for whatever is still missing, then
     * closes the dialog; its background is set after it is shown.
     */
    public void showDialog(final String msg) {
        final FymMsgDialog walletSubmitDialog = new FymMsgDialog(msg, "立即开启");
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setOnInteractionListener(new FymMsgDialog.OnInteractionListener() {
            @Override
            public void onInteraction() {
                permissionShow();
                walletSubmitDialog.dismiss();
            }
        });
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }
}
