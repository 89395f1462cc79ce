/*
 * Runs the app and its card SDK end to end under Robolectric, checking three things: the watch SIM
 * read and the card write over BLE, the card SDK's own account screens, and the card web page's
 * bridge calls. setUp resets AppHost and takes its backend, which each test fills with users,
 * devices and orders before driving the screens. homeWithLe01 logs in through the real login
 * screen, and openCardPage walks from the side menu to the card page. After that, call and answer
 * act as page script: they invoke the bridge and read back the JavaScript the app evaluates. Watch
 * plays the watch's GATT side, recording each packet the app writes and answering in notification
 * frames. tearDown drops the BLE link and closes the activities.
 */
package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LaunchAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.application.AppController;
import com.mirotix.standin.BackendServer;
import com.mirotix.ynlibrary.YNUtil;
import com.solronix.kamenglib.component.JsInterface;
import com.solronix.kamenglib.util.KMeng;
import com.solronix.kamenglib.view.CameraActivity;
import com.solronix.kamenglib.view.CommonWebActivity;
import com.solronix.kamenglib.view.KMainActivity;
import com.solronix.kamenglib.view.LaunchActivity;
import com.solronix.kamenglib.view.LoginActivity;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LE01 eSIM card opening from the side menu (the card SDK asks the app for the
 * watch's SIM data and has it write the card over BLE), the card SDK's account screens against the
 * stand-in card service, and the card-opening web page's bridge to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Backend taken from AppHost after reset. Each test registers its own users, devices and card
     * orders here before driving the UI.
     */
    private BackendServer server;

    /**
     * Every run starts from a reset AppHost with all listed runtime permissions granted, so no
     * permission prompt interrupts a flow.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.backend();
        AppHost.grantAll(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        // ends the click debounce of a test that stopped half-way
        AppHost.idle(0);
        // Drops any BLE link a test opened. Otherwise the next test could find bleRequestManager
        // still connected to the previous test's device.
        AppController.bleRequestManager.disConnect();
        AppHost.closeAll();
    }

    /**
     * A plain stand-in for the LE01 watch's BLE side (service fff0, write fff3, notify fff4): it
     * keeps every packet the app writes, answers SID with the SIM data set here and SWn with status
     * "0" ("1" for the packet named in refuse), in notifications of 20 bytes as a watch sends them;
     * other commands get no answer.
     */
    static class Watch {
        /**
         * Every packet the app writes, in order. It is synchronized because packets arrive on
         * whatever thread sets the characteristic value while the test thread reads the list.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());
        String iccid;
        String imsi;
        String smsp;
        /**
         * Command name such as "SW2" that gets status "1". When null, cmd.equals(refuse) is false
         * and every SWn is answered with "0".
         */
        String refuse;
        /**
         * Set by the connection interceptor in connect. receive dereferences it, so no packet may
         * be written before connect has run.
         */
        BluetoothGatt gatt;
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        /**
         * Any call to setValue(byte[]) on this characteristic counts as the app writing a packet.
         * The value is stored first, then receive answers synchronously from inside the app's own
         * write call.
         */
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                boolean set = super.setValue(value);
                receive(new String(value, StandardCharsets.UTF_8));
                return set;
            }
        };

        Watch(String iccid, String imsi, String smsp) {
            this.iccid = iccid;
            this.imsi = imsi;
            this.smsp = smsp;
        }

        /** Lets the app's BLE manager connect to this watch and waits until it is connected. */
        void connect() throws Exception {
            // Builds the service with the notify characteristic (carrying its client configuration
            // descriptor 2902) and the write characteristic. Robolectric's shadow GATT then offers
            // this service once the app connects.
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notify.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            service.addCharacteristic(write);
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:28");
            // Runs when the app opens GATT to this device. It captures the BluetoothGatt for later
            // notifications, makes the service discoverable, and permits notifications on fff4.
            shadowOf(device).setGattConnectionInterceptor(g -> {
                gatt = g;
                shadowOf(g).addDiscoverableService(service);
                shadowOf(g).allowCharacteristicNotification(notify);
            });
            AppController.bleRequestManager.connect(device, null);
            // The connection change is simulated explicitly. The manager only counts as connected
            // after this callback, which the wait below then polls for up to 10 s.
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            assertTrue(AppHost.waitFor(() -> AppController.bleRequestManager.isConnected(), 10000));
        }

        /**
         * Packets have the form "&CMD&json", so characters 1 to 3 give the command, for example
         * "SID" or "SW0". Any packet shorter than four characters would make substring throw.
         */
        private void receive(String packet) {
            got.add(packet);
            String cmd = packet.substring(1, 4);
            JsonObject answer = new JsonObject();
            if ("SID".equals(cmd)) {
                answer.addProperty("status", "0");
                answer.addProperty("iccid", iccid);
                answer.addProperty("imsi", imsi);
                answer.addProperty("smsp", smsp);
            } else if (cmd.startsWith("SW")) {
                answer.addProperty("status", cmd.equals(refuse) ? "1" : "0");
            } else {
                // Commands other than SID and SWn are recorded in got but never answered.
                return;
            }
            // "&Axx&json" in 20-byte notifications: piece count and piece number in hex, a
            // separator, then up to 15 bytes of the answer
            byte[] body = ("&" + cmd.replaceFirst("S", "A") + "&" + answer).getBytes(StandardCharsets.UTF_8);
            // Rounds up to whole 15-byte pieces. For SW0 answered "0", the body
            // "&AW0&{"status":"0"}" is 19 bytes, so pieces = (19+14)/15 = 2. Frame 0 is "0200&"
            // plus 15 bytes (20 bytes), and frame 1 is "0201&" plus the last 4 bytes.
            int pieces = (body.length + 14) / 15;
            for (int i = 0; i < pieces; i++) {
                byte[] head = String.format("%02X%02X&", pieces, i).getBytes(StandardCharsets.UTF_8);
                // Copies the 5-byte header into a frame that has room for this piece's share of
                // the body. The last piece is shorter, since Math.min takes only the bytes that
                // remain.
                byte[] frame = Arrays.copyOf(head, head.length + Math.min(15, body.length - i * 15));
                System.arraycopy(body, i * 15, frame, head.length, frame.length - head.length);
                notify.setValue(frame);
                // Delivers the notification straight through the app's GATT callback. All pieces
                // of an answer therefore reach the app before the write that triggered them
                // returns.
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            }
        }
    }

    /** Logs a user with one LE01 watch into the app and returns HomeAct with the watch's settings loaded. */
    private HomeAct homeWithLe01(String phone, String deviceId, String imei) throws Exception {
        // The password is "pw" followed by the phone's digits from index 7 on. For "13800280001"
        // that gives "pw0001", and the login step below types the same value.
        server.addUser(phone, "pw" + phone.substring(7));
        server.addDevice(deviceId, imei, "LE01");
        server.bind(phone, deviceId, true, "儿子");
        server.device(deviceId).name = "李奶奶";
        AppHost.launch(LaunchAct.class);
        AppHost.idle(100);
        // Starts the HomeAct the launch screen asked for. nextOf discards the intents it passes
        // over, so LoginAct must be queued after this point.
        nextOf(HomeAct.class);
        Activity login = nextOf(LoginAct.class);
        assertNotNull(login);
        ((EditText) login.findViewById(R.id.eTxtPhoneNo)).setText(phone);
        ((EditText) login.findViewById(R.id.eTxtPassWd)).setText("pw" + phone.substring(7));
        login.findViewById(R.id.btnLogin).performClick();
        // One-element array so the polling lambda can store the activity it finds.
        final Activity[] home = new Activity[1];
        assertTrue(AppHost.waitFor(() -> (home[0] = nextOf(HomeAct.class)) != null, 10000));
        // the side menu is filled in (device name, LE01 items) once the watch's settings (SAS) are in
        assertTrue(AppHost.waitFor(() -> ((TextView) home[0].findViewById(R.id.txtDeviceName)).getText().toString().endsWith("李奶奶"), 10000));
        // Checks the watch is treated as an LE01, which is what shows the activation item that
        // openCardPage clicks.
        assertEquals(View.VISIBLE, home[0].findViewById(R.id.btnLe01Activate).getVisibility());
        return (HomeAct) home[0];
    }

    /** Starts the next activity of the class the code asked for, passing over others asked for before it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T nextOf(Class<T> cls) {
        Intent it;
        // Drains Robolectric's started-activity queue in order. Intents for other classes are
        // consumed and lost, and null comes back once the queue is empty without a match.
        while ((it = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(it.getComponent().getClassName())) {
                // Creates the activity from the intent the app built, so any extras the caller set
                // reach it.
                return AppHost.launch(cls, it);
            }
        }
        return null;
    }

    /** HOME → side menu → btnLe01Activate → the card SDK's LaunchActivity → btn_launch → the card page. */
    private CommonWebActivity openCardPage(HomeAct home) throws Exception {
        // Opens the side menu. The idle lets the opening finish before the activation item, which
        // sits inside the menu, is clicked.
        home.findViewById(R.id.btnSideBarLeft).performClick();
        AppHost.idle(300);
        home.findViewById(R.id.btnLe01Activate).performClick();
        Activity launch = nextOf(LaunchActivity.class);
        assertNotNull(launch);
        // The button id comes from the card SDK's R class, not the app's, because the SDK's
        // layouts own these views.
        launch.findViewById(com.solronix.kamenglib.R.id.btn_launch).performClick();
        Activity web = nextOf(CommonWebActivity.class);
        assertNotNull(web);
        // The page address is fixed by the side-menu path. The logout flow later opens the same
        // page from another host.
        assertEquals("https://portal.example/tasweb/views/card/slot_watch.html",
                shadowOf(webView(web)).getLastLoadedUrl());
        return (CommonWebActivity) web;
    }

    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(com.solronix.kamenglib.R.id.bwv_common_web);
    }

    /** The object the page reaches as window.webviewBridge. */
    private static JsInterface bridge(Activity web) {
        // The bridge is found by the name the app registered with addJavascriptInterface. The cast
        // fails if another type is registered under that name.
        return (JsInterface) shadowOf(webView(web)).getJavascriptInterface("webviewBridge");
    }

    /** Calls the bridge as the page does and returns the JSON the page's callback gets. */
    private static JsonObject call(Activity web, String handler, String data, String callback) throws Exception {
        bridge(web).callHandler(handler, data, callback);
        return answer(web, callback);
    }

    /** Waits for the app to answer the page's callback and returns the JSON it passes. */
    private static JsonObject answer(Activity web, String callback) throws Exception {
        // The app answers by evaluating "javascript:callback('json')". Stripping this prefix and
        // the closing "')" leaves the JSON.
        String prefix = "javascript:" + callback + "('";
        // Only the last evaluated script is checked. A callback name that already answered on this
        // page would pass the wait at once, so each call in a test uses a fresh name.
        assertTrue(callback + " got no answer", AppHost.waitFor(() -> {
            String js = shadowOf(webView(web)).getLastEvaluatedJavascript();
            return js != null && js.startsWith(prefix);
        }, 20000));
        String js = shadowOf(webView(web)).getLastEvaluatedJavascript();
        // Drops the trailing two characters "')" before parsing. The result must be a JSON object,
        // or getAsJsonObject throws.
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void le01CardOpeningReadsTheWatchSimAndWritesTheCardOverBle() throws Exception {
        Watch watch = new Watch("89860028000000000001", "460002800000001", "+8613800755500");
        HomeAct home = homeWithLe01("13800280001", "D2801", "860000000002801");
        watch.connect();
        CommonWebActivity web = openCardPage(home);

        // readDeviceInfo answers from the app's own device data, so the name set on the backend
        // device shows up in deviceName.
        JsonObject device = call(web, "readDeviceInfo", "", "onDevice");
        assertEquals("0", device.get("status").getAsString());
        assertTrue(device.get("deviceName").getAsString().endsWith("李奶奶"));
        JsonObject imsi = call(web, "readImsi", "", "onImsi");
        assertEquals("0", imsi.get("status").getAsString());
        assertEquals("460002800000001", imsi.get("imsi").getAsString());
        assertEquals("+8613800755500", imsi.get("smsp").getAsString());
        // The first packet the watch gets is the SIM request carrying the device's IMEI. Only
        // readImsi sent it, because got still holds a single SID after readIccid.
        assertEquals("&SID&{\"imei\":\"860000000002801\"}", watch.got.get(0));
        JsonObject iccid = call(web, "readIccid", "", "onIccid");
        // readIccid sends no new packet. The six packets counted below are this one SID plus five
        // SWn.
        assertEquals("89860028000000000001", iccid.getAsJsonArray("iccid").get(0).getAsString());

        // the card data: five "command,expected answer" packets, the last without an answer
        JsonObject write = call(web, "writeCard",
                "{\"imsi\":\"A0A40000023F00,9F22|A0A40000027F20,9F22|A0D6000009084906,9000\","
                        + "\"smsp\":\"A0A40000026F42,9F0F|A0DC010428FF\"}", "onWrite");
        // The write answer reports its result under "state", while the read handlers use "status".
        assertEquals("0", write.get("state").getAsString());
        assertEquals(6, watch.got.size());
        // Packets are numbered from SW0 across both lists: the three imsi entries become SW0 to
        // SW2 and the two smsp entries SW3 and SW4. Each carries its command and expected answer
        // split at the comma.
        assertEquals("&SW0&{\"res\":\"9F22\",\"cmd\":\"A0A40000023F00\"}", watch.got.get(1));
        assertEquals("&SW3&{\"res\":\"9F0F\",\"cmd\":\"A0A40000026F42\"}", watch.got.get(4));
        // An entry with no comma is sent with an empty "res".
        assertEquals("&SW4&{\"res\":\"\",\"cmd\":\"A0DC010428FF\"}", watch.got.get(5));
    }

    @Test
    public void cardWriteFailsWhenThePacketsAreWrongTheWatchRefusesOrBleIsDown() throws Exception {
        Watch watch = new Watch("89860028000000000002", "460002800000002", "+8613800755500");
        HomeAct home = homeWithLe01("13800280002", "D2802", "860000000002802");
        watch.connect();
        CommonWebActivity web = openCardPage(home);

        // not five packets: nothing goes to the watch, and the app's answer, which comes before the
        // card SDK starts waiting for it (its lock is held here until then), is not lost
        Field lockField = YNUtil.class.getDeclaredField("obj");
        lockField.setAccessible(true);
        synchronized (lockField.get(YNUtil.getInstance())) {
            // Two imsi plus two smsp entries make four packets, not the five the write needs. The
            // app answers failure without writing anything.
            bridge(web).callHandler("writeCard", "{\"imsi\":\"C0,R0|C1,R1\",\"smsp\":\"C2,R2|C3,R3\"}", "onFour");
            // Waits for the app's result broadcast while the lock is still held. idle(0) then runs
            // queued main-thread work before the lock is released.
            assertTrue(AppHost.waitFor(() -> shadowOf(AppHost.app()).getBroadcastIntents().stream()
                    .anyMatch(i -> YNUtil.ACTION_WRITE_SIM_CARD_RESULT.equals(i.getAction())), 5000));
            AppHost.idle(0);
        }
        JsonObject four = answer(web, "onFour");
        assertEquals("1", four.get("state").getAsString());
        assertTrue(watch.got.isEmpty());

        // the watch refuses the third packet: the rest are not sent
        watch.refuse = "SW2";
        JsonObject refused = call(web, "writeCard", "{\"imsi\":\"C0,R0|C1,R1|C2,R2\",\"smsp\":\"C3,R3|C4,R4\"}", "onRefused");
        assertEquals("1", refused.get("state").getAsString());
        assertEquals(3, watch.got.size());
        assertTrue(watch.got.get(2).startsWith("&SW2&"));

        // without BLE the watch's SIM cannot be read
        AppController.bleRequestManager.disConnect();
        JsonObject imsi = call(web, "readImsi", "", "onImsi");
        assertEquals("1", imsi.get("status").getAsString());
        assertEquals("加载设备SIM卡信息失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, watch.got.size());
    }

    /** Writes a small JPEG where the camera screen was asked to put its photo, as the camera would. */
    private static void takePhoto(Intent camera) throws Exception {
        // The camera intent carries a file Uri in its "uri" extra. A 64x48 JPEG written to that
        // path plays the part of the captured photo.
        Uri uri = camera.getParcelableExtra("uri");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(uri.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Takes a photo on the camera screen: done, give-up and the preview show only once it holds a
     * picture (the host has no camera: its picture comes to the screen's camera listener). Returns the result code.
     */
    private static int shoot(Intent camera) throws Exception {
        CameraActivity act = AppHost.launch(CameraActivity.class, camera);
        // Ids of done, give-up and preview. They start hidden and must all be shown once a picture
        // is held.
        int[] ids = {com.solronix.kamenglib.R.id.btn_camera_done, com.solronix.kamenglib.R.id.iv_camera_give_up, com.solronix.kamenglib.R.id.iv_camera};
        for (int id : ids) {
            assertFalse(act.findViewById(id).isShown());
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The camera view's listener is reached through reflection. Handing it JPEG bytes is the
        // route a real capture would take to the screen.
        Field f = CameraActivity.class.getDeclaredField("cameraListener");
        f.setAccessible(true);
        ((com.solronix.kamenglib.widget.camera.CameraView.CameraListener) f.get(act)).onPictureTaken(null, jpeg.toByteArray());
        assertTrue(AppHost.waitFor(() -> act.findViewById(ids[0]).isShown() && act.findViewById(ids[1]).isShown()
                && act.findViewById(ids[2]).isShown(), 10000));
        // Done finishes the screen. Its result code is returned so the caller can pass it to the
        // page that asked for the photo.
        act.findViewById(ids[0]).performClick();
        assertTrue(act.isFinishing());
        return shadowOf(act).getResultCode();
    }

    @Test
    public void cardPageQueriesTheOrderUploadsTheIdPhotoChecksLivenessAndMovesOn() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("cityName", "深圳");
        order.addProperty("numberLevel", "普通号");
        order.addProperty("dataName", "张三");
        order.addProperty("dataIdCard", "440301199001013000");
        order.addProperty("dataAddress", "深圳市南山区");
        // The service's face-comparison score for this order, sent back unchanged in the liveness
        // answer.
        order.addProperty("similarity", "91");
        server.kameng().addOrder("O3001", order);
        HomeAct home = homeWithLe01("13800300001", "D3001", "860000000003001");
        CommonWebActivity web = openCardPage(home);
        ShadowActivity shadow = shadowOf(web);

        // A page loaded from the side menu starts at the CARD_PANEL step.
        assertEquals("CARD_PANEL", call(web, "pageInit", "", "onInit").get("stepCode").getAsString());
        // Header config: the title, a back item on the left, and a right item whose click
        // evaluates the page's onHelp callback.
        bridge(web).callHandler("header", "{\"title\":\"选择号码\",\"left\":{\"icon\":\"back\",\"value\":\"返回\"},"
                + "\"right\":{\"value\":\"帮助\",\"callback\":\"onHelp\"}}", "");
        bridge(web).callHandler("loading", "{\"isLoad\":true}", "");
        // Runs the queued UI updates the header and loading calls posted, so the title, spinner
        // and help text can be read.
        AppHost.idle(0);
        assertEquals("选择号码", ((TextView) web.findViewById(com.solronix.kamenglib.R.id.tv_common_title_center)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(com.solronix.kamenglib.R.id.pb_web_loading).getVisibility());
        TextView help = (TextView) web.findViewById(com.solronix.kamenglib.R.id.tv_common_title_right);
        assertEquals("帮助", help.getText().toString());
        help.performClick();
        AppHost.idle(0);
        assertTrue(shadowOf(webView(web)).getLastEvaluatedJavascript().startsWith("javascript:onHelp("));
        JsonObject panel = call(web, "queryOrderInfo", "{\"data\":{\"sysOrderId\":\"O3001\"}}", "onPanel");
        assertEquals("深圳", panel.get("cityName").getAsString());
        assertEquals("普通号", panel.get("numberLevel").getAsString());

        // the order goes to the SDK's caller with the registration the side menu made
        JsonObject open = call(web, "openCard", "{\"sysOrderId\":\"O3001\"}", "onOpen");
        assertEquals("O3001", open.get("sysOrderId").getAsString());
        // appId and uid are the card SDK's static registration values, which the side-menu launch
        // set.
        assertEquals(KMeng.sAppId, open.get("appId").getAsString());
        assertEquals(KMeng.sUid, open.get("uid").getAsString());

        // ID card front: the camera screen opens, its photo goes up and the service reads the card
        bridge(web).callHandler("takePhoto", "{\"type\":\"1\",\"sysOrderId\":\"O3001\",\"apiComplete\":\"1\"}", "onFront");
        // The photo request starts the camera screen for a result. takePhoto fills the file named
        // in its intent before the result is delivered.
        ShadowActivity.IntentForResult front = shadow.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), front.intent.getComponent().getClassName());
        takePhoto(front.intent);
        shadow.receiveResult(front.intent, Activity.RESULT_OK, null);
        JsonObject read = answer(web, "onFront");
        assertEquals("张三", read.get("idCardName").getAsString());
        assertEquals("440301199001013000", read.get("idCardNo").getAsString());
        // The front photo is stored on the order under dataImgOne, and the service holds the image
        // under that name.
        assertNotNull(server.kameng().image(server.kameng().order("O3001").get("dataImgOne").getAsString()));

        // ID card back: taken on the camera screen, it goes up to its own slot
        bridge(web).callHandler("takePhoto", "{\"type\":\"2\",\"sysOrderId\":\"O3001\",\"apiComplete\":\"1\"}", "onBack");
        ShadowActivity.IntentForResult back = shadow.getNextStartedActivityForResult();
        // The back side goes through the full camera screen, and its returned result code is
        // delivered to the page.
        shadow.receiveResult(back.intent, shoot(back.intent), null);
        answer(web, "onBack");
        String backImage = server.kameng().order("O3001").get("dataImgTwo").getAsString();
        assertNotNull(server.kameng().image(backImage));

        // liveness: a face photo is uploaded (the third slot) and compared with the order's ID card
        bridge(web).callHandler("living", "{\"sysOrderId\":\"O3001\",\"name\":\"张三\"}", "onLiving");
        ShadowActivity.IntentForResult face = shadow.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), face.intent.getComponent().getClassName());
        takePhoto(face.intent);
        shadow.receiveResult(face.intent, Activity.RESULT_OK, null);
        JsonObject living = answer(web, "onLiving");
        assertEquals("0", living.get("state").getAsString());
        assertEquals("91", living.get("similarity").getAsString());
        // The face photo goes to dataImgThr, and the answer names it. The check below confirms the
        // back image in dataImgTwo was left untouched.
        assertEquals(server.kameng().order("O3001").get("dataImgThr").getAsString(), living.get("livingImageName").getAsString());
        assertEquals(backImage, server.kameng().order("O3001").get("dataImgTwo").getAsString());

        // the next step opens in a new page, which goes back and has this page load another address
        bridge(web).callHandler("pageJump", "{\"url\":\"https://portal.example/tasweb/views/card/package.html\","
                + "\"stepCode\":\"PACKAGE_SELECTION\",\"depiction\":\"选择套餐\"}", "");
        AppHost.idle(0);
        ShadowActivity.IntentForResult jump = shadow.getNextStartedActivityForResult();
        // The next step is started for result with request code 1. Its result is what lets this
        // page change address later.
        assertEquals(1, jump.requestCode);
        CommonWebActivity next = AppHost.launch(CommonWebActivity.class, jump.intent);
        assertEquals("https://portal.example/tasweb/views/card/package.html", shadowOf(webView(next)).getLastLoadedUrl());
        assertEquals("PACKAGE_SELECTION", call(next, "pageInit", "", "onInit").get("stepCode").getAsString());
        // The back key alone does not close the step page. Only the page's pageBack call finishes
        // it.
        next.onBackPressed();
        assertFalse(next.isFinishing());
        bridge(next).callHandler("pageBack", "{\"isLoad\":true,\"url\":\"https://portal.example/tasweb/views/card/audit.html\"}", "");
        AppHost.idle(0);
        assertTrue(next.isFinishing());
        // Hands the step page's result back by hand, as Robolectric does not route it. The first
        // page then loads the address the step page gave to pageBack.
        shadow.receiveResult(jump.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        assertEquals("https://portal.example/tasweb/views/card/audit.html", shadowOf(webView(web)).getLastLoadedUrl());

        // the flow is over: the card SDK's screens close, the app's home stays
        bridge(web).callHandler("pageFinish", "{\"sysOrderId\":\"O3001\"}", "");
        AppHost.idle(0);
        // pageFinish closes the card page while HomeAct stays open.
        assertTrue(web.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cardPageAnswersFailureForUnknownOrdersBadPhotoTypesAndFailedLiveness() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("similarity", "40");
        server.kameng().addOrder("O3002", order);
        CommonWebActivity web = openCardPage(homeWithLe01("13800300002", "D3002", "860000000003002"));

        // An order the service does not know gets state "1".
        assertEquals("1", call(web, "queryOrderInfo", "{\"data\":{\"sysOrderId\":\"O3999\"}}", "onQuery").get("state").getAsString());
        // Photo type "9" is refused with state "1", and no camera screen is started for it.
        assertEquals("1", call(web, "takePhoto", "{\"type\":\"9\",\"sysOrderId\":\"O3002\"}", "onPhoto").get("state").getAsString());
        // peek leaves the queue as it is. Whatever the page last started for a result, it is not
        // the camera screen.
        ShadowActivity.IntentForResult last = shadowOf(web).peekNextStartedActivityForResult();
        assertFalse(CameraActivity.class.getName().equals(last.intent.getComponent().getClassName()));

        bridge(web).callHandler("living", "{\"sysOrderId\":\"O3002\"}", "onLiving");
        ShadowActivity.IntentForResult face = shadowOf(web).getNextStartedActivityForResult();
        takePhoto(face.intent);
        shadowOf(web).receiveResult(face.intent, Activity.RESULT_OK, null);
        JsonObject living = answer(web, "onLiving");
        // Liveness fails with state "1" at this order's score of 40, and the score is still
        // returned.
        assertEquals("1", living.get("state").getAsString());
        assertEquals("40", living.get("similarity").getAsString());
    }

    @Test
    public void kamengAccountLogsInShowsTheBalanceOpensItsPagesAndLogsOut() throws Exception {
        // The account's phone, login code and the two amounts the service reports. The login
        // screen shows the first amount, and the refreshed balance shows the second.
        server.kameng().addUser("13900290001", "290001", "12.5", "8.3");
        Intent intent = new Intent(AppHost.app(), LaunchActivity.class);
        LaunchActivity launch = AppHost.launch(LaunchActivity.class, intent);
        launch.findViewById(com.solronix.kamenglib.R.id.tv_launch_go_login).performClick();
        LoginActivity login = nextOf(LoginActivity.class);
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_phone_number)).setText("13900290001");
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_password)).setText("290001");
        View button = login.findViewById(com.solronix.kamenglib.R.id.btn_login);
        // The button is enabled once an 11-digit phone and a code are entered.
        assertTrue(button.isEnabled());
        button.performClick();
        final KMainActivity[] main = new KMainActivity[1];
        assertTrue(AppHost.waitFor(() -> (main[0] = nextOf(KMainActivity.class)) != null, 10000));
        assertTrue(login.isFinishing());
        TextView balance = (TextView) main[0].findViewById(com.solronix.kamenglib.R.id.textView_main_balance);
        // The login amount "12.5" is shown as given, while the refresh below formats "8.3" as
        // "￥8.30".
        assertEquals("￥12.5", balance.getText().toString());
        // The phone number is grouped 3-4-4 for display.
        assertEquals("139 0029 0001", ((TextView) main[0].findViewById(com.solronix.kamenglib.R.id.textView_main_phone_number)).getText().toString());

        // a pull on the content asks the service for the fee left this month
        pull(main[0].findViewById(com.solronix.kamenglib.R.id.refreshLayout_main_content_container));
        assertTrue(AppHost.waitFor(() -> "￥8.30".equals(balance.getText().toString()), 10000));

        main[0].findViewById(com.solronix.kamenglib.R.id.textView_main_recharge).performClick();
        CommonWebActivity recharge = nextOf(CommonWebActivity.class);
        assertEquals("https://portal.example/tasweb/views/discover/recharge.html?deviceType=3", shadowOf(webView(recharge)).getLastLoadedUrl());

        main[0].findViewById(com.solronix.kamenglib.R.id.textView_main_logout).performClick();
        // Logout asks for confirmation first. The dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.solronix.kamenglib.R.id.button_dialog_common_right_button).performClick();
        assertTrue(AppHost.waitFor(() -> main[0].isFinishing(), 10000));
        // After logout the card page opens again, this time from the SDK's own host address.
        CommonWebActivity card = nextOf(CommonWebActivity.class);
        assertEquals("https://cards.service.example/tasweb/views/card/slot_watch.html", shadowOf(webView(card)).getLastLoadedUrl());
        // getBoolean defaults to true here, so this passes only when the login flag was actually
        // written as false.
        assertFalse(AppHost.app().getSharedPreferences("k_user_info", Context.MODE_PRIVATE).getBoolean("k_is_login", true));
    }

    @Test
    public void kamengLoginRefusesAWrongCodeAndALoggedInUserSkipsTheLogin() throws Exception {
        server.kameng().addUser("13900290002", "290002", "3", "0");
        LaunchActivity launch = AppHost.launch(LaunchActivity.class, new Intent(AppHost.app(), LaunchActivity.class));
        launch.findViewById(com.solronix.kamenglib.R.id.tv_launch_go_login).performClick();
        LoginActivity login = nextOf(LoginActivity.class);
        View button = login.findViewById(com.solronix.kamenglib.R.id.btn_login);
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_phone_number)).setText("1390029000");
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_password)).setText("290002");
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_phone_number)).setText("13900290002");
        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_password)).setText("299999");
        button.performClick();
        // A wrong code leaves the user on the login screen with the service's error shown as a
        // toast.
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(com.solronix.kamenglib.R.id.et_login_password)).setText("290002");
        button.performClick();
        final KMainActivity[] main = new KMainActivity[1];
        assertTrue(AppHost.waitFor(() -> (main[0] = nextOf(KMainActivity.class)) != null, 10000));
        pull(main[0].findViewById(com.solronix.kamenglib.R.id.refreshLayout_main_content_container));
        // A remaining fee of "0" is shown as "0元" rather than in the "￥" form.
        assertTrue(AppHost.waitFor(() -> "0元".equals(((TextView) main[0].findViewById(
                com.solronix.kamenglib.R.id.textView_main_balance)).getText().toString()), 10000));

        // the card SDK opened again goes straight to the account
        LaunchActivity again = AppHost.launch(LaunchActivity.class, new Intent(AppHost.app(), LaunchActivity.class));
        assertTrue(AppHost.waitFor(() -> again.isFinishing(), 10000));
        assertNotNull(nextOf(KMainActivity.class));
    }

    /**
     * A finger drawn down over the content: the layout takes it as a pull and shows its spinner;
     * it calls its listener when the spinner's animation ends, which Robolectric does not run, so
     * the call is made here as the layout makes it.
     */
    private static void pull(View view) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        long t = SystemClock.uptimeMillis();
        // Touch starts at y=10. Twenty moves follow in 60-pixel steps down to y=1200, spaced y ms
        // apart, then the finger lifts at 1300 ms. That is far enough past the trigger for the
        // layout to start refreshing.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(layout.isRefreshing());
        // The layout's private listener is fetched through reflection and called as it would be
        // once the spinner animation ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}

