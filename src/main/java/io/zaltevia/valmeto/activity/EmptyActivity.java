/*
 * Shows a blank page with only a title bar that has a back button, an empty title and no bottom
 * line; showActivity starts it from another activity.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;

public class EmptyActivity extends SkeletonUMBaseActivity {

    @InjectView(R.id.title_view)
    TitleView mTvTitleView;

    /**
     * Must run after ButterKnife.inject, since mTvTitleView is null until then.
     */
    private void initTitleView() {
        mTvTitleView.setTitleText("");
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    public static void showActivity(AppCompatActivity context) {
        context.startActivity(new Intent(context, EmptyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        ButterKnife.inject(this);
        initTitleView();
    }
}
