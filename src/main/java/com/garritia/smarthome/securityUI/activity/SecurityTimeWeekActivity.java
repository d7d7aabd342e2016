/*
 * Screen for choosing which weekdays a timer repeats on. onCreate finds the device by the "mac"
 * extra and the timer by the "id" extra. It then shows a repeat switch, a panel of day rows and a
 * check mark for each day. Tapping a day row flips its mark and the matching entry of the timer's
 * repeatDays list, and the switch shows or hides the panel through WeekSwitchListener. Leaving by
 * back or by the title button goes through startActivity(DeviceItem), which turns repeat off when
 * no day is chosen and reopens SecurityTimeSetActivity for the same timer.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class SecurityTimeWeekActivity extends BaseActivity {
    private TextView title;
    private ImageView title_back;
    private SlipSwitch weekSwitch;
    private ImageView imageSunday;
    private ImageView imageSaturday;
    private ImageView imageFriday;
    private ImageView imageThursday;
    private ImageView imageWednesday;
    private ImageView imageTuesday;
    private ImageView imageMonday;
    /**
     * Received from SecurityTimeSetActivity and passed back unchanged, so that screen keeps the
     * same add flag.
     */
    private boolean isAdd;

    private DeviceStore iDeviceTime;
    /**
     * The panel holding the day rows; it is package-private so WeekSwitchListener can show or hide
     * it.
     */
    LinearLayout llm2s;
    private DeviceChannel smartDevice;
    /**
     * The timer whose repeat days are edited here. In repeatDays, index 0 is Sunday and indexes 1
     * to 6 are Monday to Saturday.
     */
    DeviceItem subInsTime;
    private OnToggleListener onSwitchListener = new WeekSwitchListener(this);

    // --- START --- CODE RUL CONDITIONAL: PROXY

	private void deviceTimeOut(final CallbackEvent args) {
		// Unlike the time-setting screen, this one does not check the app state. An offline event
		// with no data, or with data whose MAC matches this device, always opens
		// SecurityMainActivity.
		Intent intent = new Intent(SecurityTimeWeekActivity.this, SecurityMainActivity.class);
		if(args.data != null){
			DeviceChannel deviceChannel = (DeviceChannel) args.data;
			if(smartDevice.getSession().getMac().equals(deviceChannel.getSession().getMac())){
				startActivity(intent);
			}
		}else{
			startActivity(intent);
		}
	}
	
	// --- END --- CODE RUL CONDITIONAL: PROXY
	
	// --- START --- CODE RUL EVENT NOTIFY CALLBACK: PROXY
	private void appStateChange(final CallbackEvent args) {
		finish();
	}
	
	/**
	 * Opens SecurityMainActivity only when the device named in an unbind event is no longer in
	 * DeviceManager's map; an event without data is ignored.
	 */
	private void pushDeviceUnBing(final CallbackEvent args){
		Intent intent = new Intent(SecurityTimeWeekActivity.this, SecurityMainActivity.class);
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

    void startActivity(DeviceItem device) {
    	boolean hasRepeatDay = false;
    	// Any selected day makes hasRepeatDay true, and the loop does not stop early. For example,
    	// with the switch on but all seven days cleared, repeatEnabled is set to false before the
    	// screen is left.
    	for (int i = 0; i < device.repeatDays.size(); i++) {
    		if (device.repeatDays.get(i)) {
    			hasRepeatDay = true;
    		}
    	}
    	// 没有选中任何一天时关闭重复
    	if (!hasRepeatDay) {
    		device.repeatEnabled = false;
    	}
    	Intent intent = new Intent(this, SecurityTimeSetActivity.class);
		Bundle bundle = new Bundle();
		// The time-setting screen gets back the same mac, id and isAdd it sent here, so it reloads
		// the same timer.
		bundle.putString("mac", smartDevice.getSession().getMac());
		bundle.putInt("id", device.id);
		bundle.putBoolean("isAdd", isAdd);
		bundle.putBoolean("isNeed", false);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here keeps the week screen from staying under the new time-setting screen.
		finish();
    }

    // --- START --- CODE RUL GET/SET/Load: PROXY

    private void initEvent() {
		// callbacks are looked up by method name
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		// These event names and method names are the same ones SecurityTimeSetActivity registers,
		// so both screens react to the same device and app events.
		EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
    }
    // --- END --- CODE RUL GET/SET/Load: PROXY

    // --- START --- CODE RUL VIEW: PROXY

	public void switchState(boolean isOn) {
		// The panel is hidden first and shown again only when isOn is true, so it ends up visible
		// exactly when the switch is on.
		llm2s.setVisibility(View.GONE);
		weekSwitch.setChecked(isOn);
		if (isOn) {
			llm2s.setVisibility(View.VISIBLE);
		}
		// After refreshDays, updateData redraws the day marks from repeatDays so the screen
		// matches the stored days.
		subInsTime.refreshDays();
		updateData();
		Logger.log("时间打印", "当前重复状态---->"+isOn);
	}
    
    private void initView() {
		llm2s = (LinearLayout)findViewById(R.id.llm2s);
		imageSunday = (ImageView) this.findViewById(R.id.iv_sun_repeat);
		imageSaturday = (ImageView) this.findViewById(R.id.iv_sat_repeat);
		imageFriday = (ImageView) this.findViewById(R.id.iv_fri_repeat);
		imageThursday = (ImageView) this.findViewById(R.id.iv_thu_repeat);
		imageWednesday = (ImageView) this.findViewById(R.id.iv_wed_repeat);
		imageTuesday = (ImageView) this.findViewById(R.id.iv_tue_repeat);
		imageMonday = (ImageView) this.findViewById(R.id.iv_mon_repeat);
		
		weekSwitch = (SlipSwitch) this.findViewById(R.id.m2s);
        weekSwitch.setImageResource(R.drawable.security_time_open_select, R.drawable.security_time_open_default,
  		R.drawable.security_time_close_select, R.drawable.security_time_close_default);
        weekSwitch.invalidate();
        weekSwitch.setOnToggleListener(onSwitchListener);
		title = (TextView)this.findViewById(R.id.title_text);
        title.setText("重复");
        title_back = (ImageView)this.findViewById(R.id.title_leftbt);
        title_back.setOnClickListener(new WeekBackClickListener(this));
		// This runs last, so every view above exists before switchState and updateData touch it.
		// The switch starts from the timer's repeatEnabled flag.
		switchState(subInsTime.repeatEnabled);
    }

    // --- END --- CODE RUL VIEW: PROXY

    // --- START --- CODE RUL EVENT: PROXY

	public void onTimingRepeatOnClick(View view) {
		// Each day row toggles by the visibility of its mark. A hidden mark is shown and its day
		// set to true; a shown mark is hidden and its day set to false. For example, tapping
		// Monday while its mark is GONE shows it and sets repeatDays index 1 to true.
		switch (view.getId()) {
		case R.id.ll_mon_repeat://周一重复
			if (imageMonday.getVisibility() == View.GONE) {
				imageMonday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(1, true);
			} else {
				imageMonday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(1, false);
			}
			break;
		case R.id.ll_tue_repeat://周二重复
			if (imageTuesday.getVisibility() == View.GONE) {
				imageTuesday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(2, true);
			} else {
				imageTuesday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(2, false);
			}
			break;
		case R.id.ll_wed_repeat://周三重复
			if (imageWednesday.getVisibility() == View.GONE) {
				imageWednesday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(3, true);
			} else {
				imageWednesday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(3, false);
			}
			break;
		case R.id.ll_thu_repeat://周四重复
			if (imageThursday.getVisibility() == View.GONE) {
				imageThursday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(4, true);
			} else {
				imageThursday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(4, false);
			}
			break;
		case R.id.ll_fri_repeat://周五重复
			if (imageFriday.getVisibility() == View.GONE) {
				imageFriday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(5, true);
			} else {
				imageFriday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(5, false);
			}
			break;
		case R.id.ll_sat_repeat://周六重复
			if (imageSaturday.getVisibility() == View.GONE) {
				imageSaturday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(6, true);
			} else {
				imageSaturday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(6, false);
			}
			break;
		case R.id.ll_sun_repeat://周日重复
			if (imageSunday.getVisibility() == View.GONE) {
				imageSunday.setVisibility(View.VISIBLE);
				subInsTime.repeatDays.set(0, true);
			} else {
				imageSunday.setVisibility(View.GONE);
				subInsTime.repeatDays.set(0, false);
			}
			break;
		default:
			break;
		}

	}
    // --- END --- CODE RUL EVENT: PROXY

    public void updateData() {
		// Walks repeatDays by index and shows or hides the matching day mark. Index 0 maps to
		// Sunday and 1 to 6 to Monday through Saturday; any index past 6 falls to the default case
		// and is skipped.
		for (int i = 0; i < subInsTime.repeatDays.size(); i++) {
			boolean repeats = subInsTime.repeatDays.get(i);
			// 设置当前已存好的时间重复
			switch (i) {
			case 0:// 周天
				if (repeats) {
					imageSunday.setVisibility(View.VISIBLE);
				} else {
					imageSunday.setVisibility(View.GONE);
				}
				break;
			case 1:// 周一
				if (repeats) {
					imageMonday.setVisibility(View.VISIBLE);
				} else {
					imageMonday.setVisibility(View.GONE);
				}
				break;
			case 2:// 周二
				if (repeats) {
					imageTuesday.setVisibility(View.VISIBLE);
				} else {
					imageTuesday.setVisibility(View.GONE);
				}
				break;
			case 3:// 周三
				if (repeats) {
					imageWednesday.setVisibility(View.VISIBLE);
				} else {
					imageWednesday.setVisibility(View.GONE);
				}
				break;
			case 4:// 周四
				if (repeats) {
					imageThursday.setVisibility(View.VISIBLE);
				} else {
					imageThursday.setVisibility(View.GONE);
				}
				break;
			case 5:// 周五
				if (repeats) {
					imageFriday.setVisibility(View.VISIBLE);
				} else {
					imageFriday.setVisibility(View.GONE);
				}
				break;
			case 6:// 周六
				if (repeats) {
					imageSaturday.setVisibility(View.VISIBLE);
				} else {
					imageSaturday.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingrepeat);
        // Without a "mac" extra, or when the device is missing or is not a DeviceStore, the screen
        // finishes before any view is set up.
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
        	int id = bundle.getInt("id");
        	subInsTime = iDeviceTime.getDeviceAt(id);
        	isAdd = bundle.getBoolean("isAdd");
        	initView();
        	initEvent();
        }
    }

    @Override
    public void onBackPressed() {
    	// Back takes the same path as the title button, so the empty-days check and the return to
    	// SecurityTimeSetActivity happen here too.
    	startActivity(subInsTime);
    	super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Unregistering here stops the name-based callbacks from reaching this activity after it
    	// is destroyed.
    	EventBus.getInstance().unregister(this);
    }
}
