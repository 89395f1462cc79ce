/*
 * Exercises the account flows under Robolectric against BackendServer: launch permissions,
 * password, WeChat and QQ login, registration and reset by SMS code, forced and own logout, and
 * the screens behind the home screen's account button. Views are driven by id through click, which
 * runs the main looper after each tap. AppHost.waitFor is used where HTTP or socket replies arrive
 * on background threads. Server state is read and written under its monitor, because the server's
 * threads use the same objects. Most tests build on logIn, account and editor, each of which
 * launches the screen the previous one started.
 */
package com.mirotix.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.activity.AccountChangePasswdAct;
import com.mirotix.android.activity.AccountCustomerServiceAct;
import com.mirotix.android.activity.AccountInfoAct;
import com.mirotix.android.activity.AccountInfoEditorAct;
import com.mirotix.android.activity.AccountModifyNameAct;
import com.mirotix.android.activity.AppUpdateAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LaunchAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.activity.MeAboutAppAct;
import com.mirotix.android.activity.WebviewAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.fragment.FindPasswdFragment;
import com.mirotix.android.fragment.RegestFragment;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.helper.VersionCheckHelper;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.standin.BackendServer;
import com.mirotix.standin.State;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and permissions, the log-in ways, registration, password reset,
 * forced and own log-out, and the account screens reached from the home screen's account button.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer server;

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /**
     * The served version is zeroed with an empty name and URL, so no update prompt is expected
     * unless a test raises it. updateUrl is static, so it is put back to its default for every
     * test.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.backend();
        serverVersion(0, 0, "", "");
        VersionCheckHelper.updateUrl = VersionCheckHelper.DEFAULT_APP_UPDATE_URL;
    }

    // ------------------------------------------------------------------ helpers

    private static String str(int id) {
        return AppHost.app().getString(id);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap: the click, then the main looper runs what it posted. */
    private static void click(Object where, int id) {
        // The root to search may be an Activity, a Dialog or any View. Any other object fails the
        // final cast.
        View v = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
        // A missing id fails with its resource name instead of a NullPointerException on
        // performClick.
        assertNotNull("no view " + AppHost.app().getResources().getResourceEntryName(id), v);
        v.performClick();
        // Idling with zero ms runs what the click posted right away. It does not run background
        // replies, which need waitFor.
        AppHost.idle(0);
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast can no longer be seen once
        // another one is shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private List<String> received(String prefix) {
        List<String> out = new ArrayList<>();
        // The received list is shared with the server's threads, so it is copied under the state's
        // lock. Its entries start with a method and a path, such as "POST login" or "GET
        // version/app".
        synchronized (server.state()) {
            for (String r : server.state().received) {
                if (r.startsWith(prefix)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    private State.User user(String phone) {
        synchronized (server.state()) {
            // Returns null for an unknown phone; logIn relies on that to add a user only once.
            return server.state().userByPhone(phone);
        }
    }

    /** Waits for the activity the code starts next and launches it. */
    private static Activity awaitNext() throws Exception {
        final Activity[] next = new Activity[1];
        // next() consumes the started intent, so the activity it launched is kept in the array to
        // be returned.
        assertTrue("no activity started", AppHost.waitFor(() -> (next[0] = AppHost.next()) != null, 10000));
        return next[0];
    }

    /** LoginAct as LoginAct.start opens it, with a plain intent. */
    private static LoginAct loginScreen() {
        return AppHost.launch(LoginAct.class);
    }

    /** Logs in through LoginFragment with a phone and password the stand-in knows; returns HomeAct. */
    private HomeAct logIn(String phone, String passwd) throws Exception {
        // Adding the user only when absent lets a test seed it beforehand with extra fields such
        // as nickname, score or bound devices.
        if (user(phone) == null) {
            server.addUser(phone, passwd);
        }
        LoginAct login = loginScreen();
        type(login.getWindow().getDecorView(), R.id.eTxtPhoneNo, phone);
        type(login.getWindow().getDecorView(), R.id.eTxtPassWd, passwd);
        click(login, R.id.btnLogin);
        // The password login's reply comes from a background thread, so the started HomeAct is
        // awaited rather than read at once.
        Activity home = awaitNext();
        assertEquals(HomeAct.class, home.getClass());
        return (HomeAct) home;
    }

    /** HOME + btnAccountSet. */
    private AccountInfoAct account(HomeAct home) throws Exception {
        click(home, R.id.btnAccountSet);
        Activity acc = awaitNext();
        assertEquals(AccountInfoAct.class, acc.getClass());
        return (AccountInfoAct) acc;
    }

    private static Fragment shownChild(LoginAct login, Class<?> cls) {
        // The fragments LoginAct's support manager holds are searched, so a form shown by the
        // register or forgot-password tap is found by its class.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static Dialog latestDialog() {
        // getLatestDialog may return a dialog that was already dismissed, so showing is asserted
        // as well.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    // ------------------------------------------------------------------ 1 start, permissions

    @Test
    public void startWithMissingPermissionsAsksForThemAndWaitsOnLaunch() throws Exception {
        // The activity is built directly rather than through AppHost.launch, so the controller can
        // pause and resume LaunchAct later. No permission is granted here.
        ActivityController<LaunchAct> c = Robolectric.buildActivity(LaunchAct.class).setup();
        AppHost.idle(200);
        ShadowActivity.PermissionsRequest req = shadowOf(c.get()).getLastRequestedPermission();
        assertNotNull(req);
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The permission request shows up as a started intent without a component, and it must be
        // the only one: HomeAct may not start yet.
        Intent asked = shadowOf(AppHost.app()).getNextStartedActivity();
        assertNotNull(asked);
        assertNull("home opened without permissions", asked.getComponent());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // refused in the system dialog: back on LaunchAct the app names what it lacks and offers the settings
        int[] denied = new int[req.requestedPermissions.length];
        // An array with every entry denied matches what the system dialog returns when all are
        // refused.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        c.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        // Pausing and resuming is when LaunchAct checks again and shows the dialog naming what it
        // lacks.
        c.pause().resume();
        AppHost.idle(200);
        AlertDialog missing = (AlertDialog) latestDialog();
        String msg = ((TextView) missing.findViewById(android.R.id.message)).getText().toString();
        // every refused permission by its name
        assertTrue(msg, msg.contains("需要用户打开:获取手机信息,读写手机存储,读取手机存储,定位,接收短信,录音,相机权限"));
        // The positive button opens the app's details page in the system settings, checked by
        // action and package Uri.
        missing.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        Intent settings = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + AppHost.app().getPackageName(), settings.getData().toString());
        // granted in the settings; back on LaunchAct the app moves on
        AppHost.grantAll(req.requestedPermissions);
        c.pause().resume();
        AppHost.idle(200);
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), it.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    // ------------------------------------------------------------------ 3 WeChat, 4 QQ

    /** The reply WeChat sends to the app's WXEntryActivity, built with the SDK's own channel. */
    private static Intent weChatReply(SendAuth.Resp resp) {
        // The response is packed into a Bundle and sent with the SDK's MMessageActV2, which starts
        // the app's WXEntryActivity. That started intent is then read back from the shadow
        // application.
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHost.app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = b;
        MMessageActV2.send(AppHost.app(), args);
        // WeChat also marks its replies with the token of the open API
        return shadowOf(AppHost.app()).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** The WeChat token service (api.weixin.qq.com): answers the code exchange with an openid made from the code. */
    private static void weChatTokenService() throws Exception {
        // AppController's private OkHttpClient is replaced by reflection with a copy that carries
        // one more interceptor. Requests to any other host go on through chain.proceed as before.
        Field f = AppController.class.getDeclaredField("httpClient");
        f.setAccessible(true);
        OkHttpClient real = (OkHttpClient) f.get(AppController.getInstance());
        f.set(AppController.getInstance(), real.newBuilder().addInterceptor(chain -> {
            okhttp3.Request r = chain.request();
            if (!"api.weixin.qq.com".equals(r.url().host())) {
                return chain.proceed(r);
            }
            // The openid and token are derived from the code. For example, the code "code-abc"
            // gives the openid "wx-code-abc", which the test later looks for in the login request.
            String code = r.url().queryParameter("code");
            String body = "{\"openid\":\"wx-" + code + "\",\"access_token\":\"at-" + code + "\",\"expires_in\":7200}";
            // A 200 reply with a JSON body is built and returned without any connection being
            // made.
            return new okhttp3.Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build());
    }

    @Test
    public void weChatLoginTakesOnlyTheReplyToItsOwnRequestAndLogsInWithType2() throws Exception {
        weChatTokenService();
        // BackendServer keeps the requests of earlier tests in the same JVM, so only the growth of
        // this count is compared.
        int logins = received("POST login").size();
        LoginAct login = loginScreen();
        click(login, R.id.btnWXLogin);
        AppHost.idle(100);
        // The login tap starts an activity of the package named in the assertion. Its extras hold
        // the SDK request, whose state a valid reply has to carry back.
        Intent sent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // a reply with another state (not to this request) is refused
        SendAuth.Resp forged = new SendAuth.Resp();
        forged.errCode = 0;
        forged.code = "code-forged";
        forged.state = "someone-else";
        Intent reply = weChatReply(forged);
        assertNotNull(reply);
        AppHost.launch(WXEntryActivity.class, reply);
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.error_login_failed_by_wechat)), 10000));
        assertEquals(logins, received("POST login").size());
        // WeChat's reply to this request: its code goes to the token service, the openid to "login"
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The code embeds the request's state only so that the openid the token service builds can
        // be matched afterwards.
        resp.code = "code-" + req.state;
        resp.state = req.state;
        AppHost.launch(WXEntryActivity.class, weChatReply(resp));
        Activity home = awaitNext();
        assertEquals(HomeAct.class, home.getClass());
        List<String> sentLogins = received("POST login");
        // Exactly one new login was posted. It carries the openid from the token service and
        // userType 2, and LoginHelper records 2 as the login type.
        assertEquals(logins + 1, sentLogins.size());
        String last = sentLogins.get(logins);
        assertTrue(last, last.contains("\"openID\":\"wx-code-" + req.state + "\""));
        assertTrue(last, last.contains("\"userType\":2"));
        assertEquals(2, LoginHelper.getLoginUser().getLoginType());
        // a WeChat account has no password of the app to change
        click(account((HomeAct) home), R.id.btnAccountInfoEdit);
        Activity ed = awaitNext();
        // The row that leads to the password change is hidden for this login type.
        assertEquals(View.GONE, ed.findViewById(R.id.layoutChangePassWd).getVisibility());
    }

    @Test
    public void qqLoginReportsTheRefusal() throws Exception {
        LoginAct login = loginScreen();
        click(login, R.id.btnQQLogin);
        // The tap ends in the QQ failure toast, with nobody logged in and LoginAct still open.
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.error_login_failed_by_qq)), 10000));
        assertNull(LoginHelper.getLoginUser());
        assertFalse(login.isFinishing());
    }

    // ------------------------------------------------------------------ 5 register, 6 reset password

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        String phone = "13900000501";
        // A second phone, already registered, checks the refusal before the new phone asks for its
        // code.
        server.addUser("13900000502", "taken");
        LoginAct login = loginScreen();
        click(login, R.id.btnRegest);
        AppHost.idle(0);
        View form = shownChild(login, RegestFragment.class).getView();
        // a phone that is already registered gets no code
        type(form, R.id.eTxtPhoneNo, "13900000502");
        click(form, R.id.btnGetVerificationCode);
        assertTrue(AppHost.waitFor(() -> toast("该手机号已注册"), 10000));
        // The code button stays enabled after the refusal. After a code is sent it is disabled,
        // which is checked once the success toast shows.
        assertTrue(form.findViewById(R.id.btnGetVerificationCode).isEnabled());
        type(form, R.id.eTxtPhoneNo, phone);
        click(form, R.id.btnGetVerificationCode);
        // lastCode reads the code the server generated straight from its state, in place of an
        // SMS.
        assertTrue(AppHost.waitFor(() -> server.lastCode(phone) != null, 10000));
        // the reply is applied (its toast) before the form is sent, so no late toast hides the next one
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.get_verification_code_success)), 10000));
        assertFalse(form.findViewById(R.id.btnGetVerificationCode).isEnabled());
        type(form, R.id.eTxtVerificationCode, server.lastCode(phone));
        type(form, R.id.eTxtPassWd, "newpass1");
        // A mismatched confirmation is caught before any request is sent, so the toast is checked
        // right after the click without waiting.
        type(form, R.id.eTxtConfirnPassWd, "newpass2");
        click(form, R.id.btnRegest);
        assertTrue(toast(str(R.string.toast_two_passwords_are_different)));
        type(form, R.id.eTxtConfirnPassWd, "newpass1");
        click(form, R.id.btnRegest);
        Activity home = awaitNext();
        assertEquals(HomeAct.class, home.getClass());
        // The HomeAct a registration opens carries FIRST_LOGIN as both the extra's key and its
        // value.
        assertEquals(HomeAct.FIRST_LOGIN, home.getIntent().getStringExtra(HomeAct.FIRST_LOGIN));
        assertNotNull(user(phone));
        // The server stores only a hash of the password, which is compared with State.sameHash.
        assertTrue(State.sameHash(State.hash("newpass1"), user(phone).passwordHash));
        assertEquals(phone, LoginHelper.getLoginUser().getUserName());
    }

    @Test
    public void resetForgottenPasswordNeedsTheSmsCodeAndLogsIn() throws Exception {
        String phone = "13900000601";
        server.addUser(phone, "forgotten");
        LoginAct login = loginScreen();
        click(login, R.id.btnForgetPassWd);
        AppHost.idle(0);
        View form = shownChild(login, FindPasswdFragment.class).getView();
        type(form, R.id.eTxtPhoneNo, phone);
        click(form, R.id.btnGetVerificationCode);
        assertTrue(AppHost.waitFor(() -> server.lastCode(phone) != null, 10000));
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.get_verification_code_success)), 10000));
        String code = server.lastCode(phone);
        type(form, R.id.eTxtNewPassWd, "brandnew");
        type(form, R.id.eTxtConfirnNewPassWd, "brandnew");
        // This always picks a code different from the one sent: if the real code is 000000 the
        // wrong one is 111111, otherwise it is 000000.
        type(form, R.id.eTxtVerificationCode, code.equals("000000") ? "111111" : "000000");
        click(form, R.id.btnFinish);
        assertTrue(AppHost.waitFor(() -> toast("验证码错误"), 10000));
        // After the wrong code, the password hash on the server is still that of the old password.
        assertTrue(State.sameHash(State.hash("forgotten"), user(phone).passwordHash));
        type(form, R.id.eTxtVerificationCode, code);
        click(form, R.id.btnFinish);
        Activity home = awaitNext();
        assertEquals(HomeAct.class, home.getClass());
        assertTrue(State.sameHash(State.hash("brandnew"), user(phone).passwordHash));
        assertEquals(phone, LoginHelper.getLoginUser().getUserName());
    }

    // ------------------------------------------------------------------ 7 forced logout, 8 logout

    @Test
    public void loginElsewherePushShowsTipsThenLogsOut() throws Exception {
        String phone = "13900000701";
        HomeAct home = logIn(phone, "pw0701");
        // the socket logs in with the token of the login; then the server tells of the other login
        assertTrue(AppHost.waitFor(() -> server.push(phone, "DLK", "{}") == 1, 10000));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog tips = latestDialog();
        assertEquals(str(R.string.account_login_other_places), ((TextView) tips.findViewById(R.id.txtMsg)).getText().toString());
        // The user stays logged in while the tips dialog is open; only its OK button logs out.
        assertNotNull(LoginHelper.getLoginUser());
        click(tips, R.id.btn_ok);
        assertNull(LoginHelper.getLoginUser());
        assertEquals(LoginAct.class, awaitNext().getClass());
    }

    @Test
    public void expiredTokenOnARequestLogsOut() throws Exception {
        String phone = "13900000702";
        AccountInfoEditorAct ed = editor(phone, "pw0702");
        click(ed, R.id.btnModifyName);
        Activity act = awaitNext();
        // Removing every token that maps to this user's id makes the app's token unknown to the
        // server for the next request.
        synchronized (server.state()) {
            server.state().tokens.values().removeIf(id -> id.equals(user(phone).id));
        }
        type(act.getWindow().getDecorView(), R.id.eTxtNickName, "过期");
        click(act, R.id.btnRight);
        assertTrue(AppHost.waitFor(() -> toast("登录信息失效,请重新登录！"), 10000));
        assertTrue(AppHost.waitFor(() -> LoginHelper.getLoginUser() == null, 10000));
        assertEquals(LoginAct.class, awaitNext().getClass());
        // The server's nickname still equals the phone, its value before the edit, so the refused
        // request changed nothing.
        assertEquals(phone, user(phone).nickname);
    }

    @Test
    public void logOutAsksFirstThenReturnsToLogin() throws Exception {
        AccountInfoAct acc = account(logIn("13900000801", "pw0801"));
        click(acc, R.id.btnExit);
        Dialog verify = latestDialog();
        assertEquals(str(R.string.sure_to_log_out), ((TextView) verify.findViewById(R.id.txtMsg)).getText().toString());
        // Cancel keeps the user logged in and starts no activity.
        click(verify, R.id.btnCancel);
        assertNotNull(LoginHelper.getLoginUser());
        assertNull(AppHost.next());
        click(acc, R.id.btnExit);
        click(latestDialog(), R.id.btnOk);
        assertNull(LoginHelper.getLoginUser());
        assertEquals(LoginAct.class, awaitNext().getClass());
        // the login screen closes the screens of the account that left
        assertTrue(acc.isFinishing());
    }

    // ------------------------------------------------------------------ 9 account info, points, sign-in

    @Test
    public void accountShowsUserPointsAndOpensSignIn() throws Exception {
        String phone = "13900000901";
        server.addUser(phone, "pw0901");
        // These fields are written under the state's lock because the server's threads read the
        // same user object.
        synchronized (server.state()) {
            user(phone).nickname = "老王";
            user(phone).score = 120;
            user(phone).signContinuous = 3;
        }
        AccountInfoAct acc = account(logIn(phone, "pw0901"));
        // The score is waited for because it arrives by request after the screen opens. Once it
        // has shown, the sign-in days are read at once.
        assertTrue(AppHost.waitFor(() -> "120".equals(((TextView) acc.findViewById(R.id.txtScore)).getText().toString()), 10000));
        assertEquals("3", ((TextView) acc.findViewById(R.id.txtSignDay)).getText().toString());
        String shown = AppHost.screen(acc);
        assertTrue(shown, shown.contains("老王"));
        assertTrue(shown, shown.contains(str(R.string.account) + phone));
        click(acc, R.id.btnSignDay);
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), it.getComponent().getClassName());
        assertEquals("http://service.example/find/score/score.html", it.getStringExtra("url"));
    }

    // ------------------------------------------------------------------ 10 avatar, 11 nickname, 12 password

    private AccountInfoEditorAct editor(String phone, String passwd) throws Exception {
        // Chains login, the account screen and its edit button. The returned editor belongs to a
        // logged-in user created on the server if needed.
        AccountInfoAct acc = account(logIn(phone, passwd));
        click(acc, R.id.btnAccountInfoEdit);
        Activity ed = awaitNext();
        assertEquals(AccountInfoEditorAct.class, ed.getClass());
        return (AccountInfoEditorAct) ed;
    }

    @Test
    public void changeAvatarPicksCropsAndUploadsThePhoto() throws Exception {
        String phone = "13900001001";
        AccountInfoEditorAct ed = editor(phone, "pw1001");
        click(ed, R.id.btnModifyHead);
        click(latestDialog(), R.id.get_pic_from_cellphone);
        // The pick is read as a start that expects a result. receiveResult feeds back a gallery
        // Uri, after which the app starts the crop for that same Uri.
        Intent pick = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        // the crop screen writes the square picture to the output the app named
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = "photo-of-13900001001".getBytes("UTF-8");
        // Writing the bytes at the EXTRA_OUTPUT path does what the crop screen would, since
        // receiveResult alone writes no file.
        try (FileOutputStream fo = new FileOutputStream(new File(out.getPath()))) {
            fo.write(photo);
        }
        shadowOf(ed).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits until the server holds an avatar path and the app's logged-in user shows the same
        // path.
        assertTrue(AppHost.waitFor(() -> !user(phone).avatarImage.isEmpty()
                && user(phone).avatarImage.equals(LoginHelper.getLoginUser().getHeadIcon()), 10000));
        // The stored name is the last path segment: a path ending in /abc.jpg gives abc.jpg. The
        // file the server keeps under that name must hold exactly the written bytes.
        String name = user(phone).avatarImage.substring(user(phone).avatarImage.lastIndexOf('/') + 1);
        synchronized (server.state()) {
            assertArrayEquals(photo, server.state().files.get(name));
        }
    }

    @Test
    public void changeNicknameNeedsANameAndSavesIt() throws Exception {
        String phone = "13900001101";
        AccountInfoEditorAct ed = editor(phone, "pw1101");
        click(ed, R.id.btnModifyName);
        Activity act = awaitNext();
        assertEquals(AccountModifyNameAct.class, act.getClass());
        // A name of spaces only counts as empty, so the toast comes at once without a request.
        type(act.getWindow().getDecorView(), R.id.eTxtNickName, "  ");
        click(act, R.id.btnRight);
        assertTrue(toast(str(R.string.toast_enter_the_user_nickname)));
        type(act.getWindow().getDecorView(), R.id.eTxtNickName, "小明");
        click(act, R.id.btnRight);
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.toast_modify_nickname_success)), 10000));
        assertTrue(act.isFinishing());
        assertEquals("小明", user(phone).nickname);
        assertEquals("小明", LoginHelper.getLoginUser().getNickname());
    }

    @Test
    public void changePasswordChecksTheOldOneAndKeepsTheNewToken() throws Exception {
        String phone = "13900001201";
        AccountInfoEditorAct ed = editor(phone, "old1201");
        click(ed, R.id.layoutChangePassWd);
        Activity act = awaitNext();
        assertEquals(AccountChangePasswdAct.class, act.getClass());
        View root = act.getWindow().getDecorView();
        type(root, R.id.eTxtOldPasswd, "wrong12");
        type(root, R.id.eTxtNewPasswd, "new1201");
        type(root, R.id.eTxtConfirmPasswd, "new1201");
        click(act, R.id.btnChangePasswd);
        // With a wrong old password the server's message is shown and the screen stays open for
        // another try.
        assertTrue(AppHost.waitFor(() -> toast("原密码错误"), 10000));
        assertFalse(act.isFinishing());
        type(root, R.id.eTxtOldPasswd, "old1201");
        click(act, R.id.btnChangePasswd);
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.toast_modify_success)), 10000));
        assertTrue(act.isFinishing());
        assertTrue(State.sameHash(State.hash("new1201"), user(phone).passwordHash));
        // the old token is gone; the one the app keeps is the new one
        UserInfo me = LoginHelper.getLoginUser();
        synchronized (server.state()) {
            // The app's stored authorization, trimmed, must map to this user's id in the server's
            // token table.
            assertEquals(user(phone).id, server.state().tokens.get(me.getAuthorization().trim()));
        }
    }

    // ------------------------------------------------------------------ 13 guide, feedback; 14 service; 15 share

    @Test
    public void guideFollowsTheWatchModelAndFeedbackOpensItsPage() throws Exception {
        String phone = "13900001301";
        server.addUser(phone, "pw1301");
        // The user gets a bound device of model YN01, which the guide page is chosen by.
        server.addDevice("D1301", "860000000001301", "YN01");
        server.bind(phone, "D1301", true, "儿子");
        HomeAct home = logIn(phone, "pw1301");
        // The guide is only tapped once the default device has loaded, because the page opened
        // depends on it.
        assertTrue(AppHost.waitFor(() -> LoginHelper.getLoginUser().getDefDev() != null, 10000));
        AccountInfoAct acc = account(home);
        click(acc, R.id.btnDirection);
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), it.getComponent().getClassName());
        assertEquals("http://service.example/guide.php", it.getStringExtra("url"));
        click(acc, R.id.btnFeedback);
        assertEquals("http://service.example/feedback.php", shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void customerServiceDialsAndOpensTheSite() throws Exception {
        AccountInfoAct acc = account(logIn("13900001401", "pw1401"));
        click(acc, R.id.btnContact);
        Activity cs = awaitNext();
        assertEquals(AccountCustomerServiceAct.class, cs.getClass());
        assertTrue(AppHost.screen(cs).contains("400-555-0100"));
        ListView list = cs.findViewById(R.id.lv_customer_service);
        // Item 0 dials the number with its dashes removed, and item 1 opens the service site in a
        // viewer.
        list.performItemClick(null, 0, 0);
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4005550100", dial.getData().toString());
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://service.example/", web.getData().toString());
    }

    @Test
    public void shareWithoutTheAppsInstalledSaysSo() throws Exception {
        AccountInfoAct acc = account(logIn("13900001501", "pw1501"));
        click(acc, R.id.btnRight);
        Dialog share = latestDialog();
        click(share, R.id.btnShareQQ);
        // The dialog is dismissed on the tap, before the toast appears.
        assertFalse(share.isShowing());
        assertTrue(AppHost.waitFor(() -> toast("未安装应用 !"), 10000));
        // The toasts are reset so the second one is known to come from the WeChat tap, since both
        // carry the same text.
        ShadowToast.reset();
        click(acc, R.id.btnRight);
        click(latestDialog(), R.id.btnShareWx);
        assertTrue(AppHost.waitFor(() -> toast("未安装应用 !"), 10000));
    }

    // ------------------------------------------------------------------ 16 about, 17 update prompt

    private void serverVersion(int newVersion, int minVersion, String name, String url) {
        // Replaces the object the server answers the version query with. A newVersion above
        // Config.mVersionCode offers an update, and a minVersion above it forces one. An empty
        // updateUrl sends the update to the store page.
        synchronized (server.state()) {
            server.state().appVersion = State.obj("newVersion", newVersion, "minVersion", minVersion,
                    "newVersionName", name, "updateUrl", url, "desc", "修复已知问题");
        }
    }

    @Test
    public void aboutChecksForUpdatesAndOpensTheUpdateAndAgreement() throws Exception {
        AccountInfoAct acc = account(logIn("13900001601", "pw1601"));
        click(acc, R.id.btnAboutApp);
        MeAboutAppAct about = (MeAboutAppAct) awaitNext();
        TextView update = about.findViewById(R.id.btnUpdate);
        assertEquals(str(R.string.check_update), update.getText().toString());
        click(about, R.id.btnUpdate);
        // With the served version still zero, the check reports the app as up to date.
        assertTrue(AppHost.waitFor(() -> toast(str(R.string.latest_version_tips)), 10000));
        // One above the app's own code makes the button read update and the version line show the
        // new name.
        serverVersion(Config.mVersionCode + 1, 0, "9.9", "http://service.example/app.apk");
        click(about, R.id.btnUpdate);
        assertTrue(AppHost.waitFor(() -> str(R.string.update).equals(update.getText().toString()), 10000));
        assertTrue(((TextView) about.findViewById(R.id.txtVersion)).getText().toString().contains("9.9"));
        click(about, R.id.btnUpdate);
        Intent it = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AppUpdateAct.class.getName(), it.getComponent().getClassName());
        assertEquals("http://service.example/app.apk", it.getStringExtra("url"));
        click(about, R.id.btnAgreement);
        assertEquals("http://www.vendor.example/agreement.php", shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void debugBuildSwitchesToTheTestServerAfterFiveLogoTaps() throws Exception {
        logIn("13900001602", "pw1602");
        // The debuggable flag is set on the running app's info, which lets the logo taps switch
        // servers.
        AppHost.app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // both servers of the switch are settings, pointed at the stand-in under two names
        Config.prodBaseUrl = AppHost.backend().baseUrl();
        // The same server reached under localhost gives a second base URL that differs from the
        // first.
        Config.testBaseUrl = Config.prodBaseUrl.replace("127.0.0.1", "localhost");
        Config.dataBaseUrl = Config.prodBaseUrl;
        MeAboutAppAct about = AppHost.launch(MeAboutAppAct.class);
        assertEquals("(生产环境)", ((TextView) about.findViewById(R.id.txtAppMode)).getText().toString());
        // Four taps leave the base URL on production; the fifth one switches it.
        for (int i = 0; i < 4; i++) {
            click(about, R.id.imgLogo);
        }
        assertEquals(Config.prodBaseUrl, Config.dataBaseUrl);
        click(about, R.id.imgLogo);
        assertEquals(Config.testBaseUrl, Config.dataBaseUrl);
        assertTrue(toast("您已成功切换到测试环境！"));
        assertEquals("(测试环境)", ((TextView) about.findViewById(R.id.txtAppMode)).getText().toString());
        // kept for the next start of the app, whose user logs in again there
        assertEquals(Config.dataBaseUrl, PreferUtil.getInstance().getBaseUrl());
        // The switch logs the user out and starts LoginAct.
        assertNull(LoginHelper.getLoginUser());
        assertEquals(LoginAct.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVersionPromptOnHomeOpensTheStorePageWithItsGuide() throws Exception {
        // no download address from the server: the update goes to the app store page
        serverVersion(Config.mVersionCode + 1, 0, "9.8", "");
        logIn("13900001701", "pw1701");
        // The prompt shows only after the version reply arrives, so the test waits for a showing
        // dialog.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog prompt = latestDialog();
        assertEquals("新版本9.8", ((TextView) prompt.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        // Cancel is visible because a minVersion of 0 does not force the update.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btn_cancel1).getVisibility());
        click(prompt, R.id.btn_ok);
        assertFalse(prompt.isShowing());
        Activity update = awaitNext();
        assertEquals(AppUpdateAct.class, update.getClass());
        // With no download address served, the update screen gets VersionCheckHelper's default
        // URL.
        assertEquals(VersionCheckHelper.DEFAULT_APP_UPDATE_URL, update.getIntent().getStringExtra("url"));
        // the store page comes with the guide on how to update there
        Dialog guide = latestDialog();
        assertNotNull(guide.findViewById(R.id.btnOK));
        click(guide, R.id.btnOK);
        assertFalse(guide.isShowing());
        // a home screen opened again within six hours checks again but does not ask again
        int checks = received("GET version/app").size();
        AppHost.launch(HomeAct.class);
        assertTrue(AppHost.waitFor(() -> received("GET version/app").size() > checks, 10000));
        // This wait must time out: for 1.5 s no dialog shows, although a new version request was
        // sent. getLatestDialog is non-null here because the guide dialog came before.
        assertFalse(AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 1500));
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() throws Exception {
        // The current code is below minVersion: a code of 5 gives a minimum of 6 and a new version
        // of 7. The prompt shows the forced-update message with cancel hidden.
        serverVersion(Config.mVersionCode + 2, Config.mVersionCode + 1, "9.7", "http://service.example/app-9.7.apk");
        logIn("13900001702", "pw1702");
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog prompt = latestDialog();
        assertEquals("当前版本太旧，需要更新才能正常使用app提供服务！", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_cancel1).getVisibility());
    }

    @Test
    public void updatePageDownloadsOnlyTheAppsOwnPackage() throws Exception {
        logIn("13900001703", "pw1703");
        byte[] apk = "apk-9.9-of-the-app".getBytes("UTF-8");
        // addFile returns the URL under which the server serves the bytes, and this file's name
        // starts with the app's package name.
        String url = server.addFile("com.mirotix.android-9.9.apk", apk);
        Intent it = new Intent(AppHost.app(), AppUpdateAct.class).putExtra("url", url);
        AppUpdateAct update = AppHost.launch(AppUpdateAct.class, it);
        android.webkit.WebView page = findWebView(update.getWindow().getDecorView());
        android.webkit.DownloadListener link = shadowOf(page).getDownloadListener();
        // another file of the page is refused: this screen only updates the app
        download(link, server.addFile("other-1.0.apk", apk));
        assertTrue(AppHost.waitFor(() -> toast("请使用普通下载！"), 10000));
        // The refused file is kept so the test can later check that it was removed from disk.
        File other = update.getmAgentWebFragment().getmAgentWeb().getFileDownLoader().getFile();
        assertTrue(update.getmAgentWebFragment().getmAgentWeb().getFileDownLoader().isCancelled());
        // the app's package downloads, its progress shown until done
        download(link, url);
        File pkg = update.getmAgentWebFragment().getmAgentWeb().getFileDownLoader().getFile();
        // Finished means the file holds every byte, and a progress dialog was shown and is now
        // closed.
        assertTrue(AppHost.waitFor(() -> pkg.length() == apk.length && !ShadowDialog.getShownDialogs().isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(pkg.toPath()));
        assertFalse(other.exists());
        // then the system's installer is asked to open the downloaded package
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the app's FileProvider hands it the downloaded file
        try (android.database.Cursor c = update.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(pkg.getName(), c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, c.getLong(c.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    /** Hands the page's download listener a link as a WebView does: with the headers of the stand-in's reply. */
    private static void download(android.webkit.DownloadListener link, String url) throws Exception {
        // A real connection to the server supplies Content-Disposition, content type and length as
        // a WebView would pass them; the body is never read.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        link.onDownloadStart(url, "", c.getHeaderField("Content-Disposition"), c.getContentType(), c.getContentLengthLong());
        c.disconnect();
    }

    /**
     * Searches depth first and returns the first WebView in child order, or null if there is none.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
