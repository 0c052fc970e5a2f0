/*
 * A JUnit rule that drives the app under Robolectric the way a device would. before() resets the
 * backend, the cached preferences and the static user fields on MyApplication, registers a media
 * provider, and points xUtils at this test's Application. Tests then start screens and move time
 * with step, waitFor or waitUntil; step turns the intents recorded by the shadow application into
 * activity controllers on a stack and into service instances, closes finished screens, and hands
 * their results to the screen below. Static helpers call the backend directly to set up data, and
 * after() drains pending HTTP work before destroying everything.
 */
package com.solmelin.homeschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.activity.MainActivity;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Plays the device's part under Robolectric: starts the activities and services the app asks
 * for, keeps them as a task stack, hands results back, and lets the clock run.
 */
public class Host extends ExternalResource {

    /** Intents for other apps (camera, installer, viewers), which no activity here answers. */
    public final List<Intent> external = new ArrayList<>();
    /**
     * One instance per service class: the first start intent creates it, later ones go to its
     * onStartCommand, and after() destroys all of them.
     */
    public final List<Service> services = new ArrayList<>();
    /**
     * Index 0 is the bottom screen and the last entry is the one showing; only the last is
     * resumed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Matches stack index for index; close() passes the entry back to receiveResult as the request
     * intent.
     */
    private final List<Intent> startIntents = new ArrayList<>();
    /**
     * When true, open() prints each new screen with its texts and close() prints which screen is
     * shown again.
     */
    private final boolean printing;

    public Host() {
        this(false);
    }

    public Host(boolean printing) {
        this.printing = printing;
    }

    @Override
    protected void before() {
        // Runs before any screen exists, so the app's first request already sees a reset backend.
        BackendServer.start();
        BackendServer.reset();
        // commit() writes synchronously, so the cleared values are gone before launch() reads
        // them.
        CacheStore.getInstance(app()).getPreferences().edit().clear().commit();
        // These statics outlive each test in the shared JVM, so they are set back to a known user,
        // with role "1" (student).
        MyApplication.userAccount = "";
        MyApplication.userName = "rq";
        MyApplication.userIcon = "";
        MyApplication.roleFlag = "1";
        MyApplication.clearCacheDue = false;
        MyApplication.updateInfo = null;
        // Calls the app makes to the media store authority now reach MediaScanner below.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        try { // a fresh install: xUtils keeps the first test's Application and its open database for the whole JVM
            java.lang.reflect.Field xApp = x.Ext.class.getDeclaredField("app");
            xApp.setAccessible(true);
            xApp.set(null, app());
            x.getDb(new DbManager.DaoConfig().setDbName("MeSchStu.db")).close();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            // Any reflection failure stops the test in setup rather than letting it run against
            // the previous Application.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        waitUntil(Host::httpIdle); // replies still on the way arrive in this test, not in the next one's app
        // top is true only on the first pass: the top screen is resumed and needs pause and stop,
        // while open() already stopped those below.
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1);
            (top ? closing.pause().stop() : closing).destroy(); // the ones below are stopped already
        }
        // Services are destroyed by a direct onDestroy call, not through a controller.
        for (Service service : services) {
            service.onDestroy();
        }
    }

    /**
     * Reads xUtils' private static HTTP_EXECUTOR by reflection; idle means no worker running and
     * nothing queued, which is a suitable waitUntil condition.
     */
    public static boolean httpIdle() {
        try {
            java.lang.reflect.Field executor = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            executor.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool =
                    ((org.xutils.common.task.PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as a launcher does. */
    public Activity launch() {
        // NEW_TASK is needed because the start comes from the Application, not an Activity; the
        // shadow app only records the intent, and step() builds the screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(launcher);
        step();
        return top();
    }

    /**
     * Registers a user on the backend, caches them as a past login does, and starts the app,
     * which logs in again and opens the main screen. Role: "1" student, "2" teacher, "4" parent.
     */
    public MainActivity startLoggedIn(String mobile, String name, String roleId) {
        // The same encrypted password goes to the backend and into the cache, so the app's
        // automatic login sends a matching value.
        String pass = CryptoUtils.getInstance().encrypt("abc123");
        CacheStore prefs = CacheStore.getInstance(app());
        prefs.put("IsFirst", "first");
        prefs.put("uid", "" + BackendServer.createUser(mobile, pass, name, roleId));
        prefs.put("tel", mobile);
        prefs.put("pass", pass);
        launch();
        // Null if the main screen is not on top within the ten seconds of waitUntil.
        return waitForScreen(MainActivity.class);
    }

    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces any component already in the intent; the cast below throws if step()
        // left a different screen on top.
        app().startActivity(intent.setClass(app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        step();
        return screen.cast(top());
    }

    public Activity top() {
        // Null when no screen is open.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread, then opens started screens and closes finished ones. */
    public void step() {
        // Repeats until a pass changes nothing, because opening or closing a screen can post
        // messages or start further screens.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean changed = true;
        while (changed) {
            looper.idle();
            changed = false;
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                open(intent);
                changed = true;
            }
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                startService(intent);
                changed = true;
            }
            // Walks from the top down so removing index i does not shift indices still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
    }

    /** Lets the app's clock run for the given time, with the network answering meanwhile. */
    public void waitFor(long millis) {
        // Advances in 100 ms slices, rounding up: 250 ms runs slices at t = 0, 100, 200, so 300 ms
        // pass on the clock.
        for (long t = 0; t < millis; t += 100) {
            // The real sleep gives HTTP worker threads time to post their replies before the clock
            // moves.
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            step();
        }
    }

    /** Lets the app run until the condition holds, up to ten seconds of real time. */
    public boolean waitUntil(BooleanSupplier condition) {
        // The limit is real time; the app's clock moves 10 ms per round regardless of how long a
        // round actually takes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return false;
    }

    public <T extends Activity> T waitForScreen(Class<T> screen) {
        waitUntil(() -> screen.isInstance(top()));
        // Checks again because waitUntil may have returned false on timeout.
        return screen.isInstance(top()) ? screen.cast(top()) : null;
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private void open(Intent intent) {
        // Null for implicit intents, other packages or unknown classes; those are only recorded in
        // external.
        Class<? extends Activity> screen = appClass(intent, Activity.class);
        if (screen == null) {
            external.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            // The covered screen goes to stopped, as when a new screen hides it.
            stack.get(stack.size() - 1).pause().stop();
        }
        // setup() takes the new screen through create, start and resume to visible.
        stack.add(Robolectric.buildActivity(screen, intent).setup());
        startIntents.add(intent);
        if (printing) {
            System.out.println("== " + screen.getSimpleName() + "\n" + texts(top()));
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> closing = stack.remove(index);
        Intent startIntent = startIntents.remove(index);
        // After the removal, index equals the size only if the closed screen was last.
        boolean wasTop = index == stack.size();
        closing.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            Activity parent = top();
            // A result is delivered only if the parent has a pending start for result; a plain
            // startActivity gets none.
            if (shadowOf(parent).peekNextStartedActivityForResult() != null) {
                shadowOf(parent).receiveResult(startIntent, shadowOf(closing.get()).getResultCode(),
                        shadowOf(closing.get()).getResultIntent());
            }
            // The parent was stopped in open(), so it is restarted; closing a screen below the top
            // changes nothing that is visible.
            stack.get(stack.size() - 1).restart().resume();
            if (printing) {
                System.out.println("== back to " + parent.getClass().getSimpleName());
            }
        }
    }

    private void startService(Intent intent) {
        Class<? extends Service> service = appClass(intent, Service.class);
        // Services are matched by exact class, not by intent.
        for (Service running : services) { // one instance of a service runs; it gets each start
            if (running.getClass() == service) {
                // Every start uses flags 0 and start id 1.
                running.onStartCommand(intent, 0, 1);
                return;
            }
        }
        // Intents for services outside the app are dropped without being recorded.
        if (service != null) {
            services.add(Robolectric.buildService(service, intent).create().startCommand(0, 1).get());
        }
    }

    private static <T> Class<? extends T> appClass(Intent intent, Class<T> kind) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException, which is not caught here, if the named class
            // is not of the requested kind.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Sets up data on the backend as another user's app would; the call must succeed. */
    public static JSONObject api(String module, String handler, String... kv) {
        Map<String, String> params = new HashMap<>();
        // kv holds key, value pairs; an odd length throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        JSONObject reply = BackendServer.call(module, handler, params);
        // "1000" is taken as success; on failure the message is the full reply.
        Assert.assertEquals(reply.toJSONString(), "1000", reply.getString("code"));
        return reply;
    }

    public static String user(String mobile, String name, String roleId) {
        // Unlike startLoggedIn, the password is stored as plain "x" and nothing is cached.
        return "" + BackendServer.createUser(mobile, "x", name, roleId);
    }

    /** A class at school 1001, made by its creator. */
    public static String newClass(String ownerId, String name) {
        return api("Classroom", "addClass", "userId", ownerId, "schoolId", "1001", "className", name,
                "showName", "王老师").getJSONObject("data").getString("classId");
    }

    /** The user asks to join and the owner agrees. */
    public static void join(String classId, String userId, String ownerId) {
        // The applyId from the request is passed to the owner's approval, with agree "1".
        String applyId = api("Notice", "applyJoinClass", "userId", userId, "classId", classId)
                .getJSONObject("data").getString("applyId");
        api("Notice", "agreeJoinClass", "applyId", applyId, "classId", classId, "applyUserId", userId,
                "userId", ownerId, "agree", "1");
    }

    /** The texts a screen shows, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree, so nothing below it is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; each line is indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The device's media store: Android converts a file: output of a camera intent by a scan of the file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Ignores method and answers any call with a file Uri for the path passed in arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations are stubs returning null or 0; only call() does anything.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
