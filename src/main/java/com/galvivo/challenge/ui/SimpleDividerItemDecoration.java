/*
 * Paints a light grey bar over the bottom edge of each visible row of a RecyclerView, spanning the
 * list's width inside its horizontal padding.
 */
package com.galvivo.challenge.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final float mHeight;

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(Color.LTGRAY);
        // Density is pixels per dp, so the bar is one dp thick; for example, a density of 2.0
        // gives a 2-pixel bar.
        mHeight = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar covers the row's last mHeight pixels, drawn on top of its content, rather
            // than the space below the row.
            c.drawRect(parent.getPaddingLeft(), child.getBottom() - mHeight,
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom(), mPaint);
        }
    }
}
