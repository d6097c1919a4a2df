/*
 * Declares typed access to the views of R.layout.base_video_layout. It has one public final field
 * per view, set once by the constructor, plus static factories that either inflate that layout or
 * attach to a view tree that already holds it. Every factory ends in a ViewDataBinding helper
 * keyed by R.layout.base_video_layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead. The class is abstract: BaseVideoLayoutBindingImpl
 * maps each view to a slot and hands the views to the constructor in its parameter order, so
 * callers reach each view through its field rather than by id lookup.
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

public abstract class BaseVideoLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 17 of the mapped views, the slot BaseVideoLayoutBindingImpl assigns to
   * R.id.btn_fullscreen. Like every field here it is final, so it refers to the same view for the
   * whole life of the binding.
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
   * Comes from slot 2 (R.id.fl_media_view) and is the only FrameLayout among the fields.
   */
  @NonNull
  public final FrameLayout flMediaView;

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

  /**
   * Taken from slot 54, the highest slot in use, which is why the subclass asks mapBindings for 55
   * slots.
   */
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
   * The three AppCompatSeekBar fields come from slots 41, 18 and 45, in declaration order, and are
   * separate view objects.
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
   * Unlike every other field, videoRoot is not found through the id table: the subclass passes
   * slot 0, which holds the layout's root view, and then clears that view's tag.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  /**
   * Stores each view exactly as passed. The parameters follow the order in which the fields are
   * declared, and the subclass must list its slot casts in that same order. Two views of the same
   * type swapped in the call would still compile and would bind to the wrong fields.
   */
  public BaseVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnFullscreen, AppCompatImageView btnPlay,
      AppCompatImageView btnPlayerFf15Fullscreen, AppCompatImageView btnPlayerRew15Fullscreen,
      ConstraintLayout clLetvFullscreen, ConstraintLayout clLetvWindow, FrameLayout flMediaView,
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
    // Passes the component, the root and the count of observed local fields up to ViewDataBinding.
    // BaseVideoLayoutBindingImpl passes 0 here, which matches its onFieldChange always returning
    // false.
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
   * Inflates under root with the default component. With attachToRoot false, root only supplies
   * layout parameters and the returned views are left unattached.
   */
  @NonNull
  public static BaseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data binding library and returns the binding
    // it builds for R.layout.base_video_layout, typed as this class.
    return ViewDataBinding.<BaseVideoLayoutBinding>inflateInternal(inflater, R.layout.base_video_layout, root, attachToRoot, component);
  }

  /**
   * Convenience form with no parent: it goes through the overload below, so root is null and
   * attachToRoot is false.
   */
  @NonNull
  public static BaseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater has nothing to build layout parameters from, so those
    // declared on the layout's root element are dropped and the caller supplies them when adding
    // the view.
    return ViewDataBinding.<BaseVideoLayoutBinding>inflateInternal(inflater, R.layout.base_video_layout, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from R.layout.base_video_layout instead of inflating a new
   * one.
   */
  public static BaseVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type; the layout id tells the library which
    // binding class to build for the view.
    return (BaseVideoLayoutBinding)bind(component, view, R.layout.base_video_layout);
  }
}
