/*
 * Outcomes of Wi-Fi setup; the timeout timer sets FAIL.
 */
package com.garritia.smarthome.securityUI.activity;

public enum WifiSetState {
	/**
	 * 连接状态
	 */
	SUCCESS, FAIL,NOWIFI
}
