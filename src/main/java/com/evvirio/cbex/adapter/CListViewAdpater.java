package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * Tab rows of the property detail page, one per filter, showing its tab name (BQM).
 */
public class CListViewAdpater extends StaListViewAdpater {

	public CListViewAdpater(Context context, List<Filter> list) {
		super(context, list);
	}

	@Override
	protected String label(Filter filter) {
		// Rows show BQM instead of the name StaListViewAdpater uses.
		return filter.getBQM();
	}
}
