/*
 * Exposes the three CustomDetailInteractView widgets of fragment_note_interaction_comp as public
 * final fields, and creates or attaches bindings for that layout. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_note_interaction_comp and casts
 * the result to this type. The overloads without a component pass DataBindingUtil's default one.
 * The fields are set once in the constructor, so for the binding's whole life they point at the
 * views of one inflated hierarchy.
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
 * One field for each view with an id in fragment_note_interaction_comp.
 */
public abstract class FragmentNoteInteractionCompBinding extends ViewDataBinding {
  @NonNull
  public final io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactComment;

  @NonNull
  public final io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactFavorite;

  @NonNull
  public final io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactLike;

  /**
   * Arguments come in field-name order, and the implementation supplies them from mapBindings
   * slots 1, 2 and 3 in that order.
   */
  protected FragmentNoteInteractionCompBinding(Object _bindingComponent, View _root, int _localFieldCount,
      io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactComment,
      io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactFavorite,
      io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView interactLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interactComment = interactComment;
    this.interactFavorite = interactFavorite;
    this.interactLike = interactLike;
  }

  @NonNull
  public static FragmentNoteInteractionCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated root to root, and the returned binding still
    // refers to the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteInteractionCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentNoteInteractionCompBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_interaction_comp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoteInteractionCompBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteInteractionCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentNoteInteractionCompBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_interaction_comp, null, false, component);
  }

  public static FragmentNoteInteractionCompBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteInteractionCompBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a hierarchy inflated from fragment_note_interaction_comp.
    return (FragmentNoteInteractionCompBinding)bind(component, view, R.layout.fragment_note_interaction_comp);
  }
}
