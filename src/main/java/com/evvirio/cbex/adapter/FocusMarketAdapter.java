/*
 * Binds a caller-owned list of followed MarketFocus items to rows showing name, number, type label
 * and price, each with a cancel button and a tappable body. The cancel button reports its row
 * position to the callback set by setKsbjListener. A tap on the body either reports the position
 * to the callback from setFwczListener or setSfpmListener, or starts a detail screen chosen from
 * the item's CLASS, Xxly, Plfs and Jylx values. Each click reads the listener field when it fires,
 * so a setter called after the rows are bound still takes effect.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MarketFocus;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectCoverActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.avtivity.ProjectPreviewActivity;
import com.evvirio.cbex.ui.hire.HireRtWebActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.proMarket.NoneProActivity;
import com.evvirio.cbex.ui.proMarket.ProMarketDetailActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectNoticeActivity;
import com.evvirio.cbex.uilaw.LawJsWebActivity;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 关注项目适配
 * 
 */
public class FocusMarketAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and as the source of every Intent and startActivity call made from the
	 * click handlers.
	 */
	private Context mContext;
	/**
	 * Kept as the caller's reference, not a copy; getCount, getItem, getView and the click
	 * handlers all read it by position.
	 */
	private List<MarketFocus> listItems;
	private BitmapUtils bitmapUtils;
	/**
	 * Each callback receives a row position: ksbjListener for the cancel button, fwczListener for
	 * CLASS "1G" rows, and sfpmListener for CLASS "FP" rows that reach the last branch of the
	 * click dispatch.
	 */
	private KSBJListenerInterface ksbjListener,sfpmListener,fwczListener;

	public FocusMarketAdapter(Context mContext, List<MarketFocus> listItems) {
		this.mContext=mContext;
		this.listItems=listItems;
		this.bitmapUtils = new BitmapUtils(mContext);
	}

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener=ksbjListener;
	}
	public void setSfpmListener(KSBJListenerInterface sfpmListener) {
		this.sfpmListener=sfpmListener;
	}
	public void setFwczListener(KSBJListenerInterface fwczListener) {
		this.fwczListener=fwczListener;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MarketFocus getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches the same item only while the list order
		// is unchanged.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		final ViewHolder holder;

		// With no recycled row, the layout is inflated once and its child views are kept in a
		// ViewHolder stored as the view's tag. A recycled row reads that holder back instead of
		// searching for its views again.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_focusmarket_item,
					null);
			holder.pro_title = (TextView)view.findViewById(R.id.pro_title);
			holder.pro_xmbh = (TextView)view.findViewById(R.id.pro_xmbh);
			holder.pro_jylx = (TextView)view.findViewById(R.id.pro_jylx);
			holder.pro_price = (TextView)view.findViewById(R.id.pro_price);
			holder.marketdelete=(Button) view.findViewById(R.id.marketdelete);
			holder.marketmain=(RelativeLayout) view.findViewById(R.id.marketmain);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Everything below runs on every bind, including recycled rows, so all texts and both
		// click listeners are reset to the current item; otherwise a reused row would keep the
		// previous item's price or open the previous item.
		final MarketFocus proMarket = listItems.get(position);
		holder.pro_title.setText(proMarket.getXmmc());
		holder.pro_xmbh.setText(proMarket.getXmbh());
		// When TextUtils.isNull judges Ckjg blank, the price shows "--"; the type label gets
		// CLASS_MC either way.
		if(!TextUtils.isNull(proMarket.getCkjg())){	
			holder.pro_price.setText(proMarket.getCkjg());
			holder.pro_jylx.setText(proMarket.getCLASS_MC());
		}else{	
			holder.pro_price.setText("--");
			holder.pro_jylx.setText(proMarket.getCLASS_MC());
		}
		ScreenUtil.addDesc(mContext, holder.pro_jylx, R.mipmap.icon_xmjs_category);	
		// The listener captures this bind's position, so a recycled row reports the row it
		// currently shows.
		holder.marketdelete .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);			
			}
		});
		
		// The newline splits the button label over two lines.
		holder.marketdelete.setText("取 消\n关 注");
		holder.marketmain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Checks run in order and stop at the first match: a "1G" CLASS wins over any Xxly
				// value, and Xxly "1" with CLASS "1E" is caught before the plain Xxly "1" case.
				// For example, CLASS "1E" with Xxly "1" opens the web page below, while CLASS "1E"
				// with Xxly "3" falls to the last branch and opens ProjectLawActivity.
				if ("1G".equals(proMarket.getCLASS())) {
					
					fwczListener.ksbjListener(position);	
					
				}else if("1".equals(proMarket.getXxly())&&"1E".equals(proMarket.getCLASS())){
					
					// The item's Xmid is passed as an argument and also appended as the xmid query
					// value of the page address.
					LawJsWebActivity.start(
							mContext,
							proMarket.getXmid(),
							"detail",
							"http://10.8.12.75:8080/#/pages/sszc/sszcDetail/sszcDetail?xmid="
									+ proMarket.getXmid());
					
				}
				else if ("1".equals(proMarket.getXxly())) {
					
					// Any other item with Xxly "1" opens ProMarketDetailActivity with Xmid under
					// the "proMarket" key, whatever its CLASS.
					Intent intent = new Intent(mContext,
							ProMarketDetailActivity.class);
					intent.putExtra("proMarket", proMarket.getXmid());
					mContext.startActivity(intent);
					
				} else if ("5".equals(proMarket.getXxly())||"7".equals(proMarket.getXxly())) {
					
					// Xxly "5" and "7" share one screen and the same extra key.
					Intent intent = new Intent(mContext,
							HireRtWebActivity.class);
					intent.putExtra("proMarket", proMarket.getXmid());
					mContext.startActivity(intent);
					
				}else {
					// From here the CLASS tests are separate ifs rather than an else chain. Each
					// compares against a different literal, so at most one matches, and a CLASS
					// matching none of them makes the tap do nothing.
					if ("FP".equals(proMarket.getCLASS())) {
						sfpmListener.ksbjListener(position);
					}
				
					// For GQ, 1C, 1D and FC the Plfs value picks the screen: "2" opens the
					// formal-detail activity, "1" the ready-detail one, and any other value, null
					// included, opens NoneProActivity. Each CLASS puts Xmid under its own extra
					// key.
					if ("GQ".equals(proMarket.getCLASS())) {
						if ("2".equals(proMarket.getPlfs())) {

							Intent intent = new Intent(mContext,
									ProFormalDetailActivity.class);
							intent.putExtra("property", proMarket.getXmid());
							mContext.startActivity(intent);

						} else if ("1".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									ProReadyDetailActivity.class);
							intent.putExtra("property", proMarket.getXmid());
							mContext.startActivity(intent);
						} else {
							NoneProActivity.start(mContext);
						}
					}
					if ("1C".equals(proMarket.getCLASS())) {
						if ("2".equals(proMarket.getPlfs())) {

							Intent intent = new Intent(mContext,
									AddFormalDetailActivity.class);
							intent.putExtra("addShare", proMarket.getXmid());
							mContext.startActivity(intent);

						} else if ("1".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									AddReadyDetailActivity.class);
							intent.putExtra("addShare", proMarket.getXmid());
							mContext.startActivity(intent);
						} else {
							NoneProActivity.start(mContext);
						}
					}
					if ("1D".equals(proMarket.getCLASS())) {// 大宗物资
						if ("2".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									StapleForDetailActivity.class);
							intent.putExtra("stapleProducts",
									proMarket.getXmid());
							mContext.startActivity(intent);
						} else if ("1".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									StapleReaDetailActivity.class);
							intent.putExtra("stapleProducts",
									proMarket.getXmid());
							mContext.startActivity(intent);
						} else {
							NoneProActivity.start(mContext);
						}
					}
					if ("FC".equals(proMarket.getCLASS())) {
						if ("2".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									RealtyForDetailActivity.class);
							intent.putExtra("RealtyProducts",
									proMarket.getXmid());
							mContext.startActivity(intent);
						} else if ("1".equals(proMarket.getPlfs())) {
							Intent intent = new Intent(mContext,
									RealtyReaDetailActivity.class);
							intent.putExtra("RealtyProducts",
									proMarket.getXmid());
							mContext.startActivity(intent);
						} else {
							NoneProActivity.start(mContext);
						}
					}
					if ("1E".equals(proMarket.getCLASS())) {//涉诉资产
						Intent intent = new Intent(mContext, ProjectLawActivity.class);
						intent.putExtra("KEYID", proMarket.getXmid());
						mContext.startActivity(intent);
					}
					// For "0A" only the Jylx values pm, yz, ap and qt open a screen, and any other
					// Jylx leaves the tap with no effect. The "1B" block below differs: it sends
					// every value other than pm, yz and ap to ProjectDetaActivity.
					if ("0A".equals(proMarket.getCLASS())) {
					    if("pm".equals(proMarket.getJylx())){
					    	Intent intent = new Intent(mContext,
									ProjectNoticeActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
					    }else if("yz".equals(proMarket.getJylx())){
						
						Intent intent = new Intent(mContext,
								ProjectPreviewActivity.class);
						intent.putExtra("KEYID", proMarket.getXmid());
						mContext.startActivity(intent);
						
					    }else if("ap".equals(proMarket.getJylx())){
							
							Intent intent = new Intent(mContext,
									ProjectCoverActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
						    }else if("qt".equals(proMarket.getJylx())){
							
							Intent intent = new Intent(mContext,
									ProjectDetaActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
						    }
					}
					if ("1B".equals(proMarket.getCLASS())) {
					    if("pm".equals(proMarket.getJylx())){
					    	Intent intent = new Intent(mContext,
									ProjectNoticeActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
					    	
					    }else if("yz".equals(proMarket.getJylx())){
						
						Intent intent = new Intent(mContext,
								ProjectPreviewActivity.class);
						intent.putExtra("KEYID", proMarket.getXmid());
						mContext.startActivity(intent);
						
					    }else if("ap".equals(proMarket.getJylx())){
							
							Intent intent = new Intent(mContext,
									ProjectCoverActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
						    }else {
							
							Intent intent = new Intent(mContext,
									ProjectDetaActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
							
						}
					}
					if ("JP".equals(proMarket.getCLASS())) {// 车辆拍卖
						// Passes the item name along with Xmid.
						BusBidDetailActivity.start(mContext,proMarket.getXmid() , proMarket.getXmmc());
					}
					// Only Jylx "pm" opens the notice screen; every other value, null included,
					// opens the detail screen.
					if ("1F".equals(proMarket.getCLASS())) {
					    if("pm".equals(proMarket.getJylx())){
					    	Intent intent = new Intent(mContext,
									XzswProjectNoticeActivity.class);
							intent.putExtra("KEYID", proMarket.getXmid());
							mContext.startActivity(intent);
							
							
					    }else{
						
						Intent intent = new Intent(mContext,
								XzswProjectDetaActivity.class);
						intent.putExtra("KEYID", proMarket.getXmid());
						mContext.startActivity(intent);
						
						
					    	}
					}
				}
				
			}
		});
		return view;
	}

	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_xmbh;
		public TextView pro_jylx;
		public TextView pro_price;
		public Button marketdelete;
		public RelativeLayout marketmain;

	}

}
