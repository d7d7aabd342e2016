/*
 * Outcomes of the Wi-Fi setup screen. The shown code sets only SUCCESS and FAIL.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

public enum WiFiConfigureState {
	SUCCESS,
	FAIL,
	NOWIFI;
}
