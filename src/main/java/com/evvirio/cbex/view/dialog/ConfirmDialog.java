/*
 * Builds a themed agreement dialog with a list of Bzjxy items, a title, content text, a toggling
 * agree button, and confirm and cancel buttons. The Builder creates the dialog in its constructor,
 * and its setters write texts and callbacks into the dialog's private fields. create() inflates
 * dialog_jnbzj, copies those fields into the views once and installs the listeners, so every
 * setter has to run before create(). Tapping a list row opens BzjxyActivity for that item. Confirm
 * and cancel run their callback and then dismiss; the agree button runs its callback and flips a
 * check image whose state is kept in the Builder.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidAgreeAdpater;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.BzjxyActivity;
import com.evvirio.cbex.util.ClickUtil;

import java.util.List;

/**
 * 确认是否同意协议
 */
public class ConfirmDialog extends Dialog {
    /**
     * These texts are copied into the views only while create() runs, so a setter called
     * afterwards no longer changes what is shown.
     */
    private CharSequence title;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CharSequence content;

    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;


    /**
     * Called on every release of the agree button, whether that release checks or unchecks it; the
     * dialog stays open.
     */
    private CustomDialogInterface.OnClickListenter btnTwoOnClickListener;




    private ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * The constructors are private, so instances only come from the Builder, which uses this
     * themed one with R.style.AlertDialog.
     */
    private ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder {
        private String className;
        private String keyid;
        private Context context;
        private ConfirmDialog dialog;

        BidAgreeAdpater bidAgreeAdpater;
        List<Bzjxy> bzjItems;

        /**
         * keyid and className are passed on to BzjxyActivity for a tapped row and also decide
         * whether jdc_bz is shown. bzjItems goes to the adapter and is indexed by the tapped
         * position, so both must refer to the same list.
         */
        public Builder(Context context,List<Bzjxy> bzjItems,String keyid,String className) {
            this.bzjItems = bzjItems;
            this.keyid = keyid;
            this.context = context;
            this.className = className;
            dialog = new ConfirmDialog(context, R.style.AlertDialog);
        }

        public ConfirmDialog.Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public ConfirmDialog.Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public ConfirmDialog.Builder setSingleButton(CharSequence btnText,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }
        public ConfirmDialog.Builder setTwoButton(
                CustomDialogInterface.OnClickListenter onClickListener) {

            dialog.btnTwoOnClickListener = onClickListener;
            return this;
        }

        public ConfirmDialog.Builder setCancelButton(CharSequence btnText2,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = btnText2;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        /**
         * initView reads whatever the setters stored up to now. A second call would inflate a new
         * layout and a new adapter onto the same dialog. Only outside touches are kept from
         * cancelling; other ways of cancelling are left as they are.
         */
        public ConfirmDialog create() {
            View layout = initView();
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with no parent; setContentView in create() then attaches it to
            // the dialog window.
            View layout = inflater.inflate(R.layout.dialog_jnbzj,
                    null);
            RecyclerView recyclerView = (RecyclerView)layout.findViewById(R.id.bid_xy);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            bidAgreeAdpater = new BidAgreeAdpater(context,bzjItems);
            recyclerView.setAdapter(bidAgreeAdpater);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter reports a tapped row by its position, which is used directly as an index
            // into bzjItems.
            bidAgreeAdpater.setClickListener(new KSBJListenerInterface() {
                @Override
                public void ksbjListener(int position) {
                    Bzjxy bzjxy = bzjItems.get(position);
                    BzjxyActivity.start(context,className,bzjxy,keyid);
                }
            });
            final Button btn_two = (Button) layout.findViewById(R.id.btn_two);
            TextView title_text = ((TextView) layout.findViewById(R.id.tvTitle));
            TextView content_text = ((TextView) layout.findViewById(R.id.tvContent));
            final Button single_btn = ((Button) layout.findViewById(R.id.btnSingle));
            final Button cancle_btn = ((Button) layout.findViewById(R.id.btnCancel));
            TextView jdceb = layout.findViewById(R.id.jdc_bz);
            // Example: className "1B" with keyid equal to GlobalContants.PROKEYID hides jdc_bz,
            // "1B" with any other keyid shows it, and any other className hides it. A null
            // className takes the hidden branch, because equals is called on the literal.
            if("1B".equals(className)){
                if(GlobalContants.PROKEYID.equals(keyid)){
                    jdceb.setVisibility(View.GONE);
                }else {
                    jdceb.setVisibility(View.VISIBLE);
                }
            }else {
                jdceb.setVisibility(View.GONE);
            }
            title_text.setText(dialog.title);
            content_text.setText(dialog.content);
            single_btn.setText(dialog.btnText);
            cancle_btn.setText(dialog.btnText2);
            // Touch listeners fire on ACTION_UP even when the finger was lifted outside the
            // button, except the confirm button's, and returning false lets the button still run
            // its own click handling.
            btn_two.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 点击同意按钮，回调并切换勾选图标
                 * @param v
                 * @param event
                 * @return false
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btn_two) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The callback runs before the image changes. After it, isChecked
                            // flips: the first release sets it true and shows agreement_img, the
                            // second sets it false and shows agreement_cannel.
                            dialog.btnTwoOnClickListener
                                    .onClick(v);
//                            标志是否选中了
                            if(isChecked){
                                isChecked = false;
                                btn_two.setBackgroundResource(R.mipmap.agreement_cannel);
                            }else {
//                                选中了，小勾勾
                                isChecked = true;
                                btn_two.setBackgroundResource(R.mipmap.agreement_img);
                            }
                        }
                    }
                    return false;
                }
            });

            cancle_btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The callback runs while the dialog is still showing, and only then
                            // is the dialog closed.
                            dialog.btnCancelOnClickListener
                                    .onClick(v);
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            single_btn.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(v.getId() == R.id.btnSingle) {
                        // slidOff belongs to this listener instance, so its value carries over
                        // from the press through each move. ClickUtil receives the previous value,
                        // and the check below uses the value updated by this same event.
                        slidOff = ClickUtil.slidOff(v, event, slidOff);
                        if (event.getAction() == MotionEvent.ACTION_UP && !slidOff) {
                            dialog.btnSingleOnClickListener
                                    .onClick(v);
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });

            return layout;
        }


        //     是否已勾选同意,点击同意按钮会切换图片
        private boolean isChecked = false;

    }
}
