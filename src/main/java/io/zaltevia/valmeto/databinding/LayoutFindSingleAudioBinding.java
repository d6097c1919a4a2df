/*
 * Typed access to the five views with ids in layout_find_single_audio: two image views, a seek bar
 * and two text views. The inflate overloads build that layout, with or without a parent. The bind
 * overloads wrap a tree that is already inflated. All of them cast the library's result to this
 * type, and they use DataBindingUtil's default component unless one is passed.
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
 * One field for each view with an id in layout_find_single_audio.
 */
public abstract class LayoutFindSingleAudioBinding extends ViewDataBinding {
  /**
   * Like every view field here, this is set once by the constructor and never reassigned.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLoading;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSeekBar skbProgress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEndDuration;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStartDuration;

  /**
   * The views arrive in the same order as the fields, which is alphabetical by name, so a subclass
   * must pass them in exactly that order. _localFieldCount is the number of observable fields the
   * subclass watches.
   */
  protected LayoutFindSingleAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivLoading,
      androidx.appcompat.widget.AppCompatImageView ivPlay,
      androidx.appcompat.widget.AppCompatSeekBar skbProgress,
      androidx.appcompat.widget.AppCompatTextView tvEndDuration,
      androidx.appcompat.widget.AppCompatTextView tvStartDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.skbProgress = skbProgress;
    this.tvEndDuration = tvEndDuration;
    this.tvStartDuration = tvStartDuration;
  }

  @NonNull
  public static LayoutFindSingleAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given, it supplies the layout parameters of the inflated root; attachToRoot
    // true also adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFindSingleAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutFindSingleAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_find_single_audio, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFindSingleAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFindSingleAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the root view has no parent layout parameters
    // yet.
    return (LayoutFindSingleAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_find_single_audio, null, false, component);
  }

  public static LayoutFindSingleAudioBinding bind(@NonNull View view) {
    // Reuses a binding already stored on the view; otherwise it builds one for
    // layout_find_single_audio.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFindSingleAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFindSingleAudioBinding)bind(component, view, R.layout.layout_find_single_audio);
  }
}
