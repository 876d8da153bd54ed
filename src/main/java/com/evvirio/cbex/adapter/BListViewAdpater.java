package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * Notice rows of the bid detail page, one per filter, showing its title; a tap opens its document.
 */
public class BListViewAdpater extends StaListViewAdpater {

	public BListViewAdpater(Context context, List<Filter> list) {
		super(context, list);
	}

	/**
	 * Rows show the title instead of the name StaListViewAdpater uses.
	 */
	@Override
	protected String label(Filter filter) {
		return filter.getTitle();
	}
}
