/*
 * Full-screen bottom menu popup with up to three text options and a cancel entry, drawn over a
 * translucent dark background. The constructor inflates the layout, finds the child views, applies
 * the window settings, and then routes each option's clicks to this popup's onClick. Callers
 * reveal an option through its setter, which stores the callback and picks a text colour, before
 * calling show. Tapping an option runs its stored callback and then dismisses the popup. With no
 * callback stored, the tap does nothing. Cancel, or releasing a touch on the content view, closes
 * the popup.
 */
package com.solmelin.homeschool.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmelin.homeschool.R;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {
	private TextView optionOne; //选项一
	private TextView optionTwo; //选项二
	private TextView optionThree;
	private TextView cancelOption; //取消
	private View lineOne;
	private View lineTwo;
	private View contentView; //显示内容
	private Context context;

	private OptionOneCallback oneCallback;
	private ActionCallback twoCallback;
	private ConfirmCallback threeCallback;

	public MoreMenuPopup(Context context) {
		super();
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the layout root's own layout params are dropped. The
		// window size comes only from setWidth and setHeight in initViews.
		contentView = inflater.inflate(R.layout.include_down_more, null);

		initViews(contentView);
		// Must run after initViews, because it dereferences the option fields that initViews fills
		// in.
		bindListeners();
	}

	private void initViews(View view) {
		optionOne = (TextView) view.findViewById(R.id.name_option_one);
		optionTwo = (TextView) view.findViewById(R.id.name_option_two);
		optionThree = (TextView) view.findViewById(R.id.name_option_three);
		cancelOption = (TextView) view.findViewById(R.id.name_option_cancle);
		lineOne = view.findViewById(R.id.line_one);
		lineTwo = view.findViewById(R.id.line_two);

		// Releasing a touch on the background dismisses the menu. The option views have their own
		// click listeners and handle their own touches.
		view.setOnTouchListener(new MoreMenuDismissListener(this));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Translucent black fills the whole window behind the menu, giving a dimmed backdrop.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setContentView(view);
	}

	private void bindListeners() {
		optionOne.setOnClickListener(this);
		optionTwo.setOnClickListener(this);
		optionThree.setOnClickListener(this);
		cancelOption.setOnClickListener(this);
	}

	public void show() {
		// Anchored to the bottom of the window with no x or y offset.
		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 选项二设置
	 * @param text 内容
	 * @param callback 点击事件
	 * @param textColor 文字颜色
	 */
	public void setOptionTwo(String text, ActionCallback callback, TextColor textColor) {
		optionTwo.setVisibility(View.VISIBLE);
		optionTwo.setText(text);
		// The divider above option two appears only if option one is already visible, so call
		// setOptionOne first. In the reverse order, lineOne stays hidden.
		if (optionOne.getVisibility() == View.VISIBLE) {
			lineOne.setVisibility(View.VISIBLE);
		}
		this.twoCallback = callback;
		// DEFAULT falls through to black. A null textColor throws NullPointerException when the
		// enum switch runs.
		switch (textColor) {
		case WHITE:
			optionTwo.setTextColor(Color.WHITE);
			break;
		case BLACK:
		case DEFAULT:
			optionTwo.setTextColor(Color.BLACK);
			break;
		case RED:
			optionTwo.setTextColor(Color.RED);
			break;
		case GRAY:
			optionTwo.setTextColor(Color.GRAY);
			break;
		}
	}

	public void setOptionOne(String text, OptionOneCallback callback, TextColor textColor) {
		optionOne.setVisibility(View.VISIBLE);
		optionOne.setText(text);
		this.oneCallback = callback;
		switch (textColor) {
		case WHITE:
			optionOne.setTextColor(Color.WHITE);
			break;
		case BLACK:
		case DEFAULT:
			optionOne.setTextColor(Color.BLACK);
			break;
		case RED:
			optionOne.setTextColor(Color.RED);
			break;
		case GRAY:
			optionOne.setTextColor(Color.GRAY);
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_option_one:
			// With no callback stored, the tap is ignored and the menu stays open.
			if (oneCallback != null) {
				oneCallback.onSelected();
				dismiss();
			}
			break;
		case R.id.name_option_two:
			if (twoCallback != null) {
				twoCallback.onAction();
				dismiss();
			}
			break;
		case R.id.name_option_three:
			if (threeCallback != null) {
				threeCallback.onConfirm();
				dismiss();
			}
			break;
		case R.id.name_option_cancle:
			dismiss();
			break;
		}
	}
}
