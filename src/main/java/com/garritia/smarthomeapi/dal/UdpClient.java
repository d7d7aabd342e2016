package com.garritia.smarthomeapi.dal;

import com.garritia.smarthomeapi.util.FrameParser;

/**
 * Frames the Wi-Fi settings that are broadcast to devices waiting to join the home network.
 */
public class UdpClient {
    /** The frame type of the Wi-Fi settings. */
    public static final byte WIFI_SETTINGS = 0x50;

    private final String ip;

    public UdpClient(String ip) {
        this.ip = ip;
    }

    public byte[] pack(byte[] settings) {
        return FrameParser.pack(settings, WIFI_SETTINGS);
    }

    public String getIp() {
        return ip;
    }
}
