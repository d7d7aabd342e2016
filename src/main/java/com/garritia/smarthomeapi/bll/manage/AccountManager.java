package com.garritia.smarthomeapi.bll.manage;

import android.app.Activity;

import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityAlarmMonth;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmInfoList;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmList;
import com.garritia.smarthomeapi.bean.RSecurityLogin;
import com.garritia.smarthomeapi.bean.RSecurityQuestionnaireData;
import com.garritia.smarthomeapi.bean.RSecurityWeatherInfo;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.user.SecurityUserInfo;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.transport.http.RequestParams;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.JsonUtil;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The account and the cloud server's API. Each request goes out as an HTTP message through
 * AppController.send; each reply is turned, by its uri, into its bean, what the screens read
 * later is kept, and the event they register is posted with the bean as data and as status.
 */
public class AccountManager {
    public static final String CHECK_VERSION = "/backstage/check";
    public static final String TOKEN = "/security/token";
    public static final String LOGIN = "/security/login";
    public static final String USER_INFO = "/security/userinfo";
    public static final String LOGOUT = "/security/logout";
    public static final String DEFENSE = "/security/defense";
    public static final String CONTACT = "/security/contact";
    public static final String STANDBY = "/security/standby";
    public static final String PASSWORD = "/security/password";
    public static final String PASSWORD_CODE = "/security/password/code";
    public static final String RESET_PASSWORD = "/security/password/reset";
    public static final String PHONE_VALIDATE_CODE = "/security/phone/validatecode";
    public static final String PHONE_VALIDATE = "/security/phone/validate";
    public static final String PHONE_CODE = "/security/phone/code";
    public static final String PHONE = "/security/phone";
    public static final String SAVE_ACCOUNT = "/security/account";
    public static final String EMAIL = "/security/email";
    public static final String ADD_NAME = "/security/device/name";
    public static final String LOCATION = "/security/location";
    public static final String ALARM_SERVICE = "/security/alarm/service";
    public static final String ALARM_MONTH = "/security/alarm/month";
    public static final String ALARM_LIST = "/security/alarm/list";
    public static final String ANSWER = "/security/questionnaire/answer";
    public static final String QUESTIONNAIRE = "/security/questionnaire";
    public static final String REGISTER_CODE = "/security/register/code";
    public static final String REGISTER = "/security/register";

    /**
     * The logged-in user's id; replies to requests made for another user are dropped.
     */
    public static String currentAccount;

    private static AccountManager instance;

    private final Map<String, Reply> replies = new HashMap<String, Reply>();
    private final AccountService accountService = new AccountService(this);
    private final SecurityApi securityApi = new SecurityApi(this);
    private SecurityUserInfo user = new SecurityUserInfo();
    private String token;
    private RSecurityCheckversion checkVersion;
    private RSecurityWeatherInfo weatherInfo;
    /**
     * The last device rename sent: the device id and the name, kept once the server accepts it.
     */
    String[] renaming;

    private static final class Reply {
        final Class<? extends RBean> bean;
        final String event;

        Reply(Class<? extends RBean> bean, String event) {
            this.bean = bean;
            this.event = event;
        }
    }

    private AccountManager() {
        reply(CHECK_VERSION, RSecurityCheckversion.class, "SECURITY_CHECKAPPVERSION");
        reply(TOKEN, RSecurityLogin.class, "TOKEN_CALLBACK");
        reply(LOGIN, RSecurityLogin.class, "LOGIN_CALLBACK");
        reply(USER_INFO, RSecurityLogin.class, "GET_USERINFO");
        reply(LOGOUT, RBean.class, "SECURITY_LOGOFF");
        reply(DEFENSE, RBean.class, "SECURITY_UPDATEDEFENSE");
        reply(CONTACT, RBean.class, "SECURITY_UPDATECONTACT");
        reply(STANDBY, RBean.class, "SECURITY_UPDATESTANDBY");
        reply(PASSWORD, RBean.class, "SECURITY_UPDATEPWD");
        reply(PASSWORD_CODE, RBean.class, "SECURITY_PASSWORD_CODE");
        reply(RESET_PASSWORD, RBean.class, "SECURITY_RESET_PASSWORD");
        reply(PHONE_VALIDATE_CODE, RBean.class, "SECURITY_PHONE_VALIDATECODE");
        reply(PHONE_VALIDATE, RBean.class, "SECURITY_PHONE_VALIDATE");
        reply(PHONE_CODE, RBean.class, "SECURITY_PHONE_CODE");
        reply(PHONE, RBean.class, "SECURITY_UPDATEPHONE");
        reply(SAVE_ACCOUNT, RBean.class, "SECURITY_SAVE_ACCOUNT");
        reply(EMAIL, RBean.class, "SECURITY_UPDATEEMAIL");
        reply(ADD_NAME, RBean.class, "SECURITY_UPDATE_ADDNAME");
        reply(LOCATION, RSecurityWeatherInfo.class, "SECURITY_WEATHER");
        reply(ALARM_SERVICE, RSecurityDeviceAlarmInfoList.class, "ALARM_HTTP_INFO");
        reply(ALARM_MONTH, RSecurityAlarmMonth.class, "SECURITY_ALARMMONTH");
        reply(ALARM_LIST, RSecurityDeviceAlarmList.class, "SECURITY_ALARMLIST");
        reply(ANSWER, RBean.class, "SECURITY_UPDATEANSWER");
        reply(QUESTIONNAIRE, RSecurityQuestionnaireData.class, "SECURITY_QUESTIONNAIRE");
        reply(REGISTER_CODE, RBean.class, "SECURITY_REGISTER_CODE");
        reply(REGISTER, RBean.class, "SECURITY_REGISTER");
        String userId = SharedPreferencesUtil.getInstance(AppController.getContext()).getString("user_id");
        SecurityUserInfo stored = userId.isEmpty() ? null : SecurityUserInfo.find(userId, null);
        if (stored != null) {
            user = stored;
            currentAccount = userId;
        }
    }

    private void reply(String uri, Class<? extends RBean> bean, String event) {
        replies.put(uri, new Reply(bean, event));
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Sends a request for the logged-in user; params are name and value pairs.
     */
    public void request(String uri, Object... params) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", user.getUserID());
        for (int i = 0; i + 1 < params.length; i += 2) {
            requestParams.put((String) params[i], params[i + 1]);
        }
        NetworkMessage message = new NetworkMessage(true, null, null, 16, null);
        message.setUri(uri);
        message.setParams(requestParams);
        message.setTag(currentAccount);
        message.setHandled(true);
        AppController.getInstance().send(message);
    }

    /**
     * The first login step: asks for a token (TOKEN_CALLBACK).
     */
    public void login() {
        request(TOKEN);
    }

    /**
     * The second login step, with the password hashed twice (LOGIN_CALLBACK).
     */
    public void login(String account, String password) {
        request(LOGIN, "account", account, "password", password, "token", token);
    }

    public void requestUserInfo(Activity activity) {
        request(USER_INFO);
    }

    /**
     * Asks for a code to reset a forgotten password.
     */
    public void requestPasswordCode(String phone) {
        request(PASSWORD_CODE, "phone", phone);
    }

    public void resetPassword(String phone, String code, String password) {
        request(RESET_PASSWORD, "phone", phone, "code", code, "password", password);
    }

    /**
     * Asks for a code to register a new account with that phone.
     */
    public void requestRegisterCode(String phone) {
        request(REGISTER_CODE, "phone", phone);
    }

    /**
     * Registers an account: the phone, its code and the password hashed once.
     */
    public void register(String phone, String code, String password) {
        request(REGISTER, "phone", phone, "code", code, "password", password);
    }

    /**
     * Sends the phone's location, "longitude,latitude"; the reply is the weather there.
     */
    public void uploadLocation(String location) {
        request(LOCATION, "location", location);
    }

    /**
     * Stops sending replies to a screen that goes away.
     */
    public void release(Activity activity) {
        EventBus.getInstance().unregister(activity);
    }

    /**
     * Logs out here: forgets the user and posts LOGOUT_CALLBACK.
     */
    public void clearData() {
        user = new SecurityUserInfo();
        token = null;
        currentAccount = null;
        SharedPreferencesUtil.getInstance(AppController.getContext()).putString("user_id", "");
        EventBus.getInstance().post("LOGOUT_CALLBACK", this, this);
    }

    /**
     * The logged-in user; its user id is empty when no one is logged in.
     */
    public SecurityUserInfo getUserInfo() {
        return user;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public SecurityApi getSecurityApi() {
        return securityApi;
    }

    public RSecurityCheckversion getCheckVersion() {
        return checkVersion;
    }

    public RSecurityWeatherInfo getSecurityWeatherInfo() {
        return weatherInfo;
    }

    /**
     * Takes a 200 reply: the body becomes the uri's bean, which goes out as both the event's data
     * and its status.
     */
    public void dispatch(NetworkMessage message) throws UnsupportedEncodingException {
        Reply reply = replies.get(message.getUri());
        if (reply == null) {
            Logger.log("AccountManager", "no reply bean for " + message.getUri());
            return;
        }
        RBean bean = JsonUtil.fromJson(new String(message.getBinaryMsg(), "UTF-8"), reply.bean);
        if (bean.mode() == RBean.OK) {
            keep(message.getUri(), bean);
        }
        EventBus.getInstance().sendWithBean(reply.event, this, bean, bean);
    }

    private void keep(String uri, RBean bean) {
        if (bean instanceof RSecurityCheckversion) {
            checkVersion = (RSecurityCheckversion) bean;
        } else if (bean instanceof RSecurityWeatherInfo) {
            weatherInfo = (RSecurityWeatherInfo) bean;
        } else if (TOKEN.equals(uri)) {
            token = ((RSecurityLogin) bean).getToken();
        } else if (bean instanceof RSecurityLogin) {
            user = SecurityUserInfo.save((RSecurityLogin) bean);
            DeviceManager.getInstance().setWanDevices(((RSecurityLogin) bean).getDevice());
            currentAccount = user.getUserID();
            SharedPreferencesUtil.getInstance(AppController.getContext()).putString("user_id", currentAccount);
        } else if (ADD_NAME.equals(uri) && renaming != null) {
            EventBus.getInstance().post("DEVICE_LIST_CHANGE", this, DeviceManager.getInstance().rename(renaming[0], renaming[1]));
        }
    }
}
