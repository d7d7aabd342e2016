/*
 * Moves the user-info fragment's ViewPager to its third page, index 2, when clicked; nothing else
 * is touched here.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

class ServiceInfoTabClickListener implements View.OnClickListener {
    final SecurityUserInfoFragment fragment;

    ServiceInfoTabClickListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.viewPager.setCurrentItem(2);
    }
}
