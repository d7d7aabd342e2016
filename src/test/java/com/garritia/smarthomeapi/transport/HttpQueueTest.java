package com.garritia.smarthomeapi.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A request goes from the send queue through the dispatch thread and the HTTP client to a local
 * server, and its reply comes back on the event bus, as HomeApp starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpQueueTest {
    private static HttpServer server;
    private static volatile int status = 200;
    private static final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<String>();

    private final Observer observer = new Observer();

    static class Observer {
        final CopyOnWriteArrayList<CallbackEvent> events = new CopyOnWriteArrayList<CallbackEvent>();

        private void onEvent(CallbackEvent event) {
            events.add(event);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"result\":0,\"flag\":1,\"downLoadUrl\":\"http://127.0.0.1/app.apk\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("smarthome.baseUrl", base);
        System.setProperty("smarthome.checkUrl", base + AccountManager.CHECK_VERSION);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void register() {
        status = 200;
        EventBus.getInstance().register(observer, "SECURITY_CHECKAPPVERSION", "onEvent");
        EventBus.getInstance().register(observer, "SECURITY_HTTP_ERROR", "onEvent");
    }

    @After
    public void unregister() {
        EventBus.getInstance().unregister(observer);
    }

    private CallbackEvent awaitEvent(String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CallbackEvent event : observer.events) {
                if (event.name.equals(name)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name + " in " + observer.events);
    }

    private static void sendThroughQueue() {
        NetworkMessage message = new NetworkMessage(true, null, null, 16, null);
        message.setUri(AccountManager.CHECK_VERSION);
        SdkInitializer.getInstance().sendQueue.offer(message);
    }

    @Test
    public void appStartAsksForTheVersionAndKeepsTheReply() throws Exception {
        CallbackEvent event = awaitEvent("SECURITY_CHECKAPPVERSION");
        RSecurityCheckversion version = (RSecurityCheckversion) event.data;
        assertEquals(1, version.getFlag());
        assertEquals(RBean.OK, event.result.mode());
        assertEquals(version, AccountManager.getInstance().getCheckVersion());
        assertTrue(requests.toString(), requests.contains(AccountManager.CHECK_VERSION + "?version=1.0"));
    }

    @Test
    public void queuedRequestReachesTheServerAndItsReplyComesBack() throws Exception {
        awaitEvent("SECURITY_CHECKAPPVERSION");
        observer.events.clear();
        sendThroughQueue();
        CallbackEvent event = awaitEvent("SECURITY_CHECKAPPVERSION");
        assertEquals("http://127.0.0.1/app.apk", ((RSecurityCheckversion) event.data).getDownLoadUrl());
    }

    @Test
    public void non200ReplyPostsHttpError() throws Exception {
        awaitEvent("SECURITY_CHECKAPPVERSION");
        status = 500;
        sendThroughQueue();
        CallbackEvent event = awaitEvent("SECURITY_HTTP_ERROR");
        assertNull(event.data);
    }

    @Test
    public void serverDownPostsHttpError() throws Exception {
        awaitEvent("SECURITY_CHECKAPPVERSION");
        String base = System.getProperty("smarthome.baseUrl");
        com.garritia.smarthomeapi.bll.AppController.baseUrl = "http://127.0.0.1:1";
        try {
            sendThroughQueue();
            awaitEvent("SECURITY_HTTP_ERROR");
        } finally {
            com.garritia.smarthomeapi.bll.AppController.baseUrl = base;
        }
    }
}
