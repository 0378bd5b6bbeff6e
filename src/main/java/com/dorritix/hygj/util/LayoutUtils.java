/*
 * Sets a RecyclerView's height from a dp value converted by DensityUtil.dpToPx, and reassigns the
 * params so the view lays out again.
 */
package com.dorritix.hygj.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutUtils {
    public static void setRecyclerViewHeight(RecyclerView recyclerView, int height) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = DensityUtil.dpToPx(height);
        recyclerView.setLayoutParams(params);
    }
}
