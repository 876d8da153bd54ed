package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;

/**
 * Expandable filter list of the property transfer filter screen; groups, grids and single choice per group are those of
 * FilterAdapter.
 */
public class PropertyFilterAdapter extends FilterAdapter {

	/**
	 * Adds nothing to FilterAdapter; filters holds one inner list per group position.
	 */
	public PropertyFilterAdapter(Context context, ArrayList<ArrayList<Filter>> filters, String[] group) {
		super(context, filters, group);
	}
}
