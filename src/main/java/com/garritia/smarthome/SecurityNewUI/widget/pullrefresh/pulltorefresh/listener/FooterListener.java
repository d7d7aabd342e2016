/*
 * Callback pair for hiding and showing a list footer.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener;

public interface FooterListener {
	
	void hideFooter();
	
	void showFooter();

}
