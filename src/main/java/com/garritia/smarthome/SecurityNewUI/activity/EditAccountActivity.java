/*
 * Lets the user change their account name, with the submit button and the focus checks on the
 * three inputs handled by separate listener classes that hold this activity. Subscriptions to the
 * save result, HTTP error and logout events are made in onResume and removed in onStop and
 * onDestroy, so results are handled only while the page is between those calls. On a successful
 * save, the new name is written to the in-memory user info and to the local user store, and the
 * page closes. The title's back and done controls are hidden, and the first back-key press is
 * consumed.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.dal.user.SecurityUserInfo;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class EditAccountActivity extends Activity {
	//用户名输入框
	EditText nameET;
	//密码输入框
	EditText pwET;
	//确认密码输入框
	EditText pw2ET;
	//确认按钮
	private Button confirmBT;

	private ImageView title_back;
	private TextView title_back_text;
	private TextView title_content;

	public void getView(){
		nameET=(EditText) findViewById(R.id.et_amend_account);
		pwET=(EditText) findViewById(R.id.et_amend_password);
		pw2ET=(EditText) findViewById(R.id.et_amend_confirm_password);
		confirmBT = (Button) findViewById(R.id.btn_amend_account);
		title_back = (ImageView) findViewById(R.id.iv_title_back);
		// Both title controls are hidden here; together with onKeyDown this removes the usual ways
		// of backing out of the page.
		title_back.setVisibility(View.INVISIBLE);
		title_back_text = (TextView) findViewById(R.id.tv_title_done);
		title_back_text.setVisibility(View.INVISIBLE);
		title_content = (TextView) findViewById(R.id.tv_title_center);
		title_content.setText("修改个性账号");

	}
	/**
	 * Dismisses the loading dialog before any check, so even a null event or result clears it. The
	 * new name is read from nameET when the result arrives, not when it was submitted. A result
	 * that is neither OK nor TOAST is ignored and the page stays open.
	 */
	private void save_account(CallbackEvent ev) {
		LoadingDialog.dismiss();
		if (ev != null) {
			RBean ret = ev.result;
			if (ret != null) {
				if (ret.mode() == RBean.OK) {
					AccountManager.getInstance().getUserInfo().getCustomer().setAccount(nameET.getText().toString());
					AccountManager.getInstance().getUserInfo().setUserAccount(nameET.getText().toString());
					// 更新本地用户信息库
					SecurityUserInfo userinfo = new SecurityUserInfo();
					userinfo.setUserAccount(nameET.getText().toString());
					userinfo.update(AccountManager.getInstance().getUserInfo().getId());
					finish();
				} else if (ret.mode() == Bean.TOAST) {
					Logger.toast(ret.getError());
				}
			}
		}

	}


	//设置确认按钮及输入框监听器
	public void clickListener(){
		//确认按钮点击监听器
		confirmBT.setOnClickListener(new EditAccountSaveClickListener(this));
		// 账号输入框焦点监听
		nameET.setOnFocusChangeListener(new EditAccountNameFocusListener(this));
		// 判断密码输入框
		pwET.setOnFocusChangeListener(new EditAccountPasswordFocusListener(this));
		// 判断重复密码输入框
		pw2ET.setOnFocusChangeListener(new EditAccountConfirmPasswordFocusListener(this));
	}

	// 响应回调事件：登出时关闭当前页面
	private void logout(CallbackEvent ev) {
		if (ev != null) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_account);
		getView();
		clickListener();


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is consumed; repeats while the key is held go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Subscribing here pairs with the unregister in onStop, so each return to the foreground
		// subscribes again.
		initEvent();
	}

	/**
	 * 事件绑定
	 */
	private void initEvent() {
		EventBus.getInstance().register(this, "SECURITY_SAVE_ACCOUNT", "save_account");
		EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
		// 注册登出事件
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");

	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}

	private void httpError(CallbackEvent ev) {
		// Only hides the loading dialog; no error message is shown here.
		LoadingDialog.dismiss();
	}
}
