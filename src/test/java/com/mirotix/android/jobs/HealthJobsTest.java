/*
 * Runs the health jobs of the dashboard end to end under Robolectric, with the backend server
 * object answering the app as both server and watch. Each test seeds that backend with a user, a
 * device, settings or readings, and logs in through dashboard(), which leaves HomeAct in home and
 * its LaoLeDeviceView in dash. The test then clicks from the dashboard into a function screen.
 * Checks cover what the screen shows and which socket or HTTP lines the backend received, read
 * through received() and last(). Waiting polls AppHost.waitFor with timeouts, so a missing answer
 * fails an assertion instead of hanging.
 */
package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;
import com.mirotix.android.activity.BleConnectAnimationAct;
import com.mirotix.android.activity.DevSettingsHeartRateAct;
import com.mirotix.android.activity.DevSettingsStepTargetAct;
import com.mirotix.android.activity.FenceAct;
import com.mirotix.android.activity.FunctionBPMonitorAct;
import com.mirotix.android.activity.FunctionBloodPressureHistAct;
import com.mirotix.android.activity.FunctionBloodPressureMonitorAct;
import com.mirotix.android.activity.FunctionECGMeasureAct;
import com.mirotix.android.activity.FunctionHealthSportsAct;
import com.mirotix.android.activity.FunctionHeartRateMonitorAct;
import com.mirotix.android.activity.FunctionHistoricalTrackAct;
import com.mirotix.android.activity.FunctionRealTimeLocationAct;
import com.mirotix.android.activity.FunctionSleepAnalysisAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.activity.RemindAct;
import com.mirotix.android.activity.RemindListAct;
import com.mirotix.android.activity.SetSitAlarmAct;
import com.mirotix.android.activity.ShareBPAct;
import com.mirotix.android.activity.ShareHRAct;
import com.mirotix.android.activity.ShareSleepAct;
import com.mirotix.android.activity.ShareSportAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.view.LaoLeDeviceView;
import com.mirotix.standin.BackendServer;
import com.mirotix.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Health jobs of the LW01/YN01/LE01 dashboard: each test logs a user in,
 * reaches LaoLeDeviceView on HomeAct and goes the route the job gives, with the stand-in backend
 * playing the server and the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

    /**
     * Taken from AppHost after each reset; tests seed users, devices, settings and readings in it
     * and read back the request lines it recorded.
     */
    private BackendServer server;
    /**
     * Set by dashboard() to the activity that follows a successful login; it stays null in a test
     * that never calls dashboard().
     */
    private HomeAct home;
    /**
     * Assigned as a side effect inside the waitFor predicate of dashboard(), so it holds the first
     * LaoLeDeviceView found in HomeAct's view tree once the wait succeeds.
     */
    private LaoLeDeviceView dash;

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that server refers to the backend of this test's AppHost and
        // not to one left by an earlier test.
        AppHost.reset();
        server = AppHost.backend();
    }

    @After
    public void tearDown() {
        // Closes whatever AppHost opened during the test, including the activities launched or
        // started by the login and the clicks.
        AppHost.closeAll();
    }

    // ---- helpers ----

    private static String day(int offset) {
        // Calendar.add rolls over months and years, so day(-1) on the first of a month gives the
        // last day of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // The result is eight digits, year, month, day; tests append six more digits, for example
        // "093000", to build the fourteen-digit timestamps the readings carry.
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** A user with one watch of the model (added unless seeded before) logs in; returns the dashboard once NDB is in. */
    private LaoLeDeviceView dashboard(String phone, String devId, String model) throws Exception {
        // The IMEI defaults to "86" followed by the phone, so phone 13900320001 gives
        // 8613900320001.
        return dashboard(phone, devId, model, "86" + phone);
    }

    private LaoLeDeviceView dashboard(String phone, String devId, String model, String imei) throws Exception {
        // Defaults to binding the user as admin; only fenceIsForTheAdminOnly passes false through
        // the longer form.
        return dashboard(phone, devId, model, imei, true);
    }

    private LaoLeDeviceView dashboard(String phone, String devId, String model, String imei, boolean admin) throws Exception {
        // The password is "pw" plus the phone, the same value typed into the login form below.
        server.addUser(phone, "pw" + phone);
        // The device is only added when it is missing, so a test can add it first with its own
        // settings and keep them; the imei argument is then ignored.
        if (server.device(devId) == null) {
            server.addDevice(devId, imei, model);
        }
        // Binds the user to the device with the admin flag; the profile fields below are set on
        // the bound device before the app logs in and loads it.
        server.bind(phone, devId, admin, "儿子");
        State.Device d = server.device(devId);
        d.name = "王奶奶";
        d.gender = 2;
        d.height = 160;
        d.weight = 55;
        d.birth = "1950-01-01";
        // Permissions are granted before LoginAct starts, so no runtime permission prompt
        // interrupts the login.
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Activity login = AppHost.launch(LoginAct.class);
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText("pw" + phone);
        login.findViewById(R.id.btnLogin).performClick();
        // next() waits for the activity the login starts; the cast throws if it is not HomeAct.
        home = (HomeAct) next();
        assertTrue(AppHost.waitFor(() -> (dash = find(home.getWindow().getDecorView(), LaoLeDeviceView.class)) != null, 10000));
        // Both the NDB and the SAS socket commands must have reached the backend; received()
        // matches by prefix, so any arguments after the command name are accepted.
        assertTrue(AppHost.waitFor(() -> received("SOCKET NDB").size() > 0 && received("SOCKET SAS").size() > 0, 10000));
        // the NDB answer rebuilds the tab pager: wait till it is in (no longer awaited) before a test swipes
        assertTrue(AppHost.waitFor(() -> !awaited("NDB"), 10000));
        // The short sleep and idle let work posted after the NDB answer finish, so taps on dash
        // hit the rebuilt pages.
        Thread.sleep(20);
        AppHost.idle(300);
        return dash;
    }

    /** Whether the socket still waits for the answer to a command it sent. */
    private static boolean awaited(String cmd) {
        // Reads the socket manager's private responList by reflection and returns true on the
        // first Request whose command matches; an empty list gives false.
        List<Request> sent = ReflectionHelpers.getField(AppController.socketRequestManager, "responList");
        for (Request r : sent) {
            if (cmd.equals(r.getRequestCmd())) return true;
        }
        return false;
    }

    private List<String> received(String prefix) {
        List<String> out = new ArrayList<>();
        // The backend's state object is the lock, so the copy of received is taken while no other
        // code holding that lock changes it.
        synchronized (server.state()) {
            for (String r : server.state().received) {
                // A prefix such as "SOCKET SHD {\"time\":\"" plus a date selects only the requests
                // for that day.
                if (r.startsWith(prefix)) out.add(r);
            }
        }
        return out;
    }

    private String last(String prefix) {
        List<String> l = received(prefix);
        // Returns "" when nothing matches, so a later contains() check fails as an assertion
        // instead of throwing.
        return l.isEmpty() ? "" : l.get(l.size() - 1);
    }

    private void waitSent(String prefix, int count) throws Exception {
        // The count is cumulative over the test, so waitSent("SOCKET SSC", 2) waits for a second
        // SSC after an earlier one.
        assertTrue(prefix, AppHost.waitFor(() -> received(prefix).size() >= count, 10000));
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> cls) {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match in child order is returned.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Swipes the dashboard pager by `pages` and returns the view with the id on the page it shows. */
    private View tab(int pages, int id) {
        ViewPager vp = dash.findViewById(R.id.vpShopFunc);
        // The move is relative to the current page without smooth scrolling; a negative pages
        // value moves left, as the sleep job does with -1.
        vp.setCurrentItem(vp.getCurrentItem() + pages, false);
        AppHost.idle(300);
        View v = dash.findViewById(id);
        // what the card shows fits the pager: its tapped view has a finger's height
        assertTrue(v.getHeight() >= 48 * v.getResources().getDisplayMetrics().density);
        return v;
    }

    private static Activity next() throws Exception {
        // A one-element array lets the lambda store the activity it found, since a lambda cannot
        // assign a local variable.
        final Activity[] a = new Activity[1];
        assertTrue("no activity started", AppHost.waitFor(() -> (a[0] = AppHost.next()) != null, 10000));
        return a[0];
    }

    /** The activity class the code asked to start last, without starting it. */
    private static Class<?> started() throws Exception {
        // Idling first runs posted work, so a start requested from a handler is already queued;
        // getNextStartedActivity also takes the intent off the queue, so two calls see different
        // starts.
        AppHost.idle(0);
        android.content.Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertNotNull("no activity started", it);
        return Class.forName(it.getComponent().getClassName());
    }

    private static boolean shows(Activity act, String text) throws Exception {
        // Polls the screen text of the activity for up to 8 seconds, a shorter limit than the 10
        // seconds used elsewhere.
        return AppHost.waitFor(() -> AppHost.screen(act).contains(text), 8000);
    }

    private void assertShows(Activity act, String... texts) throws Exception {
        for (String t : texts) {
            boolean ok = shows(act, t);
            // The failure message carries the whole screen text, so a failing run shows what was
            // on screen instead of the expected text.
            assertTrue("'" + t + "' not on " + act.getClass().getSimpleName() + ":\n" + AppHost.screen(act), ok);
        }
    }

    /** The texts a view draws at a size that shows. */
    private static List<String> drawnTexts(View v) {
        List<String> drawn = new ArrayList<>();
        // The canvas draws into a bitmap the size of the view; a view with zero width or height
        // makes createBitmap throw, so the caller checks the size first.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Text drawn at size zero is skipped, so labels drawn invisibly do not count as
                // shown.
                if (paint.getTextSize() > 0) {
                    drawn.add(text);
                }
            }
        });
        return drawn;
    }

    private static void assertToast(String text) throws Exception {
        // The message holds both the expected text and the latest toast, so a wrong toast is
        // visible in the failure.
        assertTrue("toast " + text + " / " + ShadowToast.getTextOfLatestToast(),
                AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private static void okLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // The latest dialog must contain a view with btnOk, otherwise the click throws.
        d.findViewById(R.id.btnOk).performClick();
        AppHost.idle(100);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The view of the fragment of the activity now shown (added and not hidden). */
    private static View shownFragment(Activity act) {
        View v = null;
        // Later matches overwrite earlier ones, so with several shown fragments the last in the
        // manager's list wins; with none the result is null.
        for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) v = f.getView();
        }
        return v;
    }

    /** A finger put down and lifted at a point of the view. */
    private static void tap(View v, float x, float y) {
        // Sends DOWN then UP at the same point with time 0 and no meta state, which views treat as
        // a tap, not a drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, so it is never reused by the view.
            e.recycle();
        }
    }

    private static JsonObject obj(Object... kv) {
        // Takes keys and values in alternating order, as in obj("target", 8000).
        return State.obj(kv);
    }

    // ---- jobs ----

    /** The step tab opens the sports screen with today's count (STP), sets a new target (SZS), shares it, and steps back a day. */
    @Test
    public void stepsTodayShowTheWatchCountAndShare() throws Exception {
        dashboard("13900320001", "H3301", "LW01");
        // Stored after login, so only requests made after this point see a target of 8000.
        server.device("H3301").settings.put("SZS", obj("target", 8000));
        // The reading is timestamped today at 09:30:00 so that the request for today returns it.
        server.addReading("H3301", State.STEP, obj("step", 4321, "time", day(0) + "093000"));
        dash.findViewById(R.id.btnSportMore).performClick();
        Activity act = next();
        assertEquals(FunctionHealthSportsAct.class, act.getClass());
        assertShows(act, "4321");
        // The STP sent on opening the screen carries today's date.
        assertTrue(last("SOCKET STP").contains(day(0)));
        // The right icon opens an input dialog whose confirmation saves the new target.
        act.findViewById(R.id.imgRight).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        type(input.getWindow().getDecorView(), R.id.eTxtInput, "9000");
        input.findViewById(R.id.btnOk).performClick();
        assertTrue(AppHost.waitFor(() -> "9000".equals(((android.widget.TextView) act.findViewById(R.id.txtSetpTarget)).getText().toString()), 10000));
        // the ring under a full-width layout has a size, and its label shows the count's share of the target
        View bar = act.findViewById(R.id.circleView);
        assertTrue(bar.getHeight() > 0);
        // 4321 of the new target 9000 is 0.48, so the ring's drawn label reads 48%; the label is
        // read from drawn text because it is painted, not held in a TextView.
        assertTrue(AppHost.waitFor(() -> drawnTexts(bar).contains("48%"), 10000));
        // The backend stored the saved target, so the save reached it and was not only shown.
        assertEquals(9000, server.device("H3301").settings.get("SZS").get("target").getAsInt());
        act.findViewById(R.id.btnStepShare).performClick();
        // The share button only requests ShareSportAct; started() checks the intent without
        // running that activity.
        assertEquals(ShareSportAct.class, started());
        // the day before: nothing recorded
        act.findViewById(R.id.layoutDayBefore).performClick();
        // The day before is requested with the date right after the opening quote, so the prefix
        // matches only that day's STP.
        waitSent("SOCKET STP {\"time\":\"" + day(-1), 1);
        String yesterday = day(-1);
        // The date label shows the day as year-month-day with dashes, built here by slicing the
        // eight digits.
        assertShows(act, yesterday.substring(0, 4) + "-" + yesterday.substring(4, 6) + "-" + yesterday.substring(6));
        // No reading was added for the day before, so the count shows 0.
        assertTrue(AppHost.waitFor(() -> "0".equals(((android.widget.TextView) act.findViewById(R.id.txtStep)).getText().toString()), 10000));
    }

    /** The side menu's step target reads the target (SAS) and saves a new one (SZS). */
    @Test
    public void stepTargetIsReadAndSaved() throws Exception {
        // set before the log-in, so the dashboard's own SAS already carries it
        server.addDevice("H3401", "8613900340001", "YN01");
        // The device was added before dashboard(), which therefore keeps these settings instead of
        // replacing the device.
        server.device("H3401").settings.put("SZS", obj("deviceID", "H3401", "target", 6000));
        dashboard("13900340001", "H3401", "YN01");
        home.findViewById(R.id.btnSetStepTarget).performClick();
        Activity act = next();
        assertEquals(DevSettingsStepTargetAct.class, act.getClass());
        // The field is filled from the SAS answer, so it polls until 6000 appears.
        assertTrue(AppHost.waitFor(() -> "6000".equals(((EditText) act.findViewById(R.id.eTxtStepTarget)).getText().toString()), 10000));
        ((EditText) act.findViewById(R.id.eTxtStepTarget)).setText("0");
        // A target of 0 is rejected with a toast and the screen stays open.
        act.findViewById(R.id.btnRight).performClick();
        assertToast(act.getString(R.string.error_enter_reasonable_target_step));
        ((EditText) act.findViewById(R.id.eTxtStepTarget)).setText("9000");
        act.findViewById(R.id.btnRight).performClick();
        // A valid target closes the screen once saved.
        assertTrue(AppHost.waitFor(act::isFinishing, 10000));
        assertEquals(9000, server.device("H3401").settings.get("SZS").get("target").getAsInt());
    }

    /** The HR tab opens the monitor: history of 30 days (SHD), today's share, measuring (STY) shows the watch's rate (SHR). */
    @Test
    public void heartRateHistoryAndMeasure() throws Exception {
        dashboard("13900350001", "H3501", "LW01");
        // The samples 70, 80 and 90 have 80 as both middle sample and mean, so the assertion holds
        // with either reading of the data.
        server.addReading("H3501", State.HR, obj("time", day(0) + "081500", "data", "70,80,90"));
        // One page right of the page dashboard() left the pager on is the heart rate card.
        tab(1, R.id.txtMore).performClick();
        Activity act = next();
        assertEquals(FunctionHeartRateMonitorAct.class, act.getClass());
        assertShows(act, "80");
        act.findViewById(R.id.btnHrShare).performClick();
        assertEquals(ShareHRAct.class, started());
        // A reading queued for measurement is the answer given when the app asks the watch to
        // measure; 88, 90, 92 should show 90.
        server.addReadingToMeasure("H3501", State.HR, obj("data", "88,90,92"));
        act.findViewById(R.id.btnStartMonitor).performClick();
        // The start button is disabled as soon as measuring starts and enabled again after the
        // rate arrives.
        assertFalse(act.findViewById(R.id.btnStartMonitor).isEnabled());
        assertTrue(AppHost.waitFor(() -> "90".equals(((android.widget.TextView) act.findViewById(R.id.txtHeartRateNum)).getText().toString()), 10000));
        assertTrue(act.findViewById(R.id.btnStartMonitor).isEnabled());
        // The measure command names the device it asks.
        assertTrue(last("SOCKET STY").contains("H3501"));
    }

    /** LE01: history goes by day (SHD with a date), each record holds one rate; measuring (STD) shows the rate of "|" samples. */
    @Test
    public void heartRateOfAnLe01GoesByDay() throws Exception {
        dashboard("13900350002", "H3502", "LE01");
        // Each LE01 record holds a single rate in rateDate: 75 today, 66 the day before.
        server.addReading("H3502", State.HR, obj("time", day(0) + "081500", "rateDate", "75"));
        server.addReading("H3502", State.HR, obj("time", day(-1) + "081500", "rateDate", "66"));
        tab(1, R.id.txtMore).performClick();
        Activity act = next();
        assertShows(act, "75");
        // The first SHD asks for today, so only today's record comes back.
        assertTrue(last("SOCKET SHD").contains(day(0)));
        act.findViewById(R.id.activity_hr_rlCalendarBefore).performClick();
        waitSent("SOCKET SHD {\"time\":\"" + day(-1), 1);
        assertShows(act, "66");
        // After the switch to the day before, today's 75 must be gone, so the list is replaced,
        // not appended to.
        assertFalse(AppHost.screen(act).contains("75"));
        // 77 is both the rateDate value and the mean of the samples 76 and 78, so the shown 77 is
        // consistent with either source.
        server.addReadingToMeasure("H3502", State.HR, obj("rateDate", "77", "data", "76|78"));
        act.findViewById(R.id.btnStartMonitor).performClick();
        waitSent("SOCKET STD", 1);
        assertTrue(AppHost.waitFor(() -> "77".equals(((android.widget.TextView) act.findViewById(R.id.txtHeartRateNum)).getText().toString()), 10000));
    }

    /** The auto HR schedule shows the watch's schedule (SYY) and saves it back (STT). */
    @Test
    public void autoHeartRateScheduleIsReadAndSaved() throws Exception {
        dashboard("13900360001", "H3601", "LE01");
        JsonArray hearts = new JsonArray();
        // Times are four digits, hours then minutes, and are shown as 07:00 and 21:00.
        hearts.add(obj("start", "0700", "end", "2100"));
        // Saved in the backend settings under STT; the screen reads it back and the save sends it
        // again.
        server.device("H3601").settings.put("STT", obj("deviceID", "H3601", "switch", 1, "interval", 1800, "hearts", hearts));
        dash.findViewById(R.id.btnLayoutHR).performClick();
        Activity act = next();
        assertEquals(DevSettingsHeartRateAct.class, act.getClass());
        assertShows(act, "07:00", "21:00");
        // Saving with no edits must send back the same interval, switch and start time that were
        // read.
        act.findViewById(R.id.btnRight).performClick();
        assertTrue(AppHost.waitFor(act::isFinishing, 10000));
        String stt = last("SOCKET STT");
        assertTrue(stt, stt.contains("\"interval\":1800") && stt.contains("\"switch\":1") && stt.contains("0700"));
    }

    /** The BP tab opens the monitor with today's readings (SPR); measuring (STY, push SHR) shows the pressure taken, read back by SPR. */
    @Test
    public void bpTabShowsTodayAndMeasures() throws Exception {
        dashboard("13900370001", "H3701", "LW01");
        // Today's reading is timestamped at midnight, so the screen shows its time as 00:00
        // alongside the pressure and its category label.
        server.addReading("H3701", State.BP, obj("time", day(0) + "000000", "high", 150, "low", 95, "rate", 72));
        // The day before holds a high systolic with a normal diastolic, which must still be
        // labelled with the higher category.
        server.addReading("H3701", State.BP, obj("time", day(-1) + "010000", "high", 170, "low", 80, "rate", 72));
        // Two pages right of the current page is the blood pressure card, and its root view is the
        // tap target.
        tab(2, R.id.layoutRoot).performClick();
        Activity act = next();
        assertEquals(FunctionBPMonitorAct.class, act.getClass());
        assertShows(act, "150/95", "偏高血压", "00:00");
        act.findViewById(R.id.activity_bp_rlCalendarBefore).performClick();
        waitSent("SOCKET SPR {\"time\":\"" + day(-1), 1);
        // a normal diastolic does not make a high systolic normal
        assertShows(act, "170/80", "过高血压");
        // The queued measurement answers the STY that the monitor button sends.
        server.addReadingToMeasure("H3701", State.BP, obj("high", 128, "low", 84, "rate", 70));
        act.findViewById(R.id.activity_bp_llMonitor).performClick();
        waitSent("SOCKET STY", 1);
        assertTrue(AppHost.waitFor(() -> "128".equals(((android.widget.TextView) act.findViewById(R.id.activity_bp_tvShrink)).getText().toString()), 10000));
        // The diastole is read without waiting because it is set in the same update as the systole
        // waited for above.
        assertEquals("84", ((android.widget.TextView) act.findViewById(R.id.activity_bp_tvDiastole)).getText().toString());
    }

    /** The BP button shows the last reading, switches the mode (SSM) and starts history and share. */
    @Test
    public void bpModeHistoryAndShare() throws Exception {
        dashboard("13900380001", "H3801", "LW01");
        server.device("H3801").settings.put("calibrated", new JsonObject());
        server.addReading("H3801", State.BP, obj("time", day(0) + "074500", "high", 118, "low", 76, "rate", 66));
        dash.findViewById(R.id.btnLayoutBP).performClick();
        Activity act = next();
        assertEquals(FunctionBloodPressureMonitorAct.class, act.getClass());
        // The last reading 118/76 and the normal mode label appear on opening.
        assertShows(act, "118", "76", act.getString(R.string.mode_nomal));
        act.findViewById(R.id.btnTypeCut).performClick();
        // The mode button shows a popup, taken from the shadow application as the latest one.
        PopupWindow pop = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertNotNull(pop);
        pop.getContentView().findViewById(R.id.btnCalibrationMode).performClick();
        assertShows(act, act.getString(R.string.mode_personal));
        // Choosing calibration mode switches the label and sends SSM with mode 1.
        assertTrue(last("SOCKET SSM").contains("\"mode\":1"));
        act.findViewById(R.id.btnBloodPressureHist).performClick();
        assertEquals(FunctionBloodPressureHistAct.class, started());
        act.findViewById(R.id.btnShare).performClick();
        assertEquals(ShareBPAct.class, started());
    }

    /** Calibration: two entries close together are sent (SCD) after the watch's own reading (SSC, push SPA). */
    @Test
    public void bpCalibrationRunsThroughItsPages() throws Exception {
        dashboard("13900390001", "H3901", "LW01");
        // This reading is what the watch reports when the calibration asks it to measure.
        server.addReading("H3901", State.BP, obj("time", day(0) + "074500", "high", 121, "low", 79, "rate", 66));
        // Launched directly rather than through the dashboard; the dashboard login only sets up
        // the device and socket.
        Activity act = AppHost.launch(BPCalibrationAct.class);
        View page = shownFragment(act);
        type(page, R.id.eTxtBpHigh, "120");
        // A low value of 300 is out of range and gets a toast without leaving the page.
        type(page, R.id.eTxtBpLow, "300");
        page.findViewById(R.id.btnNext).performClick();
        assertToast("请输入正确的血压值！");
        type(page, R.id.eTxtBpLow, "80");
        page.findViewById(R.id.btnNext).performClick();
        // Idling lets the fragment change commit, so shownFragment returns the next page and not
        // the one just left.
        AppHost.idle(100);
        shownFragment(act).findViewById(R.id.btnNext).performClick();
        waitSent("SOCKET SSC", 1);
        // The entry fields come back after the watch's own reading, which marks the second entry
        // page.
        assertTrue(AppHost.waitFor(() -> shownFragment(act).findViewById(R.id.eTxtBpHigh) != null, 10000));
        View again = shownFragment(act);
        type(again, R.id.eTxtBpHigh, "130");
        // Against the first entry of 120/80 this pair differs by 10 systolic and 2 diastolic and
        // is rejected with a toast.
        type(again, R.id.eTxtBpLow, "82");
        again.findViewById(R.id.btnNext).performClick();
        assertToast("两次测量的值差距太大,请重新校准！");
        // 124/82 differs from 120/80 by 4 and 2 and is accepted.
        type(again, R.id.eTxtBpHigh, "124");
        // a double tap sends the two entries once
        again.findViewById(R.id.btnNext).performClick();
        again.findViewById(R.id.btnNext).performClick();
        assertToast("血压检测校准成功！");
        AppHost.idle(100);
        // Exactly one SCD, so the second tap of the double tap sent nothing.
        assertEquals(1, received("SOCKET SCD").size());
        String scd = last("SOCKET SCD");
        assertTrue(scd, scd.contains("120") && scd.contains("124") && scd.contains("82"));
        // The activity finishes with result code 1000 after a successful calibration.
        assertEquals(1000, shadowOf(act).getResultCode());
    }

    /** When the watch takes no reading (SPA with an error) the calibration fails and its retry sends SSC again. */
    @Test
    public void bpCalibrationRetriesAfterTheWatchFails() throws Exception {
        // No blood pressure reading is seeded, so the watch has nothing to report when calibration
        // asks it to measure.
        dashboard("13900390002", "H3902", "LW01");
        Activity act = AppHost.launch(BPCalibrationAct.class);
        View page = shownFragment(act);
        type(page, R.id.eTxtBpHigh, "120");
        type(page, R.id.eTxtBpLow, "80");
        page.findViewById(R.id.btnNext).performClick();
        AppHost.idle(100);
        shownFragment(act).findViewById(R.id.btnNext).performClick();
        assertToast("设备校准失败！");
        View calibrating = shownFragment(act);
        assertEquals("设备校准失败,请重新校准", ((android.widget.TextView) calibrating.findViewById(R.id.txtCalibrationState)).getText().toString());
        // The failed state shows its message and makes the retry button visible.
        assertEquals(View.VISIBLE, calibrating.findViewById(R.id.btnCalibrationAgain).getVisibility());
        // A reading is added before the retry, so the second attempt has one to report.
        server.addReading("H3902", State.BP, obj("time", day(0) + "074500", "high", 119, "low", 81, "rate", 66));
        calibrating.findViewById(R.id.btnCalibrationAgain).performClick();
        // A count of 2 means the retry sent a second SSC after the failed one.
        waitSent("SOCKET SSC", 2);
        assertTrue(AppHost.waitFor(() -> shownFragment(act).findViewById(R.id.eTxtBpHigh) != null, 10000));
    }

    /** ECG shows the last record with the BP of its minute, and the upload switch sends SOE. */
    @Test
    public void ecgShowsLastRecordAndSwitchesUpload() throws Exception {
        dashboard("13900400001", "H4001", "LW01");
        // One timestamp is shared, so the ECG record and the BP reading fall in the same minute.
        String t = day(0) + "101500";
        // A 64-byte file is registered with the backend, and the reference it returns becomes the
        // record's bigUrl.
        server.addReading("H4001", State.ECG, obj("time", t, "bigUrl", server.addFile("ecg.dat", new byte[64])));
        server.addReading("H4001", State.BP, obj("time", t, "high", 128, "low", 83, "rate", 71));
        dash.findViewById(R.id.btnLayoutECG).performClick();
        Activity act = next();
        assertEquals(FunctionECGMeasureAct.class, act.getClass());
        // 128, 83 and 71 come from the BP reading matched to the ECG record's minute.
        assertShows(act, "128", "83", "71");
        assertEquals(View.VISIBLE, act.findViewById(R.id.btnStart).getVisibility());
        // SEF is sent once the screen opens, before the upload switch is touched.
        waitSent("SOCKET SEF", 1);
        act.findViewById(R.id.btnSwitch).performClick();
        // The switch asks for confirmation; only its OK sends SOE.
        okLatestDialog();
        waitSent("SOCKET SOE", 1);
        assertTrue(last("SOCKET SOE").contains("\"switch\":1"));
    }

    /** The sleep tab opens today's analysis (SSP) with asleep / awake times, and shares it. */
    @Test
    public void sleepAnalysisShowsLastNight() throws Exception {
        dashboard("13900410001", "H4101", "YN01");
        // 23:30 to 06:30 is 420 minutes, the allTime; deep 200 plus shallow 180 is 380, and 380 of
        // 420 is about 90.5%, shown as 90%.
        server.addReading("H4101", State.SLEEP, obj("timeST", day(-1) + "233000", "timeED", day(0) + "063000",
                "timestamp", day(0) + "063000", "allTime", 420, "deep", 200, "shallow", 180));
        // One page left of the current page is the sleep card.
        tab(-1, R.id.txtSleepMore).performClick();
        Activity act = next();
        assertEquals(FunctionSleepAnalysisAct.class, act.getClass());
        assertShows(act, "23:30", "06:30", "90%");
        // The SSP sent on opening names today, the day the sleep ends.
        assertTrue(last("SOCKET SSP").contains(day(0)));
        act.findViewById(R.id.btnRight).performClick();
        assertEquals(ShareSleepAct.class, started());
    }

    /** The sedentary alarm shows the watch's settings (SSD) and saves them (STS). */
    @Test
    public void sedentaryAlarmIsReadAndSaved() throws Exception {
        dashboard("13900420001", "H4201", "YN01");
        JsonArray times = new JsonArray();
        times.add(obj("start", "1000", "end", "1600"));
        // Stored under STS with a 45-minute interval, one period from 10:00 to 16:00 and week
        // value 31.
        server.device("H4201").settings.put("STS", obj("deviceID", "H4201", "sitEn", 1, "sitH", 45, "times", times, "week", 31));
        dash.findViewById(R.id.btnLayoutSitAlarm).performClick();
        Activity act = next();
        assertEquals(SetSitAlarmAct.class, act.getClass());
        // The interval shows as the number joined to the minutes string, with no space between
        // them.
        assertShows(act, "45" + act.getString(R.string.minutes), "10:00", "16:00");
        act.findViewById(R.id.btnRight).performClick();
        // Saving with no edits still reports success and sends STS.
        assertToast("设置成功！");
        String sts = last("SOCKET STS");
        assertTrue(sts, sts.contains("\"sitH\":45") && sts.contains("\"week\":31") && sts.contains("1000"));
    }

    /** Real-time location asks the watch (SPS) and shows the position of the SVP push. */
    @Test
    public void realTimeLocationShowsThePushedPosition() throws Exception {
        dashboard("13900430001", "H4301", "YN01");
        // The first position is stamped 09:10 today; it is shown after SPS is sent on opening.
        server.addReading("H4301", State.LOCATION, obj("time", day(0) + "091000", "lati", 39.9, "longi", 116.4, "mode", 1));
        dash.findViewById(R.id.btnLayoutLoc).performClick();
        Activity act = next();
        assertEquals(FunctionRealTimeLocationAct.class, act.getClass());
        waitSent("SOCKET SPS", 1);
        assertShows(act, "09:10", "手表位置");
        // The second position, stamped 09:25, is added before the start button is tapped, so the
        // second SPS returns it.
        server.addReading("H4301", State.LOCATION, obj("time", day(0) + "092500", "lati", 39.91, "longi", 116.41, "mode", 2));
        act.findViewById(R.id.btnLocStart).performClick();
        waitSent("SOCKET SPS", 2);
        assertShows(act, "09:25");
    }

    /** Location history loads the day of the last position (SNW, SHT); a day without track says so. */
    @Test
    public void locationHistoryLoadsTheLastDay() throws Exception {
        dashboard("13900440001", "H4401", "YN01");
        // Two positions on the same day give the track the screen loads for the day of the last
        // position.
        server.addReading("H4401", State.LOCATION, obj("time", day(0) + "091000", "lati", 39.9, "longi", 116.4, "mode", 1));
        server.addReading("H4401", State.LOCATION, obj("time", day(0) + "101000", "lati", 39.95, "longi", 116.45, "mode", 2));
        dash.findViewById(R.id.btnLayoutHisLoc).performClick();
        Activity act = next();
        assertEquals(FunctionHistoricalTrackAct.class, act.getClass());
        waitSent("SOCKET SHT {\"time\":\"" + day(0), 1);
        // the calendar takes dates again once the day's track is in
        assertTrue(AppHost.waitFor(() -> act.findViewById(R.id.btnCalendar).isEnabled(), 10000));
        MapView map = act.findViewById(R.id.mapHist);
        AppHost.idle(200);
        // The loaded track places markers on the map.
        assertFalse(map.getMap().getMapScreenMarkers().isEmpty());
        // tomorrow is refused; the drawn track's markers still open their info window
        act.findViewById(R.id.btnCalendar).performClick();
        AppHost.idle(100);
        View cal = ((ViewGroup) act.findViewById(R.id.calendarWindow)).getChildAt(0);
        Calendar t = Calendar.getInstance();
        // Weeks start on Sunday and any partial first week counts, so day 1 is always in week 1 of
        // its month.
        t.setFirstDayOfWeek(Calendar.SUNDAY);
        t.setMinimalDaysInFirstWeek(1);
        t.add(Calendar.DAY_OF_MONTH, 1);
        // Columns are a seventh of the width each, and rows are 40 dp high.
        float cell = cal.getWidth() / 7f, rowH = 40 * cal.getResources().getDisplayMetrics().density;
        if (t.get(Calendar.DAY_OF_MONTH) == 1) tap(cal, 6.5f * cell, 0.5f * rowH); // > : next month
        // Sunday is DAY_OF_WEEK 1 and lands at 0.5 cells, the first column's centre; week 1 lands
        // at 2.5 rows, the centre of the third row, below the two header rows.
        tap(cal, (t.get(Calendar.DAY_OF_WEEK) - 0.5f) * cell, (t.get(Calendar.WEEK_OF_MONTH) + 1.5f) * rowH);
        AppHost.idle(200);
        assertToast("请选择有效的日期！");
        act.findViewById(R.id.calendarWindow).performClick(); // the dimmed part closes it
        Marker marker = map.getMap().getMapScreenMarkers().get(0);
        // The marker's screen point comes from the map projection, so the tap lands on the marker
        // itself.
        Point at = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        tap(map, at.x, at.y);
        assertTrue(marker.isInfoWindowShown());
        // The info window shown for the marker adds a loading text view inside the map view.
        assertNotNull(map.findViewById(R.id.txtLoading));
        act.findViewById(R.id.btnCalendarBefore).performClick();
        waitSent("SOCKET SHT {\"time\":\"" + day(-1), 1);
        // No position was added for the day before, so that day's SHT brings the no-track toast.
        assertToast("当日无轨迹数据！");
    }

    /** The fence screen shows the watch's fence (SQE), updates it (SUE) and deletes it (SDE). */
    @Test
    public void fenceIsShownUpdatedAndDeleted() throws Exception {
        dashboard("13900450001", "H4501", "YN01");
        // The center is longitude then latitude, and time is a start and end pair.
        server.device("H4501").fences.add(obj("gid", "G1", "center", "116.40,39.90", "radius", 1200,
                "time", "08:00,18:00", "valid_time", "2030-01-01 00:00:00", "repeat", "Mon,Tues,Wed,Thur,Fri,Sat,Sun"));
        // the button is hidden for these models; its handler is the route (admin only)
        dash.findViewById(R.id.btnLayoutFence).performClick();
        Activity act = next();
        assertEquals(FenceAct.class, act.getClass());
        // The screen shows the radius in metres, the start and end times, and the expiry date.
        assertShows(act, "围栏半径:1200m", "08:00", "18:00", "2030-01-01");
        act.findViewById(R.id.fence_updataFence).performClick();
        // Updating with no edits still sends SUE for the same gid.
        assertToast("修改围栏成功!");
        assertTrue(last("SOCKET SUE").contains("\"gid\":\"G1\""));
        act.findViewById(R.id.fence_delFence).performClick();
        okLatestDialog();
        assertToast("删除围栏成功!");
        // The delete reached the backend, which now holds no fence.
        assertTrue(server.device("H4501").fences.isEmpty());
        // a tap on the map then picks the center of a new fence
        MapView map = (MapView) act.findViewById(R.id.fence_map);
        assertTrue(map.getHeight() >= 48 * map.getResources().getDisplayMetrics().density);
        // The expected coordinate is computed before the tap, at the same quarter point of the
        // map.
        LatLng at = map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 4, map.getHeight() / 4));
        tap(map, map.getWidth() / 4, map.getHeight() / 4);
        act.findViewById(R.id.fence_addFence).performClick();
        assertToast("创建围栏成功!");
        // The new fence's center is sent as longitude then latitude, the same order as the seeded
        // fence.
        assertTrue(last("SOCKET SCE"), last("SOCKET SCE").contains("\"center\":\"" + at.longitude + "," + at.latitude + "\""));
    }

    /** Only the watch's admin gets the fence screen; a family member gets a toast. */
    @Test
    public void fenceIsForTheAdminOnly() throws Exception {
        // admin false binds the user as a family member.
        dashboard("13900450002", "H4502", "YN01", "8613900450002", false);
        dash.findViewById(R.id.btnLayoutFence).performClick();
        assertToast("不是管理员");
        // Null means the handler requested no activity at all.
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
    }

    /** The reminder list shows the watch's reminders (remind/list), switches one off, and adds one. */
    @Test
    public void remindersAreListedSwitchedAndAdded() throws Exception {
        dashboard("13900460001", "H4601", "YN01");
        // One reminder at 08:30, switched on; the list shows its time and the label for type 1.
        server.device("H4601").reminders.add(obj("remindid", "R1", "deviceid", "H4601", "type", 1, "remindtime", "08:30",
                "repeat", 127, "activatestatus", 1, "file", "", "fixed_date", "", "desc", ""));
        // the button is hidden for these models; its handler is the route
        dash.findViewById(R.id.btnLayoutRemind).performClick();
        Activity act = next();
        assertEquals(RemindListAct.class, act.getClass());
        assertShows(act, "08:30", "吃药");
        act.findViewById(R.id.layout_remindlist_swith).performClick();
        assertToast("修改成功");
        // The switch sends the change, and the backend now holds activatestatus 0.
        assertEquals(0, server.device("H4601").reminders.get(0).get("activatestatus").getAsInt());
        // the list reloads after the switch, so the next tap switches it on again
        AppHost.idle(500);
        // The count covers the list request on opening plus the reload after the switch, so 2
        // means the reload happened.
        waitSent("GET remind/list", 2);
        AppHost.idle(100);
        act.findViewById(R.id.layout_remindlist_swith).performClick();
        // The second tap acts on the reloaded list and switches the reminder back on.
        assertTrue(AppHost.waitFor(() -> server.device("H4601").reminders.get(0).get("activatestatus").getAsInt() == 1, 10000));
        act.findViewById(R.id.remind_list_ivAdd).performClick();
        Activity add = next();
        assertEquals(RemindAct.class, add.getClass());
        // Saving without edits adds a reminder with the screen's default values.
        add.findViewById(R.id.remind_llSavaupdata).performClick();
        assertToast("添加成功");
        assertEquals(2, server.device("H4601").reminders.size());
        // The default time of a new reminder is 07:00, and it is added after the existing one.
        assertEquals("07:00", server.device("H4601").reminders.get(1).get("remindtime").getAsString());
    }

    /** A watch holds at most 4 reminders, so the add button is gone once it has 4. */
    @Test
    public void reminderListWithFourHasNoAdd() throws Exception {
        dashboard("13900460002", "H4602", "YN01");
        for (int i = 1; i <= 4; i++) {
            // Gives reminders at 01:00 to 04:00 with types 1 to 4.
            server.device("H4602").reminders.add(obj("remindid", "R" + i, "deviceid", "H4602", "type", i, "remindtime", "0" + i + ":00",
                    "repeat", 127, "activatestatus", 1, "file", "", "fixed_date", "", "desc", ""));
        }
        dash.findViewById(R.id.btnLayoutRemind).performClick();
        Activity act = next();
        assertShows(act, "01:00", "吃药");
        // GONE, not just disabled, so the add button takes no space.
        assertEquals(View.GONE, act.findViewById(R.id.remind_list_ivAdd).getVisibility());
    }

    /** With Bluetooth off the connect screen of an LE01 fails; its retry scans once Bluetooth is on. */
    @Test
    public void bleConnectWithBluetoothOffFailsAndRetries() throws Exception {
        // The BLE feature is declared and the adapter is off before login, so the connect screen
        // finds Bluetooth disabled.
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        dashboard("13900320101", "H3211", "LE01");
        dash.findViewById(R.id.layoutBleInfo).performClick();
        Activity act = next();
        assertEquals(BleConnectAnimationAct.class, act.getClass());
        // The failure shows its text and the retry label, together with a toast.
        assertShows(act, "连接失败", "重新连接");
        assertToast("连接设备失败");
        shadowOf(adapter).setEnabled(true);
        act.findViewById(R.id.btnConnect).performClick();
        assertShows(act, "正在连接设备,请稍后...");
        // After Bluetooth is on, the retry registers exactly one scan callback, so the retry
        // started a single scan.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    /**
     * The BLE row of an LE01 opens the connect screen, which scans for the watch's IMEI in
     * the advertisement, connects, finds the fff0 service and leaves; the row then shows the link,
     * and a second tap disconnects after the confirmation.
     */
    @Test
    public void bleConnectsToTheAdvertisingWatchAndDisconnects() throws Exception {
        // The scan and connect permissions are granted before the connect screen starts scanning.
        AppHost.grantAll(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        dashboard("13900320201", "H3221", "LE01", "8612345678901234");
        dash.findViewById(R.id.layoutBleInfo).performClick();
        Activity act = next();
        assertEquals(BleConnectAnimationAct.class, act.getClass());
        assertShows(act, "正在连接设备,请稍后...");
        // the watch advertises service fff0 and its IMEI as 8 bytes of manufacturer data
        byte[] adv = {3, 0x03, (byte) 0xf0, (byte) 0xff, 9, (byte) 0xff, 86, 12, 34, 56, 78, 90, 12, 34};
        // parseFromBytes is a hidden method of ScanRecord, so it is called by reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv));
        BluetoothDevice watch = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The result has signal strength -50 and timestamp 0.
        ScanResult result = new ScanResult(watch, record, -50, 0);
        // the scanner calls back the scan the app started
        for (android.bluetooth.le.ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // Every registered callback gets the result, which covers the scan the app started.
            cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        AppHost.idle(100);
        // The app's connect attempt shows up as a GATT client on the shadow of the remote device.
        assertTrue(AppHost.waitFor(() -> !shadowOf(watch).getBluetoothGatts().isEmpty(), 10000));
        BluetoothGatt gatt = shadowOf(watch).getBluetoothGatts().get(0);
        // The service and characteristics are 16-bit UUIDs in the Bluetooth base UUID; 2902 is the
        // standard client characteristic configuration descriptor that turns notifications on.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // The service is made discoverable before the connection is reported, so discovery after
        // connecting finds it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(watch.getAddress());
        assertToast("蓝牙连接成功！");
        assertTrue(AppHost.waitFor(act::isFinishing, 10000));
        // After the connect screen closes, the home screen shows the connected string.
        assertTrue(AppHost.waitFor(() -> AppHost.screen(home).contains(home.getString(R.string.ble_connected)), 10000));
        dash.findViewById(R.id.layoutBleInfo).performClick();
        // The second tap on the BLE row asks for confirmation, and OK disconnects.
        okLatestDialog();
        assertFalse(AppController.bleRequestManager.isConnected());
        // Both the app's BLE manager and the GATT shadow report the link as closed.
        assertFalse(shadowOf(gatt).isConnected());
    }
}
