/*
 * Submits a new email address through a click listener class and waits for the
 * SECURITY_UPDATEEMAIL result event. On success it shows a toast, stores the text of newEmail on
 * the cached customer and closes the page; a TOAST result shows the server's error text instead.
 * Subscriptions are made in onResume and removed in onStop.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

public class EditEmailActivity extends Activity {
	EditText oldEmail;
	EditText newEmail;
	private Button updateEmail;
	private TextView title_back_text;
	private TextView title_content;
	private void getView(){
		oldEmail = (EditText) findViewById(R.id.et_amend_old_email);
		newEmail = (EditText) findViewById(R.id.et_amend_new_email);
		updateEmail = (Button) findViewById(R.id.btn_amend_email);
		// onClick is an instance field set at construction, so it already holds a listener here
		// even though it is declared below.
		updateEmail.setOnClickListener(onClick);
		title_back_text = (TextView) findViewById(R.id.tv_title_done);
		title_content = (TextView) findViewById(R.id.tv_title_center);
		title_content.setText("修改邮箱");
		title_back_text.setOnClickListener(new EditEmailCloseListener(this));
	}
	View.OnClickListener onClick =	new EditEmailSubmitClickListener(this);
	private void update(CallbackEvent ev) {
		if (ev != null) {
			RBean ret = ev.result;
			// The dialog is dismissed only when an event arrives; a null event leaves it showing.
			LoadingDialog.dismiss();
			if (ret != null) {
				if (ret.mode() == RBean.OK) {
					Logger.toast("保存成功");
					// The stored value is the field's text at the moment the result arrives.
					AccountManager.getInstance().getUserInfo().getCustomer().setEmail(newEmail.getText().toString());
					finish();
				} else if (ret.mode() == Bean.TOAST) {
					Logger.toast(ret.getError());
				}
			}
		}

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
		setContentView(R.layout.activity_edit_email);
		getView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}

	/**
	 * 事件绑定
	 */
	private void initEvent() {
		// 注册接口事件
		EventBus.getInstance().register(this, "SECURITY_UPDATEEMAIL", "update");
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");

	}
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}

}
