/*
 * Lays children out as a grid of square cells with a set number of columns. onMeasure derives the
 * cell size from the width and the row count from the child count and stores both in fields;
 * onLayout then places each child by its index from those fields, so measuring must happen before
 * layout.
 */
package com.solmelin.homeschool.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.solmelin.homeschool.util.DisplayUtils;

public class ItemContainer extends LinearLayout {

    private int measuredWidth; // 容器的宽度
    private int totalHeight; // 容器的总高
    private int childCount; // 子元素个数
    /**
     * The three gaps are converted from 5dp once, when the view is created.
     */
    private int horizontalSpacing = DisplayUtils.dpToPx(getContext(), 5); // 水平间距
    private int verticalPadding = DisplayUtils.dpToPx(getContext(), 5); // 竖直间距
    private int rowSpacing = DisplayUtils.dpToPx(getContext(), 5); // 行间距
    private int columns = 4; // 列数
    private int cellWidth; // 单元格的宽度
    private int cellHeight; // 单元格的高度

    /**
     * Takes effect on the next measure and does not request one itself; must be positive, since
     * measure and layout divide by it.
     */
    public void setColumns(int columns) {
        this.columns = columns; // 设置列数
    }

    public ItemContainer(Context context) {
        super(context);
    }

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 按行列依次布局子元素
        for (int i = 0; i < childCount; i++) {
            // Child i goes to column i % columns and row i / columns, with a gap before each
            // column and between rows. With 4 columns, cell 80 and gaps 5, child 5 is column 1,
            // row 1: left 80+10 = 90, top 80+5+5 = 90, right 160+10 = 170, bottom 160+5+5 = 170.
            getChildAt(i).layout(i % columns * cellWidth + (i % columns + 1)
                            * horizontalSpacing, i / columns * cellHeight
                            + verticalPadding + i / columns * rowSpacing,
                    (i % columns + 1) * cellWidth + (i % columns + 1)
                            * horizontalSpacing, (i / columns + 1)
                            * cellHeight + verticalPadding + i / columns
                            * rowSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得它的父容器为它设置的测量模式和大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width measurement tells us how much space the view's parent
        // would like to have this one use.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        // 获得容器中元素的数量
        childCount = getChildCount();
        // With no children the height is zero, so the container takes no vertical space.
        if (childCount > 0) {
            // 计算单元格的宽高和行数
            cellWidth = (measuredWidth - horizontalSpacing * columns) / columns;
            cellHeight = cellWidth;
            // Rounds up: 5 children in 4 columns give (5-1)/4+1 = 2 rows.
            int rows = (childCount - 1) / columns + 1; // 总共行数
            // Rows, padding at top and bottom, and gaps between rows: 2 rows of 80 give 160+10+5 =
            // 175.
            totalHeight = rows * cellHeight + verticalPadding * 2 + (rows - 1)
                    * rowSpacing;

            Log.d("childHeight", "" + cellHeight);
        } else {
            totalHeight = 0;
        }

        Log.d("height", "" + totalHeight);
        // 调整孩子结点的大小
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 存储测量结果
        setMeasuredDimension(measuredWidth, totalHeight);
    }

}
