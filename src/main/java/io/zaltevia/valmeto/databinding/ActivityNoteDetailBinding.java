/*
 * Exposes the empty view, the two fragment containers and the list of the activity_note_detail
 * layout as final fields, and provides static inflate and bind entry points for that layout. The
 * overloads without a component fall back to DataBindingUtil's default component, and every path
 * resolves against R.layout.activity_note_detail. The root layout itself is not a field here, so
 * it is reached only through the base class.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ActivityNoteDetailBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FragmentContainerView fcInteract;

  @NonNull
  public final FragmentContainerView fcTitle;

  @NonNull
  public final RecyclerView noteDetailContainer;

  /**
   * Parameters follow field-name order; the subclass decides which mapped view goes to each
   * position, and the fields are set once here.
   */
  public ActivityNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView, FragmentContainerView fcInteract, FragmentContainerView fcTitle,
      RecyclerView noteDetailContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.fcInteract = fcInteract;
    this.fcTitle = fcTitle;
    this.noteDetailContainer = noteDetailContainer;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoteDetailBinding>inflateInternal(inflater, R.layout.activity_note_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null parent and no attach, so the caller must add the returned root
    // where it is needed.
    return ViewDataBinding.<ActivityNoteDetailBinding>inflateInternal(inflater, R.layout.activity_note_detail, null, false, component);
  }

  public static ActivityNoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_note_detail.
    return (ActivityNoteDetailBinding)bind(component, view, R.layout.activity_note_detail);
  }
}
