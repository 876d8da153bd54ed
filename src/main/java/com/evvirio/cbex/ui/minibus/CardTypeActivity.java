/*
 * Lets the user pick a document type from a list and returns the choice to the calling activity.
 * The entries are read as JSON from shared preferences under "remmenber_bus" and shown through
 * CardTypeAdapter. A tap sends the entry's code and name back with result code 8, then closes the
 * screen.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CardTypeAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CardTypeActivity extends BaseActivity {

    private CardTypeAdapter adapter;
    private ImageView back_img;
    private ArrayList<Filter> secs;
    private ListView lv_sec;
    private TextView mtitle;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.layout_acivity_card);
        mContext = CardTypeActivity.this;
        // Must run before initView, which uses back_img and lv_sec.
        findViewById();
        initView();
    }

    protected void findViewById() {
        mtitle = (TextView) findViewById(R.id.title_tv);
        mtitle.setText("证件类型");
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        lv_sec = (ListView) findViewById(R.id.lv_card);
    }

    protected void initView() {
        this.back_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        secs = new ArrayList<>();
        // With the empty default, Gson returns null instead of throwing, and the null check below
        // handles that case.
        String rem_bus = SharePrefsUtil.getInstance(mContext).getString("remmenber_bus", "");
        List<Filter> filterList = new Gson().fromJson(rem_bus, new TypeToken<List<Filter>>() {
        }.getType());
        if (filterList != null) {
            // secs holds the same Filter objects, so setting names after addAll still changes what
            // the adapter shows.
            secs.addAll(filterList);
            for (Filter f : filterList) {
                // Makes each entry's name equal to its ZDMC value.
                f.setName(f.getZDMC());
            }
        }
        adapter = new CardTypeAdapter(mContext, secs);
        lv_sec.setAdapter(adapter);
        lv_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Filter filter = (Filter) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("cardtype", filter.getZDBM());
                intent.putExtra("cardname", filter.getZDMC());
                // The caller must look for result code 8; "cardtype" carries ZDBM and "cardname"
                // carries ZDMC.
                setResult(8, intent);
                finish();
            }
        });
    }

}
