/*
 * Binds the six views of one search result row into a SearchAdapter.ViewHolder, and later clears
 * them. inject looks up each id in source through the finder, which requires the view to exist,
 * then casts it to the widget type of the target field. reset drops all six references so that the
 * holder no longer keeps the row's views.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SearchAdapter$ViewHolder$$ViewInjector<T extends SearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each lookup carries the field's name with the id, so a view that is absent or of the wrong
   * type can be reported against the field that needed it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.bookCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.book_cover, "field 'bookCover'"), R.id.book_cover, "field 'bookCover'");
    target.bookTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.book_title, "field 'bookTitle'"), R.id.book_title, "field 'bookTitle'");
    target.bookDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.book_des, "field 'bookDes'"), R.id.book_des, "field 'bookDes'");
    target.bookTxt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.book_txt, "field 'bookTxt'"), R.id.book_txt, "field 'bookTxt'");
    target.bookAudio = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.book_audio, "field 'bookAudio'"), R.id.book_audio, "field 'bookAudio'");
    target.bookVideo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.book_video, "field 'bookVideo'"), R.id.book_video, "field 'bookVideo'");
  }

  @Override public void reset(T target) {
    target.bookCover = null;
    target.bookTitle = null;
    target.bookDes = null;
    target.bookTxt = null;
    target.bookAudio = null;
    target.bookVideo = null;
  }
}
