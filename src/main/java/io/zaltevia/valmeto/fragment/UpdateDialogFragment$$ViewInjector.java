/*
 * Binds the update dialog's four views (title, progress bar, percent and count) into the target's
 * package-private fields, casting each to its declared type; findRequiredView fails if any of them
 * is missing from the layout. reset sets all four to null, so the fragment holds no views after
 * its view is destroyed.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class UpdateDialogFragment$$ViewInjector<T extends UpdateDialogFragment> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
        target.mPercent = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.percent, "field 'mPercent'"), R.id.percent, "field 'mPercent'");
        target.mCount = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'mCount'"), R.id.count, "field 'mCount'");
    }

    public void reset(T target) {
        target.mTitle = null;
        target.mProgress = null;
        target.mPercent = null;
        target.mCount = null;
    }
}
