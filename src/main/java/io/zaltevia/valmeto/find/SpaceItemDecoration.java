/*
 * Adds fixed spacing between RecyclerView items: a top gap above each item except the one at
 * adapter position 0, and an equal left and right inset on every item when a horizontal space is
 * given.
 */
package io.zaltevia.valmeto.find;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpace; //设置竖直方向的空隙,0表示没有
    private int horSpace; //设置水平之间的空隙，0表示无

    public SpaceItemDecoration(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        this.horSpace = 0;
    }

    public SpaceItemDecoration(int verticalSpace, int horSpace) {
        this.verticalSpace = verticalSpace;
        this.horSpace = horSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //除了第一个之外，都加上一个顶部的边距
        if (verticalSpace != 0 && parent.getChildPosition(view) != 0) {
            // The item at position 0 gets no top gap, so the space appears only between items and
            // not above the list.
            outRect.top = verticalSpace;
        }
        if (horSpace != 0) {
            outRect.left = horSpace;
            outRect.right = horSpace;
        }
    }
}
