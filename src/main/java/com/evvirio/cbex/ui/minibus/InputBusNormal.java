/*
 * A bid-entry panel: an amount field, plus and minus buttons, and a horizontal row of quick picks,
 * all driven by the BidWallet passed to newInstance. initView takes the step (JJFD), the floor
 * (ZDWTJ) and the current price (WTJE) from the wallet and fills the field. The buttons move the
 * amount by one step between the floor and the ceiling ZGXJ. A quick pick sets it to the ceiling
 * or to the current price plus a multiple of the step. New current prices arrive over EventBus or
 * through updatePrice and move the floor. Submit and dismiss are reported to the host through the
 * listener set with setOnFragmentInteractionListener.
 */
package com.evvirio.cbex.ui.minibus;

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
import com.evvirio.cbex.adapter.BidJJFDAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.BigDecimalUtil;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link InputBusNormal#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InputBusNormal extends BaseFragment implements FragmentBackHandler {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Filled only when arguments exist; initView and getData read it without a null check.
     */
    BidWallet bidWallet;


    private View view;
    /**
     * zdwtj is the floor for the amount and jjfd the step, both kept as decimal strings and parsed
     * where used; dqj is the latest current price.
     */
    private String zdwtj, jjfd;
    private String dqj;
    private OnFragmentInteractionListener mListener;

    @ViewInject(R.id.bid_price)
    EditText bid_price;
    @ViewInject(R.id.btn_maxs)
    ImageButton btn_maxs;
    @ViewInject(R.id.btn_mins)
    ImageButton btn_mins;
    @ViewInject(R.id.lay_diss)
    LinearLayout lay_diss;


    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    BidJJFDAdapter bidJJFDAdapter;
    ArrayList<Filter> eListItems;

    public InputBusNormal() {
        // Required empty public constructor
    }

    public static InputBusNormal newInstance(BidWallet bidWallet) {
        InputBusNormal fragment = new InputBusNormal();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, bidWallet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //注册EventBus
            EventBus.getDefault().register(this);
            bidWallet = (BidWallet) getArguments().getSerializable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_input_bus_normal, container, false);
        ViewUtils.inject(InputBusNormal.this, view);
        // Both calls read bidWallet, so the fragment must have been built through newInstance.
        initView();
        initEntrust();
        return view;
    }

    @OnClick({R.id.bid_btn, R.id.btn_maxs, R.id.btn_mins, R.id.lay_diss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bid_btn:
                if (mListener != null) {
                    // Sends the field's text as cleaned by TextUtils.filterMoney as the bid
                    // amount.
                    mListener.onFragmentInteraction(TextUtils.filterMoney(bid_price));
                }
                break;
            case R.id.btn_maxs:
                // The step is parsed again on each click from the wallet's JJFD.
                changeNumber(true, Double.parseDouble(jjfd));
                break;
            case R.id.btn_mins:
                changeNumber(false, Double.parseDouble(jjfd));
                break;
            case R.id.lay_diss:
                if (mListener != null) {
                    // The no-argument callback signals dismissal; back press uses the same
                    // callback.
                    mListener.onFragmentInteraction();
                }
                break;
        }
    }


    public void initView() {
        jjfd = bidWallet.getJJFD();
        zdwtj = bidWallet.getZDWTJ();
        dqj = bidWallet.getWTJE();
        // The field starts at the floor price.
        bid_price.setText(TextUtils.readMoney(zdwtj));

        bid_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skipped when the cleaned text is empty or zero according to isNullZreo, so the
                // icons keep their last state.
                if (!TextUtils.isNullZreo(TextUtils.filterMoney(bid_price))) {
                    Double zzje = Double.parseDouble(TextUtils.filterMoney(bid_price));
                    // The minus icon greys out at or below the floor and the plus icon at or above
                    // ZGXJ. Only the images change; clicks still reach changeNumber, which clamps
                    // the amount.
                    if (zzje <= Double.valueOf(zdwtj)) {
                        btn_mins.setImageResource(R.mipmap.offer_btn_minus_disabled);
                    } else {
                        btn_mins.setImageResource(R.mipmap.offer_btn_minus_normal);
                    }
                    if (zzje >= Double.valueOf(bidWallet.getZGXJ())) {
                        btn_maxs.setImageResource(R.mipmap.offer_btn_plus_disabled);
                    } else {
                        btn_maxs.setImageResource(R.mipmap.offer_btn_plus_normal);
                    }
                }
            }
        });

    }

    /**
     * mix is the step. Adding is allowed while the amount is below ZGXJ, and a single step stops
     * at it. Example: 990 + 20 with a 1000 limit gives 1000. Subtracting never goes below
     * zdwtj.
     */
    private void changeNumber(boolean isAdd, double mix) {
        // An empty field is reset to "0.00" and the step is not applied.
        if (VerifyUtil.isNull(bid_price)) {
            bid_price.setText("0.00");
            return;
        } else {
            Double zzje = Double.parseDouble(TextUtils.filterMoney(bid_price));
            //委托金额显示在输入框里
            if (isAdd) {
                if (zzje < Double.valueOf(bidWallet.getZGXJ())) {
                    bid_price.setText(TextUtils.readMoney(Math.min(zzje.doubleValue() + mix, Double.valueOf(bidWallet.getZGXJ()))));
                } else {  //最高限价的限制
                    bid_price.setText(TextUtils.readMoney(zzje.doubleValue()));
                }
            } else {
                // Example: amount 105, step 10, floor 100 gives 95, which is at or below 100, so
                // the field shows 100; amount 125 gives 115.
                if ((zzje - mix) <= Double.valueOf(zdwtj)) {
                    bid_price.setText(TextUtils.readMoney(zdwtj));
                } else {
                    bid_price.setText(TextUtils.readMoney(zzje.doubleValue() - mix));
                }
            }
        }
    }


    /***
     * 加价幅度列表初始化
     */
    private void initEntrust() {
        getData();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置 recyclerview 布局方式为横向布局
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        bidJJFDAdapter = new BidJJFDAdapter(getActivity(), eListItems);
        recyclerView.setAdapter(bidJJFDAdapter);
        bidJJFDAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                if (position == 0) {
                    // Position 0 is the ceiling entry that getData puts first.
                    bid_price.setText(TextUtils.readMoney(bidWallet.getZGXJ()));
                } else {
                    // Other entries add their value to the current price dqj, not to the typed
                    // amount; for example, dqj 100 and the entry value 15 give 115.
                    bid_price.setText(TextUtils.readMoney(BigDecimalUtil.getAddResult(dqj, eListItems.get(position).getValue())));
                }
            }
        });
    }

    /**
     * When getCompare(dqj, ZDWTJ) is true the floor becomes the current price itself; otherwise it
     * becomes the current price plus one step. The text field is not changed.
     */
    public void updatePrice(String ksbj) {
        dqj = ksbj;
        if (BigDecimalUtil.getCompare(dqj, bidWallet.getZDWTJ())) {
            zdwtj = dqj;
        } else {
            zdwtj = String.valueOf(BigDecimalUtil.getAddResult(dqj, jjfd));
        }
    }

    /***
     * 收到当前价后更新最低委托价
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent info) {
        // Only BIDBOX events carry a current price, and others are ignored. The floor moves but
        // the field keeps its text until the user acts.
        if (info.what == MessageEvent.BIDBOX) {
            dqj = info.getMsg();
            if (BigDecimalUtil.getCompare(dqj, bidWallet.getZDWTJ())) {
                zdwtj = dqj;
            } else {
                zdwtj = String.valueOf(BigDecimalUtil.getAddResult(dqj, jjfd));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each call site checks for null, so clicks after detach do not reach a host that has
        // gone.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
        // Returning true consumes the press; the host gets the dismiss callback instead of the
        // default back action.
        return true;
    }

    public void setOnFragmentInteractionListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }


    public interface OnFragmentInteractionListener {
        /**
         * Carries the bid amount text; the no-argument form signals dismissal.
         */
        public void onFragmentInteraction(String wtje);

        void onFragmentInteraction();
    }


    private void getData() {
        // Builds ten multiples of the step, then puts the ceiling entry first, for eleven items
        // where index k holds k × JJFD. Example: JJFD "0.5" gives values 0.5, 1.0 … 5.0. The
        // values are Double.toString text, so they read as "1.0" rather than "1.00".
        eListItems = new ArrayList<>();
        String jjfd = bidWallet.getJJFD();
        BigDecimal db1 = new BigDecimal(jjfd);
        for (int i = 1; i < 11; i++) {
            eListItems.add(new Filter(String.valueOf(db1.doubleValue() * i), String.valueOf(db1.doubleValue() * i)));
        }
        eListItems.add(0, new Filter("最高限价：¥" + TextUtils.readMoney(bidWallet.getZGXJ()), bidWallet.getZGXJ()));
    }

}
