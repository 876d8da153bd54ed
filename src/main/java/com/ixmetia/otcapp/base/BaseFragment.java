package com.ixmetia.otcapp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the SDK's fragments: the subclass builds its view in initView and fills it in initData,
 * once the hosting activity exists. context is the hosting activity; progressDialog is the
 * loading dialog the subclasses show while a request runs.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, where the fragment is attached, so context is the hosting activity.
        context = getActivity();
        // One dialog per fragment instance, built on the activity context.
        progressDialog = new ProgressDialog(context);
        // A touch outside doesn't close it, so it stays up while a request runs.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflater and container go unused; initView builds the whole view itself.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the activity is created, so initData can use the view and the activity.
        initData();
    }

    /**
     * Must return the fragment's root view. It is called from onCreateView.
     */
    public abstract View initView();

    /**
     * Optional hook; empty by default.
     */
    public void initData() {
    }
}
