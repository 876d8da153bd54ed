/*
 * Static confirmation screen that titles itself "报价成功" and closes when the back arrow is tapped.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ApplySuccActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.title_tv)
	private TextView mtitle;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_succ);
		ViewUtils.inject(this);

		mContext = this;

		initView();
	}

	private void initView() {
	 
		mtitle.setText("报价成功");

	}

	/**
	 * Only back_img is bound to this handler, so every click it receives closes the screen.
	 */
	@OnClick({ R.id.back_img })
	public void onClick(View v) {
		finish();
	}
}
