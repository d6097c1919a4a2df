/*
 * Butter Knife binding for FeedbackDetailActivity. The constructor looks up each annotated view by
 * its id and assigns it to the activity's public fields, and unbind clears those fields again.
 * When binding from the activity alone, the window's decor view is used as the root, so
 * setContentView must have run first. unbind works only once; a second call throws.
 */
package io.zaltevia.valmeto.activity.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so the layout must contain all eleven views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", AppCompatTextView.class);
    target.tvFeedbackDate = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tvFeedbackDate'", AppCompatTextView.class);
    target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", AppCompatTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvSuggestDate = Utils.findRequiredViewAsType(source, R.id.tv_suggest_date, "field 'tvSuggestDate'", AppCompatTextView.class);
    target.tvSuggestContent = Utils.findRequiredViewAsType(source, R.id.tv_suggest_content, "field 'tvSuggestContent'", AppCompatTextView.class);
    target.rvSuggestImg = Utils.findRequiredViewAsType(source, R.id.rv_suggest_img, "field 'rvSuggestImg'", RecyclerView.class);
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scroll_view_content, "field 'scrollViewContent'", NestedScrollView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // target is nulled just below, so a second unbind finds it null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer refers to its views, and any later use of these fields
    // finds null.
    target.titleView = null;
    target.ivIcon = null;
    target.tvCompanyName = null;
    target.tvFeedbackDate = null;
    target.tvFeedbackContent = null;
    target.tvUserName = null;
    target.tvSuggestDate = null;
    target.tvSuggestContent = null;
    target.rvSuggestImg = null;
    target.scrollViewContent = null;
    target.ivUser = null;
  }
}
