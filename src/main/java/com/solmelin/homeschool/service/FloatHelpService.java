/*
 * Shows a help icon in an overlay window above other apps, plus a full-screen FloatSignView layer
 * that the icon toggles. onCreate builds and attaches both windows once. The icon is non-focusable
 * so touches outside it reach the app beneath, and the content layer is added and then hidden.
 * Icon clicks flip the layer between shown and hidden and toast the new state. onDestroy removes
 * both windows and uses a non-null floatView as the sign that both were added.
 */
package com.solmelin.homeschool.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.screen.ScreenSize;
import com.solmelin.homeschool.ui.fragment.FloatSignView;

public class FloatHelpService extends Service implements View.OnClickListener {
    private View floatView;
    private FloatSignView helpView;

    //悬浮窗布局参数
    private WindowManager.LayoutParams iconLayoutParams = new WindowManager.LayoutParams();
    //全屏布局参数
    private WindowManager.LayoutParams contentLayoutParams = new WindowManager.LayoutParams();

    //悬浮窗上的图标
    private ImageView iconView;
    //窗口管理
    private WindowManager windowManager;

    /**
     * Must run before the icon window is added. With a null parent, the window's size and position
     * come only from iconLayoutParams.
     */
    public void initFloatView() {
        floatView = LayoutInflater.from(this).inflate(R.layout.float_sign, null);
        iconView = (ImageView) floatView.findViewById(R.id.icon);
        iconView.setOnClickListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // The layer's own visibility decides the direction; both branches set the same
                // background resource.
                if (helpView.isShowing()) {
                    helpView.hide();
                    Toast.makeText(this, "关闭", Toast.LENGTH_SHORT).show();
                    floatView.findViewById(R.id.icon).setBackgroundResource(R.drawable.help_nomal);
                } else {
                    helpView.show();
                    Toast.makeText(this, "打开", Toast.LENGTH_SHORT).show();
                    floatView.findViewById(R.id.icon).setBackgroundResource(R.drawable.help_nomal);
                }
                break;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the application context, so the windows are not tied to any activity.
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Both windows are created and added only when the icon view has not been built yet.
        if (floatView == null) {
            initFloatView();

            // Both window types draw above other apps and need the overlay permission granted to
            // the app.
            iconLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            contentLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // The icon takes no key focus, and touches outside its bounds pass through to whatever
            // lies underneath.
            iconLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            contentLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // Offsets are half the ScreenSize values; for example, a 1080x1920 screen gives x=540
            // and y=960.
            iconLayoutParams.x = ScreenSize.SCREEN_WIDTH / 2;
            iconLayoutParams.y = ScreenSize.SCREEN_HEIGHT / 2;
            iconLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            iconLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            iconLayoutParams.format = PixelFormat.TRANSPARENT;

            contentLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            contentLayoutParams.format = PixelFormat.TRANSPARENT;

            windowManager.addView(floatView, iconLayoutParams);
            helpView = new FloatSignView(getApplicationContext());
            windowManager.addView(helpView.getView(), contentLayoutParams);
            // The layer is attached but starts hidden, so the first icon click shows it.
            helpView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views are removed together, mirroring the two addView calls in onCreate.
        if (floatView != null) {
            windowManager.removeView(floatView);
            windowManager.removeView(helpView.getView());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted if killed; all setup happens in onCreate.
        return START_NOT_STICKY;
    }
}
