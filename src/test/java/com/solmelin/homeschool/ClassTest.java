/*
 * Robolectric tests for classes and schools. Each one acts only through views, with clicks,
 * finger-like drags and popup buttons, starting from the main screen, then checks lists, toasts
 * and what BackendServer holds afterwards. Users, classes, schools and requests are set up
 * directly through Host and BackendServer.call. Lists are pull-to-refresh lists loaded 20 rows at
 * a time: pull drags one to refresh or load more, and failedPullEnds makes the next backend call
 * fail to check that the list can still be pulled. Results are awaited with host.waitUntil and
 * waitForScreen.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.ui.activity.*;
import com.solmelin.homeschool.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Classes and schools: each task from the main screen through the app's screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClassTest {
    @Rule
    public Host host = new Host();

    /**
     * The main screen of the user logged in by teacher() or startLoggedIn. classTab and many tests
     * act on it, so it must be set first.
     */
    private MainActivity main;

    // ---- helpers: what a user's finger does, and setup through the server

    private MainActivity teacher() {
        // Logs in a teacher with role 2 and keeps the main screen. Tests then pass
        // MyApplication.userAccount to the backend as this user's id.
        return main = host.startLoggedIn("13800000001", "王明", "2");
    }

    private Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        host.step();
        // Returns whatever screen is on top after the click. That is a new screen when the click
        // opened one, or the same screen when the click was refused.
        return host.top();
    }

    private static PopupWindow popup() {
        // The newest popup the app showed. popupClick and the tests reach its buttons through its
        // content view.
        return shadowOf(Host.app()).getLatestPopupWindow();
    }

    private void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        host.step();
    }

    private boolean toast(String text) {
        return host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ListView list(View root, int id) {
        // The id names the PullToRefreshListView wrapper, and the rows live in its inner ListView.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static ListView list(Activity screen, int id) {
        return list(screen.getWindow().getDecorView(), id);
    }

    private ListView classTab() {
        main.findViewById(R.id.classes).performClick();
        host.step();
        // Tapping the class tab first makes classFragment's view exist. The list is then found in
        // that fragment's view, not through the activity.
        return list(main.getFragmentManager().findFragmentByTag("classFragment").getView(), R.id.main_listview);
    }

    /** Taps the row of the given item (0 = first item below the list's headers). */
    private Activity tapRow(ListView list, int item) {
        // Positions count the headers, while getChildAt counts only visible children, so both
        // shifts apply: item 0 with one header and no scrolling is child 1.
        int position = item + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        host.step();
        return host.top();
    }

    private static int items(ListView list) {
        // Counts only data rows, leaving out the headers and footers the refresh list adds.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Drags the list down from its top (refresh) or up from its end (more), as a finger does. */
    private void pull(ListView list, boolean fromEnd) {
        if (fromEnd) {
            list.setSelection(list.getCount() - 2); // the last item; the footer can't be selected
            host.waitFor(100);
        }
        // The ListView's grandparent is the pull-to-refresh frame, and that frame must receive the
        // touches for a pull to start.
        View ptr = (View) list.getParent().getParent();
        long t = SystemClock.uptimeMillis();
        // Eight moves of 40 px, down to refresh or up to load more, drag the finger 320 px over 80
        // ms, and it lifts at 100 ms.
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, dy = fromEnd ? -40 : 40;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 8 * dy, 0));
        // The half-second wait gives the released pull time to start its load before the caller
        // checks the list.
        host.waitFor(500);
    }

    /** Pulls up once while the server fails the call; true when the list then stops refreshing, so it can be pulled again. */
    private boolean failedPullEnds(ListView list, String handler) {
        // Only the next call to that handler fails, and the pull's refreshing state must still end
        // afterwards.
        BackendServer.failNext(handler);
        pull(list, true);
        return host.waitUntil(() -> !((PullToRefreshListView) list.getParent().getParent()).isRefreshing());
    }

    // ---- tasks

    @Test
    public void classTabListsMyClassesPagesUpThenShowsTheCacheAtNextStartAndRefreshes() {
        teacher();
        // 21 classes are one more than a page, so the first load shows 20 and pulling up adds the
        // 21st.
        for (int i = 1; i <= 21; i++) {
            Host.newClass(MyApplication.userAccount, "班" + i);
        }
        ListView list = classTab();
        assertTrue(host.waitUntil(() -> items(list) == 20));
        pull(list, true);
        assertTrue(host.waitUntil(() -> items(list) == 21));

        // This class is added after the list loaded, so it appears only when the list is fetched
        // again.
        Host.newClass(MyApplication.userAccount, "班22");
        // Back is pressed twice and afterwards no screen remains, so the next launch starts a new
        // main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.step();
        assertNull(host.top());
        host.launch();
        main = host.waitForScreen(MainActivity.class);
        ListView cached = classTab();
        assertEquals(21, items(cached)); // at once, from the table classinfo
        BackendServer.failNext("getUserClassList");
        pull(cached, false);
        assertTrue(toast("请求错误"));
        pull(cached, false); // the first page again, from the server, as the failed pull let go
        assertTrue(host.waitUntil(() -> items(cached) == 20));
        // The first page fetched again begins with the first class created.
        assertEquals("班1", ((ClassesInfoBean) cached.getItemAtPosition(cached.getHeaderViewsCount())).getClassName());
        pull(cached, true);
        // Loading more now brings all 22 classes, including the one added while the app was
        // closed.
        assertTrue(host.waitUntil(() -> items(cached) == 22));
    }

    @Test
    public void teacherCreatesAClassAtAChosenSchoolAndItAppearsInTheList() {
        teacher();
        ListView list = classTab();
        // The right-hand title icon on the class tab opens class creation.
        Activity create = click(main, R.id.imageview_Rightsetting);
        ((EditText) create.findViewById(R.id.name_classes)).setText("三年二班");
        ((EditText) create.findViewById(R.id.name_classesForMe)).setText("王老师");
        Activity select = click(create, R.id.linear_createClasses_schoolName);
        ListView schools = list(select, R.id.listview_schoolArea);
        // Before any school is added, this area lists a single school.
        assertTrue(host.waitUntil(() -> items(schools) == 1));
        assertSame(create, tapRow(schools, 0)); // 北京市第一中学; the school screen closes
        assertEquals("北京市第一中学", ((TextView) create.findViewById(R.id.name_school)).getText().toString());
        click(create, R.id.textview_finish);
        assertTrue(toast("创建成功"));
        assertSame(main, host.waitForScreen(MainActivity.class));
        // Back on the main screen, the class list reloads with the new class, owned by this user.
        assertTrue(host.waitUntil(() -> items(list) == 1));
        ClassesInfoBean row = (ClassesInfoBean) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("三年二班", row.getClassName());
        assertEquals(MyApplication.userAccount, row.getOwnUserId());
    }

    @Test
    public void areaPickerShowsTheProvincesAndCitiesKeptInCityLoadersFileAndPicksACity() throws Exception {
        teacher();
        // The school is added in province 3 and city 302, so the city picked later has a school to
        // show.
        BackendServer.call("Site", "addSchool", Map.of("userId", MyApplication.userAccount, "schoolName", "深圳中学",
                "provinceId", "3", "cityId", "302"));
        Activity join = click(main, R.id.imageview_leftSetting);
        TextView area = join.findViewById(R.id.name_school_area);
        ListView schools = list(join, R.id.listview_schooolList);
        assertTrue(host.waitUntil(() -> items(schools) == 1)); // 北京市第一中学
        // The area field starts on the first province and its first city, separated by three
        // spaces.
        assertEquals("北京市   东城区", area.getText().toString());
        // city.java in the storage folder holds the provinces and their cities as JSON, six
        // provinces in all.
        String cities = new String(Files.readAllBytes(new File(FileUtils.getFilePath("city.java")).toPath()), "UTF-8");
        assertEquals(6, JSON.parseArray(cities).size());
        assertTrue(cities.contains("深圳市"));
        click(join, R.id.linearlayout_joinclass_schoolArea);
        ListView provinces = popup().getContentView().findViewById(R.id.selector_one);
        ListView towns = popup().getContentView().findViewById(R.id.selector_two);
        assertEquals(6 + 4, provinces.getCount()); // two blank rows at each end
        provinces.setSelection(2); // the wheel centres 广东省
        // Each wait lets a wheel's new selection take effect before the next step.
        host.waitFor(100);
        towns.setSelection(1); // 深圳市
        host.waitFor(100);
        popupClick(R.id.btnSure);
        assertEquals("广东省   深圳市", area.getText().toString());
        // Choosing the city reloads the school list, which then holds only the school added for
        // it.
        assertTrue(host.waitUntil(() -> Host.texts(join).contains("深圳中学")));
        assertEquals(1, items(schools));
    }

    @Test
    public void schoolListPagesUpAndTheTappedSchoolIsChosen() {
        teacher();
        for (int i = 1; i <= 21; i++) {
            // With the one school the area already had, these 21 make 22, more than one page of
            // 20.
            BackendServer.call("Site", "addSchool", Map.of("userId", MyApplication.userAccount, "schoolName", "东城" + i + "小",
                    "provinceId", "1", "cityId", "101"));
        }
        classTab();
        Activity create = click(main, R.id.imageview_Rightsetting);
        Activity select = click(create, R.id.linear_createClasses_schoolName);
        ListView schools = list(select, R.id.listview_schoolArea);
        assertTrue(host.waitUntil(() -> items(schools) == 20));
        pull(schools, true);
        assertTrue(host.waitUntil(() -> items(schools) == 22));
        // Item 21 is the last of the 22, on the second page, and tapping it closes the picker.
        assertSame(create, tapRow(schools, 21));
        assertEquals("东城21小", ((TextView) create.findViewById(R.id.name_school)).getText().toString());
    }

    @Test
    public void aNewSchoolBecomesTheChosenSchool() {
        teacher();
        classTab();
        Activity create = click(main, R.id.imageview_Rightsetting);
        Activity select = click(create, R.id.linear_createClasses_schoolName);
        assertTrue(host.waitUntil(() -> items(list(select, R.id.listview_schoolArea)) == 1));
        Activity school = click(select, R.id.textview_finish); // 创建学校
        ((EditText) school.findViewById(R.id.edit_school_name)).setText("新华小学");
        click(school, R.id.linear_createSchool_area);
        ((ListView) popup().getContentView().findViewById(R.id.selector_one)).setSelection(1); // 上海市
        host.waitFor(100);
        popupClick(R.id.btnSure);
        assertEquals("上海市   黄浦区", ((TextView) school.findViewById(R.id.name_school_area)).getText().toString());
        click(school, R.id.textview_finish);
        assertSame(create, host.waitForScreen(CreateClassesActivity.class)); // both school screens closed
        assertEquals("新华小学", ((TextView) create.findViewById(R.id.name_school)).getText().toString());
        // The new school is filed under province 2 and city 201, the area picked in the popup.
        String listed = BackendServer.call("Site", "getSchoolList", Map.of("provinceId", "2", "cityId", "201")).getString("data");
        assertTrue(listed.contains("新华小学"));
    }

    @Test
    public void studentSearchesAClassAndAsksToJoinIt() {
        String owner = Host.user("13900000009", "李老师", "2");
        // The class belongs to another teacher, so the student's request goes to that owner.
        String classId = Host.newClass(owner, "一年一班");
        main = host.startLoggedIn("13800000002", "小明", "1");
        classTab();
        Activity join = click(main, R.id.imageview_leftSetting);
        ListView schools = list(join, R.id.listview_schooolList);
        assertTrue(host.waitUntil(() -> items(schools) == 1));
        // A failed load-more on the school list must end the refresh so the list can still be
        // used.
        assertTrue(failedPullEnds(schools, "getSchoolList"));
        Activity detail = tapRow(schools, 0);
        ListView classes = list(detail, R.id.listview_classlist);
        assertTrue(host.waitUntil(() -> items(classes) == 1));
        assertTrue(failedPullEnds(classes, "getClassList"));
        tapRow(classes, 0);
        // Tapping a class asks for confirmation in a popup before the request is sent.
        assertEquals("是否加入该班级?", ((TextView) popup().getContentView().findViewById(R.id.transmit_name)).getText());
        popupClick(R.id.btnSure);
        assertTrue(toast("申请加入班级成功"));
        assertSame(main, host.waitForScreen(MainActivity.class)); // both join screens closed
        String applies = BackendServer.call("Notice", "getApplyInfoList", Map.of("userId", owner)).getString("data");
        // The owner's request list must name this student and this class. The ids are numbers in
        // the JSON, so they are matched without quotes.
        assertTrue(applies.contains("\"applyUserId\":" + MyApplication.userAccount));
        assertTrue(applies.contains("\"classId\":" + classId));
    }

    @Test
    public void scannedClassCodeSendsTheJoinRequest() {
        String owner = Host.user("13900000009", "李老师", "2");
        String classId = Host.newClass(owner, "一年一班");
        main = host.startLoggedIn("13800000002", "小明", "1");
        classTab();
        Activity join = click(main, R.id.imageview_leftSetting);
        Activity scanner = click(join, R.id.imageview_Rightsetting);
        assertTrue(scanner instanceof AnyOrientationCaptureActivity);
        // The device's camera reads the class card; the scanner hands its text back as its result.
        scanner.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "http://www.school-app.example:82/appClient/zxing.html?classId=" + classId)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        // Finishing the scanner delivers its result to the join screen, which sends the request
        // for the classId in the scanned link.
        scanner.finish();
        host.step();
        assertTrue(toast("申请成功"));
        assertSame(main, host.waitForScreen(MainActivity.class));
        String applies = BackendServer.call("Notice", "getApplyInfoList", Map.of("userId", owner)).getString("data");
        assertTrue(applies.contains("\"applyUserId\":" + MyApplication.userAccount));
    }

    @Test
    public void teacherApprovesAJoinRequestFromTheNoticeHeader() {
        String student = Host.user("13900000009", "小红", "1");
        teacher();
        String classId = Host.newClass(MyApplication.userAccount, "一年一班");
        // The student's request is filed through the backend before the notice list loads.
        BackendServer.call("Notice", "applyJoinClass", Map.of("userId", student, "classId", classId));
        ListView notices = list(main, R.id.main_listview);
        View header = null;
        // The loop stops at the first visible child that contains notice_new.
        for (int i = 0; header == null; i++) { // NoticeFragment's header row: the system messages
            header = notices.getChildAt(i).findViewById(R.id.notice_new) != null ? notices.getChildAt(i) : null;
        }
        header.performClick();
        host.step();
        Activity messages = host.waitForScreen(SystemMessageActivity.class);
        assertTrue(host.waitUntil(() -> Host.texts(messages).contains("小红申请加入一年一班")));
        assertTrue(failedPullEnds(list(messages, R.id.main_listview), "getApplyInfoList"));
        TextView agree = messages.findViewById(R.id.notice_agree);
        assertEquals("同意", agree.getText().toString());
        // A second request, from this teacher to another teacher's class, is filed before
        // agreeing, so that it is the newest row when the list reloads.
        String other = Host.newClass(Host.user("13900000008", "李老师", "2"), "二年一班");
        BackendServer.call("Notice", "applyJoinClass", Map.of("userId", MyApplication.userAccount, "classId", other));
        agree.performClick();
        // After agreeing, the list reloads: the handled request shows as agreed, and the same
        // TextView now belongs to the newer row.
        assertTrue(host.waitUntil(() -> Host.texts(messages).contains("已同意")));
        assertEquals("待审核", agree.getText().toString()); // the row now shows my own request, newer
        // A pending row is drawn in the text_three colour.
        assertEquals(Host.app().getResources().getColor(R.color.text_three), agree.getCurrentTextColor());
        String members = BackendServer.call("Classroom", "getClassmateList", Map.of("classId", classId, "typeId", "3")).getString("data");
        // The agreed student now appears in the type 3 member list.
        assertTrue(members.contains("\"userId\":\"" + student + "\""));
    }

    @Test
    public void classDetailShowsInfoMyRoleAndMembersByRolePageByPage() {
        teacher();
        String classId = Host.newClass(MyApplication.userAccount, "一年一班");
        String admin = Host.user("13900000100", "张老师", "2");
        Host.join(classId, admin, MyApplication.userAccount);
        // roleId 2 makes the second teacher an admin, so the class has one creator, one admin and
        // then the students.
        BackendServer.call("Classroom", "setClassUserType", Map.of("userId", MyApplication.userAccount, "toUserId", admin,
                "classId", classId, "roleId", "2"));
        for (int i = 1; i <= 21; i++) {
            // The phone numbers run from 13900000211 to 13900000231, so each student is a distinct
            // user.
            Host.join(classId, Host.user("139000002" + (10 + i), "学生" + i, "1"), MyApplication.userAccount);
        }
        ListView classes = classTab();
        assertTrue(host.waitUntil(() -> items(classes) == 1));
        Activity detail = tapRow(classes, 0);
        ListView members = list(detail, R.id.listview_classesDetail_peopleInfo);
        assertTrue(host.waitUntil(() -> items(members) == 22)); // creator, admin, then a page of members
        String header = Host.texts(detail);
        // 23 is the member count: the creator, the admin and 21 students.
        for (String shown : new String[]{"一年一班", "北京市第一中学", "23", "转让班级"}) {
            assertTrue(shown, header.contains(shown));
        }
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.name_classesDetail_nameInClass)).getText().toString()); // my name in the class, not my account name 王明
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon_classNameDetail).getVisibility()); // I'm the creator
        String[] typeOrder = {"1", "2", "3"};
        // The first three rows come in type order 1, 2, 3: the creator, the admin, then a member.
        for (int i = 0; i < 3; i++) {
            assertEquals(typeOrder[i], ((ClassesDeatilPeopleBean) members.getItemAtPosition(members.getHeaderViewsCount() + i)).getTypeId());
        }
        assertTrue(failedPullEnds(members, "getClassmateList"));
        pull(members, true);
        // Loading more after the failed pull brings in the last member.
        assertTrue(host.waitUntil(() -> items(members) == 23));
    }

    /** The teacher's class with a student 小红 and a parent 小红妈妈; opens its detail screen. */
    private Activity teachersClassDetail(String[] ids) {
        // ids receives the class id and then the user ids of the student and the parent, so
        // callers can check them against the backend.
        teacher();
        ids[0] = Host.newClass(MyApplication.userAccount, "一年一班");
        ids[1] = Host.user("13900000009", "小红", "1");
        ids[2] = Host.user("13900000008", "小红妈妈", "4");
        Host.join(ids[0], ids[1], MyApplication.userAccount);
        Host.join(ids[0], ids[2], MyApplication.userAccount);
        ListView classes = classTab();
        assertTrue(host.waitUntil(() -> items(classes) == 1));
        Activity detail = tapRow(classes, 0);
        // The three rows are this teacher and the two members.
        assertTrue(host.waitUntil(() -> items(list(detail, R.id.listview_classesDetail_peopleInfo)) == 3));
        return detail;
    }

    private static String typeOf(String classId, String userId) {
        // Queries each type's list in turn. The first list that contains the user gives the type,
        // and when none does the result is "none".
        for (String type : new String[]{"1", "2", "3"}) {
            if (BackendServer.call("Classroom", "getClassmateList", Map.of("classId", classId, "typeId", type))
                    .getString("data").contains("\"userId\":\"" + userId + "\"")) {
                return type;
            }
        }
        return "none";
    }

    @Test
    public void creatorMakesAMemberAdminAndRemovesAnother() {
        String[] ids = new String[3];
        Activity detail = teachersClassDetail(ids);
        ListView members = list(detail, R.id.listview_classesDetail_peopleInfo);
        Activity setting = tapRow(members, 1); // 小红
        assertEquals("设为管理员", ((TextView) setting.findViewById(R.id.button_setManager)).getText().toString());
        click(setting, R.id.button_setManager);
        popupClick(R.id.btnSure);
        assertTrue(toast("设置成功"));
        assertSame(detail, host.waitForScreen(ClassesDetailActivity.class));
        // The backend now lists the student as type 2, an admin.
        assertEquals("2", typeOf(ids[0], ids[1]));

        assertTrue(host.waitUntil(() -> items(members) == 3));
        setting = tapRow(members, 2); // 小红妈妈
        click(setting, R.id.button_delPeople);
        popupClick(R.id.btnSure);
        assertTrue(toast("删除成员成功"));
        assertSame(detail, host.waitForScreen(ClassesDetailActivity.class));
        assertTrue(host.waitUntil(() -> items(members) == 2)); // the list is loaded again
        // The removed parent appears in no type's list.
        assertEquals("none", typeOf(ids[0], ids[2]));
    }

    @Test
    public void creatorRenamesTheClassAndChangesHisNameInIt() {
        String[] ids = new String[3];
        Activity detail = teachersClassDetail(ids);
        Activity edit = click(detail, R.id.linear_classesDetail_classesInfo);
        ((EditText) edit.findViewById(R.id.edit_content)).setText("一年二班");
        click(edit, R.id.textview_finish);
        assertTrue(toast("修改成功"));
        assertSame(detail, host.waitForScreen(ClassesDetailActivity.class));
        // After the edit screen closes, the detail title shows the new class name.
        assertEquals("一年二班", ((TextView) detail.findViewById(R.id.textview_title)).getText().toString());

        edit = click(detail, R.id.linear_classesDetail_nameInClass);
        ((EditText) edit.findViewById(R.id.edit_content)).setText("王明老师");
        click(edit, R.id.textview_finish);
        assertTrue(toast("修改成功"));
        assertSame(detail, host.waitForScreen(ClassesDetailActivity.class));
        assertEquals("王明老师", ((TextView) detail.findViewById(R.id.name_classesDetail_nameInClass)).getText().toString());
        String info = BackendServer.call("Classroom", "getClassInfo", Map.of("userId", MyApplication.userAccount, "classId", ids[0])).getString("data");
        // Both changes reached the backend: the class name and the name shown for this teacher in
        // the class.
        assertTrue(info.contains("\"className\":\"一年二班\"") && info.contains("\"showName\":\"王明老师\""));
    }

    @Test
    public void creatorDismissesHisClassAndAMemberQuitsOne() {
        teacher();
        Host.newClass(MyApplication.userAccount, "一年一班");
        String owner = Host.user("13900000009", "李老师", "2");
        // This teacher owns one class and is a member of another, so the first one is dismissed
        // and the second one is quit.
        Host.join(Host.newClass(owner, "二年一班"), MyApplication.userAccount, owner);
        ListView classes = classTab();
        for (String action : new String[]{"解散班级", "退出班级"}) {
            // left is how many classes are still listed. The detail of the first one shows 3 -
            // left rows: only the creator in the teacher's own class, or the owner and this
            // teacher in the other.
            int left = action.equals("解散班级") ? 2 : 1;
            assertTrue(host.waitUntil(() -> items(classes) == left));
            Activity detail = tapRow(classes, 0);
            assertTrue(host.waitUntil(() -> items(list(detail, R.id.listview_classesDetail_peopleInfo)) == 3 - left));
            click(detail, R.id.imageview_Rightsetting);
            TextView option = popup().getContentView().findViewById(R.id.name_option_two);
            assertTrue(host.waitUntil(() -> action.equals(option.getText().toString()))); // once my role is known
            popupClick(R.id.name_option_two);
            assertTrue(toast(action + "成功"));
            assertSame(main, host.waitForScreen(MainActivity.class));
        }
        assertTrue(host.waitUntil(() -> items(classes) == 0));
        // Both classes are gone from this user's list on the backend too.
        assertEquals("[]", BackendServer.call("Classroom", "getUserClassList", Map.of("userId", MyApplication.userAccount)).getString("data"));
    }

    @Test
    public void creatorTransfersTheClassAndComesBackToTheMainScreen() {
        String[] ids = new String[3];
        Activity detail = teachersClassDetail(ids);
        String last = null;
        for (int i = 1; i <= 20; i++) { // 22 members besides me: the list comes 20 at a time
            last = Host.user("139000003" + (10 + i), "学生" + i, "1");
            Host.join(ids[0], last, MyApplication.userAccount);
        }
        Activity members = click(detail, R.id.linear_classesDetail_rollOutClasses);
        ListView list = list(members, R.id.listview_classesInfo);
        // The first load shows 21 rows. The second page brings the total to 23, this teacher
        // included.
        assertTrue(host.waitUntil(() -> items(list) == 21));
        tapRow(list, 0); // myself
        assertTrue(toast("只能转让给其他班级成员"));
        assertTrue(failedPullEnds(list, "getClassmateList"));
        pull(list, true);
        assertTrue(host.waitUntil(() -> items(list) == 23));
        Activity confirm = tapRow(list, 22); // 学生20, on the second page
        assertEquals("学生20", ((TextView) confirm.findViewById(R.id.name_you)).getText().toString());
        click(confirm, R.id.button_submit);
        assertTrue(toast("转让成功"));
        assertSame(main, host.waitForScreen(MainActivity.class)); // the transfer screens and the detail closed
        // The last student to join becomes type 1, the creator, and this teacher drops to type 3,
        // a member.
        assertEquals("1", typeOf(ids[0], last));
        assertEquals("3", typeOf(ids[0], MyApplication.userAccount));
    }

    @Test
    public void classQrCardHoldsTheJoinLinkAndSharesAsDevicesWithoutQqOrWeChatAnswer() throws Exception {
        String[] ids = new String[3];
        Activity detail = teachersClassDetail(ids);
        Activity card = click(detail, R.id.linear_classesDetail_classesCode);
        // The card screen's image is read from my_zxing.jpg in the storage folder and decoded here
        // with zxing's reader.
        BufferedImage image = ImageIO.read(new File(FileUtils.getFilePath("my_zxing.jpg")));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("http://www.school-app.example:82/appClient/zxing.html?classId=" + ids[0], new QRCodeReader().decode(qr).getText());

        int[] targets = {R.id.linear_shared_QQ, R.id.linear_shared_weixin, R.id.linear_shared_qzone, R.id.linear_shared_friends};
        // No sharing app is installed on the test device, so each target answers with the install
        // prompt for its own app.
        String[] answers = {"请安装QQ", "请安装微信", "请安装QQ", "请安装微信"};
        for (int i = 0; i < 4; i++) {
            click(card, R.id.imageview_Rightsetting);
            assertEquals(View.VISIBLE, card.findViewById(R.id.relative_setting).getVisibility());
            click(card, R.id.name_share_zxing);
            // The toast record is cleared first, so a toast left over from an earlier step cannot
            // match.
            ShadowToast.reset();
            popupClick(targets[i]);
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
            // The share popup is closed after each answer.
            assertFalse(popup().isShowing());
        }
    }

    // ---- what the code refuses

    @Test
    public void createClassRefusesAnEmptyNameNoSchoolOrABadNameOfMine() {
        teacher();
        classTab();
        Activity create = click(main, R.id.imageview_Rightsetting);
        // The checks run in a fixed order: class name, then school, then my name in the class,
        // then that name's format. Each one stops at its own message.
        click(create, R.id.textview_finish);
        assertEquals("请输入班级名字", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.name_classes)).setText("三年二班");
        click(create, R.id.textview_finish);
        assertEquals("请选择一个学校", ShadowToast.getTextOfLatestToast());
        Activity select = click(create, R.id.linear_createClasses_schoolName);
        Activity school = click(select, R.id.textview_finish);
        // The school screen also refuses an empty school name.
        click(school, R.id.textview_finish);
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        assertTrue(host.waitUntil(() -> items(list(select, R.id.listview_schoolArea)) == 1));
        // Closing the school screen returns to the picker, so an existing school can be chosen
        // there.
        school.finish();
        host.step();
        tapRow(list(select, R.id.listview_schoolArea), 0);
        click(create, R.id.textview_finish);
        assertEquals("请输入我在班里的名字", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.name_classesForMe)).setText("王 老师");
        click(create, R.id.textview_finish);
        // A space in my name in the class fails the same name rule that registration uses.
        assertEquals(create.getString(R.string.user_name_rule), ShadowToast.getTextOfLatestToast());
        assertSame(create, host.top());
        // Nothing was created on the backend.
        assertEquals("[]", BackendServer.call("Classroom", "getUserClassList", Map.of("userId", MyApplication.userAccount)).getString("data"));
    }

    @Test
    public void joinIsRefusedWhenAlreadyAskedForOrAlreadyAMember() {
        String owner = Host.user("13900000009", "李老师", "2");
        String classId = Host.newClass(owner, "一年一班");
        main = host.startLoggedIn("13800000002", "小明", "1");
        // The request is filed directly, so the app's own request later finds one already pending.
        // Its applyId is kept so the request can be approved further on.
        String applyId = BackendServer.call("Notice", "applyJoinClass", Map.of("userId", MyApplication.userAccount, "classId", classId))
                .getJSONObject("data").getString("applyId");
        classTab();
        Activity join = click(main, R.id.imageview_leftSetting);
        assertTrue(host.waitUntil(() -> items(list(join, R.id.listview_schooolList)) == 1));
        Activity detail = tapRow(list(join, R.id.listview_schooolList), 0);
        assertTrue(host.waitUntil(() -> items(list(detail, R.id.listview_classlist)) == 1));
        tapRow(list(detail, R.id.listview_classlist), 0);
        popupClick(R.id.btnSure);
        // The message ends with a space, and toast compares the whole text, so the space must
        // stay.
        assertTrue(toast("您已申请加入该班级 "));
        assertSame(detail, host.top());

        // Approval on the backend makes the student a member, so the later scan is refused as
        // already a member.
        BackendServer.call("Notice", "agreeJoinClass", Map.of("userId", owner, "applyUserId", MyApplication.userAccount,
                "applyId", applyId, "classId", classId, "agree", "1"));
        click(detail, R.id.imageview_back);
        Activity scanner = click(join, R.id.imageview_Rightsetting);
        scanner.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT,
                "http://www.school-app.example:82/appClient/zxing.html?classId=" + classId));
        scanner.finish();
        host.step();
        assertTrue(toast("您已经是该班成员"));
        assertSame(join, host.top());
    }

    @Test
    public void aMemberManagesNobodyAndOnceRemovedCanNeitherRenameHimselfNorQuit() {
        String owner = Host.user("13900000009", "李老师", "2");
        String classId = Host.newClass(owner, "一年一班");
        main = host.startLoggedIn("13800000002", "小明", "1");
        Host.join(classId, MyApplication.userAccount, owner);
        ListView classes = classTab();
        assertTrue(host.waitUntil(() -> items(classes) == 1));
        Activity detail = tapRow(classes, 0);
        ListView members = list(detail, R.id.listview_classesDetail_peopleInfo);
        click(detail, R.id.imageview_Rightsetting);
        TextView quit = popup().getContentView().findViewById(R.id.name_option_two);
        // Waits until the role is known and the list has loaded both people, the owner and this
        // student.
        assertTrue(host.waitUntil(() -> "退出班级".equals(quit.getText().toString()) && items(members) == 2));
        popupClick(R.id.name_option_cancle);
        assertSame(detail, tapRow(members, 0)); // a member opens no member settings
        // A member does not see the transfer entry.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_classesDetail_rollOutClasses).getVisibility());

        // The user is removed on the backend while the detail screen stays open, so the screen
        // still shows the old membership.
        BackendServer.call("Classroom", "delClassUser", Map.of("userId", owner, "delUserId", MyApplication.userAccount, "classId", classId));
        Activity edit = click(detail, R.id.linear_classesDetail_nameInClass);
        ((EditText) edit.findViewById(R.id.edit_content)).setText("小明明");
        click(edit, R.id.textview_finish);
        // Renaming after the removal is refused with the server's message, and the edit screen
        // stays open.
        assertTrue(toast("非自建班级"));
        assertSame(edit, host.top());
        click(edit, R.id.imageview_back);
        click(detail, R.id.imageview_Rightsetting);
        popupClick(R.id.name_option_two);
        // Quitting is refused as well, because the user is no longer a member.
        assertTrue(toast("您不是该班级成员"));
        assertSame(detail, host.top());
    }
}
