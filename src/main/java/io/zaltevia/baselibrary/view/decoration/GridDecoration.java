/*
 * Spaces the items of a RecyclerView laid out in a fixed number of columns. The constructor turns
 * the dp sizes into pixels once. getItemOffsets runs for each child and uses the item's layout
 * position with isFirstRow and isLastRow: it drops the top gap on the first row and adds bottom
 * padding on the last. It then splits the horizontal gap so that every column gets the same total
 * inset.
 */
package io.zaltevia.baselibrary.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private final String TAG = GridDecoration.class.getSimpleName();
    private int horizontalSpacing;
    private int verticalSpacing;
    private int column;
    private int bottomPading;

    public GridDecoration(Context context, int horizontalSpacing, int verticalSpacing, int column) {
        this(context,horizontalSpacing,verticalSpacing,column,0);
    }

    /**
     * Sizes are given in dp and stored truncated to whole pixels. If the conversion throws, the
     * stack trace is printed and the sizes stay 0. A column count of zero or less is stored as 1,
     * which keeps the modulo and division in getItemOffsets from failing.
     */
    public GridDecoration(Context context, int horizontalSpacing, int verticalSpacing, int column, int bottomPading) {
        try {
            this.horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacing, context.getResources().getDisplayMetrics());
            this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacing, context.getResources().getDisplayMetrics());
            this.bottomPading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomPading, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.column = column <= 0 ? 1 : column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = verticalSpacing;

        int position = parent.getChildLayoutPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Prefers the adapter's item count, which includes items not currently attached. Without
        // an adapter, only the attached children are counted.
        int totalCount;

        if(adapter != null){
            totalCount = adapter.getItemCount();
        }else {
            totalCount = parent.getChildCount();
        }
        // 如果是第一行则不设置顶部间隔
        if (isFirstRow(position)) {
            outRect.top = 0;
        }
        //如果是最后一行，设置底部间隔
        if(isLastRow(position,totalCount)){
            outRect.bottom = bottomPading;
        }


        // Each item gets itemOff = (column-1)*h/column of inset, shared between left and right by
        // column index. With 3 columns and h = 30 px, itemOff is 20 and the step is 10, so the
        // columns get left/right insets of 0/20, 10/10 and 20/0, and every pair of neighbours ends
        // up 30 px apart.
        float total = (column - 1) * horizontalSpacing * 1.0f;
        float itemOff = total / column;

        outRect.left = (int) (position % column * (horizontalSpacing - itemOff));
        outRect.right = (int) (itemOff - position % column * (horizontalSpacing - itemOff));
    }


    /**
     * 是否是第一列
     *
     * @param pos
     * @return
     */
    public boolean isFirstColumn(int pos) {
        return pos % column == 0;
    }

    /**
     * 第二列
     *
     * @param pos
     * @return
     */
    public boolean isSecondColumn(int pos) {
        return isFirstColumn(pos - 1);
    }

    /**
     * 最后一列
     *
     * @param pos
     * @return
     */
    public boolean isEndColumn(int pos) {
        return isFirstColumn(pos + 1);
    }

    /**
     * 倒数第二列
     *
     * @param pos
     * @return
     */
    public boolean isNearEndColumn(int pos) {
        return isEndColumn(pos + 1);
    }

    /**
     * 是否第一行
     *
     * @param pos
     * @return
     */
    public boolean isFirstRow(int pos) {
        return pos < column;
    }

    /**
     * 是最后一行
     * @param pos
     * @return
     */
    public boolean isLastRow(int pos, int count) {
        // The row count is rounded up. With 7 items in 3 columns there are 3 rows, and the last
        // row covers positions 6 to 8, of which only 6 exists.
        int totalLines = (int)Math.ceil((double)count/(double) column);
        return (pos >= column*(totalLines-1)) && (pos<column*totalLines);
    }
}
