/*
 * Full-screen download dialog with a progress bar, time labels and confirm and cancel buttons. The
 * constructor inflates the layout, exposes its views as public fields for callers to update, and
 * routes both buttons to one DownloadActionListener. Neither button dismisses the window, so the
 * listener decides when to close it, and setListener must run before either button is pressed.
 */
package com.solmelin.homeschool.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.DisplayUtils;

/**
 * 下载对话框
 */
public class DownloadPopupWindow extends PopupWindow {

    private Activity activity;
    private View anchorView;
    private View contentView;
    public LinearLayout contentLayout;

    /**
     * Public so callers set texts and progress directly; nothing in this class updates them.
     */
    public TextView downloadText;
    public TextView titleText;
    public TextView cancelButton;
    public TextView sureButton;
    public ProgressBar progressBar;
    public TextView totalTimeText;
    public TextView currentTimeText;

    /**
     * Package-visible for the two button handlers, which call it without a null check.
     */
    DownloadActionListener listener;

    public DownloadPopupWindow(Activity activity, View anchorView) {
        super(activity);

        this.activity = activity;
        this.anchorView = anchorView;

        contentView = LayoutInflater.from(this.activity).inflate(
                R.layout.pop_download, null);

        titleText = (TextView) contentView.findViewById(R.id.dialog_name);
        cancelButton = (TextView) contentView.findViewById(R.id.btnCancel);
        sureButton = (TextView) contentView.findViewById(R.id.btnSure);
        progressBar = (ProgressBar) contentView.findViewById(R.id.down_progress);
        totalTimeText = (TextView) contentView.findViewById(R.id.play_count_time);
        currentTimeText = (TextView) contentView.findViewById(R.id.play_current_time);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.dialog_content);
        downloadText = (TextView) contentView.findViewById(R.id.dialog_down);
        
        cancelButton.setOnClickListener(new DownloadCancelListener(this));
        sureButton.setOnClickListener(new DownloadSureListener(this));

        // get screen width and height
        int screenWidth = DisplayUtils.getScreenWidth(this.activity);
        // Window spans the screen size reported by DisplayUtils, with a transparent background
        // behind the dialog frame.
        int screenHeight = DisplayUtils.getScreenHeight(this.activity);
        this.setContentView(contentView);
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
        this.setBackgroundDrawable(this.activity.getResources().getDrawable(R.color.transparent));
    }

    /**
     * Shown at the centre of the window that holds the anchor view.
     */
    public void show() {
        this.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
    }

    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }
}
