/*
 * Screen for editing one timer of a device: the hour and minute, the enabled switch, and a link to
 * the repeat-day screen. onCreate finds the device by the "mac" extra and the timer by the "id"
 * extra. init then builds the views, fills them and subscribes to event-bus callbacks. Clicks go
 * to TimeSetClickListener, wheel scrolls to TimeWheelListener and the switch to
 * SubInsTimeListener, and these read and write this activity's package-private fields. The
 * activity finishes itself when it opens the timer list or the repeat-day screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.TimeSetView;
import com.garritia.smarthome.tongfangUI.widget.WheelScrollListener;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class SecurityTimeSetActivity extends BaseActivity {
	private TextView title;
	private ImageView title_back;
	private LinearLayout timeSaveLayout;
	private LinearLayout timeDelLayout;
	private Button timeDelBt;
	private Button timeSaveBt;
    private RelativeLayout relativeLayout;
    private TextView textView;
    private SlipSwitch slipSwitch;
    private boolean isAdd;
    private boolean isNeed;
    
    /**
     * One listener is shared by the save, delete, repeat row and title back views;
     * TimeSetClickListener tells them apart by view id.
     */
    private View.OnClickListener onClickListener = new TimeSetClickListener(this);
    
    /**
     * Package-private, like the three fields below, so the listener classes in this package can
     * reach it; TimeWheelListener reads the wheel text through it.
     */
    TimeSetView timesetview;
    /**
     * smartDevice and iDeviceTime hold the same device object, cast in onCreate. One supplies the
     * session MAC and the other the timer store.
     */
    DeviceChannel smartDevice;
    DeviceStore iDeviceTime;
    /**
     * The timer being edited, taken from the store by the "id" extra. Save, delete and the wheel
     * listener all act on it.
     */
    DeviceItem newSubInsTime;
    
    /**
     * True while a time wheel is moving; TimeWheelListener sets it. While it is true, the save
     * button logs instead of opening the dialog, so a half-finished scroll is not saved.
     */
    boolean isScroll = false;
    private WheelScrollListener onTimeSetListener = new TimeWheelListener(this);
    
    // --- START --- CODE RUL CONDITIONAL: PROXY

	private void deviceTimeOut(CallbackEvent args) {
		// An offline event opens SecurityMainActivity only when the app is in its active state. In
		// any other state the screen just finishes.
		if(AppController.getInstance().appState == AppState.ApplicationActivate)
		{
			Intent intent = new Intent(SecurityTimeSetActivity.this, SecurityMainActivity.class);
			// An event with no device data always opens the main screen. An event with data counts
			// only when its MAC matches this screen's device, so an offline event for another
			// device is ignored.
			if(args.data != null){
				DeviceChannel deviceChannel = (DeviceChannel) args.data;
				if(smartDevice.getSession().getMac().equals(deviceChannel.getSession().getMac())){
					startActivity(intent);
				}
			}else{
				startActivity(intent);
			}
		}else{
			finish();
		}
	}
	// --- END --- CODE RUL CONDITIONAL: PROXY
	
	// --- START --- CODE RUL EVENT NOTIFY CALLBACK: PROXY
	private void appStateChange(final CallbackEvent args) {
		finish();
	}
	
	/**
	 * Handles an unbind push. If the device named in the event is no longer in DeviceManager's
	 * map, the user is sent to SecurityMainActivity; an event without data does nothing.
	 */
	private void pushDeviceUnBing(final CallbackEvent args){
		Intent intent = new Intent(SecurityTimeSetActivity.this, SecurityMainActivity.class);
		if(args.data != null){
			DeviceChannel deviceChannel = (DeviceChannel) args.data;
			if(deviceChannel != null){
				DeviceChannel device = DeviceManager.getInstance().getDeviceMap().get(deviceChannel.getSession().getMac());
				if(device == null){
					startActivity(intent);
				}
			}else{
				startActivity(intent);
			}
		}
	}
    // --- END --- CODE RUL EVENT NOTIFY CALLBACK: PROXY

    // --- START --- CODE RUL INIT: PROXY
    private void init() {
        // initView must run first, because initData writes into timesetview, which is only looked
        // up in initView.
        initView();
        initData();
        // callbacks are looked up by method name
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
        // The registered method names must match the private methods above, which this class does
        // not call directly.
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
    }
    // --- END --- CODE RUL INIT: PROXY

    // --- START --- CODE RUL GET/SET/Load: PROXY

    private void initData() {
    	// prepare receives the add flag before the time is read, so the wheels show the hour and
    	// minute as prepare leaves them.
    	newSubInsTime.prepare(isAdd);
    	timesetview.setHour(newSubInsTime.hour).setMinute(newSubInsTime.minute);
    }

    // --- END --- CODE RUL GET/SET/Load: PROXY

    // --- START --- CODE RUL VIEW: PROXY

    private void initView() {
    	timeDelBt = (Button) this.findViewById(R.id.time_deletebt);
    	timeDelBt.setOnClickListener(onClickListener);
    	timeSaveBt = (Button) this.findViewById(R.id.time_savebt);
    	timeSaveBt.setOnClickListener(onClickListener);
        relativeLayout = (RelativeLayout) this.findViewById(R.id.ttv_repeat);
        textView = (TextView) this.findViewById(R.id.ttv_repeatreport);
        
        timesetview = (TimeSetView) this.findViewById(R.id.timesetview);
        timesetview.setScrollCallback(onTimeSetListener);
        
        title = (TextView)this.findViewById(R.id.title_text);
        title.setText("定时设置");
        title_back = (ImageView)this.findViewById(R.id.title_leftbt);
        title_back.setOnClickListener(onClickListener);
        relativeLayout.setOnClickListener(onClickListener);
        slipSwitch = (SlipSwitch) this.findViewById(R.id.slipswitch);
        slipSwitch.setImageResource(R.drawable.security_time_open_select, R.drawable.security_time_open_default,
      		R.drawable.security_time_close_select, R.drawable.security_time_close_default);
        slipSwitch.invalidate();
        // The switch starts from the timer's enabled flag; later toggles are handled by
        // SubInsTimeListener.
        slipSwitch.setChecked(newSubInsTime.enabled);
        slipSwitch.setOnToggleListener(new SubInsTimeListener(this));
    }
    // --- END --- CODE RUL VIEW: PROXY

    void startActivity(DeviceItem device) {
    	// Opens the repeat-day screen for this timer. It passes the MAC, the timer id and the add
    	// flag so SecurityTimeWeekActivity can find the same item in the store. This screen then
    	// finishes, and the week screen opens a new one when it is done.
    	Intent intent = new Intent(this, SecurityTimeWeekActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mac", smartDevice.getSession().getMac());
		bundle.putInt("id", device.id);
		bundle.putBoolean("isAdd", isAdd);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingsetting);
        // The "mac" extra is required. Without it, or when the device is missing or is not a
        // DeviceStore, the screen finishes without calling init.
        Bundle bundle = getIntent().getExtras();
        String mac = bundle.getString("mac");
        if(mac == null) {
        	finish();
        } else { 
        	DeviceChannel device = DeviceManager.getInstance().getDeviceMap().get(mac);
        	if (device == null || !(device instanceof DeviceStore)) {
        		finish();
        		return;
			}
        	smartDevice = device;
        	iDeviceTime = (DeviceStore) device;
        	// The id indexes the store through getDeviceAt. When isAdd is false, the item is
        	// marked modified before any edit is made.
        	int id = bundle.getInt("id");
        	newSubInsTime = iDeviceTime.getDeviceAt(id);
        	isAdd = bundle.getBoolean("isAdd");
        	isNeed = bundle.getBoolean("isNeed");
        	if(!isAdd){
        		newSubInsTime.modified = true;
        	}
        	Logger.log("时间打印", "newSubInsTime---->"+isAdd);
        	init();
        }
    }
    
    @Override
    public void onBackPressed(){
    	// Like the title back button, this refreshes the store and opens the timer list for this
    	// MAC before finishing.
    	iDeviceTime.refresh();
    	Intent intent = new Intent(SecurityTimeSetActivity.this, SecurityDeviceTimeActivity.class);
		intent.putExtra("mac", smartDevice.getSession().getMac());
		startActivity(intent);
		finish();
    	super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
		EventBus.getInstance().unregister(this);
    }
}
