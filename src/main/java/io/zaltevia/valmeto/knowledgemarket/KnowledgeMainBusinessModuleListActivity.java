/*
 * Shows one main-business category of knowledge-market modules under a title bar. createIntent
 * packs the category id and title into extras. onCreate reads them back, sets up the title bar and
 * adds a KnowledgeMarketListFragment that uses the horizontal item layout.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.knowledgemarket.knowledgemarketList.KnowledgeMarketListFragment;

/**
 * 主营业务模块列表页
 *
 */

public class KnowledgeMainBusinessModuleListActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title)
    TitleView mTitle;
    @InjectView(R.id.container)
    FrameLayout mContainer;
    private int mCategoryId = 0;
    private String mDisplayTitle = "";

    /**
     * @param context          上下文
     * @param categoryId       jsonOject 中id  Tab 的id
     * @param mainBusinessIcon 上层的标题
     */
    public static Intent createIntent(Context context, int categoryId, String mainBusinessIcon) {
        Intent intent = new Intent(context, KnowledgeMainBusinessModuleListActivity.class);
        intent.putExtra("TAB_CATEGORY_ID", categoryId);
        intent.putExtra("MAIN_BUSINESS_TITLE", mainBusinessIcon);
        return intent;
    }


    private void initTitleView() {
        mTitle.showBackButton();
        mTitle.setTitleText(mDisplayTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_container);
        ButterKnife.inject(this);
        // A missing id extra gives category 0, and a missing title extra sets mDisplayTitle to
        // null in place of the empty default.
        mCategoryId = getIntent().getIntExtra("TAB_CATEGORY_ID", 0);
        mDisplayTitle = getIntent().getStringExtra("MAIN_BUSINESS_TITLE");
        initTitleView();

        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and adding it again would put a second list in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    KnowledgeMarketListFragment.newInstance(mCategoryId, 1, R.layout
                            .item_knowledge_fragment_horizontal)).commit();
    }
}
