package com.evvirio.cbex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvirio.cbex.AppManager;

/**
 * Base of the app's screens. Every screen is kept on the AppManager stack while it lives, so it
 * can be closed from elsewhere (AppManager.killActivity, exitApp).
 */
public class BaseActivity extends AppCompatActivity {
    /** Log tag: the screen's class name. */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registers this screen so AppManager can finish it; a repeated add is ignored.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a destroyed screen does not stay on the stack to be
        // finished again.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 跳转到指定界面
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 带参数跳转到指定界面
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
