/*
 * Shows a prompt of three text lines and two buttons from dialog_market. Builder makes the dialog
 * in its constructor, stores title, content and content2 plus each button's text and listener in
 * the dialog's fields, and create() inflates the layout, fills it, sets it as content and disables
 * cancelling by an outside touch. Title, content and content2 fill the views text1, text2 and
 * text3 in that order. On finger-up each button calls its listener and then dismisses the dialog.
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
import com.evvirio.cbex.util.ClickUtil;

/**
 * 自定义提示框
 */
public class MarketDialog extends Dialog {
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
	 * 弹出框的内容2
	 */
	private CharSequence content2;

	private MarketDialog(Context context) {
		super(context);
	}

	private MarketDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * Dialog对象
		 */
		private MarketDialog dialog;

		public Builder(Context context) {
			this.context = context;// 把上下文所在的activity对象传进来
			// Created up front, so each Builder yields exactly one dialog that create() fills and
			// returns.
			this.dialog = new MarketDialog(context, R.style.AlertDialog);
		}

		/**
		 * 设置对话框的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(CharSequence title) {
			this.dialog.title = title;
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
			// Returns this for chaining, e.g. setTitle(a).setContent(b).setContent2(c).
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
		public MarketDialog create() {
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
			// With a null parent the root's own layout_ attributes are not applied.
			View layout = inflater.inflate(R.layout.dialog_market,
					null);
			TextView txtTitle = (TextView) layout.findViewById(R.id.text1);// 获取标题View实例
			TextView txtContent = (TextView) layout
					.findViewById(R.id.text2);// 获取内容View实例
			TextView txtContent2 = (TextView) layout
					.findViewById(R.id.text3);// 获取内容2View实例
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);// 获取单按钮View实例
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);// 获取取消按钮View实例
			// 对TextView进行赋值
			txtTitle.setText(this.dialog.title);
			txtContent.setText(this.dialog.content);
			// content2 goes to text3; nothing here dereferences the text fields, so unset ones
			// reach setText as null.
			txtContent2.setText(this.dialog.content2);
			btnSingle.setText(this.dialog.btnText);
			btnCancel.setText(this.dialog.btnText2);
			// 设置按钮的点击事件
			btnCancel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnCancel
							&& MotionEvent.ACTION_UP == event
									.getAction()) {
						// Any finger-up on the cancel button runs its listener, which
						// setCancelButton must have supplied, then dismisses.
						Builder.this.dialog.btnCancelOnClickListener
								.onClick(v);
						Builder.this.dialog.dismiss();
					}
					// Not consuming the event lets the Button keep its normal pressed-state
					// handling.
					return false;
				}
			});
			// 设置按钮的点击监听事件：单击事件
			btnSingle.setOnTouchListener(new View.OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Recomputed from every event, so by finger-up it reflects whether the finger
					// left the button during the gesture.
					slidOff = ClickUtil.slidOff(v, event, slidOff);
					if (v.getId() == R.id.btnSingle
							&& MotionEvent.ACTION_UP == event
									.getAction() && !slidOff) {
						// Reached only for a finger-up that stayed on the button; a slid-off
						// release leaves the dialog showing.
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
