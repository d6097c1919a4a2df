/*
 * Header bar that switches a playlist between normal and multi-select modes. Tapping the
 * multi-select entry swaps it for the select-all bar, and cancel swaps back; each reports the new
 * mode through OnPlayListMultiSelectListener. The select-all text and icon both flip the same
 * selected flag and report it. setSelectAll lets the host sync the bar without triggering the
 * listener.
 */
package io.zaltevia.lib.basic.playlist.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import io.zaltevia.lib.basic.databinding.LayoutPlayListMultiSelectBinding;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListChildView;
import io.zaltevia.lib.basic.playlist.base.model.PlayListFuncViewModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;

public class PlayListMultiSelectView extends FrameLayout implements IPlayListChildView
{
    private LayoutPlayListMultiSelectBinding mBinding;
    private Context mContext;
    private OnPlayListMultiSelectListener mListener;

    public PlayListMultiSelectView(@NonNull Context context) {
        this(context, null);
    }

    public PlayListMultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListMultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBinding = LayoutPlayListMultiSelectBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Listeners are wired at construction, so taps work before bindVM is called.
        initClickListener();
    }

    private void initClickListener() {
        mBinding.llMultiSelectRoot.setOnClickListener(this::onOpenMultiSelectClick);
        mBinding.tvSelectAll.setOnClickListener(this::onSelectAllClick);
        mBinding.ivSelectAll.setOnClickListener(this::onSelectAllIconClick);
        mBinding.tvCancelSelect.setOnClickListener(this::onCancelSelectClick);
    }

    @Override
    public void bindVM(PlayListBaseFragment parent) {
        // Gets the PlayListFuncViewModel scoped to the parent fragment and observes viewClickable
        // for that fragment's lifecycle.
        PlayListFuncViewModel viewModel = ViewModelProviders.of(parent).get(PlayListFuncViewModel.class);
        viewModel.getViewClickable().observe(parent, clickable -> {

        });
    }

    /**
     * Swaps the entry for the select-all bar and reports multi-select as opened.
     */
    private void onOpenMultiSelectClick(View v) {
        mBinding.llMultiSelectRoot.setVisibility(View.GONE);
        mBinding.llSelectAllRoot.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onOpenMultiSelect(true);
        }
    }

    /**
     * Flips the icon's selected state, then reports the new value, so listener and label always
     * agree.
     */
    private void onSelectAllClick(View v) {
        setSelectAllView(!mBinding.ivSelectAll.isSelected());
        if (mListener != null) {
            mListener.onSelectAll(mBinding.ivSelectAll.isSelected());
        }
    }

    /**
     * Same as onSelectAllClick, for a tap on the icon.
     */
    private void onSelectAllIconClick(View v) {
        setSelectAllView(!mBinding.ivSelectAll.isSelected());
        if (mListener != null) {
            mListener.onSelectAll(mBinding.ivSelectAll.isSelected());
        }
    }

    /**
     * Restores the entry, hides the select-all bar and reports multi-select as closed.
     */
    private void onCancelSelectClick(View v) {
        mBinding.llMultiSelectRoot.setVisibility(View.VISIBLE);
        mBinding.llSelectAllRoot.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onOpenMultiSelect(false);
        }
    }

    public void setOnPlayListMultiSelectListener(OnPlayListMultiSelectListener listener) {
        mListener = listener;
    }

    /**
     * The label is derived from the icon's state after setting it: "取消全选" when selected, "全选"
     * otherwise.
     */
    private void setSelectAllView(boolean select) {
        mBinding.ivSelectAll.setSelected(select);
        mBinding.tvSelectAll.setText(mBinding.ivSelectAll.isSelected() ? "取消全选" : "全选");
    }

    /**
     * 设置全选状态
     */
    public void setSelectAll(boolean select) {
        // Updates only the view and calls no listener, so host-driven syncs do not loop back into
        // onSelectAll.
        setSelectAllView(select);
    }

    public interface OnPlayListMultiSelectListener {
        /**
         * 开启或者关闭多选
         */
        void onOpenMultiSelect(boolean open);

        /**
         * 全选或者取消全选
         */
        void onSelectAll(boolean select);
    }
}
