/*
 * Shows a liveness check result passed in the launching intent. The integer extra "Status" picks
 * the failure or success text. On success, the Base64 string "ImageBest" from the "Body" bundle
 * extra is decoded into a bitmap for the image view.
 */
package com.evvirio.cbex.unified.personal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;

/**
 * 测试用类
 * 活体检测结果
 */
public class TestResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testresult);
        Intent intent = getIntent();
        // A missing "Status" defaults to 2, so the failure text is shown. Any value other than 1
        // or 2 leaves both views as the layout defines them.
        int status = intent.getIntExtra("Status",2);
        TextView tv_result = (TextView)findViewById(R.id.tv_result);
        ImageView iv_result= (ImageView)findViewById(R.id.iv_result);
        if(status==2){
            tv_result.setText("活体检测失败");
        }else if(status==1){
            tv_result.setText("活体检测成功");
            Bundle bundle = intent.getBundleExtra("Body");
            String imageBest = bundle.getString("ImageBest");
            // A null or malformed Base64 string throws inside this block and is only logged,
            // leaving the image view empty.
            try{
                byte[] decode = Base64.decode(imageBest, Base64.DEFAULT);
                iv_result.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
