/*
 * Gives typed access to the views of R.layout.fragment_book_servant. Nine final view fields are
 * set once by the constructor, and static factories either inflate the layout or bind an existing
 * tree. Each factory ends in a ViewDataBinding helper keyed by that layout id, and the overloads
 * without a component argument substitute DataBindingUtil.getDefaultComponent().
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public abstract class FragmentBookServantBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clServant;

  @NonNull
  public final AppCompatTextView funcAccept;

  @NonNull
  public final AppCompatTextView funcDenied;

  /**
   * Guideline is an invisible ConstraintLayout helper that only gives other views a line to
   * constrain to. Through these two fields, code can read it or move it with calls such as
   * setGuidelinePercent.
   */
  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final LinearLayoutCompat llBtnInsight;

  @NonNull
  public final AppCompatTextView tvInsightTip;

  @NonNull
  public final AppCompatTextView tvKnownTip;

  @NonNull
  public final AppCompatTextView tvKnownTitle;

  /**
   * Parameters follow the declared field order. Swapping two views of the same type, such as the
   * two Guidelines, would still compile and would bind them to the wrong fields.
   */
  public FragmentBookServantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clServant, AppCompatTextView funcAccept, AppCompatTextView funcDenied,
      Guideline lineLeft, Guideline lineRight, LinearLayoutCompat llBtnInsight,
      AppCompatTextView tvInsightTip, AppCompatTextView tvKnownTip,
      AppCompatTextView tvKnownTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clServant = clServant;
    this.funcAccept = funcAccept;
    this.funcDenied = funcDenied;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.llBtnInsight = llBtnInsight;
    this.tvInsightTip = tvInsightTip;
    this.tvKnownTip = tvKnownTip;
    this.tvKnownTitle = tvKnownTitle;
  }

  @NonNull
  public static FragmentBookServantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookServantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_book_servant; with attachToRoot true, the views are also added to
    // root.
    return ViewDataBinding.<FragmentBookServantBinding>inflateInternal(inflater, R.layout.fragment_book_servant, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookServantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookServantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attachment: layout parameters on the layout's root element are dropped, and
    // the caller supplies them when adding the view.
    return ViewDataBinding.<FragmentBookServantBinding>inflateInternal(inflater, R.layout.fragment_book_servant, null, false, component);
  }

  public static FragmentBookServantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookServantBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to create for the existing
    // tree; the result is cast to this type.
    return (FragmentBookServantBinding)bind(component, view, R.layout.fragment_book_servant);
  }
}
