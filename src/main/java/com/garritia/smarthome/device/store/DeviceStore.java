package com.garritia.smarthome.device.store;

import com.garritia.smarthome.device.entity.DeviceItem;

import java.util.List;

/**
 * Store of DeviceItem entries, each looked up by its integer packid.
 */
public interface DeviceStore {
	boolean containsItem(int packid);
	/**
	 * Saves a timer on the device; false when another timer has the same time and action.
	 */
	boolean addDevice(DeviceItem item);
	List<DeviceItem> getDevices();
	/**
	 * The timer with that id, or the new one being edited.
	 */
	DeviceItem getDeviceAt(int packid);
	/**
	 * A new timer in a free slot, or null when the device holds no more.
	 */
	DeviceItem newTimer();
	void deleteTimer(int packid);
	/**
	 * Drops the new timer and reads the timers from the device again.
	 */
	void refresh();
	/**
	 * true reads the timers from the device; false writes every timer, switched as it is, to it.
	 */
	boolean setAllEnabled(boolean read);
	void setCurrentDevice(DeviceItem item);
}
