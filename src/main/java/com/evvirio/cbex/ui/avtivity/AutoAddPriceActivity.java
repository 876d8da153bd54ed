/*
 * Lets the user choose an automatic bidding price for one item and submit it. onCreate reads the
 * starting amount wtje, the item id, two comparison values zdwtj and qpj, and the step jjfd from
 * the intent. initView fills the price field with wtje and builds a horizontal list of ten step
 * multiples from getData. It also watches the field, showing a tip and disabling the minus button
 * while the price is below wtje. The plus and minus buttons and the list move the price by
 * multiples of jjfd. Submitting checks that the price lies on that grid, asks for confirmation in
 * a dialog, and then POSTs it through submitPrice.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.TreasureAutoAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.addPriceDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置自动报价的activity
 */
public class AutoAddPriceActivity extends BaseActivity {

	@ViewInject(R.id.btn_mins)
	ImageButton btn_mins;

	@ViewInject(R.id.edt_price)
	EditText edt_price;

	@ViewInject(R.id.add_price_rcy)
	RecyclerView add_price_rcy;

	// 最低起价
	@ViewInject(R.id.tv_low_price)
	TextView tv_low_price;

	// 提示框
	@ViewInject(R.id.rl_price_tip)
	RelativeLayout rl_price_tip;

	// 加价幅度的适配器
	private TreasureAutoAdapter bidJJFDAdapter;

	/**
	 * Ten step options filled by getData; it must be built before the adapter is created in
	 * initView.
	 */
	ArrayList<Filter> eListItems;

	// 委托金额
	private String wtje;

	// 标的id
	private String keyid;

	@ViewInject(R.id.title_tv)
	private TextView title;

	// 加价幅度
	private double jjfd;

	/**
	 * zdwtj and qpj are compared by TextUtils.getContrast. The result decides whether list
	 * positions start one step above wtje and which of the two values is the floor for the minus
	 * button.
	 */
	private String zdwtj;

	private String qpj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_add_price);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		// wtje must be present and may hold thousands separators; every use strips commas before
		// parsing.
		wtje = intent.getStringExtra("wtje");
		keyid = intent.getStringExtra("keyid");
		zdwtj = intent.getStringExtra("zdwtj");
		qpj = intent.getStringExtra("qpj");
		// Defaults to 0.0 when absent. Then every list item is 0.0, and the submit check rejects
		// every price, because x % 0.0 is NaN and NaN != 0.
		jjfd = intent.getDoubleExtra("jjfd", 0.0);

		initView();
	}

	private void initView() {
		title.setText("设置自动报价");
		// Both the minimum label and the starting field value come from wtje with commas removed.
		tv_low_price.setText(TextUtils.readMoney(wtje.replace(",", "")));

		edt_price.setText(TextUtils.formatDouble(wtje.replace(",", "")));

		LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(
				mActivity);
		linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
		add_price_rcy.setLayoutManager(linearlayoutmanager);
		add_price_rcy.setHasFixedSize(true);

		// Must run before the adapter is built, since eListItems stays null until getData assigns
		// it.
		getData();

		// 加价幅度的数据适配器
		bidJJFDAdapter = new TreasureAutoAdapter(mActivity, eListItems);
		add_price_rcy.setAdapter(bidJJFDAdapter);

		// 加价幅度的item选择
		bidJJFDAdapter.setClickListener(new KSBJListenerInterface() {
			@Override
			public void ksbjListener(int position) {
				// With wtje "1,000" and jjfd 50, position 2 gives 1150 when getContrast is true
				// and 1100 when it is false.
				if (TextUtils.getContrast(zdwtj, qpj)) {
					edt_price.setText(TextUtils.formatDouble(String
							.valueOf(Double.valueOf(wtje.replace(",", "")) + jjfd
									* (position + 1))));
				} else {
					edt_price.setText(TextUtils.formatDouble(String
							.valueOf(Double.valueOf(wtje.replace(",", "")) + jjfd * (position))));
				}
			}
		});

		edt_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String price = TextUtils.filterMoney(edt_price);
				// An empty filtered value leaves the tip and minus button as they were.
				if (StringUtil.isNull(price)) {
					return;
				}
				Double priceLow = Double.valueOf(Double.parseDouble(price));
				// A price below the starting amount, e.g. 900 against wtje "1,000", shows the tip
				// and disables minus. At or above it, the tip is hidden and minus is enabled
				// again.
				if (priceLow < Double.valueOf(wtje.replace(",", ""))) {
					rl_price_tip.setVisibility(View.VISIBLE);
					btn_mins.setEnabled(false);
					btn_mins.setBackgroundResource(R.mipmap.offer_btn_minus_disabled);
				} else {
					rl_price_tip.setVisibility(View.GONE);
					btn_mins.setEnabled(true);
					btn_mins.setBackgroundResource(R.mipmap.offer_btn_minus_normal);
				}
			}
		});
	}

	@OnClick({ R.id.back_img, R.id.btn_maxs, R.id.btn_mins,
			R.id.btn_submit_price })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.btn_mins:
			changeNumber(false, jjfd);
			break;
		case R.id.btn_maxs:
			changeNumber(true, jjfd);
			break;
		case R.id.btn_submit_price:
			// Blank input only shows a toast; nothing is parsed.
			if ("".equals(edt_price.getText().toString().trim())) {
				SnackUtil.ShowToast(mActivity, "请输入报价金额");
			} else {
				Double price = Double.parseDouble(TextUtils
						.filterMoney(edt_price));
				Double wtjePrice = Double.parseDouble(wtje.replace(",", ""));
				// The price must be wtje plus a whole number of steps: with wtje 1000 and jjfd 50,
				// 1100 leaves 0 and opens the dialog, while 1120 leaves 20 and shows the toast.
				if ((price - wtjePrice) % jjfd != 0)
					SnackUtil.ShowToast(mActivity, "输入的价格需要按加价幅度来添加");
				else
					showPriceDialog();
			}
			break;
		}
	}

	private void changeNumber(boolean add, double delta) {
		// Value put into an empty field; the next press steps from it.
		final String highestAskingPrice = "0.00";
		if (VerifyUtil.isNull(edt_price)) {
			edt_price.setText(highestAskingPrice);
			return;
		}

		String lowestAskingPrice;
		// The floor is zdwtj when getContrast is false and qpj otherwise.
		if (!TextUtils.getContrast(zdwtj, qpj))
			lowestAskingPrice = zdwtj;
		else
			lowestAskingPrice = qpj;

		Double currentFloat = Double.parseDouble(TextUtils
				.filterMoney(edt_price));

		if (add) {
			edt_price.setText(TextUtils.formatDouble(Double
					.toString(currentFloat + delta)));
		} else {
			// At or below the floor the field is reset to the floor; e.g. floor 100, value 150,
			// step 50 gives 100 on the first press and stays at 100 on the next.
			if (currentFloat <= Double.valueOf(lowestAskingPrice)) {
				edt_price
						.setText(TextUtils.formatDouble(lowestAskingPrice));
			} else {
				// 减

				edt_price.setText(TextUtils.formatDouble(Double
						.toString(currentFloat - delta)));
			}
		}
	}

	/**
	 * 显示确认报价的Dialog
	 */
	private void showPriceDialog() {
		// The dialog shows the field's current text, trimmed.
		final addPriceDialog dialog = new addPriceDialog(edt_price.getText().toString().trim());
		dialog.showDialog(getSupportFragmentManager());
		dialog.setBackGroundId(R.color.translate);
		dialog.setSingleButton(new CustomDialogInterface.OnEditListenter() {

			@Override
			public void onClick(View v, String edit) {
				// The field is read again at confirm time; the dialog's edit argument is not used.
				submitPrice(edt_price.getText().toString().trim());
			}
		});
	}

	/**
	 * 提交价格
	 * 
	 * @param price
	 *            价格
	 */
	private void submitPrice(String price) {

		HttpUtils httpUtil = new HttpUtils();
		// The common parameters come from GlobalUtil; the price is sent as wtjg along with the
		// item id.
		RequestParams params = GlobalUtil.getParams(mActivity);
		params.addBodyParameter("wtjg", price);
		params.addBodyParameter("id", keyid);

		httpUtil.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/s/prj/setZdcj", params,
				new RequestCallBack<String>() {

					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mActivity, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						colaProgress.dismiss();
						try {
							JSONObject json = new JSONObject(arg0.result);
							// Any reply whose success flag is false shows its msg text, and the
							// screen stays open. Success shows a toast and closes the screen.
							if (!json.getBoolean("success")) {
								SnackUtil.ShowToast(mActivity,
										json.getString("msg"));
							} else {
								SnackUtil.ShowToast(mActivity, "设置自动报价成功！");
								finish();
							}
						} catch (JSONException e) {
							// A malformed reply is only logged. The spinner is already dismissed,
							// and the screen stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Network failure shows the generic error text and removes the spinner
						// started in onStart.
						SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}

	private void getData() {
		eListItems = new ArrayList<Filter>();
		BigDecimal bg = new BigDecimal(String.valueOf(jjfd));
		// Multiples 1 through 10 of the step, with the same text used for both Filter arguments;
		// e.g. jjfd 50 gives "50.0", "100.0" … "500.0".
		for (int i = 1; i < 11; i++) {
			eListItems.add(new Filter(String.valueOf(bg.doubleValue()
					* Double.valueOf(i)), String.valueOf(bg.doubleValue()
					* Double.valueOf(i))));
		}
	}
}
