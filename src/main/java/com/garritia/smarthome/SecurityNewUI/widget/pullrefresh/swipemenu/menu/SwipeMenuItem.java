/*
 * Plain holder for one menu button's settings. MenuRow uses the background and title on the
 * button, and the width in pixels both as the button's width and as part of how far the row's
 * content slides when opened. A width of 0 leaves no visible button.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, width in pixels and title.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
