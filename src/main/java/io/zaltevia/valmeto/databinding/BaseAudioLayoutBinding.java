/*
 * Holds typed references to the views of the base_audio_layout resource. Static factories either
 * inflate that layout or bind a view that is already inflated, and both go through ViewDataBinding
 * helpers keyed by R.layout.base_audio_layout. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, so every creation
 * path ends in one of two library calls. The concrete binding those calls return fills all the
 * final fields through the single constructor, and the fields cannot change after that.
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

/**
 * Abstract, so every instance is a subclass that knows where each view sits in the inflated tree;
 * callers obtain one through bind or inflate instead of constructing it.
 */
public abstract class BaseAudioLayoutBinding extends ViewDataBinding {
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

  /**
   * Typed as LinearLayoutCompat here, but the field of the same name in
   * BaseAudioToolbarLayoutBinding is a ConstraintLayout, so code shared by the two bindings cannot
   * treat this view as one type.
   */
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
   * This progress bar and tsBhProgressHint use custom classes from the base library, so the casts
   * in the implementing constructor throw ClassCastException if the layout declares another widget
   * under those ids.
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
   * The only field kept as a plain View, so any view type under this id satisfies the cast.
   */
  @NonNull
  public final View view1;

  /**
   * Arguments arrive by position and are stored one to one, so a subclass must pass them in
   * exactly this order. Many neighbours share a type (the first nine are all AppCompatImageView),
   * so swapping two of them compiles and runs but wires a field to the wrong view.
   */
  public BaseAudioLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acIvCoverView, AppCompatImageView acIvLoading,
      AppCompatImageView acIvLoading2, AppCompatImageView acIvNext, AppCompatImageView acIvPlay,
      AppCompatImageView acIvPlayer2, AppCompatImageView acIvPlayerFf15,
      AppCompatImageView acIvPlayerRew15, AppCompatImageView acIvPrevious,
      AppCompatTextView acTVTitle, AppCompatTextView acTvAuditionTxt,
      AppCompatTextView acTvBuyBook, AppCompatTextView acTvReadCount,
      AppCompatTextView acTvSummary, LinearLayoutCompat clAudioToolbar,
      ConstraintLayout clBuyFeifanAlbum, ConstraintLayout clPlayer2,
      ConstraintLayout clPlayer2Bg, ConstraintLayout clRoot, AppCompatImageView ivAudioList,
      AppCompatImageView ivDownload, LinearLayoutCompat layoutDownload,
      LinearLayoutCompat layoutPlayerSpeed, LinearLayoutCompat layoutTimePowerOff,
      LinearLayoutCompat llAudioList, TextSeekBar tSbProgress, AppCompatTextView textAudioList,
      AppCompatTextView textPlayerRate, AppCompatTextView textPowerOff,
      TextSeekBarHint tsBhProgressHint, TextView tvActivePrice, TextView tvActivePriceFreeing,
      AppCompatTextView tvAlreadyBuyed, TextView tvBuyButton, AppCompatTextView tvContentWord,
      AppCompatTextView tvDownload, AppCompatTextView tvFreeWordNopriceRight,
      TextView tvFreeingTextDefault, TextView tvFreeingTextHour, TextView tvFreeingTextMin,
      TextView tvHour, TextView tvMin, TextView tvOriginPrice, View view1) {
    // The base class must be initialised first. _localFieldCount is the number of observable
    // sources it tracks, and the implementation passes 0.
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

  @Deprecated
  public static BaseAudioLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind looks up the binding for the given layout id and attaches it to
    // the view. The cast assumes that lookup returns this type.
    return (BaseAudioLayoutBinding)bind(component, view, R.layout.base_audio_layout);
  }

  @Deprecated
  @NonNull
  public static BaseAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates base_audio_layout, attaches it to root only when attachToRoot is
    // true, and returns the binding for the new tree.
    return (BaseAudioLayoutBinding)ViewDataBinding.<BaseAudioLayoutBinding>inflateInternal(inflater, R.layout.base_audio_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, LayoutInflater does not apply the layout_
    // attributes of the XML root, so the caller has to supply layout parameters when adding the
    // view to a parent.
    return (BaseAudioLayoutBinding)ViewDataBinding.<BaseAudioLayoutBinding>inflateInternal(inflater, R.layout.base_audio_layout, null, false, component);
  }

  public static BaseAudioLayoutBinding bind(@NonNull View view) {
    // getDefaultComponent returns the component last stored with
    // DataBindingUtil.setDefaultComponent, or null if none was stored.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fetches the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the two-argument overload, which inflates without a parent, so the layout-parameter
    // caveat there applies here too.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
