package com.evvirio.cbex.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the app's dialogs. The subclass names its layout, the window size and fills in the data
 * and listeners once its views are injected.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    private boolean cancelOnTouchOutside = true;
    private int backGroundId;

    /**
     * 适配尺寸：{width, height}. A value between 0 and 1 is that fraction of the screen's size;
     * any other value (such as ViewGroup.LayoutParams.WRAP_CONTENT) is used as it is.
     */
    protected abstract double[] getWindowSize();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature must be requested before the dialog's content is set, so this runs
            // here and not in onStart.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // Injection runs before initData and setListener, so both can use the injected fields.
        ViewUtils.inject(this, view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Applied again here because setCancelOnTouchOutside may be called before the dialog
        // exists.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 0 means no background was set, and the window keeps its default.
        if (backGroundId != 0) {
            window.setBackgroundDrawableResource(backGroundId);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        double[] size = getWindowSize();
        // Example: {0.8, WRAP_CONTENT} on a screen 1080 pixels wide gives a width of 864 and a
        // height of WRAP_CONTENT.
        window.setLayout(toPixels(size[0], metrics.widthPixels), toPixels(size[1], metrics.heightPixels));
    }

    private static int toPixels(double value, int screenSize) {
        // 1 means the full screen. Values above 1 are pixels, so 2 means 2 pixels. Zero and
        // negatives such as MATCH_PARENT pass through unchanged.
        if (value > 0 && value <= 1) {
            return (int) (screenSize * value);
        }
        return (int) value;
    }

    /**
     * 是否可以通过返回键取消
     */
    public void setCancel(boolean cancel) {
        setCancelable(cancel);
    }

    /**
     * 是否可以点击外部取消
     */
    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Window background; it may be set before or after the dialog is shown.
     */
    public void setBackGroundId(int resId) {
        backGroundId = resId;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(resId);
        }
    }

    /**
     * Clicks of the views the subclass binds to itself; nothing to do here.
     */
    @Override
    public void onClick(View v) {
    }

    public void showDialog(FragmentManager manager) {
        // The class's simple name is the fragment tag.
        show(manager, getClass().getSimpleName());
    }
}
