/*
 * Shows a prompt built from dialog_lawofferyxq with a title, a line derived from that title, the
 * content text and two buttons. The Builder creates the dialog in its constructor and its chained
 * setters store values in the dialog's own fields; create() then inflates and fills the layout,
 * sets it as content and blocks cancelling by a touch outside. On finger-up each button calls its
 * listener and then closes the dialog, the confirm button only if the finger stayed on it.
 * create() needs a title already set, because the title is turned into a String.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ClickUtil;

/**
 * 自定义提示框
 */
public class LawOfferYXQDialog extends Dialog {
	/**
	 * 单按钮的显示文本
	 */
	private CharSequence btnText;
	/**
	 * 单按钮的点击监听器
	 */
	private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
	/**
	 * 取消按钮的显示文本
	 */
	private CharSequence btnText2;
	/**
	 * 取消按钮的点击监听器
	 */
	private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;
	/**
	 * 弹出框的标题
	 */
	private CharSequence title;
	/**
	 * 弹出框的内容
	 */
	private CharSequence content;
	/**
	 * 弹出框的内容1
	 */
	private CharSequence content1;
	/**
	 * 弹出框的内容2
	 */
	private CharSequence content2;

	private LawOfferYXQDialog(Context context) {
		super(context);
	}

	private LawOfferYXQDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * Dialog对象
		 */
		private LawOfferYXQDialog dialog;

		public Builder(Context context) {
			this.context = context;// 把上下文所在的activity对象传进来
			// Made here, before any setter runs, so the setters and create() all act on this
			// single instance.
			this.dialog = new LawOfferYXQDialog(context,
					R.style.AlertDialog);
		}

		/**
		 * 设置对话框的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(CharSequence title) {
			this.dialog.title = title;
			// Setters chain by returning the Builder, e.g. new
			// Builder(ctx).setTitle(t).setContent(c).create().
			return this;
		}

		/**
		 * 设置对话框的内容
		 * 
		 * @param content
		 * @return
		 */
		public Builder setContent(CharSequence content) {
			this.dialog.content = content;
			return this;
		}

		/**
		 * 设置对话框的内容1
		 * 
		 * @param content1
		 * @return
		 */
		public Builder setContent1(CharSequence content1) {
			this.dialog.content1 = content1;
			return this;
		}

		/**
		 * 设置对话框的内容2
		 * 
		 * @param content2
		 * @return
		 */
		public Builder setContent2(CharSequence content2) {
			this.dialog.content2 = content2;
			return this;
		}

		/**
		 * 设置对话框的单按钮
		 * 
		 * @param btnText
		 *            按钮上要显示的字
		 * @param listener
		 *            按钮的单击监听器
		 * @return 当前实例对象
		 */
		public Builder setSingleButton(CharSequence btnText,
				CustomDialogInterface.OnClickListenter listener) {
			this.dialog.btnText = btnText;
			this.dialog.btnSingleOnClickListener = listener;
			return this;
		}

		/**
		 * 设置对话框的取消按钮
		 * 
		 * @param btnText2
		 *            按钮上要显示的字
		 * @param listener
		 *            按钮的单击监听器
		 * @return 当前实例对象
		 */
		public Builder setCancelButton(CharSequence btnText2,
				CustomDialogInterface.OnClickListenter listener) {
			this.dialog.btnText2 = btnText2;
			this.dialog.btnCancelOnClickListener = listener;
			return this;
		}

		/**
		 * 构造自定义的Dialog
		 * 
		 * @return 返回自定义的Dialog
		 */
		public LawOfferYXQDialog create() {
			View layout = initView();
			this.dialog.setContentView(layout);
			// 设置false后点击对话框外部不能取消
			this.dialog.setCanceledOnTouchOutside(false);
			return this.dialog;
		}

		/**
		 * 初始化对话框的内容
		 * 
		 * @return 返回自定义的view对象
		 */
		private View initView() {
			// 获取布局解析器的实例
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_lawofferyxq,
					null);
			TextView txtTitle = (TextView) layout.findViewById(R.id.tvTitle);// 获取标题View实例
			TextView txtContent = (TextView) layout
					.findViewById(R.id.tvContent);// 获取内容View实例
			TextView txtContent1 = (TextView) layout
					.findViewById(R.id.content1);// 获取内容1View实例
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);// 获取单按钮View实例
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);// 获取取消按钮View实例
			// 对TextView进行赋值
			txtTitle.setText(this.dialog.title);
			// The middle line is the title's text run through BigDecimalUtil.getZJEBIG, so the
			// title cannot be null; the content field goes to the content1 view below.
			txtContent.setText(BigDecimalUtil.getZJEBIG(this.dialog.title
					.toString()));
			txtContent1.setText(this.dialog.content);
			btnSingle.setText(this.dialog.btnText);
			btnCancel.setText(this.dialog.btnText2);
			// 设置按钮的点击事件
			btnCancel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnCancel
							&& MotionEvent.ACTION_UP == event
									.getAction()) {
						// Called on finger-up over or off the button alike; the listener must have
						// been set through setCancelButton.
						Builder.this.dialog.btnCancelOnClickListener
								.onClick(v);
						Builder.this.dialog.dismiss();
					}
					// False keeps the event unconsumed so the Button's default touch handling
					// still sees it.
					return false;
				}
			});
			// 设置按钮的点击监听事件：单击事件
			btnSingle.setOnTouchListener(new View.OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Updated first on each event so the finger-up check below sees the state
					// after this event.
					slidOff = ClickUtil.slidOff(v, event, slidOff);
					if (v.getId() == R.id.btnSingle
							&& MotionEvent.ACTION_UP == event
									.getAction() && !slidOff) {
						// Skipped when the finger slid off, leaving the dialog open; otherwise a
						// listener never set through setSingleButton would throw here.
						Builder.this.dialog.btnSingleOnClickListener
								.onClick(v);
						Builder.this.dialog.dismiss();
					}
					return false;
				}
			});
			return layout;
		}
	}
}
