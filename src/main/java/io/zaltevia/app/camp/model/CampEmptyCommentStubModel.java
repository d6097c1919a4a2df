/*
 * Provides one shared placeholder list item, bound to the item_camp_empty_comment layout.
 */
package io.zaltevia.app.camp.model;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

public final class CampEmptyCommentStubModel implements DataBindingAdapter.IItem {

    private static CampEmptyCommentStubModel instance;

    /**
     * Creates the instance on the first call and returns that same object afterward; the private
     * constructor leaves this method as the only way to get one.
     */
    public static CampEmptyCommentStubModel generate() {
        if (instance == null) {
            instance = new CampEmptyCommentStubModel();
        }

        return instance;
    }

    private CampEmptyCommentStubModel() {
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_empty_comment;
    }

}
