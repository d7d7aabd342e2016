/*
 * Shows one device's detail screen. onCreate looks the device up in DeviceManager by the "mac"
 * extra, reads its session's update data, and only then builds the views in getView. A timer row
 * is offered only for devices that are a DeviceStore. CPU/MCU update rows appear only when update
 * data exists and the session reports supports(2) or supports(4). Without a usable mac or device
 * the activity finishes before getView runs.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.alarm.DeviceUpdateData;
import com.garritia.smarthomeapi.dal.alarm.TransferListener;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.HexUtil;

public class SecurityDeviceInfoActivity extends BaseActivity {
	private RelativeLayout timeLayout;
	private TextView title;
	private ImageView back;
	/**
	 * Set once in onCreate before getView runs; getView reads its session for the update checks.
	 */
	private DeviceChannel smartDevice;
	String mac;
	private ConnectedDevice socket;
	DeviceUpdateData updateData;
	private RelativeLayout cpu_update_Layout;
	private RelativeLayout mcu_update_Layout;
	private TextView cpu_cur;
	private TextView mcu_cur;
	private TextView cpu_new;
	private TextView mcu_new;
	public void getView() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("设备详情");
		back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new CloseOnClickListener(this));
		timeLayout = (RelativeLayout) findViewById(R.id.sceneSettingLayout);
		// Timer settings exist only for DeviceStore devices; for any other device the row is
		// hidden.
		if (smartDevice instanceof DeviceStore) {
			timeLayout.setOnClickListener(new DeviceInfoTimeClickListener(this));
		} else {
			timeLayout.setVisibility(View.GONE);
		}
		cpu_update_Layout=(RelativeLayout)findViewById(R.id.device_info_update_cpu);
		mcu_update_Layout=(RelativeLayout)findViewById(R.id.device_info_update_mcu);
		// Both rows are hidden when updateData is null or neither supports(2) nor supports(4)
		// holds. The MCU row also needs hasMcuUpdate.
		if(updateData != null && (smartDevice.getSession().supports(2)|| smartDevice.getSession().supports(4))){
			if(updateData.hasMcuUpdate()){
				mcu_update_Layout.setOnClickListener(onClickListener);
				mcu_cur=(TextView)findViewById(R.id.text_cur_version_mcu);
				// Current versions go through HexUtil.format, while new versions are appended as
				// returned.
				mcu_cur.setText("当前版本："+HexUtil.format(updateData.getMcuCurrentVersion()));
				mcu_new=(TextView)findViewById(R.id.text_new_version_mcu);
				mcu_new.setText("升级版本："+updateData.getMcuNewVersion());
			}else{
				mcu_update_Layout.setVisibility(View.GONE);
			}
			cpu_update_Layout.setOnClickListener(onClickListener);
			cpu_cur=(TextView)findViewById(R.id.text_cur_version_cpu);
			cpu_cur.setText("当前版本："+HexUtil.format(updateData.getCpuCurrentVersion()));
			cpu_new=(TextView)findViewById(R.id.text_new_version_cpu);
			cpu_new.setText("升级版本："+updateData.getCpuNewVersion());;
		}
		else{
			cpu_update_Layout.setVisibility(View.GONE);
			mcu_update_Layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Field initializers run at construction, so this listener already exists when onCreate calls
	 * getView.
	 */
	private View.OnClickListener onClickListener = new DeviceInfoUpdateClickListener(this);
	public void clickListener(){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_device_info_activity);
		mac = getIntent().getStringExtra("mac");
		// A null or empty mac finishes the activity without calling getView, so the view fields
		// stay unassigned.
		if (null != mac && !mac.equals("")) {
			DeviceChannel device = DeviceManager.getInstance().getDeviceMap().get(mac);
			if (null == device && !(device instanceof DeviceChannel)) {
				this.finish();
				return;
			}
			this.smartDevice = device;
			// Must be read before getView, which decides row visibility from it.
			updateData = smartDevice.getSession().getUpdateData();
			getView();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both event names are routed by method name to the same handler.
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "deviceTimeOut");
	}
	
	// Invoked by name through the event bus; nothing to do here.
	private void deviceTimeOut(CallbackEvent event) {
	}
	
	TransferListener onDeviceUpdateStatus = new DeviceUpgradeListener(this);
}
