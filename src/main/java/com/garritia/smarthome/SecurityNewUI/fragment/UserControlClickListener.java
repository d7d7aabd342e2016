/*
 * Handles clicks on the user control screen by view id. Most entries open an activity. The device
 * info, service, alarm, update and question entries redirect to LoginActivity while the stored
 * user id is the empty string. The app update button starts a download through
 * FragmentUserControl.downloadFile only when a version check result exists and its flag is
 * non-zero. Logout clears the account data before asking the fragment to update the user section.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.AlarmLogActivity;
import com.garritia.smarthome.SecurityNewUI.activity.DeviceInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.LoginActivity;
import com.garritia.smarthome.SecurityNewUI.activity.QuestionActivity;
import com.garritia.smarthome.SecurityNewUI.activity.ServiceInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.UpdateDeviceActivity;
import com.garritia.smarthome.SecurityNewUI.activity.UserInfoActivity;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

/**
 * 点击事件监听器
 */
class UserControlClickListener implements View.OnClickListener {

    private final FragmentUserControl fragment;

    UserControlClickListener(FragmentUserControl fragmentUserControl) {

        this.fragment = fragmentUserControl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn:
                //跳转到登录界面
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
                break;

            case R.id.userInfo_layout:    //用户信息
                // user_info_intent is reused by every later case that opens a screen, and each of
                // those cases assigns it before use.
                Intent user_info_intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
                fragment.startActivity(user_info_intent);
                break;

            case R.id.deviceInfoLayout:    //设备信息
                //判断当前用户是否有登录过
                if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
                    user_info_intent = new Intent(fragment.getActivity(), LoginActivity.class);

                } else {
                    user_info_intent = new Intent(fragment.getActivity(), DeviceInfoActivity.class);
                }
                // Both branches assign the intent, so one startActivity call covers both the login
                // redirect and the target screen.
                fragment.startActivity(user_info_intent);
                break;

            case R.id.serviceLayout:    //服务信息
                //判断当前用户是否有登录过
                if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
                    user_info_intent = new Intent(fragment.getActivity(), LoginActivity.class);
                } else {
                    user_info_intent = new Intent(fragment.getActivity(), ServiceInfoActivity.class);
                }
                fragment.startActivity(user_info_intent);
                break;

            // Same login gate as the device info entry, with AlarmLogActivity as the target.
            case R.id.alarmLayout:    //报警信息
                //判断当前用户是否有登录过
                if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
                    user_info_intent = new Intent(fragment.getActivity(), LoginActivity.class);
                } else {
                    user_info_intent = new Intent(fragment.getActivity(), AlarmLogActivity.class);
                }
                fragment.startActivity(user_info_intent);
                break;

            case R.id.updateLayout:    //升级清单
                //判断当前用户是否有登录过
                if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
                    user_info_intent = new Intent(fragment.getActivity(), LoginActivity.class);
                } else {
                    user_info_intent = new Intent(fragment.getActivity(), UpdateDeviceActivity.class);
                }
                fragment.startActivity(user_info_intent);
                break;

            case R.id.AppUpdate_btn:    //检测更新

                // A missing version check result or a flag of 0 makes the button do nothing, with
                // no message to the user.
                if (AccountManager.getInstance().getCheckVersion() != null) {
                    if (AccountManager.getInstance().getCheckVersion().getFlag() != 0) {
                        String url = AccountManager.getInstance().getCheckVersion().getDownLoadUrl();
                        // The download URL comes straight from the version check result, and the
                        // fragment's activity supplies the context.
                        FragmentUserControl.downloadFile(fragment.getActivity(), url);
                    }
                }
                break;

            // Same login gate again, here leading to QuestionActivity.
            case R.id.questionLayout:    //问题反馈
                //判断当前用户是否有登录过
                if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
                    user_info_intent = new Intent(fragment.getActivity(), LoginActivity.class);
                } else {
                    user_info_intent = new Intent(fragment.getActivity(), QuestionActivity.class);
                }
                fragment.startActivity(user_info_intent);
                break;

            case R.id.logout_btn:    //退出登录
                // Logout marks the user off, then clears the manager's data; updateUser runs only
                // after both steps.
                AccountManager.getInstance().getUserInfo().userLoginOff();
                AccountManager.getInstance().clearData();

                fragment.updateUser();
                break;

        }
    }
}
