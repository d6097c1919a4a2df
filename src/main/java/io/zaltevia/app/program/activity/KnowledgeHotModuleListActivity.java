/*
 * Shows a secondary list page: a title bar with a back button above a container that holds one
 * KnowledgeMarketListFragment. Callers build the launch Intent with createIntent. onCreate reads
 * the category id and title back from its extras, binds the views, fills the title and then adds
 * the fragment.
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

/**
 * 知识大集市热门二级页面
 */
public class KnowledgeHotModuleListActivity extends SkeletonBaseActivity {

    @BindView(R2.id.title)
    public TitleView mTitle;

    @BindView(R2.id.container)
    public FrameLayout mContainer;

    private int mCategoryId = 0;
    private String mDisplayTitle = "";

    /**
     * Puts the three values into extras; onCreate reads the category id and the title back by the
     * same keys.
     */
    public static Intent createIntent(Context context, int categoryId, String displayTitle, String bussinessTitle) {
        Intent intent = new Intent(context, KnowledgeHotModuleListActivity.class);
        intent.putExtra("TAB_CATEGORY_ID", categoryId);
        intent.putExtra("MAIN_BUSINESS_TITLE", displayTitle);
        intent.putExtra("FROM",bussinessTitle);
        return intent;
    }

    /**
     * Needs mTitle bound, so it runs only after ButterKnife.bind in onCreate.
     */
    private void initTitleView() {
        mTitle.showBackButton();
        mTitle.setTitleText(mDisplayTitle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_container);
        // Binding must follow setContentView, since the views are looked up in the window it has
        // just filled.
        unbinder = ButterKnife.bind(this);
        // Without the extra the id is 0; getStringExtra on the next line returns null when the
        // title is absent, replacing the empty default.
        mCategoryId = getIntent().getIntExtra("TAB_CATEGORY_ID", 0);
        mDisplayTitle = getIntent().getStringExtra("MAIN_BUSINESS_TITLE");
        initTitleView();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, KnowledgeMarketListFragment.newInstance(mCategoryId, KnowledgeMarketListFragment.LIST_DISPLAY_TYPE_1,true)).commit();
    }
}
