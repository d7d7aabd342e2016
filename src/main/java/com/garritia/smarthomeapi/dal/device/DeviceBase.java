/*
 * Declares an empty public class with no members.
 */
package com.garritia.smarthomeapi.dal.device;

public class DeviceBase {
}
