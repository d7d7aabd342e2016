/*
 * Edits one timer entry of a device. The mac and id extras pick a device channel and the
 * DeviceItem at that index of its DeviceStore, which becomes the store's current item. The screen
 * offers an on/off switch, a time wheel and four repeat rows; these, the title buttons and the
 * weekday dialog each report to a separate listener class that receives this activity. updateWeek
 * writes a preset into repeatDays, updateDiaLog opens the weekday dialog, and updateData paints
 * the dialog's seven buttons from repeatDays. The activity listens for "LOGOUT_CALLBACK" from
 * onCreate until onDestroy.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.device.store.DeviceStore;
import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.TimeSetView;
import com.garritia.smarthome.tongfangUI.widget.WheelScrollListener;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

public class TimeSetActivity extends BaseActivity{
	/**
	 * Weekday buttons of the repeat dialog. They are assigned only when updateDiaLog runs, so they
	 * are null until the first dialog opens and updateData cannot paint them before that.
	 */
	Button btn_tip_four_left_one,btn_tip_four_right_two, btn_tip_four_left_three,btn_tip_four_right_four,btn_tip_four_left_five; 
	Button btn_tip_four_right_six,btn_tip_four_left_seven,btn_tip_four_left_save;
	ImageView imageViewone,imageViewtwo,imageViewthree,imageViewfour;
	/**
	 * The timer entry being edited; the listener classes reach it through this activity.
	 */
	DeviceItem newSubInsTime ;
	DeviceStore iDeviceTime;
	private DeviceChannel smartDevice;
	private SlipSwitch devicetimeopenstate;
	TimeSetView timesetview;
	private RelativeLayout relativeLayoutone, relativeLayouttwo,relativeLayoutthree,
	relativeLayoutfour;
	private Button device_time_open_state;
	/**
	 * Read from the isAdd extra; when false, the entry is treated as an existing one and its
	 * adding flag is cleared.
	 */
	private boolean isAdd;
	
	private OnToggleListener onSwitchListener = new TimeSetSlideListener(this);
	private View.OnClickListener onClickListener = new TimeSetWeekClickListener(this);
	//设置星期单击监听
	private View.OnClickListener onClickListener2 = new WeekdayToggleClickListener(this) ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_time_set);
		Bundle bundle = getIntent().getExtras();
		String mac = bundle.getString("mac") ;
		// The mac extra is the key into DeviceManager's device map.
		smartDevice = DeviceManager.getInstance().getDeviceMap().get(mac); 
		// An unknown mac closes the screen before any view is bound or any listener registered.
		if(smartDevice == null) {
			finish();
			return;
		}
		if(smartDevice instanceof DeviceStore) {
			iDeviceTime = (DeviceStore) smartDevice;
		}
		// The id extra is an index into the store's items, not a device id.
		int count = bundle.getInt("id") ;
		newSubInsTime = iDeviceTime.getDeviceAt(count);
		isAdd = bundle.getBoolean("isAdd") ;
		if(!isAdd) {
			newSubInsTime.setAdding(false);
		}
		// Makes this entry the store's current item, so later store actions refer to it.
		iDeviceTime.setCurrentDevice(newSubInsTime);
		TextView titleTextView = (TextView) findViewById(R.id.title_content);
		titleTextView.setText("添加定时");
		ImageView title_close_image = (ImageView)findViewById(R.id.title_close_image) ;
		TextView title_save_text = (TextView)findViewById(R.id.title_save_text) ;
		title_save_text.setVisibility(View.VISIBLE);
		// Save, back and close each use their own listener class, all given this activity.
		title_save_text.setOnClickListener(new TimeSetConfirmListener(this));
		//返回按键
		TextView title_back_text = (TextView)findViewById(R.id.title_back_text);
		title_back_text.setOnClickListener(new TimeSetBackListener(this));
		//关闭图标
		title_close_image.setOnClickListener(new TimeSetCloseListener(this));
		
		devicetimeopenstate = (SlipSwitch)findViewById(R.id.device_time_open_state) ;
		devicetimeopenstate.setOnToggleListener(onSwitchListener);
		// updateView below sets the switch again, this time from powerOn.
		devicetimeopenstate.setChecked(newSubInsTime.enabled);
		timesetview = (TimeSetView)findViewById(R.id.timesetview);
		timesetview.setScrollCallback(onTimeSetListener);
		relativeLayoutfour = (RelativeLayout)findViewById(R.id.relativeLayoutfour);
		// All four repeat rows share one click listener.
		relativeLayoutfour.setOnClickListener(onClickListener);
		relativeLayoutthree = (RelativeLayout)findViewById(R.id.relativeLayoutthree) ;
		relativeLayoutthree.setOnClickListener(onClickListener);
		relativeLayouttwo = (RelativeLayout)findViewById(R.id.relativeLayouttwo);
		relativeLayouttwo.setOnClickListener(onClickListener);
		relativeLayoutone = (RelativeLayout)findViewById(R.id.relativeLayoutone);
		relativeLayoutone.setOnClickListener(onClickListener);
		imageViewfour = (ImageView)findViewById(R.id.imageViewfour);
		imageViewthree = (ImageView)findViewById(R.id.imageViewthree);
		imageViewtwo = (ImageView)findViewById(R.id.imageViewtwo);
		imageViewone = (ImageView)findViewById(R.id.imageViewone);
		// Runs after every view lookup, because it writes to the switch, the wheel and all four
		// image views.
		updateView();
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
	}
	
	private void logout(CallbackEvent event) {
		if (event != null) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
	
	/**
	 * Creates a new dialog for the given week text each time, rebinds the eight button fields to
	 * that dialog's buttons, points them all at onClickListener2, then paints them before showing.
	 */
	final void updateDiaLog(String week) {
		//创建对话框
		Dialog dialog = LoadingDialog.createRepeatDialog(this,week);
        //设置点击外部取消
        dialog.setCanceledOnTouchOutside(true);
		//每周button
		btn_tip_four_left_one = (Button)dialog.findViewById(R.id.btn_tip_four_left_one) ;
		btn_tip_four_left_one.setOnClickListener(onClickListener2);
		btn_tip_four_right_two = (Button)dialog.findViewById(R.id.btn_tip_four_right_two);
		btn_tip_four_right_two.setOnClickListener(onClickListener2);
		btn_tip_four_left_three = (Button)dialog.findViewById(R.id.btn_tip_four_left_three) ;
		btn_tip_four_left_three.setOnClickListener(onClickListener2);
		btn_tip_four_right_four = (Button)dialog.findViewById(R.id.btn_tip_four_right_four);
		btn_tip_four_right_four.setOnClickListener(onClickListener2);
		btn_tip_four_left_five = (Button)dialog.findViewById(R.id.btn_tip_four_left_five);
		btn_tip_four_left_five.setOnClickListener(onClickListener2);
		btn_tip_four_right_six = (Button)dialog.findViewById(R.id.btn_tip_four_right_six);
		btn_tip_four_right_six.setOnClickListener(onClickListener2);
		btn_tip_four_left_seven = (Button)dialog.findViewById(R.id.btn_tip_four_left_seven);
		btn_tip_four_left_seven.setOnClickListener(onClickListener2);
		btn_tip_four_left_save = (Button)dialog.findViewById(R.id.btn_tip_four_left_save);
		btn_tip_four_left_save.setOnClickListener(onClickListener2);
		// Painting before show means the dialog opens with the entry's current days already
		// marked.
		updateData();
        dialog.show();
	}
	
	private void updateView() {
		devicetimeopenstate.setChecked(newSubInsTime.powerOn);
		// prepare(isAdd) runs before hour and minute are read, so the wheel shows the values as
		// they stand after prepare.
		newSubInsTime.prepare(isAdd) ;
		timesetview.setHour(newSubInsTime.hour).setMinute(newSubInsTime.minute);
		// The first matching preset wins, in the order 每天, 工作日, 周末. If none matches, the fourth
		// row is marked only when editing; for a new entry, the images keep whatever the layout
		// gave them.
		if(newSubInsTime.isRepeat("每天")) {
			imageViewone.setImageResource(R.drawable.common_selected);
			imageViewtwo.setImageResource(R.drawable.common_unselect);
			imageViewthree.setImageResource(R.drawable.common_unselect);
			imageViewfour.setImageResource(R.drawable.common_unselect);
		}else if(newSubInsTime.isRepeat("工作日")){
			imageViewone.setImageResource(R.drawable.common_unselect);
			imageViewtwo.setImageResource(R.drawable.common_selected);
			imageViewthree.setImageResource(R.drawable.common_unselect);
			imageViewfour.setImageResource(R.drawable.common_unselect);
		}else if(newSubInsTime.isRepeat("周末")) {
			imageViewone.setImageResource(R.drawable.common_unselect);
			imageViewtwo.setImageResource(R.drawable.common_unselect);
			imageViewthree.setImageResource(R.drawable.common_selected);
			imageViewfour.setImageResource(R.drawable.common_unselect);
		}else if(!isAdd){
			imageViewone.setImageResource(R.drawable.common_unselect);
			imageViewtwo.setImageResource(R.drawable.common_unselect);
			imageViewthree.setImageResource(R.drawable.common_unselect);
			imageViewfour.setImageResource(R.drawable.common_selected);
		}
	}
	
	/**
	 * Index 0 and index 6 count as weekend, 1 to 5 as workdays. For example, "工作日" gives
	 * F,T,T,T,T,T,F. Any other string leaves all seven days false. repeatDays must hold at least
	 * seven entries.
	 */
	final void updateWeek(String week) {
		// Clears all seven days first, so a preset never keeps days from the earlier pattern.
		for(int i = 0; i < 7; i++) {
			newSubInsTime.repeatDays.set(i, false);
		}
		switch (week) {
		case "每天":
			for(int i = 0; i < 7; i++) {
				newSubInsTime.repeatDays.set(i, true);
			}
			break;
		case "工作日":
			newSubInsTime.repeatDays.set(1, true);
			newSubInsTime.repeatDays.set(2, true);
			newSubInsTime.repeatDays.set(3, true);
			newSubInsTime.repeatDays.set(4, true);
			newSubInsTime.repeatDays.set(5, true);
			break;
		case "周末":
			newSubInsTime.repeatDays.set(0, true);
			newSubInsTime.repeatDays.set(6, true);
			break;
		// An unrecognized week string leaves every day cleared.
		default:
			break;
		}

	}
	
	boolean isScroll = false;

	/**
	 * The wheel's scroll callback, given this activity; it is attached to timesetview in onCreate.
	 */
	private WheelScrollListener onTimeSetListener = new TimeWheelScrollListener(this);
	

	public void updateData() {

		// Indices map to buttons as 0 left_seven, 1 left_one, 2 right_two, 3 left_three, 4
		// right_four, 5 left_five, 6 right_six. A selected day gets white text on button_td_white,
		// an unselected one #12BEF1 text on button_td_cyan. For example, after 工作日 the buttons for
		// indices 1 to 5 turn white, while left_seven and right_six stay cyan.
		for (int i = 0; i < newSubInsTime.repeatDays.size(); i++) {

			boolean isSelect = newSubInsTime.repeatDays.get(i);

			switch (i) {

			// Index 0, one of the two weekend indices in updateWeek, is drawn on
			// btn_tip_four_left_seven.
			case 0:

				if (isSelect) {

					btn_tip_four_left_seven.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_left_seven.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_left_seven.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_left_seven.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;

			case 1:

				if (isSelect) {

					btn_tip_four_left_one.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_left_one.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_left_one.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_left_one.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;

			case 2:

				if (isSelect) {

					btn_tip_four_right_two.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_right_two.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_right_two.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_right_two.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;
			case 3:

				if (isSelect) {

					btn_tip_four_left_three.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_left_three.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_left_three.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_left_three.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;

			case 4:

				if (isSelect) {

					btn_tip_four_right_four.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_right_four.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_right_four.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_right_four.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;
			case 5:

				if (isSelect) {

					btn_tip_four_left_five.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_left_five.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_left_five.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_left_five.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;

			// Index 6, the other weekend index, is drawn on btn_tip_four_right_six.
			case 6:

				if (isSelect) {

					btn_tip_four_right_six.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_white));

					btn_tip_four_right_six.setTextColor(Color.WHITE);

				} else {

					btn_tip_four_right_six.setBackground(ContextCompat.getDrawable(this, R.drawable.button_td_cyan));

					btn_tip_four_right_six.setTextColor(Color.parseColor("#12BEF1"));

				}

				break;

			// Indices past 6 have no button and are skipped.
			default:

				break;

			}

		}

	}

}
