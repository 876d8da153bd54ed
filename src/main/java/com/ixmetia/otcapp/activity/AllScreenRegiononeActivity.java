/*
 * Lets the user pick a region in two levels and saves the pick as a filter. AllRegiononeAdapter
 * shows the first level, and tapping an entry fetches that entry's children from the server. A
 * second list is then shown, headed by the tapped entry. A tap in the second list stores the
 * chosen code and name in MemoryData's six-region cache. The confirm button copies that cached
 * code into the filter map chosen by the sixpagetype extra, then finishes. The region_all button
 * switches back to the first level.
 */
package com.ixmetia.otcapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.AllRegiononeAdapter;
import com.ixmetia.otcapp.adapter.AllRegiontwoAdapter;
import com.ixmetia.otcapp.bean.QzRigionBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

//多地区筛选一级列表
public class AllScreenRegiononeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvLogintitleBack;
    private TextView tvLogintitleChange;
    private TextView tvLogintitleMessage;
    private TextView twolinesregion;
    private Button regionAll;
    private Button regionTwo;
    private ListView regionAdapter;
    private ListView regionAdapterTwo;
    /**
     * Read from the "sixpagetype" intent extra; it is handed to the first-level adapter and picks
     * which MemoryData filter map the confirm button writes.
     */
    private String sixpagetype;
    private AllRegiononeAdapter allRegiononeAdapter;
    private AllRegiontwoAdapter allRegiontwoAdapter;
    /**
     * 1 while the first-level list is active, 2 once a first-level entry has been tapped;
     * first-level taps are ignored unless this is 1, and only region_all sets it back.
     */
    private int pager = 1;
    /**
     * Cleared and refilled on each confirm, then put into the chosen filter map as the value
     * itself, so the map holds this activity's set instance.
     */
    Set<String> selec = new HashSet<String>();
    /**
     * Parallel to regiontwocode: index i of both lists describes the same entry, and index 0 is
     * always the tapped parent.
     */
    private List<String> regiontwo = new ArrayList<String>();
    private List<String> regiontwocode = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_screen_regionone);
        findViews();
        // Runs before setAdapter because setAdapter hands sixpagetype to the first-level adapter.
        getMyIntent();
        setMyTitle();
        setAdapter();
    }

    private void setAdapter(){
        // Emptied on every open, so confirming without a second-level tap stores null rather than
        // a pick left from an earlier visit.
        MemoryData.getInstance().setSixregionCachecode("");
        MemoryData.getInstance().setSixregionCachename("");
        allRegiononeAdapter = new AllRegiononeAdapter(this);
        allRegiononeAdapter.setData(sixpagetype);
        regionAdapter.setAdapter(allRegiononeAdapter);
        allRegiononeAdapter.setOnPositionChangeListener(new AllRegiononeAdapter.OnpositionChangeListener() {
            @Override
            public void numberChangeListener(int position, final String name, final String code, String parentId, String vstatus) {
                if (pager==1){
                    // Set before the request is sent, so further first-level taps while it runs
                    // start no second request.
                    pager = 2;
                    regionAll.setBackgroundColor(Color.parseColor("#ffffff"));
                    regionAll.setTextColor(Color.parseColor("#897f6e"));
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("parentId",parentId,new boolean[0]);
                    OkGo.<String>get(Constant.BASE_URL+Constant.PERSONAL_NEW_QUERYDICT).params(httpParams)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The lists switch only when the request succeeds.
                                    regionAdapter.setVisibility(View.GONE);
                                    regionAdapterTwo.setVisibility(View.VISIBLE);
                                    regionTwo.setVisibility(View.VISIBLE);
                                    regionTwo.setText(name);
                                    // Cleared so a second parent tapped after returning through
                                    // region_all does not append to the previous children.
                                    regiontwo.clear();
                                    regiontwocode.clear();
                                    Gson gson=new Gson();
                                    final QzRigionBean qzRigionBean = gson.fromJson(s, QzRigionBean.class);
                                    final List<QzRigionBean.DataBean> data = qzRigionBean.getData();
                                    // The parent goes first so the whole parent region can itself
                                    // be chosen; a parent X with code x and children A, B gives
                                    // names [X, A, B] and codes [x, a, b].
                                    regiontwo.add(name);
                                    regiontwocode.add(code);
                                    for (int i = 0; i < data.size(); i++) {
                                        regiontwo.add(data.get(i).getName());
                                        regiontwocode.add(data.get(i).getCode());
                                    }
                                    // A new adapter is built for each response and bound to the
                                    // second list.
                                    allRegiontwoAdapter = new AllRegiontwoAdapter(AllScreenRegiononeActivity.this);
                                    allRegiontwoAdapter.setData(regiontwo,regiontwocode);
                                    regionAdapterTwo.setAdapter(allRegiontwoAdapter);
                                    allRegiontwoAdapter.setOntextChangeListener(new AllRegiontwoAdapter.OntextChangeListener() {
                                        @Override
                                        public void textChangeListener(String selectedName,String selectedCode) {
                                            // Shows the current pick under the fixed label
                                            // "已选择地区:".
                                            twolinesregion.setText("已选择地区:"+selectedName);
                                            // This cache is what the confirm handler in onClick
                                            // reads; until a second-level tap sets it, it stays at
                                            // the empty value set in setAdapter.
                                            MemoryData.getInstance().setSixregionCachecode(selectedCode);
                                            MemoryData.getInstance().setSixregionCachename(selectedName);
                                            // Redraws the second list after each pick.
                                            allRegiontwoAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Only the superclass handling runs: the first list stays
                                    // visible and pager stays 2, so first-level taps do nothing
                                    // until region_all is pressed.
                                    super.onError(call, response, e);
                                }
                            });
                }
            }
        });
    }

   private void getMyIntent(){
        sixpagetype = getIntent().getStringExtra("sixpagetype");
   }

    private void setMyTitle() {
        tvLogintitleMessage.setText("选择地区");
        tvLogintitleChange.setText("确认");
    }

    private void findViews(){
            tvLogintitleBack = (TextView) findViewById(R.id.tv_logintitle_back);
            tvLogintitleChange = (TextView) findViewById(R.id.tv_logintitle_change);
            tvLogintitleMessage = (TextView) findViewById(R.id.tv_logintitle_message);
            twolinesregion = (TextView) findViewById(R.id.twolinesregion);
            regionAll = (Button) findViewById(R.id.region_all);
            regionTwo = (Button) findViewById(R.id.region_two);
            regionAdapter = (ListView) findViewById(R.id.region_adapter);
            regionAdapterTwo = (ListView) findViewById(R.id.region_adapter_two);
            tvLogintitleBack.setOnClickListener(this);
            tvLogintitleChange.setOnClickListener(this);
            regionAll.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity when the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_logintitle_back) {
                finish();
        } else if (id == R.id.tv_logintitle_change) {
                 // The four checks below are separate ifs, each for one sixpagetype value; any
                 // other value leaves every map unchanged and the screen open.
                 if (sixpagetype.equals("企业增资")){
                     Map<String, Set<String>> qzMap = MemoryData.getInstance().getQzMap();
                     selec.clear();
                     // An empty cached code means no second-level pick was made, so the region key
                     // is set to null rather than removed.
                     if (MemoryData.getInstance().getSixregionCachecode().equals("")){
                         qzMap.put("category_common_region",null);
                         MemoryData.getInstance().setQzMap(qzMap);
                         finish();
                     }else {
                         // With cached code c, the map ends with "category_common_region" → {c}.
                         selec.add(MemoryData.getInstance().getSixregionCachecode());
                         qzMap.put("category_common_region",selec);
                         MemoryData.getInstance().setQzMap(qzMap);
                         finish();
                     }
                 }
                 if (sixpagetype.equals("股权转让")){
                     Map<String, Set<String>> jcMap = MemoryData.getInstance().getJcMap();
                     selec.clear();
                     if (MemoryData.getInstance().getSixregionCachecode().equals("")){
                         jcMap.put("category_common_region",null);
                         // This branch reads getJcMap and writes the result back with setJcMap, as
                         // the 实物资产 and 房产 branches do with their own maps.
                         MemoryData.getInstance().setJcMap(jcMap);
                         finish();
                     }else {
                         selec.add(MemoryData.getInstance().getSixregionCachecode());
                         jcMap.put("category_common_region",selec);
                         MemoryData.getInstance().setJcMap(jcMap);
                         finish();
                     }
                 }
                 if (sixpagetype.equals("实物资产")){
                     Map<String, Set<String>> dzswMap = MemoryData.getInstance().getDzswMap();
                     selec.clear();
                     if (MemoryData.getInstance().getSixregionCachecode().equals("")){
                         dzswMap.put("category_common_region",null);
                         MemoryData.getInstance().setDzswMap(dzswMap);
                         finish();
                     }else {
                         selec.add(MemoryData.getInstance().getSixregionCachecode());
                         dzswMap.put("category_common_region",selec);
                         MemoryData.getInstance().setDzswMap(dzswMap);
                         finish();
                     }
                 }
                 if (sixpagetype.equals("房产")){
                     Map<String, Set<String>> houseMap = MemoryData.getInstance().getHouseMap();
                     selec.clear();
                     if (MemoryData.getInstance().getSixregionCachecode().equals("")){
                         houseMap.put("category_common_region",null);
                         MemoryData.getInstance().setHouseMap(houseMap);
                         finish();
                     }else {
                         selec.add(MemoryData.getInstance().getSixregionCachecode());
                         houseMap.put("category_common_region",selec);
                         MemoryData.getInstance().setHouseMap(houseMap);
                         finish();
                     }
                 }
        } else if (id == R.id.region_all) {
                // Reverses the colour change made when a first-level entry was tapped and resets
                // pager to 1 so first-level taps work again.
                regionAll.setBackgroundColor(Color.parseColor("#897f6e"));
                regionAll.setTextColor(Color.parseColor("#ffffff"));
                pager = 1;
                regionAdapter.setVisibility(View.VISIBLE);
                regionAdapterTwo.setVisibility(View.GONE);
                regionTwo.setVisibility(View.GONE);
        }
    }
}
