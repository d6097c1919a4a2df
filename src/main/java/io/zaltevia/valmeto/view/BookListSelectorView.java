/*
 * A drop-down panel of radio buttons that lets the user filter a book list by learned state, and
 * maps between radio ids, the state constants and request string parameters. show() preselects the
 * button for a given state while the change listener is detached, so only a user tap reaches
 * checkedChangeListener. That listener turns the checked id into a state, reports it to the
 * OnSelectCommitListener and hides the panel at once. The button container is shown only to
 * logged-in users, and a logged-out user's choice is always reported as STATE_NONE. show() and
 * hide() move the panel with a translate animator over a 73dp offset, and hide() sets GONE only
 * when its animation ends.
 */
package io.zaltevia.valmeto.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.valmeto.sdk.ubt.collect.UbtCollector;

/**
 * 书单选择器
 */

public class BookListSelectorView extends FrameLayout {
    /**
     * Travel distance in dp for both the show and hide animators, converted to pixels on each call
     * and passed as a negative offset.
     */
    private static final int ANIMATION_OFFSET_DP = 73;

    private Context context;
    RadioButton defaultRadio;
    RadioButton alreadyRadio;
    RadioButton notYetRadio;
    RadioGroup radioGroup;
    ConstraintLayout container;

    /**
     * Learned-state values reported to the listener. STATE_NONE means no filter and is also what a
     * logged-out user always gets. getStatusParam maps NONE to "0", LEARNED to "1" and NOT_LEARNED
     * to "2".
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_NOT_LEARNED = 0;
    public static final int STATE_LEARNED = 1;

    /**
     * Sort values read by getSortParam; anything other than SORT_SECOND or SORT_THIRD, SORT_FIRST
     * included, becomes "1".
     */
    public static final int SORT_FIRST = 1;
    public static final int SORT_SECOND = 2;
    public static final int SORT_THIRD = 3;

    /**
     * While null, taps still change the checked button but report nothing and leave the panel
     * open.
     */
    OnSelectCommitListener listener;

    public BookListSelectorView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BookListSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookListSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.book_list_selector_view, this);

        // 消费点击事件，避免点击穿透到下层
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        defaultRadio = (RadioButton) view.findViewById(R.id.sort_learning_default);
        alreadyRadio = (RadioButton) view.findViewById(R.id.sort_learning_already);
        notYetRadio = (RadioButton) view.findViewById(R.id.sort_learning_not_yet);
        radioGroup = (RadioGroup) view.findViewById(R.id.group_learning);
        container = (ConstraintLayout) view.findViewById(R.id.cl_layout_learning);
        // Attached last, after radioGroup has been looked up.
        bindListener();
    }

    private void bindListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setOnSelectCommitLister(OnSelectCommitListener l) {
        listener = l;
    }

    /**
     * Fires for every checked change made while attached; show() detaches it around its own
     * check() call so the preselection is not committed.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (listener != null) {
                int state = STATE_NONE;
                // Without a login the checked id is ignored and STATE_NONE is reported.
                if (UserService.getInstance().isLoggedIn()) {
                   state = idToStatus(checkedId);
                }
                // shouldClear is true exactly when state is STATE_NONE: the default button, an
                // unknown id or a logged-out user.
                listener.onSelectCommit(state, state==STATE_NONE);
                // Hides at once, without the slide used by hide().
                setVisibility(GONE);
            }
        }
    };

    /**
     * 点击提交时的监听器
     */
    public interface OnSelectCommitListener {
        /***
         *
         * @param status          状态码
         * @param shouldClear     用户是否选择了全部，需要重置
         */
        void onSelectCommit(int status, boolean shouldClear);
    }

    /**
     * Only the already and not-yet ids map to a state; the default button and any other id give
     * STATE_NONE. statusToId is the reverse mapping for these three cases.
     */
    private int idToStatus(int id) {
        int state;
        switch (id) {
            case R.id.sort_learning_already:
                state = STATE_LEARNED;
                break;
            case R.id.sort_learning_not_yet:
                state = STATE_NOT_LEARNED;
                break;
            default:
                state = STATE_NONE;
        }
        return state;
    }

    /**
     * Any status other than LEARNED or NOT_LEARNED, STATE_NONE included, selects the default
     * button.
     */
    private int statusToId(int status) {
        int id;
        switch (status) {
            case STATE_LEARNED:
                id = R.id.sort_learning_already;
                break;
            case STATE_NOT_LEARNED:
                id = R.id.sort_learning_not_yet;
                break;
            default:
                id = R.id.sort_learning_default;
                break;
        }
        return id;
    }

    /**
     * Acts only while GONE. Because hide() keeps the panel VISIBLE until its animation ends, a
     * show() during a hide does nothing.
     */
    public void show(int status) {
        if (getVisibility() == GONE) {
            // Records a tracking event each time the panel actually opens.
            UbtCollector.track("31");
            // Detach before check() so the preselection is not reported as a user choice; the
            // listener is reattached after the visibility changes.
            radioGroup.setOnCheckedChangeListener(null);
            int id = statusToId(status);
            radioGroup.check(id);
            setVisibility(VISIBLE);
            // Login state is read on every show, so the container follows the current session.
            if (UserService.getInstance().isLoggedIn()) {
                container.setVisibility(VISIBLE);
            } else {
                container.setVisibility(GONE);
            }
            radioGroup.setOnCheckedChangeListener(checkedChangeListener);
            // Animates from the negative offset to 0, the reverse of hide().
            AnimationUtils.createTranslateAnimator(this,
                    -DensityUtils.dpToPx(getContext(), ANIMATION_OFFSET_DP),
                    0,
                    100,
                    0)
                    .start();
        }
    }

    /**
     * Acts only while VISIBLE.
     */
    public void hide() {
        if (getVisibility() == VISIBLE) {
            ObjectAnimator animator = AnimationUtils.createTranslateAnimator(this,
                    0,
                    -DensityUtils.dpToPx(getContext(), ANIMATION_OFFSET_DP),
                    100,
                    0);
            // 添加这层是为了在动画执行完后才隐掉
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the end callback hides the panel; onAnimationCancel does nothing, so a
                    // cancelled hide leaves it VISIBLE.
                    setVisibility(GONE);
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

    /**
     * Unknown states fall back to "0", the same as STATE_NONE. For example, STATE_NOT_LEARNED (0)
     * gives "2".
     */
    public static String getStatusParam(int state) {
        String param;
        switch (state) {
            case STATE_NONE:
                param = "0";
                break;
            case STATE_LEARNED:
                param = "1";
                break;
            case STATE_NOT_LEARNED:
                param = "2";
                break;
            default:
                param = "0";
        }
        return param;
    }

    /**
     * For example, SORT_THIRD (3) gives "3", while 0, SORT_FIRST or any other value gives "1".
     */
    public static String getSortParam(int sort) {

        String param;
        switch (sort) {
            case SORT_SECOND:
                param = "2";
                break;
            case SORT_THIRD:
                param = "3";
                break;
            default:
                param = "1";
        }
        return param;
    }
}
