/*
 * Runs a step of identity verification in which the user supplies the front and back of an ID
 * card. Each side is picked from the gallery or taken with the camera, cropped in
 * UCropViewActivity, and posted for recognition. The recognized name, number and validity period
 * are kept in fields and shown on screen. On create it requests camera and storage permissions and
 * reloads any card data already stored on the server; province, city and district come from picker
 * activities. The field side ("0" for the face side, "1" for the back) is set before a photo is
 * chosen and read by the crop launch, the crop result and the upload callback, so only one side
 * can be in flight at a time.
 */
package com.evvirio.cbex.unified.personal;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.person.authencae.UserCityActivity;
import com.evvirio.cbex.person.authencae.UserProvinceActivity;
import com.evvirio.cbex.person.authencae.UserSecActivity;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.unified.usafe.UPersonalMsgDialog;
import com.evvirio.cbex.unified.user.FymMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ImageUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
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

public class AuthenticationTwoActivity extends BaseActivity implements UPersonalMsgDialog.OnInteractionListener {

    /**
     * Created in onCreate and used only by getImageData to load card images that were uploaded
     * earlier from their server URLs into the two RoundImageViews.
     */
    private BitmapUtils bitmapUtils;

    //拍照
    private static final int PHOTO_REQUEST_CAMERA = 1;
    //读取相册
    private static final int PHOTO_REQUEST_GALLERY = 2;
    //裁剪
    private static final int PHOTO_REQUEST_CUT = 3;

    /**
     * Holds this activity; set in onCreate before any request or dialog uses it.
     */
    private Context mContext;

    /**
     * Static, so it is shared by every instance; getPhotoName overwrites it each time camera()
     * runs, and the camera result rebuilds the photo path from it, so it must still hold the name
     * of the latest capture when that result arrives.
     */
    private static String PHOTO_FILE_NAME;

    /**
     * False until the first getPhoto call; that call shows the UPersonalMsgDialog instead of the
     * chooser and sets it true, so every later call opens the gallery/camera chooser directly.
     */
    private Boolean isLaunch = false;

    /**
     * Delete icon for the back image; shown only after the back side is recognized, and clicking
     * it clears that side.
     */
    @ViewInject(R.id.back_dele)
    private ImageView back_dele;

    /**
     * Delete icon for the face image, shown and hidden together with img_facerz.
     */
    @ViewInject(R.id.face_dele)
    private ImageView face_dele;

    @ViewInject(R.id.img_facerz)
    private ImageView img_facerz;

    @ViewInject(R.id.img_backrz)
    private ImageView img_backrz;

    @ViewInject(R.id.steptwo_button)
    private Button steptwo_button;

    @ViewInject(R.id.id_num)
    private TextView id_num;

    @ViewInject(R.id.id_name)
    private TextView id_name;

    @ViewInject(R.id.id_yxq)
    private TextView id_yxq;

    @ViewInject(R.id.tv_addr)
    private EditText tv_addr;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.tv_province)
    private TextView tv_province;

    @ViewInject(R.id.tv_city)
    private TextView tv_city;

    @ViewInject(R.id.tv_sec)
    private TextView tv_sec;

    @ViewInject(R.id.re_province)
    private RelativeLayout re_province;

    @ViewInject(R.id.re_city)
    private RelativeLayout re_city;

    @ViewInject(R.id.re_sec)
    private RelativeLayout re_sec;


    @ViewInject(R.id.lin_back)
    private LinearLayout lin_back;

    /**
     * Result panel with name, number and validity; hidden when the server has no stored card and
     * shown after any successful recognition.
     */
    @ViewInject(R.id.lin_result)
    private LinearLayout lin_result;


    @ViewInject(R.id.img_face)
    private RoundImageView img_face;

    /**
     * Placeholder tap area for the face side; hidden once a face image is recognized and shown
     * again when it is deleted.
     */
    @ViewInject(R.id.lin_face)
    private LinearLayout lin_face;

    @ViewInject(R.id.img_back)
    private RoundImageView img_back;
    //身份证信息
    private String username,idCard,yxqx,zmfilename,zmoriginalfilename,fmfilename,fmoriginalfilename,side;

    //省、市、区的信息
    private Province currProvince;
    /**
     * Must be non-null before selSec will open the district picker; set when a picker returns
     * result code 3.
     */
    private City currCity;
    private Sec currSec;
    //省、市、区的编码
    private String mprovince="";
    /**
     * Region codes posted by subAddress; they start empty and change only when a picker returns a
     * non-null object. Choosing a new province clears the city and district labels but leaves
     * mcity and msec as they were until new selections replace them.
     */
    private String mcity="";
    private String msec="";

    //权限请求码
    public static final int REQUEST_PERMISSION = 400;

    /**
     * The order matters: layout, then injection, then the title and BitmapUtils that rely on
     * injected views and mContext. The permission request and getImageData then run independently.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_two);
        // Fills every @ViewInject field and binds the @OnClick handler; any view access before
        // this line would find null fields.
        ViewUtils.inject(this);
        mContext = this;
        title_tv.setText("实名认证");
        bitmapUtils = new BitmapUtils(mContext);
        // Only asks for permissions; getImageData does not wait for the answer.
        permissionShow();
        getImageData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Launches the activity with no extras; nothing here reads extras from the starting intent.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,AuthenticationTwoActivity.class);
        context.startActivity(intent);
    }

    /**
     * One handler for nine view ids; back_img has no injected field and is reached only through
     * this binding.
     */
    @OnClick({R.id.lin_back,R.id.lin_face,R.id.back_img,R.id.back_dele,R.id.face_dele,R.id.steptwo_button,R.id.re_province,R.id.re_city,R.id.re_sec})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.re_sec:
                //地区
                selSec();
                break;
            case R.id.re_city:
                //城市
                selCity();
                break;
            case R.id.re_province:
                //省份
                selProvince();
                break;
            // Resets the face side to its placeholder and clears username and idCard. The button
            // is only restyled, not disabled; the username check in the steptwo case is what
            // blocks moving on until a new face side is recognized.
            case R.id.face_dele:
                img_face.setImageResource(R.mipmap.prove_icon_card_face);
                lin_face.setVisibility(View.VISIBLE);
                img_facerz.setVisibility(View.GONE);
                face_dele.setVisibility(View.GONE);
                idCard = "";
                username = "";
                id_name.setText("--");
                id_num.setText("--");
                steptwo_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                break;
            // Same reset for the back side; clearing yxqx makes the steptwo check fail until a new
            // back is recognized.
            case R.id.back_dele:
                img_back.setImageResource(R.mipmap.prove_icon_card_back);
                lin_back.setVisibility(View.VISIBLE);
                img_backrz.setVisibility(View.GONE);
                back_dele.setVisibility(View.GONE);
                yxqx = "";
                id_yxq.setText("--");
                steptwo_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                break;
            // side is set before getPhoto so that the crop screen, the crop result and sendImage
            // all handle the back side, e.g. the crop result then uploads the back crop file.
            case R.id.lin_back:
                side = "1";
                getPhoto();
                break;
            case R.id.lin_face:
                side = "0";
                getPhoto();
                break;
            case R.id.steptwo_button:
                // The card check comes first. Then the three region labels must be non-empty after
                // trimming; the free-text address is not checked. Only when all four pass is the
                // address posted.
                if(TextUtils.isNull(username) || TextUtils.isNull(yxqx)){
                    SnackUtil.ShowToast(mContext,"需提交身份证正反面才可进行下一步");
                    return;
                }
                if(android.text.TextUtils.isEmpty(tv_province.getText().toString().trim())){
                    SnackUtil.ShowToast(mContext,"请选择居住省份");
                    return;
                }
                if(android.text.TextUtils.isEmpty(tv_city.getText().toString().trim())){
                    SnackUtil.ShowToast(mContext,"请选择居住城市");
                    return;
                }
                if(android.text.TextUtils.isEmpty(tv_sec.getText().toString().trim())){
                    SnackUtil.ShowToast(mContext,"请选择地区");
                    return;
                }
                subAddress();
                break;
        }
    }

    //地区
    private void selSec() {
        // Passes the chosen city's code as the "city" extra. The result is not matched by request
        // code 6; the default branch of onActivityResult dispatches on result code 4.
        if(currCity==null){
            SnackUtil.ShowToast(mActivity, "请先选择城市");
            return;
        }
        Intent intent = new Intent(this, UserSecActivity.class);
        intent.putExtra("city",currCity.getXZQYDM());
        startActivityForResult(intent,6);
    }
    //城市
    private void selCity() {
        // Requires a province first and passes its code; the reply is handled by result code 3,
        // not by request code 5.
        if(currProvince==null){
            SnackUtil.ShowToast(mActivity, "请先选择省份");
            return;
        }
        Intent intent = new Intent(this, UserCityActivity.class);
        intent.putExtra("provinceId",currProvince.getXZQYDM());
        startActivityForResult(intent,5);
    }
    //省份
    private void selProvince() {
        // Request code 4 is not one of the three photo codes, so the reply lands in the default
        // branch and is matched by result code 1.
        startActivityForResult(new Intent(this, UserProvinceActivity.class),4);
    }

    @Override
    public void onInteractionPerson() {
        getPhoto();
    }

    public void getPhoto(){
        if(isLaunch){
            AlertDialog.Builder alert = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
            // The item index is the which value below: 0 opens the gallery, 1 the camera.
            String[] items = {"图片", "拍照"};
            alert.setItems(items, new DialogInterface.OnClickListener() {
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
                    }
                }
            });
            alert.show();
        }else{
            // The first call shows the message dialog and returns without a chooser; the dialog's
            // listener calls getPhoto again.
            showSumbit();
            isLaunch = true;
        }
    }

    /**
     * Error dialog used when the server answers code "-997" for the back side.
     */
    public void showMsg(String msg){
        UCompanyWrongDialog errorDialog = new UCompanyWrongDialog(msg);
        errorDialog.showDialog(getSupportFragmentManager());
        errorDialog.setBackGroundId(R.color.translate);
    }

    public void showSumbit(){
        // The listener is set after showDialog, and onInteractionPerson is what leads from this
        // dialog to the chooser.
        UPersonalMsgDialog ummsg = new UPersonalMsgDialog();
        ummsg.showDialog(getSupportFragmentManager());
        ummsg.setOnInteractionListener(this);
        ummsg.setBackGroundId(R.color.translate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the request code. Photo replies use codes 1 to 3; region pickers fall
        // through to default and are told apart by result code.
        switch (requestCode){
            case PHOTO_REQUEST_GALLERY://执行相册
                // A cancelled pick returns no intent, so nothing is cropped.
                if (data ==  null) {
                    return;
                }
                Uri uri = data.getData();
                // A path ending in .jpg, .png or .jpeg goes to the crop screen as is; a null path
                // or any other ending (e.g. ".webp") is resolved a second time through GlobalUtil
                // before cropping.
                String files = ImageUtil.getImageAbsolutePath(mActivity, uri);
                if(files != null && (files.endsWith(".jpg") || files.endsWith(".png") || files.endsWith(".jpeg"))){
                    Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                    intent.putExtra("path",files);
                    intent.putExtra("idcard",side);
                    startActivityForResult(intent, PHOTO_REQUEST_CUT);
                }else{
                    // If the second resolution throws, no crop screen opens and the pick is
                    // dropped without a message.
                    try{
                        String imgurl = GlobalUtil.getImageAbsolutePath(mContext,data.getData());
                        Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                        intent.putExtra("path",imgurl);
                        intent.putExtra("idcard",side);
                        startActivityForResult(intent, PHOTO_REQUEST_CUT);
                    }catch (Exception e){

                    }
                }
                break;
            case PHOTO_REQUEST_CAMERA://执行拍照
                // On a cancelled capture the photo file may not exist, so nothing is cropped.
                if(resultCode == RESULT_CANCELED){//取消
                    return;
                }
                // The path is rebuilt from external storage plus PHOTO_FILE_NAME, the same file
                // camera() handed to the capture intent.
                if(hasSdcard()){
                    Intent intent = new Intent(getBaseContext(), UCropViewActivity.class);
                    intent.putExtra("idcard",side);
                    intent.putExtra("path",Environment.getExternalStorageDirectory().getPath()+"/"+PHOTO_FILE_NAME);
                    startActivityForResult(intent,PHOTO_REQUEST_CUT);
                }else{
                    SnackUtil.ShowToast(mContext,"未找到存储卡，无法存储照片！");
                }
                break;

            case PHOTO_REQUEST_CUT://裁剪图片返回

                // No intent means the crop was left without a result, so nothing is uploaded.
                if(data == null){
                    return;
                }
                // The uploaded file is chosen only by side from two fixed names under external
                // storage; nothing is read from data. "0" sends the face crop, any other value
                // sends the back crop.
                if("0".equals(side)){
                    sendImage(Environment.getExternalStorageDirectory()+"/bjhl_crop_face_img.png");

                }else{
                    sendImage(Environment.getExternalStorageDirectory()+"/bjhl_crop_back_img.png");
                }
                break;
            default:
                //按返回码区分省、市、区的选择结果
                if(resultCode == 1){//province
                    // A province reply clears the city and district labels, so both must be picked
                    // again before submit passes.
                    currProvince = (Province) data.getSerializableExtra("province");
                    if(currProvince!=null){
                        tv_province.setText("" + currProvince.getXZQYMC());
                        tv_city.setText("");
                        tv_sec.setText("");
                        mprovince = currProvince.getXZQYDM();
                    }
                }else if(resultCode == 3){//city
                    // A city reply clears the district label but keeps the province.
                    currCity = (City) data.getSerializableExtra("city");
                    if(currCity!=null){
                        tv_city.setText("" + currCity.getXZQYMC());
                        tv_sec.setText("");
                        mcity = currCity.getXZQYDM();
                    }
                }else if(resultCode == 4){//sec
                    currSec = (Sec) data.getSerializableExtra("sec");
                    if(currCity!=null){
                        tv_sec.setText(""+currSec.getXZQYMC());
                        msec = currSec.getXZQYDM();
                    }
                }
                break;
        }
    }

    //相册
    public void gallery(){
        // The result comes back under PHOTO_REQUEST_GALLERY with the picked image URI in data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    //相机
    public void camera(){
        try{
            // getPhotoName both names the file and stores that name for the camera result. If
            // starting the capture throws, the exception is dropped and no result follows.
            FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(),getPhotoName()), PHOTO_REQUEST_CAMERA);
        }catch (Exception e){
            e.toString();
        }
    }

    //判断sd卡是否存在
    private boolean hasSdcard(){
        // True only for MEDIA_MOUNTED; any other state, such as a read-only mount, returns false.
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 上传身份证图片识别
     */
    private void sendImage(final String url){
        // Sends the cropped file as multipart upload together with side and the base params from
        // GlobalUtil; the url argument is a local file path, reused below to show the image.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mType","APP-ANDROID");
        // side is read when the request is built, so it names the side this upload belongs to.
        params.addBodyParameter("side",side);
        params.addBodyParameter("upfile", new File(url),"multipart/form-data");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/imgOCR", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart(){
                colaProgress = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(colaProgress != null){
                    colaProgress.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A false success flag shows the server message and leaves the screen
                    // unchanged.
                    if(!object.getBoolean("success")){
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                        return;
                    }

                    // The reply nests JSON inside strings: object, then oauthResultBean, then
                    // data, each taken as a string and parsed again.
                    JSONObject json = new JSONObject(object.getString("object"));

                    JSONObject idcard = new JSONObject(json.getString("oauthResultBean"));
                    // A "fail" status from the recognition result stops here with its message.
                    if("fail".equals(idcard.getString("status"))){
                        SnackUtil.ShowToast(mContext, idcard.getString("message"));
                        return;
                    }
                    JSONObject idcardObject = new JSONObject(idcard.getString("data"));

                    lin_result.setVisibility(View.VISIBLE);

                    // A face side stores name and number for the submit check and keeps the server
                    // file names in the fm fields.
                    if ("0".equals(side)){//身份证正面
                        Uri uri = Uri.parse(url);
                        img_face.setImageURI(uri);
                        lin_face.setVisibility(View.GONE);
                        img_facerz.setVisibility(View.VISIBLE);
                        face_dele.setVisibility(View.VISIBLE);

                        id_name.setText(idcardObject.getString("name"));
                        id_num.setText(idcardObject.getString("identificationNumber"));

                        username = idcardObject.getString("name");
                        idCard = idcardObject.getString("identificationNumber");

                        fmfilename = json.getString("fileName");
                        fmoriginalfilename = json.getString("originalFileName");
                    }else{//身份证反面
                        // For the back side, code "-997" shows the server message and disables the
                        // button; the back image and yxqx are not stored in that case.
                        if("-997".equals(object.getString("code"))){
                            showMsg(object.getString("msg"));
                            steptwo_button.setEnabled(false);
                            steptwo_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                        }else{
                            Uri uri = Uri.parse(url);
                            img_back.setImageURI(uri);
                            lin_back.setVisibility(View.GONE);
                            img_backrz.setVisibility(View.VISIBLE);
                            back_dele.setVisibility(View.VISIBLE);

                            id_yxq.setText(idcardObject.getString("validPeriod"));
                            yxqx = idcardObject.getString("validPeriod");

                            // Back-side file names are kept in the zm fields, the reverse of the
                            // face side's fm fields.
                            zmfilename = json.getString("fileName");
                            zmoriginalfilename = json.getString("originalFileName");

                            // The button is enabled only here and on the matching restore in
                            // getImageData.
                            steptwo_button.setEnabled(true);
                            steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, "身份证信息验证失败");
                if(colaProgress != null){
                    colaProgress.dismiss();
                }
            }
        });
    }

    /**
     * 获取身份证信息
     */
    private void getImageData(){
        // Posts only the base params and restores any card already stored on the server.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/IdCardTemp", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart(){
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed without a null check; this relies on onStart having created the
                // progress dialog.
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(!object.getBoolean("success")){
                        return;
                    }
                    JSONObject json = new JSONObject(object.getString("object"));
                    // Both file objects are parsed before idCardUrl0 is checked, so a reply
                    // missing either key throws and is ignored as a whole.
                    JSONObject faceimg = new JSONObject(json.getString("idCardFile0"));
                    JSONObject backimg = new JSONObject(json.getString("idCardFile1"));
                    // An empty idCardUrl0 means no card is stored, so the result panel stays
                    // hidden and the fields keep their defaults.
                    if(TextUtils.isNull(json.getString("idCardUrl0"))){//没有提交信息
                        lin_result.setVisibility(View.GONE);
                    }else{//提交过信息了
                        // The panel and button style change as soon as a stored card exists,
                        // before either side is checked below.
                        steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);

                        lin_result.setVisibility(View.VISIBLE);

                        username = json.getString("name");
                        idCard = json.getString("identificationNumber");
                        yxqx = json.getString("validPeriod");
                        if(!TextUtils.isNull(username)){
                            //显示信息
                            id_name.setText(username);
                            id_num.setText(idCard);

                            // The stored path is relative, so the host is prefixed before
                            // BitmapUtils loads it into the face view.
                            String url = "https://portal.example"+json.getString("idCardUrl0");
                            bitmapUtils.display(img_face, url);
                            fmfilename = faceimg.getString("saveFilename");
                            fmoriginalfilename = faceimg.getString("filename");
                            lin_face.setVisibility(View.GONE);
                            img_facerz.setVisibility(View.VISIBLE);
                            face_dele.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isNull(yxqx)){

                            // The same "-997" rule as in sendImage: the back side is not shown and
                            // the button is disabled.
                            if("-997".equals(object.getString("code"))){
                                showMsg(object.getString("msg"));
                                steptwo_button.setEnabled(false);
                                steptwo_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                            }else{
                                //显示信息
                                id_yxq.setText(yxqx);

                                String url = "https://portal.example"+json.getString("idCardUrl1");

                                bitmapUtils.display(img_back,url);
                                zmfilename = backimg.getString("saveFilename");
                                zmoriginalfilename = backimg.getString("filename");
                                lin_back.setVisibility(View.GONE);
                                img_backrz.setVisibility(View.VISIBLE);
                                back_dele.setVisibility(View.VISIBLE);

                                steptwo_button.setEnabled(true);
                                steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows a string resource message, then dismisses the progress dialog.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Builds a name from a timestamp and also stores it in PHOTO_FILE_NAME, which the camera
     * result depends on.
     */
    public static String getPhotoName() {
        PHOTO_FILE_NAME = "bjhl_temp_img_" + UtilDate.getNowTime() + ".png";
        return PHOTO_FILE_NAME;
    }

    //-----------------------数据提交-----------------------

    /**
     * 提交地址
     */
    private void subAddress(){
        // Posts the three region codes and the free-text address; only a successful reply goes on
        // to SAVEIDCREDIT, and a failed request just closes the progress dialog with no message.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("province",mprovince);
        params.addBodyParameter("city",mcity);
        params.addBodyParameter("sec",msec);
        params.addBodyParameter("address",tv_addr.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/subUserDz", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart(){
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(!object.getBoolean("success")){
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }else{
                        SAVEIDCREDIT();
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
     * 保存认证信息
     */
    private void SAVEIDCREDIT(){
        // Second request of the submit chain, sending only the base params; on success it opens
        // AuthenticationThreeActivity, and this activity is not finished.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/saveCredit", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart(){
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(!object.getBoolean("success")){
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }else{
                        AuthenticationThreeActivity.start(mContext);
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
     * 提交身份证信息
     */
    private void sumbitIdCard(){
        // Posts the stored file names, username and yxqx; a success opens
        // AuthenticationThreeActivity like SAVEIDCREDIT.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("zmfilename",zmfilename);
        params.addBodyParameter("zmoriginalfilename",zmoriginalfilename);
        params.addBodyParameter("fmfilename",fmfilename);
        params.addBodyParameter("fmoriginalfilename",fmoriginalfilename);
        params.addBodyParameter("username",username);
        params.addBodyParameter("yxqx",yxqx);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/subIdCard", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart(){
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(!object.getBoolean("success")){
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }else{
                        AuthenticationThreeActivity.start(mContext);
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


    //////////////////////拍照权限\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private void permissionShow() {
        // The two checks add entries independently, so the list can repeat names, e.g. with
        // neither permission granted it holds five: CAMERA, WRITE, READ, WRITE, READ.
        List<String> permissions = new ArrayList<>();
        //判断是否开启手机相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        //判断是否开启手机存储权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The system request runs only when something is missing; the list is copied into the
        // array the request needs.
        if (permissions.size() > 0){
            String[] str = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++){
                str[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(this,str,REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //判断请求码
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    showDialog("未开启手机相机权限,将无法使用拍照功能。请确认开启权限后使用继续操作！");
                    //权限已拒绝，解释权限为什么要拒绝，让用户开启
                }

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    showDialog("未开启手机存储权限,将无法使用图片裁剪功能。请确认开启权限后继续操作！");
                    //权限已拒绝，解释权限为什么要拒绝，让用户开启
                }
            } else {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //权限已拒绝，解释权限为什么要拒绝，让用户开启
                    SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
                }

            }
        }
    }


    /**
     * The "立即开启" button runs permissionShow again, which asks only for what is still missing, and
     * then closes this dialog.
     */
    public void showDialog(String msg){
        final FymMsgDialog walletSubmitDialog = new FymMsgDialog(msg,"立即开启");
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
