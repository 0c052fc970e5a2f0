/*
 * Robolectric tests that drive the login, start-up, registration and password-reset screens by
 * typing into fields and clicking views. They then check toasts, dialogs, the screen on top and
 * the values cached in CacheStore. Users and verification codes are set up and read through
 * BackendServer, which can also make the next call of a named handler fail. Results of server
 * requests are awaited with host.waitUntil or waitForScreen, never asserted at once.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.activity.MainActivity;
import com.solmelin.homeschool.ui.activity.UserForgetPassActivity;
import com.solmelin.homeschool.ui.activity.UserLoginActivity;
import com.solmelin.homeschool.ui.activity.UserRegisterInfoActivity;
import com.solmelin.homeschool.ui.activity.UserRegisterPhoneActivity;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;
import com.solmelin.homeschool.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** Account tasks from the login screen: log in, start-up re-login and update, register, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Each test gets a fresh Host, and every helper below uses it to launch, step and wait.
     */
    @Rule
    public Host host = new Host();

    /**
     * Tests seed this store before launch and read back what a login stored in it.
     */
    private final CacheStore prefs = CacheStore.getInstance(Host.app());

    /**
     * Users are created with the password in CryptoUtils' encrypted form, the same form the tests
     * expect the app to cache and send.
     */
    private static String encrypt(String password) {
        return CryptoUtils.getInstance().encrypt(password);
    }

    private Activity loginScreen() {
        // IsFirst is seeded before every launch in these tests. With no stored user, the screen
        // awaited here is UserLoginActivity.
        prefs.put("IsFirst", "first");
        host.launch();
        return host.waitForScreen(UserLoginActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The step follows each click, so callers look at the screen after the click's effects.
        // Server answers are still awaited separately, as toastSays and waitForScreen do.
        host.step();
    }

    private boolean toastSays(String text) {
        // Polls until the newest toast has this text, because a toast that comes from a server
        // answer appears after the click.
        return host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in from the login screen; true when the main screen opens. */
    private boolean logIn(Activity login, String mobile, String password) {
        type(login, R.id.user_acct_et, mobile);
        type(login, R.id.user_psw_et, password);
        click(login, R.id.login_bt);
        // The result is true only when waitForScreen finds MainActivity.
        return host.waitForScreen(MainActivity.class) != null;
    }

    /** From the login screen's button (register or forgot) to the phone screen; the number is typed if given. */
    private Activity phoneScreenWithCode(Activity login, int button, String mobile) {
        click(login, button);
        Activity phone = host.top();
        // Both the register button and the forgot-password button lead to
        // UserRegisterPhoneActivity.
        assertTrue(phone instanceof UserRegisterPhoneActivity);
        if (mobile != null) {
            type(phone, R.id.verify_num_et, mobile);
        }
        click(phone, R.id.button_sendCode);
        // After this toast, BackendServer.lastIdentifyCode has a code for the number, which later
        // steps type in.
        assertTrue(toastSays("验证码发送成功"));
        return phone;
    }

    private Activity registerInfoScreen(String mobile) {
        Activity phone = phoneScreenWithCode(loginScreen(), R.id.register_bt, mobile);
        // Reads back the code the backend issued for this number, as a user would receive it.
        type(phone, R.id.verify_code_et, BackendServer.lastIdentifyCode(mobile));
        click(phone, R.id.regiser_next_bt);
        return host.waitForScreen(UserRegisterInfoActivity.class);
    }

    @Test
    public void loginOpensMainAndCachesTheUser() {
        // The returned id is what login should cache as uid and set as MyApplication.userAccount.
        int id = BackendServer.createUser("13800000002", encrypt("abc123"), "李家长", "4");
        Activity login = loginScreen();

        assertTrue(logIn(login, "13800000002", "abc123"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("" + id, prefs.get("uid"));
        assertEquals("李家长", prefs.get("name"));
        // The user was created without an icon, so the cached ico is an empty string.
        assertEquals("", prefs.get("ico"));
        assertEquals("4", prefs.get("roleid"));
        assertEquals("13800000002", prefs.get("tel"));
        // The password is cached in its encrypted form, not as typed.
        assertEquals(encrypt("abc123"), prefs.get("pass"));
        assertEquals("" + id, MyApplication.userAccount);
        // the login also fetches the provinces and their cities into the region cache
        assertTrue(host.waitUntil(() -> new File(FileUtils.getFilePath("city.java")).exists()));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPasswordOrAFailedNetwork() {
        BackendServer.createUser("13800000002", encrypt("abc123"), "李家长", "4");
        Activity login = loginScreen();

        // The mobile number is checked before the password, so with both fields empty only the
        // phone-number prompt appears.
        type(login, R.id.user_acct_et, "");
        click(login, R.id.login_bt);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_acct_et, "13800000002");
        click(login, R.id.login_bt);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: nothing was sent

        type(login, R.id.user_psw_et, "abc124");
        click(login, R.id.login_bt);
        // A wrong password comes back as the server's message in a toast, and the loading dialog
        // shown while waiting must be closed by then.
        assertTrue(toastSays("密码错误"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On failure the login screen stays on top and no uid is cached.
        assertSame(login, host.top());
        assertEquals("", prefs.get("uid"));

        BackendServer.failNext("loginByMobile"); // the network fails: the screen hears of it
        type(login, R.id.user_psw_et, "abc123");
        click(login, R.id.login_bt);
        assertTrue(toastSays("请求错误"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startLogsInAgainRefreshingTheCacheAndKeepsTheUpdateForMain() {
        // Sets up a returning user: the cache holds the uid, phone and encrypted password but an
        // outdated name, and the backend offers version 1.0.1 with flag 1.
        int id = BackendServer.createUser("13800000003", encrypt("abc123"), "赵同学", "1");
        BackendServer.setUpdate("1.0.1", "1");
        prefs.put("IsFirst", "first");
        prefs.put("uid", "" + id);
        prefs.put("name", "旧名字");
        prefs.put("tel", "13800000003");
        prefs.put("pass", encrypt("abc123"));
        // With stored credentials the app logs in again without showing the login screen, and the
        // name and role from the server replace the cached ones.
        host.launch();

        MainActivity main = host.waitForScreen(MainActivity.class);
        assertNotNull(main);
        // The bottom menu group holds four entries.
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.menu_group_bottom)).getChildCount());
        assertEquals(prefs.get("uid"), MyApplication.userAccount);
        assertEquals("赵同学", prefs.get("name"));
        assertEquals("1", prefs.get("roleid"));
        // The update found at start-up is kept in MyApplication.updateInfo, and with flag 1 the
        // main screen's prompt carries the forced-download message.
        assertEquals("1.0.1", MyApplication.updateInfo.getVersion());
        assertEquals("1", MyApplication.updateInfo.getFlag());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.app_download_force),
                shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void registerStepOneSendsACodeWithACountdownAndChecksTheNumber() {
        BackendServer.createUser("13800000002", encrypt("abc123"), "李家长", "4");
        Activity login = loginScreen();
        click(login, R.id.register_bt);
        Activity phone = host.top();
        // A number starting with 12 is refused before any code is requested, so the backend holds
        // no code for it.
        type(phone, R.id.verify_num_et, "12800000005");
        click(phone, R.id.button_sendCode);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastIdentifyCode("12800000005"));

        type(phone, R.id.verify_num_et, "13800000002");
        click(phone, R.id.button_sendCode);
        Button send = phone.findViewById(R.id.button_sendCode);
        // Right after the click the countdown shows 60 seconds, and the button stays unclickable
        // until the countdown ends.
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isClickable());
        assertTrue(toastSays("验证码发送成功"));
        // One second later the label has counted down by one.
        host.waitFor(1000);
        assertEquals("59秒", send.getText().toString());

        type(phone, R.id.verify_code_et, "0000");
        click(phone, R.id.regiser_next_bt);
        assertTrue(toastSays("验证码错误"));
        type(phone, R.id.verify_code_et, BackendServer.lastIdentifyCode("13800000002"));
        click(phone, R.id.regiser_next_bt);
        // A correct code is still refused for an already registered number, with a number-taken
        // message.
        assertTrue(toastSays("手机号已注册"));

        // The remaining 59 seconds end the countdown, and the button shows its resend label and is
        // clickable again.
        host.waitFor(59000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
        type(phone, R.id.verify_num_et, "15900000006");
        click(phone, R.id.button_sendCode);
        assertTrue(toastSays("验证码发送成功"));
        String code = BackendServer.lastIdentifyCode("15900000006");
        type(phone, R.id.verify_code_et, code);
        click(phone, R.id.regiser_next_bt);
        Activity info = host.waitForScreen(UserRegisterInfoActivity.class);
        // The info screen receives the number and the verified code as intent extras.
        assertEquals("15900000006", info.getIntent().getStringExtra("mobile"));
        assertEquals(code, info.getIntent().getStringExtra("identifyCode"));
    }

    @Test
    public void registerStepTwoChecksNamePasswordAndCreatesTheUser() {
        Activity info = registerInfoScreen("15900000006");
        // A name containing a space breaks the name rule. The name with an underscore and a digit
        // typed next is accepted.
        type(info, R.id.regiser_user_acct_et, "小 明");
        click(info, R.id.regiser_complete_bt);
        assertEquals(info.getString(R.string.user_name_rule), ShadowToast.getTextOfLatestToast());
        type(info, R.id.regiser_user_acct_et, "小明_1");
        // abc12 fails the password rule, while abc123 passes further on.
        type(info, R.id.regiser_user_psw_et, "abc12");
        click(info, R.id.regiser_complete_bt);
        assertEquals(info.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());

        type(info, R.id.regiser_user_psw_et, "abc123");
        // Picking the teacher radio button registers the user with role 2.
        info.findViewById(R.id.radiobutton_teacher).performClick();
        click(info, R.id.regiser_complete_bt);
        assertNotNull(host.waitForScreen(MainActivity.class));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("小明_1", prefs.get("name"));
        assertEquals("2", prefs.get("roleid"));
        assertEquals(encrypt("abc123"), prefs.get("pass"));
        Map<String, String> login = new HashMap<>();
        login.put("mobile", "15900000006");
        login.put("password", encrypt("abc123"));
        // Logging in on the backend with the new credentials gives the same user id that the app
        // cached.
        assertEquals(prefs.get("uid"),
                BackendServer.call("User", "loginByMobile", login).getJSONObject("data").getString("userId"));
    }

    @Test
    public void forgotPasswordChecksTheCodeSetsTheNewPasswordAndOnlyItLogsIn() {
        BackendServer.createUser("13800000002", encrypt("abc123"), "李家长", "4");
        Activity login = loginScreen();
        type(login, R.id.user_acct_et, "13800000002");
        Activity phone = phoneScreenWithCode(login, R.id.froget_psw, null); // the typed phone is carried over
        assertEquals("13800000002", ((EditText) phone.findViewById(R.id.verify_num_et)).getText().toString());
        type(phone, R.id.verify_code_et, "0000");
        click(phone, R.id.regiser_next_bt);
        assertTrue(toastSays("验证码错误"));
        type(phone, R.id.verify_code_et, BackendServer.lastIdentifyCode("13800000002"));
        click(phone, R.id.regiser_next_bt);

        Activity reset = host.waitForScreen(UserForgetPassActivity.class);
        type(reset, R.id.edit_forget_pass, "new456");
        click(reset, R.id.button_forget_next);
        // Only the first field is filled, and the empty confirmation field gives the
        // empty-password message.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_forget_pass_again, "new457");
        click(reset, R.id.button_forget_next);
        // Entries that differ are refused before anything is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_forget_pass_again, "new456");
        click(reset, R.id.button_forget_next);
        assertTrue(toastSays("密码修改成功请重新登录"));
        // A successful reset closes both the phone screen and the reset screen, leaving the same
        // login screen on top.
        assertSame(login, host.top());

        type(login, R.id.user_psw_et, "abc123");
        click(login, R.id.login_bt);
        // The old password no longer logs in, and only the new one reaches the main screen.
        assertTrue(toastSays("密码错误"));
        assertTrue(logIn(login, "13800000002", "new456"));
    }
}
