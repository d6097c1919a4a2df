/*
 * Declares the typed view holder for the fullscreen playback-speed layout. It holds five speed
 * radio buttons, the RadioGroup that contains them, and a plain background view, each as a public
 * final field. The static bind and inflate methods resolve
 * R.layout.fragment_video_player_speed_fullscreen through ViewDataBinding, which builds the
 * concrete subclass that feeds the constructor.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

/**
 * Abstract, so instances come only from the factories below, through the subclass the registry
 * picks for this layout id.
 */
public abstract class FragmentVideoPlayerSpeedFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton funcSpeed075;

  @NonNull
  public final AppCompatRadioButton funcSpeed125;

  @NonNull
  public final AppCompatRadioButton funcSpeed150;

  @NonNull
  public final AppCompatRadioButton funcSpeed200;

  /**
   * funcSpeedNormal is a separate field from the four numbered speeds. All five share
   * AppCompatRadioButton, so the constructor must keep their order straight.
   */
  @NonNull
  public final AppCompatRadioButton funcSpeedNormal;

  /**
   * The group that holds the speed buttons. Radio buttons inside one RadioGroup are mutually
   * exclusive, so checking one clears the others.
   */
  @NonNull
  public final RadioGroup playSpeedGroup;

  /**
   * Typed only as View, so no subclass-specific API is reachable through this field without a
   * cast.
   */
  @NonNull
  public final View stubBg;

  /**
   * Copies each argument into its field after the base class records the root view and the
   * observable field count.
   */
  public FragmentVideoPlayerSpeedFullscreenBinding(Object _bindingComponent, View _root,
                                                      int _localFieldCount, AppCompatRadioButton funcSpeed075,
                                                      AppCompatRadioButton funcSpeed125, AppCompatRadioButton funcSpeed150,
                                                      AppCompatRadioButton funcSpeed200, AppCompatRadioButton funcSpeedNormal,
                                                      RadioGroup playSpeedGroup, View stubBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.funcSpeed075 = funcSpeed075;
    this.funcSpeed125 = funcSpeed125;
    this.funcSpeed150 = funcSpeed150;
    this.funcSpeed200 = funcSpeed200;
    this.funcSpeedNormal = funcSpeedNormal;
    this.playSpeedGroup = playSpeedGroup;
    this.stubBg = stubBg;
  }

  /**
   * Binds an existing view using DataBindingUtil's default component.
   */
  public static FragmentVideoPlayerSpeedFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedFullscreenBinding bind(@NonNull View view,
                                                               @Nullable Object bindingComponent) {
    // Looks up the binding class registered for this layout id and casts the result.
    return (FragmentVideoPlayerSpeedFullscreenBinding) ViewDataBinding.bind(bindingComponent, view,
        R.layout.fragment_video_player_speed_fullscreen);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which uses a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params. attachToRoot decides whether the new view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                                  @Nullable Object bindingComponent) {
    // Inflates the fullscreen speed layout and builds its binding in one call, passing root and
    // attach through unchanged.
    return (FragmentVideoPlayerSpeedFullscreenBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_video_player_speed_fullscreen, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentVideoPlayerSpeedFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object bindingComponent) {
    // With no parent, the returned root carries no parent layout params, and the caller must add
    // it to a view hierarchy.
    return (FragmentVideoPlayerSpeedFullscreenBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_video_player_speed_fullscreen, null, false, bindingComponent);
  }
}
