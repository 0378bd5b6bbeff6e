package com.dorritix.hygj.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-down-to-refresh / pull-up-to-load-more container. It watches the gestures passing to its
 * content: released after a pull down while the pullable child is at its top, it calls onRefresh;
 * after a pull or fling up while the child is at its end, onLoadMore. One call runs at a time,
 * until refreshFinish or setLoadMoreState reports its end.
 */
public class WhitePullToLoadMoreLayout extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(WhitePullToLoadMoreLayout view);

        void onLoadMore(WhitePullToLoadMoreLayout view);
    }

    private RefreshListener listener;
    private boolean loadMoreEnabled;
    private boolean refreshEnabled;
    /** True after setLoadMoreState(-1): the server has no more pages. */
    private boolean noMore;
    private boolean busy;
    private float downY;
    private final int touchSlop;

    public WhitePullToLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Ends a load-more: 0 = done, more to come; -1 = done, no more; 1 = failed (a new pull retries).
     */
    public void setLoadMoreState(int state) {
        busy = false;
        noMore = state == -1;
    }

    /**
     * Ends a refresh: 0 = done, 1 = failed.
     */
    public void refreshFinish(int state) {
        busy = false;
        noMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Judged once per gesture, on release.
                float dy = ev.getY() - downY;
                if (dy < -touchSlop) {
                    pull(true);
                } else if (dy > touchSlop) {
                    pull(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pull(boolean up) {
        if (busy || listener == null || (up ? !loadMoreEnabled || noMore : !refreshEnabled)) {
            return;
        }
        View child = findPullable(this);
        if (child == null) {
            child = getChildAt(0);
        }
        if (child == null || child.canScrollVertically(up ? 1 : -1)) {
            return;
        }
        if (child instanceof PullableRecyclerView) {
            PullableRecyclerView list = (PullableRecyclerView) child;
            if (!(up ? list.canPullUp : list.canPullDown)) {
                return;
            }
        } else if (up && child instanceof PullableScrollView && !((PullableScrollView) child).canPullUp) {
            return;
        }
        busy = true;
        if (up) {
            listener.onLoadMore(this);
        } else {
            listener.onRefresh(this);
        }
    }

    private static View findPullable(View view) {
        if (view instanceof PullableRecyclerView || view instanceof PullableScrollView) {
            return view.getVisibility() == VISIBLE ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPullable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
