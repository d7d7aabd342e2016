/*
 * Exercises the account screens of the new UI end to end under Robolectric. Each test starts its
 * own CloudServer, points AppController.baseUrl at it, clears the stored account, then types into
 * real views and clicks. It checks toasts, finished screens, profile text and the codes the server
 * issued. A check the screen makes before any request is read at once through toast(), while a
 * result that depends on a server reply is polled with waitFor.
 */
package com.garritia.smarthome;

import static com.garritia.smarthomeapi.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.activity.EditAccountActivity;
import com.garritia.smarthome.SecurityNewUI.activity.EditEmailActivity;
import com.garritia.smarthome.SecurityNewUI.activity.EditLinkmanActivity;
import com.garritia.smarthome.SecurityNewUI.activity.EditPassWordActivity;
import com.garritia.smarthome.SecurityNewUI.activity.EditPhone1Activity;
import com.garritia.smarthome.SecurityNewUI.activity.EditPhoneActivity;
import com.garritia.smarthome.SecurityNewUI.activity.ForgetPasswordActivity;
import com.garritia.smarthome.SecurityNewUI.activity.LoginActivity;
import com.garritia.smarthome.SecurityNewUI.activity.RegisterActivity;
import com.garritia.smarthome.SecurityNewUI.activity.SecurityMainActivity;
import com.garritia.smarthome.SecurityNewUI.activity.UserInfoActivity;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CloudServer;

/**
 * Logging in, registering, resetting a forgotten password and editing the profile in the new
 * UI, against the cloud server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUiAccountTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        // A new server per test keeps issued codes, changed passwords and profile edits from
        // reaching another test.
        cloud = new CloudServer(0);
        cloud.start();
        AppController.baseUrl = cloud.url();
        // clearData() runs inside an Events listener for LOGOUT_CALLBACK, opened before it and
        // closed right after, the same way accountNameAndPasswordChange logs out mid-test.
        Events logout = new Events("LOGOUT_CALLBACK");
        AccountManager.getInstance().clearData();
        logout.close();
    }

    /**
     * Static so the static helpers can register screens; closeAll() empties it after each test so
     * nothing carries over.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /**
     * Opens a screen; it closes at the end of the test, or at closeAll().
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, and window focus is then
        // given to it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        screens.add(controller);
        return controller.get();
    }

    private static void closeAll() {
        for (ActivityController<?> screen : screens) {
            // Pause, stop, destroy: the reverse of setup().
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    @After
    public void stop() {
        closeAll();
        cloud.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Logger.toast posts the toast to the main looper, so the looper must run before the
        // latest toast can be read; this settles only work already posted, not a pending network
        // reply.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity login(String account, String password) {
        // A new login screen on each call; it is returned before any reply, so callers wait on it
        // themselves.
        LoginActivity screen = open(LoginActivity.class, null);
        type(screen, R.id.et_login_account, account);
        type(screen, R.id.et_login_password, password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void loginWithTheSeededAccountClosesTheScreen() {
        // 13800138000 with abc123456 is the seeded account, whose user ID is 10001.
        LoginActivity screen = login("13800138000", "abc123456");
        waitFor(screen::isFinishing);
        assertEquals("10001", AccountManager.getInstance().getUserInfo().getUserID());
    }

    @Test
    public void wrongPasswordEmptyFieldAndMalformedAccountSayWhy() {
        login("13800138000", "wrong12345");
        // The wrong-password message comes from the server's reply, so it is polled for instead of
        // read through toast().
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        closeAll();
        // The three cases below are refused before any request, so toast() reads each at once.
        login("", "abc123456");
        assertEquals("请输入账号", toast());
        login("13800138000", "");
        assertEquals("请输入密码", toast());
        // The '#' makes this neither an 11-digit phone number nor letters and digits only.
        login("ab#cd", "abc123456");
        assertEquals("账号输入有误，请重新输入", toast());
    }

    @Test
    public void registeredAccountLogsIn() {
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.et_phone, "13900000001");
        // CloudServer records the issued code per phone number, which codeFor() reads back.
        screen.findViewById(R.id.getCode_bt).performClick();
        waitFor(() -> cloud.codeFor("13900000001") != null);
        // Also waits until the button is no longer clickable, so the screen has reacted to the
        // request before the form is sent.
        waitFor(() -> !screen.findViewById(R.id.getCode_bt).isClickable());
        type(screen, R.id.et_code, cloud.codeFor("13900000001"));
        type(screen, R.id.et_new_password, "newuser123");
        screen.findViewById(R.id.sure_bt).performClick();
        waitFor(screen::isFinishing);
        LoginActivity login = login("13900000001", "newuser123");
        waitFor(login::isFinishing);
        // A newly registered account shows an empty address on the profile.
        assertEquals("", profile(R.id.userinfo_add));
    }

    @Test
    public void weatherOfTheLocationShowsOnceLoggedInAfterALoggedOutStart() {
        // The location is set only while the main screen opens and its SECURITY_WEATHER answer is
        // awaited; it is cleared before the login so later tests start without it.
        System.setProperty("smarthome.location", "120.2,30.3");
        Events weather = new Events("SECURITY_WEATHER");
        SecurityMainActivity main = open(SecurityMainActivity.class, null);
        // The weather answer is awaited while still logged out, and must already be RBean.OK.
        RBean answer = weather.await("SECURITY_WEATHER").result;
        weather.close();
        System.clearProperty("smarthome.location");
        assertEquals(RBean.OK, answer.mode());
        loggedIn();
        // After the login, the GPS indicator must be shown and the weather text must hold the
        // expected wording.
        waitFor(() -> OldUiTest.shown(main.findViewById(R.id.gps_on))
                && ((TextView) main.findViewById(R.id.weather_text)).getText().toString().contains("外套"));
    }

    @Test
    public void forgottenPasswordIsResetWithItsCodeOnly() {
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, null);
        type(screen, R.id.et_phone, "13800138000");
        screen.findViewById(R.id.getCode_bt).performClick();
        waitFor(() -> cloud.codeFor("13800138000") != null);
        type(screen, R.id.et_new_password, "reset12345");
        // Picks a code sure to be wrong: 111111 if the issued code is 000000, otherwise 000000.
        type(screen, R.id.et_code, "000000".equals(cloud.codeFor("13800138000")) ? "111111" : "000000");
        screen.findViewById(R.id.sure_bt).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The real code is then accepted on the same screen, and the new password works at the
        // next login.
        type(screen, R.id.et_code, cloud.codeFor("13800138000"));
        screen.findViewById(R.id.sure_bt).performClick();
        waitFor(screen::isFinishing);
        LoginActivity login = login("13800138000", "reset12345");
        waitFor(login::isFinishing);
    }

    private static void loggedIn() {
        LoginActivity screen = login("13800138000", "abc123456");
        waitFor(screen::isFinishing);
    }

    /**
     * Opens the profile, taps a row, and opens the screen it starts.
     */
    private static <T extends Activity> T fromProfile(int row, Class<T> expected) {
        // A new profile screen on each call; the started intent is checked against the expected
        // class and then opened itself, so any extras it carries reach the edit screen.
        UserInfoActivity profile = open(UserInfoActivity.class, null);
        profile.findViewById(row).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    private static String profile(int id) {
        // Opened anew so the text reflects the account after the last edit; it is read right after
        // setup, with no waiting.
        UserInfoActivity profile = open(UserInfoActivity.class, null);
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void emailAndContactsChangeOnTheProfile() {
        loggedIn();
        EditEmailActivity email = fromProfile(R.id.userEmailLayout, EditEmailActivity.class);
        type(email, R.id.et_amend_old_email, "zhangsan@example.com");
        // An address without '@' and a domain is refused before any request.
        type(email, R.id.et_amend_new_email, "not-an-email");
        email.findViewById(R.id.btn_amend_email).performClick();
        assertEquals("邮箱格式错误，请重新输入", toast());
        type(email, R.id.et_amend_new_email, "new@example.com");
        email.findViewById(R.id.btn_amend_email).performClick();
        waitFor(email::isFinishing);
        assertEquals("new@example.com", profile(R.id.userinfo_email));
        // Each part ends with closeAll(), so the next part starts with no open screens.
        closeAll();

        EditLinkmanActivity emergency = fromProfile(R.id.linkmanLayout, EditLinkmanActivity.class);
        type(emergency, R.id.et_amend_linkman_name, "赵六");
        // Three digits is not a phone number; the name stays typed while only the phone is
        // corrected.
        type(emergency, R.id.et_amend_linkman_phone, "123");
        emergency.findViewById(R.id.btn_amend_linkman).performClick();
        assertEquals("手机号码格式错误，请重新输入", toast());
        type(emergency, R.id.et_amend_linkman_phone, "13600136000");
        emergency.findViewById(R.id.btn_amend_linkman).performClick();
        waitFor(emergency::isFinishing);
        assertEquals("赵六", profile(R.id.userinfo_linkman));
        closeAll();

        // The second contact row opens the same edit screen as the first, and its result lands in
        // a different profile field.
        EditLinkmanActivity standby = fromProfile(R.id.linkman2Layout, EditLinkmanActivity.class);
        type(standby, R.id.et_amend_linkman_name, "钱七");
        type(standby, R.id.et_amend_linkman_phone, "13500135000");
        standby.findViewById(R.id.btn_amend_linkman).performClick();
        waitFor(standby::isFinishing);
        assertEquals("钱七", profile(R.id.userinfo_linkman2));
    }

    @Test
    public void accountNameAndPasswordChange() {
        loggedIn();
        EditAccountActivity account = open(EditAccountActivity.class, null);
        // The space in "li si" breaks the letters-and-digits rule; both password fields match, so
        // only the name is refused.
        type(account, R.id.et_amend_account, "li si");
        type(account, R.id.et_amend_password, "newpass123");
        type(account, R.id.et_amend_confirm_password, "newpass123");
        account.findViewById(R.id.btn_amend_account).performClick();
        assertEquals("个性账号只能由字母和数字组成，且不能超过20位", toast());
        type(account, R.id.et_amend_account, "lisi2017");
        account.findViewById(R.id.btn_amend_account).performClick();
        waitFor(account::isFinishing);
        assertEquals("lisi2017", profile(R.id.userinfo_nick));

        EditPassWordActivity password = fromProfile(R.id.userPWLayout, EditPassWordActivity.class);
        type(password, R.id.et_old_password, "newpass123");
        type(password, R.id.et_new_password, "other12345");
        // The repeated new password differs, so saving is refused before any request.
        type(password, R.id.et_new_password_again, "other54321");
        password.findViewById(R.id.btnSavePassword).performClick();
        assertEquals("新密码两次输入不一致，请重新输入", toast());
        type(password, R.id.et_new_password_again, "other12345");
        password.findViewById(R.id.btnSavePassword).performClick();
        waitFor(password::isFinishing);
        closeAll();
        // A logout mid-test, then a new login, proves the changed name and password together.
        Events logout = new Events("LOGOUT_CALLBACK");
        AccountManager.getInstance().clearData();
        logout.close();
        LoginActivity login = login("lisi2017", "other12345");
        waitFor(login::isFinishing);
    }

    @Test
    public void phoneChangesInTwoStepsWithItsCodes() {
        loggedIn();
        EditPhone1Activity verify = fromProfile(R.id.userPhoneLayout, EditPhone1Activity.class);
        verify.findViewById(R.id.TV_getCode).performClick();
        waitFor(() -> cloud.codeFor("13800138000") != null);
        // A two-digit code is refused before any request.
        type(verify, R.id.et_code, "12");
        verify.findViewById(R.id.nextStep).performClick();
        assertEquals("验证码输入有误，请重新输入", toast());
        type(verify, R.id.et_code, cloud.codeFor("13800138000"));
        verify.findViewById(R.id.nextStep).performClick();
        waitFor(verify::isFinishing);
        // The first step finishes and starts the second; that intent is opened so whatever it
        // carries reaches EditPhoneActivity.
        Intent step2 = shadowOf(verify).getNextStartedActivity();
        EditPhoneActivity change = open(EditPhoneActivity.class, step2);
        type(change, R.id.et_phone, "13100131000");
        change.findViewById(R.id.getCode_bt).performClick();
        waitFor(() -> cloud.codeFor("13100131000") != null);
        type(change, R.id.et_code, cloud.codeFor("13100131000"));
        change.findViewById(R.id.sure_bt).performClick();
        waitFor(change::isFinishing);
        assertEquals("13100131000", profile(R.id.userinfo_phone));
    }
}
