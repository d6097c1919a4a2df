/*
 * Shows each item of a selection list as an inflated child view and keeps exactly one item checked
 * when the user taps. setViews stores the list and builds one child per item in list order. A tap
 * on an unchecked item goes through checkWithClear, which rewrites every check flag and then lets
 * reloadView copy the flags onto the children by index. Finally, the listener receives the new id.
 */
package io.zaltevia.app.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import io.zaltevia.app.ebook.bean.SelectionData;
import io.zaltevia.baselibrary.view.FlowLayout;

import java.util.List;

public class SingleSelectionFlowLayout<T extends SelectionData> extends FlowLayout {
    private List<T> mSelectionData;
    private CheckListener mCheckListener;

    public SingleSelectionFlowLayout(Context context) {
        super(context);

    }

    public SingleSelectionFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onItemClick(SelectionData data, View view) {
        // Tapping the item that is already checked does nothing and does not call the listener.
        if (!data.isCheck()) {
            checkWithClear((T) data);
            if (mCheckListener != null) {
                mCheckListener.onCheck(data.getId());
            }
        }
    }

    private void checkWithClear(T data) {
        for (T item : mSelectionData) {
            // Matching is by id, so any items that share the tapped id all end up checked.
            item.setCheck(item.getId() == data.getId());
        }
        reloadView();
    }

    private void initViews(@LayoutRes int layoutId, @IdRes int txtId) {
        removeAllViews();
        for (final T data : mSelectionData) {

            // Because the parent is null, layout params from the item layout's root are dropped,
            // and addView falls back to this layout's defaults.
            View v = LayoutInflater.from(getContext()).inflate(layoutId,
                    null, false);

            TextView txtView = v.findViewById(txtId);
            txtView.setText(data.getText());
            txtView.setSelected(data.isCheck());
            v.setOnClickListener(view -> onItemClick(data, view));
            addView(v);
        }
    }

    private void reloadView() {
        int childnum = getChildCount();
        View v;
        for (int i = 0; i < childnum; i++) {
            v = getChildAt(i);
            // Child i is paired with list item i, which relies on initViews having added the
            // children in list order.
            v.setSelected(mSelectionData.get(i).isCheck());
        }
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public void setViews(List<T> selectionData, @LayoutRes int layoutId,
                         @IdRes int txtId) {
        // A null or empty list keeps the previous data and children as they are.
        if (selectionData == null || selectionData.isEmpty())
            return;
        mSelectionData = selectionData;

        initViews(layoutId, txtId);
    }

    public void setViewsRaw(List<SelectionData> selectionData, @LayoutRes int layoutId,
                            @IdRes int txtId) {

        // The cast through a raw List lets a plain SelectionData list be used; each item is then
        // cast to T when it is tapped.
        setViews((List<T>) (List) selectionData, layoutId, txtId);
    }

    public interface CheckListener {
        void onCheck(int checkedId);
    }

}
