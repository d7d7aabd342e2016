/*
 * Hosts the four main tabs and switches the app between the foreground and background states.
 * iniTabHost builds one tab per index of three parallel arrays, so index i pairs tabIndicator,
 * tabImage and fragmentArray. The upgrade check reply is read from AccountManager at creation, and
 * also arrives through the bus between onStart and onStop. A flag of 1 raises the upgrade dialog.
 * onStop marks the app as in the background when AppController reports it so and stops
 * DeviceManager, and onResume sets it active again.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.garritia.smarthome.R;
import com.garritia.smarthome.securityUI.fragment.SecurityAddDeviceFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityDeviceControlFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityDeviceInfoFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityUserInfoFragment;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.ShutdownHelper;

import java.util.ArrayList;
import java.util.List;

public class SecurityMainActivity extends FragmentActivity {

	private LayoutInflater layoutInflater;
	private List<Fragment> fragmentList;
	FragmentTabHost mTabHost;
	/**
	 * These titles are also the tab tags given to newTabSpec; the loop runs to
	 * fragmentArray.length, so each array needs at least four entries.
	 */
	private final String tabIndicator[] = { "设备详情", "添加设备", "设备控制", "个人相关" };
	private final int tabImage[] = { R.drawable.main_tab_ecg_info_selector, R.drawable.main_tab_vital_signs_selector, R.drawable.main_tab_talk_selector, R.drawable.main_tab_information_selector };
	private Class fragmentArray[] = { SecurityDeviceInfoFragment.class, SecurityAddDeviceFragment.class, SecurityDeviceControlFragment.class, SecurityUserInfoFragment.class };
	private ViewPager.OnPageChangeListener onPageChangeListener = new MainPageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_main);

		getView();
		
		// A reply that came before this screen registered is shown too.
		RSecurityCheckversion checked = AccountManager.getInstance().getCheckVersion();
		if (checked != null) {
			appVersion(new CallbackEvent("SECURITY_CHECKAPPVERSION", this, null, checked, checked));
		}
		
	}

	/** 获取view */
	public void getView() {
		fragmentList = new ArrayList<Fragment>();
		iniTabHost();
	}

	/** 初始化tab键 */
	private void iniTabHost() {
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, this.getSupportFragmentManager(), android.R.id.tabcontent);
		// Cleared so a repeat call does not add a second set; these instances are made apart from
		// the ones the tab host creates from the class in addTab.
		fragmentList.clear();
		for (int i = 0; i < fragmentArray.length; i++) {
			View tabItemView = getTabItemView(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabIndicator[i]).setIndicator(tabItemView);
			Class fragmentClass = fragmentArray[i];
			mTabHost.addTab(tabSpec, fragmentClass, null);
			fragmentList.add(Fragment.instantiate(this, fragmentClass.getName()));
		}
	}

	private View getTabItemView(int index) {
		// Inflated without a parent; only the icon is set, so each tab shows no text.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabImage[index]);
		return view;
	}

	public void clickListener() {}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back-key handling as the login screen: the process is ended after ShutdownHelper
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShutdownHelper.getInstance().shutdown();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
	//检查app升级
	private void appVersion(CallbackEvent eventCallback){
		if (eventCallback != null) {
			RSecurityCheckversion data =(RSecurityCheckversion)eventCallback.data;
			 int  flag=data.getFlag();
			 // Only flag 1 raises the dialog, and this activity is handed to both button
			 // listeners; any other flag only logs.
			 if(flag==1){
				 Logger.log("app升级", "不可用，需要升级");
				 DialogUtils.showTwoButtonDialog(this,"版本升级", "发现新版本，是否升级？", "我知道了", "升级", new UpgradeDismissClickListener(this),new UpgradeDownloadClickListener(this));
			 }else{
				 Logger.log("app升级", "可用，不需要升级");
			 }
		}
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        com.analytics.sdk.Analytics.onResume(this);//统计
	        Logger.log("前后台切换", "------------------>"+AppController.getInstance().appState);
	        // Only a background-to-active change is written; a resume from any other state leaves
	        // appState as it is.
	        if (AppController.getInstance().appState == AppState.ApplicationBackground) {
	        	Logger.log("回调测试", "------------------>MainSocket --- > onResume");
	            AppController.getInstance().setAppState(AppState.ApplicationActivate);
	        }
	    }
	    @Override
	     public void onPause() {
	        super.onPause();
	        com.analytics.sdk.Analytics.onPause(this);//统计
	    }
	    @Override
	    protected void onStart() {
	        super.onStart();
	        AppController.getInstance().setCurrentActivity(this);
	        // onStop unregisters, so each start registers again.
	        EventBus.getInstance().register(this, "SECURITY_CHECKAPPVERSION", "appVersion");
	    }
	    @Override
	    protected void onStop() {
	        super.onStop();
	        EventBus.getInstance().unregister(this);
	        // This runs for every stop of this screen, for example when another activity covers
	        // it. The background state is set only when AppController says the app is in the
	        // background, and DeviceManager is stopped in either case.
	        if (AppController.getInstance().isAppInBackground()) {
	            AppController.getInstance().setAppState(AppState.ApplicationBackground);
	        }
	      
	        DeviceManager.getInstance().stop();
	        Logger.log("测试", "------------------>"+AppController.getInstance().appState);
	    }
	   
}
