/*
 * A placeholder screen registered under BaseGroup.ACTIVITY_EMPTY that inflates its layout, binds
 * its title bar, and shows only a back button with an empty title and no bottom line.
 */
package io.zaltevia.lib.basic.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.RouterPath;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

/**
 * 占位页面
 */
@Route(path = RouterPath.BaseGroup.ACTIVITY_EMPTY)
public class EmptyActivity extends SkeletonUMBaseActivity {

    /**
     * The generated binding class assigns this field during ButterKnife.bind, and it stays null
     * until then.
     */
    @BindView(R2.id.title_view)
    public TitleView mTvTitleView;

    private void initTitleView() {
        mTvTitleView.setTitleText("");
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // Binding has to come after setContentView so the title view exists to be found, and
        // before initTitleView, which would otherwise dereference a null field.
        unbinder = ButterKnife.bind(this);

        initTitleView();

    }
}
