/*
 * Binds the four views of the album play list screen into the activity's fields, and reset clears
 * them again. inject must run after the layout is set, because every lookup is required and fails
 * with the quoted field description when the id is absent.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class AlbumPlayListActivity$$ViewInjector<T extends io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id and then cast to the declared field type, so a missing id or a wrong
   * view type stops injection at that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.mTxtTime = finder.castView(view, R.id.txt_time, "field 'mTxtTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.fl_audio_list, "field 'mFlAudioList'");
    target.mFlAudioList = finder.castView(view, R.id.fl_audio_list, "field 'mFlAudioList'");
  }

  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mTxtTime = null;
    target.mLlTime = null;
    target.mFlAudioList = null;
  }
}
