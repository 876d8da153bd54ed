/*
 * Owns one indeterminate spinner, added centred in the given FrameLayout and hidden at first;
 * afterwards only its visibility changes, through showLoading and hideLoading.
 */
package com.valvoza.shop.webcore.core.uicontroller;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading animation: a spinner in the middle of the page while it loads.
 */
public class UiEventController {
    private ProgressBar loading;

    public UiEventController(FrameLayout container) {
        loading = new ProgressBar(container.getContext());
        loading.setIndeterminate(true);
        // A FrameLayout draws later children on top, so the spinner sits above any view added
        // before it.
        container.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(View.GONE);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }
}
