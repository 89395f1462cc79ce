package com.mirotix.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.standin.BackendServer;
import com.solronix.kamenglib.net.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for tests: the stand-in backend on loopback (one per test JVM), the app's
 * settings pointed at it, activities started the way the code starts them, and the looper run
 * while background threads answer.
 */
public final class AppHost {

    private static BackendServer server;

    private AppHost() {
    }

    /** Starts the stand-in backend once and points Config and kamenglib at it. */
    public static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0, 0);
        }
        Config.dataBaseUrl = server.baseUrl();
        Config.imageUrl = server.baseUrl();
        Config.imgUploadUrl = server.baseUrl() + "fastupload_w/fast/upload";
        HttpClient.sBaseUrl = server.kamengUrl();
        return server;
    }

    /** Forgets what a former test left in the app's singletons (Robolectric makes a new Application per test). */
    public static void reset() throws Exception {
        AppController.getActList().clear();
        // ButterKnife's click debounce is one static flag, set again by a post to the clicked
        // view; a screen closed before that post ran would leave it off for every later test
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        for (String name : new String[]{"com.mirotix.android.util.PreferUtil", "com.mirotix.android.application.MessageBus",
                "com.mirotix.android.db.DbManager", "com.solronix.kamenglib.service.DeviceService"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Creates, starts and resumes an activity as the system would for this intent. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return act;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** Starts the activity that the code asked for last, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws Exception {
        Intent it = shadowOf(app()).getNextStartedActivity();
        if (it == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
        return launch(cls, it);
    }

    /** Runs the main looper for ms of clock time (delayed posts included). */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, while background threads (HTTP, socket) work. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle(0);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        idle(0);
        return condition.call();
    }

    /** The texts a person sees on the activity's window, one per line. */
    public static String screen(Activity act) {
        StringBuilder sb = new StringBuilder();
        collect(act.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /**
     * Ends what a test left running, so that it cannot answer into the next test: the live
     * activities are paused, stopped and destroyed (their views detach and stop their poll
     * threads) and the socket to the stand-in is closed. Call it in @After.
     */
    public static void closeAll() {
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity act : AppController.getActList()) {
            View decor = act.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                act.getWindowManager().removeViewImmediate(decor);
            }
            ins.callActivityOnPause(act);
            ins.callActivityOnStop(act);
            ins.callActivityOnDestroy(act);
        }
        AppController.getActList().clear();
        if (AppController.socketRequestManager != null) {
            AppController.socketRequestManager.disConnect();
        }
        // an HTTP answer still on its way would be delivered on the next test's main looper, to
        // a screen closed here (e.g. the version check's dialog on a stopped HomeAct)
        for (String name : new String[]{"requestQueue", "multiPartQueue"}) {
            try {
                Field f = AppController.class.getDeclaredField(name);
                f.setAccessible(true);
                com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) f.get(AppController.getInstance());
                if (queue != null) {
                    queue.cancelAll(request -> true);
                    queue.stop();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        idle(0);
    }
}
