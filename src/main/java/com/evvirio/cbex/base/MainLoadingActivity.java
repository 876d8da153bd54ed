package com.evvirio.cbex.base;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.UtilSystem;

/**
 * Launcher screen. The first start of each app version goes through the guide (GuideActivity
 * saves "last_version_code" when it is shown); later starts go straight to the main screen.
 */
public class MainLoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns -1 when no value was ever saved, so a fresh install always goes to the guide.
        int lastVersionCode = SharePrefsUtil.getInstance(this).getInt("last_version_code", -1);
        if (lastVersionCode != UtilSystem.getVersionCode(this)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finished so that back from the next screen does not return here.
        finish();
    }
}
