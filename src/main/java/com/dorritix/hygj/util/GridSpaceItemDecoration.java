/*
 * Gives grid items equal horizontal gaps and a fixed bottom gap by setting each item's offsets
 * from its column, which is its adapter position mod spanCount.
 */
package com.dorritix.hygj.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final String TAG = "GridSpaceItemDecoration";
    private int spanCount;
    private int bottomSpacing;
    private int spacing;


    public GridSpaceItemDecoration(int spanCount, int bottomSpacing, int spacing) {
        this.spanCount = spanCount;
        this.bottomSpacing = bottomSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // 设置item与外界的左右间距，使每个item拥有同样的宽度
        outRect.left = column * spacing / spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0, so every item loses 20, neighbours sit 30 apart and the outer edges get no gap.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // 设置底部距离
        outRect.bottom = bottomSpacing;
    }
}
