/*
 * Custom title bar that inflates its layout into itself and wires three actions. The search area
 * opens SearchActivity. A menu button opens a popup with project, help and phone entries. The back
 * button calls the registered OnViewfinishListener. The popup entries use this class as their
 * click handler, which starts the matching activity or phone call and dismisses the popup, while
 * callers size the status-bar spacer with setStatusBarHeight and may clear the root background
 * with setNeedTranslucent.
 */
package com.ixmetia.otcapp.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.HelpCenterActivity;
import com.ixmetia.otcapp.activity.IHaveProjectActivity;
import com.ixmetia.otcapp.activity.SearchActivity;

public final class TranslucentActionBar extends LinearLayout implements OnClickListener {
  private                                  Context                   context;
  private View   layRoot;
  private View   vStatusBar;
  private LinearLayout Back;
  private LinearLayout homelltitlebar;
  private RelativeLayout rlSearch;
  private LinearLayout popwndow;
  public  ImageView popwndowimage;
  public  ImageView backImage;
  private PopupWindow mPopWindow;
  private View contentViewtitle;
  
  public TranslucentActionBar(Context context) {
    this(context, null);
  }
  
  public TranslucentActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    
    init();
  }
  
  /**
   * Does not store the context or call init. A bar built through this constructor has no inflated
   * children, and its view fields stay null.
   */
  public TranslucentActionBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  private void init() {
    
    setOrientation(HORIZONTAL);
    // Passing this as root attaches the inflated layout to the bar, which is why later lookups can
    // call findViewById on the bar itself.
    contentViewtitle = LayoutInflater.from(context).inflate(R.layout.actionbar_trans, this);
    layRoot          = contentViewtitle.findViewById(R.id.lay_transroot);
    vStatusBar       = contentViewtitle.findViewById(R.id.v_statusbar);
    homelltitlebar   = (LinearLayout) contentViewtitle.findViewById(R.id.home_lltitlebar);
    rlSearch         = (RelativeLayout) findViewById(com.ixmetia.otcapp.R.id.rl_search);
    popwndow         = (LinearLayout) findViewById(R.id.ihave_xiangmu);
    popwndowimage          = (ImageView) findViewById(R.id.ihave_xiangmu_image);
    rlSearch         = (RelativeLayout) findViewById(com.ixmetia.otcapp.R.id.rl_search);
    rlSearch  = (RelativeLayout) findViewById(com.ixmetia.otcapp.R.id.rl_search);
    Back           = (LinearLayout) findViewById(R.id.tv_logintitle_back);
    backImage      =(ImageView) findViewById(R.id.back_image);
    // Must follow the lookups, since setListener dereferences rlSearch, popwndow and Back.
    setListener();
    
  }
  
  /**
   * 事件初始化
   */
  private void setListener() {
    
    rlSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        getContext().startActivity(intent);
      }
    });
    
    popwndow.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        showPopupWindow();
      }
    });
    
    Back.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
       
        // Back taps do nothing until registerfinish has supplied a listener.
        if (listener!=null) {
          listener.tofinish();
        }
        
      }
    });
    
  }
  
  /**
   * Builds a new focusable popup on every tap and replaces mPopWindow with it, so onClick
   * dismisses the most recent one.
   */
  private void showPopupWindow() {
    
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.homepopupwindow, null);
    mPopWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    mPopWindow.setContentView(contentView);
    
    mPopWindow.setTouchable(true);
    mPopWindow.setFocusable(true);
    
    mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopWindow.setOutsideTouchable(true);
    // On ACTION_OUTSIDE the interceptor drops focus, dismisses the popup and consumes the event;
    // other touches pass through to the popup.
    mPopWindow.setTouchInterceptor(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          mPopWindow.setFocusable(false);
          mPopWindow.dismiss();
          return true;
        }
        return false;
      }
    });
    
    LinearLayout project     = (LinearLayout) contentView.findViewById(R.id.project);
    LinearLayout help        = (LinearLayout) contentView.findViewById(R.id.help);
    LinearLayout phone       = (LinearLayout) contentView.findViewById(R.id.phone);
    View         xian1       = contentView.findViewById(R.id.xianone);
    View         xian2       = contentView.findViewById(R.id.xiantwo);
    View         xian3       = contentView.findViewById(R.id.xianthree);
    xian1.setBackgroundColor(Color.parseColor("#bfbfbf"));
    xian2.setBackgroundColor(Color.parseColor("#bfbfbf"));
    xian3.setBackgroundColor(Color.parseColor("#bfbfbf"));
    // All three entries route to this class's onClick, which tells them apart by view id.
    project.setOnClickListener(this);
    help.setOnClickListener(this);
    phone.setOnClickListener(this);
        
    // From KITKAT on, the popup anchors to the whole title view with a horizontal offset and an
    // explicit gravity. Earlier versions use the overload without gravity, anchored to the menu
    // button.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
      mPopWindow.showAsDropDown(contentViewtitle,520, 0, 5);
    } else {
      mPopWindow.showAsDropDown(popwndow);
    }
  }
  
  /**
   * The params object must be set back so the next layout pass picks up the new height.
   */
  public void setStatusBarHeight(int height) {
    ViewGroup.LayoutParams params = vStatusBar.getLayoutParams();
    params.height = height;
    vStatusBar.setLayoutParams(params);
  }
  
  public void setNeedTranslucent() {
    setNeedTranslucent(true, false);
  }
  
  /**
   * Only statusbar is read: true removes the root view's background, and titlebar has no effect.
   */
  public void setNeedTranslucent(boolean statusbar, boolean titlebar) {
    if (statusbar) {
      layRoot.setBackgroundDrawable(null);
    }
  
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();
    
    if (id == R.id.project) {
      Intent intent = new Intent(this.getContext(), IHaveProjectActivity.class);
      getContext().startActivity(intent);
      mPopWindow.dismiss();
      
    } else if (id == R.id.help) {
      Intent intent = new Intent(this.getContext(), HelpCenterActivity.class);
      getContext().startActivity(intent);
      mPopWindow.dismiss();
    } else if (id == R.id.phone) {
      Intent intent = new Intent(Intent.ACTION_CALL);
      intent.setData(Uri.parse("tel:01012345678"));
      // Without CALL_PHONE permission the tap returns early, so no call is placed and the popup
      // stays open.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      getContext().startActivity(intent);
      mPopWindow.dismiss();
    } else if (id == R.id.tv_logintitle_back) {
    }
    
  }
  
  /**
   * Only one listener is held; a later registerfinish call replaces the earlier one.
   */
  private OnViewfinishListener listener;
  public interface OnViewfinishListener{//定义接口
    public void tofinish();
  }
  public void registerfinish(OnViewfinishListener Listener){
    this.listener = Listener;
  }
}
