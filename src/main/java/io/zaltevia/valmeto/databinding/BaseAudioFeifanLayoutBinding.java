/*
 * Holds typed references to the views of the base_audio_feifan_layout layout and gives the static
 * entry points that create or attach such a binding. Callers either inflate the layout through an
 * inflate overload or wrap an already inflated view through bind. Every overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.base_audio_feifan_layout, and the
 * overloads without a component argument supply DataBindingUtil's default component. The abstract
 * constructor receives each view already resolved by a concrete subclass and stores it in a final
 * field, so the fields never change after construction.
 */
package io.zaltevia.valmeto.databinding;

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

import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint;
import io.zaltevia.valmeto.R;

public abstract class BaseAudioFeifanLayoutBinding extends ViewDataBinding {
  /**
   * The fields follow the same order as the constructor's parameters, and the subclass passes
   * views to that constructor by position, so adding or reordering a view means changing the
   * field, the parameter list, the assignment and the subclass's argument list together.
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

  /**
   * clRoot is the view with id cl_root, not the layout's outermost view; the subclass keeps that
   * outermost LinearLayoutCompat separately in its own private field.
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
   * tSbProgress and tsBhProgressHint are seek bar views from the base library, so their behaviour
   * is set there rather than by this binding.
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
  public final TextView tvActivePriceFreeing;

  @NonNull
  public final AppCompatTextView tvAlreadyBuyed;

  @NonNull
  public final TextView tvBuyButton;

  @NonNull
  public final AppCompatTextView tvContentWord;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvFreeWordNopriceRight;

  @NonNull
  public final TextView tvFreeingTextDefault;

  @NonNull
  public final TextView tvFreeingTextHour;

  @NonNull
  public final TextView tvFreeingTextMin;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvOriginPrice;

  /**
   * view1 is typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the binding tracks;
   * the subclass passes 0. The view arguments must arrive in exactly this order, since each one is
   * assigned to the field of the same name.
   */
  protected BaseAudioFeifanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acIvCoverView, AppCompatImageView acIvLoading,
      AppCompatImageView acIvLoading2, AppCompatImageView acIvNext, AppCompatImageView acIvPlay,
      AppCompatImageView acIvPlayer2, AppCompatImageView acIvPlayerFf15,
      AppCompatImageView acIvPlayerRew15, AppCompatImageView acIvPrevious,
      AppCompatTextView acTVTitle, AppCompatTextView acTvAuditionTxt,
      AppCompatTextView acTvReadCount, AppCompatTextView acTvSummary,
      LinearLayoutCompat clAudioToolbar, ConstraintLayout clBuyFeifanAlbum,
      ConstraintLayout clPlayer2, ConstraintLayout clPlayer2Bg, ConstraintLayout clRoot,
      AppCompatImageView ivAudioList, AppCompatImageView ivDownload,
      LinearLayoutCompat layoutDownload, LinearLayoutCompat layoutPlayerSpeed,
      LinearLayoutCompat layoutTimePowerOff, LinearLayoutCompat llAudioList,
      TextSeekBar tSbProgress, AppCompatTextView textAudioList, AppCompatTextView textPlayerRate,
      AppCompatTextView textPowerOff, TextSeekBarHint tsBhProgressHint, TextView tvActivePrice,
      TextView tvActivePriceFreeing, AppCompatTextView tvAlreadyBuyed, TextView tvBuyButton,
      AppCompatTextView tvContentWord, AppCompatTextView tvDownload,
      AppCompatTextView tvFreeWordNopriceRight, TextView tvFreeingTextDefault,
      TextView tvFreeingTextHour, TextView tvFreeingTextMin, TextView tvHour, TextView tvMin,
      TextView tvOriginPrice, View view1) {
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
    this.tvActivePriceFreeing = tvActivePriceFreeing;
    this.tvAlreadyBuyed = tvAlreadyBuyed;
    this.tvBuyButton = tvBuyButton;
    this.tvContentWord = tvContentWord;
    this.tvDownload = tvDownload;
    this.tvFreeWordNopriceRight = tvFreeWordNopriceRight;
    this.tvFreeingTextDefault = tvFreeingTextDefault;
    this.tvFreeingTextHour = tvFreeingTextHour;
    this.tvFreeingTextMin = tvFreeingTextMin;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvOriginPrice = tvOriginPrice;
    this.view1 = view1;
  }

  /**
   * Wraps a view that already shows this layout, using the default binding component registered on
   * DataBindingUtil.
   */
  public static BaseAudioFeifanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAudioFeifanLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind creates the binding registered for R.layout.base_audio_feifan_layout;
    // the cast holds because that binding is this class or a subclass of it.
    return (BaseAudioFeifanLayoutBinding)bind(component, view, R.layout.base_audio_feifan_layout);
  }

  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for it; the overloads
    // without a component argument reach this point with the default component.
    return (BaseAudioFeifanLayoutBinding)inflateInternal(inflater, R.layout.base_audio_feifan_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseAudioFeifanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with a null parent and attachToRoot false.
    return (BaseAudioFeifanLayoutBinding)inflateInternal(inflater, R.layout.base_audio_feifan_layout, null, false, component);
  }
}
