/*
 * Shows the playlist's current play order as an icon and a label, and moves to the next order on
 * each tap. The constructor inflates the layout, styles the root with a rounded background, starts
 * at order 1 and then wires the click. bindVM observes the fragment's PlayListFuncViewModel to
 * switch the root's clickability and visibility. A tap advances the order 1 → 2 → 3 → 1 and
 * refreshes the icon and text through setSort. It then reports the new value to the listener.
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

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.databinding.LayoutPlayListSortBinding;
import io.zaltevia.lib.basic.playlist.base.PlayListConstant;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListChildView;
import io.zaltevia.lib.basic.playlist.base.model.PlayListFuncViewModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;

/**
 * 播放列表的播放顺序切换视图
 */
public class PlayListSortView extends FrameLayout implements IPlayListChildView {

    private Context mContext;

    private LayoutPlayListSortBinding mBinding;

    private int mCurrentSort;

    private OnPlayListSortListener mListener;

    public PlayListSortView(@NonNull Context context) {
        this(context, null);
    }

    public PlayListSortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListSortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The layout is attached to this view, and it must be inflated before initView and
        // initClickListener, because both of them read mBinding.
        mBinding = LayoutPlayListSortBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initView();
        initClickListener();
    }


    @Override
    public void bindVM(PlayListBaseFragment fragment) {
        PlayListFuncViewModel funcViewModel = ViewModelProviders.of(fragment).get(PlayListFuncViewModel.class);
        // Both observers use the fragment as their lifecycle owner, so the root's state follows
        // the view model only while that fragment is active.
        funcViewModel.getViewClickable().observe(fragment, this::setRootClickable);
        funcViewModel.getViewVisible().observe(fragment, this::setRootVisible);
    }

    private void setRootClickable(Boolean clickable) {
        // When this is false, taps on the root stop reaching onSortClicked.
        mBinding.llSortRoot.setClickable(clickable);
    }

    private void setRootVisible(Boolean visible) {
        // GONE rather than INVISIBLE, so a hidden root takes no layout space.
        mBinding.llSortRoot.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getCurrentSort() {
        return mCurrentSort;
    }

    /**
     * Wraps mCurrentSort back to 1 whenever it leaves the range 1..3. This lets the increment in
     * onSortClicked cycle from 3 to 4 to 1, and it also turns 0 or a negative value into 1.
     */
    private void checkSortValue() {
        if (mCurrentSort <= 0) {
            mCurrentSort = 1;  //顺序播放
        } else if (mCurrentSort > 3) {
            mCurrentSort = 1;  //顺序播放
        }
    }

    /**
     *
     * @param mListener  {@link OnPlayListSortListener}
     */
    public void setOnPlayListSortListener(OnPlayListSortListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Example: from 2, the increment gives 3, which is kept; from 3, it gives 4, which
     * checkSortValue resets to 1. The view updates first, and the listener then receives the
     * normalized value.
     */
    private void onSortClicked(View v) {
        //切换顺序
        mCurrentSort++;
        checkSortValue();
        setSort(mCurrentSort);
        if(mListener != null){
            mListener.onClickSort(mCurrentSort);
        }
    }

    /**
     * Only 1, 2 and 3 are accepted. Any other value is stored in mCurrentSort first, and then
     * getSortIcon throws IllegalStateException before the icon or text change.
     */
    public void setSort(@PlayListConstant.PlayListSortType int sort) {
        mCurrentSort = sort;
        mBinding.ivSort.setImageResource(getSortIcon(sort));
        mBinding.tvSort.setText(getSortName(sort));
    }

    /**
     * Maps the orders 1, 2 and 3 to the order, loop and random icons.
     */
    private int getSortIcon(@PlayListConstant.PlayListSortType int sort) {
        int resId;

        switch (sort) {
            case 1: {
                resId = R.mipmap.icon_play_list_order;
                break;
            }
            case 2: {
                resId = R.mipmap.icon_play_list_loop;
                break;
            }
            case 3: {
                resId = R.mipmap.icon_play_list_random;
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + sort);
        }
        return resId;
    }

    /**
     * The labels use the same case values as getSortIcon, so the icon and the text always describe
     * the same order.
     */
    private String getSortName(@PlayListConstant.PlayListSortType int sort) {
        String name;
        switch (sort) {
            case 1: {
                name = "顺序播放";
                break;
            }
            case 2: {
                name = "列表循环";
                break;
            }
            case 3: {
                name = "随机播放";
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + sort);
        }
        return name;
    }

    private void initClickListener() {
        mBinding.llSortRoot.setOnClickListener(this::onSortClicked);
    }

    private void initView() {
        // Builds a white background with a thin grey stroke and rounded corners. The 0.5 dp stroke
        // and 15 dp radius are converted to pixels for the device density.
        ShapeBuilder.builder().type(0)
                .solid(getResources().getColor(R.color.white))
                .stroke(DensityUtil.dpToPx(getContext(), 0.5f), getResources().getColor(R.color.color_CCCCCC))
                .radius(DensityUtil.dpToPx(getContext(), 15))
                .into(mBinding.llSortRoot);

        // This is the initial state until a caller sets a stored order through setSort.
        setSort(1);
    }

    public interface OnPlayListSortListener {
        /**
         * Called after the view has updated, with a value in 1..3.
         */
        public void onClickSort(int sort);
    }
}
