// Stand-in for com.zhy flowlayout: a FlowLayout of tags from a TagAdapter, reporting tag taps and the selected tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One view per adapter item, laid out in wrapping rows. A tap goes first to the
 * OnTagClickListener; if it returns false the selection stays as it is. Otherwise the tapped tag
 * is selected (with max_select 1, the default, it replaces the previous one; with a larger or -1
 * limit, a tap toggles it) and the OnSelectListener gets the selected positions. Selected tag
 * views are in the selected state, for their selector backgrounds.
 */
public class TagFlowLayout extends FlowLayout {

    private static final String NS_AUTO = "http://schemas.android.com/apk/res-auto";

    private TagAdapter mTagAdapter;
    private int mSelectedMax;
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedMax = attrs == null ? 1 : attrs.getAttributeIntValue(NS_AUTO, "max_select", 1);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.attach(this);
        mSelected.clear();
        onChanged();
    }

    /** Builds the tag views again from the adapter; the selection is kept. */
    @SuppressWarnings("unchecked")
    void onChanged() {
        removeAllViews();
        int count = mTagAdapter.getCount();
        Set<Integer> pre = mTagAdapter.takePreSelected();
        if (!pre.isEmpty()) {
            mSelected.clear();
            for (Integer position : pre) {
                if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
                    mSelected.add(position);
                }
            }
        }
        for (Iterator<Integer> it = mSelected.iterator(); it.hasNext(); ) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setSelected(mSelected.contains(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v);
                }
            });
            addView(tagView);
        }
    }

    private void onTagTapped(View tagView) {
        int position = indexOfChild(tagView);
        if (mOnTagClickListener != null && !mOnTagClickListener.onTagClick(tagView, position, this)) {
            return;
        }
        if (mSelectedMax == 0) {
            return;
        }
        if (mSelectedMax == 1) {
            mSelected.clear();
            mSelected.add(position);
        } else if (mSelected.contains(position)) {
            mSelected.remove(position);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            mSelected.add(position);
        } else {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelected));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
