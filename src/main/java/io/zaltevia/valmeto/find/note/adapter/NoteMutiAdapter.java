/*
 * Renders a note's detail list from three item kinds: a horizontal image pager with a page
 * counter, a title and content block, and a bottom section label. convert dispatches on the item's
 * class to the matching bind method. The image pager builds a nested NoteImagePagerAdapter and a
 * counter callback. Callbacks are kept per pager view so a recycled view can drop its old one.
 * Taps on the section label go to the ClickCallback with the section id.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.zaltevia.valmeto.databinding.ItemHorizontalImageViewPagerBinding;
import io.zaltevia.valmeto.databinding.ItemNoteBottomSectionBinding;
import io.zaltevia.valmeto.databinding.ItemNoteContentBinding;
import io.zaltevia.valmeto.find.note.item.HorizontalImageViewPagerItem;
import io.zaltevia.valmeto.find.note.item.ImageViewItem;
import io.zaltevia.valmeto.find.note.item.NoteBottomSectionItem;
import io.zaltevia.valmeto.find.note.item.NoteContentItem;
import io.zaltevia.valmeto.module.DataBindingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class NoteMutiAdapter extends DataBindingAdapter {

  private ClickCallback mClickCallback;

  /**
   * Holds the page callback currently registered on each pager view. Weak keys let discarded views
   * be collected without extra cleanup.
   */
  private final Map<ViewPager2, ViewPager2.OnPageChangeCallback> mPageCallbacks = new WeakHashMap<>();

  private void onSectionClick(NoteBottomSectionItem item, View view) {
    if (mClickCallback != null) {
      mClickCallback.clickSection(item.getSectionId());
    }
  }

  /**
   * The old callback is unregistered before the empty-list check, so a rebind never leaves the
   * previous item's counter callback attached.
   */
  private void bindImagePager(HorizontalImageViewPagerItem imageViewPagerItem, ItemHorizontalImageViewPagerBinding itemBinding) {
    final List<String> imageList = imageViewPagerItem.getImageList();
    final ViewPager2.OnPageChangeCallback oldCallback = mPageCallbacks.remove(itemBinding.imagePagerContainer);
    if (oldCallback != null) {
      itemBinding.imagePagerContainer.unregisterOnPageChangeCallback(oldCallback);
    }
    if (imageList==null || imageList.isEmpty()) {
      return;
    }

    // Wraps each URL in an ImageViewItem, keeping list order, so page index i shows imageList[i].
    final List<IItem> imageItemList = new ArrayList<>(imageList.size());
    final DataBindingAdapter imagePageAdapter = new NoteImagePagerAdapter();
    for (String imageUrl : imageList) {
      imageItemList.add(new ImageViewItem(imageUrl));

    }

    itemBinding.imagePagerContainer.setAdapter(imagePageAdapter);
    imagePageAdapter.setItems(imageItemList);
    // A newly set adapter shows page 0, so the counter starts at 1. For example, 4 images read
    // "1/4".
    itemBinding.imagePagerPagerCounter.setText(String.format(Locale.getDefault(), "%d/%d", 1, imageList.size()));
    // Keeps up to three pages on each side of the current one laid out.
    itemBinding.imagePagerContainer.setOffscreenPageLimit(3);
    final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // position is zero-based, so page 2 of 4 images shows "3/4". The total comes from the list
        // captured at bind time.
        itemBinding.imagePagerPagerCounter.setText(String.format(Locale.getDefault(), "%d/%d", position+1, imageList.size()));
      }
    };
    itemBinding.imagePagerContainer.registerOnPageChangeCallback(pageCallback);
    // Stored so the next bind of this same view can unregister it.
    mPageCallbacks.put(itemBinding.imagePagerContainer, pageCallback);
  }

  private void bindSection(NoteBottomSectionItem sectionItem, ItemNoteBottomSectionBinding itemBinding) {
    itemBinding.tvCircleName.setText(sectionItem.getSectionName());
    // A new listener replaces the old one on each bind, so taps report the item bound last.
    itemBinding.tvCircleName.setOnClickListener(view -> onSectionClick(sectionItem, view));
  }

  private void bindText(NoteContentItem textViewItem, ItemNoteContentBinding itemBinding) {
    itemBinding.noteTitle.setText(textViewItem.getTitle());
    itemBinding.noteContent.setText(textViewItem.getContent());
  }

  @Override
  public void convert(@NonNull ViewDataBinding itemBinding, @NonNull IItem item, @NonNull List<Object> payloads) {
    // A non-empty payload skips binding entirely and leaves the row as it was. Item types other
    // than these three are ignored.
    if(payloads.isEmpty()) {
      if (item instanceof HorizontalImageViewPagerItem) {
        bindImagePager((HorizontalImageViewPagerItem) item, (ItemHorizontalImageViewPagerBinding) itemBinding);
      } else if (item instanceof NoteContentItem) {
        bindText((NoteContentItem) item, (ItemNoteContentBinding) itemBinding);
      } else if (item instanceof NoteBottomSectionItem) {
        bindSection((NoteBottomSectionItem) item, (ItemNoteBottomSectionBinding) itemBinding);
      }
    }
  }

  @Override
  public void convert(ViewDataBinding itemBinding, @NonNull IItem item) {
    // An empty payload list forces the full bind path.
    convert(itemBinding, item, Collections.emptyList());
  }

  public void setClickCallback(ClickCallback clickCallback) {
    this.mClickCallback = clickCallback;
  }

  public interface ClickCallback {
    /**
     * Receives the tapped item's section id.
     */
    void clickSection(long noteInfoId);
  }
}
