/*
 * Provides one shared list item that uses the item_camp_load_more layout, the same layout as
 * LocalCampLoadingStub.
 */
package io.zaltevia.app.camp.model;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

public final class LocalCampEmptyStub implements DataBindingAdapter.IItem {

    private static LocalCampEmptyStub instance;

    /**
     * Creates the instance once on the first call; the private constructor leaves this method as
     * the only source.
     */
    public static LocalCampEmptyStub generate() {
        if (instance == null) {
            instance = new LocalCampEmptyStub();
        }

        return instance;
    }

    private LocalCampEmptyStub() {
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_load_more;
    }

}
