/*
 * Typed access to the two text views with ids in the item_note_content layout. The inflate methods
 * build that layout, with or without a parent. The bind methods wrap a view tree that is already
 * inflated. Each returns the library's result cast to this type, and the overloads without a
 * component pass DataBindingUtil's default component.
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
 * One field for each view with an id in item_note_content.
 */
public abstract class ItemNoteContentBinding extends ViewDataBinding {
  /**
   * Set only by the constructor. ItemNoteContentBindingImpl takes it from the note_content slot of
   * its view lookup.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView noteContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView noteTitle;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ItemNoteContentBindingImpl passes 0. The views come content first, then title, so a subclass
   * must pass them in that order.
   */
  protected ItemNoteContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView noteContent,
      androidx.appcompat.widget.AppCompatTextView noteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteContent = noteContent;
    this.noteTitle = noteTitle;
  }

  @NonNull
  public static ItemNoteContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root view;
    // with true, the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemNoteContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoteContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the inflated root gets no layout parameters from one until it is
    // added somewhere.
    return (ItemNoteContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note_content, null, false, component);
  }

  public static ItemNoteContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoteContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one; otherwise it builds one for
    // this layout id.
    return (ItemNoteContentBinding)bind(component, view, R.layout.item_note_content);
  }
}
