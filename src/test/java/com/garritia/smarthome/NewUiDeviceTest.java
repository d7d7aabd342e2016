package com.garritia.smarthome;

import static com.garritia.smarthomeapi.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.activity.DeviceControlActivity;
import com.garritia.smarthome.SecurityNewUI.activity.DeviceInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.SecurityMainActivity;
import com.garritia.smarthome.SecurityNewUI.activity.TimeSetActivity;
import com.garritia.smarthome.SecurityNewUI.activity.UpdateDeviceActivity;
import com.garritia.smarthome.SecurityNewUI.adapter.UpgradeListAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.PullToRefreshSwipeMenuListView;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.HexUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.CloudServer;
import standin.DeviceSimulator;

/**
 * The new UI's device screens: control and timers, the info list and the firmware upgrade,
 * against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUiDeviceTest {
    /**
     * Device keys, looked up both in the app's device map and in the simulator; SMOKE is not among
     * the keys the setup waits for.
     */
    private static final String SOCKET = "A1B2C3D4E5F6";
    private static final String WALL = "A1B2C3D4E5F0";
    private static final String GAS = "A1B2C3D4E5F1";
    private static final String SMOKE = "A1B2C3D4E5F2";
    private static CloudServer cloud;
    private static DeviceSimulator devices;
    /**
     * Controllers of the screens this test opened. JUnit makes a fresh instance for each test, so
     * the list starts empty every time and closeScreens tears down only this test's screens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set once per class, before any test logs in or opens a screen.
        System.setProperty("smarthome.baseUrl", cloud.url());
        devices = new DeviceSimulator();
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        devices.stop();
    }

    @Before
    public void loginAndFindDevices() {
        NewUiMainTest.logIn();
        // The login above has to finish before these entries can appear; the wait ends once all
        // three keys have an entry in the device map.
        waitFor(() -> device(SOCKET) != null && device(WALL) != null && device(GAS) != null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Runs the rest of each screen's lifecycle in order, so no screen outlives the test
            // that opened it.
            screen.pause().stop().destroy();
        }
    }

    private static DeviceChannel device(String mac) {
        // Gives null for a key the app has not found yet, which is what loginAndFindDevices polls
        // on.
        return DeviceManager.getInstance().getDeviceMap().get(mac);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible. The
        // controller is stored before the looper is idled, so the screen is still torn down if a
        // later step throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        // Runs the work the screen posted to the main looper during setup, so its views are filled
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private DeviceControlActivity control(String mac) {
        // The control screen takes the device key from the "mac" extra.
        return open(DeviceControlActivity.class, new Intent().putExtra("mac", mac));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sends a press and a release at one point, in the view's own coordinates, 10 ms apart; both
     * events share the same down time, so they form one gesture.
     */
    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void controlShowsTheDeviceAndSwitchesSocketAndWallSocketBothWays() {
        DeviceControlActivity socket = control(SOCKET);
        assertEquals(device(SOCKET).getSession().getRemarkName(), text(socket, R.id.tv_title_center));
        assertEquals("当前状态：关", text(socket, R.id.text_state));
        // The same button is clicked twice: the first click must turn the socket on and the second
        // off. Each state is confirmed both in the simulator's first switch and in the state text.
        for (boolean on : new boolean[]{true, false}) {
            socket.findViewById(R.id.btn_open).performClick();
            waitFor(() -> devices.device(SOCKET).switches[0] == on
                    && text(socket, R.id.text_state).equals(on ? "当前状态：开" : "当前状态：关"));
        }
        DeviceControlActivity wall = control(WALL);
        for (boolean on : new boolean[]{true, false}) {
            wall.findViewById(R.id.btn_open).performClick();
            // The wall socket's state text is checked right after the click, before the simulator
            // confirms anything; only subFlag is waited for.
            assertEquals(on ? "当前状态：开" : "当前状态：关", text(wall, R.id.text_state));
            waitFor(() -> devices.device(WALL).subFlag == on);
        }
        // For the gas sensor the control screen shows its info block with the device key.
        DeviceControlActivity sensor = control(GAS);
        assertEquals(View.VISIBLE, sensor.findViewById(R.id.deviceinfolayout).getVisibility());
        assertEquals("设备Mac : " + GAS, text(sensor, R.id.text_device_mac));
    }

    @Test
    public void offlineDeviceOrLogoutLeavesTheControlScreen() {
        DeviceControlActivity socket = control(SOCKET);
        devices.command("offline " + SOCKET);
        // peek leaves the intent queued, so the next line can take it and check its target.
        waitFor(() -> shadowOf(socket).peekNextStartedActivity() != null);
        assertEquals(SecurityMainActivity.class.getName(), shadowOf(socket).getNextStartedActivity().getComponent().getClassName());
        // The socket is brought back online because the simulator is shared with the other tests.
        devices.command("online " + SOCKET);
        waitFor(() -> device(SOCKET).getSession().isOnline());
        DeviceControlActivity wall = control(WALL);
        // Posts the logout event directly, then runs the main looper so the wall screen can react
        // before it is checked.
        EventBus.getInstance().post("LOGOUT_CALLBACK", this, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());
    }

    /**
     * Turns the wheel item by item, as a drag does, to the given value.
     */
    static void turn(Activity screen, int id, int value) {
        WheelView wheel = (WheelView) screen.findViewById(id);
        // One item is a seventh of the wheel's height, with a floor of one pixel so a wheel that
        // has not been measured still moves. Example: a height of 350 gives a step of 50, so going
        // from item 0 to item 7 moves the finger from y 1000 up to 650.
        int step = Math.max(1, wheel.getHeight() / 7);
        long down = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        y -= (value - wheel.getCurrentItem()) * step;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, y, 0));
        // Fails if the drag did not land exactly on the value.
        assertEquals(value, wheel.getCurrentItem());
    }

    private TimeSetActivity timeScreen(DeviceControlActivity control) {
        // Takes the intent the control screen started and opens the time screen with that same
        // intent, so its extras reach the new screen.
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(TimeSetActivity.class.getName(), next.getComponent().getClassName());
        return open(TimeSetActivity.class, next);
    }

    private TimeSetActivity addTimer(DeviceControlActivity control, int hour, int minute) {
        // The add button starts the time screen and the wheels are turned only once it is open;
        // the caller still has to pick the days and save.
        control.findViewById(R.id.iv_add).performClick();
        TimeSetActivity screen = timeScreen(control);
        turn(screen, R.id.hour, hour);
        turn(screen, R.id.mins, minute);
        return screen;
    }

    private static int rowOf(ListView list, int timerId) {
        // Positions include rows that are not timers, so only DeviceItem entries are matched, by
        // their id. A missing timer fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DeviceItem && ((DeviceItem) item).id == timerId) {
                return i;
            }
        }
        throw new AssertionError("no timer " + timerId);
    }

    private static View rowView(ListView list, int timerId) {
        // Turns an adapter position into a child index by subtracting the first visible position;
        // getChildAt gives null when the row is scrolled out of view.
        return list.getChildAt(rowOf(list, timerId) - list.getFirstVisiblePosition());
    }

    private static String stored() {
        return timers(devices.device(SOCKET));
    }

    /**
     * A stand-in device's timers as id, then hour, minute, flags and days.
     */
    static String timers(DeviceSimulator.Device device) {
        StringBuilder all = new StringBuilder();
        // Each entry becomes its key followed by Arrays.toString of its bytes, appended in the
        // map's iteration order. For example, key 0 with bytes 7, 30, 3, 127 gives "0[7, 30, 3,
        // 127]".
        for (Map.Entry<Integer, byte[]> timer : device.timers.entrySet()) {
            all.append(timer.getKey()).append(Arrays.toString(timer.getValue()));
        }
        return all.toString();
    }

    @Test
    public void timersAreAddedEditedSwitchedOffAndDeleted() {
        // The simulator is shared, so its timers are cleared first; the expected strings below,
        // which start at id 0, then contain no timers left by other tests.
        devices.device(SOCKET).timers.clear();
        DeviceControlActivity control = control(SOCKET);
        PullToRefreshSwipeMenuListView list = (PullToRefreshSwipeMenuListView) control.findViewById(R.id.device_time_btn_list);

        TimeSetActivity everyDay = addTimer(control, 7, 30);
        // relativeLayoutone is the repeat choice the test expects to be stored as days 127 with
        // flags 3.
        everyDay.findViewById(R.id.relativeLayoutone).performClick();
        everyDay.findViewById(R.id.title_save_text).performClick();
        assertTrue(everyDay.isFinishing());
        // The list count includes two rows that are not timers, hence 1 + 2 for one timer.
        waitFor(() -> stored().equals("0[7, 30, 3, 127]") && list.getAdapter().getCount() == 1 + 2);

        TimeSetActivity custom = addTimer(control, 22, 5);
        // Tapping the open-state switch before saving changes the new timer's flags from 3 to 1,
        // as the expected string shows.
        tap(custom.findViewById(R.id.device_time_open_state), 1, 1);
        custom.findViewById(R.id.relativeLayoutfour).performClick();
        // The custom-days choice opens a dialog. Two day buttons are picked and saved there, which
        // the test expects to be stored as days 10.
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.btn_tip_four_left_one).performClick();
        days.findViewById(R.id.btn_tip_four_left_three).performClick();
        days.findViewById(R.id.btn_tip_four_left_save).performClick();
        custom.findViewById(R.id.title_save_text).performClick();
        waitFor(() -> stored().equals("0[7, 30, 3, 127]1[22, 5, 1, 10]") && list.getAdapter().getCount() == 2 + 2);

        // A second timer at 7:30: the screen closes on save, but the simulator's timers stay
        // unchanged, so the duplicate is not stored.
        TimeSetActivity duplicate = addTimer(control, 7, 30);
        duplicate.findViewById(R.id.relativeLayouttwo).performClick();
        duplicate.findViewById(R.id.title_save_text).performClick();
        waitFor(() -> duplicate.isFinishing());
        assertEquals("0[7, 30, 3, 127]1[22, 5, 1, 10]", stored());

        // Clicking timer 0's row opens the time screen for it. Saving keeps id 0 while the hour
        // and the days change.
        list.performItemClick(rowView(list, 0), rowOf(list, 0), 0);
        TimeSetActivity edit = timeScreen(control);
        turn(edit, R.id.hour, 8);
        edit.findViewById(R.id.relativeLayouttwo).performClick();
        edit.findViewById(R.id.title_save_text).performClick();
        waitFor(() -> stored().equals("0[8, 30, 3, 62]1[22, 5, 1, 10]"));

        // Waits for the row to show the new time before tapping its switch, so the tap lands on
        // the refreshed row; the flags then go from 3 to 2.
        waitFor(() -> "08:30".contentEquals(((TextView) rowView(list, 0).findViewById(R.id.tv_alarm_detail)).getText()));
        tap(rowView(list, 0).findViewById(R.id.switch_enabled_one), 1, 1);
        waitFor(() -> stored().equals("0[8, 30, 2, 62]1[22, 5, 1, 10]"));

        // Timer 1's row is taken before the swipe. The press starts at x 300 and moves left in
        // steps of 26 down to 20, which opens the row's swipe menu. The delete item is then found
        // inside the row by its text.
        View row = rowView(list, 1);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 20; x -= 26) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 20, y, 0));
        NewUiMainTest.findText(row, "删除定时").performClick();
        // Only timer 0 is left, and the list shrinks to one timer plus its two extra rows.
        waitFor(() -> stored().equals("0[8, 30, 2, 62]") && list.getAdapter().getCount() == 1 + 2);
    }

    @Test
    public void infoListShowsEveryDevice() {
        // The info list holds exactly one row per entry of the device map, with no extra rows.
        DeviceInfoActivity info = open(DeviceInfoActivity.class, new Intent());
        ListView list = (ListView) info.findViewById(R.id.deviceinfo_list);
        assertEquals(DeviceManager.getInstance().getDeviceMap().size(), list.getAdapter().getCount());
    }

    private static View upgradeRow(ListView list, String mac) {
        // The adapter is read directly and each upgrade item is matched by its session's device
        // key. The row's view comes from the position minus the first visible one, and a missing
        // device fails the test.
        UpgradeListAdapter adapter = (UpgradeListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (mac.equals(adapter.getUpgradeItem(i).getSession().getMac())) {
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row for " + mac);
    }

    @Test
    public void upgradeRunsWithProgressAndAFailureShows() throws InterruptedException {
        UpdateDeviceActivity upgrade = open(UpdateDeviceActivity.class, new Intent());
        ListView list = (ListView) upgrade.findViewById(R.id.listViewupdate);
        UpgradeListAdapter adapter = (UpgradeListAdapter) list.getAdapter();
        // The list opens with the devices returned by getUpgradeDevices(1); btnromupdate later
        // switches it to those of getUpgradeDevices(2).
        assertEquals(DeviceManager.getInstance().getUpgradeDevices(1).size(), adapter.getCount());

        // The new version is read before the upgrade, because afterwards the socket's current
        // version is expected to equal it.
        String newVersion = device(SOCKET).getSession().getUpdateData().getCpuNewVersion();
        upgradeRow(list, SOCKET).findViewById(R.id.bt_update).performClick();
        // Back is pressed once the adapter's status is 2, and the screen must stay open.
        waitFor(() -> adapter.getStatus() == 2);
        upgrade.onBackPressed();
        assertFalse(upgrade.isFinishing());
        // The button text then has to show completion and the progress text 4096/4096, with
        // exactly one upgrade counted by the simulator.
        waitFor(() -> "完成".contentEquals(((Button) upgradeRow(list, SOCKET).findViewById(R.id.bt_update)).getText()));
        assertEquals("4096/4096", ((TextView) upgradeRow(list, SOCKET).findViewById(R.id.progress_text)).getText().toString());
        assertEquals(1, devices.device(SOCKET).upgrades);

        // The wall socket's button hides on click. It comes back visible and enabled once the
        // session's upgrade state is 3, while the simulator counts no upgrade for it.
        Button wall = (Button) upgradeRow(list, WALL).findViewById(R.id.bt_update);
        wall.performClick();
        assertEquals(View.GONE, wall.getVisibility());
        waitFor(() -> device(WALL).getSession().getUpgradeState() == 3 && wall.getVisibility() == View.VISIBLE);
        assertTrue(wall.isEnabled());
        assertEquals(0, devices.device(WALL).upgrades);

        upgrade.findViewById(R.id.btnromupdate).performClick();
        // After the switch the list holds the devices of getUpgradeDevices(2); the looper is idled
        // so the rows are laid out before one is looked up.
        assertEquals(DeviceManager.getInstance().getUpgradeDevices(2).size(), list.getAdapter().getCount());
        DeviceChannel smoke = device(SMOKE);
        shadowOf(Looper.getMainLooper()).idle();
        upgradeRow(list, SMOKE).findViewById(R.id.bt_update).performClick();
        // The screen is not run until the transfer has ended, so its progress is still queued.
        for (long end = System.currentTimeMillis() + 8000; smoke.getSession().getSecondaryUpgradeState() != 3
                && System.currentTimeMillis() < end; ) {
            // A real sleep, polling for up to 8 seconds. The session state changes while the main
            // looper is not being run, so it must be changing on another thread.
            Thread.sleep(10);
        }
        // Both checks are needed: the loop above only watches the session, and the completion text
        // still has to reach the row.
        waitFor(() -> "完成".contentEquals(((Button) upgradeRow(list, SMOKE).findViewById(R.id.bt_update)).getText()));
        assertEquals(3, smoke.getSession().getSecondaryUpgradeState());
        // With both transfers ended, back now closes the screen, unlike the earlier press.
        upgrade.onBackPressed();
        assertTrue(upgrade.isFinishing());

        // The socket's current version, formatted by HexUtil, must come to equal the new version
        // read before the upgrade.
        waitFor(() -> newVersion.equals(HexUtil.format(device(SOCKET).getSession().getUpdateData().getCpuCurrentVersion())));
        // A fresh upgrade screen no longer lists the upgraded socket. The wall socket, whose
        // upgrade counted nothing, must still be listed, and upgradeRow fails otherwise.
        UpdateDeviceActivity again = open(UpdateDeviceActivity.class, new Intent());
        ListView left = (ListView) again.findViewById(R.id.listViewupdate);
        assertEquals(DeviceManager.getInstance().getUpgradeDevices(1).size(), left.getAdapter().getCount());
        assertFalse(DeviceManager.getInstance().getUpgradeDevices(1).contains(device(SOCKET)));
        upgradeRow(left, WALL);
    }
}
