/*
 * Holds typed references to every view of the header_camp_detail layout plus a bindable
 * CampInfoRespModel, built on the data binding ViewDataBinding base. Callers get an instance
 * through an inflate overload or through bind. Each of these ends in a ViewDataBinding call with
 * the header_camp_detail layout id. A concrete subclass passes the mapped views to the constructor
 * and implements setItem. The nested campPseudoTab binding is registered as a contained binding,
 * so the base class treats it as a child of this header.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.view.CampVideoContentDetailView;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.lib.basic.widget.CouponEntranceView;

public abstract class HeaderCampDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView campDetailMainPic;

  @NonNull
  public final FlowLayout campDetailPhaseList;

  @NonNull
  public final AppCompatTextView campDetailSubTitle;

  @NonNull
  public final AppCompatTextView campDetailTitle;

  @NonNull
  public final CampVideoContentDetailView campDetailVideo;

  @NonNull
  public final AppCompatTextView campDetailWechat;

  /**
   * This is the binding object of the included pseudo-tab layout, not a plain view, and the
   * constructor registers it as a child binding.
   */
  @NonNull
  public final IncludeCampPseudoTabBinding campPseudoTab;

  @NonNull
  public final AppCompatTextView campReadCount;

  @NonNull
  public final View clickCopyWechat;

  @NonNull
  public final AppCompatTextView funcShowAdmissionImage;

  @NonNull
  public final Group groupCampRead;

  @NonNull
  public final Group groupJoinInfo;

  @NonNull
  public final View stubCampReadCountBg;

  @NonNull
  public final AppCompatTextView stubCopyWechat1;

  @NonNull
  public final AppCompatTextView stubCopyWechat2;

  @NonNull
  public final View stubDecorator1;

  @NonNull
  public final View stubDecorator2;

  @NonNull
  public final AppCompatTextView stubPhaseJoin;

  @NonNull
  public final AppCompatTextView stubPhaseList;

  @NonNull
  public final CouponEntranceView viewCouponEntrance;

  /**
   * Starts as null. The subclass setItem writes it and getItem reads it back unchanged.
   */
  @Bindable
  public CampInfoRespModel mItem;

  public HeaderCampDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView campDetailMainPic, FlowLayout campDetailPhaseList,
      AppCompatTextView campDetailSubTitle, AppCompatTextView campDetailTitle,
      CampVideoContentDetailView campDetailVideo, AppCompatTextView campDetailWechat,
      IncludeCampPseudoTabBinding campPseudoTab, AppCompatTextView campReadCount,
      View clickCopyWechat, AppCompatTextView funcShowAdmissionImage, Group groupCampRead,
      Group groupJoinInfo, View stubCampReadCountBg, AppCompatTextView stubCopyWechat1,
      AppCompatTextView stubCopyWechat2, View stubDecorator1, View stubDecorator2,
      AppCompatTextView stubPhaseJoin, AppCompatTextView stubPhaseList,
      CouponEntranceView viewCouponEntrance) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks; the Impl
    // passes 1, for the nested pseudo-tab binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.campDetailMainPic = campDetailMainPic;
    this.campDetailPhaseList = campDetailPhaseList;
    this.campDetailSubTitle = campDetailSubTitle;
    this.campDetailTitle = campDetailTitle;
    this.campDetailVideo = campDetailVideo;
    this.campDetailWechat = campDetailWechat;
    this.campPseudoTab = campPseudoTab;
    // Runs after the field assignment so the call receives the non-null nested binding rather than
    // an unset field.
    setContainedBinding(this.campPseudoTab);
    this.campReadCount = campReadCount;
    this.clickCopyWechat = clickCopyWechat;
    this.funcShowAdmissionImage = funcShowAdmissionImage;
    this.groupCampRead = groupCampRead;
    this.groupJoinInfo = groupJoinInfo;
    this.stubCampReadCountBg = stubCampReadCountBg;
    this.stubCopyWechat1 = stubCopyWechat1;
    this.stubCopyWechat2 = stubCopyWechat2;
    this.stubDecorator1 = stubDecorator1;
    this.stubDecorator2 = stubDecorator2;
    this.stubPhaseJoin = stubPhaseJoin;
    this.stubPhaseList = stubPhaseList;
    this.viewCouponEntrance = viewCouponEntrance;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable CampInfoRespModel item);

  @Nullable
  public CampInfoRespModel getItem() {
    return mItem;
  }

  @NonNull
  public static HeaderCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component on each call and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderCampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths with a parent end here; attachToRoot decides whether the inflated header
    // is added to root at once.
    return ViewDataBinding.<HeaderCampDetailBinding>inflateInternal(inflater, R.layout.header_camp_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HeaderCampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, no parent layout params are applied to the header's root at
    // inflate time.
    return ViewDataBinding.<HeaderCampDetailBinding>inflateInternal(inflater, R.layout.header_camp_detail, null, false, component);
  }

  public static HeaderCampDetailBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCampDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from header_camp_detail; a view from another layout
    // yields a different binding type and the cast throws.
    return (HeaderCampDetailBinding) ViewDataBinding.bind(component, view, R.layout.header_camp_detail);
  }
}
