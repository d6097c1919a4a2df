/*
 * Binds ArticleFragment's four annotated view fields by looking each id up in the inflated view,
 * and clears them again on unbind. The constructor fails if any required view is missing or has
 * the wrong type. unbind can run only once: a second call throws, since the target has already
 * been set to null.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class ArticleFragment_ViewBinding implements Unbinder {
    private ArticleFragment target;

    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fragment_article_lfv_load_failed_view,"field 'mLoadFailedView'", LoadFailedView.class);
        target.ev_empty_view = Utils.findRequiredViewAsType(source, R.id.fragment_article_ev_empty_view, "field 'ev_empty_view'", EmptyView.class);
        target.rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.fragment_article_rv_recycler_view, "field 'rv_recycler_view'", RecyclerView.class);
        target.pcfl_refresh = Utils.findRequiredViewAsType(source, R.id.fragment_article_pcfl_refresh, "field 'pcfl_refresh'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind hits the check above
        // instead of clearing fields twice.
        this.target = null;
        target.mLoadFailedView = null;
        target.ev_empty_view = null;
        target.rv_recycler_view = null;
        target.pcfl_refresh = null;
    }
}
