package com.garritia.smarthomeapi.dal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A device as it describes itself in its search reply: MAC (6 bytes), type, sub type, CPU and
 * MCU versions, the CPU and MCU versions it can be upgraded to (little-endian shorts), feature bits
 * (2 CPU upgrade, 4 MCU upgrade), use type (1 rented) and the rent's start and end (little-endian
 * ints, seconds since 1970).
 */
public class DeviceRef {
    public static final int SIZE = 26;

    public final String mac;
    public final int deviceType;
    public final int subType;
    public final short cpuVersion;
    public final short mcuVersion;
    public final short cpuNewVersion;
    public final short mcuNewVersion;
    public final int features;
    public final int useType;
    public final long rentStartTime;
    public final long rentEndTime;

    private DeviceRef(ByteBuffer body) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            hex.append(String.format("%02X", body.get()));
        }
        mac = hex.toString();
        deviceType = body.get() & 0xFF;
        subType = body.get() & 0xFF;
        cpuVersion = body.getShort();
        mcuVersion = body.getShort();
        cpuNewVersion = body.getShort();
        mcuNewVersion = body.getShort();
        features = body.get() & 0xFF;
        useType = body.get() & 0xFF;
        rentStartTime = body.getInt() & 0xFFFFFFFFL;
        rentEndTime = body.getInt() & 0xFFFFFFFFL;
    }

    /**
     * The device of a search reply's body, or null when the body is too short.
     */
    public static DeviceRef parse(byte[] body) {
        if (body.length < SIZE) {
            return null;
        }
        return new DeviceRef(ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
    }
}
