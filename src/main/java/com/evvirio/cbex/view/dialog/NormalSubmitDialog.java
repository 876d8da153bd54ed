/*
 * Shows a version-update prompt as a dialog fragment and, on confirmation, gets the new APK either
 * by downloading it inside the dialog or by handing the job to DownLoadService. The isupdata flag
 * picks the mode. When true, the prompt cannot be dismissed, since cancel exits the whole app; the
 * download runs here with a progress bar, and the saved file's path is kept so a later tap can
 * reinstall from it. When false, cancel only dismisses, and confirm starts the service and closes.
 * A static byte-size formatter sits alongside.
 */
package com.evvirio.cbex.view.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.version.DownLoadService;
import com.evvirio.cbex.util.version.UpdateUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Random;

/**
 * Lint's fragment-constructor check is silenced because the class keeps a constructor with
 * arguments next to the empty one.
 */
@SuppressLint("ValidFragment")
public class NormalSubmitDialog extends BaseDialogFragment {

    @ViewInject(R.id.dia_context)
    TextView dia_context;

    @ViewInject(R.id.btnSingle)
    Button btnSingle;
    @ViewInject(R.id.btnCancel)
    Button btnCancel;

    ColaProgress colaProgress;

    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private String prices;
    private String downLoadUrl;

    @ViewInject(R.id.download_bar)
    ProgressBar download_bar;

    @ViewInject(R.id.number_progress_bar)
    NumberProgressBar number_progress_bar;

    /**
     * Chooses the behaviour of both buttons in setListener; only the three-argument constructor
     * sets it, so it is false otherwise.
     */
    boolean isupdata;

    /**
     * Empty until a download succeeds, so the exists() check in the confirm handler fails and the
     * first tap downloads; onSuccess stores the saved file's path here.
     */
    private String path="";

    private Uri mUri;

    /**
     * Fixed once per dialog instance: UtilDate's current date, an underscore and a random number
     * from 0 to 9999. Repeated downloads from one dialog therefore reuse one name; the in-dialog
     * download appends .apk, while the service receives the name bare.
     */
    private String fileName = "cbexClient" + UtilDate.getNowData() + "_" + new Random().nextInt(10000);

    public NormalSubmitDialog() {
        super();
    }

    /**
     * prices is the update message, in which each '@' later becomes a line break; downLoadUrl is
     * the package address used by both download paths.
     */
    public NormalSubmitDialog(String prices, String downLoadUrl, boolean isupdata) {
        super();
        this.prices = prices;
        this.downLoadUrl = downLoadUrl;
        this.isupdata = isupdata;
    }

    /**
     * Stores the listener and returns this so setter calls can be chained.
     */
    public NormalSubmitDialog setSingleButton(CustomDialogInterface.OnClickListenter btnSingleOnClickListener) {
        this.btnSingleOnClickListener = btnSingleOnClickListener;
        return this;
    }

    public NormalSubmitDialog setCancelButton(CustomDialogInterface.OnClickListenter btnCancelOnClickListener) {
        this.btnCancelOnClickListener = btnCancelOnClickListener;
        return this;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal_submit;
    }

    @Override
    protected void initData() {
        //返回按钮 取消关闭
        setCancel(false);
        //点击外部 取消得点掉
        setCancelOnTouchOutside(false);
        // Each '@' in prices becomes a CRLF line break, and a fixed hint line recommending WIFI is
        // appended. For example, "v2.0@fixes" shows as two lines plus the hint. prices must be
        // non-null here, so the dialog needs the three-argument constructor.
        dia_context.setText(prices.replace("@", "\r\n") + "\r\n" + "(建议WIFI环境下更新)");
        // The plain bar works in percent (0-100), matching the values computed in onLoading.
        download_bar.setMax(100);
        // Kept invisible, though still taking its space, until the first progress callback
        // arrives.
        number_progress_bar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        // In forced-update mode the app cannot be used without updating: cancel quits through
        // AppManager instead of closing the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isupdata){
                    AppManager.getInstance().exitApp();
                }else {
                    dismiss();
                }
            }
        });
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the package to external storage needs this permission. When it is
                // missing, the handler shows a notice asking the user to enable it in settings and
                // does nothing else.
                int permissionStatus = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    showDialog("存储权限未开启，请前往设置-应用权限开启权限，保证下载功能");
                }else {
                    if (isupdata){
                        // Reinstalls straight from the last downloaded file when it still exists
                        // and passes UpdateUtil.isApkRight. Otherwise it downloads again,
                        // including on the first tap, when path is empty.
                        if (new File(path).exists() && UpdateUtil.isApkRight(getActivity(),path)){
                            File afile = new File(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The grant flags let the receiving installer read the content URI
                            // built below; NEW_TASK starts it in a task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            if (Build.VERSION.SDK_INT >= 24) {
                                //FileProvider
                                mUri = FileProvider.getUriForFile(getActivity(), "com.evvirio.cbex.provider", afile);
                            } else {
                                mUri = Uri.fromFile(afile);
                            }
                            intent.setDataAndType(mUri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        }else {
                            downloadVersion();
                        }
                    }else {
                        // Non-forced mode: the service receives the URL and the bare file name
                        // under the keys URL and NAME, and the dialog closes at once without
                        // waiting.
                        Intent intent = new Intent(getActivity(), DownLoadService.class);
                        intent.putExtra("URL", downLoadUrl);
                        intent.putExtra("NAME", fileName);
                        getActivity().startService(intent);
                        dismiss();
                    }
                }
            }
        });

    }

    private void downloadVersion() {

        // A spinner covers the gap until the transfer actually starts; onStart or onFailure
        // dismisses it.
        colaProgress = ColaProgress.showCP(getActivity(), "加载中", true, true, null);
        colaProgress.show();

        HttpUtils http = new HttpUtils();
        // download请求下载方法
        http.download(downLoadUrl, GlobalContants.DOWNLOAD_DIR + fileName+".apk", true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // Greys and disables the confirm button for the whole transfer so a second tap
                // cannot start another download; onSuccess and onFailure re-enable it.
                btnSingle.setTextColor(getResources().getColor(R.color.text_gray));
                btnSingle.setClickable(false);
                colaProgress.dismiss();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                number_progress_bar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 24) {
                    // Percent is computed in long arithmetic before the cast: 512000 of 2048000
                    // bytes gives 51200000 / 2048000 = 25. The animated setProgress(int, boolean)
                    // overload exists only from API 24, hence the split.
                    download_bar.setProgress((int) (current * 100 / total), true);
                    number_progress_bar.setProgress((int) (current * 100 / total));
                } else {
                    download_bar.setProgress((int) (current * 100 / total));
                    number_progress_bar.setProgress((int) (current * 100 / total));
                }

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Recorded before validation so a later tap can reuse the file. If validation
                // fails, the file is deleted, and exists() then sends the next tap back to
                // downloading.
                path = responseInfo.result.getPath();
                File afile = new File(responseInfo.result.getPath());
                if (!afile.exists()) {
                    afile.mkdirs();
                }
                // A package that fails UpdateUtil.isApkRight is deleted, the user is told
                // verification failed and asked to download again, and the button is re-enabled
                // for a retry.
                if (!UpdateUtil.isApkRight(getActivity(), path)) {
                    afile.delete();
                    SnackUtil.ShowToast(getActivity(), "安装包校验失败，请重新下载");
                    btnSingle.setTextColor(getResources().getColor(R.color.btnblue));
                    btnSingle.setClickable(true);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= 24) {
                    //FileProvider
                    mUri = FileProvider.getUriForFile(getActivity(), "com.evvirio.cbex.provider", afile);
                } else {
                    mUri = Uri.fromFile(afile);
                }
                intent.setDataAndType(mUri, "application/vnd.android.package-archive");
                startActivity(intent);
                // Re-enabled after the installer launches, so another tap installs from path
                // without downloading.
                btnSingle.setTextColor(getResources().getColor(R.color.btnblue));
                btnSingle.setClickable(true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(getActivity(), msg);
                btnSingle.setTextColor(getResources().getColor(R.color.btnblue));
                btnSingle.setClickable(true);
                // The spinner is dismissed here too because a failure can arrive before onStart
                // has run.
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Shows a notice with the given message, a fixed title and a single confirm button whose
     * listener body is empty, so pressing it runs no code of this class.
     */
    public void showDialog(String msg) {
        PermissionDialog.Builder normalDialog = new PermissionDialog.Builder(getActivity());
        normalDialog.setTitle("温馨提示");
        normalDialog.setContent(msg);
        normalDialog.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        normalDialog.create().show();
    }

    /**
     * 把字节数转换成B、KB、MB或GB表示的字符串 <br>
     *
     * @param size    需要转换的字节数 <br>
     * @param divider 保留的小数位数（0-4）<br>
     */
    public static String parseLongToKbOrMb(long size, int divider) {
        // m is 10 to the power of divider; a divider outside 0-4 keeps m at 1, which rounds to
        // whole units.
        float m = 1F;
        switch (divider) {
            case 0:
                m = 1F;
                break;
            case 1:
                m = 10F;
                break;
            case 2:
                m = 100F;
                break;
            case 3:
                m = 1000F;
                break;
            case 4:
                m = 10000F;
                break;
        }
        try {
            // Each unit step divides by 1024, and the value is rounded by Math.round(x * m) / m,
            // an int divided by a float, so a decimal is kept. For size 1536 with divider 2: 1.5
            // KB, round(150) / 100 = 1.5, giving "1.5KB". Size 500 with divider 0 gives "500.0B".
            if (size < 1024F) {
                return Math.round(size * m) / m + "B";
            } else {
                float fsize = size / 1024F;
                if (fsize < 1024F) {
                    return Math.round(fsize * m) / m + "KB";
                } else {
                    float msize = fsize / 1024F;
                    if (msize < 1024F) {
                        return Math.round(msize * m) / m + "MB";
                    } else {
                        // Anything of 1024 MB or more is reported in GB, the largest unit.
                        return Math.round((msize / 1024F) * m) / m
                                + "GB";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the string "-1B" is returned instead of a size.
            return -1 + "B";
        }
    }


}
