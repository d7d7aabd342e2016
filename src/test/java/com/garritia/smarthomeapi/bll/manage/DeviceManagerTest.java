/*
 * Checks DeviceManager against a DeviceSimulator that answers as devices and takes text commands
 * to change their state. Before each test the app disconnects and the test waits until the
 * manager's device map holds at least six devices again, while the simulator itself lives for the
 * whole class. Actions go through the SDK's device objects, and each check either waits until the
 * SDK's view and the simulator's state agree or awaits a named event from the bus. Two tests reach
 * further: one logs in to a local CloudServer to get account device names, and one feeds packed
 * frames to SerialController through a named pipe.
 */
package com.garritia.smarthomeapi.bll.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthome.device.ValueWithFlag;
import com.garritia.smarthome.device.VerifyDevice;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.alarm.TransferListener;
import com.garritia.smarthomeapi.dal.alarm.TransferStatus;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.transport.SerialController;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.FrameParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.CloudServer;
import standin.DeviceSimulator;

/**
 * The device jobs, through the SDK's device calls as the screens make them, against the device
 * stand-in on the loopback addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * MAC strings that key the manager's device map.
     */
    private static final String SOCKET = "A1B2C3D4E5F6";
    private static final String WALL = "A1B2C3D4E5F0";
    private static final String GAS = "A1B2C3D4E5F1";
    private static final String SMOKE = "A1B2C3D4E5F2";
    /**
     * One simulator for the whole class, so device state such as timers carries over from test to
     * test.
     */
    private static DeviceSimulator devices;
    private Events events;
    private final DeviceManager manager = DeviceManager.getInstance();

    @BeforeClass
    public static void startDevices() throws Exception {
        devices = new DeviceSimulator();
    }

    @AfterClass
    public static void stopDevices() {
        devices.stop();
    }

    @Before
    public void findDevices() {
        // Names must be spelled exactly as the SDK posts them, mixed-case endings included, or the
        // events are never matched.
        events = new Events("DEVICE_NOT_LINE_CAllBACk", "DEVICE_MESSAGE_ALARM_CAllBACk", "DEVICE_TIMING_SYNC_CAllBACk",
                "DEVICE_LIST_CHANGE", "PUSH_DEVICE_UNBIND_CALLBACK");
        // Disconnecting makes the manager find devices again; waiting for at least six keeps tests
        // from reading a half-filled map.
        AppController.getInstance().disconnect();
        waitFor(() -> manager.getDeviceMap().size() >= 6);
    }

    @After
    public void close() {
        events.close();
    }

    /**
     * Up to 500 rounds of a looper idle and a 10 ms sleep, about five seconds, ending as soon as
     * the condition holds; the condition is checked once more before failing.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Null when that MAC is not in the map, as after an unbind.
     */
    private DeviceChannel device(String mac) {
        return manager.getDeviceMap().get(mac);
    }

    @Test
    public void listsFillAndFilterByType() {
        // Type 4 has two devices here and type 5 has one.
        assertEquals(2, manager.getDevicesByType(4).size());
        assertEquals(1, manager.getDevicesByType(5).size());
        List<DeviceChannel> all = manager.getAllDevices();
        assertEquals(1, all.get(0).getSession().getDeviceType());
        // Clearing the returned list leaves the manager's six devices, so each call hands out a
        // list the caller may change.
        all.clear();
        assertEquals(6, manager.getAllDevices().size());
        assertTrue(device(SOCKET) instanceof ConnectedDevice);
        assertTrue(device(WALL) instanceof VerifyDevice);
        assertEquals("WS-CZM-W3-510", device(SOCKET).getSession().getModel());
        assertTrue(DeviceNameFormatter.isGasDevice(device(GAS)));
        assertTrue(DeviceNameFormatter.isFireDevice(device(SMOKE)));
        // The same type 4 with the gas and smoke subtypes must give different icons.
        assertEquals(R.drawable.alarm_gas_connect, DeviceNameFormatter.getIconResource(4, device(GAS).getSession().getSubType()));
        assertEquals(R.drawable.alarm_fire_connect, DeviceNameFormatter.getIconResource(4, device(SMOKE).getSession().getSubType()));
    }

    @Test
    public void socketAndWallSocketSwitchBothWays() {
        ConnectedDevice socket = (ConnectedDevice) device(SOCKET);
        // Index 0 of a one-element array switches the first outlet; each wait checks both the SDK
        // and the simulator, so the change must complete the round trip.
        socket.setSwitchStates(new ValueWithFlag[]{new ValueWithFlag(0, true)});
        waitFor(() -> socket.getSwitchStates()[0] && devices.device(SOCKET).switches[0]);
        socket.setSwitchStates(new ValueWithFlag[]{new ValueWithFlag(0, false)});
        waitFor(() -> !socket.getSwitchStates()[0] && !devices.device(SOCKET).switches[0]);

        VerifyDevice wall = (VerifyDevice) device(WALL);
        // Flips the flag from its current value; the wait then expects true, so the wall socket
        // must start with the flag off.
        wall.setSubFlagAndVerify(!wall.getSubFlag());
        waitFor(() -> wall.getSubFlag() && devices.device(WALL).subFlag);
        wall.setSubFlagAndVerify(!wall.getSubFlag());
        waitFor(() -> !wall.getSubFlag() && !devices.device(WALL).subFlag);
    }

    @Test
    public void timersAreKeptByTheSocket() {
        ConnectedDevice socket = (ConnectedDevice) device(SOCKET);
        // Clears timers left by earlier tests, because the simulator keeps its state for the whole
        // class.
        for (DeviceItem old : socket.getDevices()) {
            socket.deleteTimer(old.id);
        }
        waitFor(() -> devices.device(SOCKET).timers.isEmpty());
        DeviceItem added = socket.newTimer();
        added.prepare(true);
        added.hour = 7;
        added.minute = 30;
        // Repeat day 1 becomes bit 1 of the week mask, so getWeek returns 2.
        added.repeatDays.set(1, true);
        added.repeatEnabled = true;
        added.enabled = true;
        // addDevice returns true when the timer is accepted, and the sync event confirms the new
        // list came back.
        assertTrue(socket.addDevice(added));
        events.await("DEVICE_TIMING_SYNC_CAllBACk");
        DeviceItem kept = socket.getDeviceAt(added.id);
        assertEquals(7, kept.hour);
        assertEquals(1 << 1, kept.getWeek());

        // A timer with the same time and power action as an existing one must be refused.
        DeviceItem same = socket.newTimer();
        same.hour = 7;
        same.minute = 30;
        same.powerOn = kept.powerOn;
        assertFalse(socket.addDevice(same));

        // Adding the kept timer again with a new hour must be accepted and update the entry under
        // the same ID.
        kept.hour = 8;
        assertTrue(socket.addDevice(kept));
        kept.enabled = false;
        socket.setAllEnabled(false);
        // In the simulator's record for that ID, element 0 holds the hour and bit 0 of element 2
        // the enabled flag, as this wait reads them.
        waitFor(() -> devices.device(SOCKET).timers.get(kept.id)[0] == 8 && (devices.device(SOCKET).timers.get(kept.id)[2] & 1) == 0);
        // Re-reads the timers from the device, and the sync event must show the timer disabled.
        socket.refresh();
        events.await("DEVICE_TIMING_SYNC_CAllBACk");
        assertFalse(socket.getDeviceAt(kept.id).enabled);

        socket.deleteTimer(kept.id);
        waitFor(() -> devices.device(SOCKET).timers.isEmpty() && socket.getDevices().isEmpty());
    }

    @Test
    public void fullTimerListGivesNoNewTimer() {
        ConnectedDevice socket = (ConnectedDevice) device(SOCKET);
        // Fills exactly MAX_TIMERS, waiting for each to be stored before the next, with minutes 0,
        // 1, 2 and so on so that no two count as duplicates.
        for (int i = 0; i < ConnectedDevice.MAX_TIMERS; i++) {
            DeviceItem item = socket.newTimer();
            item.hour = 1;
            item.minute = i;
            socket.addDevice(item);
            final int count = i + 1;
            waitFor(() -> socket.getDevices().size() == count);
        }
        // With the list full, newTimer returns null.
        assertNull(socket.newTimer());
        for (int i = 0; i < ConnectedDevice.MAX_TIMERS; i++) {
            // Deletes IDs 0 to MAX_TIMERS - 1, as the test expects the timers it just added to
            // carry those IDs.
            socket.deleteTimer(i);
        }
        waitFor(() -> socket.getDevices().isEmpty());
    }

    @Test
    public void sensorAlarmReachesTheScreensWithItsChannel() {
        // Simulator commands are text: an action, a MAC, and for alarms a code; the alarm event
        // must carry the very DeviceChannel held in the map.
        devices.command("alarm " + GAS + " 11");
        CallbackEvent event = events.await("DEVICE_MESSAGE_ALARM_CAllBACk");
        assertSame(device(GAS), event.data);
        assertTrue(device(GAS).getSession().isAlarm(16));
        assertEquals("甲烷浓度超标", device(GAS).getSession().getAlarmInfo().getActiveAlarms().get(0).getAlarmName());
        devices.command("clear " + GAS + " 11");
        waitFor(() -> !device(GAS).getSession().isAlarm(16));
    }

    @Test
    public void deviceThatGoesAwayIsOffline() {
        // The offline event must carry the same channel object; going online again is checked only
        // through the session state.
        devices.command("offline " + SMOKE);
        CallbackEvent event = events.await("DEVICE_NOT_LINE_CAllBACk");
        assertSame(device(SMOKE), event.data);
        assertFalse(device(SMOKE).getSession().isOnline());
        devices.command("online " + SMOKE);
        waitFor(() -> device(SMOKE).getSession().isOnline());
    }

    @Test
    public void unboundDeviceLeavesTheList() {
        devices.command("unbind " + SMOKE);
        // The unbind event carries the removed channel, and the map no longer holds that MAC
        // afterwards.
        assertEquals(SMOKE, ((DeviceChannel) events.await("PUSH_DEVICE_UNBIND_CALLBACK").data).getSession().getMac());
        assertNull(device(SMOKE));
    }

    @Test
    public void firmwareUpgradeReportsProgressAndItsEnd() {
        List<TransferStatus> seen = new CopyOnWriteArrayList<TransferStatus>();
        TransferListener listener = new TransferListener() {
            @Override
            public void onProgress(TransferStatus status, int offset, int total, DeviceChannel channel) {
                seen.add(status);
            }

            @Override
            public void onFinish(TransferStatus status, DeviceChannel channel) {
                seen.add(status);
            }
        };
        // Two candidates each for the arguments 1 and 2.
        assertEquals(2, manager.getUpgradeDevices(1).size());
        assertEquals(2, manager.getUpgradeDevices(2).size());
        device(SOCKET).getSession().getUpdateData().requestUpdate(listener, 1);
        waitFor(() -> seen.contains(TransferStatus.SUCCESS));
        // SUCCESS must be the fifth status seen, after four earlier reports.
        assertEquals(4, seen.indexOf(TransferStatus.SUCCESS));

        seen.clear();
        // The same listener with argument 2 on the wall socket must end in ERROR.
        device(WALL).getSession().getUpdateData().requestUpdate(listener, 2);
        waitFor(() -> seen.contains(TransferStatus.ERROR));
    }

    @Test
    public void serialLinkFramesReachTheDevices() throws Exception {
        // A named pipe from the system mkfifo tool serves as serial input and a plain file as
        // output; both paths reach SerialController through system properties.
        File dir = Files.createTempDirectory("serial").toFile();
        File in = new File(dir, "in");
        File out = new File(dir, "out");
        assertEquals(0, new ProcessBuilder("mkfifo", in.getPath()).start().waitFor());
        assertTrue(out.createNewFile());
        System.setProperty("smarthome.serial.in", in.getPath());
        System.setProperty("smarthome.serial.out", out.getPath());
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        // A SEARCH frame and then an ALARM frame, packed with FrameParser.pack and written to the
        // pipe in one go.
        frames.write(FrameParser.pack(new byte[]{0x00, 0x12, 0x34, 0x56, 0x78, (byte) 0xAB, 5, 1,
                0, 0, (byte) 0xE8, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, DeviceInfo.SEARCH));
        frames.write(FrameParser.pack(new byte[]{1, 0x20, (byte) 0x80}, DeviceInfo.ALARM));
        // Opening a FIFO for writing blocks until a reader opens it, so the writer runs on its own
        // thread and waits there for serial.open.
        Thread writer = new Thread(() -> {
            try {
                serialWriter = new FileOutputStream(in);
                serialWriter.write(frames.toByteArray());
                serialWriter.flush();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        writer.start();
        new SerialController(manager).send(FrameParser.pack(new byte[0], DeviceInfo.SEARCH));
        SerialController serial = new SerialController(manager);
        serial.open();
        // Counts live threads whose class name starts with Serial, before and after a second open.
        long threads = serialThreads();
        serial.open();
        assertEquals("a second open starts no second reader and writer", threads, serialThreads());
        // The frames must add the device to the map and set its alarm state; the search frame also
        // gives it type 5.
        waitFor(() -> device("0012345678AB") != null && device("0012345678AB").getSession().isAlarm(16));
        assertEquals(5, device("0012345678AB").getSession().getDeviceType());
    }

    private static long serialThreads() {
        // Looks at every live thread in the JVM, so any thread class starting with Serial counts.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getSimpleName().startsWith("Serial") && thread.isAlive()).count();
    }

    /** Held open, so that the serial reader waits instead of reading the end of its input. */
    private static FileOutputStream serialWriter;

    @Test
    public void accountDeviceNamesFromTheServerAreShown() throws Exception {
        // A server and login made for this test alone; finally stops the server and clears the
        // account so later tests run logged out.
        CloudServer server = new CloudServer(0);
        server.start();
        AppController.baseUrl = server.url();
        Events login = new Events("TOKEN_CALLBACK", "LOGIN_CALLBACK", "WAN_DEVICE_LIST_CAllBACk");
        try {
            AccountManager.getInstance().login();
            login.await("TOKEN_CALLBACK");
            AccountManager.getInstance().login("13800138000", EncryptUtil.encrypt(EncryptUtil.encrypt("abc123456")));
            // Once the account's device list arrives, its names must appear on the live channel
            // and in the stored record.
            login.await("WAN_DEVICE_LIST_CAllBACk");
            assertEquals("客厅插座", device(SOCKET).getSession().getTitle());
            assertEquals("客厅插座", SmartDeviceSQL.find(SOCKET).getDeviceName());
        } finally {
            login.close();
            server.stop();
            AccountManager.getInstance().clearData();
        }
    }

    @Test
    public void renameIsKeptForTheNextSearch() {
        // Renames through the stored record; after a disconnect and a new search, the name must
        // come back as the channel's remark name.
        SmartDeviceSQL sql = manager.findSqlDevice(device(GAS));
        sql.setDeviceName("厨房燃气");
        sql.save();
        AppController.getInstance().disconnect();
        waitFor(() -> device(GAS) != null);
        assertEquals("厨房燃气", device(GAS).getSession().getRemarkName());
        assertNotNull(SmartDeviceSQL.find(GAS));
    }
}
