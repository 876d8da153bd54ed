/*
 * Shows a fixed layout whose title comes from the NAME extra passed through start(). The back
 * image closes it.
 */
package com.evvirio.cbex.unified;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CheckZzxxActivity extends BaseActivity {

	@ViewInject(R.id.title_tv) private TextView title;
	private String NAME, URL;
	private Context mContext;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_zzxx);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows a non-activity context to launch it.
	 */
	public static void start(Context context, String name, String url) {
		Intent intent = new Intent(context, CheckZzxxActivity.class);
		intent.putExtra("NAME", name);
		intent.putExtra("URL", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@OnClick({R.id.back_img})
	public void onClick(View view) {
	    if (view.getId() == R.id.back_img) {
			finish();
	    }
    }

	private void initView() {
		//初始化变量
		Intent intent = getIntent();
		// A missing extra gives null, which leaves the title text empty.
		NAME = intent.getStringExtra("NAME");
		URL = intent.getStringExtra("URL");
		title.setText(NAME);
	}

	//外部打开网页
	public static void onLoadWeb(Context context,String page){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(page);
		intent.setData(content_url);
		context.startActivity(intent);
	}
}
