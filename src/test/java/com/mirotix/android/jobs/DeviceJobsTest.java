/*
 * Robolectric tests that drive the app's device screens the way a user would: login, home header
 * and device popup, scan and bind forms, wearer profile, family members, SIM activation and the
 * watch dashboard. Each test seeds users, devices and bindings on the BackendServer that AppHost
 * provides after its reset, then enters through logIn(), which returns only once the home header
 * has text. Progress is judged from three sides: request lines the server recorded (count, await),
 * toasts and screen text (awaitToast, awaitScreen), and the activities the app asks for (next).
 * The server's request list and bindings are mostly read while holding the state object's monitor.
 */
package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.BindDevManualAct;
import com.mirotix.android.activity.DevInfoAct;
import com.mirotix.android.activity.DevSettingsFamilyMemberAct;
import com.mirotix.android.activity.GenQrCodeAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.activity.SimActivationAct;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.thirdparty.zxing.endocing.EncodingUtils;
import com.mirotix.android.util.PicTools;
import com.mirotix.standin.BackendServer;
import com.mirotix.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device jobs: the news/discovery tabs, the device list and switch,
 * binding by the box QR, by a family member's app QR and by IMEI + SMS code, the share QR, the
 * wearer profile, unbinding, family members, LW01 SIM activation and the watch dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * The backend the app talks to in the current test, read again in setUp after each reset so no
     * test sees another's server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the server field is read only after this reset, and each test
        // seeds it before launching any screen.
        AppHost.reset();
        server = AppHost.backend();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test whether it passed or failed, mirroring the reset in
        // setUp.
        AppHost.closeAll();
    }

    // ------------------------------------------------------------------ helpers

    /** A user with the password "pw" + phone, and optionally one device bound to him. */
    private void user(String phone, String deviceId, String model, boolean admin, String wearer) {
        // The password rule matches what logIn() types: phone 13900018001 gets password
        // pw13900018001.
        server.addUser(phone, "pw" + phone);
        if (deviceId != null) {
            // When a second user joins a device that an earlier call already added, only the
            // binding is new; the first call alone adds the device, with IMEI "86" + deviceId, so
            // D20101 gets 86D20101.
            if (server.device(deviceId) == null) {
                server.addDevice(deviceId, "86" + deviceId, model);
            }
            // The admin flag also picks the stored relation, one fixed text for admins and another
            // for members; memberEditsOnlyHisPhoneAndRelation waits for the member's text on the
            // profile.
            server.bind(phone, deviceId, admin, admin ? "儿子" : "女儿");
            // Every call overwrites the wearer's name, birth, height and weight, so on a shared
            // device the last call wins; the tests pass the same name to each user of one device.
            server.device(deviceId).name = wearer;
            server.device(deviceId).birth = "1950-01-01";
            server.device(deviceId).height = 160;
            server.device(deviceId).weight = 55;
            // Only an empty watch phone is filled, so one set earlier is kept. Example: phone
            // 13900018001 minus its first three digits is 00018001, giving watch phone
            // 13700018001.
            if (server.device(deviceId).watchPhone.isEmpty()) {
                server.device(deviceId).watchPhone = "137" + phone.substring(3);
            }
        }
    }

    /** Logs in through LoginFragment and returns HomeAct once its device list answered. */
    private HomeAct logIn(String phone) throws Exception {
        // All the runtime permissions the login and device screens may ask for are granted before
        // launch, so no permission request stops the flow halfway.
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity login = AppHost.launch(LoginAct.class);
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText("pw" + phone);
        click(login, R.id.btnLogin);
        // A successful login asks for HomeAct; next() starts it and fails if any other class comes
        // first.
        HomeAct home = (HomeAct) next(HomeAct.class);
        // the header names the first device (and it is the default one) or says there is none
        TextView header = (TextView) home.findViewById(R.id.deviceSelectView).findViewById(R.id.txtDeviceName);
        // The header stays empty until the device list answered, so waiting here lets callers read
        // the header and popup at once; a user with no device passes too, since the header then
        // shows the no-device text.
        assertTrue(AppHost.waitFor(() -> header.getText().length() > 0, 10000));
        return home;
    }

    /** Waits for the app to ask for an activity of the class and starts it. */
    private Activity next(Class<? extends Activity> cls) throws Exception {
        // A one-element array lets the lambda hand out the activity it pulled, as captured locals
        // must be effectively final.
        final Activity[] act = new Activity[1];
        // AppHost.next() is polled until it returns an activity; on timeout the message carries
        // the latest toast, the top activity and the last three request lines, showing where the
        // flow stopped.
        assertTrue("no " + cls.getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast() + " top="
                + AppController.getInstance().getTopAct() + " last=" + last(), AppHost.waitFor(() -> (act[0] = AppHost.next()) != null, 10000));
        // An exact class match, so a subclass or any other activity asked for first fails the
        // test.
        assertEquals(cls, act[0].getClass());
        return act[0];
    }

    /**
     * Returns the last three request lines for failure messages: with five lines it gives indices
     * 2 to 4, with one line that line, with none an empty list.
     */
    private String last() {
        // The list is sliced while holding the state's monitor, the same lock every other read of
        // the request list in this class takes.
        synchronized (server.state()) {
            List<String> r = server.state().received;
            return r.subList(Math.max(0, r.size() - 3), r.size()).toString();
        }
    }

    /**
     * A missing id counts as not visible; otherwise View.isShown requires the view and all its
     * ancestors to be VISIBLE and attached.
     */
    private static boolean visible(Activity act, int id) {
        View v = act.findViewById(id);
        return v != null && v.isShown();
    }

    /** How many requests the stand-in received whose line contains all the parts. */
    private int count(String... parts) {
        // Each recorded line counts once if it contains every part, however often a part appears
        // in it; with no parts every line counts.
        int n = 0;
        synchronized (server.state()) {
            for (String line : server.state().received) {
                boolean all = true;
                for (String p : parts) {
                    // Plain substring matching: "change/tracker " with its trailing space does not
                    // match "change/tracker/deluser", which is how the tests keep one path from
                    // counting another.
                    all &= line.contains(p);
                }
                if (all) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Passes on any matching line recorded earlier in the test too, so tests that need a new
     * request compare against a count taken before.
     */
    private void await(String... parts) throws Exception {
        assertTrue(String.join(" ", parts), AppHost.waitFor(() -> count(parts) > 0, 10000));
    }

    /**
     * Only the latest toast is compared, so a toast replaced by another between polls is missed;
     * the unbind test uses ShadowToast.showedToast where any earlier toast must count.
     */
    private static void awaitToast(String text) throws Exception {
        assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(),
                AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /**
     * The whole screen text goes into the failure message, so a missing line can be read off the
     * report.
     */
    private static void awaitScreen(Activity act, String text) throws Exception {
        assertTrue(text + " not in\n" + AppHost.screen(act), AppHost.waitFor(() -> AppHost.screen(act).contains(text), 10000));
    }

    /** A click as a person makes it: ButterKnife's listeners take the next one only after the looper ran. */
    private static void click(View v) {
        v.performClick();
        AppHost.idle(0);
    }

    /**
     * Resolves the id in the activity's own view tree; a button inside the side menu needs
     * click(home.getMenuView().findViewById(...)) instead, as openMenuAnd does.
     */
    private static void click(Activity act, int id) {
        click(act.findViewById(id));
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Clicks OK on the dialog shown last (VerifyDialog). */
    private static void confirm() {
        // Takes the most recent dialog, so confirm() must directly follow the action that opened
        // the dialog, with nothing opening another in between.
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails here, not with a NullPointerException, when the action showed no dialog.
        assertNotNull(d);
        click(d.findViewById(R.id.btnOk));
    }

    /**
     * Encodes the text as a 300 by 300 QR bitmap, which the tests pass to the scan screen's
     * decode() in place of a camera frame.
     */
    private static Bitmap qr(String content) {
        return EncodingUtils.createQRCode(content, 300, 300, null);
    }

    /** Picks a head icon in DevInfoAct: the picture dialog, the gallery, then the crop writing the photo file. */
    private static void pickHeadIcon(Activity act) throws Exception {
        click(act, R.id.imgHeadIcon);
        // The picture dialog's gallery choice is clicked straight away, since the click above
        // already showed the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.get_pic_from_cellphone).performClick();
        ShadowActivity sa = shadowOf(act);
        // The gallery request was started for a result; it is answered with a media content URI as
        // if a picture was chosen.
        Intent pick = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // Answering the gallery makes the screen start a crop request, identified by the standard
        // crop action.
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is answered with an empty intent, so a small 20 by 20 JPEG is first written to
        // PicTools' output photo file, where the form is expected to find the picture.
        File out = PicTools.getOutputPhotoFile();
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // the gallery and the crop screen have answered
        shadowOf(AppHost.app()).clearNextStartedActivities();
    }

    /**
     * The side menu is opened first; its buttons live in the menu view, not in the activity's own
     * view tree.
     */
    private static void openMenuAnd(HomeAct home, int buttonId) {
        click(home, R.id.btnSideBarLeft);
        click(home.getMenuView().findViewById(buttonId));
    }

    // ------------------------------------------------------------------ jobs

    /** The news and discovery tabs show their titled web pages. */
    @Test
    public void newsAndDiscoveryTabsShowTheirPages() throws Exception {
        // A user with no device is enough here, since only the tab pages are checked.
        user("13900018001", null, null, false, null);
        HomeAct home = logIn("13900018001");
        click(home, R.id.btnNews);
        // webViewOf returns the single shown WebView, so after each tab switch it returns that
        // tab's page and the hidden one is skipped.
        WebView news = webViewOf(home);
        assertEquals("http://portal.example/news.php", shadowOf(news).getLastLoadedUrl());
        assertEquals("资讯", titleAbove(news));
        click(home, R.id.btnDiscovery);
        WebView discovery = webViewOf(home);
        assertEquals("http://portal.example/find/find.html", shadowOf(discovery).getLastLoadedUrl());
        assertEquals("发现", titleAbove(discovery));
        // The news page is no longer shown once the discovery tab is.
        assertFalse(news.isShown());
    }

    /** The page's title bar: the text above its WebView. */
    private static String titleAbove(WebView web) {
        // Assumes the title is the first child of the WebView's parent; the cast fails if that
        // child is not a TextView.
        return ((TextView) ((android.view.ViewGroup) web.getParent()).getChildAt(0)).getText().toString();
    }

    private static WebView webViewOf(Activity act) {
        List<View> found = new ArrayList<>();
        find(act.getWindow().getDecorView(), WebView.class, found);
        // Exactly one WebView must be shown: none or two shown pages fail here.
        assertEquals(1, found.size());
        return (WebView) found.get(0);
    }

    private static void find(View v, Class<?> cls, List<View> out) {
        // A hidden view prunes its whole subtree, since none of its children can be shown either.
        if (!v.isShown()) {
            return;
        }
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), cls, out);
            }
        }
    }

    /**
     * The list shows the current device; picking another one in the popup makes it current,
     * a return to home keeps it, and a new login starts on it.
     */
    @Test
    public void devicePopupSwitchesTheCurrentDevice() throws Exception {
        // The user is admin of two devices, D19001 from user() and D19002 bound below, so the
        // popup lists two entries.
        user("13900019001", "D19001", "LW01", true, "张爷爷");
        server.addDevice("D19002", "8619002", "YN01");
        server.bind("13900019001", "D19002", true, "孙子");
        server.device("D19002").name = "李奶奶";
        HomeAct home = logIn("13900019001");
        awaitScreen(home, "LW01_张爷爷");
        // The first device's SAD socket line is awaited before switching, so the SCA line checked
        // later can only come from the switch.
        await("SOCKET SAD", "D19001");

        // Position 1 is the second device; pick() returns the popup's count, here 2.
        assertEquals(2, pick(home, 1));

        // The switch is expected to make three requests: the server learns the new current device,
        // D19001 gets an SCA socket line and D19002 an SAD line.
        await("app/setCurrentlyUsedDevice", "D19002");
        await("SOCKET SCA", "D19001");
        await("SOCKET SAD", "D19002");
        awaitScreen(home, "YN01_李奶奶");
        synchronized (server.state()) {
            assertEquals("D19002", server.state().userByPhone("13900019001").currentDeviceId);
        }
        // The list request count before the pause; a later, larger count proves the resumed home
        // asked again.
        int lists = count("message/tracker/list");
        // Pause then resume through Instrumentation, as when the user comes back to the home
        // screen from another one.
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(home);
        ins.callActivityOnResume(home);
        assertTrue(AppHost.waitFor(() -> count("message/tracker/list") > lists, 10000));
        // Gives the new list answer time to be applied, so the check below sees the header after
        // it, not before.
        AppHost.idle(600);
        awaitScreen(home, "YN01_李奶奶");
        assertFalse(AppHost.screen(home).contains("LW01_张爷爷"));
        // a new login (the login screen closes this home) starts on the server's current device;
        // under the login screen this home's window is no longer laid out, as on a device
        home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
        // The new home must name the device the server recorded as current, not the first entry of
        // its list.
        awaitScreen(logIn("13900019001"), "YN01_李奶奶");
    }

    /**
     * A band added on the phone (its Bluetooth address typed on the scan screen) is listed
     * with the server's watches, and stays listed when the server's list shrinks.
     */
    @Test
    public void phoneBandStaysListedWhenTheServerListShrinks() throws Exception {
        // Two users share D19101, the first as member and the second as admin; the second user()
        // call reuses the device and keeps its settings.
        user("13900019101", "D19101", "YN01", false, "杨奶奶");
        user("13900019102", "D19101", "YN01", true, "杨奶奶");
        server.addDevice("D19102", "8619102", "YN01");
        server.bind("13900019101", "D19102", true, "孙子");
        server.device("D19102").name = "朱爷爷";
        HomeAct home = logIn("13900019101");
        // Opens the scan screen directly, without going through a home button.
        ZxingCaptureAct.start(null);
        ZxingCaptureAct scan = (ZxingCaptureAct) next(ZxingCaptureAct.class);
        // A Bluetooth-style address typed into the manual box instead of a QR; the screen closes
        // and the home lists a SPORT09 entry named after the address's last two bytes.
        type(scan, R.id.eTxtQrCode, "aa:bb:cc:dd:19:01");
        click(scan, R.id.btnQrCodeOk);
        assertTrue(scan.isFinishing());
        awaitScreen(home, "SPORT09_19:01");
        // Three entries now, the two server watches and the band; position 2 is the other server
        // watch.
        assertEquals(3, pick(home, 2));
        awaitScreen(home, "YN01_朱爷爷");
        // Position 2 again switches back, from the other server watch to D19101.
        pick(home, 2);
        awaitScreen(home, "YN01_杨奶奶");
        // the admin of D19101 lets the watch go: the server no longer lists it for this user
        synchronized (server.state()) {
            State.User admin = server.state().userByPhone("13900019102");
            server.state().unbind(server.state().binding(admin.id, "D19101"));
            server.state().unbind(server.state().binding(server.state().userByPhone("13900019101").id, "D19101"));
        }
        // back on the home screen (from any other screen) the list is asked again
        int lists = count("message/tracker/list");
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(home);
        ins.callActivityOnResume(home);
        assertTrue(AppHost.waitFor(() -> count("message/tracker/list") > lists, 10000));
        awaitScreen(home, "YN01_朱爷爷");
        // Two entries remain, the other server watch and the band at position 1.
        assertEquals(2, pick(home, 1));
        awaitScreen(home, "SPORT09_19:01");
    }

    /** Opens the device popup of the home header (a tap on the header) and returns its list. */
    private static ListView openPopup(HomeAct home) throws Exception {
        View select = home.findViewById(R.id.deviceSelectView);
        // The header must be fully on screen and tall enough before it is tapped.
        assertTappable(select);
        click(select);
        // The popup is read by reflection from the header view's private field; renaming that
        // field makes getDeclaredField throw NoSuchFieldException.
        Field f = select.getClass().getDeclaredField("mDeviceListPopup");
        f.setAccessible(true);
        com.mirotix.android.popwindow.DeviceListPopup popup = (com.mirotix.android.popwindow.DeviceListPopup) f.get(select);
        assertTappable(popup.findViewById(R.id.btnAddWatch));
        return (ListView) popup.findViewById(R.id.popup_list);
    }

    /** A person can see and tap it: whole on the window, a finger's height (48 dp) at least. */
    private static void assertTappable(View v) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is false when nothing of the view is visible; equal heights mean no
        // part of it is clipped vertically.
        assertTrue(v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
        // 48 dp in pixels: at density 1.0 the view needs 48 px, at 2.0 96 px.
        assertTrue(v.getHeight() >= 48 * v.getResources().getDisplayMetrics().density);
    }

    /** Picks the item at position in the device popup; returns how many it listed. */
    private static int pick(HomeAct home, int position) throws Exception {
        ListView list = openPopup(home);
        // A fresh row view from the adapter is passed with the position also used as id, the
        // arguments a real tap would give in a list whose ids are positions.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Advances 600 so the switch's work is done before the caller checks the header or server.
        AppHost.idle(600);
        // The count comes from the same adapter after the click, so it shows the list the user
        // picked from.
        return list.getAdapter().getCount();
    }

    /** The box QR (…&c=IMEI) starts an admin bind; the filled form finishes it and goes home. */
    @Test
    public void bindByScanningTheBoxQr() throws Exception {
        user("13900020001", null, null, false, null);
        server.addDevice("D20001", "860000000020001", "YN01");
        HomeAct home = logIn("13900020001");
        // Without a device the home shows its empty layout, whose button starts the binding.
        assertTrue(visible(home, R.id.layoutNoDev));
        click(home, R.id.btnToBindDev);
        ZxingCaptureAct scan = (ZxingCaptureAct) next(ZxingCaptureAct.class);
        // decode() returns the decoded text; reading this box QR must make the app send the admin
        // scan request with the IMEI from the c parameter.
        assertEquals("http://qr.example/w?m=YN01&c=860000000020001",
                scan.decode(qr("http://qr.example/w?m=YN01&c=860000000020001")));
        await("bind/admin/scan", "860000000020001");

        DevInfoAct info = (DevInfoAct) next(DevInfoAct.class);
        // The scan screen closes once the form is asked for.
        assertTrue(scan.isFinishing());
        assertEquals("860000000020001", ((EditText) info.findViewById(R.id.eTxtImei)).getText().toString());
        assertEquals("YN01", ((TextView) info.findViewById(R.id.txtDeviceModel)).getText().toString());
        type(info, R.id.eTxtName, "赵奶奶");
        type(info, R.id.eTxtHeight, "160");
        type(info, R.id.eTxtWeight, "55");
        type(info, R.id.eTxtWatchPhone, "13711112222");
        type(info, R.id.eTxtPhoneNo, "13900020001");
        type(info, R.id.eTxtRelation, "孙子");
        // no head icon yet: the form stays
        click(info, R.id.btnRight);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        // The form was not sent: no end request is recorded.
        assertEquals(0, count("bind/admin/scan/end"));

        pickHeadIcon(info);
        click(info, R.id.btnRight);
        awaitToast("绑定成功！");
        // A second HomeAct is asked for; its intent carries bindSuccess, while the first home,
        // still held, shows the new device.
        Activity again = next(HomeAct.class);
        awaitScreen(home, "YN01_赵奶奶");
        assertEquals("success", again.getIntent().getStringExtra("bindSuccess"));
        State.Device d = server.device("D20001");
        synchronized (server.state()) {
            State.Binding b = server.state().admin("D20001");
            assertNotNull(b);
            assertEquals(server.state().userByPhone("13900020001").id, b.userId);
            assertEquals("孙子", b.relation);
        }
        assertEquals("赵奶奶", d.name);
        assertEquals(160, d.height);
        assertEquals("13711112222", d.watchPhone);
        // The uploaded head icon comes back as a URL on the device.
        assertTrue(d.avatarImage.startsWith("http"));
    }

    /** A QR that is neither an app QR nor a box QR, and a box already bound by someone else. */
    @Test
    public void scanRejectsUnknownCodesAndTakenWatches() throws Exception {
        // D20101 already has an admin, so the box QR typed below for IMEI 86D20101 must be
        // refused; the second user has no device.
        user("13900020101", "D20101", "YN01", true, "钱爷爷");
        user("13900020102", null, null, false, null);
        logIn("13900020102");
        ZxingCaptureAct.start(null);
        ZxingCaptureAct scan = (ZxingCaptureAct) next(ZxingCaptureAct.class);
        // The trailing space counts only scan start lines, not bind/admin/scan/end.
        int scans = count("bind/admin/scan ");
        type(scan, R.id.eTxtQrCode, "hello");
        click(scan, R.id.btnQrCodeOk);
        assertEquals("无效的二维码！", ShadowToast.getTextOfLatestToast());
        // Invalid text sends no request.
        assertEquals(scans, count("bind/admin/scan "));
        // A blank 50 by 50 bitmap holds no code: decode() returns null and shows its own toast.
        assertNull(scan.decode(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        // Waits 1600 before the next input; the same wait after the refusal is followed by the
        // check that scanning runs again.
        AppHost.idle(1600);
        type(scan, R.id.eTxtQrCode, "http://qr.example/w?m=YN01&c=86D20101");
        click(scan, R.id.btnQrCodeOk);
        awaitToast("设备已被绑定");
        assertFalse(scan.isFinishing());
        // No screen was asked for: the form does not open for a watch that is already bound.
        assertNull(AppHost.next());
        // scanning resumes after the failure
        AppHost.idle(1600);
        assertTrue(scan.scanManager.isScanning());
    }

    /** A family member scans the app QR, confirms phone and relation and joins as a member. */
    @Test
    public void joinByAFamilyMembersAppQr() throws Exception {
        // The admin's device gets fixed values that the form must show copied, plus a known qrcode
        // for the app QR.
        user("13900021001", "D21001", "LW01", true, "孙奶奶");
        server.device("D21001").height = 158;
        server.device("D21001").weight = 50;
        server.device("D21001").birth = "1948-05-06";
        server.device("D21001").qrcode = "QR21001ABCDEF";
        user("13900021002", null, null, false, null);
        HomeAct home = logIn("13900021002");
        ZxingCaptureAct.start(null);
        ZxingCaptureAct scan = (ZxingCaptureAct) next(ZxingCaptureAct.class);
        // The app QR is JSON whose data field holds the device's qrcode; the form opened for it
        // shows the device's values with the name locked.
        scan.decode(qr("{\"data\":\"QR21001ABCDEF\"}"));
        await("bind/relative", "QR21001ABCDEF");
        DevInfoAct info = (DevInfoAct) next(DevInfoAct.class);
        assertEquals("孙奶奶", ((EditText) info.findViewById(R.id.eTxtName)).getText().toString());
        assertFalse(info.findViewById(R.id.eTxtName).isEnabled());
        assertEquals("158", ((EditText) info.findViewById(R.id.eTxtHeight)).getText().toString());
        type(info, R.id.eTxtPhoneNo, "13900021002");
        type(info, R.id.eTxtRelation, "外孙");
        click(info, R.id.btnRight);
        awaitToast("绑定成功！");
        next(HomeAct.class);
        awaitScreen(home, "LW01_孙奶奶");
        synchronized (server.state()) {
            // The joiner gets a member binding with the relation typed on the form, not an admin
            // one.
            State.Binding b = server.state().binding(server.state().userByPhone("13900021002").id, "D21001");
            assertNotNull(b);
            assertFalse(b.admin);
            assertEquals("外孙", b.relation);
        }
        // a code nobody issued
        ZxingCaptureAct.start(null);
        ZxingCaptureAct scan2 = (ZxingCaptureAct) next(ZxingCaptureAct.class);
        // No device on the server carries this code.
        scan2.decode(qr("{\"data\":\"NOSUCHCODE\"}"));
        awaitToast("扫码绑定失败！");
        assertNull(AppHost.next());
    }

    /** IMEI, SMS code, then the form: the watch is bound with the code. */
    @Test
    public void bindManuallyByImeiAndCode() throws Exception {
        user("13900022001", null, null, false, null);
        server.addDevice("D22001", "860000000022001", "LW01");
        // The watch phone is set before binding; the form must show it and keep it locked.
        server.device("D22001").watchPhone = "14700002200";
        logIn("13900022001");
        ZxingCaptureAct.start(null);
        Activity scan = next(ZxingCaptureAct.class);
        // first with a wrong code (refused when the form is sent), then again from the scan screen
        for (boolean right : new boolean[]{false, true}) {
            click(scan, R.id.btnManualBind);
            BindDevManualAct manual = (BindDevManualAct) next(BindDevManualAct.class);
            // The code button starts disabled while the IMEI box is empty and is disabled again
            // once a code was sent.
            assertFalse(manual.findViewById(R.id.btnGetVerificationCode).isEnabled());
            // The empty IMEI is refused first, then a missing SMS code.
            click(manual, R.id.btnNext);
            assertEquals(manual.getString(R.string.toast_imei_cannot_empty), ShadowToast.getTextOfLatestToast());
            type(manual, R.id.eTxtImei, "860000000022001");
            click(manual, R.id.btnNext);
            assertEquals(manual.getString(R.string.toast_please_get_verification_code), ShadowToast.getTextOfLatestToast());
            click(manual, R.id.btnGetVerificationCode);
            awaitToast(manual.getString(R.string.get_verification_code_success));
            assertFalse(manual.findViewById(R.id.btnGetVerificationCode).isEnabled());
            // The last SMS code the server issued for this user's phone.
            String code = server.lastCode("13900022001");
            assertNotNull(code);
            // The wrong code always differs from the real one: 000000, or 111111 when the real
            // code is 000000.
            type(manual, R.id.eTxtVerificationCode, right ? code : code.equals("000000") ? "111111" : "000000");
            click(manual, R.id.btnNext);
            DevInfoAct info = (DevInfoAct) next(DevInfoAct.class);
            assertEquals("14700002200", ((EditText) info.findViewById(R.id.eTxtWatchPhone)).getText().toString());
            assertFalse(info.findViewById(R.id.eTxtWatchPhone).isEnabled());
            type(info, R.id.eTxtName, "周爷爷");
            type(info, R.id.eTxtHeight, "170");
            type(info, R.id.eTxtWeight, "65");
            type(info, R.id.eTxtPhoneNo, "13900022001");
            type(info, R.id.eTxtRelation, "儿子");
            pickHeadIcon(info);
            click(info, R.id.btnRight);
            // The code is only checked when the form is sent: a wrong one leaves no admin and asks
            // for no screen.
            if (!right) {
                awaitToast("验证码错误");
                assertNull(AppHost.next());
                synchronized (server.state()) {
                    assertNull(server.state().admin("D22001"));
                }
                click(info, R.id.btnBack);
            }
        }
        // The success toast and HomeAct come from the second round, with the right code.
        awaitToast("绑定成功！");
        next(HomeAct.class);
        synchronized (server.state()) {
            assertNotNull(server.state().admin("D22001"));
        }
        assertEquals("周爷爷", server.device("D22001").name);
    }

    /** The menu's share QR shows a code that scans to {"data": the device's qrcode}. */
    @Test
    public void shareQrScansToTheDevicesCode() throws Exception {
        user("13900023001", "D23001", "YN01", true, "吴奶奶");
        HomeAct home = logIn("13900023001");
        openMenuAnd(home, R.id.btnGenQrCode);
        // The QR request is awaited before the screen is taken.
        await("message/tracker/qrcode", "D23001");
        GenQrCodeAct gen = (GenQrCodeAct) next(GenQrCodeAct.class);
        // The drawn bitmap is read back from the image view; the cast fails if the drawable is not
        // a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) gen.findViewById(R.id.qrImgImageView)).getDrawable()).getBitmap();
        String code = server.device("D23001").qrcode;
        assertNotNull(code);
        // The decoded text must be exactly the JSON wrapper around the device's qrcode, the same
        // form the join test scans.
        assertEquals("{\"data\":\"" + code + "\"}", ZxingCaptureAct.decodeQRCode(shown));
    }

    /** The profile shows the wearer; the admin edits and saves it; out-of-range values are refused. */
    @Test
    public void wearerProfileViewAndEdit() throws Exception {
        user("13900024001", "D24001", "YN01", true, "郑奶奶");
        // Set after user() so these values replace the defaults it gave the device.
        State.Device d = server.device("D24001");
        d.height = 155;
        d.weight = 48;
        d.gender = 2;
        d.birth = "1950-03-04";
        d.watchPhone = "13724240000";
        HomeAct home = logIn("13900024001");
        openMenuAnd(home, R.id.btnDeviceInfo);
        DevInfoAct info = (DevInfoAct) next(DevInfoAct.class);
        await("message/tracker/content", "D24001");
        // The birth date appearing shows the content answer has reached the form.
        awaitScreen(info, "1950-03-04");
        assertEquals("郑奶奶", ((EditText) info.findViewById(R.id.eTxtName)).getText().toString());
        assertEquals("155", ((EditText) info.findViewById(R.id.eTxtHeight)).getText().toString());
        assertFalse(info.findViewById(R.id.eTxtName).isEnabled());

        // For the admin, the first right-button press turns on editing; the IMEI stays locked.
        click(info, R.id.btnRight);
        assertTrue(info.findViewById(R.id.eTxtName).isEnabled());
        assertFalse(info.findViewById(R.id.eTxtImei).isEnabled());
        // Height 79 is refused while 250 is accepted later; weight 201 is refused while 25 is
        // accepted.
        type(info, R.id.eTxtHeight, "79");
        click(info, R.id.btnRight);
        assertEquals(info.getString(R.string.toast_input_reasonable_height), ShadowToast.getTextOfLatestToast());
        type(info, R.id.eTxtHeight, "250");
        type(info, R.id.eTxtWeight, "201");
        click(info, R.id.btnRight);
        assertEquals(info.getString(R.string.toast_input_reasonable_weight), ShadowToast.getTextOfLatestToast());
        type(info, R.id.eTxtWeight, "25");
        // A three-digit watch number is refused.
        type(info, R.id.eTxtWatchPhone, "123");
        click(info, R.id.btnRight);
        assertEquals(info.getString(R.string.toast_input_correct_watch_num), ShadowToast.getTextOfLatestToast());
        // No update was sent for any refused value; the trailing space keeps other change/tracker
        // paths out of the count.
        assertEquals(0, count("change/tracker ", "D24001"));

        type(info, R.id.eTxtWatchPhone, "13724241111");
        type(info, R.id.eTxtName, "郑奶奶二");
        click(info, R.id.btnRight);
        awaitToast("修改信息成功！");
        // A successful save closes the profile.
        assertTrue(info.isFinishing());
        assertEquals("郑奶奶二", d.name);
        // The accepted values 250 and 25 reach the device as typed.
        assertEquals(250, d.height);
        assertEquals(25, d.weight);
        assertEquals("13724241111", d.watchPhone);
    }

    /** A family member may change only his own phone and relation, and not the family list. */
    @Test
    public void memberEditsOnlyHisPhoneAndRelation() throws Exception {
        // Admin and member share D24101; the member gets the member relation text that the profile
        // is waited for.
        user("13900024101", "D24101", "YN01", true, "冯奶奶");
        user("13900024102", "D24101", "YN01", false, "冯奶奶");
        HomeAct home = logIn("13900024102");
        openMenuAnd(home, R.id.btnDeviceInfo);
        DevInfoAct info = (DevInfoAct) next(DevInfoAct.class);
        awaitScreen(info, "女儿");
        // The member's edit mode keeps the name locked but opens the relation.
        click(info, R.id.btnRight);
        assertFalse(info.findViewById(R.id.eTxtName).isEnabled());
        assertTrue(info.findViewById(R.id.eTxtRelation).isEnabled());
        type(info, R.id.eTxtRelation, "外孙女");
        click(info, R.id.btnRight);
        awaitToast("修改信息成功！");
        synchronized (server.state()) {
            State.User u = server.state().userByPhone("13900024102");
            assertEquals("外孙女", server.state().binding(u.id, "D24101").relation);
        }
        // The member's save sends no name for the device, and the device keeps its name.
        assertEquals(0, count("change/tracker ", "D24101", "\"name\""));
        assertEquals("冯奶奶", server.device("D24101").name);
        // a member sees the family list but cannot edit it
        openMenuAnd(home, R.id.btnSetHomeMembers);
        Activity members = next(DevSettingsFamilyMemberAct.class);
        awaitScreen(members, "13900024101");
        // The members screen hides its edit button for a member.
        assertFalse(visible(members, R.id.btnRight));
    }

    /** Unbinding from the menu, then by a long press in the device list, until the home shows no device. */
    @Test
    public void unbindFromTheMenuOrByALongPress() throws Exception {
        // One admin binding and one member binding, so both unbind paths run: the menu for the
        // first, the long press for the second.
        user("13900025001", "D25001", "YN01", true, "陈爷爷");
        server.addDevice("D25002", "8625002", "YN01");
        server.bind("13900025001", "D25002", false, "孙女");
        server.device("D25002").name = "许奶奶";
        HomeAct home = logIn("13900025001");
        awaitScreen(home, "YN01_陈爷爷");
        openMenuAnd(home, R.id.btnRemoveBind);
        // The menu asks in a dialog; confirm() presses its OK.
        confirm();
        await("change/tracker/deluser", "D25001");
        // showedToast looks at every toast since the last reset, not only the latest one.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(home.getString(R.string.toast_unbind_succeed)), 10000));
        // After the unbind the header moves to the remaining device.
        awaitScreen(home, "YN01_许奶奶");
        // the unsubscribe for the device it left is acknowledged: no 没权限！
        await("SOCKET SCA", "D25001");
        // Leaves time for a late answer before checking that no permission toast appeared.
        AppHost.idle(500);
        assertFalse(ShadowToast.showedToast("没权限！"));
        // a long press on the device in the header's list
        ShadowToast.reset();
        ListView list = openPopup(home);
        assertEquals(1, list.getAdapter().getCount());
        // The long-press listener is called directly with the row view made for position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.idle(200);
        confirm();
        await("change/tracker/deluser", "D25002");
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(home.getString(R.string.toast_unbind_succeed)), 10000));
        // With no device left the home shows its empty layout.
        assertTrue(AppHost.waitFor(() -> visible(home, R.id.layoutNoDev), 10000));
        synchronized (server.state()) {
            assertNull(server.state().admin("D25001"));
            assertTrue(server.state().bindingsOfUser(server.state().userByPhone("13900025001").id).isEmpty());
        }
    }

    /** The admin sees the members, hands the admin role over, and removes a member. */
    @Test
    public void familyMembersTransferAdminAndRemove() throws Exception {
        // One admin and two members of the same device.
        user("13900026001", "D26001", "YN01", true, "褚奶奶");
        user("13900026002", "D26001", "YN01", false, "褚奶奶");
        user("13900026003", "D26001", "YN01", false, "褚奶奶");
        HomeAct home = logIn("13900026001");
        openMenuAnd(home, R.id.btnSetHomeMembers);
        DevSettingsFamilyMemberAct act = (DevSettingsFamilyMemberAct) next(DevSettingsFamilyMemberAct.class);
        await("message/tracker/binded", "D26001");
        awaitScreen(act, "13900026002");
        assertTrue(AppHost.screen(act).contains("13900026003"));
        ListView list = (ListView) act.findViewById(R.id.listFamilyMember);
        // The right button turns on editing, where rows offer remove and set-admin buttons.
        click(act, R.id.btnRight);
        AppHost.idle(0);

        // remove the second member
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.btnUnlock));
        confirm();
        awaitToast(act.getString(R.string.toast_unbind_succeed));
        String removed = server.state().userByPhone("13900026003").id;
        // Exactly one remove request names the removed user.
        assertEquals(1, count("change/tracker/deluser", removed));
        // One row is left, so row 0 below is the remaining member, 13900026002.
        assertEquals(1, list.getAdapter().getCount());

        // hand the admin role to the first
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnSetAdmin).performClick();
        confirm();
        awaitToast(act.getString(R.string.toast_transfer_admin_succeed));
        // Handing over the admin role closes the screen.
        assertTrue(act.isFinishing());
        synchronized (server.state()) {
            State.Binding admin = server.state().admin("D26001");
            assertEquals(server.state().userByPhone("13900026002").id, admin.userId);
            assertNull(server.state().binding(removed, "D26001"));
        }
    }

    /**
     * An unactivated LW01 shows the banner; the admin opens activation with the SIM's ICCID,
     * uploads both ID photos and submits, and the banner then shows the activation under way.
     */
    @Test
    public void lw01SimActivation() throws Exception {
        user("13900027001", "D27001", "LW01", true, "卫爷爷");
        State.Device d = server.device("D27001");
        // Status 0 with a known ICCID makes the home show the activation banner.
        d.activeStatus = 0;
        d.ccid = "8986000000000027001";
        // 22 numbers, 17000000001 to 17000000022, for the activation screen's number picker.
        synchronized (server.state()) {
            server.state().phoneNumbers = new com.google.gson.JsonArray();
            for (int i = 1; i <= 22; i++) {
                server.state().phoneNumbers.add(State.obj("tel", String.valueOf(17000000000L + i)));
            }
        }
        HomeAct home = logIn("13900027001");
        awaitScreen(home, "卫爷爷 绑定成功,点击进入激活");
        await("forward/refresh", "D27001");
        click(home, R.id.layoutContent);
        SimActivationAct act = (SimActivationAct) next(SimActivationAct.class);
        assertEquals("8986000000000027001", act.getIntent().getStringExtra("ccid"));
        await("forward/query/phones", "8986000000000027001");
        ListView list = (ListView) act.findViewById(R.id.listPhoneNum);
        // Pages hold 20 numbers: the first shows 17000000001 to 17000000020.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 20, 10000));
        assertEquals("17000000001", list.getAdapter().getItem(0));
        // 换一批: the second page (of 20 each), then round to the first
        click(act, R.id.btnChangePhones);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        assertEquals("17000000022", list.getAdapter().getItem(1));
        click(act, R.id.btnChangePhones);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 20, 10000));
        // Sending with no number picked is refused.
        click(act, R.id.btnSubmit);
        assertEquals("请选择手机号码", ShadowToast.getTextOfLatestToast());
        // Item 1 on the first page is 17000000002, the number the submit request must carry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        type(act, R.id.eTxtName, "卫国");
        type(act, R.id.eTxtIdCard, "11010119500101123X");
        click(act, R.id.btnSubmit);
        // With no ID photos the submit is refused and no activation request is sent.
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("forward/active/phone"));
        // the ID photos go to the upload service (the tips' OK waits out its 10 s countdown the first time)
        idPhoto(act, R.id.imgIdFront, 10000);
        idPhoto(act, R.id.imgIdBack, 0);
        // Two uploads were recorded, one for each side.
        assertEquals(2, count("fastupload_w/fast/upload", "android"));
        click(act, R.id.cbAgreement);
        click(act, R.id.btnSubmit);
        // The submit carries the ICCID, the picked number, the name and an uploaded file path.
        await("forward/active/phone", "8986000000000027001", "17000000002", "卫国", "/files/");
        assertTrue(AppHost.waitFor(act::isFinishing, 10000));
        awaitScreen(home, "卫爷爷 激活中");
        synchronized (server.state()) {
            // After the submit the device holds status 31, the value the poll test starts from,
            // and an activation record.
            assertEquals(31, d.activeStatus);
            assertNotNull(d.activation);
        }
    }

    /** Picks an ID photo on SimActivationAct: the tips dialog's OK, a photo picked, then shown once uploaded. */
    private static void idPhoto(Activity act, int id, long countdown) throws Exception {
        click(act, id);
        // Advances by the countdown before pressing the tips' OK.
        AppHost.idle(countdown);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // The picker's request names the output file in its OUTPUT extra; a 20 by 20 JPEG is
        // written there and the same path is sent back.
        File out = new File(pick.getStringExtra("OUTPUT"));
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("OUTPUT", out.getAbsolutePath()));
        // Clears the started activities left by the picker so later next() calls don't meet it.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        ImageView img = (ImageView) act.findViewById(id);
        // The image holds a bitmap once the picked photo was handled.
        assertTrue(AppHost.waitFor(() -> img.getDrawable() instanceof BitmapDrawable, 10000));
    }

    /** The banner reports a finished activation, and a member may not activate. */
    @Test
    public void activationBannerStates() throws Exception {
        user("13900027101", "D27101", "LW01", true, "蒋爷爷");
        user("13900027102", "D27101", "LW01", false, "蒋爷爷");
        // Status 15 with remarks makes the banner show the reason.
        server.device("D27101").activeStatus = 15;
        server.device("D27101").remarks = "证件不清晰";
        // Logged in as the member, not the admin.
        HomeAct home = logIn("13900027102");
        awaitScreen(home, "蒋爷爷 激活失败！原因: 证件不清晰,点击重新激活");
        click(home, R.id.layoutContent);
        // The member's tap only shows a toast; no screen opens.
        assertEquals("手表管理员才可以激活设备", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next());
    }

    /** While the list still says "activating", the refresh poll's "办理完成" shows the finished state. */
    @Test
    public void activationPollShowsTheFinishedState() throws Exception {
        user("13900027201", "D27201", "LW01", true, "韩爷爷");
        // Status 31 shows the in-progress banner.
        server.device("D27201").activeStatus = 31;
        HomeAct home = logIn("13900027201");
        awaitScreen(home, "韩爷爷 激活中");
        await("forward/refresh", "D27201");
        // The server now answers status 63; the count taken next lets the wait see a new refresh.
        server.device("D27201").activeStatus = 63;
        int asked = count("forward/refresh", "D27201");
        // Picking the current device at position 0 again triggers another refresh request.
        pick(home, 0);
        assertTrue(AppHost.waitFor(() -> count("forward/refresh", "D27201") > asked, 10000));
        awaitScreen(home, "韩爷爷 激活成功，等待设备上线");
    }

    /** The LW01 dashboard shows the readings and settings, the menu the settings, and SPW is asked every 15 s. */
    @Test
    public void watchDashboardShowsReadingsSettingsAndPollsPower() throws Exception {
        user("13900031001", "D31001", "LW01", true, "沈奶奶");
        State.Device d = server.device("D31001");
        d.power = 55;
        d.signal = 3;
        // Settings keyed by socket command: interval 120 shows as 2, sitH 45 as 45, and target
        // 8000 shows in the menu.
        d.settings.put("STT", State.obj("switch", 1, "interval", 120));
        d.settings.put("STS", State.obj("sitEn", 1, "sitH", 45));
        d.settings.put("SSM", State.obj("mode", 1));
        d.settings.put("SOE", State.obj("switch", 1));
        d.settings.put("SZS", State.obj("target", 8000));
        HomeAct home = logIn("13900031001");
        // Both the NDB and SAS socket lines are awaited before the readings are checked.
        await("SOCKET NDB", "D31001");
        await("SOCKET SAS", "D31001");
        awaitScreen(home, "每45分钟提醒一次");
        assertTrue(AppHost.screen(home).contains("每2分钟检测一次"));
        assertTrue(AppHost.screen(home).contains("个性模式"));
        assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.mTogBtnAutoHeartRate)).isChecked());
        assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.mTogBtnAutoUploadHeartWaves)).isChecked());
        assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.mTogBtnSitAlarm)).isChecked());
        assertTrue(AppHost.waitFor(() -> "8000 步".equals(((TextView) home.getMenuView().findViewById(R.id.txtStepTarget)).getText().toString()), 10000));
        // The visibilities expected for an LW01 on the home and in its menu.
        assertEquals(View.GONE, home.findViewById(R.id.btnLayoutRemind).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLayoutECG).getVisibility());
        assertEquals(View.VISIBLE, home.getMenuView().findViewById(R.id.btnSetWatchUpgrade).getVisibility());
        assertEquals(View.GONE, home.getMenuView().findViewById(R.id.btnDeviceTime).getVisibility());

        // the poll: power and signal after 15 s
        assertEquals(0, count("SOCKET SPW", "D31001"));
        // Waits up to 20000, so the first 15 s poll falls inside the limit.
        assertTrue(AppHost.waitFor(() -> count("SOCKET SPW", "D31001") > 0, 20000));
        // Power 55 shows as 55%.
        awaitScreen(home, "55%");
        assertTrue(AppHost.screen(home).contains("在线"));
    }
}
