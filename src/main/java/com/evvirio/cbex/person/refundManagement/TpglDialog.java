/*
 * Collects bank account details in a dialog. The account name arrives through the constructor and
 * is shown read-only. The bank is picked in TpglBankListActivity and comes back through
 * onActivityResult. The card number, branch name and interbank number are typed in. The submit
 * button runs ConfirmRegister, which copies the trimmed inputs into fields and, only if every
 * required value is present, hands six values to the listener from setOnInteractionListener, so
 * that listener must be set before the user can submit.
 */
package com.evvirio.cbex.person.refundManagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.Bank;
import com.evvirio.cbex.unified.user.FymMsgDialog;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The constructor takes the account name and keeps it in a Bundle, so it comes back when the
 * framework recreates the fragment; lint flags any such constructor, so its warning is suppressed.
 */
@SuppressLint("ValidFragment")
public class TpglDialog extends BaseDialogFragment {
    /**
     * yhdm, jgdm and yhmc are set only from a chosen Bank; yhkh, zhmc and yhlhh are filled by
     * ConfirmRegister on each submit attempt.
     */
    private String name, yhlhh, yhdm, jgdm,yhkh,zhmc,yhmc;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.tpzhm)
    TextView tpzhm;
    @ViewInject(R.id.tpyhkh)
    EditText tpyhkh;
    @ViewInject(R.id.tpzhmc)
    EditText tpzhmc;
    @ViewInject(R.id.tpyhbtn)
    RelativeLayout tpyhbtn;
    @ViewInject(R.id.tpbtn)
    Button tpbtn;
    @ViewInject(R.id.tpyhh)
    EditText tpyhh;
    @ViewInject(R.id.tpyhmc)
    TextView tpyhmc;
    @ViewInject(R.id.lhh_tip)
    ImageView lhh_tip;
    @ViewInject(R.id.query_zhlhh)
    TextView query_zhlhh;
    /**
     * Stores a null name, so initData then gives tpzhm no text.
     */
    public TpglDialog() {
        this(null);
    }
    public TpglDialog(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
    }
    private OnInteractionListener mListener;
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }
    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tpgl;
    }

    @Override
    protected void initData() {
        // Reads the name back from the arguments rather than a field, so a recreated fragment
        // still shows it.
        name = getArguments().getString("name");
        tpzhm.setText(name);
        setCancel(false);
        setCancelOnTouchOutside(false);
    }
    @Override
    protected void setListener() {
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tpbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext();
            }
        });

        tpyhbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 600 matters little, because onActivityResult tests the result code:
                // the list activity must finish with result code 600 and a "bank" extra.
                Intent intent =new Intent(getActivity(), TpglBankListActivity.class);
                startActivityForResult(intent,600);
            }
        });
        lhh_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFymMsg("请正确填写您的开户行联行号，如果您不确定联行号，请点击“联行号查询”进行查询。");
            }
        });
        query_zhlhh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadWeb(getActivity(), "https://www.bank-code.example/html/1//151/185/index.html");
            }
        });
    }
    public void showFymMsg(String msg) {
        // The message dialog's single button only dismisses it; no state in this dialog changes.
        final FymMsgDialog walletSubmitDialog = new FymMsgDialog(msg, "知道了");
        walletSubmitDialog.showDialog(getFragmentManager());
        walletSubmitDialog.setOnInteractionListener(new FymMsgDialog.OnInteractionListener() {
            @Override
            public void onInteraction() {
                walletSubmitDialog.dismiss();
            }
        });
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }
    /**
     * Sends the URL as an ACTION_VIEW intent, so whichever installed app handles such links opens
     * it; this dialog gets nothing back.
     */
    protected void onLoadWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public void btnNext(){
        // Stops silently after a failed check, since ConfirmRegister has already shown the toast.
        if (!ConfirmRegister()) return;
        mListener.onInteraction(yhkh,yhdm,zhmc,yhlhh,jgdm,yhmc);
    }
    private boolean ConfirmRegister(){
        // Checks run in order, bank, then card number, then branch name, so the first missing
        // value is the only one reported. yhdm is blank until a bank is chosen.
        if (!VerifyUtil.isNoBlankAndNoNull(yhdm)) {
            SnackUtil.ShowToast(getActivity(), "请选择银行");
            return false;
        }
        if (!VerifyUtil.isNoBlankAndNoNull(tpyhkh.getText().toString().trim())) {
            SnackUtil.ShowToast(getActivity(), "请填写银行卡号");
            tpyhkh.requestFocus();
            return false;
        }else{
            yhkh=tpyhkh.getText().toString().trim();
        }
        if (!VerifyUtil.isNoBlankAndNoNull(tpzhmc.getText().toString().trim())) {
            SnackUtil.ShowToast(getActivity(), "请填写支行名称");
            tpzhmc.requestFocus();
            return false;
        }else{
            zhmc=tpzhmc.getText().toString().trim();
        }
        // The interbank number is optional, so a blank field passes an empty string to the
        // listener.
        yhlhh= tpyhh.getText().toString().trim();
        return  true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when the list closes without setting one, keeps any earlier bank
        // choice.
        if (data == null){
            return;
        }
        if(resultCode == 600){
            Bank  bank =(Bank) data.getSerializableExtra("bank");
            // A missing or null "bank" extra leaves the previous selection unchanged.
            if(bank!=null) {
                tpyhmc.setText(bank.getFID_YHMC());
                yhmc=bank.getFID_YHMC();
                yhdm=bank.getFID_YHDM();
                jgdm=bank.getFID_JGDM();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public interface OnInteractionListener
    {
        /**
         * Arguments arrive in this order: card number, bank code, branch name, interbank number,
         * institution code, bank name.
         */
        void onInteraction(String yhkh, String yhdm, String zhmc,String yhlhh, String jgdm,String yhmc );
    }
}
