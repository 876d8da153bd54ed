/*
 * A reusable row view that inflates the customize_single layout into itself and fills a title, an
 * optional description and an optional trailing image from attributes of the Single styleable.
 * Every constructor ends in init, which reads those attributes and then sets up the child views.
 * After that, the setters change the children directly. A tap on the row sends the link stored by
 * setLink to the listener, and a tap on the image calls onImageClick.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;

public class SingleItem extends LinearLayout {
	onItemClickListener onItemClickListener;
	/**
	 * Link handed to onSingleItemClick; while it is null, taps on the row do nothing.
	 */
	private String mLink;
	private ImageView img_next;
	private View contentView, line;
	private TextView title, des;
	private LayoutParams params;
	private Context mContext;
	
	public void setOnItemClickListener(onItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public static interface onItemClickListener{
		public void onSingleItemClick(String link);
		void onImageClick();
	}
	

	
	public SingleItem(Context context) {
		this(context, null);

	}

	public SingleItem(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init(attrs, 0);
	}
    
	
	private void init(AttributeSet attrs, int defStyle) {
		// When an attribute is absent, the description and image are shown, both texts use
		// text_gray, and an image id of 0 stands for the built-in arrow.
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.Single, defStyle, 0);
		String titleText = typedArray.getString(R.styleable.Single_f_title_text);
		int imgRes = typedArray.getResourceId(R.styleable.Single_e_image, 0);
		boolean showDes = typedArray.getBoolean(R.styleable.Single_c_show_des, true);
		boolean showImage = typedArray.getBoolean(R.styleable.Single_d_show_image, true);
		String desText = typedArray.getString(R.styleable.Single_a_des_text);
		int desColor = typedArray.getColor(R.styleable.Single_b_des_color,getResources().getColor(R.color.text_gray));
		int titleColor = typedArray.getColor(R.styleable.Single_g_title_color, getResources().getColor(R.color.text_gray));
		typedArray.recycle();

		// Passing this as the root attaches the inflated layout to this view and returns this
		// view, so contentView, its layout params and its click listener cover the whole row.
		contentView = inflate(mContext, R.layout.customize_single, this);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		
		contentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mLink!= null)
				onItemClickListener.onSingleItemClick(mLink);
			}
		});
		
		
		line = contentView.findViewById(R.id.line);
		title = (TextView) contentView.findViewById(R.id.title);
		des = (TextView) contentView.findViewById(R.id.des);
		des.setTextColor(desColor);
		title.setTextColor(titleColor);
		img_next = (ImageView) contentView.findViewById(R.id.img_next);
		
		title.setText(titleText);
		
		if(showDes){
			des.setText(desText);
			des.setVisibility(View.VISIBLE);
		}else{
			des.setVisibility(View.GONE);
		}
		
		if(showImage){
			img_next.setVisibility(View.VISIBLE);			
			img_next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Image taps are ignored until setOnItemClickListener is called.
					if(onItemClickListener != null)
					onItemClickListener.onImageClick();
					
				}
			});
		      // A zero or negative id falls back to pd_arrow_r: for example, imgRes 0 shows the
		      // arrow, while a declared drawable replaces it.
		      img_next.setImageResource(imgRes<=0?R.mipmap.pd_arrow_r:imgRes);
		}else{
			// INVISIBLE rather than GONE keeps the image's space reserved in the row.
			img_next.setVisibility(View.INVISIBLE);
		}
	}

	public LayoutParams getParams() {
		return params;
	}

	public void setLink(String link) {
		mLink = link;
	}
	
	public void setTitle(String title){
		this.title.setText(title);
	}
	
	/**
	 * Reads the title as currently shown, whether it came from the XML attribute or from setTitle.
	 */
	public String getTitle(){
		return title.getText().toString();
	}
	
	public void setDes(String des){
		this.des.setText(des);
	}
	
	/**
	 * Caps the description at the given number of lines and ends cut-off text with an ellipsis, so
	 * setDesLine(1) shows a long description on one line ending in "…".
	 */
	public void setDesLine(int lines){
		this.des.setMaxLines(lines);
		this.des.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	/**
	 * Replaces the image without touching its visibility, so if showImage was false the new image
	 * stays invisible.
	 */
	public void setImage(int res){
		img_next.setImageResource(res);
	}
	
	public void setShowLine(boolean isShow){
		if(isShow){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
	}
	
	public void setShowDes(boolean isShow){
		if(isShow){
			des.setVisibility(View.VISIBLE);
		}else{
			des.setVisibility(View.GONE);
		}
	}
}
