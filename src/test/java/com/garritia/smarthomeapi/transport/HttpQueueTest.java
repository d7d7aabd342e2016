/*
 * Runs one local HTTP server for the whole class and checks the app's HTTP path end to end, with
 * each test waiting for events on the bus. Because the server's address is stored in system
 * properties before any test starts, the requests made during the tests reach this server. Every
 * test first waits for the version-check reply from startup, so that its own later wait receives
 * the reply to the request it queued. Tests can change the reply status or the base URL, and these
 * are restored after each test.
 */
package com.garritia.smarthomeapi.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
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
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private static volatile int status = 200;
    /**
     * Written on the server's handler thread and read by the test thread, so a copy-on-write list
     * is used and reads need no locking.
     */
    private static final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<String>();

    private Events events;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Every request gets this same reply, so flag 1 and this download URL are what the
            // tests read back.
            byte[] body = "{\"result\":0,\"flag\":1,\"downLoadUrl\":\"http://127.0.0.1/app.apk\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both properties are set before any test runs, and both point at the port that was just
        // bound.
        System.setProperty("smarthome.baseUrl", base);
        System.setProperty("smarthome.checkUrl", base + AccountManager.CHECK_VERSION);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void register() {
        // A new listener for each test, limited to the two events the tests wait for.
        events = new Events("SECURITY_CHECKAPPVERSION", "SECURITY_HTTP_ERROR");
    }

    @After
    public void unregister() {
        // Resets the status so that the 500 set by one test does not carry over to the next.
        status = 200;
        events.close();
    }

    private static void sendThroughQueue() {
        NetworkMessage message = new NetworkMessage(true, null, null, 16, null);
        message.setUri(AccountManager.CHECK_VERSION);
        // The message is offered straight to the send queue, so the dispatch and send threads do
        // all the remaining work.
        SdkInitializer.getInstance().sendQueue.offer(message);
    }

    @Test
    public void appStartAsksForTheVersionAndKeepsTheReply() {
        CallbackEvent event = events.await("SECURITY_CHECKAPPVERSION");
        RSecurityCheckversion version = (RSecurityCheckversion) event.data;
        assertEquals(1, version.getFlag());
        assertEquals(RBean.OK, event.result.mode());
        assertEquals(version, AccountManager.getInstance().getCheckVersion());
        assertTrue(requests.toString(), requests.contains(AccountManager.CHECK_VERSION + "?version=1.0"));
    }

    @Test
    public void queuedRequestReachesTheServerAndItsReplyComesBack() {
        // Takes the startup reply first; without this the next wait could return that reply
        // instead of the one for the queued request.
        events.await("SECURITY_CHECKAPPVERSION");
        sendThroughQueue();
        CallbackEvent event = events.await("SECURITY_CHECKAPPVERSION");
        assertEquals("http://127.0.0.1/app.apk", ((RSecurityCheckversion) event.data).getDownLoadUrl());
    }

    @Test
    public void non200ReplyPostsHttpError() {
        events.await("SECURITY_CHECKAPPVERSION");
        // Must be set before the request is queued, because the handler reads the status when it
        // answers.
        status = 500;
        sendThroughQueue();
        CallbackEvent event = events.await("SECURITY_HTTP_ERROR");
        assertNull(event.data);
    }

    @Test
    public void interruptedQueueThreadsStop() throws InterruptedException {
        events.await("SECURITY_CHECKAPPVERSION");
        // As SdkInitializer.shutdown() stops them: each is interrupted while it waits on its queue.
        for (Thread thread : new Thread[]{new DispatchThread(SdkInitializer.getInstance()), new SendQueueThread(SdkInitializer.getInstance())}) {
            thread.setDaemon(true);
            thread.start();
            // Interrupts only once the thread is blocked on its queue, so the test covers an
            // interrupt during the wait and not one that arrives before the thread starts.
            Events.waitFor(() -> thread.getState() == Thread.State.WAITING);
            thread.interrupt();
            // The timeout makes a thread that will not stop fail the assertion instead of hanging
            // the test; being a daemon, such a thread also does not keep the JVM alive.
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void serverDownPostsHttpError() {
        events.await("SECURITY_CHECKAPPVERSION");
        String base = System.getProperty("smarthome.baseUrl");
        // Loopback port 1, where this test expects no server to be listening, so the send should
        // fail and post an HTTP error.
        com.garritia.smarthomeapi.bll.AppController.baseUrl = "http://127.0.0.1:1";
        try {
            sendThroughQueue();
            events.await("SECURITY_HTTP_ERROR");
        } finally {
            // Restored in finally so that later tests reach the local server even if the wait
            // fails.
            com.garritia.smarthomeapi.bll.AppController.baseUrl = base;
        }
    }
}
