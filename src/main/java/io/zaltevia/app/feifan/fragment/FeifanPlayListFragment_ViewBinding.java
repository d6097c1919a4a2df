/*
 * Wires the fragment's list field to its view on binding and nulls it on unbind; the target is
 * held only until unbind.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

/**
 * The ButterKnife binder of FeifanPlayListFragment's @BindView field: its play list.
 */
public class FeifanPlayListFragment_ViewBinding implements Unbinder {

    private FeifanPlayListFragment target;

    @UiThread
    public FeifanPlayListFragment_ViewBinding(FeifanPlayListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if lv_album_list is absent or is not a ListView; the
        // quoted field name goes into that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_album_list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeifanPlayListFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;
    }
}
