/*
 * Logs the user out on click: it marks the user info as logged off, clears AccountManager's data,
 * opens the login screen and finishes the hosting activity so that back navigation does not return
 * to it.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

class LogoutClickListener implements View.OnClickListener {
    final SecurityUserInfoFragment fragment;

    LogoutClickListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        AccountManager.getInstance().getUserInfo().userLoginOff();
        AccountManager.getInstance().clearData();
        final Intent i = new Intent(this.fragment.getActivity(), SecurityLoginActivity.class);
        this.fragment.getActivity().startActivity(i);
        this.fragment.getActivity().finish();
    }
}
