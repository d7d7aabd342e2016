/*
 * Walks the user through putting a device on the home Wi-Fi using six stacked panels, normally one
 * visible at a time: pairing start (five), network entry (one), progress (six), success (four),
 * and failure (three or two). Device details come from the launching intent: mac, type, version
 * and netWork mode. onResume resets to panel five, and the add button moves to panel one. The next
 * button starts DeviceNetModeManage's quick-connect with a WiFiConfigureManageCallback, and
 * hintShow maps the state field onto a result panel. updateTitle then sets the title bar text from
 * whichever panel is visible.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.DeviceNetModeManage;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class WiFiConfigureActivity extends BaseActivity implements View.OnClickListener {

	private String ssid = "";
	private String passWord = "";
	
	private Button btnpage;
	private Button btnnext;
	private Button btnup;
	private Button btnagain;
	private LinearLayout linearlayoutfive;
	private LinearLayout linearlayoutfour;
	private LinearLayout linearlayoutthree;
	private LinearLayout linearlayouttwo;
	private LinearLayout  linearlayoutone;

	// wifi 名称
	private EditText textwifiname;
	// wifi 密码
	private EditText textwifipass;
	/**
	 * Network mode from the intent, 0 when absent; only 2 lets the next button start
	 * configuration, and 2 or 8 choose the failure panel.
	 */
	private int netWork;
	/**
	 * Package-visible result of configuration, read by hintShow; it starts out null.
	 */
	WiFiConfigureState state;
	private String mac="";
    private int type;
    private int version;
    TextView text_info;// 重试不同的文字提示信息
    private TextView textViewTitle;// 标题栏
	LinearLayout linearlayoutsix;
	private ImageView imageView;
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * 获取连接wifi名称
	 * @return
	 */
	private String getConnectWifiSsid() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Removes every double quote, so a reported "\"HomeNet\"" becomes HomeNet for the name
		// field.
		return wifiInfo.getSSID().replace("\"", "");
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInput() {
		InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(textwifipass.getWindowToken(), 0);
		textwifipass.clearFocus();

	}

	/*
	 * 初始化视图
	 */
	private void initData() {
		// Without Wi-Fi the state becomes NOWIFI and hintShow runs. In that state it changes no
		// panel, but it stops the animation and clears the configuring flag, and the name field is
		// still filled afterwards.
		if(!isWifiConnected(this)){
			state = WiFiConfigureState.NOWIFI;
			hintShow();
		}
		
		textwifiname.setText(getConnectWifiSsid());
	}

	/**
	 * 检测是否连接wifi
	 * @param context
	 * @return
	 */
	private boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWiFiNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步 wifi配置信息显示
		case R.id.btnupnext:
			ssid  = textwifiname.getText().toString();
			passWord  = textwifipass.getText().toString();

			// Only the name is required; an empty password is passed on as is.
			if (TextUtils.isEmpty(ssid)) {
				Logger.showToast("当前wifi名称不能为空名称");
				return;
			}
             // Any mode other than 2 only shows a toast and leaves the entry panel open.
             if(netWork == 2){
            	 btnnext.setVisibility(View.GONE);
            	 linearlayoutone.setVisibility(View.GONE);
            	 linearlayoutsix.setVisibility(View.VISIBLE);
            	 updateTitle();
            	 startImageView();
            	 hideInput();
            	 
            		// A new manager is made on each tap, with a callback built from this activity.
            		DeviceNetModeManage deviceNetModeManage= new DeviceNetModeManage(this);
            		deviceNetModeManage.setOnDeviceNetModeResult(new WiFiConfigureManageCallback(this));
            		deviceNetModeManage.connectQuickConnectThread(mac, ssid, passWord);

            	}else{

            		Logger.showToast("该设备无法添加");
            	}
			break;


		// 配置失败 -重试
		case R.id.backcodebutton:
           // Retry from panel three opens CaptureActivity with CODE 2 and finishes this screen, so
           // back does not return here.
           Intent intent = new Intent() ;
           intent.setClass(WiFiConfigureActivity.this, CaptureActivity.class);
           intent.putExtra("CODE", 2) ;
           startActivity(intent);
           finish();

			break;
		case R.id.btnapicture:
			// Same launch as the retry button but without finish, so this screen stays beneath the
			// scanner.
			Intent intentfour = new Intent() ;
			intentfour.setClass(WiFiConfigureActivity.this, CaptureActivity.class);
			intentfour.putExtra("CODE", 2) ;
			startActivity(intentfour);
			break;
        case R.id.btnadd:
        	// Entering the network panel needs a live Wi-Fi connection; the SSID is read again
        	// here because it may have changed since initData.
        	if (!isWifiConnected(this)){
            	Logger.showToast("请连接到家庭局域网中");
            	return;
            }else{
				linearlayoutfive.setVisibility(View.GONE);
				linearlayoutone.setVisibility(View.VISIBLE);
				updateTitle();
				btnnext.setVisibility(View.VISIBLE);
				textwifiname.setText(getConnectWifiSsid());
            }
        	break;

		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.wifi_config_layout);
		EventBus.getInstance().register(this, "LAN_FIND_DEVICE", "lanOK");
		//获取绑定信息
		Intent intent = getIntent();
		mac = intent.getStringExtra("mac");
		type = intent.getIntExtra("type", 0);
		version =intent.getIntExtra("version", 0);
		netWork = intent.getIntExtra("netWork", 0);
		linearlayoutsix = (LinearLayout) findViewById(R.id.linearlayoutsix);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView = (ImageView) findViewById(R.id.imageView1);
		//设备配对
		linearlayoutfive = (LinearLayout) findViewById(R.id.linearlayoutfive);

		btnpage = (Button) findViewById(R.id.btnadd);
		btnpage.setOnClickListener(this);

		//配网成功
		linearlayoutfour = (LinearLayout) findViewById(R.id.linearlayoutfour);

		//第四步提示失败
		linearlayoutthree = (LinearLayout) findViewById(R.id.linearlayoutthree);
		btnup = (Button) findViewById(R.id.backcodebutton);
		btnup.setOnClickListener(this);

		//配网失败页面
		linearlayouttwo = (LinearLayout) findViewById(R.id.linearlayouttwo);
		btnagain = (Button) findViewById(R.id.btnapicture);
		btnagain.setOnClickListener(this);
		 text_info = (TextView) findViewById(R.id.failed_text);

		//wifi配置面第一个页面，
		btnnext = (Button) findViewById(R.id.btnupnext);
		btnnext.setOnClickListener(this);
		linearlayoutone = (LinearLayout) findViewById(R.id.linearLayout1);
		textwifipass = (EditText) findViewById(R.id.wifipass);

		textwifiname = (EditText) findViewById(R.id.wififame);

		 TextView title_back_text = (TextView) findViewById(R.id.title_back_text);
		 textViewTitle = (TextView) findViewById(R.id.title_content);
		 title_back_text.setOnClickListener(new WiFiConfigureBackListener(this));
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first one after onCreate, resets to panel five with the next
		// button hidden, so the flow restarts at pairing.
		linearlayoutone.setVisibility(View.GONE);
    	linearlayouttwo.setVisibility(View.GONE);
		linearlayoutthree.setVisibility(View.GONE);
		linearlayoutfour.setVisibility(View.GONE);
		linearlayoutfive.setVisibility(View.VISIBLE);
    	btnnext.setVisibility(View.GONE) ;
    	linearlayoutsix.setVisibility(View.GONE);
		updateTitle();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 显示配网结果界面
	 */
	public void hintShow() {
         // Clears the shared configuring flag and stops the animation before any result panel is
         // chosen.
         AppController.isNetConfiguring= false ;
		stopImageView();
		linearlayoutsix.setVisibility(View.GONE);
		// Failure shows panel three in mode 2 and panel two in mode 8; for other modes only the
		// hiding of panel six above takes effect.
		if (state == WiFiConfigureState.FAIL) {

			// 配网失败
			if (netWork == 2) {
				linearlayoutone.setVisibility(View.GONE);
				linearlayouttwo.setVisibility(View.GONE);
				linearlayoutfour.setVisibility(View.GONE);
				linearlayoutfive.setVisibility(View.GONE);
				linearlayoutsix.setVisibility(View.GONE);
				linearlayoutthree.setVisibility(View.VISIBLE);

			} else if (netWork == 8) {

				linearlayoutone.setVisibility(View.GONE);
				linearlayoutfour.setVisibility(View.GONE);
				linearlayoutfive.setVisibility(View.GONE);
				linearlayoutsix.setVisibility(View.GONE);
				linearlayoutthree.setVisibility(View.GONE);
				linearlayouttwo.setVisibility(View.VISIBLE);
			}
		} else if (state != WiFiConfigureState.NOWIFI) {

			// 配网成功
			linearlayouttwo.setVisibility(View.GONE);
			linearlayoutone.setVisibility(View.GONE);
			linearlayoutfive.setVisibility(View.GONE);
			linearlayoutsix.setVisibility(View.GONE);
			linearlayoutthree.setVisibility(View.GONE);

			linearlayoutfour.setVisibility(View.VISIBLE);
		}
		updateTitle();
	}

    private void updateTitle(){
		// The checks are not exclusive, so if several panels are visible the last match wins;
		// panel six, checked last, takes priority.
		if(linearlayoutone.getVisibility() == View.VISIBLE){
			textViewTitle.setText("添加网络");
		}
		if(linearlayouttwo.getVisibility() == View.VISIBLE){
			textViewTitle.setText("配网失败");
		}
		if(linearlayoutthree.getVisibility() == View.VISIBLE){
			textViewTitle.setText("配网失败");
		}
		if(linearlayoutfour.getVisibility() == View.VISIBLE){
			textViewTitle.setText("配网成功");
		}
		if(linearlayoutfive.getVisibility() == View.VISIBLE){
			textViewTitle.setText("设备配对");
		}
		if(linearlayoutsix.getVisibility() == View.VISIBLE){
			textViewTitle.setText("配网进行");
		}
	}

    /**
     * Only logs; the bus calls it by the name given in onCreate for LAN_FIND_DEVICE.
     */
    private void lanOK(CallbackEvent event) {
        Logger.log("广播回复", "回调   " + "LANOK");
    }


	/**
	 * 停止加载动画
	 */
	private void stopImageView() {

		imageView.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();

	}



	/**
	 * 开始加载动画
	 */
	public void startImageView() {
		// Each icon pulses between half and full size around its centre, at 1000 ms per pass with
		// 80 repeats that reverse direction. So 81 passes last about 81 seconds unless
		// stopImageView clears them first.
		ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1000);// 设置动画持续时间

		animation.setRepeatCount(80);// 设置重复次数
		animation.setRepeatMode(Animation.REVERSE);
		imageView.startAnimation(animation);

		ScaleAnimation animation2 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation2.setDuration(1000);// 设置动画持续时间

		animation2.setRepeatCount(80);// 设置重复次数
		animation2.setRepeatMode(Animation.REVERSE);
		imageView2.startAnimation(animation2);

		ScaleAnimation animation3 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation3.setDuration(1000);// 设置动画持续时间

		animation3.setRepeatCount(80);// 设置重复次数
		animation3.setRepeatMode(Animation.REVERSE);
		imageView3.startAnimation(animation3);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the LAN_FIND_DEVICE subscription made in onCreate.
		EventBus.getInstance().unregister(this);
	}
}
