/*
 * Binds the playlist activity's five annotated view fields to views found by id in the source, and
 * clears them again on reset.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class AudioPlayListActivity$$ViewInjector<T extends AudioPlayListActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, which fails with an error naming the field when the id is
    // missing, and castView then checks the view's type, so the activity must set its layout
    // before inject runs.
    target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
    target.mFlAudioList = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_audio_list, "field 'mFlAudioList'"), R.id.fl_audio_list, "field 'mFlAudioList'");
    target.mTxtTime = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'"), R.id.txt_time, "field 'mTxtTime'");
    target.mTutorialLayout = (TutorialRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tutorial, "field 'mTutorialLayout'"), R.id.layout_tutorial, "field 'mTutorialLayout'");
    target.mEmptyView = (EmptyView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
  }

  @Override 
  public void reset(T target) {
    // Reset nulls every bound field so the target holds no view references once it is unbound.
    target.mTitleView = null;
    target.mFlAudioList = null;
    target.mTxtTime = null;
    target.mTutorialLayout = null;
    target.mEmptyView = null;
  }
}
