/*
 * Dialog fragment that lists Filter roles in a vertical RecyclerView and reports a tapped role.
 * The base class takes the layout and window size from the two overrides and calls initData, which
 * builds the adapter over the list given to the constructor. A tap forwards the Filter to the
 * listener registered with setOnInteractionListener, then dismisses the dialog. The no-argument
 * constructor delegates with an empty list; the list-taking one needs the ValidFragment lint
 * suppression.
 */
package com.evvirio.cbex.person.information;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RoleSpinAdapter;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.Filter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RoleDialog extends BaseDialogFragment {
    private List<Filter> list;
    /**
     * Must be set before the user taps a row, since the item click calls it without a null check.
     */
    private OnInteractionListener mListener;

    public RoleDialog(){
        this(new ArrayList<Filter>());
    }

    public RoleDialog(List<Filter> list){
        this.list = list;
    }
    @ViewInject(R.id.role_rcy)
    RecyclerView role_rcy;
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_role;
    }

    @Override
    protected double[] getWindowSize() {
        // Two values for the base class: 0.9 for width and the WRAP_CONTENT constant for height.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        role_rcy.setLayoutManager(new LinearLayoutManager(getContext()));
        role_rcy.setHasFixedSize(true);
        RoleSpinAdapter adapter = new RoleSpinAdapter(getContext(), R.layout.item_role, list);
        adapter.setOnItemClick(new RoleSpinAdapter.onItemClick() {
            @Override
            public void onRoleClick(Filter filter) {
                // The listener is called before dismiss, so the caller gets the choice while the
                // dialog is still attached.
                mListener.onInteraction(filter);
                dismiss();
            }
        });
        role_rcy.setAdapter(adapter);
        setCancel(false);
        setCancelOnTouchOutside(true);
    }

    @Override
    protected void setListener() {

    }
    public interface OnInteractionListener {
        void onInteraction(Filter filter);
    }
}
