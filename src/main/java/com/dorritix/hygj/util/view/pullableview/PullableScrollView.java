package com.dorritix.hygj.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolling content (the home page) that tells its pull layout whether it may be pulled up.
 */
public class PullableScrollView extends ScrollView {

    boolean canPullUp = true;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
