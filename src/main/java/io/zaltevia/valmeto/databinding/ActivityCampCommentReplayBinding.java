/*
 * Declares the binding for the layout activity_camp_comment_replay. It holds final references to
 * that layout's views and three bindable variables: the ObservableField text, the CampCommentModel
 * shown above the input, and a reply flag. Subclasses implement the setters that push changes into
 * views, while the getters only return the stored fields. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads end in
 * ViewDataBinding.bind. Both use DataBindingUtil's default component unless one is passed in.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;
import io.zaltevia.app.camp.model.CampCommentModel;

public abstract class ActivityCampCommentReplayBinding extends ViewDataBinding {
  /**
   * funcCancel, scrollLayout, the stub views and topContentAvatar receive nothing from
   * executeBindings; only the remaining views are written by expressions.
   */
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
  public final View stubTitleBg;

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
   * Two-way text for textInput; the implementation observes it as local field 0, so a set() on it
   * schedules a rebind.
   */
  @Bindable
  public ObservableField<String> mContent;

  /**
   * When null, the implementation hides groupTopContent and clears the user-name and content
   * texts.
   */
  @Bindable
  public CampCommentModel mCamp;

  /**
   * Selects between the two fixed title and hint strings in the implementation.
   */
  @Bindable
  public boolean mReply;

  /**
   * _localFieldCount is how many observable variables the subclass watches; the implementation
   * passes 1, for mContent alone.
   */
  public ActivityCampCommentReplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView funcCancel, AppCompatTextView funcCommit,
      Group groupTopContent, AppCompatTextView inputLength, NestedScrollView scrollLayout,
      View stubBgTopContent, AppCompatTextView stubInputLengthUpper, View stubTitleBg,
      AppCompatEditText textInput, AppCompatTextView textTitle,
      AppCompatImageView topContentAvatar, AppCompatTextView topContentText,
      AppCompatTextView topContentUserName) {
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
   * Implementations must store the value, move the observer to the new field and request a rebind;
   * writing mContent directly skips all three.
   */
  public abstract void setContent(@Nullable ObservableField<String> content);

  @Nullable
  public ObservableField<String> getContent() {
    return mContent;
  }

  public abstract void setCamp(@Nullable CampCommentModel camp);

  @Nullable
  public CampCommentModel getCamp() {
    return mCamp;
  }

  public abstract void setReply(boolean reply);

  public boolean getReply() {
    return mReply;
  }

  @NonNull
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which the four-argument overload
    // otherwise takes explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so root is null and attachToRoot false, and the caller must attach
    // the returned root view itself.
    return (ActivityCampCommentReplayBinding)ViewDataBinding.<ActivityCampCommentReplayBinding>inflateInternal(inflater, R.layout.activity_camp_comment_replay, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCampCommentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCampCommentReplayBinding)ViewDataBinding.<ActivityCampCommentReplayBinding>inflateInternal(inflater, R.layout.activity_camp_comment_replay, root, attachToRoot, component);
  }

  public static ActivityCampCommentReplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCampCommentReplayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for a view that is already
    // inflated.
    return (ActivityCampCommentReplayBinding)bind(component, view, R.layout.activity_camp_comment_replay);
  }
}
