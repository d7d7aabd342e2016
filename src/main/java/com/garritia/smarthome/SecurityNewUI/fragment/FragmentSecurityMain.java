/*
 * Drives a security dashboard screen showing login state, arm and disarm buttons, a weather panel
 * and one status tile for each of six categories (electricon, gas, Water, Invasion, Fire,
 * Auxiliary). Each tile is driven by its value in stateHashMap. onCreateView seeds every value
 * with not_open and initIconData raises them to not_online from stored device records.
 * updateDataList then recomputes them from the live device list, after which updateDataIcon
 * repaints the tiles and updateDefense sets the buttons. Refreshes come from onResume through
 * updateUser and from EventBus events subscribed in onCreateView and dropped in onDestroyView, and
 * alarm events may paint a tile directly without touching the map.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.EditAccountActivity;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityWeatherInfo;
import com.garritia.smarthomeapi.bean.RWeatherInfo;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSecurityMain extends BaseFragment {
	private RelativeLayout newsLayout;
	private RelativeLayout titleLayout;
	private LinearLayout useroff;
	private LinearLayout user_off;
	private LinearLayout useron;
	private LinearLayout user_on;
	private LinearLayout gps_off;
	private RelativeLayout gps_on;
	TextView electriconlinetext;
	private Button login;
	private Button btn_arming;
	private Button btn_disarming;
	private ImageView news;
	TextView theftonlinetext;
	private ImageView theftwifi;
	private ImageView theftonline;
	TextView gasonlinetext;
	private ImageView gaswifi;
	private ImageView gasonline;
	TextView firewifitext;
	private ImageView firewifi;
	private ImageView fireonline;
	TextView wateronlinetext;
	private ImageView waterwifi;
	private ImageView wateronline;
	private ImageView electricwifi;
	private ImageView electriconline;
	private ImageView auxiliaryonline;
	private ImageView auxiliarywifi;
	private TextView weather_text;
	private Handler handler = new Handler();
	private ImageView weather_icon;
	/**
	 * Live device list, assigned only by updateDataList and read by updateDefense, so it is null
	 * until the first updateData call.
	 */
	List<DeviceChannel> smartDeviceList;
	/**
	 * 设备图标的存放集合key 表示设备类别, value表示图片状态 0 表示无设置, 1, 表示离线, 2表示在线, 3 表示报警
	 */
	private Map<Integer, Integer> stateHashMap;
	private TextView auxiliarywifitext;
	/**
	 * State values kept in stateHashMap, ordered not_open < not_online < online < alarm;
	 * updateDataList relies on that order when it tests a value with <= not_online.
	 */
	private final int not_open = 0;
	private final int not_online = 1;
	private final int online = 2;
	private final int alarm = 3;
	/**
	 * Keys of stateHashMap, one per tile. They are not device type codes: types 1 and 3 feed
	 * electricon, 4 feeds gas or Fire, 5 feeds Water, 6 feeds Invasion and 7 feeds Auxiliary, so
	 * device type 5 lands on key 3. Keys and state values share numbers, so put(1, 2) means
	 * electricon set to online.
	 */
	private final int electricon = 1;
	private final int gas = 2;
	private final int Water = 3;
	private final int Invasion = 4;
	private final int Fire = 5;
	private final int Auxiliary = 6;

	@Override
	public View onCreateView(
			android.view.LayoutInflater inflater,
							 android.view.ViewGroup container,
							 android.os.Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_security_main, null);
		// Each third argument is the name of a method of this class; DEVICE_LIST_CHANGE,
		// ALARM_HTTP_INFO_ALL and DEVICE_NOT_LINE_CAllBACk all land in callBackUpdateDeviceView,
		// so renaming a handler means changing these strings too.
		EventBus.getInstance().register(this, "DEVICE_MESSAGE_ALARM_CAllBACk", "callBackAlarmData");
		EventBus.getInstance().register(this, "ALARM_HTTP_INFO_ALL", "callBackUpdateDeviceView");
		EventBus.getInstance().register(this, "DEVICE_LIST_CHANGE", "callBackUpdateDeviceView");
		EventBus.getInstance().register(this, "SECURITY_WEATHER", "callBackGetWeather");
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "callBackUpdateDeviceView");
		// iniView has to run first because updateWeather writes to gps_on, gps_off, weather_text
		// and weather_icon.
		iniView(view);
		iniWeather();
		smartArrayList = new ArrayList<String>();

		// All six keys are seeded here before initIconData and every later get, so unboxing
		// stateHashMap.get into an int never meets a missing key.
		stateHashMap = new HashMap<>();
		stateHashMap.put(electricon, not_open);
		stateHashMap.put(gas, not_open);
		stateHashMap.put(Water, not_open);
		stateHashMap.put(Invasion, not_open);
		stateHashMap.put(Fire, not_open);
		stateHashMap.put(Auxiliary, not_open);
		// initIconData only changes map values; the tiles are painted later, when onResume reaches
		// updateData for a logged-in user or an event triggers a refresh.
		initIconData();
		return view;
	};

	private List<String> smartArrayList;

	/**
	 * Binds every view the later methods write to; the six tile icons and the login, arm and
	 * disarm buttons share onClickListener, while the weather panel gets its own
	 * WeatherClickListener.
	 */
	private void iniView(View view) {
		useroff = (LinearLayout) view.findViewById(R.id.useroff);
		login = (Button) view.findViewById(R.id.login);
		login.setOnClickListener(onClickListener);
		useron = (LinearLayout) view.findViewById(R.id.useron);
		btn_arming = (Button) view.findViewById(R.id.btn_arming);
		btn_arming.setOnClickListener(onClickListener);
		btn_disarming = (Button) view.findViewById(R.id.btn_disarming);
		btn_disarming.setOnClickListener(onClickListener);
		newsLayout = (RelativeLayout) view.findViewById(R.id.newsLayout);
		gps_on = (RelativeLayout) view.findViewById(R.id.gps_on);
		gps_on.setOnClickListener(new WeatherClickListener(this));
		news = (ImageView) view.findViewById(R.id.news);
		gps_off = (LinearLayout) view.findViewById(R.id.gps_off);
		titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
		theftonlinetext = (TextView) view.findViewById(R.id.theftonlinetext);
		theftwifi = (ImageView) view.findViewById(R.id.theftwifi);
		theftonline = (ImageView) view.findViewById(R.id.theftonline);
		theftonline.setOnClickListener(onClickListener);

		gasonlinetext = (TextView) view.findViewById(R.id.gasonlinetext);
		gaswifi = (ImageView) view.findViewById(R.id.gaswifi);
		gasonline = (ImageView) view.findViewById(R.id.gasonline);
		gasonline.setOnClickListener(onClickListener);

		firewifitext = (TextView) view.findViewById(R.id.firewifitext);
		firewifi = (ImageView) view.findViewById(R.id.firewifi);
		fireonline = (ImageView) view.findViewById(R.id.fireonline);
		fireonline.setOnClickListener(onClickListener);

		wateronlinetext = (TextView) view.findViewById(R.id.wateronlinetext);
		waterwifi = (ImageView) view.findViewById(R.id.waterwifi);
		wateronline = (ImageView) view.findViewById(R.id.wateronline);
		wateronline.setOnClickListener(onClickListener);

		electriconlinetext = (TextView) view
				.findViewById(R.id.electriconlinetext);
		electricwifi = (ImageView) view.findViewById(R.id.electricwifi);
		electriconline = (ImageView) view.findViewById(R.id.electriconline);
		electriconline.setOnClickListener(onClickListener);

		weather_icon = (ImageView) view.findViewById(R.id.weather_icon);
		weather_text = (TextView) view.findViewById(R.id.weather_text);
		auxiliarywifitext = (TextView) view.findViewById(R.id.auxiliarywifitext);
		auxiliarywifi = (ImageView) view.findViewById(R.id.auxiliarywifi);
		auxiliaryonline = (ImageView) view.findViewById(R.id.auxiliaryonline);
		auxiliaryonline.setOnClickListener(onClickListener);
	}

	/**
	 * Reads the weather cached in AccountManager; it passes true only when both the cached object
	 * and its getWeather() part exist, because updateWeather(true) dereferences getWeather()
	 * without checking it.
	 */
	private void iniWeather() {
		RSecurityWeatherInfo securityWeatherInfo = AccountManager.getInstance().getSecurityWeatherInfo();
		if (securityWeatherInfo != null
				&& securityWeatherInfo.getWeather() != null) {
			updateWeather(true);
		} else {
			updateWeather(false);
		}
	}

	/**
	 * Marks a category not_online when at least one stored record of a matching type exists. It
	 * only raises values from not_open, so record order does not matter, and it must run after the
	 * map is seeded. Types outside 1 and 3 to 7 are ignored.
	 */
	private void initIconData() {
		// 初始化 stateHashMap的数据！！！！！ 然后每次更新的时候 就是根据相关的数据来更新图片的icon 从而达到显示的界面的刷新
		 List<SmartDeviceSQL> allDevice = DeviceManager
		 .getInstance().getAllDeviceSQL();
		for (int i = 0; i < allDevice.size(); i++) {
			SmartDeviceSQL smartDevice = allDevice.get(i);
			switch (smartDevice.getDeviceType()) {
			case 1:
			case 3:// 电 的处理
				stateHashMap.put(electricon, not_online);
				break;
			// A type 4 record is tested for fire and for gas independently, so one record can mark
			// both categories.
			case 4:// 气和火灾的处理
				if (DeviceNameFormatter.isFireDeviceRecord(smartDevice)) {
					stateHashMap.put(Fire, not_online);
				}
				if (DeviceNameFormatter.isGasDeviceRecord(smartDevice)) {
					stateHashMap.put(gas, not_online);
				}
				break;
			case 5:// 水 的处理
				stateHashMap.put(Water, not_online);
				break;
			case 6:// 入侵
				stateHashMap.put(Invasion, not_online);
				break;
			case 7:// 辅助
				stateHashMap.put(Auxiliary, not_online);
				break;
			}
		}
	}

	/**
	 * The event content is ignored; every subscribed event simply re-reads the whole live list and
	 * repaints.
	 */
	private void callBackUpdateDeviceView(CallbackEvent event) {
		updateData();
	};
	/**
	 * Initialized at construction, so it is already set when iniView attaches it in onCreateView,
	 * although it is declared below that method.
	 */
	private View.OnClickListener onClickListener = new SecurityMainClickListener(
			FragmentSecurityMain.this);

	/**
	 * 得到天气对应图片
	 */
	private int getImage(String weatherString) {
		// Maps the icon name cut from the weather picture URL to a drawable; an unmatched name
		// falls back to moren_tubiao, so every path returns a drawable id and the initial 0 is
		// always overwritten.
		int image = 0;
		switch (weatherString) {
		case "qing":
			image = R.drawable.qing;
			break;
		case "duoyun":
			image = R.drawable.duoyun;
			break;
		case "wu":
			image = R.drawable.wu;
			break;
		case "yin":
			image = R.drawable.yin;
			break;
		case "zhenyu":
			image = R.drawable.zhenyu;
			break;
		case "xiaoyu":
			image = R.drawable.xiaoyu;
			break;
		case "dayu":
			image = R.drawable.dayu;
			break;
		case "leizhenyu":
			image = R.drawable.leizhenyu;
			break;
		case "xue":
			image = R.drawable.xue;
			break;
		case "yu":
			image = R.drawable.yu;
			break;

		default:
			image = R.drawable.moren_tubiao;
			break;
		}
		return image;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops every subscription made in onCreateView, keeping registration paired with the
		// view's lifetime.
		EventBus.getInstance().unregister(this);
	};

	@Override
	public void onResume() {
		super.onResume();
		// Re-checks login on every return to the foreground and, for a logged-in user, refreshes
		// all tiles and both buttons.
		updateUser();
	};

	/**
	 * Only an RBean.OK result with non-null event data refreshes the panel, and updateWeather then
	 * reads the weather from AccountManager, not from event.data. The dialog is dismissed for any
	 * non-null event whatever its result; TOAST mode shows the error and other modes change
	 * nothing.
	 */
	public void callBackGetWeather(CallbackEvent event) {
		if (event != null) {
			RBean bean = event.result;
			RSecurityWeatherInfo securityWeatherInfo = (RSecurityWeatherInfo) event.data;
			DialogUtils.dismissDialog();
			if (bean != null) {
				if (bean.mode() == RBean.OK) {
					if (securityWeatherInfo != null) {
						updateWeather(true);
					}
				} else if (bean.mode() == Bean.TOAST) {
					Logger.toast(bean.getError());
				}
			}
		}
	}

	/**
	 * Any non-null logout event reruns updateUser, which shows the logged-out layout once the user
	 * ID is empty.
	 */
	private void logout(CallbackEvent ev) {
		if (ev != null) {
			updateUser();
		}
	}

	/**
	 * Chooses the layout from AccountManager's current user; the login button stays visible in
	 * both branches.
	 */
	private void updateUser() {
		// An empty user ID is the logged-out case: arm and disarm stop taking clicks and no device
		// refresh runs.
		if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
			useroff.setVisibility(View.VISIBLE);
			login.setVisibility(View.VISIBLE);
			useron.setVisibility(View.INVISIBLE);
			btn_disarming.setClickable(false);
			btn_arming.setClickable(false);
		} else {
			// A logged-in user without an account name is sent to EditAccountActivity, but the
			// dashboard below is still updated in the same call.
			if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getUserAccount())) {
				startActivity(new Intent(getActivity(), EditAccountActivity.class));
			}
			useroff.setVisibility(View.INVISIBLE);
			login.setVisibility(View.VISIBLE);
			useron.setVisibility(View.VISIBLE);
			updateData();
		}
	}

	/**
	 * Counts the system as armed when any device session reports defense state 1; with an empty
	 * list defense stays false and the arm button is the one enabled. smartDeviceList must already
	 * be set, which updateData guarantees by calling updateDataList first.
	 */
	final void updateDefense() {
		boolean defense = false;
		if (smartDeviceList.size() > 0) {
			for (int i = 0; i < smartDeviceList.size(); i++) {
				DeviceChannel deviceChannel = smartDeviceList.get(i);
				if (deviceChannel.getSession().getDefenseState() == 1) {
					defense = true;
				}
			}
		}
		// The enabled button gets white text, btn_left_bg and the benceshouquxiao_shouye icon, and
		// the other gets button_Enable_false text, btn_right_bg and benceshuqibufen_shouye1.
		// setBounds is needed because setCompoundDrawables expects drawables that already have
		// bounds.
		if (defense) {
			btn_disarming.setClickable(true);
			btn_disarming.setTextColor(getResources().getColor(
					android.R.color.white));
			btn_disarming.setBackgroundResource(R.drawable.btn_left_bg);
			Drawable drawableLeft = getResources().getDrawable(
					R.drawable.benceshouquxiao_shouye);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
					drawableLeft.getMinimumHeight());
			btn_disarming
					.setCompoundDrawables(drawableLeft, null, null, null);
			btn_disarming.setPadding(100, 0, 0, 0);

			btn_arming.setClickable(false);
			btn_arming.setTextColor(getResources().getColor(
					R.color.button_Enable_false));
			btn_arming.setBackgroundResource(R.drawable.btn_right_bg);
			Drawable drawableLeft1 = getResources().getDrawable(
					R.drawable.benceshuqibufen_shouye1);
			drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(),
					drawableLeft1.getMinimumHeight());
			btn_arming.setCompoundDrawables(drawableLeft1, null, null, null);
			btn_arming.setPadding(100, 0, 0, 0);
		} else {
			btn_arming.setClickable(true);
			btn_arming.setTextColor(getResources().getColor(
					android.R.color.white));
			btn_arming.setBackgroundResource(R.drawable.btn_left_bg);
			Drawable drawableLeft = getResources().getDrawable(
					R.drawable.benceshouquxiao_shouye);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
					drawableLeft.getMinimumHeight());
			btn_arming.setCompoundDrawables(drawableLeft, null, null, null);
			btn_arming.setPadding(100, 0, 0, 0);

			btn_disarming.setClickable(false);
			btn_disarming.setTextColor(getResources().getColor(
					R.color.button_Enable_false));
			btn_disarming.setBackgroundResource(R.drawable.btn_right_bg);
			Drawable drawableLeft1 = getResources().getDrawable(
					R.drawable.benceshuqibufen_shouye1);
			drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(),
					drawableLeft1.getMinimumHeight());
			btn_disarming.setCompoundDrawables(drawableLeft1, null, null, null);
			btn_disarming.setPadding(100, 0, 0, 0);
		}

	}

	/**
	 * 里面会将所有的设备控件显示并列出
	 */
	private void updateData() {
		updateDataList();
		updateDataIcon();
		updateDefense();
	}

	/**
	 * Repaints each tile from its map value: icon, label, label colour and the small status image,
	 * which is hidden with GONE only for not_open. A value outside 0 to 3 matches no case and
	 * leaves that tile as it was.
	 */
	private void updateDataIcon() {
		// 更新电的图标
		int electrican = stateHashMap.get(electricon);
		Logger.log("刷新状态图标", "updateElectric->not_open：" + electrican);
		// Example: electricon = 2 gives alarm_electricity_connect, the label 在线 in
		// alarm_electricity_connect colour, and alarm_junheng_pass as a visible status image.
		switch (electrican) {
		case not_open:// 没设备
			electriconline.setImageResource(R.drawable.alarm_no_electricity);
			electriconlinetext.setText("无设备");
			electriconlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			electricwifi.setVisibility(View.GONE);
			break;
		case not_online:// 电 离线
			electriconline.setImageResource(R.drawable.alarm_electricity_disconnect);
			electriconlinetext.setText("离线");
			electriconlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			electricwifi.setImageResource(R.drawable.wifi_connect);
			electricwifi.setVisibility(View.VISIBLE);
			break;
		case online:// 电 在线
			electriconline.setImageResource(R.drawable.alarm_electricity_connect);
			electriconlinetext.setText("在线");
			electriconlinetext.setTextColor(getResources().getColor(
					R.color.alarm_electricity_connect));
			electricwifi.setImageResource(R.drawable.alarm_junheng_pass);
			electricwifi.setVisibility(View.VISIBLE);
			break;
		case alarm:// 电 报警
			electriconline.setImageResource(R.drawable.alarm_electricity_warning);
			electriconlinetext.setText("报警");
			electriconlinetext.setTextColor(getResources().getColor(
					R.color.alarm));
			electricwifi.setImageResource(R.drawable.wifi);
			electricwifi.setVisibility(View.VISIBLE);
			break;
		}

		// 更新水的图标
		int water = stateHashMap.get(Water);
		Logger.log("刷新状态图标", "updateWater->not_open：" + water);
		switch (water) {
		case not_open:// 没设备
			wateronline.setImageResource(R.drawable.alarm_no_water);
			wateronlinetext.setText("无设备");
			wateronlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			waterwifi.setVisibility(View.GONE);
			break;
		case not_online:// 水 离线
			wateronline.setImageResource(R.drawable.alarm_water_disconnect);
			wateronlinetext.setText("离线");
			wateronlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			waterwifi.setImageResource(R.drawable.wifi_connect);
			waterwifi.setVisibility(View.VISIBLE);
			break;
		case online:// 水 在线
			wateronline.setImageResource(R.drawable.alarm_water_connect);
			wateronlinetext.setText("在线");
			wateronlinetext.setTextColor(getResources().getColor(
					R.color.alarm_electricity_connect));
			waterwifi.setImageResource(R.drawable.alarm_junheng_pass);
			waterwifi.setVisibility(View.VISIBLE);
			break;
		case alarm:// 水 报警
			wateronline.setImageResource(R.drawable.alarm_water_warning);
			wateronlinetext.setText("报警");
			wateronlinetext.setTextColor(getResources().getColor(R.color.alarm));
			waterwifi.setImageResource(R.drawable.wifi);
			waterwifi.setVisibility(View.VISIBLE);
			break;
		}

		// 更新气的图标
		int gassState = stateHashMap.get(gas);
		Logger.log("刷新状态图标", "updateGas->not_open：" + gassState);
		switch (gassState) {
		case not_open:// 没设备
			gasonline.setImageResource(R.drawable.alarm_no_gas);
			gasonlinetext.setText("无设备");
			gasonlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			gaswifi.setVisibility(View.GONE);
			break;
		case not_online:// 气 离线
			gasonline.setImageResource(R.drawable.alarm_gas_disconnect);
			gasonlinetext.setText("离线");
			gasonlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			gaswifi.setImageResource(R.drawable.wifi_connect);
			gaswifi.setVisibility(View.VISIBLE);
			break;
		case online:// 气 在线
			gasonline.setImageResource(R.drawable.alarm_gas_connect);
			gasonlinetext.setText("在线");
			gasonlinetext.setTextColor(getResources().getColor(
					R.color.alarm_electricity_connect));
			gaswifi.setImageResource(R.drawable.alarm_junheng_pass);
			gaswifi.setVisibility(View.VISIBLE);
			break;
		case alarm:// 气 报警
			gasonline.setImageResource(R.drawable.alarm_gas_warning);
			gasonlinetext.setText("报警");
			gasonlinetext.setTextColor(getResources().getColor(R.color.alarm));
			gaswifi.setImageResource(R.drawable.wifi);
			gaswifi.setVisibility(View.VISIBLE);
			break;
		}

		// 更新入侵的图标
		int invasionState = stateHashMap.get(Invasion);
		Logger.log("刷新状态图标", "updateInvasion->not_open：" + invasionState);
		// The Invasion category is painted on the theft views.
		switch (invasionState) {
		case not_open:// 没设备
			theftonline.setImageResource(R.drawable.alarm_no_human);
			theftonlinetext.setText("无设备");
			theftonlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			theftwifi.setVisibility(View.GONE);
			break;
		case not_online:// 入侵 离线
			theftonline.setImageResource(R.drawable.alarm_human_disconnect);
			theftonlinetext.setText("离线");
			theftonlinetext.setTextColor(getResources().getColor(
					android.R.color.white));
			theftwifi.setImageResource(R.drawable.wifi_connect);
			theftwifi.setVisibility(View.VISIBLE);
			break;
		case online:// 入侵 在线
			theftonline.setImageResource(R.drawable.alarm_human_connect);
			theftonlinetext.setText("在线");
			theftonlinetext.setTextColor(getResources().getColor(
					R.color.alarm_electricity_connect));
			theftwifi.setImageResource(R.drawable.alarm_junheng_pass);
			theftwifi.setVisibility(View.VISIBLE);
			break;
		case alarm:// 入侵 报警
			theftonline.setImageResource(R.drawable.alarm_human_warning);
			theftonlinetext.setText("报警");
			theftonlinetext.setTextColor(getResources().getColor(R.color.alarm));
			theftwifi.setImageResource(R.drawable.wifi);
			theftwifi.setVisibility(View.VISIBLE);
			break;
		}

		// 更新火的图标
		int fire = stateHashMap.get(Fire);
		Logger.log("刷新状态图标", "updateFire->not_open:" + fire);
		// The Fire tile's label is the view named firewifitext.
		switch (fire) {
		case not_open:// 没设备
			fireonline.setImageResource(R.drawable.alarm_no_fire);
			firewifitext.setText("无设备");
			firewifitext.setTextColor(getResources().getColor(
					android.R.color.white));
			firewifi.setVisibility(View.GONE);
			break;
		case not_online:// 火 离线
			fireonline.setImageResource(R.drawable.alarm_fire_disconnect);
			firewifitext.setText("离线");
			firewifitext.setTextColor(getResources().getColor(
					android.R.color.white));
			firewifi.setImageResource(R.drawable.wifi_connect);
			firewifi.setVisibility(View.VISIBLE);
			break;
		case online:// 火 在线
			fireonline.setImageResource(R.drawable.alarm_fire_connect);
			firewifitext.setText("在线");
			firewifitext.setTextColor(getResources().getColor(
					R.color.alarm_electricity_connect));
			firewifi.setImageResource(R.drawable.alarm_junheng_pass);
			firewifi.setVisibility(View.VISIBLE);
			break;
		case alarm:// 火 报警
			fireonline.setImageResource(R.drawable.alarm_fire_warning);
			firewifitext.setText("报警");
			firewifitext.setTextColor(getResources().getColor(R.color.alarm));
			firewifi.setImageResource(R.drawable.wifi);
			firewifi.setVisibility(View.VISIBLE);
			break;
		}

		// 更新辅助的图标
		int auxiliary = stateHashMap.get(Auxiliary);
		Logger.log("刷新状态图标", "updateAuxiliary->not_open:" + auxiliary);
		// There is no alarm case here; updateDataList only ever writes online or not_online for
		// Auxiliary, so the map never holds alarm for it.
		switch (auxiliary) {
			case not_open:// 没设备
				auxiliaryonline.setImageResource(R.drawable.alarm_activity_icon);
				auxiliarywifitext.setText("无设备");
				auxiliarywifitext.setTextColor(getResources().getColor(
						android.R.color.white));
				auxiliarywifi.setVisibility(View.GONE);
				break;
			case not_online:// 辅助 离线
				auxiliaryonline.setImageResource(R.drawable.alarm_activity_icon);
				auxiliarywifitext.setText("离线");
				auxiliarywifitext.setTextColor(getResources().getColor(
						android.R.color.white));
				auxiliarywifi.setImageResource(R.drawable.wifi_connect);
				auxiliarywifi.setVisibility(View.VISIBLE);
				break;
			case online:// 辅助 在线
				auxiliaryonline.setImageResource(R.drawable.alarm_activity_icon_waring);
				auxiliarywifitext.setText("在线");
				auxiliarywifitext.setTextColor(getResources().getColor(
						R.color.alarm_electricity_connect));
				auxiliarywifi.setImageResource(R.drawable.alarm_junheng_pass);
				auxiliarywifi.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Handles an alarm push for one device. When isAlarm(16) is true, the tile is painted straight
	 * into alarm colours without writing stateHashMap, so the next updateData repaints it from
	 * whatever the map holds. Otherwise the category is set to online and the full updateData
	 * refresh runs, which may overwrite that value from the live list. Types other than 1, 3, 4, 5
	 * and 6 change nothing.
	 */
	private void callBackAlarmData(CallbackEvent event) {
		// event.data must be a DeviceChannel; a null event or data throws on this line or the
		// next.
		DeviceChannel deviceChannel = (DeviceChannel) event.data;
		switch (deviceChannel.getSession().getDeviceType()) {
		case 3:
		case 1:// 电
			if (deviceChannel.getSession().isAlarm(16)) {
				electriconline.setImageResource(R.drawable.alarm_electricity_warning);
				electriconlinetext.setText("报警");
				electriconlinetext.setTextColor(getResources().getColor(
						R.color.alarm));
				electricwifi.setImageResource(R.drawable.wifi);

			} else {
				// Key 1 is electricon and value 2 is online.
				stateHashMap.put(1, 2);
				updateData();
			}
			// Made visible in both branches so that a tile last painted as not_open, with its
			// status image hidden, still shows it.
			electricwifi.setVisibility(View.VISIBLE);
			break;
		case 4:
			// Gas is tested before fire, so a device that both checks accept is handled here only
			// as gas; a type 4 device that neither accepts changes nothing.
			if (DeviceNameFormatter.isGasDevice(deviceChannel)) {// 代表 气报警
				if (deviceChannel.getSession().isAlarm(16)) {
					gasonline.setImageResource(R.drawable.alarm_gas_warning);
					gasonlinetext.setText("报警");
					gasonlinetext.setTextColor(getResources().getColor(
							R.color.alarm));
					gaswifi.setImageResource(R.drawable.wifi);
				} else {
					stateHashMap.put(gas, 2);
					updateData();
				}
				gaswifi.setVisibility(View.VISIBLE);
			} else if (DeviceNameFormatter.isFireDevice(deviceChannel)) {// 表示为火灾设备
				if (deviceChannel.getSession().isAlarm(16)) {
					fireonline.setImageResource(R.drawable.alarm_fire_warning);
					firewifitext.setText("报警");
					firewifitext.setTextColor(getResources().getColor(
							R.color.alarm));
					firewifi.setImageResource(R.drawable.wifi);

				} else {
					stateHashMap.put(Fire, 2);
					updateData();
				}
				firewifi.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			Logger.log("告警","回复长度" + deviceChannel.getSession().isAlarm(16));
			if (deviceChannel.getSession().isAlarm(16)) {// 水
				wateronline.setImageResource(R.drawable.alarm_water_warning);
				wateronlinetext.setText("报警");
				wateronlinetext.setTextColor(getResources().getColor(
						R.color.alarm));
				waterwifi.setImageResource(R.drawable.wifi);

			} else {
				stateHashMap.put(Water, 2);
				updateData();
			}
			waterwifi.setVisibility(View.VISIBLE);
			break;
		case 6:// 入侵
			if (deviceChannel.getSession().isAlarm(16)) {
				theftonline.setImageResource(R.drawable.alarm_human_warning);
				theftonlinetext.setText("报警");
				theftonlinetext
						.setTextColor(getResources().getColor(R.color.alarm));
				theftwifi.setImageResource(R.drawable.wifi);
			} else {
				// 再一次对于当前设备的切换状态
				stateHashMap.put(Invasion, 2);
				updateData();
			}
			theftwifi.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds stateHashMap from the live devices in six passes, one per category, each applying
	 * the same rules to every device of its type. First the value is raised to at least
	 * not_online. Then a connected device sets online, and alarm if isAlarm(16), unless the value
	 * is already alarm. A disconnected device sets not_online, then alarm if it is alarmed.
	 * Nothing here resets a value to not_open, and a category with no live devices keeps its old
	 * value.
	 */
	private void updateDataList() {
		smartDeviceList = DeviceManager.getInstance()
				.getAllDevices();
		for (int j = 0; j < smartDeviceList.size(); j++) {
			final DeviceChannel deviceChannel = smartDeviceList.get(j);
			switch (deviceChannel.getSession().getDeviceType()) {
			case 4:
				if (DeviceNameFormatter.isGasDevice(deviceChannel)) {// 气
					// Example with two gas devices: a first one that is connected and alarmed
					// moves gas from not_online to online to alarm. A second connected device then
					// finds alarm and leaves it, while a second disconnected, non-alarmed device
					// writes not_online, so with mixed devices the result follows list order.
					if (stateHashMap.get(gas) <= not_online) {
						stateHashMap.put(gas, not_online);
					}
					Logger.log("设备类型", "4");
					if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
						// Because a connected device skips this block when the value is already
						// alarm, an alarm kept from an earlier refresh stays until a disconnected
						// device of the same category rewrites it.
						if (stateHashMap.get(gas) != alarm) {
							stateHashMap.put(gas, online);
							if (deviceChannel.getSession().isAlarm(16)) {// 气的
								stateHashMap.put(gas, alarm);
								if (stateHashMap.containsValue(alarm)) {
								}
							}
						}
					} else {
						stateHashMap.put(gas, not_online);
						if (deviceChannel.getSession().isAlarm(16)) {// 当前就是
																									// 电
																									// 气
																									// 这是一个报警设备
							stateHashMap.put(gas, alarm);
							if (stateHashMap.containsValue(alarm)) {
							}
						}
					}
				}
			}
		}
		Logger.log("数据内容", "" + stateHashMap);
		// =============更新完事，在接着进行下一个处理===============
		for (int j = 0; j < smartDeviceList.size(); j++) {
			final DeviceChannel deviceChannel = smartDeviceList.get(j);
			// Same rules as the gas pass, applied to type 4 devices that isFireDevice accepts; a
			// device accepted by both checks counts in both passes.
			switch (deviceChannel.getSession().getDeviceType()) {// 气报警设备
			case 4:
				if (DeviceNameFormatter.isFireDevice(deviceChannel)) {// 火灾
					if (stateHashMap.get(Fire) <= not_online) {
						stateHashMap.put(Fire, not_online);
					}
					if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
						if (stateHashMap.get(Fire) != alarm) {
							stateHashMap.put(Fire, online);
							if (deviceChannel.getSession().isAlarm(16)) {// 火的
																				// 回复长度里面
																				// 为16
								stateHashMap.put(Fire, alarm);
								if (stateHashMap.containsValue(alarm)) {
								}
							}
						}
					} else {
						stateHashMap.put(Fire, not_online);
						if (deviceChannel.getSession().isAlarm(16)) {// 火灾警告
							stateHashMap.put(Fire, alarm);
							if (stateHashMap.containsValue(alarm)) {
							}
						}
					}
				}
			}
		}
		Logger.log("数据内容列表", "" + smartDeviceList);
		// =============更新事实======火灾================
		for (int i = 0; i < smartDeviceList.size(); i++) {
			final DeviceChannel deviceChannel = smartDeviceList.get(i);
			// Types 1 and 3 both feed the electricon key, under the same rules as the gas pass.
			switch (deviceChannel.getSession().getDeviceType()) {
			case 1:
			case 3:// 电
				if (stateHashMap.get(electricon) <= not_online) {
					stateHashMap.put(electricon, not_online);
				}
				if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
					if (stateHashMap.get(electricon) != alarm) {
						stateHashMap.put(electricon, online);
						if (deviceChannel.getSession().isAlarm(16)) {// 电
																			// 回复长度里面
																			// 为16
							stateHashMap.put(electricon, alarm);
							if (stateHashMap.containsValue(alarm)) {
							}
						}
					}
				} else {
					// 当离线的时候 需要做的处理，那么改的值需要改为离线状态，
					stateHashMap.put(electricon, not_online);
					if (deviceChannel.getSession().isAlarm(16)) {// 电
																		// 回复长度里面
																		// 为16
						stateHashMap.put(electricon, alarm);
						if (stateHashMap.containsValue(alarm)) {
						}
					}
				}
				break;
			}
		}
		Logger.log("数据内容", "" + stateHashMap);

		// ==更新事实=====电========
		Logger.log("数据内容", "" + stateHashMap);
		for (int i = 0; i < smartDeviceList.size(); i++) {
			final DeviceChannel deviceChannel = smartDeviceList.get(i);
			// Device type 5 feeds the Water key (3).
			switch (deviceChannel.getSession().getDeviceType()) {
			case 5:// 水
				if (stateHashMap.get(Water) <= not_online) {
					stateHashMap.put(Water, not_online);
				}
				Logger.log("水的数据内容是什么", "5!!!!!!!!!! 水11111");
				if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
					if (stateHashMap.get(Water) != alarm) {
						stateHashMap.put(Water, online);
						if (deviceChannel.getSession().isAlarm(16)) {
							stateHashMap.put(Water, alarm);
							if (stateHashMap.containsValue(alarm)) {
							}
						}
					}
				} else {
					stateHashMap.put(Water, not_online);
					if (deviceChannel.getSession().isAlarm(16)) {
						stateHashMap.put(Water, alarm);
						if (stateHashMap.containsValue(alarm)) {
						}
					}
				}
				break;
			}
		}
		Logger.log("水的数据内容是什么",
				stateHashMap.get(Water) + "!!!!!!!!!! 水222222222");

		// =============更新完数据=======水=======
		Logger.log("数据内容", "" + stateHashMap);
		for (int i = 0; i < smartDeviceList.size(); i++) {// 入侵
			final DeviceChannel deviceChannel = smartDeviceList.get(i);
			// Device type 6 feeds the Invasion key (4).
			switch (deviceChannel.getSession().getDeviceType()) {
			case 6:
				if (stateHashMap.get(Invasion) <= not_online) {
					stateHashMap.put(Invasion, not_online);
				}
				if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
					if (stateHashMap.get(Invasion) != alarm) {
						stateHashMap.put(Invasion, online);
						if (deviceChannel.getSession().isAlarm(16)) {
							stateHashMap.put(Invasion, alarm);
							if (stateHashMap.containsValue(alarm)) {
							}
						}
					}
				} else {
					stateHashMap.put(Invasion, not_online);
					if (deviceChannel.getSession().isAlarm(16)) {
						stateHashMap.put(Invasion, alarm);
						if (stateHashMap.containsValue(alarm)) {
						}
					}
				}
				break;
			}
		}
		Logger.log("数据内容", "" + stateHashMap);

		// Unlike the other passes, auxiliary devices never reach alarm: each type 7 device writes
		// online or not_online outright, so the last such device in the list decides the value.
		for (int i = 0; i < smartDeviceList.size(); i++) {// 辅助
			final DeviceChannel deviceChannel = smartDeviceList.get(i);
			switch (deviceChannel.getSession().getDeviceType()) {
				case 7:
					if (stateHashMap.get(Auxiliary) <= not_online) {
						stateHashMap.put(Auxiliary, not_online);
					}
					if (deviceChannel.getCommand() == ConnectState.CONNECT_DEVICE) {
						stateHashMap.put(Auxiliary, online);
					} else {
						stateHashMap.put(Auxiliary, not_online);
					}
					break;
			}
		}
		Logger.log("数据内容", "" + stateHashMap);
	}

	/**
	 * With isOK the panel shows the cached dress advice and an icon from the first forecast entry;
	 * without it only the gps_off placeholder is visible. Callers must ensure AccountManager holds
	 * weather with a non-null getWeather(), as iniWeather checks.
	 */
	private void updateWeather(boolean isOK) {// 天气信息的更新
		if (isOK) {
			gps_off.setVisibility(View.INVISIBLE);
			gps_on.setVisibility(View.VISIBLE);
			RSecurityWeatherInfo securityWeatherInfo = AccountManager.getInstance()
					.getSecurityWeatherInfo();
			weather_text.setText(securityWeatherInfo.getWeather()
					.getDressAdvise());
			if (securityWeatherInfo.getWeather().getWeatherInfs() != null
					&& securityWeatherInfo.getWeather().getWeatherInfs().size() > 0) {
				RWeatherInfo rWeather = securityWeatherInfo.getWeather()
						.getWeatherInfs().get(0);
				// The icon name is the last path segment minus .png: a URL ending in /duoyun.png
				// gives duoyun and so R.drawable.duoyun. split drops trailing empty strings, so
				// the array is empty only when the URL consists solely of slash characters.
				String urlParts[] = rWeather.getDayPictureUrl().split("/");
				if (urlParts.length != 0) {
					String iconName = urlParts[urlParts.length - 1].replace(".png", "");
					int image = getImage(iconName);
					Logger.log("天气", image + "");
					if (image != -1) {
						weather_icon.setImageResource(image);
					}
				}
			}
		} else {
			gps_on.setVisibility(View.INVISIBLE);
			gps_off.setVisibility(View.VISIBLE);
		}
	}
}
