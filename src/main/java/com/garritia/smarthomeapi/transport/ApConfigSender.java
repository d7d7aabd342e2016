package com.garritia.smarthomeapi.transport;

/**
 * Sends to a device's own access point, which the phone joins while it hands the device the
 * home Wi-Fi. It broadcasts there, so the device hears it whatever its address.
 */
public class ApConfigSender extends Thread {
    static final String AP_ADDRESS = UdpSender.BROADCAST;
    private final UdpSender sender = new UdpSender();

    public ApConfigSender() {
    }

    public void send(byte[] data) {
        sender.send(data, AP_ADDRESS);
    }
}
