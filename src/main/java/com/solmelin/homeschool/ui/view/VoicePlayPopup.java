/*
 * Full-screen, transparent popup holding voice playback controls: a title, current and total time
 * labels, a seek bar, and next, pause, replay, confirm and cancel buttons. The constructor
 * inflates the layout, sizes the window to the display's pixel dimensions, and closes the popup
 * when a touch on the content view is released. setActionListeners binds each button to a listener
 * holding this popup plus an index and label, and the listeners forward these to the shared
 * controller field. setController must be called before any of the next, pause, replay or confirm
 * buttons is tapped, because their listeners read the controller without a null check. Callers
 * update the public time and progress views.
 */
package com.solmelin.homeschool.ui.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.ui.callback.WorkActionView;

/**
 * 播放控制器
 */
public class VoicePlayPopup extends PopupWindow {
	//声音播放的进度显示
	public TextView currentTimeText;
	public TextView countTimeText;
	public SeekBar playProgress;
	
	private TextView dialogName;
	
	Activity activity;
	
	private ImageView nextButton;
	private ImageView pauseButton;
	private ImageView replayButton;
	private TextView sureButton;
	private TextView cancelButton;
	private View anchorView;
	private View popupView;
	
	WorkActionView controller;

	public VoicePlayPopup(Activity context, View parent) {
		super(context);
		activity = context;
		this.anchorView  = parent;

		popupView = LayoutInflater.from(context).inflate(R.layout.pop_voiceplay, null);

		//initial child
		dialogName = (TextView) popupView.findViewById(R.id.dialog_name);
		cancelButton = (TextView) popupView.findViewById(R.id.btnCancel);
		sureButton = (TextView) popupView.findViewById(R.id.btnSure);
		playProgress = (SeekBar) popupView.findViewById(R.id.play_progress);
		countTimeText = (TextView) popupView.findViewById(R.id.play_count_time);
		currentTimeText = (TextView) popupView.findViewById(R.id.play_current_time);
		replayButton = (ImageView) popupView.findViewById(R.id.play_replay);
		pauseButton = (ImageView) popupView.findViewById(R.id.play_pause);
		nextButton = (ImageView) popupView.findViewById(R.id.play_next);
		
		//设置popupwindow全屏
		DisplayMetrics metrics = new DisplayMetrics();
		// The window size is taken from the display metrics of the activity's default display, so
		// the popup covers the screen in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		this.setContentView(popupView);
		this.setWidth(screenWidth);
		this.setHeight(screenHeight);
		this.setFocusable(true);
		this.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
		// Releasing a touch on the popup's content view closes it.
		popupView.setOnTouchListener(new VoicePlayDismissListener(this));
	}

	/**
	 * Returns this so it can be chained before show(). Calling it again replaces every button's
	 * listener, so the latest index and label win.
	 */
	public VoicePlayPopup setActionListeners(final int index, final String label, final String input, final int bg) {
		nextButton.setOnClickListener(new NextClickListener(this, index, label));
		pauseButton.setOnClickListener(new PauseClickListener(this, index, label));
		replayButton.setOnClickListener(new ReplayClickListener(this, index, label));
		cancelButton.setOnClickListener(new VoicePlayCancelListener(this, index, label));
		sureButton.setOnClickListener(new SureClickListener(this, index, label));
		return this;
	}


	public void show() {
		// Centred in the window that holds the anchor view, with no offset.
		showAtLocation(anchorView,  Gravity.CENTER, 0, 0);
	}

	public void setController(WorkActionView controller) {
		this.controller = controller;
	}
}
