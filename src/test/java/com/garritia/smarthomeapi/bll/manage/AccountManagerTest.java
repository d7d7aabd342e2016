/*
 * Exercises AccountManager's account flows against a local CloudServer and reads each outcome as a
 * named event from the event bus through Events. Each test gets a fresh server whose URL goes into
 * AppController.baseUrl, and starts logged out, because clearData is called and its
 * LOGOUT_CALLBACK awaited on the shared singleton. A login takes two calls in order: a token
 * request, then the account with the password encrypted twice, with the result read from
 * LOGIN_CALLBACK. Checks read the RBean mode or error from an event, its data object, or the
 * manager's cached user info.
 */
package com.garritia.smarthomeapi.bll.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityAlarmMonth;
import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmInfoList;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmList;
import com.garritia.smarthomeapi.bean.RSecurityLogin;
import com.garritia.smarthomeapi.bean.RSecurityWeatherInfo;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EncryptUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

/**
 * The account jobs, through AccountManager's calls as the screens make them, against the cloud
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * Shared by the whole class and set as the version check address, apart from each test's own
     * server.
     */
    private static CloudServer versionServer;
    private CloudServer server;
    private Events events;
    /**
     * A singleton shared by every test, which is why start clears it before each one.
     */
    private final AccountManager manager = AccountManager.getInstance();

    /**
     * Answers the version check of every app start, so that no start leaves an error behind.
     */
    @BeforeClass
    public static void startVersionServer() throws Exception {
        versionServer = new CloudServer(0);
        versionServer.start();
        // Set once before any test runs, so the version check of every app start reaches this
        // server.
        System.setProperty("smarthome.checkUrl", versionServer.url() + AccountManager.CHECK_VERSION);
    }

    @AfterClass
    public static void stopVersionServer() {
        versionServer.stop();
    }

    @Before
    public void start() throws Exception {
        server = new CloudServer(0);
        server.start();
        // Each test's server has its own URL, so baseUrl is reset before any request is made.
        AppController.baseUrl = server.url();
        // Registers every event name a test awaits; an event missing from this list never reaches
        // received, and await on it fails after about ten seconds of 10 ms polls.
        events = new Events("TOKEN_CALLBACK", "LOGIN_CALLBACK", "GET_USERINFO", "LOGOUT_CALLBACK",
                "SECURITY_HTTP_ERROR", "SECURITY_SAVE_ACCOUNT", "SECURITY_UPDATEEMAIL", "SECURITY_UPDATECONTACT",
                "SECURITY_UPDATESTANDBY", "SECURITY_UPDATEPWD", "SECURITY_PHONE_VALIDATECODE", "SECURITY_PHONE_VALIDATE",
                "SECURITY_PHONE_CODE", "SECURITY_UPDATEPHONE", "SECURITY_ALARMMONTH", "SECURITY_ALARMLIST",
                "ALARM_HTTP_INFO", "SECURITY_WEATHER", "SECURITY_PASSWORD_CODE", "SECURITY_RESET_PASSWORD");
        // Awaiting here also takes this LOGOUT_CALLBACK out of received, so a later await for
        // LOGOUT_CALLBACK only matches a new one.
        manager.clearData();
        events.await("LOGOUT_CALLBACK");
    }

    @After
    public void stop() {
        // Unregisters so that this instance no longer collects events once its test has ended.
        events.close();
        server.stop();
    }

    /**
     * Takes the next event of that name and returns its result bean; await fails the test if none
     * arrives in time.
     */
    private RBean reply(String event) {
        return events.await(event).result;
    }

    /**
     * The token request comes first, then the credential call with the password encrypted twice;
     * the LOGIN_CALLBACK result is returned whatever its mode, so callers can check refusals too.
     */
    private RBean login(String account, String password) {
        manager.login();
        assertEquals(RBean.OK, reply("TOKEN_CALLBACK").mode());
        manager.login(account, EncryptUtil.encrypt(EncryptUtil.encrypt(password)));
        return reply("LOGIN_CALLBACK");
    }

    /**
     * Logs in with an account the server accepts from the start and fails unless the result is OK.
     */
    private void loginSeeded() {
        assertEquals(RBean.OK, login("13800138000", "abc123456").mode());
    }

    @Test
    public void loginWithTokenThenPasswordKeepsTheUser() {
        CallbackEvent event;
        manager.login();
        // Takes the token reply without checking its mode, then logs in.
        reply("TOKEN_CALLBACK");
        manager.login("zhangsan", EncryptUtil.encrypt(EncryptUtil.encrypt("abc123456")));
        event = events.await("LOGIN_CALLBACK");
        assertEquals("zhangsan", ((RSecurityLogin) event.data).getUser().getAccount());
        // The manager keeps the login reply as its user info, including an account with three
        // service entries.
        assertEquals("10001", manager.getUserInfo().getUserID());
        assertEquals("zhangsan", manager.getUserInfo().getUserAccount());
        assertEquals("057188880000", manager.getUserInfo().getDistrictPhone());
        assertEquals(3, manager.getUserInfo().getService().length);
    }

    @Test
    public void wrongPasswordIsRefused() {
        RBean bean = login("13800138000", "wrong12345");
        assertEquals(RBean.TOAST, bean.mode());
        assertEquals("账号或密码错误", bean.getError());
        // A refused login leaves the user ID as an empty string, not null.
        assertEquals("", manager.getUserInfo().getUserID());
    }

    @Test
    public void loginWithoutTokenIsRefused() {
        // Without a token request first, the login must be refused with a toast.
        manager.login("13800138000", EncryptUtil.encrypt(EncryptUtil.encrypt("abc123456")));
        assertEquals(RBean.TOAST, reply("LOGIN_CALLBACK").mode());
    }

    @Test
    public void userProfileComesBackOnGetUserInfo() {
        loginSeeded();
        // The reply arrives as GET_USERINFO and also refreshes the manager's cached customer.
        manager.requestUserInfo(null);
        RSecurityLogin info = (RSecurityLogin) events.await("GET_USERINFO").data;
        assertEquals("张三", info.getUser().getName());
        assertEquals("张三", manager.getUserInfo().getCustomer().getName());
    }

    @Test
    public void savedAccountEmailAndContactsAreThereOnTheNextRead() {
        loginSeeded();
        // Each update is awaited before the next begins, so each reply event is taken in the order
        // the calls were made.
        manager.getAccountService().userSaveAccount("lisi2017", EncryptUtil.encrypt("newpass123"));
        assertEquals(RBean.OK, reply("SECURITY_SAVE_ACCOUNT").mode());
        manager.getAccountService().updateEmail("zhangsan@example.com", "new@example.com");
        assertEquals(RBean.OK, reply("SECURITY_UPDATEEMAIL").mode());
        manager.getUserInfo().updateContact("赵六", "13600136000");
        assertEquals(RBean.OK, reply("SECURITY_UPDATECONTACT").mode());
        manager.getUserInfo().updateStandby("钱七", "13500135000");
        assertEquals(RBean.OK, reply("SECURITY_UPDATESTANDBY").mode());
        // One re-read shows that the server stored all four changes.
        manager.requestUserInfo(null);
        RSecurityLogin info = (RSecurityLogin) events.await("GET_USERINFO").data;
        assertEquals("lisi2017", info.getUser().getAccount());
        assertEquals("new@example.com", info.getUser().getEmail());
        assertEquals("赵六", info.getUser().getEmgUser());
        assertEquals("钱七", info.getUser().getStandbyUser());
        // clearData drops the session, so the login that follows starts from a new token.
        manager.clearData();
        assertEquals(RBean.OK, login("lisi2017", "newpass123").mode());
    }

    @Test
    public void wrongOldEmailIsRefused() {
        loginSeeded();
        manager.getAccountService().updateEmail("other@example.com", "new@example.com");
        // An old email that does not match the stored one is refused with an error message.
        assertEquals("原邮箱错误", reply("SECURITY_UPDATEEMAIL").getError());
    }

    @Test
    public void changedPasswordLogsIn() {
        loginSeeded();
        manager.getUserInfo().updatePwd("abc123456", "xyz987654");
        assertEquals(RBean.OK, reply("SECURITY_UPDATEPWD").mode());
        // After clearing the session, the old password must be refused and the new one accepted.
        manager.clearData();
        assertEquals(RBean.TOAST, login("13800138000", "abc123456").mode());
        assertEquals(RBean.OK, login("13800138000", "xyz987654").mode());
    }

    @Test
    public void phoneChangesAfterBothCodes() {
        loginSeeded();
        // A code for the new phone is refused until the old phone is verified; the order is old
        // code, old verify, new code, new phone.
        manager.getAccountService().updatePhoneCode("13100131000");
        assertEquals("请先验证原手机号码", reply("SECURITY_PHONE_CODE").getError());
        manager.getUserInfo().updatePhoneValidateCode("13800138000");
        assertEquals(RBean.OK, reply("SECURITY_PHONE_VALIDATECODE").mode());
        // codeFor returns the code the server issued for that number, so the test can enter it as
        // a user would.
        manager.getUserInfo().updatePhoneValidate("13800138000", server.codeFor("13800138000"));
        assertEquals(RBean.OK, reply("SECURITY_PHONE_VALIDATE").mode());
        manager.getAccountService().updatePhoneCode("13100131000");
        assertEquals(RBean.OK, reply("SECURITY_PHONE_CODE").mode());
        // A wrong code is refused and changes nothing, so the right code still succeeds right
        // after.
        manager.getAccountService().updatePhone("13100131000", "wrong");
        assertEquals("验证码错误", reply("SECURITY_UPDATEPHONE").getError());
        manager.getAccountService().updatePhone("13100131000", server.codeFor("13100131000"));
        assertEquals(RBean.OK, reply("SECURITY_UPDATEPHONE").mode());
        manager.requestUserInfo(null);
        assertEquals("13100131000", ((RSecurityLogin) events.await("GET_USERINFO").data).getUser().getPhone());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        // Reset works without a login: request a code, then reset with that code and a password
        // encrypted once.
        manager.requestPasswordCode("13800138000");
        assertEquals(RBean.OK, reply("SECURITY_PASSWORD_CODE").mode());
        manager.resetPassword("13800138000", server.codeFor("13800138000"), EncryptUtil.encrypt("reset12345"));
        assertEquals(RBean.OK, reply("SECURITY_RESET_PASSWORD").mode());
        assertEquals(RBean.OK, login("13800138000", "reset12345").mode());
    }

    @Test
    public void alarmMonthsListsPagesAndServices() {
        loginSeeded();
        manager.getSecurityApi().alarmMonth();
        CallbackEvent months = events.await("SECURITY_ALARMMONTH");
        assertEquals(3, ((RSecurityAlarmMonth) months.data).getMonths().size());
        // The last of the three months is used for both list calls.
        String latest = ((RSecurityAlarmMonth) months.data).getMonths().get(2);
        manager.getSecurityApi().alarmList(latest);
        RSecurityDevice[] page = ((RSecurityDeviceAlarmList) events.await("SECURITY_ALARMLIST").data).getDeviceList();
        // The first page holds ten records; asking again from the tenth record's ID gives five
        // more, all with smaller IDs.
        assertEquals(10, page.length);
        manager.getSecurityApi().alarmList(page[9].getRecordId(), latest);
        RSecurityDevice[] next = ((RSecurityDeviceAlarmList) events.await("SECURITY_ALARMLIST").data).getDeviceList();
        assertEquals(5, next.length);
        assertTrue(next[0].getRecordId() < page[9].getRecordId());
        // Service 2 returns five devices, all of type 5.
        manager.getSecurityApi().alarmInfo_byServiceId(2);
        RSecurityDevice[] water = ((RSecurityDeviceAlarmInfoList) events.await("ALARM_HTTP_INFO").data).getDeviceList();
        assertEquals(5, water.length);
        for (RSecurityDevice device : water) {
            assertEquals(5, device.getDevType());
        }
    }

    @Test
    public void uploadedLocationBringsTheWeather() {
        loginSeeded();
        // Uploading a longitude,latitude pair brings the weather reply, and the manager caches an
        // object equal to the event data.
        manager.uploadLocation("120.2,30.3");
        CallbackEvent event = events.await("SECURITY_WEATHER");
        assertEquals(RBean.OK, event.result.mode());
        assertEquals(3, manager.getSecurityWeatherInfo().getWeather().getWeatherInfs().size());
        assertEquals(event.data, manager.getSecurityWeatherInfo());
    }

    @Test
    public void logoutForgetsTheUserAndPostsLogout() {
        loginSeeded();
        // userLoginOff followed by clearData leaves an empty user ID and a null currentAccount.
        manager.getUserInfo().userLoginOff();
        manager.clearData();
        assertNotNull(events.await("LOGOUT_CALLBACK"));
        assertEquals("", manager.getUserInfo().getUserID());
        assertEquals(null, AccountManager.currentAccount);
    }

    @Test
    public void serverDownGivesHttpError() {
        // With the server stopped before the token request, the failure must arrive as
        // SECURITY_HTTP_ERROR.
        server.stop();
        manager.login();
        events.await("SECURITY_HTTP_ERROR");
    }
}
