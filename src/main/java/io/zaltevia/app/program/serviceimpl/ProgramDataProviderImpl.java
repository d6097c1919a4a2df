/*
 * Exposes program-module screens to other modules as an ARouter provider registered at
 * "/program/FeifanDataProviderImpl". It hands out a new course ranking fragment and the program
 * detail activity class. For the SKU program fragment, it packs the arguments into a Bundle and
 * resolves the "/program/SkuProgramFragment" route, so callers never reference the fragment class
 * directly.
 */
package io.zaltevia.app.program.serviceimpl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.expose.data.IProgramDataProvider;
import io.zaltevia.app.program.fragment.CourseRankingFragment;

@Route(path = "/program/" + "FeifanDataProviderImpl")
public class ProgramDataProviderImpl implements IProgramDataProvider {

    @Override
    public Fragment getCourseRankingFragment() {
        return new CourseRankingFragment();
    }

    @Override
    public Class getProgramDetailActivityClass() {
        return ProgramDetailActivity.class;
    }

    @Override
    public Fragment getSkuProgramFragment(int[] mSkuId,
                                          String mCurrentSkuName,
                                          String mNextSkuName,
                                          boolean mAlwaysShowFilter,
                                          String categoryName,
                                          int categoryId) {
        // These keys must match the ones SkuProgramFragment.initData reads back; renaming one on
        // either side silently leaves that field at its default.
        Bundle bundle = new Bundle();
        bundle.putIntArray("sku_id", mSkuId);
        bundle.putString("current_sku_name", mCurrentSkuName);
        bundle.putString("next_sku_name", mNextSkuName);
        bundle.putBoolean("always_show_filter", mAlwaysShowFilter);
        bundle.putString("category_name", categoryName);
        bundle.putInt("category_id", categoryId);
        // The inner bundle travels under "sku_params", the key the generated injector reads from
        // the fragment's arguments. The cast relies on the route resolving to a Fragment, which
        // ARouter instantiates on navigation().
        return (Fragment) ARouter.getInstance().build("/program/SkuProgramFragment")
                .withBundle("sku_params", bundle)
                .navigation();
    }

    /**
     * ARouter calls init once when it creates this provider; nothing here needs context-dependent
     * setup.
     */
    @Override
    public void init(Context context) {

    }

}
