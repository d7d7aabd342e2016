/*
 * Shows the account screen: either a login button, or the user's name and phone with a logout
 * button, plus an app update button. getView binds the views once in onCreateView. Each onResume
 * refreshes them through iniView and registers three EventBus handlers, which call updateUser or
 * toggle the update button. Every bound row and button shares one UserControlClickListener.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.EditAccountActivity;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.bean.RSecurityCustomer;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;
import com.garritia.smarthomeapi.dal.device.SmartHomeDir;
import com.lidroid.xutils.HttpUtils;

public class FragmentUserControl extends BaseFragment {
    private TextView title_back_text, title_content;
    private RelativeLayout userInfo_layout, serviceLayout, deviceInfoLayout, questionLayout, updateLayout, alarmLayout;
    private Button logout_btn, appUpdateButton;
    private TextView userName, userPhone;
    private ImageView title_back;
    private Button login_btn;

    /**
     * Looks up each row and button and gives each clickable one the shared onClick listener. It
     * must run before iniView, which uses appUpdateButton and the login views.
     */
    private void getView(View view) {
        userInfo_layout = (RelativeLayout) view.findViewById(R.id.userInfo_layout);
        userInfo_layout.setOnClickListener(onClick);
        serviceLayout = (RelativeLayout) view.findViewById(R.id.serviceLayout);
        serviceLayout.setOnClickListener(onClick);
        deviceInfoLayout = (RelativeLayout) view.findViewById(R.id.deviceInfoLayout);
        deviceInfoLayout.setOnClickListener(onClick);
        questionLayout = (RelativeLayout) view.findViewById(R.id.questionLayout);
        questionLayout.setOnClickListener(onClick);
        login_btn = (Button) view.findViewById(R.id.loginbtn);
        login_btn.setOnClickListener(onClick);
        logout_btn = (Button) view.findViewById(R.id.logout_btn);
        logout_btn.setOnClickListener(onClick);
        userName = (TextView) view.findViewById(R.id.userName);
        userPhone = (TextView) view.findViewById(R.id.userPhone);
        alarmLayout = (RelativeLayout) view.findViewById(R.id.alarmLayout);
        alarmLayout.setOnClickListener(onClick);
        updateLayout = (RelativeLayout) view.findViewById(R.id.updateLayout);
        updateLayout.setOnClickListener(onClick);
        appUpdateButton = (Button) view.findViewById(R.id.AppUpdate_btn);
        appUpdateButton.setOnClickListener(onClick);
        title_back_text = (TextView) view.findViewById(R.id.title_back_text);
        title_content = (TextView) view.findViewById(R.id.title_content);
        title_back = (ImageView) view.findViewById(R.id.title_back);
        title_content.setText("个人中心");
        title_back_text.setVisibility(View.INVISIBLE);
        title_back.setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes the login views first. The update button is then shown only when AccountManager
     * holds a version check whose flag is non-zero; with no result, or flag 0, it stays invisible.
     */
    private void iniView() {
        updateUser();
        if (AccountManager.getInstance().getCheckVersion() != null) {
            if (AccountManager.getInstance().getCheckVersion().getFlag() == 0) {
                appUpdateButton.setVisibility(View.INVISIBLE);
            } else {
                appUpdateButton.setVisibility(View.VISIBLE);
            }
        } else {
            appUpdateButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This is a field initialiser, so the listener already exists when getView attaches it.
     */
    View.OnClickListener onClick = new UserControlClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_user_control, null);
        getView(view);
        return view;
    }

    private void logout(CallbackEvent event) {
        if (event != null) {
            updateUser();
        }
    }

    /**
     * Handles "SECURITY_CHECKAPPVERSION" and expects event.data to be an RSecurityCheckversion.
     * Unlike iniView, it shows the button only when the flag equals exactly 1.
     */
    private void appVersion(CallbackEvent event) {
        if (event != null) {
            RSecurityCheckversion rSecurityCheckversion = (RSecurityCheckversion) event.data;
            if (rSecurityCheckversion.getFlag() == 1) {
                appUpdateButton.setVisibility(View.VISIBLE);
            } else {
                appUpdateButton.setVisibility(View.INVISIBLE);
                Logger.log("app升级", "可用，不需要升级");
            }
        }
    }

    /**
     * Starts an xUtils download of url to the fixed path download/Security.apk under
     * SmartHomeDir.smartHomeDir. Progress and results go to a FileDownloadCallback built with
     * context.
     */
    public static void downloadFile(Context context, String url) {
        HttpUtils download = new HttpUtils();
        download.download(url, SmartHomeDir.smartHomeDir + "/download/Security.apk", false, new FileDownloadCallback(context));
    }

    /**
     * Handler for "GET_USERINFO". A non-null event refreshes the views from AccountManager.
     */
    private void getUserInfo(CallbackEvent event) {
        if (event != null) {
            updateUser();
        }
    }

    /**
     * With an empty user ID, only the login button is shown. Otherwise it opens
     * EditAccountActivity when the account name is empty and shows the user row and logout button.
     * Name and phone are filled only when a customer record exists; without one the old text
     * stays.
     */
    final void updateUser() {
        if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
            login_btn.setVisibility(View.VISIBLE);
            userInfo_layout.setVisibility(View.GONE);
            logout_btn.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getUserAccount())) {
                Intent intent = new Intent(getActivity(), EditAccountActivity.class);
                startActivity(intent);

            }
            login_btn.setVisibility(View.GONE);
            userInfo_layout.setVisibility(View.VISIBLE);
            logout_btn.setVisibility(View.VISIBLE);
            RSecurityCustomer loginData = AccountManager.getInstance().getUserInfo().getCustomer();
            if (loginData != null) {
                userName.setText(loginData.getName());
                userPhone.setText(loginData.getPhone());
            }

        }
    }

    /**
     * Called from onResume, so these registrations run again on every resume. Each handler is
     * named by a string matching a method here, private ones included.
     */
    private void initEvent() {
        EventBus.getInstance().register(this, "GET_USERINFO", "getUserInfo");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
        EventBus.getInstance().register(this, "SECURITY_CHECKAPPVERSION", "appVersion");
    }

    @Override
    public void onResume() {
        super.onResume();
        iniView();
        initEvent();
    }
}
