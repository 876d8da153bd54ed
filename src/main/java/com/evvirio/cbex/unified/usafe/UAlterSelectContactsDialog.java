/*
 * The rows are built from the JSON stored in the fragment arguments, which initData reads back
 * rather than any value held from the constructor. Rows whose FID_SFMR is "1" start selected. A
 * row tap, or the adapter's ksbj callback for a position, clears every flag and sets only that
 * one. The confirm button reports the flagged entries to the listener, and the close area
 * dismisses without reporting. The dialog cannot be closed with back or by touching outside it.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ComApplyAdpater;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.view.HotListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of contacts built from a JSON array; the selected entry's FIX_LXR and mobile are
 * passed to the listener when the user confirms.
 */
@SuppressLint("ValidFragment")
public class UAlterSelectContactsDialog extends BaseDialogFragment {

    private OnInteractionListener mListener;
    private List<ComContacts> mListItems;

    public interface OnInteractionListener {
        void onInteraction(String lxrid,String mobile);
    }
    private String  contactsJson;

    public UAlterSelectContactsDialog() {
        // The no-argument form passes an empty array, so initData gets an empty list and not null.
        this("[]");
    }

    /**
     * contactsJson must be a JSON array of ComContacts; Gson returns null for a null or empty string, and
     * addAll would then throw.
     */
    public UAlterSelectContactsDialog(String contactsJson) {
        Bundle args = new Bundle();
        args.putString("contactsJson", contactsJson);
        setArguments(args);
    }
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }


    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9,WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        contactsJson = getArguments().getString("contactsJson");
        setCancel(false);
        setCancelOnTouchOutside(false);
        mListItems = new ArrayList<>();
        // The TypeToken makes Gson build a List of ComContacts instead of a list of generic maps.
        List<ComContacts>  comContacts =  new Gson().fromJson(contactsJson, new TypeToken<List<ComContacts>>(){}.getType());
        mListItems.addAll(comContacts);
        // Default flags are set before the adapter is created, so the first draw already marks the
        // default contacts.
        initMR();
        comApplyAdpater = new ComApplyAdpater(getActivity(),mListItems);
        comlistview.setAdapter(comApplyAdpater);
        comlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before setting keeps the list single-choice: with rows 0 and 2 flagged
                // as defaults, tapping row 1 leaves only row 1 flagged.
                clear();
                mListItems.get(position).setFlag(true);
                comApplyAdpater.notifyDataSetChanged();
            }
        });
        comApplyAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // Same selection rule as a row tap, for selections the adapter reports through its
                // own listener.
                clear();
                mListItems.get(position).setFlag(true);
                comApplyAdpater.notifyDataSetChanged();
            }
        });
    }

    private  void  clear(){
        for (ComContacts comContact : mListItems){
            comContact.setFlag(false);
        }
    }

    private  void  initMR(){
        for (ComContacts comContact : mListItems){
           // Every row whose FID_SFMR is exactly "1" is flagged, so more than one row can start
           // selected until the user picks one.
           if ("1".equals(comContact.getFID_SFMR())){
              comContact.setFlag(true);
           }else{
               comContact.setFlag(false);
           }
        }

    }


    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop does not stop at the first match, so each flagged contact triggers its
                // own callback; with none flagged, confirm does nothing. This button does not
                // dismiss the dialog.
                for (ComContacts comContact : mListItems) {
                    if (comContact.getFlag()){
                        mListener.onInteraction(comContact.getFIX_LXR(),comContact.getFID_MOBILE());
                    }
                }
            }
        });
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private ComApplyAdpater comApplyAdpater;



    @ViewInject(R.id.comlistview)
    private  HotListView comlistview;
    @ViewInject(R.id.msg_btn)
    Button msg_btn;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_contacts;
    }
}
