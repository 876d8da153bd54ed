/*
 * Shows the same kind of agreement dialog from the dialog_jnbzj2 layout, a list of Bzjxy items
 * with an agree toggle, confirm and cancel. Here the title view is removed from the layout when no
 * title is set. Builder setters only store values on the dialog; create() inflates the layout,
 * binds those values once and wires the touch listeners, so the setters must come first. A tapped
 * row launches BzjxyActivity with the row's item, keyid and className. The agree button, here
 * called btn_one, calls back and swaps its image, while confirm and cancel call back and then
 * dismiss.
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
import com.evvirio.cbex.util.StringUtil;

import java.util.List;

/**
 * 确认是否同意协议，标题为空时隐藏标题
 */
public class ConfirmDialog2 extends Dialog {
    /**
     * Filled by the Builder and read once in initView. The title also decides whether tvTitle is
     * visible at all.
     */
    private CharSequence title;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CharSequence content;

    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;


    /**
     * Invoked on each release of btn_one, both when it checks and when it unchecks; it does not
     * close the dialog.
     */
    private CustomDialogInterface.OnClickListenter btnOneOnClickListener;




    private ConfirmDialog2(Context context) {
        super(context);
    }

    /**
     * Reachable only through the Builder, which passes R.style.AlertDialog as the theme.
     */
    private ConfirmDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private String className;
        private String keyid;
        private Context context;
        private ConfirmDialog2 dialog;

        BidAgreeAdpater bidAgreeAdpater;
        List<Bzjxy> bzjItems;

        /**
         * One dialog instance is made per Builder and lives in the dialog field, so all setters
         * and create() work on that same object. keyid and className feed both the row launch and
         * the jdc_bz decision.
         */
        public Builder(Context context,List<Bzjxy> bzjItems,String keyid,String className) {
            this.bzjItems = bzjItems;
            this.context = context;
            this.keyid =keyid;
            this.className = className;
            dialog = new ConfirmDialog2(context, R.style.AlertDialog);
        }

        public ConfirmDialog2.Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public ConfirmDialog2.Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public ConfirmDialog2.Builder setSingleButton(CharSequence btnText,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }
        public ConfirmDialog2.Builder setOneButton(
                CustomDialogInterface.OnClickListenter onClickListener) {

            dialog.btnOneOnClickListener = onClickListener;
            return this;
        }

        public ConfirmDialog2.Builder setCancelButton(CharSequence btnText2,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = btnText2;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        /**
         * Binds everything set so far. Calling it twice would put a newly inflated layout and a
         * new adapter on the same dialog. setCanceledOnTouchOutside(false) stops only taps outside
         * the window from closing it.
         */
        public ConfirmDialog2 create() {
            View layout = initView();
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the view becomes the dialog's content in create().
            View layout = inflater.inflate(R.layout.dialog_jnbzj2,
                    null);
            RecyclerView recyclerView = (RecyclerView)layout.findViewById(R.id.bid_xy);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            bidAgreeAdpater = new BidAgreeAdpater(context,bzjItems);
            recyclerView.setAdapter(bidAgreeAdpater);
            recyclerView.setNestedScrollingEnabled(false);
            // The position from the adapter indexes the same bzjItems list that the adapter was
            // given, so that list must not change between display and tap.
            bidAgreeAdpater.setClickListener(new KSBJListenerInterface() {
                @Override
                public void ksbjListener(int position) {
                    Bzjxy bzjxy = bzjItems.get(position);
                    BzjxyActivity.start(context,className,bzjxy,keyid);
                }
            });
            final Button btn_one = (Button) layout.findViewById(R.id.btn_one);
            TextView title_text = ((TextView) layout.findViewById(R.id.tvTitle));
            TextView content_text = ((TextView) layout.findViewById(R.id.tvContent));
            final Button single_btn = ((Button) layout.findViewById(R.id.btnSingle));
            final Button cancle_btn = ((Button) layout.findViewById(R.id.btnCancel));

            TextView jdceb = layout.findViewById(R.id.jdc_bz);
            // Whether the title counts as set is decided by StringUtil.isNotNull. When it does,
            // the text is set and the view is made visible; when it does not, the view is set to
            // GONE and takes no space in the layout.
            if (StringUtil.isNotNull((Object) dialog.title)) {
                title_text.setText(dialog.title);
                title_text.setVisibility(View.VISIBLE);
            } else {
                title_text.setVisibility(View.GONE);
            }
            content_text.setText(dialog.content);
            single_btn.setText(dialog.btnText);
            cancle_btn.setText(dialog.btnText2);
            // Example: for className "1B", jdc_bz is hidden only when keyid equals
            // GlobalContants.PROKEYID and shown for any other keyid. For any className other than
            // "1B" it is always hidden.
            if("1B".equals(className)){
                if(GlobalContants.PROKEYID.equals(keyid)){
                    jdceb.setVisibility(View.GONE);
                }else {
                    jdceb.setVisibility(View.VISIBLE);
                }
            }else {
                jdceb.setVisibility(View.GONE);
            }

            // ACTION_UP is handled even if the finger moved off the button, except on the confirm
            // button, and returning false leaves the normal click handling to run.
            btn_one.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 点击同意按钮，回调并切换勾选图标
                 * @param v
                 * @param event
                 * @return false
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btn_one) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The callback comes first, then isChecked toggles. Starting from
                            // false, one release shows agreement_img and a second release goes
                            // back to agreement_cannel.
                            dialog.btnOneOnClickListener
                                    .onClick(v);
//                            标志是否选中了
                            if(isChecked){
                                isChecked = false;
                                btn_one.setBackgroundResource(R.mipmap.agreement_cannel);
                            }else {
//                                选中了，小勾勾
                                isChecked = true;
                                btn_one.setBackgroundResource(R.mipmap.agreement_img);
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
                            // The callback is invoked before dismiss, so it still runs with the
                            // dialog on screen.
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
                        // The flag is kept per listener across the whole gesture. The value
                        // returned for this event is the one the release check below tests.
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
