/*
 * Lists all devices in a ListView through RecordListAdapter, taking the list once from
 * DeviceManager with sort order 1, so the list does not refresh while the page is open. The
 * title's done text closes the page, and a logout event closes it too; subscriptions are dropped
 * in onDestroy.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.RecordListAdapter;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends Activity {
	
	private TextView title_back_text;
	private TextView title_content;
	private ListView deviceInfoListView;
	private RecordListAdapter deviceInfoAdapter;
	private List<DeviceChannel>  deviceInfoList;
	private int sort = 1;
	
	private void getView(){
		deviceInfoListView = (ListView) findViewById(R.id.deviceinfo_list);
		title_back_text = (TextView) findViewById(R.id.tv_title_done);
		title_content = (TextView) findViewById(R.id.tv_title_center);
		title_content.setText("设备信息");
		title_back_text.setOnClickListener(new DeviceInfoCloseListener(this));

	}
	
	private void iniView(){
		deviceInfoList = new ArrayList<DeviceChannel>();
		// The sort key comes from the sort field, fixed at 1, and the list returned here is the
		// one handed to the adapter.
		deviceInfoList = DeviceManager.getInstance().getSortedDevices(sort);
		deviceInfoAdapter = new RecordListAdapter(this, deviceInfoList);
		deviceInfoListView.setAdapter(deviceInfoAdapter);
	}
	// 响应回调事件：登出时关闭当前页面
	private void logout(CallbackEvent ev) {
		if (ev != null) {
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceinfo_layout);
		// getView must run first, because iniView sets the adapter on the ListView that getView
		// binds.
		getView();
		iniView();
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

}
