package com.garritia.smarthomeapi.dal.device;

import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.DeviceRef;
import com.garritia.smarthomeapi.dal.alarm.AlarmParser;
import com.garritia.smarthomeapi.dal.alarm.DeviceUpdateData;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.FrameParser;
import com.garritia.smarthomeapi.util.ParsedFrame;

/**
 * The session of one device: what it said of itself, its state, and the frames to and from it.
 */
public class DeviceInfo {
    public static final byte SEARCH = 0x01;
    public static final byte DEFENSE = 0x03;
    public static final byte VERIFY = 0x11;
    public static final byte SWITCH = 0x12;
    public static final byte TIMERS = 0x20;
    public static final byte TIMER_SET = 0x21;
    public static final byte TIMER_DELETE = 0x22;
    public static final byte ALARM = 0x31;
    public static final byte UPGRADE = 0x40;
    public static final byte UPGRADE_PROGRESS = 0x41;
    public static final byte UPGRADE_RESULT = 0x42;
    /**
     * isAlarm's flag: the device reports an active alarm.
     */
    public static final int ALARM_FLAG = 16;

    private DeviceChannel channel;
    private DeviceRef ref;
    private ConnectState state = ConnectState.DISCONNECT_DEVICE;
    private String remarkName;
    private boolean stored;
    private int defenseState;
    private int upgradeState;
    private int secondaryUpgradeState;
    private int status;
    private final AlarmParser alarmInfo;
    private DeviceUpdateData updateData;
    /**
     * Frames to the device go out on the serial link, not over UDP.
     */
    public SerialSender serialSender;

    /**
     * Where a device on the serial link sends its frames.
     */
    public interface SerialSender {
        void send(byte[] frame);
    }

    public DeviceInfo(DeviceChannel channel) {
        this.channel = channel;
        alarmInfo = new AlarmParser(channel);
    }

    public void setChannel(DeviceChannel channel) {
        this.channel = channel;
    }

    /**
     * What the device said of itself; remarkName and stored come from the app's database.
     */
    public void setRef(DeviceRef ref, String remarkName, boolean stored) {
        this.ref = ref;
        this.remarkName = remarkName;
        this.stored = stored;
        if (updateData == null && (supports(2) || supports(4))) {
            updateData = new DeviceUpdateData(this, channel);
        }
    }

    public DeviceRef getRef() {
        return ref;
    }

    public ConnectState getState() {
        return state;
    }

    public void changeState(ConnectState state) {
        this.state = state;
    }

    public boolean isOnline() {
        return state == ConnectState.CONNECT_DEVICE;
    }

    /**
     * Takes a frame from the device: alarms, the defense state, the wall socket's flags and the
     * upgrade's progress. A change of state is posted as DEVICES_INFO_SYNCHRONOUS_CAllBACk.
     */
    public void onChannelData(boolean startMonitorFrame, byte[] frame, int msgId) {
        ParsedFrame parsed = FrameParser.parse(frame);
        if (parsed == null) {
            return;
        }
        switch (msgId) {
            case ALARM:
                alarmInfo.parse(frame);
                break;
            case DEFENSE:
                if (parsed.data.length > 0) {
                    defenseState = parsed.data[0];
                }
                break;
            case VERIFY:
                channel.send(frame);
                break;
            case UPGRADE_PROGRESS:
            case UPGRADE_RESULT:
                if (updateData != null) {
                    updateData.onFrame(msgId, parsed.data);
                }
                return;
            default:
                break;
        }
        EventBus.getInstance().post("DEVICES_INFO_SYNCHRONOUS_CAllBACk", this, channel);
    }

    /**
     * Sends a frame that is already packed.
     */
    public boolean sendFrame(short type, byte[] frame) {
        if (serialSender != null) {
            serialSender.send(frame);
        } else {
            AppController.getInstance().send(new NetworkMessage(true, frame, getMac(), 8, null));
        }
        return true;
    }

    /**
     * Packs a body as a message of that type and sends it.
     */
    public boolean send(byte type, byte[] body) {
        return sendFrame(type, FrameParser.pack(body, type));
    }

    /**
     * Feature bits of the device: 2 a CPU upgrade, 4 an MCU upgrade.
     */
    public boolean supports(int feature) {
        return ref != null && (ref.features & feature) != 0;
    }

    public DeviceUpdateData getUpdateData() {
        return updateData;
    }

    public AlarmParser getAlarmInfo() {
        return alarmInfo;
    }

    public boolean isAlarm(int flag) {
        int flags = alarmInfo.getActiveAlarms().isEmpty() ? 0 : ALARM_FLAG;
        return (flags & flag) != 0;
    }

    public String getMac() {
        return ref == null ? "" : ref.mac;
    }

    public String getDeviceId() {
        return getMac();
    }

    public int getDeviceType() {
        return ref == null ? 0 : ref.deviceType;
    }

    public int getSubType() {
        return ref == null ? 0 : ref.subType;
    }

    public String getModel() {
        return DeviceNameFormatter.lookup(getDeviceType(), getSubType())[1];
    }

    /**
     * The description of the device's kind.
     */
    public String getDeviceInfo() {
        return DeviceNameFormatter.lookup(getDeviceType(), getSubType())[2];
    }

    /**
     * The name of the device's kind.
     */
    public String getDeviceName() {
        return DeviceNameFormatter.lookup(getDeviceType(), getSubType())[0];
    }

    /**
     * The name the user gave it, or null.
     */
    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * The name shown: the user's, else the kind's.
     */
    public String getTitle() {
        return remarkName == null || remarkName.isEmpty() ? getDeviceName() : remarkName;
    }

    /**
     * The connection as a text: online, connecting (status 1) or offline.
     */
    public String getValue() {
        return isOnline() ? "在线" : status == 1 ? "连接中" : "离线";
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 2 for a device of the account (kept in the app's database), whose name can be edited; 1 otherwise.
     */
    public int getDisplayType() {
        return stored ? 2 : 1;
    }

    public int getUseType() {
        return ref == null ? 0 : ref.useType;
    }

    public long getRentStartTime() {
        return ref == null ? 0 : ref.rentStartTime;
    }

    public long getRentEndTime() {
        return ref == null ? 0 : ref.rentEndTime;
    }

    /**
     * Arms (1) or disarms (2) the device.
     */
    public void setDefenseState(int defenseState) {
        this.defenseState = defenseState;
        send(DEFENSE, new byte[]{(byte) defenseState});
    }

    public int getDefenseState() {
        return defenseState;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public int getSecondaryUpgradeState() {
        return secondaryUpgradeState;
    }

    public void setSecondaryUpgradeState(int secondaryUpgradeState) {
        this.secondaryUpgradeState = secondaryUpgradeState;
    }

    @Override
    public String toString() {
        return "DeviceInfo{mac=" + getMac() + ", type=" + getDeviceType() + "/" + getSubType() + ", " + state + "}";
    }
}
