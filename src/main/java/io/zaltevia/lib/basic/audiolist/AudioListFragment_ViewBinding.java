/*
 * Butter Knife binding that looks up the RecyclerView with id recycler inside the given view and
 * stores it in AudioListFragment's mRecycler. unbind clears that field so the fragment no longer
 * holds the view.
 */
package io.zaltevia.lib.basic.audiolist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

/**
 * Binds AudioListFragment's annotated view field to the list in its layout.
 */
public class AudioListFragment_ViewBinding implements Unbinder {
    private AudioListFragment target;

    @UiThread
    public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView;
        // the quoted text names the field in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioListFragment target = this.target;
        // A second unbind throws instead of passing without effect, because the target was set to
        // null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
