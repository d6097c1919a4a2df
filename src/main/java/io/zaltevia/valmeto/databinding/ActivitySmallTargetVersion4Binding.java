/*
 * Holds typed references to the views of the activity_small_target_version_4 layout and provides
 * static ways to get an instance. Callers either inflate the layout through the inflate overloads
 * or attach to an already inflated root through bind. Every overload ends in the base class helper
 * bind or inflateInternal with the same layout resource, and the short forms fill in
 * DataBindingUtil's default binding component. The concrete subclass in this document finds the
 * views and passes them to the constructor, so code that reads the fields needs no findViewById
 * calls.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.SmallTargetActivityView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * Abstract, so only a subclass that knows where each view sits can create it; the static methods
 * return it typed as this class, and callers work against that type.
 */
public abstract class ActivitySmallTargetVersion4Binding extends ViewDataBinding {
  /**
   * Each view field below is public, final and assigned exactly once in the constructor, so it
   * points to the same view for the life of the binding.
   */
  @NonNull
  public final ConstraintLayout clHideTitle;

  @NonNull
  public final ConstraintLayout clLotteryDraw;

  @NonNull
  public final ConstraintLayout clYitingReward;

  @NonNull
  public final FrameLayout flOpenVip;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View guidelineHand;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClickHand;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final AppCompatImageView ivYitingshu;

  @NonNull
  public final LoadFailedView loadFailedView;

  @NonNull
  public final RecyclerView rvExclusiveBook;

  @NonNull
  public final RecyclerView rvLotteryDrawCard;

  @NonNull
  public final RecyclerView rvMoreRecommend;

  @NonNull
  public final RecyclerView rvRankingBook;

  @NonNull
  public final RecyclerView rvRecentlyLearn;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvActivityRule;

  @NonNull
  public final AppCompatTextView tvActivityState;

  @NonNull
  public final AppCompatTextView tvBookListTag;

  @NonNull
  public final AppCompatTextView tvBookListTitle;

  @NonNull
  public final AppCompatTextView tvChangeTag;

  @NonNull
  public final AppCompatTextView tvFindMore;

  @NonNull
  public final AppCompatTextView tvListenTitle;

  @NonNull
  public final AppCompatTextView tvLotteryDraw;

  @NonNull
  public final AppCompatTextView tvLotteryDrawInfo;

  @NonNull
  public final AppCompatTextView tvLotteryDrawTitle;

  @NonNull
  public final AppCompatTextView tvMoreRecommendTitle;

  @NonNull
  public final AppCompatTextView tvOpenVip;

  @NonNull
  public final AppCompatTextView tvRankingListTitle;

  @NonNull
  public final AppCompatTextView tvRecentlyLearnTitle;

  @NonNull
  public final AppCompatTextView tvYitingRewardSubTitle;

  @NonNull
  public final AppCompatTextView tvYitingRewardTitle;

  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final View viewBottomHolder;

  @NonNull
  public final SmallTargetActivityView viewSmallTargetActivity;

  @NonNull
  public final View viewStatus;

  @NonNull
  public final View viewTopBg;

  /**
   * Takes the binding component, the root view and the count of observable local fields, then one
   * argument per view in the same alphabetical order as the fields; the subclass in this document
   * passes 0 for the count. Swapping two arguments of the same type would still compile but wire
   * the wrong view to a field.
   */
  public ActivitySmallTargetVersion4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHideTitle, ConstraintLayout clLotteryDraw,
      ConstraintLayout clYitingReward, FrameLayout flOpenVip, View guidelineHand,
      AppCompatImageView ivBack, AppCompatImageView ivClickHand, AppCompatImageView ivTitleBack,
      AppCompatImageView ivTopBg, AppCompatImageView ivYitingshu, LoadFailedView loadFailedView,
      RecyclerView rvExclusiveBook, RecyclerView rvLotteryDrawCard, RecyclerView rvMoreRecommend,
      RecyclerView rvRankingBook, RecyclerView rvRecentlyLearn, ObservableScrollView scrollView,
      AppCompatTextView tvActivityRule, AppCompatTextView tvActivityState,
      AppCompatTextView tvBookListTag, AppCompatTextView tvBookListTitle,
      AppCompatTextView tvChangeTag, AppCompatTextView tvFindMore,
      AppCompatTextView tvListenTitle, AppCompatTextView tvLotteryDraw,
      AppCompatTextView tvLotteryDrawInfo, AppCompatTextView tvLotteryDrawTitle,
      AppCompatTextView tvMoreRecommendTitle, AppCompatTextView tvOpenVip,
      AppCompatTextView tvRankingListTitle, AppCompatTextView tvRecentlyLearnTitle,
      AppCompatTextView tvYitingRewardSubTitle, AppCompatTextView tvYitingRewardTitle,
      View viewBottomDivider, View viewBottomHolder,
      SmallTargetActivityView viewSmallTargetActivity, View viewStatus, View viewTopBg) {
    // Must come first: the base class stores the component and root and sizes its field-listener
    // tracking from _localFieldCount before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHideTitle = clHideTitle;
    this.clLotteryDraw = clLotteryDraw;
    this.clYitingReward = clYitingReward;
    this.flOpenVip = flOpenVip;
    this.guidelineHand = guidelineHand;
    this.ivBack = ivBack;
    this.ivClickHand = ivClickHand;
    this.ivTitleBack = ivTitleBack;
    this.ivTopBg = ivTopBg;
    this.ivYitingshu = ivYitingshu;
    this.loadFailedView = loadFailedView;
    this.rvExclusiveBook = rvExclusiveBook;
    this.rvLotteryDrawCard = rvLotteryDrawCard;
    this.rvMoreRecommend = rvMoreRecommend;
    this.rvRankingBook = rvRankingBook;
    this.rvRecentlyLearn = rvRecentlyLearn;
    this.scrollView = scrollView;
    this.tvActivityRule = tvActivityRule;
    this.tvActivityState = tvActivityState;
    this.tvBookListTag = tvBookListTag;
    this.tvBookListTitle = tvBookListTitle;
    this.tvChangeTag = tvChangeTag;
    this.tvFindMore = tvFindMore;
    this.tvListenTitle = tvListenTitle;
    this.tvLotteryDraw = tvLotteryDraw;
    this.tvLotteryDrawInfo = tvLotteryDrawInfo;
    this.tvLotteryDrawTitle = tvLotteryDrawTitle;
    this.tvMoreRecommendTitle = tvMoreRecommendTitle;
    this.tvOpenVip = tvOpenVip;
    this.tvRankingListTitle = tvRankingListTitle;
    this.tvRecentlyLearnTitle = tvRecentlyLearnTitle;
    this.tvYitingRewardSubTitle = tvYitingRewardSubTitle;
    this.tvYitingRewardTitle = tvYitingRewardTitle;
    this.viewBottomDivider = viewBottomDivider;
    this.viewBottomHolder = viewBottomHolder;
    this.viewSmallTargetActivity = viewSmallTargetActivity;
    this.viewStatus = viewStatus;
    this.viewTopBg = viewTopBg;
  }

  /**
   * view must be the root of an inflated activity_small_target_version_4 layout; the default
   * component is whatever DataBindingUtil holds at call time and may be null.
   */
  public static ActivitySmallTargetVersion4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout resource on the given view and casts it, which holds
   * because the layout resource is tied to this binding type.
   */
  @Deprecated
  public static ActivitySmallTargetVersion4Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySmallTargetVersion4Binding)bind(component, view, R.layout.activity_small_target_version_4);
  }

  /**
   * Inflates with no parent and no attachment by chaining to the two-argument component overload
   * below.
   */
  @NonNull
  public static ActivitySmallTargetVersion4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null it supplies layout params for the inflated tree, and attachToRoot true
   * also adds the tree to root.
   */
  @NonNull
  public static ActivitySmallTargetVersion4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate path ends here or in the overload below, passing the same layout resource to
   * inflateInternal and casting the result to this type.
   */
  @Deprecated
  @NonNull
  public static ActivitySmallTargetVersion4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySmallTargetVersion4Binding)inflateInternal(inflater, R.layout.activity_small_target_version_4, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivitySmallTargetVersion4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySmallTargetVersion4Binding)inflateInternal(inflater, R.layout.activity_small_target_version_4, null, false, component);
  }
}
