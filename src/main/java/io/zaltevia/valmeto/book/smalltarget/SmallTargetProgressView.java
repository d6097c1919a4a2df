/*
 * Shows a row of six step items and marks progress along them. Each constructor inflates a
 * container, fills it with the items and keeps them in viewList in index order. setCurrSelect then
 * styles every item by comparing its index with the chosen step.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.valmeto.R;

import java.util.ArrayList;

public class SmallTargetProgressView extends LinearLayoutCompat {

    public static final int STEP_NUM = 6;
    public ArrayList<SmallTargetProgressViewItem> viewList = new ArrayList<>();

    public SmallTargetProgressView(Context context) {
        super(context);
        addView();
    }

    public SmallTargetProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView();
    }

    public SmallTargetProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView();
    }


    /**
     * The container is inflated with no parent, so its root layout attributes from the XML are not
     * applied. setParams is called only after each item has been added to the container.
     */
    private void addView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayoutCompat root = (LinearLayoutCompat) inflater.inflate(R.layout.view_smalltarget_progress,null);
        for (int i = 0; i < STEP_NUM; i++) {
            SmallTargetProgressViewItem view = new SmallTargetProgressViewItem(getContext());
            root.addView(view);
            viewList.add(view);
            view.setParams();
        }
        addView(root);
    }

    /**
     * With currSelect 2, items 0 and 1 are selected but not current, item 2 is selected and
     * current, and items 3 to 5 are unselected. The last-item flag is true only for index 5. A
     * negative value unselects all items; a value above 5 selects all of them and marks none as
     * current.
     */
    public void setCurrSelect(int currSelect){
        for (int i = 0; i < STEP_NUM; i++) {
            if (i <= currSelect){
                SmallTargetProgressViewItem item = viewList.get(i);
                item.setStepSelect(i,i == currSelect,i == (STEP_NUM - 1));
            }else {
                SmallTargetProgressViewItem item = viewList.get(i);
                item.setStepUnSelect(i,i == (STEP_NUM - 1));
            }
        }
    }
}
