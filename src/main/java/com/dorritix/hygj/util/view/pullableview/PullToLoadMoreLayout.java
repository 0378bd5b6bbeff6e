/*
 * Gives screens a listener whose callbacks receive this subclass. An adapter registered with the
 * base layout forwards each pull to that listener.
 */
package com.dorritix.hygj.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The blue variant of {@link WhitePullToLoadMoreLayout}, with its own listener type.
 */
public class PullToLoadMoreLayout extends WhitePullToLoadMoreLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToLoadMoreLayout refreshLayout);

        void onLoadMore(PullToLoadMoreLayout refreshLayout);
    }

    public PullToLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Each call replaces the adapter registered earlier. The wrapper ignores the base-typed
        // argument it receives and passes this view instead.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {
                listener.onRefresh(PullToLoadMoreLayout.this);
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
                listener.onLoadMore(PullToLoadMoreLayout.this);
            }
        });
    }
}
