/*
 * Shows the company account details that were looked up, passed as a JSON string in the "info"
 * extra; UFoundUserActivity sends it. Each field fills its view only when present. userName is
 * also saved to preferences. If parsing fails, the fields stay blank and the exception is only
 * printed.
 */
package com.evvirio.cbex.unified;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class UFoundResultActivity extends BaseActivity {

	@ViewInject(R.id.title_tv) private TextView title;
	@ViewInject(R.id.tv_company) private TextView tv_company;
	@ViewInject(R.id.tv_socialCode) private TextView tv_socialCode;
	@ViewInject(R.id.tv_user) private TextView tv_user;
	@ViewInject(R.id.tv_phone) private TextView tv_phone;
	private String user;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ufound_result);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		title.setText(getResources().getString(R.string.title_activity_lostuser));
		String infoStr = getIntent().getStringExtra("info");

		try {
			JSONObject info = new JSONObject(infoStr);
			// "object" is read as a string and parsed again. getString also returns a nested
			// object's JSON text, so either form parses.
			JSONObject object = new JSONObject(info.getString("object"));
			if (object.has("gsqc")) tv_company.setText(object.getString("gsqc"));
			if (object.has("tyshxydm")) tv_socialCode.setText(object.getString("tyshxydm"));
			if (object.has("userName")) {
				// Saved to preferences before it is shown, so later screens can prefill the user
				// name.
				SharePrefsUtil.getInstance(mActivity).putString("remmenber_USER", object.getString("userName"));
				user = object.getString("userName");
				tv_user.setText(object.getString("userName"));
			}
			if (object.has("mobile")) tv_phone.setText(object.getString("mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.back_img, R.id.found_next})
	public void onClick(View view) {
	    switch (view.getId()) {
			case R.id.back_img:
			// Both the back image and the next button just close the screen.
			case R.id.found_next:
				finish();
			break;
	    }
    }
}
