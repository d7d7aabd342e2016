package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.JsonUtil;
import com.garritia.smarthomeapi.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The account and the cloud server's API: it turns each reply, by its uri, into its bean, keeps
 * what the screens read later, and posts the event they register.
 */
public class AccountManager {
    public static final String CHECK_VERSION = "/backstage/check";

    /**
     * The logged-in account; replies to requests of another account are dropped.
     */
    public static String currentAccount;

    private static AccountManager instance;

    /** Per uri: the reply's bean class and the event posted with it. */
    private final Map<String, Reply> replies = new HashMap<String, Reply>();
    private RSecurityCheckversion checkVersion;

    private static final class Reply {
        final Class<? extends RBean> bean;
        final String event;

        Reply(Class<? extends RBean> bean, String event) {
            this.bean = bean;
            this.event = event;
        }
    }

    private AccountManager() {
        replies.put(CHECK_VERSION, new Reply(RSecurityCheckversion.class, "SECURITY_CHECKAPPVERSION"));
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public RSecurityCheckversion getCheckVersion() {
        return checkVersion;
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
        keep(bean);
        EventBus.getInstance().sendWithBean(reply.event, this, bean, bean);
    }

    private void keep(RBean bean) {
        if (bean instanceof RSecurityCheckversion) {
            checkVersion = (RSecurityCheckversion) bean;
        }
    }
}
