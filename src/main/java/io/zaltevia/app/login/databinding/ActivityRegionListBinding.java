package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

import io.zaltevia.app.login.R;
import io.zaltevia.lib.basic.widget.toolbar.ToolBarView;

/**
 * 国家列表
 */
public abstract class ActivityRegionListBinding extends ViewDataBinding {
  /**
   * Fields hold the views of activity_region_list. Each is marked non-null and set once in the
   * constructor.
   */
  @NonNull
  public final AppCompatTextView acTcSearchTitle;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final QuickSideBarView qsbView;

  @NonNull
  public final QuickSideBarTipsView qsbtView;

  @NonNull
  public final RecyclerView rvRegion;

  @NonNull
  public final ToolBarView toolbarView;

  /**
   * Views are passed by position and must follow the field order. qsbView and qsbtView are
   * distinct types, so a swap fails to compile. Views of the same type would not.
   */
  public ActivityRegionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView acTcSearchTitle, ConstraintLayout clSearch, QuickSideBarView qsbView,
      QuickSideBarTipsView qsbtView, RecyclerView rvRegion, ToolBarView toolbarView) {
    // The region list observes no fields and passes a count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.acTcSearchTitle = acTcSearchTitle;
    this.clSearch = clSearch;
    this.qsbView = qsbView;
    this.qsbtView = qsbtView;
    this.rvRegion = rvRegion;
    this.toolbarView = toolbarView;
  }

  /**
   * The view must be the root of an inflated activity_region_list. The default binding component
   * is used.
   */
  public static ActivityRegionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means the XML root's layout_* attributes are dropped, and attachToRoot is then
    // irrelevant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityRegionListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id chooses this binding class. The cast holds only for views of that layout.
    return (ActivityRegionListBinding)bind(bindingComponent, view, R.layout.activity_region_list);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Uses the same layout id as bind, so both paths give the same type.
    return (ActivityRegionListBinding)inflateInternal(inflater, R.layout.activity_region_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, and returns the binding for the caller to attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRegionListBinding)inflateInternal(inflater, R.layout.activity_region_list, null, false, bindingComponent);
  }
}
