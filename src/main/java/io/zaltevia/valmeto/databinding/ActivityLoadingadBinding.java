/*
 * Exposes the views of the activity_loadingad layout as final fields and offers static ways to
 * inflate that layout or attach to an already inflated one. The fields are filled once, from the
 * subclass constructor, which maps views from the layout by id, so they are never reassigned.
 * Every inflate overload ends in inflateInternal with R.layout.activity_loadingad, and both bind
 * overloads resolve against that same layout id; the overloads without a component use
 * DataBindingUtil's default component.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.webview.SkeletonBaseWebView;
import io.zaltevia.valmeto.R;

public abstract class ActivityLoadingadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView anniversaryImage;

  @NonNull
  public final SkeletonBaseWebView anniversaryText;

  @NonNull
  public final AppCompatTextView btnSkip;

  @NonNull
  public final Group groupAnniversary;

  @NonNull
  public final Guideline guideLineBegin;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView ivBottomIcon;

  @NonNull
  public final RelativeLayout layoutSkip;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline stubSafeTopGuide;

  @NonNull
  public final AppCompatTextView tvTimer;

  /**
   * Parameters follow field-name order, not view order in the layout, so the subclass must pass
   * each mapped view at the matching position; _localFieldCount is the number of observable fields
   * it watches.
   */
  public ActivityLoadingadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView anniversaryImage, SkeletonBaseWebView anniversaryText,
      AppCompatTextView btnSkip, Group groupAnniversary, Guideline guideLineBegin,
      Guideline guideLineEnd, AppCompatImageView image, ImageView ivBottomIcon,
      RelativeLayout layoutSkip, ConstraintLayout rootLayout, Guideline stubSafeTopGuide,
      AppCompatTextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anniversaryImage = anniversaryImage;
    this.anniversaryText = anniversaryText;
    this.btnSkip = btnSkip;
    this.groupAnniversary = groupAnniversary;
    this.guideLineBegin = guideLineBegin;
    this.guideLineEnd = guideLineEnd;
    this.image = image;
    this.ivBottomIcon = ivBottomIcon;
    this.layoutSkip = layoutSkip;
    this.rootLayout = rootLayout;
    this.stubSafeTopGuide = stubSafeTopGuide;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static ActivityLoadingadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; if root is null nothing is
    // attached and the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadingadBinding>inflateInternal(inflater, R.layout.activity_loadingad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityLoadingadBinding>inflateInternal(inflater, R.layout.activity_loadingad, null, false, component);
  }

  public static ActivityLoadingadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingadBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view inflated from activity_loadingad; the cast holds only for
    // that layout.
    return (ActivityLoadingadBinding)bind(component, view, R.layout.activity_loadingad);
  }
}
