package com.garritia.smarthomeapi.dal.alarm;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;

/**
 * A device's firmware upgrade: mode 1 upgrades the CPU (Wi-Fi) part, mode 2 the MCU part. The
 * device reports progress (offset and total, little-endian shorts) and then its result (0 success);
 * a silence of TIMEOUT_MS ends it with TIME_OUT.
 */
public class DeviceUpdateData {
    static final long TIMEOUT_MS = 30000;

    TransferListener listener;
    final DeviceChannel channel;
    private final DeviceInfo session;
    private Timer timer;

    public DeviceUpdateData(DeviceInfo session, DeviceChannel channel) {
        this.session = session;
        this.channel = channel;
    }

    public synchronized void requestUpdate(TransferListener listener, int mode) {
        this.listener = listener;
        session.send(DeviceInfo.UPGRADE, new byte[]{(byte) mode});
        rearm();
    }

    private void rearm() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TransferTimeoutTask(this), TIMEOUT_MS);
    }

    /**
     * A progress or result frame's body from the device.
     */
    public synchronized void onFrame(int msgId, byte[] body) {
        if (listener == null || body.length == 0) {
            return;
        }
        if (msgId == DeviceInfo.UPGRADE_PROGRESS && body.length >= 4) {
            ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            listener.onProgress(TransferStatus.SEND_ING, buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF, channel);
            rearm();
        } else if (msgId == DeviceInfo.UPGRADE_RESULT) {
            TransferListener done = listener;
            stop();
            done.onFinish(body[0] == 0 ? TransferStatus.SUCCESS : TransferStatus.ERROR, channel);
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        listener = null;
    }

    /**
     * Asks the device again for its versions and upgrades.
     */
    public void refresh() {
        session.send(DeviceInfo.SEARCH, new byte[0]);
    }

    public boolean hasMcuUpdate() {
        return session.supports(4);
    }

    public short getCpuCurrentVersion() {
        return session.getRef().cpuVersion;
    }

    public short getMcuCurrentVersion() {
        return session.getRef().mcuVersion;
    }

    public String getCpuNewVersion() {
        return com.garritia.smarthomeapi.util.HexUtil.format(session.getRef().cpuNewVersion);
    }

    public String getMcuNewVersion() {
        return com.garritia.smarthomeapi.util.HexUtil.format(session.getRef().mcuNewVersion);
    }
}
