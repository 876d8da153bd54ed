/*
 * Full-screen image screen: tapping the jump label or the layout leaves it, and tapping the image
 * saves a bundled picture to the device gallery. The save first asks for storage permission
 * through AndPermission, shows a ColaProgress spinner and writes a JPEG on a single-thread
 * executor. The worker reports back through mHander, with what 1 for failure and 2 for success.
 * The handler, built on the main thread, sets isDown and dismisses the spinner; after that isDown
 * stops further saves.
 */
package com.evvirio.cbex.ui.avtivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BjhtActivity extends AppCompatActivity {

    @ViewInject(R.id.ll_bjht)
    RelativeLayout ll_bjht;
    @ViewInject(R.id.img_bjht)
    ImageView img_bjht;
    @ViewInject(R.id.jump)
    TextView jump;
    /**
     * Holds this activity so the anonymous listeners and the worker can use it as Context and
     * Activity.
     */
    private BjhtActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjht);
        ViewUtils.inject(this);
        mContext = this;
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBjht();
            }
        });

        ll_bjht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBjht();
            }
        });
        img_bjht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // isDown becomes true once a save has finished, whether it worked
                                // or not, so taps after that start no new save.
                                if (!isDown){
                                    colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                                    colaProgress.show();
                                    // 在后台线程中保存图片
                                    ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
                                    fixedThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            File dirFile;
                                            // Naming the file by the current milliseconds keeps it
                                            // apart from files written by earlier saves.
                                            String fileName = System.currentTimeMillis() + ".JPEG";
                                            // The picture comes from the app's own bg_bjht
                                            // resource, decoded fresh on the worker for each save.
                                            Bitmap newBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_bjht);
                                            String brand = Build.BRAND;
                                            String filePath;
                                            // The file goes to DCIM/Camera when Build.BRAND equals
                                            // that exact value, and straight to DCIM for every
                                            // other brand; the comparison is case-sensitive.
                                            if (brand.equals("Xiaomi")) {
                                                filePath =Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
                                            } else {
                                                filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
                                            }
                                            dirFile = new File(filePath);
                                            // Any file already at that path is removed before
                                            // writing.
                                            if (dirFile.exists() == true) {
                                                dirFile.delete();
                                            }
                                            Message msg = new Message();
                                            try {
                                                FileOutputStream out = new FileOutputStream(dirFile);
                                                // Only when compress reports success is the stream
                                                // flushed and closed and the file added to the media
                                                // store; in either case what 2 is sent next.
                                                if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                                                    out.flush();
                                                    out.close();
                                                    // insertImage adds the saved file to the system
                                                    // image collection under fileName, so it shows up in
                                                    // the gallery.
                                                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                                            dirFile.getAbsolutePath(), fileName, null);
                                                }
                                                msg.what = 2;
                                                mHander.sendMessage(msg);
                                            } catch (FileNotFoundException e) {
                                                msg.what = 1;
                                                mHander.sendMessage(msg);
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                msg.what = 1;
                                                mHander.sendMessage(msg);
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Denial shows a long toast and starts no save.
                        Toast.makeText(mContext, "读写权限被拒绝，无法保存图片", Toast.LENGTH_LONG).show();
                    }
                }).start();

            }
        });

    }

    private ColaProgress colaProgress;

    boolean isDown;
    /**
     * 在主线程接收图片保存结果
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isDown = true;
                    colaProgress.dismiss();
                    break;
                case 2:
                    isDown = true;
                    colaProgress.dismiss();
                    SnackUtil.ShowToast(mContext, "图片保存成功");
                    break;
            }

        }
    };
    /**
     * When UtilSystem.checkIsLogin returns false, outLogin is called first; either way the screen
     * then finishes with the push_alpha_in exit animation.
     */
    private void toBjht() {
        if (!UtilSystem.checkIsLogin(mContext)) {
            UtilSystem.outLogin(mContext);
        }
        finish();
        alphaOut(mContext);
    }

    public void alphaOut(Activity act) {
        // An enter animation of 0 means none, so only the exit animation plays.
        act.overridePendingTransition(0, R.anim.push_alpha_in);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the way toBjht does, with the same exit animation but without the login
        // check.
        super.onBackPressed();
        finish();
        alphaOut(mContext);
    }

}
