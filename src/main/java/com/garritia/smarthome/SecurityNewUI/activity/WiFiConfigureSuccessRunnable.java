/*
 * On the UI thread, marks the Wi-Fi setup as SUCCESS and then calls hintShow(), so the state is
 * already set when the hint is shown.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

class WiFiConfigureSuccessRunnable implements Runnable{
	final WiFiConfigureManageCallback owner;
	
	WiFiConfigureSuccessRunnable(WiFiConfigureManageCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		owner.activity.state = WiFiConfigureState.SUCCESS;
		owner.activity.hintShow();
	}
}
