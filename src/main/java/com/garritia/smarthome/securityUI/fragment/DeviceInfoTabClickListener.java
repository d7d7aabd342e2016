/*
 * Moves SecurityUserInfoFragment's pager to the device page; index 1 is devicePage in that
 * fragment's page list.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

class DeviceInfoTabClickListener implements View.OnClickListener {
    /**
     * viewPager is read at click time, so onCreateView must have set it first.
     */
    final SecurityUserInfoFragment fragment;

    DeviceInfoTabClickListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Tapping the second tab selects ViewPager page 1.
        this.fragment.viewPager.setCurrentItem(1);
    }
}
