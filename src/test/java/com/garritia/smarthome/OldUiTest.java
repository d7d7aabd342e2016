/*
 * Drives the old UI's activities under Robolectric, using a CloudServer and a DeviceSimulator that
 * every test in the class shares. Class setup starts the server and points the app's base and
 * version-check URLs at it through system properties before any screen opens. Each test starts
 * logged out and opens screens through open, openNext or openFor, which record their controllers
 * so closeScreens can tear them down. Tests act by clicking views, tapping through the window's
 * decor view or sending synthetic touch gestures. They then poll with waitFor until the simulator,
 * the cloud account record or the UI shows the result.
 */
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
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.securityUI.activity.SecurityDeviceInfoActivity;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.securityUI.activity.SecurityModifyInfoActivity;
import com.garritia.smarthome.securityUI.activity.SecurityStartActivity;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceTimeActivity;
import com.garritia.smarthome.securityUI.activity.SecurityTimeSetActivity;
import com.garritia.smarthome.securityUI.activity.SecurityTimeWeekActivity;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.alarm.DeviceUpdateData;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.user.SecurityUserInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.CloudServer;
import standin.DeviceSimulator;

/**
 * The old UI from its launcher: start, login, the account form and the four tabs, against the
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OldUiTest {
    /**
     * Device keys used both with devices.device(...) and as keys of DeviceManager's device map.
     */
    private static final String SOCKET = "A1B2C3D4E5F6";
    private static final String GAS = "A1B2C3D4E5F1";
    private static final String WALL = "A1B2C3D4E5F0";
    /**
     * Static, so one server and one simulator serve the whole class: account JSON and device state
     * changed by one test carry into the next, which is why some tests reset what they use (timers
     * at 352) or restore it (online at 324).
     */
    private static CloudServer cloud;
    private static DeviceSimulator devices;
    /**
     * Filled by open, openNext, openFor and the tests that build controllers directly; JUnit makes
     * a new instance per test, so the list starts empty in every test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // These properties have to be set before app code reads its URLs, which is why this runs
        // in class setup ahead of every activity.
        System.setProperty("smarthome.baseUrl", cloud.url());
        System.setProperty("smarthome.checkUrl", cloud.url() + AccountManager.CHECK_VERSION);
        devices = new DeviceSimulator();
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        devices.stop();
    }

    /**
     * Each test starts logged out.
     */
    @Before
    public void loggedOut() {
        // The idle runs any main-thread work posted while the account is cleared, so it cannot
        // fire in the middle of the test.
        AccountManager.getInstance().clearData();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Controllers are torn down in the order they were opened, each through pause, stop
            // and destroy.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume and makes it visible; the
        // focus event is also delivered, as on a device where the window gains focus.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup().windowFocusChanged(true);
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * True when a user sees the view: shown, and laid out with a size.
     */
    static boolean shown(View view) {
        // Requiring a non-zero size means the view must have been laid out, so a view that is
        // visible but never measured counts as not shown; null also counts as not shown, which
        // covers rowOf finding no row.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Taps the screen where the view is drawn, as a finger does.
     */
    static void tapOnScreen(Activity screen, View view) {
        // Runs pending layout first so the size and window position read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() + " " + view.getWidth() + "x" + view.getHeight(), shown(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Taps the centre in window coordinates through the decor view, so the touch is hit-tested
        // like a finger; for example, a view at (100, 200) sized 80x40 is tapped at (140, 220).
        NewUiDeviceTest.tap(screen.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // Advances the main looper's clock by 300 ms so click handling posted with a delay runs
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String next(Activity screen) {
        // getNextStartedActivity consumes the intent, so a second call returns the following start
        // or null; tests that only poll use peekNextStartedActivity instead.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void login(SecurityLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password_login)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // Runs the validation and the toasts it posts before the caller reads ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startScreenOpens() {
        SecurityStartActivity start = open(SecurityStartActivity.class);
        // Advances the looper clock four seconds so that work the start screen schedules with a
        // delay runs and launches its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(start);
    }

    @Test
    public void startOpensLoginThenTheMainScreenOnceLoggedIn() {
        // A logged-out start leads to login; after a successful login the same start leads to the
        // main screen (158), because the login is kept.
        assertEquals(SecurityLoginActivity.class.getName(), startScreenOpens());
        SecurityLoginActivity screen = open(SecurityLoginActivity.class);
        login(screen, "13800138000", "abc123456");
        // Login completes asynchronously against the CloudServer, so the test polls with peek and
        // only then consumes the intent with next.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SecurityMainActivity.class.getName(), next(screen));
        assertEquals(SecurityMainActivity.class.getName(), startScreenOpens());
    }

    @Test
    public void loginSaysWhatIsWrong() {
        SecurityLoginActivity screen = open(SecurityLoginActivity.class);
        login(screen, "", "abc123456");
        assertEquals("账号输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        login(screen, "1380013", "abc123456");
        assertEquals("账号输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        login(screen, "13800138000", "");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1.混合密码长度不能低于6位"));
        login(screen, "13800138000", "wrong12345");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password only shows a toast; no screen is started.
        assertEquals(null, next(screen));
    }

    @Test
    public void accountWithoutANameGoesThroughTheAccountForm() {
        // Removing the account name from user 10001's record on the server is what sends a
        // successful login to the account form instead of the main screen.
        cloud.account("10001").getAsJsonObject("customer").remove("account");
        SecurityLoginActivity screen = open(SecurityLoginActivity.class);
        login(screen, "13800138000", "abc123456");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SecurityModifyInfoActivity.class.getName(), next(screen));
        assertEquals(SecurityModifyInfoActivity.class.getName(), startScreenOpens());

        ActivityController<SecurityModifyInfoActivity> controller = Robolectric.buildActivity(SecurityModifyInfoActivity.class).setup();
        screens.add(controller);
        SecurityModifyInfoActivity form = controller.get();
        ((EditText) form.findViewById(R.id.et_name)).setText("lisi01");
        ((EditText) form.findViewById(R.id.et_login_pw)).setText("new123456");
        ((EditText) form.findViewById(R.id.et_login_pw2)).setText("new123457");
        // The first confirm uses mismatched passwords, so only the mismatch toast is expected; the
        // second uses matching ones.
        form.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_login_pw2)).setText("new123456");
        form.findViewById(R.id.btn_confirm).performClick();
        // The form is paused and stopped while its request is still pending, and the navigation to
        // the main screen is still expected to happen.
        controller.pause().stop();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SecurityMainActivity.class.getName(), next(form));
        // The new name has to reach both the server record and the locally stored
        // SecurityUserInfo.
        assertEquals("lisi01", cloud.account("10001").getAsJsonObject("customer").get("account").getAsString());
        assertEquals("lisi01", SecurityUserInfo.find("10001", null).getUserAccount());
        assertEquals(SecurityMainActivity.class.getName(), startScreenOpens());
    }

    /**
     * Logs in as the login screen does and opens the main screen on the given tab.
     */
    private SecurityMainActivity mainOnTab(int tab) {
        // Waits for at least six devices in DeviceManager's map before opening the main screen, so
        // the tab lists are built from a full device set.
        NewUiMainTest.logIn();
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().size() >= 6);
        SecurityMainActivity main = open(SecurityMainActivity.class);
        tab(main, tab);
        return main;
    }

    private static void tab(SecurityMainActivity main, int index) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // Taps at (1, 1) in the view's own coordinates, not through the window as tapOnScreen
        // does.
        NewUiDeviceTest.tap(view, 1, 1);
    }

    private static void pull(PullToRefreshBase<?> view) {
        // One gesture: down at y=10, ten moves every 60 px down to y=600, then up at y=600, all
        // 700 ms of event time; the drag is long enough that the view is refreshing at 250.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private static View rowOf(ListView list, String mac) {
        // NewUiMainTest.rowOf gives the adapter position, and children are indexed from the first
        // visible row: position 5 with first visible 3 is child 2. A row that is not on screen
        // yields null.
        return list.getChildAt(NewUiMainTest.rowOf(list, mac) - list.getFirstVisiblePosition());
    }

    @Test
    public void overviewShowsTheDevicesArmsAndDisarmsRefreshesAndOpensOne() {
        SecurityMainActivity main = mainOnTab(0);
        ListView list = (ListView) main.findViewById(R.id.info_list);
        // Every device in the map has a row.
        assertEquals(DeviceManager.getInstance().getDeviceMap().size(), list.getAdapter().getCount());
        assertTrue(shown(rowOf(list, SOCKET)));

        tapOnScreen(main, main.findViewById(R.id.defense_switch));
        // The first tap expects value 1 on the GAS device and on the account record, the second
        // tap value 2; both sides must agree before the test goes on.
        waitFor(() -> devices.device(GAS).defense == 1 && cloud.account("10001").get("defense").getAsInt() == 1);
        tapOnScreen(main, main.findViewById(R.id.defense_switch));
        waitFor(() -> devices.device(GAS).defense == 2 && cloud.account("10001").get("defense").getAsInt() == 2);

        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) main.findViewById(R.id.info_refresh);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());

        tapOnScreen(main, rowOf(list, SOCKET));
        // The row's click starts the details screen with the device key as its "mac" extra.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityDeviceInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(SOCKET, details.getStringExtra("mac"));
    }

    @Test
    public void controlTabSwitchesASocketAndRefreshes() {
        SecurityMainActivity main = mainOnTab(2);
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) main.findViewById(R.id.control_list);
        ListView list = (ListView) refresh.getRefreshableView();
        // The control list settles at two rows, polled because the list fills asynchronously.
        waitFor(() -> list.getAdapter().getCount() == 2);
        boolean was = devices.device(SOCKET).switches[0];
        View slip = rowOf(list, SOCKET).findViewById(R.id.sSwitchOfDevice);
        int[] at = new int[2];
        slip.getLocationInWindow(at);
        float x = at[0] + slip.getWidth() / 2f;
        float y = at[1] + slip.getHeight() / 2f;
        // A vertical drag of 200 px that starts on the socket's switch.
        WidgetsTest.drag(main.getWindow().getDecorView(), x, y, x, y - 200);
        long scrolled = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time, since no event marks that nothing happened.
        waitFor(() -> System.currentTimeMillis() > scrolled);
        // The switch state must be unchanged, because a scroll that starts on the switch belongs
        // to the list; the following tap (275) must toggle it.
        assertEquals("a scroll that starts on the switch is the list's", was, devices.device(SOCKET).switches[0]);
        tapOnScreen(main, rowOf(list, SOCKET).findViewById(R.id.sSwitchOfDevice));
        waitFor(() -> devices.device(SOCKET).switches[0] != was);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }

    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Consumes the started intent and builds the next screen from it, so its extras reach the
        // new activity the way the app passes them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private <T extends Activity> T openFor(Class<T> type, String mac) {
        // The screen reads the device by its "mac" extra, so it is opened only once DeviceManager
        // knows that device.
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().get(mac) != null);
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent().putExtra("mac", mac)).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void detailsShowTheVersionsAndAnUpgradeRunsToItsResult() {
        SecurityDeviceInfoActivity socket = openFor(SecurityDeviceInfoActivity.class, SOCKET);
        // The expected label comes from the session's update data, so the test does not depend on
        // a particular version string.
        String newVersion = DeviceManager.getInstance().getDeviceMap().get(SOCKET).getSession().getUpdateData().getCpuNewVersion();
        assertEquals("升级版本：" + newVersion, ((TextView) socket.findViewById(R.id.text_new_version_cpu)).getText().toString());
        assertEquals(View.GONE, socket.findViewById(R.id.device_info_update_mcu).getVisibility());
        socket.findViewById(R.id.device_info_update_cpu).performClick();
        // A successful CPU upgrade shows the toast and finishes the screen; the simulator counts
        // exactly one upgrade.
        waitFor(() -> "当前设备升级成功,请等待设备重启.....".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(socket.isFinishing());
        assertEquals(1, devices.device(SOCKET).upgrades);
        DeviceUpdateData upgraded = DeviceManager.getInstance().getDeviceMap().get(SOCKET).getSession().getUpdateData();
        // Once the reported current CPU version, formatted by HexUtil, equals the offered one, a
        // freshly opened details screen hides the CPU upgrade button.
        waitFor(() -> newVersion.equals(HexUtil.format(upgraded.getCpuCurrentVersion())));
        SecurityDeviceInfoActivity again = openFor(SecurityDeviceInfoActivity.class, SOCKET);
        assertEquals(View.GONE, again.findViewById(R.id.device_info_update_cpu).getVisibility());

        SecurityDeviceInfoActivity wall = openFor(SecurityDeviceInfoActivity.class, WALL);
        wall.findViewById(R.id.device_info_update_mcu).performClick();
        // The WALL device's MCU upgrade is refused with a conflict toast, and the screen stays
        // open.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("当前设备升级冲突"));
        assertFalse(wall.isFinishing());
        wall.findViewById(R.id.sceneSettingLayout).performClick();
        SecurityDeviceTimeActivity timers = openNext(wall, SecurityDeviceTimeActivity.class);
        // The last controller recorded belongs to the timers screen; it is cycled through the
        // background and back before the device goes offline.
        screens.get(screens.size() - 1).pause().stop().restart().resume();
        devices.command("offline " + WALL);
        // Going offline makes the timers screen start the main screen.
        waitFor(() -> shadowOf(timers).peekNextStartedActivity() != null);
        assertEquals(SecurityMainActivity.class.getName(), next(timers));
        // The device is brought back online because the simulator is shared with later tests.
        devices.command("online " + WALL);
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().get(WALL).getSession().isOnline());
    }

    private static String stored() {
        // Renders the socket's timers in the simulator as a string, with the timer id followed by
        // its values, for example "0[6, 45, 7, 10]"; it is empty when no timers exist (402).
        return NewUiDeviceTest.timers(devices.device(SOCKET));
    }

    /**
     * Saves the timer screen's timer through its confirm dialog.
     */
    private static void save(SecurityTimeSetActivity edit) {
        edit.findViewById(R.id.time_savebt).performClick();
        // Save opens a confirm dialog, and its left button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView timerList(SecurityDeviceTimeActivity list, int count) {
        ListView rows = (ListView) list.findViewById(R.id.security_time_list);
        waitFor(() -> {
            ((android.widget.BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
            return rows.getAdapter().getCount() == count;
        });
        return rows;
    }

    @Test
    public void timersAreAddedEditedSwitchedOffAndDeletedOrRefused() {
        // Clears the shared simulator's timers so the list starts with none.
        devices.device(SOCKET).timers.clear();
        SecurityDeviceTimeActivity list = openFor(SecurityDeviceTimeActivity.class, SOCKET);
        timerList(list, 0);
        list.findViewById(R.id.title_add).performClick();
        SecurityTimeSetActivity add = openNext(list, SecurityTimeSetActivity.class);
        NewUiDeviceTest.turn(add, R.id.hour, 6);
        NewUiDeviceTest.turn(add, R.id.mins, 45);
        tap(add.findViewById(R.id.slipswitch));
        add.findViewById(R.id.ttv_repeat).performClick();
        SecurityTimeWeekActivity week = openNext(add, SecurityTimeWeekActivity.class);
        // Toggles m2s and picks Monday and Wednesday on the repeat screen; its back button starts
        // a new time-set screen, which 366 opens from that intent.
        tap(week.findViewById(R.id.m2s));
        week.findViewById(R.id.ll_mon_repeat).performClick();
        week.findViewById(R.id.ll_wed_repeat).performClick();
        week.findViewById(R.id.title_leftbt).performClick();
        add = openNext(week, SecurityTimeSetActivity.class);
        save(add);
        // The saved timer shows up in the simulator as id 0 with hour 6 and minute 45.
        waitFor(() -> stored().equals("0[6, 45, 7, 10]"));

        list = openNext(add, SecurityDeviceTimeActivity.class);
        ListView rows = timerList(list, 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SecurityTimeSetActivity edit = openNext(list, SecurityTimeSetActivity.class);
        // The edit screen's wheels start at the stored hour and minute.
        assertEquals(6, ((WheelView) edit.findViewById(R.id.hour)).getCurrentItem());
        assertEquals(45, ((WheelView) edit.findViewById(R.id.mins)).getCurrentItem());
        NewUiDeviceTest.turn(edit, R.id.hour, 7);
        save(edit);
        // Only the hour changes, from 6 to 7.
        waitFor(() -> stored().equals("0[7, 45, 7, 10]"));

        list = openNext(edit, SecurityDeviceTimeActivity.class);
        timerList(list, 1);
        list.findViewById(R.id.title_add).performClick();
        SecurityTimeSetActivity duplicate = openNext(list, SecurityTimeSetActivity.class);
        NewUiDeviceTest.turn(duplicate, R.id.hour, 7);
        NewUiDeviceTest.turn(duplicate, R.id.mins, 45);
        save(duplicate);
        // A new timer at the same 7:45 is refused with a toast, and the screen stays open.
        assertEquals("相同时间不能出现重复的动作", ShadowToast.getTextOfLatestToast());
        assertFalse(duplicate.isFinishing());
        // Subscribed before going back, so both sync callbacks that follow are caught and awaited
        // (393, 394) before the list is read.
        Events reads = new Events("DEVICE_TIMING_SYNC_CAllBACk");
        duplicate.onBackPressed();

        list = openNext(duplicate, SecurityDeviceTimeActivity.class);
        reads.await("DEVICE_TIMING_SYNC_CAllBACk");
        reads.await("DEVICE_TIMING_SYNC_CAllBACk");
        reads.close();
        rows = timerList(list, 1);
        tap(rows.getChildAt(0).findViewById(R.id.security_time_switch));
        // The row's switch changes only the third stored value, here from 7 to 6.
        waitFor(() -> stored().equals("0[7, 45, 6, 10]"));
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        // A long click opens a menu dialog; its confirm opens a second dialog, whose left button
        // deletes the timer.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        waitFor(() -> stored().isEmpty());

        for (int id = 0; id < 10; id++) {
            // Fills ids 0 to 9 directly in the simulator, ten timers in all.
            devices.device(SOCKET).timers.put(id, new byte[]{(byte) id, 0, 1, 0});
        }
        SecurityDeviceTimeActivity full = openFor(SecurityDeviceTimeActivity.class, SOCKET);
        rows = timerList(full, 10);
        full.findViewById(R.id.title_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With ten timers the add button only shows the full toast.
        assertEquals("定时数据已满,无法添加！", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        SecurityTimeSetActivity remove = openNext(full, SecurityTimeSetActivity.class);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        remove.findViewById(R.id.time_deletebt).performClick();
        // Delete has to open a new dialog rather than reuse the last one.
        assertTrue(before != ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        // Only timer 0 is removed, which leaves 9.
        waitFor(() -> devices.device(SOCKET).timers.size() == 9 && !devices.device(SOCKET).timers.containsKey(0));
    }

    @Test
    public void updatePromptShowsOnTheUsualStartAndDownloads() {
        NewUiMainTest.logIn();
        // The version check has to return before the start screen opens, or no prompt would show.
        waitFor(() -> AccountManager.getInstance().getCheckVersion() != null);
        SecurityStartActivity start = open(SecurityStartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SecurityMainActivity main = openNext(start, SecurityMainActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本，是否升级？", ((TextView) prompt.findViewById(R.id.twoText)).getText().toString());
        assertTrue(shown(prompt.findViewById(R.id.rightBtn)));
        // The right button downloads the update, which ends in a view intent with the APK MIME
        // type.
        prompt.findViewById(R.id.rightBtn).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void addTabOpensTheScanner() {
        SecurityMainActivity main = mainOnTab(1);
        main.findViewById(R.id.btn_add_device).performClick();
        // The add tab's button starts the QR scanner.
        assertEquals(CaptureActivity.class.getName(), next(main));
    }

    @Test
    public void personalTabRenamesADeviceShowsTheServicesAndLogsOut() {
        SecurityMainActivity main = mainOnTab(3);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        String account = cloud.account("10001").getAsJsonObject("customer").get("account").getAsString();
        assertEquals("账号：" + account, ((TextView) main.findViewById(R.id.tv_user_account)).getText().toString());
        main.findViewById(R.id.tab_serviceinfo).performClick();
        // The service tab moves the pager to page 2, which lists three services.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, ((ListView) main.findViewById(R.id.service_list)).getAdapter().getCount());

        main.findViewById(R.id.tab_deviceinfo).performClick();
        assertEquals(1, pager.getCurrentItem());
        ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.device_expand_list);
        DeviceChannel socket = DeviceManager.getInstance().getDeviceMap().get(SOCKET);
        // Uses the socket's place among the devices sorted by getSortedDevices(1), less the first
        // visible position, as its child index.
        View row = groups.getChildAt(DeviceManager.getInstance().getSortedDevices(1).indexOf(socket) - groups.getFirstVisiblePosition());
        EditText name = (EditText) row.findViewById(R.id.editExpandableText);
        row.findViewById(R.id.imgExpandableEdit).performClick();
        // The edit icon puts focus on the name field, and Done commits the new name.
        assertTrue(name.hasFocus());
        name.setText("Hall1");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Hall1", socket.getSession().getRemarkName());
        row.findViewById(R.id.imgExpandableEdit).performClick();
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty name is rejected: the stored name stays "Hall1" and the field shows it again.
        assertEquals("Hall1", socket.getSession().getRemarkName());
        assertEquals("Hall1", name.getText().toString());
        waitFor(() -> cloud.account("10001").getAsJsonArray("devices").toString().contains("Hall1"));
        // Waits four search periods of wall-clock time, 12 s with the default smarthome.searchMs
        // of 3000, and then checks that device searches have not overwritten the new name.
        long searched = System.currentTimeMillis() + 4 * Long.getLong("smarthome.searchMs", 3000);
        waitFor(() -> System.currentTimeMillis() > searched);
        assertEquals("Hall1", socket.getSession().getRemarkName());
        tab(main, 0);
        // The new name has to show on the device list and on the control list as well.
        assertTrue(shown(NewUiMainTest.findText(main.findViewById(R.id.info_list), "Hall1")));
        tab(main, 2);
        assertTrue(shown(NewUiMainTest.findText(main.findViewById(R.id.control_list), "Hall1")));
        tab(main, 3);

        main.findViewById(R.id.btn_logout).performClick();
        assertEquals(SecurityLoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        // Logout starts the login screen, finishes the main screen and leaves an empty user id.
        assertTrue(AccountManager.getInstance().getUserInfo().getUserID().isEmpty());
    }
}
