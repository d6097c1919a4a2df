/*
 * Gives every cell dividerWidth px of extra space on its right and bottom in getItemOffsets, and
 * onDraw paints those strips in that space, beneath the cells. For example, with a width of 2 and
 * a cell whose right edge is 100 and bottom edge is 200, the vertical strip covers x 100–102 down
 * to y 202, and the horizontal strip covers y 200–202 from the cell's left edge to x 100. Cells
 * have no line on their left or top edge.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines of the given width (px) and colour (a colour resource) right of and below every
 * cell.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint = new Paint();

    public MyDividerItemDecoration(Context context, int dividerWidth, int colorRes) {
        this.dividerWidth = dividerWidth;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No space is added on the left or top, so the first column and the first row have no
        // outer line.
        outRect.set(0, 0, dividerWidth, dividerWidth);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip reaches dividerWidth below the cell, so it fills the corner where
            // the two lines meet.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth,
                    child.getBottom() + dividerWidth, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + dividerWidth, paint);
        }
    }
}
