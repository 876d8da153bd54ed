/*
 * Builds a modal agreement dialog without a title view: a message, confirm and cancel buttons, an
 * agreement toggle and a wrapping row of agreement names, one per Bzjxy item. Tapping a name opens
 * a web page for that item, keyed by its code and the ID given to the Builder. The Builder holds
 * the list, the ID and the toggle state, and writes texts and listeners into the dialog. create()
 * builds the view once, so texts and the list must be ready before it, while listeners are read
 * when their buttons are lifted.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.util.ClickUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LawConfirmDialog2 extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnAgreeOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCNHOnClickListener;
    /**
     * Called on every lift of btn_law, before the toggle state flips.
     */
    private CustomDialogInterface.OnClickListenter btnTwoOnClickListener;

    /**
     * Read when cancel is lifted and called without a null check, so setCancelButton must come
     * before that.
     */
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private LawConfirmDialog2(Context context) {
        super(context);
    }

    private LawConfirmDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private LawConfirmDialog2 dialog;
        List<Bzjxy> bzjItems;
        /**
         * Appended as the id parameter of each agreement URL.
         */
        private String ID;

        public Builder(Context context, List<Bzjxy> bzjItems, String ID) {
            this.bzjItems = bzjItems;
            this.context = context;
            this.ID = ID;

            dialog = new LawConfirmDialog2(context, R.style.AlertDialog);
        }

        /**
         * 设置标题
         */
        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        /**
         * 设置单个按钮
         */
        public Builder setSingleButton(CharSequence text, CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = text;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }

        public Builder setAgreeButton(CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnAgreeOnClickListener = onClickListener;
            return this;
        }

        public Builder setCnhButton(CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnCNHOnClickListener = onClickListener;
            return this;
        }

        public Builder setCancelButton(CharSequence text, CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = text;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        public Builder setTwoButton(CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnTwoOnClickListener = onClickListener;
            return this;
        }

        public LawConfirmDialog2 create() {
            View view = initView();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Toggle state of btn_law, kept on the Builder and starting unchecked; it is not handed to
         * any listener, which receives only the view.
         */
        private boolean isChecked = false;

        @SuppressLint("InflateParams")
        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the root layout params of dialog_jnbzj2law are not applied during
            // inflation; setContentView attaches the view instead.
            View layout = inflater.inflate(R.layout.dialog_jnbzj2law, null);
            TextView tvContent = layout.findViewById(R.id.tvContent);
            Button btnSingle = layout.findViewById(R.id.btnSingle);
            Button btnCancel = layout.findViewById(R.id.btnCancel);
            final Button btn_law = layout.findViewById(R.id.btn_law);
            // Final so the adapter below can pass it as the parent when inflating each tag.
            final TagFlowLayout mFlowLayout = layout.findViewById(R.id.flowlayout);
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);

            // Cancel reacts to every ACTION_UP, even after the finger has slid off the button,
            // since it has no slide check like confirm.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btnCancel:
                            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                                dialog.btnCancelOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btnSingle:
                            // The returned flag replaces the stored one on every event, so it
                            // carries through the gesture until ACTION_UP.
                            slidOff = ClickUtil.slidOff(view, motionEvent, slidOff);
                            if (MotionEvent.ACTION_UP == motionEvent.getAction() && !slidOff) {
                                dialog.btnSingleOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            btn_law.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btn_law:
                            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                                // The toggle listener runs first, on every lift, and the dialog
                                // stays open; the state flips afterwards, e.g. unchecked to
                                // checked with agreement_img, then back to agreement_cannel on the
                                // next lift.
                                dialog.btnTwoOnClickListener.onClick(view);
                                // toggle the agreement checkbox image
                                if (!isChecked) {
                                    isChecked = true;
                                    btn_law.setBackgroundResource(R.mipmap.agreement_img);
                                } else {
                                    isChecked = false;
                                    btn_law.setBackgroundResource(R.mipmap.agreement_cannel);
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Positions follow the bzjItems list the adapter was built from, so position 0
                    // is the first name shown.
                    Bzjxy bzjItem = bzjItems.get(position);
                    // For example, code A1 and ID 42 give a URL ending in ?code=A1&id=42; both
                    // values are appended as they are, and the item's name is passed too.
                    BaseWebActivity.start(context, bzjItem.getName(), "https://otc.exchange.example/page/s/agreement/wap_bzjxy_sszc?code=" + bzjItem.getCode() + "&id=" + ID);
                    return false;
                }
            });

            final LayoutInflater mInflater = LayoutInflater.from(context);

            mFlowLayout.setAdapter(new TagAdapter<Bzjxy>(bzjItems) {
                @Override
                public View getView(FlowLayout parent, int position, Bzjxy mItem) {
                    // Inflated with the flow layout as parent for its layout params but not
                    // attached, since the adapter returns the view for the layout to add.
                    TextView tv = (TextView) mInflater.inflate(R.layout.agree_item, mFlowLayout, false);
                    // Names are shown as given, and every name but the last gets a trailing 、, so
                    // items A, B and C read A、B、C.
                    if (position == bzjItems.size() - 1) {
                        tv.setText(mItem.getName());
                    } else {
                        tv.setText(mItem.getName() + "、");
                    }
                    return tv;
                }
            });
            return layout;
        }

    }
}
