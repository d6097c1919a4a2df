package io.zaltevia.valmeto.find.note.item;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.DataBindingAdapter;

import java.util.List;

/**
 * List row for DataBindingAdapter that renders item_horizontal_image_view_pager: the pictures of a
 * note, paged sideways.
 */
public final class HorizontalImageViewPagerItem implements DataBindingAdapter.IItem {

    private final List<String> imageList;

    public HorizontalImageViewPagerItem(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getLayout() {
        return R.layout.item_horizontal_image_view_pager;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
