/*
 * Holds typed references to the eleven views with ids in fragment_note_title_comp: two
 * ConstraintLayout containers, five AppCompatImageViews and four AppCompatTextViews. The
 * constructor assigns the references once and they never change. The static inflate overloads
 * build a new hierarchy through ViewDataBinding.inflateInternal, and the bind overloads wrap an
 * existing one. Each uses R.layout.fragment_note_title_comp and DataBindingUtil's default
 * component unless one is given.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

/**
 * One field for each view with an id in fragment_note_title_comp.
 */
public abstract class FragmentNoteTitleCompBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAdmireBtn;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAdmireLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAdmireAdd;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAvatar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIconAccept;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivShare;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAdmire;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUserDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUserName;

  /**
   * Parameters follow the fields' alphabetical order, not their position in the layout. The
   * implementation reorders its slots to match, so clAdmireBtn arrives from slot 8 and ivBack from
   * slot 1, and both lists must stay in step.
   */
  protected FragmentNoteTitleCompBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clAdmireBtn,
      androidx.constraintlayout.widget.ConstraintLayout clAdmireLayout,
      androidx.appcompat.widget.AppCompatImageView ivAdmireAdd,
      androidx.appcompat.widget.AppCompatImageView ivAvatar,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      androidx.appcompat.widget.AppCompatImageView ivIconAccept,
      androidx.appcompat.widget.AppCompatImageView ivShare,
      androidx.appcompat.widget.AppCompatTextView tvAdmire,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      androidx.appcompat.widget.AppCompatTextView tvUserDate,
      androidx.appcompat.widget.AppCompatTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAdmireBtn = clAdmireBtn;
    this.clAdmireLayout = clAdmireLayout;
    this.ivAdmireAdd = ivAdmireAdd;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivIconAccept = ivIconAccept;
    this.ivShare = ivShare;
    this.tvAdmire = tvAdmire;
    this.tvTitle = tvTitle;
    this.tvUserDate = tvUserDate;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static FragmentNoteTitleCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the deprecated overload does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteTitleCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root right away; with false, root only
    // supplies layout params.
    return (FragmentNoteTitleCompBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_title_comp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoteTitleCompBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the same path with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteTitleCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentNoteTitleCompBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_title_comp, null, false, component);
  }

  public static FragmentNoteTitleCompBinding bind(@NonNull View view) {
    // Wraps an already-inflated hierarchy; view must be the root inflated from
    // fragment_note_title_comp.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteTitleCompBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the concrete binding for the layout id and casts it to this abstract type.
    return (FragmentNoteTitleCompBinding)bind(component, view, R.layout.fragment_note_title_comp);
  }
}
