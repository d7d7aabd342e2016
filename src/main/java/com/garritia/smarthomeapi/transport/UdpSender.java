package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Sends UDP datagrams from one local port. The system property smarthome.lan replaces the
 * broadcast address 255.255.255.255, and smarthome.devicePort is the port devices listen on.
 */
public class UdpSender {
    public static final String BROADCAST = "255.255.255.255";
    public static final int DEVICE_PORT = Integer.getInteger("smarthome.devicePort", 6540);

    public int port;
    final DatagramSocket socket;

    public UdpSender() {
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
            s.setBroadcast(true);
            port = s.getLocalPort();
        } catch (SocketException e) {
            Logger.log("UdpSender", "no socket: " + e);
        }
        socket = s;
    }

    public void send(byte[] data, String host, int port) {
        if (BROADCAST.equals(host)) {
            host = System.getProperty("smarthome.lan", host);
        }
        try {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
        } catch (IOException | RuntimeException e) {
            Logger.log("UdpSender", "send to " + host + ":" + port + " failed: " + e);
        }
    }

    /**
     * Hands what arrives on this sender's port to a receiver, from a thread of its own.
     */
    public void listen(final Receiver receiver) {
        Thread thread = new Thread("udp " + port) {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        Logger.log("UdpSender", "receive stopped: " + e);
                        return;
                    }
                    receiver.onDatagram(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getAddress().getHostAddress());
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public interface Receiver {
        void onDatagram(byte[] data, String address);
    }

    /**
     * Sends to a device's address on the device port.
     */
    public void send(byte[] data, String host) {
        send(data, host, DEVICE_PORT);
    }
}
