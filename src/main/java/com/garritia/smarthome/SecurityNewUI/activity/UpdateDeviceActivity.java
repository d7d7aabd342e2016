/*
 * Lists devices with pending upgrades under two tabs, fetched from DeviceManager.getUpgradeDevices
 * with type 1 for the btnappupdate tab and type 2 for the btnromupdate tab. onCreate shows the
 * first non-empty list, highlights its tab and passes the list and type to UpgradeListAdapter.
 * UpdateDeviceTabClickListener switches tabs through notifyDataSetChanged. While the adapter's
 * status is 2, back navigation is refused; onResume refreshes each listed device's update data;
 * and onStop finishes the screen.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UpdateDeviceActivity extends BaseActivity {
	
	private ListView listViewupdate;
	private List<DeviceChannel> smartDeviceList;
	private DeviceManager smartDeviceManage;
	com.garritia.smarthome.SecurityNewUI.adapter.UpgradeListAdapter updateDeviceAdapter ;
	Button btnappupdate,btnromupdate ;
	/**
	 * Stays 0, the field default, when both upgrade lists are empty; otherwise it is 1 or 2,
	 * matching the type queried.
	 */
	private int state;
	ImageView btnappupdateview, btnromupdateview ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_list_layout);
		smartDeviceManage = DeviceManager.getInstance() ;
		List<DeviceChannel> blupglist = smartDeviceManage.getUpgradeDevices(1);
		List<DeviceChannel> zigbeeupglist = smartDeviceManage.getUpgradeDevices(2);
		btnappupdateview = (ImageView)findViewById(R.id.btnappupdateview) ;
		btnappupdate = (Button)findViewById(R.id.btnappupdate);
		btnappupdate.setOnClickListener(onClickListener);
		btnromupdateview = (ImageView)findViewById(R.id.btnromupdateview) ;
		btnromupdate = (Button) findViewById(R.id.btnromupdate);
		btnromupdate.setOnClickListener(onClickListener);
		// By default the rom tab is highlighted green (62,255,166) with its indicator shown. This
		// stays if both lists are empty, leaving an empty list and state 0.
		btnromupdate.setTextColor(Color.rgb(62,255,166)) ;
		btnappupdate.setTextColor(Color.WHITE);
		btnromupdateview.setVisibility(View.VISIBLE);
		btnappupdateview.setVisibility(View.INVISIBLE);
		smartDeviceList = new ArrayList<DeviceChannel>();
		// The type 1 list wins when both lists have devices.
		if(blupglist.size() > 0)
		{
			smartDeviceList = blupglist ;
			btnappupdate.setTextColor(Color.rgb(62,255,166)) ;
			btnromupdate.setTextColor(Color.WHITE);
			btnappupdateview.setVisibility(View.VISIBLE);
			btnromupdateview.setVisibility(View.INVISIBLE);
			state = 1 ;
		}else if(zigbeeupglist.size() > 0)
		{
			smartDeviceList = zigbeeupglist ;
			btnromupdate.setTextColor(Color.rgb(62,255,166)) ;
			btnappupdate.setTextColor(Color.WHITE);
			btnromupdateview.setVisibility(View.VISIBLE);
			btnappupdateview.setVisibility(View.INVISIBLE);
			state = 2 ;
		}
		
		listViewupdate = (ListView)findViewById(R.id.listViewupdate);
		updateDeviceAdapter = new com.garritia.smarthome.SecurityNewUI.adapter.UpgradeListAdapter(this, smartDeviceList, state);
		listViewupdate.setAdapter(updateDeviceAdapter);
		//标签显示
		TextView titleTextView = (TextView) findViewById(R.id.title_content);
		titleTextView.setText("设备升级");
		//关闭按钮
		ImageView title_close_image = (ImageView)findViewById(R.id.title_close_image) ;
		//返回按键
		findViewById(R.id.title_back_text).setOnClickListener(new UpdateDeviceBackListener(this));
		title_close_image.setOnClickListener(new UpdateDeviceCloseListener(this));
	}
	
	/**
	 * Re-queries the list for the given type and resets the adapter status to 0 before redrawing,
	 * so switching tabs clears any earlier status.
	 */
	final void notifyDataSetChanged(int state) {
		smartDeviceList = smartDeviceManage.getUpgradeDevices(state);
		updateDeviceAdapter.setItems(smartDeviceList, state);
		updateDeviceAdapter.setStatus(0);
		updateDeviceAdapter.notifyDataSetChanged();
	}
	
	private View.OnClickListener onClickListener = new UpdateDeviceTabClickListener(this);
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 2 ：升级过程中
		Logger.log("设备升级", updateDeviceAdapter.getStatus() + "  ") ;
		// Only the first back press counts, since key repeats are excluded. Returning true
		// consumes it even while blocked, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(updateDeviceAdapter.getStatus() != 2) {
				finish();
			}else {
				Logger.log("升级过程中，禁止操作") ;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		Logger.log("设备升级", updateDeviceAdapter.getStatus() + "  ") ;
		// Applies the same rule as onKeyDown: leave unless status 2 marks an upgrade in progress.
		if(updateDeviceAdapter.getStatus() != 2) {
			finish();
		}else {
			Logger.log("升级过程中，禁止操作") ;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every listed device must have a session with update data, since each one is refreshed
		// whenever the screen resumes.
		if(smartDeviceList.size() > 0)
		{
			for(int i = 0 ; i < smartDeviceList.size() ;  i++ )
			{
				smartDeviceList.get(i).getSession().getUpdateData().refresh();
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen ends it. If the adapter is in status 2 at that moment,
		// setUpdateRequested is called on it after finish.
		finish() ;
		if(updateDeviceAdapter.getStatus() == 2) {
			updateDeviceAdapter.setUpdateRequested() ;
		}
	}
}
