/*
 * Drives MainActivity under Robolectric as a logged-in user. Each test starts the screen through
 * the Host rule and taps tabs and controls. It then checks views, toasts, dialogs and popup
 * windows, values read back through CacheStore, and the backend's answers queried directly through
 * BackendServer. The helpers share the field main, which only start and restart assign, so any
 * helper that looks up views must run after one of them. Intents sent to other apps (installer,
 * camera, album, crop) are read from host.external and answered through the main activity's shadow
 * with receiveResult.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.database.DbHelper;
import com.solmelin.homeschool.service.DownLoadService;
import com.solmelin.homeschool.service.FloatHelpService;
import com.solmelin.homeschool.toast.CacheUtils;
import com.solmelin.homeschool.ui.activity.AboutUsActivity;
import com.solmelin.homeschool.ui.activity.ChangeUserNameActivity;
import com.solmelin.homeschool.ui.activity.ChangeUserPasswordActivity;
import com.solmelin.homeschool.ui.activity.ClearCacheActivity;
import com.solmelin.homeschool.ui.activity.CreateClassesActivity;
import com.solmelin.homeschool.ui.activity.JoinClassesActivity;
import com.solmelin.homeschool.ui.activity.MainActivity;
import com.solmelin.homeschool.ui.activity.UserLoginActivity;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;
import com.solmelin.homeschool.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The main screen: its tabs, help and floating help, exit, app updates and the cache-clear prompt; and the Mine
 * tab's tasks: name and avatar, password, clearing the cache, about and log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAndMineTest {
    /**
     * The mobile number the test user logs in with; login reuses it so that checks made directly
     * on the backend hit the same account.
     */
    private static final String MOBILE = "13800000006";

    /**
     * A new Host is built for every test instance, so each test starts with its own screens,
     * started services and recorded outgoing intents.
     */
    @Rule
    public Host host = new Host();

    /**
     * Assigned only by start and restart; tab, shows, avatar and answer read it, so they fail with
     * a NullPointerException if called before either.
     */
    private MainActivity main;

    /**
     * Logs in with MOBILE, a display name and "2" as third argument, and keeps the resulting
     * screen in main; assertNotNull stops the test at once if no MainActivity came up.
     */
    private MainActivity start() {
        main = host.startLoggedIn(MOBILE, "李明", "2");
        assertNotNull(main);
        return main;
    }

    /**
     * Clicks a bottom tab, then steps the host so the fragment switch and title change are done
     * before the caller checks them.
     */
    private void tab(int id) {
        main.findViewById(id).performClick();
        host.step();
    }

    /**
     * Reads the title bar of any screen; if the layout has no R.id.textview_title, findViewById
     * gives null and the call fails with a NullPointerException.
     */
    private String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textview_title)).getText().toString();
    }

    /**
     * A tag that was never added gives null and so false, not an exception; an attached but hidden
     * fragment also gives false.
     */
    private boolean shows(String tag) {
        Fragment f = main.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /**
     * Clicks the control, steps, then waits for an activity of the requested class and returns it
     * already typed, so callers can read its views directly.
     */
    private <T extends Activity> T open(Activity from, int control, Class<T> screen) {
        from.findViewById(control).performClick();
        host.step();
        return host.waitForScreen(screen);
    }

    /** The app started again: the cached user logs in again. */
    private void restart() {
        // Replaces main with the new MainActivity, so views fetched from the old one must not be
        // used after this.
        host.launch();
        main = host.waitForScreen(MainActivity.class);
    }

    /** What the Mine tab's avatar view loads (Fresco can't decode here). */
    private String avatar() {
        // The tests search this string for "uri=<url>," to see which address the avatar view was
        // given, without needing an image to load.
        return String.valueOf(((SimpleDraweeView) main.findViewById(R.id.mine_icon)).getController());
    }

    private static AlertDialog latestDialog() {
        // Returns whatever dialog was shown last, so a call right after a button press already
        // sees a follow-up dialog if one opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String prefs(String key) {
        // The cast assumes the stored value is a String; a missing key gives whatever
        // CacheStore.get returns for it.
        return (String) CacheStore.getInstance(Host.app()).get(key);
    }

    private void answer(Intent request, Intent data) {
        // Returns RESULT_OK for that exact request intent, as if the other app had finished, then
        // steps so the activity's result handling has run before the caller checks.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
        host.step();
    }

    private static JSONObject login(String password) {
        // Logs in on the backend directly, with the password passed through CryptoUtils.encrypt as
        // the app sends it. The tests below read a "code" of "1000" as an accepted password.
        return BackendServer.call("User", "loginByMobile",
                Map.of("mobile", MOBILE, "password", CryptoUtils.getInstance().encrypt(password)));
    }

    @Test
    public void tabsShowTheirFragmentAndTitleAndClassTabOpensJoinAndNewClass() {
        start();
        // Before any tab is tapped, the notice fragment is the one shown.
        assertTrue(shows("noticeFragment"));
        assertEquals("通 知", title(main));
        tab(R.id.classes);
        assertTrue(shows("classFragment"));
        assertFalse(shows("noticeFragment"));
        assertEquals("班 级", title(main));
        // The left corner icon is visible on the class tab. Each screen opened from a corner icon
        // is finished and stepped, so main is on top again before the next tap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_leftSetting).getVisibility());
        assertNotNull(open(main, R.id.imageview_leftSetting, JoinClassesActivity.class));
        host.top().finish();
        host.step();
        assertNotNull(open(main, R.id.imageview_Rightsetting, CreateClassesActivity.class));
        host.top().finish();
        host.step();
        tab(R.id.work);
        assertTrue(shows("workFragment"));
        assertEquals("作 业", title(main));
        tab(R.id.mine);
        assertTrue(shows("mineFragment"));
        assertEquals("我 的", title(main));
        // The help button is hidden on the mine tab.
        assertEquals(View.GONE, main.findViewById(R.id.button_help).getVisibility());
        tab(R.id.notice);
        // Going back to the first tab both shows it and hides the mine fragment, so only one tab
        // fragment counts as visible at a time.
        assertTrue(shows("noticeFragment"));
        assertFalse(shows("mineFragment"));
    }

    @Test
    public void helpShowsTheTabsPagesWithDotsAndAKeyOrASecondTapClosesIt() {
        start();
        // The overlay, pager and dots are fetched once and checked again after the tab switch, so
        // the page and dot counts must change on these same views.
        View overlay = main.findViewById(R.id.pager_layout);
        RadioGroup dots = main.findViewById(R.id.slider_banner_group);
        ViewPager pages = main.findViewById(R.id.slider_banner_pager);
        main.findViewById(R.id.button_help).performClick();
        host.step();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The notice tab's help has three pages, and the dot group holds one radio button per
        // page.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Moving the pager to its last page (index 2) must check the matching third dot.
        pages.setCurrentItem(2);
        host.step();
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
        // While the overlay is up, back closes only the overlay and the activity is not finishing,
        // unlike the exit path tested below.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(main.isFinishing());

        tab(R.id.classes);
        main.findViewById(R.id.button_help).performClick();
        // There is no step between the click and the assert: the class tab's four pages and dots
        // are set during the click itself.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        // A second tap on the help button hides the overlay again.
        main.findViewById(R.id.button_help).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsStopsDownloadsAndClosesEveryScreen() {
        start();
        // The same event object is dispatched twice in a row; the second press must come within
        // the window that turns the hint into an exit.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        host.step();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertSame(main, host.top());
        main.dispatchKeyEvent(back);
        host.step();
        // No activity is left on top, and the first service the shadow application recorded as
        // stopped must be DownLoadService.
        assertNull(host.top());
        assertEquals(DownLoadService.class.getName(),
                shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateDownloadsInTheAppWithProgressThenAsksToInstall() throws IOException {
        // The backend offers version 1.0.1 with flag "1" before start, so the update check that
        // runs at start shows the forced-update message.
        BackendServer.setUpdate("1.0.1", "1");
        start();
        assertEquals(main.getString(R.string.app_download_force), shadowOf(latestDialog()).getMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        // Robolectric's network is mobile data: a second confirmation
        assertEquals("你当前处于移动网络是否继续下载？", shadowOf(latestDialog()).getMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        // Taken right after the second confirmation, while the progress popup is the newest popup
        // window; it is checked as closed at the end.
        PopupWindow progress = shadowOf(Host.app()).getLatestPopupWindow(); // shown, and closed at the end
        // The installer intent appears in host.external only after the whole download is written.
        assertTrue(host.waitUntil(() -> !host.external.isEmpty()));
        Intent install = host.external.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The bytes of the file named by the installer intent must equal what the backend serves
        // for that version.
        assertEquals("stand-in apk meSchoolStu 1.0.1\n",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        ProgressBar bar = progress.getContentView().findViewById(R.id.down_progress);
        // A positive max that equals the progress means the bar reached its end before the popup
        // was dismissed.
        assertTrue(bar.getMax() > 0);
        assertEquals(bar.getMax(), bar.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() {
        BackendServer.setUpdate("1.0.1", "1");
        start();
        // The negative button on the forced-update dialog leaves no activity at all.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertNull(host.top());
    }

    @Test
    public void updateDownloadsInTheServiceChecksMd5HandsToInstallerAndStops() {
        // Flag "0" gives the plain update message, and the download runs in DownLoadService
        // instead of a popup on the screen.
        BackendServer.setUpdate("2.0.0", "0");
        start();
        assertEquals(main.getString(R.string.app_download), shadowOf(latestDialog()).getMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        // This second positive button answers the mobile-network confirmation, the same prompt as
        // in the forced case.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        // The first started service must be DownLoadService, or the cast fails.
        DownLoadService service = (DownLoadService) host.services.get(0);
        assertTrue(host.waitUntil(() -> !host.external.isEmpty()));
        Intent install = host.external.get(0);
        // The apk is stored under FileUtils.getFilePath with a name made from the app name and the
        // offered version, here meSchoolStu_2.0.0.apk.
        assertEquals(FileUtils.getFilePath("meSchoolStu_2.0.0.apk"), install.getData().getPath());
        // The service stops itself after handing the file to the installer, which its shadow
        // records.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void cacheClearPromptAfterTheChosenDaysClearsAndRecordsTheTime() throws IOException {
        CacheStore prefs = CacheStore.getInstance(Host.app());
        // clearDay "3" with a TIME four days back (4 * 24 * 3600 * 1000 = 345,600,000 ms) is past
        // the three-day limit, so the prompt must show at start.
        prefs.put("clearDay", "3");
        prefs.put("TIME", "" + (System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        File cached = new File(FileUtils.getCacheDir(), "old.dat");
        // A 100-byte file in the cache dir lets the test see that the clear really deleted files.
        Files.write(cached.toPath(), new byte[100]);
        start();
        assertEquals("是否清除缓存?", shadowOf(latestDialog()).getMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
        // TIME must be rewritten to within the last minute, so the day count starts again from the
        // clear.
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs("TIME")) < 60000);
    }

    @Test
    public void mineTabShowsNameAndAvatarAndLoadsTheFilePrefix() {
        start();
        tab(R.id.mine);
        assertEquals("李明", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        // The icon is changed on the backend only, so it shows after restart because the login at
        // start brings the server's profile.
        BackendServer.call("User", "updateUserIco", Map.of("userId", MyApplication.userAccount, "ico", "face.jpg"));
        restart();
        tab(R.id.mine);
        // The avatar address is the backend's FILE_URL followed by the stored icon name.
        assertTrue(avatar().contains("uri=" + BackendServer.FILE_URL + "face.jpg,"));
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndKept() throws IOException {
        start();
        tab(R.id.mine);
        host.waitUntil(Host::httpIdle); // the tab has loaded its avatar URL prefix
        // A three-byte file is enough here: nothing in this test decodes the picked picture.
        File picked = new File(FileUtils.getImageDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        main.findViewById(R.id.change_phone).performClick();
        // menu is fetched once and reused for the second opening below, so the test relies on the
        // mine tab keeping a single popup.
        PopupWindow menu = shadowOf(Host.app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.name_option_two).performClick();
        host.step();
        // Album route: the uri from the pick result must be passed unchanged as the data of the
        // next outgoing intent.
        Intent album = host.external.remove(0);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        answer(album, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), host.external.remove(0).getData());

        main.findViewById(R.id.change_phone).performClick();
        menu.getContentView().findViewById(R.id.name_option_one).performClick();
        host.step();
        Intent camera = host.external.remove(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told where to write through EXTRA_OUTPUT. The test writes the bytes there
        // itself, and the empty result intent means the app must take the photo from that uri.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), new byte[]{1, 2, 3});
        answer(camera, new Intent());
        Intent crop = host.external.remove(0);
        assertEquals(photo, crop.getData());
        // The crop result carries a 150x150 bitmap in the "data" extra, and returning it starts
        // the upload.
        answer(crop, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        assertTrue(host.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server's ico, read through a fresh login, begins with FILE_URL.
        String ico = login("abc123").getJSONObject("data").getString("ico");
        String preUrl = BackendServer.call("Site", "getFilePreUrl", Map.of("type", "1")).getJSONObject("data").getString("url");
        // The locally kept ico swaps the FILE_URL prefix for the type "1" prefix plus a slash. For
        // example, ico FILE_URL + "x.jpg" with prefix P is kept as P + "/x.jpg".
        assertEquals(preUrl + "/" + ico.substring(BackendServer.FILE_URL.length()), prefs("ico"));
        assertTrue(avatar().contains("uri=" + prefs("ico") + ","));
        restart();
        tab(R.id.mine);
        // After restart the avatar uses the server's ico again, not the rewritten value kept
        // locally.
        assertTrue(avatar().contains("uri=" + ico + ","));
    }

    @Test
    public void changeNameSavesItAndTheMineTabShowsIt() {
        start();
        tab(R.id.mine);
        ChangeUserNameActivity screen = open(main, R.id.change_name, ChangeUserNameActivity.class);
        EditText name = screen.findViewById(R.id.edit_name);
        assertEquals("李明", name.getText().toString());
        name.setText("李小明");
        screen.findViewById(R.id.textview_finish).performClick();
        // The name screen closes itself on success, which leaves main on top.
        assertTrue(host.waitUntil(() -> host.top() == main));
        assertEquals("修改姓名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李小明", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        // The new name shows in three places: the mine tab, the locally kept "name" and the server
        // profile.
        assertEquals("李小明", prefs("name"));
        assertEquals("李小明", login("abc123").getJSONObject("data").getString("realName"));
    }

    @Test
    public void nameAgainstItsRuleIsRefused() {
        start();
        tab(R.id.mine);
        ChangeUserNameActivity screen = open(main, R.id.change_name, ChangeUserNameActivity.class);
        EditText name = screen.findViewById(R.id.edit_name);
        // An empty name is refused with its own toast during the click, before any delay.
        name.setText("");
        screen.findViewById(R.id.textview_finish).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("李 明!");
        screen.findViewById(R.id.textview_finish).performClick();
        // A name with a space and punctuation is refused only after a short wait, and the name
        // screen stays open.
        host.waitFor(500);
        assertEquals(screen.getString(R.string.user_name_rule), ShadowToast.getTextOfLatestToast());
        assertSame(screen, host.top());
    }

    @Test
    public void changePasswordThenTheNewOneLogsInAndAutoLoginKeepsIt() {
        start();
        tab(R.id.mine);
        ChangeUserPasswordActivity screen = open(main, R.id.change_transmit, ChangeUserPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("xyz789");
        screen.findViewById(R.id.textview_finish).performClick();
        assertTrue(host.waitUntil(() -> host.top() == main));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After the change only the new password is accepted; the old one now gets a code other
        // than "1000".
        assertEquals("1000", login("xyz789").getString("code"));
        assertNotEquals("1000", login("abc123").getString("code"));
        // the next start logs in with what is cached, and takes the profile the server gives
        BackendServer.call("User", "updateUserName", Map.of("userId", MyApplication.userAccount, "name", "李明明"));
        restart();
        tab(R.id.mine);
        assertEquals("李明明", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
    }

    @Test
    public void passwordAgainstItsRuleOrAWrongOldOneIsRefused() {
        start();
        tab(R.id.mine);
        ChangeUserPasswordActivity screen = open(main, R.id.change_transmit, ChangeUserPasswordActivity.class);
        EditText old = screen.findViewById(R.id.edit_old_password);
        EditText fresh = screen.findViewById(R.id.edit_new_password);
        old.setText("abc123");
        // A two-character new password breaks the rule and is refused during the click, without
        // waiting for the server.
        fresh.setText("x1");
        screen.findViewById(R.id.textview_finish).performClick();
        assertEquals(screen.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());
        old.setText("wrong1");
        fresh.setText("xyz789");
        screen.findViewById(R.id.textview_finish).performClick();
        // A wrong old password passes the local checks, and the refusal comes back later as a
        // toast.
        assertTrue(host.waitUntil(() -> "旧密码输入错误".equals(ShadowToast.getTextOfLatestToast())));
        assertSame(screen, host.top());
        // The original password still logs in, so the failed attempt changed nothing.
        assertEquals("1000", login("abc123").getString("code"));
    }

    @Test
    public void clearCacheNowShrinksTheSizeAndTheChosenDaysAreKept() throws IOException {
        start();
        // the login fills the region cache in the background; once it is in, the cache is emptied for the test's bytes
        assertTrue(host.waitUntil(() -> new File(FileUtils.getFilePath("city.java")).exists()));
        // Once the region file exists the cache dir is emptied, so the size shown comes only from
        // the 2048 bytes written next.
        CacheUtils.deleteFiles(FileUtils.getCacheDir());
        Files.write(new File(FileUtils.getCacheDir(), "old.dat").toPath(), new byte[2048]);
        tab(R.id.mine);
        ClearCacheActivity screen = open(main, R.id.clear_cache, ClearCacheActivity.class);
        TextView size = screen.findViewById(R.id.textview_cacheSize);
        assertEquals("2.00KB", size.getText().toString()); // the 2048 bytes written above
        // Only a lower bound is checked on getCacheSize, not an exact match with the label.
        assertTrue(FileUtils.getCacheSize() >= 2048);
        screen.findViewById(R.id.button_clearCache).performClick();
        assertTrue(host.waitUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast())));
        // After clearing, the label is recomputed and reads "0B".
        assertEquals("0B", size.getText().toString());
        ((CheckBox) screen.findViewById(R.id.checkbox_sevenDays)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.checkbox_threeDays)).setChecked(true);
        // The day checkboxes act as one choice: checking three days unchecks seven.
        assertFalse(((CheckBox) screen.findViewById(R.id.checkbox_sevenDays)).isChecked());
        screen.findViewById(R.id.imageview_back).performClick();
        host.step();
        assertSame(main, host.top());
        // Leaving through back stores the chosen day count "3" together with a TIME stamp.
        assertEquals("3", prefs("clearDay"));
        assertNotNull(prefs("TIME"));
    }

    @Test
    public void aboutShowsTheVersion() {
        start();
        tab(R.id.mine);
        AboutUsActivity screen = open(main, R.id.about_us, AboutUsActivity.class);
        // The About screen's texts must include the version label V1.0.0.
        assertTrue(Host.texts(screen).contains("版本号：V1.0.0"));
    }

    @Test
    public void logOutDropsTheCachedUserAndListsAndOpensLogin() throws Exception {
        start();
        // A class row is saved to the local database first, so the test can see the log-out empty
        // it.
        ClassesInfoBean cached = new ClassesInfoBean();
        cached.setClassId("1");
        DbHelper.saveAll(Collections.singletonList(cached));
        tab(R.id.mine);
        main.findViewById(R.id.exit_login).performClick();
        host.step();
        // Log-out brings up the login screen and destroys main.
        assertTrue(host.top() instanceof UserLoginActivity);
        assertTrue(main.isDestroyed());
        // pass and uid are left as empty strings, since the read gives "" and not null.
        assertEquals("", prefs("pass"));
        assertEquals("", prefs("uid"));
        List<ClassesInfoBean> left = DbHelper.queryAll(ClassesInfoBean.class);
        // queryAll may return null or an empty list, and both count as cleared.
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void floatingHelpShowsItsIconAndATapTogglesTheHelpView() {
        // Started on the application itself with no MainActivity, so host.services holds only this
        // service.
        Host.app().startService(new Intent(Host.app(), FloatHelpService.class));
        host.step();
        assertTrue(host.services.get(0) instanceof FloatHelpService);
        WindowManager wm = (WindowManager) Host.app().getSystemService(Context.WINDOW_SERVICE);
        // Every view added through the window manager is scanned: the icon is the first R.id.icon
        // found, and the help window is the root that holds R.id.viewpager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View icon = null, help = null;
        for (View w : windows) {
            icon = icon != null ? icon : w.findViewById(R.id.icon);
            help = w.findViewById(R.id.viewpager) != null ? w : help;
        }
        assertNotNull(icon);
        assertEquals(View.GONE, help.getVisibility());
        // Each tap on the icon switches the help window: the first shows it with a toast, the
        // second hides it.
        icon.performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("打开", ShadowToast.getTextOfLatestToast());
        icon.performClick();
        assertEquals(View.GONE, help.getVisibility());
        host.services.remove(0).onDestroy(); // stopped, it takes both of its windows away
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
    }
}
