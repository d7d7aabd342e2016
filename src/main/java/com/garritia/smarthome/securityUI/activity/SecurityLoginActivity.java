/*
 * Signs a user in through two bus replies and then opens the next screen. A successful token reply
 * calls AccountManager.login with the typed account and the password passed twice through
 * EncryptUtil.encrypt. A failed token reply just dismisses the progress dialog. The login reply
 * dismisses the dialog and, on success, opens SecurityModifyInfoActivity when the user has no
 * account name yet, otherwise SecurityMainActivity. Handlers are registered in onResume and
 * removed in onStop, so replies are only handled from resume until stop.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityLogin;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.ShutdownHelper;

public class SecurityLoginActivity extends BaseActivity {
EditText idET,pwET;
private Button loginButton;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_security_login);
			getView();	
			clickListener();
	 }
		public void  getView(){
			idET=(EditText)findViewById(R.id.et_phone_num);
			pwET=(EditText)findViewById(R.id.et_password_login);
			loginButton=(Button)findViewById(R.id.btn_login);
		}
		
		
		public void clickListener(){
			loginButton.setOnClickListener(new LoginClickListener(SecurityLoginActivity.this));
			idET.setOnFocusChangeListener(new AccountFocusListener(SecurityLoginActivity.this));
			pwET.setOnFocusChangeListener(new PasswordFocusListener(SecurityLoginActivity.this));
		}
		
		
		 private void login(CallbackEvent eventCallback){
				if (eventCallback != null) {
					 RSecurityLogin data =(RSecurityLogin)eventCallback.data;
					RBean bean = eventCallback.result;
					// The dialog is dismissed for any non-null event, before the mode is checked,
					// so neither OK nor TOAST leaves it showing.
					DialogUtils.dismissDialog();
					if (bean != null) {
						if (bean.mode() == RBean.OK) {
								
								// Cleared on success just before leaving; onStart sets it back to
								// true.
								AppController.pageActive = false;
								if( data.getUser().getAccount()==null){
									
									startActivity(new Intent(SecurityLoginActivity.this, SecurityModifyInfoActivity.class));
									finish();
									
								}else{
									
									startActivity(new Intent(SecurityLoginActivity.this, SecurityMainActivity.class));
									finish();
								
								}	
						} else if (bean.mode() == Bean.TOAST) {
							Logger.showToast(bean.getError());
						}
					}
				}
			}
			
		//获取token
			 private void getToken(CallbackEvent eventCallback){
					if (eventCallback != null) {
						
						RBean bean = eventCallback.result;
						
						
						if (bean != null && bean.mode() == RBean.OK) {
									// The credentials are read from the fields when the token
									// reply arrives, not when the button was pressed.
									String shorthost = idET.getText().toString();
									String password = pwET.getText().toString();
									
									 // The inner encrypt result is the input of the outer one;
									 // login never receives the plain password.
									 AccountManager.getInstance().login(shorthost,EncryptUtil.encrypt(EncryptUtil.encrypt(password)));
	
						} else {
									DialogUtils.dismissDialog();
						}
					}
					}
			

			//http请求失败
			 private void httpError(CallbackEvent eventCallback) {
					DialogUtils.dismissDialog();
			  }
			 private void initEvent() {
					// Both key spellings route to login, so a reply under either one is handled.
					EventBus.getInstance().register(this, "LOGIN_CAllBACk", "login");
					EventBus.getInstance().register(this, "LOGIN_CALLBACK", "login");
					EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
					EventBus.getInstance().register(this, "TOKEN_CALLBACK", "getToken");
			  }
			@Override
			protected void onResume() {
				super.onResume();
				initEvent();
				
		}
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back ends the whole process after ShutdownHelper runs, rather than only closing
				// this screen.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					ShutdownHelper.getInstance().shutdown();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return super.onKeyDown(keyCode, event);
			}
			 @Override
			    protected void onStart() {
			        super.onStart();
			        AppController.pageActive=true;
			    }
			 @Override
			    protected void onStop() {
			        super.onStop();
			        EventBus.getInstance().unregister(this);
			 }


}
