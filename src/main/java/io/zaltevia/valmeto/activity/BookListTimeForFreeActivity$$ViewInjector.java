/*
 * Binds the six views of BookListTimeForFreeActivity to its package-visible fields when
 * ButterKnife injects the activity, and clears them again. inject looks up each id in source
 * through the finder, which requires the view to exist, then casts it to the field's type. The
 * quoted field name goes along so a failed lookup or cast can name the field. reset nulls the same
 * six fields.
 */
package io.zaltevia.valmeto.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class BookListTimeForFreeActivity$$ViewInjector<T extends BookListTimeForFreeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is found and then cast before the next
        // id is looked up.
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.layout_add_to_audio_list, "field 'mLayoutAddToAudioList'");
        target.mLayoutAddToAudioList = finder.castView(view, R.id.layout_add_to_audio_list, "field 'mLayoutAddToAudioList'");
        view = finder.findRequiredView(source, R.id.img_add_to_audio_list, "field 'mImgAddToAudioList'");
        target.mImgAddToAudioList = finder.castView(view, R.id.img_add_to_audio_list, "field 'mImgAddToAudioList'");
        view = finder.findRequiredView(source, R.id.txt_add_to_audio_list, "field 'mTxtAddToAudioList'");
        target.mTxtAddToAudioList = finder.castView(view, R.id.txt_add_to_audio_list, "field 'mTxtAddToAudioList'");
    }

    /**
     * Clears every field that inject sets, so a view added to inject needs a matching line here or
     * the activity keeps a stale reference.
     */
    @Override
    public void reset(T target) {
        target.mTitleView = null;
        target.mPtrFrame = null;
        target.mRecycler = null;
        target.mLayoutAddToAudioList = null;
        target.mImgAddToAudioList = null;
        target.mTxtAddToAudioList = null;
    }
}
