/*
 * Provides one search screen that many lists reuse. The caller passes a source tag under the extra
 * LAST; onCreate picks the hint for that tag, and the search button then acts on the trimmed text
 * according to the same tag. Most tags return the text under "result" with a tag-specific result
 * code. HOME and the treasure, car and small-item tags instead store it in
 * GlobalContants.PRO_SEARCH and post a sticky search event, and TOPICBUS opens BusSearchActivity.
 * The back image returns NOTNULL with no text.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.BusSearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索适配与控制
 */

public class SearchActivity extends BaseActivity {

   @ViewInject(R.id.back_image)
   private ImageView back_image;
   @ViewInject(R.id.search_btn)
    private TextView search_btn;
   @ViewInject(R.id.search_edit)
   private EditText search_edit;

    /**
     * Result codes that pair with the tag strings below, such as TREASURE for TREASURELIST and
     * TOPIC for TOPICLAST. Callers compare the code they get back against these values.
     */
    public static int TREASURE=5;
    public static int TOPIC=50;
    public static int TOPICSECOND=500;
    public static String TREASURELIST="TREASURELIST";
    public static String TREASURESECLIST="TREASURESECLIST";
    public static int TREASURESEC=55;
    public static String TOPICLAST="TOPICLAST";
    public static String TOPICSECONDLAST="TOPICSECONDLAST";
    public static String TOPICTREASURE="TOPICTREASURE";
    public static String TOPICCAR="TOPICCAR";
    public static String TOPICXZSW="TOPICXZSW";
    public static String TOPICBUS="TOPICBUS";
    public static String TOPICBUSIN="TOPICBUSIN";
    public static String LAST="LAST";
    public static String LAW="LAW";
    public static String PROPERTY="PROPERTY";
    public static String PROMARKETS="PROMARKET";
    public static String BIDLIST="BIDLIST";
    public static String STAPLE="STAPLE";
    public static int INTSTAPLE=200;
    public static int PROPERTYINT=253;
    public static int BID=211;
    public static String FOCUSLIST="FOCUSLIST";
    public static int FOCUS=100;
    public static String ADDFOCUSNAME="ADDFOCUS";
    public static int PROMARKETINT=221;
    public static int ADDFOCUS=300;
    public static String HOME="HOME";
    public static int NOTNULL=105;
    /**
     * Source tag read once in onCreate and reused by the search button; it is null when the caller
     * passes no LAST extra.
     */
    public String lb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        // Every comparison is written as constant.equals(lb), so a null or unknown tag matches no
        // branch and the hint keeps its layout value.
        lb=getIntent().getStringExtra(LAST);
        if (TREASURELIST.equals(lb)){//分享拍卖品列表
            search_edit.setHint(getString(R.string.msg_search));
        }else
        if (TREASURESECLIST.equals(lb)){//分享拍卖品更多列表
            search_edit.setHint(getString(R.string.msg_search));
        }else
        if (TOPICLAST.equals(lb)){//发帖列表
            search_edit.setHint(getString(R.string.topic_search));
        }else
        if (TOPICSECONDLAST.equals(lb)){//发帖更多列表
            search_edit.setHint(getString(R.string.msg_search));
        }else
        if (FOCUSLIST.equals(lb)){//关注列表
            search_edit.setHint(getString(R.string.msg_search));
        }else
        if (HOME.equals(lb)){//我的主页
            search_edit.setHint(getString(R.string.msg_search));
        }else
        if (TOPICTREASURE.equals(lb)){
            search_edit.setHint("在珍品中"+getString(R.string.msg_search));
        }else
        if (TOPICCAR.equals(lb)){
            search_edit.setHint("在机动车中"+getString(R.string.msg_search));
        }else
        if (TOPICXZSW.equals(lb)){
            search_edit.setHint("在小宗实物中"+getString(R.string.msg_search));
        }else
        if (TOPICBUS.equals(lb)||TOPICBUSIN.equals(lb)){
            search_edit.setHint("在京牌小客车中"+getString(R.string.msg_search));
        }else
        if (ADDFOCUSNAME.equals(lb)){
            search_edit.setHint(getString(R.string.msg_addsearch));
        }else
        if (LAW.equals(lb)){//法律政策
            search_edit.setHint(getString(R.string.msg_law));
        }else
        if (PROPERTY.equals(lb)){
            search_edit.setHint(getString(R.string.cq_search));
        }else
        if (PROMARKETS.equals(lb)){//市场 proMArket
            search_edit.setHint(getString(R.string.cq_search));
        }else
        if (BIDLIST.equals(lb)){
            search_edit.setHint("搜索场次名称");
        }
    }
    @OnClick({R.id.back_image,R.id.search_btn})
    private void onClik(View view){
        switch (view.getId()){
            case R.id.back_image:
                Intent intent=new Intent();
                // NOTNULL with an empty intent lets the caller tell the back image apart from a
                // real search.
                setResult(NOTNULL,intent);
                finish();
                break;
            case R.id.search_btn:
                // Text is trimmed but not checked, so an empty query is still returned or posted
                // as "".
                String serachContext=search_edit.getText().toString().trim();
                Intent intent1 =new Intent();
                intent1.putExtra("result",serachContext);
                if (TREASURELIST.equals(lb)){//分享拍卖品列表
                    setResult(TREASURE,intent1);
                }else
                    if (TREASURESECLIST.equals(lb)){//分享拍卖品更多列表
                        setResult(TREASURESEC,intent1);
                    }else
                if (TOPICLAST.equals(lb)){//发帖
                    setResult(TOPIC,intent1);
                }else
                if (TOPICSECONDLAST.equals(lb)){//发帖更多
                    setResult(TOPICSECOND,intent1);
                }else
                    if (FOCUSLIST.equals(lb)){//关注
                        setResult(FOCUS,intent1);
                    }else
                    if (HOME.equals(lb)){
                        // Sticky posting keeps the event for subscribers that register after this
                        // screen closes; the global field holds the same text for code that reads
                        // it directly.
                        GlobalContants.PRO_SEARCH=serachContext;
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.SEARCH,serachContext));
                    }else
                    if (TOPICTREASURE.equals(lb)){
                        GlobalContants.PRO_SEARCH=serachContext;
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.SEARCH,serachContext));
                    }else
                        if (TOPICCAR.equals(lb)){
                            GlobalContants.PRO_SEARCH=serachContext;
                            // The car and small-item tags add a third argument (2 or 4) to the
                            // event; the HOME and treasure tags use the two-argument form.
                            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.SEARCH,serachContext,2));
                        }else
                            if (TOPICXZSW.equals(lb)){
                                GlobalContants.PRO_SEARCH=serachContext;
                                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.SEARCH,serachContext,4));
                            }else
                            if (TOPICBUS.equals(lb)){
                                // Opens BusSearchActivity with the text and sets no result; the
                                // finish below still closes this screen.
                                BusSearchActivity.start(mActivity,serachContext);
                            }else
                            if (TOPICBUSIN.equals(lb)){
                                // TOPICBUSIN returns PROPERTYINT, the same code as PROPERTY.
                                setResult(PROPERTYINT,intent1);
                            }else
                    if (ADDFOCUSNAME.equals(lb)){
                        setResult(ADDFOCUS,intent1);
                    }else
                    if (LAW.equals(lb)){
                        // LAW returns ADDFOCUS, the same code as ADDFOCUSNAME.
                        setResult(ADDFOCUS,intent1);
                    }else
                    if (PROPERTY.equals(lb)){
                        setResult(PROPERTYINT,intent1);
                    }else
                    if (PROMARKETS.equals(lb)){
                        setResult(PROMARKETINT,intent1);
                    }else
                    if (BIDLIST.equals(lb)){
                        setResult(BID,intent1);
                    }else
                    if (STAPLE.equals(lb)){
                        setResult(INTSTAPLE,intent1);
                    }
                // Finish runs for every tag. A tag with no branch leaves the default result:
                // RESULT_CANCELED with no "result" extra.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back keeps the default result, RESULT_CANCELED, unlike the back image, which sets
        // NOTNULL.
        super.onBackPressed();
    }
}
