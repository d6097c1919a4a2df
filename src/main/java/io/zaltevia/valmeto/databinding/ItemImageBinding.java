/*
 * Gives typed access to the single id-bearing view of item_image, an AppCompatImageView, and
 * offers static ways to inflate the layout or wrap an existing view from it. Every overload passes
 * R.layout.item_image to ViewDataBinding, and ItemImageBindingImpl supplies the image view to the
 * protected constructor.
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
 * One field for each view with an id in item_image.
 */
public abstract class ItemImageBinding extends ViewDataBinding {
  /**
   * Set from slot 1 of the array that ItemImageBindingImpl maps from the view tree.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageView;

  /**
   * Stores the one view after ViewDataBinding is set up with the given local field count.
   */
  protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root becomes the parent or only lends layout params.
    return (ItemImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the view with no parent, so the caller must add the returned root.
    return (ItemImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image, null, false, component);
  }

  public static ItemImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose tag does not name item_image is rejected by the library.
    return (ItemImageBinding)bind(component, view, R.layout.item_image);
  }
}
