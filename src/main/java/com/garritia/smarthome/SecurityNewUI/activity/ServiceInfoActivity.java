/*
 * Shows the current user's security service entries in a list. onCreate binds the title views,
 * copies the service array from AccountManager's user info into a list for ServiceInfoAdapter, and
 * registers for "LOGOUT_CALLBACK". A logout then closes the screen, and onDestroy unregisters it.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.ServiceInfoAdapter;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.dal.user.SecurityServiceInfo;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoActivity extends Activity {

	private ListView serviceList;
	private ServiceInfoAdapter serviceAdapter;
	private List<SecurityServiceInfo> serviceInfoList ;
	private TextView title_back_text,title_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_list);
		getView();
		iniView();
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
	}
	

	private void getView() {
		serviceList = (ListView)findViewById(R.id.service_list) ;
		title_back_text = (TextView)findViewById(R.id.title_back_text);
		title_content = (TextView)findViewById(R.id.title_content);
		title_content.setText("服务信息") ;
		// The back text gets its own listener class, which receives this activity.
		title_back_text.setOnClickListener(new ServiceInfoBackListener(this));
		
	}

	private void iniView() {
		serviceInfoList =  new ArrayList<SecurityServiceInfo>() ;
		// User info must already be loaded when this screen opens. The array is fetched again on
		// every pass, and entries keep their array order, so an empty array gives an empty list.
		for(int i = 0; i < AccountManager.getInstance().getUserInfo().getService().length; i++) {
			serviceInfoList.add(i, AccountManager.getInstance().getUserInfo().getService()[i]) ;
		}
		serviceAdapter = new ServiceInfoAdapter(this,serviceInfoList);
		serviceList.setAdapter(serviceAdapter);
		
	}
	
	/**
	 * Any non-null logout event closes the screen; a null one is ignored.
	 */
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

}
