/*
 * Connects AudioPlayListActivity's five bound view fields to views in its layout by id, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the lookup
 * root.
 */
package io.zaltevia.lib.basic.audiolist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class AudioPlayListActivity_ViewBinding implements Unbinder {
    private AudioPlayListActivity target;

    @UiThread
    public AudioPlayListActivity_ViewBinding(AudioPlayListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioPlayListActivity_ViewBinding(AudioPlayListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type. Every one of the five views must therefore be present in the layout.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mFlAudioList = Utils.findRequiredViewAsType(source, R.id.fl_audio_list, "field 'mFlAudioList'", FrameLayout.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", AppCompatTextView.class);
        target.mTutorialLayout = Utils.findRequiredViewAsType(source, R.id.layout_tutorial, "field 'mTutorialLayout'", TutorialRelativeLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPlayListActivity target = this.target;
        // Unbinding works once, because target is nulled right after. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping its views after unbind.
        target.mTitleView = null;
        target.mFlAudioList = null;
        target.mTxtTime = null;
        target.mTutorialLayout = null;
        target.mEmptyView = null;
    }
}
