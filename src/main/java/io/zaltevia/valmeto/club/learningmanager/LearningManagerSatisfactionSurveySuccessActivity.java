/*
 * Shows the outcome of a satisfaction survey. A caller builds the launching Intent with
 * createIntent, which stores a star rating and a result text as extras. onCreate then inflates the
 * layout, binds the views through ButterKnife and reads those extras back into the rating bar and
 * the hint text.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.RatingBarView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class LearningManagerSatisfactionSurveySuccessActivity extends SkeletonBaseActivity {
    /**
     * Extra keys shared by createIntent and initView; both sides must use these same constants or
     * the values are not found.
     */
    private static final String STAR_RATING = "STAR_RATING";
    private static final String SATISFACTION_RESULT = "SATISFACTION_RESULT";
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.tv_satisfaction_result_hint)
    public AppCompatTextView mTvSatisfactionResultHint;
    @BindView(R.id.rating_bar)
    public RatingBarView mRatingBar;

    /**
     * Starting the screen with a plain Intent instead leaves the rating at the bar's fallback and
     * no hint text.
     */
    public static Intent createIntent(Context context, float starRating, String satisfactionResult) {
        Intent intent = new Intent(context, LearningManagerSatisfactionSurveySuccessActivity.class);
        intent.putExtra(STAR_RATING, starRating);
        intent.putExtra(SATISFACTION_RESULT, satisfactionResult);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_manager_satisfaction_survey_success);
        // Binding must come before initView, because initView dereferences the bound fields; the
        // unbinder field is inherited from the base activity.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleView.setTitleText("书童满意度调查");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        Intent intent = getIntent();
        // getFloatExtra returns its second argument when the extra is absent, so a missing rating
        // falls back to mRatingBar.getStarNum().
        mRatingBar.setStarRating(intent.getFloatExtra(STAR_RATING, mRatingBar.getStarNum()));
        mTvSatisfactionResultHint.setText(intent.getStringExtra(SATISFACTION_RESULT));
    }
}
