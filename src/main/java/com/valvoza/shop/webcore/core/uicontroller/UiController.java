package com.valvoza.shop.webcore.core.uicontroller;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The top indicator: a thin progress bar over the page that shows the load progress and hides
 * when the page is done.
 */
public class UiController {
    private ProgressBar indicator;

    /**
     * @param container the FrameLayout holding the web view
     * @param color     the indicator colour
     */
    public UiController(FrameLayout container, int color) {
        indicator = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Max 100 matches the chrome client's progress, which runs from 0 to 100.
        indicator.setMax(100);
        // The ClipDrawable shows progress/max of the width from the start side; for example, 40
        // fills 40%.
        indicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL));
        // 3 dp converted to pixels; a density of 2.0 gives 6 px.
        int height = (int) (3 * container.getResources().getDisplayMetrics().density);
        container.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        // Stays hidden until onPageStarted or the first progress below 100.
        indicator.setVisibility(View.GONE);
    }

    public void onPageStarted() {
        indicator.setProgress(0);
        indicator.setVisibility(View.VISIBLE);
    }

    public void onProgress(int newProgress) {
        indicator.setProgress(newProgress);
        // Progress 100 hides the bar even before onPageFinished arrives.
        indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void onPageFinished() {
        indicator.setVisibility(View.GONE);
    }
}
