package com.dorritix.hygj.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that tells its pull layout whether it may be pulled up (load more) or down (refresh).
 */
public class PullableRecyclerView extends RecyclerView {

    boolean canPullUp = true;
    boolean canPullDown = true;

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }
}
