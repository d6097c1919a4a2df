/*
 * Holds typed references to the views of the activity_camp_detail layout that the camp detail
 * screen uses, plus two bindable variables: a camp response model and a click handler. A subclass
 * must implement the setters for those variables. The constructor receives views that have already
 * been located and registers the included pseudo-tab binding as a child. Every static inflate and
 * bind factory ends in ViewDataBinding's inflateInternal or bind with the activity_camp_detail
 * layout id, and the overloads without a component fill in DataBindingUtil's default component.
 * Callers get an instance from a factory, then assign item and handler, and pending bindings then
 * push model values into the views.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.detail.CampDetailClickHandler;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ActivityCampDetailBinding extends ViewDataBinding {
  @NonNull
  public final View bgCampExceptionStatus;

  @NonNull
  public final AppCompatTextView campDetailCountdown;

  @NonNull
  public final RecyclerView campDetailMainContent;

  @NonNull
  public final AppCompatTextView campDetailOriginPrice;

  @NonNull
  public final AppCompatTextView campDetailPrice;

  @NonNull
  public final AppCompatTextView campExtraDiscount;

  @NonNull
  public final View clickComment;

  /**
   * This is the binding object of an included layout, not a view, so the included layout's views
   * and variables are reached through it.
   */
  @NonNull
  public final IncludeCampPseudoTabBinding detailCampPseudoTab;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatImageView funcBack;

  @NonNull
  public final AppCompatTextView funcBuy;

  @NonNull
  public final AppCompatImageView funcShare;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * showing or hiding the buy area goes through this field rather than each view.
   */
  @NonNull
  public final Group groupBuy;

  @NonNull
  public final Group groupCampExceptionStatus;

  @NonNull
  public final Group groupCommentInput;

  @NonNull
  public final Group groupExtraDiscount;

  @NonNull
  public final Group groupTrainingListCountdown;

  @NonNull
  public final Guideline guideCutout;

  @NonNull
  public final Space spaceTitleFunc;

  @NonNull
  public final View stubBgBuy;

  @NonNull
  public final View stubBgCountdown;

  @NonNull
  public final View stubBgExtraDiscount;

  @NonNull
  public final View stubBgExtraDiscount2;

  @NonNull
  public final AppCompatTextView stubCampDetailCountdown;

  @NonNull
  public final AppCompatImageView stubCampExDiscount;

  @NonNull
  public final Space stubCampExDiscount2;

  @NonNull
  public final AppCompatTextView stubCampExceptionStatus;

  @NonNull
  public final AppCompatTextView stubCommentInput;

  @NonNull
  public final View stubCommentTopDeco;

  @NonNull
  public final View stubPseudoShadow;

  @NonNull
  public final View stubTitleBg;

  @NonNull
  public final AppCompatImageView stubVipPrice;

  @NonNull
  public final TextView titleText;

  /**
   * The getter reads this field directly, but writing it directly sets no dirty flag and schedules
   * no rebind, so assign it through setItem.
   */
  @Bindable
  public CampInfoRespModel mItem;

  /**
   * This field is read the same way as mItem, so change it through setHandler for the same reason.
   */
  @Bindable
  public CampDetailClickHandler mHandler;

  /**
   * The view order here must match the arguments a subclass passes; _localFieldCount is the number
   * of observed local fields the ViewDataBinding base tracks.
   */
  public ActivityCampDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgCampExceptionStatus, AppCompatTextView campDetailCountdown,
      RecyclerView campDetailMainContent, AppCompatTextView campDetailOriginPrice,
      AppCompatTextView campDetailPrice, AppCompatTextView campExtraDiscount, View clickComment,
      IncludeCampPseudoTabBinding detailCampPseudoTab, EmptyView emptyView, AppCompatImageView funcBack,
      AppCompatTextView funcBuy, AppCompatImageView funcShare, Group groupBuy, Group groupCampExceptionStatus,
      Group groupCommentInput, Group groupExtraDiscount, Group groupTrainingListCountdown,
      Guideline guideCutout, Space spaceTitleFunc, View stubBgBuy, View stubBgCountdown,
      View stubBgExtraDiscount, View stubBgExtraDiscount2, AppCompatTextView stubCampDetailCountdown,
      AppCompatImageView stubCampExDiscount, Space stubCampExDiscount2, AppCompatTextView stubCampExceptionStatus,
      AppCompatTextView stubCommentInput, View stubCommentTopDeco, View stubPseudoShadow,
      View stubTitleBg, AppCompatImageView stubVipPrice, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgCampExceptionStatus = bgCampExceptionStatus;
    this.campDetailCountdown = campDetailCountdown;
    this.campDetailMainContent = campDetailMainContent;
    this.campDetailOriginPrice = campDetailOriginPrice;
    this.campDetailPrice = campDetailPrice;
    this.campExtraDiscount = campExtraDiscount;
    this.clickComment = clickComment;
    this.detailCampPseudoTab = detailCampPseudoTab;
    // Marks the included binding as contained by this one, so its rebind requests go through this
    // parent instead of being scheduled on their own.
    setContainedBinding(this.detailCampPseudoTab);
    this.emptyView = emptyView;
    this.funcBack = funcBack;
    this.funcBuy = funcBuy;
    this.funcShare = funcShare;
    this.groupBuy = groupBuy;
    this.groupCampExceptionStatus = groupCampExceptionStatus;
    this.groupCommentInput = groupCommentInput;
    this.groupExtraDiscount = groupExtraDiscount;
    this.groupTrainingListCountdown = groupTrainingListCountdown;
    this.guideCutout = guideCutout;
    this.spaceTitleFunc = spaceTitleFunc;
    this.stubBgBuy = stubBgBuy;
    this.stubBgCountdown = stubBgCountdown;
    this.stubBgExtraDiscount = stubBgExtraDiscount;
    this.stubBgExtraDiscount2 = stubBgExtraDiscount2;
    this.stubCampDetailCountdown = stubCampDetailCountdown;
    this.stubCampExDiscount = stubCampExDiscount;
    this.stubCampExDiscount2 = stubCampExDiscount2;
    this.stubCampExceptionStatus = stubCampExceptionStatus;
    this.stubCommentInput = stubCommentInput;
    this.stubCommentTopDeco = stubCommentTopDeco;
    this.stubPseudoShadow = stubPseudoShadow;
    this.stubTitleBg = stubTitleBg;
    this.stubVipPrice = stubVipPrice;
    this.titleText = titleText;
  }

  /**
   * Implementations are expected to store the model, flag it dirty and request a rebind so the
   * price, title and countdown text refresh.
   */
  public abstract void setItem(@Nullable CampInfoRespModel item);

  @Nullable
  public CampInfoRespModel getItem() {
    return mItem;
  }

  public abstract void setHandler(@Nullable CampDetailClickHandler handler);

  @Nullable
  public CampDetailClickHandler getHandler() {
    return mHandler;
  }

  /**
   * Here root and attachToRoot mean what they mean in LayoutInflater.inflate: root supplies layout
   * params and, when attachToRoot is true, receives the inflated tree.
   */
  @NonNull
  public static ActivityCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the returned root view still has to be added to a
   * window or container by the caller.
   */
  @Deprecated
  @NonNull
  public static ActivityCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCampDetailBinding>inflateInternal(inflater, R.layout.activity_camp_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCampDetailBinding>inflateInternal(inflater, R.layout.activity_camp_detail, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a tree inflated from activity_camp_detail, because the
   * layout id passed along decides which binding class is built.
   */
  public static ActivityCampDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCampDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCampDetailBinding)bind(component, view, R.layout.activity_camp_detail);
  }
}
