package com.solmelin.homeschool.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmelin.homeschool.toast.DialogUtil;

class NoticeEvaluationTextWatcher implements TextWatcher {
	final NoticeEvaluationActivity activity;
	String previousText;
	String forbiddenChars;

	NoticeEvaluationTextWatcher(NoticeEvaluationActivity activity) {
		this.activity = activity;
		previousText = "";
		// Characters stripped from input: slash, backslash, braces, brackets, pipe, double quote,
		// newline and tab.
		forbiddenChars = "/\\{}[]|\"\n\t";
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.evaluationInput.setSelection(s.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String s1 = s.toString();
		// The text is written back only when a character was removed, so composing input (pinyin)
		// is left alone; the re-entry from setText finds nothing more to remove.
		if (!s1.equals(previousText)) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < s1.length(); i++) {
				if (forbiddenChars.indexOf(s1.charAt(i)) < 0) {
					buffer.append(s1.charAt(i));
				} else {
					DialogUtil.showToast(activity, "不能输入特殊字符哦！");
				}
			}
			previousText = buffer.toString();
			if (!previousText.equals(s1)) {
				activity.evaluationInput.setText(previousText);
			}
		}
	}
}
