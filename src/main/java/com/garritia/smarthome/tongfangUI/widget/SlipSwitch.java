/*
 * An on/off switch drawn from bitmaps: a background image for each state and a thumb image that
 * sits at the left edge when off and the right edge when on. Touch events come through the view's
 * own OnTouchListener. While pressed, the thumb follows the finger; on release, a short tap flips
 * the state, while a drag sets it from the half in which the finger ended. The toggle listener
 * hears about changes made by touch, not those made through setChecked. Its size is the on
 * background's width by the thumb's height.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.smarthome.R;

public class SlipSwitch extends View implements View.OnTouchListener {

    // 定义开关状态，初始为关
    private boolean checked = false;
    // 定义开关的状态,(关闭?正在滑动?)原始为关闭
    private boolean pressed = false;

    private float startX;

    /**
     * X of the finger in view pixels during a gesture, reset to 0 once each gesture ends; onDraw
     * uses it for placement only while pressed is true.
     */
    private float currentX = 0x200000;
    // 是否添加过监听器
    private boolean hasListener = false;

    private OnToggleListener toggleListener;

    // 滑动图片的左侧和右侧的 矩形
    private Rect thumbRightBounds;

    private Rect thumbLeftBounds;

    /**
     * Field initializers run after View's constructor, so getResources() is already usable here;
     * both thumb images start as the same drawable.
     */
    private Bitmap onBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.switch_on_bkg2);// 开启时背景图
    private Bitmap offBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.switch_off_bkg2);// 关闭时背景图
    private Bitmap thumbOnBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.topbar);// 开状态时滑块的图片
    private Bitmap thumbOffBitmap = BitmapFactory.decodeResource(
            getResources(), R.drawable.topbar);// 关状态时滑块的图片

    private String tag = "GroupSettingMsgActivity";

    /**
     * pressX is where the touch went down and lastX the latest reported X; dragged latches once
     * the finger strays more than 6 px from pressX and stays set until the gesture ends.
     */
    private float pressX = 0;
    private float lastX = 0;
    private boolean dragged = false;

    /**
     * Reused across draws and reset at the start of each onDraw, so no transform or paint setting
     * carries over between frames.
     */
    Matrix matrix = new Matrix();

    Paint paint = new Paint();

    /**
     * 对外设置开启状态的操作方法
     *
     * @param isChecked 是否是开启状态
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        // Only redraws; the toggle listener is not called for changes made here.
        invalidate();
    }

    /**
     * View构造函数
     *
     * @param context context
     */
    public SlipSwitch(Context context) {
        super(context);
        initView();
    }

    public SlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlipSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        // The view listens to its own touches, so onTouch runs before onTouchEvent and, by
        // returning true, takes the gesture.
        setOnTouchListener(this);

    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setOnToggleListener(OnToggleListener listener) {

        this.toggleListener = listener;

        // hasListener gates every call to toggleListener in onTouch.
        hasListener = true;
    }

    /**
     * 重载画图函数
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // 初始化画笔
        matrix.reset();
        paint.reset();

        if (currentX == 0x200000) {
            if (checked) {
                // The background is chosen by checked, which holds the state from before any
                // release, so during a drag it does not change until the finger lifts.
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                canvas.drawBitmap(offBitmap, matrix, paint);
            }
        } else {
            if (checked) {
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                canvas.drawBitmap(offBitmap, matrix, paint);
            }
        }

        // 根据是否滑动，决定滑块位置
        float x;
        if (pressed) {
            // Example with a 100 px background and a 40 px thumb: a finger at 30 gives x = 30 - 20
            // = 10; at 10 it gives -10, clamped to 0; at 90 it gives 70, clamped to 60. Past the
            // background's width the thumb is pinned at 60.
            if (currentX > onBitmap.getWidth()) {
                x = onBitmap.getWidth() - thumbOnBitmap.getWidth();
            } else {
                x = (currentX - thumbOnBitmap.getWidth() / 2);
            }

            if (x < 0) {
                x = 0;
            } else if (x > onBitmap.getWidth() - thumbOnBitmap.getWidth()) {
                x = onBitmap.getWidth() - thumbOnBitmap.getWidth();
            }
        } else {
            // At rest the thumb snaps to the right end when on and to the left edge when off.
            if (checked) {
                x = onBitmap.getWidth() - thumbOnBitmap.getWidth();
            } else {
                x = 0;
            }
        }

        if (currentX == 0x200000) {
            if (checked) {
                canvas.drawBitmap(thumbOnBitmap, x, 0, paint);
            } else {
                canvas.drawBitmap(thumbOffBitmap, x, 0, paint);
            }
        } else {
            if (checked) {
                canvas.drawBitmap(thumbOnBitmap, x, 0, paint);
            } else {
                canvas.drawBitmap(thumbOffBitmap, x, 0, paint);
            }
        }
    }

    /**
     * 重载测量函数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden: the view is always as wide as the on background and as
        // tall as the thumb, so the images set the layout size.
        setMeasuredDimension(onBitmap.getWidth(), thumbOnBitmap.getHeight());// 确定自己的宽和高

    }

    /**
     * 事件处理方法
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // A press to the right of or below the background returns false, leaving the touch
                // unconsumed and the state untouched.
                if (event.getX() > onBitmap.getWidth()
                        || event.getY() > onBitmap.getHeight()) {
                    return false;
                }
                pressX = event.getX();
                pressed = true;
                startX = event.getX();
                currentX = startX;

                break;
            // 滑动中
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                lastX = event.getX();

                // 6 px is the threshold: a move farther than that from the press point makes the
                // release count as a drag.
                if (Math.abs(pressX - lastX) > 6) {
                    dragged = true;
                }
                break;
            // 点击抬起
            case MotionEvent.ACTION_CANCEL:
            // CANCEL ends the gesture like UP, but leaves the state as it was: a parent (a list
            // that scrolls, say) took the touch.
            case MotionEvent.ACTION_UP:
                pressed = false;
                lastX = event.getX();
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 手势被父控件接管，不切换状态
                } else if (Math.abs(pressX - lastX) < 6 && !dragged) {
                    // 移动距离很小且未拖动时视为点击，切换状态

                    if (checked) {
                        checked = false;
                    } else {
                        checked = true;
                    }

                    // A tap always flips the state, so the listener always gets the new value
                    // here.
                    if (hasListener) {
                        toggleListener.onToggle(checked);
                    }

                } else {
                    boolean onOff = checked;
                    // Drag release: the finger's final X picks the half. With a 100 px background,
                    // a release at 50 or beyond turns the switch on and 49 turns it off; for an
                    // odd width the integer half rounds down.
                    if (event.getX() >= (onBitmap.getWidth() / 2)) {
                        checked = true;
                    } else {
                        checked = false;

                    }
                    // After a drag the listener runs only if the state actually changed; for
                    // example, releasing an on switch in the right half calls nothing.
                    if (hasListener && (onOff != checked)) {
                        toggleListener.onToggle(checked);
                    }
                }

                // Clearing the gesture state lets the next press start fresh; a leftover dragged
                // flag would make the next tap count as a drag.
                currentX = 0;
                startX = 0;
                pressX = 0;
                lastX = 0;
                dragged = false;
                break;
            default:
                break;
        }

        // Every handled event redraws so the thumb tracks the finger, and returning true keeps the
        // gesture's later events coming here.
        invalidate();
        return true;
    }

    /**
     * The int parameters are drawable resource ids that shadow the bitmap fields, hence the this.
     * prefixes. The two Rects mark the thumb's slot at each end, from the off background's width
     * and the on thumb's size.
     */
    public void setImageResource(int onBitmap, int offBitmap,
                                 int thumbOnBitmap, int thumbOffBitmap) {
        this.onBitmap = BitmapFactory.decodeResource(getResources(), onBitmap);
        this.offBitmap = BitmapFactory.decodeResource(getResources(),
                offBitmap);
        this.thumbOnBitmap = BitmapFactory.decodeResource(getResources(),
                thumbOnBitmap);
        this.thumbOffBitmap = BitmapFactory.decodeResource(getResources(),
                thumbOffBitmap);

        thumbRightBounds = new Rect(
                this.offBitmap.getWidth() - this.thumbOnBitmap.getWidth(), 0,
                this.offBitmap.getWidth(), this.thumbOnBitmap.getHeight());
        thumbLeftBounds = new Rect(0, 0, this.thumbOnBitmap.getWidth(),
                this.thumbOnBitmap.getHeight());

    }

    /**
     * 设置滑动块的图片
     */
    public void setThumbImage(int resId) {

        // Only the thumb drawn while off changes; the thumb shown when on keeps its image.
        this.thumbOffBitmap = BitmapFactory.decodeResource(getResources(),
                resId);
        invalidate();
    }
}
