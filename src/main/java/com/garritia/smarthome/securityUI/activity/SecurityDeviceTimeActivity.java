/*
 * Lists one DeviceStore's timers and routes to the timer editor. onCreate resolves the device from
 * the "mac" extra, calls setAllEnabled(true), then builds the list and registers event handlers by
 * method name. The list stays empty until onResume's updateData makes the adapter pull the store's
 * timers. Handlers are unregistered on stop and destroy and registered again on restart. Add, tap
 * and long-press open SecurityTimeSetActivity or a delete dialog, while back and the back arrow
 * return to SecurityDeviceInfoActivity with the same mac.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.securityUI.devices.DeviceTimeAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class SecurityDeviceTimeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private ImageView title_add;
	private ImageView title_back;
	private TextView title;
	private ListView listView;

	private DeviceChannel smartDevice;

	/**
	 * The same object as smartDevice, held as a DeviceStore; the adapter reads its timer list.
	 */
	DeviceStore iDeviceTime;

	private DeviceTimeAdapter deviceTimeSetAdapter;

	/**
	 * Handler for APP_STATE_CHANGE_CALLBACK: any app state change closes this screen.
	 */
	private void appStateChange(CallbackEvent event) {
		finish();
	}

	/**
	 * While the app is active, this opens SecurityMainActivity when the event carries no device or
	 * carries one with this device's mac; events for other devices are ignored. In any other app
	 * state the activity just finishes.
	 */
	private void deviceTimeOut(CallbackEvent event) {
		if (AppController.getInstance().appState == AppState.ApplicationActivate) {
			Intent intent = new Intent(this, SecurityMainActivity.class);
			if (null != event.data) {
				DeviceChannel deviceChannel = (DeviceChannel) event.data;
				if (smartDevice.getSession().getMac()
						.equals(deviceChannel.getSession().getMac()))
					startActivity(intent);
			} else {
				startActivity(intent);
			}

		} else {
			finish();
		}
	}

	private void init() {
		initView();
		initEvent();
	}

	private void initEvent() {
		EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "timeInfo");
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("定时设置");
		title_add = (ImageView) findViewById(R.id.title_add);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_add.setVisibility(View.VISIBLE);
		title_add.setOnClickListener(this);
		title_back.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.security_time_list);
		deviceTimeSetAdapter = new DeviceTimeAdapter(this, iDeviceTime);
		listView.setAdapter(deviceTimeSetAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * Opens SecurityMainActivity only when the event names a device that DeviceManager no longer
	 * holds. Events without data do nothing.
	 */
	private void pushDeviceUnBing(CallbackEvent event) {
		Intent intent = new Intent(this, SecurityMainActivity.class);
		if (null != event.data) {
			DeviceChannel deviceChannel = (DeviceChannel) event.data;
			if (null != deviceChannel) {
				DeviceChannel device = DeviceManager.getInstance().getDeviceMap()
						.get(deviceChannel.getSession().getMac());
				if (null == device)
					startActivity(intent);
			} else {
				startActivity(intent);
			}
		}
	}

	/**
	 * Overload of startActivity that passes isAdd, isNeed=true, the mac and the timer id to the
	 * editor, then finishes this list screen.
	 */
	private void startActivity(DeviceItem device, boolean isAdd) {
		Intent intent = new Intent(this, SecurityTimeSetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAdd", isAdd);
		bundle.putBoolean("isNeed", true);
		bundle.putString("mac", smartDevice.getSession().getMac());
		bundle.putInt("id", device.id);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void timeInfo(CallbackEvent event) {
		// Any non-null event refreshes the list; the event's data is not read.
		if (event != null) {
			updateData();
		}
	}

	/**
	 * The adapter's notifyDataSetChanged also reloads its items from the store. The adapter is
	 * null until init runs.
	 */
	final void updateData() {
		if (deviceTimeSetAdapter != null) {
			deviceTimeSetAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity by default; the info screen is then started explicitly with
		// the same mac.
		super.onBackPressed();
		Intent intent = new Intent(this, SecurityDeviceInfoActivity.class);
		intent.putExtra("mac", smartDevice.getSession().getMac());
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			Intent intent = new Intent(this, SecurityDeviceInfoActivity.class);
			intent.putExtra("mac", smartDevice.getSession().getMac());
			startActivity(intent);
			finish();
			break;
		case R.id.title_add:
			// A null result from newTimer means no timer could be created: only a log line is
			// written and no editor opens.
			DeviceItem device = iDeviceTime.newTimer();
			if (null != device) {
				startActivity(device, true);
				Logger.log("时间打印", "当前定时:" + device.toString());
			} else {
				Logger.print("定时数据已满,无法添加！");
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_device_time_activity);

		String mac = getIntent().getStringExtra("mac");
		if (null != mac) {
			DeviceChannel deviceChannel = DeviceManager.getInstance().getDeviceMap().get(mac);
			if ((null == deviceChannel)
					|| !(deviceChannel instanceof DeviceStore)) {
				finish();
				return;
			}
			this.smartDevice = deviceChannel;
			iDeviceTime = (DeviceStore) deviceChannel;
			iDeviceTime.setAllEnabled(true);
			init();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop unregistered the handlers that onCreate registered.
		initEvent();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DeviceItem device = (DeviceItem) parent.getItemAtPosition(position);
		// Marks the tapped timer as current in the store before the editor opens it for editing
		// (isAdd false).
		iDeviceTime.setCurrentDevice(device);
		startActivity(device, false);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DeviceItem device = (DeviceItem) parent.getItemAtPosition(position);
		if (device != null) {
			DialogUtils.showOneButtonDialog(SecurityDeviceTimeActivity.this,
					"定时状态", "删除此项定时", new DeleteTimeClickListener(this,
							device));
		}
		// Returning true consumes the long press, so onItemClick does not also open the editor.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list first fills here, because the adapter starts with no items.
		updateData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}
}
