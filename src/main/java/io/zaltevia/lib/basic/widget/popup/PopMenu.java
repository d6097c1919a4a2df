/*
 * Builds a full-screen popup that shows a four-column grid of icon-and-label cells. The adapter
 * holds only the integer indexes 0 to icons.length - 1, and each cell looks up its label and icon
 * in the two arrays by that index. Tapping the background only dismisses the popup. Tapping a cell
 * passes its index to the listener and then dismisses. The grid's fade-in and slide-up start while
 * the popup is being constructed.
 */
package io.zaltevia.lib.basic.widget.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.lib.basic.R;

public class PopMenu extends PopupWindow {

    private Context mContext;
    private String[] mNames;
    private int[] mIcons;
    private QuickAdapter<Integer> mAdapter;
    private OnItemClickListener mListener;

    public PopMenu(Context context, String[] names, int[] icons, OnItemClickListener listener) {
        mContext = context;
        mNames = names;
        mIcons = icons;
        mListener = listener;
        // initView reads mNames, mIcons and mListener, so these fields must be assigned before it
        // runs.
        initView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_menu, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // A span count of 4 puts four cells on each row, so 6 icons fill one full row and two
        // cells of a second.
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Each adapter item is an index, not data, so mNames must have at least as many entries as
        // mIcons or convert goes out of bounds.
        recycler.setAdapter(mAdapter = new QuickAdapter<Integer>(mContext, R.layout.item_pop_menu) {
            @Override
            public void convert(BaseAdapterHelper helper, Integer position) {
                helper.setText(R.id.txt_name, mNames[position])
                        .setImageResource(R.id.img_icon, mIcons[position]);
            }
        });
        // With 3 icons the adapter items become 0, 1 and 2.
        for (int i = 0; i < mIcons.length; i++) {
            mAdapter.add(i);
        }
        view.findViewById(R.id.rel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismissal happens whether or not a listener is set.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                dismiss();
            }
        });
        // Both 500 ms animations run at construction time, not when the popup is shown.
        // TranslationY moves the grid from 500 px below its place up to 0.
        ObjectAnimator.ofFloat(recycler, "alpha", 0, 1).setDuration(500).start();
        ObjectAnimator.ofFloat(recycler, "TranslationY", 500, 0).setDuration(500).start();
    }

    /**
     * Only the arrays are swapped before the existing cells are redrawn, and the index list built
     * in initView is kept. The new arrays must therefore cover the same count of indexes.
     */
    public void setData(String[] names, int[] icons) {
        mNames = names;
        mIcons = icons;
        mAdapter.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
