package com.garritia.smarthome.device.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One timer of a socket: at hour:minute it switches the socket on (powerOn) or off, on the days
 * of repeatDays (index 0 Sunday to 6 Saturday), while enabled.
 */
public class DeviceItem {
    public int id;
    public int hour = -1;
    public int minute = -1;
    public boolean enabled;
    public boolean powerOn = true;
    public boolean repeatEnabled;
    public List<Boolean> repeatDays = new ArrayList<Boolean>();
    /** Changed since it was read from the device. */
    public boolean modified;
    /** Not on the device yet. */
    public boolean adding;

    public DeviceItem(int id) {
        this.id = id;
        clearDays();
    }

    /**
     * Readies the timer for the time screen; a new timer starts at the present time.
     */
    public void prepare(boolean isAdd) {
        setAdding(isAdd);
        if (isAdd && hour < 0) {
            Calendar now = Calendar.getInstance();
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
        }
    }

    public void setAdding(boolean adding) {
        this.adding = adding;
    }

    /**
     * The days as a bit mask (bit 0 Sunday), or -1 when no day is chosen.
     */
    public int getWeek() {
        int week = 0;
        for (int i = 0; i < repeatDays.size(); i++) {
            if (repeatDays.get(i)) {
                week |= 1 << i;
            }
        }
        return week == 0 ? -1 : week;
    }

    public void setWeek(int week) {
        for (int i = 0; i < 7; i++) {
            repeatDays.set(i, (week & (1 << i)) != 0);
        }
    }

    /**
     * Minutes after midnight, or -1 when no time is chosen.
     */
    public int getTimeValue() {
        return hour < 0 ? -1 : hour * 60 + minute;
    }

    /**
     * "每天" for every day, "工作日" for Monday to Friday, "周末" for the weekend, "" for other days.
     */
    public String getLabel() {
        switch (getWeek()) {
            case 0x7F:
                return "每天";
            case 0x3E:
                return "工作日";
            case 0x41:
                return "周末";
            default:
                return "";
        }
    }

    public boolean isRepeat(String label) {
        return getLabel().equals(label);
    }

    /**
     * With repeat off, no day stays chosen.
     */
    public void refreshDays() {
        if (!repeatEnabled) {
            clearDays();
        }
    }

    public void clearDays() {
        repeatDays.clear();
        for (int i = 0; i < 7; i++) {
            repeatDays.add(false);
        }
    }

    @Override
    public String toString() {
        return "DeviceItem{id=" + id + ", " + hour + ":" + minute + ", " + (powerOn ? "on" : "off")
                + ", days=" + getLabel() + Integer.toBinaryString(Math.max(getWeek(), 0)) + ", enabled=" + enabled + "}";
    }
}
