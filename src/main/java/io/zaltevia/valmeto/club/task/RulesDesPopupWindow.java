/*
 * Full-screen popup that shows either a task description or a rules description under a title. The
 * constructor inflates the layout, binds the four text views, fills them from the title and text,
 * configures the window and wires the close button. Which body view is shown depends on whether
 * the title string matches one of two string resources.
 */
package io.zaltevia.valmeto.club.task;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class RulesDesPopupWindow extends PopupWindow {

    @BindView(R.id.popup_window_rules_des_tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.popup_window_rules_des_tv_task_des)
    public AppCompatTextView mTvTaskDes;

    @BindView(R.id.popup_window_rules_des_tv_rules_des)
    public AppCompatTextView mTvRulesDes;

    @BindView(R.id.popup_window_rules_des_tv_close)
    public AppCompatTextView mTvClose;

    private final String mTitle;
    private final String mRulesText;
    private Activity mActivity;
    private final View mPopupView;

    public RulesDesPopupWindow(Activity activity, String title, String text) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mRulesText = text;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mPopupView = inflater.inflate(R.layout.popup_window_rules_des, null);
        ButterKnife.bind(this, mPopupView);
        initData();
        setPopupWindow();
        setClickListener();
    }

    /**
     * The title is set before the null check, so it appears even when no body view can be chosen.
     */
    private void initData() {
        mTvTitle.setText(mTitle);
        if (mActivity == null) {
            return;
        }
        // Compares the title with the task_des resource text. An exact match shows the text in the
        // task view and hides the rules view.
        if (mActivity.getResources().getString(R.string.task_des).equals(mTitle)) {
            mTvTaskDes.setVisibility(View.VISIBLE);
            mTvRulesDes.setVisibility(View.GONE);
            mTvTaskDes.setText(mRulesText);
        } else if (mActivity.getResources().getString(R.string.rules_des).equals(mTitle)) {
            mTvTaskDes.setVisibility(View.GONE);
            mTvRulesDes.setVisibility(View.VISIBLE);
            mTvRulesDes.setText(mRulesText);
        }
    }

    private void setClickListener() {
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

}
