/*
 * Shows text clipped to a set number of lines, with open and close controls that toggle between
 * the clipped and the full height. The expanded state lives in the content view's selected flag:
 * each control click flips it, and setExpandableStatus() derives the visibility of the board and
 * controls and the line limit from that flag. setText() sets the text and, after layout, either
 * hides every control when the text fits or resets the view to collapsed. Text sizes, icon display
 * and backgrounds come from XML attributes read once in the constructor.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.R;

public class ExpandableTextView extends ConstraintLayout {

    private static final int DEFAULT_SHOW_LINE_NUM = 2;

    private ConstraintLayout mClView;
    private AppCompatTextView mTvContent, mTvOpen, mTvClose;
    private View mViewOpenBoard;

    /**
     * Time of the last accepted control click in milliseconds; it starts at 0, so the first click
     * always passes.
     */
    private long mLastClick;

    private int mShowLineNum;
    /**
     * A value of -1 means the attribute was absent, and the layout's own text size is then kept.
     */
    private int mControlTextSize, mContentTextSize;
    private boolean mTextWithIcon;
    private Drawable mBoardBackground, mControlViewBackground;


    public ExpandableTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes must be read into fields before initView runs, because initView applies
        // them; the array is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView,
                defStyleAttr, 0);
        mShowLineNum = a.getInteger(R.styleable.ExpandableTextView_show_line_num,
                DEFAULT_SHOW_LINE_NUM);
        mControlTextSize = a.getDimensionPixelSize(R.styleable.ExpandableTextView_control_text_size,
                -1);
        mContentTextSize = a.getDimensionPixelSize(R.styleable.ExpandableTextView_content_text_size
                , -1);
        mTextWithIcon = a.getBoolean(R.styleable.ExpandableTextView_with_icon, true);

        mBoardBackground = a.getDrawable(R.styleable.ExpandableTextView_board_view_background);
        mControlViewBackground = a.getDrawable(R.styleable.ExpandableTextView_operate_view_background);
        a.recycle();
        initView(context);
    }

    /**
     * Open and close run the same toggle; which control the user can press follows from the state
     * that setExpandableStatus last applied.
     */
    private void onOpenClick(View view) {
        if (!isFastClick()) {
            if (mTvContent != null) {
                mTvContent.setSelected(!mTvContent.isSelected());
                setExpandableStatus();
            }
        }
    }

    private void onCloseClick(View view) {
        if (!isFastClick()) {
            if (mTvContent != null) {
                mTvContent.setSelected(!mTvContent.isSelected());
                setExpandableStatus();
            }
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_expandable_text_view, this);
        mClView = view.findViewById(R.id.cl_view);
        mTvContent = view.findViewById(R.id.tv_content);
        mViewOpenBoard = view.findViewById(R.id.view_open_board);
        mTvOpen = view.findViewById(R.id.tv_open);
        mTvClose = view.findViewById(R.id.tv_close);

        mTvOpen.setOnClickListener(v -> onOpenClick(v));
        mTvClose.setOnClickListener(v -> onCloseClick(v));

        if (mControlTextSize != -1) {
            mTvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, mControlTextSize);
            mTvClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, mControlTextSize);
        }
        if (mContentTextSize != -1) {
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }

        // Both icons are always loaded, but they are attached at the end of the control text only
        // when with_icon is true.
        Drawable openIcon = getResources().getDrawable(R.mipmap.icon_topic_open_down_arrow);
        Drawable closeIcon = getResources().getDrawable(R.mipmap.icon_topic_close_up_arrow);

        mTvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                !mTextWithIcon ? null : openIcon, null);
        mTvClose.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                !mTextWithIcon ? null : closeIcon, null);

        if (mBoardBackground != null) {
            mViewOpenBoard.setBackground(mBoardBackground);
        }
        if (mControlViewBackground != null) {
            mTvOpen.setBackground(mControlViewBackground);
            mTvClose.setBackground(mControlViewBackground);
        }
    }

    /**
     * Returns true for a click within 500 ms of the last accepted click, and only accepted clicks
     * reset the timer; with an accepted click at 1000 ms, a click at 1300 is rejected and one at
     * 1600 is accepted.
     */
    private boolean isFastClick() {
        long current = System.currentTimeMillis();
        if ((current - mLastClick) >= 500) {
            mLastClick = current;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selected means expanded: the board and open control hide, close shows and the line limit
     * rises to Integer.MAX_VALUE, while collapsed restores the limit of mShowLineNum lines.
     */
    private void setExpandableStatus() {
        boolean isExpanded = mTvContent.isSelected();
        mViewOpenBoard.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        mTvOpen.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        mTvClose.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        mTvContent.setMaxLines(isExpanded ? Integer.MAX_VALUE : mShowLineNum);
    }

    public void setText(CharSequence text) {
        if (mTvContent == null) {
            return;
        }
        mTvContent.setText(text);
        // The line count is only known after layout, so the check is posted to run once the new
        // text has been laid out.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (mTvContent == null) return;
                // Text at or under the limit, such as 2 lines with the default of 2, needs no
                // controls; longer text is forced back to collapsed even if the view was expanded
                // before.
                if (mTvContent.getLineCount() <= mShowLineNum) {
                    mViewOpenBoard.setVisibility(View.GONE);
                    mTvOpen.setVisibility(View.GONE);
                    mTvClose.setVisibility(View.GONE);
                } else {
                    mTvContent.setSelected(false);
                    setExpandableStatus();
                }
            }
        });
    }
}
