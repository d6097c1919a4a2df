/*
 * Binds the fragment's framelayout view to mFrameLayout when inject runs, and sets mFrameLayout
 * back to null when reset runs.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ProgramContentWebViewFragment$$ViewInjector<T extends ProgramContentWebViewFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'");
    }

    @Override
    public void reset(T target) {
        target.mFrameLayout = null;
    }
}
