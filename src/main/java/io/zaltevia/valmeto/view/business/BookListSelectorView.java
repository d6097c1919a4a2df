/*
 * Shows a drop-down panel that lets the user filter a book list by study status and reports the
 * choice to a single OnSelectCommitListener. show() preselects the radio button for the current
 * status, slides the panel down from above its own height and reveals the status section only for
 * logged-in users. A tap on a radio button calls the listener and hides the panel at once, while
 * dismiss() slides it back up before hiding it. Static helpers turn status and order constants
 * into the string keys passed to event tracking.
 */
package io.zaltevia.valmeto.view.business;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.user.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class BookListSelectorView extends FrameLayout {


    /**
     * Read-status values passed to show() and to OnSelectCommitListener; -1 also stands for "no
     * filter" and for a logged-out user.
     */
    public static final int ORDER_READSTATUS_DEFAULT = -1;//默认，不排序
    public static final int ORDER_READSTATUS_NOTYET = 0; //未学习
    public static final int ORDER_READSTATUS_READED = 1; //已学习

    /**
     * Order-type values, used here only by getOrderTypeUbtKey.
     */
    public static final int ORDER_STATUS_DEFAULT_TIME_FROMNEW = 1;//时间：新->旧
    public static final int ORDER_STATUS_TIME_FROMPOPULARITY = 2;//流行
    public static final int ORDER_STATUS_TIME_FROMOLD = 3;//时间：旧->新


    /**
     * Single receiver of selections; a later setOnSelectCommitLister call replaces it, and with
     * null a selection is ignored and the panel stays open.
     */
    OnSelectCommitListener listener;

    private Context mContext;
    /**
     * 状态
     */
    AppCompatRadioButton mSortLearningDefault, mSortLearningAlready, mSortLearningNotYet;
    /**
     * 状态view
     */
    RadioGroup mGroupLearning;

    /**
     * 学习状态
     */
    ConstraintLayout mClLearning;

    /**
     * Panel height in dp, converted to pixels for the slide distance of both show and dismiss.
     */
    private static final int VIEW_HEIGHT = 73;

    public BookListSelectorView(@NonNull Context context) {
        this(context, null, 0);
    }

    private void initView() {
        mGroupLearning.setOnCheckedChangeListener(checkedChangeListener);
    }


    /**
     * 隐藏
     */
    public void dismiss() {
        // Acts only while visible, so a repeated call on a hidden panel starts no animation.
        if (getVisibility() == View.VISIBLE) {
            // Slides from its resting position up by the full panel height, so the panel leaves
            // upward.
            ObjectAnimator animator = AnimationUtils.translationY(BookListSelectorView.this, 0, -DensityUtil.dpToPx(getContext(), VIEW_HEIGHT), 100, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides only once the slide ends, so the panel stays visible while it moves.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    public void setOnSelectCommitLister(OnSelectCommitListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出
     */
    public void show(int readStatus) {
        // Acts only from GONE; a call while the panel is shown does not reset the selection or
        // restart the animation.
        if (getVisibility() == View.GONE) {
            CustomEventSender.saveCustomEvent("31");
            // Detaches the listener during the programmatic check so restoring the current status
            // does not fire onSelect and close the panel.
            mGroupLearning.setOnCheckedChangeListener(null);
            mGroupLearning.check(getSelIdByReadStatus(readStatus));
            setVisibility(View.VISIBLE);
            // Logged-out users get no status section; any status they pick is reported as -1
            // anyway.
            if (UserService.getInstance().isLoggedIn()) {
                mClLearning.setVisibility(VISIBLE);
            } else {
                mClLearning.setVisibility(GONE);
            }
            mGroupLearning.setOnCheckedChangeListener(checkedChangeListener);

            // Starts one panel height above and slides down to 0, the reverse of dismiss.
            ObjectAnimator animator = AnimationUtils.translationY(BookListSelectorView.this, -DensityUtil.dpToPx(getContext(), VIEW_HEIGHT), 0, 100, 0);
            animator.start();
        }
    }

    /**
     * Maps a status to its radio button id; any value other than 0 or 1, such as -1, selects the
     * default button.
     */
    private int getSelIdByReadStatus(int readStatus) {
        if (readStatus == ORDER_READSTATUS_NOTYET) {
            return R.id.sort_learning_not_yet;
        } else if (readStatus == ORDER_READSTATUS_READED) {
            return R.id.sort_learning_already;
        } else {
            return R.id.sort_learning_default;
        }
    }

    /**
     * Inverse of getSelIdByReadStatus; an unknown id falls back to the default status -1.
     */
    private int getReadStatusById(int id) {
        switch (id) {
            case R.id.sort_learning_default:
                return ORDER_READSTATUS_DEFAULT;
            case R.id.sort_learning_already:
                return ORDER_READSTATUS_READED;
            case R.id.sort_learning_not_yet:
                return ORDER_READSTATUS_NOTYET;
            default:
                return ORDER_READSTATUS_DEFAULT;
        }
    }


    public BookListSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookListSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates into this view, so the returned view is this FrameLayout with the layout's
        // children attached.
        View view = LayoutInflater.from(context).inflate(R.layout.book_list_selector_view, this);
        // 拦截点击，避免穿透到下层
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mSortLearningDefault = view.findViewById(R.id.sort_learning_default);
        mSortLearningAlready = view.findViewById(R.id.sort_learning_already);
        mSortLearningNotYet = view.findViewById(R.id.sort_learning_not_yet);



        mGroupLearning = (RadioGroup) view.findViewById(R.id.group_learning);

        mClLearning = view.findViewById(R.id.cl_layout_learning);
        // Runs after findViewById so mGroupLearning is set before the listener is attached.
        initView();

    }

    /**
     * Tracking key for a read status, which differs from the constant's own value: READED (1)
     * gives "1", NOTYET (0) gives "2", and DEFAULT (-1) or any other value gives "0".
     */
    public static String getReadStatusUbtKey(int readStatus) {
        if (readStatus == ORDER_READSTATUS_READED) {
            return "1";
        } else if (readStatus == ORDER_READSTATUS_NOTYET) {
            return "2";
        } else {
            return "0";
        }
    }

    /**
     * Tracking key for an order type: FROMOLD (3) gives "3", POPULARITY (2) gives "2", and FROMNEW
     * (1) or any other value gives "1".
     */
    public static String getOrderTypeUbtKey(int orderType) {
        if (orderType == ORDER_STATUS_TIME_FROMOLD) {
            return "3";
        } else if (orderType == ORDER_STATUS_TIME_FROMPOPULARITY) {
            return "2";
        } else {
            return "1";
        }
    }

    public interface OnSelectCommitListener {
        /**
         * isClearSelect is true exactly when readStatus is -1, that is, the default button was
         * picked or the user is logged out.
         */
        void onSelect( int readStatus,boolean isClearSelect);
    }

    /**
     * 学习状态
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Without a listener the change is ignored and the panel stays open.
            if (listener != null) {
                int readStatus = -1;
                if (UserService.getInstance().isLoggedIn()) {
                    readStatus = getReadStatusById(checkedId);
                }
                listener.onSelect(readStatus,readStatus == -1);
                // Hides at once without the slide animation that dismiss() uses.
                setVisibility(GONE);
            }
        }
    };
}
