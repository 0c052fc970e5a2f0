/*
 * Edit text with a setter that caps input length.
 */
package com.solmelin.homeschool.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class LimitEditText extends EditText {

	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!getText().toString().matches("[^a-zA-Z0-9\\u4E00-\\u9FA5]")) {
		}
	}
	
	/**
	 * Replaces every existing input filter with a single length cap, so any filters set earlier
	 * are dropped.
	 */
	public void setMaxLength(int maxLength){
		this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}
}
