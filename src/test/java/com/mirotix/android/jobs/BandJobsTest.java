package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.command.BandPacket;
import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.popwindow.DeviceListPopup;
import com.mirotix.android.sport09.activity.CaptureAct;
import com.mirotix.android.sport09.activity.FindMyPhoneAct;
import com.mirotix.android.sport09.activity.FunctionHeartRateInfoAct;
import com.mirotix.android.sport09.activity.ScanDeviceAct;
import com.mirotix.android.sport09.activity.SetDevicePersonalInfoAct;
import com.mirotix.android.sport09.activity.SetDeviceUnitAct;
import com.mirotix.android.sport09.receiver.MPhoneReceiver;
import com.mirotix.android.sport09.service.MNotificationListenerService;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport_l5.activity.L5ScanDeviceAct;
import com.mirotix.android.sport_l5.activity.Le6AlarmClockAct;
import com.mirotix.android.sport_l5.activity.Le6HeartRateInfoAct;
import com.mirotix.android.sport_l5.activity.TakePictureAct;
import com.mirotix.android.sport_l5.view.L5DeviceView;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.standin.BackendServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SPORT09 (MTK) and LE6 (KCT BLE) bands: a band made findable in the KCT
 * stand-in, found and connected through the app's scan screens, then driven from the home panels
 * while the band's replies are played in as packets (JSON payloads, see the stand-in's
 * KCTBluetoothCommand).
 */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {

    private BackendServer server;
    private int services;

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.backend();
        clear(KCTBluetoothManager.class, "instance");
        clear(KCTRequestManager.class, "kctRequestManager");
        clear(EventBus.class, "defaultInstance");
        L5DeviceView.isRepeatRefresh = false;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    // ---- helpers ----

    /** Logs a new user in through LoginAct and returns the HomeAct it opens. */
    private HomeAct logIn(String phone) throws Exception {
        server.addUser(phone, "pw" + phone);
        Activity login = AppHost.launch(LoginAct.class);
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText("pw" + phone);
        login.findViewById(R.id.btnLogin).performClick();
        final Activity[] home = new Activity[1];
        assertTrue(AppHost.waitFor(() -> (home[0] = AppHost.next()) instanceof HomeAct, 10000));
        return (HomeAct) home[0];
    }

    /** Creates the services the code started, as the system would. */
    private void runStartedServices() throws Exception {
        Intent it;
        while ((it = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(it.getComponent().getClassName());
            Robolectric.buildService(cls, it).create().startCommand(0, ++services);
        }
    }

    /** A band the stand-in finds in scans: type 2 MTK (SPORT09) or 1 KCT BLE (LE6). */
    private static void findable(String address, int type) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        KCTBluetoothManager.getInstance().addDiscoverableDevice(new BluetoothLeDevice(device, -50, type));
    }

    /** The band answers with a packet of the given type carrying JSON (or nothing). */
    private static void reply(int type, String json) {
        byte magic = KCTBluetoothManager.getInstance().getDeviceType() == 2 ? BandPacket.MAGIC_MTK : BandPacket.MAGIC_KCT;
        byte[] payload = json == null ? new byte[0] : json.getBytes(Charset.forName("UTF-8"));
        KCTBluetoothManager.getInstance().receiveCommand_d2a(BandPacket.build(magic, type, payload));
        AppHost.idle(10);
    }

    /** Command bytes of the packets the app wrote to the band, in order. */
    private static List<Integer> sent() {
        List<Integer> cmds = new ArrayList<Integer>();
        for (byte[] p : KCTBluetoothManager.getInstance().getSentCommands()) {
            cmds.add((int) p[1]);
        }
        return cmds;
    }

    private static void click(Activity act, int id) {
        View v = act.findViewById(id);
        assertTrue("view " + act.getResources().getResourceEntryName(id) + " shown", v != null && v.isShown());
        v.performClick();
        AppHost.idle(10);
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A new user's home shows "no device"; btnToBindDev opens ZxingCaptureAct, the
     * band's address typed as the code adds a SPORT09 (message 500 reloads home), the S9 panel's
     * Bluetooth row opens ScanDeviceAct, which finds that band and connects it.
     */
    private HomeAct homeWithSport09(String phone, String address) throws Exception {
        HomeAct home = addSport09(phone, address);
        findable(address, 2);
        Activity scan = openScan(home, ScanDeviceAct.class);
        AppHost.idle(1100);
        assertTrue(AppHost.waitFor(() -> toast("连接成功！"), 10000));
        assertTrue(scan.isFinishing());
        assertEquals(3, KCTBluetoothManager.getInstance().getConnectState());
        assertEquals(address, KCTBluetoothManager.getInstance().getConnectDevice().getAddress());
        assertTrue(AppHost.screen(home).contains(home.getString(R.string.ble_connected)));
        return home;
    }

    /** The panel's Bluetooth row opens the band's scan screen; its data service is created. */
    private Activity openScan(HomeAct home, Class<? extends Activity> cls) throws Exception {
        click(home, R.id.layoutBleInfo);
        Activity scan = AppHost.next();
        assertEquals(cls, scan.getClass());
        runStartedServices();
        return scan;
    }

    private HomeAct addSport09(String phone, String address) throws Exception {
        HomeAct home = logIn(phone);
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.btnToBindDev).isShown(), 10000));
        click(home, R.id.btnToBindDev);
        Activity capture = AppHost.next();
        assertEquals(ZxingCaptureAct.class, capture.getClass());
        ((EditText) capture.findViewById(R.id.eTxtQrCode)).setText(address.toLowerCase());
        click(capture, R.id.btnQrCodeOk);
        assertTrue(capture.isFinishing());
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.layoutBleInfo) != null
                && home.findViewById(R.id.layoutBleInfo).isShown(), 10000));
        AppHost.idle(300);
        assertTrue(AppHost.screen(home).contains(address.substring(address.length() - 5)));
        assertTrue(AppHost.screen(home).contains(home.getString(R.string.ble_disconnected)));
        return home;
    }

    // ---- SPORT09 ----

    @Test
    public void sport09IsAddedByAddressThenFoundAndConnected() throws Exception {
        homeWithSport09("13900005801", "C0:FF:EE:58:01:AA");
        // the connect hands the band the phone's time (MTK time packet)
        assertEquals(8, (int) sent().get(0));
    }

    @Test
    public void sport09ScanTellsWhenBluetoothIsOffOrTheBandIsNotFound() throws Exception {
        HomeAct home = addSport09("13900005802", "C0:FF:EE:58:02:AA");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity scan = openScan(home, ScanDeviceAct.class);
        assertTrue(dialogText().contains(scan.getString(R.string.ble_tips)));
        scan.finish();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowDialog.reset();
        // the band is not around: after 15 s the screen says so, and nothing was connected
        openScan(home, ScanDeviceAct.class);
        AppHost.idle(14000);
        assertEquals("", dialogText());
        AppHost.idle(1500);
        assertTrue(dialogText().contains(scan.getString(R.string.ble_tips_devices)));
        assertEquals(KCTBluetoothManager.STATE_NONE, KCTBluetoothManager.getInstance().getConnectState());
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        List<View> views = new ArrayList<View>();
        views.add(d.getWindow().getDecorView());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            } else if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return sb.toString();
    }

    /** Payload of the last packet with this command byte that the app wrote, or null. */
    private static byte[] lastSent(int cmd) {
        byte[] found = null;
        for (byte[] p : KCTBluetoothManager.getInstance().getSentCommands()) {
            if (p[1] == (byte) cmd) {
                found = BandPacket.payload(p, p[0]);
            }
        }
        return found;
    }

    private static void clickRow(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle(10);
    }

    @Test
    public void sport09SyncAsksTheBandAndShowsItsStepsAndBattery() throws Exception {
        HomeAct home = homeWithSport09("13900005901", "C0:FF:EE:59:01:AA");
        click(home, R.id.synDataView);
        // config, heart rate, all-day steps, sleep
        assertEquals(Arrays.asList(8, 0, 14, 10, 13), sent());
        reply(0, "{\"battery\":55,\"sex\":1,\"goal\":8000,\"height\":172,\"weight\":65}");
        reply(14, "[{\"date\":\"2026-12-15\",\"heart\":72}]");
        reply(10, "[{\"date\":\"2026-12-15\",\"step\":6543,\"calorie\":45678,\"distance\":12345}]");
        // sleep comes in packets: the band first says how many, the app asks for the one named
        reply(13, "[\"2\",\"1\"]");
        assertArrayEquals(new byte[]{0, 2, 0, 1}, lastSent(13));
        reply(13, "[{\"date\":\"2026-12-14\",\"time\":\"23:00\",\"mode\":1},{\"date\":\"2026-12-15\",\"time\":\"01:00\",\"mode\":2},"
                + "{\"date\":\"2026-12-15\",\"time\":\"06:30\",\"mode\":0}]");
        assertTrue(AppHost.waitFor(() -> AppHost.screen(home).contains("6543") && AppHost.screen(home).contains("55%"), 10000));
        assertTrue(AppHost.screen(home).contains("12.3"));
        // the heart-rate tab's record screen lists what the band sent
        Activity hr = AppHost.launch(FunctionHeartRateInfoAct.class);
        assertTrue(AppHost.screen(hr).contains("72\n2026-12-15"));
    }

    @Test
    public void sport09SettingsScreensSendToTheBandAndKeepWhatItAccepted() throws Exception {
        HomeAct home = homeWithSport09("13900006201", "C0:FF:EE:62:01:AA");
        // personal info: defaults 170 / 60 / 5000 until the band's config is known
        click(home, R.id.btnSetPersonalInfo);
        Activity info = AppHost.next();
        assertEquals("170", ((EditText) info.findViewById(R.id.eTxtHeight)).getText().toString());
        ((EditText) info.findViewById(R.id.eTxtHeight)).setText("");
        click(info, R.id.btnRight);
        assertTrue(toast("请输入身高！"));
        assertNull(lastSent(21));
        ((EditText) info.findViewById(R.id.eTxtHeight)).setText("180");
        ((EditText) info.findViewById(R.id.eTxtWeight)).setText("75");
        ((EditText) info.findViewById(R.id.eTxtTarget)).setText("9000");
        click(info, R.id.btnSexMan);
        click(info, R.id.btnRight);
        // target, sex, height, weight
        assertArrayEquals(new byte[]{0, 0, 0x23, 0x28, 1, 0, (byte) 180, 0, 75}, lastSent(21));
        reply(21, null);
        assertTrue(toast("设置成功！"));
        Activity again = AppHost.launch(SetDevicePersonalInfoAct.class);
        assertEquals("9000", ((EditText) again.findViewById(R.id.eTxtTarget)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.btnSexMan)).isChecked());

        // units: imperial + Celsius
        click(home, R.id.btnSetUnit);
        Activity unit = AppHost.next();
        clickRow((RecyclerView) unit.findViewById(R.id.unitRecyclerView), 1);
        click(unit, R.id.btnRight);
        assertArrayEquals(new byte[]{1, 0}, lastSent(35));
        reply(35, null);
        assertTrue(toast("设置成功！"));
        assertEquals(1, Util.getDeviceUnit("C0:FF:EE:62:01:AA").getUnit());
    }

    @Test
    public void sport09SosContactsAreSentAndKeptOnlyWhenTheBandAccepts() throws Exception {
        HomeAct home = homeWithSport09("13900006101", "C0:FF:EE:61:01:AA");
        click(home, R.id.btnSetSosInfo);
        Activity sos = AppHost.next();
        String[] phones = {"13700000001", "13700000002", "13700000003"};
        for (String phone : phones) {
            click(sos, R.id.activity_sos_rlAdd);
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.txtName)).setText("联系人" + phone.charAt(10));
            ((EditText) d.findViewById(R.id.txtNum)).setText(phone);
            d.findViewById(R.id.btn_ok).performClick();
            AppHost.idle(10);
            assertFalse(d.isShowing());
        }
        // at most three
        click(sos, R.id.activity_sos_rlAdd);
        assertTrue(toast(sos.getString(R.string.emergency_contact_most, 3)));
        assertTrue(AppHost.screen(sos).contains("13700000003"));
        click(sos, R.id.activity_sos_tvSava);
        byte[] p = lastSent(46);
        assertEquals(3, p[0]);
        assertEquals("13700000001,13700000002,13700000003,", new String(p, 3, p.length - 3, "UTF-8"));
        assertEquals("", PreferUtil.getInstance().getString("SOS", ""));
        reply(46, null);
        assertTrue(toast("设置紧急联系人成功！"));
        assertTrue(sos.isFinishing());
        assertTrue(PreferUtil.getInstance().getString("SOS", "").contains("13700000002"));
    }

    @Test
    public void sport09FindBandAndTheBandsPushesFindPhoneCameraMusic() throws Exception {
        HomeAct home = homeWithSport09("13900006401", "C0:FF:EE:64:01:AA");
        // make the band ring
        click(home, R.id.btnFindPhone);
        assertArrayEquals(new byte[]{1}, lastSent(40));
        reply(40, null);
        assertTrue(toast("指令发送成功！"));
        // the band rings the phone (push 0x28: 1 opens, 0 closes)
        shadowOf(AppHost.app()).clearNextStartedActivities();
        reply(0x28, "1");
        Activity find = AppHost.next();
        assertEquals(FindMyPhoneAct.class, find.getClass());
        reply(0x28, "0");
        assertTrue(find.isFinishing());
        // shutter key (push 22: 1 opens the camera, 0 closes it), music key (push 43)
        reply(22, "1");
        Activity capture = AppHost.next();
        assertEquals(CaptureAct.class, capture.getClass());
        reply(22, "0");
        assertTrue(capture.isFinishing());
        reply(43, "1");
        assertArrayEquals(new byte[]{1}, lastSent(43));
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        // without a link the request is not sent
        KCTBluetoothManager.getInstance().disConnect_a2d();
        AppHost.idle(10);
        click(home, R.id.btnFindPhone);
        assertTrue(toast("未连接设备！"));
    }

    @Test
    public void sport09NotificationsOfChosenAppsAndCallsAreForwarded() throws Exception {
        HomeAct home = homeWithSport09("13900006001", "C0:FF:EE:60:01:AA");
        DevInfo dev = LoginHelper.getLoginUser().getDefDev();
        click(home, R.id.btnAppNotification);
        Activity settings = AppHost.next();
        // the first visit chooses WeChat, TIM, QQ and the dialer
        assertTrue(AppHost.waitFor(() -> Util.getNotificationPackages(dev) != null, 10000));
        NotificationListenerService listener = Robolectric.buildService(MNotificationListenerService.class).create().get();
        listener.onNotificationPosted(posted("com.example.other", "广告", "买"));
        listener.onNotificationPosted(posted("com.tencent.mm", "家人群", "吃饭了"));
        byte[] p = lastSent(0x60);
        assertTrue(new String(p, "UTF-8").contains("家人群 ：吃饭了"));
        assertFalse(new String(p, "UTF-8").contains("买"));
        // "all apps" switched off: nothing is forwarded
        click(settings, R.id.tBtnEnableAll);
        int count = sent().size();
        listener.onNotificationPosted(posted("com.tencent.mm", "家人群", "在吗"));
        assertEquals(count, sent().size());

        // an incoming call reaches the band when it ends; the panel's phone toggle stops that
        TelephonyManager tm = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        Intent ringing = new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", "13612345678");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        new MPhoneReceiver().onReceive(AppHost.app(), ringing);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        new MPhoneReceiver().onReceive(AppHost.app(), new Intent("android.intent.action.PHONE_STATE"));
        assertTrue(new String(lastSent(0x62), "UTF-8").contains("13612345678"));
        int before = sent().size();
        click(home, R.id.mTogBtnPhoneNotification);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        new MPhoneReceiver().onReceive(AppHost.app(), ringing);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        new MPhoneReceiver().onReceive(AppHost.app(), new Intent("android.intent.action.PHONE_STATE"));
        assertEquals(before, sent().size());
    }

    private static StatusBarNotification posted(String pkg, String title, String text) {
        Notification n = new Notification();
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putString(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 1000L);
    }

    /**
     * btnToBindDev opens ZxingCaptureAct, the model "LE6" typed as the code opens
     * L5ScanDeviceAct, which lists the band it finds; a tap adds it, connects it and goes home to
     * the LE6 panel.
     */
    private HomeAct homeWithLe6(String phone, String address) throws Exception {
        HomeAct home = logIn(phone);
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.btnToBindDev).isShown(), 10000));
        click(home, R.id.btnToBindDev);
        Activity capture = AppHost.next();
        ((EditText) capture.findViewById(R.id.eTxtQrCode)).setText("le6");
        click(capture, R.id.btnQrCodeOk);
        assertTrue(capture.isFinishing());
        Activity scan = AppHost.next();
        assertEquals(L5ScanDeviceAct.class, scan.getClass());
        runStartedServices();
        findable(address, 1);
        AppHost.idle(1100);
        assertTrue(AppHost.screen(scan).contains(address));
        clickRow((RecyclerView) scan.findViewById(R.id.recyclerView), 0);
        assertTrue(AppHost.waitFor(() -> toast("连接成功！"), 10000));
        assertTrue(scan.isFinishing());
        assertEquals(1, KCTBluetoothManager.getInstance().getDeviceType());
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.l5_btnAlarmClock) != null
                && home.findViewById(R.id.l5_btnAlarmClock).isShown(), 10000));
        assertTrue(AppHost.screen(home).contains(address.substring(address.length() - 5)));
        assertEquals("LE6", LoginHelper.getLoginUser().getDefDev().getDevModel());
        return home;
    }

    /**
     * A second band: with the LE6 connected, home's device list → add opens
     * ZxingCaptureAct; "SPORT09" ends the LE6's link and opens ScanDeviceAct, which lists the bands;
     * a tap adds the SPORT09 and goes home to its panel.
     */
    @Test
    public void sport09IsAddedFromTheDeviceListWhileAnLe6IsConnected() throws Exception {
        HomeAct home = homeWithLe6("13900005803", "C0:FF:EE:58:03:BB");
        View select = home.findViewById(R.id.deviceSelectView);
        select.performClick();
        Field popup = select.getClass().getDeclaredField("mDeviceListPopup");
        popup.setAccessible(true);
        ((DeviceListPopup) popup.get(select)).findViewById(R.id.btnAddWatch).performClick();
        Activity capture = AppHost.next();
        assertEquals(ZxingCaptureAct.class, capture.getClass());
        ((EditText) capture.findViewById(R.id.eTxtQrCode)).setText("SPORT09");
        click(capture, R.id.btnQrCodeOk);
        Activity scan = AppHost.next();
        assertEquals(ScanDeviceAct.class, scan.getClass());
        runStartedServices();
        findable("C0:FF:EE:58:03:AA", 2);
        AppHost.idle(1100);
        assertFalse(scan.isFinishing());
        // it lists both bands around; the SPORT09 is the second
        assertTrue(AppHost.screen(scan).contains("C0:FF:EE:58:03:BB\nC0:FF:EE:58:03:AA\n"));
        clickRow((RecyclerView) scan.findViewById(R.id.recyclerView), 1);
        assertTrue(AppHost.waitFor(() -> toast("连接成功！") && scan.isFinishing(), 10000));
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.btnSetPersonalInfo) != null
                && home.findViewById(R.id.btnSetPersonalInfo).isShown(), 10000));
        assertTrue(AppHost.screen(home).contains("SPORT09_03:AA"));
        assertEquals(2, LoginHelper.getLoginUser().getDevList().size());
        // home's switch to the new band (message 502) ends the link; the panel's Bluetooth row connects it
        AppHost.idle(300);
        shadowOf(AppHost.app()).clearNextStartedActivities();
        openScan(home, ScanDeviceAct.class);
        AppHost.idle(1100);
        assertTrue(AppHost.waitFor(() -> AppHost.screen(home).contains(home.getString(R.string.ble_connected)), 10000));
        assertEquals("C0:FF:EE:58:03:AA", KCTBluetoothManager.getInstance().getConnectDevice().getAddress());
    }

    /** The band's settings (reply 47): alarms, sedentary reminder, account. */
    private static final String BAND_SET = "[[{\"enable\":true,\"hour\":7,\"minute\":0,\"repeat\":\"1111100\",\"type\":0}],"
            + "{\"enable\":true,\"start\":9,\"end\":18,\"repeat\":\"1111100\",\"time\":60,\"threshold\":50},"
            + "{\"sex\":1,\"age\":30,\"height\":175,\"weight\":70,\"goal\":8000}]";

    @Test
    public void le6SyncAsksTheBandAndShowsItsData() throws Exception {
        HomeAct home = homeWithLe6("13900006801", "C0:FF:EE:68:01:BB");
        click(home, R.id.synDataView);
        assertTrue(AppHost.screen(home).contains(home.getString(R.string.ble_connected)));
        // real-time 2 and 3, history 1-3, clock, history 4, settings, then (not paired yet) the time
        assertEquals(Arrays.asList(4, 4, 3, 3, 3, 2, 3, 47, 1), sent());
        reply(-84, "[5000,210,3]");
        reply(-92, "[{\"year\":2026,\"month\":12,\"day\":15,\"hour\":8,\"minute\":5,\"second\":0,\"heart\":72}]");
        reply(47, BAND_SET);
        reply(-91, "[{\"year\":2026,\"month\":12,\"day\":15,\"startHour\":7,\"startMin\":0,\"endHour\":7,\"endMin\":45,"
                + "\"type\":1,\"step\":3000,\"calorie\":150}]");
        reply(-94, "[2026,12,14,[{\"sleepMode\":1,\"sleepHour\":23,\"sleepMinute\":0},{\"sleepMode\":2,\"sleepHour\":1,\"sleepMinute\":0},"
                + "{\"sleepMode\":1,\"sleepHour\":3,\"sleepMinute\":0},{\"sleepMode\":0,\"sleepHour\":7,\"sleepMinute\":0}]]");
        // the pager shows the step page with the sleep and sport-session pages beside it
        assertTrue(AppHost.waitFor(() -> AppHost.screen(home).contains("5000")
                && AppHost.screen(home).contains(TimeUtil.changeTime(120)), 5000));
        assertTrue(AppHost.screen(home).contains("2026-12-15 07:00\n2.17\n"));
        // a tap on the sync bar asks for the whole history again
        click(home, R.id.synDataView);
        assertEquals(sent().subList(0, 9), sent().subList(9, sent().size()));
        // the heart-rate record screen lists the band's history
        Activity hr = AppHost.launch(Le6HeartRateInfoAct.class);
        assertTrue(AppHost.screen(hr).contains("2026-12-15 8:5:0"));
        // past 30 stored readings, a newer one is still the one shown first
        StringBuilder older = new StringBuilder();
        for (int m = 0; m < 30; m++) {
            older.append(m == 0 ? "[" : ",").append("{\"year\":2026,\"month\":12,\"day\":14,\"hour\":9,\"minute\":")
                    .append(m).append(",\"second\":0,\"heart\":70}");
        }
        reply(-92, older + "]");
        reply(-92, "[{\"year\":2026,\"month\":12,\"day\":16,\"hour\":9,\"minute\":0,\"second\":0,\"heart\":88}]");
        hr = AppHost.launch(Le6HeartRateInfoAct.class);
        assertTrue(AppHost.screen(hr).contains("88\n2026-12-16 9:0:0"));
        // a two-day step history: the step screen shows today's count and the day before's
        reply(-93, "[" + steps(-1, 2222) + "," + steps(0, 4321) + "]");
        click(home, R.id.btnSportMore);
        Activity steps = AppHost.next();
        assertEquals("4321", ((TextView) steps.findViewById(R.id.le6_txtStep)).getText().toString());
        click(steps, R.id.le6_layoutDayBefore);
        assertEquals("2222", ((TextView) steps.findViewById(R.id.le6_txtStep)).getText().toString());
    }

    /** One day of the band's step history, counted from today. */
    private static String steps(int offset, int step) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return "{\"year\":" + c.get(Calendar.YEAR) + ",\"month\":" + (c.get(Calendar.MONTH) + 1) + ",\"day\":"
                + c.get(Calendar.DAY_OF_MONTH) + ",\"step\":" + step + ",\"calorie\":90,\"distance\":1500}";
    }

    @Test
    public void le6AlarmClockIsAddedThroughTheListAndSentWithTheOthers() throws Exception {
        HomeAct home = homeWithLe6("13900007001", "C0:FF:EE:70:01:BB");
        click(home, R.id.l5_btnAlarmClock);
        Activity list = AppHost.next();
        assertEquals(47, (int) sent().get(sent().size() - 1));
        reply(47, BAND_SET);
        assertTrue(AppHost.screen(list).contains("07:00"));
        assertTrue(AppHost.screen(list).contains(list.getString(R.string.working_days)));
        // a tap on the alarm edits it: the whole list goes back with that alarm switched on
        shadowOf(AppHost.app()).clearNextStartedActivities();
        ((RecyclerView) list.findViewById(R.id.alarmclocklist_recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_alarmclock_layout).performClick();
        Activity edit = AppHost.next();
        click(edit, R.id.alarmclock_ivSava);
        assertArrayEquals(new byte[]{1, 1, 7, 0, 0x1F, 0}, lastSent(33));
        reply(33, null);
        assertTrue(toast("修改成功!"));
        reply(47, BAND_SET);
        assertTrue(edit.isFinishing());
        click(list, R.id.alarmclocklist_ivAdd);
        Activity alarm = AppHost.next();
        assertEquals(Le6AlarmClockAct.class, alarm.getClass());
        click(alarm, R.id.alarmclock_ivSava);
        // both alarms: the band's 07:00 Mon-Fri and the new 09:30 once
        assertArrayEquals(new byte[]{2, 1, 7, 0, 0x1F, 0, 1, 9, 30, 0, 0}, lastSent(33));
        reply(33, null);
        assertTrue(toast("添加成功!"));
        reply(47, BAND_SET.replace("}],", "},{\"enable\":true,\"hour\":9,\"minute\":30,\"repeat\":\"0000000\",\"type\":0}],"));
        assertTrue(alarm.isFinishing());
        assertEquals(666, shadowOf(alarm).getResultCode());
        assertTrue(AppHost.screen(list).contains("09:30"));
        assertTrue(AppHost.screen(list).contains("仅一次"));
    }

    @Test
    public void le6PersonalInfoAndSedentaryReminderGoToTheBand() throws Exception {
        HomeAct home = homeWithLe6("13900007101", "C0:FF:EE:71:01:BB");
        click(home, R.id.synDataView);
        reply(47, BAND_SET);
        // personal info
        click(home, R.id.l5_btnSetPersonalInfo);
        Activity info = AppHost.next();
        // it asks the band for its settings
        assertEquals(47, (int) sent().get(sent().size() - 1));
        reply(47, BAND_SET);
        // the form shows the band's account settings, and again, from the kept copy, on reopening
        assertTrue(AppHost.screen(info).contains("175") && AppHost.screen(info).contains("8000"));
        assertTrue(((RadioButton) info.findViewById(R.id.setinfo_btnSexMan)).isChecked());
        info.finish();
        click(home, R.id.l5_btnSetPersonalInfo);
        info = AppHost.next();
        assertTrue(AppHost.screen(info).contains("70") && AppHost.screen(info).contains("8000"));
        // a weight past int range is refused with a toast, and nothing is sent
        ((EditText) info.findViewById(R.id.setinfo_eTxtHeight)).setText("168");
        ((EditText) info.findViewById(R.id.setinfo_eTxtWeight)).setText("3000000000");
        ((EditText) info.findViewById(R.id.setinfo_eTxtTarget)).setText("6000");
        click(info, R.id.setinfo_txtRight);
        assertTrue(toast("请输入有效的数字！"));
        assertNull(lastSent(35));
        ((EditText) info.findViewById(R.id.setinfo_eTxtHeight)).setText("168");
        ((EditText) info.findViewById(R.id.setinfo_eTxtWeight)).setText("55");
        ((EditText) info.findViewById(R.id.setinfo_eTxtTarget)).setText("6000");
        click(info, R.id.setinfo_btnSexWonman);
        click(info, R.id.setinfo_txtRight);
        // sex, age, height, weight, goal
        assertArrayEquals(new byte[]{0, 18, 0, (byte) 168, 0, 55, 0, 0, 0x17, 0x70}, lastSent(35));
        reply(35, null);
        assertTrue(toast("设置成功"));
        info.finish();
        // the reminder screen shows the band's settings and sends them back
        click(home, R.id.l5_btnLayoutSitAlarm);
        Activity sit = AppHost.next();
        assertTrue(AppHost.screen(sit).contains("9时"));
        assertTrue(AppHost.screen(sit).contains("18时"));
        click(sit, R.id.btnRight);
        assertArrayEquals(new byte[]{1, 0, 9, 0, 18, 0x1F, 0, 60, 0, 50}, lastSent(37));
        reply(37, null);
        assertTrue(toast("久坐提醒设置成功!"));
        assertEquals(47, (int) sent().get(sent().size() - 1));
        // a band whose settings hold only its alarms: the screen still opens, with blank fields
        reply(47, "[[]]");
        sit.finish();
        click(home, R.id.l5_btnLayoutSitAlarm);
        Activity blank = AppHost.next();
        assertTrue(AppHost.screen(blank).contains(blank.getString(R.string.set_sit_alarm_act_title)));
        assertFalse(AppHost.screen(blank).contains("9时"));
        // units; the band's answer comes through L5DataService and the choice is kept
        click(home, R.id.l5_btnSetUnit);
        Activity unit = AppHost.next();
        clickRow((RecyclerView) unit.findViewById(R.id.unitRecyclerView), 1);
        click(unit, R.id.btnRight);
        assertArrayEquals(new byte[]{1, 0}, lastSent(35));
        reply(35, null);
        assertTrue(toast("设置成功！"));
        RecyclerView rows = (RecyclerView) AppHost.launch(SetDeviceUnitAct.class).findViewById(R.id.unitRecyclerView);
        ImageView imperial = (ImageView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgSeletIcon);
        assertEquals(R.drawable.icon_checked, shadowOf(imperial.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void le6FindBandCameraFindPhoneAndWeChatLink() throws Exception {
        HomeAct home = homeWithLe6("13900006401", "C0:FF:EE:64:02:BB");
        // make the band ring
        click(home, R.id.l5_btnFindPhone);
        assertArrayEquals(new byte[0], lastSent(80));
        reply(80, null);
        assertTrue(toast("查找设备中..."));
        // camera mode on, the band's key opens the shutter screen, closing it ends the mode
        click(home, R.id.l5_btnTakePhoto);
        assertArrayEquals(new byte[]{1}, lastSent(5));
        shadowOf(AppHost.app()).clearNextStartedActivities();
        reply(70, null);
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(TakePictureAct.class.getName(), it.getComponent().getClassName());
        ActivityController<TakePictureAct> take = Robolectric.buildActivity(TakePictureAct.class, it).setup();
        // while it is open the key is its shutter and no second screen is opened
        reply(70, null);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        take.pause().stop().destroy();
        assertArrayEquals(new byte[]{0}, lastSent(5));
        // the band looks for the phone
        reply(81, null);
        assertEquals(FindMyPhoneAct.class, AppHost.next().getClass());
        // the WeChat subscribe request; WeChat's answer comes back through WXEntryActivity
        click(home, R.id.l5_btnWXbind);
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.action = "cancel";
        WXEntryActivity.wxRespListener.onComplete(resp);
        assertTrue(toast("您取消了授权"));
        // without a link nothing is sent
        KCTBluetoothManager.getInstance().disConnect_a2d();
        click(home, R.id.l5_btnFindPhone);
        assertTrue(toast("蓝牙未连接，请连接蓝牙"));
    }

    @Test
    public void le6NotificationsGoOutAsBandPushes() throws Exception {
        HomeAct home = homeWithLe6("13900006002", "C0:FF:EE:60:02:BB");
        DevInfo dev = LoginHelper.getLoginUser().getDefDev();
        click(home, R.id.l5_btnAppNotification);
        AppHost.next();
        assertTrue(AppHost.waitFor(() -> Util.getNotificationPackages(dev) != null, 10000));
        NotificationListenerService listener = Robolectric.buildService(MNotificationListenerService.class).create().get();
        listener.onNotificationPosted(posted("com.tencent.mm", "家人群", "吃饭了"));
        byte[] p = lastSent(6);
        assertEquals(3, p[0]);
        assertEquals("家人群 ：吃饭了", new String(p, 3, p.length - 3, "UTF-8"));
        // calls go out only while the panel's phone toggle is on
        listener.onNotificationPosted(posted("com.android.dialer", "13612345678", "来电"));
        assertEquals(0, lastSent(6)[0]);
        int before = sent().size();
        click(home, R.id.l5_mTogBtnPhoneNotification);
        listener.onNotificationPosted(posted("com.android.dialer", "13612345678", "来电"));
        assertEquals(before, sent().size());
    }
}
