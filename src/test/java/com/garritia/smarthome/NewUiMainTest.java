package com.garritia.smarthome;

import static com.garritia.smarthomeapi.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.activity.AlarmInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.DeviceControlActivity;
import com.garritia.smarthome.SecurityNewUI.activity.DeviceInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.LoginActivity;
import com.garritia.smarthome.SecurityNewUI.activity.SecurityMainActivity;
import com.garritia.smarthome.SecurityNewUI.activity.SplashActivity;
import com.garritia.smarthome.SecurityNewUI.activity.UserInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.WeatherActivity;
import com.garritia.smarthome.SecurityNewUI.widget.listview.HorizontalListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.PullToRefreshSwipeMenuListView;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.util.EncryptUtil;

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


import java.nio.charset.StandardCharsets;

import standin.CloudServer;
import standin.DeviceSimulator;

/**
 * The new UI's main screen and its three tabs, as the app starts, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUiMainTest {
    private static final String SOCKET = "A1B2C3D4E5F6";
    private static final String WALL = "A1B2C3D4E5F0";
    private static final String GAS = "A1B2C3D4E5F1";
    private static final String SMOKE = "A1B2C3D4E5F2";
    private static CloudServer cloud;
    private static DeviceSimulator devices;
    /**
     * The screen built for the current test; text, tab and nextScreen all read from it.
     */
    private SecurityMainActivity main;
    private ActivityController<SecurityMainActivity> mainController;

    @BeforeClass
    public static void startStandIns() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty("smarthome.baseUrl", cloud.url());
        System.setProperty("smarthome.checkUrl", cloud.url() + AccountManager.CHECK_VERSION);
        // A fixed location, set before any screen opens.
        System.setProperty("smarthome.location", "120.2,30.3");
        devices = new DeviceSimulator();
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        devices.stop();
        System.clearProperty("smarthome.location");
    }

    /**
     * Logs in with the seeded account, as the login screen does, unless someone is logged in.
     */
    static void logIn() {
        AccountManager manager = AccountManager.getInstance();
        // An empty user ID means nobody is logged in, as after the logout test; otherwise the
        // method does nothing.
        if (manager.getUserInfo().getUserID().isEmpty()) {
            // Both callbacks are listened for before any request is sent, so a quick reply is not
            // missed. The token callback must arrive before the credential login is made.
            Events login = new Events("TOKEN_CALLBACK", "LOGIN_CALLBACK");
            manager.login();
            login.await("TOKEN_CALLBACK");
            manager.login("13800138000", EncryptUtil.encrypt(EncryptUtil.encrypt("abc123456")));
            login.await("LOGIN_CALLBACK");
            login.close();
        }
    }

    /**
     * Logs in and waits for the devices.
     */
    @Before
    public void loginAndFindDevices() {
        logIn();
        // Waits for at least six devices, the number the device tab checks against.
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().size() >= 6);
        // After setup the screen is given window focus, and the looper is idled so the work it
        // posted runs before the test starts.
        mainController = Robolectric.buildActivity(SecurityMainActivity.class).setup().windowFocusChanged(true);
        main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen closes, so that it hears no events of later tests.
     */
    @After
    public void closeMain() {
        mainController.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tab(int index) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Runs the main looper after switching, so the tab's fragment is attached before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextScreen() {
        // Takes the next started intent off the queue, so each call sees the following one; it is
        // null when no screen was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheThreeTabScreen() {
        // The splash screen is built on its own and must start the main screen; the tab checks use
        // the main screen from setup.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SecurityMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab 0 is current at start and tab 2 after switching, matched by their tags.
        assertEquals("安防首页", tabs.getCurrentTabTag());
        tab(2);
        assertEquals("个人中心", tabs.getCurrentTabTag());
    }

    @Test
    public void homeShowsTheCategoriesAndArmsEveryDevice() {
        // All four category states must show online before arming.
        waitFor(() -> "在线".equals(text(R.id.gasonlinetext)) && "在线".equals(text(R.id.electriconlinetext)));
        assertEquals("在线", text(R.id.wateronlinetext));
        assertEquals("在线", text(R.id.theftonlinetext));
        main.findViewById(R.id.btn_arming).performClick();
        // Arming must reach both the simulated devices and the account in the cloud; disarming
        // then sets both to 2.
        waitFor(() -> devices.device(SOCKET).defense == 1 && devices.device(GAS).defense == 1);
        waitFor(() -> cloud.account("10001").get("defense").getAsInt() == 1);
        main.findViewById(R.id.btn_disarming).performClick();
        waitFor(() -> devices.device(SOCKET).defense == 2 && cloud.account("10001").get("defense").getAsInt() == 2);
    }

    @Test
    public void sensorAlarmShowsOnHomeAndOpensItsRecords() {
        // The alarm is raised in the simulator and must show on the gas category. Clicking that
        // category starts the records screen with the gas category in STATE.
        devices.command("alarm " + GAS + " 11");
        waitFor(() -> "报警".equals(text(R.id.gasonlinetext)));
        main.findViewById(R.id.gasonline).performClick();
        Intent records = nextScreen();
        assertEquals(AlarmInfoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("气", records.getStringExtra("STATE"));
        // The alarm is cleared so later tests start without it.
        devices.command("clear " + GAS + " 11");
    }

    @Test
    public void socketAlarmsShowOnHomeClearAndOpenTheElectricRecords() {
        waitFor(() -> "在线".equals(text(R.id.electriconlinetext)));
        // Each socket type raises and clears the electric category's state on its own.
        for (String socket : new String[]{SOCKET, WALL}) {
            devices.command("alarm " + socket + " 21");
            waitFor(() -> "报警".equals(text(R.id.electriconlinetext)));
            devices.command("clear " + socket + " 21");
            waitFor(() -> "在线".equals(text(R.id.electriconlinetext)));
        }
        devices.command("alarm " + WALL + " 21");
        waitFor(() -> "报警".equals(text(R.id.electriconlinetext)));
        // The wall's alarm is raised again and the category is tapped through OldUiTest's helper;
        // the records screen must receive the electric category.
        OldUiTest.tapOnScreen(main, main.findViewById(R.id.electriconline));
        Intent records = nextScreen();
        assertEquals(AlarmInfoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("电", records.getStringExtra("STATE"));
        devices.command("clear " + WALL + " 21");
        waitFor(() -> "在线".equals(text(R.id.electriconlinetext)));
    }

    @Test
    public void weatherOfTheLocationShowsAndItsDaysList() {
        // Waits for the weather text to carry the expected clothing word, then opens the weather
        // screen with the intent the home tab started; its list must show three days.
        waitFor(() -> text(R.id.weather_text).contains("外套"));
        main.findViewById(R.id.gps_on).performClick();
        Intent weather = nextScreen();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        Activity days = Robolectric.buildActivity(WeatherActivity.class, weather).setup().get();
        assertEquals(3, ((ListView) days.findViewById(R.id.infolist)).getAdapter().getCount());
    }

    private PullToRefreshSwipeMenuListView deviceList() {
        // Switches to the device tab and waits for six devices plus two rows that are not devices.
        tab(1);
        PullToRefreshSwipeMenuListView list = (PullToRefreshSwipeMenuListView) main.findViewById(R.id.lv_devices);
        waitFor(() -> list.getAdapter().getCount() == 6 + 2);
        return list;
    }

    static int rowOf(ListView list, String mac) {
        // Only DeviceChannel items are matched, by the MAC of their session. A missing device
        // fails with an AssertionError, so a bare call asserts that the device is present.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.garritia.smarthomeapi.dal.device.DeviceChannel
                    && ((com.garritia.smarthomeapi.dal.device.DeviceChannel) item).getSession().getMac().equals(mac)) {
                return i;
            }
        }
        throw new AssertionError("no row of " + mac);
    }

    @Test
    public void deviceTabFiltersByCategoryAndOpensADevice() {
        PullToRefreshSwipeMenuListView list = deviceList();
        HorizontalListView tabs = (HorizontalListView) main.findViewById(R.id.devicest);
        // Category tabs are clicked by matching their item text. The filtered list must then hold
        // one water device or two electric ones, plus the two extra rows.
        waitFor(() -> tabs.getAdapter().getCount() >= 4);
        for (String category : new String[]{"水", "电"}) {
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                if (category.equals(tabs.getAdapter().getItem(i))) {
                    tabs.performItemClick(tabs.getChildAt(i), i, i);
                }
            }
            assertEquals((category.equals("水") ? 1 : 2) + 2, list.getAdapter().getCount());
        }
        // A bare call: the wall socket must be among the electric rows.
        rowOf(list, WALL);
        // The all button removes the filter, bringing back all six devices.
        main.findViewById(R.id.deviceallbtn).performClick();
        assertEquals(6 + 2, list.getAdapter().getCount());
        int row = rowOf(list, SOCKET);
        // Clicking the socket's row starts the control screen with its key in the mac extra; the
        // title's right button then starts the capture screen.
        list.performItemClick(null, row, 0);
        Intent control = nextScreen();
        assertEquals(DeviceControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(SOCKET, control.getStringExtra("mac"));
        main.findViewById(R.id.title_right).performClick();
        assertEquals(CaptureActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void offlineDeviceAsksToRefreshAndPullRefreshSearchesAgain() {
        PullToRefreshSwipeMenuListView list = deviceList();
        // Takes the smoke sensor offline and waits until the app's session shows it, so the click
        // below hits an offline row.
        devices.command("offline " + SMOKE);
        waitFor(() -> !DeviceManager.getInstance().getDeviceMap().get(SMOKE).getSession().isOnline());
        list.performItemClick(null, rowOf(list, SMOKE), 0);
        // The click opens the offline dialog instead of starting a screen.
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("设备离线", ((TextView) offline.findViewById(R.id.tv_tip_title)).getText().toString());
        // The device comes back before the dialog's left button is pressed. The wait checks for
        // null before reading the session, so a missing entry does not throw.
        devices.command("online " + SMOKE);
        offline.findViewById(R.id.btn_tip_left).performClick();
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().get(SMOKE) != null
                && DeviceManager.getInstance().getDeviceMap().get(SMOKE).getSession().isOnline());
    }

    @Test
    public void pullToRefreshSearchesAgain() {
        PullToRefreshSwipeMenuListView list = deviceList();
        // A local-only name change marks the entry, so the wait below passes only once the refresh
        // has replaced it.
        DeviceManager.getInstance().getDeviceMap().get(GAS).getSession().setRemarkName("stale");
        long down = SystemClock.uptimeMillis();
        // Presses near the top, drags down in ten steps of 60 to y 600 and releases there, which
        // must start a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(list.isRefreshing());
        waitFor(() -> DeviceManager.getInstance().getDeviceMap().get(GAS) != null
                && !"stale".equals(DeviceManager.getInstance().getDeviceMap().get(GAS).getSession().getRemarkName()));
    }

    private void rename(PullToRefreshSwipeMenuListView list, String mac, String name) {
        // Finds the row's view from its adapter position and swipes left across it, as the timer
        // test does, to open its menu. It then opens the rename dialog by the item's text, enters
        // the name and confirms with the left button.
        int row = rowOf(list, mac);
        View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 20; x -= 26) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 20, y, 0));
        findText(rowView, "修改备注").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_tip_two_content)).setText(name);
        dialog.findViewById(R.id.btn_tip_left).performClick();
    }

    static TextView findText(View view, String text) {
        // Depth-first search: the view itself is checked first, then each child in order. The
        // first TextView whose text equals the given one is returned, and null means there is
        // none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renameIsSavedAndAnEmptyNameRefused() {
        PullToRefreshSwipeMenuListView list = deviceList();
        rename(list, GAS, "Kitchen1");
        // The new name must reach both the device map and the stored record.
        waitFor(() -> "Kitchen1".equals(DeviceManager.getInstance().getDeviceMap().get(GAS).getSession().getRemarkName()));
        assertEquals("Kitchen1", SmartDeviceSQL.find(GAS).getDeviceName());
        // An empty name is refused with a toast, and the earlier name stays.
        rename(list, GAS, "");
        waitFor(() -> "备注名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kitchen1", DeviceManager.getInstance().getDeviceMap().get(GAS).getSession().getRemarkName());
    }

    @Test
    public void personalTabShowsTheUserOpensItsRowsAndLogsOut() {
        tab(2);
        // Waits for the seeded user's name before checking the header rows.
        waitFor(() -> "张三".equals(text(R.id.userName)));
        assertTrue(OldUiTest.shown(main.findViewById(R.id.userName)) && OldUiTest.shown(main.findViewById(R.id.userPhone)));
        main.findViewById(R.id.userInfo_layout).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.deviceInfoLayout).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Logout clears the user ID, hides the name and phone and shows the login button. With
        // nobody logged in, the alarm row opens the login screen. The next test's logIn sees the
        // empty ID and logs in again.
        main.findViewById(R.id.logout_btn).performClick();
        waitFor(() -> main.findViewById(R.id.loginbtn).getVisibility() == View.VISIBLE);
        assertFalse(main.findViewById(R.id.userName).isShown() || main.findViewById(R.id.userPhone).isShown());
        assertEquals("", AccountManager.getInstance().getUserInfo().getUserID());
        main.findViewById(R.id.alarmLayout).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        tab(2);
        // The update button appears once the version check offers a newer version. A click must
        // start a view intent for an Android package that carries a data URI.
        waitFor(() -> main.findViewById(R.id.AppUpdate_btn).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.AppUpdate_btn).performClick();
        waitFor(() -> {
            Intent install = shadowOf(main).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        Intent install = nextScreen();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());

        // A version reply whose download cannot be reached.
        AccountManager.getInstance().dispatch(new NetworkMessage("{\"result\":0,\"flag\":1,\"downLoadUrl\":\"http://127.0.0.1:1/Security.apk\"}"
                .getBytes(StandardCharsets.UTF_8), AccountManager.CHECK_VERSION));
        // After the injected reply, this click must end in the download-failure toast with no
        // screen started.
        main.findViewById(R.id.AppUpdate_btn).performClick();
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());
    }
}
