/*
 * A sort selector with three mutually exclusive sort tabs (multiple, time, hot) and a read-status
 * filter button. The starting state depends on a stored value for the current user: either the
 * multiple tab is shown and selected, or it is hidden and the time tab starts selected in reverse
 * order. Each tab click updates selection, bold text and the time arrow icon, then notifies the
 * single registered listener. The read filter's state is pushed in from outside through
 * dismissRead, and a click on it only reports that stored value back.
 */
package io.zaltevia.lib.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.databinding.ViewSkuFilterBinding;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 排序type选择器
 */
public class SkuFilterView extends FrameLayout {

    /**
     * Values returned by getDefaultViewType; only MULTIPLE_TYPE and TIME_REVERSE_ORDER_TYPE are
     * ever assigned in this class.
     */
    public static final int MULTIPLE_TYPE = 0;
    public static final int TIME_REVERSE_ORDER_TYPE = 1;
    public static final int HOT_TYPE = 2;
    public static final int TIME_POSITIVE_TYPE = 3;

    /**
     * Direction of the time sort, where true shows the up arrow; it flips on every time-tab click
     * and is reset to false when another tab is chosen.
     */
    private boolean mIsReverseOrder;
    private OnClickFilterViewListener mListener;
    /**
     * Set once in initLayout and not changed by later clicks.
     */
    private int mViewType;
    private ViewSkuFilterBinding mBinding;
    /**
     * -1 means nothing chosen, 0 unread and 1 read, following the cases in dismissRead; only
     * dismissRead changes it.
     */
    private int mReadStatus = -1;

    public SkuFilterView(@NonNull Context context) {
        this(context, null);
    }

    public SkuFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor ends here, so mBinding is non-null once construction returns.
        initLayout(context);
    }

    //综合排序
    private void selectMultipleSort(View view) {
        // A click on the tab that is already selected is ignored, so the listener is not told
        // twice about the same sort.
        if (mBinding.tvMultiple.isSelected()) {
            return;
        }
        mBinding.tvMultiple.setSelected(true);
        mBinding.tvMultiple.getPaint().setFakeBoldText(true);
        mBinding.tvTime.setSelected(false);
        // Resetting here means the next time-tab click flips the value to true and starts with
        // reverse order and the up arrow.
        mIsReverseOrder = false;
        mBinding.tvTime.getPaint().setFakeBoldText(false);
        mBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_sku_sort_time_unselect, 0);//下箭头
        mBinding.tvHot.setSelected(false);
        mBinding.tvHot.getPaint().setFakeBoldText(false);
        if (mListener != null) {
            mListener.onClickMultipleSort();
        }
    }

    //时间排序
    private void selectTimeSort(View view) {
        // There is no early return here because clicking the already selected time tab is how the
        // direction is flipped; for example, from the starting state with mIsReverseOrder true,
        // one click makes it false, shows the down arrow and passes false to the listener.
        mBinding.tvMultiple.setSelected(false);
        mBinding.tvMultiple.getPaint().setFakeBoldText(false);
        mBinding.tvTime.setSelected(true);
        mBinding.tvTime.getPaint().setFakeBoldText(true);
        mIsReverseOrder = !mIsReverseOrder;
        int drawableRes = mIsReverseOrder ? R.mipmap.icon_sku_time_sort_up : R.mipmap.icon_sku_time_sort_down;
        mBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mBinding.tvHot.setSelected(false);
        mBinding.tvHot.getPaint().setFakeBoldText(false);
        if (mListener != null) {
            mListener.onClickTimeSort(mIsReverseOrder);
        }
    }

    //热度排序
    private void selectHotSort(View view) {
        // As with the multiple tab, a repeat click on the selected hot tab does nothing.
        if (mBinding.tvHot.isSelected()) {
            return;
        }
        mBinding.tvMultiple.setSelected(false);
        mBinding.tvMultiple.getPaint().setFakeBoldText(false);
        mIsReverseOrder = false;
        mBinding.tvTime.setSelected(false);
        mBinding.tvTime.getPaint().setFakeBoldText(false);
        mBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_sku_sort_time_unselect, 0);//下箭头
        mBinding.tvHot.setSelected(true);
        mBinding.tvHot.getPaint().setFakeBoldText(true);
        if (mListener != null) {
            mListener.onClickHotSort();
        }
    }

    //点击筛选已读、未读
    private void clickReadFilter(View view) {
        // The stored status is sent back unchanged; the view's text and icon only change when the
        // caller later calls dismissRead.
        if (mListener != null) {
            mListener.onClickReadFilter(mReadStatus);
        }
    }


    private void initLayout(Context context) {

        // The layout is attached straight to this FrameLayout, so the binding's views become this
        // view's children.
        mBinding = ViewSkuFilterBinding.inflate(LayoutInflater.from(context), this, true);

        // The stored string is read from the "zaltevia_normal" store under a key ending in the
        // current user's uid; a null result fails the equals check and takes the else branch.
        if ("a".equals(SharePreferencesUtil.getInstance().getString(context, "zaltevia_normal", "SP_57_" + UserService.getInstance().getUserBean().getUid()))) {
            //展示综合排序
            mBinding.tvMultiple.setVisibility(View.VISIBLE);
            mBinding.tvMultiple.setSelected(true);
            mBinding.tvMultiple.getPaint().setFakeBoldText(true);
            mViewType = MULTIPLE_TYPE;
        } else {
            //不展示综合
            mBinding.tvMultiple.setVisibility(View.GONE);
            mBinding.tvTime.setSelected(true);
            mBinding.tvTime.getPaint().setFakeBoldText(true);
            // The start is reversed with the up arrow, matching what selectTimeSort shows when
            // mIsReverseOrder is true, so the first time-tab click switches to ascending.
            mIsReverseOrder = true;
            int drawableRes = R.mipmap.icon_sku_time_sort_up;
            mBinding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);//上箭头
            mViewType = TIME_REVERSE_ORDER_TYPE;
        }

        // The starting state above is set directly rather than through these handlers, so no
        // listener callback fires during construction.
        mBinding.tvMultiple.setOnClickListener((View view) -> {
            selectMultipleSort(view);
        });

        mBinding.tvTime.setOnClickListener((View view) -> {
            selectTimeSort(view);
        });

        mBinding.tvHot.setOnClickListener((View view) -> {
            selectHotSort(view);
        });

        // 点击已读、未读筛选
        mBinding.tvRead.setOnClickListener((View view) -> {
            clickReadFilter(view);
        });
    }

    /**
     * 读书页未读筛选状态显示
     */
    public void dismissRead(int type) {
        // The value is stored before the switch, so any other value is still kept and reported by
        // clickReadFilter, while the button keeps its previous text and icon.
        mReadStatus = type;
        switch (type) {
            case -1:
                // 未选择
                mBinding.tvRead.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon, 0, 0, 0);
                mBinding.tvRead.setText("是否已读");
                break;

            case 0:
                mBinding.tvRead.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
                mBinding.tvRead.setText("未读");
                break;

            case 1:
                mBinding.tvRead.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
                mBinding.tvRead.setText("已读");
                break;

            default:
                break;

        }
    }

    /**
     * This reflects only the choice made in initLayout, not whichever tab is selected now.
     */
    public int getDefaultViewType() {
        return mViewType;
    }

    public void setOnClickFilterViewListener(OnClickFilterViewListener listener) {
        mListener = listener;
    }

    /**
     * 设置筛选选中状态
     */
    public void setReadFilterSelect(boolean isSelected) {
        if (mBinding != null && mBinding.tvRead != null) {
            mBinding.tvRead.setSelected(isSelected);
            mBinding.tvRead.getPaint().setFakeBoldText(isSelected);
        }
    }

    /**
     * 设置筛选是否显示
     */
    public void setReadFilterVisible(boolean isVisible) {
        if (mBinding != null && mBinding.tvRead != null) {
            // The button shows only when the user is logged in and the caller asks for it, so a
            // logged-out user never sees it whatever isVisible is.
            if (UserService.getInstance().isLoggedIn() && isVisible) {
                mBinding.tvRead.setVisibility(VISIBLE);
            } else {
                mBinding.tvRead.setVisibility(GONE);
            }
        }
    }

    public interface OnClickFilterViewListener {
        /**
         * 点击综合排序
         */
        void onClickMultipleSort();

        /**
         * 点击时间排序
         *
         * @param isReverseOrder 是否逆序
         */
        void onClickTimeSort(boolean isReverseOrder);

        /**
         * 点击热度排序
         */
        void onClickHotSort();

        /**
         * 点击阅读筛选
         * @param type 当前筛选状态
         */
        void onClickReadFilter(int type);
    }
}
