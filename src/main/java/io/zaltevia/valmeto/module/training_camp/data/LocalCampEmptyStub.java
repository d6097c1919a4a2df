/*
 * Supplies one shared placeholder item, created lazily on the first generate call, that fills the
 * blank block at the end of a camp list using the load-more row layout.
 */
package io.zaltevia.valmeto.module.training_camp.data;

import io.zaltevia.valmeto.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

/**
 * 列表加载到底的空白block
 */
public final class LocalCampEmptyStub implements DataBindingAdapter.IItem {

    private static LocalCampEmptyStub instance;

    private LocalCampEmptyStub() {
    }

    public static LocalCampEmptyStub generate() {
        if (instance == null) {
            instance = new LocalCampEmptyStub();
        }
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_load_more;
    }
}
