/*
 * Single-choice contact picker shown as a dialog. A JSON array of contacts arrives through the
 * arguments and is decoded in initData into mListItems, where each contact's flag marks it as
 * selected. Contacts whose FID_SFMR is "1" start selected; a row click or the adapter's own
 * callback clears every flag and sets the chosen one. The confirm button reports every flagged
 * contact's name, mobile and certificate number to the listener, and the close control dismisses
 * the dialog. Back and outside taps cannot cancel it.
 */
package com.evvirio.cbex.unified.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
 * The contacts come in as a JSON string through the constructor, which keeps it in a Bundle; lint
 * flags any such constructor, so its check is suppressed.
 */
@SuppressLint("ValidFragment")
public class DqSelectContactsDialog extends BaseDialogFragment{
    private OnInteractionListener mListener;
    private List<ComContacts> mListItems;
    @ViewInject(R.id.comlistview) private HotListView comlistview;
    @ViewInject(R.id.msg_btn) Button msg_btn;
    @ViewInject(R.id.udiss) LinearLayout udiss;
    private String contactsJson;
    private ComApplyAdpater comApplyAdpater;
    /**
     * The default "[]" decodes to an empty list, so the dialog shows no rows and confirming
     * reports nothing.
     */
    public DqSelectContactsDialog() {
        this("[]");
    }
    public DqSelectContactsDialog(String contactsJson) {
        Bundle args = new Bundle();
        args.putString("contactsJson", contactsJson);
        setArguments(args);
    }
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9,ViewGroup.LayoutParams.WRAP_CONTENT};
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dq_select;
    }

    @Override
    protected void initData() {
        contactsJson = getArguments().getString("contactsJson");
        setCancel(false);
        setCancelOnTouchOutside(false);
        mListItems= new ArrayList<>();
        // contactsJson must be a JSON array. A JSON null makes Gson return null, and the addAll below then
        // throws.
        List<ComContacts> jsonArray= new Gson().fromJson(contactsJson, new TypeToken<List<ComContacts>>() {}.getType());
        mListItems.addAll(jsonArray);
        // Default flags are applied before the adapter is built, so the first render already shows
        // the preselected contacts.
        initMR();
        comApplyAdpater = new ComApplyAdpater(getActivity(),mListItems);
        comlistview.setAdapter(comApplyAdpater);
        // Row taps and the adapter's own callback below do the same thing: after either one,
        // exactly one contact is flagged.
        comlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clear();
                mListItems.get(position).setFlag(true);
                comApplyAdpater.notifyDataSetChanged();
            }
        });
        comApplyAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                clear();
                mListItems.get(position).setFlag(true);
                comApplyAdpater.notifyDataSetChanged();
            }
        });
    }
    /**
     * Resets every flag so that setting the clicked row afterwards leaves a single selection.
     */
    private void clear(){
        for(ComContacts comContacts:mListItems){
            comContacts.setFlag(false);
        }
    }
    /**
     * Flags a contact only when FID_SFMR is exactly "1"; null or any other value unflags it, and
     * several contacts can be flagged at once.
     */
    private void initMR(){
        for(ComContacts comContacts:mListItems){
            if ("1".equals(comContacts.getFID_SFMR()))
                comContacts.setFlag(true);
            else
                comContacts.setFlag(false);
        }
    }
    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            // Calls the listener once per flagged contact: none if nothing is flagged, several if
            // more than one default was set and no row was clicked. The dialog is not dismissed
            // here.
            @Override
            public void onClick(View v) {
                for (ComContacts comContacts:mListItems){
                    if (comContacts.getFlag()){
                        mListener.onInteraction(comContacts.getFID_KHQC(),comContacts.getFID_MOBILE(),comContacts.getFID_ZJBH());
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
    /**
     * The arguments are taken from FID_KHQC, FID_MOBILE and FID_ZJBH, in that order.
     */
    public interface OnInteractionListener {
        void onInteraction(String yxsrmc,String yxsrlxdh,String cerNo);
    }
}
