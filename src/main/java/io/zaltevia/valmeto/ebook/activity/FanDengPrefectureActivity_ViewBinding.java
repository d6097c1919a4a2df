package io.zaltevia.valmeto.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * ButterKnife binder for FanDengPrefectureActivity: the constructor finds the required title view
 * in the given source, defaulting to the window's decor view, and assigns it to the activity.
 * unbind clears that field and the target.
 */
public class FanDengPrefectureActivity_ViewBinding implements Unbinder {
  private FanDengPrefectureActivity target;

  @UiThread
  public FanDengPrefectureActivity_ViewBinding(FanDengPrefectureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanDengPrefectureActivity_ViewBinding(FanDengPrefectureActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TitleView.
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_fandeng_prefecture_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanDengPrefectureActivity target = this.target;
    // A second unbind call throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleView = null;
  }
}
