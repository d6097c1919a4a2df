/*
 * Gives typed, non-null handles to the views of the base_audio_feifan_layout layout, so callers
 * reach each view through a field instead of looking it up by id. The static inflate and bind
 * methods get an instance through the ViewDataBinding library, which builds a concrete subclass
 * such as BaseAudioFeifanLayoutBindingImpl. That subclass finds the views and passes them to this
 * constructor. Each field is final and set exactly once there, so a binding instance always refers
 * to one fixed view tree.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint;

/**
 * Abstract because it only holds the view references; the subclass decides how the views are
 * located and what a rebind does.
 */
public abstract class BaseAudioFeifanLayoutBinding extends ViewDataBinding {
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
  public final AppCompatTextView acTvReadCount;

  @NonNull
  public final AppCompatTextView acTvSummary;

  @NonNull
  public final LinearLayoutCompat clAudioToolbar;

  @NonNull
  public final ConstraintLayout clBuyFeifanAlbum;

  @NonNull
  public final ConstraintLayout clPlayer2;

  @NonNull
  public final ConstraintLayout clPlayer2Bg;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView itemBookCoverTvSignType;

  @NonNull
  public final AppCompatImageView ivArrow;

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
   * Progress bar of the player; it sits beside tsBhProgressHint, the hint view of the same seekbar
   * family.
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
  public final TextView tvActivePrice;

  @NonNull
  public final TextView tvActivePriceUnit;

  @NonNull
  public final AppCompatTextView tvAlreadyBuyed;

  @NonNull
  public final AppCompatTextView tvBuyButton;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvHasAddPlayList;

  @NonNull
  public final TextView tvOriginPrice;

  /**
   * Plain View with no narrower type, so only generic View methods are available through this
   * handle.
   */
  @NonNull
  public final View view1;

  /**
   * The parameter order is a contract with the subclass: each argument must be the view for the
   * field of the same name. Swapping two views of the same type would compile but wire the wrong
   * widget.
   */
  public BaseAudioFeifanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acIvCoverView, AppCompatImageView acIvLoading,
      AppCompatImageView acIvLoading2, AppCompatImageView acIvNext, AppCompatImageView acIvPlay,
      AppCompatImageView acIvPlayer2, AppCompatImageView acIvPlayerFf15,
      AppCompatImageView acIvPlayerRew15, AppCompatImageView acIvPrevious,
      AppCompatTextView acTVTitle, AppCompatTextView acTvAuditionTxt,
      AppCompatTextView acTvReadCount, AppCompatTextView acTvSummary,
      LinearLayoutCompat clAudioToolbar, ConstraintLayout clBuyFeifanAlbum,
      ConstraintLayout clPlayer2, ConstraintLayout clPlayer2Bg, ConstraintLayout clRoot,
      AppCompatTextView itemBookCoverTvSignType, AppCompatImageView ivArrow,
      AppCompatImageView ivAudioList, AppCompatImageView ivDownload,
      LinearLayoutCompat layoutDownload, LinearLayoutCompat layoutPlayerSpeed,
      LinearLayoutCompat layoutTimePowerOff, LinearLayoutCompat llAudioList, TextSeekBar tSbProgress,
      AppCompatTextView textAudioList, AppCompatTextView textPlayerRate,
      AppCompatTextView textPowerOff, TextSeekBarHint tsBhProgressHint, TextView tvActivePrice,
      TextView tvActivePriceUnit, AppCompatTextView tvAlreadyBuyed, AppCompatTextView tvBuyButton,
      AppCompatTextView tvDownload, AppCompatTextView tvHasAddPlayList, TextView tvOriginPrice,
      View view1) {
    // Must run first, as Java requires; it hands the component, root view and count of observed
    // local fields to ViewDataBinding.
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
    this.acTvReadCount = acTvReadCount;
    this.acTvSummary = acTvSummary;
    this.clAudioToolbar = clAudioToolbar;
    this.clBuyFeifanAlbum = clBuyFeifanAlbum;
    this.clPlayer2 = clPlayer2;
    this.clPlayer2Bg = clPlayer2Bg;
    this.clRoot = clRoot;
    this.itemBookCoverTvSignType = itemBookCoverTvSignType;
    this.ivArrow = ivArrow;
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
    this.tvActivePrice = tvActivePrice;
    this.tvActivePriceUnit = tvActivePriceUnit;
    this.tvAlreadyBuyed = tvAlreadyBuyed;
    this.tvBuyButton = tvBuyButton;
    this.tvDownload = tvDownload;
    this.tvHasAddPlayList = tvHasAddPlayList;
    this.tvOriginPrice = tvOriginPrice;
    this.view1 = view1;
  }

  /**
   * Same as the deprecated overload, using the app-wide default component from DataBindingUtil.
   */
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is returned detached and no
   * parent layout params are applied to it.
   */
  @Deprecated
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id selects which layout is inflated and which binding class the library builds
    // for it.
    return ViewDataBinding.<BaseAudioFeifanLayoutBinding>inflateInternal(inflater, R.layout.base_audio_feifan_layout, null, false, component);
  }

  /**
   * Use when a parent is known: with attachToRoot false the parent only supplies layout params,
   * while true also adds the inflated root to it.
   */
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both newer inflate overloads end here, passing the default component when the caller has none.
   */
  @Deprecated
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseAudioFeifanLayoutBinding>inflateInternal(inflater, R.layout.base_audio_feifan_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree that already exists, such as one inflated elsewhere, rather than inflating a
   * new one.
   */
  public static BaseAudioFeifanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAudioFeifanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from base_audio_feifan_layout, because the library
    // picks the binding class from this layout id.
    return (BaseAudioFeifanLayoutBinding)ViewDataBinding.bind(component, view, R.layout.base_audio_feifan_layout);
  }
}
