/*
 * Shows a consent screen that lists agreement links built from a JSON intent extra, and reports
 * the user's choice back to the caller. init binds the views and passes the "xy" extra to
 * generateXy. generateXy parses the list, keeps it in fListItems and renders it as HTML anchors.
 * getClickableHtml and setLinkClickable then replace each anchor's URLSpan with a ClickableSpan
 * that opens the matching agreement. A link's position is also its index into fListItems, so the
 * list must hold the entries in the same order as the anchors.
 */
package com.evvirio.cbex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyActivity extends Activity implements View.OnClickListener{
	private TextView left;
	private TextView right;
	private TextView tv_privacy;
	private LinearLayout ll_privacy;
	private TextView left_no;
	private TextView right_no;
	private TextView tv_privacy_no;
	private LinearLayout ll_privacy_no;
	private Context mContext;
	/**
	 * Filled by generateXy and read by each link's click handler, which looks up the display name
	 * at the link's index.
	 */
	private List<Filter> fListItems;
	private String[] privacys = {"《服务协议》","《隐私政策》"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		mContext = this;
		init();
	}
    private void generateXy(String xy){
    	try {
    		JSONObject obj = new JSONObject(xy);
    		// Cleared before refilling so that a repeated call cannot leave stale entries that
    		// would shift the index lookups.
    		fListItems.clear();
			List<Filter> filters = new Gson().fromJson(obj.getString("fwxyList"), new TypeToken<List<Filter>>() {}.getType());
	    	String text = "　　为更好地保障您的合法权益，请您阅读并同意以下协议";
	    	for (int i=0;i<filters.size();i++){
	    		Filter mFilter = filters.get(i);
	    		String mname = mFilter.getNAME();
	    		// Each entry becomes one anchor whose href is its CODE. For example, two entries
	    		// give two anchors, which become link positions 0 and 1.
	    		text += "<a style='text-decoration:none;color:#850301' href="+mFilter.getCODE()+">"+mname+"</a>";
	    	}
	    	fListItems.addAll(filters);
	 		// The link colour comes from updateDrawState in setLinkClickable, not from the style
	 		// attribute in the HTML.
	 		tv_privacy.setText(getClickableHtml(text));
	 		avoidHintColor(tv_privacy);
	 		// Without LinkMovementMethod the TextView would not deliver taps to the
	 		// ClickableSpans.
	 		tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	private void init() {
		fListItems = new ArrayList<>();
		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
		ll_privacy = (LinearLayout) findViewById(R.id.ll_privacy);
		left_no = (TextView) findViewById(R.id.left_no);
		right_no = (TextView) findViewById(R.id.right_no);
		tv_privacy_no = (TextView) findViewById(R.id.tv_privacy_no);
		ll_privacy_no = (LinearLayout) findViewById(R.id.ll_privacy_no);
		
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		left_no.setOnClickListener(this);
		right_no.setOnClickListener(this);
		
		generateXy(getIntent().getStringExtra("xy"));
	}
	private CharSequence getClickableHtml(String html) {
		Spanned spannedHtml = Html.fromHtml(html);
		SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
		// The index i passed on here is the position used to look up the agreement name in
		// fListItems.
		URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
		for(int i=0;i<urls.length;i++) {
			URLSpan span = urls[i];
			setLinkClickable(clickableHtmlBuilder, span,i);
		}
		return clickableHtmlBuilder;
	}
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
								  final URLSpan urlSpan, final int pos) {
		// Range and flags are read before removeSpan, because the builder no longer knows them
		// once the span is removed.
		int start = clickableHtmlBuilder.getSpanStart(urlSpan);
		int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
		int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// Opens the agreement using the anchor's href, which is the entry's CODE, and the
				// NAME stored at the same position.
				AgreementSnsyActivity.start(mContext, urlSpan.getURL(), fListItems.get(pos).getNAME());
			}
			@Override
			public void updateDrawState(TextPaint ds) {// 重写此方法可以去掉下划线
				ds.setColor(Color.parseColor("#850301"));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};
		// The URLSpan is removed so only the ClickableSpan handles the tap, not the default URL
		// opener.
		clickableHtmlBuilder.removeSpan(urlSpan);
		clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
	}
	//避免点击后出现背景问题
	private void avoidHintColor(View view) {
		if (view instanceof TextView) {
			((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left:
				// Declining closes the screen with result 99 and saves nothing.
				setResult(99);
				finish();
				break;
			case R.id.right:
				// The agreement flag is saved before returning result 100, so it is in place when
				// the caller reacts.
				SharePrefsUtil.getInstance(mContext).putBoolean("agree_privacy",true);
				setResult(100);
				finish();
				break;
		}
	}
}
