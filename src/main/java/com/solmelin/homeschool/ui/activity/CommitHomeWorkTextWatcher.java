/*
 * Strips forbidden characters from the homework text box as the user types. It shows one toast per
 * removed character and writes the filtered text back.
 */
package com.solmelin.homeschool.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmelin.homeschool.toast.DialogUtil;

/**
 * 提交作业：文字编辑监听器
 */
class CommitHomeWorkTextWatcher implements TextWatcher {

    final CommitHomeWorkActivity activity;

    /**
     * Text before the latest edit. afterTextChanged compares against it and then overwrites it
     * with the filtered text.
     */
    String lastText = "";

    /**
     * The forbidden set is slash, backslash, braces, square brackets, pipe, double quote, newline
     * and tab.
     */
    String forbiddenChar = "/\\{}[]|\"\n\t";

    CommitHomeWorkTextWatcher(CommitHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Moves the caret to the end after every change, wherever the edit was made.
        activity.contentEdit.setSelection(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentText = s.toString();
        // 文本有变化时过滤特殊字符
        if (!currentText.equals(lastText)) {
            StringBuffer stringBuffer = new StringBuffer();
            // Example: pasting "a{b}" drops both braces, shows two toasts and leaves "ab".
            for (int i = 0; i < currentText.length(); i++) {
                if (forbiddenChar.indexOf(currentText.charAt(i)) < 0) {
                    stringBuffer.append(currentText.charAt(i));
                } else {
                    DialogUtil.showToast(activity, "不能输入特殊字符哦！");
                }
            }
            lastText = stringBuffer.toString();
            // Written back only when a character was removed, so composing input (pinyin) is left
            // alone; the re-entry from setText finds nothing more to remove.
            if (!lastText.equals(currentText)) {
                activity.contentEdit.setText(lastText);
            }
        }
    }
}
