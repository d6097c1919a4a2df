/*
 * Gives other modules the feifan detail activity class, a book list fragment and a string resource
 * id through an ARouter service at a fixed path. getSkuFeifanFragment is the entry point that
 * carries list arguments into SkuFeifanFragment.
 */
package io.zaltevia.app.feifan.serviceimpl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.expose.data.IFeifanDataProvider;

@Route(path = "/feifan/FeifanDataProviderImpl")
public class FeifanDataProviderImpl implements IFeifanDataProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public Class getFeifanDetailActivityData() {
        return FeifanDetailActivity.class;
    }

    @Override
    public Fragment getSkuFeifanFragment(int[] categoryIds, String categoryName, String categorySubName, boolean alwaysShowFilter, String feifanBookCategoryName, int feifanBookCategoryId) {
        // The Bundle keys must match the keys that SkuFeifanFragment.initData and getCategoryId
        // read. A renamed key reads back as null, false or 0. The bundle travels nested under
        // "sku_params", the name of the fragment's Autowired field. The cast assumes the route
        // resolves to a Fragment.
        Bundle bundle = new Bundle();
        bundle.putIntArray("sku_id", categoryIds);
        bundle.putString("current_sku_name", categoryName);
        bundle.putString("next_sku_name", categorySubName);
        bundle.putBoolean("always_show_filter", alwaysShowFilter);
        bundle.putString("category_name", feifanBookCategoryName);
        bundle.putInt("category_id", feifanBookCategoryId);
        return (Fragment) ARouter.getInstance().build("/feifan/SkuFeifanFragment")
                .withBundle("sku_params", bundle).navigation();
    }

    @Override
    public int getAuthorNameContentConfig() {
        return R.string.feifan_author_name_content_config;
    }
}
