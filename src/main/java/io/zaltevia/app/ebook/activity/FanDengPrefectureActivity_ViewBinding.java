/*
 * ButterKnife binding for FanDengPrefectureActivity. The constructors find the required title view
 * in the given root, which by default is the window's decor view, and assign it to mTvTitleView.
 * unbind clears the field and can be called only once.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;

public class FanDengPrefectureActivity_ViewBinding implements Unbinder {
  private FanDengPrefectureActivity target;

  @UiThread
  public FanDengPrefectureActivity_ViewBinding(FanDengPrefectureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanDengPrefectureActivity_ViewBinding(FanDengPrefectureActivity target, View source) {
    this.target = target;

    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_fandeng_prefecture_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanDengPrefectureActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleView = null;
  }
}
