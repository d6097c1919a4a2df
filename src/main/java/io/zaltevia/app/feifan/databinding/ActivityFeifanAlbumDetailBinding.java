/*
 * Abstract data-binding class for the album detail layout that exposes each identified view of
 * activity_feifan_album_detail as a final public field. Its static factories either inflate that
 * layout or bind a view that is already inflated. The inflate overloads without a component fetch
 * DataBindingUtil's default component and delegate to the versions that take one, which call
 * ViewDataBinding.inflateInternal with the layout id. The bind overloads work the same way through
 * ViewDataBinding.bind. The constructor only stores view references, so the concrete subclass
 * decides which view fills each field.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public abstract class ActivityFeifanAlbumDetailBinding extends ViewDataBinding {
  /**
   * Root view of the layout; in the implementation it comes from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View funcClickAlbumBuy;

  @NonNull
  public final AppCompatImageView ivDashedLine;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final ConstraintLayout llBuy;

  @NonNull
  public final LinearLayoutCompat llIndicator;

  @NonNull
  public final LoadFailedView loadFailedView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * stub1 and stub2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View stub1;

  @NonNull
  public final View stub2;

  @NonNull
  public final AppCompatTextView stubBuyAlbum;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppCompatTextView tvActivePrice;

  @NonNull
  public final AppCompatTextView tvAlbumIntro;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvAlbumSummary;

  @NonNull
  public final AppCompatTextView tvBooksCount;

  @NonNull
  public final AppCompatTextView tvBuy;

  @NonNull
  public final AppCompatTextView tvBuyStatePrompt;

  @NonNull
  public final AppCompatTextView tvDeductionPrompt;

  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final AppCompatTextView tvListen;

  @NonNull
  public final AppCompatTextView tvListenAll;

  @NonNull
  public final AppCompatTextView tvNoteTitle;

  @NonNull
  public final CouponEntranceView viewCouponEntrance;

  @NonNull
  public final View viewDisplay;

  @NonNull
  public final ViewPager vpComment;

  /**
   * The stubbed layout exists only after inflation through this proxy. Until then getBinding()
   * returns null, which the implementation's executeBindings checks for.
   */
  @NonNull
  public final ViewStubProxy vsEmpty;

  /**
   * Parameters must arrive in this exact order, because the subclass passes casts from its
   * bindings array by position. A mismatch puts the wrong view in a field or fails the cast.
   * _localFieldCount is forwarded to ViewDataBinding as the number of observed local fields.
   */
  public ActivityFeifanAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, View funcClickAlbumBuy, AppCompatImageView ivDashedLine,
      AppCompatImageView ivHeadBg, ConstraintLayout llBuy, LinearLayoutCompat llIndicator,
      LoadFailedView loadFailedView, RecyclerView recyclerView, NestedScrollView scrollView,
      View stub1, View stub2, AppCompatTextView stubBuyAlbum, TitleView titleView,
      AppCompatTextView tvActivePrice, AppCompatTextView tvAlbumIntro,
      AppCompatTextView tvAlbumName, AppCompatTextView tvAlbumSummary,
      AppCompatTextView tvBooksCount, AppCompatTextView tvBuy, AppCompatTextView tvBuyStatePrompt,
      AppCompatTextView tvDeductionPrompt, AppCompatTextView tvDiscountPrice,
      AppCompatTextView tvListen, AppCompatTextView tvListenAll, AppCompatTextView tvNoteTitle,
      CouponEntranceView viewCouponEntrance, View viewDisplay, ViewPager vpComment,
      ViewStubProxy vsEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.funcClickAlbumBuy = funcClickAlbumBuy;
    this.ivDashedLine = ivDashedLine;
    this.ivHeadBg = ivHeadBg;
    this.llBuy = llBuy;
    this.llIndicator = llIndicator;
    this.loadFailedView = loadFailedView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.stub1 = stub1;
    this.stub2 = stub2;
    this.stubBuyAlbum = stubBuyAlbum;
    this.titleView = titleView;
    this.tvActivePrice = tvActivePrice;
    this.tvAlbumIntro = tvAlbumIntro;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSummary = tvAlbumSummary;
    this.tvBooksCount = tvBooksCount;
    this.tvBuy = tvBuy;
    this.tvBuyStatePrompt = tvBuyStatePrompt;
    this.tvDeductionPrompt = tvDeductionPrompt;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvListen = tvListen;
    this.tvListenAll = tvListenAll;
    this.tvNoteTitle = tvNoteTitle;
    this.viewCouponEntrance = viewCouponEntrance;
    this.viewDisplay = viewDisplay;
    this.vpComment = vpComment;
    this.vsEmpty = vsEmpty;
  }

  /**
   * Inflates with the default component, no parent and no attachment, through the deprecated
   * component overload.
   */
  @NonNull
  public static ActivityFeifanAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the inflated view is added to
   * it.
   */
  @NonNull
  public static ActivityFeifanAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, which passes root as null and
   * attachToRoot as false.
   */
  @NonNull
  @Deprecated
  public static ActivityFeifanAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_feifan_album_detail and returns its binding typed
    // as this class.
    return ViewDataBinding.<ActivityFeifanAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_feifan_album_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFeifanAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeifanAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_feifan_album_detail, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_feifan_album_detail, using the default component.
   */
  public static ActivityFeifanAlbumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from activity_feifan_album_detail.
   */
  @Deprecated
  public static ActivityFeifanAlbumDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFeifanAlbumDetailBinding)bind(component, view, R.layout.activity_feifan_album_detail);
  }
}
