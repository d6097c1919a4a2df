/*
 * A drop-down panel with a radio group that filters a book list by read status. It slides in from
 * above on show and slides away on dismiss. show preselects the button for the given status while
 * the change listener is detached, so only a user's tap reaches the OnSelectCommitListener. A tap
 * reports the mapped status, forced to the default when no user is logged in, and hides the panel
 * at once. Static helpers turn order types and read statuses into string keys for event tracking.
 */
package io.zaltevia.lib.basic.view;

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
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * 书列表条件选择
 */
public class BookListSelectorView extends FrameLayout {

    /**
     * Order-type values read by getOrderTypeUbtKey; any value other than 2 or 3 maps to the key
     * "1".
     */
    public static final int ORDER_STATUS_DEFAULT_TIME_FROMNEW = 1;
    public static final int ORDER_STATUS_TIME_FROMPOPULARITY = 2;
    public static final int ORDER_STATUS_TIME_FROMOLD = 3;

    /**
     * Read status meaning no filter. It is also the fallback for unknown button ids and for
     * logged-out users.
     */
    public static final int ORDER_READSTATUS_DEFAULT = -1;

    public static final int ORDER_READSTATUS_NOTYET = 0;
    public static final int ORDER_READSTATUS_READED = 1;
    public RadioGroup mGroupLearning;
    public ConstraintLayout mClLearning;
    /**
     * On a user tap, reports the status with isDefault true only for ORDER_READSTATUS_DEFAULT,
     * then hides the panel at once without the dismiss animation. With no listener set, the check
     * still changes but nothing is reported and the panel stays open.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener != null) {
                int readStatus = ORDER_READSTATUS_DEFAULT;
                if (UserService.getInstance().isLoggedIn()) {
                    readStatus = getReadStatusById(checkedId);
                }
                listener.onSelect(readStatus, readStatus == ORDER_READSTATUS_DEFAULT);
                setVisibility(View.GONE);
            }
        }
    };
    public OnSelectCommitListener listener;
    public AppCompatRadioButton mSortLearningDefault;
    public AppCompatRadioButton mSortLearningAlready;
    public AppCompatRadioButton mSortLearningNotYet;

    /**
     * Panel height in dp, used as the slide distance for both animations.
     */
    private static final int VIEW_HEIGHT = 73;

    private Context mContext;

    public BookListSelectorView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BookListSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookListSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.book_list_selector_view, this);
        // With a root given, inflate returns this view, so the panel itself becomes clickable and
        // consumes taps on its empty areas instead of passing them to views behind it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mSortLearningDefault = view.findViewById(R.id.sort_learning_default);
        mSortLearningAlready = view.findViewById(R.id.sort_learning_already);
        mSortLearningNotYet = view.findViewById(R.id.sort_learning_not_yet);
        mGroupLearning = view.findViewById(R.id.group_learning);
        mClLearning = view.findViewById(R.id.cl_layout_learning);
        initView();
    }

    private void initView() {
        // show later detaches this listener and attaches it again.
        mGroupLearning.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void dismiss() {
        // Only a visible panel animates. It slides up by VIEW_HEIGHT dp and becomes GONE only when
        // the animation ends.
        if (getVisibility() == View.VISIBLE) {
            final ObjectAnimator hiddenAnimator = AnimationUtils.translationY(this, 0, -DensityUtil.dpToPx(getContext(), VIEW_HEIGHT), 100, 0);
            hiddenAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hiddenAnimator.start();
        }
    }

    public void setOnSelectCommitLister(OnSelectCommitListener listener) {
        this.listener = listener;
    }

    public void show(int readStatus) {
        // Calls made while the panel is visible do nothing, so the checked button is not reset
        // under the user.
        if (getVisibility() == View.GONE) {
            CustomEventSender.saveCustomEvent("31");
            // Detached so that the programmatic check below does not fire onSelect and close the
            // panel.
            mGroupLearning.setOnCheckedChangeListener(null);
            mGroupLearning.check(getSelIdByReadStatus(readStatus));
            setVisibility(View.VISIBLE);
            // The read-status section is shown only to logged-in users, which matches the listener
            // forcing the default status for logged-out users.
            if (UserService.getInstance().isLoggedIn()) {
                mClLearning.setVisibility(View.VISIBLE);
            } else {
                mClLearning.setVisibility(View.GONE);
            }
            mGroupLearning.setOnCheckedChangeListener(checkedChangeListener);
            // Starts VIEW_HEIGHT dp above its resting place and slides down to 0.
            final ObjectAnimator showAnimator = AnimationUtils.translationY(this, -DensityUtil.dpToPx(getContext(), VIEW_HEIGHT), 0f, 100, 0);
            showAnimator.start();
        }
    }

    public static String getOrderTypeUbtKey(int orderType) {
        if (orderType == ORDER_STATUS_TIME_FROMOLD) {
            return "3";
        } else if (orderType == ORDER_STATUS_TIME_FROMPOPULARITY) {
            return "2";
        }
        return "1";
    }

    /**
     * READED maps to "1" and NOTYET maps to "2", so the keys differ from the status values; the
     * default and unknown values give "0".
     */
    public static String getReadStatusUbtKey(int orderReadStatus) {
        if (orderReadStatus == ORDER_READSTATUS_READED) {
            return "1";
        } else if (orderReadStatus == ORDER_READSTATUS_NOTYET) {
            return "2";
        }
        return "0";
    }

    private int getSelIdByReadStatus(int readStatus) {
        // Any status other than NOTYET or READED, including -1, preselects the default button.
        int selId = R.id.sort_learning_default;
        if (readStatus == ORDER_READSTATUS_NOTYET) {
            selId = R.id.sort_learning_not_yet;
        } else if (readStatus == ORDER_READSTATUS_READED) {
            selId = R.id.sort_learning_already;
        }
        return selId;
    }

    private int getReadStatusById(int checkedId) {
        // An id not in the group, such as -1 when the group is cleared, yields the default status.
        int readStatus = ORDER_READSTATUS_DEFAULT;
        if (checkedId == R.id.sort_learning_not_yet) {
            readStatus = ORDER_READSTATUS_NOTYET;
        } else if (checkedId == R.id.sort_learning_already) {
            readStatus = ORDER_READSTATUS_READED;
        } else if (checkedId == R.id.sort_learning_default) {
            readStatus = ORDER_READSTATUS_DEFAULT;
        }
        return readStatus;
    }

    public interface OnSelectCommitListener {
        void onSelect(int readStatus, boolean isDefault);
    }
}
