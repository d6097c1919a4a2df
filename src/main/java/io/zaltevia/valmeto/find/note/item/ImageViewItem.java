package io.zaltevia.valmeto.find.note.item;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.DataBindingAdapter;

/**
 * One page of a note's picture pager: renders item_image with the picture at imageUrl.
 */
public final class ImageViewItem implements DataBindingAdapter.IItem {

    private final String imageUrl;

    public ImageViewItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getLayout() {
        return R.layout.item_image;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
