/*
 * Shows a list page for one category under a title with a back button, hosting a single
 * KnowledgeMarketListFragment in the container. createIntent packs the category id and title.
 * onCreate reads them back, binds the views, sets the title and adds the fragment, in that order.
 */
package io.zaltevia.app.program.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.fragment.KnowledgeMarketListFragment;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class KnowledgeMainBusinessModuleListActivity extends SkeletonBaseActivity {

    @BindView(R2.id.title)
    public TitleView mTitle;

    @BindView(R2.id.container)
    public FrameLayout mContainer;

    private int mCategoryId = 0;
    private String mDisplayTitle = "";

    /**
     * Keys here must match the ones read in onCreate; they are the same keys
     * KnowledgeHotModuleListActivity uses.
     */
    public static Intent createIntent(Context context, int categoryId, String displayTitle) {
        Intent intent = new Intent(context, KnowledgeMainBusinessModuleListActivity.class);
        intent.putExtra("TAB_CATEGORY_ID", categoryId);
        intent.putExtra("MAIN_BUSINESS_TITLE", displayTitle);
        return intent;
    }

    private void initTitleView() {
        mTitle.showBackButton();
        mTitle.setTitleText(mDisplayTitle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_container);
        // Bound after setContentView so the title and container exist; initTitleView relies on
        // this.
        unbinder = ButterKnife.bind(this);
        mCategoryId = getIntent().getIntExtra("TAB_CATEGORY_ID", 0);
        // If the extra is absent this stores null rather than keeping the empty default.
        mDisplayTitle = getIntent().getStringExtra("MAIN_BUSINESS_TITLE");
        initTitleView();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, KnowledgeMarketListFragment.newInstance(mCategoryId, 1, KnowledgeMarketListFragment.LIST_DISPLAY_TYPE_0)).commit();
    }
}
