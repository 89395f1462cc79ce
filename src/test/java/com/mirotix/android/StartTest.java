/*
 * Walks the app's first screens under Robolectric against BackendServer. Each test clears the
 * singletons, seeds users and devices on the server, and passes LaunchAct, HomeAct and LoginAct
 * with every permission granted. It then waits out the logout that HomeAct's unauthenticated
 * requests cause before typing credentials.
 */
package com.mirotix.android;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.activity.LaunchAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README's start command): LaunchAct with nobody logged in reaches LoginAct; a login
 * with a phone and password the stand-in knows reaches HomeAct with the user's devices; a wrong
 * password stays on LoginAct with the server's message. Each screen reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so the test does not start with the activities or singleton instances
        // a former test left.
        AppHost.reset();
        server = AppHost.backend();
    }

    private Activity toLogin() throws Exception {
        // Every permission LaunchAct asks for is granted, so it moves on without showing the
        // permission dialog.
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity act = AppHost.launch(LaunchAct.class);
        print(act);
        // The 100 ms of looper clock time lets LaunchAct's delayed posts run before its started
        // activity is read.
        AppHost.idle(100);
        Activity home = AppHost.next();
        assertEquals(HomeAct.class, home.getClass());
        print(home);
        // HomeAct, with nobody logged in, starts LoginAct while it is being launched, so next()
        // finds it without waiting.
        Activity login = AppHost.next();
        assertEquals(LoginAct.class, login.getClass());
        // HomeAct's requests went out before anybody logged in: the stand-in refuses them as
        // unauthorised and the app logs out once more; that settles before the login
        assertTrue(AppHost.waitFor(() -> "登录信息失效,请重新登录！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Activities started by the later logout are dropped. The LoginAct on top of
        // AppController's list is the one the test types into, which need not be the one launched
        // above.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        login = AppController.getInstance().getTopAct();
        assertEquals(LoginAct.class, login.getClass());
        print(login);
        return login;
    }

    private static void print(Activity act) {
        System.out.println("== " + act.getClass().getSimpleName() + "\n" + AppHost.screen(act));
    }

    /**
     * The reply to the tap arrives on a background thread, so callers must wait for its result.
     */
    private static void logIn(Activity login, String phone, String passwd) {
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText(passwd);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    @Test
    public void loginReachesHomeWithTheUsersDevices() throws Exception {
        server.addUser("13800000001", "secret1");
        server.addDevice("D100", "860000000000100", "LW01");
        server.bind("13800000001", "D100", true, "爸爸");
        // The name is set on the server's device record, and the home screen has to show it. That
        // can only happen once the device list was loaded after login.
        server.device("D100").name = "王奶奶";
        Activity login = toLogin();
        logIn(login, "13800000001", "secret1");
        final Activity[] home = new Activity[1];
        // The array lets the lambda hand out the activity that next() launched, and next() returns
        // non-null only once an activity was asked for.
        assertTrue(AppHost.waitFor(() -> (home[0] = AppHost.next()) != null, 10000));
        assertEquals(HomeAct.class, home[0].getClass());
        assertTrue(AppHost.waitFor(() -> AppHost.screen(home[0]).contains("王奶奶"), 10000));
        print(home[0]);
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        server.addUser("13800000002", "secret2");
        Activity login = toLogin();
        logIn(login, "13800000002", "nope");
        assertTrue(AppHost.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The same LoginAct instance is still on top, so no screen was started over it.
        assertEquals(login, AppController.getInstance().getTopAct());
        print(login);
    }
}
