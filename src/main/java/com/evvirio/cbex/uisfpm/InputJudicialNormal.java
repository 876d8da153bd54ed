/*
 * Fragment for entering a bid in a normal auction, built from a BidWallet passed in the arguments.
 * The price field starts at the minimum entrust price. The plus and minus buttons move it by the
 * bid step, kept at or above that minimum and, while the cap is shown, at or below the cap. A
 * horizontal list offers quick bids of one to ten steps added to the current deal price, with the
 * cap as an extra first entry. EventBus messages update the current and minimum prices, and the
 * host hears about submit or dismiss through OnFragmentInteractionListener.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialJJFDAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通拍卖
 */
public class InputJudicialNormal extends BaseFragment implements FragmentBackHandler {
    private static final String ARG_PARAM1 = "param1";
    private View view;
    JudicialJJFDAdapter bidJJFDAdapter;
    BidWallet bidWallet;
    /**
     * Built once in getData during onCreateView, so hideZGXJ changes this list only if called
     * before the view is created.
     */
    ArrayList<Filter> eListItems;

    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    @ViewInject(R.id.lay_diss)
    LinearLayout lay_diss;
    @ViewInject(R.id.btn_maxs)
    ImageButton btn_maxs;
    @ViewInject(R.id.btn_mins)
    ImageButton btn_mins;
    @ViewInject(R.id.bid_price)
    EditText bid_price;
    private OnFragmentInteractionListener mListener;
    private String bidStep;    //加价幅度
    private String minEntrustPrice;    //最低委托价
    private String currentPrice;    //当前成交价
    /**
     * When true, the cap both limits the plus button and appears as entry 0 of the quick-bid list.
     */
    private boolean isShowZGXJ = true;    //是否显示最高限价

    public static InputJudicialNormal newInstance(BidWallet bidWallet) {
        InputJudicialNormal fragment = new InputJudicialNormal();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, bidWallet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Registration happens only when arguments exist, which newInstance always supplies.
            EventBus.getDefault().register(this);
            bidWallet = (BidWallet) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_input_judicial_normal, container, false);
        ViewUtils.inject(this, view);
        initView();
        initEntrust();
        return view;
    }

    @OnClick({R.id.bid_btn, R.id.btn_maxs, R.id.btn_mins, R.id.lay_diss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bid_btn:
                if (mListener != null) {
                    // Passes the field text run through TextUtils.filterMoney; the listener does
                    // the rest of the checking.
                    mListener.onFragmentInteraction(TextUtils.filterMoney(bid_price));
                }
                break;
            case R.id.btn_maxs:
                // bidStep is parsed on every press, so a step that is not numeric throws here.
                changeNumber(true, Double.parseDouble(bidStep));
                break;
            case R.id.btn_mins:
                changeNumber(false, Double.parseDouble(bidStep));
                break;
            case R.id.lay_diss:
                if (mListener != null) {
                    // The dismiss area and the back key both use the no-argument callback.
                    mListener.onFragmentInteraction();
                }
                break;
        }
    }

    public void initView() {
        bidStep = bidWallet.getJJFD();//涨价幅度
        minEntrustPrice = bidWallet.getZDWTJ();//最低委托价格
        currentPrice = bidWallet.getWTJE();//当前成交价

        bid_price.setText(TextUtils.readMoney(minEntrustPrice));

        bid_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {    //改变+/-按钮的状态
                // Button icons update only when filterMoney's result passes TextUtils.isNullZreo;
                // for example, with a minimum of 1000 and a field of 1000 the minus button shows
                // as disabled.
                if (!TextUtils.isNullZreo(TextUtils.filterMoney(bid_price))) {
                    Double currentMoney = Double.parseDouble(TextUtils.filterMoney(bid_price));
                    if (currentMoney <= Double.valueOf(minEntrustPrice)) {
                        btn_mins.setImageResource(R.mipmap.offer_btn_minus_disabled);
                    } else {
                        btn_mins.setImageResource(R.mipmap.offer_btn_minus_normal);
                    }
                    // The plus icon is disabled at or above the cap only while the cap is shown;
                    // without it plus is always enabled.
                    if (isShowZGXJ && currentMoney >= Double.valueOf(bidWallet.getZGXJ())) {
                        btn_maxs.setImageResource(R.mipmap.offer_btn_plus_disabled);
                    } else {
                        btn_maxs.setImageResource(R.mipmap.offer_btn_plus_normal);
                    }
                }
            }
        });
    }

    public void hideZGXJ() {
        // Affects later button presses and icon updates, but a quick-bid list already built keeps
        // its cap entry.
        isShowZGXJ = false;
    }

    /**
     * <P>加减触发数字变化</>
     *
     * @param type       true加  false减
     * @param defaultNum 所要增减的数字
     */
    private void changeNumber(boolean type, double defaultNum) {
        // An empty field is reset to 0.00 and that press does not step.
        if (VerifyUtil.isNull(bid_price)) {
            bid_price.setText("0.00");
            return;
        }
        Double currentMoney = Double.parseDouble(TextUtils.filterMoney(bid_price));
        if (type) {
            if (isShowZGXJ) {
                // Adding never goes above the cap. With cap 1050, current 1000 and step 100 the
                // result is 1050.
                if (currentMoney < Double.valueOf(bidWallet.getZGXJ())) {
                    bid_price.setText(TextUtils.readMoney(Math.min(currentMoney + defaultNum, Double.valueOf(bidWallet.getZGXJ()))));
                } else {
                    bid_price.setText(TextUtils.readMoney(currentMoney.doubleValue()));
                }
            } else {
                // Without a cap, adding has no upper limit.
                bid_price.setText(TextUtils.readMoney(currentMoney + defaultNum));
            }
        } else {
            // Subtracting stops at the minimum: with minimum 1000, current 1050 and step 100, 950
            // falls below it, so the field shows 1000.
            if (currentMoney - defaultNum <= Double.valueOf(minEntrustPrice)) {
                bid_price.setText(TextUtils.readMoney(minEntrustPrice));
            } else {
                bid_price.setText(TextUtils.readMoney(currentMoney - defaultNum));
            }
        }
    }

    private void initEntrust() {
        getData();
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setHasFixedSize(true);
        bidJJFDAdapter = new JudicialJJFDAdapter(getActivity(), eListItems);
        // Whether the cap is shown is decided by the fragment, which puts the cap entry in
        // eListItems itself.
        bidJJFDAdapter.hideZGXJ();
        recyclerView.setAdapter(bidJJFDAdapter);
        bidJJFDAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // Entry 0 sets the field straight to the cap; every other entry adds its value to
                // the current deal price, so with price 1200 and entry 100.0 the bid becomes 1300.
                if (isShowZGXJ && position == 0) {
                    bid_price.setText(TextUtils.readMoney(bidWallet.getZGXJ()));
                } else {
                    bid_price.setText(TextUtils.readMoney(BigDecimalUtil.getAddResult(currentPrice, eListItems.get(position).getValue())));
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only events with what 124 count; the current price is always replaced, and the minimum
        // only when the event carries one. The field text is not changed, so new values apply from
        // the next button or list tap.
        if (messageEvent.what == 124) {
            currentPrice = messageEvent.getMsg();
            if (StringUtil.isNotNull(messageEvent.getZdwtj())) {
                minEntrustPrice = messageEvent.getZdwtj();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, submit, dismiss and back presses do nothing.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
        // Always consumes the back key, so the host closes the fragment only through the listener.
        return true;
    }

    public void setOnFragmentInteractionListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }


    private void getData() {
        eListItems = new ArrayList<Filter>();
        String bidStep = bidWallet.getJJFD();//涨价幅度
        BigDecimal b = new BigDecimal(bidStep);
        // Builds ten entries of step times 1 to 10 using double arithmetic; a step of 50 gives
        // "50.0" to "500.0" as both label and value.
        for (int i = 1; i < 10 + 1; i++) {
            eListItems.add(new Filter(String.valueOf(b.doubleValue() * i), String.valueOf(b.doubleValue() * i)));
        }
        if (isShowZGXJ) {
            // Inserting at index 0 moves the step entries up by one, giving eleven items, with the
            // cap's formatted text as the label and its raw text as the value.
            eListItems.add(0, new Filter("最高限价：¥" + TextUtils.readMoney(bidWallet.getZGXJ()), bidWallet.getZGXJ()));
        }
    }

    /**
     * The no-argument form means dismiss; the String form carries the bid text from the field.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();

        void onFragmentInteraction(String inputNum);
    }

}
