/*
 * Static helpers for an app that reads package, device and asset details, gates screens on login
 * and identity-certification flags, clears the session on logout, sizes ListViews to fit their
 * items, toggles the soft keyboard and fetches or saves bitmaps. The gate methods share their
 * state through SharePrefsUtil keys such as "islogin", "remmenber_cert", "remmenber_htyz" and
 * "FID_JGBZ". When a gate fails it shows a DisFocusDialog or CertDialog whose confirm button opens
 * AuthenticationOneActivity or CompanyOneActivity, chosen by FID_JGBZ at click time. outLogin
 * writes false or "" to most of these keys, so gates called after it report the user as logged
 * out. Dialog-showing gates return false at once, before the user picks a button.
 */
package com.evvirio.cbex.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.unified.company.CompanyOneActivity;
import com.evvirio.cbex.unified.personal.AuthenticationOneActivity;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CertDialog;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EncodingUtils;

/**
 * 系统信息工具类
 *
 */
public class UtilSystem {
	/**
	 * Identifier for the permission request
	 * */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	/**
	 * Permissions used by the app.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.INTERNET
	};


	/**
	 * 获取应用的版本号名称
	 */
	public static String getVersionName(Context context) {
		// Starts empty so that any exception from the package lookup returns "" instead of
		// propagating.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			// The flag only adds metadata to the returned PackageInfo; versionName is filled
			// either way.
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * 获取应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// Zero is what callers get when the package lookup throws.
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress(Context ctx) {

		// Twelve zero digits is the fallback, the same length as a MAC address once its five
		// colons are removed.
		String result = "000000000000";

		try {
			WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

			// Guards against a missing Wi-Fi service so the next line can fall back to the default
			// instead of throwing.
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();

			// Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null or empty
			// address keeps the twelve-zero default.
			result = info != null && !TextUtils.isEmpty(info.getMacAddress()) ?
					info.getMacAddress().replace(":", "") : result;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/*
	 * 获取当前手机的IMEI码
	 *
	 * @see android.telephony.TelephonyManager#getDeviceId()
	 */
	public static String getIMEI(final Context mContext) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE it returns "" before any telephony call, so that path
			// raises no SecurityException.
			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			String IMEI = telephonyManager.getDeviceId();
			String IMSI = telephonyManager.getSubscriberId();
			String OS_VERSION = Build.VERSION.RELEASE;
			String DEVICE_BRAND = Build.BRAND;
			String DEVICE_MODEL = Build.MODEL;
			String phone = telephonyManager.getLine1Number();
			return IMEI;
		} catch (Exception e) {
			// Any exception returns a fixed message text rather than an id, which differs from the
			// "" returned when permission is missing.
			return "获取imei异常";
		}
	}

	/**
	 * 获取手机品牌信息,操作系统信息
	 */
	public static String getBrandInfo(final Context mContext) {
		try {
			String OS_VERSION = Build.VERSION.RELEASE;
			String DEVICE_BRAND = Build.BRAND;
			String DEVICE_MODEL = Build.MODEL;
			// The text is built by plain concatenation in a fixed key order: brand and model
			// joined by one space, then the OS release string.
			String jsonStr = "{\"deviceModelName\":" + DEVICE_BRAND + " " + DEVICE_MODEL + ",\"deviceOSVersio\":"
					+ OS_VERSION + "}";
			return jsonStr;
		} catch (Exception e) {
			return "获取信息异常";
		}

	}

	/**
	 * Returns the whole "from.txt" asset decoded as UTF-8, or "" when the asset cannot be opened
	 * or read.
	 */
	static public String getTxtFrom(Context mContext) {
		String str = "";
		try {
			InputStream is = mContext.getAssets().open("from.txt");
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			str = EncodingUtils.getString(buffer, "UTF-8");//防止乱码 
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/***
	 * 是否登录,判断是否登录，是则true,否则false
	 */
	public static boolean checkIsLogin(Context mContext) {
		// A key that was never written counts as logged out because of the false default.
		boolean isUserLogin = SharePrefsUtil.getInstance(mContext)
				.getBoolean("islogin", false);
		if (!isUserLogin) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断是否登录，没登录跳到登录界面
	 */
	public static boolean checkLogin(Context mContext) {
		// The login screen is only started; the method returns false at once and does not wait for
		// the user to log in.
		boolean isUserLogin = SharePrefsUtil.getInstance(mContext)
				.getBoolean("islogin", false);
		if (!isUserLogin) {
			mContext.startActivity(new Intent(mContext, ULoginActivity.class));
			return false;
		} else {
			return true;
		}
	}


	/***
	 * 是否登录
	 */
	public static boolean personLogin(Context mContext) {
		// Same check and result as checkIsLogin, with no side effects.
		boolean isUserLogin = SharePrefsUtil.getInstance(mContext)
				.getBoolean("islogin", false);
		if (!isUserLogin) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 是否登录
	 */
	public static boolean getLogin(final Context mContext) {
		// When logged out it shows a two-button dialog and returns false before the user answers;
		// confirm opens the login screen and cancel does nothing.
		boolean isUserLogin = SharePrefsUtil.getInstance(mContext)
				.getBoolean("islogin", false);
		if (!isUserLogin) {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
					mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您还未登录，是否现在登录？");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, ULoginActivity.class));
				}
			});
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
			return false;
		} else {
			return true;
		}
	}


	/**
	 * 是否人脸识别，跳转人脸识别
	 */
	public static boolean checkFace(final Context mContext) {
		// Only the exact string "1" passes; an absent key reads as "" and triggers the dialog.
		String isFaceAuth = SharePrefsUtil.getInstance(mContext).getString(
				"remmenber_htyz", "");
		if (!"1".equals(isFaceAuth)) {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
					mContext);
			builder.setTitle("温馨提示");
			builder.setContent("请完善您的实名认证信息");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					// FID_JGBZ is read again when the button is clicked: "0" opens the personal
					// flow, "1" the company flow, and any other value starts nothing.
					if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						AuthenticationOneActivity.start(mContext, "");
					} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						CompanyOneActivity.start(mContext);
					}
				}
			});
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 是否人脸识别成功
	 */
	public static boolean checkFaceCert(final Context mContext){
		String htyz=SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
		if("1".equals(htyz)){
			return true;
		}
		return false;
	}

	/**
	 * 是否实名认证
	 */
	public static boolean getAuthentic(final Context mContext) {
		// Two stages: the boolean "remmenber_cert" is checked first, then "remmenber_htyz". For
		// example, cert true with htyz "" skips the first dialog, shows the second and returns
		// false; only cert true with htyz "1" returns true.
		boolean isCert = SharePrefsUtil.getInstance(mContext).getBoolean(
				"remmenber_cert", false);
		if (!isCert) {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
					mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您还未实名认证，是否现在实名认证？");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						AuthenticationOneActivity.start(mContext, "");
					} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						CompanyOneActivity.start(mContext);
					}
				}
			});
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
			return false;
		} else {
			String isFaceAuth = SharePrefsUtil.getInstance(mContext)
					.getString("remmenber_htyz", "");
			if (!"1".equals(isFaceAuth)) {
				DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
						mContext);
				builder.setTitle("温馨提示");
				builder.setContent("请完善您的实名认证信息");

				builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

					@Override
					public void onClick(View v) {
						if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
								"FID_JGBZ", ""))) {
							AuthenticationOneActivity.start(mContext, "");
						} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
								"FID_JGBZ", ""))) {
							CompanyOneActivity.start(mContext);
						}
					}
				});
				builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

					@Override
					public void onClick(View v) {

					}
				});
				builder.create().show();
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * 是否实名认证
	 */
	public static boolean getSetCert(final Context mContext) {
		// Only the first stage of getAuthentic: "remmenber_htyz" is not consulted, so cert true is
		// enough to return true.
		boolean isCert = SharePrefsUtil.getInstance(mContext).getBoolean(
				"remmenber_cert", false);
		if (!isCert) {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
					mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您还未实名认证，是否现在实名认证？");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						AuthenticationOneActivity.start(mContext, "");
					} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						CompanyOneActivity.start(mContext);
					}
				}
			});
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
			return false;
		}
		return true;
	}

	/**
	 * 判断是否合同验证，然后看是否完善
	 */
	public static boolean checkComMCert(final Context mContext) {
		// Passes at once when "remmenber_htyz" is "1"; otherwise "remmenber_cert_zt" of "2" or "3"
		// also passes. Any other combination shows a CertDialog whose confirm button opens
		// CompanyOneActivity whatever FID_JGBZ holds.
		String isFaceAuth = SharePrefsUtil.getInstance(mContext).getString(
				"remmenber_htyz", "");
		if ("1".equals(isFaceAuth)) {
			return true;
		} else {
			String isCert = SharePrefsUtil.getInstance(mContext).getString(
					"remmenber_cert_zt", "");
			String khh = SharePrefsUtil.getInstance(mContext).getString(
					"remmenber_khh", "");
			if ("2".equals(isCert) || "3".equals(isCert)) {
				return true;
			}
			CertDialog.Builder builder = new CertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setContent("请完善您的实名认证信息");

			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					CompanyOneActivity.start(mContext);
				}
			});

			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
			return false;
		}

	}

	/**
	 * 判断是否完善信息
	 */
	public static void checkAuthentic(final Context mContext) {

		// Returns nothing, so callers cannot learn the outcome: cert false shows the first dialog,
		// cert true with htyz not "1" shows the second, and cert true with htyz "1" shows nothing.
		boolean isCert = SharePrefsUtil.getInstance(mContext).getBoolean(
				"remmenber_cert", false);
		if (isCert) {
			String isFaceAuth = SharePrefsUtil.getInstance(mContext)
					.getString("remmenber_htyz", "");
			if (!"1".equals(isFaceAuth)) {
				CertDialog.Builder builder = new CertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setContent("请完善您的实名认证信息");

				builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

					@Override
					public void onClick(View v) {
						if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
								"FID_JGBZ", ""))) {
							AuthenticationOneActivity.start(mContext, "");
						} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
								"FID_JGBZ", ""))) {
							CompanyOneActivity.start(mContext);
						}
					}
				});

				builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

					@Override
					public void onClick(View v) {

					}
				});
				builder.create().show();
			}
		} else {

			CertDialog.Builder builder = new CertDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您还未实名认证，是否现在实名认证？");

			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					if ("0".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						AuthenticationOneActivity.start(mContext, "");
					} else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString(
							"FID_JGBZ", ""))) {
						CompanyOneActivity.start(mContext);
					}
				}
			});

			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();

		}

	}


	/**
	 * 获取个人类型 个人/企业
	 */
	public static String getAuthentic() {
		// Reads the flag from the in-memory Global user, not from preferences; any value other
		// than "0" or "1", including null, returns null.
		if ("0".equals(Global.getInstance().getUser().getFID_JGBZ())) {
			return "gr";
		} else if ("1".equals(Global.getInstance().getUser().getFID_JGBZ())) {
			return "qy";
		}
		return null;

	}

	/**
	 * 是否完善相关信息,有客户号为true
	 */
	public static String getWszl() {
		// Returns the strings "true" or "false", not a boolean. A khh of "-1" (the value outLogin
		// puts on a fresh User), null or "" all give "false"; the "-1".equals test comes first
		// because it cannot throw on null.
		if (!"-1".equals(Global.getInstance().getUser().getKhh())
				&& Global.getInstance().getUser().getKhh() != null
				&& !"".equals(Global.getInstance().getUser().getKhh())) {
			return "true";
		} else {
			return "false";
		}
	}

	/**
	 * 退出登录
	 */
	public static void outLogin(Context mContext) {
		User user = new User();
		user.setKhh("-1");
		user.setSessionId(null);
		user.setKhxm(null);
		user.setYyb(null);
		user.setUsername(null);
		user.setKhqz(null);
		user.setFID_MOBILE(null);
		user.setFID_JGBZ(null);
		user.setToken(null);
		user.setHaveAvatar(null);
		user.setSdk_accessToken(null);
		user.setLogin(false);
		// The global user is set to null, and then each preference key below is overwritten.
		// "remmenber_htyz" and "remmenber_cert_zt" are not among the keys reset here, so
		// checkFaceCert and checkComMCert keep reading whatever was stored before.
		Global.getInstance().setUser(mContext, null);
		/* 是否登录 */
		SharePrefsUtil.getInstance(mContext).putBoolean("islogin", false);
		/* 保存sessionId */
		SharePrefsUtil.getInstance(mContext).putString("sessionid", "");
		/* 保存用户名 */
		SharePrefsUtil.getInstance(mContext).putString("username", "");
		/* 保存客户姓名 */
		SharePrefsUtil.getInstance(mContext).putString("khqc", "");
		/* 保存标借 */
		SharePrefsUtil.getInstance(mContext).putString("FID_JGBZ", "");
		/* 保存客户号 */
		SharePrefsUtil.getInstance(mContext).putString("khh", "");
		/* 保存姓名 */
		SharePrefsUtil.getInstance(mContext).putString("khxm", "");

		/* 保存用户id */
		SharePrefsUtil.getInstance(mContext).putString("USERID", "");

		/* 是否实名认证 */
		SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", false);
		/* 是否有邮箱地址 */
		SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", false);
		/* 证件编号 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", "");
		/* 邮箱地址 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", "");
		/* 名字 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_name", "");
		/* 手机号 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", "");
		/* 法人名称 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", "");
		/* 证件类别名称 */
		SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", "");
	}

	/**
	 * The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, but 3 dp gives 4.5, stored
	 * as 4.
	 */
	private static int convertDpToPixel(int dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int px = (int) (dp * metrics.density);
		return px;
	}

	/**
	 * Truncates as well: 5 px at density 2.0 gives 2 dp.
	 */
	private static int convertPixelToDp(int px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int dp = (int) (px / metrics.density);
		return dp;
	}

	/**
	 * 按子项平均高度设置ListView为三项的高度
	 */
	public static int getThreeHeightofListView(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		// Each item is inflated fresh (a null convertView) and measured with UNSPECIFIED specs, so
		// it reports its natural height regardless of the ListView's width.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// Integer division runs before the multiply, so the average item height is truncated
		// first; for example, items of 40, 41 and 41 px total 122, and 122 / 3 * 3 gives 120, not
		// 122. With an empty adapter getCount() is 0 and the item height is taken as 0.
		totalHeight = listAdapter.getCount() == 0 ? 0 : totalHeight / listAdapter.getCount() * 3;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The divider term uses the real item count minus one, not two. For example, 5 items
		// averaging 40 px with 1 px dividers give 120 + 4 = 124 as the layout height, while the
		// returned value, 120, excludes dividers.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
		return totalHeight;
	}

	/**
	 * 按所有子项的总高度设置ListView的高度
	 */
	public static int getTotalHeightofListView(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		// Sums the natural height of every item, so the whole list fits without scrolling when the
		// height is applied.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three items of 40, 41 and 41 px with 1 px dividers set the height to 122 + 2 = 124, and
		// the method returns 122.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
		return totalHeight;
	}

	public static void getDownload(Context mContext, String content) {
		// The string is parsed as a URI and handed to whatever activity handles ACTION_VIEW; if no
		// handler exists, startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(content);
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}


	/**
	 * Unlike the other helpers this is an instance method, so it can only be called on a
	 * UtilSystem object; otherwise it behaves like getDownload.
	 */
	protected void onLoadWeb(Context mContext, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		mContext.startActivity(intent);// 你只需要传入一个你要打开的网页地址就可以了
	}

	/**
	 * 显示软键盘
	 */
	public static void showKeyboard(View view) {
		InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (service != null) {
			// The view takes focus first because the input method attaches to the focused view
			// before it shows.
			view.requestFocus();
			service.showSoftInput(view, 0);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager service = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (service != null) {
			// Hiding uses the view's window token, so any view attached to the same window can
			// close the keyboard.
			service.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}


	public static String getProcessName(int pid) {
		String processName = null;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader("/proc/" + pid
					+ "/cmdline"));
			processName = in.readLine();

			if (!TextUtils.isEmpty(processName)) {
				// trim() removes characters up to U+0020, which includes the NUL bytes at the end;
				// the method returns null if the file cannot be read.
				processName = processName.trim();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return processName;
	}


	public static boolean saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream fos;
		try {
			// The path is resolved under the external storage root, for example "a/b.png" becomes
			// <root>/a/b.png, so any parent folders must already exist or FileOutputStream throws.
			File file = new File(Environment.getExternalStorageDirectory(), path);//SD card path
			file.createNewFile();
			// The file is registered for deletion when the VM exits.
			file.deleteOnExit();
			fos = new FileOutputStream(file);
			// With a null bitmap nothing is written and the method still returns true, leaving an
			// empty file.
			if (null != bitmap) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static Bitmap getImageBitmap(String url) {
		Bitmap bitmap = null;

		// An invalid URL makes the HttpGet constructor throw IllegalArgumentException, which the
		// catch blocks below do not handle.
		HttpGet request = new HttpGet(url);
		HttpClient client = UtilNetCookie.initHttpClient(new BasicHttpParams());
		InputStream is = null;
		try {
			HttpResponse response = client.execute(
					request);
			HttpEntity entity = response.getEntity();

			is = entity.getContent();
			// decodeStream returns null when the body is not a decodable image, and an IOException
			// also leaves the result null.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
