/*
 * Moves the user-info fragment's ViewPager back to its first page, index 0, when the view is
 * clicked.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

class UserInfoTabClickListener implements View.OnClickListener {
    final SecurityUserInfoFragment fragment;

    UserInfoTabClickListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.viewPager.setCurrentItem(0);
    }
}
