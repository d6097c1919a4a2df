/*
 * Holds typed references to the views of the base_audio_book_layout layout, one final field per
 * view, each set once through the constructor. Static bind and inflate methods hand that layout
 * resource to the base class helpers and cast the result to this type. The short overloads fill in
 * DataBindingUtil's default component, and the overloads that take an explicit component are
 * marked deprecated.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint;
import io.zaltevia.valmeto.R;

/**
 * Abstract; an instance comes from bind or inflate, typed as this class, while a subclass supplies
 * the views to the constructor.
 */
public abstract class BaseAudioBookLayoutBinding extends ViewDataBinding {
  /**
   * Each view field below is public, final and set once in the constructor, so it points to the
   * same view for the life of the binding.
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
  public final AppCompatTextView acTvAuditionTxt;

  @NonNull
  public final AppCompatTextView acTvBuyBook;

  @NonNull
  public final AppCompatTextView acTvReadCount;

  @NonNull
  public final AppCompatTextView acTvSummary;

  @NonNull
  public final RelativeLayout acrlCoverView;

  /**
   * Typed as LinearLayoutCompat, so ConstraintLayout methods are not available on it without a
   * cast.
   */
  @NonNull
  public final LinearLayoutCompat clAudioToolbar;

  @NonNull
  public final ConstraintLayout clPlayer2;

  @NonNull
  public final ConstraintLayout clPlayer2Bg;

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

  @NonNull
  public final TextSeekBar tSbProgress;

  @NonNull
  public final AppCompatTextView textAudioList;

  @NonNull
  public final AppCompatTextView textPlayerRate;

  @NonNull
  public final AppCompatTextView textPowerOff;

  /**
   * A TextSwitcher shows one of its two child views at a time and switches between them when text
   * is set through it.
   */
  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final TextSeekBarHint tsBhProgressHint;

  /**
   * An AppCompatImageView, so text setters are not available on it.
   */
  @NonNull
  public final AppCompatImageView tvBookSmallTargetEntrance;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvHasAddPlayList;

  @NonNull
  public final AppCompatTextView tvTempRightsTime;

  /**
   * Plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Arguments follow the field order exactly, after the three base parameters; many share a type,
   * so a swap among, say, the AppCompatImageView arguments would still compile but bind the wrong
   * view.
   */
  public BaseAudioBookLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView acIvCoverView, AppCompatImageView acIvLoading,
      AppCompatImageView acIvLoading2, AppCompatImageView acIvNext, AppCompatImageView acIvPlay,
      AppCompatImageView acIvPlayer2, AppCompatImageView acIvPlayerFf15,
      AppCompatImageView acIvPlayerRew15, AppCompatImageView acIvPrevious,
      AppCompatTextView acTVTitle, AppCompatTextView acTvAuditionTxt, AppCompatTextView acTvBuyBook,
      AppCompatTextView acTvReadCount, AppCompatTextView acTvSummary,
      RelativeLayout acrlCoverView, LinearLayoutCompat clAudioToolbar,
      ConstraintLayout clPlayer2, ConstraintLayout clPlayer2Bg, ConstraintLayout clRoot,
      AppCompatImageView ivAudioList, AppCompatImageView ivDownload,
      LinearLayoutCompat layoutDownload, LinearLayoutCompat layoutPlayerSpeed,
      LinearLayoutCompat layoutTimePowerOff, LinearLayoutCompat llAudioList, TextSeekBar tSbProgress,
      AppCompatTextView textAudioList, AppCompatTextView textPlayerRate,
      AppCompatTextView textPowerOff, TextSwitcher textSwitcher, TextSeekBarHint tsBhProgressHint,
      AppCompatImageView tvBookSmallTargetEntrance, AppCompatTextView tvDownload,
      AppCompatTextView tvHasAddPlayList, AppCompatTextView tvTempRightsTime, View view1) {
    // Runs before any field is set, letting the base class record the component and root and size
    // its observable-field tracking from _localFieldCount.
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
    this.acTvAuditionTxt = acTvAuditionTxt;
    this.acTvBuyBook = acTvBuyBook;
    this.acTvReadCount = acTvReadCount;
    this.acTvSummary = acTvSummary;
    this.acrlCoverView = acrlCoverView;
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
    this.textSwitcher = textSwitcher;
    this.tsBhProgressHint = tsBhProgressHint;
    this.tvBookSmallTargetEntrance = tvBookSmallTargetEntrance;
    this.tvDownload = tvDownload;
    this.tvHasAddPlayList = tvHasAddPlayList;
    this.tvTempRightsTime = tvTempRightsTime;
    this.view1 = view1;
  }

  /**
   * view must be the root of an inflated base_audio_book_layout layout; the component comes from
   * DataBindingUtil at call time and may be null.
   */
  public static BaseAudioBookLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class lookup for base_audio_book_layout on this view to this type.
   */
  @Deprecated
  public static BaseAudioBookLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseAudioBookLayoutBinding)bind(component, view, R.layout.base_audio_book_layout);
  }

  /**
   * No parent and no attachment; this chains to the two-argument component overload with the
   * default component.
   */
  @NonNull
  public static BaseAudioBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root gives the inflated tree its layout params, and attachToRoot true also adds the
   * tree to root.
   */
  @NonNull
  public static BaseAudioBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shares its end point with the overload below: both pass base_audio_book_layout to
   * inflateInternal and cast the result.
   */
  @Deprecated
  @NonNull
  public static BaseAudioBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BaseAudioBookLayoutBinding)inflateInternal(inflater, R.layout.base_audio_book_layout, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static BaseAudioBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BaseAudioBookLayoutBinding)inflateInternal(inflater, R.layout.base_audio_book_layout, null, false, component);
  }
}
