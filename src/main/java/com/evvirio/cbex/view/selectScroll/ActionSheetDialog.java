/*
 * Builds a bottom-anchored, screen-wide dialog around a TimePickerLayout and reports the picked
 * year, month and day as strings to a caller-supplied listener. builderTime must run first: it
 * inflates the layout, creates the Dialog and wires both buttons, and all later calls forward to
 * the picker or dialog it creates. Setters return this so calls can be chained before show.
 */
package com.evvirio.cbex.view.selectScroll;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvirio.cbex.R;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TimePickerLayout time_picker;
    /**
     * Captured in the constructor so builderTime can size the dialog to the display's width.
     */
    private Display display;
    OnSelectItemClickListener onSelectItemClickListener;
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }


    /**
     * Each call inflates a fresh layout and replaces the dialog and picker, so configuration
     * applied before a second call is lost.
     */
    public ActionSheetDialog builderTime(final OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_time, null);
        // 获取自定义Dialog布局中的控件
        time_picker = (TimePickerLayout) view.findViewById(R.id.time_picker);
        TextView dialog_time_cancel = (TextView) view.findViewById(R.id.dialog_time_cancel);
        TextView dialog_time_confirm = (TextView) view.findViewById(R.id.dialog_time_confirm);
        dialog_time_cancel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the listener.
                dialog.cancel();
            }
        });
        dialog_time_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker's current year, month and day at tap time, then closes the
                // dialog.
                onSelectItemClickListener.onSelect(time_picker.getYear(),time_picker.getMonth(),time_picker.getDay());
                dialog.cancel();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width together with bottom gravity makes the dialog span the screen's
        // bottom edge.
        lp.width = display.getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ActionSheetDialog setDate(String year, String month, String day) {
        time_picker.setDate(year, month, day);
        return this;
    }
    public ActionSheetDialog setLimitDate(boolean isAsyn,String year, String month, String day) {
        time_picker.setLimit(isAsyn,year,month,day);
        return this;
    }
    public ActionSheetDialog setLimitDown(boolean isAsyn,String year, String month, String day) {
        time_picker.setLimitDown(isAsyn,year,month,day);
        return this;
    }
    public void dissMiss(){
        dialog.dismiss();
    }
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    public void show(){
        dialog.show();
    }
    /**
     * Receives the three picker values as strings, in year, month, day order.
     */
    public interface OnSelectItemClickListener {
            void onSelect(String year, String month, String day);
    }
}
