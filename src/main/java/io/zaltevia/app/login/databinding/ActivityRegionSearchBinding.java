package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.login.R;

/**
 * Binding for activity_region_search. It holds the query field, its clear icon, the cancel text
 * and the result list.
 */
public abstract class ActivityRegionSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText acEtMsg;

  @NonNull
  public final AppCompatImageView acIvClear;

  @NonNull
  public final AppCompatTextView acTvCancel;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final RecyclerView rvSearchRegions;

  /**
   * Views are passed by position, in field order. A reorder here must be matched by every subclass
   * call.
   */
  public ActivityRegionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText acEtMsg, AppCompatImageView acIvClear, AppCompatTextView acTvCancel,
      LinearLayoutCompat llContainer, RecyclerView rvSearchRegions) {
    // No observed fields, so the count passed is 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.acEtMsg = acEtMsg;
    this.acIvClear = acIvClear;
    this.acTvCancel = acTvCancel;
    this.llContainer = llContainer;
    this.rvSearchRegions = rvSearchRegions;
  }

  /**
   * The view must be the root of an inflated activity_region_search. The default binding component
   * is used.
   */
  public static ActivityRegionSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root null, the XML root's layout_* attributes are ignored by LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityRegionSearchBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id chooses this binding class. The cast fails for a view of another layout.
    return (ActivityRegionSearchBinding)bind(bindingComponent, view, R.layout.activity_region_search);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityRegionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRegionSearchBinding)inflateInternal(inflater, R.layout.activity_region_search, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false. The caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityRegionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same layout id as the other overloads, so every path returns this type.
    return (ActivityRegionSearchBinding)inflateInternal(inflater, R.layout.activity_region_search, null, false, bindingComponent);
  }
}
