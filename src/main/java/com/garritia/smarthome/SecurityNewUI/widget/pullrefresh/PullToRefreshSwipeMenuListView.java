/*
 * Wraps the caller's adapter so that each row is a MenuRow holding the caller's view plus a strip
 * of buttons. It also adds a header above the rows and a footer below them, and onTouchEvent
 * drives all three. A sideways drag on a row slides its content left to uncover the buttons, with
 * at most one row open at a time (openRow). A downward pull at the top grows the header, and an
 * upward pull at the end grows the footer's bottom margin, both at 1/RESISTANCE of the finger's
 * travel. Releasing past threshold sets refreshing or loading and tells footerListener, and the
 * caller clears these with stopRefresh and stopLoadMore.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener.FooterListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener.ListScrollListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.view.PullToRefreshListFooter;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.view.PullToRefreshListHeader;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.storage.RefreshTimeStore;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.interfaces.SwipeMenuCreator;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenuItem;

/**
 * A list with pull down to refresh, pull up at its end to load more, and a menu that a swipe to
 * the left opens on a row. The footer listener hears both: hideFooter() on refresh, showFooter()
 * on load more.
 */
public class PullToRefreshSwipeMenuListView extends ListView {
    /**
     * Finger travel is divided by this: an 18 px drag grows the header or footer margin by 10 px.
     */
    private static final float RESISTANCE = 1.8f;

    private PullToRefreshListHeader header;
    private PullToRefreshListFooter footer;
    private FooterListener footerListener;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Set when a release passes threshold and cleared only by stopRefresh; while it is set,
     * further header pulls are ignored.
     */
    private boolean refreshing;
    /**
     * Set when a release passes threshold and cleared only by stopLoadMore; while it is set,
     * further footer pulls are ignored.
     */
    private boolean loading;
    private boolean footerAdded;
    /**
     * Current visible header height in pixels, never below 0.
     */
    private int headerHeight;
    /**
     * 60 dp in pixels: header height or footer margin a release must exceed to start a refresh or
     * load.
     */
    private int threshold;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * List position of the row under the last down, with the header counted as position 0.
     */
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    /**
     * The single row whose menu is shown, or null.
     */
    private MenuRow openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new PullToRefreshListHeader(context);
        addHeaderView(header);
        footer = new PullToRefreshListFooter(context);
        threshold = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dp(int dp) {
        // Converts dp to pixels with the display density; 60 dp at density 2 gives 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // footerAdded keeps repeated setAdapter calls from adding the footer a second time.
        if (!footerAdded) {
            addFooterView(footer);
            footerAdded = true;
        }
        // The list only sees the MenuAdapter wrapper, so the list's own getAdapter never returns
        // the caller's adapter directly.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        super.setOnScrollListener(listener);
        // Scroll listeners of this type get a reference to the list.
        if (listener instanceof ListScrollListener) {
            ((ListScrollListener) listener).attachView(this);
        }
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses the header but leaves the refreshing flag as it is.
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            // Enabling shows the footer in state 0; disabling collapses it.
            footer.expand();
            footer.setState(0);
        } else {
            footer.collapse();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // Only an active refresh collapses the header; otherwise nothing changes.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            // The footer margin was already reset at release, so only the state needs resetting
            // here.
            footer.setState(0);
        }
    }

    /**
     * Keeps the time of the last refresh, which RefreshTimeStore reads.
     */
    public void setRefreshTime(String time) {
        RefreshTimeStore.setRefreshTime(getContext(), time);
    }

    private void setHeaderHeight(int height) {
        // Clamping lets an upward drag shrink the header down to 0 but not below.
        headerHeight = Math.max(height, 0);
        header.setVisiableHeight(headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // A down on another row closes the open menu. A down on the open row keeps it
                // open, so a right swipe can close it.
                if (openRow != null && position != touchPosition) {
                    closeMenu();
                }
                touchPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is the total horizontal travel since the down, while dy is only the step
                // since the last move, because lastY is updated on every move.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A swipe starts once horizontal travel passes the slop and beats the vertical
                // travel since the down; after that, the rest of the gesture stays a swipe.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    MenuRow row = rowAt(touchPosition);
                    // A left drag opens the touched row, closing any other open row first. A right
                    // drag closes only the open row. Header and footer are not MenuRows, so rowAt
                    // gives null and nothing opens on them.
                    if (row != null && dx < 0) {
                        if (openRow != null && openRow != row) {
                            closeMenu();
                        }
                        row.open();
                        openRow = row;
                    } else if (row != null && dx > 0 && row == openRow) {
                        closeMenu();
                    }
                    // Returning without calling super keeps the list from scrolling or clicking
                    // during a swipe.
                    return true;
                }
                // Pulling applies only while the header is at the top and either it already shows
                // or this step moves down, so an upward step can shrink a visible header.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) (dy / RESISTANCE));
                    // State 1 past threshold, 0 below it; a release sets state 2 when a refresh
                    // starts.
                    header.setState(headerHeight > threshold ? 1 : 0);
                    closeMenu();
                    // Returning here skips the list's own scrolling while the header is being
                    // pulled.
                    return true;
                }
                // The last position is the footer. Unlike a header pull, this branch falls through
                // to super, so the list still sees the move.
                if (loadMoreEnable && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    // -dy is positive for an upward step; a 36 px step adds 20 px of margin.
                    int margin = footer.getBottomMargin() + (int) (-dy / RESISTANCE);
                    footer.setBottomMargin(margin);
                    footer.setState(margin > threshold ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finished swipe is consumed here, so the release never reaches super and the
                // row gets no item click.
                if (swiping) {
                    swiping = false;
                    return true;
                }
                if (headerHeight > 0) {
                    // A release past threshold starts a refresh, with header state 2 and the
                    // header held at threshold height until stopRefresh. A shorter pull collapses
                    // the header, and an ongoing refresh leaves it as it is.
                    if (pullRefreshEnable && headerHeight > threshold && !refreshing) {
                        refreshing = true;
                        header.setState(2);
                        setHeaderHeight(threshold);
                        if (footerListener != null) {
                            footerListener.hideFooter();
                        }
                    } else if (!refreshing) {
                        setHeaderHeight(0);
                    }
                }
                // The margin is reset to 0 whether or not loading started.
                if (footer.getBottomMargin() > 0) {
                    if (loadMoreEnable && footer.getBottomMargin() > threshold && !loading) {
                        loading = true;
                        footer.setState(2);
                        if (footerListener != null) {
                            footerListener.showFooter();
                        }
                    }
                    footer.setBottomMargin(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private MenuRow rowAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        // The child index is the list position minus the first visible position. This gives null
        // for positions off screen and for the header and footer, which are not MenuRows.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    private void closeMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    /**
     * Wraps the caller's adapter: each row gets its swipe menu; everything else is the caller's.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when the caller's getView returns the same content
            // view that the row already holds.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // Each new row gets a fresh SwipeMenu filled by menuCreator, so the creator runs once
            // per row built, not once per bind; with no creator the menu is empty and the row
            // never opens.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            }
            // Updated on every bind; the button listener reads this field at click time, so it
            // reports the row's current position.
            row.position = position;
            // Every bind closes the row, so a recycled row never shows up already open.
            row.close();
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            // Observers go straight to the caller's adapter, so its change notices reach the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so a recycled row always comes from an item of
            // the same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * A row: the caller's view, and its menu buttons at the right, shown while the row is open.
     */
    private class MenuRow extends FrameLayout {
        final View content;
        final LinearLayout menuView;
        int position;
        private int menuWidth;

        MenuRow(View content, final SwipeMenu menu) {
            super(content.getContext());
            this.content = content;
            // The content fills the width, and menuView is added after it at the end edge, so the
            // buttons sit over the row's right side.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener != null) {
                            // Because init added a header, the list wraps its adapter in a
                            // HeaderViewListAdapter. That wrapper holds the MenuAdapter, whose own
                            // wrapped adapter is the caller's, and that caller's adapter is what
                            // the listener receives.
                            menuItemClickListener.onMenuItemClick(position, menu, index,
                                    ((MenuAdapter) ((WrapperListAdapter) PullToRefreshSwipeMenuListView.this.getAdapter()).getWrappedAdapter()).getWrappedAdapter());
                        }
                        closeMenu();
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                // Example: items 100 and 150 px wide give menuWidth 250, the distance the content
                // slides on open.
                menuWidth += item.getWidth();
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void open() {
            // A row with no items or zero widths can never open.
            if (menuWidth > 0) {
                menuView.setVisibility(VISIBLE);
                content.setTranslationX(-menuWidth);
            }
        }

        void close() {
            menuView.setVisibility(GONE);
            content.setTranslationX(0);
        }
    }
}
