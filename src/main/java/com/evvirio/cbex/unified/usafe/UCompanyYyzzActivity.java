/*
 * Shows one remote image under a title that the caller supplies. Both company screens in this
 * package open it with a fixed-path URL. The start method puts the URL under "url" and the title
 * under "name". initView reads both back and hands the URL to xUtils BitmapUtils, which loads the
 * image into img_yyzz in the background.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UCompanyYyzzActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.img_yyzz)
    private ImageView img_yyzz;

    private Context mContext;
    /**
     * Created in initView for each activity instance and used once to load the image.
     */
    private BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucompany_yyzz);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * bankimg is the full image URL and title the page title. Both are read back by initView under
     * the "url" and "name" keys.
     */
    public static void start(Context context, String bankimg, String title){
        Intent intent = new Intent(context,UCompanyYyzzActivity.class);
        intent.putExtra("url",bankimg);
        intent.putExtra("name",title);
        context.startActivity(intent);
    }

    String url;
    String name;
    public void initView() {
        bitmapUtils = new BitmapUtils(mContext);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        title_tv.setText(name);
        bitmapUtils.display(img_yyzz, url);
    }

    /**
     * urel_yyzz is bound here but falls to the default case, so clicking it does nothing.
     */
    @OnClick({R.id.back_img,R.id.urel_yyzz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

}
