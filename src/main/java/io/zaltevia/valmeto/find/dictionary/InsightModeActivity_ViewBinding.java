/*
 * Binds five views of InsightModeActivity by id (back and sound icons, title bar, list and
 * load-failure view) and sets them to null on unbind. The one-argument constructor searches the
 * activity window's decor view, so the content view must be set first or the required lookups
 * throw, naming the missing field.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class InsightModeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is what makes a second unbind() throw.
     */
    private InsightModeActivity target;

    @UiThread
    public InsightModeActivity_ViewBinding(InsightModeActivity target) {
        // The decor view holds the whole window, so ids anywhere in the content layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsightModeActivity_ViewBinding(InsightModeActivity target, View source) {
        this.target = target;

        target.mIconArrowBack = Utils.findRequiredViewAsType(source, R.id.icon_arrow_back, "field 'mIconArrowBack'", AppCompatImageView.class);
        target.mIconSound = Utils.findRequiredViewAsType(source, R.id.icon_sound, "field 'mIconSound'", AppCompatImageView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsightModeActivity target = this.target;
        // unbind() may run only once; a repeated call throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconArrowBack = null;
        target.mIconSound = null;
        target.mTitleLayout = null;
        target.mRecycler = null;
        target.mLoadFailedView = null;
    }
}
