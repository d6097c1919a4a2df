/*
 * Gives typed access to the one id-bearing view of item_note_bottom_section, a text view, and
 * offers static ways to inflate that layout or bind to a view already inflated from it. All
 * overloads pass R.layout.item_note_bottom_section to ViewDataBinding, and
 * ItemNoteBottomSectionBindingImpl provides the text view through the protected constructor.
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
 * One field for each view with an id in item_note_bottom_section.
 */
public abstract class ItemNoteBottomSectionBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the array mapped in ItemNoteBottomSectionBindingImpl.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCircleName;

  /**
   * Hands the local field count to ViewDataBinding, then keeps the one view; the subclass passes
   * 0.
   */
  protected ItemNoteBottomSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvCircleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCircleName = tvCircleName;
  }

  @NonNull
  public static ItemNoteBottomSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteBottomSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes layout params and the view is not added to it.
    return (ItemNoteBottomSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note_bottom_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoteBottomSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoteBottomSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the root.
    return (ItemNoteBottomSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_note_bottom_section, null, false, component);
  }

  public static ItemNoteBottomSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoteBottomSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library compares the view's tag to item_note_bottom_section and refuses a view from
    // another layout.
    return (ItemNoteBottomSectionBinding)bind(component, view, R.layout.item_note_bottom_section);
  }
}
