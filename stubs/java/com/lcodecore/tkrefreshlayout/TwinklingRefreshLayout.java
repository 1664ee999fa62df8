/*
 * Stand-in for TwinklingRefreshLayout (not served by any registry): wraps one scrolling child;
 * a pull down while it is at its top refreshes, a pull up (or, with auto load-more, a scroll that
 * stops) at its bottom loads more. The header and bottom views show while each runs.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private View header;
    private View bottom;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int pull;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildAt(0);
    }

    public void setHeaderView(View view) {
        header = edge(header, view, Gravity.TOP);
    }

    public void setBottomView(View view) {
        bottom = edge(bottom, view, Gravity.BOTTOM);
    }

    private View edge(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        // Here only a ListView or GridView child that is already added gets auto load-more;
        // TwinklingRefreshLayout also watches other scrolling children, such as a RecyclerView.
        if (content() instanceof AbsListView) {
            ((AbsListView) content()).setOnScrollListener(!autoLoadMore ? null : new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    public void startRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            show(header, true);
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (!loading && !refreshing && listener != null) {
            loading = true;
            show(bottom, true);
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        show(header, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(bottom, false);
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return pull != 0;
    }

    /**
     * In this stub the content and header stay put during a pull and only the release counts,
     * while the library drags them along with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pull != 0) {
            if (pull > 0) {
                startRefresh();
            } else {
                startLoadMore();
            }
            pull = 0;
        }
        return true;
    }

    /** Notes a drag down from the content's top (pull 1) or up from its bottom (pull -1). */
    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content() != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !content().canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && !content().canScrollVertically(1)) {
                pull = -1;
            }
        }
    }
}
