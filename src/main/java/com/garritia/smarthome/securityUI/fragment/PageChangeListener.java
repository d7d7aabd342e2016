/*
 * Slides the user-info fragment's tab indicator image when its ViewPager settles on one of three
 * pages, building a TranslateAnimation from the old page's x offset to the new one and then
 * recording the new page as currentItem.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SecurityUserInfoFragment fragment;

    PageChangeListener(SecurityUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Page n sits at x = n * (2 * offSet + bmWidth); for example, with offSet 10 and bmWidth
        // 100, page 1 is at 120 and page 2 at 240, so going from page 2 to page 0 animates from
        // 240 to 0.
        switch (position) {
            case 0:
                if (this.fragment.currentItem == 1) {
                    this.fragment.animation = new TranslateAnimation(this.fragment.offSet * 2 + this.fragment.bmWidth, 0.0F, 0.0F, 0.0F);
                } else if (this.fragment.currentItem == 2) {
                    this.fragment.animation = new TranslateAnimation(this.fragment.offSet * 4 + this.fragment.bmWidth * 2, 0.0F, 0.0F, 0.0F);
                }
                break;
            case 1:
                if (this.fragment.currentItem == 0) {
                    this.fragment.animation = new TranslateAnimation(0.0F, this.fragment.offSet * 2 + this.fragment.bmWidth, 0.0F, 0.0F);
                } else if (this.fragment.currentItem == 2) {
                    this.fragment.animation = new TranslateAnimation(this.fragment.offSet * 4 + this.fragment.bmWidth * 2, this.fragment.offSet * 2
                            + this.fragment.bmWidth, 0.0F, 0.0F);
                }
                break;
            case 2:
                if (this.fragment.currentItem == 0) {
                    this.fragment.animation = new TranslateAnimation(0.0F, this.fragment.offSet * 4 + this.fragment.bmWidth * 2, 0.0F, 0.0F);
                } else if (this.fragment.currentItem == 1) {
                    this.fragment.animation = new TranslateAnimation(this.fragment.offSet * 2 + this.fragment.bmWidth, this.fragment.offSet * 4 + this.fragment.bmWidth * 2, 0.0F, 0.0F);
                }
                break;
        }
        // currentItem is updated only after the switch, because each case reads it as the page
        // being left.
        this.fragment.currentItem = position;
        this.fragment.animation.setDuration(150L);
        // setFillAfter keeps the indicator at its end position after the 150 ms slide, since a
        // TranslateAnimation does not move the view's layout position.
        this.fragment.animation.setFillAfter(true);
        this.fragment.imageView.startAnimation(this.fragment.animation);
    }
}
