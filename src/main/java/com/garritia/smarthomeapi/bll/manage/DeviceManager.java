/*
 * Keeps the devices that answer search broadcasts over UDP and, when the serial device file
 * exists, over the serial link. Each reply's source address is mapped to a MAC, and each MAC to
 * one channel and one record. search() starts a daemon timer that runs searchOnce, which ages the
 * online records and sends a search frame. Replies arrive through onDatagram, or through the
 * serial callbacks under the address "serial", and found() creates or refreshes the record. Other
 * frames go to the sender's channel. The maps are concurrent because the timer thread and the
 * receive callbacks both touch them.
 */
package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthome.device.AlarmDevice;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.device.ControlDevice;
import com.garritia.smarthome.device.DefaultDevice;
import com.garritia.smarthome.device.VerifyDevice;
import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.DeviceRef;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;
import com.garritia.smarthomeapi.dal.device.DeviceRecord;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.transport.ResultCallback;
import com.garritia.smarthomeapi.transport.SdkInitializer;
import com.garritia.smarthomeapi.transport.SerialController;
import com.garritia.smarthomeapi.transport.UdpSender;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.FrameParser;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.ParsedFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices on the LAN and on the ZigBee serial link, when the phone has one. It searches for them every SEARCH_MS
 * (system property smarthome.searchMs), makes the channel class of each device's type, and marks
 * a device offline when it missed three searches.
 */
public class DeviceManager implements UdpSender.Receiver, ResultCallback {
    /** A device tells that it left the account. */
    public static final byte UNBIND = 0x04;
    /**
     * Read once when the class loads, with a default of 3000 ms, so changing the property later
     * has no effect.
     */
    static final long SEARCH_MS = Long.getLong("smarthome.searchMs", 3000);
    private static final String SERIAL = "serial";
    private static DeviceManager instance;

    int broadcastCount;

    /**
     * Holds the channels and records keyed by MAC; the address map is filled by found(), so that
     * later frames from an address reach the channel of the right MAC.
     */
    private final Map<String, DeviceChannel> devices = new ConcurrentHashMap<String, DeviceChannel>();
    private final Map<String, DeviceRecord> records = new ConcurrentHashMap<String, DeviceRecord>();
    private final Map<String, String> macByAddress = new ConcurrentHashMap<String, String>();
    private final SerialController serial = new SerialController(this);
    private Timer timer;

    private DeviceManager() {
        SdkInitializer.getInstance().ipSender.listen(this);
        // Opens the serial link only if the device file exists when the singleton is built;
        // searchOnce checks isOpen before writing to it.
        if (new File(SerialController.DEVICE).exists()) {
            serial.open();
        }
    }

    /**
     * Created lazily under the class lock; the first call also registers this object for
     * datagrams.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Searches now and then every SEARCH_MS.
     */
    public synchronized void search() {
        // Cancels any earlier timer, so a second call restarts searching instead of running two
        // timers; the daemon timer runs its first search at once.
        stop();
        timer = new Timer("device search", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                searchOnce();
            }
        }, 0, SEARCH_MS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void searchOnce() {
        for (DeviceRecord record : records.values()) {
            // Each run increments retryCount on every online record, and found() resets it to 0.
            // So a device that stops replying reaches 4 and goes offline on the fourth run after
            // its last reply, about 12 s with the default period. Offline records are not counted,
            // because the check short-circuits.
            if (record.online && ++record.retryCount > 3) {
                record.online = false;
                // channels is a singleton list, so index 0 is the device's only channel.
                DeviceChannel channel = record.channels.get(0);
                channel.getSession().changeState(ConnectState.DISCONNECT_DEVICE);
                EventBus.getInstance().post("DEVICE_NOT_LINE_CAllBACk", this, channel);
            }
        }
        // The search frame has an empty body, and the same bytes are sent as a UDP broadcast and
        // on the serial link.
        byte[] frame = FrameParser.pack(new byte[0], DeviceInfo.SEARCH);
        AppController.getInstance().send(new NetworkMessage(true, frame, null, 2, UdpSender.BROADCAST));
        if (serial.isOpen()) {
            serial.send(frame);
        }
    }

    @Override
    public void onDatagram(byte[] data, String address) {
        ParsedFrame frame = FrameParser.parse(data);
        if (frame == null) {
            Logger.log("DeviceManager", "not a frame from " + address);
            return;
        }
        // Search replies are handled before the MAC lookup, because they are what creates the
        // address-to-MAC mapping.
        if (frame.type == DeviceInfo.SEARCH) {
            found(DeviceRef.parse(frame.data), address);
            return;
        }
        String mac = macByAddress.get(address);
        DeviceChannel channel = mac == null ? null : devices.get(mac);
        // Drops frames from addresses no search reply has mapped, and from devices that were
        // removed.
        if (channel == null) {
            return;
        }
        // The unbind removes the channel and the record but keeps the address mapping, so later
        // frames from that address find no channel and are dropped until a new search reply
        // arrives.
        if (frame.type == UNBIND) {
            devices.remove(mac);
            records.remove(mac);
            EventBus.getInstance().post("PUSH_DEVICE_UNBIND_CALLBACK", this, channel);
            EventBus.getInstance().post("DEVICE_LIST_CHANGE", this, channel);
            return;
        }
        // Passes the whole raw datagram, not the parsed body.
        channel.handleData(true, data, frame.type);
    }

    private void found(DeviceRef ref, String address) {
        // DeviceRef.parse returns null when the body is shorter than 26 bytes; such replies are
        // ignored.
        if (ref == null) {
            return;
        }
        // Updated on every reply, so a device at a new address is reached there; an old address
        // still maps to the same MAC.
        macByAddress.put(address, ref.mac);
        DeviceRecord record = records.get(ref.mac);
        boolean isNew = record == null;
        if (isNew) {
            record = new DeviceRecord();
            DeviceChannel channel = channelFor(ref.deviceType);
            SmartDeviceSQL known = SmartDeviceSQL.find(ref.mac);
            // Type and sub type come from the reply, and the name from any stored row for this
            // MAC, so names survive clear() and restarts.
            SmartDeviceSQL sql = new SmartDeviceSQL(ref.mac, ref.deviceType, ref.subType, known == null ? null : known.getDeviceName());
            sql.save();
            record.sqlDevice = sql;
            record.channels = Collections.singletonList(channel);
            channel.getSession().setRef(ref, sql.getDeviceName(), true);
            // A device found on the serial link gets a sender that writes to the link; a LAN
            // device has its address registered under its MAC instead.
            if (SERIAL.equals(address)) {
                channel.getSession().serialSender = serial::send;
            } else {
                SdkInitializer.getInstance().macSender.put(ref.mac, address);
            }
            records.put(ref.mac, record);
            devices.put(ref.mac, channel);
        } else {
            // For a known device, the name comes from the record's stored row, which rename()
            // keeps current.
            record.channels.get(0).getSession().setRef(ref, record.sqlDevice.getDeviceName(), true);
        }
        record.config = ref;
        record.name = address;
        record.retryCount = 0;
        DeviceChannel channel = record.channels.get(0);
        // The state change and the list event are posted only when a record turns online, not on
        // every reply.
        if (!record.online) {
            record.online = true;
            channel.getSession().changeState(ConnectState.CONNECT_DEVICE);
            EventBus.getInstance().post("DEVICE_LIST_CHANGE", this, channel);
        }
        // A first sighting also posts LAN_FIND_DEVICE, which DeviceNetModeManage waits for to end
        // a provisioning with success.
        if (isNew) {
            EventBus.getInstance().post("LAN_FIND_DEVICE", this, channel);
            EventBus.getInstance().post("ADD_WIFI_OK", this, channel);
        }
    }

    /**
     * The channel class of a device type: 1 the Wi-Fi socket, 3 the wall socket, 4 to 6 the
     * sensors, 7 the valves.
     */
    private static DeviceChannel channelFor(int type) {
        switch (type) {
            case 1:
                return new ConnectedDevice();
            case 3:
                return new VerifyDevice();
            case 4:
            case 5:
            case 6:
                return new AlarmDevice();
            case 7:
                return new ControlDevice();
            default:
                // Type 2, and any type not listed, gets the default channel class.
                return new DefaultDevice();
        }
    }

    /**
     * The devices by MAC.
     */
    public Map<String, DeviceChannel> getDeviceMap() {
        return devices;
    }

    /**
     * A copy of the list of all devices.
     */
    public List<DeviceChannel> getAllDevices() {
        return getSortedDevices(1);
    }

    /**
     * A copy of the list of the devices of one type.
     */
    public List<DeviceChannel> getDevicesByType(int type) {
        List<DeviceChannel> list = new ArrayList<DeviceChannel>();
        for (DeviceChannel channel : getAllDevices()) {
            if (channel.getSession().getDeviceType() == type) {
                list.add(channel);
            }
        }
        return list;
    }

    /**
     * A copy of the list of all devices, by type and then MAC (sort 1); in no order otherwise.
     */
    public List<DeviceChannel> getSortedDevices(int sort) {
        List<DeviceChannel> list = new ArrayList<DeviceChannel>(devices.values());
        if (sort == 1) {
            // Orders by device type and then by MAC text; for example, type 1 with MAC "B1…" comes
            // before type 3 with MAC "A0…".
            Collections.sort(list, (a, b) -> a.getSession().getDeviceType() != b.getSession().getDeviceType()
                    ? a.getSession().getDeviceType() - b.getSession().getDeviceType()
                    : a.getSession().getMac().compareTo(b.getSession().getMac()));
        }
        return list;
    }

    /**
     * The devices with a CPU (mode 1) or MCU (mode 2) upgrade.
     */
    public List<DeviceChannel> getUpgradeDevices(int mode) {
        List<DeviceChannel> list = new ArrayList<DeviceChannel>();
        for (DeviceChannel channel : getAllDevices()) {
            // Mode 1 checks feature bit 2 (CPU upgrade); any other mode checks bit 4 (MCU
            // upgrade).
            if (channel.getSession().supports(mode == 1 ? 2 : 4)) {
                list.add(channel);
            }
        }
        return list;
    }

    public SmartDeviceSQL findSqlDevice(DeviceChannel channel) {
        DeviceRecord record = records.get(channel.getSession().getMac());
        // A channel with no record falls back to a database lookup, which can give null.
        return record == null ? SmartDeviceSQL.find(channel.getSession().getMac()) : record.sqlDevice;
    }

    public List<SmartDeviceSQL> getAllDeviceSQL() {
        return SmartDeviceSQL.findAll();
    }

    /**
     * The account's devices as the server lists them: their names are kept in the app's database
     * and shown by the devices found here.
     */
    void setWanDevices(RSecurityDevice[] wanDevices) {
        // A null list posts no event.
        if (wanDevices == null) {
            return;
        }
        for (RSecurityDevice wan : wanDevices) {
            rename(wan.getMac(), wan.getName());
        }
        EventBus.getInstance().post("WAN_DEVICE_LIST_CAllBACk", this, null);
    }

    /**
     * Keeps a device's name in the app's database, which each search shows, and on the device
     * found here.
     */
    DeviceChannel rename(String mac, String name) {
        DeviceRecord record = records.get(mac);
        // With no record and no stored row, a row with type 0 and sub type 0 is saved; the next
        // search reply for that MAC writes the real types and keeps the name.
        SmartDeviceSQL sql = record == null ? SmartDeviceSQL.find(mac) : record.sqlDevice;
        if (sql == null) {
            sql = new SmartDeviceSQL(mac, 0, 0, null);
        }
        sql.setDeviceName(name);
        sql.save();
        DeviceChannel channel = devices.get(mac);
        if (channel != null) {
            channel.getSession().setRemarkName(name);
        }
        return channel;
    }

    /**
     * Forgets the devices, so that the next search finds them anew.
     */
    public void clear() {
        // The address map is cleared too, so the next reply for each device goes through found()
        // as new and posts its discovery events again.
        devices.clear();
        records.clear();
        macByAddress.clear();
        EventBus.getInstance().post("DEVICE_LIST_CHANGE", this, null);
    }

    @Override
    public void onSendSuccess(byte[] result, int length) {
        // Data from both serial send and receive callbacks is handled as frames arriving under the
        // address "serial".
        onDatagram(result, SERIAL);
    }

    @Override
    public void onSendError(Exception e) {
        Logger.log("DeviceManager", "serial link: " + e);
    }

    @Override
    public void onReceiveSuccess(byte[] result, int length) {
        onDatagram(result, SERIAL);
    }

    @Override
    public void onReceiveError(Exception e) {
        // Receive errors are logged the same way as send errors.
        onSendError(e);
    }
}
