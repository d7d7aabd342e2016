/*
 * Records the newly selected tab on the main activity and refreshes it, but only when the tab
 * actually changed.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.widget.TabHost;

class SecurityMainTabChangeListener implements TabHost.OnTabChangeListener {

	SecurityMainTabChangeListener(final SecurityMainActivity activity) {
		this.activity= activity;
	}
	
    final SecurityMainActivity activity;
    
	@Override
	public void onTabChanged(String tabId) {
		// currentTabId must be non-null here, or equals throws.
		if (!activity.currentTabId.equals(tabId)) {
			activity.currentTabId = tabId;
			activity.updateTab();
		}

	}
	
}
