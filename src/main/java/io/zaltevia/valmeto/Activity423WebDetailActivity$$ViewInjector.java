/*
 * Binds the title and loading views into the web detail activity's fields by id. A missing view
 * fails with an error naming the field. `reset` nulls both fields again.
 */
package io.zaltevia.valmeto;

import android.view.View;

import butterknife.ButterKnife;

public class Activity423WebDetailActivity$$ViewInjector<T extends Activity423WebDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    }

    @Override
    public void reset(T target) {
        target.titleView = null;
        target.loadingView = null;
    }
}
