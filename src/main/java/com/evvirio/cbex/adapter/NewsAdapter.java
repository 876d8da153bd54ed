/*
 * Feeds a FragmentPagerAdapter from a News list. Each position creates a NewsFragment from that
 * item's getM_ID() and getNAME(), and the same name serves as the page title. The count and the
 * titles read the list passed to the two-argument constructor.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.ui.fragment.NewsFragment;

import java.util.List;

public class NewsAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<News> mListItems;

    public NewsAdapter(FragmentManager supportFragmentManager,
                       List<News> listItems) {
        super(supportFragmentManager);
        this.mListItems = listItems;
    }

    public NewsAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for the position yet, so
        // the list item is read at that moment.
        News news = mListItems.get(position);
        return NewsFragment.newInstance(news.getM_ID(), news.getNAME());
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListItems.get(position).getNAME();
    }
}
