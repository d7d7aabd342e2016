package com.garritia.smarthome.SecurityNewUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.analytics.sdk.Analytics;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.util.Logger;

public class BaseFragment extends Fragment{
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	}  
	@Override  
	public void onDestroy() {  
		super.onDestroy();  
	}
	/**
	 * On every resume the Analytics calls run first. The app is marked active only if it was in the
	 * background state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Analytics.startPage("SplashScreen");
		Analytics.onResume(getActivity());
		if (AppController.getInstance().appState == AppState.ApplicationBackground) {
			Logger.log("回调测试", "------------------>Base --- > onResume");
			AppController.getInstance().setAppState(AppState.ApplicationActivate);
		}
	}

	/**
	 * The app is marked background only when AppController.isAppInBackground() is true. onResume
	 * switches it back.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if(AppController.getInstance().isAppInBackground()){
			AppController.getInstance().setAppState(AppState.ApplicationBackground);
		}
	}
}
