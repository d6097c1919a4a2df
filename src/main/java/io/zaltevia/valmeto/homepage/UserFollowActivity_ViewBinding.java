/*
 * Finds the seven views that UserFollowActivity marks with @BindView by id and assigns them to its
 * fields; unbind clears them again.
 */
package io.zaltevia.valmeto.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class UserFollowActivity_ViewBinding implements Unbinder {
  private UserFollowActivity target;

  @UiThread
  public UserFollowActivity_ViewBinding(UserFollowActivity target) {
    // With only the activity given, views are looked up in its window's decor view, so
    // setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFollowActivity_ViewBinding(UserFollowActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout, and the AsType variants
    // also check the view's class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTextFollowExtraDisplay = Utils.findRequiredViewAsType(source, R.id.text_follow_extra_display, "field 'mTextFollowExtraDisplay'", AppCompatTextView.class);
    target.mFollowContent = Utils.findRequiredViewAsType(source, R.id.follow_content, "field 'mFollowContent'", RecyclerView.class);
    target.mBgEmptyFollow = Utils.findRequiredView(source, R.id.bg_empty_follow, "field 'mBgEmptyFollow'");
    target.mIconEmptyFollow = Utils.findRequiredViewAsType(source, R.id.icon_empty_follow, "field 'mIconEmptyFollow'", AppCompatImageView.class);
    target.mTextEmptyFollow = Utils.findRequiredViewAsType(source, R.id.text_empty_follow, "field 'mTextEmptyFollow'", AppCompatTextView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitleView = null;
    target.mTextFollowExtraDisplay = null;
    target.mFollowContent = null;
    target.mBgEmptyFollow = null;
    target.mIconEmptyFollow = null;
    target.mTextEmptyFollow = null;
    target.mLoadFailedView = null;
  }
}
