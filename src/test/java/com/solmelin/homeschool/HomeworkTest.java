/*
 * Drives the app's homework screens end to end under Robolectric against a backend, seeding users,
 * classes, homework and answers through Host.api and the private helpers at the bottom. Each test
 * logs in as a teacher or a student and then walks the UI by clicking views and waiting on host
 * until rows, toasts or screens appear. Navigation always runs from the main screen's work tab
 * grid into the homework list through openList, and from there to the done list, commit, relay,
 * read and ranking screens. Pull-to-refresh lists add a header, so helpers unwrap
 * HeaderViewListAdapter and data positions start at 1. State shared across steps is the cached
 * "uid" that login stores and ShadowToast's latest text.
 */
package com.solmelin.homeschool;

import static com.solmelin.homeschool.Host.api;
import static com.solmelin.homeschool.Host.join;
import static com.solmelin.homeschool.Host.newClass;
import static com.solmelin.homeschool.Host.user;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.bean.WorkFinshInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;
import com.solmelin.homeschool.database.DbHelper;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.net.UploadListener;
import com.solmelin.homeschool.ui.activity.CommitHomeWorkActivity;
import com.solmelin.homeschool.ui.activity.MainActivity;
import com.solmelin.homeschool.ui.activity.NoticeReadActivity;
import com.solmelin.homeschool.ui.activity.OrignalImageActivity;
import com.solmelin.homeschool.ui.activity.SendActivity;
import com.solmelin.homeschool.ui.activity.WorkFinshActivity;
import com.solmelin.homeschool.ui.activity.WorkListMessageActivity;
import com.solmelin.homeschool.ui.activity.WorkSingleFinshActivity;
import com.solmelin.homeschool.ui.activity.WorkTopSpotActivity;
import com.solmelin.homeschool.ui.activity.WorkTransmitActivity;
import com.solmelin.homeschool.util.CacheStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import backend.BackendServer;

/** Homework: the subject grid, a class's homework list, setting, reading, relaying, answering, scoring, ranking. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    /**
     * A fresh Host per test; every test and helper reaches the application, screen stack, waits
     * and recorded external intents through it.
     */
    @Rule
    public Host host = new Host();

    /**
     * Bytes written into every picture file the tests pick or send, decoded once when the class
     * loads.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mMwTjsDRwzEcQA64hZR78rtAAAAAABJRU5ErkJggg==");

    /** The device plays any sound it is given: three seconds long. */
    @Before
    public void soundsPlay() {
        // Every media source reports a 3000 ms length, which is why voice durations are checked
        // against 3000; a source later given an exception through addException still fails to
        // load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    // ---- the tasks

    @Test
    public void subjectGridComesFromTheServerIsCachedAndOnlyEnglishOpens() throws Exception {
        MainActivity main = teacher();
        GridView grid = workTab(main);
        // Six subjects come back for the grid and the same six rows land in DbHelper, so screen
        // and cache agree.
        assertEquals(6, grid.getCount());
        assertEquals(6, DbHelper.queryAll(WorkSubjectBean.class).size());
        // Position 0 opens nothing and only shows the not-yet-available toast.
        grid.performItemClick(null, 0, 0);
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        // Position 2 opens the next screen, which receives subject id "3", the same id the
        // homework helper always files under.
        grid.performItemClick(null, 2, 2);
        host.step();
        assertEquals("3", host.top().getIntent().getStringExtra("subjectId"));
    }

    @Test
    public void cachedSubjectsAreShownWithoutTheServer() throws Exception {
        // Two subjects are stored before any screen starts.
        List<WorkSubjectBean> cached = new ArrayList<>();
        for (int id : new int[]{2, 3}) {
            WorkSubjectBean subject = new WorkSubjectBean();
            subject.setId(id);
            subject.setSubjectName(id == 3 ? "英语" : "数学");
            cached.add(subject);
        }
        DbHelper.saveAll(cached);
        // A count of 2 rather than the server's 6 shows the grid is filled from these cached rows.
        GridView grid = workTab(teacher());
        assertEquals(2, grid.getCount());
    }

    @Test
    public void homeworkListShowsTheCachedClassPageByPage() {
        MainActivity main = teacher();
        // Two classes exist; the cached "classId" below decides which one the list opens.
        newClass(uid(), "三年一班");
        String second = newClass(uid(), "三年二班");
        // Twenty-five items, enough for one full page plus five.
        for (int i = 0; i < 25; i++) {
            homework(second, uid(), "作业" + i, "[]", "[]", "[]");
        }
        CacheStore.getInstance(Host.app()).put("classId", second);
        // The first page holds 20 rows.
        WorkListMessageActivity list = openList(main, 20);
        assertEquals("三年二班", ((TextView) list.findViewById(R.id.textview_title)).getText().toString());
        // Newest first: the last one added, index 24, is row 0.
        assertEquals("作业24", rows(list).get(0).getContent());
        // Pulling up appends the next page: 20 + 5 = 25, ending with the oldest item.
        list.onPullUpToRefresh(null);
        host.waitUntil(() -> rows(list).size() == 25);
        assertEquals("作业0", rows(list).get(24).getContent());
        // Pulling down reloads from the first page, so the list shrinks back to 20.
        list.onPullDownToRefresh(null);
        assertTrue(host.waitUntil(() -> rows(list).size() == 20));
    }

    @Test
    public void teacherSetsHomeworkWithPicturesVoicesAndFiles() throws Exception {
        MainActivity main = teacher();
        newClass(uid(), "三年二班");
        // With count 0, openList waits for the empty-list prompt instead of rows.
        WorkListMessageActivity list = openList(main, 0);
        // The top-right icon opens the screen for setting homework.
        list.findViewById(R.id.imageview_Rightsetting).performClick();
        SendActivity send = host.waitForScreen(SendActivity.class);
        ((EditText) send.findViewById(R.id.content)).setText("背诵课文");
        for (int i = 0; i < 4; i++) {
            pick(send, R.id.icon_album, file(i < 3 ? "p" + i + ".png" : "p" + i, PNG)); // the last has no extension
        }
        for (int i = 0; i < 4; i++) {
            // Voices follow the pictures' pattern, the fourth without an extension; four
            // attachments go in the same loop.
            pick(send, R.id.icon_voice, file(i < 3 ? "v" + i + ".amr" : "v" + i, ("voice " + i).getBytes()));
            pick(send, R.id.icon_adjunct, file("f" + i + ".txt", ("file " + i).getBytes()));
        }
        // A fifth album tap is refused because four pictures are already attached.
        send.findViewById(R.id.icon_album).performClick();
        assertEquals("你最多只能上传4张图片", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.textview_finish).performClick();
        // Sending returns to the list, which then shows the single new item.
        host.waitUntil(() -> host.top() == list && rows(list).size() == 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(list).contains("背诵课文"));
        WorkInfoBean work = rows(list).get(0);
        assertEquals("背诵课文", work.getContent());
        assertEquals(4, work.getPicture().size());
        assertEquals(4, work.getVoice().size());
        // The stored duration is the 3000 ms the media provider reports.
        assertEquals(3000, work.getVoice().get(0).getDuration());
        assertEquals("f3.txt", work.getAttachment().get(3).getName());
        // The attachment's URL is on the backend's file URL, so the file was uploaded, not just
        // named.
        assertTrue(work.getAttachment().get(3).getFileUrl().startsWith(BackendServer.FILE_URL));
    }

    @Test
    public void teacherDeletesOwnLastHomeworkAndTheListEmpties() {
        MainActivity main = teacher();
        homework(newClass(uid(), "三年二班"), uid(), "背诵课文", "[]", "[]", "[]");
        WorkListMessageActivity list = openList(main, 1);
        assertTrue(Host.texts(list).contains("背诵课文"));
        // Long-pressing the owner's own row opens a popup menu instead of a refusal toast.
        longPress(list, 0);
        PopupWindow menu = shadowOf(Host.app()).getLatestPopupWindow();
        TextView option = menu.getContentView().findViewById(R.id.name_option_one);
        assertEquals("删除这项作业", option.getText().toString());
        option.performClick();
        assertTrue(host.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // With the only item gone, the list falls back to its empty prompt.
        assertTrue(host.waitUntil(() -> Host.texts(list).contains("发布作业")));
        assertFalse(Host.texts(list).contains("背诵课文"));
    }

    @Test
    public void studentMarksHomeworkReadAndTheNewBadgeGoes() {
        // The teacher is created directly on the server; only the student logs in.
        String teacherId = user("13800000009", "王老师", "2");
        String classId = newClass(teacherId, "三年二班");
        homework(classId, teacherId, "背诵课文", "[]", "[]", "[]");
        MainActivity main = host.startLoggedIn("13800000002", "小明", "1");
        join(classId, uid(), teacherId);
        WorkListMessageActivity list = openList(main, 1);
        // An unread item shows the new-item badge on its row.
        View badge = row(list, 0).findViewById(R.id.newinfo_lin);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Tapping the badge marks the item read on the server; the list reloads until the read
        // count is 1.
        badge.performClick();
        host.waitUntil(() -> rows(list).size() == 1 && rows(list).get(0).getReadedCnt() == 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.newinfo_lin).getVisibility());
        // The row's read counter now reads one reader.
        assertEquals("1人已读", ((TextView) row(list, 0).findViewById(R.id.unread_count)).getText().toString());
    }

    @Test
    public void readStatisticsSplitTheClassIntoReadAndUnread() {
        MainActivity main = teacher();
        String classId = newClass(uid(), "三年二班");
        String reader = user("13800000002", "小明", "1");
        // Two students join, but only the first is marked read through the API below, giving one
        // read and one unread.
        join(classId, reader, uid());
        join(classId, user("13800000003", "小红", "1"), uid());
        String homeworkId = homework(classId, uid(), "背诵课文", "[]", "[]", "[]");
        // Reading is recorded server-side before the list is opened, so the list already carries
        // it.
        api("Homework", "setHomeworkReadStat", "userId", reader, "homeworkId", homeworkId);
        WorkListMessageActivity list = openList(main, 1);
        row(list, 0).findViewById(R.id.read_lin).performClick();
        NoticeReadActivity read = host.waitForScreen(NoticeReadActivity.class);
        // The statistics screen loads asynchronously, so the wait comes before the counts are
        // read.
        assertTrue(host.waitUntil(() -> Host.texts(read).contains("已读(1)")));
        assertTrue(Host.texts(read).contains("未读(1)"));
        assertTrue(Host.texts(read).contains("小明"));
    }

    @Test
    public void teacherRelaysHomeworkToAnotherOfHisClasses() {
        MainActivity main = teacher();
        // The teacher owns two classes; the item starts in the first and is relayed to the second.
        String first = newClass(uid(), "三年一班");
        String second = newClass(uid(), "三年二班");
        homework(first, uid(), "背诵课文", "[]", "[]", "[]");
        WorkListMessageActivity list = openList(main, 1);
        row(list, 0).findViewById(R.id.transmit_lin).performClick();
        WorkTransmitActivity transmit = host.waitForScreen(WorkTransmitActivity.class);
        ListView classes = listView(transmit);
        // Four adapter rows, header rows included, appear once the teacher's classes have loaded.
        host.waitUntil(() -> classes.getAdapter().getCount() == 4);
        // Position 2 is the second class's row, which the confirmation popup's name checks.
        classes.performItemClick(null, 2, 1);
        host.waitUntil(() -> shadowOf(Host.app()).getLatestPopupWindow() != null);
        View confirm = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        assertEquals("三年二班", ((TextView) confirm.findViewById(R.id.transmit_name)).getText().toString());
        confirm.findViewById(R.id.btnSure).performClick();
        host.waitUntil(() -> host.top() == list);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The server's list for the second class now starts with the relayed content.
        JSONArray relayed = api("Homework", "getHomeworkList", "userId", uid(), "classId", second).getJSONArray("data");
        assertEquals("背诵课文", relayed.getJSONObject(0).getString("content"));
    }

    @Test
    public void doneListShowsAnswersAndOpensTheHomeworksPictureVoiceAndFile() {
        MainActivity main = teacher();
        String classId = newClass(uid(), "三年二班");
        String student = user("13800000002", "小明", "1");
        join(classId, student, uid());
        // Only the attachment is really uploaded, so the download below can fetch it; picture and
        // voice are bare URLs.
        String fileUrl = stored(file("lesson.txt", "第一课".getBytes()));
        String homeworkId = homework(classId, uid(), "背诵课文",
                "[{\"imageUrl\":\"" + BackendServer.FILE_URL + "a.png\",\"orignalImageUrl\":\"" + BackendServer.FILE_URL + "a.png\",\"width\":4,\"height\":4}]",
                "[{\"voiceUrl\":\"" + BackendServer.FILE_URL + "v.amr\",\"duration\":3000}]",
                "[{\"fileUrl\":\"" + fileUrl + "\",\"name\":\"lesson.txt\"}]");
        // One answer exists before the teacher opens the list, so the done screen shows it.
        answer(student, homeworkId, "背完了");
        WorkListMessageActivity list = openList(main, 1);
        // Position 1 is the first data row, after the list's header.
        listView(list).performItemClick(null, 1, 0);
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        host.waitUntil(() -> shownAnswer(done) != null);
        WorkFinshInfoBean answer = shownAnswer(done);
        assertEquals("小明", answer.getUserName());
        assertEquals("背完了", answer.getContent().getTxt());
        assertTrue(Host.texts(done).contains("发布人：王老师"));
        // The homework's media row holds picture, voice and file, in that order, as children 0, 1
        // and 2.
        ViewGroup media = done.findViewById(R.id.item_container_remove);
        media.getChildAt(1).performClick();
        assertTrue(done.playerView.isShowing());
        // Playing the voice shows the player and broadcasts the voice URL to the playing service.
        assertEquals(BackendServer.FILE_URL + "v.amr", lastBroadcast().getStringExtra("com.meschoolstu.service.UPDATE_PLAY_MUSIC"));
        media.getChildAt(2).performClick();
        assertTrue(done.downloadPanel.isShowing());
        // The first tap downloads; the same button then changes its text to open, and a second tap
        // hands the file to an outside viewer.
        done.downloadPanel.sureButton.performClick();
        host.waitUntil(() -> done.downloadPanel.sureButton.getText().toString().equals("打开"));
        done.downloadPanel.sureButton.performClick();
        host.step();
        assertEquals(Intent.ACTION_VIEW, lastExternal().getAction());
        assertTrue(lastExternal().getData().getPath().endsWith("lesson.txt"));
        // The picture opens the full-size image screen.
        media.getChildAt(0).performClick();
        assertTrue(host.waitForScreen(OrignalImageActivity.class) != null);
    }

    @Test
    public void studentCommitsAnAnswerWithPictureVoiceAndFile() throws Exception {
        String teacherId = user("13800000009", "王老师", "2");
        String classId = newClass(teacherId, "三年二班");
        homework(classId, teacherId, "背诵课文", "[]", "[]", "[]");
        MainActivity main = host.startLoggedIn("13800000002", "小明", "1");
        join(classId, uid(), teacherId);
        // The student reaches the commit screen through the list and the done screen.
        CommitHomeWorkActivity commit = commitScreen(main);
        ((EditText) commit.findViewById(R.id.content)).setText("背完了");
        pick(commit, R.id.icon_album, file("a.png", PNG));
        pick(commit, R.id.icon_voice, file("a.amr", "voice".getBytes()));
        pick(commit, R.id.icon_adjunct, file("a.txt", "file".getBytes()));
        // Submitting uploads the three picks, stores the answer and moves on to the done screen.
        commit.findViewById(R.id.commit_homework).performClick();
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        host.waitUntil(() -> shownAnswer(done) != null);
        WorkFinshInfoBean answer = shownAnswer(done);
        assertEquals("背完了", answer.getContent().getTxt());
        assertEquals(1, answer.getContent().getPicture().size());
        // The voice's duration again comes from the 3000 ms media provider.
        assertEquals(3000, answer.getContent().getVoice().get(0).getDuration());
        assertEquals("a.txt", answer.getContent().getAttachment().get(0).getName());
        // Backing out of the done screen returns to the list, which reloads with a done count of
        // 1.
        done.findViewById(R.id.imageview_back).performClick();
        host.step();
        WorkListMessageActivity list = (WorkListMessageActivity) host.top();
        assertTrue(host.waitUntil(() -> !rows(list).isEmpty() && rows(list).get(0).getDoneCnt() == 1));
    }

    @Test
    public void teacherCommentsAndScoresAnAnswerWhichShowsInTheRanking() {
        MainActivity main = teacher();
        String classId = newClass(uid(), "三年二班");
        String student = user("13800000002", "小明", "1");
        join(classId, student, uid());
        String homeworkId = homework(classId, uid(), "背诵课文", "[]", "[]", "[]");
        answer(student, homeworkId, "背完了");
        WorkListMessageActivity list = openList(main, 1);
        listView(list).performItemClick(null, 1, 0);
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        host.waitUntil(() -> shownAnswer(done) != null);
        // Position 2 in the done list is the single answer's row.
        listView(done).performItemClick(null, 2, 0);
        WorkSingleFinshActivity single = host.waitForScreen(WorkSingleFinshActivity.class);
        ((RatingBar) single.findViewById(R.id.evaluation_ratingBar)).setRating(4);
        ((EditText) single.findViewById(R.id.comment_edit)).setText("很好");
        single.findViewById(R.id.send_commet).performClick();
        assertTrue(host.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.texts(single).contains("很好"));
        // The done screen refreshes behind the detail screen, so its answer shows the score and
        // comment without a reopen.
        host.waitUntil(() -> shownAnswer(done) != null && "4".equals(shownAnswer(done).getRateCnt()));
        assertEquals("很好", shownAnswer(done).getComment());
        single.findViewById(R.id.imageview_back).performClick();
        host.step();
        // Reopening the same answer shows the rating and comment as stored.
        listView(done).performItemClick(null, 2, 0);
        WorkSingleFinshActivity again = host.waitForScreen(WorkSingleFinshActivity.class);
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.evaluation_ratingBar)).getRating(), 0);
        assertTrue(Host.texts(again).contains("很好"));
        again.findViewById(R.id.topspot_lin).performClick();
        WorkTopSpotActivity top = host.waitForScreen(WorkTopSpotActivity.class);
        // Three adapter rows here hold the one ranked answer; item 1 is that answer.
        host.waitUntil(() -> listView(top).getAdapter().getCount() == 3);
        assertEquals("4", ((WorkTopSpotInfoBean) listView(top).getAdapter().getItem(1)).getScore());
        api("Homework", "delHomework", "userId", uid(), "homeworkId", homeworkId); // pulls that fail end all the same
        PullToRefreshListView ranks = top.findViewById(R.id.main_listview), answers = done.findViewById(R.id.list_fish);
        // Both lists are put into refreshing state and their refresh callbacks called directly, so
        // each must end its refresh itself.
        ranks.setRefreshing(false);
        top.onPullDownToRefresh(ranks);
        answers.setRefreshing(false);
        done.onPullUpToRefresh(answers);
        // Both pulls fail with the missing-homework toast, and each list still stops refreshing.
        assertTrue(host.waitUntil(() -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()) && !ranks.isRefreshing() && !answers.isRefreshing()));
    }

    @Test
    public void topAnswersAreRankedByScoreWithACrownOnTheFirst() {
        MainActivity main = teacher();
        String classId = newClass(uid(), "三年二班");
        String homeworkId = homework(classId, uid(), "背诵课文", "[]", "[]", "[]");
        String[] names = {"小明", "小红", "小刚"};
        // Scores 2, 5, 3 for the three students, so the ranking should read 5, 3, 2.
        int[] scores = {2, 5, 3};
        for (int i = 0; i < 3; i++) {
            String student = user("1380000001" + i, names[i], "1");
            join(classId, student, uid());
            answer(student, homeworkId, "答案");
            api("Homework", "markHomeworkAnswer", "userId", student, "homeworkId", homeworkId, "score", "" + scores[i]);
        }
        WorkListMessageActivity list = openList(main, 1);
        // The list's row already names the top scorer, the one with 5.
        assertEquals("小红", ((TextView) row(list, 0).findViewById(R.id.notice_shou_name)).getText().toString());
        row(list, 0).findViewById(R.id.topspot_lin).performClick();
        WorkTopSpotActivity top = host.waitForScreen(WorkTopSpotActivity.class);
        // Five adapter rows: the three answers plus two rows that are not ranks, which is why
        // items 1 to 3 are read.
        host.waitUntil(() -> listView(top).getAdapter().getCount() == 5);
        String ranked = "";
        for (int i = 1; i <= 3; i++) {
            WorkTopSpotInfoBean rank = (WorkTopSpotInfoBean) listView(top).getAdapter().getItem(i);
            ranked += rank.getUserName() + rank.getScore() + " ";
        }
        // Ordered by score, highest first.
        assertEquals("小红5 小刚3 小明2 ", ranked);
        // In the wrapped adapter only position 0, the top scorer, shows the crown icon.
        ListAdapter rows = ((HeaderViewListAdapter) listView(top).getAdapter()).getWrappedAdapter();
        assertEquals(View.VISIBLE, rows.getView(0, null, listView(top)).findViewById(R.id.icons).getVisibility());
        assertEquals(View.GONE, rows.getView(1, null, listView(top)).findViewById(R.id.icons).getVisibility());
    }

    // ---- error paths the code checks

    @Test
    public void anEmptyAnswerIsRefusedAndAFailedCommitsRetryUploadsOnce() throws Exception {
        String teacherId = user("13800000009", "王老师", "2");
        String classId = newClass(teacherId, "三年二班");
        homework(classId, teacherId, "背诵课文", "[]", "[]", "[]");
        MainActivity main = host.startLoggedIn("13800000002", "小明", "1");
        String me = uid();
        join(classId, me, teacherId);
        CommitHomeWorkActivity commit = commitScreen(main);
        // Nothing entered or picked, so submitting is refused with a toast and no request.
        commit.findViewById(R.id.commit_homework).performClick();
        assertEquals("不能上传空数据哦！", ShadowToast.getTextOfLatestToast());
        File noSound = file("b.amr", "no sound".getBytes());
        // The voice file's data source is set to throw, so picking it fails with the damaged-file
        // toast and adds nothing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Host.app(), Uri.parse(noSound.getPath())), new IOException());
        pick(commit, R.id.icon_voice, noSound);
        assertEquals("文件已损坏或文件不存在", ShadowToast.getTextOfLatestToast());

        // Two pictures are picked and the second file then deleted, so the first send cannot
        // upload it.
        pick(commit, R.id.icon_album, file("a.png", PNG));
        File gone = file("b.png", PNG);
        pick(commit, R.id.icon_album, gone);
        assertTrue(gone.delete()); // the picture is gone from storage before sending
        // The student is also removed from the class, so even a complete upload would fail to
        // submit.
        api("Classroom", "delClassUser", "classId", classId, "userId", teacherId, "delUserId", me);
        commit.findViewById(R.id.commit_homework).performClick();
        assertTrue(host.waitUntil(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast())));
        commit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast()); // Back is no longer held off as during an upload
        ((ViewGroup) commit.findViewById(R.id.image_lin)).getChildAt(1).findViewById(R.id.image_delete).performClick();
        // Clearing the toast makes the wait below see a new failure rather than the old one.
        ShadowToast.reset();
        commit.findViewById(R.id.commit_homework).performClick(); // the upload goes, the submit fails
        assertTrue(host.waitUntil(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast())));
        // Rejoining the class lets the next submit succeed.
        join(classId, me, teacherId);
        commit.findViewById(R.id.commit_homework).performClick();
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        host.waitUntil(() -> shownAnswer(done) != null);
        // Only the remaining picture ends up in the stored answer.
        assertEquals(1, shownAnswer(done).getContent().getPicture().size());
    }

    @Test
    public void aStudentIsRefusedWhatOnlyTeachersDo() {
        String teacherId = user("13800000009", "王老师", "2");
        String classId = newClass(teacherId, "三年二班");
        String homeworkId = homework(classId, teacherId, "背诵课文", "[]", "[]", "[]");
        MainActivity main = host.startLoggedIn("13800000002", "小明", "1");
        join(classId, uid(), teacherId);
        answer(uid(), homeworkId, "背完了");
        WorkListMessageActivity list = openList(main, 1);
        // Each teacher-only action checks the user's role in the class and answers with a refusal
        // toast.
        list.findViewById(R.id.imageview_Rightsetting).performClick();
        assertEquals("班级普通成员不能发布作业，只有创建人和管理员可以发布", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.transmit_lin).performClick();
        assertEquals("班级普通成员不能转发作业，只有创建人和管理员可以转发", ShadowToast.getTextOfLatestToast());
        // A long-press by a non-owner gives a refusal toast instead of the delete menu.
        longPress(list, 0);
        assertEquals("您没有权限删除这条信息", ShadowToast.getTextOfLatestToast());
        listView(list).performItemClick(null, 1, 0);
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        host.waitUntil(() -> shownAnswer(done) != null);
        listView(done).performItemClick(null, 2, 0);
        WorkSingleFinshActivity single = host.waitForScreen(WorkSingleFinshActivity.class);
        // The comment and score panel is hidden for a student.
        assertEquals(View.GONE, single.findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void onlyStudentsMayAnswer() {
        MainActivity main = teacher();
        homework(newClass(uid(), "三年二班"), uid(), "背诵课文", "[]", "[]", "[]");
        WorkListMessageActivity list = openList(main, 1);
        listView(list).performItemClick(null, 1, 0);
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        // The teacher taps the answer button, which opens nothing but a toast.
        done.findViewById(R.id.send_text).performClick();
        host.step();
        assertEquals("只有学生可以提交作业哦！", ShadowToast.getTextOfLatestToast());
        // No commit screen was started; the done screen stays on top.
        assertSame(done, host.top());
    }

    // ---- the way there

    private MainActivity teacher() {
        // Every teacher login here passes "2" and every student login "1".
        return host.startLoggedIn("13800000001", "王老师", "2");
    }

    private GridView workTab(MainActivity main) {
        main.findViewById(R.id.work).performClick();
        // Switching to the work tab, then waiting for the grid, covers both the server fetch and
        // the cached case.
        host.step();
        GridView grid = main.findViewById(R.id.gridView);
        host.waitUntil(() -> grid.getCount() > 0);
        return grid;
    }

    /** The work tab's 英语, then the homework list once it shows count rows. */
    private WorkListMessageActivity openList(MainActivity main, int count) {
        // Position 2 is the subject that opens the homework list.
        workTab(main).performItemClick(null, 2, 2);
        WorkListMessageActivity list = host.waitForScreen(WorkListMessageActivity.class);
        // An empty row list is also the state before loading, so a count of 0 also waits for the
        // empty prompt.
        host.waitUntil(() -> rows(list).size() == count && (count > 0 || Host.texts(list).contains("发布作业")));
        host.waitUntil(() -> role(list) != 0); // the user's role in the class, asked beside the list
        return list;
    }

    /**
     * Reads the private userRole field by reflection; a missing field fails the test through
     * IllegalStateException.
     */
    private static int role(WorkListMessageActivity list) {
        try {
            java.lang.reflect.Field role = WorkListMessageActivity.class.getDeclaredField("userRole");
            role.setAccessible(true);
            return role.getInt(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private CommitHomeWorkActivity commitScreen(MainActivity main) {
        // Expects exactly one homework, opens its done screen and taps the answer button.
        WorkListMessageActivity list = openList(main, 1);
        listView(list).performItemClick(null, 1, 0);
        WorkFinshActivity done = host.waitForScreen(WorkFinshActivity.class);
        done.findViewById(R.id.send_text).performClick();
        return host.waitForScreen(CommitHomeWorkActivity.class);
    }

    private static ListView listView(Activity screen) {
        // The done screen keeps its list under list_fish; every other screen here uses
        // main_listview.
        View list = screen.findViewById(screen instanceof WorkFinshActivity ? R.id.list_fish : R.id.main_listview);
        return ((PullToRefreshListView) list).getRefreshableView();
    }

    /** The one answer a done list shows, else null. */
    private static WorkFinshInfoBean shownAnswer(WorkFinshActivity done) {
        // Counting only the wrapped adapter skips header rows; any count other than 1 gives null,
        // so waits on non-null also wait for exactly one answer.
        ListAdapter rows = ((HeaderViewListAdapter) listView(done).getAdapter()).getWrappedAdapter();
        return rows.getCount() == 1 ? (WorkFinshInfoBean) rows.getItem(0) : null;
    }

    @SuppressWarnings("unchecked")
    private static List<WorkInfoBean> rows(WorkListMessageActivity list) {
        ListAdapter adapter = ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter();
        // The list's adapter is a BaseListAdapter; its data list is read directly.
        List<WorkInfoBean> rows = ((com.solmelin.homeschool.ui.adapter.BaseListAdapter<WorkInfoBean>) adapter).getDatas();
        // Before the first load the data can be null, so an empty list keeps size checks working.
        return rows == null ? new ArrayList<>() : rows;
    }

    private static View row(WorkListMessageActivity list, int index) {
        // A fresh view is built from the wrapped adapter, so it reflects the current data and
        // carries the listeners the adapter binds.
        return ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter().getView(index, null, listView(list));
    }

    private void longPress(WorkListMessageActivity list, int index) {
        ListView lv = listView(list);
        // The listener is called directly with position index + 1, the header offset, and id
        // index.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(list, index), index + 1, index);
        host.step();
    }

    /** Taps a pick icon; the picker (external) answers with the file. */
    private void pick(Activity screen, int icon, File picked) {
        screen.findViewById(icon).performClick();
        host.step();
        // The picker's intent is the last one recorded as external; answering it with RESULT_OK
        // and the file's Uri stands in for the user's choice.
        shadowOf(screen).receiveResult(lastExternal(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.step();
    }

    private Intent lastExternal() {
        // Last intent the app sent outside, as host.external records them.
        return host.external.get(host.external.size() - 1);
    }

    private static Intent lastBroadcast() {
        // The latest broadcast sent through the application.
        List<Intent> sent = shadowOf(Host.app()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static File file(String name, byte[] data) {
        try {
            // Files go in the app's external files directory; a write failure is rethrown
            // unchecked so helpers need no throws clause.
            File file = new File(Host.app().getExternalFilesDir(null), name);
            Files.write(file.toPath(), data);
            return file;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A file put on the server through the app's own uploader; its URL. */
    private String stored(File file) {
        // A one-element array lets the anonymous listener hand the stored name back.
        String[] name = new String[1];
        new ServerClient().uploadFiles(List.of(file), new UploadListener() {
            @Override
            public void onUploadProgress(int chunk, int chunks, int index, int files) {
            }

            @Override
            public void onUploadStatus(int status, int index, String msg) {
                // Status 1 carries the stored name in msg; any other status keeps what was there,
                // so the wait only ends on success.
                name[0] = status == 1 ? msg : name[0];
            }
        });
        host.waitUntil(() -> name[0] != null);
        // The stored name is appended to the backend's file URL.
        return BackendServer.FILE_URL + name[0];
    }

    // ---- data set up on the server

    private static String uid() {
        // Login stores the current user's id in CacheStore under "uid".
        return (String) CacheStore.getInstance(Host.app()).get("uid");
    }

    private static String homework(String classId, String teacherId, String content, String pictures, String voices, String files) {
        // Always filed under subject "3", the one the list opens; pictures, voices and files are
        // JSON array strings sent as given.
        return api("Homework", "addHomework", "userId", teacherId, "classId", classId, "subjectId", "3",
                "content", content, "picture", pictures, "voice", voices, "attachment", files)
                .getJSONObject("data").getString("homeworkId");
    }

    private static void answer(String studentId, String homeworkId, String text) {
        // The answer's content is a JSON object with the text and empty picture, voice and
        // attachment lists.
        api("Homework", "commitHomeworkAnswer", "userId", studentId, "homeworkId", homeworkId,
                "content", "{\"txt\":\"" + text + "\",\"picture\":[],\"voice\":[],\"attachement\":[]}");
    }
}
