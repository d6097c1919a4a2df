/*
 * Abstract binding for R.layout.base_audio_program_layout, which exposes that layout's views as
 * public final fields. Its static inflate and bind factories all reach
 * ViewDataBinding.inflateInternal or bind with this layout id. They use the default binding
 * component unless the caller passes one. BaseAudioProgramLayoutBindingImpl locates the views and
 * feeds them to the constructor.
 */
package io.zaltevia.app.program.databinding;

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

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint;

/**
 * Every view field is final, so it is fixed once the constructor has run.
 */
public abstract class BaseAudioProgramLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the Impl's bindings array, which is mapped from R.id.acIv_cover_view.
   */
  @NonNull
  public final AppCompatImageView acIvCoverView;

  @NonNull
  public final AppCompatImageView acIvLoading;

  @NonNull
  public final AppCompatImageView acIvLoading2;

  @NonNull
  public final AppCompatImageView acIvNext;

  @NonNull
  public final AppCompatImageView acIvPlay;

  /**
   * acIvPlayer2, clPlayer2, clPlayer2Bg and acIvLoading2 come from the ids cl_player2,
   * acIv_player2, cl_player2_bg and acIv_loading2 at slots 20 to 23.
   */
  @NonNull
  public final AppCompatImageView acIvPlayer2;

  @NonNull
  public final AppCompatImageView acIvPlayerFf15;

  @NonNull
  public final AppCompatImageView acIvPlayerRew15;

  @NonNull
  public final AppCompatImageView acIvPrevious;

  @NonNull
  public final AppCompatTextView acTVTitle;

  @NonNull
  public final AppCompatTextView acTvReadCount;

  @NonNull
  public final AppCompatTextView acTvSummary;

  /**
   * Despite its cl prefix, this is a LinearLayoutCompat, not a ConstraintLayout.
   */
  @NonNull
  public final LinearLayoutCompat clAudioToolbar;

  @NonNull
  public final ConstraintLayout clPlayer2;

  @NonNull
  public final ConstraintLayout clPlayer2Bg;

  /**
   * clRoot is the view with id cl_root at slot 1, not the binding's root; the Impl holds the root
   * at slot 0.
   */
  @NonNull
  public final ConstraintLayout clRoot;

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

  /**
   * Seek bar type from the base library, at slot 12; its hint view tsBhProgressHint is at slot 9.
   */
  @NonNull
  public final TextSeekBar tSbProgress;

  @NonNull
  public final AppCompatTextView textAudioList;

  @NonNull
  public final AppCompatTextView textPlayerRate;

  @NonNull
  public final AppCompatTextView textPowerOff;

  @NonNull
  public final TextSeekBarHint tsBhProgressHint;

  @NonNull
  public final AppCompatTextView tvDownload;

  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View view1;

  /**
   * The parameters are positional and many share a type, so a swapped argument still compiles but
   * wires the wrong view. Their order must match the bindings indices the Impl passes.
   */
  public BaseAudioProgramLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acIvCoverView, AppCompatImageView acIvLoading,
      AppCompatImageView acIvLoading2, AppCompatImageView acIvNext, AppCompatImageView acIvPlay,
      AppCompatImageView acIvPlayer2, AppCompatImageView acIvPlayerFf15,
      AppCompatImageView acIvPlayerRew15, AppCompatImageView acIvPrevious,
      AppCompatTextView acTVTitle, AppCompatTextView acTvReadCount, AppCompatTextView acTvSummary,
      LinearLayoutCompat clAudioToolbar, ConstraintLayout clPlayer2, ConstraintLayout clPlayer2Bg,
      ConstraintLayout clRoot, AppCompatImageView ivAudioList, AppCompatImageView ivDownload,
      LinearLayoutCompat layoutDownload, LinearLayoutCompat layoutPlayerSpeed,
      LinearLayoutCompat layoutTimePowerOff, LinearLayoutCompat llAudioList, TextSeekBar tSbProgress,
      AppCompatTextView textAudioList, AppCompatTextView textPlayerRate,
      AppCompatTextView textPowerOff, TextSeekBarHint tsBhProgressHint, AppCompatTextView tvDownload,
      View view1) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.acIvCoverView = acIvCoverView;
    this.acIvLoading = acIvLoading;
    this.acIvLoading2 = acIvLoading2;
    this.acIvNext = acIvNext;
    this.acIvPlay = acIvPlay;
    this.acIvPlayer2 = acIvPlayer2;
    this.acIvPlayerFf15 = acIvPlayerFf15;
    this.acIvPlayerRew15 = acIvPlayerRew15;
    this.acIvPrevious = acIvPrevious;
    this.acTVTitle = acTVTitle;
    this.acTvReadCount = acTvReadCount;
    this.acTvSummary = acTvSummary;
    this.clAudioToolbar = clAudioToolbar;
    this.clPlayer2 = clPlayer2;
    this.clPlayer2Bg = clPlayer2Bg;
    this.clRoot = clRoot;
    this.ivAudioList = ivAudioList;
    this.ivDownload = ivDownload;
    this.layoutDownload = layoutDownload;
    this.layoutPlayerSpeed = layoutPlayerSpeed;
    this.layoutTimePowerOff = layoutTimePowerOff;
    this.llAudioList = llAudioList;
    this.tSbProgress = tSbProgress;
    this.textAudioList = textAudioList;
    this.textPlayerRate = textPlayerRate;
    this.textPowerOff = textPowerOff;
    this.tsBhProgressHint = tsBhProgressHint;
    this.tvDownload = tvDownload;
    this.view1 = view1;
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static BaseAudioProgramLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static BaseAudioProgramLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it through DataBindingUtil.
    return ViewDataBinding.<BaseAudioProgramLayoutBinding>inflateInternal(inflater, R.layout.base_audio_program_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching the result.
   */
  @NonNull
  public static BaseAudioProgramLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAudioProgramLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
    // Null parent and false attach mirror the single-argument inflate.
    return ViewDataBinding.<BaseAudioProgramLayoutBinding>inflateInternal(inflater, R.layout.base_audio_program_layout, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static BaseAudioProgramLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAudioProgramLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding class for this layout id; the cast relies on that
    // class being this type or a subclass of it.
    return (BaseAudioProgramLayoutBinding)bind(component, view, R.layout.base_audio_program_layout);
  }
}
