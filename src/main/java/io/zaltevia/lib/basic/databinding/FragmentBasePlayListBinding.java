/*
 * Exposes typed handles to thirteen views of R.layout.fragment_base_play_list. They range from
 * text and image views to a RecyclerView and the custom PlayListSortView and
 * PlayListMultiSelectView, and no bindable variables are declared. The inflate overloads and bind
 * reach ViewDataBinding's inflateInternal or bind with this layout id. The concrete subclass is
 * then built and hands the views to the constructor, which keeps each in a final field.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.view.ChildClickableConstraintLayout;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListMultiSelectView;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListSortView;

public abstract class FragmentBasePlayListBinding extends ViewDataBinding {
  /**
   * clRoot is the layout's own root view rather than a child; the concrete binding fills it from
   * slot 0 of the mapped views.
   */
  @NonNull
  public final ChildClickableConstraintLayout clRoot;

  /**
   * Collect and delete are image views, while tvCollect and tvClose are text views.
   */
  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final PlayListMultiSelectView multiSelectView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlayListSortView sortView;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final AppCompatTextView tvPlayListName;

  @NonNull
  public final AppCompatTextView tvPlayListSourceName;

  /**
   * These three are typed only as View, so callers can rely on nothing beyond base View behaviour.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineFooter;

  @NonNull
  public final View viewLineHeader;

  /**
   * Arguments arrive in field order, and each is stored unchanged. _localFieldCount is forwarded
   * for ViewDataBinding's observable-field tracking.
   */
  public FragmentBasePlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChildClickableConstraintLayout clRoot, AppCompatImageView ivCollect,
      AppCompatImageView ivDelete, PlayListMultiSelectView multiSelectView,
      RecyclerView recyclerView, PlayListSortView sortView, AppCompatTextView tvClose,
      AppCompatTextView tvCollect, AppCompatTextView tvPlayListName,
      AppCompatTextView tvPlayListSourceName, View viewLine, View viewLineFooter,
      View viewLineHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivCollect = ivCollect;
    this.ivDelete = ivDelete;
    this.multiSelectView = multiSelectView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.tvClose = tvClose;
    this.tvCollect = tvCollect;
    this.tvPlayListName = tvPlayListName;
    this.tvPlayListSourceName = tvPlayListSourceName;
    this.viewLine = viewLine;
    this.viewLineFooter = viewLineFooter;
    this.viewLineHeader = viewLineHeader;
  }

  /**
   * This delegates with DataBindingUtil's default component; attachToRoot decides whether the
   * inflated tree is added to root.
   */
  @NonNull
  public static FragmentBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_base_play_list and returns the binding typed as this
    // class.
    return ViewDataBinding.<FragmentBasePlayListBinding>inflateInternal(inflater, R.layout.fragment_base_play_list, root, attachToRoot, component);
  }

  /**
   * With parentless inflation, the root view receives no layout parameters from a parent.
   */
  @NonNull
  public static FragmentBasePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBasePlayListBinding>inflateInternal(inflater, R.layout.fragment_base_play_list, null, false, component);
  }

  /**
   * This attaches to a view already inflated from this layout, using the default component.
   */
  public static FragmentBasePlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBasePlayListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view carrying the fragment_base_play_list binding.
    return (FragmentBasePlayListBinding)bind(component, view, R.layout.fragment_base_play_list);
  }
}
