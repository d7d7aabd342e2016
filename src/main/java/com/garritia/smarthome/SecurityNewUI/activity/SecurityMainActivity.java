/*
 * Hosts a three-tab main screen on a FragmentTabHost and, once created, starts Baidu location
 * updates and requests the user's info. onCreate sets the layout, builds the tabs through getView
 * and iniTabHost, then registers the location listener and starts the client; onDestroy
 * unregisters and stops it. Between onStart and onStop the activity is registered on EventBus for
 * "TOKEN_CALLBACK", which is routed to getToken. After a successful token, getToken re-requests
 * user info if none is cached; any other result dismisses the loading dialog. updateTab restyles
 * the tab titles so that the current one is shown in cyan.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.fragment.FragmentDeviceList;
import com.garritia.smarthome.SecurityNewUI.fragment.FragmentSecurityMain;
import com.garritia.smarthome.SecurityNewUI.fragment.FragmentUserControl;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecurityMainActivity extends FragmentActivity {

	// 选项卡名称
	private final String[] tabIndicator = { "安防首页", "我的设备","个人中心" }; 

	// 选项卡图标
	private final int[] tabImage = { R.drawable.tab_home,
			R.drawable.tab_device, R.drawable.tab_user }; 

	// 下面的界面中有三个类，均继承于Fragment
	private Class[] fragmentArray = {FragmentSecurityMain.class, FragmentDeviceList.class,
			FragmentUserControl.class }; 

	// 存放三个Fragment对象
	private List<Fragment> fragmentList; 

	// 选项卡控件
	private FragmentTabHost mTabHost; 
	private LayoutInflater layoutInflater;
	private AppController controller;
	/**
	 * Equals the first tag in tabIndicator, because each tab is tagged with its title text.
	 */
	String currentTabId = "安防首页";
	
	public LocationClient mLocationClient = null;
	/**
	 * Built at field initialization with this activity passed in, so it exists before onCreate
	 * registers it; latitude and longitude start at 0.0.
	 */
	public BDLocationListener myListener = new BaiduLocationListener(this);
	double latitude = 0.0;
	double longitude = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_main2);
		controller = AppController.getInstance();
		// Builds the tab host first, so the tabs exist before location and account requests begin.
		getView();
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
		AccountManager.getInstance().requestUserInfo(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AppController.getInstance().setCurrentActivity(this);
		// Maps the event name "TOKEN_CALLBACK" to the method name "getToken"; paired with the
		// unregister in onStop, token callbacks only arrive while the activity is started.
		EventBus.getInstance().register(this, "TOKEN_CALLBACK", "getToken");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates end with the screen that started them in onCreate.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
	}
	
	// 选项卡的监听事件
	private android.widget.TabHost.OnTabChangeListener onTabChangeListener = new SecurityMainTabChangeListener(this);

	// 初始化选项卡事件
	private void iniTabHost() {
		layoutInflater = LayoutInflater.from(this);
		// The layout must use the framework ids android.R.id.tabhost and android.R.id.tabcontent,
		// since setup and the lookup both rely on them.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// 给选项卡配置fragment容器
		mTabHost.setup(this,
				getSupportFragmentManager(), android.R.id.tabcontent);

		// Clearing first means a repeated call does not double the list.
		fragmentList.clear();
		// 添加选项卡
		int count = fragmentArray.length;
		// Index i lines up tabIndicator, tabImage and fragmentArray, and count comes from
		// fragmentArray, so all three arrays must keep the same length.
		for (int i = 0; i < count; i++) {
			View view = getTabItemView(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabIndicator[i])
					.setIndicator(view);
			Class fragment = fragmentArray[i];
			mTabHost.addTab(tabSpec, fragment, null);
		}
		// These instances are kept in fragmentList; the tab host builds the fragments it shows
		// from the classes passed to addTab.
		for (int i = 0; i < count; i++) {
			Fragment fragment = Fragment.instantiate(this, fragmentArray[i]
					.getName());
			fragmentList.add(fragment);
		}

		mTabHost.setOnTabChangedListener(onTabChangeListener);
		// Styles the tabs once at start, because the change listener only fires on later tab
		// changes.
		updateTab();
	}

	// 更新选项卡文字样式
	final void updateTab() {
		// Each indicator must contain a TextView with id title, which getTabItemView supplies.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			TextView text = (TextView) mTabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.title);
			text.setTextSize(12);
			text.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// The selected tab gets #12BEF1 text and the others white; for example, with tab 1
			// current, tabs 0 and 2 turn white.
			if (mTabHost.getCurrentTab() == i) {
				text.setTextColor(Color.parseColor("#12BEF1"));
			} else {
				text.setTextColor(Color.rgb(255, 255, 255));
			}
		}
	}

	// 每个选项卡的内容，从layout文件中加载选项卡内容
	private View getTabItemView(int index) {
		// Inflated with no parent, because the tab host attaches the view as the tab's indicator.
		View view = layoutInflater.inflate(R.layout.security_tab_item_view,
				null);
		ImageView image = (ImageView) view.findViewById(R.id.imageview);
		image.setImageResource(tabImage[index]);
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText(tabIndicator[index]);
		return view;
	}
	
	private void getToken(CallbackEvent event) {
		if(event != null) {
			RBean data = event.result;
			// Only a result whose mode equals RBean.OK counts as success; a null result or any
			// other mode dismisses the loading dialog, and a null event is ignored entirely.
			if (data != null && data.mode() == RBean.OK) {
				// Requests user info again only when none is cached, so repeated token callbacks
				// do not refetch it.
				if(AccountManager.getInstance().getUserInfo() == null) {
					AccountManager.getInstance().requestUserInfo(this) ;
				}
			}else {
				LoadingDialog.dismiss();
			}
		}
	}
	public void getView() {
		fragmentList = new ArrayList<Fragment>();
		iniTabHost();
	}
	

}
