/*
 * Full-screen popup that shows a four-column grid of icon-and-name cells, animates the grid in,
 * and reports which cell was tapped. The adapter holds only the indices 0..n-1, and each cell
 * looks up its label in mNames and its image in mIcons by that index. Tapping a cell forwards its
 * position to the listener and dismisses the popup; tapping the rel_layout background only
 * dismisses it.
 */
package io.zaltevia.valmeto.view.popupwindow;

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
import io.zaltevia.valmeto.R;

public class PopMenu extends PopupWindow {
    private QuickAdapter<Integer> mAdapter;
    private Context mContext;
    private String[] mNames;
    private int[] mIcons;
    private OnItemClickListener mListener;

    public PopMenu(Context pContext, String[] pNames, int[] pIcons, OnItemClickListener pListener) {
        mContext = pContext;
        mNames = pNames;
        mIcons = pIcons;
        mListener = pListener;

        initView();

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_menu, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(inflate);

        RecyclerView recyclerView = inflate.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new QuickAdapter<Integer>(mContext, R.layout.item_pop_menu) {
            @Override
            protected void convert(BaseAdapterHelper helper, Integer item) {
                // item is an index, not a value. mNames needs at least mIcons.length entries, or
                // this lookup throws ArrayIndexOutOfBoundsException.
                helper.setText(R.id.txt_name, mNames[item])
                        .setImageResource(R.id.img_icon, mIcons[item]);
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The item count is fixed here from mIcons.length, e.g. three icons give items 0, 1 and 2.
        for (int i = 0; i < mIcons.length; i++) {
            mAdapter.add(i);
        }

        //dismiss
        inflate.findViewById(R.id.rel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //ItemClick
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) {
                    // Items are 0..n-1 in order, so position equals the index into mNames and
                    // mIcons.
                    mListener.onItemClick(position);
                }
                dismiss();
            }
        });

        // Both animators start as soon as the constructor builds the view and run for 500 ms each:
        // alpha goes from 0 to 1 and translationY from 500 px to 0.
        ObjectAnimator oa = ObjectAnimator.ofFloat(recyclerView, "alpha", 0, 1);
        oa.setDuration(500);
        oa.start();

        ObjectAnimator oaTrans = ObjectAnimator.ofFloat(recyclerView, "TranslationY", 500, 0);
        oaTrans.setDuration(500);
        oaTrans.start();
    }

    /**
     * Swaps the arrays and rebinds, but the index list added in initView does not change. The new
     * arrays need at least as many entries as the original mIcons, and any extra entries are not
     * shown.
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
        void onItemClick(int pos);
    }
}
