/*
 * Exposes the three id-carrying views of the activity_ebook_read layout as public final fields,
 * set once by the constructor from views a subclass has already looked up. Every static entry
 * point ends in ViewDataBinding's bind or inflateInternal for that single layout id, and the
 * overloads without a component pass DataBindingUtil's default component. The result is cast back
 * to this type, so callers get typed fields without searching the hierarchy by id.
 */
package io.zaltevia.ebook.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.ebook.app.R;

public abstract class ActivityEbookReadBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityEbookReadRlShare;

  @NonNull
  public final AppCompatTextView activityEbookReadTvShare;

  @NonNull
  public final AppCompatTextView activityEbookReadTvTime;

  /**
   * The parameters follow the fields in alphabetical order; both text views share a type, so
   * swapping those two arguments would still compile but wire the share text to the time view.
   */
  public ActivityEbookReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityEbookReadRlShare, AppCompatTextView activityEbookReadTvShare,
      AppCompatTextView activityEbookReadTvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityEbookReadRlShare = activityEbookReadRlShare;
    this.activityEbookReadTvShare = activityEbookReadTvShare;
    this.activityEbookReadTvTime = activityEbookReadTvTime;
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ActivityEbookReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEbookReadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, and the result is cast back to
    // this type.
    return (ActivityEbookReadBinding)bind(component, view, R.layout.activity_ebook_read);
  }

  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is not added to root, though root still supplies its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityEbookReadBinding)inflateInternal(inflater, R.layout.activity_ebook_read, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return (ActivityEbookReadBinding)inflateInternal(inflater, R.layout.activity_ebook_read, null, false, component);
  }
}
