/*
 * Drives a swipeable card stack in a RecyclerView by extending the library's RenRenCallback. While
 * the top card sits near the horizontal centre, it blocks swipes by returning Float.MAX_VALUE from
 * the threshold and velocity hooks. During a drag, onChildDraw scales and shifts the lower cards,
 * tilts the top card, and records in isLeftSwipe which side the card's centre has moved to.
 * onSwiped reads that flag, so it depends on onChildDraw having run first: a right swipe opens the
 * card's detail page before the card is removed. Further cards are fetched when two remain, and a
 * Handler polls the adapter after the list empties.
 */
package com.ixmetia.otcapp.swipcardview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.ixmetia.otcapp.activity.DGProjectDetailsWebviewActivity;
import com.ixmetia.otcapp.bean.NewHomeCardBean;
import com.ixmetia.otcapp.mode.SwipeCardBean;
import com.ixmetia.otcapp.utils.Constant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 模拟类似探探卡片滑动的实现
 */
public class TanTanCallback extends RenRenCallback {
    /**
     * Same list the adapter shows; onSwiped removes from it by layout position.
     */
    private final List<SwipeCardBean> myDatas;
    private final Context context;
    //最大旋转角度 度
    private static final int MAX_ROTATION = 15;
    //顶部卡片处于水平中间区域的偏移阈值
    int mHorizontalDeviation;
    /**
     * Kept so the polling handler can call notifyDataSetChanged.
     */
    private RecyclerView.Adapter myadapter;
    /**
     * Written on every onChildDraw frame and read in onSwiped; it keeps its last value when the
     * card centre is exactly at the RecyclerView centre.
     */
    private boolean isLeftSwipe;
    /**
     * Retry counter for message 7; it only grows and is compared against 10.
     */
    int number=0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 7:
                    number = number+1;
                    //刷新列表，数据仍为空时每秒重试，最多10次
                    myadapter.notifyDataSetChanged();
                    // Polling stops once the counter reaches 10, even if the list is still empty.
                    if(number==10){
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }
                    // Any data arriving ends the polling; otherwise another message 7 is queued
                    // one second later.
                    if(myDatas.size()>0){
                        handler.removeCallbacksAndMessages(null);
                    }else if(myDatas.size()==0) {
                        handler.sendEmptyMessageDelayed(7,1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * This constructor leaves mHorizontalDeviation at 0, so the strict "< 0" test in
     * isTopViewCenterInHorizontal is never true and swipes are never blocked.
     */
    public TanTanCallback(Context context, int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter
            adapter, List datas) {
        super(dragDirs, swipeDirs, rv, adapter, datas);
        this.myadapter = adapter;
        this.myDatas = datas;
        this.context = context;
    }

    public TanTanCallback(Context context, RecyclerView rv, RecyclerView.Adapter adapter,
                          List<SwipeCardBean> datas) {
        super(rv, adapter, datas);
        this.myadapter = adapter;
        this.context = context;
        this.myDatas = datas;
        // Converts 50 dp to pixels for the device density, the default width of the central
        // no-swipe zone.
        mHorizontalDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mRv
                .getContext().getResources().getDisplayMetrics());
    }

    public int getHorizontalDeviation() {
        return mHorizontalDeviation;
    }

    public TanTanCallback setHorizontalDeviation(int horizontalDeviation) {
        mHorizontalDeviation = horizontalDeviation;
        return this;
    }

    /**
     * 重写此方法，让在第一个在中间的条件下，swipeThreshold=最大,即无法滑动
     * 非第一个在中间,则返回super处理
     * @param viewHolder
     * @return
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A threshold of Float.MAX_VALUE can never be reached by any drag distance, so release
        // near the centre does not count as a swipe.
        if (isTopViewCenterInHorizontal(viewHolder
                .itemView)) {
            //取消掉滑动功能
            return Float.MAX_VALUE;
        }
        return super.getSwipeThreshold(viewHolder);
    }

    /**
     * 同上
     * @param defaultValue
     * @return
     */
    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // The last child is taken as the top card, matching onChildDraw, where the last child has
        // level 0.
        View topView = mRv.getChildAt(mRv.getChildCount() - 1);
        if (isTopViewCenterInHorizontal(topView)) {
            //取消掉滑动功能
            return Float.MAX_VALUE;
        }
        return super.getSwipeEscapeVelocity(defaultValue);
    }

    /**
     * 同上
     * @param defaultValue
     * @return
     */
    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Same as above, here for the fling velocity threshold, so a fast fling near the centre is
        // ignored too.
        View topView = mRv.getChildAt(mRv.getChildCount() - 1);
        if (isTopViewCenterInHorizontal(topView)) {
            //取消掉滑动功能
            return Float.MAX_VALUE;
        }
        return super.getSwipeVelocityThreshold(defaultValue);
    }

    /**
     * 判断最上方的view是否在水平方向上在中间（在中间区域不能滑动--只能拖动,在中间区域处于窗口之外则可以滑动）
     *
     * @param topView item
     * @return true:在中间区域，只能拖拽;false:可以滑动
     */
    public boolean isTopViewCenterInHorizontal(View topView) {
        float topViewLeft = topView.getX();
        int rvCenter = mRv.getWidth() / 2;
        // Distance between the card centre and the RecyclerView centre; e.g. width 1080, card
        // width 900 at x 90 gives |540 - 90 - 450| = 0, inside the zone.
        return Math.abs(rvCenter - topViewLeft - topView.getWidth() / 2) < mHorizontalDeviation;
    }


    /**
     * 左右滑动的回调，做卡片消失的逻辑
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        super.onSwiped(viewHolder, direction);
        // Layout position is used to index myDatas, so the list order must match the laid-out
        // cards.
        int adapterPosition = viewHolder.getLayoutPosition();
        // Checked before removal, so the fetch starts when the second-to-last card is swiped away.
        if(myDatas.size()==2){
         getCardData();
        }
        // Left swipes just discard the card; right swipes also open the detail screen.
        if (isLeftSwipe) {
            myDatas.remove(adapterPosition);
        } else {
            // Only a non-null, non-empty dId starts the detail activity; the card is removed
            // either way.
            if (myDatas.get(adapterPosition).getdId() != null && !myDatas.get(adapterPosition).getdId().equals("")) {
                DGProjectDetailsWebviewActivity.StartIntent(context, "" + myDatas.get(adapterPosition).getdId(), "");
            }
            myDatas.remove(adapterPosition);
        }
        // An empty list starts the one-second polling loop handled by message 7.
        if (myDatas.size()==0){
            handler.sendEmptyMessageDelayed(7,1000);
        }
    }

    private  void  getCardData() {
        // Tagged with this callback so OkGo can cancel it by tag; with REQUEST_FAILED_READ_CACHE,
        // a cached response is used if the network request fails.
        GetRequest getRequest = OkGo.get(Constant.BASE_URL + Constant.HOME_CARD)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                NewHomeCardBean mNewHomeCardBean = gson.fromJson(s, NewHomeCardBean.class);
                // A status other than "success" shows the server's error message as a toast and
                // adds nothing.
                if (mNewHomeCardBean.getStatus().equals("success")) {
                    if (mNewHomeCardBean.getData()!=null&&mNewHomeCardBean.getData().size()>0) {
                        List<NewHomeCardBean.DataBean> data = mNewHomeCardBean.getData();
                        if (mNewHomeCardBean.getData()!=null){
                            for (int i = 0; i < data.size(); i++) {
                                // Cards without pictures get an empty image string.
                                if (data.get(i).getPictures() == null || data.get(i).getPictures().size() <= 0) {
                                    mDatas.add(new SwipeCardBean(data.get(i).getId(), "", data.get(i).getName(), "" + data.get(i).getZone(), data.get(i).getCode(), data.get(i).getObjectPercent(), "" + data.get(i).getIndustry(), data.get(i).getObjectPrice(), data.get(i).getAccessAmount(), data.get(i).getFavoriteAmount(), data.get(i).getId(), data.get(i).getSubjectTypeCode(), data.get(i).getDisclosureType()));
                                } else if (data.get(i).getPictures().size() > 0) {
                                    // An image path containing "http" is used as is; otherwise
                                    // BASE_URL is prefixed, e.g. "/img/a.jpg" becomes BASE_URL +
                                    // "/img/a.jpg".
                                    if (data.get(i).getPictures().get(0).contains("http")) {
                                        mDatas.add(new SwipeCardBean(data.get(i).getId(), data.get(i).getPictures().get(0), data.get(i).getName(), "" + data.get(i).getZone(), data.get(i).getCode(), data.get(i).getObjectPercent(), "" + data.get(i).getIndustry(), data.get(i).getObjectPrice(), data.get(i).getAccessAmount(), data.get(i).getFavoriteAmount(), data.get(i).getId(), data.get(i).getSubjectTypeCode(), data.get(i).getDisclosureType()));
                                    } else if (!data.get(i).getPictures().get(0).contains("http")) {
                                        mDatas.add(new SwipeCardBean(data.get(i).getId(), Constant.BASE_URL + data.get(i).getPictures().get(0), data.get(i).getName(), "" + data.get(i).getZone(), data.get(i).getCode(), data.get(i).getObjectPercent(), "" + data.get(i).getIndustry(), data.get(i).getObjectPrice(), data.get(i).getAccessAmount(), data.get(i).getFavoriteAmount(), data.get(i).getId(), data.get(i).getSubjectTypeCode(), data.get(i).getDisclosureType()));
                                    }
                                }
                            }
                        }


                    }
                } else {
                   Toast.makeText(context,""+mNewHomeCardBean.getErrorMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }
    /**
     * 滑动过程中的回调，做缩放动画及最上方view的旋转
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean
                                    isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //当前拖动的距离与阈值的百分比（超过1则为1）
        double swipValue = Math.sqrt(dX * dX + dY * dY);
        // Straight-line drag distance relative to the swipe threshold, e.g. dX 300, dY 400 gives
        // 500; with a threshold of 1000 the fraction is 0.5.
        double fraction = swipValue / getThreshold(viewHolder);
        //边界修正 最大为1
        if (fraction > 1) {
            fraction = 1;
        }
        int childCount = recyclerView.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View targetView = recyclerView.getChildAt(position);
            // Level 0 is the top card (the last child), and higher levels lie deeper in the stack.
            int level = childCount - position - 1;
            if (level > 0) {
                //下层卡片随拖动比例逐渐放大，向上一级的大小靠拢
                targetView.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP));
                // At fraction 1, a card's scale becomes 1 - SCALE_GAP * (level - 1), exactly the
                // scale of the level above it, so the stack moves up one step smoothly.
                if (level < CardConfig.MAX_SHOW_COUNT - 1) {//最下面一级不处理Y方向的缩放和位移，其他的都处理
                    targetView.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP));

                    // Vertical offset shrinks by one TRANS_Y_GAP as the fraction goes from 0 to 1.
                    targetView.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - fraction * CardConfig.TRANS_Y_GAP));
                }

            } else {
                //最上方的
                float rotation = dX / getThreshold(viewHolder);
                if (rotation > 1) {
                    rotation = 1;
                } else if (rotation < -1) {
                    rotation = -1;
                }
                // Horizontal drag alone sets the tilt, clamped to ±15 degrees; e.g. dX -500 with a
                // threshold of 1000 gives -7.5 degrees.
                targetView.setRotation(rotation * MAX_ROTATION);
            }
        }
        float rvCenter = mRv.getWidth() / 2;
        float x = rvCenter - (viewHolder.itemView.getX() + (viewHolder.itemView.getWidth() / 2));
        // A positive value means the card centre is left of the RecyclerView centre, which is read
        // as a left swipe.
        if (x > 0) {
            isLeftSwipe = true;
        } else if (x < 0) {
            isLeftSwipe = false;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the tilt applied in onChildDraw so a recycled view is not shown rotated.
        viewHolder.itemView.setRotation(0);
    }
}
