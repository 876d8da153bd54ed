/*
 * Binds a list of Filter items into a BaseQuickAdapter list, showing each Filter's name in
 * tv_role. A tap on that text passes the Filter bound to the row to the onItemClick callback set
 * through setOnItemClick.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleSpinAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    private Context mContext;
    public onItemClick mOnItemClick;

    public RoleSpinAdapter(Context context, int layoutResId, @Nullable List<Filter> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, Filter role) {
        helper.getAdapterPosition();
        TextView tv_role = helper.getView(R.id.tv_role);
        tv_role.setText(role.getName());
        // Each bind attaches a new listener that holds this row's Filter, so a recycled view
        // reports the item it was last bound to. A tap calls mOnItemClick without a check, so
        // setOnItemClick must run before the first tap.
        tv_role.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mOnItemClick.onRoleClick(role);
            }
        });
    }

    public interface onItemClick {
        void onRoleClick(Filter role);
    }
}
