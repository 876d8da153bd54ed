/*
 * A TextView that counts down remaining time, refreshing once a second. init stores the format,
 * turns a second count into an end instant and builds a TimerTask. start schedules that task on a
 * Timer every 1000 ms with no delay, so init must come first. Each run posts a message to a
 * Handler, which recomputes the remaining seconds, writes the text and reports the value to an
 * optional RefreshBidding listener. removeCallbacks clears the handler, timer and listener.
 */
package com.ixmetia.otcapp.newlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatTextView {
    /**
     * Created by the first start and reused by later init and start pairs. removeCallbacks cancels
     * it and sets it to null.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    private final int what_count_down_tick = 1;
    /**
     * Must hold one %s for the duration. An empty format passed to init keeps the earlier one, and
     * null shows the duration alone.
     */
    private String mStrFormat;
    private boolean mIsLimitedTimeQuote;
    private RefreshBidding refreshListener;
    private long mEndTimeMillis;
    private long distanceTime;


    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

   /*
    * strFormat参数格式：
    * "剩余时间:  %s"
    */
    public void init(String strFormat, long time) {
        // The old task is cancelled before its reference is dropped, so a task already scheduled
        // on the timer stops posting ticks.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (!TextUtils.isEmpty(strFormat)) mStrFormat = strFormat;
        // mEndTimeMillis holds the absolute end time in milliseconds. For a time of 90 it is now plus
        // 90000.
        mEndTimeMillis = (time * 1000) + System.currentTimeMillis();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, so it only posts a message. The text changes in
                // handleMessage. Once removeCallbacks nulls the handler, runs post nothing.
                if (mHandler != null) mHandler.sendEmptyMessage(what_count_down_tick);
            }
        };

    }

    @Override
    public void removeOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
        super.removeOnLayoutChangeListener(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        super.removeOnAttachStateChangeListener(listener);
    }

    public void start(int index) {
        if (null == timer) timer = new Timer();
        // A TimerTask can be scheduled only once, so each start needs a fresh init. After
        // removeCallbacks, timer is null and a new Timer is created here.
        timer.schedule(mTimerTask, 0, 1000);
    }

    public void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (timer != null) {
            mTimerTask = null;
            timer.cancel();
            timer = null;
        }
        if (refreshListener != null) {
            refreshListener = null;
        }
    }
    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the view, so
     * setText runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == what_count_down_tick) {
                long time = System.currentTimeMillis()- 1000;
                // Subtracting 1000 from now adds one second. Right after init with 90, the first
                // tick gives (90000 + 1000) / 1000 = 91.
                distanceTime = (mEndTimeMillis - time) / 1000;
                // At zero or below, a refreshing text replaces the duration. Ticks keep coming,
                // and the listener still receives the non-positive value.
                if (distanceTime <= 0) {
                    setText("刷新中....");
                } else {
                    setText(mStrFormat == null ?  second2TimeSecond( distanceTime) : String.format(mStrFormat,  second2TimeSecond(distanceTime)));
                }

                if (refreshListener != null) refreshListener.refresh(true, distanceTime);
            }

        }
    };


    /**
     * 秒数转换为00天00时00分00秒
     */
    private String second2TimeSecond(long TimeSecond) {
        // Splits seconds into days, hours, minutes and seconds. For example, 90061 gives 1 day, 1
        // hour, 1 minute and 1 second, shown as 1天01时01分01秒.
        long  day = TimeSecond / (60 * 60 * 24);
        long hour = (TimeSecond - day * 60 * 60 * 24) / (60 * 60);
        long minute = (TimeSecond - day * 60 * 60 * 24 - hour * 60 * 60) / 60;
        long second = TimeSecond - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60;

        String hourText;
        // Hours, minutes and seconds are padded to two digits. Days are not padded.
        if (hour < 10) {
            if (hour == 0) {
                hourText = "0" + "0";
            } else {
                hourText = "0" + String.valueOf(hour);
            }
        } else {
            hourText = String.valueOf(hour);
        }

        String minuteText;
        if (minute < 10) {
            if (minute == 0) {
                minuteText = "0" + "0";
            } else {
                minuteText = "0" + String.valueOf(minute);
            }
        } else {
            minuteText = String.valueOf(minute);
        }

        String secondText;
        if (second < 10) {
            if (second == 0) {
                secondText = "0" + "0";
            } else {
                secondText = "0" + String.valueOf(second);
            }
        } else {
            secondText = String.valueOf(second);
        }
        return String.valueOf(day) + "天" + hourText + "时" + minuteText + "分" + secondText + "秒";
    }

    public void setIsLimitedTimeQuote(boolean mIsLimitedTimeQuote) {
        this.mIsLimitedTimeQuote = mIsLimitedTimeQuote;
    }

    public interface RefreshBidding {

        void refresh(boolean isCountDown, long seconds);

    }

    public void setRefreshBiddingListener(RefreshBidding refreshListener) {
        this.refreshListener = refreshListener;
    }
}
