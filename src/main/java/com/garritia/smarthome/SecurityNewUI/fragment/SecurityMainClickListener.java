/*
 * Handles clicks on the security main screen by view id. The two defense buttons write a defense
 * state to every device session and to the user info, and the login button opens LoginActivity.
 * Each of the five sensor tiles opens AlarmInfoActivity with a STATE extra for its sensor type,
 * but only while the tile's status text reads 报警.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.AlarmInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.LoginActivity;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

/**
 * 主界面点击监听器
 */
class SecurityMainClickListener implements View.OnClickListener {
    private final FragmentSecurityMain fragment;

    SecurityMainClickListener(FragmentSecurityMain fragmentSecurityMain) {
        this.fragment = fragmentSecurityMain;
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case are ignored.
        switch (v.getId()) {
            case R.id.btn_arming:
            {  //切换到家居模式
                // With an empty device list the user-level state is not updated either, yet
                // fragment.updateDefense() is still called.
                if (fragment.smartDeviceList.size() > 0) {
                    for (int i = 0; i < fragment.smartDeviceList.size(); i++) {
                        // Arming writes state 1 to each device session and then to the user info;
                        // 1 here and 2 in the disarm branch are the only values this listener
                        // sets.
                        fragment.smartDeviceList.get(i).getSession().setDefenseState(1);
                    }
                    AccountManager.getInstance().getUserInfo().updateDefense(1);
                }
                fragment.updateDefense();
            }
            break;

            case R.id.btn_disarming:
            {
                //切换离家模式
                if (fragment.smartDeviceList.size() > 0) {
                    for (int i = 0; i < fragment.smartDeviceList.size(); i++) {
                        // Disarming mirrors arming with state 2, in the same order: each session
                        // first, then the user info.
                        fragment.smartDeviceList.get(i).getSession().setDefenseState(2);
                    }
                    AccountManager.getInstance().getUserInfo().updateDefense(2);
                }
                fragment.updateDefense();
            }
            break;

            case R.id.login:
            {
                //跳转到登录界面
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            }
            break;

            case R.id.theftonline:
                // The tile reacts only while its text equals 报警; in any other state the click does
                // nothing.
                if (fragment.theftonlinetext.getText().equals("报警")) {
                    Intent intent = new Intent(fragment.getActivity(), AlarmInfoActivity.class);
                    // Every sensor tile starts the same AlarmInfoActivity and differs only in the
                    // STATE value it passes.
                    intent.putExtra("STATE", "防盗");
                    fragment.startActivity(intent);
                }
                break;

            case R.id.gasonline:
                if (fragment.gasonlinetext.getText().equals("报警")) {
                    Intent intent = new Intent(fragment.getActivity(), AlarmInfoActivity.class);
                    intent.putExtra("STATE", "气");
                    fragment.startActivity(intent);
                }
                break;

            case R.id.wateronline:
                if (fragment.wateronlinetext.getText().equals("报警")) {
                    Intent intent = new Intent(fragment.getActivity(), AlarmInfoActivity.class);
                    intent.putExtra("STATE", "水");
                    fragment.startActivity(intent);
                }
                break;

            case R.id.fireonline:
                // The fire tile's status is read from firewifitext, unlike the other tiles, which
                // use views named with onlinetext.
                if (fragment.firewifitext.getText().equals("报警")) {
                    Intent intent = new Intent(fragment.getActivity(), AlarmInfoActivity.class);
                    intent.putExtra("STATE", "火");
                    fragment.startActivity(intent);
                }
                break;

            case R.id.electriconline:
                if (fragment.electriconlinetext.getText().equals("报警")) {
                    Intent intent = new Intent(fragment.getActivity(), AlarmInfoActivity.class);
                    intent.putExtra("STATE", "电");
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
