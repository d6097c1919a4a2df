/*
 * Holds typed references to the views of base_audio_toolbar_layout. Several of these fields have
 * the same names as fields in BaseAudioLayoutBinding. Static bind and inflate factories are keyed
 * by R.layout.base_audio_toolbar_layout. Overloads without a component fetch the default component
 * and forward to the deprecated ones, which call ViewDataBinding's bind and inflateInternal.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public abstract class BaseAudioToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView acIvLoading2;

  @NonNull
  public final AppCompatImageView acIvPlayer2;

  /**
   * The outermost view of this layout, filled from slot 0 by the implementation. It is a
   * ConstraintLayout here but a LinearLayoutCompat in BaseAudioLayoutBinding.
   */
  @NonNull
  public final ConstraintLayout clAudioToolbar;

  @NonNull
  public final ConstraintLayout clPlayer2;

  @NonNull
  public final AppCompatImageView ivAudioList;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final LinearLayoutCompat layoutDownload;

  @NonNull
  public final LinearLayoutCompat layoutPlayerSpeed;

  @NonNull
  public final LinearLayoutCompat layoutTimePowerOff;

  @NonNull
  public final LinearLayoutCompat llAudioList;

  @NonNull
  public final AppCompatTextView textAudioList;

  @NonNull
  public final AppCompatTextView textPlayerRate;

  @NonNull
  public final AppCompatTextView textPowerOff;

  @NonNull
  public final AppCompatTextView tvDownload;

  /**
   * Stores the fourteen views by position. A subclass must keep this order, and swapping
   * same-typed neighbours raises no error at runtime.
   */
  public BaseAudioToolbarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView acIvLoading2, AppCompatImageView acIvPlayer2,
      ConstraintLayout clAudioToolbar, ConstraintLayout clPlayer2, AppCompatImageView ivAudioList,
      AppCompatImageView ivDownload, LinearLayoutCompat layoutDownload,
      LinearLayoutCompat layoutPlayerSpeed, LinearLayoutCompat layoutTimePowerOff,
      LinearLayoutCompat llAudioList, AppCompatTextView textAudioList,
      AppCompatTextView textPlayerRate, AppCompatTextView textPowerOff,
      AppCompatTextView tvDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acIvLoading2 = acIvLoading2;
    this.acIvPlayer2 = acIvPlayer2;
    this.clAudioToolbar = clAudioToolbar;
    this.clPlayer2 = clPlayer2;
    this.ivAudioList = ivAudioList;
    this.ivDownload = ivDownload;
    this.layoutDownload = layoutDownload;
    this.layoutPlayerSpeed = layoutPlayerSpeed;
    this.layoutTimePowerOff = layoutTimePowerOff;
    this.llAudioList = llAudioList;
    this.textAudioList = textAudioList;
    this.textPlayerRate = textPlayerRate;
    this.textPowerOff = textPowerOff;
    this.tvDownload = tvDownload;
  }

  @Deprecated
  public static BaseAudioToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup for base_audio_toolbar_layout returns this type.
    return (BaseAudioToolbarLayoutBinding)bind(component, view, R.layout.base_audio_toolbar_layout);
  }

  @Deprecated
  @NonNull
  public static BaseAudioToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the toolbar layout, attaches it to root only when attachToRoot is true, and returns
    // its binding.
    return (BaseAudioToolbarLayoutBinding)ViewDataBinding.<BaseAudioToolbarLayoutBinding>inflateInternal(inflater, R.layout.base_audio_toolbar_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseAudioToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the XML root's layout_ attributes are not applied and the
    // caller supplies layout parameters when adding the view.
    return (BaseAudioToolbarLayoutBinding)ViewDataBinding.<BaseAudioToolbarLayoutBinding>inflateInternal(inflater, R.layout.base_audio_toolbar_layout, null, false, component);
  }

  public static BaseAudioToolbarLayoutBinding bind(@NonNull View view) {
    // Passes the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseAudioToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseAudioToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
