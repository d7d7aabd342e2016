/*
 * Tests adding a device: a QR code is fed to CaptureActivity as a preview frame, and then each
 * UI's Wi-Fi screen sends the home network to a DeviceSimulator. Before each test a new simulator
 * is created, AppController is disconnected, and the connectivity and Wi-Fi shadows report a
 * connected Wi-Fi network named HomeNet, which both screens read as the network name. Screens are
 * built from intents with mac, type, version and netWork extras and recorded in a static list.
 * After each test they are destroyed, the list is cleared and the simulator is stopped.
 */
package com.garritia.smarthome;

import static com.garritia.smarthomeapi.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.activity.WiFiConfigureActivity;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceWifiSetActivity;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.DeviceSimulator;

/**
 * Adding a device: its QR code scanned from a preview frame, then the home Wi-Fi handed to it by
 * each UI's Wi-Fi screen, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    /**
     * Keys the simulator serves; the scanner is given each one's QR text through devices.qrText.
     */
    private static final String QUICK = "A1B2C3D4E5F7";
    private static final String SMART = "A1B2C3D4E5F8";
    /**
     * Side length of the square preview frame, and also of the QR matrix, so matrix cells map one
     * to one onto luminance bytes.
     */
    private static final int FRAME = 240;
    /**
     * A new simulator per test, stopped in stopDevices.
     */
    private DeviceSimulator devices;
    /**
     * Static, so it would outlive a test instance; stopDevices clears it after destroying the
     * screens.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void homeWifi() throws Exception {
        devices = new DeviceSimulator();
        AppController.getInstance().disconnect();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports the SSID in quotes; the screens must show it without them, as 637 and
        // 674 check.
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * The screens close, and their senders with them.
     */
    @After
    public void stopDevices() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        devices.stop();
    }

    /**
     * A camera preview frame (NV21) showing a QR code of the text, or nothing for null.
     */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds a full luminance plane followed by chroma at half the size: 240*240*3/2 =
        // 86400 bytes.
        byte[] data = new byte[FRAME * FRAME * 3 / 2];
        // All 255 makes a white image; only the luminance plane is drawn on afterwards.
        java.util.Arrays.fill(data, (byte) 255);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, FRAME, FRAME);
            for (int y = 0; y < FRAME; y++) {
                for (int x = 0; x < FRAME; x++) {
                    if (matrix.get(x, y)) {
                        // Dark QR modules become black luminance pixels, indexed row by row.
                        data[y * FRAME + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    private static Intent scan(Intent scanner, String text) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size has to match FRAME so that the scanner reads the bytes as a 240x240
        // image.
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        capture.onPreviewFrame(frame(text), camera);
        // Null when the frame started nothing.
        return shadowOf(capture).getNextStartedActivity();
    }

    @Test
    public void scannedCodeOpensTheWifiScreenOfTheUiThatAsked() throws Exception {
        // With the "CODE" extra set to 2 the scan leads to the new UI's Wi-Fi screen; without it
        // (612) it leads to the old UI's screen.
        Intent started = scan(new Intent().putExtra("CODE", 2), devices.qrText(QUICK));
        assertEquals(WiFiConfigureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(QUICK, started.getStringExtra("mac"));
        assertEquals(4, started.getIntExtra("type", 0));
        assertEquals(2, started.getIntExtra("netWork", 0));
        started = scan(new Intent(), devices.qrText(SMART));
        assertEquals(SecurityDeviceWifiSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("netWork", 0));
    }

    @Test
    public void frameWithoutADeviceCodeKeepsScanning() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("CODE", 2)).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        // Neither a blank frame nor a QR code that is not a device's starts anything; the hint
        // text changes and the scanner stays open.
        capture.onPreviewFrame(frame(null), camera);
        capture.onPreviewFrame(frame("http://example.com/other"), camera);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertEquals("不是设备的二维码，请重新扫描", ((TextView) capture.findViewById(R.id.capture_hint)).getText().toString());
        assertFalse(capture.isFinishing());
    }

    private static WiFiConfigureActivity newUiScreen(String mac) {
        Intent intent = new Intent().putExtra("mac", mac).putExtra("type", 4).putExtra("version", 1).putExtra("netWork", 2);
        ActivityController<WiFiConfigureActivity> controller = Robolectric.buildActivity(WiFiConfigureActivity.class, intent).setup();
        screens.add(controller);
        WiFiConfigureActivity screen = controller.get();
        // btnadd moves on to the Wi-Fi form, which must already hold the connected network's name.
        screen.findViewById(R.id.btnadd).performClick();
        assertEquals("HomeNet", ((EditText) screen.findViewById(R.id.wififame)).getText().toString());
        ((EditText) screen.findViewById(R.id.wifipass)).setText("home-pass-1");
        return screen;
    }

    @Test
    public void newUiQuickConnectReachesTheSuccessPage() {
        WiFiConfigureActivity screen = newUiScreen(QUICK);
        screen.findViewById(R.id.btnupnext).performClick();
        // The progress page shows at once, and success later switches to linearlayoutfour.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearlayoutsix).getVisibility());
        // The screen itself waits up to 80 s (DeviceNetModeManage.TIMEOUT_MS) for the device.
        waitFor(() -> screen.findViewById(R.id.linearlayoutfour).getVisibility() == View.VISIBLE, 80);
        // The simulator receives the network name and the password joined by a newline.
        assertEquals("HomeNet\nhome-pass-1", devices.device(QUICK).wifi);
        assertNotNull(DeviceManager.getInstance().getDeviceMap().get(QUICK));
    }

    @Test
    public void newUiEmptyNetworkNameOrSilentDeviceEndAsTheCodeSays() {
        WiFiConfigureActivity screen = newUiScreen(QUICK);
        ((EditText) screen.findViewById(R.id.wififame)).setText("");
        screen.findViewById(R.id.btnupnext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前wifi名称不能为空名称", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.linearlayoutsix).getVisibility());

        // The test expects no device to answer for this key, so the screen runs into its timeout.
        WiFiConfigureActivity silent = newUiScreen("A1B2C3D4E5FF");
        silent.findViewById(R.id.btnupnext).performClick();
        // Advances the looper clock 81 s, just past the 80 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertEquals(View.VISIBLE, silent.findViewById(R.id.linearlayoutthree).getVisibility());
        assertEquals("很遗憾，添加设备超时", ((TextView) silent.findViewById(R.id.failed_text)).getText().toString());
    }

    private static SecurityDeviceWifiSetActivity oldUiScreen(String mac, int netWork) {
        Intent intent = new Intent().putExtra("mac", mac).putExtra("type", 5).putExtra("version", 1).putExtra("netWork", netWork);
        ActivityController<SecurityDeviceWifiSetActivity> controller = Robolectric.buildActivity(SecurityDeviceWifiSetActivity.class, intent).setup();
        screens.add(controller);
        SecurityDeviceWifiSetActivity screen = controller.get();
        // This screen shows the network name as plain text rather than in an editable field.
        assertEquals("HomeNet", ((TextView) screen.findViewById(R.id.tv_wifi_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText("home-pass-1");
        return screen;
    }

    private static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.platform_tv)).getText().toString();
    }

    @Test
    public void oldUiQuickConnectAndSmartConfigReachTheSuccessPage() {
        SecurityDeviceWifiSetActivity quick = oldUiScreen(QUICK, 2);
        quick.findViewById(R.id.btn_next).performClick();
        // As the new UI's, the screen waits up to 80 s for the device.
        waitFor(() -> "您的设备已经添加成功".equals(hint(quick)), 80);

        SecurityDeviceWifiSetActivity smart = oldUiScreen(SMART, 8);
        smart.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "您的设备已经添加成功".equals(hint(smart)), 80);
        assertEquals("HomeNet\nhome-pass-1", devices.device(SMART).wifi);
    }

    @Test
    public void oldUiLongPasswordOrSilentDeviceEndAsTheCodeSays() {
        SecurityDeviceWifiSetActivity screen = oldUiScreen("A1B2C3D4E5FF", 2);
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText(new String(new char[65]).replace('\0', 'a'));
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText("home-pass-1");
        screen.findViewById(R.id.btn_next).performClick();
        // With no device answering, 81 s of looper time leads to the failure hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertEquals("设备添加失败", hint(screen));
    }
}
