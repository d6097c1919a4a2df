/*
 * Gives typed, final references to each view that has an id in the base_video_book_layout
 * resource, plus static factories that either inflate that layout or bind to a view tree already
 * inflated from it. Every overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the one that takes a component. All
 * inflate paths therefore end in ViewDataBinding.inflateInternal with
 * R.layout.base_video_book_layout, and both bind paths end in the inherited bind with that id. The
 * class only declares the fields and stores them in its constructor, while a subclass looks up the
 * concrete views and passes them in.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.ProgressIcon;

/**
 * Abstract, so instances come only from a subclass that supplies the views; callers get one
 * through the static inflate and bind methods at the end of the class.
 */
public abstract class BaseVideoBookLayoutBinding extends ViewDataBinding {
  /**
   * Many fields come in Window or Windowed and Fullscreen pairs, for example funcSpeedWindow and
   * funcSpeedFullscreen, and each member of a pair is a separate view; all fields are final and
   * assigned once in the constructor.
   */
  @NonNull
  public final AppCompatImageView btnFullscreen;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnPlayerFf15Fullscreen;

  @NonNull
  public final AppCompatImageView btnPlayerRew15Fullscreen;

  @NonNull
  public final ConstraintLayout clLetvFullscreen;

  @NonNull
  public final ConstraintLayout clLetvWindow;

  /**
   * A FrameLayout, unlike the other containers here, which are RelativeLayout, ConstraintLayout or
   * LinearLayoutCompat; the subclass reads it from slot 2 of its bindings array.
   */
  @NonNull
  public final FrameLayout flMediaView;

  @NonNull
  public final ProgressIcon funcFullscreenDownload;

  @NonNull
  public final AppCompatTextView funcSpeedFullscreen;

  @NonNull
  public final AppCompatTextView funcSpeedWindow;

  @NonNull
  public final ProgressIcon funcWindowedDownload;

  @NonNull
  public final AppCompatImageView imgLockFullscreen;

  @NonNull
  public final AppCompatImageView imgOpenLockFullscreen;

  @NonNull
  public final AppCompatImageView imgPlayerFf;

  @NonNull
  public final AppCompatImageView imgPlayerRew;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCancelFullscreen;

  @NonNull
  public final AppCompatImageView ivFirstFrame;

  @NonNull
  public final AppCompatImageView ivLetvPlayiconFullscreen;

  @NonNull
  public final AppCompatImageView ivLetvPlayiconWindow;

  @NonNull
  public final AppCompatImageView ivLetvVoiceDownFullscreen;

  @NonNull
  public final AppCompatImageView ivLetvVoiceDownWindow;

  @NonNull
  public final AppCompatImageView ivLetvVoiceUpFullscreen;

  @NonNull
  public final AppCompatImageView ivLetvVoiceUpWindow;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivTv;

  @NonNull
  public final AppCompatImageView ivTvTop;

  @NonNull
  public final RelativeLayout layoutTutorial;

  /**
   * layoutVideoOverlay, layoutVideoOverlayWindowed and layoutVideoOverlayFullscreen are three
   * distinct RelativeLayout views, which the subclass reads from slots 4, 6 and 23.
   */
  @NonNull
  public final RelativeLayout layoutVideoOverlay;

  @NonNull
  public final RelativeLayout layoutVideoOverlayFullscreen;

  @NonNull
  public final RelativeLayout layoutVideoOverlayWindowed;

  @NonNull
  public final RelativeLayout layoutVideoPlayer;

  @NonNull
  public final LinearLayoutCompat llLebotvBtnLayoutFullscreen;

  @NonNull
  public final LinearLayoutCompat llLetvVoiceFullscreen;

  @NonNull
  public final LinearLayoutCompat llLetvVoiceWindow;

  @NonNull
  public final LinearLayoutCompat llProgressFullscreen;

  @NonNull
  public final RelativeLayout progressDialog;

  /**
   * Three separate seek bars exist: fullscreen, windowed and windowedMinimized. Setting progress
   * on one does not change the others, so each must be updated on its own.
   */
  @NonNull
  public final AppCompatSeekBar progressVideoFullscreen;

  @NonNull
  public final AppCompatSeekBar progressVideoWindowed;

  @NonNull
  public final AppCompatSeekBar progressVideoWindowedMinimized;

  @NonNull
  public final RelativeLayout rlTitleFullscreen;

  @NonNull
  public final AppCompatTextView tvDeviceNameFullscreen;

  @NonNull
  public final AppCompatTextView tvDeviceNameWindow;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvDurationFullscreen;

  @NonNull
  public final AppCompatTextView tvDurationWindowed;

  @NonNull
  public final AppCompatTextView tvLetvCancleFullscreen;

  @NonNull
  public final AppCompatTextView tvLetvCancleWindow;

  @NonNull
  public final AppCompatTextView tvLetvChangeFullscreen;

  @NonNull
  public final AppCompatTextView tvLetvChangeWindow;

  @NonNull
  public final AppCompatTextView tvLetvPlayStatusFullscreen;

  @NonNull
  public final AppCompatTextView tvLetvPlayStatusWindow;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvProgressFullscreen;

  @NonNull
  public final AppCompatTextView tvProgressWindowed;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPlayer;

  /**
   * Root of the inflated layout; the subclass fills it from slot 0 of the mapped bindings array,
   * which holds the root view itself.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  /**
   * Parameters follow the field order above. Many share a type, such as the AppCompatImageView
   * ones, so a swapped pair still compiles but stores the wrong view; the subclass's argument list
   * must stay aligned with this signature. _localFieldCount goes straight to ViewDataBinding, and
   * the subclass passes 0.
   */
  public BaseVideoBookLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnFullscreen, AppCompatImageView btnPlay,
      AppCompatImageView btnPlayerFf15Fullscreen, AppCompatImageView btnPlayerRew15Fullscreen,
      ConstraintLayout clLetvFullscreen, ConstraintLayout clLetvWindow, FrameLayout flMediaView,
      ProgressIcon funcFullscreenDownload, AppCompatTextView funcSpeedFullscreen,
      AppCompatTextView funcSpeedWindow, ProgressIcon funcWindowedDownload,
      AppCompatImageView imgLockFullscreen, AppCompatImageView imgOpenLockFullscreen,
      AppCompatImageView imgPlayerFf, AppCompatImageView imgPlayerRew, AppCompatImageView imgShare,
      AppCompatImageView ivBack, AppCompatImageView ivCancelFullscreen,
      AppCompatImageView ivFirstFrame, AppCompatImageView ivLetvPlayiconFullscreen,
      AppCompatImageView ivLetvPlayiconWindow, AppCompatImageView ivLetvVoiceDownFullscreen,
      AppCompatImageView ivLetvVoiceDownWindow, AppCompatImageView ivLetvVoiceUpFullscreen,
      AppCompatImageView ivLetvVoiceUpWindow, AppCompatImageView ivLoading, AppCompatImageView ivTv,
      AppCompatImageView ivTvTop, RelativeLayout layoutTutorial, RelativeLayout layoutVideoOverlay,
      RelativeLayout layoutVideoOverlayFullscreen, RelativeLayout layoutVideoOverlayWindowed,
      RelativeLayout layoutVideoPlayer, LinearLayoutCompat llLebotvBtnLayoutFullscreen,
      LinearLayoutCompat llLetvVoiceFullscreen, LinearLayoutCompat llLetvVoiceWindow,
      LinearLayoutCompat llProgressFullscreen, RelativeLayout progressDialog,
      AppCompatSeekBar progressVideoFullscreen, AppCompatSeekBar progressVideoWindowed,
      AppCompatSeekBar progressVideoWindowedMinimized, RelativeLayout rlTitleFullscreen,
      AppCompatTextView tvDeviceNameFullscreen, AppCompatTextView tvDeviceNameWindow,
      AppCompatTextView tvDuration, AppCompatTextView tvDurationFullscreen,
      AppCompatTextView tvDurationWindowed, AppCompatTextView tvLetvCancleFullscreen,
      AppCompatTextView tvLetvCancleWindow, AppCompatTextView tvLetvChangeFullscreen,
      AppCompatTextView tvLetvChangeWindow, AppCompatTextView tvLetvPlayStatusFullscreen,
      AppCompatTextView tvLetvPlayStatusWindow, AppCompatTextView tvProgress,
      AppCompatTextView tvProgressFullscreen, AppCompatTextView tvProgressWindowed,
      AppCompatTextView txtName, AppCompatTextView txtPlayer, RelativeLayout videoRoot) {
    // The parent records the component, root and local field count before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment only stores the reference passed in; nothing is looked up or checked for
    // null here, so the @NonNull promise rests on the caller.
    this.btnFullscreen = btnFullscreen;
    this.btnPlay = btnPlay;
    this.btnPlayerFf15Fullscreen = btnPlayerFf15Fullscreen;
    this.btnPlayerRew15Fullscreen = btnPlayerRew15Fullscreen;
    this.clLetvFullscreen = clLetvFullscreen;
    this.clLetvWindow = clLetvWindow;
    this.flMediaView = flMediaView;
    this.funcFullscreenDownload = funcFullscreenDownload;
    this.funcSpeedFullscreen = funcSpeedFullscreen;
    this.funcSpeedWindow = funcSpeedWindow;
    this.funcWindowedDownload = funcWindowedDownload;
    this.imgLockFullscreen = imgLockFullscreen;
    this.imgOpenLockFullscreen = imgOpenLockFullscreen;
    this.imgPlayerFf = imgPlayerFf;
    this.imgPlayerRew = imgPlayerRew;
    this.imgShare = imgShare;
    this.ivBack = ivBack;
    this.ivCancelFullscreen = ivCancelFullscreen;
    this.ivFirstFrame = ivFirstFrame;
    this.ivLetvPlayiconFullscreen = ivLetvPlayiconFullscreen;
    this.ivLetvPlayiconWindow = ivLetvPlayiconWindow;
    this.ivLetvVoiceDownFullscreen = ivLetvVoiceDownFullscreen;
    this.ivLetvVoiceDownWindow = ivLetvVoiceDownWindow;
    this.ivLetvVoiceUpFullscreen = ivLetvVoiceUpFullscreen;
    this.ivLetvVoiceUpWindow = ivLetvVoiceUpWindow;
    this.ivLoading = ivLoading;
    this.ivTv = ivTv;
    this.ivTvTop = ivTvTop;
    this.layoutTutorial = layoutTutorial;
    this.layoutVideoOverlay = layoutVideoOverlay;
    this.layoutVideoOverlayFullscreen = layoutVideoOverlayFullscreen;
    this.layoutVideoOverlayWindowed = layoutVideoOverlayWindowed;
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.llLebotvBtnLayoutFullscreen = llLebotvBtnLayoutFullscreen;
    this.llLetvVoiceFullscreen = llLetvVoiceFullscreen;
    this.llLetvVoiceWindow = llLetvVoiceWindow;
    this.llProgressFullscreen = llProgressFullscreen;
    this.progressDialog = progressDialog;
    this.progressVideoFullscreen = progressVideoFullscreen;
    this.progressVideoWindowed = progressVideoWindowed;
    this.progressVideoWindowedMinimized = progressVideoWindowedMinimized;
    this.rlTitleFullscreen = rlTitleFullscreen;
    this.tvDeviceNameFullscreen = tvDeviceNameFullscreen;
    this.tvDeviceNameWindow = tvDeviceNameWindow;
    this.tvDuration = tvDuration;
    this.tvDurationFullscreen = tvDurationFullscreen;
    this.tvDurationWindowed = tvDurationWindowed;
    this.tvLetvCancleFullscreen = tvLetvCancleFullscreen;
    this.tvLetvCancleWindow = tvLetvCancleWindow;
    this.tvLetvChangeFullscreen = tvLetvChangeFullscreen;
    this.tvLetvChangeWindow = tvLetvChangeWindow;
    this.tvLetvPlayStatusFullscreen = tvLetvPlayStatusFullscreen;
    this.tvLetvPlayStatusWindow = tvLetvPlayStatusWindow;
    this.tvProgress = tvProgress;
    this.tvProgressFullscreen = tvProgressFullscreen;
    this.tvProgressWindowed = tvProgressWindowed;
    this.txtName = txtName;
    this.txtPlayer = txtPlayer;
    this.videoRoot = videoRoot;
  }

  /**
   * Inflates without a parent through the default component. The forwarding overload passes a null
   * parent and false, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static BaseVideoBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplying the default component here makes this call the same as the deprecated two-argument
    // overload called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * parent and attachToParent keep their LayoutInflater meaning: parent supplies layout params for
   * the root, and true also adds the root to parent.
   */
  @NonNull
  public static BaseVideoBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate overloads with a component parameter reach inflateInternal directly; the explicit
   * type argument fixes the result to this class, and the component may be null.
   */
  @Deprecated
  @NonNull
  public static BaseVideoBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The same R.layout.base_video_book_layout id appears in every factory, so a renamed layout
    // must be changed in each of them.
    return ViewDataBinding.<BaseVideoBookLayoutBinding>inflateInternal(inflater, R.layout.base_video_book_layout, parent, attachToParent, component);
  }

  /**
   * Same as the three-argument form, with parent null and attachToParent false.
   */
  @Deprecated
  @NonNull
  public static BaseVideoBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseVideoBookLayoutBinding>inflateInternal(inflater, R.layout.base_video_book_layout, null, false, component);
  }

  public static BaseVideoBookLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the inherited bind which layout the view came from, and its result is cast
   * to this type.
   */
  @Deprecated
  public static BaseVideoBookLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseVideoBookLayoutBinding)bind(component, view, R.layout.base_video_book_layout);
  }
}
