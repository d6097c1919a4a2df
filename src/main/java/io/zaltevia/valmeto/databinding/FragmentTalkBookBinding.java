/*
 * Declares the typed view holder for the talk-book fragment layout: each public final field holds
 * one view from that layout, so callers reach views directly instead of looking them up by id. The
 * constructor only stores what a subclass passes in, and the subclass is the one that finds the
 * views. Callers get an instance through the static bind and inflate methods. Each of these
 * methods hands the layout id R.layout.fragment_talk_book to ViewDataBinding, and the data-binding
 * registry then builds the concrete subclass for that layout.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.BookListSelectorView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public abstract class FragmentTalkBookBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarHead;

  @NonNull
  public final BookListSelectorView bookSelector;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clHeadBg;

  @NonNull
  public final CoordinatorLayout coordVip;

  @NonNull
  public final AppCompatImageView fragmentTalkBookIvNews;

  @NonNull
  public final AppCompatImageView fragmentTalkBookIvSearch;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarFrame;

  @NonNull
  public final AppCompatImageView ivAvatarVip;

  @NonNull
  public final AppCompatImageView ivRightAll;

  @NonNull
  public final AppCompatImageView ivRightFd;

  @NonNull
  public final AppCompatImageView ivRightWeek;

  @NonNull
  public final AppCompatImageView ivTimesort;

  @NonNull
  public final LinearLayoutCompat llHeadBottom;

  @NonNull
  public final LinearLayoutCompat llHotsort;

  @NonNull
  public final LinearLayoutCompat llTimesort;

  @NonNull
  public final LoadFailedView loadviewFailed;

  @NonNull
  public final PtrClassicFrameLayout ptrVip;

  @NonNull
  public final RelativeLayout rlSpiner;

  @NonNull
  public final PagerSlidingTabStrip tabsVip;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final AppCompatTextView tvHotsort;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvRightAll;

  @NonNull
  public final AppCompatTextView tvRightFd;

  @NonNull
  public final AppCompatTextView tvRightWeek;

  @NonNull
  public final AppCompatTextView tvTimesort;

  @NonNull
  public final AppCompatTextView tvVipAction;

  @NonNull
  public final AppCompatTextView tvVipStatus;

  @NonNull
  public final AppCompatTextView txtFiltert;

  @NonNull
  public final View viewFilterMask;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final ScrollViewPager vpVip;

  /**
   * Arguments arrive in this fixed order, and the subclass builds it by casting slots of its
   * bindings array. Many neighbouring parameters share a type, such as the ten AppCompatImageView
   * or eleven AppCompatTextView views. Reordering them would still compile but would wire the
   * wrong view to a field. The _localFieldCount argument tells ViewDataBinding how many observable
   * fields to track.
   */
  public FragmentTalkBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appbarHead, BookListSelectorView bookSelector,
                                    ConstraintLayout clHead, ConstraintLayout clHeadBg,
                                    CoordinatorLayout coordVip, AppCompatImageView fragmentTalkBookIvNews,
                                    AppCompatImageView fragmentTalkBookIvSearch,
                                    AppCompatImageView ivAvatar, AppCompatImageView ivAvatarFrame,
                                    AppCompatImageView ivAvatarVip, AppCompatImageView ivRightAll,
                                    AppCompatImageView ivRightFd, AppCompatImageView ivRightWeek,
                                    AppCompatImageView ivTimesort, LinearLayoutCompat llHeadBottom,
                                    LinearLayoutCompat llHotsort, LinearLayoutCompat llTimesort,
                                    LoadFailedView loadviewFailed, PtrClassicFrameLayout ptrVip,
                                    RelativeLayout rlSpiner, PagerSlidingTabStrip tabsVip,
                                    RelativeLayout titleView, AppCompatTextView tvHotsort,
                                    AppCompatTextView tvNick, AppCompatTextView tvRightAll,
                                    AppCompatTextView tvRightFd, AppCompatTextView tvRightWeek,
                                    AppCompatTextView tvTimesort, AppCompatTextView tvVipAction,
                                    AppCompatTextView tvVipStatus, AppCompatTextView txtFiltert,
                                    View viewFilterMask, View viewLine1, View viewLine2,
                                    ScrollViewPager vpVip) {
    // The base class must be set up before the fields, because it records the root view and the
    // listener slots sized by _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarHead = appbarHead;
    this.bookSelector = bookSelector;
    this.clHead = clHead;
    this.clHeadBg = clHeadBg;
    this.coordVip = coordVip;
    this.fragmentTalkBookIvNews = fragmentTalkBookIvNews;
    this.fragmentTalkBookIvSearch = fragmentTalkBookIvSearch;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivAvatarVip = ivAvatarVip;
    this.ivRightAll = ivRightAll;
    this.ivRightFd = ivRightFd;
    this.ivRightWeek = ivRightWeek;
    this.ivTimesort = ivTimesort;
    this.llHeadBottom = llHeadBottom;
    this.llHotsort = llHotsort;
    this.llTimesort = llTimesort;
    this.loadviewFailed = loadviewFailed;
    this.ptrVip = ptrVip;
    this.rlSpiner = rlSpiner;
    this.tabsVip = tabsVip;
    this.titleView = titleView;
    this.tvHotsort = tvHotsort;
    this.tvNick = tvNick;
    this.tvRightAll = tvRightAll;
    this.tvRightFd = tvRightFd;
    this.tvRightWeek = tvRightWeek;
    this.tvTimesort = tvTimesort;
    this.tvVipAction = tvVipAction;
    this.tvVipStatus = tvVipStatus;
    this.txtFiltert = txtFiltert;
    this.viewFilterMask = viewFilterMask;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.vpVip = vpVip;
  }

  /**
   * Binds to an already inflated view using the process-wide default component from
   * DataBindingUtil, then defers to the two-argument overload.
   */
  public static FragmentTalkBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass an explicit binding component; the component is forwarded unchanged
   * and may be null.
   */
  @Deprecated
  @SuppressWarnings("unused")
  public static FragmentTalkBookBinding bind(@NonNull View view,
                                             @Nullable Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding class through the layout id. The cast holds
    // because that id is registered against a subclass of this type.
    return (FragmentTalkBookBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_talk_book);
  }

  /**
   * Inflates with no parent: it goes through the two-argument overload, which passes a null root
   * and attachToRoot false.
   */
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentTalkBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this overload when the fragment supplies its container. Passing root lets the inflater
   * apply that parent's layout params, and attachToRoot decides whether the view is also added to
   * the parent.
   */
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentTalkBookBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload below. The only difference between them is the
   * root and attach values passed on.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentTalkBookBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_talk_book into root as the inflater would, then
    // builds the binding for the resulting view.
    return (FragmentTalkBookBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_talk_book, root,
        attachToRoot, bindingComponent);
  }

  /**
   * With a null root and false attach, no parent layout params are applied. The caller must add
   * the returned root view to a hierarchy itself.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unused")
  public static FragmentTalkBookBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object bindingComponent) {
    return (FragmentTalkBookBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_talk_book, null,
        false, bindingComponent);
  }
}
