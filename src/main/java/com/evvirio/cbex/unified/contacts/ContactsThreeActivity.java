/*
 * Runs one step of a multi-step company verification flow, in which the user attaches an image of
 * an authorization document. On creation it asks for camera and storage permissions and fetches
 * saved step data; if the server already holds a proxy file, that image is shown and the next
 * button is enabled. A gallery pick or a camera shot goes through ComCropViewActivity, and the
 * cropped file is uploaded as multipart data; a successful upload shows the image and enables the
 * next button, while the delete icon resets the slot. Another request fetches a template download
 * link, and the part extra is passed on unchanged to the next step.
 */
package com.evvirio.cbex.unified.contacts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import com.evvirio.cbex.unified.company.ComCropViewActivity;
import com.evvirio.cbex.unified.usafe.UCompanyMsgDialog;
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

/*
委托附件
 */
public class ContactsThreeActivity extends BaseActivity implements UCompanyMsgDialog.OnInteractionListener {

    /**
     * Set to this in onCreate before initView runs; dialogs, toasts, BitmapUtils and the request
     * helpers all use it.
     */
    private Context mContext;
    /**
     * 照片的存储名称
     */
    private static String PHOTO_FILE_NAME;
    /**
     * Intent requestCode
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * onActivityResult branches on these three request codes, so the values must stay distinct
     * from each other.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;

    /**
     * The fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, which
     * happens after setContentView.
     */
    @ViewInject(R.id.img_wtzs)
    private ImageView img_wtzs;//委托证书
    @ViewInject(R.id.stepthree_cbtn)
    private Button stepthree_cbtn;//下一步按钮
    @ViewInject(R.id.usqwts_down)
    private TextView usqwts_down;//授权委托书下载
    @ViewInject(R.id.lin_wtzs)
    private LinearLayout lin_wtzs;//添加委托证书布局
    @ViewInject(R.id.title_tv)
    private TextView title_tv;//标题
    @ViewInject(R.id.wtzs_dele)
    private ImageView wtzs_dele;//委托证书的删除按钮

    /**
     * Created in initView and used only to load the image the server already holds, by its URL.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Holds the last template URL built in generateDown, which is the server host prefix plus the
     * returned url value.
     */
    public String DOWNURL;
    /**
     * False until the first getPhoto call, which shows the hint dialog instead of the picker and
     * then sets it to true. The flag lives only in this instance, so a recreated activity shows
     * the hint again.
     */
    private Boolean isLaunch = false;
    /**
     * Read from the "part" extra in initView; it is not used here except to hand it to
     * ContactsFourActivity.
     */
    public String part;
    /**
     * 裁剪
     */
    public String CROP_WTS_IMG = "bjhl_crop_wts_img.png";

    /**
     * Static launcher; the value stored under "part" is read back in initView.
     */
    public static void start(Context context, String part) {
        Intent intent = new Intent(context, ContactsThreeActivity.class);
        intent.putExtra("part", part);
        context.startActivity(intent);
    }

    /**
     * Order matters: the layout must be set before injection so the views exist, and mContext must
     * be set before initView, because initView builds BitmapUtils with it and starts a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_three);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        //动态获取权限
        permissionShow();
    }

    /**
     * The next button starts disabled and is enabled only when an image is known, either from
     * saved server data or from a successful upload.
     */
    private void initView() {
        title_tv.setText("企业认证");
        part = getIntent().getStringExtra("part");
        bitmapUtils = new BitmapUtils(mContext);
        usqwts_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        usqwts_down.getPaint().setAntiAlias(true);//抗锯齿
        stepthree_cbtn.setEnabled(false);
        // Starts an asynchronous request; the views set above are already in place when its
        // callback updates them.
        getImageData();
    }

    /**
     * xUtils binds these five ids to this method. Deleting changes only what this screen shows; no
     * server call is made here.
     */
    @OnClick(value = {R.id.back_img, R.id.lin_wtzs, R.id.stepthree_cbtn, R.id.usqwts_down, R.id.wtzs_dele})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.lin_wtzs:
                getPhoto();
                break;
            case R.id.stepthree_cbtn:
                //下一步
                ContactsFourActivity.start(mContext, part);
                break;
            case R.id.usqwts_down:
                //授权委托书下载
                generateDown();
                break;
            case R.id.wtzs_dele:
                // Restores the placeholder and the disabled button style, undoing what a
                // successful load or upload set.
                img_wtzs.setImageResource(R.mipmap.prove_icon_entrust);
                stepthree_cbtn.setBackgroundResource(R.drawable.shape_btn_captch_press);
                stepthree_cbtn.setEnabled(false);
                wtzs_dele.setVisibility(View.GONE);
                lin_wtzs.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示提示
     */
    public void showSumbit() {
        // The listener is attached after showDialog; the dialog reports back through
        // onInteractionCompany, which reopens getPhoto.
        UCompanyMsgDialog dialog = new UCompanyMsgDialog("2");
        dialog.showDialog(getSupportFragmentManager());
        dialog.setOnInteractionListener(this);
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * By the time the dialog calls back, isLaunch is already true, so getPhoto shows the source
     * picker this time.
     */
    @Override
    public void onInteractionCompany() {
        getPhoto();
    }

    /**
     * 选择获取图片的方式
     */
    public void getPhoto() {
        // The first tap shows the hint dialog and sets the flag. Each later tap lists two sources,
        // where index 0 opens the gallery and index 1 opens the camera.
        if (isLaunch) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
            String[] items = {"图片", "拍照"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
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
            builder.show();
        } else {
            showSumbit();
            isLaunch = true;
        }
    }

    /**
     * Result pipeline: a gallery or camera result is sent to the crop screen with the CROP_IMG
     * name and a source path, and the crop result leads to an upload. The gallery branch looks
     * only at data, not at resultCode, so a null intent is the only early exit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data == null) {
                return;
            }
            // ImageUtil turns the picked content Uri into a file path, which can be null; in that
            // case the cursor branch below is used.
            Uri path_uri = data.getData();
            String path = ImageUtil.getImageAbsolutePath(mActivity, path_uri);
            // The extension is checked on the resolved path. Paths ending .jpg, .png or .jpeg go
            // straight to cropping; any other path makes the code read the image data column of
            // the content query as the file path instead.
            if (path != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg"))) {
                Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                intent.putExtra("path", path);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                ContentResolver cr = getContentResolver();
                // The path_uri from the picker is queried directly with no projection, so every
                // column is returned.
                Cursor cursor = cr.query(path_uri, null, null, null, null);
                // Only the first row is read; an empty cursor or a missing data column is skipped.
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                    Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                    intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                    intent.putExtra("path", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    startActivityForResult(intent, PHOTO_REQUEST_CUT);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // The camera was closed without taking a picture, so no file exists to crop.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // The file path is rebuilt from the static PHOTO_FILE_NAME, which getPhotoName set
            // when camera() started the capture. Both must use the same external storage root, or
            // the crop screen gets a path that does not exist.
            if (hasSdcard()) {
                Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
                intent.putExtra("CROP_IMG", CROP_WTS_IMG);
                intent.putExtra("path", Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_FILE_NAME);
                startActivityForResult(intent, PHOTO_REQUEST_CUT);
            } else {
                SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // A null intent means the crop screen returned nothing. Otherwise the upload path is
            // built from the same CROP_WTS_IMG name given to the crop screen as CROP_IMG, so the
            // two must name the same file.
            if (data == null) {
                return;
            }
            sendImage((Environment.getExternalStorageDirectory() + "/" + CROP_WTS_IMG));
        }
    }

    public void gallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*");
        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Each call makes a new time-based file name through getPhotoName. Any exception while
     * starting the capture is caught, and no message reaches the user.
     */
    public void camera() {
        try {
            FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(),
                            getPhotoName()),
                    PHOTO_REQUEST_CAMERA);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as absent and the
     * camera branch shows a toast instead.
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
     * Posts the cropped file as the "upfile" part, together with the common parameters from
     * GlobalUtil.getParams. The progress dialog opened in onStart is closed on both success and
     * failure.
     */
    private void sendImage(final String backurl) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        File file = new File(backurl);
        params.addBodyParameter("upfile", file, "multipart/form-data");

        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/service/tyrz/smrz_qy/add_uploadProxy", params, new RequestCallBack<String>() {

            private ColaProgress cp;// 阿酷对话框

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                cp.show();//打开对话框
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The null check covers a callback that arrives before onStart has created the
                // dialog.
                if (cp != null) {
                    cp.dismiss();
                }
                try {
                    JSONObject resultJson = new JSONObject(responseInfo.result);
                    boolean success = resultJson.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), resultJson.getString("msg"));
                    } else {
                        JSONObject object = new JSONObject(resultJson.getString("object"));
                        Uri uriedit = Uri.parse(backurl);
                        // The preview comes from the local cropped file parsed as a Uri, not from
                        // a copy fetched back from the server.
                        img_wtzs.setImageURI(uriedit);
                        stepthree_cbtn.setBackgroundResource(R.drawable.shape_login_btn);
                        stepthree_cbtn.setEnabled(true);
                        wtzs_dele.setVisibility(View.VISIBLE);
                        lin_wtzs.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing success or msg key, is only printed, and
                    // the view keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure only the dialog closes; the button stays as it was.
                SnackUtil.ShowToast(mContext, "委托书上传失败，请检查网络");
                if (cp != null) {
                    cp.dismiss();
                }
            }
        });

    }

    /**
     * Fetches saved data for step "LXR". The image is shown only when three checks all pass:
     * success is true, object is not empty according to TextUtils.isNoData, and proxyFile is not
     * null according to TextUtils.isNull. Its fileUrl is a path appended to the server host; for
     * example, "/f/a.png" becomes host plus "/f/a.png".
     */
    private void getImageData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("step", "LXR");
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/service/tyrz/smrz_qy/getTempData", params, new RequestCallBack<String>() {
            private ColaProgress cp;// 阿酷对话框

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();//打开对话框
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    JSONObject resultJson = new JSONObject(responseInfo.result);
                    boolean success = resultJson.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mContext, resultJson.getString("msg"));
                    } else {
                        // An empty object means nothing has been saved yet, so the button stays
                        // disabled from initView.
                        if (!TextUtils.isNoData(resultJson.getString("object"))) {
                            JSONObject object = new JSONObject(resultJson.getString("object"));
                            if (!TextUtils.isNull(object.getString("proxyFile"))) {
                                JSONObject fileObject = new JSONObject(object.getString("proxyFile"));
                                String url = "https://app.example" + fileObject.getString("fileUrl");
                                bitmapUtils.display(img_wtzs, url);
                                stepthree_cbtn.setBackgroundResource(R.drawable.shape_login_btn);
                                stepthree_cbtn.setEnabled(true);
                                wtzs_dele.setVisibility(View.VISIBLE);
                                lin_wtzs.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the screen stays in its first state with
                    // the next button disabled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike sendImage, this failure shows a string resource rather than a fixed
                // message.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }

    /**
     * 生成委托书下载
     */
    private void generateDown() {

        // Sends only the common parameters. On success, object.url is appended to the server host
        // and passed to UtilSystem.getDownload; on failure, the library's message is shown as it
        // is.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/service/tyrz/smrz_qy/getSQWTS", params, new RequestCallBack<String>() {
            private ColaProgress cp;// 阿酷对话框

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();//打开对话框
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    JSONObject resultJson = new JSONObject(responseInfo.result);
                    boolean success = resultJson.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mContext, resultJson.getString("msg"));
                    } else {
                        JSONObject jsonObject = new JSONObject(resultJson.getString("object"));
                        DOWNURL = "https://app.example" + jsonObject.getString("url");
                        UtilSystem.getDownload(mContext, DOWNURL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The msg shown here is the text the HTTP library passes in.
            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, msg);
                cp.dismiss();
            }


        });
    }

    /**
     * 设置照片的存储名
     */
    public static String getPhotoName() {
        // The name is static, so each call overwrites the value that onActivityResult reads for
        // the camera branch. If getNowTime returns T, the file is bjhl_temp_img_T.png in the
        // external storage root.
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

    /**
     * 6.0权限申请
     */
    private void permissionShow() {
        // Only missing permissions are collected, so at most three are asked for;
        // READ_EXTERNAL_STORAGE is added only together with WRITE_EXTERNAL_STORAGE.
        List<String> mPermissionList = new ArrayList<>();
        //相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限，字符串数组内是一个或多个要申请的权限，在onRequestPermissionsResult可以得知申请结果
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        // Storage permissions are requested whenever storage permission is missing, separately
        // from the camera permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // If all permissions are already granted, no request is made and
        // onRequestPermissionsResult is not called.
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Copies the list into the String array that requestPermissions expects, keeping the
            // same order.
            String[] permissions = new String[mPermissionList.size()];
            for (int i = 0; i < mPermissionList.size(); i++) {
                permissions[i] = mPermissionList.get(i);
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION = 400;

    /**
     * 权限监听
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a request, each permission's current state is checked again instead of reading
        // grantResults, and one toast is shown for each permission still missing. An empty
        // grantResults array, as when the request is interrupted, shows a toast only if no
        // rationale should be shown for the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length > 0) {
                    if (ContextCompat.checkSelfPermission(ContactsThreeActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {//申请权限结果为拒绝
                        SnackUtil.ShowToast(mContext, "相机权限未开启,无法开启摄像头");
                    }
                    if (ContextCompat.checkSelfPermission(ContactsThreeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {//申请权限结果为拒绝
                        SnackUtil.ShowToast(mContext, "存储权限未开启,无法裁剪");
                    }
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//申请权限结果为拒绝且为禁止询问下一次
                    SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
                }
                break;
        }
    }

}
