/*
 * Checks a remote endpoint for a newer app version and, when one exists, offers it in a dialog
 * that starts DownLoadService with the download URL and a generated file name. checkUpdate needs
 * an active network; it posts the request through xUtils and compares the server's numeric version
 * with the installed versionCode. The other static helpers read the installed version name or
 * code, test connectivity and check whether a file parses as a package. The version and APK
 * helpers catch all exceptions and return a default.
 */
package com.evvirio.cbex.util.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Random;

import org.json.JSONObject;

public class UpdateUtil {
    /**
     * @param checkMode   10-还没有检查更新  20-已经检查过更新不需要提示用户已是最新版本
     */
    public static void checkUpdate(final Context context, final int checkMode) {
        // Without a connection the user gets a toast in every check mode, and no request is sent.
        if (!isNetworkAvailable(context)) {
            SnackUtil.ShowToast(context, "网络连接失败，无法检查更新");
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // Posts an empty parameter set. A failed request reaches the empty onFailure, so the user
        // sees nothing.
        http.send(HttpRequest.HttpMethod.POST, "https://update.example/app/version/checkAndroid",
                new RequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        try {
                            JSONObject answer = new JSONObject(responseInfo.result.toString());
                            // The object field holds a JSON string that is parsed again as a
                            // second object. getString throws if any field read below is missing,
                            // including name, whose value is discarded.
                            String object = answer.getString("object");
                            JSONObject versionInfo = new JSONObject(object);
                            String version = versionInfo.getString("version");
                            versionInfo.getString("name");
                            final String descriptions = versionInfo.getString("description");
                            final String url = versionInfo.getString("url");
                            String nowData = UtilDate.getNowData();
                            int randomNum = new Random().nextInt(10000);
                            // The random suffix is 0 to 9999; for 42 the name is exchangeClient,
                            // then the date text, then _42, and DownLoadService appends .apk to
                            // it.
                            final String filename = "exchangeClient" + nowData + "_" + String.valueOf(randomNum);
                            final String autoUpgrade = versionInfo.getString("autoUpgrade");
                            // Integer.parseInt throws for a non-numeric version, which ends in the
                            // catch with nothing shown. For example, installed 12 and server 13
                            // open the dialog, while server 12 or lower counts as current. A
                            // failed getVersionCode gives 0, so any positive server version then
                            // looks newer.
                            if (getVersionCode(context, context.getPackageName()) >= Integer.parseInt(version)) {
                                // Only mode 10 reports that the app is up to date; mode 20 stays
                                // silent.
                                if (checkMode == 10) {
                                    showToast(context, "已是最新版本");
                                }
                            } else { //有版本需要更新
                                DisFocusDialog.Builder builder = new DisFocusDialog.Builder(context);
                                builder.setTitle("版本更新");
                                // Each @ in the description becomes a line break.
                                builder.setContent(descriptions.replace("@", "\r\n") + "\n(建议WIFI环境下更新)");
                                builder.setSingleButton("马上更新", new CustomDialogInterface.OnClickListenter() {
                                    @Override
                                    public void onClick(View v) {
                                        // URL and NAME are the extras that
                                        // DownLoadService.onStartCommand reads.
                                        Intent intent = new Intent(context, DownLoadService.class);
                                        if (!(context instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        intent.putExtra("URL", url);
                                        intent.putExtra("NAME", filename);
                                        context.startService(intent);
                                    }
                                });
                                builder.setCancelButton("稍后更新", new CustomDialogInterface.OnClickListenter() {
                                    @Override
                                    public void onClick(View v) {
                                        // Postponing is allowed only when autoUpgrade is exactly
                                        // the string false; any other value exits the process.
                                        if (autoUpgrade.equals("false")) {
                                            if (checkMode == 20) {
                                                showToast(context, "稍后可前往设置页面更新版本！");
                                            }
                                        } else {
                                            System.exit(0);
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } catch (Exception e) {
                            // Any parse error or missing field is only printed, and no dialog or
                            // toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context, String appPackageName) {
        // Stays empty when the package is not installed or the lookup fails.
        String versionName = "";
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appPackageName, PackageManager.GET_META_DATA);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }


    /**
     * 获取版本code
     */
    public static int getVersionCode(Context context, String appPackageName) {
        // Stays 0 when the lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_INSTRUMENTATION);
            versionCode = packInfo.versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * @return true 表示开启
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself both available and
        // connected; a null context or a missing service gives false.
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
                return true;
        }
        return false;
    }

    /**
     * 读取apk文件是否损坏
     */
    public static boolean isApkRight(Context context, String zipFile) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package, so a
            // non-null result is taken as an intact APK. Any exception also gives false.
            PackageInfo info = pm.getPackageArchiveInfo(zipFile, PackageManager.GET_ACTIVITIES);
            if (info != null)
                return true;
        } catch (Exception e) {

        }
        return false;
    }
}
