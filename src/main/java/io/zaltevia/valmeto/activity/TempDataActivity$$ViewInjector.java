/*
 * Binds the title bar and the single text field of TempDataActivity onto its titleView and editTxt
 * fields, with the finder failing if either view is absent; reset clears both fields.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class TempDataActivity$$ViewInjector<T extends TempDataActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        // The cast requires the layout's title_view to be a TitleView.
        target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.edit_txt, "field 'editTxt'");
        target.editTxt = (EditText) finder.castView(view, R.id.edit_txt, "field 'editTxt'");
    }

    @Override public void reset(T target) {
        target.titleView = null;
        target.editTxt = null;
    }
}
