/*
 * Looks up three views of a finished-downloads fragment by id under a given root and stores them
 * in the fragment's fields, then clears them again on unbind. The root must already hold those
 * views when the constructor runs, and unbind may run only once.
 */
package io.zaltevia.valmeto.club.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class FinishDownloadFragment_ViewBinding implements Unbinder {
    private FinishDownloadFragment target;

    @UiThread
    public FinishDownloadFragment_ViewBinding(FinishDownloadFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.mHasDownload = Utils.findRequiredViewAsType(source, R.id.lin_has_download, "field 'mHasDownload'", LinearLayoutCompat.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishDownloadFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails the null check above.
        this.target = null;

        target.mHasDownload = null;
        target.mRecycler = null;
        target.mEmptyView = null;
    }
}
