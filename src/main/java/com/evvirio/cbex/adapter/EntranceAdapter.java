/*
 * Fills one page of a paged grid of home menu entries in a RecyclerView; each adapter holds the
 * whole Menu list plus its page index and page size. Binding maps a page-local position to a list
 * index, loads the entry's icon with Glide and sends a tap to GoInto. GoInto picks a screen, a web
 * page or an EventBus event from the menu's LJ link. A DL link calls back to the host through the
 * onBjhtClick listener, which must be set with setOnBjhtClick before such a link can be tapped.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.CarbonActivity;
import com.evvirio.cbex.ui.Realty.RealtyStateActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.ui.additional.AddShareActivity;
import com.evvirio.cbex.ui.avtivity.IndexDetailActivity;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.lawsuit.LitigationActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.ui.proMarket.ProMarketListActivity;
import com.evvirio.cbex.ui.property.TranferPropertyActivity;
import com.evvirio.cbex.ui.qyhllq.QYHLMarketListActivity;
import com.evvirio.cbex.ui.simulate.BidSimulateActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleProductsActivity;
import com.evvirio.cbex.uicygx.CygxWebViewActivity;
import com.evvirio.cbex.uihouse.HouseJsWebActivity;
import com.evvirio.cbex.uilaw.LawJsWebActivity;
import com.evvirio.cbex.uisfpm.UJudicialSaleActivity;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private List<Menu> homeEntrances;
    private final LayoutInflater mLayoutInflater;
    private List<Menu> mDatas;
    /**
     * Zero-based page shown by this adapter. Together with mPageSize it fixes the slice of the
     * shared list, from mIndex * mPageSize up to the start of the next page.
     */
    private int mIndex;
    private int mPageSize;

    private Context mContext;
    /**
     * Used only for DL links and called without a null check.
     */
    public onBjhtClick onBjhtClick;
    private BitmapUtils bitmapUtils;
    private String img = "/LbFiles/appIndexMenuLogo/";

    public void setOnBjhtClick(onBjhtClick onBjhtClick1) {
        this.onBjhtClick = onBjhtClick1;
    }

    // 当前页，页的大小
    public EntranceAdapter(Context context, List<Menu> homeEntrances, int curIndex, int pageSize) {
        this.mContext = context;
        this.homeEntrances = homeEntrances;
        mPageSize = pageSize;
        // mDatas and homeEntrances refer to the same list. Counts come from mDatas and binding
        // from homeEntrances, so a change to that list shows through both.
        mDatas = homeEntrances;
        mIndex = curIndex;
        mLayoutInflater = LayoutInflater.from(context);
        this.bitmapUtils = new BitmapUtils(mContext);

    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntranceViewHolder(mLayoutInflater.inflate(R.layout.item_home_entrance, null));
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, final int position) {
        // Converts the page-local position to a list index; with page size 8, position 2 on page 1
        // reads entry 10.
        int pos = position + mIndex * mPageSize;
        Menu entrance = homeEntrances.get(pos);
        holder.entranceNameTextView.setText(entrance.getANMC());
        // The icon address joins a fixed host, the img path, the menu ID and ".jpg". The
        // placeholder shows until the image loads.
        Glide.with(mContext).load("https://portal.example" + img + entrance.getID() + ".jpg").placeholder(R.mipmap.defaut_index).into(holder.entranceIconImageView);
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed at bind time, so the tap re-reads the entry at that list index.
                final Menu menu = homeEntrances.get(pos);
                GoInto(menu);

            }
        });

    }


    @Override
    public int getItemCount() {
        // The last page takes only the remainder. With 10 entries and page size 8, page 0 shows 8
        // and page 1 shows 10 - 8 = 2.
        return mDatas.size() <= (mIndex + 1) * mPageSize ? mDatas.size() - mIndex * mPageSize : mPageSize;
    }

    @Override
    public long getItemId(int i) {
        return i + mIndex * mPageSize;
    }


    class EntranceViewHolder extends RecyclerView.ViewHolder {

        private TextView entranceNameTextView;
        private ImageView entranceIconImageView;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
            // Each row is as tall as a quarter of the screen width, for example 270 px on a 1080
            // px wide screen. The row is inflated without a parent, so these params are set here.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth()/4f)));

        }
    }
    /**
     * Routes a menu link to its screen. Exact links are checked first, then the part before the
     * first colon is checked as a prefix.
     */
    public void GoInto(Menu menu) {
               // A null or empty link does nothing; every later check calls methods on the link
               // and relies on this guard.
               if(menu.getLJ()==null || ("").equals(menu.getLJ())){
                   return;
               }
                // The exact-match checks do not return, so control goes on to the prefix checks.
                // No prefix below matches these links; for example, XET:SY splits into XET and SY.
                if(menu.getLJ().equals("XET:SY")){
                    mContext.startActivity(new Intent(mContext, XeMainActivity.class));
                }
                if(menu.getLJ().equals("SFPM")){
                    Intent intent = new Intent(mContext,
                            UJudicialSaleActivity.class);
                    mContext.startActivity(intent);
                }
                if(menu.getLJ().equals("FWCZ")){
                    // FWCZ and SSZC open in-app web screens at fixed addresses, and CYLGX opens
                    // CygxWebViewActivity with its own fixed address.
                    HouseJsWebActivity.start(mContext,"","home", "http://10.8.12.105:8080/");
                }
                if(menu.getLJ().equals("SSZC")){
                    LawJsWebActivity.start(mContext,"","home", "http://10.8.12.75:8080/#/pages/sszc/sszcHome/sszcHome");
                }
                if(menu.getLJ().equals("CYLGX")){
                    CygxWebViewActivity.start(mContext, "", "https://portal.example/yq-h5/index.html#/?type=android");
                }

                // A link with no colon gives a one-element array. The branches that read ss[1]
                // (JP, ZC, JPZC, XM, ZXXQ and XB) need a value after the colon; for example,
                // XM:123 opens the project detail with KEYID 123.
                String[] ss = menu.getLJ().split(":");
                if (ss[0].equals("DL")) {//登陆
                    onBjhtClick.jump();
                }
                // JJTY does nothing unless UtilSystem reports a login. After that, the saved
                // remmenber_cert preference decides between the simulation screen and
                // UtilSystem.checkAuthentic.
                if (ss[0].equals("JJTY") && UtilSystem.getLogin(mContext)) {//竞价模拟
                    if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                        Intent intent = new Intent(mContext,
                                BidSimulateActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        UtilSystem.checkAuthentic(mContext);
                    }
                }
                if (ss[0].equals("JP")) {//竞拍
                    // Event code 25 carries the value after the colon to whichever EventBus
                    // subscriber handles it.
                    EventBus.getDefault().post(new MessageEvent(25,ss[1]));
                }
                if (ss[0].equals("XMJS_QYHL")) {//企业互联服务
                    QYHLMarketListActivity.start(mContext, menu);
                }
                if (ss[0].equals("ZZ")) {//增资
                    Intent intent0 = new Intent(mContext,
                            AddShareActivity.class);
                    mContext.startActivity(intent0);
                }
                if (ss[0].equals("XMJS")) {//项目交易
                    Intent intent0 = new Intent(mContext,
                            ProMarketListActivity.class);
                    intent0.putExtra("menu", menu);
                    mContext.startActivity(intent0);
                }
                if (ss[0].equals("ZC")) {//资产专场
                    Intent intent = new Intent(mContext,
                            TopicListActivity.class);
                    intent.putExtra("ID", ss[1]);
                    mContext.startActivity(intent);
                }
                if (ss[0].equals("JPZC")) {
                    BusTopicListActivity.start(mContext,ss[1]);
                }
                if (ss[0].equals("XM")) {//项目详情
                    Intent intent0 = new Intent(mContext,
                            ProjectDetaActivity.class);
                    intent0.putExtra("KEYID", ss[1]);
                    mContext.startActivity(intent0);
                }
                if (ss[0].equals("ZXXQ")) {//动态详情
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id", ss[1]);
                    mContext.startActivity(intent);
                }
                if (ss[0].equals("1E")) {
                    Intent intent0 = new Intent(mContext,
                            LitigationActivity.class);
                    mContext.startActivity(intent0);

                }
                if (ss[0].equals("CQZR")) {//产权转让
                    Intent intent0 = new Intent(mContext,
                            TranferPropertyActivity.class);
                    mContext.startActivity(intent0);

                }
                if (ss[0].equals("XB")) {
                    // The value is stored in GlobalContants.PRO_TYPE and also posted as a sticky
                    // event with code 1, so subscribers that register later still receive the
                    // latest one.
                    GlobalContants.PRO_TYPE=ss[1];
                    EventBus.getDefault().postSticky(new MessageEvent(1,ss[1]));
                }
                if (ss[0].equals("TPF")) {//碳排放权
                    Intent intent2 = new Intent(mContext,
                            CarbonActivity.class);
                    mContext.startActivity(intent2);
                    // Ends GoInto for a TPF link once CarbonActivity is started.
                    return;
                }
                if (ss[0].equals("DZSW")) {
                    Intent intent2 = new Intent(mContext,
                            StapleProductsActivity.class);
                    mContext.startActivity(intent2);

                }
                if (ss[0].equals("FDC")) {
                    Intent intent2 = new Intent(mContext,
                            RealtyStateActivity.class);
                    mContext.startActivity(intent2);

                }
                if (ss[0].equals("TPF")) {//碳排放权
                    Intent intent2 = new Intent(mContext,
                            CarbonActivity.class);
                    mContext.startActivity(intent2);

                }
                if (ss[0].equals("WEBVIEW")) {//打开网页
                    Intent intent2 = new Intent(mContext,
                           IndexDetailActivity.class);
                    // The whole Menu object goes under the "url" key, so Menu has to be a type
                    // that Intent extras accept, as the XMJS "menu" extra also requires.
                    intent2.putExtra("url",menu);
                    mContext.startActivity(intent2);

                }
            }

    /**
     * Implemented by the host to handle DL links. jump takes no arguments, so the host decides
     * what to open.
     */
    public interface onBjhtClick {
        void jump();
    }
}
