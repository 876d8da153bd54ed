/*
 * Shows a list of one of four kinds, chosen by the fourtype extra and matched against Type.QYZZ,
 * Type.GQZR, Type.DZSW or Type.FDC, under a collapsing header above a pager that holds a single
 * list fragment. onCreate reads the extras and takes the bean for that kind from the MemoryData
 * singleton to get its id. It then looks up the views, wires the listeners, builds the pager,
 * adjusts for the status bar and simulates a ra_one click. That click sends the first request.
 * Each sort-button tap stores the filter map in MemoryData, picks a sort key and direction, and
 * calls the fragment's RequestInternet for page 1. Screen activities report back through result
 * codes 10 to 13, which reload the map from MemoryData and repeat the request with the current
 * sort.
 */
package com.ixmetia.otcapp.newfourlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DZSWScreenActivity;
import com.ixmetia.otcapp.activity.HOUSEScreenActivity;
import com.ixmetia.otcapp.activity.JCScreenActivity;
import com.ixmetia.otcapp.activity.QZScreenActivity;
import com.ixmetia.otcapp.activity.SearchActivity;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newlist.AppBarLayoutOverScrollViewBehavior;
import com.ixmetia.otcapp.newlist.MyFragmentPagerAdapter;
import com.ixmetia.otcapp.newlist.NoScrollViewPager;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实际用了四种
 */
public class FourAllNewActivity extends AppCompatActivity {
    /**
     * Collapsing header. Its offset listener drives the status-bar alpha, the filter text colour
     * and whether the pager may swipe. initListener casts its behavior to
     * AppBarLayoutOverScrollViewBehavior, so the layout must attach that behavior.
     */
    private AppBarLayout mAppBarLayout;
    /**
     * Holds the single list fragment; groupChange turns swiping off only while the header is fully
     * collapsed.
     */
    private NoScrollViewPager mViewPager;
    /**
     * initStatus gives this a top margin equal to the status-bar height, so the title row sits
     * below the transparent status bar.
     */
    private ViewGroup titleContainer;
    private List<Fragment> fragments;
    private Toolbar mToolBar;
    private ImageView mZoomIv;
    /**
     * Kind of list, read from the fourtype extra. Every branch in this class compares it with the
     * four Type constants. A value that matches none leaves all four ids null and makes taps on
     * the sort buttons and Back do nothing.
     */
    public String fourType;
    /**
     * Its click goes through mOnClickListener, whose capital_back branches sit inside the four
     * fourType branches.
     */
    private TextView Back;
    /**
     * Empty-state panel. initView also looks up the same id into mEmptydspecialetaols, but
     * setllVisable and setllGone work through this field and fetch the view again if it is still
     * null.
     */
    private LinearLayout llRmptydspecialetaols;
    private TextView tvodataspecialetaols;
    /**
     * Tapping it opens SearchActivity with the current kind's id as typecondition.
     */
    private RelativeLayout capitalRlSearch;
    /**
     * Tapping it opens the screen activity for the current kind; the header's collapse ratio sets
     * its text colour.
     */
    private TextView capitalSearchCancle;


    /**
     * Bean for the current kind, taken from MemoryData in onCreate; only the one matching fourType
     * is set, and only its id is read afterwards.
     */
    private TypeLeftBean.DataBean.QZBean qz;
    private TypeLeftBean.DataBean.JCBean jc;
    private TypeLeftBean.DataBean.DZSWBean dzsw;
    private TypeLeftBean.DataBean.HOUSEBean house;

    /**
     * Id of each kind's bean, sent with every request and passed to SearchActivity; only the one
     * matching fourType is filled.
     */
    private String qzid;
    private String jcid;
    private String dzswid;
    private String houseid;

    //权益转让
    private final static String QYZZ_ZFGF = "sort_category_gz_objectprice";//询牌价
    //股权转让
    private final static String GQZR_ZRDJ = "sort_category_jc_objectprice";//转让底价
    /**
     * Key sent by ra_four in the GQZR branch; QYZZ_ZFGF above is the ra_four key for QYZZ.
     */
    private final static String GQZR_ZRGF = "sort_category_jc_financepercent";//转让股份
    //底转所外
    private final static String SWZC_ZRDJ = "sort_category_dzsw_objectprice";//转让底价
    //房地产
    private final static String FDC_ZRDJ = "sort_category_house_objectprice";//转让底价
    private final static String FDC_MJ = "sort_category_house_area";//面积
    private final static String GQZR_PLQSSJ = "sort_category_common__disclosurestarttime";// 披露起始时间
    private final static String GQZR_FWL = "sort_category_common_access_ammount";//访问量

    /**
     * Key sent by ra_two in the GQZR branch. It is the same string as QYZZ_PLJZSJ, SWZC_PLJZSJ and
     * FDC_PLJZSJ, so ra_two sends one key for every kind, and the id and fourType passed alongside
     * it tell the kinds apart.
     */
    private final static String GQZR_PLJZSJ = "sort_category_common_disclosureendtime";//披露截止时间


    private final static String QYZZ_PLQSSJ = "sort_category_common__disclosurestarttime";// 披露起始时间
    private final static String QYZZ_FWL = "sort_category_common_access_ammount";//访问量
    private final static String QYZZ_PLJZSJ = "sort_category_common_disclosureendtime";//披露截止时间
    /**
     * Key sent by ra_three in the QYZZ branch.
     */
    private final static String QYZZ_RZJE = "sort_category_gz_financepercent";//融资金额

    private final static String SWZC_FWL = "sort_category_common_access_ammount";//访问量
    private final static String SWZC_PLJZSJ = "sort_category_common_disclosureendtime";//披露截止时间
    private final static String FDC_PLJZSJ = "sort_category_common_disclosureendtime";//房地产披露截止时间
    private final static String FDC_FWL = "sort_category_common_access_ammount";//房地产访问量


    /**
     * Found in initView from the same ids as llRmptydspecialetaols and tvodataspecialetaols, but
     * the public empty-state methods work through those two fields instead.
     */
    private TextView mNodatadspecialetaols;
    private LinearLayout mEmptydspecialetaols;


    /**
     * Sort key last chosen; it is empty after a ra_one tap. onActivityResult reuses it together
     * with mSortType, so a filter returned from a screen activity keeps the current sort.
     */
    private String mScreenType = "";
    /**
     * Holds "0" or "1" after a sort tap and is empty after ra_one; the DZSW branch marks "0" as 倒序
     * and "1" as 正序.
     */
    private String mSortType = "";

    private RadioButton mRaone;
    private RadioButton mRatwo;
    private RadioButton mRathree;
    private RadioButton mRafour;
    private RadioGroup mRgmian;
    /**
     * Element 0 of the pager list, set in initTab. Every request goes through its RequestInternet,
     * so initTab must run before any button click.
     */
    private FourAllNewfragment fourAllNewfragment;
    /**
     * Comes from the itemcode extra and is sent with every request. onActivityResult sets it to
     * null once a screen result arrives, so from then on every request, button taps included,
     * sends null.
     */
    private String itemcode;
    /**
     * Comes from the titlecode extra and is sent unchanged with every request.
     */
    private String titlecode;



    /**
     * Direction toggles: true means the button's last tap sent "0" and shows the negative icon, so
     * its next tap sends "1". tagpljz, tagjerz and tagzfgq serve ra_two, ra_three and ra_four for
     * QYZZ and GQZR. tagtraffic and tagzrdj serve ra_two and ra_three for DZSW, and tagpljzsj and
     * tagzrdj serve them for FDC.
     */
    private boolean tagpljz = false;
    private boolean tagjerz = false;
    private boolean tagzfgq = false;
    private boolean tagtraffic = false;
    private boolean tagzrdj = false;
    private boolean tagpljzsj = false;
    private boolean tagmj = false;

    //查询条件集合
    private Map<String, Set<String>> mScreenTypeMap = new HashMap<>();
    /**
     * Handles the sort buttons and Back, first by fourType and then by view id. A sort tap resets
     * the other buttons' icons and toggles, flips its own toggle, hands mScreenTypeMap to
     * MemoryData, sets the key, sets the more-data flag and requests page 1. Example for QYZZ:
     * tapping ra_two, ra_two, ra_three sends (QYZZ_PLJZSJ, "0"), then (QYZZ_PLJZSJ, "1"), then
     * (QYZZ_RZJE, "0"). The second tap found tagpljz true, and the third found tagjerz false.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // In the QYZZ branch the map goes to MemoryData through setQzMap, and every request
            // carries qzid.
            if (fourType.equals(Type.QYZZ)) {
                // Clears the sort: all three sort icons return to defaultt, the toggles reset, and
                // the request carries an empty key and direction. The next tap on any sort button
                // therefore starts at "0".
                if (id == R.id.ra_one) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagjerz = false;
                    tagzfgq = false;
                    // Every sort branch of every kind hands the current filter map to MemoryData
                    // before it sends its request.
                    MemoryData.getInstance().setQzMap(mScreenTypeMap);
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, qzid, fourType);

                } else if (id == R.id.ra_two) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagjerz = false;
                    tagzfgq = false;

                    // The first tap, or the first after another button reset this toggle, sends
                    // "0" with the negative icon. The next tap sends "1" with the positive icon,
                    // and the two alternate from then on.
                    if (!tagpljz) {
                        mSortType = "0";
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagpljz = true;
                    } else {
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagpljz = false;
                    }
                    MemoryData.getInstance().setQzMap(mScreenTypeMap);

                    mScreenType = QYZZ_PLJZSJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, qzid, fourType);

                } else if (id == R.id.ra_three) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagzfgq = false;
                    if (!tagjerz) {
                        mSortType = "0";
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagjerz = true;
                    } else {
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagjerz = false;
                    }
                    MemoryData.getInstance().setQzMap(mScreenTypeMap);
                    mScreenType = QYZZ_RZJE;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, qzid, fourType);

                } else if (id == R.id.ra_four) {
                    //新增持股比例
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagjerz = false;
                    if (!tagzfgq) {
                        mSortType = "0";
                        mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagzfgq = true;
                    } else {
                        mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagzfgq = false;
                    }
                    MemoryData.getInstance().setQzMap(mScreenTypeMap);

                    mScreenType = QYZZ_ZFGF;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, qzid, fourType);

                } else if (id == R.id.capital_back) {
                    MemoryData.getInstance().getQzMap().clear();
                    FourAllNewActivity.this.finish();
                }

            } else if (fourType.equals(Type.GQZR)) {
                // Follows the same steps as QYZZ, but the map goes through setJcMap and requests
                // use jcid. ra_three sorts by GQZR_ZRDJ and ra_four by GQZR_ZRGF.
                if (id == R.id.ra_one) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);

                    tagpljz = false;
                    tagjerz = false;
                    tagzfgq = false;

                    MemoryData.getInstance().setJcMap(mScreenTypeMap);
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, jcid, fourType);

                } else if (id == R.id.ra_two) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);

                    tagjerz = false;
                    tagzfgq = false;

                    if (!tagpljz) {
                        mSortType = "0";
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagpljz = true;
                    } else {
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagpljz = false;
                    }
                    MemoryData.getInstance().setJcMap(mScreenTypeMap);

                    mScreenType = GQZR_PLJZSJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, jcid, fourType);


                } else if (id == R.id.ra_three) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagzfgq = false;
                    if (!tagjerz) {
                        mSortType = "0";
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagjerz = true;
                    } else {
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagjerz = false;
                    }
                    MemoryData.getInstance().setJcMap(mScreenTypeMap);
                    mScreenType = GQZR_ZRDJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, jcid, fourType);

                } else if (id == R.id.ra_four) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagjerz = false;
                    if (!tagzfgq) {
                        mSortType = "0";
                        mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagzfgq = true;
                    } else {
                        mRafour.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagzfgq = false;
                    }
                    MemoryData.getInstance().setJcMap(mScreenTypeMap);
                    mScreenType = GQZR_ZRGF;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, jcid, fourType);

                } else if (id == R.id.capital_back) {
                    MemoryData.getInstance().getJcMap().clear();
                    FourAllNewActivity.this.finish();
                }

            } else if (fourType.equals(Type.DZSW)) {
                // Has only ra_two and ra_three, since initView hides ra_four for DZSW; the map
                // goes through setDzswMap and requests use dzswid.
                if (id == R.id.ra_one) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);

                    tagtraffic = false;
                    tagzrdj = false;

                    MemoryData.getInstance().setDzswMap(mScreenTypeMap);
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, dzswid, fourType);
                } else if (id == R.id.ra_two) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagzrdj = false;
                    if (!tagtraffic) {
                        mSortType = "0";
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagtraffic = true;
                    } else {
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagtraffic = false;
                    }
                    MemoryData.getInstance().setDzswMap(mScreenTypeMap);
                    mScreenType = SWZC_PLJZSJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, dzswid, fourType);
                } else if (id == R.id.ra_three) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagtraffic = false;

                    if (!tagzrdj) {
                        mSortType = "0";//倒序
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagzrdj = true;
                    } else {
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";//正序
                        tagzrdj = false;
                    }
                    MemoryData.getInstance().setDzswMap(mScreenTypeMap);
                    mScreenType = SWZC_ZRDJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, dzswid, fourType);
                } else if (id == R.id.capital_back) {
                    MemoryData.getInstance().getDzswMap().clear();
                    FourAllNewActivity.this.finish();
                }

            } else if (fourType.equals(Type.FDC)) {
                // Has only ra_two and ra_three, since ra_four is hidden for FDC as well; the map
                // goes through setHouseMap and requests use houseid.
                if (id == R.id.ra_one) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljzsj = false;
                    tagzrdj = false;
                    tagmj = false;

                    MemoryData.getInstance().setHouseMap(mScreenTypeMap);
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, houseid, fourType);
                } else if (id == R.id.ra_two) {
                    mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    if (!tagpljzsj) {
                        mSortType = "0";
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagpljzsj = true;
                    } else {
                        mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagpljzsj = false;
                    }
                    MemoryData.getInstance().setHouseMap(mScreenTypeMap);
                    mScreenType = FDC_PLJZSJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, houseid, fourType);
                } else if (id == R.id.ra_three) {
                    mRatwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    if (!tagzrdj) {
                        mSortType = "0";//倒序
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagzrdj = true;
                    } else {
                        mRathree.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";//正序
                        tagzrdj = false;
                    }
                    MemoryData.getInstance().setHouseMap(mScreenTypeMap);
                    mScreenType = FDC_ZRDJ;
                    MemoryData.getInstance().setFourhanvemoredatas(true);
                    fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, houseid, fourType);
                } else if (id == R.id.capital_back) {
                    MemoryData.getInstance().getHouseMap().clear();
                    FourAllNewActivity.this.finish();
                }

            }


        }

    };


    /**
     * Requires the fourtype extra, because the first equals call on fourType throws when it is
     * null. For the matching kind it keeps the bean's id. If MemoryData holds no bean of that
     * kind, it returns right after setContentView, before any view lookup or listener setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_all_new);

        if (getIntent() != null) {
            itemcode = getIntent().getStringExtra("itemcode");
            titlecode = getIntent().getStringExtra("titlecode");
            fourType = getIntent().getStringExtra("fourtype");
        }

        if (fourType.equals(Type.QYZZ)) {
            qz = MemoryData.getInstance().getQz();
            if (qz == null) {
                return;
            }
            qzid = qz.getId();
        } else if (fourType.equals(Type.GQZR)) {
            jc = MemoryData.getInstance().getJc();
            if (jc == null) {
                return;
            }
            jcid = jc.getId();
        } else if (fourType.equals(Type.DZSW)) {
            dzsw = MemoryData.getInstance().getDzsw();
            if (dzsw == null) {
                return;
            }
            dzswid = dzsw.getId();
        } else if (fourType.equals(Type.FDC)) {
            house = MemoryData.getInstance().getHouse();
            if (house == null) {
                return;
            }
            houseid = house.getId();
        }

        // findId must come before initListener and initTab, which use the views it finds; its call
        // to initView also needs fourType, which is set above.
        findId();
        initListener();
        initTab();

        // Runs after the views exist, because it changes the layout params of titleContainer and
        // mToolBar.
        initStatus();
        // The first request for the list comes from this click. It runs the ra_one branch for the
        // current fourType: it clears the sort, copies mScreenTypeMap into MemoryData and calls
        // RequestInternet, which the fragment sends once its list is built. It must come after
        // initTab, because that is where fourAllNewfragment is assigned.
        mRaone.performClick();
    }

    /**
     * getFragments returns a list holding one FourAllNewfragment, so element 0 is always that
     * fragment and the cast holds.
     */
    private void initTab() {
        fragments = getFragments();
        fourAllNewfragment = (FourAllNewfragment) fragments.get(0);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

    }

    /**
     * Wires the header's scroll and over-scroll listeners and the two search-bar taps; it needs
     * the views from findId.
     */
    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 处理alpha渐变
                //verticalOffset 代表的是 appBarLayout 可以滚动的距离。
                float ratio = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());

                // Example: with a scroll range of 600 px and an offset of -300, ratio is 0.5 and
                // alpha is (int) 127.5 = 127. A fully expanded header gives 0 and a fully
                // collapsed one gives 255. With a range of 0 the division yields NaN, so alpha
                // casts to 0 and the final else branch runs.
                int alpha = (int) (255 * ratio);
                //修改状态栏的背景色
                StatusBarUtil.setTranslucentForImageView(FourAllNewActivity.this, alpha, null);
                // Exactly 0 means the header is fully expanded: the pager may swipe and the filter
                // text turns white.
                if (ratio == 0) {
                    groupChange(1.0f, 1);

                    //设置搜索框字体颜色
                    capitalSearchCancle.setTextColor(Color.WHITE);
                } else if (ratio == 1) {
                    // Exactly 1 means the header is fully collapsed: state 2 stops pager swiping
                    // and the text turns black.
                    groupChange(1.0f, 2);
                    //设置搜索框字体颜色
                    capitalSearchCancle.setTextColor(Color.BLACK);

                } else {
                    groupChange(ratio, 0);
                    // Past halfway the text turns black. Below halfway it keeps its last colour,
                    // and only a return to exactly 0 sets it white again.
                    if (ratio > 0.5) {
                        //设置搜索框字体颜色
                        capitalSearchCancle.setTextColor(Color.BLACK);
                    }
                }

            }
        });
        //监听下拉的过程
        AppBarLayoutOverScrollViewBehavior overScrollViewBehavior =
                (AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        overScrollViewBehavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float p, boolean isRefreshing) {
                int state = p > 1 ? 1 : p == 1 ? 0 : -1;
            }
        });

        capitalRlSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent carries the current kind's id as typecondition; when fourType matches
                // no kind it carries no extra.
                Intent intent = new Intent(FourAllNewActivity.this, SearchActivity.class);
                if (fourType.equals(Type.QYZZ)) {
                    intent.putExtra("typecondition", qzid);
                } else if (fourType.equals(Type.GQZR)) {
                    intent.putExtra("typecondition", jcid);

                } else if (fourType.equals(Type.DZSW)) {
                    intent.putExtra("typecondition", dzswid);

                } else if (fourType.equals(Type.FDC)) {
                    intent.putExtra("typecondition", houseid);
                }

                startActivity(intent);
            }
        });

        // Request codes 8, 8, 9 and 2 go to the four screen activities, but onActivityResult picks
        // its branch by result code alone.
        capitalSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourType.equals(Type.QYZZ)) {
                    Intent intent = new Intent(FourAllNewActivity.this, QZScreenActivity.class);
                    startActivityForResult(intent, 8);
                } else if (fourType.equals(Type.GQZR)) {
                    Intent intent = new Intent(FourAllNewActivity.this, JCScreenActivity.class);
                    startActivityForResult(intent, 8);
                } else if (fourType.equals(Type.DZSW)) {
                    Intent intent = new Intent(FourAllNewActivity.this, DZSWScreenActivity.class);
                    startActivityForResult(intent, 9);
                } else if (fourType.equals(Type.FDC)) {
                    Intent intent = new Intent(FourAllNewActivity.this, HOUSEScreenActivity.class);
                    startActivityForResult(intent, 2);
                }


            }
        });
    }


    /**
     * Looks up the header, pager, search and empty-state views, then calls initView for the sort
     * buttons.
     */
    private void findId() {
        mZoomIv = (ImageView) findViewById(R.id.uc_zoomiv);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        titleContainer = (ViewGroup) findViewById(R.id.title_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.uc_viewpager);
        Back = (TextView) findViewById(R.id.capital_back);
        capitalRlSearch = (RelativeLayout) findViewById(R.id.capital_rl_search);
        capitalSearchCancle = (TextView) findViewById(R.id.capital_search_cancle);
        llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
        tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);
        initView();
    }

    /**
     * Wires the four sort buttons and Back to mOnClickListener and labels ra_two to ra_four for
     * each kind. ra_two gets 披露截止时间 for every kind, matching the shared disclosure-end key each
     * branch sends for it.
     */
    private void initView() {

        mEmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
        mNodatadspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);

        mRgmian = (RadioGroup) findViewById(R.id.rg_cl);
        mRaone = (RadioButton) findViewById(R.id.ra_one);
        mRatwo = (RadioButton) findViewById(R.id.ra_two);

        mRathree = (RadioButton) findViewById(R.id.ra_three);
        mRafour = (RadioButton) findViewById(R.id.ra_four);

        mRaone.setOnClickListener(mOnClickListener);
        mRatwo.setOnClickListener(mOnClickListener);
        mRathree.setOnClickListener(mOnClickListener);
        mRafour.setOnClickListener(mOnClickListener);

        Back.setOnClickListener(mOnClickListener);

        if (fourType.equals(Type.QYZZ)) {
            mRatwo.setText("披露截止时间");
            mRathree.setText("拟募集资金金额");
            mRafour.setText("新增持股比例");
        } else if (fourType.equals(Type.GQZR)) {
            mRatwo.setText("披露截止时间");
            mRathree.setText("转让底价");
            mRafour.setText("拟转让比例");
        } else if (fourType.equals(Type.DZSW)) {
            mRatwo.setText("披露截止时间");
            mRathree.setText("转让底价");
            // DZSW and FDC hide ra_four; the listener has no ra_four branch for those two kinds.
            mRafour.setVisibility(View.GONE);
        } else if (fourType.equals(Type.FDC)) {
            mRatwo.setText("披露截止时间");
            mRathree.setText("转让底价");
            mRafour.setVisibility(View.GONE);
        }
        getTitlePicture();

    }

    /**
     * The URL is Constant.BASE_URL plus Constant.SIX_TITLE_PICTURE plus a file name for each kind.
     * Glide shows nodrawable until the image arrives, and an unmatched fourType loads nothing.
     */
    private void getTitlePicture() {
        if (fourType.equals(Type.QYZZ)) {
            Glide.with(this).load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "QZ.png").placeholder(R.drawable.nodrawable).into(mZoomIv);
        } else if (fourType.equals(Type.GQZR)) {
            Glide.with(this).load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "JC.png").placeholder(R.drawable.nodrawable).into(mZoomIv);
        } else if (fourType.equals(Type.DZSW)) {
            Glide.with(this).load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "DZSW.png").placeholder(R.drawable.nodrawable).into(mZoomIv);
        } else if (fourType.equals(Type.FDC)) {
            Glide.with(this).load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "HOUSE.png").placeholder(R.drawable.nodrawable).into(mZoomIv);
        }
    }


    /**
     * Result codes 10, 11, 12 and 13 belong to QYZZ, GQZR, DZSW and FDC. Each takes that kind's
     * map from MemoryData as the new mScreenTypeMap and requests page 1 with the unchanged sort
     * key and direction. The request code is never read, and any other result code, a cancelled
     * return included, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("TAG", "回调code |" + resultCode);
        if (resultCode == 10) {
            itemcode = null;
            MemoryData.getInstance().setFourhanvemoredatas(true);
            mScreenTypeMap = MemoryData.getInstance().getQzMap();
            fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, qzid, fourType);

        }
        if (resultCode == 11) {
            itemcode = null;
            MemoryData.getInstance().setFourhanvemoredatas(true);
            mScreenTypeMap = MemoryData.getInstance().getJcMap();

            fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, jcid, fourType);
        }

        if (resultCode == 12) {
            itemcode = null;
            MemoryData.getInstance().setFourhanvemoredatas(true);
            mScreenTypeMap = MemoryData.getInstance().getDzswMap();

            fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, dzswid, fourType);
        }

        if (resultCode == 13) {
            itemcode = null;
            MemoryData.getInstance().setFourhanvemoredatas(true);
            mScreenTypeMap = MemoryData.getInstance().getHouseMap();

            fourAllNewfragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, houseid, fourType);
        }


    }

    /**
     * Resets SixregionCachename in the MemoryData singleton when this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryData.getInstance().setSixregionCachename("");
    }

    /**
     * Only state decides the effect. State 2, sent when the header is fully collapsed, locks the
     * pager against swiping; 0 and 1 unlock it; any other value leaves it as it is.
     */
    public void groupChange(float progress, int state) {
        switch (state) {
            case 0:
                mViewPager.setNoScroll(false);
                break;
            case 1:
                mViewPager.setNoScroll(false);
                break;
            case 2:
                mViewPager.setNoScroll(true);
                break;
            default:
                break;
        }
    }


    /**
     * Returns a new list with exactly one FourAllNewfragment; initTab relies on element 0 being
     * that type.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FourAllNewfragment());

        return fragmentList;
    }


    /**
     * From KitKat on, makes the status bar transparent over the header image. It then pushes both
     * titleContainer and mToolBar down by the status-bar height so neither sits under the status
     * bar.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentForImageView(this, null);
            int statusBarHeight = getStatusBarHeight(this);
            //android:fitsSystemWindows会影响所有子view,这里指定Margin值。
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams)
                    titleContainer.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleContainer.setLayoutParams(layoutParams);
            //同样给Toolbar设置高度支持
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            lp.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(lp);
        }
    }

    /**
     * Reads the platform's status_bar_height dimen in pixels. If the identifier is not found,
     * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;

    }


    /**
     * Shows the empty-state panel, looking the view up again if the field is still null, as it is
     * before findId has run.
     */
    public void setllVisable() {
        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.VISIBLE);
        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the empty-state panel, with the same fallback lookup as setllVisable.
     */
    public void setllGone() {
        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.GONE);
        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the empty-state message, looking up the text view again if the field is still null.
     */
    public void settvText(String s) {
        if (tvodataspecialetaols != null) {
            tvodataspecialetaols.setText(s);
        } else {
            tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);
            tvodataspecialetaols.setText(s);
        }
    }
}
