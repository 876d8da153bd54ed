/*
 * Shows an agreement dialog built from the dialog_jnbzj_xzsw layout, with a list of Bzjxy items,
 * an agree toggle, and confirm and cancel buttons. The Builder creates the dialog up front; its
 * setters store texts and callbacks, and create() inflates the layout, binds them once and
 * installs the listeners, so setters must run first. Unlike a row tap that also passes className,
 * a tapped row here starts BzjxyActivity with the item and keyid only, while className is still
 * used to decide whether jdc_bz appears. Confirm and cancel call back and then dismiss; the agree
 * button calls back and toggles its image.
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
 * 咨询顺位
 */
public class ConfirmZxswDialog extends Dialog {
    /**
     * These values reach the views only during create(); later changes to them are not reflected
     * on screen.
     */
    private CharSequence title;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CharSequence content;

    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;


    /**
     * Runs on every release of btn_two, for both checking and unchecking, and leaves the dialog
     * open.
     */
    private CustomDialogInterface.OnClickListenter btnTwoOnClickListener;




    private ConfirmZxswDialog(Context context) {
        super(context);
    }

    /**
     * Private, so only the Builder can create the dialog; the Builder supplies the
     * R.style.AlertDialog theme.
     */
    private ConfirmZxswDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder {
        private String className;
        private String keyid;
        private Context context;
        private ConfirmZxswDialog dialog;

        BidAgreeAdpater bidAgreeAdpater;
        List<Bzjxy> bzjItems;

        /**
         * className does not reach BzjxyActivity in this dialog; it is used only for the jdc_bz
         * visibility. bzjItems is shared by the adapter and the row-tap lookup.
         */
        public Builder(Context context,List<Bzjxy> bzjItems,String keyid,String className) {
            this.bzjItems = bzjItems;
            this.keyid = keyid;
            this.context = context;
            this.className = className;
            dialog = new ConfirmZxswDialog(context, R.style.AlertDialog);
        }

        public ConfirmZxswDialog.Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public ConfirmZxswDialog.Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public ConfirmZxswDialog.Builder setSingleButton(CharSequence btnText,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }
        public ConfirmZxswDialog.Builder setTwoButton(
                CustomDialogInterface.OnClickListenter onClickListener) {

            dialog.btnTwoOnClickListener = onClickListener;
            return this;
        }

        public ConfirmZxswDialog.Builder setCancelButton(CharSequence btnText2,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = btnText2;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        /**
         * Reads the fields stored so far and binds them; calling it again would inflate a second
         * layout onto the same dialog. Only outside touches are prevented from cancelling.
         */
        public ConfirmZxswDialog create() {
            View layout = initView();
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent and attached to the window by setContentView in
            // create().
            View layout = inflater.inflate(R.layout.dialog_jnbzj_xzsw,
                    null);
            RecyclerView recyclerView = (RecyclerView)layout.findViewById(R.id.bid_xy);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            bidAgreeAdpater = new BidAgreeAdpater(context,bzjItems);
            recyclerView.setAdapter(bidAgreeAdpater);
            recyclerView.setNestedScrollingEnabled(false);
            bidAgreeAdpater.setClickListener(new KSBJListenerInterface() {
                @Override
                public void ksbjListener(int position) {
                    // The tapped position is used as a direct index into bzjItems, the list the
                    // adapter displays.
                    Bzjxy bzjxy = bzjItems.get(position);
                    BzjxyActivity.start(context,bzjxy,keyid);
                }
            });
            final Button btn_two = (Button) layout.findViewById(R.id.btn_two);
            TextView title_text = ((TextView) layout.findViewById(R.id.tvTitle));
            TextView content_text = ((TextView) layout.findViewById(R.id.tvContent));
            final Button single_btn = ((Button) layout.findViewById(R.id.btnSingle));
            final Button cancle_btn = ((Button) layout.findViewById(R.id.btnCancel));
            TextView jdceb = layout.findViewById(R.id.jdc_bz);
            // Example: "1B" with a keyid equal to GlobalContants.PROKEYID hides jdc_bz, "1B" with
            // another keyid shows it, and any other className, including null, hides it.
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
            // Returning false lets the button keep its default click behaviour; ACTION_UP also
            // counts when lifted off the button, except on the confirm button.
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
                            // The callback fires first, then isChecked flips. The first release
                            // moves it to true with agreement_img, and the next release moves it
                            // back to false with agreement_cannel.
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
                            // The callback sees the dialog still showing; dismiss follows right
                            // after.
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
                        // The listener keeps slidOff for the length of one gesture. The release
                        // check uses the value this event has just produced.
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
