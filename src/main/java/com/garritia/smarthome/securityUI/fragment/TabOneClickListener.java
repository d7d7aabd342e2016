package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
    final SecurityUserInfoFragment fragment;

    TabOneClickListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Tapping the first tab selects ViewPager page 0.
        this.fragment.viewPager.setCurrentItem(0);
    }
}
