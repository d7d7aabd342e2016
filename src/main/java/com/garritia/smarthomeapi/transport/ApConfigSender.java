package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.FrameParser;

import java.nio.charset.StandardCharsets;

/**
 * Hands a new device the home Wi-Fi: a frame of its MAC (6 bytes) and "ssid\npassword", sent on
 * the device's own access point. As a thread it sends every SEND_MS until interrupted or done
 * SENDS times; send(byte[]) is the AP sender that the dispatch queue uses.
 */
public class ApConfigSender extends Thread {
    /** The frame type of the credentials. */
    public static final byte AP_CONFIG = 0x51;
    static final int SENDS = 40;
    static final long SEND_MS = 2000;

    private final byte[] frame;
    private UdpSender sender;

    ApConfigSender() {
        frame = null;
    }

    public ApConfigSender(byte[] mac, String ssid, String password) {
        byte[] credentials = (ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[mac.length + credentials.length];
        System.arraycopy(mac, 0, body, 0, mac.length);
        System.arraycopy(credentials, 0, body, mac.length, credentials.length);
        frame = FrameParser.pack(body, AP_CONFIG);
        setDaemon(true);
    }

    /**
     * Sends the credentials once, through the dispatch queue.
     */
    public void send() {
        AppController.getInstance().send(new NetworkMessage(true, frame, null, 1, null));
    }

    @Override
    public void run() {
        for (int i = 0; i < SENDS && !isInterrupted(); i++) {
            send();
            try {
                sleep(SEND_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Sends bytes on the access point, by broadcast, so the device hears them whatever its address.
     */
    public synchronized void send(byte[] data) {
        if (sender == null) {
            sender = new UdpSender();
        }
        sender.send(data, UdpSender.BROADCAST);
    }
}
