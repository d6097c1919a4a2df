/*
 * Declares the typed view holder for the video playback-speed layout: a close text view and five
 * speed radio buttons, each a public final field. The static bind and inflate methods all resolve
 * R.layout.fragment_video_player_speed through ViewDataBinding, which builds the concrete subclass
 * and passes in the views the constructor stores.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

/**
 * Callers obtain instances only through the static factories below, because the class is abstract.
 */
public abstract class FragmentVideoPlayerSpeedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView close;

  /**
   * Five radio buttons share one type, so only parameter order keeps speed075, speed125, speed15,
   * speed2 and speedNormal tied to the right views.
   */
  @NonNull
  public final AppCompatRadioButton speed075;

  @NonNull
  public final AppCompatRadioButton speed125;

  @NonNull
  public final AppCompatRadioButton speed15;

  @NonNull
  public final AppCompatRadioButton speed2;

  @NonNull
  public final AppCompatRadioButton speedNormal;

  /**
   * Stores the views in parameter order, after the base class is set up with the root view and the
   * count of observable fields to track.
   */
  public FragmentVideoPlayerSpeedBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, AppCompatTextView close, AppCompatRadioButton speed075,
                                            AppCompatRadioButton speed125, AppCompatRadioButton speed15, AppCompatRadioButton speed2,
                                            AppCompatRadioButton speedNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.speed075 = speed075;
    this.speed125 = speed125;
    this.speed15 = speed15;
    this.speed2 = speed2;
    this.speedNormal = speedNormal;
  }

  /**
   * Binds an existing view with the default component from DataBindingUtil.
   */
  public static FragmentVideoPlayerSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedBinding bind(@NonNull View view,
                                                     @Nullable Object bindingComponent) {
    // Resolves the binding class from the layout id and casts the result to this type.
    return (FragmentVideoPlayerSpeedBinding) ViewDataBinding.bind(bindingComponent, view,
        R.layout.fragment_video_player_speed);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with a null parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the container lets its layout params apply. attachToRoot controls whether the view
    // is added to that container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object bindingComponent) {
    // Single inflate path for this layout when a parent may be given. The root and attach values
    // go unchanged to inflateInternal.
    return (FragmentVideoPlayerSpeedBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_video_player_speed, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object bindingComponent) {
    // No parent is used, so the caller must attach the returned root itself, and the root gets no
    // parent layout params.
    return (FragmentVideoPlayerSpeedBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_video_player_speed, null, false, bindingComponent);
  }
}
