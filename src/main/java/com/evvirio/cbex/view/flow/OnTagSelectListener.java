/*
 * Callback receiving the FlowTagLayout and the list of selected positions.
 */
package com.evvirio.cbex.view.flow;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
