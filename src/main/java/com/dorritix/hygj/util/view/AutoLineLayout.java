/*
 * Flow layout: onMeasure places children left to right, starts a new row when a child does not fit
 * the width left, and records each child's row index in its tag plus per-row tops and heights in
 * two sparse arrays. onLayout reads only those tags and arrays, so it depends on the latest
 * measure pass and overwrites any tag the caller set on children. Rows use either a fixed line
 * height from the attributes or the tallest child of the row, margins included, and children can
 * be centred vertically in their row.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import app.resources.StyleableAttrIds;

import com.dorritix.hygj.util.DensityUtil;

/**
 * 流式布局
 */
public class AutoLineLayout extends ViewGroup {

    public AutoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoLineLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        // Styleable index 1 is read as a pixel line height defaulting to 0, index 0 as a boolean
        // defaulting to true.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.AutoLineLayout);

        lineHeight = a.getDimensionPixelSize(1, 0);
        // Any positive line height switches to fixed rows, and then rowHeights and rowTops are not
        // used for placement.
        useFixedLineHeight = lineHeight > 0;
        centerVertically = a.getBoolean(0, true);

        a.recycle();
    }

    /**
     * Row index mapped to the tallest child height plus vertical margins in that row; filled only
     * when rows are not fixed.
     */
    private SparseIntArray rowHeights = new SparseIntArray();

    /**
     * Row index mapped to the row's top offset inside the padding; row 0 is never stored and reads
     * as 0.
     */
    private SparseIntArray rowTops = new SparseIntArray();

    private int lineHeight;

    private boolean useFixedLineHeight;

    private boolean centerVertically;

    private int defaultSpacing = DensityUtil.dpToPx(10.0F);


    /**
     * 自动换行
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // ViewGroup.getChildAt returns null for index -1, so the first child always starts a
            // row.
            View preChild=getChildAt(i-1);
            // The row index was stored by onMeasure; layout without a prior measure would fail on
            // a missing tag.
            int rol=(int) child.getTag();

            int childHeight=useFixedLineHeight?lineHeight : rowHeights.get(rol);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // When centring, the top margin is ignored: e.g. a row height of 60 and a child of 40
            // gives an offset of 10.
            int topExcess=centerVertically?(childHeight-height)/2:lp.topMargin;

            int left;
            // A child starts at the left padding when it begins a row, otherwise just after the
            // previous child's right edge and right margin.
            if(preChild==null || (int)preChild.getTag()!=rol){
                left=getPaddingLeft();
            }else{
                MarginLayoutParams plp = (MarginLayoutParams) preChild.getLayoutParams();
                left=preChild.getRight()+plp.rightMargin;
            }
            left+=lp.leftMargin;
            int right=left+width;


            int top;
            if(useFixedLineHeight){
                // Fixed rows stack at multiples of lineHeight: e.g. lineHeight 50 and row 2 put
                // the row top at 100 plus the top padding.
                top=lineHeight*rol+getPaddingTop()+topExcess;
            }else{
                top=rowTops.get(rol)+getPaddingTop()+topExcess;
            }
            int bottom=top+height;

            child.layout(left,top,right,bottom);

        }

    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children after horizontal padding; all wrapping is decided against this.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        MarginLayoutParams lp;
        int residueWidth = width;
        int row = 0;
        int count = getChildCount();
        rowHeights.clear();
        rowTops.clear();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec;
            int childHeightMeasureSpec;

            if (lp.width > 0) { //宽度为具体值
                // An exact width is clamped to the available width, so one child never exceeds a
                // row.
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, lp.width), MeasureSpec.EXACTLY);
            } else { //宽度为wrap_content
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            }

            if (useFixedLineHeight){ //高度为固定值
                if(lp.height<=0){ //高度为wrap_content
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.AT_MOST);
                }else{ //高度为具体值
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(lineHeight, lp.height), MeasureSpec.EXACTLY);
                }
            } else { //未设置固定行高
                if (lp.height <= 0) {
                    // Unspecified lets a wrap_content child take its natural height, which then
                    // sets the row height.
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                }
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            //测量后长和宽
            int w=child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
            int h=child.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;


            //存放TAG
            if(w<=residueWidth){ //本行放得下
                child.setTag(row);
                residueWidth-=w;
            }else{ //放不下了,到下一行
                row++;
                child.setTag(row);
                residueWidth=width-w;
                // The new row starts where the previous row ends: previous top plus previous
                // tallest height.
                rowTops.put(row,rowTops.get(row-1)+rowHeights.get(row-1));
            }

            if(!useFixedLineHeight){
                //存放最大高度
                rowHeights.put(row, Math.max(rowHeights.get(row), h));
            }

        }

        // Content height: fixed rows give lineHeight times the row count (e.g. 50 × 3 = 150),
        // others give the last row's top plus its height.
        int height=0;
        if(useFixedLineHeight){
            height=lineHeight*(row+1);
        }else{
            height=rowTops.get(row)+rowHeights.get(row);
        }

        // Height is forced to the content plus padding whatever the parent offered; width follows
        // the parent's spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.EXACTLY));
    }

    /**
     * Every child gets MarginLayoutParams because onMeasure and onLayout cast to it to read
     * margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

}
