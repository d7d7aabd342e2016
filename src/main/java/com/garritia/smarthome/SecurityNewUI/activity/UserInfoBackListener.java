/*
 * Closes the user info screen by finishing its activity when the back view is clicked.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UserInfoBackListener implements OnClickListener {

    final UserInfoActivity activity;

    UserInfoBackListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();//返回
    }
}
