/*
 * Holds typed references to the views of the base_video_find_layout resource and provides the
 * static entry points that inflate or bind that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. So every
 * inflate path ends in ViewDataBinding.inflateInternal, and every bind path ends in
 * ViewDataBinding.bind, each given this layout's resource id. Both results are cast to this type,
 * and the subclass in this document fills the view fields from the mapped layout. Each view field
 * is set once in the constructor and never reassigned.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import io.zaltevia.baselibrary.view.AspectRatioFrameLayout;
import io.zaltevia.valmeto.R;

/**
 * Abstract so callers can hold the view references without depending on the class that maps them;
 * the subclass here passes 0 as the local field count, so no observable fields are tracked for
 * this layout.
 */
public abstract class BaseVideoFindLayoutBinding extends ViewDataBinding {
  /**
   * Every field below is public and final and is assigned exactly once from the constructor
   * argument of the same name; btnFullscreen, for example, receives the view the subclass finds in
   * slot 17, the slot it keys to R.id.btn_fullscreen.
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
   * This view's type comes from io.zaltevia.baselibrary rather than AppCompat, so the subclass's
   * cast of slot 2 requires the layout's fl_media_view element to be declared as that exact class
   * or a subclass of it.
   */
  @NonNull
  public final AspectRatioFrameLayout flMediaView;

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
   * The fullscreen, windowed and minimized seek bars are three distinct views, taken from slots
   * 41, 18 and 45, so updating the progress of one does not move the others.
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

  /**
   * tvDuration and tvProgress come from slots 50 and 49; they are separate from the windowed and
   * fullscreen duration and progress texts, which come from slots 20, 19, 42 and 40.
   */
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
   * Filled from slot 0, which holds the layout's root view itself; no resource id in the
   * subclass's table maps to slot 0.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  /**
   * Arguments are positional and follow the field order, not the layout order. Swapping two
   * arguments of the same type would compile and silently attach the wrong view to a field, so any
   * change to the layout's ids must keep this list and the subclass's casts in step.
   */
  public BaseVideoFindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnFullscreen, AppCompatImageView btnPlay,
      AppCompatImageView btnPlayerFf15Fullscreen, AppCompatImageView btnPlayerRew15Fullscreen,
      ConstraintLayout clLetvFullscreen, ConstraintLayout clLetvWindow,
      AspectRatioFrameLayout flMediaView, AppCompatImageView imgLockFullscreen,
      AppCompatImageView imgOpenLockFullscreen, AppCompatImageView imgPlayerFf,
      AppCompatImageView imgPlayerRew, AppCompatImageView imgShare, AppCompatImageView ivBack,
      AppCompatImageView ivCancelFullscreen, AppCompatImageView ivFirstFrame,
      AppCompatImageView ivLetvPlayiconFullscreen, AppCompatImageView ivLetvPlayiconWindow,
      AppCompatImageView ivLetvVoiceDownFullscreen, AppCompatImageView ivLetvVoiceDownWindow,
      AppCompatImageView ivLetvVoiceUpFullscreen, AppCompatImageView ivLetvVoiceUpWindow,
      AppCompatImageView ivLoading, AppCompatImageView ivTv, AppCompatImageView ivTvTop,
      RelativeLayout layoutTutorial, RelativeLayout layoutVideoOverlay,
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
    // Must run before the field assignments; _localFieldCount tells the base class how many
    // observable fields to track, and the subclass here passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullscreen = btnFullscreen;
    this.btnPlay = btnPlay;
    this.btnPlayerFf15Fullscreen = btnPlayerFf15Fullscreen;
    this.btnPlayerRew15Fullscreen = btnPlayerRew15Fullscreen;
    this.clLetvFullscreen = clLetvFullscreen;
    this.clLetvWindow = clLetvWindow;
    this.flMediaView = flMediaView;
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
   * Binds an already inflated view using the default component; forwards to the deprecated
   * overload below, which does the lookup.
   */
  public static BaseVideoFindLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are passed straight through, so with attachToRoot true the inflated tree
   * is added to root, and with a null root it is left unattached.
   */
  @NonNull
  public static BaseVideoFindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind is given this layout's resource id and returns the binding for view; the
   * cast assumes that view was inflated from base_video_find_layout.
   */
  @Deprecated
  public static BaseVideoFindLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseVideoFindLayoutBinding)bind(component, view, R.layout.base_video_find_layout);
  }

  /**
   * Inflates base_video_find_layout through inflateInternal and casts the binding it creates; this
   * is the single inflate path the three-argument overload reaches.
   */
  @Deprecated
  @NonNull
  public static BaseVideoFindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BaseVideoFindLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.base_video_find_layout, root, attachToRoot, component);
  }

  /**
   * Convenience form for inflating without a parent; forwards to the two-argument overload with
   * the default component.
   */
  @NonNull
  public static BaseVideoFindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false, so no parent supplies layout params and the caller
   * must attach the returned root view itself.
   */
  @Deprecated
  @NonNull
  public static BaseVideoFindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BaseVideoFindLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.base_video_find_layout, null, false, component);
  }
}
