/*
 * Implements I_FrameworkInterface on the host side, so the SDK can call back to open host screens:
 * login, welcome, identity authentication and trade detail pages. Each method starts an activity
 * and reports true or false. getBiddingView routes a TradeVO to a detail activity chosen by its
 * typeName and typeAnnounce, and the extra name that carries the trade id differs by type. For ZP
 * and CAR it first asks the server which project activity to open. There is one shared instance,
 * obtained from getInstance, and no state is kept between calls.
 */
package com.evvirio.cbex.ui.sdkload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvirio.cbex.base.MainLoadingActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectCoverActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.avtivity.ProjectPreviewActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.unified.company.CompanyOneActivity;
import com.evvirio.cbex.unified.personal.AuthenticationOneActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.ixmetia.interactioninterfaces.I_FrameworkInterface;
import com.ixmetia.interactioninterfaces.vo.TradeVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class I_FrameworkInterfaceDao implements I_FrameworkInterface {

	/**
	 * Created lazily; only getInstance assigns it.
	 */
	private static I_FrameworkInterfaceDao sinstance;

	private I_FrameworkInterfaceDao() {

	}

	public static I_FrameworkInterfaceDao getInstance() {
		// The outer check skips locking once the instance exists. The inner check, under the class
		// lock, stops two threads that both saw null from each creating an instance.
		if (null == sinstance) {
			synchronized (I_FrameworkInterfaceDao.class) {
				if (null == sinstance) {
					sinstance = new I_FrameworkInterfaceDao();
				}
			}
		}
		return sinstance;
	}

	/*成功：true
	失败：false*/
	@Override
	public boolean getLoginView(Context ctxt) {
		try {
			// Any exception from starting the activity, including one from a null context, becomes
			// false instead of propagating.
			ctxt.startActivity(new Intent(ctxt, ULoginActivity.class));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*成功：true
	失败：false*/
	@Override
	public boolean getBiddingView(Context ctxt, TradeVO vo) {
		// A missing VO, trade id or type name rejects the request before any screen is chosen.
		if (null == vo) {
			return false;
		}
		if (TextUtils.isEmpty(vo.getTradeId()) || TextUtils.isEmpty(vo.getTypeName())) {
			return false;
		}
		String tradeId = vo.getTradeId();
		String type = vo.getTypeName();
		vo.getJjcc();
		String typeAnnounce = vo.getTypeAnnounce();
		// type is known to be non-empty from the check above, so calling equals on it cannot
		// throw.
		if (type.equals("ZP") || type.equals("CAR")) {
			// 项目
			try {
				// For ZP and CAR the screen is picked only after the server replies, so true here
				// means the request was sent, not that a screen opened. Errors raised in the
				// asynchronous reply never reach this catch.
				generatesnsy(ctxt, tradeId);
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if (type.equals("JC")) {
			// For JC, QZ, HOUSE and DZSW, an empty typeAnnounce returns false. A value other than
			// G3 or PG3 falls out of the branch to the final false. For example, type HOUSE with
			// typeAnnounce G3 opens RealtyForDetailActivity with the extra RealtyProducts set to
			// the trade id.
			if (TextUtils.isEmpty(typeAnnounce)) {
				return false;
			}
			try {
				// G3->正式  PG3->预告
				if ("G3".equals(typeAnnounce)) {
					Intent mIntent = new Intent(ctxt, ProFormalDetailActivity.class);
					// JC screens read the trade id from the extra named property; QZ uses
					// addShare, HOUSE uses RealtyProducts and DZSW uses stapleProducts. Each
					// target activity must read the name its branch writes.
					mIntent.putExtra("property", tradeId);
					ctxt.startActivity(mIntent);
					return true;
				} else if ("PG3".equals(typeAnnounce)) {
					Intent mIntent = new Intent(ctxt, ProReadyDetailActivity.class);
					mIntent.putExtra("property", tradeId);
					ctxt.startActivity(mIntent);
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		} else if (type.equals("QZ")) {
			if (TextUtils.isEmpty(typeAnnounce)) {
				return false;
			}
			// G3->正式  PG3->预告
			if ("G3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, AddFormalDetailActivity.class);
				mIntent.putExtra("addShare", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			} else if ("PG3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, AddReadyDetailActivity.class);
				mIntent.putExtra("addShare", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			}
		} else if (type.equals("HOUSE")) {
			if (TextUtils.isEmpty(typeAnnounce)) {
				return false;
			}
			// G3->正式  PG3->预告
			if ("G3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, RealtyForDetailActivity.class);
				mIntent.putExtra("RealtyProducts", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			} else if ("PG3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, RealtyReaDetailActivity.class);
				mIntent.putExtra("RealtyProducts", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			}
		} else if (type.equals("DZSW")) {
			if (TextUtils.isEmpty(typeAnnounce)) {
				return false;
			}
			// G3->正式  PG3->预告
			if ("G3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, StapleForDetailActivity.class);
				mIntent.putExtra("stapleProducts", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			} else if ("PG3".equals(typeAnnounce)) {
				Intent mIntent = new Intent(ctxt, StapleReaDetailActivity.class);
				mIntent.putExtra("stapleProducts", tradeId);
				ctxt.startActivity(mIntent);
				return true;
			}
		}
		// Reached for an unknown typeName, or for a typeAnnounce that no branch recognises.
		return false;
	}

	/*去认证成功：true
	失败：false*/
	@Override
	public boolean getAuthenticationView(Context ctxt) {
		try {
			// FID_JGBZ selects the flow: 0 opens personal authentication with an empty argument,
			// and 1 opens company authentication. Any other value opens nothing and returns true.
			if ("0".equals(Global.getInstance().getUser().getFID_JGBZ())) {
				AuthenticationOneActivity.start(ctxt, "");
			} else if ("1".equals(Global.getInstance().getUser().getFID_JGBZ())) {
				CompanyOneActivity.start(ctxt);
			}
			return true;
		} catch (Exception e) {
			// Any exception, such as one from a null current user in Global, gives false.
			return false;
		}
	}
	
	/*首页：true
	失败：false*/
	@Override
	public boolean getWelcomeView(Context ctxt) {
		try {
			ctxt.startActivity(new Intent(ctxt, MainLoadingActivity.class));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Posts the project id as the id body parameter. On a reply whose success flag is true, it
	 * opens the project activity that matches the reply object's jylx field and passes the id as
	 * KEYID.
	 */
	private void generatesnsy(final Context context, final String ID) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", ID);
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/appDetailBaseInfo", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							// A reply with success false shows its msg as a toast and opens
							// nothing.
							if (!result.getBoolean("success")) {
								SnackUtil.ShowToast(context, result.getString("msg"));
							} else {
								// object holds a JSON string, so it is parsed a second time rather
								// than read as a nested object.
								JSONObject datas = new JSONObject(result.getString("object"));
								String jylx = datas.getString("jylx");
								// jylx values pm, yz, ap and sszc map to four specific activities.
								// Any other value, including an empty one, falls back to
								// ProjectDetaActivity.
								if ("pm".equals(jylx)) {
									Intent mintent = new Intent(context, ProjectNoticeActivity.class);
									mintent.putExtra("KEYID", ID);
									context.startActivity(mintent);
								} else if ("yz".equals(jylx)) {
									Intent mintent = new Intent(context, ProjectPreviewActivity.class);
									mintent.putExtra("KEYID", ID);
									context.startActivity(mintent);
								} else if ("ap".equals(jylx)) {
									Intent mintent = new Intent(context, ProjectCoverActivity.class);
									mintent.putExtra("KEYID", ID);
									context.startActivity(mintent);
								} else if ("sszc".equals(jylx)) {
									Intent mintent = new Intent(context, ProjectLawActivity.class);
									mintent.putExtra("KEYID", ID);
									context.startActivity(mintent);
								} else {
									Intent mintent = new Intent(context, ProjectDetaActivity.class);
									mintent.putExtra("KEYID", ID);
									context.startActivity(mintent);
								}
							}
						} catch (JSONException e1) {
							// Malformed JSON, or a missing success, object or jylx key, only
							// prints the stack trace, so no screen opens.
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	/*专场*/
	@Override
	public boolean getSpecialView(Context ctxt) {
		return true;
	}

}
