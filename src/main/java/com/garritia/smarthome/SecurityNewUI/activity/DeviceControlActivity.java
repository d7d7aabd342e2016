/*
 * Shows one device, found by the MAC passed in the intent, either as a control page or as a
 * read-only information page, chosen by the session's device type. The control page has an on/off
 * button and a swipeable timer list. onCreate resolves the device and calls initView, which builds
 * only the views for that branch; types 1 and 3 get the control page and also subscribe to
 * device-sync and timer-sync events. Event handlers and onStart refresh the button and timer list
 * through updateState and the adapter, while openState sends the toggled state to the device.
 * Every EventBus subscription is dropped in onDestroy.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.TimerListAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.PullToRefreshSwipeMenuListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthome.device.ConnectedDevice;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthome.device.ValueWithFlag;
import com.garritia.smarthome.device.VerifyDevice;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

import java.util.Map;

public class DeviceControlActivity extends BaseActivity {

    /**
     * Set once in onCreate from the device map; every other method assumes it is non-null, which
     * the early return there guarantees.
     */
    private DeviceChannel smartDevice;

    private LinearLayout devicecontrollayout;

    /**
     * These three views and the button are bound only for device types 1 and 3 in initView;
     * updateState writes to them only for those types, so for other types they stay null and are
     * never touched.
     */
    private TextView textopen;
    private TextView textstate;
    private ImageButton imageButton;
    // 定时界面
    DeviceStore iDeviceTime;
    // 设备信息列表
    private TextView textdevicemac;
    private TextView textdevicemodel;
    private TextView textremarksname;
    private TextView textdeviceinfo;
    private TextView textdevicename;
    private ImageView imageviewinfo;



    private LinearLayout deviceinfolayout;


    private PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView;



    /**
     * Must run after smartDevice is set, since the branch and every label come from its session.
     * Types 1 and 3 reveal the control layout and every other type reveals the info layout; the
     * other layout keeps its visibility from the XML.
     */
    private void initView() {

        devicecontrollayout = (LinearLayout) findViewById(R.id.devicecontrollayout);
        deviceinfolayout = (LinearLayout) findViewById(R.id.deviceinfolayout);

      switch (smartDevice.getSession().getDeviceType()){
          case 1:
          case 3:
              {
                  devicecontrollayout.setVisibility(View.VISIBLE);

                  ImageView ivAdd = (ImageView) findViewById(R.id.iv_add);
                  ivAdd.setVisibility(View.VISIBLE);
                  ivAdd.setOnClickListener(new DeviceControlAddTimerListener(this));

                  // The same object as smartDevice, used as a DeviceStore so onStart and timeInfo
                  // can read timers; it stays null for other types, which is the check onStart
                  // relies on.
                  iDeviceTime = ((DeviceStore) smartDevice);
                  socketDeviceList = (PullToRefreshSwipeMenuListView) findViewById(R.id.device_time_btn_list);
                  pullToRefreshSwipeMenuListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.device_time_btn_list);
                  // Pull-to-refresh and load-more are both off, so the list changes only through
                  // the adapter refreshes in onStart and timeInfo.
                  pullToRefreshSwipeMenuListView.setPullRefreshEnable(false);
                  pullToRefreshSwipeMenuListView.setLoadMoreEnable(false);
                  timeSetAdapter = new TimerListAdapter(this, (DeviceStore) smartDevice);
                  pullToRefreshSwipeMenuListView.setAdapter(timeSetAdapter);
                  DeleteTimerMenuCreator swipeMenuCreator = new DeleteTimerMenuCreator(this);
                  pullToRefreshSwipeMenuListView.setMenuCreator(swipeMenuCreator);
                  pullToRefreshSwipeMenuListView.setOnItemClickListener(onItemClickListener);
                  pullToRefreshSwipeMenuListView.setOnMenuItemClickListener(onMenuItemClickListener);
                  textstate = (TextView) findViewById(R.id.text_state);
                  textopen = (TextView) findViewById(R.id.text_open);
                  imageButton = (ImageButton) findViewById(R.id.btn_open);
                  imageButton.setOnClickListener(onClickListener);
                  // The last argument names the handler method of this class, so renaming
                  // callBackUpdateDevice or timeInfo means changing these strings too; these two
                  // subscriptions exist only for types 1 and 3.
                  EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "callBackUpdateDevice");
                  EventBus.getInstance().register(this, "DEVICE_TIMING_SYNC_CAllBACk", "timeInfo");
                  break;
              }

          default:
              deviceinfolayout.setVisibility(View.VISIBLE);
              textdevicemac = (TextView) findViewById(R.id.text_device_mac);
              textdevicemac.setText("设备Mac : " + smartDevice.getSession().getMac());
              textdevicemodel = (TextView) findViewById(R.id.text_device_model);
              textdevicemodel.setText("设备型号 : " + smartDevice.getSession().getModel());
              textremarksname = (TextView) findViewById(R.id.text_remarks_name);
              // An empty remark name shows the placeholder 无 instead of a blank value.
              if(StringUtils.isEmpty(smartDevice.getSession().getRemarkName())){
                  textremarksname.setText("备注名称 : " + "无");
              }else
              textremarksname.setText("备注名称 : " + smartDevice.getSession().getRemarkName());
              textdevicename = (TextView) findViewById(R.id.text_device_name);
              textdevicename.setText("设备名称 : " + smartDevice.getSession().getDeviceName());
              textdeviceinfo = (TextView) findViewById(R.id.text_device_info);
              textdeviceinfo.setText(smartDevice.getSession().getDeviceInfo());
              imageviewinfo = (ImageView) findViewById(R.id.image_device_info);
              imageviewinfo.setImageResource(DeviceNameFormatter.getIconResource(smartDevice.getSession().getDeviceType(), smartDevice.getSession().getSubType()));
             break;
      }
        TextView titleContent = (TextView) findViewById(R.id.tv_title_center);
        // Runs for every device type: the title prefers the remark name and falls back to the
        // device name when the remark is empty.
        if(StringUtils.isEmpty(smartDevice.getSession().getRemarkName())){
            titleContent.setText(smartDevice.getSession().getDeviceName());
        }else
        titleContent.setText(smartDevice.getSession().getRemarkName());
        ImageView titleBackBtn = (ImageView) findViewById(R.id.iv_title_back);
        findViewById(R.id.tv_title_done).setOnClickListener(new DeviceControlCloseListener(this));
        titleBackBtn.setOnClickListener(new DeviceControlBackListener(this));
    }


    /**
     * Field initializers run at construction, before onCreate, so this and the listener fields
     * declared further down are already set when initView wires them.
     */
    private SwipeMenuItemClickListener onMenuItemClickListener = new DeleteTimerMenuItemListener(this);

    private PullToRefreshSwipeMenuListView socketDeviceList;
    private TimerListAdapter timeSetAdapter;

    // 响应回调事件
    private void timeInfo(CallbackEvent ev) {
        Logger.log("定时返回", "刷新定时UI");
        switch (smartDevice.getSession().getDeviceType()) {
            case 1:
            case 3:
                // Replaces the adapter's items with the store's current timers and redraws the
                // list; only types 1 and 3 have an adapter, hence the type guard.
                timeSetAdapter.setItems(iDeviceTime.getDevices());
                timeSetAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 响应回调事件
    private void callBackUpdateDevice(CallbackEvent ev) {
        updateState();
    }

    // 响应回调事件：设备超时
    private void deviceTimeOut(CallbackEvent ev) {
        // While the app is active, a timeout whose device has this page's MAC, or one carrying no
        // device, opens the main screen; a timeout for another device is ignored. When the app is
        // not active, this page just closes.
        if (AppController.getInstance().appState == AppState.ApplicationActivate) {
            Intent intent = new Intent(this, SecurityMainActivity.class);
            if (ev.data != null) {
                DeviceChannel currDevice = (DeviceChannel) ev.data;
                if (smartDevice.getSession().getMac().equals(currDevice.getSession().getMac())) {
                    // 跳到主界面
                    startActivity(intent);
                }
            } else {
                // 跳到主界面
                startActivity(intent);
            }
        } else {
            finish();
        }
    }


    // 响应回调事件：登出时关闭当前页面
    private void logout(CallbackEvent ev) {
        if (ev != null) {
            finish();
        }
    }



    /**
     * Opens the timer editor for this device with the keys isAdd, mac and id. d is dereferenced
     * for its id even when isadd is true, so callers must pass a non-null item.
     */
    void startActivity(DeviceItem d, boolean isadd) {
        Intent intent = new Intent(this, TimeSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isadd);
        bundle.putString("mac", smartDevice.getSession().getMac());
        bundle.putInt("id", d.id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private View.OnClickListener onClickListener = new DeviceControlStateClickListener(this);
    private AdapterView.OnItemClickListener onItemClickListener = new DeviceTimeItemClickListener(this);

     /**
      * Mirrors the device's current on/off state into the button image and label. Type 1 reads
      * entry 0 of getSwitchStates(), so that array needs at least one element; type 3 reads the
      * sub flag; any other type matches no case and leaves the views alone.
      */
     final void updateState() {
        Logger.log("当前状态", "updateState--------------->");
        switch (smartDevice.getSession().getDeviceType()) {
            case 1:
                boolean[] devideStates = ((ConnectedDevice) smartDevice).getSwitchStates();
                Logger.log("当前状态", "updateState" + devideStates[0]);
                if (devideStates[0]) {
                    imageButton.setImageResource(R.mipmap.open_img);
                    textstate.setText("当前状态：开");
                } else {
                    imageButton.setImageResource(R.mipmap.close_img);
                    textstate.setText("当前状态：关");
                }
                break;
            case 3:
                VerifyDevice verifyDevice = (VerifyDevice) smartDevice;
                if (verifyDevice.getSubFlag()) {
                    imageButton.setImageResource(R.mipmap.open_img);
                    textstate.setText("当前状态：开");
                } else {
                    imageButton.setImageResource(R.mipmap.close_img);
                    textstate.setText("当前状态：关");
                }
                break;
        }
    }

    /**
     * Type 1 sends the opposite of channel 0's current state. Type 3 sends the opposite of the current
     * sub flag.
     */
    final void openState() {
        // Only sends the new state and changes no views; the button and label are redrawn later by
        // updateState, for example when the device-sync callback arrives.
        switch (smartDevice.getSession().getDeviceType()) {
            case 1:
                ConnectedDevice connectedDevice = (ConnectedDevice) smartDevice;
                boolean isOpen = connectedDevice.getSwitchStates()[0];
                connectedDevice.setSwitchStates(new ValueWithFlag[]{new ValueWithFlag(0, isOpen ? false : true)});
                break;
            case 3:
                VerifyDevice verifyDevice = (VerifyDevice) smartDevice;
                verifyDevice.setSubFlagAndVerify(!verifyDevice.getSubFlag());
                break;
        }
    }

    // 手机分辨率转换
    final int dp2px(int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates. For example,
        // 5 dp at density 1.5 gives 7.5, returned as 7 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, this.getResources().getDisplayMetrics());
        return px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_control);
        // 从意图中取出MAC并查找对应设备
        Intent it = getIntent();
        String mac = it.getStringExtra("mac");
        Map<String, DeviceChannel> hashmap = DeviceManager.getInstance().getDeviceMap();
        smartDevice = hashmap.get(mac);
        // A missing or unknown MAC gives null from the map, and the page closes here before
        // initView, which would dereference smartDevice.
        if (smartDevice == null) {
            finish();
            return;
        }
        initView();
        // Unlike the subscriptions made in initView, these two apply to every device type.
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One call drops the subscriptions made in both onCreate and initView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() { // 在activity开始的时候
        super.onStart();
        // 读取定时
        if (iDeviceTime != null) {
            // Runs only for types 1 and 3. setAllEnabled(true) is called on every start, then the
            // timer list is reloaded, so it matches the store each time the page becomes visible,
            // such as on return from the timer editor.
            iDeviceTime.setAllEnabled(true);
            Logger.log("定时返回", "读取定时");
            if (timeSetAdapter != null) {
                timeSetAdapter.setItems(iDeviceTime.getDevices());
                timeSetAdapter.notifyDataSetChanged();
            }

        }
        // Called for every type; for types other than 1 and 3 it does nothing.
        updateState();
    }

}
