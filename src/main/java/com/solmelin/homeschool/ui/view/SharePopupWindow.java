/*
 * Bottom share sheet with four target buttons and a cancel button, filling the window over a
 * transparent background. Each target tap reports a fixed index to the ShareListener if one is set
 * and then dismisses; cancel, and a finger lift on the background, only dismiss. The popup itself
 * is the click handler for all five buttons.
 */
package com.solmelin.homeschool.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solmelin.homeschool.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private ShareListener shareListener;
    private View contentView;
    private LinearLayout weixinLayout, qqLayout, qzoneLayout, friendsLayout;
    private Button cancelButton;
    private Context context;

    public SharePopupWindow(Context context) {
        super(context);

        this.context = context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.include_down_share, null);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        weixinLayout = (LinearLayout) contentView.findViewById(R.id.linear_shared_weixin);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.linear_shared_QQ);
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.linear_shared_qzone);
        friendsLayout = (LinearLayout) contentView.findViewById(R.id.linear_shared_friends);
        cancelButton = (Button) contentView.findViewById(R.id.button_shared_cancle);
        
        // Fills its parent, so the area around the sheet belongs to the popup and its touches
        // reach the content view's handler.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(contentView);
        bindListeners();
        // The sheet enters and leaves with the animation style from resources.
        setAnimationStyle(R.style.popwindow_shared_style);
    }

    private void bindListeners() {
        qqLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // A finger lift on the content view outside the buttons closes the sheet.
        contentView.setOnTouchListener(new ShareTouchListener(this));
    }
    
    public void show() {
    	showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }
    
    public void setShareListener(ShareListener listener) {
    	this.shareListener = listener;
    }

    @Override
    public void onClick(View v) {
    	// Indexes follow the id: linear_shared_QQ 0, linear_shared_weixin 1, linear_shared_qzone
    	// 2, linear_shared_friends 3; the listener is optional and the sheet closes either way.
    	switch (v.getId()) {
			case R.id.linear_shared_QQ :
				if(shareListener != null) {
					shareListener.onSelect(0);
				}
				dismiss();
				break;
			case R.id.linear_shared_weixin :
				if(shareListener != null) {
					shareListener.onSelect(1);
				}
				dismiss();
				break;
			case R.id.linear_shared_qzone :
				if(shareListener != null) {
					shareListener.onSelect(2);
				}
				dismiss();
				break;
			case R.id.linear_shared_friends :
				if(shareListener != null) {
					shareListener.onSelect(3);
				}
				dismiss();
				break;
			case R.id.button_shared_cancle :
				dismiss();
				break;
			default:
				break;
		}
    }
}
