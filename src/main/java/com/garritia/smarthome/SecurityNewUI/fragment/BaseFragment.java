package com.garritia.smarthome.SecurityNewUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.d.a.b_2;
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
	 * On every resume the b_2 calls run first. The app is marked active only if it was in the
	 * background state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		b_2.a("SplashScreen");
		b_2.b(getActivity());
		if (AppController.getInstance().appState == AppState.ApplicationBackground) {
			Logger.log("回调测试", "------------------>Base --- > onResume");
			AppController.getInstance().setAppState(AppState.ApplicationActivate);
		}
	}

	/**
	 * The app is marked background only when AppController.isInBackground() is true. onResume
	 * switches it back.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if(AppController.getInstance().isInBackground()){
			AppController.getInstance().setAppState(AppState.ApplicationBackground);
		}
	}
}
