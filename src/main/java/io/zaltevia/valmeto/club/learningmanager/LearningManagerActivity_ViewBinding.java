/*
 * Connects each annotated field of the activity to its view in the layout and sends clicks on the
 * add button to onClickAdd. unbind reverses this by clearing the fields and the click listener,
 * and it may be called only once.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;

public class LearningManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private LearningManagerActivity target;

    /**
     * Holds the add button so unbind can remove its click listener.
     */
    private View view2131427925;

    @UiThread
    public LearningManagerActivity_ViewBinding(LearningManagerActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearningManagerActivity_ViewBinding(final LearningManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name is included in the message.
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'mTvTitleView'", TitleView.class);
        target.mLeTitle = Utils.findRequiredViewAsType(source, R.id.le_title, "field 'mLeTitle'", LinedEditText.class);
        target.mLeMidLine = Utils.findRequiredViewAsType(source, R.id.le_mid_line, "field 'mLeMidLine'", LinedEditText.class);
        target.mLeContent = Utils.findRequiredViewAsType(source, R.id.le_content, "field 'mLeContent'", LinedEditText.class);
        target.mTvSatisfactionSurvey = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction_survey, "field 'mTvSatisfactionSurvey'", AppCompatTextView.class);
        target.mStrokeYellow = Utils.findRequiredView(source, R.id.stroke_yellow, "field 'mStrokeYellow'");
        target.mLeBottommLine = Utils.findRequiredViewAsType(source, R.id.le_bottomm_line, "field 'mLeBottommLine'", LinedEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_learningmanager_add, "field 'mBtnLearningmanagerAdd' and method 'onClickAdd'");
        target.mBtnLearningmanagerAdd = Utils.castView(view, R.id.btn_learningmanager_add, "field 'mBtnLearningmanagerAdd'", AppCompatButton.class);
        view2131427925 = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not open
        // two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningManagerActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleView = null;
        target.mLeTitle = null;
        target.mLeMidLine = null;
        target.mLeContent = null;
        target.mTvSatisfactionSurvey = null;
        target.mStrokeYellow = null;
        target.mLeBottommLine = null;
        target.mBtnLearningmanagerAdd = null;

        // Clearing the listener stops the button from keeping a reference to the activity through
        // the anonymous class.
        view2131427925.setOnClickListener(null);
        view2131427925 = null;
    }
}
