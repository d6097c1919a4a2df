/*
 * Abstract data-binding class for the comment and reply input layout activity_camp_comment_replay.
 * It exposes the layout's views as final non-null fields and holds the three bindable variables
 * camp, content and reply. Their setters are left to ActivityCampCommentReplayBindingImpl, which
 * turns variable changes into view updates. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, so the instance returned is
 * whatever binding data binding maps to that layout.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampCommentModel;

public abstract class ActivityCampCommentReplayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView funcCancel;

  @NonNull
  public final AppCompatTextView funcCommit;

  @NonNull
  public final Group groupTopContent;

  @NonNull
  public final AppCompatTextView inputLength;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final View stubBgTopContent;

  @NonNull
  public final AppCompatTextView stubInputLengthUpper;

  @NonNull
  public final ConstraintLayout stubTitleBg;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatImageView topContentAvatar;

  @NonNull
  public final AppCompatTextView topContentText;

  @NonNull
  public final AppCompatTextView topContentUserName;

  /**
   * The comment being replied to. When it is null, the Impl hides the quoted-comment group and
   * binds empty texts.
   */
  @Bindable
  public CampCommentModel mCamp;

  /**
   * Carries the text of textInput in both directions: it fills the field, and it is updated as the
   * user edits.
   */
  @Bindable
  public ObservableField<String> mContent;

  /**
   * Switches the title and the input hint between the reply wording and the comment wording.
   */
  @Bindable
  public boolean mReply;

  /**
   * The views arrive in the same order as the fields. _localFieldCount is the number of observable
   * variables the subclass listens to.
   */
  public ActivityCampCommentReplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView funcCancel, AppCompatTextView funcCommit,
      Group groupTopContent, AppCompatTextView inputLength, NestedScrollView scrollLayout,
      View stubBgTopContent, AppCompatTextView stubInputLengthUpper, ConstraintLayout stubTitleBg,
      AppCompatEditText textInput, AppCompatTextView textTitle, AppCompatImageView topContentAvatar,
      AppCompatTextView topContentText, AppCompatTextView topContentUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.funcCancel = funcCancel;
    this.funcCommit = funcCommit;
    this.groupTopContent = groupTopContent;
    this.inputLength = inputLength;
    this.scrollLayout = scrollLayout;
    this.stubBgTopContent = stubBgTopContent;
    this.stubInputLengthUpper = stubInputLengthUpper;
    this.stubTitleBg = stubTitleBg;
    this.textInput = textInput;
    this.textTitle = textTitle;
    this.topContentAvatar = topContentAvatar;
    this.topContentText = topContentText;
    this.topContentUserName = topContentUserName;
  }

  /**
   * The setters are abstract because each one must also set its dirty flag and request a rebind in
   * the Impl. Assigning mCamp directly would skip the view update.
   */
  public abstract void setCamp(@Nullable CampCommentModel camp);

  @Nullable
  public CampCommentModel getCamp() {
    return mCamp;
  }

  public abstract void setContent(@Nullable ObservableField<String> content);

  @Nullable
  public ObservableField<String> getContent() {
    return mContent;
  }

  public abstract void setReply(boolean reply);

  public boolean getReply() {
    return mReply;
  }

  /**
   * The overloads without a component argument use DataBindingUtil's default component and forward
   * to the deprecated overloads below.
   */
  @NonNull
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityCampCommentReplayBinding>inflateInternal(inflater, R.layout.activity_camp_comment_replay, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCampCommentReplayBinding>inflateInternal(inflater, R.layout.activity_camp_comment_replay, root, attachToRoot, component);
  }

  public static ActivityCampCommentReplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCampCommentReplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast relies on that view having been inflated
    // from activity_camp_comment_replay.
    return (ActivityCampCommentReplayBinding)bind(component, view, R.layout.activity_camp_comment_replay);
  }
}
