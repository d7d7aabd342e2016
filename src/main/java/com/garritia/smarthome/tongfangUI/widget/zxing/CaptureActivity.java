/*
 * Decodes QR codes from the camera preview and, for a device code, opens the matching Wi-Fi setup
 * screen with the code's fields as extras. The camera is opened and wired to onPreviewFrame in
 * onResume and released in onPause, so frames arrive only while the screen is in front. Each frame
 * is decoded whole. A miss or an unreadable code only updates the hint and waits for the next
 * frame, while text that parse accepts ends the scanner.
 */
package com.garritia.smarthome.tongfangUI.widget.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.WiFiConfigureActivity;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceWifiSetActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans a device's QR code from the camera's preview frames. The code reads
 * "SMARTHOME;MAC=...;TYPE=...;VERSION=...;NET=..."; once one is read, the Wi-Fi screen of the UI
 * that opened the scanner (extra CODE 2: the new UI; any other: the old UI) opens with the extras
 * mac, type, version and netWork.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {
    private TextView hintView;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hintView = (TextView) findViewById(R.id.capture_hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera cannot be opened. camera then
            // stays null, so onPause skips the release, and the screen stays open showing only the
            // hint.
            hintView.setText("无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no further frame is
            // delivered for this camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * A preview frame (NV21: its first width x height bytes are the luminance).
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            // The luminance source covers the full preview size without mirroring, which relies on
            // the first width times height bytes of data being the luminance plane.
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (NotFoundException e) {
            // No code was found in this frame: the normal hint comes back and scanning goes on.
            hintView.setText(R.string.scan_text);
            return;
        } catch (ReaderException e) {
            // A code was found but could not be decoded, for example because of a checksum or
            // format error.
            hintView.setText("二维码无法识别，请重新扫描");
            return;
        }
        Map<String, String> fields = parse(text);
        if (fields == null) {
            hintView.setText("不是设备的二维码，请重新扫描");
            return;
        }
        Intent intent = new Intent(this, getIntent().getIntExtra("CODE", 0) == 2 ? WiFiConfigureActivity.class : SecurityDeviceWifiSetActivity.class);
        intent.putExtra("mac", fields.get("MAC"));
        // parse has already checked TYPE, VERSION and NET as integers, so these parses do not
        // throw.
        intent.putExtra("type", Integer.parseInt(fields.get("TYPE")));
        intent.putExtra("version", Integer.parseInt(fields.get("VERSION")));
        intent.putExtra("netWork", Integer.parseInt(fields.get("NET")));
        startActivity(intent);
        // Finishing leaves the scanner; onPause then releases the camera.
        finish();
    }

    /**
     * The fields of a device's code, or null for any other text.
     */
    static Map<String, String> parse(String text) {
        // For example, SMARTHOME;MAC=A1B2C3D4E5F6;TYPE=3;VERSION=1;NET=0 gives five parts and
        // passes; a sixth part or a different first part returns null.
        String[] parts = text.split(";");
        if (parts.length != 5 || !parts[0].equals("SMARTHOME")) {
            return null;
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (int i = 1; i < parts.length; i++) {
            // The limit of 2 splits on the first = only, so a value may itself contain =; a later
            // duplicate key overwrites an earlier one.
            String[] pair = parts[i].split("=", 2);
            if (pair.length != 2) {
                return null;
            }
            fields.put(pair[0], pair[1]);
        }
        try {
            // A missing key hands null to parseInt, which also throws NumberFormatException, so
            // absent fields are rejected here too.
            Integer.parseInt(fields.get("TYPE"));
            Integer.parseInt(fields.get("VERSION"));
            Integer.parseInt(fields.get("NET"));
        } catch (NumberFormatException e) {
            return null;
        }
        // The MAC must be exactly 12 hex digits, in either case.
        return fields.get("MAC") != null && fields.get("MAC").matches("[0-9A-Fa-f]{12}") ? fields : null;
    }
}
