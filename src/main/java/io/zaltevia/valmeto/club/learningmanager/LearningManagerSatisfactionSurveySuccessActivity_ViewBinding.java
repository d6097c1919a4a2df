/*
 * Connects the three view fields of LearningManagerSatisfactionSurveySuccessActivity to views in
 * its layout and clears them again. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor looks up each field by id under that root and throws if a
 * view is missing or has another type. unbind drops the references so the views are no longer held
 * through the activity's fields.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.RatingBarView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class LearningManagerSatisfactionSurveySuccessActivity_ViewBinding implements Unbinder {
    private LearningManagerSatisfactionSurveySuccessActivity target;

    @UiThread
    public LearningManagerSatisfactionSurveySuccessActivity_ViewBinding(LearningManagerSatisfactionSurveySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearningManagerSatisfactionSurveySuccessActivity_ViewBinding(LearningManagerSatisfactionSurveySuccessActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mTvSatisfactionResultHint = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction_result_hint, "field 'mTvSatisfactionResultHint'", AppCompatTextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningManagerSatisfactionSurveySuccessActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTvSatisfactionResultHint = null;
        target.mRatingBar = null;
    }
}
