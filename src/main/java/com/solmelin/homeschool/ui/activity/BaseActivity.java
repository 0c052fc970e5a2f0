/*
 * Base for the app's screens that runs one fixed setup order in onCreate. That order is portrait
 * lock, view injection, registration on ActivityStack, an optional EventBus and Tencent/WeChat
 * clients chosen by the useEvent, useShared and useProgress hooks, and a progress or offline
 * overlay. It then runs the subclass's initView, the status-bar tint, initDatas with the launch
 * extras and setListener. onDestroy undoes the stack and EventBus registration. Navigation helpers
 * start the next screen with one slide transition, and setTitleStyle shows or hides the shared
 * title-bar views from TitleStyle actions.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.view.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the click listener for the title-bar buttons and the offline reload button, so a
 * subclass that overrides onClick must call super to keep the back button working.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Filled by x.view().inject in onCreate. If the layout has no title id, this stays null and
     * the title-bar methods do nothing, while the other six views are used without their own null
     * check.
     */
    @ViewInject(R.id.title)
    private View titleBar;
    @ViewInject(R.id.imageview_back)
    private ImageView backButton;
    @ViewInject(R.id.imageview_leftSetting)
    private ImageView leftSettingButton;
    @ViewInject(R.id.textview_title)
    private TextView titleText;
    @ViewInject(R.id.imageview_Rightsetting)
    private ImageView rightSettingButton;
    @ViewInject(R.id.imageview_center_setting)
    private ImageView centerSettingButton;
    @ViewInject(R.id.textview_finish)
    private TextView finishText;
    /**
     * Inflated lazily by showProgress and reused afterwards, whereas internetNullView is inflated
     * anew on each showNoNetwork call.
     */
    private View progressView;
    private View internetNullView;
    /**
     * These flags hold what the hooks returned in onCreate, and onDestroy reads useEventEnabled so
     * unregistering matches the earlier register.
     */
    private boolean useEventEnabled = false;
    private boolean useSharedEnabled = false;
    private boolean useProgressEnabled = true;
    /**
     * Both clients stay null unless useShared returned true.
     */
    public IWXAPI api;
    public Tencent tencent;
    /**
     * Zero means the default title background tints the status bar; call setStatusBarMode inside
     * initView to skip it.
     */
    public int statusBarMode = 0;

    /**
     * 设置参数
     */
    private Intent createIntent(Bundle bundle, Class actClass) {
        // Extras are copied in only for a non-null bundle, so a null bundle starts the screen with
        // no extras.
        Intent intent = new Intent(this, actClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * activity结束时的动画
     */
    private void applyExitAnimation() {
        // Must follow startActivity or finish directly, since overridePendingTransition applies to
        // the transition just requested; forward and back moves use the same slide.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 显示正在加载的视图
     */
    private void showProgress() {
        if (progressView == null) {
            // Added over the current content at full size only on first use, so repeated calls
            // never stack progress overlays.
            progressView = View.inflate(this, R.layout.include_progress, null);
            addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 网络为空时，显示视图
     */
    private void showNoNetwork() {
        internetNullView = View.inflate(this, R.layout.include_internet_null, null);
        Button reload = (Button) internetNullView.findViewById(R.id.button_internet_null);
        // The reload button reports to this activity's onClick, which has no case for its id here,
        // so subclasses handle the retry.
        reload.setOnClickListener(this);
        addContentView(internetNullView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * 隐藏加载视图和无网络视图
     */
    public void exitDialog() {
        // Hides rather than removes, so showProgress can show its cached view again; does nothing
        // when neither overlay exists.
        if (null != progressView)
            progressView.setVisibility(View.GONE);
        if (null != internetNullView)
            internetNullView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // The exit slide is applied after super.finish so it affects this closing transition.
        super.finish();
        applyExitAnimation();
    }

    public int getStatusBarMode() {
        return statusBarMode;
    }

    /**
     * 跳转界面时传递的数据
     */
    public void initDatas(Bundle bundle) {

    }

    /**
     * 无网络时的处理，由子类覆盖
     */
    public void initNullNetwork() {

    }

    /**
     * 初始化界面
     */
    public abstract void initView();

    @Override
    public void onClick(View view) {
        // Only the back button is handled, by finishing through ActivityStack and playing the exit
        // slide; other ids reach here with no effect.
        switch (view.getId()) {
            case R.id.imageview_back:
                ActivityStack.getInstance().finishActivity(this);
                applyExitAnimation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Injection precedes every use of the title-bar fields in initView, setTitleStyle and
        // setListener.
        x.view().inject(this);
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().push(this);

        // The hooks run during a subclass's call to super.onCreate, so overrides must not rely on
        // fields the subclass sets later in its own onCreate.
        useEventEnabled = useEvent();
        if (useEventEnabled)
            EventBus.getDefault().register(this);

        useSharedEnabled = useShared();
        if (useSharedEnabled) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            // registerApp receives the same id string given to createWXAPI.
            api.registerApp("YOUR_WECHAT_APP_ID");
        }

        useProgressEnabled = useProgress();
        // When offline, the toast and reload overlay take the place of the progress view; when
        // online, the progress view stays up until exitDialog hides it.
        if (useProgressEnabled)
            if (!DisplayUtils.isNetworkConnected(this)) {
                DialogUtil.showToast(this, "当前无网络");
                showNoNetwork();
            } else showProgress();

        initView();

        // Checked after initView, which is where subclasses may set statusBarMode.
        if (statusBarMode == 0)
            setTranslucentStatus(R.drawable.include_title_background);

        getIntent();
        // getExtras is null when the screen was started without extras, as createIntent does for a
        // null bundle, so initDatas overrides must allow that.
        initDatas(getIntent().getExtras());
        // Runs last so an override can use views prepared in initView.
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the flag saved in onCreate rather than calling useEvent again.
        if (useEventEnabled)
            EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 设置标题栏按钮的点击监听
     */
    public void setListener() {
        // Only titleBar is checked; when it exists, the five buttons below are assumed present
        // too.
        if (null != titleBar) {
            finishText.setOnClickListener(this);
            backButton.setOnClickListener(this);
            leftSettingButton.setOnClickListener(this);
            rightSettingButton.setOnClickListener(this);
            centerSettingButton.setOnClickListener(this);
        }
    }

    /**
     * Any nonzero value skips the default tint, but only if set before onCreate checks the field
     * after initView.
     */
    public void setStatusBarMode(int statusBarMode) {
        this.statusBarMode = statusBarMode;
    }

    /**
     * 设置标题
     */
    public void setTitleStyle(String title) {
        // Title only: the back button is left as it is and every action view is hidden through
        // TitleStyle.NULL.
        setTitleStyle(title, false);
    }

    public void setTitleStyle(String title, boolean isBackVisible) {
        setTitleStyle(title, isBackVisible, TitleStyle.NULL);
    }

    /**
     * 定义标题栏
     */
    public void setTitleStyle(String title, boolean isBackVisible, TitleStyle... actions) {

        if (null != titleBar) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
                titleText.setVisibility(View.VISIBLE);
            }
            if (isBackVisible) {
                backButton.setVisibility(isBackVisible ? View.VISIBLE : View.GONE);
                backButton.setOnClickListener(this);
            }
            for (int i = 0; i < actions.length; i++) {
                switch (actions[i]) {
                    case NULL:
                        centerSettingButton.setVisibility(View.GONE);
                        rightSettingButton.setVisibility(View.GONE);
                        leftSettingButton.setVisibility(View.GONE);
                        finishText.setVisibility(View.GONE);
                        break;
                    case SHARE:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.icon_zxing_more);
                        break;
                    case SENDNOTICE:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.sendmessage_icon);
                        break;
                    case SENDWORK:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.send_work);
                            break;
                    case WORKSEND:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.send_work);
                        break;
                    case EXIT:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.icon_change_class);
                        break;
                    case SCAN:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.icon_scan);
                        break;
                    case JOIN:
                        leftSettingButton.setVisibility(View.VISIBLE);
                        leftSettingButton.setImageResource(R.drawable.icon_join);
                        break;
                    case NEWCLASS:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.icon_create);
                        break;
                    case DELETE:
                        rightSettingButton.setVisibility(View.VISIBLE);
                        rightSettingButton.setImageResource(R.drawable.delete_icon);
                        break;
                    case CHANGE:
                        centerSettingButton.setVisibility(View.VISIBLE);
                        centerSettingButton.setImageResource(R.drawable.icon_class_change);
                        break;
                    case SENDTEXT:
                        finishText.setVisibility(View.VISIBLE);
                        finishText.setText("发送");
                        break;
                    case CREATSCHOOL:
                        finishText.setVisibility(View.VISIBLE);
                        finishText.setText("创建学校");
                        break;
                    // Shows finishText with whatever text it already holds.
                    case FINISH:
                        finishText.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 设置透明状态栏并着色
     */
    public void setTranslucentStatus(int resId) {
        // Below API 19 nothing changes, since FLAG_TRANSLUCENT_STATUS needs that level.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarResource(resId);
            // Makes the content pad itself below the translucent status bar instead of drawing
            // under it.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 跳转activity
     */
    public void toNextActivity(Bundle bundle, Class actClass) {
        // The current screen stays open; only the transition is animated.
        startActivity(createIntent(bundle, actClass));
        applyExitAnimation();
    }

    public void toNextActivity(Class actClass) {
        startActivity(createIntent(null, actClass));
        applyExitAnimation();
    }

    /**
     * 跳转可返回数据的activity
     */
    public void toNextActivityForResult(Bundle bundle, Class actClass, int requestCode) {
        // The result comes back to onActivityResult tagged with this requestCode.
        startActivityForResult(createIntent(bundle, actClass), requestCode);

        applyExitAnimation();
    }

    /**
     * Default hook answers are no EventBus, progress overlay on and no sharing clients; each is
     * read once in onCreate.
     */
    public boolean useEvent() {
        return false;
    }

    public boolean useProgress() {
        return true;
    }

    public boolean useShared() {
        return false;
    }
}
