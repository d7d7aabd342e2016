/*
 * Keeps the socket's switch states and timer list in step with incoming frames and turns changes
 * into outgoing ones. handleData reads the count byte and replaces switchStates or the timer list
 * when the body is long enough. It then posts events and forwards every raw frame to the session.
 * New timers start as a pending item (current) from newTimer and are sent with addDevice. The
 * local list is replaced only when a later timer-list frame arrives, which refresh requests.
 * Access to the list and the pending item is synchronized.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.FrameParser;
import com.garritia.smarthomeapi.util.ParsedFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi socket: its switches, and its timers, which it keeps itself. A switch frame's body
 * is the count of switches and then their states (1 on); a timer list's body is the count and then,
 * per timer, id, hour, minute, flags (1 enabled, 2 switches on, 4 repeats) and the day mask.
 */
public class ConnectedDevice extends DeviceChannel implements DeviceStore {
    /** Timers the socket holds. */
    public static final int MAX_TIMERS = 10;

    /**
     * Holds a single off state until the first switch frame arrives.
     */
    private boolean[] switchStates = new boolean[1];
    private final List<DeviceItem> timers = new ArrayList<DeviceItem>();
    /**
     * Timer being added and not yet in the list; getDeviceAt also finds it.
     */
    private DeviceItem current;

    public ConnectedDevice() {
        bind(this);
    }

    @Override
    public void handleData(boolean startMonitorFrame, byte[] frame, int msgId) {
        ParsedFrame parsed = FrameParser.parse(frame);
        // Count is the first body byte read unsigned (0 to 255); a missing or empty body gives 0.
        int count = parsed == null || parsed.data.length == 0 ? 0 : parsed.data[0] & 0xFF;
        // Example: body [2, 1, 0] gives {true, false}; any byte other than 1 counts as off.
        if (msgId == DeviceInfo.SWITCH && count > 0 && parsed.data.length >= 1 + count) {
            boolean[] states = new boolean[Math.max(count, 1)];
            for (int i = 0; i < count; i++) {
                states[i] = parsed.data[1 + i] == 1;
            }
            switchStates = states;
        } else if (msgId == DeviceInfo.TIMERS && parsed != null && parsed.data.length > 0 && parsed.data.length >= 1 + 5 * count) {
            readTimers(parsed.data, count);
            EventBus.getInstance().post("DEVICE_TIMING_SYNC_CAllBACk", this, this);
        }
        // Runs for every message id, whether or not the frame parsed.
        getSession().onChannelData(startMonitorFrame, frame, msgId);
        // An alarm, raised or cleared, reaches the home board as a sensor's does.
        if (msgId == DeviceInfo.ALARM && parsed != null) {
            EventBus.getInstance().post("DEVICE_MESSAGE_ALARM_CAllBACk", null, this);
        }
    }

    private synchronized void readTimers(byte[] body, int count) {
        timers.clear();
        for (int i = 0; i < count; i++) {
            // Timer i starts at byte 1 + 5i. Example: flags 5 sets enabled and repeats, with the
            // switch-on bit clear.
            int at = 1 + 5 * i;
            DeviceItem item = new DeviceItem(body[at] & 0xFF);
            item.hour = body[at + 1];
            item.minute = body[at + 2];
            item.enabled = (body[at + 3] & 1) != 0;
            item.powerOn = (body[at + 3] & 2) != 0;
            item.repeatEnabled = (body[at + 3] & 4) != 0;
            item.setWeek(body[at + 4]);
            timers.add(item);
        }
    }

    @Override
    public boolean send(byte[] frame) {
        return getSession().sendFrame(DeviceInfo.SWITCH, frame);
    }

    public boolean[] getSwitchStates() {
        return switchStates;
    }

    /**
     * Switches the given channels (value) on or off (flag).
     */
    public void setSwitchStates(ValueWithFlag[] values) {
        // Example: channel 0 on and channel 1 off give body [2, 0, 1, 1, 0].
        byte[] body = new byte[1 + 2 * values.length];
        body[0] = (byte) values.length;
        for (int i = 0; i < values.length; i++) {
            body[1 + 2 * i] = (byte) values[i].value;
            body[2 + 2 * i] = (byte) (values[i].flag ? 1 : 0);
        }
        getSession().send(DeviceInfo.SWITCH, body);
    }

    private void write(DeviceItem item) {
        // Packs the flags the same way readTimers unpacks them, and a negative day mask is sent as
        // 0.
        int flags = (item.enabled ? 1 : 0) | (item.powerOn ? 2 : 0) | (item.repeatEnabled ? 4 : 0);
        getSession().send(DeviceInfo.TIMER_SET, new byte[]{(byte) item.id, (byte) item.hour, (byte) item.minute,
                (byte) flags, (byte) Math.max(item.getWeek(), 0)});
    }

    @Override
    public synchronized boolean containsItem(int id) {
        for (DeviceItem item : timers) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean addDevice(DeviceItem item) {
        for (DeviceItem other : timers) {
            // Rejects a timer with the same time and on/off action as one under another id, so
            // editing a timer under its own id passes.
            if (other.id != item.id && other.hour == item.hour && other.minute == item.minute && other.powerOn == item.powerOn) {
                return false;
            }
        }
        // Only sends the timer; the local list is not changed here.
        write(item);
        item.modified = false;
        if (item == current) {
            current = null;
        }
        return true;
    }

    @Override
    public synchronized List<DeviceItem> getDevices() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<DeviceItem>(timers);
    }

    @Override
    public synchronized DeviceItem getDeviceAt(int id) {
        for (DeviceItem item : timers) {
            if (item.id == id) {
                return item;
            }
        }
        return current != null && current.id == id ? current : null;
    }

    @Override
    public synchronized DeviceItem newTimer() {
        // Picks the lowest free id from 0 to 9 and returns null when all ten are taken; the nested
        // containsItem call reenters the same lock.
        for (int id = 0; id < MAX_TIMERS; id++) {
            if (!containsItem(id)) {
                current = new DeviceItem(id);
                current.adding = true;
                return current;
            }
        }
        return null;
    }

    @Override
    public void deleteTimer(int id) {
        getSession().send(DeviceInfo.TIMER_DELETE, new byte[]{(byte) id});
    }

    @Override
    public synchronized void refresh() {
        current = null;
        // Drops any pending timer and requests the timer list with an empty body.
        setAllEnabled(true);
    }

    @Override
    public synchronized boolean setAllEnabled(boolean read) {
        // true requests the list from the socket; false rewrites every known timer and always
        // returns true.
        if (read) {
            return getSession().send(DeviceInfo.TIMERS, new byte[0]);
        }
        for (DeviceItem item : timers) {
            write(item);
        }
        return true;
    }

    @Override
    public synchronized void setCurrentDevice(DeviceItem item) {
        current = item;
    }
}
