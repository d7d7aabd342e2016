/*
 * Edits either the emergency contact or the standby contact, chosen by the isEmg intent extra,
 * using one shared name and phone form. Each kind has its own result event and handler. On success
 * the handler copies the form's name and phone into the matching fields of the cached customer and
 * closes the page; a TOAST result shows the server's error. Subscriptions are made in onResume and
 * removed in onStop.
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

public class EditLinkmanActivity extends Activity {
	EditText linkmanNameET;
	EditText linkmanPhoneET;
	private Button updateLinkman;
	/**
	 * Defaults to true and is overwritten from the intent before getView reads it to pick the
	 * title.
	 */
	boolean isEmg = true;
	private TextView title_back_text;
	private TextView title_content;
	private void getView(){
		linkmanNameET = (EditText) findViewById(R.id.et_amend_linkman_name);
		linkmanPhoneET = (EditText) findViewById(R.id.et_amend_linkman_phone);
		updateLinkman = (Button) findViewById(R.id.btn_amend_linkman);
		updateLinkman.setOnClickListener(onClick);
		title_back_text = (TextView) findViewById(R.id.tv_title_done);
		title_content = (TextView) findViewById(R.id.tv_title_center);
		// This title choice is the only place in this class that reads isEmg.
		if(isEmg)
			title_content.setText("修改联系人");
		else
			title_content.setText("修改备用人");
		title_back_text.setOnClickListener(new EditLinkmanCloseListener(this));
	}
	View.OnClickListener onClick =	new EditLinkmanClickListener(this);
	private void updateContact(CallbackEvent ev) {
		// The dialog is dismissed only when an event arrives. An OK result saves both fields and
		// closes the page; a TOAST result shows the error and keeps the form open; any other mode
		// does nothing.
		if (ev != null) {
			RBean ret = ev.result;
			LoadingDialog.dismiss();
			if (ret != null) {
				if (ret.mode() == RBean.OK) {
					Logger.toast("保存成功");
					String lockstep = linkmanNameET.getText().toString();
					Logger.log("紧急联系人保存",lockstep);
					AccountManager.getInstance().getUserInfo().getCustomer().setEmgUser(lockstep);
					AccountManager.getInstance().getUserInfo().getCustomer().setEmgPhone(linkmanPhoneET.getText().toString());
					finish();
				} else if (ret.mode() == Bean.TOAST) {
					Logger.toast(ret.getError());
				}
			}
		}

	}
	/**
	 * Same flow as updateContact, but it writes the standby user and phone instead of the
	 * emergency ones.
	 */
	private void updateStandby(CallbackEvent ev) {
		if (ev != null) {
			RBean ret = ev.result;
			LoadingDialog.dismiss();
			if (ret != null) {
				if (ret.mode() == RBean.OK) {
					Logger.toast("保存成功");
					AccountManager.getInstance().getUserInfo().getCustomer().setStandbyUser(linkmanNameET.getText().toString());
					AccountManager.getInstance().getUserInfo().getCustomer().setStandbyPhone(linkmanPhoneET.getText().toString());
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
		setContentView(R.layout.activity_edit_linkman);
		// Read before getView, since getView chooses the title from this flag; with no extra, the
		// emergency-contact title is shown.
		isEmg = getIntent().getBooleanExtra("isEmg", true);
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
		EventBus.getInstance().register(this, "SECURITY_UPDATECONTACT", "updateContact");
		EventBus.getInstance().register(this, "SECURITY_UPDATESTANDBY", "updateStandby");
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");

	}
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}

}
