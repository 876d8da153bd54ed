/*
 * Copies the shared brand list into a local list, sorts it by pinyin ignoring case, and shows the
 * names in a plain list built in code. The click handler reads the same sorted local list, so a
 * tapped position always maps to the brand whose name was shown on that row.
 */
package com.evvirio.cbex.ui.avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.SortModel;
import com.evvirio.cbex.globle.GlobalContants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 查看更多: every vehicle brand the filter loaded (GlobalContants.sortclpp), in pinyin order. The
 * chosen brand goes back to the filter as event 10 with the brand's name.
 */
public class SortListViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<SortModel> brands = new ArrayList<>();
        // A null shared list leaves an empty screen rather than failing.
        if (GlobalContants.sortclpp != null) {
            brands.addAll(GlobalContants.sortclpp);
        }
        Collections.sort(brands, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                // String.valueOf turns a null pinyin into "null", so such a brand sorts as if
                // spelt that way instead of throwing; e.g. "aodi" precedes "baoma" and "BMW" sorts
                // with "bmw".
                return String.valueOf(a.getClpp_py()).compareToIgnoreCase(String.valueOf(b.getClpp_py()));
            }
        });
        List<String> names = new ArrayList<>();
        for (SortModel brand : brands) {
            names.add(brand.getName());
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CLPP, brands.get(position).getName()));
                finish();
            }
        });
    }
}
