/*
 * Shows the success screen after identity verification. The "last" extra picks the company or the
 * personal variant. initView sets the text and icon, calls AppManager.killActivity for each step
 * screen of that flow, and stores a contract-verification flag. The three buttons then go home,
 * open the matching security screen, or, for personal users only, close this screen.
 */
package com.evvirio.cbex.unified;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.unified.company.CompanyFiveActivity;
import com.evvirio.cbex.unified.company.CompanyFourActivity;
import com.evvirio.cbex.unified.company.CompanyOneActivity;
import com.evvirio.cbex.unified.company.CompanySevenActivity;
import com.evvirio.cbex.unified.company.CompanySixActivity;
import com.evvirio.cbex.unified.company.CompanyThreeActivity;
import com.evvirio.cbex.unified.company.CompanyTwoActivity;
import com.evvirio.cbex.unified.company.UCompanySafeActivity;
import com.evvirio.cbex.unified.personal.AuthenticationOneActivity;
import com.evvirio.cbex.unified.personal.AuthenticationThreeActivity;
import com.evvirio.cbex.unified.personal.AuthenticationTwoActivity;
import com.evvirio.cbex.unified.personal.UPersonSafeActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UAuthenticationResulActivity extends BaseActivity {
	private Context mContext;
	/**
	 * Only the exact value "company" selects the company variant. Null or any other value falls to
	 * the personal one.
	 */
	private String last;//是否为企业的
	@ViewInject(R.id.ususs_authen) TextView ususs_authen;
	@ViewInject(R.id.uauthen_img) ImageView uauthen_img;
	@ViewInject(R.id.uauthen_button) Button uauthen_button;


	@Override protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uauthentication_resul);
		ViewUtils.inject(this);
		mContext = this;
	    initView();
	}

	/**
	 * No new-task flag is added, so callers should pass an activity context.
	 */
	public static void start(Context context, String isuser) {
		Intent intent = new Intent(context, UAuthenticationResulActivity.class);
		intent.putExtra("last", isuser);
		context.startActivity(intent);
	}

	public void initView() {
		last = getIntent().getStringExtra("last");
		if ("company".equals(last)) {
			ususs_authen.setText("企业认证已成功");
			// The button is hidden for companies, so its click case below only ever acts for
			// personal users.
			uauthen_button.setVisibility(View.GONE);
			uauthen_img.setImageResource(R.mipmap.prove_icon_success_qy);
			// The company step screens are passed to killActivity from the last step back to the
			// first.
			AppManager.getInstance().killActivity(CompanySevenActivity.class);
			AppManager.getInstance().killActivity(CompanySixActivity.class);
			AppManager.getInstance().killActivity(CompanyFiveActivity.class);
			AppManager.getInstance().killActivity(CompanyFourActivity.class);
			AppManager.getInstance().killActivity(CompanyThreeActivity.class);
			AppManager.getInstance().killActivity(CompanyTwoActivity.class);
			AppManager.getInstance().killActivity(CompanyOneActivity.class);
		} else {
			ususs_authen.setText("恭喜实名认证成功！");
			uauthen_button.setText("认证完成");
			uauthen_img.setImageResource(R.mipmap.prove_icon_success);
			AppManager.getInstance().killActivity(AuthenticationThreeActivity.class);
			AppManager.getInstance().killActivity(AuthenticationTwoActivity.class);
			AppManager.getInstance().killActivity(AuthenticationOneActivity.class);
		}
		// Stored as "1" in both variants.
		SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", "1");//默认合同验证过
	}

	@OnClick({ R.id.home_button, R.id.safe_button, R.id.uauthen_button })
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.home_button:
				startActivity(new Intent(mContext, MainActivity.class));
				// Sent after MainActivity has been started and before this screen finishes.
				sendBroadcast(new Intent("to.home.act"));
				finish();
				break;
			case R.id.safe_button:
				if ("company".equals(last)) {
					// Opens the security screen that matches the variant chosen in initView.
					UCompanySafeActivity.start(mContext);
				} else {
					UPersonSafeActivity.start(mContext);
				}
				finish();
				break;
			case R.id.uauthen_button:
				if(!"company".equals(last)){
					finish();
				}
				break;
		}
	}

}
