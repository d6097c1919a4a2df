/*
 * Holds typed references to the eighteen id-carrying views of the activity_ebook_shelf layout:
 * title bar, edit and clear-shelf controls, filter row, shelf list, operator prompt and the two
 * empty views. Each field is final and is assigned once from the constructor argument of the same
 * name. The static bind and inflate overloads all reach ViewDataBinding's bind or inflateInternal
 * with this layout's id, using DataBindingUtil's default component when no component is given, and
 * cast the result to this type.
 */
package io.zaltevia.ebook.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ActivityEbookShelfBinding extends ViewDataBinding {
  @NonNull
  public final View bgClearShelf;

  @NonNull
  public final TitleView ebookShelfTitleView;

  @NonNull
  public final EmptyView emptyFilterView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatTextView funcCancelEdit;

  @NonNull
  public final AppCompatImageView funcClearFilter;

  @NonNull
  public final AppCompatTextView funcClearShelf;

  @NonNull
  public final AppCompatTextView funcEdit;

  @NonNull
  public final AppCompatTextView funcFilter;

  @NonNull
  public final FlexboxLayout funcFilterSelection;

  /**
   * This is a ConstraintLayout Group, so setting its visibility changes every view it references;
   * toggle the group rather than its members.
   */
  @NonNull
  public final Group groupClearFunc;

  @NonNull
  public final Group groupFilter;

  @NonNull
  public final RelativeLayout rlOperatorPrompt;

  @NonNull
  public final RelativeLayout rlOperatorView;

  @NonNull
  public final RecyclerView rvEbookShelf;

  /**
   * This is a ConstraintLayout Barrier, so its position comes from the views it references, not
   * from its own size.
   */
  @NonNull
  public final Barrier stubBarrierTopFunc;

  @NonNull
  public final AppCompatTextView stubTextClearShelf;

  @NonNull
  public final AppCompatTextView tvRemoveBookShelf;

  /**
   * The parameters follow alphabetical field order, not the slot order of the layout. Several
   * share a type: six AppCompatTextViews, two EmptyViews, two Groups and two RelativeLayouts. A
   * misplaced argument among them compiles and quietly wires the wrong view, so a caller must
   * match this order exactly.
   */
  public ActivityEbookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgClearShelf, TitleView ebookShelfTitleView, EmptyView emptyFilterView,
      EmptyView emptyView, AppCompatTextView funcCancelEdit, AppCompatImageView funcClearFilter,
      AppCompatTextView funcClearShelf, AppCompatTextView funcEdit, AppCompatTextView funcFilter,
      FlexboxLayout funcFilterSelection, Group groupClearFunc, Group groupFilter,
      RelativeLayout rlOperatorPrompt, RelativeLayout rlOperatorView, RecyclerView rvEbookShelf,
      Barrier stubBarrierTopFunc, AppCompatTextView stubTextClearShelf,
      AppCompatTextView tvRemoveBookShelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgClearShelf = bgClearShelf;
    this.ebookShelfTitleView = ebookShelfTitleView;
    this.emptyFilterView = emptyFilterView;
    this.emptyView = emptyView;
    this.funcCancelEdit = funcCancelEdit;
    this.funcClearFilter = funcClearFilter;
    this.funcClearShelf = funcClearShelf;
    this.funcEdit = funcEdit;
    this.funcFilter = funcFilter;
    this.funcFilterSelection = funcFilterSelection;
    this.groupClearFunc = groupClearFunc;
    this.groupFilter = groupFilter;
    this.rlOperatorPrompt = rlOperatorPrompt;
    this.rlOperatorView = rlOperatorView;
    this.rvEbookShelf = rvEbookShelf;
    this.stubBarrierTopFunc = stubBarrierTopFunc;
    this.stubTextClearShelf = stubTextClearShelf;
    this.tvRemoveBookShelf = tvRemoveBookShelf;
  }

  /**
   * Wraps an already inflated shelf view with the default component.
   */
  public static ActivityEbookShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEbookShelfBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing this layout's id makes ViewDataBinding build the binding for activity_ebook_shelf,
    // and the cast returns it as this type.
    return (ActivityEbookShelfBinding)bind(component, view, R.layout.activity_ebook_shelf);
  }

  @NonNull
  public static ActivityEbookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEbookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the new view is returned unattached, and root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEbookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityEbookShelfBinding)inflateInternal(inflater, R.layout.activity_ebook_shelf, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEbookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout params until it is added
    // somewhere.
    return (ActivityEbookShelfBinding)inflateInternal(inflater, R.layout.activity_ebook_shelf, null, false, component);
  }
}
