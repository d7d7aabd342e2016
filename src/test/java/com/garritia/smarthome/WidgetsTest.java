/*
 * Drives the app's shared widgets with Robolectric: each test builds a widget on a plain activity,
 * makes it the content view, and feeds it touch gestures or clicks, then checks what the widget's
 * listeners wrote into the shared heard list. The drag helper sends a DOWN, ten evenly spaced MOVE
 * events and an UP, then idles the main looper so that work posted on release finishes before the
 * assertions run. Dialog tests get the dialog that was shown from ShadowDialog rather than from
 * the layout. Each test starts with a fresh activity from open, and heard starts empty because
 * JUnit makes a new instance for each test method.
 */
package com.garritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthome.SecurityNewUI.widget.listview.HorizontalListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.PullToRefreshSwipeMenuListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener.FooterListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.storage.RefreshTimeStore;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenuItem;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.TimeSetView;
import com.garritia.smarthome.tongfangUI.widget.WheelScrollListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared widgets, each in an activity and driven by touch as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Rebuilt before every test; it is the context for every widget and the window that show
     * fills.
     */
    private Activity activity;
    /**
     * Listener callbacks in the order they fire; tests compare it with an exact list, so any extra
     * or repeated callback fails the assertion.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so it has a window that can
        // lay out views added later.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        // Full-size layout params give the widget the whole window, so rows and wheels get real
        // sizes that the tests read back through getHeight, getTop and getLeft.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the pending layout pass and any posted tasks; without this, child views have no
        // positions yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A drag from (x0, y0) to (x1, y1) in ten steps, then the finger lifts.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // The same down time is used for every event of the gesture, as for one pointer stream;
        // event times then advance 10 ms per step.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i lies i tenths of the way along, so from (100, 20) to (100, 600) step 5 is
            // (100, 310) and step 10 lands exactly on the end point. When start and end are equal,
            // every move stays on the spot and the gesture acts as a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up comes 120 ms after the down, 20 ms after the last move at 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets the work posted on release, such as settling scrolls, finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the list for the four list tests: three rows, a one-item swipe menu 200 pixels wide,
     * and a footer listener that records hideFooter as "refresh" and showFooter as "load more".
     */
    private PullToRefreshSwipeMenuListView list() {
        PullToRefreshSwipeMenuListView list = new PullToRefreshSwipeMenuListView(activity);
        list.setFooterListener(new FooterListener() {
            @Override
            public void hideFooter() {
                heard.add("refresh");
            }

            @Override
            public void showFooter() {
                heard.add("load more");
            }
        });
        // The creator gets each menu the list builds and adds exactly one item to it.
        list.setMenuCreator(menu -> {
            SwipeMenuItem item = new SwipeMenuItem(activity);
            item.setBackground(new ColorDrawable(0xFFE53935));
            item.setWidth(200);
            item.setTitle("删除");
            menu.addMenuItem(item);
        });
        // The adapter is set before show, so the rows exist at the first layout and getChildAt can
        // reach them right after list() returns.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("客厅插座", "厨房墙插", "燃气报警器")));
        show(list);
        return list;
    }

    @Test
    public void pullDownAndReleaseRefreshes() {
        PullToRefreshSwipeMenuListView list = list();
        // A 580-pixel pull from near the top must pass the refresh threshold and fire the footer
        // listener exactly once.
        drag(list, 100, 20, 100, 600);
        assertEquals(Arrays.asList("refresh"), heard);
        assertTrue(list.isRefreshing());
        // stopRefresh ends the refreshing state the pull started; setRefreshTime must then write
        // the string through to RefreshTimeStore, which reads it back for this context.
        list.stopRefresh();
        assertFalse(list.isRefreshing());
        list.setRefreshTime("12-17 09:00");
        assertEquals("12-17 09:00", RefreshTimeStore.getRefreshTime(activity));
    }

    @Test
    public void shortPullOrDisabledPullDoesNotRefresh() {
        PullToRefreshSwipeMenuListView list = list();
        // A 40-pixel pull is expected to fall short of the threshold, and after
        // setPullRefreshEnable(false) even the full 580-pixel pull must leave heard empty.
        drag(list, 100, 20, 100, 60);
        list.setPullRefreshEnable(false);
        drag(list, 100, 20, 100, 600);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        PullToRefreshSwipeMenuListView list = list();
        // Dragging up 400 pixels while all three rows fit on screen must fire showFooter exactly
        // once.
        drag(list, 100, 400, 100, 0);
        assertEquals(Arrays.asList("load more"), heard);
        list.stopLoadMore();
        assertFalse(list.isLoading());
    }

    @Test
    public void swipeOpensTheMenuAndItsButtonActsOnTheRow() {
        PullToRefreshSwipeMenuListView list = list();
        List<Object> clicked = new ArrayList<Object>();
        // Records the row position and the adapter item at that position; the lambda takes
        // SwipeMenuItemClickListener's four parameters.
        list.setOnMenuItemClickListener((position, menu, index, adapter) -> {
            clicked.add(position);
            clicked.add(adapter.getItem(position));
        });
        // Child index 2 must be the row that the click reports as position 1, the second adapter
        // item, so the list's child indexes run one ahead of adapter positions.
        View row = list.getChildAt(2);
        // Vertical centre of that row in list coordinates, so the horizontal drag stays inside the
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        // A 280-pixel drag to the left along that row opens its swipe menu.
        drag(list, 300, y, 20, y);
        // The menu button is found by its title text below the row view, so the menu must be a
        // descendant of that row.
        TextView button = findText(row, "删除");
        assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
        // performClick goes straight to the click listener without touch handling; afterwards the
        // menu must close, which hides the same container that was visible.
        button.performClick();
        assertEquals(Arrays.asList(1, "厨房墙插"), clicked);
        assertEquals(View.GONE, ((View) button.getParent()).getVisibility());
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, or null when none
     * does; contentEquals lets a styled CharSequence match a plain String.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void draggedWheelSetsTheTimeAndTellsItsListeners() {
        TimeSetView timeSetView = new TimeSetView(activity);
        // Records one start and then a finish with the wheel's current item at the moment
        // scrolling stops.
        timeSetView.setScrollCallback(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                heard.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                heard.add("finished " + wheel.getCurrentItem());
            }
        });
        show(timeSetView);
        // Starts the hour wheel at item 5, after show so the wheel already has its laid-out
        // height.
        timeSetView.setHour(5);
        WheelView hour = (WheelView) timeSetView.findViewById(R.id.hour);
        // Treats the wheel as seven items tall, so one step is one seventh of its height; a
        // 700-pixel wheel gives step 100.
        int step = hour.getHeight() / 7;
        // Drags up two and a half steps from the middle, 250 pixels with step 100; the wheel must
        // settle two items on, so item 5 becomes 7 and the finish callback reports 7.
        drag(hour, 20, hour.getHeight() / 2f, 20, hour.getHeight() / 2f - 2 * step - step / 2f);
        assertEquals(Arrays.asList("started", "finished 7"), heard);
        // The hour label for item 7 is "7", with no leading zero.
        assertEquals("7", timeSetView.getHourText(hour.getCurrentItem()));
        // A minute of 65 must still select a valid item, and that item reads "05", as 65 taken
        // modulo 60 would give.
        timeSetView.setMinute(65);
        assertEquals("05", timeSetView.getMinuteText(((WheelView) timeSetView.findViewById(R.id.mins)).getCurrentItem()));
    }

    @Test
    public void tapOnAButtonRowClicksTheItem() {
        // A horizontal row of four buttons, each 150 pixels wide from getView; with no gaps the
        // second spans 150 to 300 and the tap lands at x = 225.
        HorizontalListView row = new HorizontalListView(activity, null);
        // Layout resource 0 is never inflated, because getView builds each button itself.
        row.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("全部", "电", "水", "气")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Button button = new Button(activity);
                button.setText(getItem(position));
                button.setWidth(150);
                return button;
            }
        });
        // Records the text of the item at the clicked position.
        row.setOnItemClickListener((parent, view, position, id) -> heard.add((String) parent.getItemAtPosition(position)));
        show(row);
        View second = row.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        // A drag with no movement acts as a tap, which the row must turn into an item click on the
        // second button.
        drag(row, x, 20, x, 20);
        assertEquals(Arrays.asList("电"), heard);
    }

    @Test
    public void loadingDialogsOpenAndClose() {
        // The one-argument show opens the plain loading dialog, which the shadow then reports as
        // the latest dialog.
        LoadingDialog.show(activity, "保存中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Opening the input dialog must close the loading dialog, as the next assertion checks.
        Dialog input = LoadingDialog.show(activity, "修改备注名", "保存", "取消", v -> heard.add("save"), v -> heard.add("cancel"));
        assertFalse(loading.isShowing());
        // The cast checks that this view in the input dialog is an EditText.
        assertNotNull((EditText) input.findViewById(R.id.tv_tip_two_content));
        // The left button runs the first of the two listeners, which records "save".
        input.findViewById(R.id.btn_tip_left).performClick();
        assertEquals(Arrays.asList("save"), heard);
        // createRepeatDialog builds the dialog without showing it; the test shows it itself.
        Dialog repeat = LoadingDialog.createRepeatDialog(activity, "自定义");
        assertFalse(repeat.isShowing());
        assertNotNull(repeat.findViewById(R.id.btn_tip_four_left_seven));
        repeat.show();
        // LoadingDialog.dismiss must close the repeat dialog even though the test showed it, not
        // LoadingDialog.
        LoadingDialog.dismiss();
        assertFalse(repeat.isShowing());
        // The first progress call creates a dialog, and the call with 80 of 100 must update that
        // same one instead of opening another; DialogUtils.dismissProgressDialog then closes it.
        LoadingDialog.setProgress(activity, 40, 100);
        Dialog progress = ShadowDialog.getLatestDialog();
        LoadingDialog.setProgress(activity, 80, 100);
        assertSame(progress, ShadowDialog.getLatestDialog());
        DialogUtils.dismissProgressDialog();
        assertFalse(progress.isShowing());
    }

    /**
     * Local wrapper for JUnit's assertSame, which is missing from this class's static imports.
     */
    private static void assertSame(Object expected, Object actual) {
        org.junit.Assert.assertSame(expected, actual);
    }

    @Test
    public void oldUiDialogShowsItsSectionAndCloses() {
        // Arguments run title, message, left label, right label, then the left and right
        // listeners.
        DialogUtils.showTwoButtonDialog(activity, "版本升级", "发现新版本，是否升级？", "我知道了", "升级", v -> heard.add("later"), v -> heard.add("upgrade"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本升级", ((TextView) dialog.findViewById(R.id.twoTitle)).getText().toString());
        // The one-button section is hidden when two buttons are requested.
        assertEquals(View.GONE, dialog.findViewById(R.id.rlOneButton).getVisibility());
        // The right button runs the second listener, which records "upgrade".
        dialog.findViewById(R.id.rightBtn).performClick();
        assertEquals(Arrays.asList("upgrade"), heard);
        DialogUtils.dismissDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oldUiPullToRefreshCallsItsListenerUntilFinished() {
        // The listener sets the header's update time text before recording "refresh", so it also
        // checks that the header can be reached from the callback.
        PullToRefreshScrollView scroll = new PullToRefreshScrollView(activity, null);
        scroll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshView.getHeaderLayout().setUpdateTime("刚刚");
                heard.add("refresh");
            }
        });
        // Gives the inner scroll view one 2000-pixel-tall child to hold.
        scroll.getRefreshableView().addView(new FrameLayout(activity), new ViewGroup.LayoutParams(100, 2000));
        show(scroll);
        // The same 580-pixel pull from near the top as the list test must start one refresh.
        drag(scroll, 100, 20, 100, 600);
        assertEquals(Arrays.asList("refresh"), heard);
        assertTrue(scroll.isRefreshing());
        // finishRefresh ends the refreshing state the pull started.
        scroll.finishRefresh();
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void navBarTakesItsTitleSizeInPixels() {
        // Attributes are given as they would come from layout XML; "30px" is a raw pixel size, so
        // the title text size must be exactly 30 whatever the screen density.
        NavBarLayout bar = new NavBarLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.navTitleText, "个人资料")
                .addAttribute(R.attr.navTitleSize, "30px")
                .build());
        TextView title = (TextView) bar.findViewById(R.id.header_text);
        assertEquals("个人资料", title.getText().toString());
        assertEquals(30f, title.getTextSize(), 0.01f);
    }
}
