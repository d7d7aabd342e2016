/*
 * Collects an account name and password for a user who has none yet, then goes to the main screen.
 * Listener classes given this activity handle the confirm button and the field focus. The save
 * reply comes back on the bus as SECURITY_SAVE_ACCOUNT and is handled by save_account. A TOAST
 * reply shows its error and keeps the screen open for another try.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.user.SecurityUserInfo;

public class SecurityModifyInfoActivity extends BaseActivity {
EditText nameET,pwET,pw2ET;
private Button confirmBT;

	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_security_modify_information);
			getView();
			initEvent();
			clickListener();
	 }
	  
	  public void  getView(){
			  nameET=(EditText)findViewById(R.id.et_name);
			  pwET=(EditText)findViewById(R.id.et_login_pw);
			  pw2ET=(EditText)findViewById(R.id.et_login_pw2);
			  confirmBT=(Button)findViewById(R.id.btn_confirm);
		  }
	 private void initEvent() {
		 // Registered once in onCreate and removed in onDestroy, so a reply that comes while the
		 // screen is stopped still arrives.
		 EventBus.getInstance().register(this, "SECURITY_SAVE_ACCOUNT", "save_account");
	}
	//修改用户名
	 private void save_account(CallbackEvent eventCallback){
		if (eventCallback != null) {
			 // Unlike the login screen, this reads the reply bean from data, not from result.
			 RBean bean =(RBean)eventCallback.data;
			if (bean != null) {
				if (bean.mode() == RBean.OK) {
						 // On success, the account name is written to the logged-in user and its
						 // row before going to the main screen.
						 AccountManager.getInstance().getUserInfo().setUserAccount(nameET.getText().toString());
						 SecurityUserInfo info = new SecurityUserInfo();
						 info.setUserAccount(nameET.getText().toString());
						 // The new object carries only the account name and is applied using the
						 // current user's id.
						 info.update(AccountManager.getInstance().getUserInfo().getId());
						 startActivity(new Intent(SecurityModifyInfoActivity.this, SecurityMainActivity.class));
						 finish();
				} else if (bean.mode() == Bean.TOAST) {
						Logger.showToast(bean.getError());
				}
			}
		}
	}
	 
	 public void clickListener(){
		 confirmBT.setOnClickListener(new ModifyInfoClickListener(SecurityModifyInfoActivity.this));
		 nameET.setOnFocusChangeListener(new ModifyNameFocusListener(SecurityModifyInfoActivity.this));
		 pwET.setOnFocusChangeListener(new ModifyPasswordFocusListener(SecurityModifyInfoActivity.this));
		 pw2ET.setOnFocusChangeListener(new ModifyConfirmPasswordFocusListener(SecurityModifyInfoActivity.this));	
	 }
	 @Override
	 protected void onDestroy() {
	        super.onDestroy();
	        EventBus.getInstance().unregister(this);
	  }
}
