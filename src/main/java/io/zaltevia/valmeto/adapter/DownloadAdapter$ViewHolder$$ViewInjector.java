/*
 * Fills the five view fields of DownloadAdapter.ViewHolder from an item_offline row and clears
 * them again. inject looks up each id with findRequiredView and then castView converts it to the
 * field's type; the quoted field name is the description ButterKnife puts in its error if the id
 * is missing. reset sets the same fields back to null.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;

public class DownloadAdapter$ViewHolder$$ViewInjector<T extends DownloadAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup: every view is found first, then cast and stored on the target.
        View view;
        view = (View) finder.findRequiredView(source, R.id.book_cover, "field 'bookCover'");
        target.bookCover = (AppCompatImageView) finder.castView(view, R.id.book_cover, "field 'bookCover'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (AppCompatTextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (AppCompatTextView) finder.castView(view, R.id.message, "field 'message'");
        view = (View) finder.findRequiredView(source, R.id.pb_download, "field 'pbDownload'");
        target.pbDownload = (CircleProgressBar) finder.castView(view, R.id.pb_download, "field 'pbDownload'");
        view = (View) finder.findRequiredView(source, R.id.download_status, "field 'downloadStatus'");
        target.downloadStatus = (AppCompatImageView) finder.castView(view, R.id.download_status, "field 'downloadStatus'");
    }

    @Override
    public void reset(T target) {
        target.bookCover = null;
        target.name = null;
        target.message = null;
        target.pbDownload = null;
        target.downloadStatus = null;
    }
}
