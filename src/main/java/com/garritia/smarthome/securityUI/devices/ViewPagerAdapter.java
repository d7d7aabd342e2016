/*
 * Pages over a fixed list of views, where each view is itself the page key. instantiateItem
 * inserts the view at index 0 of the pager and returns it. isViewFromObject matches by identity,
 * and destroyItem removes the view at that position again.
 */
package com.garritia.smarthome.securityUI.devices;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return container == object;
    }
}
