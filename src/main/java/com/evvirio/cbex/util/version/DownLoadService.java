/*
 * Runs an APK download as a started service and shows its progress in a custom notification.
 * onStartCommand first builds and posts the notification under id 0, then reads the URL and NAME
 * extras and starts an asynchronous xUtils download into GlobalContants.DOWNLOAD_DIR. The download
 * callbacks refresh that same notification with a progress bar and a size text formatted by
 * parseLongToKbOrMb. On success the service opens the package installer on the file, cancels the
 * notification and stops itself; on failure it shows the error message, cancels the notification
 * and stops. Every callback uses the notification fields, so setUpNotification must run before
 * downloadVersion.
 */
package com.evvirio.cbex.util.version;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadService extends Service {
    // 定义Notification
    private Notification mNotification;
    // 定义NotificationManager
    private NotificationManager mNotificationManager;
    /**
     * Set from the intent extras in onStartCommand and read by downloadVersion; each new start
     * command overwrites them.
     */
    private String downLoadUrl;
    /**
     * Holds the installer URI built in onSuccess: a content URI on Android 7.0 and later, a file
     * URI before that.
     */
    private Uri mUri;
    private String fileName;
    public static final String DIR_HOME = GlobalContants.DOWNLOAD_DIR;

    /**
     * Registered as a notification channel on Android 8.0 and later and set on the notification,
     * which is only shown there under an existing channel with this id.
     */
    String CHANNEL_ID = "apex_channel_01";//Android 8.0相关

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service with startService, as UpdateUtil
        // does.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the extras are read so that mNotification and mNotificationManager are set
        // before any download callback or onDestroy uses them.
        setUpNotification();
        try {
            downLoadUrl = intent.getStringExtra("URL");
            fileName = intent.getStringExtra("NAME");
            downloadVersion();
        } catch (Exception e) {
            // Any exception while reading the extras or starting the download only shows a toast
            // suggesting an install from an app market; the posted notification stays until the
            // service is destroyed.
            SnackUtil.ShowToast(this, "机型更新异常，可前往应用市场安装更新");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i("service", "onDestroy");
        // After the superclass call the id 0 notification is cancelled, so it also goes away when
        // the service is stopped outside the download callbacks.
        super.onDestroy();
        // 取消通知
        mNotificationManager.cancel(0);
    }

    /**
     * 初始化Notification,并设置notification的相关参数
     */
    private void setUpNotification() {
        // Android 8.0 and later need a registered channel, while older versions fill the
        // Notification fields directly. Both branches use the same layout and post under id 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//兼容8.0
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    "下载", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("下载");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{100, 1000, 100000});
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_updata);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), PendingIntent.FLAG_NO_CREATE);
            // setOnlyAlertOnce keeps the frequent progress re-posts under id 0 from alerting again
            // after the first one.
            mNotification = new Notification.Builder(getBaseContext())
                    .setCustomContentView(views)
                    .setSmallIcon(R.mipmap.login_logo)
                    .setOnlyAlertOnce(true)//是否只响一次
                    .setTicker("下载更新")
                    .setContentIntent(contentIntent)
                    .setChannelId(CHANNEL_ID)//Must set
                    .build();
            // 获取系统的NotificationManager服务
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel is created before the first notify, because on 8.0 and later a
            // notification posted to a missing channel is not shown.
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(0, mNotification);
        } else {//兼容8.0之前的
            mNotification = new Notification();
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_updata);
            // 设置通知栏显示内容为下载数据
            mNotification.contentView = views;
            // 设置通知栏显示图标
            mNotification.icon = R.mipmap.login_logo;
            // 设置通知栏显示内容
            mNotification.tickerText = "下载更新";
            // 设置通知栏点击跳转
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), PendingIntent.FLAG_NO_CREATE);
            mNotification.contentIntent = contentIntent;
            // 获取系统的NotificationManager服务
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.notify(0, mNotification);
        }
    }

    /**
     * 下载新版本
     */
    private void downloadVersion() {
        HttpUtils http = new HttpUtils();
        // The target path is DOWNLOAD_DIR, then fileName, then .apk, with no separator added, so
        // DOWNLOAD_DIR must end in one for the file to land inside that directory.
        http.download(downLoadUrl, GlobalContants.DOWNLOAD_DIR + fileName + ".apk", true, true,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        SnackUtil.ShowToast(getApplicationContext(), "开始下载");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // total becomes the bar maximum and current the progress, both cast to
                            // int. Re-posting under id 0 replaces the shown notification rather
                            // than adding a new one.
                            mNotification.contentView.setProgressBar(R.id.download_progress_bar, (int) total,
                                    (int) current, false);
                            // For example, current 1536 of total 5242880 shows 1.5KB / 5.0MB.
                            mNotification.contentView.setTextViewText(R.id.download_progress_text, parseLongToKbOrMb(current, 2) + " / " +
                                    parseLongToKbOrMb(total, 2));
                            mNotificationManager.notify(0, mNotification);
                        } else {
                            mNotification.contentView.setProgressBar(R.id.download_progress_bar, (int) total,
                                    (int) current, false);
                            mNotification.contentView.setTextViewText(R.id.download_progress_text, parseLongToKbOrMb(current, 2) + " / " +
                                    parseLongToKbOrMb(total, 2));
                            mNotificationManager.notify(0, mNotification);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        mNotification.contentView.setTextViewText(R.id.download_progress_text, "下载完成");
                        File file = new File(responseInfo.result.getPath());
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
                        // context. The grant flags let the installer open the content URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On Android 7.0 and later, passing a file URI to another app throws
                            // FileUriExposedException, so a FileProvider content URI is used
                            // instead. The authority must match a provider declared in the app
                            // manifest, or getUriForFile throws.
                            mUri = FileProvider.getUriForFile(getBaseContext(), "com.evvirio.cbex.provider", file);
                        } else {
                            mUri = Uri.fromFile(file);
                        }
                        // The APK MIME type routes the view intent to the system package
                        // installer.
                        intent.setDataAndType(mUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                        // 取消通知
                        mNotificationManager.cancel(0);
                        // stopSelf ends the service, which triggers onDestroy and its second
                        // cancel of id 0.
                        stopSelf();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // msg is the library's failure text, shown as it is. The service then
                        // stops, and nothing retries the download.
                        SnackUtil.ShowToast(getApplicationContext(), msg);
                        mNotificationManager.cancel(0);
                        stopSelf();
                    }
                });
    }


    /**
     * 将字节转为kB或MB
     * 适用于Long, 当然字节小的int也能用
     * @param size 文件的字节
     * @param rate 保留格式, 0->整数;1->1位小数;2->2位小数
     * @return 带单位的字符串，如5MB, 8.15KB
     */
    public static String parseLongToKbOrMb(long size, int rate) {
        // rate chooses the number of decimals as a power-of-ten multiplier; any rate outside 0 to
        // 4 keeps 1.0 and rounds to whole units.
        float pointOf1024 = 1.0f;
        switch (rate) {
            case 0:
                pointOf1024 = 1.0f;
                break;
            case 1:
                pointOf1024 = 10.0f;
                break;
            case 2:
                pointOf1024 = 100.0f;
                break;
            case 3:
                pointOf1024 = 1000.0f;
                break;
            case 4:
                pointOf1024 = 10000.0f;
                break;
        }
        try {
            float result;
            // Each step divides by 1024 and stops at the first unit below 1024. For example, 1536
            // with rate 2 gives round(1.5*100)/100 = 1.5, so the result is 1.5KB. Float formatting
            // keeps a trailing .0, so 500 gives 500.0B.
            if (size < 1024)
                return Math.round(size * pointOf1024) / pointOf1024 + "B";
            result = size / 1024.0f;
            if (result < 1024) {
                return Math.round(result * pointOf1024) / pointOf1024 + "KB";
            }
            result = result / 1024.0f;
            if (result < 1024) {
                return Math.round(result * pointOf1024) / pointOf1024 + "MB";
            }
            result = result / 1024.0f;
            // Sizes of 1024 GB or more still stay in GB.
            return Math.round(result * pointOf1024) / pointOf1024 + "GB";
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields the marker string -1B instead of propagating.
            return "-1B";
        }
    }

}
