// Stand-in for com.zhy flowlayout: makes one view per tag for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the list it is given (no copy). notifyDataChanged makes the layout build its tags again
 * from the list. setSelected marks a tag that the layout selects at that next build.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mPreSelected = new HashSet<Integer>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Selects the tag at position when the layout next builds its tags. */
    public void setSelected(int position, T t) {
        mPreSelected.add(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    /** The marked positions, handed over once. */
    Set<Integer> takePreSelected() {
        Set<Integer> set = new HashSet<Integer>(mPreSelected);
        mPreSelected.clear();
        return set;
    }
}
