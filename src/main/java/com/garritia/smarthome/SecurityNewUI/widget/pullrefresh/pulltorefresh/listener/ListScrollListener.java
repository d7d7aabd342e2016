/*
 * AbsListView scroll listener that can also be handed a View through attachView.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener;

import android.view.View;
import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
	
	void attachView(View view);
	
}
