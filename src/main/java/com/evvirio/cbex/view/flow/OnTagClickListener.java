/*
 * Callback receiving the FlowTagLayout, the clicked view and its position.
 */
package com.evvirio.cbex.view.flow;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
