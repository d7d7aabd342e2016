package com.garritia.smarthomeapi.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends to a device by its MAC, through the address it was last heard from.
 */
public class MacSender extends UdpSender {
    private final Map<String, String> addresses = new ConcurrentHashMap<String, String>();

    public void put(String mac, String address) {
        addresses.put(mac, address);
    }

    @Override
    public void send(byte[] data, String mac) {
        String address = addresses.get(mac);
        if (address != null) {
            super.send(data, address);
        }
    }
}
