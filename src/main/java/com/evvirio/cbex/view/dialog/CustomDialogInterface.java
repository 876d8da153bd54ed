/*
 * Callback interfaces for the dialog builders. The shown dialogs use only OnClickListenter; the
 * other two pass extra strings along with the view.
 */
package com.evvirio.cbex.view.dialog;

import android.view.View;

/**
 * dialog 的监听事件接口
 */
public interface CustomDialogInterface {
    /**
     * 按钮点击的响应函数
     */
    public interface OnClickListenter{
        public  void onClick(View v);
    }

    public interface OnEditListenter{
        public  void onClick(View v, String st);
    }

    public interface OnReturnListenter{
        public  void onClick(View v, String content,String st1,String st2);
    }
}
