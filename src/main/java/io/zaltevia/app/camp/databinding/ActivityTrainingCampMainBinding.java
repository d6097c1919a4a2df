/*
 * Holds typed references to the four views of the activity_training_camp_main layout: a
 * load-failure view, a title view, a RecyclerView and a pull-to-refresh frame around it. It has no
 * bindable variables. The inflate and bind factories end in ViewDataBinding's inflateInternal or
 * bind with that layout id, and the overloads without a component use DataBindingUtil's default.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.camp.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public abstract class ActivityTrainingCampMainBinding extends ViewDataBinding {
  @NonNull
  public final LoadFailedView loadFailedView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RecyclerView trainingCampMainContent;

  @NonNull
  public final PtrClassicFrameLayout trainingCampMainPtr;

  /**
   * A subclass supplies the views it has located; with no observed fields, _localFieldCount is
   * expected to be zero.
   */
  public ActivityTrainingCampMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadFailedView loadFailedView, TitleView titleView,
      RecyclerView trainingCampMainContent, PtrClassicFrameLayout trainingCampMainPtr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadFailedView = loadFailedView;
    this.titleView = titleView;
    this.trainingCampMainContent = trainingCampMainContent;
    this.trainingCampMainPtr = trainingCampMainPtr;
  }

  @NonNull
  public static ActivityTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller must add the returned root to its own
    // container or window.
    return ViewDataBinding.<ActivityTrainingCampMainBinding>inflateInternal(inflater, R.layout.activity_training_camp_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrainingCampMainBinding>inflateInternal(inflater, R.layout.activity_training_camp_main, root, attachToRoot, component);
  }

  /**
   * The view should be the root of a tree inflated from activity_training_camp_main, because that
   * layout id is what is passed on.
   */
  public static ActivityTrainingCampMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainingCampMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTrainingCampMainBinding)bind(component, view, R.layout.activity_training_camp_main);
  }
}
