/*
 * Runs one device's Wi-Fi setup, from entering the password to a final result panel. onCreate
 * takes the target MAC and a netWork mode from the Intent, registers for bus events and binds the
 * views. Each onResume checks Wi-Fi again and shows the current SSID. The next button switches to
 * a spinning search pane and, for netWork 2 or 8, starts an 80 s timer along with the matching
 * sender. A lanOK event for the same MAC sets SUCCESS, and hintShow then stops the spinner and
 * timer and draws the outcome.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.bll.manage.DeviceNetModeManage;
import com.garritia.smarthomeapi.transport.ApConfigSender;

public class SecurityDeviceWifiSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ssid and passWord are filled only when the next button is pressed; mac comes from the Intent
	 * and is the value lanOK matches against.
	 */
	String ssid = "", passWord = "", mac = "";
	private WifiSetTimeoutTimer countDownTimer;
	EditText et_wifi_password;
	Button btn_next;
	private LinearLayout ll_wifi_set;
	/**
	 * Set in this class just before each hintShow call, which branches on it.
	 */
	WifiSetState state;
	private TextView tv_wifi_name, title_content, hintTV;
	LinearLayout addDevice;
	private int type, version, netWork;
	ApConfigSender connect;
	private DeviceNetModeManage smartConfig;
	private ImageView titile_back, hintIV, addDeviceIV;
	private Button hintBT;
	private LinearLayout rl_device_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitydevicewifi_set);
		Intent intent = getIntent();
		mac = intent.getStringExtra("mac");
		type = intent.getIntExtra("type", 0);
		version = intent.getIntExtra("version", 0);
		netWork = intent.getIntExtra("netWork", 0);
		initEvent();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timeout and the senders stop with the screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (connect != null) {
			connect.interrupt();
		}
		if (smartConfig != null) {
			smartConfig.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initEvent() {
		// lanOK has no direct caller and is named here only as a string, so renaming the method
		// means changing this string too.
		EventBus.getInstance().register(this, "ADD_WIFI_OK", "lanOK");
	}

	private void initView() {
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("连接WLAN");
		titile_back = (ImageView) findViewById(R.id.iv_back);
		titile_back.setOnClickListener(new WifiSetFinishClickListener(SecurityDeviceWifiSetActivity.this));
		tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
		et_wifi_password = (EditText) findViewById(R.id.et_wifi_password);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_wifi_password.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		rl_device_hint = (LinearLayout) findViewById(R.id.platform_ll);
		hintTV = (TextView) findViewById(R.id.platform_tv);
		hintIV = (ImageView) findViewById(R.id.platform_iv);
		ll_wifi_set = (LinearLayout) findViewById(R.id.ll_wifi_set);
		hintBT = (Button) findViewById(R.id.platform_bt);
		hintBT.setOnClickListener(this);
		addDeviceIV = (ImageView) findViewById(R.id.searchwifi_iv);
		addDevice = (LinearLayout) findViewById(R.id.addDevice);
		textChangeListener();

	}

	private void initData() {
		// This runs on every resume, so coming back without Wi-Fi switches to the no-Wi-Fi panel;
		// the SSID label is still set in both cases.
		if (!isWifiConnected(SecurityDeviceWifiSetActivity.this)) {
			state = WifiSetState.NOWIFI;
			hintShow();
		}
		tv_wifi_name.setText(getConnectWifiSsid());
	}

	/**
	 * 搜索局域网设备发现设备返回
	 */
	private void lanOK(CallbackEvent eventCallback) {
		if (eventCallback != null) {
			DeviceChannel device = (DeviceChannel) eventCallback.data;
			if (device != null) {
				// Other devices found on the LAN are ignored; only the MAC passed in the Intent
				// ends the wait with success.
				if (device.getSession().getMac().equals(mac)) {
					state = WifiSetState.SUCCESS;
					hintShow();
				}
			}
		}
	}

	public static boolean isWifiConnected(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}

	/**
	 * 获取当前连接的wifi
	 */
	private String getConnectWifiSsid() {
		final WifiInfo wifiInfo = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		Log.d("wifiInfo", wifiInfo.toString());
		Log.d("SSID", wifiInfo.getSSID().replace("\"", ""));
		// getSSID wraps a UTF-8 name in double quotes, so "\"HomeNet\"" becomes HomeNet; btn_next
		// later sends this label text as the SSID.
		return wifiInfo.getSSID().replace("\"", "");
	}

	private void textChangeListener() {
		et_wifi_password.addTextChangedListener(new WifiPasswordWatcher(SecurityDeviceWifiSetActivity.this));
	}

	public void hintShow() {
		AppController.wifiSetRunning = false;
		addDeviceIV.clearAnimation();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Nulling the timer lets onDestroy and any later hintShow skip it.
			countDownTimer = null;
		}
		// The result panel replaces both the input pane and the search pane.
		rl_device_hint.setVisibility(View.VISIBLE);
		ll_wifi_set.setVisibility(View.GONE);
		addDevice.setVisibility(View.GONE);
		if (state == WifiSetState.FAIL) {
			hintIV.setImageResource(R.drawable.default_img);
			hintTV.setText("设备添加失败");
			// Only the failure panel shows this button, and onClick finishes the screen when it is
			// pressed.
			hintBT.setVisibility(View.VISIBLE);
		} else if (state == WifiSetState.NOWIFI) {
			hintIV.setImageResource(R.drawable.default_img);
			hintTV.setText("您当前没有连接到WIFI\n  请连接WIFI后重试！");
			hintBT.setVisibility(View.GONE);
		} else {
			hintIV.setImageResource(R.drawable.change_success);
			hintTV.setText("您的设备已经添加成功");
			hintBT.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_wifi_password :
				DialogUtils.dismissPopup();
				et_wifi_password.requestFocus();
				break;
			case R.id.btn_next :
				passWord = et_wifi_password.getText().toString();
				// The SSID is taken from the label that initData filled, not read again, so it is
				// the network seen at the last resume.
				ssid = tv_wifi_name.getText().toString();
				// With an empty SSID the screen stays on the input pane and nothing is sent.
				if (TextUtils.isEmpty(ssid)) {
					Logger.showToast("当前wifi名称不能为空名称");
				} else {
					// The search pane is shown even for netWork values other than 2 and 8, and for
					// those no timer or sender is started.
					ll_wifi_set.setVisibility(View.GONE);
					addDevice.setVisibility(View.VISIBLE);
					title_content.setText("添加设备");
					searchAnimation();
					hideInput();
					// netWork 2 starts an 80 s timeout ticking every 1 s plus the sender thread;
					// netWork 8 the same timeout plus smart config.
					if (netWork == 2) {
						countDownTimer = new WifiSetTimeoutTimer(SecurityDeviceWifiSetActivity.this, 80000, 1000);
						countDownTimer.start();
						new WifiConnectThread(SecurityDeviceWifiSetActivity.this).start();
					} else if (netWork == 8) {
						countDownTimer = new WifiSetTimeoutTimer(SecurityDeviceWifiSetActivity.this, 80000, 1000);
						countDownTimer.start();
						smartConfig = new DeviceNetModeManage(SecurityDeviceWifiSetActivity.this);
						smartConfig.connectSmartConfig(ssid, passWord);
					}
				}
				break;
			case R.id.platform_bt :
				finish();
				break;
		}
	}

	/**
	 * 输入法
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_wifi_password.getWindowToken(), 0);
		et_wifi_password.clearFocus();
	}

	private void searchAnimation() {
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1500);// 设置动画持续时间
		// 60 repeats means 61 turns of 1.5 s, about 91.5 s of spinning, which is longer than the
		// 80 s timeout started in onClick.
		animation.setRepeatCount(60);// 设置需要重复的次数
		addDeviceIV.startAnimation(animation);
	}
}
