/*
 * Fills each page of an image pager by loading the item's image URL into the page's image view
 * with Glide.
 */
package io.zaltevia.valmeto.find.note.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import io.zaltevia.valmeto.databinding.ItemImageBinding;
import io.zaltevia.valmeto.find.note.item.ImageViewItem;
import io.zaltevia.valmeto.module.DataBindingAdapter;

import java.util.List;

public final class NoteImagePagerAdapter extends DataBindingAdapter {

  /**
   * Payloads are ignored, so a partial rebind does the full image load.
   */
  @Override
  public void convert(ViewDataBinding itemBinding, @NonNull IItem item, @NonNull List<Object> payloads) {
    convert(itemBinding, item);
  }

  @Override
  public void convert(ViewDataBinding itemBinding, @NonNull IItem item) {
    // These casts assume every item is an ImageViewItem bound to the image layout. Any other
    // pairing throws ClassCastException.
    ItemImageBinding imageBinding = (ItemImageBinding) itemBinding;
    ImageViewItem imageViewItem = (ImageViewItem) item;
    Glide.with(imageBinding.imageView).load(imageViewItem.getImageUrl()).into(imageBinding.imageView);
  }
}
