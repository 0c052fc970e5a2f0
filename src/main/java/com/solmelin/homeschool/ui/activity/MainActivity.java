/*
 * Runs the main screen: four bottom tabs, a help slideshow for each tab, a cache-clear prompt and
 * an app update flow. The bottom RadioGroup drives onCheckedChanged, which sets the title and
 * calls showTab. showTab shows one lazily created fragment, hides the rest and records the choice
 * in currentTab. The help button fills helpBitmaps for currentTab and shows them in a pager until
 * closeHelp recycles them. On start, initDatas may offer to clear the cache and, when the update
 * info names a newer version, starts either a forced download shown in updateDialog or a
 * background DownLoadService download.
 */
package com.solmelin.homeschool.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.presenter.AvatarUploadPresenter;
import com.solmelin.homeschool.service.DownLoadService;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.BannerPagerAdapter;
import com.solmelin.homeschool.ui.callback.TimedView;
import com.solmelin.homeschool.ui.fragment.ClassListFragment;
import com.solmelin.homeschool.ui.fragment.MineFragment;
import com.solmelin.homeschool.ui.fragment.NoticeFragment;
import com.solmelin.homeschool.ui.fragment.WorkSubjectFragment;
import com.solmelin.homeschool.ui.view.DownloadPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        TimedView {

    @ViewInject(R.id.parent_view)
    private View parentView;
    @ViewInject(R.id.button_help)
    private ImageView helpButton;
    @ViewInject(R.id.menu_group_bottom)
    private RadioGroup menuGroup;
    @ViewInject(R.id.pager_layout)
    private RelativeLayout pagerLayout;
    @ViewInject(R.id.slider_banner_pager)
    private ViewPager sliderBannerPager;
    @ViewInject(R.id.slider_banner_group)
    RadioGroup sliderBannerGroup;

    private NoticeFragment noticeFragment;
    private ClassListFragment classFragment;
    private WorkSubjectFragment workFragment;
    private MineFragment mineFragment;

    /**
     * Index of the visible tab: 0 notice, 1 class, 2 work, 3 mine. It also selects which help
     * images are used.
     */
    private int currentTab = 0;
    /**
     * Time of the last back press that showed the exit toast. It is 0 until then, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    private BannerPagerAdapter helpPagerAdapter;
    private DownloadPopupWindow updateDialog;
    /**
     * Shared with helpPagerAdapter while help is open, and emptied by closeHelp.
     */
    List<Bitmap> helpBitmaps;
    AvatarUploadPresenter presenter;

    Handler handler = new MainCacheHandler(this);

    /**
     * Shows the loading dialog first, then runs CacheClearTask on a new thread so the UI thread is
     * not blocked.
     */
    public void clearCache() {
        DialogUtil.showLoading(this, "请稍后");
        new Thread(new CacheClearTask(this)).start();
    }

    /**
     * One image per help page: 3 for notice, 4 for classes and 2 for work. The mine tab has none.
     */
    int[] noticeImages = new int[]{R.drawable.help_notice1,
            R.drawable.help_notice2, R.drawable.help_notice3};
    int[] classImages = new int[]{R.drawable.help_class1, R.drawable.help_class2,
            R.drawable.help_class3, R.drawable.help_class4};
    int[] workImages = new int[]{R.drawable.help_work1, R.drawable.help_work2};

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (workFragment != null) {
            transaction.hide(workFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // When the chosen clean-up interval has passed, offers to clear the cache on every start.
        if (MyApplication.clearCacheDue) {
            DialogUtil.showAlert(this, "提示", "是否清除缓存?", "确定", new MainConfirmListener(this), "取消", null);
        }
        // Compares the update's version with the installed one. Flag "1" marks a forced update,
        // which selects the message and is passed to both listeners.
        if (MyApplication.updateInfo != null && isNewerVersion(MyApplication.updateInfo.getVersion())) {
            boolean forceUpdate = MyApplication.updateInfo.getFlag().equals("1");
            String msg = forceUpdate ? getResources().getString(R.string.app_download_force) : getResources().getString(R.string.app_download);
            DialogUtil.showAlert(this, "提示", msg, "确定", new DownloadConfirmListener(this, forceUpdate), "取消", new DownloadCancelListener(this, forceUpdate));
        }
    }

    /**
     * Compares the dot-separated numbers from left to right over the new version's parts and
     * returns at the first difference. For example, installed "1.2" against new "1.10": 1 equals
     * 1, then 10 > 2, so the result is true. Installed "1.2.1" against new "1.2" ends with every
     * compared part equal and returns false. An empty string on either side returns false. A
     * non-numeric part makes Integer.parseInt throw NumberFormatException, which is not caught
     * here.
     */
    private boolean isNewerVersion(String new_version) {
        if (!TextUtils.isEmpty(new_version)) {
            String old_version = DisplayUtils.getVersionName(this);
            LogUtil.e("old_version:" + old_version + "\tnew_version:" + new_version);
            if (!TextUtils.isEmpty(old_version)) {
                String[] oldVersionSlice = old_version.split("\\.");
                String[] newVersionSlice = new_version.split("\\.");
                for (int i = 0; i < newVersionSlice.length; i++) {
                    // missing parts of the installed version count as 0
                    int oldValue = i < oldVersionSlice.length ? Integer.parseInt(oldVersionSlice[i]) : 0;
                    int newValue = Integer.parseInt(newVersionSlice[i]);
                    if (newValue > oldValue) {
                        return true;
                    }
                    if (newValue < oldValue) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A forced update downloads through the presenter while updateDialog shows progress, which
     * arrives through onDownloadProgress and ends in onDownloadComplete. Otherwise DownLoadService
     * receives the version as the apk name, along with the md5.
     */
    final void startUpdate(boolean forceUpdate) {
        if (forceUpdate) {
            presenter.downloadApk(MyApplication.updateInfo.getVersion());
            updateDialog.show();
        } else {
            Intent service = new Intent(this, DownLoadService.class);
            service.putExtra("apk_name", MyApplication.updateInfo.getVersion());
            service.putExtra("file_md5", MyApplication.updateInfo.getMd5());
            startService(service);
        }
    }

    @Override
    public void initView() {
        setTitleStyle("通 知");
        // Starts on the notice tab, matching currentTab's initial value of 0.
        showTab(0);
        helpBitmaps = new ArrayList<>();
        presenter = new AvatarUploadPresenter(this);
        updateDialog = new DownloadPopupWindow(this, parentView);
        // Hides the time labels and the sure button so the dialog shows only the progress bar.
        updateDialog.totalTimeText.setVisibility(View.GONE);
        updateDialog.currentTimeText.setVisibility(View.GONE);
        updateDialog.sureButton.setVisibility(View.GONE);
    }

    /**
     * 创建导航小点
     */
    private RadioButton createDotButton() {
        RadioButton dot = new RadioButton(this);
        dot.setButtonDrawable(R.drawable.dots_help);
        return dot;
    }

    /**
     * Must run only while help is open, because helpPagerAdapter is null otherwise and
     * recycleBitmaps would throw. The list is cleared so the next help session starts empty.
     * System.gc only requests a collection once the bitmaps are released.
     */
    public void closeHelp() {
        helpBitmaps.clear();
        helpPagerAdapter.recycleBitmaps();
        helpPagerAdapter = null;
        sliderBannerPager.setAdapter(null);
        pagerLayout.setVisibility(View.GONE);
        System.gc();
    }

    @Override
    public void onDownloadComplete() {
        // Installs the downloaded file once its md5 matches the update info, as DownLoadService
        // does. For example, version "2.1.0" opens meSchoolStu_2.1.0.apk.
        File apk = new File(FileUtils.getFilePath("meSchoolStu" + "_" + MyApplication.updateInfo.getVersion() + ".apk"));
        try {
            if (MD5.md5(apk).equals(MyApplication.updateInfo.getMd5())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Dismissed in every case, including an md5 mismatch or an IOException, and in those cases
        // nothing is installed.
        updateDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.notice:
                setTitleStyle("通 知");
                showTab(0);
                break;
            case R.id.classes:
                setTitleStyle("班 级", false, TitleStyle.JOIN, TitleStyle.NEWCLASS);
                showTab(1);
                break;
            case R.id.work:
                setTitleStyle("作 业");
                showTab(2);
                break;
            case R.id.mine:
                setTitleStyle("我 的");
                showTab(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (pagerLayout.getVisibility() == View.VISIBLE) {
            closeHelp();
            pagerLayout.setVisibility(View.GONE);
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    DialogUtil.showToast(getApplicationContext(), "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    stopService(new Intent(this, DownLoadService.class));
                    ActivityStack.getInstance().exitApp();
                }
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        }
        return flag;
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        updateDialog.progressBar.setMax((int) total);
        updateDialog.progressBar.setProgress((int) current);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageview_leftSetting:
                toNextActivity(JoinClassesActivity.class);
                break;
            case R.id.imageview_Rightsetting:
                toNextActivity(CreateClassesActivity.class);
                break;
            // Opening builds one bitmap and one dot for each image of currentTab and checks the
            // first dot. Pressing again while help is open closes it. Tab 3 has no case, and
            // showTab hides the button on that tab.
            case R.id.button_help:
                helpButton.setVisibility(View.VISIBLE);
                if (pagerLayout.getVisibility() == View.GONE) {
                    sliderBannerGroup.removeAllViews();
                    helpPagerAdapter = new BannerPagerAdapter(this);
                    switch (currentTab) {
                        case 0:
                            for (int i = 0; i < noticeImages.length; i++) {
                                helpBitmaps.add(BitmapFactory.decodeResource(getResources(), noticeImages[i]));
                                sliderBannerGroup.addView(createDotButton());
                            }
                            break;
                        case 1:
                            for (int i = 0; i < classImages.length; i++) {
                                helpBitmaps.add(BitmapFactory.decodeResource(getResources(), classImages[i]));
                                sliderBannerGroup.addView(createDotButton());
                            }
                            break;
                        case 2:
                            for (int i = 0; i < workImages.length; i++) {
                                helpBitmaps.add(BitmapFactory.decodeResource(getResources(), workImages[i]));
                                sliderBannerGroup.addView(createDotButton());
                            }
                            break;
                    }
                    ((RadioButton) sliderBannerGroup.getChildAt(0)).setChecked(true);
                    // helpBitmaps was emptied by closeHelp, so it holds only this tab's pages.
                    helpPagerAdapter.setBitmaps(helpBitmaps);
                    sliderBannerPager.setAdapter(helpPagerAdapter);
                    pagerLayout.setVisibility(View.VISIBLE);
                } else {
                    closeHelp();
                }
                break;
        }
    }

    /**
     * Hides every created fragment, then either adds the chosen one under its tag on first use or
     * shows it again. Each switch is added to the back stack. commitAllowingStateLoss lets the
     * commit go through even after state is saved, instead of throwing.
     */
    public void showTab(int idx) {
        currentTab = idx;
        if (currentTab == 3) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
        switch (idx) {
            case 0:
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                    transaction.add(R.id.contaider, noticeFragment, "noticeFragment");
                } else {
                    transaction.show(noticeFragment);
                }
                break;
            case 1:
                if (classFragment == null) {
                    classFragment = new ClassListFragment();
                    transaction.add(R.id.contaider, classFragment, "classFragment");
                } else {
                    transaction.show(classFragment);
                }
                break;
            case 2:
                if (workFragment == null) {
                    workFragment = new WorkSubjectFragment();
                    transaction.add(R.id.contaider, workFragment, "workFragment");
                } else {
                    transaction.show(workFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.contaider, mineFragment, "mineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean useProgress() {
        return false;
    }

    /**
     * A failed request also closes updateDialog so it does not stay on screen.
     */
    @Override
    public void onRequestFail(int status, String message) {
        DialogUtil.showToast(this, message);
        updateDialog.dismiss();
    }

    @Override
    public void setListener() {
        super.setListener();
        helpButton.setOnClickListener(this);
        menuGroup.setOnCheckedChangeListener(this);
        sliderBannerPager.addOnPageChangeListener(new MainPageChangeListener(this));
        updateDialog.setListener(new MainUpdateListener(this));
    }

}
