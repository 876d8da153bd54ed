/*
 * Handles the business-licence upload step of company certification. On creation it reloads any
 * licence data saved earlier and requests camera and storage permissions. The user then picks or
 * takes a photo, which is cropped by ComCropViewActivity, uploaded, and answered with the company
 * name, code and legal representative. The step button has two phases kept in isVerify: first it
 * checks the legal representative's ID number and sends it for verification, then it submits the
 * licence, refreshes the security-centre flags in shared preferences and finishes. Every request
 * goes through xUtils HttpUtils and shows its own progress dialog.
 */
package com.evvirio.cbex.unified.company;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.usafe.UCompanyMsgDialog;
import com.evvirio.cbex.unified.user.FymMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IDCard;
import com.evvirio.cbex.util.ImageUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.PermissionDialog;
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
 * 营业执照上传
 */

public class CompanyTwoActivity extends BaseActivity implements UCompanyMsgDialog.OnInteractionListener {

	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.img_yyzz_check)
	private ImageView img_yyzz_check;
	@ViewInject(R.id.img_yyzz)
	private ImageView img_yyzz;
	@ViewInject(R.id.lin_yyzz)
	private LinearLayout lin_yyzz;
	@ViewInject(R.id.qy_num)
	private TextView qy_num;
	@ViewInject(R.id.qy_dbr)
	private TextView qy_dbr;
	@ViewInject(R.id.steptwo_button)
	private Button steptwo_button;
	@ViewInject(R.id.qy_zs)
	private TextView qy_zs;
	@ViewInject(R.id.qy_bz)
	private TextView qy_bz;
	@ViewInject(R.id.qy_zczb)
	private TextView qy_zczb;
	@ViewInject(R.id.qy_yyqx)
	private TextView qy_yyqx;
	@ViewInject(R.id.qy_clrq)
	private TextView qy_clrq;
	@ViewInject(R.id.lin_sfzh)
	private RelativeLayout lin_sfzh;
	@ViewInject(R.id.qy_etsfzh)
	private EditText qy_etsfzh;
	@ViewInject(R.id.lin_result)
	private LinearLayout lin_result;
	@ViewInject(R.id.lin_three)
	private LinearLayout lin_three;
	@ViewInject(R.id.scroll_yyzz)
	private ScrollView scroll_yyzz;
	@ViewInject(R.id.tip_company)
	private TextView tip_company;
	@ViewInject(R.id.qy_name)
	private EditText qy_name;
	@ViewInject(R.id.yyzz_dele)
	private ImageView yyzz_dele;
	private Context mContext;
	/**
	 * True only after verifyLicense has succeeded, which makes the step button submit instead of
	 * verify. It is reset to false by deleting the image, by a new successful upload and by
	 * restored server data, so the ID number must be verified again after any of these.
	 */
	private Boolean isVerify = false;
	/**
	 * Stays false until the first getPhoto call. That call shows the explanatory dialog instead of
	 * the chooser, and every later call opens the gallery/camera chooser directly.
	 */
	private Boolean isLaunch = false;

	private BitmapUtils bitmapUtils;
	public static final int GET_DATA_SUCCESS = 1;
	public static final int NETWORK_ERROR = 2;
	public static final int SERVER_ERROR = 3;

	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 裁剪 */
	private static final int PHOTO_REQUEST_CUT = 3;

	/**
	 * Set by getPhotoName when the camera starts and read again in onActivityResult to find the
	 * captured file. Because it is static, it is shared by every instance of this activity.
	 */
	private static String PHOTO_FILE_NAME;
	/**
	 * The cropper receives this name as CROP_IMG, and the crop result is then read from the
	 * external storage root under the same name, so both sides must use this value.
	 */
	public String CROP_YYZZ_IMG = "bjhl_crop_yyzz_img.png";
	public String zczb;
	/**
	 * Holds the trimmed ID number only after VerifyVcode accepts it. It is cleared to null at the
	 * start of every check.
	 */
	private String cardnum;
	IDCard idCard;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_two);
		// Injection must follow setContentView so that the @ViewInject fields and @OnClick
		// bindings can find their views.
		ViewUtils.inject(this);
		mContext = this;
		title_tv.setText("企业认证");
		tip_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tip_company.getPaint().setAntiAlias(true);
		bitmapUtils = new BitmapUtils(mContext);
		// Starts the request that fills the form with any licence data the server kept for the
		// LICENSE step. A restored result enables the button without any typing.
		getImageData();

		permissionShow();

		// The button starts disabled. The watcher below enables it and gives it the active
		// background as soon as the ID field holds at least one character. The watcher never
		// disables it again.
		steptwo_button.setEnabled(false);
		qy_etsfzh.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
					steptwo_button.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

	}

	/**
	 * Convenience launcher: it needs only a Context and passes no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, CompanyTwoActivity.class);
		context.startActivity(intent);
	}

	@OnClick({R.id.back_img, R.id.steptwo_button, R.id.lin_yyzz, R.id.tip_company, R.id.yyzz_dele})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.lin_yyzz:
				getPhoto();
				break;
			case R.id.steptwo_button:
				// In the submit phase the request is sent only when GlobalUtil.isDoubleClick
				// returns true. In the verify phase btnNext validates and sends the ID number.
				if (isVerify) {
					if (GlobalUtil.isDoubleClick()) {
						sumbitData();
					}

				} else {
					btnNext();
				}
				break;

			case R.id.tip_company:
				// The guide page id comes from shared preferences under "qycerttip". It is
				// appended to the page address and falls back to an empty string when it is
				// absent.
				String id = SharePrefsUtil.getInstance(mContext).getString("qycerttip", "");
				BaseWebActivity.start(mActivity, "用户指引", "https://portal.example/page/s/info/app_detail?id=" + id);
				break;

			case R.id.yyzz_dele:
				// Puts the screen back to its empty state: placeholder image, picker visible,
				// results hidden, verify phase and disabled button. The user must upload again
				// before continuing.
				img_yyzz.setImageResource(R.mipmap.prove_icon_license);
				yyzz_dele.setVisibility(TextView.GONE);
				img_yyzz_check.setVisibility(TextView.GONE);
				lin_yyzz.setVisibility(TextView.VISIBLE);
				steptwo_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
				lin_result.setVisibility(TextView.GONE);
				isVerify = false;
				steptwo_button.setText("下一步");
				steptwo_button.setEnabled(false);
				break;
		}
	}

	//提交提示
	public void showSumbit() {
		// This activity registers as the listener, so confirming the dialog calls
		// onInteractionCompany, which runs getPhoto again.
		UCompanyMsgDialog walletSubmitDialog = new UCompanyMsgDialog("1");
		walletSubmitDialog.showDialog(getSupportFragmentManager());
		walletSubmitDialog.setOnInteractionListener(this);
		walletSubmitDialog.setBackGroundId(R.color.translate);
	}

	@Override
	public void onInteractionCompany() {
		getPhoto();
	}

	public void getPhoto() {
		// The first call shows the submission dialog and sets isLaunch. The dialog's callback then
		// reaches the else-free branch, and item 0 opens the gallery while item 1 opens the
		// camera.
		if (isLaunch) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme);
			builder.setItems(new String[]{"图片", "拍照"}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					switch (which) {
						case 0:// 开启相册
							gallery();
							break;
						case 1:// 开启相机
							camera();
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// A null intent means the picker returned no selection, so nothing is cropped.
			if (data == null) {
				return;
			}
			Uri uri = data.getData();

			String fileName = ImageUtil.getImageAbsolutePath(mContext, uri);
			// Paths ending in .jpg, .png or .jpeg are passed to the cropper as they are. Any other
			// result falls back to reading the image data column of the content URI's first row as
			// the path.
			if (fileName != null && (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg"))) {
				Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
				intent.putExtra("path", fileName);
				intent.putExtra("CROP_IMG", CROP_YYZZ_IMG);
				startActivityForResult(intent, PHOTO_REQUEST_CUT); // 剪切 界面
			} else {
				Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
				// If the query returns no cursor, no rows or no DATA column, nothing is launched
				// and the user must pick again.
				if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
					Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
					intent.putExtra("CROP_IMG", CROP_YYZZ_IMG);
					intent.putExtra("path", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
					startActivityForResult(intent, PHOTO_REQUEST_CUT); // 剪切 界面
				}
			}

		} else if (requestCode == PHOTO_REQUEST_CAMERA) {// 处理拍照，保存在SD卡
			// A cancelled result means the user backed out of the camera, so no photo file exists
			// to crop.
			if (resultCode == RESULT_CANCELED) {
				return;
			}
			// The camera wrote its file under the external storage root named by PHOTO_FILE_NAME.
			// Without mounted storage, that path cannot be handed to the cropper.
			if (hasSdcard()) {
				//相机
				Intent intent = new Intent(getBaseContext(), ComCropViewActivity.class);
				intent.putExtra("CROP_IMG", CROP_YYZZ_IMG);
				intent.putExtra("path", Environment.getExternalStorageDirectory().getPath() + "/" + PHOTO_FILE_NAME);
				startActivityForResult(intent, PHOTO_REQUEST_CUT);
			} else {
				SnackUtil.ShowToast(mContext, "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) { // 处理剪切，返回的是路径
			// The returned intent is only checked for null; the cropped image is always read from
			// the fixed CROP_YYZZ_IMG path under external storage.
			if (data == null) {
				return;
			}
			String imageName = Environment.getExternalStorageDirectory() + "/" + CROP_YYZZ_IMG;
			sendImage(imageName);
		}
	}

	/**
	 * 本地相册
	 */
	public void gallery() {
		// Any image MIME type is accepted. The result comes back under PHOTO_REQUEST_GALLERY.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

	}

	/**
	 * 相机
	 */
	public void camera() {
		try {
			// Each capture gets a fresh name from getPhotoName. Any exception from starting the
			// capture is caught, and no message is shown.
			FileUtils.startActionCapture(this, new File(Environment.getExternalStorageDirectory().getPath(), getPhotoName()), PHOTO_REQUEST_CAMERA);
		} catch (Exception e) {
			e.toString();
		}
	}

	private boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts. Storage mounted read-only or unmounted returns false.
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Uploads the cropped file as multipart "upfile" along with the common parameters. The
	 * server's reply supplies the recognised company name, unified code and legal representative.
	 */
	private void sendImage(final String backurl) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("mType", "APP-ANDROID");
		params.addBodyParameter("upfile", new File(backurl), "multipart/form-data");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/uploadLicense", params, new RequestCallBack<String>() {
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
				// The dialog is created in onStart, and the null check guards against it being
				// absent here.
				if (colaProgress != null) {
					colaProgress.dismiss();
				}
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					boolean success = jb.getBoolean("success");
					if (success) {
						JSONObject object = new JSONObject(jb.getString("object"));
						yyzz_dele.setVisibility(TextView.VISIBLE);
						img_yyzz_check.setVisibility(TextView.VISIBLE);
						lin_yyzz.setVisibility(TextView.GONE);
						// The preview is shown from the local cropped file, not from a server
						// copy.
						Uri uri = Uri.parse(backurl);
						img_yyzz.setImageURI(uri);
						qy_name.setText(object.getString("companyName"));
						qy_num.setText(object.getString("usCode"));
						qy_dbr.setText(object.getString("legalName"));
						lin_result.setVisibility(TextView.VISIBLE);
						lin_sfzh.setVisibility(TextView.VISIBLE);
						lin_three.setVisibility(TextView.GONE);
						steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
						steptwo_button.setText("下一步");
						steptwo_button.setEnabled(true);
						// A fresh upload always returns to the verify phase, so a new licence
						// cannot be submitted with an earlier verification.
						isVerify = false;
						yyzz_dele.setVisibility(TextView.VISIBLE);
						lin_yyzz.setVisibility(TextView.GONE);
					} else {
						// When success is false, the server's msg is shown and the current screen
						// state is kept. A parsing failure is only printed.
						SnackUtil.ShowToast(getBaseContext(), jb.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, "营业执照上传失败，请检查网络");
				if (colaProgress != null) {
					colaProgress.dismiss();
				}
			}
		});
	}

	public void showCertDialog(String msg) {
		// Single-button notice used for the two special submission error codes. The button's
		// listener does nothing itself.
		PermissionDialog.Builder builder = new PermissionDialog.Builder(mActivity);
		builder.setTitle("温馨提示");
		builder.setContent(msg);

		builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View view) {
			}
		});
		builder.create().show();
	}

	/**
	 * Sends only the common parameters from GlobalUtil.getParams; no form values are added here.
	 * On success it moves on to getSafeData, which ends the activity.
	 */
	private void sumbitData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/submitLicense", params, new RequestCallBack<String>() {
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
					JSONObject jb = new JSONObject(responseInfo.result);
					boolean success = jb.getBoolean("success");
					if (success) {
						getSafeData();
					} else {
						if(jb.has("code")){
							String code = jb.getString("code");
							// Only these two codes get the modal notice. Any other code, or a
							// reply without a code, shows msg as a toast.
							if("-202001021".equals(code) || "-202001022".equals(code)){
								showCertDialog(jb.getString("msg"));
							}else {
								SnackUtil.ShowToast(mContext, jb.getString("msg"));
							}
						}else {
							SnackUtil.ShowToast(mContext, jb.getString("msg"));
						}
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
	 * Authenticates with the stored session id as a JSESSIONID cookie instead of the common
	 * parameters. It then caches the security-centre flags for other screens.
	 */
	private void getSafeData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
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
					JSONObject jb = new JSONObject(responseInfo.result);
					boolean success = jb.getBoolean("success");
					if (success) {
						JSONObject json = new JSONObject(jb.getString("object"));
						// isSetCert, FID_QRRZFS and FID_ZT are read unconditionally, so if any is
						// missing the catch below is taken and none of the later keys are written.
						SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", json.getBoolean("isSetCert"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", json.getString("FID_QRRZFS"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", json.getString("FID_ZT"));
						// isAudit and FID_KHH are optional and are stored only when present.
						if(json.has("isAudit")){
							SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", json.getString("isAudit"));
						}
						if(json.has("FID_KHH")){
							SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", json.getString("FID_KHH"));
						}
					}
					// The activity finishes however this request ends: success, success false, a
					// JSON error or a network failure.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				colaProgress.dismiss();
				finish();
			}
		});
	}


	/**
	 * Restores a licence uploaded earlier so the user can resume at the ID-number step. It leaves
	 * the same screen state as a successful sendImage.
	 */
	private void getImageData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("step", "LICENSE");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/getTempData", params, new RequestCallBack<String>() {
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
					JSONObject jb = new JSONObject(responseInfo.result);
					boolean success = jb.getBoolean("success");
					if (success) {
						// An empty object string, or an object without companyName, leaves the
						// empty upload screen as it is.
						if (!TextUtils.isNull(jb.getString("object"))) {
							JSONObject object = new JSONObject(jb.getString("object"));
							if (!object.has("companyName")) {
								return;
							}
							qy_name.setText(object.getString("companyName"));
							qy_num.setText(object.getString("usCode"));
							qy_dbr.setText(object.getString("legalName"));
							JSONObject json = new JSONObject(object.getString("licenseFile"));

							// The stored image is loaded from the server path in licenseFile.
							// Unlike a fresh upload, this does not use a local file.
							bitmapUtils.display(img_yyzz, "https://portal.example" + json.getString("fileUrl"));
							lin_result.setVisibility(TextView.VISIBLE);
							steptwo_button.setEnabled(true);
							steptwo_button.setText("下一步");
							steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
							isVerify = false;
							yyzz_dele.setVisibility(TextView.VISIBLE);
							img_yyzz_check.setVisibility(TextView.VISIBLE);
							lin_yyzz.setVisibility(TextView.GONE);
							lin_sfzh.setVisibility(TextView.VISIBLE);
							lin_three.setVisibility(TextView.GONE);
						}

					} else {
						SnackUtil.ShowToast(mContext, jb.getString("msg"));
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

	public void btnNext() {
		// Verification is sent only when the ID number passes the local checks. cardnum is set by
		// that check.
		if (!VerifyVcode()) {
			return;
		}
		generateVerify(cardnum);

	}

	private boolean VerifyVcode() {
		// Example: "  " fails the blank check. A non-empty value that IDCard.verify rejects fails
		// the second check. Both failures focus the field and leave cardnum null.
		cardnum = null;
		if (!VerifyUtil.isNoBlankAndNoNull(qy_etsfzh.getText().toString().trim())) {
			SnackUtil.ShowToast(mContext, "法定代表人身份证号不能为空");
			qy_etsfzh.requestFocus();
			return false;
		}
		String cardVerifyNum = qy_etsfzh.getText().toString().trim();
		idCard = new IDCard();
		if (!idCard.verify(cardVerifyNum)) {
			SnackUtil.ShowToast(mContext, "请输入正确身份证号码");
			qy_etsfzh.requestFocus();
			return false;
		}
		cardnum = cardVerifyNum;
		return true;
	}

	/**
	 * Sends the legal representative's ID number together with the company name currently in
	 * qy_name. On success the registration details are shown and the button moves to the submit
	 * phase.
	 */
	private void generateVerify(String num) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("legalIdNum", num);
		params.addBodyParameter("companyName", qy_name.getText().toString().trim());
		params.addBodyParameter("mType", "APP-ANDROID");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/verifyLicense", params, new RequestCallBack<String>() {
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
					JSONObject jb = new JSONObject(responseInfo.result);
					boolean success = jb.getBoolean("success");
					if (success) {
						// Locking the name keeps the verified company name from being edited
						// before submission.
						qy_name.setEnabled(false);
						JSONObject object = new JSONObject(jb.getString("object"));
						qy_zs.setText(object.getString("address"));
						qy_zczb.setText(object.getString("registeredCapital"));
						qy_clrq.setText(object.getString("establishDate"));
						// An empty businessTerm is shown as an empty string. Its absence would
						// still throw and land in the catch.
						qy_yyqx.setText(TextUtils.isNull(object.getString("businessTerm")) ? "" : object.getString("businessTerm"));
						qy_bz.setText(object.getString("currency"));
						lin_three.setVisibility(TextView.VISIBLE);
						// Scrolls so that the newly revealed detail block and the submit button
						// are in view.
						scroll_yyzz.fullScroll(ScrollView.FOCUS_DOWN);
						isVerify = true;
						steptwo_button.setBackgroundResource(R.drawable.shape_login_btn);
						steptwo_button.setText("提交");
						steptwo_button.setEnabled(true);
					} else {
						SnackUtil.ShowToast(mContext, jb.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the progress dialog. No message is shown, and the
				// phase does not change.
				colaProgress.dismiss();
			}
		});
	}


	//照片命名
	public static String getPhotoName() {
		// Each call makes a new time-stamped name and stores it, so the camera result handler
		// opens the file that was actually passed to the capture.
		PHOTO_FILE_NAME = "bjhl_yyzz_img_" + UtilDate.getNowTime() + ".png";
		return PHOTO_FILE_NAME;
	}

	// 授权
	private void permissionShow() {
		// Builds the list of permissions still missing. With neither camera nor storage granted,
		// the array holds five entries with the storage pair listed twice; with only storage
		// missing, it holds two.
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
		// Nothing is requested when everything is already granted, so onRequestPermissionsResult
		// is then not triggered by this method.
		if (permissionList.size() > 0) {
			String[] permissions = new String[permissionList.size()];
			for (int i = 0; i < permissionList.size(); i++) {
				permissions[i] = permissionList.get(i);
			}
			ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
		}
	}

	/**
	 * 权限申请的请求码
	 */
	public static final int REQUEST_PERMISSION = 400;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION) {
			if (grantResults.length > 0) {
				//用户允许改权限，0：PERMISSION_GRANTED
				//用户拒绝该权限，-1：PERMISSION_DENIED
				boolean isCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
				boolean isStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				if (!isCamera) {
					showDialog("未开启手机相机权限,将无法使用拍照功能。请确认开启权限后使用继续操作！");
				}
				if (!isStorage) {
					showDialog("未开启手机存储权限,将无法使用图片裁剪功能。请确认开启权限后继续操作！");
				}
			} else {
				// An empty result array means the request was interrupted. A toast appears only
				// when the system would not show a rationale for the camera.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
					SnackUtil.ShowToast(mContext, "权限未开启,无法开启摄像头");
				}
			}
		}
	}

	/**
	 * The button on this dialog runs permissionShow again, which requests whatever is still
	 * missing, and then closes the dialog.
	 */
	public void showDialog(String content) {
		FymMsgDialog walletSubmitDialog = new FymMsgDialog(content, "立即开启");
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
