/*
 * Connects HomePageTopicFragment's three view fields to the views in its inflated layout, and
 * later clears them. The constructor looks up each view by id and expected type. unbind nulls
 * those fields and the stored target.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class HomePageTopicFragment_ViewBinding implements Unbinder {
    private HomePageTopicFragment target;

    @UiThread
    public HomePageTopicFragment_ViewBinding(HomePageTopicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view is of
        // another type.
        target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRvTopic'", RecyclerView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mNsLoadFail = Utils.findRequiredViewAsType(source, R.id.ns_load_fail, "field 'mNsLoadFail'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageTopicFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvTopic = null;
        target.mLoadFailedView = null;
        target.mNsLoadFail = null;
    }
}
