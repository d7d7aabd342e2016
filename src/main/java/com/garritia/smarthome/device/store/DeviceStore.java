package com.garritia.smarthome.device.store;

import com.garritia.smarthome.device.entity.DeviceItem;

import java.util.List;

/**
 * Store of DeviceItem entries, each looked up by its integer packid.
 */
public interface DeviceStore {
	boolean containsItem(int packid);

	boolean saveItem(DeviceItem item);

	List<DeviceItem> getItems();

	DeviceItem getItem(int packid);

	DeviceItem getLatestItem();

	void removeItem(DeviceItem item);
	
	void clear();

	boolean setClearing(boolean clearing);

}
