package com.ixmetia.otcapp.swipcardview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Description:
 *     项点击回调监听器接口
 * 
 */
public interface OnItemClickListener<T> {
    /**
     * 短按
     * @param parent
     * @param view
     * @param obj
     * @param position
     */
    void onItemClick(ViewGroup parent, View view, T obj, int position);

    /**
     * 长按
     * @param parent
     * @param view
     * @param obj
     * @param position
     * @return
     */
    boolean onItemLongClick(ViewGroup parent, View view, T obj, int position);
}
