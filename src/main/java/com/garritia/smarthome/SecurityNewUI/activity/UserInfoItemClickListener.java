/*
 * Routes clicks on the user info rows to their edit screens: phone, password, email, and two rows
 * that both open the linkman editor. Each row starts a new activity from this one. View ids not
 * listed here do nothing.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.R;

class UserInfoItemClickListener implements OnClickListener {

    final UserInfoActivity activity;

    UserInfoItemClickListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent it;
        switch (v.getId()){
            case R.id.userPhoneLayout://接警号码
                it = new Intent(activity,EditPhone1Activity.class);
                activity.startActivity(it);
                break;

            case R.id.userPWLayout://修改密码
                it = new Intent(activity,EditPassWordActivity.class);
                activity.startActivity(it);
                break;

            case R.id.userEmailLayout://邮箱
                it = new Intent(activity,EditEmailActivity.class);
                activity.startActivity(it);
                break;

            // Both linkman rows open the same editor class. The boolean extra isEmg, true here and
            // false in the next case, is the only thing that tells the two launches apart.
            case R.id.linkmanLayout://紧急联系人
                it = new Intent(activity,EditLinkmanActivity.class);
                it.putExtra("isEmg", true);
                activity.startActivity(it);
                break;

            case R.id.linkman2Layout://解除布防代码保护
            	it = new Intent(activity,EditLinkmanActivity.class);
                it.putExtra("isEmg", false);
                activity.startActivity(it);
                break;


        }
    }
}
