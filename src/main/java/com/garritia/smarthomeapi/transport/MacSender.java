package com.garritia.smarthomeapi.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends to a device by its MAC, to the address it was last heard from.
 */
public class MacSender {
    private final Map<String, String> addresses = new ConcurrentHashMap<String, String>();
    private final UdpSender sender;

    MacSender(UdpSender sender) {
        this.sender = sender;
    }

    public void put(String mac, String address) {
        addresses.put(mac, address);
    }

    public void send(byte[] data, String mac) {
        String address = addresses.get(mac);
        if (address != null) {
            sender.send(data, address);
        }
    }
}
