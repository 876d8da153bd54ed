package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * Tab rows of the lawsuit project page, one per filter, showing its name; a tap opens that tab's page.
 */
public class ListViewAdpater extends StaListViewAdpater {

	/**
	 * Same rows as StaListViewAdpater, labelled by each filter's name.
	 */
	public ListViewAdpater(Context context, List<Filter> list) {
		super(context, list);
	}
}
