/*
 * Builds the camp list fragment for other modules through the ARouter provider registered at the
 * route path above the class. The caller's arguments are packed into one Bundle, which the router
 * attaches under "sku_params" so the fragment can read it when injected. init does nothing.
 */
package io.zaltevia.app.camp.serviceimpl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.camp.expose.data.ICampDataProvider;

@Route(path = "/camp/CampDataProviderImpl")
public class CampDataProviderImpl implements ICampDataProvider {


    @Override
    public Fragment getSkuCampFragment(int[] categoryIds,
                                              String tabTitleById,
                                              String currentSkuId,
                                              boolean fromLimit,
                                              String warningId,
                                              int position) {
        Bundle bundle = new Bundle();
        // These keys are the ones SkuCampFragment reads back: tabTitleById is stored under
        // "current_sku_name", currentSkuId under "next_sku_name", fromLimit under
        // "always_show_filter", warningId under "category_name" and position under "category_id".
        bundle.putIntArray("sku_id", categoryIds);
        bundle.putString("current_sku_name", tabTitleById);
        bundle.putString("next_sku_name", currentSkuId);
        bundle.putBoolean("always_show_filter", fromLimit);
        bundle.putString("category_name", warningId);
        bundle.putInt("category_id", position);
        return (Fragment) ARouter.getInstance().build("/camp/SkuCampFragment")
                .withBundle("sku_params", bundle).navigation();
    }

    @Override
    public void init(Context context) {

    }
}
