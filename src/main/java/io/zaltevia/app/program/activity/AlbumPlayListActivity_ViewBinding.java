/*
 * Binds AlbumPlayListActivity's four view fields for ButterKnife. The one-argument constructor
 * searches the window's decor view, and each lookup fails if the id is missing or the view has
 * another type, naming the field in the error. unbind clears every field so the activity no longer
 * holds the views.
 */
package io.zaltevia.app.program.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.TitleView;

public class AlbumPlayListActivity_ViewBinding implements Unbinder {
  private AlbumPlayListActivity target;

  @UiThread
  public AlbumPlayListActivity_ViewBinding(AlbumPlayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPlayListActivity_ViewBinding(AlbumPlayListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", AppCompatTextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayoutCompat.class);
    target.mFlAudioList = Utils.findRequiredViewAsType(source, R.id.fl_audio_list, "field 'mFlAudioList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPlayListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTxtTime = null;
    target.mLlTime = null;
    target.mFlAudioList = null;
  }
}
