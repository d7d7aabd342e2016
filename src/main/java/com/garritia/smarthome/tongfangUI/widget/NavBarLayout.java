/*
 * A navigation bar view: it inflates a layout holding a left image button, an editable title and a
 * right image button inside a background container, then lets XML attributes or public setters
 * change their images, backgrounds, text, color and size. Each constructor inflates first and
 * caches the four child views. The two constructors that receive an AttributeSet then apply the
 * XML attributes through the same public setters a caller would use. Most setters throw
 * AssertionError when their child view was not found in the inflated layout.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garritia.smarthome.R;

public class NavBarLayout extends RelativeLayout {

    /**
     * Child views cached by initViews; each is null only if the inflated layout lacks the matching
     * id, which most setters check before use.
     */
    private ImageButton leftButton;
    private ImageButton rightButton;
    private EditText titleView;
    private RelativeLayout barLayout;

    /**
     * Without an AttributeSet no XML attributes are applied, so the inflated layout's own defaults
     * stay.
     */
    public NavBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    public NavBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before applyAttributes, because every attribute is applied through a
        // setter that uses the cached child views, and the title size fallback reads titleView.
        this.initViews(context);
        this.applyAttributes(context, attrs);
    }

    @SuppressLint("NewApi")
    public NavBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
        this.applyAttributes(context, attrs);
    }

    /**
     * 初始化布局
     */
    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.new_ui_layout_navbar, this);
        leftButton = (ImageButton) this.findViewById(R.id.left_image_btn);
        rightButton = (ImageButton) this.findViewById(R.id.right_image_btn);
        titleView = (EditText) this.findViewById(R.id.header_text);
        barLayout = (RelativeLayout) this.findViewById(R.id.header_bar_layout);
    }

    /**
     * 设置属性
     *
     * @param context context
     * @param attrs   属性
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Each case is an index into the NavBarLayout styleable. Only attributes actually set in
        // XML are visited.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavBarLayout);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.NavBarLayout_navTitleText:
                    this.setTittleText(array.getString(attr));
                    break;
                case R.styleable.NavBarLayout_navTitleColor:
                    this.setTittleColorList(array.getColorStateList(attr));
                    break;
                case R.styleable.NavBarLayout_navTitleSize:
                    // The fallback is the title's current size in pixels; whatever value is read
                    // is handed on as pixels.
                    this.setTittleSize(array.getDimensionPixelSize(attr, (int) titleView.getTextSize()));
                    break;
                case R.styleable.NavBarLayout_navLeftSrc:
                    this.setLeftButtonDrawable(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_navLeftBackground:
                    this.setLeftButtonBackground(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_navRightSrc:
                    this.setRightButtonDrawable(array.getDrawable(attr));
                    break;
                case R.styleable.NavBarLayout_navRightBackground:
                    this.setRightButtonBackground(array.getDrawable(attr));
                    break;
            }
        }
        // recycle returns the TypedArray to the system, so it must not be read after this line.
        array.recycle();
    }

    /**
     * 设置标题文本颜色
     */
    public void setTittleColorList(ColorStateList colors) {
        if (titleView != null) {
            titleView.setTextColor(colors);
        } else {
            // AssertionError is unchecked, so callers need no try block; it is raised when the
            // layout has no view with the expected id.
            throw new AssertionError("title view not found.");
        }
    }

    /**
     * 设置左边按钮src
     */
    public void setLeftButtonDrawable(Drawable drawable) {
        if (leftButton != null) {
            // setImageDrawable changes only the icon (src); a background set through
            // setLeftButtonBackground stays.
            leftButton.setImageDrawable(drawable);
        } else {
            throw new AssertionError("left view  not found.");
        }
    }

    /**
     * 设置标题文本
     */
    public void setTittleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        } else {
            throw new AssertionError("title view not found.");
        }
    }

    /**
     * 设置左边按钮背景
     */
    @SuppressLint("NewApi")
    public void setLeftButtonBackground(Drawable drawable) {
        if (leftButton != null) {
            // setBackground needs API 16, which the NewApi suppression keeps lint from flagging.
            leftButton.setBackground(drawable);
        } else {
            throw new AssertionError("left view  not found.");
        }
    }

    /**
     * 设置右边按钮src
     */
    public void setRightButtonDrawable(Drawable drawable) {
        if (rightButton != null) {
            rightButton.setImageDrawable(drawable);
        } else {
            throw new AssertionError("right view  not found.");
        }
    }

    /**
     * 设置右边按钮背景
     */
    @SuppressLint("NewApi")
    public void setRightButtonBackground(Drawable drawable) {
        if (rightButton != null) {
            rightButton.setBackground(drawable);
        } else {
            throw new AssertionError("right view  not found.");
        }
    }

    /**
     * 设置标题背景图
     */
    public void setBackgroundImage(int imgRes) {
        // imgRes is a drawable resource id applied to the whole bar container behind the buttons
        // and title.
        this.barLayout.setBackgroundResource(imgRes);
    }

    /**
     * 设置左边按钮图标
     */
    public void setLeftButtonImage(int imgRes) {
        if (leftButton != null) {
            // imgRes is a drawable resource id; it replaces any drawable set earlier through
            // setLeftButtonDrawable.
            leftButton.setImageResource(imgRes);
        } else {
            throw new AssertionError("left view  not found.");
        }
    }

    /**
     * 设置右边按钮图标
     */
    public void setRightButtonImage(int imgRes) {
        if (rightButton != null) {
            rightButton.setImageResource(imgRes);
        } else {
            throw new AssertionError("right view not found.");
        }
    }

    /**
     * 设置右侧ImageButton显示状态
     */
    public void setRightIBViewVisibility(int visibility) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE; with GONE the button also gives up its
        // space in the RelativeLayout.
        rightButton.setVisibility(visibility);
    }

    /**
     * 设置标题文本
     */
    public void setTittle(int resid) {
        if (titleView != null) {
            // resid is a string resource id, which the TextView resolves itself.
            titleView.setText(resid);
        } else {
            throw new AssertionError("title view not found.");
        }
    }

    /**
     * 设置标题文本颜色
     */
    public void setTittleColor(int color) {
        if (titleView != null) {
            // color is a packed ARGB int, not a resource id; for a color resource or a state list,
            // use setTittleColorList instead.
            titleView.setTextColor(color);
        } else {
            throw new AssertionError("title view not found.");
        }
    }

    /**
     * 设置标题文本大小
     */
    public void setTittleSize(float size) {
        if (titleView != null) {
            // The size comes in pixels, as the styleable's dimension is read.
            titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            throw new AssertionError("title view not found.");
        }

    }


}
