/*
 * Shows a confirmation screen after authentication details are completed and offers a document
 * link inside a text line. On creation, xUtils injects the annotated views and click handlers.
 * findViewById then builds the download address from the "URL" extra and makes part of a string
 * resource clickable. Tapping that text either shows a toast or opens a confirm dialog whose OK
 * button hands the address to the system browser through onLoadWeb. The back and confirm buttons
 * both send the "to.account.act" broadcast and close the screen.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.DownService;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.version.UpdateUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 认证完善成功
 */
public class SucResultActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate; null before that call.
     */
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.succ_btn)
    private Button succ_btn;
    @ViewInject(R.id.succ_sqwts)
    private TextView succ_sqwts;

    private Context mContext;
    /**
     * Full download address: the fixed host prefix plus the path passed in the "URL" extra.
     */
    private String downurl;
    /**
     * Document name from the "NAME" extra, shown in the confirm dialog text.
     */
    private String loadname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successresult);
        mContext = this;
        // Must run before findViewById(), which reads mtitle and succ_sqwts; both fields stay null
        // until injection.
        ViewUtils.inject(this);
        findViewById();
    }

    protected void findViewById() {
        mtitle.setText("结果确认");
        downurl = "https://portal.example" + getIntent().getStringExtra("URL");
        loadname = getIntent().getStringExtra("NAME");
        String text = getString(R.string.successreal);
        SpannableString spanString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call sets the default link colour and underline; the two lines below
                // then override them.
                super.updateDrawState(ds);
                //点击的文字颜色
                ds.setColor(mContext.getResources().getColor(R.color.tab_text));
                //下划线
                ds.setUnderlineText(true);

            }
            @Override
            public void onClick(View widget) {
                    // An address containing "--" is treated as having no document: a toast
                    // replaces the dialog.
                    if (downurl.contains("--")){
                        SnackUtil.ShowToast(mContext, "暂无委托书下载");
                    }else {
                        // Spaces are stripped from both values, so "a b.doc" is shown in the
                        // dialog as "ab.doc".
                        onDialogBJ(downurl.replaceAll(" ", ""), loadname.replaceAll(" ", ""));
                    }
            }
        };

        // Start 3 and end 8 cover characters 3 to 7, five in all, since the end index is
        // exclusive. The resource text must be at least 8 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spanString.setSpan(clickableSpan, 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this, tapping the link leaves a coloured highlight box behind the clicked span.
        succ_sqwts.setHighlightColor(Color.TRANSPARENT);
        succ_sqwts.setText(spanString);
        // ClickableSpan only gets taps when the TextView has LinkMovementMethod.
        succ_sqwts.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * xUtils binds this method to both ids during ViewUtils.inject.
     */
    @OnClick({R.id.back_img, R.id.succ_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: //返回
                // Both buttons behave the same way: they broadcast this action for whatever
                // receiver listens for it, then close this screen.
                Intent intent1 = new Intent("to.account.act");
                sendBroadcast(intent1);
                finish();
                break;
            case R.id.succ_btn: //确认
                Intent intent2 = new Intent("to.account.act");
                sendBroadcast(intent2);
                finish();
                break;
            default:
                break;
        }
    }

    private void downloadWord(String url, String path) {
        File file = new File(DownService.DIR_HOME + path);
        if (file.exists() && UpdateUtil.isApkRight(mContext, DownService.DIR_HOME + path)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + DownService.DIR_HOME + path), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            Intent intent = new Intent(mContext, DownService.class);
            intent.putExtra("URL", url);
            intent.putExtra("NAME", path);
            startService(intent);
        }
    }

    /**
     * path is used only in the dialog text; url is passed to onLoadWeb when OK is pressed.
     */
    public void onDialogBJ(String url, String path) {
        final DisFocusDialog.Builder customBuilder =new DisFocusDialog.Builder(mContext);
        customBuilder.setTitle("温馨提示");
        customBuilder.setContent("您确定要下载"+path+"吗？");
        customBuilder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) { //加载网页
                onLoadWeb(mContext,url);
            }
        });
        customBuilder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        DisFocusDialog customDialog = customBuilder.create();
        customDialog.show();

    }

    //默认浏览器加载网页
    public void onLoadWeb(Context context, String url){
        // The implicit VIEW intent lets the system choose an app for the URI. If no app can handle
        // it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }


}
