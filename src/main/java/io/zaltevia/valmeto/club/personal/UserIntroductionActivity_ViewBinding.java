/*
 * ButterKnife view binder for UserIntroductionActivity. The constructor looks up the counter text,
 * the edit box and the title bar in the given root and writes them into the activity's fields, and
 * unbind clears them again.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class UserIntroductionActivity_ViewBinding implements Unbinder {
  private UserIntroductionActivity target;

  @UiThread
  public UserIntroductionActivity_ViewBinding(UserIntroductionActivity target) {
    // The default root is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserIntroductionActivity_ViewBinding(UserIntroductionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.mTvIntroductionLength = Utils.findRequiredViewAsType(source, R.id.activity_user_introduction_tv_introduction_length, "field 'mTvIntroductionLength'", AppCompatTextView.class);
    target.mEtIntroduction = Utils.findRequiredViewAsType(source, R.id.activity_user_introduction_et_introduction, "field 'mEtIntroduction'", AppCompatEditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_user_introduction_tv_title, "field 'mTvTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIntroductionActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIntroductionLength = null;
    target.mEtIntroduction = null;
    target.mTvTitle = null;
  }
}
