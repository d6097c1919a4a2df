/*
 * Binds the book row holder's seven view fields to the views with matching ids inside a source
 * view, and clears them again. inject looks up each id through the finder, which fails when the
 * view is absent, then casts the found view to the field's type. reset nulls the same seven fields
 * so the holder drops every view reference that inject set.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class BookAdapter$ViewHolder$$ViewInjector<T extends io.zaltevia.valmeto.adapter.BookAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each lookup and cast carries a description naming its field, so that a failed lookup or cast
   * can report which field it was for.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_cover, "field 'bookCover'");
    target.bookCover = finder.castView(view, R.id.book_cover, "field 'bookCover'");
    view = finder.findRequiredView(source, R.id.book_des, "field 'bookDes'");
    target.bookDes = finder.castView(view, R.id.book_des, "field 'bookDes'");
    view = finder.findRequiredView(source, R.id.book_txt, "field 'bookTxt'");
    target.bookTxt = finder.castView(view, R.id.book_txt, "field 'bookTxt'");
    view = finder.findRequiredView(source, R.id.book_audio, "field 'bookAudio'");
    target.bookAudio = finder.castView(view, R.id.book_audio, "field 'bookAudio'");
    view = finder.findRequiredView(source, R.id.book_video, "field 'bookVideo'");
    target.bookVideo = finder.castView(view, R.id.book_video, "field 'bookVideo'");
    view = finder.findRequiredView(source, R.id.book_details_item, "field 'bookDetailsItem'");
    target.bookDetailsItem = finder.castView(view, R.id.book_details_item, "field 'bookDetailsItem'");
    view = finder.findRequiredView(source, R.id.item_book, "field 'itemBook'");
    target.itemBook = finder.castView(view, R.id.item_book, "field 'itemBook'");
  }

  /**
   * Must clear exactly the fields that inject sets; a field added to one method needs adding to
   * the other.
   */
  @Override public void reset(T target) {
    target.bookCover = null;
    target.bookDes = null;
    target.bookTxt = null;
    target.bookAudio = null;
    target.bookVideo = null;
    target.bookDetailsItem = null;
    target.itemBook = null;
  }
}
