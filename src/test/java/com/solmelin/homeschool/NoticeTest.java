/*
 * Exercises the notice feature end to end. Each test logs in through the Host rule and builds
 * classes, memberships, notices and comments directly on the backend. It then drives the screens
 * with taps and made-up touch events and compares what they show with what the backend reports.
 * The touch helpers (pull, swipe, longPress, click) build MotionEvent sequences or item clicks and
 * then wait, so list contents are read only after a refresh ends. Camera, album and recorder
 * answers are given by taking the outgoing intent from host.external, writing a file and returning
 * a result through the activity's shadow. Row indexes passed to the helpers are adapter positions;
 * the helpers add the header offset themselves.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;
import static com.solmelin.homeschool.Host.api;
import static com.solmelin.homeschool.Host.join;
import static com.solmelin.homeschool.Host.newClass;
import static com.solmelin.homeschool.Host.user;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.service.PlayVoiceService;
import com.solmelin.homeschool.ui.activity.*;
import com.solmelin.homeschool.ui.view.ItemContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Notice tasks: a teacher who posts, a parent who reads, each from the app's start to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * A new Host per test instance, so each test starts from its own login, screens and recorded
     * intents.
     */
    @Rule
    public Host host = new Host();

    // ---- tasks

    @Test
    public void summaryShowsLatestApplyAndEachClassNewestNoticeRefreshedByPulling() {
        // The classes, memberships and notices are created on the backend after the screen is up,
        // so the screen sees them only after the pull.
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班"), b = newClass(teacher, "二班");
        join(a, me(), teacher);
        join(b, me(), teacher);
        post(teacher, a, "明天开会");
        post(teacher, a, "周五春游");
        PullToRefreshListView list = main.findViewById(R.id.main_listview);
        pull(list, true);
        String shown = Host.texts(main);
        // The summary holds the latest join request (to the second class) and the first class's
        // newest notice. Only one row is listed, since only the first class has notices.
        assertTrue(shown, shown.contains("李家长家长申请加入二班"));
        assertTrue(shown, shown.contains("王老师老师发布通知：周五春游"));
        assertEquals(1, rows(list));
        // The row shows the new-notice badge because the reader has not opened that class yet.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.notice_new).getVisibility());
        // The next getSummaryNoticeList call fails, so the second pull ends with an error toast,
        // and the list must still leave its refreshing state.
        BackendServer.failNext("getSummaryNoticeList");
        pull(list, true);
        assertTrue(host.waitUntil(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(list.isRefreshing());
    }

    @Test
    public void openingAClassShowsItsNoticesAndClearsItsNewCount() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        post(teacher, a, "明天开会");
        PullToRefreshListView summary = main.findViewById(R.id.main_listview);
        pull(summary, true);
        click(summary, 0);
        NoticeClassMessageActivity screen = host.waitForScreen(NoticeClassMessageActivity.class);
        assertTrue(host.waitUntil(() -> Host.texts(screen).contains("明天开会")));
        assertTrue(Host.texts(screen).startsWith("  一班"));
        // Opening the class sets newCnt to 0 on the server, and the summary row then hides its
        // badge.
        assertEquals(0, summaryRow(a).getIntValue("newCnt"));
        assertTrue(host.waitUntil(() -> row(summary, 0).findViewById(R.id.notice_new).getVisibility() == View.GONE));
    }

    @Test
    public void classNoticesComePageByPageAndTheTitleSwitchesClass() {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        // The class at summary index 0 must be the one with 25 notices, since only that class can
        // fill a first page of 20 rows.
        String b = newClass(me(), "二班"), a = newClass(me(), "一班");
        post(me(), b, "二班的通知");
        for (int i = 1; i <= 25; i++) {
            post(me(), a, "通知" + i);
        }
        NoticeClassMessageActivity screen = openClass(main, 0);
        PullToRefreshListView list = screen.findViewById(R.id.main_listview);
        // The first page holds 20 rows; pulling up loads the other 5, and pulling down reloads
        // only the first page.
        assertEquals(20, rows(list));
        pull(list, false);
        assertEquals(25, rows(list));
        pull(list, true);
        assertEquals(20, rows(list));
        screen.findViewById(R.id.imageview_center_setting).performClick();
        PopupWindow picker = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ((ListView) picker.getContentView().findViewById(R.id.selector_one)).setSelection(0); // 二班 in the middle
        // The selection only counts after a step; the sure button then reloads the list for the
        // chosen class, which holds a single notice.
        host.step();
        picker.getContentView().findViewById(R.id.btnSure).performClick();
        assertTrue(host.waitUntil(() -> rows(list) == 1));
        assertTrue(Host.texts(screen), Host.texts(screen).startsWith("  二班") && Host.texts(screen).contains("二班的通知"));
    }

    @Test
    public void sendingANoticeWithTextTwoPicturesAndAVoice() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String a = newClass(me(), "一班");
        post(me(), a, "旧通知");
        NoticeClassMessageActivity screen = openClass(main, 0);
        // openSend repeats its tap until the send screen is on top.
        SendActivity send = openSend(screen);
        ((EditText) send.findViewById(R.id.content)).setText("春游照片");
        photo(send, R.id.icon_camrea);
        photo(send, R.id.icon_album);
        // Bytes from a fixed seed, so any change while the voice is split and joined again shows
        // up in the exact comparison with the download below.
        byte[] voice = new byte[2500 * 1024]; // three chunks
        new Random(1).nextBytes(voice);
        record(send, voice);
        send.findViewById(R.id.textview_finish).performClick();
        assertTrue(host.waitUntil(() -> host.top() == screen));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = notices(a).getJSONObject(0);
        assertEquals("春游照片", sent.getString("content"));
        assertEquals(2, sent.getJSONArray("picture").size());
        // Width 8 is the width of the 8x6 PNG that photo writes.
        assertEquals(8, sent.getJSONArray("picture").getJSONObject(0).getIntValue("width"));
        // The 3000 ms duration comes from the media info that record registers for the voice file.
        assertEquals(3000, sent.getJSONArray("voice").getJSONObject(0).getIntValue("duration"));
        assertArrayEquals(voice, download(sent.getJSONArray("voice").getJSONObject(0).getString("voiceUrl")));
        assertTrue(host.waitUntil(() -> rows(screen.findViewById(R.id.main_listview)) == 2));
        ItemContainer media = row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.item_container_remove);
        // The row's media container holds one view per picture plus one for the voice: 2 + 1 = 3.
        assertEquals(3, media.getChildCount());
    }

    @Test
    public void aFailedUploadLetsGoOfTheScreenAndTheResendUploadsEachPictureOnce() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String a = newClass(me(), "一班");
        post(me(), a, "旧通知");
        SendActivity send = openSend(openClass(main, 0));
        photo(send, R.id.icon_album);
        assertTrue(photo(send, R.id.icon_camrea).delete()); // the photo is gone from storage before sending
        // With the camera file gone, publishing fails with a toast, and the upload dialog is
        // dismissed so the screen can be used again.
        send.findViewById(R.id.textview_finish).performClick();
        assertTrue(host.waitUntil(() -> "发布失败,可能输入了非法字符".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(send.uploadDialog.isShowing());
        ((ViewGroup) send.findViewById(R.id.image_lin)).getChildAt(1).findViewById(R.id.image_delete).performClick();
        send.findViewById(R.id.textview_finish).performClick();
        assertTrue(host.waitUntil(() -> host.top() != send));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The resent notice carries one picture, so the album picture is not attached twice.
        assertEquals(1, notices(a).getJSONObject(0).getJSONArray("picture").size());
    }

    @Test
    public void sendRefusesAnEmptyNoticeMorePicturesOrVoicesThanAllowedAndSpecialCharacters() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String a = newClass(me(), "一班");
        post(me(), a, "旧通知");
        SendActivity send = openSend(openClass(main, 0));
        // An empty notice is refused with a toast, and nothing is sent.
        send.findViewById(R.id.textview_finish).performClick();
        assertEquals("不能传空数据哦", ShadowToast.getTextOfLatestToast());
        EditText content = send.findViewById(R.id.content);
        // Braces and double quotes are removed as they are typed, with a warning toast, which
        // leaves the four plain characters.
        content.setText("明天{带}\"书\"");
        assertEquals("不能输入特殊字符哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("明天带书", content.getText().toString());
        // The composing text begins at 4, after the kept characters, so the character filter does
        // not disturb input still being composed.
        content.onCreateInputConnection(new EditorInfo()).setComposingText("ming", 1); // pinyin being typed
        assertEquals(4, BaseInputConnection.getComposingSpanStart(content.getText()));
        assertEquals(View.GONE, send.findViewById(R.id.icon_adjunct).getVisibility());
        for (int i = 0; i < 3; i++) {
            photo(send, R.id.icon_album);
        }
        // After three pictures, the camera and album icons both refuse, each with a toast of
        // slightly different wording.
        send.findViewById(R.id.icon_camrea).performClick();
        assertEquals("你最多只能上传3张图片哦", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.icon_album).performClick();
        assertEquals("你最多只能上传3张图片", ShadowToast.getTextOfLatestToast());
        // After one recording, a second tap on the voice icon is refused.
        record(send, new byte[100]);
        send.findViewById(R.id.icon_voice).performClick();
        assertEquals("你最多只能上传1段语音", ShadowToast.getTextOfLatestToast());
        host.step();
        // None of the refused taps sent an intent, and the backend still holds only the old
        // notice.
        assertTrue(host.external.isEmpty());
        assertEquals(1, notices(a).size());
    }

    @Test
    public void aParentMayNotSendRelayOrDeleteTheTeachersNotices() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        post(teacher, a, "明天开会");
        NoticeClassMessageActivity screen = openClass(main, 0);
        View row = row(screen.findViewById(R.id.main_listview), 0);
        // The tap is repeated until the refusal toast appears, because the reader's role in the
        // class arrives only after the list.
        assertTrue(host.waitUntil(() -> screen.findViewById(R.id.imageview_Rightsetting).performClick()
                && "班级普通成员不能发布通知，只有创建人和管理员可以发布".equals(ShadowToast.getTextOfLatestToast())));
        row.findViewById(R.id.transmit_lin).performClick();
        assertEquals("班级普通成员不能转发通知，只有创建人和管理员可以转发", ShadowToast.getTextOfLatestToast());
        // A long press on someone else's notice gives a refusal toast and no delete menu.
        longPress(screen.findViewById(R.id.main_listview), 0);
        assertEquals("您没有权限删除这条通知", ShadowToast.getTextOfLatestToast());
        host.step();
        assertSame(screen, host.top());
    }

    @Test
    public void playingAVoiceShowsItsProgressAndCancelStopsIt() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        String voice = BackendServer.FILE_URL + "v.amr";
        // Registers a 12000 ms duration for the voice address so the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.parse(voice)), new ShadowMediaPlayer.MediaInfo(12000, 0));
        api("Notice", "addNotice", "userId", teacher, "classId", a, "content", "听写",
                "voice", "[{\"voiceUrl\":\"" + voice + "\",\"duration\":12000}]");
        NoticeClassMessageActivity screen = openClass(main, 0);
        ItemContainer media = row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.item_container_remove);
        media.getChildAt(0).performClick();
        assertTrue(screen.playerView.isShowing());
        // After 3.5 s the labels read 00:12 in total and 00:03 played; the bar counts whole
        // seconds, so it reads 3.
        host.waitFor(3500);
        assertEquals("00:12", screen.playerView.countTimeText.getText().toString());
        assertEquals("00:03", screen.playerView.currentTimeText.getText().toString());
        assertEquals(3, screen.playerView.playProgress.getProgress());
        screen.playerView.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(screen.playerView.isShowing());
        assertEquals("停止播放", ShadowToast.getTextOfLatestToast());
        // After one second to settle, the number of UPDATE_PROGRESS broadcasts must not change for
        // three more seconds, so the cancel stopped the progress updates.
        host.waitFor(1100);
        int updates = progressUpdates();
        host.waitFor(3000);
        assertEquals(updates, progressUpdates());

        // a seek while stopped, as the seek bar sends it, plays on from that second
        Host.app().sendBroadcast(new Intent("com.meschoolstu.service.CHANGE_MUSIC").putExtra("com.meschoolstu.service.CHANGE_MUSIC", 5));
        host.waitFor(1100);
        List<Intent> sent = shadowOf(Host.app()).getBroadcastIntents();
        // reduce keeps the last UPDATE_PROGRESS broadcast sent.
        Intent last = sent.stream().filter(i -> "com.meschoolstu.service.UPDATE_PROGRESS".equals(i.getAction())).reduce((x, y) -> y).get();
        assertTrue(last.getIntExtra("com.meschoolstu.service.UPDATE_PROGRESS", 0) >= 5000);
        // once destroyed, the service sends nothing more
        host.services.stream().filter(s -> s instanceof PlayVoiceService).findFirst().ifPresent(s -> { host.services.remove(s); s.onDestroy(); });
        // The count is taken right after onDestroy, and the three-second wait must not add a
        // single broadcast.
        int count = shadowOf(Host.app()).getBroadcastIntents().size();
        host.waitFor(3000);
        assertEquals(count, shadowOf(Host.app()).getBroadcastIntents().size());
    }

    @Test
    public void tappingAPictureShowsTheOriginalsToSwipeThrough() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        // A template with two %s slots, each filled with the same letter, gives the thumbnail and
        // original addresses for pictures a and b, both 800x600.
        String p = "{\"imageUrl\":\"" + BackendServer.FILE_URL + "%s_s.jpg\",\"orignalImageUrl\":\"" + BackendServer.FILE_URL + "%s.jpg\",\"width\":800,\"height\":600}";
        api("Notice", "addNotice", "userId", teacher, "classId", a, "content", "照片",
                "picture", "[" + String.format(p, "a", "a") + "," + String.format(p, "b", "b") + "]");
        NoticeClassMessageActivity screen = openClass(main, 0);
        ItemContainer media = row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.item_container_remove);
        // A width above zero shows the second picture has been laid out, so the click lands on a
        // real view.
        assertTrue(media.getChildAt(1).getWidth() > 0);
        media.getChildAt(1).performClick();
        OrignalImageActivity viewer = host.waitForScreen(OrignalImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second picture opens the viewer at index 1; swiping toward the previous page
        // moves it to 0.
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, true);
        assertEquals(0, pager.getCurrentItem());
        // A tap on the image area closes the viewer and leaves the class screen on top.
        viewer.findViewById(R.id.image_rel).performClick();
        host.step();
        assertSame(screen, host.top());
    }

    @Test
    public void deletingMyOwnNoticeByLongPress() {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String a = newClass(me(), "一班");
        post(me(), a, "要删的通知");
        NoticeClassMessageActivity screen = openClass(main, 0);
        PullToRefreshListView list = screen.findViewById(R.id.main_listview);
        longPress(list, 0);
        PopupWindow menu = shadowOf(Host.app()).getLatestPopupWindow();
        TextView delete = menu.getContentView().findViewById(R.id.name_option_one);
        assertEquals("删除这项通知", delete.getText().toString());
        delete.performClick();
        // With its only notice deleted, the list is empty, the empty state offers to post, and no
        // refresh is left running.
        assertTrue(host.waitUntil(() -> rows(list) == 0));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(screen).contains("发布通知"));
        assertFalse(list.isRefreshing());
    }

    @Test
    public void tappingTheNewBadgeMarksTheNoticeRead() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        post(teacher, a, "明天开会");
        NoticeClassMessageActivity screen = openClass(main, 0);
        PullToRefreshListView list = screen.findViewById(R.id.main_listview);
        View badge = row(list, 0).findViewById(R.id.newinfo_lin);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        // Tapping the badge marks the notice read on the server, and the row then counts one
        // reader.
        assertTrue(host.waitUntil(() -> Host.texts(screen).contains("1人已读")));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.newinfo_lin).getVisibility());
    }

    @Test
    public void readStatisticsShowWhoHasReadAndWhoHasNot() {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String a = newClass(me(), "一班");
        String reader = user("13900000002", "李家长", "4"), other = user("13900000003", "张家长", "4");
        join(a, reader, me());
        join(a, other, me());
        String notice = post(me(), a, "明天开会");
        // Only one of the two members marks the notice read, giving one read and one unread.
        api("Notice", "setNoticeReadStat", "userId", reader, "noticeId", notice);
        NoticeClassMessageActivity screen = openClass(main, 0);
        row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.unread_lin).performClick();
        NoticeReadActivity read = host.waitForScreen(NoticeReadActivity.class);
        assertTrue(host.waitUntil(() -> Host.texts(read).contains("已读(1)")));
        String shown = Host.texts(read);
        // The texts must come in this exact order: read header, its member, unread header, its
        // member.
        assertTrue(shown, shown.contains("已读(1)\n  李家长\n  未读(1)\n  张家长"));
    }

    @Test
    public void commentsPageByPageAndANewCommentAndAReply() {
        MainActivity main = host.startLoggedIn("13900000002", "李家长", "4");
        String teacher = user("13800000001", "王老师", "2");
        String a = newClass(teacher, "一班");
        join(a, me(), teacher);
        String notice = post(teacher, a, "明天开会");
        for (int i = 1; i <= 25; i++) {
            comment(notice, teacher, "", "评论" + i);
        }
        NoticeClassMessageActivity screen = openClass(main, 0);
        row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.evaluation_lin).performClick();
        NoticeEvaluationActivity comments = host.waitForScreen(NoticeEvaluationActivity.class);
        PullToRefreshListView list = comments.findViewById(R.id.list_evaluation);
        // The first page holds 20 comments; a pull up brings all 25.
        assertTrue(host.waitUntil(() -> rows(list) == 20));
        pull(list, false);
        assertEquals(25, rows(list));
        EditText input = comments.findViewById(R.id.send_evaluation);
        input.setText("收到");
        comments.findViewById(R.id.send_icon).performClick();
        // Sending reloads from the first page: the new comment is row 0, and the list is back to
        // 20 rows.
        assertTrue(host.waitUntil(() -> rowText(list, 0).equals("李家长: 收到")));
        assertEquals("发送评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(list));
        assertEquals("", input.getText().toString());
        click(list, 1); // 王老师's 评论25
        // Tapping another member's comment turns the input into a reply to that member, which the
        // hint shows.
        assertEquals("回复王老师", input.getHint().toString());
        input.setText("好的");
        comments.findViewById(R.id.send_icon).performClick();
        assertTrue(host.waitUntil(() -> rowText(list, 0).equals("李家长王老师: 好的")));
        // The reply is stored with recvUserId set to the teacher's id.
        assertEquals(teacher, comments(notice).getJSONObject(0).getString("recvUserId"));
        input.setText("再见"); // after the reply, a plain comment replies to nobody
        comments.findViewById(R.id.send_icon).performClick();
        assertTrue(host.waitUntil(() -> rowText(list, 0).equals("李家长: 再见")));
        // Right after a reply, a plain comment is stored with an empty recvUserId.
        assertEquals("", comments(notice).getJSONObject(0).getString("recvUserId"));
        // 25 comments made beforehand plus 3 sent here gives the count of 28 on the class screen's
        // row.
        assertTrue(host.waitUntil(() -> Host.texts(screen).contains("28人评论")));
    }

    @Test
    public void relayingANoticeToAnotherOfMyClasses() {
        MainActivity main = host.startLoggedIn("13800000001", "王老师", "2");
        String b = newClass(me(), "二班"), a = newClass(me(), "一班");
        post(me(), a, "明天开会");
        NoticeClassMessageActivity screen = openClass(main, 0);
        WorkTransmitActivity relay = tap(row(screen.findViewById(R.id.main_listview), 0).findViewById(R.id.transmit_lin), WorkTransmitActivity.class);
        PullToRefreshListView classes = relay.findViewById(R.id.main_listview);
        // The relay screen lists both of the teacher's classes.
        assertTrue(host.waitUntil(() -> rows(classes) == 2));
        click(classes, 0); // 二班
        // The confirmation popup may come after a request, so the wait polls until the newest
        // popup exists and is showing.
        assertTrue(host.waitUntil(() -> shadowOf(Host.app()).getLatestPopupWindow() != null
                && shadowOf(Host.app()).getLatestPopupWindow().isShowing()));
        View confirm = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        assertTrue(Host.texts(relay), ((TextView) confirm.findViewById(R.id.transmit_name)).getText().toString().equals("二班"));
        confirm.findViewById(R.id.btnSure).performClick();
        assertTrue(host.waitUntil(() -> host.top() == screen));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The relayed notice now heads the other class's list with the same content.
        assertEquals("明天开会", notices(b).getJSONObject(0).getString("content"));
    }

    // ---- the device's and the backend's part

    private static String me() {
        // The account id MyApplication holds after login; the tests pass it wherever the backend
        // asks for the logged-in user.
        return MyApplication.userAccount;
    }

    /**
     * Adds the notice on the backend directly and returns the new id from data.noticeId.
     */
    private static String post(String teacher, String classId, String content) {
        return api("Notice", "addNotice", "userId", teacher, "classId", classId, "content", content)
                .getJSONObject("data").getString("noticeId");
    }

    /**
     * The comment goes as one JSON string holding sender, receiver and text; an empty receiver
     * makes a plain comment rather than a reply.
     */
    private static void comment(String notice, String from, String to, String text) {
        api("Notice", "addNoticeComment", "noticeId", notice, "content",
                new JSONObject().fluentPut("sendUserId", from).fluentPut("recvUserId", to).fluentPut("content", text).toJSONString());
    }

    /**
     * Fetches up to 100 comments starting at 0; the tests read index 0 as the newest.
     */
    private static JSONArray comments(String notice) {
        return api("Notice", "getNoticeCommentList", "noticeId", notice, "start", "0", "limit", "100").getJSONArray("data");
    }

    /**
     * The tests read index 0 of this list as the class's newest notice.
     */
    private static JSONArray notices(String classId) {
        return api("Notice", "getClassNoticeList", "classId", classId, "userId", "0").getJSONArray("data");
    }

    /**
     * Scans the summary's notice array for the class and returns null if that class has no row.
     */
    private static JSONObject summaryRow(String classId) {
        for (Object o : api("Notice", "getSummaryNoticeList", "userId", me()).getJSONObject("data").getJSONArray("notice")) {
            if (((JSONObject) o).getString("classId").equals(classId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private SendActivity openSend(NoticeClassMessageActivity screen) {
        return tap(screen.findViewById(R.id.imageview_Rightsetting), SendActivity.class);
    }

    /** Taps until the screen opens: the user's role in the class, which allows it, comes beside the list. */
    private <T extends Activity> T tap(View view, Class<T> screen) {
        // The lambda clicks and steps on every check, so the view may be clicked several times
        // before the screen appears.
        assertTrue(host.waitUntil(() -> {
            view.performClick();
            host.step();
            return screen.isInstance(host.top());
        }));
        return screen.cast(host.top());
    }

    /** Taps the camera or album icon; the device hands back a small picture (8x6 PNG). */
    private File photo(Activity send, int icon) throws Exception {
        send.findViewById(icon).performClick();
        host.step();
        // The newest outgoing intent is taken as the camera, album or recorder request this tap
        // produced.
        Intent asked = host.external.remove(host.external.size() - 1);
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera request carries EXTRA_OUTPUT, so the picture goes there and the result has no
        // data. An album request has none, so a cache file is written and returned as the result's
        // data uri.
        File file = out != null ? new File(out.getPath()) : new File(Host.app().getCacheDir(), "album.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(send).receiveResult(asked, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(file)));
        host.step();
        return file;
    }

    /** Taps the voice icon; the sound recorder hands back a recording of 3 s. */
    private void record(Activity send, byte[] data) throws Exception {
        send.findViewById(R.id.icon_voice).performClick();
        host.step();
        Intent asked = host.external.remove(host.external.size() - 1);
        File file = new File(Host.app().getCacheDir(), "voice.amr");
        Files.write(file.toPath(), data);
        // Registers 3000 ms for the file's path, so the app reads that length when it measures the
        // recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf(send).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.step();
    }

    /**
     * Counts every UPDATE_PROGRESS broadcast sent so far; tests compare two counts to see whether
     * broadcasting has stopped.
     */
    private static int progressUpdates() {
        int n = 0;
        for (Intent sent : shadowOf(Host.app()).getBroadcastIntents()) {
            n += "com.meschoolstu.service.UPDATE_PROGRESS".equals(sent.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** Swipes the pager one page to the left (toPrevious) or right, as a finger does. */
    private void swipe(View pager, boolean toPrevious) {
        long t = SystemClock.uptimeMillis();
        // The drag starts and ends 20 px inside the edges; toPrevious drags from left to right.
        float from = toPrevious ? 20 : pager.getWidth() - 20, to = toPrevious ? pager.getWidth() - 20 : 20;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        // Ten moves, 10 ms apart and each a tenth of the way, then the finger lifts at t + 110;
        // the one-second wait lets the page settle.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, 100, 0));
        host.waitFor(1000);
    }

    private static byte[] download(String url) throws Exception {
        // Reads all of the file at that address; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Pulls the notice tab to refresh and taps the class at that row; waits for its notices. */
    private NoticeClassMessageActivity openClass(MainActivity main, int index) {
        PullToRefreshListView summary = main.findViewById(R.id.main_listview);
        pull(summary, true);
        click(summary, index);
        NoticeClassMessageActivity screen = host.waitForScreen(NoticeClassMessageActivity.class);
        PullToRefreshListView list = screen.findViewById(R.id.main_listview);
        // Waits for at least one row, so this helper cannot be used for a class without notices.
        assertTrue(host.waitUntil(() -> rows(list) > 0));
        return screen;
    }

    /** Pulls the list down (or up) as a finger does, and waits until its refresh is done. */
    private void pull(PullToRefreshListView list, boolean down) {
        ListView lv = list.getRefreshableView();
        // For a pull up, the last adapter row before the footers is selected so the list sits at
        // its end; for a pull down, the first row is selected.
        lv.setSelection(down ? 0 : lv.getCount() - 1 - lv.getFooterViewsCount()); // scrolled to the end first
        host.waitFor(100);
        long t = SystemClock.uptimeMillis();
        // Drags 2000 px in 20 px moves, starting 5 px inside the top (down) or the bottom (up);
        // every event has the same time t.
        float from = down ? 5 : list.getHeight() - 5, to = from + (down ? 2000 : -2000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (float y = from; down ? y <= to : y >= to; y += down ? 20 : -20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
        // The pull must have started a refresh, or the wait below would pass at once.
        assertTrue("refreshing", list.isRefreshing());
        assertTrue(host.waitUntil(() -> !list.isRefreshing()));
    }

    /** The rows of the list's own adapter (without the headers and footers). */
    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Example: 20 items with one header and one footer give a count of 22 and 20 rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of a row of the list's own adapter, as shown. */
    private View row(PullToRefreshListView list, int index) {
        host.step();
        ListView lv = list.getRefreshableView();
        // getChildAt counts from the first visible position, so a row that is scrolled off screen
        // gives null.
        return lv.getChildAt(lv.getHeaderViewsCount() + index - lv.getFirstVisiblePosition());
    }

    /** The texts of a row, scrolled into view, joined by spaces. */
    private String rowText(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        // The row is scrolled into view first, because row only finds children that are on screen.
        lv.setSelection(lv.getHeaderViewsCount() + index);
        host.waitFor(50);
        return texts(row(list, index)).trim();
    }

    /**
     * Joins the text of every TextView depth-first, each prefixed with a space; a view that is
     * neither a TextView nor a ViewGroup gives "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return " " + ((TextView) v).getText();
        }
        String out = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out += texts(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    private void longPress(PullToRefreshListView list, int index) {
        View row = row(list, index);
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the row and holds for 1000 ms before lifting, so the list sees a
        // long press.
        float y = row.getTop() + row.getHeight() / 2f;
        list.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        host.waitFor(1000); // held
        list.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private void click(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        // Adds the header count to the adapter index, because performItemClick takes a position in
        // the ListView.
        int pos = lv.getHeaderViewsCount() + index;
        lv.performItemClick(row(list, index), pos, lv.getItemIdAtPosition(pos));
        host.step();
    }
}
