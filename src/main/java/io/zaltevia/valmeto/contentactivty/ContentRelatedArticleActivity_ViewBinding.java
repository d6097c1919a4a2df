/*
 * Binds the four views of the related-article screen into fields of a
 * ContentRelatedArticleActivity and clears them again. The constructor looks each view up by id
 * under a source view, and unbind nulls the same fields, so the two lists must stay in step when a
 * view is added or removed.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class ContentRelatedArticleActivity_ViewBinding implements Unbinder {
    private ContentRelatedArticleActivity target;

    @UiThread
    public ContentRelatedArticleActivity_ViewBinding(ContentRelatedArticleActivity target) {
        // With no source given, the lookup searches the whole window from its decor view, so this
        // must run after the layout is set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentRelatedArticleActivity_ViewBinding(ContentRelatedArticleActivity target, View source) {
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentRelatedArticleActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}
