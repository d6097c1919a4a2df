/*
 * Draws a horizontal four-step progress bar. On construction it inflates a container row, fills it
 * with equally wide step items and adds the row to itself. setCurrSelect then restyles every step
 * from the number of finished steps.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.valmeto.R;

import java.util.ArrayList;

public class SmallTargetNewProgressView extends LinearLayoutCompat {

    public static final int STEP_NUM = 4;

    /**
     * Steps in left-to-right order; setCurrSelect indexes into this list directly.
     */
    public ArrayList<SmallTargetNewProgressViewItem> viewList = new ArrayList<>();

    public SmallTargetNewProgressView(Context context) {
        super(context);
        addView();
    }

    private void addView() {
        // The row is inflated without a parent and only added to this view after all steps are in
        // it.
        LinearLayoutCompat inflate = (LinearLayoutCompat) LayoutInflater.from(getContext()).inflate(R.layout.view_smalltarget_progress, null);
        for (int i = 0; i < STEP_NUM; i++) {
            SmallTargetNewProgressViewItem smallTargetProgressViewItem = new SmallTargetNewProgressViewItem(getContext());
            inflate.addView(smallTargetProgressViewItem);
            viewList.add(smallTargetProgressViewItem);
            // setParams must follow addView, because an item has layout params only after it is
            // added to the row.
            smallTargetProgressViewItem.setParams();
        }
        addView(inflate);
    }


    /**
     * Steps up to and including finishSize are selected, and the one equal to finishSize is marked
     * current. Example: 2 selects steps 0 to 2 with 2 current, and leaves step 3 unselected. A
     * value of 4 or more selects all steps with none current; a negative value leaves all
     * unselected.
     */
    public void setCurrSelect(int finishSize) {
        for (int index = 0; index < STEP_NUM; index++) {
            if (index <= finishSize) {
                //进度完成 小于等于当前进度
                viewList.get(index).setStepSelect(index, index == finishSize, index == STEP_NUM - 1);
            } else {
                //进度未完成
                viewList.get(index).setStepUnSelect(index, index == STEP_NUM - 1);
            }
        }
    }

    public SmallTargetNewProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    public SmallTargetNewProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView();
    }
}
