/*
 * Receives the switch's new state after a touch changes it; on is true when checked.
 */
package com.garritia.smarthome.tongfangUI.widget;

public interface OnToggleListener {

    void onToggle(boolean on);
}
