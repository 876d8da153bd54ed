package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;

/**
 * Expandable filter list of the add-share, realty and staple products filter screens; groups,
 * grids and single choice per group are those of FilterAdapter.
 */
public class AddShareFilterAdapter extends FilterAdapter {

	/**
	 * Adds nothing to FilterAdapter; filters holds one inner list per group position.
	 */
	public AddShareFilterAdapter(Context context, ArrayList<ArrayList<Filter>> filters, String[] group) {
		super(context, filters, group);
	}
}
