/*
 * Wraps a RecyclerView built in code in a SwipeRefreshLayout and routes the pull gesture to an
 * optional listener. A pull goes through handleRefresh, which either ends the spinner at once or
 * moves to state 1 through updateState and calls the listener. The listener's owner must later
 * call updateState(0) to hide the spinner. setAdapter and setItemDecoration configure the inner
 * RecyclerView, and the adapter must subclass RecyclerAdapter.
 */
package com.dorritix.hygj.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps a RecyclerView built in code with a vertical LinearLayoutManager. In state 0 a pull may
 * start a refresh, and state 1 means one is running until the listener's owner calls
 * updateState(0). updateState rejects state 2.
 */
public class xRecyclerView extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    /**
     * Written only through updateState, and read by handleRefresh and ScrollListener.
     */
    private int state = 0;
    private OnRefreshListener listener;

    public xRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inside this class, OnRefreshListener names the nested interface, which hides the
        // inherited one; this lambda is the SwipeRefreshLayout listener, while the listener field
        // has the nested type.
        setOnRefreshListener(() -> handleRefresh());
    }

    private void handleRefresh() {
        switch (state) {
            case 0:
                // With no listener, nothing would ever end the refresh, so the spinner is hidden
                // at once.
                if (listener == null) {
                    setRefreshing(false);
                } else {
                    // State becomes 1 before the callback, so a listener that calls updateState(0)
                    // synchronously still ends the refresh.
                    updateState(1);
                    listener.onRefresh();
                }
                break;
            // A pull while a refresh is running is ignored, and the spinner keeps showing.
            case 1:

                break;
            case 2:
                setRefreshing(false);
                break;
        }
    }

    /**
     * Leaving state 1 hides the spinner and entering it shows it, so updateState(1) while already
     * in state 1 hides the spinner and shows it again. For newState 2 the exception comes before
     * the assignment, so state keeps its old value.
     */
    public void updateState(int newState) {
        if (state == 2) {
            // state 2 is not supported
            throw new NullPointerException();
        } else if (state == 1) {
            setRefreshing(false);
        }

        if (newState == 1) {
            setRefreshing(true);
        } else if (newState == 2) {
            throw new NullPointerException();
        }
        state = newState;
    }

    /**
     * Each call adds one more ScrollListener, and listeners added by earlier calls stay
     * registered.
     */
    public void setAdapter(RecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        ScrollListener scrollListener = new ScrollListener(recyclerView, adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setItemDecoration(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // A null drawable adds no divider; each successful call adds another divider.
        if (drawable == null) return;
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * A null listener makes every pull end at once.
     */
    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Adds no members and only restricts what setAdapter accepts.
     */
    public static abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    }

    /**
     * Reads the visible rows only with a LinearLayoutManager and only while state is 0. A scroll
     * starts nothing: loading more (state 2) is not supported.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager;

        ScrollListener(RecyclerView recyclerView, RecyclerAdapter adapter) {
            // Captured once at construction, when the inner view already holds the
            // LinearLayoutManager set in initView.
            this.layoutManager = recyclerView.getLayoutManager();

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                int firstPosition = layoutManager1.findFirstVisibleItemPosition();
                View chile = layoutManager1.findViewByPosition(layoutManager1.findLastVisibleItemPosition());
                // With no rows, the last visible position is NO_POSITION, findViewByPosition
                // yields null and the method returns.
                if (chile == null) {
                    return;
                }

                int chileBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int recyclerViewTop = recyclerView.getTop();
                if (state != 0) {
                    return;
                }
                View firstView = layoutManager1.findViewByPosition(firstPosition);

                if (firstView != null) {
                    return;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(layoutManager instanceof LinearLayoutManager)) return;
            if (state != 0) return;
            int scrollState = recyclerView.getScrollState();
            LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
            int firstPosition = layoutManager1.findFirstVisibleItemPosition();
            int lastPosition = layoutManager1.findLastVisibleItemPosition();
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                return;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
