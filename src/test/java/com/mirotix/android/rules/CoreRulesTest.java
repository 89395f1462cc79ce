/*
 * Checks, without any network, the rules the app keeps locally. LoginRequest's body must carry the
 * password hashed twice. GsonParser must turn reply text into model objects or an AppException.
 * Band step, heart-rate and sleep records must be stored and read back per device address through
 * Util. LoginHelper must keep the login user in PreferUtil across a restart. setUp resets AppHost
 * before each test, and the last test calls the same reset mid-test to model an app restart.
 */
package com.mirotix.android.rules;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mirotix.android.AppHost;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.LoginRequest;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.MD5Cryptor;
import com.mirotix.android.util.PreferUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Rules without network: the login's password hash, GsonParser, greenDAO records, PreferUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    /** MD5Cryptor's documented steps: MD5 of the UTF-8 text, halves swapped, MD5 again, Base64. */
    private static String twoRoundHash(String raw) throws Exception {
        // One MessageDigest serves both rounds. digest() resets it after each call, so the second
        // round starts clean.
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] d = md.digest(raw.getBytes(StandardCharsets.UTF_8));
        // An MD5 digest is always 16 bytes, so d0..d15 becomes d8..d15 followed by d0..d7.
        byte[] swapped = new byte[16];
        System.arraycopy(d, 8, swapped, 0, 8);
        System.arraycopy(d, 0, swapped, 8, 8);
        // Base64 of the 16-byte second digest is always 24 characters ending in two '=' pad
        // characters.
        return Base64.getEncoder().encodeToString(md.digest(swapped));
    }

    @Test
    public void loginSendsTheTwoRoundHashOfThePassword() throws Exception {
        // The second password mixes accented Latin and CJK characters, so a hash taken over
        // anything but the UTF-8 bytes would not match.
        for (String raw : new String[]{"secret1", "pässwort密码"}) {
            // as LoginFragment does before it hands the password to LoginRequest
            String hashed = new MD5Cryptor().encryptToString(raw);
            // The expected value is computed apart from MD5Cryptor, so any change in its steps or
            // charset shows up here.
            assertEquals(twoRoundHash(raw), hashed);
            LoginRequest request = new LoginRequest();
            request.setRequestParams("13800000301", hashed);
            // The body bytes are decoded as UTF-8 and parsed, so each field is checked on its own
            // rather than by comparing raw text.
            JsonObject body = JsonParser.parseString(new String(request.getBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(0, body.get("userType").getAsInt());
            assertEquals("13800000301", body.get("username").getAsString());
            // The body must carry the given hash unchanged, with no further hashing added by
            // LoginRequest.
            assertEquals(twoRoundHash(raw), body.get("password").getAsString());
        }
    }

    @Test
    public void gsonParserReadsTheReplyShapesAndRefusesBadJson() throws Exception {
        // The first device has nested owner and version objects and an isroot flag. The second in
        // the list carries only id and model, so absent fields must not fail parsing.
        String one = "{\"deviceId\":\"D301\",\"imei\":\"860000000000301\",\"deviceModel\":\"YN01\","
                + "\"isroot\":1,\"activeStatus\":127,\"owner\":{\"name\":\"王奶奶\",\"birth\":\"1950-01-01\"},"
                + "\"devVersionInfo\":{\"softVerName\":\"1.0\",\"newVerName\":\"1.2\"}}";
        // the device list as GetBindDevListRequest reads "devices"
        List<DevInfo> list = GsonParser.getInstance().fromJson("[" + one + ",{\"deviceId\":\"D302\",\"deviceModel\":\"LW01\"}]",
                new TypeToken<List<DevInfo>>() {
                });
        assertEquals(2, list.size());
        assertEquals("LW01", list.get(1).getDevModel());
        // one object with nested objects
        DevInfo dev = GsonParser.getInstance().getBean(one, DevInfo.class);
        assertEquals("D301", dev.getDeviceId());
        // An isroot of 1 is expected to come out of getIsAdmin as DevInfo.ADMIN.
        assertEquals(DevInfo.ADMIN, dev.getIsAdmin());
        assertEquals("王奶奶", dev.getOwnerInfo().getOwnerName());
        assertEquals("1.2", dev.getDevVersionInfo().getNewVersionName());
        // Bluetooth state is not in the JSON, so a parsed device must still default to DISCONNECT.
        assertEquals(State.DISCONNECT, dev.getBluetoothState());
        // empty text is no bean; text that is not JSON of the type is an AppException
        assertNull(GsonParser.getInstance().getBean("", DevInfo.class));
        // There are three ways to fail: truncated JSON, an array where an object is expected, and
        // text where power needs a number. Each must surface as AppException with the same
        // parse-error message, not as a Gson exception.
        for (String bad : new String[]{"{\"deviceId\":", "[1,2]", "{\"power\":\"high\"}"}) {
            try {
                GsonParser.getInstance().getBean(bad, DevInfo.class);
                // fail throws AssertionError, which the catch below does not catch, so a parse
                // that succeeds fails the test.
                fail("parsed " + bad);
            } catch (AppException e) {
                assertEquals("数据解析异常", e.getErrorMsg());
            }
        }
    }

    @Test
    public void bandRecordsRoundTripThroughGreenDao() {
        // Two bands with different addresses check that every lookup is filtered by address.
        DevInfo band = new DevInfo(DevInfo.MODEL_SPORT09);
        band.setAddress("AA:BB:CC:00:03:01");
        DevInfo other = new DevInfo(DevInfo.MODEL_SPORT09);
        other.setAddress("AA:BB:CC:00:03:02");
        // A record key is the device address, an underscore and then the date or time text. This
        // prefix is what ties a row to its band.
        String a = band.getAddress() + "_";
        // Days are saved out of order, and the last row belongs to the other band.
        Util.saveStepData(Arrays.asList(new StepData(null, a + "2024-3-5", "2024-3-5", 100, 5, 70),
                new StepData(null, a + "2024-3-12", "2024-3-12", 1200, 60, 800),
                new StepData(null, a + "2024-3-9", "2024-3-9", 900, 45, 600),
                new StepData(null, other.getAddress() + "_2024-4-1", "2024-4-1", 7, 0, 5)));
        // the same day synced again replaces its row
        Util.saveStepData(Arrays.asList(new StepData(null, a + "2024-3-5", "2024-3-5", 150, 8, 100)));
        // 150 from the second save replaces the first save's 100, because both rows share the same
        // key.
        assertEquals(150, Util.getStepData(band, "2024-3-5").getStep());
        // Without a date the latest day is returned: day 12 over days 9 and 5. A plain text sort
        // of these unpadded strings would pick day 9, since '9' sorts after '1'.
        assertEquals("2024-3-12", Util.getStepData(band).getDate());
        assertEquals(7, Util.getStepData(other).getStep());
        // A day with no saved row gives null, not an empty record.
        assertNull(Util.getStepData(band, "2024-3-6"));

        // Times are unpadded and saved out of time order.
        Util.saveHeartRateData(Arrays.asList(new HeartRateData(null, a + "2024-3-5 8:5:3", "2024-3-5 8:5:3", 70),
                new HeartRateData(null, a + "2024-3-5 20:15:0", "2024-3-5 20:15:0", 88),
                new HeartRateData(null, a + "2024-3-5 12:0:0", "2024-3-5 12:0:0", 75)));
        List<HeartRateData> back = Util.getHeartRateDatas(band);
        assertEquals(3, back.size());
        // Rows come back newest first: 20:15 with 88, then 12:00 with 75, then 8:05 with 70.
        assertEquals(Arrays.asList(88, 75, 70), Arrays.asList(back.get(0).getHeart(), back.get(1).getHeart(), back.get(2).getHeart()));
        assertEquals(88, Util.getHeartRateData(band).getHeart());

        // The sixth constructor value is read back by getAllTime and the eighth by getDeep. Rows
        // come through both the list save and the single save.
        Util.saveSleepDatas(Arrays.asList(new SleepInfo(null, a + "2024-3-5", "1709596800", "2024-3-4 23:10", "2024-3-5 6:40", 450, 300, 150, 90),
                new SleepInfo(null, a + "2024-3-6", "1709683200", "2024-3-5 22:30", "2024-3-6 7:05", 515, 320, 195, 92)));
        Util.saveSleepData(new SleepInfo(null, a + "2024-3-4", "1709510400", "2024-3-3 23:00", "2024-3-4 6:00", 420, 280, 140, 88));
        // The single save came last but is for the earliest day, so the latest night is chosen by
        // day, not by save order, and 515 wins.
        assertEquals(515, Util.getSleepData(band).getAllTime());
        assertEquals(150, Util.getSleepData(band, "2024-3-5").getDeep());
        // The other band has step rows but no sleep rows, so its sleep lookup is null.
        assertNull(Util.getSleepData(other));
    }

    @Test
    public void preferUtilKeepsTheLoginUserAcrossARestart() throws Exception {
        DevInfo dev = new DevInfo(DevInfo.MODEL_YN01);
        dev.setDeviceId("D303");
        DevInfo dev2 = new DevInfo(DevInfo.MODEL_LW01);
        dev2.setDeviceId("D304");
        UserInfo user = new UserInfo();
        user.setId("10303");
        user.setAuthorization("AAECAwQFBgcICQoLDA0ODw==");
        user.setUserName("13800000303");
        user.setNickname("小明");
        // Two devices let the restart check the device list and the default device separately.
        user.setDevList(new ArrayList<>(Arrays.asList(dev, dev2)));
        LoginHelper.saveLoginInfo(user);
        LoginHelper.saveSocketInfo("127.0.0.1", "9000");
        // The default is the second device, so reading back D304 proves the choice itself is
        // stored and not just the first entry.
        LoginHelper.saveDefDev(dev2);
        AppHost.reset(); // a new PreferUtil reads what the last one wrote
        UserInfo back = LoginHelper.getLoginUser();
        assertEquals("10303", back.getId());
        assertEquals("AAECAwQFBgcICQoLDA0ODw==", back.getAuthorization());
        assertEquals("小明", back.getNickname());
        assertEquals("D304", back.getDefDev().getDeviceId());
        assertEquals(2, back.getDevList().size());
        // Bluetooth state is not expected to survive storage, so a restored device reads as
        // DISCONNECT.
        assertEquals(State.DISCONNECT, back.getDevList().get(0).getBluetoothState());
        // Host and port are saved separately and joined with a colon on read.
        assertEquals("127.0.0.1:9000", LoginHelper.getSocketInfo());
        // Removing D303 must change both the UserInfo read straight from PreferUtil and what
        // getLoginUser returns, leaving D304 as the first and only device.
        LoginHelper.updataDevList("D303");
        assertEquals("D304", PreferUtil.getInstance().getUserInfo().getDevList().get(0).getDeviceId());
        assertEquals(1, LoginHelper.getLoginUser().getDevList().size());
        LoginHelper.clearUserInfo();
        AppHost.reset();
        // After clearing and another reset no stored user remains, so the result is null rather
        // than an empty user.
        assertNull(LoginHelper.getLoginUser());
    }
}
