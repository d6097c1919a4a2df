/*
 * Binds the seven views of one favorites row into FavoriteAdapter.ViewHolder. inject finds each id
 * as a required view in source and casts it into the same-named field. reset sets all seven fields
 * to null. Every lookup goes through findRequiredView, so the row layout must contain all of these
 * ids.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FavoriteAdapter$ViewHolder$$ViewInjector<T extends FavoriteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_cover, "field 'bookCover'");
    target.bookCover = finder.castView(view, R.id.book_cover, "field 'bookCover'");
    view = finder.findRequiredView(source, R.id.book_title, "field 'bookTitle'");
    target.bookTitle = finder.castView(view, R.id.book_title, "field 'bookTitle'");
    view = finder.findRequiredView(source, R.id.book_des, "field 'bookDes'");
    target.bookDes = finder.castView(view, R.id.book_des, "field 'bookDes'");
    view = finder.findRequiredView(source, R.id.icon_audio, "field 'iconAudio'");
    target.iconAudio = finder.castView(view, R.id.icon_audio, "field 'iconAudio'");
    view = finder.findRequiredView(source, R.id.media_type, "field 'mediaType'");
    target.mediaType = finder.castView(view, R.id.media_type, "field 'mediaType'");
    // The unfavorite id is cast to the holder's TextView field, spelled unFavorite.
    view = finder.findRequiredView(source, R.id.unfavorite, "field 'unFavorite'");
    target.unFavorite = finder.castView(view, R.id.unfavorite, "field 'unFavorite'");
    // favorite_item is the row container that receives the open-item click in the adapter.
    view = finder.findRequiredView(source, R.id.favorite_item, "field 'favoriteItem'");
    target.favoriteItem = finder.castView(view, R.id.favorite_item, "field 'favoriteItem'");
  }

  @Override public void reset(T target) {
    target.bookCover = null;
    target.bookTitle = null;
    target.bookDes = null;
    target.iconAudio = null;
    target.mediaType = null;
    target.unFavorite = null;
    target.favoriteItem = null;
  }
}
