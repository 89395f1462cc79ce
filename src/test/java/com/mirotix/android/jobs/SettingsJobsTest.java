/*
 * Runs Robolectric tests that drive the app's watch settings screens and its result-card sharing
 * against the in-process BackendServer that AppHost provides. setUp picks a phone number the
 * server does not know yet. watch() registers a user, a watch and their binding on the server, and
 * home() logs in through LoginAct and waits for HomeAct's side menu to show the watch's version.
 * Each test then taps through the screens with click(), clickText() and pickTime(). It checks the
 * views, the latest toast and the socket commands logged by the server, which sent() finds. The
 * server's State is shared with the threads that answer the app, so every read or write of it
 * locks on server.state().
 */
package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.DevSettingsCallReminderAct;
import com.mirotix.android.activity.DevSettingsFactoryResetAct;
import com.mirotix.android.activity.DevSettingsFamilyNumAct;
import com.mirotix.android.activity.DevSettingsLocationTimeAct;
import com.mirotix.android.activity.DevSettingsQueryChargeLW01Act;
import com.mirotix.android.activity.DevSettingsSilenceTimeAct;
import com.mirotix.android.activity.DevSettingsWatchUpdateAct;
import com.mirotix.android.activity.DevTimeSettingsAct;
import com.mirotix.android.activity.FunctionRemoteCareAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.activity.SetYN01QueryChargeAct;
import com.mirotix.android.activity.ShareBPAct;
import com.mirotix.android.activity.ShareHRAct;
import com.mirotix.android.activity.ShareSleepAct;
import com.mirotix.android.activity.ShareSportAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.standin.BackendServer;
import com.mirotix.standin.State;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's settings from the side menu and the dashboard, and sharing a result card for
 * points: each logs in through LoginAct, reaches HomeAct with one watch, follows the
 * route's buttons and checks the screen, the toast and what the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Static because JUnit builds a new instance for each test, so the counter keeps rising across
     * tests in one run and gives each test its own phone number, password and watch id.
     */
    private static int seq;
    /**
     * The backend server taken from AppHost after reset(); its state() object is both the data and
     * the lock.
     */
    private BackendServer server;
    /**
     * The login phone of this test's user, unique among the server's users when setUp ends.
     */
    private String phone;
    /**
     * The watch id; sent() matches it in quotes to tell this test's commands from others in the
     * shared log.
     */
    private String dev;
    /**
     * The watch's SIM number; the dial intent and the SIM balance query are expected to carry it.
     */
    private String watchPhone;

    @Before
    public void setUp() throws Exception {
        // Resets AppHost before the server is taken, so the test runs against the server in place
        // after the reset.
        AppHost.reset();
        server = AppHost.backend();
        // The lookup runs under the state lock and repeats until the number is free: with seq at 6
        // the first try is "13657010007" after the increment, and if a user already has it the
        // loop moves on to "13657010008". %04d pads to four digits and only widens the number past
        // 9999.
        synchronized (server.state()) {
            do {
                phone = String.format("1365701%04d", ++seq);
            } while (server.state().userByPhone(phone) != null);
        }
        // Reuses the seq value the loop stopped at, so for "13657010007" the watch number is
        // "13957010007".
        watchPhone = String.format("1395701%04d", seq);
        // Adds nanoTime modulo 100000 to seq, so the same seq in two runs still gives different
        // watch ids, such as "SET7X41234".
        dev = "SET" + seq + "X" + System.nanoTime() % 100000;
        // The WeChat listener is static and outlives a test; clearing it lets the share test
        // assert null before any share starts.
        WXEntryActivity.wxRespListener = null;
    }

    @After
    public void tearDown() {
        // Closes what AppHost opened so activities do not carry over into the next test.
        AppHost.closeAll();
    }

    // ---------------------------------------------------------------- helpers

    /** A user bound to one watch of the model, with a SIM number and a firmware version. */
    private State.Device watch(String model, boolean admin) {
        // The password "pw" + seq is what logIn() types, so the two must stay in step.
        server.addUser(phone, "pw" + seq);
        // The second value is "86570100" plus the last seven digits of the phone: for
        // "13657010007", substring(4) is "7010007", giving "865701007010007".
        server.addDevice(dev, "86570100" + phone.substring(4), model);
        // The admin flag decides whether the user may start a firmware update; the relation string
        // is the name the binding carries.
        server.bind(phone, dev, admin, "爸爸");
        // The new device is changed under the lock, because the server's answering threads read
        // the same object.
        synchronized (server.state()) {
            server.state().userByPhone(phone).firstLogin = false;
            State.Device d = server.state().devices.get(dev);
            d.watchPhone = watchPhone;
            // The current and newest versions start equal, so there is no update; the upgrade
            // tests raise newVerName to "V1.1" to offer one.
            d.softVerName = "V1.0";
            d.newVerName = "V1.0";
            return d;
        }
    }

    /** Logs in on LoginAct; returns HomeAct once the dashboard and the side menu's settings (SAS) are in. */
    private HomeAct home() throws Exception {
        logIn();
        // A one-slot array lets the lambda store the activity it polls, since a lambda can only
        // capture effectively final locals.
        final Activity[] home = new Activity[1];
        // Polls for up to 10 s until the next started activity is HomeAct; any other activity
        // taken on the way fails the wait.
        assertTrue(AppHost.waitFor(() -> (home[0] = AppHost.next()) instanceof HomeAct, 10000));
        HomeAct h = (HomeAct) home[0];
        // The menu's version text matches only once the watch's settings have arrived, so the
        // tests start from a filled-in menu.
        assertTrue(AppHost.waitFor(() -> "V1.0".equals(text(h.getMenuView(), R.id.txtWatchVer)), 10000));
        return h;
    }

    /** Fills in and taps the login of LoginAct. */
    private void logIn() {
        // Grants the permissions before LoginAct launches, so the login flow finds them already
        // granted.
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity login = AppHost.launch(LoginAct.class);
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText("pw" + seq);
        // The login request goes out on this tap; home() then waits for HomeAct.
        click(login.findViewById(R.id.btnLogin));
    }

    /**
     * A tap: ButterKnife's click listeners ignore further taps until the main looper has run the
     * re-enable post, so the looper runs after each one.
     */
    private static void click(View v) {
        v.performClick();
        // Runs the main looper right away, so anything the tap posted, such as a dialog, a toast
        // or the listener's re-enable, is done before the next step.
        AppHost.idle(0);
    }

    /** LM route: the side bar button, then the menu entry; returns the screen it opens. */
    private Activity menu(HomeAct h, int entry) throws Exception {
        // Clears the record of started activities, so AppHost.next() returns the screen opened by
        // these two taps and not an older one.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        click(h.findViewById(R.id.btnSideBarLeft));
        // The entry is looked up in the menu view, not in the activity, because the side menu is a
        // separate view that HomeAct hands out.
        click(h.getMenuView().findViewById(entry));
        return AppHost.next();
    }

    private static String text(Activity act, int id) {
        // Searches the whole decor view, so dialogs and pickers aside, any view in the activity's
        // window can be read.
        return text(act.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null when the id is absent or is not a TextView; callers compare with
        // "x".equals(...) or String.valueOf, so a null only fails the check.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static boolean waitToast(String text) throws Exception {
        // Compares with the latest toast only, polling for up to 10 s, so an earlier toast with
        // the same text would also satisfy a later wait.
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static boolean waitScreen(Activity act, String text) throws Exception {
        // AppHost.screen(act) is matched by substring, so "22:00" also matches a longer text that
        // contains it.
        return AppHost.waitFor(() -> AppHost.screen(act).contains(text), 10000);
    }

    /** Clicks the clickable view that holds the visible text (a list row, a menu line). */
    private static void clickText(View root, String text) {
        // Takes the first visible TextView whose trimmed text equals the given text, in
        // depth-first child order.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the text to the nearest clickable ancestor, the row or line that holds the
        // listener; at the root the climb stops.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick() returns false when no listener ran, so a row that ignores taps fails
        // here.
        assertTrue(v.performClick());
        AppHost.idle(0);
    }

    private static View find(View v, String text) {
        // Skips a hidden or gone view together with all of its children, so text on hidden screens
        // never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order: the first match found wins, so the topmost duplicate on
            // screen is the one returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Dialog dialog() {
        // Idles first, because the dialog opened by the previous tap is shown by a post on the
        // main looper.
        AppHost.idle(0);
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when no dialog was ever shown or the latest one is already closed.
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /** Sets the shown TimeDialog to hour:minute and presses its sure button. */
    private static void pickTime(Activity act, int hour, int minute) {
        // Idles so the fragment commit from the tap has run and the fragment tagged "hour_minute"
        // can be found.
        AppHost.idle(0);
        DialogFragment f = (DialogFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("hour_minute");
        // The pickers and the sure button are found by tag, not id, inside the fragment's dialog
        // window.
        View root = f.getDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("hour")).setValue(hour);
        ((NumberPicker) root.findViewWithTag("minute")).setValue(minute);
        click(root.findViewWithTag("sure"));
        // A second idle lets the dialog close and the picked time reach the screen before the
        // caller reads it.
        AppHost.idle(0);
    }

    /** The parameters of the last socket command cmd sent for this test's watch, or null. */
    private JsonObject sent(String cmd) {
        // Walks the log from its end, so the newest matching command wins when the same command
        // was sent more than once.
        synchronized (server.state()) {
            for (int i = server.state().received.size() - 1; i >= 0; i--) {
                String r = server.state().received.get(i);
                // The quoted watch id keeps commands for other tests' watches out, and the
                // trailing space keeps a command from matching a longer name.
                if (r.startsWith("SOCKET " + cmd + " ") && r.contains("\"" + dev + "\"")) {
                    // Cuts 11 characters: "SOCKET " is 7, the command 3 and the space 1. This
                    // holds for the three-letter commands used here, such as "SFN" or "SWM", and
                    // leaves the JSON parameters.
                    return JsonParser.parseString(r.substring(11)).getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** What the stand-in received since the index from. */
    private java.util.List<String> received(int from) {
        synchronized (server.state()) {
            // Copies the tail under the lock, so the caller can read it while the server keeps
            // appending; from must be at most the current size.
            return new java.util.ArrayList<>(server.state().received.subList(from, server.state().received.size()));
        }
    }

    private Callable<Boolean> sentCond(String cmd) {
        // Built for AppHost.waitFor, which polls it until the command appears in the log.
        return () -> sent(cmd) != null;
    }

    private void setting(String cmd, JsonObject params) {
        synchronized (server.state()) {
            // Stores the parameters under the command's name on the watch. Tests call this before
            // home() or menu(), so the answer is in place when the app asks.
            server.state().devices.get(dev).settings.put(cmd, params);
        }
    }

    private int score() {
        synchronized (server.state()) {
            // The user's points, read under the lock; they rise when a share is reported.
            return server.state().userByPhone(phone).score;
        }
    }

    private static JsonObject phoneEntry(String phone, String relation, int sign) {
        // Builds one family number entry; sign 1 marks an emergency number, and the tests show at
        // most three of those are accepted.
        return State.obj("phone", phone, "relation", relation, "sign", sign);
    }

    // ---------------------------------------------------------------- 47, 48 call the watch / remote care

    @Test
    public void callTheWatchOpensTheDialerWithItsNumber() throws Exception {
        watch("YN01", true);
        HomeAct h = home();
        // Clears earlier starts, so the next started activity read below is the one the call
        // button opened.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        click(h.findViewById(R.id.btnLayoutCall));
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        // The app opens the dialer with the number filled in, not a direct call, and the number is
        // the watch's SIM number set in watch().
        assertEquals(Intent.ACTION_DIAL, it.getAction());
        assertEquals("tel:" + watchPhone, it.getDataString());
    }

    @Test
    public void remoteCareAsksTheWatchToCallBackTheGivenNumber() throws Exception {
        watch("LW01", true);
        HomeAct h = home();
        shadowOf(AppHost.app()).clearNextStartedActivities();
        click(h.findViewById(R.id.btnLayoutRemoteCare));
        Activity act = AppHost.next();
        assertEquals(FunctionRemoteCareAct.class, act.getClass());
        EditText number = act.findViewById(R.id.eTxtPhoneNo);
        // the call-back number starts as the login phone
        assertEquals(phone, number.getText().toString());
        // A three-digit number is refused on the phone with a toast, and no SBB command goes out.
        number.setText("123");
        click(act.findViewById(R.id.btnRemoteCare));
        assertTrue(waitToast(act.getString(R.string.toast_input_correct_phone_num)));
        assertNull(sent("SBB"));
        number.setText("13700001234");
        click(act.findViewById(R.id.btnRemoteCare));
        // The toast repeats the number, and the SBB command carries it in its phone field.
        assertTrue(waitToast("指令已发送，手表将回拨到 13700001234"));
        assertEquals("13700001234", sent("SBB").get("phone").getAsString());
    }

    // ---------------------------------------------------------------- 49 family numbers + whitelist

    @Test
    public void familyNumbersAreListedAddedAndSavedAndTheWhitelistSwitched() throws Exception {
        watch("YN01", true);
        JsonArray phones = new JsonArray();
        phones.add(phoneEntry("13911112222", "儿子", 1));
        setting("SFN", State.obj("deviceID", dev, "phones", phones));
        // Switch 1 turns the whitelist on, which the menu shows as whitelist_open before the list
        // screen is opened.
        setting("SWL", State.obj("deviceID", dev, "switch", 1));
        HomeAct h = home();
        assertEquals(h.getString(R.string.whitelist_open), text(h.getMenuView(), R.id.txtFamilyNumSwitch));
        Activity act = menu(h, R.id.btnSetFamilyNum);
        assertEquals(DevSettingsFamilyNumAct.class, act.getClass());
        assertTrue(waitScreen(act, "13911112222"));
        assertTrue(AppHost.screen(act).contains("儿子"));

        // The add dialog's emergency box is left unchecked, so the new entry is saved with sign 0.
        click(act.findViewById(R.id.btnAddNumber));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.txtName)).setText("女儿");
        ((EditText) add.findViewById(R.id.txtNum)).setText("13933334444");
        click(add.findViewById(R.id.btn_ok));
        assertTrue(waitScreen(act, "13933334444"));

        // the whitelist was on: the switch asks, then turns it off
        click(act.findViewById(R.id.btnSwitch));
        click(dialog().findViewById(R.id.btnOk));
        assertTrue(AppHost.waitFor(sentCond("SWL"), 10000));
        // SWL is sent as soon as the confirm is pressed, before the list is saved, and carries
        // switch 0.
        assertEquals(0, sent("SWL").get("switch").getAsInt());

        // Saving sends SFN with the whole list, shows the success toast and finishes the screen;
        // the old entry stays first and the new one is appended.
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast("设置成功！"));
        assertTrue(act.isFinishing());
        JsonArray saved = sent("SFN").getAsJsonArray("phones");
        assertEquals(2, saved.size());
        assertEquals("13911112222", saved.get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals(phoneEntry("13933334444", "女儿", 0), saved.get(1).getAsJsonObject());
    }

    @Test
    public void familyNumbersRefuseDuplicatesAFourthEmergencyNumberAndASeventhNumber() throws Exception {
        watch("YN01", true);
        JsonArray phones = new JsonArray();
        // Five entries, of which i = 0, 1, 2 are emergency numbers, so the emergency limit of
        // three is already reached.
        for (int i = 0; i < 5; i++) {
            phones.add(phoneEntry("1391111000" + i, "亲人" + i, i < 3 ? 1 : 0));
        }
        setting("SFN", State.obj("deviceID", dev, "phones", phones));
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetFamilyNum);
        assertTrue(waitScreen(act, "13911110004"));

        // Each try gives a number, whether to tick emergency, and the expected toast: a number
        // already in the list, a fourth emergency number, and a seven-digit number.
        String[][] tries = {{"13911110002", "0", act.getString(R.string.number_already_exists)},
                {"13922220000", "1", act.getString(R.string.emergency_contact_most, 3)},
                {"1392222", "0", act.getString(R.string.toast_input_correct_phone_num)}};
        for (String[] t : tries) {
            click(act.findViewById(R.id.btnAddNumber));
            Dialog add = dialog();
            ((EditText) add.findViewById(R.id.txtName)).setText("新号码");
            ((EditText) add.findViewById(R.id.txtNum)).setText(t[0]);
            ((android.widget.CheckBox) add.findViewById(R.id.btnSign)).setChecked("1".equals(t[1]));
            click(add.findViewById(R.id.btn_ok));
            assertTrue(t[2], waitToast(t[2]));
            // A refused entry may leave the dialog open; cancel it so the next try opens a fresh
            // one.
            if (add.isShowing()) {
                click(add.findViewById(R.id.btn_cancel));
            }
            // "13922220000" is the only number here that is otherwise valid, so its absence after
            // every try shows that none of the three was added.
            assertFalse(AppHost.screen(act).contains("13922220000"));
        }
        // a sixth (plain) number is taken, a seventh is not offered
        click(act.findViewById(R.id.btnAddNumber));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.txtName)).setText("邻居");
        ((EditText) add.findViewById(R.id.txtNum)).setText("13922220001");
        click(add.findViewById(R.id.btn_ok));
        // Five plus this plain one makes six, the largest list the screen takes.
        assertTrue(waitScreen(act, "13922220001"));
        // Keeps the latest dialog so it can be compared after the next tap.
        Dialog last = ShadowDialog.getLatestDialog();
        click(act.findViewById(R.id.btnAddNumber));
        assertTrue(waitToast(act.getString(R.string.family_num_most, 6)));
        // The latest dialog is still the one from the sixth add and is closed, so the seventh tap
        // opened no dialog and only showed the toast.
        assertTrue(last == ShadowDialog.getLatestDialog() && !last.isShowing());
    }

    @Test
    public void familyNumbersAreEditedAndDeletedInTheList() throws Exception {
        watch("YN01", true);
        JsonArray phones = new JsonArray();
        // Three emergency numbers plus one plain number: any edit that ticks emergency on the
        // plain one would make a fourth.
        for (int i = 0; i < 3; i++) {
            phones.add(phoneEntry("1391111000" + i, "亲人" + i, 1));
        }
        phones.add(phoneEntry("13911110009", "邻居", 0));
        setting("SFN", State.obj("deviceID", dev, "phones", phones));
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetFamilyNum);
        assertTrue(waitScreen(act, "13911110009"));
        View root = act.getWindow().getDecorView();
        // a tap on a row opens it for editing; making it a fourth emergency number is refused
        clickText(root, "13911110009");
        Dialog edit = dialog();
        assertEquals("13911110009", text(edit.getWindow().getDecorView(), R.id.txtNum));
        assertEquals("邻居", text(edit.getWindow().getDecorView(), R.id.txtName));
        ((android.widget.CheckBox) edit.findViewById(R.id.btnSign)).setChecked(true);
        click(edit.findViewById(R.id.btn_ok));
        assertTrue(waitToast(act.getString(R.string.emergency_contact_most, 3)));
        clickText(root, "13911110009");
        edit = dialog();
        // The reopened row still shows the box unchecked, so the refused edit was not applied to
        // the entry.
        assertFalse(((android.widget.CheckBox) edit.findViewById(R.id.btnSign)).isChecked());
        ((EditText) edit.findViewById(R.id.txtName)).setText("舅舅");
        click(edit.findViewById(R.id.btn_ok));
        assertTrue(waitScreen(act, "舅舅"));
        // delete the first emergency number
        View row = find(root, "13911110000");
        // Climbs from the number's text to the row that holds the delete button.
        while (row.findViewById(R.id.btn_delete) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.btn_delete));
        assertFalse(AppHost.screen(act).contains("13911110000"));
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast("设置成功！"));
        // Four entries minus the deleted one leaves three. The old second entry moves to the
        // front, and the edited one keeps its sign 0 with the new name.
        JsonArray saved = sent("SFN").getAsJsonArray("phones");
        assertEquals(3, saved.size());
        assertEquals(phoneEntry("13911110001", "亲人1", 1), saved.get(0));
        assertEquals(phoneEntry("13911110009", "舅舅", 0), saved.get(2));
    }

    // ---------------------------------------------------------------- 50 location mode and time windows

    @Test
    public void locationModeAndTimeWindowAreShownChangedAndSaved() throws Exception {
        watch("YN01", true);
        // mod 2, interval 5, window 0730 to 2100, week 62: the screen shows these as
        // location_type_save, the interval hint for 5, "07:30", "21:00" and working_days.
        JsonObject mode = State.obj("mod", 2, "enable", 1, "int", 5, "start", "0730", "end", "2100", "week", 62);
        setting("SWM", State.obj("deviceID", dev, "mode", mode));
        HomeAct h = home();
        // The side menu reads the same SWM answer and shows the switch as open because enable is
        // 1.
        assertEquals(h.getString(R.string.open_text), text(h.getMenuView(), R.id.txtLocTimeSwitch));
        Activity act = menu(h, R.id.btnSetLocationTime);
        assertEquals(DevSettingsLocationTimeAct.class, act.getClass());
        assertTrue(AppHost.waitFor(() -> "07:30".equals(text(act, R.id.txtStartTime)), 10000));
        assertEquals("21:00", text(act, R.id.txtEndTime));
        assertEquals(act.getString(R.string.location_type_save), text(act, R.id.txtLocType));
        assertEquals(act.getString(R.string.location_time_hint, 5), text(act, R.id.txtInterval));
        assertEquals(act.getString(R.string.working_days), text(act, R.id.txtCycle));

        // an end equal to the start is refused
        click(act.findViewById(R.id.txtEndTime));
        // Picking 07:30 for the end makes it equal to the start, which saving refuses with a toast
        // and without sending SWM.
        pickTime(act, 7, 30);
        assertEquals("07:30", text(act, R.id.txtEndTime));
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast(act.getString(R.string.begin_and_end_times_cannot_same)));
        assertNull(sent("SWM"));

        click(act.findViewById(R.id.txtEndTime));
        pickTime(act, 20, 15);
        click(act.findViewById(R.id.btnLayoutLocType));
        Dialog types = dialog();
        // Clicking a line only selects it; the type is applied after the dialog's OK.
        clickText(types.getWindow().getDecorView(), act.getString(R.string.location_type_normal));
        click(types.findViewById(R.id.btnOk));
        assertEquals(act.getString(R.string.location_type_normal), text(act, R.id.txtLocType));
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast("设置成功！"));
        // Type normal goes out as mod 1, the new end as "2015" in hhmm form, and interval and week
        // unchanged. JsonObject equality compares members as a map, so key order does not matter.
        assertEquals(State.obj("mod", 1, "enable", 1, "int", 5, "week", 62, "start", "0730", "end", "2015"),
                sent("SWM").getAsJsonObject("mode"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void locationTimeOfAWatchWithFactorySettingsShowsTheDefaults() throws Exception {
        watch("YN01", true);
        // interval 0 = the watch still has its factory settings
        setting("SWM", State.obj("deviceID", dev, "mode", State.obj("mod", 2, "enable", 1, "int", 0, "start", "0100", "end", "0200", "week", 1)));
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetLocationTime);
        assertTrue(AppHost.waitFor(() -> "08:00".equals(text(act, R.id.txtStartTime)), 10000));
        assertEquals("22:00", text(act, R.id.txtEndTime));
        assertEquals(act.getString(R.string.location_type_accurate), text(act, R.id.txtLocType));
        assertEquals(act.getString(R.string.every_day), text(act, R.id.txtCycle));
        assertFalse(((android.widget.CompoundButton) act.findViewById(R.id.btnLocSwitch)).isChecked());
    }

    // ---------------------------------------------------------------- 51 quiet hours

    @Test
    public void quietHoursAreShownChangedAndSaved() throws Exception {
        watch("YN01", true);
        JsonArray times = new JsonArray();
        times.add(State.obj("start", "2300", "end", "0600"));
        // One window from 2300 to 0600, switch on, week 127; the menu shows the switch as open.
        setting("SMR", State.obj("deviceID", dev, "switch", 1, "times", times, "week", 127));
        HomeAct h = home();
        assertEquals(h.getString(R.string.open_text), text(h.getMenuView(), R.id.txtQuietTimeSwitch));
        Activity act = menu(h, R.id.btnSetQuietTime);
        assertEquals(DevSettingsSilenceTimeAct.class, act.getClass());
        assertTrue(waitScreen(act, "23:00"));
        assertTrue(AppHost.screen(act).contains("06:00"));

        click(act.findViewById(R.id.btnAddQuietTime));
        // Adding a window fills it with the default 22:00 to 07:00.
        assertTrue(waitScreen(act, "22:00"));
        // The existing window ends at 06:00, so the only "07:00" on screen is the new window's
        // end.
        clickText(act.getWindow().getDecorView(), "07:00");
        pickTime(act, 7, 30);
        assertTrue(waitScreen(act, "07:30"));
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast(act.getString(R.string.toast_set_up_success)));
        JsonObject smr = sent("SMR");
        assertEquals(1, smr.get("switch").getAsInt());
        JsonArray saved = smr.getAsJsonArray("times");
        assertEquals(2, saved.size());
        assertEquals(State.obj("start", "2300", "end", "0600"), saved.get(0));
        // Windows keep their order: the old one first, the new one second with its end changed to
        // 0730.
        assertEquals(State.obj("start", "2200", "end", "0730"), saved.get(1));
    }

    @Test
    public void quietHoursKeepOneWindowAndRefuseAnEmptyOne() throws Exception {
        watch("YN01", true);
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetQuietTime);
        // Taken right after the screen opens, this is the waiting dialog shown while the watch is
        // asked.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.waitFor(sentCond("SIK"), 10000));
        // the watch's answer (switch off, no window) is applied, and its waiting dialog closed,
        // before the switch is touched: a late answer would switch it off again
        assertTrue(AppHost.waitFor(() -> !loading.isShowing(), 10000));
        // switching on with no window adds the default 22:00-07:00
        ((android.widget.CompoundButton) act.findViewById(R.id.btnQuietSwitch)).setChecked(true);
        // Turning the switch on with no window adds the default window, whose start "22:00"
        // appears on screen.
        assertTrue(waitScreen(act, "22:00"));
        // the only window cannot be deleted
        click(act.findViewById(R.id.btn_delete_quiet_time));
        assertTrue(waitToast(act.getString(R.string.silence_time_min)));
        assertTrue(AppHost.screen(act).contains("22:00"));
        // a window that ends when it starts is refused
        clickText(act.getWindow().getDecorView(), "07:00");
        // Sets the end to 22:00, equal to the start, so saving is refused and no SMR is sent.
        pickTime(act, 22, 0);
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast(act.getString(R.string.begin_and_end_times_cannot_same)));
        assertNull(sent("SMR"));
    }

    // ---------------------------------------------------------------- 52 call ring / vibrate mode

    @Test
    public void callReminderModeStartsAtTheWatchsModeAndIsSaved() throws Exception {
        watch("YN01", true);
        // ri 3 is shown as only_vibrate in the menu and is handed to the reminder screen as the
        // intent extra "type".
        setting("SRI", State.obj("deviceID", dev, "ri", 3));
        HomeAct h = home();
        assertEquals(h.getString(R.string.only_vibrate), text(h.getMenuView(), R.id.txtCallReminder));
        Activity act = menu(h, R.id.btnSetCallReminder);
        assertEquals(DevSettingsCallReminderAct.class, act.getClass());
        assertEquals(3, act.getIntent().getIntExtra("type", 0));
        // Gives the screen 100 ms for its list to be laid out before the rows are read.
        AppHost.idle(100);
        View vibrate = find(act.getWindow().getDecorView(), act.getString(R.string.only_vibrate));
        View ring = find(act.getWindow().getDecorView(), act.getString(R.string.only_sound));
        // The row for the current mode shows icon_checkbox_pressed and the others show
        // icon_checkbox_check.
        assertEquals(R.drawable.icon_checkbox_pressed, checkIcon(vibrate));
        assertEquals(R.drawable.icon_checkbox_check, checkIcon(ring));
        clickText(act.getWindow().getDecorView(), act.getString(R.string.only_sound));
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast(act.getString(R.string.toast_set_up_success)));
        // Choosing only_sound and saving sends ri 1.
        assertEquals(1, sent("SRI").get("ri").getAsInt());
        assertTrue(act.isFinishing());
    }

    @Test
    public void callReminderOpensWithRingBeforeTheWatchSettingsArrive() throws Exception {
        watch("YN01", true);
        setting("SRI", State.obj("deviceID", dev, "ri", 3));
        logIn();
        // Waits only until HomeAct's start is recorded; the activity is not taken yet.
        assertTrue(AppHost.waitFor(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null, 10000));
        HomeAct h;
        int from;
        synchronized (server.state()) {
            // Marks the log size and takes HomeAct under the lock, so everything HomeAct asks for
            // is at or after from.
            from = server.state().received.size();
            h = (HomeAct) AppHost.next();
        }
        // the looper runs only while the stand-in is held, until the stand-in has answered HomeAct's
        // watch list; held again, it leaves the watch's settings (SAS), asked once the list is in, unanswered
        for (int i = 0; i < 200 && !String.join("\n", received(from)).contains(" message/tracker/list "); i++) {
            synchronized (server.state()) {
                AppHost.idle(0);
            }
            Thread.sleep(50);
        }
        synchronized (server.state()) {
            // The lock is held from here on, so the watch's settings request stays unanswered
            // while the reminder screen opens.
            assertTrue(AppHost.waitFor(() -> LoginHelper.getLoginUser().getDefDev() != null, 10000));
            Activity act = menu(h, R.id.btnSetCallReminder);
            assertEquals(DevSettingsCallReminderAct.class, act.getClass());
            AppHost.idle(100);
            // With no ri known yet, the screen marks only_sound as selected.
            assertEquals(R.drawable.icon_checkbox_pressed, checkIcon(find(act.getWindow().getDecorView(), act.getString(R.string.only_sound))));
            assertEquals(R.drawable.icon_checkbox_check, checkIcon(find(act.getWindow().getDecorView(), act.getString(R.string.only_vibrate))));
        }
        // let go, the stand-in answers: the settings had indeed not come
        assertTrue(AppHost.waitFor(() -> "V1.0".equals(text(h.getMenuView(), R.id.txtWatchVer)), 10000));
    }

    private static int checkIcon(View rowText) {
        View row = rowText;
        // Climbs from the row's text to the view that holds the selection icon.
        while (row.findViewById(R.id.imgSeletIcon) == null) {
            row = (View) row.getParent();
        }
        // Returns the resource id the icon's drawable was created from, which tells the pressed
        // and unpressed icons apart.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgSeletIcon)).getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- 53 watch firmware upgrade

    @Test
    public void watchUpgradeShowsTheVersionsAndStartsTheUpdate() throws Exception {
        State.Device d = watch("LW01", true);
        synchronized (server.state()) {
            // A newer version than the current "V1.0" makes the upgrade entry and its update
            // button appear for this LW01.
            d.newVerName = "V1.1";
        }
        HomeAct h = home();
        assertEquals(View.VISIBLE, h.getMenuView().findViewById(R.id.btnSetWatchUpgrade).getVisibility());
        Activity act = menu(h, R.id.btnSetWatchUpgrade);
        assertEquals(DevSettingsWatchUpdateAct.class, act.getClass());
        assertTrue(AppHost.waitFor(() -> (act.getString(R.string.new_version) + "V1.1").equals(text(act, R.id.txtNewVersion)), 10000));
        assertEquals(act.getString(R.string.current_version) + "V1.0", text(act, R.id.txtCurrentVersion));
        View update = act.findViewById(R.id.btnUpdate);
        assertTrue(update.getVisibility() == View.VISIBLE && update.isEnabled());
        click(update);
        // The update is confirmed in a dialog first; only then does SUR go out.
        click(dialog().findViewById(R.id.btn_ok));
        assertTrue(AppHost.waitFor(sentCond("SUR"), 10000));
        // the watch's download progress (SUZ) moves the dialog's bar to 100 %
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && "100%".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtProgress)), 10000));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((android.widget.ProgressBar) progress.findViewById(R.id.progressbar)).getProgress());
        assertEquals(act.getString(R.string.update_successful), text(progress.getWindow().getDecorView(), R.id.txtInfo));
        // The update button is disabled once the download reaches 100%.
        assertFalse(update.isEnabled());
        // a second on, the dialog closes and the version asked again is the new one
        AppHost.idle(1000);
        assertFalse(progress.isShowing());
        assertTrue(AppHost.waitFor(() -> (act.getString(R.string.current_version) + "V1.1").equals(text(act, R.id.txtCurrentVersion)), 10000));
        assertEquals(act.getString(R.string.no_update), text(act, R.id.txtNewVersion));
    }

    @Test
    public void watchUpgradeShowsTheProgressOfAnUpdateNotStartedHere() throws Exception {
        State.Device d = watch("LW01", true);
        synchronized (server.state()) {
            d.newVerName = "V1.1";
        }
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetWatchUpgrade);
        assertTrue(AppHost.waitFor(() -> (act.getString(R.string.new_version) + "V1.1").equals(text(act, R.id.txtNewVersion)), 10000));
        // the watch reports download progress though no update was started (or stored) on this phone
        assertEquals(1, server.push(phone, "SUZ", State.obj("deviceID", dev, "total", 100, "recv", 40).toString()));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "40%".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtProgress)), 10000));
        // The pushed progress opens the dialog but does not close the screen.
        assertFalse(act.isFinishing());
    }

    @Test
    public void watchUpgradeIsHiddenForYN01AndOnlyAnAdminMayStartIt() throws Exception {
        State.Device d = watch("LW01", false);
        synchronized (server.state()) {
            d.newVerName = "V1.1";
        }
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetWatchUpgrade);
        // For a user bound without admin rights, the button is shown once the versions arrive but
        // stays disabled.
        assertTrue(AppHost.waitFor(() -> act.findViewById(R.id.btnUpdate).getVisibility() == View.VISIBLE, 10000));
        assertFalse(act.findViewById(R.id.btnUpdate).isEnabled());
        // once the watch runs the newest version there is nothing to update
        synchronized (server.state()) {
            d.softVerName = "V1.1";
        }
        // Closing and reopening makes the screen ask for the versions again.
        act.finish();
        Activity again = menu(h, R.id.btnSetWatchUpgrade);
        assertTrue(AppHost.waitFor(() -> again.getString(R.string.no_update).equals(text(again, R.id.txtNewVersion)), 10000));
        // With equal versions the screen shows no_update and removes the button.
        assertEquals(View.GONE, again.findViewById(R.id.btnUpdate).getVisibility());
    }

    // ---------------------------------------------------------------- 54 set device time (LE01)

    @Test
    public void le01DeviceTimeNeedsTheWatchTimeAndSendsBoth() throws Exception {
        watch("LE01", true);
        HomeAct h = home();
        assertEquals(View.VISIBLE, h.getMenuView().findViewById(R.id.btnDeviceTime).getVisibility());
        Activity act = menu(h, R.id.btnDeviceTime);
        assertEquals(DevTimeSettingsAct.class, act.getClass());
        // Saving before a watch time is picked is refused with a toast.
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast("请选择时间！"));
        click(act.findViewById(R.id.txtOldTime));
        pickTime(act, 8, 5);
        assertEquals("08:05", text(act, R.id.txtOldTime));
        String shown = text(act, R.id.txtNewTime);
        click(act.findViewById(R.id.btnRight));
        assertTrue(waitToast("请求成功，设备正在校准时间！"));
        JsonObject swd = sent("SWD");
        // The picked 08:05 goes out as "0805". newTime is the time shown on screen with its colon
        // removed, so the test does not depend on the clock.
        assertEquals("0805", swd.get("watchTime").getAsString());
        assertEquals(shown.replace(":", ""), swd.get("newTime").getAsString());
    }

    @Test
    public void deviceTimeIsOnlyOfferedForLE01() throws Exception {
        watch("YN01", true);
        HomeAct h = home();
        // On a YN01 both the device time and the upgrade entries are gone from the menu.
        assertEquals(View.GONE, h.getMenuView().findViewById(R.id.btnDeviceTime).getVisibility());
        assertEquals(View.GONE, h.getMenuView().findViewById(R.id.btnSetWatchUpgrade).getVisibility());
    }

    // ---------------------------------------------------------------- 55 SIM balance and data (LW01)

    @Test
    public void lw01SimBalanceAndDataAreQueriedByTheWatchNumber() throws Exception {
        watch("LW01", true);
        JsonArray margin = new JsonArray();
        // The amounts are in KB: 102400 total and 25600 used give 100.0MB, 25% used and 75.00MB
        // left, since 76800 / 1024 = 75.
        margin.add(State.obj("totalResource", "102400", "usedResource", "25600", "effDate", "20261201000000", "expDate", "20261231235959"));
        synchronized (server.state()) {
            // SIM info is keyed by the watch's SIM number, so the screen finds it only when the
            // query carries that number.
            server.state().simInfo.put(watchPhone, State.obj("amounts", "12.5", "remainResourceDtoList", margin));
        }
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetQueryCharge);
        assertEquals(DevSettingsQueryChargeLW01Act.class, act.getClass());
        assertTrue(AppHost.waitFor(() -> ("12.5 " + act.getString(R.string.rmb)).equals(text(act, R.id.txtBalance)), 10000));
        assertTrue(AppHost.waitFor(() -> "25%".equals(text(act, R.id.txtProgress)), 10000));
        assertEquals(act.getString(R.string.total) + " 100.0MB", text(act, R.id.txtFlowAll));
        assertEquals(act.getString(R.string.remain) + " 75.00MB", text(act, R.id.txtFlowRemain));
        assertTrue(text(act, R.id.txtDate).endsWith("-31日"));
        synchronized (server.state()) {
            String r = String.join("\n", server.state().received);
            // The whole log is checked for both query names and the watch number, not one command.
            assertTrue(r.contains("cr-Query-Num-Balance") && r.contains("cr-Query-Num-Margin") && r.contains(watchPhone));
        }
        // a plan with no data (total 0) but some used shows 0 %
        synchronized (server.state()) {
            // Total 0 with 2048 used: the screen shows 0.0MB and 0% rather than a percentage from
            // a zero total.
            margin.set(0, State.obj("totalResource", "0", "usedResource", "2048", "effDate", "20261201000000", "expDate", "20261231235959"));
        }
        act.finish();
        // Reopening runs the queries again, now against the changed entry.
        Activity again = menu(h, R.id.btnSetQueryCharge);
        assertTrue(AppHost.waitFor(() -> (again.getString(R.string.total) + " 0.0MB").equals(text(again, R.id.txtFlowAll)), 10000));
        assertEquals("0%", text(again, R.id.txtProgress));
    }

    // ---------------------------------------------------------------- 56 SIM charge query by SMS (YN01/LE01)

    @Test
    public void yn01ChargeQuerySendsTheOperatorsSmsAndShowsTheAnswer() throws Exception {
        State.Device d = watch("YN01", true);
        synchronized (server.state()) {
            d.ccid = "89860012345678901234";
            // smsReplies maps a service number to the reply the watch reports for an SMS sent to
            // it.
            d.smsReplies.put("10086", "您的余额为30.00元");
        }
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetQueryCharge);
        assertEquals(SetYN01QueryChargeAct.class, act.getClass());
        // The screen fills the service number, command and operator from this watch, so the query
        // can be sent without typing.
        assertTrue(AppHost.waitFor(() -> "10086".equals(text(act, R.id.eTxtPhoneNo)), 10000));
        assertEquals("YE", text(act, R.id.eTxtCmd));
        assertEquals("中国移动", text(act, R.id.txtPhoneNo));
        click(act.findViewById(R.id.btnQuery));
        assertTrue(AppHost.waitFor(() -> "您的余额为30.00元".equals(text(act, R.id.txtResult)), 10000));
        // STF carries the service number and the command text, and the button is enabled again
        // once the answer is shown.
        JsonObject stf = sent("STF");
        assertEquals("10086", stf.get("number").getAsString());
        assertEquals("YE", stf.get("content").getAsString());
        assertTrue(act.findViewById(R.id.btnQuery).isEnabled());

        // the last answer for this SIM is shown again next time
        act.finish();
        Activity again = menu(h, R.id.btnSetQueryCharge);
        // On reopening, the last answer for this SIM is shown with the history prefix before any
        // new query; String.valueOf covers the view not being filled yet.
        assertTrue(AppHost.waitFor(() -> String.valueOf(text(again, R.id.txtResult)).startsWith("历史查询 "), 10000));
        assertTrue(text(again, R.id.txtResult).endsWith("您的余额为30.00元"));
    }

    /** Picks the named entry of the operator / command menu (a PopupWindow with a list). */
    private static void pick(String name) {
        // The operator and command menus are popup windows, so the latest one is taken from the
        // application shadow.
        android.widget.PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.ListView list = popup.getContentView().findViewById(R.id.popupwindow_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter without reuse, reads its name, and clicks the
            // matching position as the list would.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, R.id.item_name_text))) {
                list.performItemClick(row, i, i);
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    @Test
    public void le01ChargeQueryFollowsTheSimsOperatorAndTheChoicesMade() throws Exception {
        State.Device d = watch("LE01", true);
        synchronized (server.state()) {
            // A different SIM id than the YN01 test leads to a different service number, command
            // and operator.
            d.ccid = "89860198765432109876";
            d.smsReplies.put("10010", "剩余流量1.2GB");
        }
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetQueryCharge);
        assertEquals(SetYN01QueryChargeAct.class, act.getClass());
        assertTrue(AppHost.waitFor(() -> "10010".equals(text(act, R.id.eTxtPhoneNo)), 10000));
        assertEquals("cxye", text(act, R.id.eTxtCmd));
        assertEquals("中国联通", text(act, R.id.txtPhoneNo));
        click(act.findViewById(R.id.btnSelectCmd));
        pick("查询流量");
        // Choosing the data query replaces the command with "CXLL", and the next STF carries it.
        assertEquals("CXLL", text(act, R.id.eTxtCmd));
        click(act.findViewById(R.id.btnQuery));
        assertTrue(AppHost.waitFor(() -> "剩余流量1.2GB".equals(text(act, R.id.txtResult)), 10000));
        assertEquals("CXLL", sent("STF").get("content").getAsString());
        // another operator: number and command are typed in
        click(act.findViewById(R.id.btnSelectPhoneNo));
        pick("其他");
        // Choosing the other entry clears the service number and disables the command menu, so
        // both must be typed in.
        assertEquals("", text(act, R.id.eTxtPhoneNo));
        assertFalse(act.findViewById(R.id.btnSelectCmd).isEnabled());
        click(act.findViewById(R.id.btnQuery));
        assertTrue(waitToast("查询服务号不能为空！"));
        ((EditText) act.findViewById(R.id.eTxtPhoneNo)).setText("10001");
        click(act.findViewById(R.id.btnQuery));
        assertTrue(waitToast("查询指令不能为空！"));
        // Both refusals sent nothing: the last STF is still the one to "10010".
        assertEquals("10010", sent("STF").get("number").getAsString());
    }

    // ---------------------------------------------------------------- 57 factory reset

    @Test
    public void factoryResetAsksFirstThenResetsTheWatch() throws Exception {
        watch("YN01", true);
        JsonArray times = new JsonArray();
        times.add(State.obj("start", "2300", "end", "0600"));
        // Quiet hours are set on first, so the check after the reset can see that they were
        // cleared.
        setting("SMR", State.obj("deviceID", dev, "switch", 1, "times", times, "week", 127));
        HomeAct h = home();
        Activity act = menu(h, R.id.btnSetFactoryReset);
        assertEquals(DevSettingsFactoryResetAct.class, act.getClass());
        click(act.findViewById(R.id.btnFactoryReset));
        click(dialog().findViewById(R.id.btnCancel));
        // Gives 200 ms after the cancel so a command, had one been sent, would be in the log.
        AppHost.idle(200);
        assertNull(sent("SRS"));
        click(act.findViewById(R.id.btnFactoryReset));
        click(dialog().findViewById(R.id.btnOk));
        assertTrue(waitToast("手表已恢复出厂设置"));
        assertNotNull(sent("SRS"));
        // The confirmed reset sends SRS, shows its toast and closes the screen.
        assertTrue(act.isFinishing());
        // the quiet hours, reopened, show the watch's defaults: off, no window
        Activity quiet = menu(h, R.id.btnSetQuietTime);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.waitFor(sentCond("SIK"), 10000));
        // The quiet hours screen is read only after its waiting dialog closes, so the watch's
        // answer has been applied.
        assertTrue(AppHost.waitFor(() -> !loading.isShowing(), 10000));
        // The 23:00 window is gone and the switch is off, so the server answers with its defaults
        // after SRS.
        assertFalse(AppHost.screen(quiet).contains("23:00"));
        assertFalse(((android.widget.CompoundButton) quiet.findViewById(R.id.btnQuietSwitch)).isChecked());
    }

    // ---------------------------------------------------------------- 74 share a result card, earn points

    /** WeChat's answer to the share, handed to the app's WXEntryActivity as the SDK does. */
    private static void weChatAnswers(int errCode) throws Exception {
        // The app sets the listener when a share starts; the answer is delivered only after that.
        assertTrue(AppHost.waitFor(() -> WXEntryActivity.wxRespListener != null, 10000));
        // The activity is built but not created, so onResp runs without its lifecycle.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Hands the response to the listener the same way WeChat's callback would, then idles so
        // its work reaches the screen.
        entry.onResp(resp);
        AppHost.idle(0);
    }

    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.versionCode = 1800;
        // Registers the package under WeChat's name so the app's installed check succeeds.
        shadowOf(AppHost.app().getPackageManager()).installPackage(wx);
    }

    @Test
    public void sharingTheStepCardToWeChatEarnsPoints() throws Exception {
        watch("YN01", true);
        home();
        // 8000 steps against a 6000 target shows as reached, and 12345 is shown as "12.35",
        // divided by 1000 and rounded to two places.
        ShareSportAct.start(8000, 6000, 12345, 300);
        Activity act = AppHost.next();
        assertEquals(ShareSportAct.class, act.getClass());
        assertEquals("8000", text(act, R.id.txtStepNum));
        assertEquals("6000", text(act, R.id.txtTarget));
        assertEquals("目标已达成", text(act, R.id.txtTargetSchedule));
        assertEquals("12.35", text(act, R.id.txtMileage));
        assertEquals("300", text(act, R.id.txtCalorie));

        // a tap on the card shows or hides the share buttons
        View shareView = act.findViewById(R.id.shareView);
        // The first state of the share buttons is not assumed; a tap must flip it either way.
        int shown = shareView.getVisibility();
        click(act.findViewById(R.id.layoutShare));
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, shareView.getVisibility());
        // Taps again if needed, so the buttons are visible for the WeChat taps below.
        if (shareView.getVisibility() != View.VISIBLE) {
            click(act.findViewById(R.id.layoutShare));
        }
        assertEquals(View.VISIBLE, shareView.getVisibility());
        // no WeChat on the phone
        click(act.findViewById(R.id.btnShareWx));
        // Without WeChat the tap only shows a toast and never sets the listener.
        assertTrue(waitToast("未安装应用 !"));
        assertNull(WXEntryActivity.wxRespListener);

        installWeChat();
        click(act.findViewById(R.id.btnShareWx));
        // a cancelled share earns nothing
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // Waits 500 ms, so points that a cancelled share would earn have time to arrive.
        AppHost.idle(500);
        assertEquals(0, score());
        // Cleared so weChatAnswers waits for the listener of this new share and not the old one.
        WXEntryActivity.wxRespListener = null;
        click(act.findViewById(R.id.btnShareWxZoom));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(waitToast("分享成功"));
        assertTrue(AppHost.waitFor(() -> score() > 0, 10000));
        synchronized (server.state()) {
            // A step card share is reported as kind 3.
            assertTrue(server.state().received.stream().anyMatch(r -> r.startsWith("GET score/extra/3 ")));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachResultCardShowsItsValuesAndEarnsPointsForItsOwnKind() throws Exception {
        watch("YN01", true);
        home();
        installWeChat();
        // Each row gives the card class, the kind number in the points request, the view to read
        // and its expected text; the sleep card's text is not checked.
        Object[][] cards = {
                {ShareHRAct.class, 2, R.id.txtHRNum, "72"},
                {ShareBPAct.class, 1, R.id.txtBPNum, "120/80"},
                {ShareSleepAct.class, 4, R.id.txtSleepHour, null}};
        ShareHRAct.start("72", "正常", "5", "70");
        ShareBPAct.start("120/80", 1, "3", "118/79");
        ShareSleepAct.start(480, 200, 250);
        // the three were started one after another; open them as the system would, oldest first
        java.util.List<Intent> started = new java.util.ArrayList<>();
        Intent it;
        while ((it = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
            // Each intent is inserted at the front, reversing the order in which the shadow hands
            // them out.
            started.add(0, it);
        }
        assertEquals(3, started.size());
        for (int i = 0; i < cards.length; i++) {
            Intent intent = started.get(i);
            Activity act = AppHost.launch((Class<? extends Activity>) cards[i][0], intent);
            assertEquals(cards[i][0], act.getClass());
            if (cards[i][3] != null) {
                assertEquals(cards[i][3], text(act, (int) cards[i][2]));
            }
            // Cleared before each share, so the answer goes to the listener this card's share
            // sets.
            WXEntryActivity.wxRespListener = null;
            click(act.findViewById(R.id.btnShareWx));
            weChatAnswers(BaseResp.ErrCode.ERR_OK);
            // The trailing space makes kind 2 not match a longer kind number such as 20.
            final String path = "GET score/extra/" + cards[i][1] + " ";
            assertTrue(path, AppHost.waitFor(() -> {
                synchronized (server.state()) {
                    return server.state().received.stream().anyMatch(r -> r.startsWith(path));
                }
            }, 10000));
            // Finishes the card before the next one is launched.
            act.finish();
        }
        synchronized (server.state()) {
            // Three successful shares must add sharePoints each, for a total of three times that
            // value.
            assertEquals(3 * server.state().sharePoints, score());
        }
    }
}
