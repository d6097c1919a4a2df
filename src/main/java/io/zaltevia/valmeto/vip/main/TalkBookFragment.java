/*
 * Drives a VIP book screen: a header with the user's avatar, nickname, VIP status and an action
 * button, then a pager of VipBooklistFragment pages built from a tag list, plus sort and
 * read-status filters for each page. onCreateView registers on EventBus, wires views through
 * loadView and setViewPager, asks VipPersenter for tags, then fills the header and click handlers.
 * The presenter replies through onLoadBookTagList, which runs parseData to refresh the current
 * page and rebuild the adapter. Filter state lives in mFilterMap, keyed by pager position, and
 * selectSearchType pushes it to the page fragment. Login, user-info and notification events re-run
 * loadHeadMsg, initPopup and the notification icon update.
 */
package io.zaltevia.valmeto.vip.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.databinding.FragmentTalkBookBinding;
import io.zaltevia.valmeto.helper.FDUserStatusHelper;
import io.zaltevia.valmeto.helper.NotificationMessageHelper;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.valmeto.module.book.user.FDVipStatusModel;
import io.zaltevia.valmeto.vip.booklist.VipBooklistFragment;
import io.zaltevia.valmeto.vip.event.RefreshCompleteEvent;
import io.zaltevia.valmeto.vip.model.VipBookTagDetaillModel;
import io.zaltevia.valmeto.vip.model.VipFilterModel;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.event.NewNotificationsEvent;
import io.zaltevia.lib.basic.event.UserInfoUpdatedEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.BookListSelectorView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkBookFragment extends SkeletonBaseFragment implements VipContract.IView, IVipInteractiveListener {



    /**
     * Header styles for updateHeadStyle; only STYLE_HEAD_GRAY is tested, so any other value, this
     * one included, gets the black style.
     */
    private static final int STYLE_HEAD_BLACK = 1;
    private static final int STYLE_HEAD_GRAY = 2;

    /**
     * Action codes for updateVipActionBt; each picks a button background and click handler, and
     * any other value returns before a handler is attached.
     */
    private static final int ACTION_NOLOGIN = 1;
    private static final int ACTION_RENEW_VIP = 2;
    private static final int ACTION_BUY_VIP = 3;

    /**
     * Passed to showLogin when the news icon is tapped while logged out; loginSuccessResult
     * matches it to finish opening the notification page after login.
     */
    private static final int REQUEST_CODE_NEWS = 30008;

    /**
     * Throttle window in milliseconds used by rxClick; only the first click inside each window
     * gets through.
     */
    private static final long DEFAULT_TIME = 100;
    private VipPersenter mPersenter;

    /**
     * Page fragments indexed by pager position; reassigned from the adapter's list in
     * refreshCurrentFragment and notifyCategoryAdapter, and read by selectSearchType.
     */
    public List<VipBooklistFragment> mFragments = new ArrayList<>();

    /**
     * Tag list handed to the adapter in setViewPager; it is final, so parseData clears and refills
     * it in place rather than replacing it.
     */
    private final List<VipBookTagDetaillModel> mTagList = new ArrayList<>();

    /**
     * Filter state per pager position; positions without an entry fall back to getFilterModel's
     * default, and onLoginEvent clears the whole map so every page starts from that default again.
     */
    private final HashMap<Integer, VipFilterModel> mFilterMap = new HashMap<>();

    private FragmentTalkBookBinding mDataBinding;
    /**
     * Set by onLoginEvent and consumed once by refreshCurrentFragment, which clears it and resets
     * the read status of the current page.
     */
    private boolean mIsLogout;

    private VipCategoryPagerAdapter mCategoryPagerAdapter;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }

    private void onFilterMaskClicked(Unit unit) throws Exception {
        hideSelectorLayout();
    }

    /**
     * Commit callback of bookSelector: hides the grey mask, stores the new read status for the
     * current page while keeping its sort type, then updates the filter label. When isReaded is
     * true the label returns to the neutral prompt with the sort icon; otherwise realityType 0
     * shows the unread label and any other value shows the read label. Each branch reports its own
     * tracking click.
     */
    private void applyFilterSelection(int realityType,boolean isReaded) {
        mDataBinding.viewFilterMask.setVisibility(View.GONE);

        int currentItem = mDataBinding.vpVip.getCurrentItem();
        VipFilterModel filterModel = getFilterModel(currentItem);
        // Passing the stored filter type keeps the page's sort order; only the read status
        // changes, and selectSearchType also reapplies both values to the page fragment.
        selectSearchType(filterModel.getFilterType(), realityType, currentItem);
        if(isReaded){
            SensorDataWrapper.fdvipHomepageClick("不限", null, null);

            mDataBinding.txtFiltert.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon,0,0,0);
            mDataBinding.txtFiltert.setText("是否已读");
        }else{
            mDataBinding.txtFiltert.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted,0,0,0);
            if(realityType == 0){

                SensorDataWrapper.fdvipHomepageClick("未读", null, null);

                mDataBinding.txtFiltert.setText("未读");
            }else{
                SensorDataWrapper.fdvipHomepageClick("已读", null, null);
                mDataBinding.txtFiltert.setText("已读");
            }
        }


    }

    /**
     * Guard used by the time-sort and read-filter clicks; on no connection it shows a long toast
     * and returns false so the caller stops.
     */
    private boolean checkNetworkAvailable() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return false;
        }
        return true;
    }

    private void reloadBookTagList() {
        mPersenter.loadBookTagList();
    }

    /**
     * Returns the stored model or a fresh VipFilterModel(-1, 1) that is not put in the map, so
     * changes to a default are kept only when setFilterModel stores it back.
     */
    private VipFilterModel getFilterModel(int currentItem) {
        VipFilterModel vipFilterModel = mFilterMap.get(currentItem);
        return vipFilterModel == null ? new VipFilterModel(-1, 1) : vipFilterModel;
    }

    /**
     * Handler for the action button in the logged-out state; it opens the register guide with the
     * same 7801 code the avatar click uses.
     */
    private void onLoginClicked(Unit unit) throws Exception {
        SensorDataWrapper.fdvipHomepageClick("立即登录", null, null);
        LoginCompManager.getLoginJumpProvider()
                .jumpRegisterGuideActivity(getActivityContext(), 7801);
    }

    /**
     * 隐藏筛选布局
     */
    private void hideSelectorLayout() {
        // Both steps are needed: the selector closes, and the grey overlay that catches taps
        // outside it goes away too.
        mDataBinding.bookSelector.dismiss();
        mDataBinding.viewFilterMask.setVisibility(View.GONE);
    }

    /**
     * Each time the app bar is back at offset 0, i.e. fully expanded, its layout transition is
     * removed; Math.abs does not change the zero test.
     */
    private void initAppBarLayout() {
            mDataBinding.appbarHead.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if(Math.abs(verticalOffset) == 0) {
                           mDataBinding.appbarHead.setLayoutTransition(null);
                           }

                        }
                    });
            }

    private void initClick() {

        // Avatar tap: a logged-in user with a user bean opens the home page route with that uid
        // and a flag saying whether it matches the current user's uid; everyone else goes to the
        // register guide.
        rxClick(mDataBinding.ivAvatar).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (UserService.getInstance().isLoggedIn() && userBean != null) {
                    boolean self = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == userBean.getUid();
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", userBean.getUid())
                            .withBoolean("KEY_SELF", self)
                            .navigation();
                }else{
                    LoginCompManager.getLoginJumpProvider()
                            .jumpRegisterGuideActivity(getActivityContext(),7801);
                }

            }
        });

        // Time sort toggles direction: any type other than 1 becomes 1, and 1 becomes 3. For
        // example hot (2) goes to 1, 1 goes to 3, and 3 goes back to 1. The read status is kept,
        // and initFilterView shows 1 and 3 with the up and down icons.
        rxClick(mDataBinding.llTimesort).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (!checkNetworkAvailable()) {
                    return;
                }

                SensorDataWrapper.fdvipHomepageClick("按时间", null, null);

                int itemPosition = mDataBinding.vpVip.getCurrentItem();
                VipFilterModel filterModel = getFilterModel(itemPosition);

                if (filterModel.getFilterType() != 1) {
                    selectSearchType(1, filterModel.getReadStatus(), itemPosition);
                } else {
                    selectSearchType(3, filterModel.getReadStatus(), itemPosition);
                }
            }
        });

        // Hot sort is a no-op when the page already uses type 2; unlike time sort it does not
        // check the network first.
        rxClick(mDataBinding.llHotsort).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {

                SensorDataWrapper.fdvipHomepageClick("按热度", null, null);
                int itemPosition = mDataBinding.vpVip.getCurrentItem();
                VipFilterModel filterModel = getFilterModel(itemPosition);
                if (filterModel.getFilterType() == 2) {
                    return;
                }
                selectSearchType(2, filterModel.getReadStatus(), itemPosition);
            }
        });

        // Opens or closes the read-status selector; the network check gates both directions.
        // Opening passes the current page's stored read status so the selector starts from it, and
        // shows the mask that closes it on tap.
        rxClick(mDataBinding.txtFiltert).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                SensorDataWrapper.fdvipHomepageClick("是否已读", null, null);
                int[] position2 = new int[2];
                mDataBinding.rlSpiner.getLocationOnScreen(position2);
                int screentop = position2[1];
                if (checkNetworkAvailable()) {
                    if (mDataBinding.bookSelector.getVisibility() == View.GONE) {
                        int currentItem = mDataBinding.vpVip.getCurrentItem();
                        mDataBinding.bookSelector.show(getFilterModel(currentItem).getReadStatus());

                        mDataBinding.viewFilterMask.setVisibility(View.VISIBLE);
                    } else {
                        hideSelectorLayout();
                    }
                }
            }
        });
        //置灰层点击
        rxClick(mDataBinding.viewFilterMask)
                .subscribe(unit -> onFilterMaskClicked(unit));

        // News icon: when logged out it starts login with REQUEST_CODE_NEWS so loginSuccessResult
        // can open the page afterwards; when logged in it opens the notification page with type 0
        // and redraws the icon.
        rxClick(mDataBinding.fragmentTalkBookIvNews)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLogin(REQUEST_CODE_NEWS);
                        } else {
                            ARouter.getInstance()
                                    .build("/app/NotificationActivity")
                                    .withInt("NOTIFICATION_TYPE", 0)
                                    .navigation();
                            if (UserService.getInstance().isLoggedIn()) {
                                // Same icon logic as refreshNotificationIcon: the red-dot image
                                // while NotificationMessageHelper reports new notifications, the
                                // plain one otherwise.
                                boolean hasNewNotification = NotificationMessageHelper.hasNewNotification();
                                mDataBinding.fragmentTalkBookIvNews.setBackgroundResource(R.drawable.base_selector_transparent);
                                mDataBinding.fragmentTalkBookIvNews.setImageResource(hasNewNotification ? R.mipmap.ic_main_news_red_dot : R.mipmap.ic_main_news);
                            }
                        }
                    }
                });

        rxClick(mDataBinding.fragmentTalkBookIvSearch)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        // Skips the jump when the fragment has no activity context; the search
                        // page is opened with fixed arguments.
                        if (getActivityContext() == null) {
                            return;
                        }
                        SearchCompManager.getSearchJumpProvider()
                                .jumpSearchUnitActivity(getActivityContext(), 2, null, 0, 0, 1001);
                    }
                });
    }


    /**
     * Sort button visuals: 1 and 3 highlight time sort with the up and down icons, and 2
     * highlights hot sort. Any other value, such as the -1 a default model may carry, leaves the
     * buttons as they were.
     */
    private void initFilterView(int filterType) {
        if (filterType == 1) {
            mDataBinding.tvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mDataBinding.tvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));

            mDataBinding.ivTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mDataBinding.llTimesort.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mDataBinding.llHotsort.setBackground(null);

        } else if (filterType == 3) {
            mDataBinding.tvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mDataBinding.tvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));

            mDataBinding.ivTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mDataBinding.llTimesort.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mDataBinding.llHotsort.setBackground(null);

        } else if (filterType == 2) {

            mDataBinding.tvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mDataBinding.tvHotsort.setTextColor(getResources().getColor(R.color.default_text));

            mDataBinding.ivTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mDataBinding.llTimesort.setBackground(null);
            mDataBinding.llHotsort.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);

        }
    }

    /**
     * The title bar is shown only when the host activity is MainActivity; with no activity context
     * nothing changes.
     */
    private void initTitleView() {
        if (getActivityContext() == null) {
            return;
        }
        if (getActivityContext() instanceof MainActivity) {
            mDataBinding.titleView.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Renewal and purchase open the same VIP pay page with the same arguments; only the tracking
     * label differs.
     */
    private void onRenewVipClicked(Unit unit) throws Exception {
        SensorDataWrapper.fdvipHomepageClick("VIP续费", null, null);
        VipPagerHelper.launchVipPayPage(getActivityContext(), null, VipActivity.class.getName(), "fdHomepage", 0);
    }

    private void onOpenVipClicked(Unit unit) throws Exception {
        SensorDataWrapper.fdvipHomepageClick("开通VIP", null, null);
        VipPagerHelper.launchVipPayPage(getActivityContext(), null, VipActivity.class.getName(), "fdHomepage", 0);
    }

    /**
     * Wires view callbacks and the pager. The pull-to-refresh handler reads mPersenter only when a
     * refresh starts, by which time onCreateView has created it.
     */
    private void loadView() {
        initTitleView();

        mDataBinding.bookSelector.setOnSelectCommitLister((realityType,isReaded) -> applyFilterSelection(realityType,isReaded));

        mDataBinding.loadviewFailed.setOnLoadFailedClickListener(() -> reloadBookTagList());

        mDataBinding.ptrVip.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // appbarHead is checked in place of the given content view, so a pull is allowed
                // only when the header itself can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mDataBinding.appbarHead, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads both the user info and the tag list; the tag reply ends in
                // parseData, which ends the refresh or hands it to the page.
                UserService.getInstance().updateUserInfo(getActivityContext());
                mPersenter.loadBookTagList();
            }
        });
        initPopup();
        setViewPager();
    }


    /**
     * The offscreen limit of tag count minus one keeps every page alive, e.g. 5 tags give a limit
     * of 4. mFragments is reread after the update, and the tabs are reattached so they match the
     * new pages.
     */
    private void notifyCategoryAdapter(List<VipBookTagDetaillModel> tagList) {
        if (mCategoryPagerAdapter != null) {
            mDataBinding.vpVip.setOffscreenPageLimit(mTagList.size() - 1);
            mCategoryPagerAdapter.updateCategories(tagList);
            mFragments = mCategoryPagerAdapter.getFragments();
            mDataBinding.tabsVip.attachToViewPager(mDataBinding.vpVip);
        }
    }

    /**
     * A null or empty list leaves mTagList empty. refreshCurrentFragment runs before
     * notifyCategoryAdapter, so it works on the fragments the adapter held before the new tags are
     * applied.
     */
    private void parseData(List<VipBookTagDetaillModel> tagList) {
        mDataBinding.loadviewFailed.setVisibility(View.GONE);
        mTagList.clear();

        if (tagList != null && tagList.size() != 0) {
            mTagList.addAll(tagList);
        }

        refreshCurrentFragment();
        notifyCategoryAdapter(tagList);
    }

    /**
     * Only when this fragment is not hidden and its visible hint is true, each child page that
     * implements IFragmentDelegate is told its parent is visible.
     */
    private void postUserVisibleHint() {
        if (!isHidden() && getUserVisibleHint()) {
            // 通知各个分类页父Fragment可见
            if (mCategoryPagerAdapter != null) {
                List<SkeletonBaseFragment> fragments = mCategoryPagerAdapter.getFragments();
                for (SkeletonBaseFragment fragment : fragments) {
                    if (fragment instanceof IFragmentDelegate) {
                        ((IFragmentDelegate) fragment).setParentFragmentUserVisibleHint(true);
                    }
                }
            }
        }
    }

    /**
     * With a page at the current position, a pending mIsLogout first resets that page's read
     * status and is cleared, then the page refreshes. With no such page, the pull-to-refresh is
     * ended here directly.
     */
    private void refreshCurrentFragment() {
        mFragments = mCategoryPagerAdapter.getFragments();
        int currentItem = mDataBinding.vpVip.getCurrentItem();
        if (mFragments.size() > currentItem) {
            VipBooklistFragment vipBooklistFragment = mFragments.get(currentItem);
            if (mIsLogout) {
                mIsLogout = false;
                vipBooklistFragment.resetBookReadStatus();
            }
            vipBooklistFragment.refreshFragment();
        } else {
            onRefreshComplete();
        }
    }


    /**
     * Logged-out users keep the current image; loadHeadMsg sets the plain icon in that state.
     */
    private void refreshNotificationIcon() {

        // 有登陆态才刷新
        if (UserService.getInstance().isLoggedIn()) {
            boolean hasNewNotification = NotificationMessageHelper.hasNewNotification();
            mDataBinding.fragmentTalkBookIvNews.setBackgroundResource(R.drawable.base_selector_transparent);
            mDataBinding.fragmentTalkBookIvNews.setImageResource(hasNewNotification ? R.mipmap.ic_main_news_red_dot : R.mipmap.ic_main_news);
        }
    }

    /**
     * Returns null for a null view, so callers must pass a bound view before subscribing.
     * throttleFirst on the main-thread scheduler lets only the first click in each DEFAULT_TIME
     * window through.
     */
    private Observable<Unit> rxClick(View v) {
        return v == null ? null : RxView.clicks(v)
                .throttleFirst(DEFAULT_TIME, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread()); //100ms内点击只生效第一次
    }

    /**
     * Read-modify-write: a default model from getFilterModel is stored by the put, so the position
     * keeps its values from then on.
     */
    private void setFilterModel(int currentItem, int filterType, int readStatus) {
        VipFilterModel filterModel = getFilterModel(currentItem);
        filterModel.setFilterType(filterType);
        filterModel.setReadStatus(readStatus);
        mFilterMap.put(currentItem, filterModel);
    }

    private void setViewPager() {
        // Each tag becomes a page built by VipBooklistFragment.newInstance with the tag's id and
        // name, and the tab title is the tag name.
        mCategoryPagerAdapter = new VipCategoryPagerAdapter<SkeletonBaseFragment, VipBookTagDetaillModel>(getChildFragmentManager(), mTagList) {

            @Override
            public CharSequence getTitle(VipBookTagDetaillModel item) {
                return item.getName();
            }

            @Override
            public SkeletonBaseFragment getFragment(int position, VipBookTagDetaillModel item) {
                return VipBooklistFragment.newInstance(item.getId(), item.getName());
            }
        };

        mDataBinding.vpVip.setAdapter(mCategoryPagerAdapter);
        mDataBinding.vpVip.addOnPageChangeListener(new OnPagerChanger());
    }

    /**
     * Returns early when detached, since every colour lookup below needs a Context.
     */
    private void updateHeadStyle(int style) {
        if (getContext() == null) {
            return;
        }
        if (style == STYLE_HEAD_GRAY) {
            mDataBinding.clHeadBg.setBackgroundResource(R.mipmap.vip_headbg_gray);
            mDataBinding.ivRightWeek.setImageResource(R.mipmap.vip_rights_week);
            mDataBinding.tvRightWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4C4948));
            mDataBinding.ivRightFd.setImageResource(R.mipmap.vip_rights_fd);
            mDataBinding.tvRightFd.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4C4948));
            mDataBinding.ivRightAll.setImageResource(R.mipmap.vip_rights_all);
            mDataBinding.tvRightAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4C4948));
            mDataBinding.tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_030303));
            mDataBinding.tvVipStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            mDataBinding.clHeadBg.setBackgroundResource(R.mipmap.vip_headbg_black);
            mDataBinding.ivRightWeek.setImageResource(R.mipmap.vip_rights_week_style_black);
            mDataBinding.tvRightWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe0B4));
            mDataBinding.ivRightFd.setImageResource(R.mipmap.vip_rights_fd_style_black);
            mDataBinding.tvRightFd.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe0B4));
            mDataBinding.ivRightAll.setImageResource(R.mipmap.vip_rights_all_style_black);
            mDataBinding.tvRightAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe0B4));
            mDataBinding.tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mDataBinding.tvVipStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF_65PER));
        }
    }

    /**
     * On devices whose reported width is 1080 or less, the status text shrinks to 10 before the
     * button is set up. Each action sets a background and chooses a click handler; an unknown
     * action leaves consumer null and returns before subscribing.
     */
    private void updateVipActionBt(int action) {
        if (getActivityContext() != null && AndroidUtil.getDeviceWidth(getActivityContext()) <= 1080) {
            mDataBinding.tvVipStatus.setTextSize(10);
        }
        Consumer<Unit> consumer = null;
        switch (action) {
            //未登录
            case ACTION_NOLOGIN:
                mDataBinding.tvVipAction.setBackgroundResource(R.drawable.background_fdd000_round_15);
                consumer = unit -> onLoginClicked(unit);
                break;

            case ACTION_RENEW_VIP:
                mDataBinding.tvVipAction.setBackgroundResource(R.drawable.bg_ffedd3_e3b681_rectangle);
                consumer = unit -> onRenewVipClicked(unit);
                break;

            case ACTION_BUY_VIP:
                mDataBinding.tvVipAction.setBackgroundResource(R.drawable.bg_ffedd3_e3b681_rectangle);
                consumer = unit -> onOpenVipClicked(unit);
                break;
        }
        if (consumer == null) {
            return;
        }
        rxClick(mDataBinding.tvVipAction).subscribe(consumer);

    }

    /**
     * 用户资料更新事件
     *
     * @param userInfoUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfoUpdateEvent(UserInfoUpdateEvent userInfoUpdateEvent) {
        // Only events that pass checkPass reload the header.
        if (userInfoUpdateEvent != null && userInfoUpdateEvent.checkPass()) {
            loadHeadMsg();
        }
    }

    /**
     * Redraws the filter bar for the current page. When logged out readStatus stays -1, which
     * shows the neutral prompt; 0 shows unread and any other value shows read. The sort buttons
     * follow the stored filter type, and the read filter is hidden while logged out.
     */
    public void initPopup() {
        VipFilterModel filterModel = getFilterModel(mDataBinding.vpVip.getCurrentItem());

        int readStatus = -1;
        if (UserService.getInstance().isLoggedIn()) {
            readStatus = filterModel.getReadStatus();
        }
        //已读状态
        if(readStatus == -1){
            mDataBinding.txtFiltert.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon,0,0,0);
            mDataBinding.txtFiltert.setText("是否已读");
        }else{
            mDataBinding.txtFiltert.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted,0,0,0);
            if(readStatus == 0){
                mDataBinding.txtFiltert.setText("未读");
            }else{
                mDataBinding.txtFiltert.setText("已读");
            }
        }

        initFilterView(filterModel.getFilterType());

        // 未登录时不展示已读筛选
        if (UserService.getInstance().isLoggedIn()) {
            mDataBinding.txtFiltert.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.txtFiltert.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部显示内容
     */
    public void loadHeadMsg() {
        // Status text and button text come from FDUserStatusHelper, and a non-empty server-config
        // text then replaces the button text.
        FDVipStatusModel vipStatusModel = FDUserStatusHelper.getVipStatusModel(getActivity(), true);
        mDataBinding.tvVipStatus.setText(vipStatusModel.getVipTimeText());
        mDataBinding.tvVipAction.setText(vipStatusModel.getOpenVipBtnText());
        String fandengpage = ServerSideConfigManager.getInstance().getOpenFDVipBtnText("fandengpage");
        if (StringUtil.isNotEmpty(fandengpage)) {
            mDataBinding.tvVipAction.setText(fandengpage);
        }
        UserBean userData = UserService.getInstance().getUserBean();

        // With no user bean, nick, header style and avatar are left unchanged.
        if (userData == null) {
            return;
        }
        // Stays empty when logged out, so the avatar load below gets an empty URL with
        // default_avatar as its fallback image.
        String iconUrl = "";
        if (UserService.getInstance().isLoggedIn(userData)) {
            mDataBinding.tvNick.setText(userData.getUsername());
            iconUrl = userData.getAvatarUrl();
            // is_vip without is_trial is a full VIP; is_vip with is_trial is a trial user;
            // anything else falls to the last branch.
            boolean isVip = userData.getIs_vip() && !userData.getIs_trial() ? true : false;
            boolean isTrial = (userData.getIs_vip() && userData.getIs_trial());
            // A missing expire time becomes -1, which the checks below treat the same as an
            // expired time.
            long expireTime = (userData.getExpire_time() != null ? userData.getExpire_time() : -1);
            if (isVip) {
                //样式：头像框，vip购买按钮，头顶背景色改变
                updateVipActionBt(ACTION_RENEW_VIP);
                mDataBinding.ivAvatarVip.setVisibility(View.VISIBLE);

                mDataBinding.ivAvatarFrame.setVisibility(View.VISIBLE);
                mDataBinding.ivAvatarFrame.setImageResource(R.drawable.bg_mine_vip);

                // Both inner branches apply the black style, so the header is black exactly when
                // the expiry is in the future; e.g. an expiry 10 days ahead gives remainingDays 10
                // and black, while a past or missing expiry gives grey.
                long remainingDays = CalendarUtils.distanceTodayTime(getContext(), expireTime);
                //如果是过期用户或者无有效到期时间，展示灰色
                if (expireTime != -1 && expireTime > System.currentTimeMillis()) {
                    if (remainingDays > 30) {
                        //背景色
                        updateHeadStyle(STYLE_HEAD_BLACK);

                    } else if (remainingDays >= 0) {
                        //背景色
                        updateHeadStyle(STYLE_HEAD_BLACK);
                    }
                } else {
                    //灰色
                    updateHeadStyle(STYLE_HEAD_GRAY);
                }

                //体验用户
            } else if (isTrial) {
                // Trial users get neither the VIP badge nor the avatar frame, the buy button, and
                // black or grey by the same expiry test as full VIPs.
                mDataBinding.ivAvatarVip.setVisibility(View.GONE);

                mDataBinding.ivAvatarFrame.setVisibility(View.GONE);
                mDataBinding.ivAvatarFrame.setImageResource(R.drawable.bg_mine_unvip);

                //vip购买按钮，头顶背景色改变
                updateVipActionBt(ACTION_BUY_VIP);

                if (expireTime != -1 && expireTime > System.currentTimeMillis()) {
                    //背景色
                    updateHeadStyle(STYLE_HEAD_BLACK);
                } else {
                    //灰色
                    updateHeadStyle(STYLE_HEAD_GRAY);
                }
            } else {
                //非vip 非体验用户
                String userStatus = userData.getUserStatus();

                // An empty or null status becomes "-1", so the equals test below cannot fail on
                // null.
                userStatus = StringUtil.isNullOrEmpty(userStatus) ? "-1" : userStatus;

                //vip购买按钮，头顶背景色改变
                if (userStatus.equals("0")) {
                    // Status "0" gets the black header with no new button handler; otherwise
                    // is_trial false gives the renew button and true the buy button, both with the
                    // grey header.
                    updateHeadStyle(STYLE_HEAD_BLACK);
                } else if (!userData.getIs_trial()) {
                    updateVipActionBt(ACTION_RENEW_VIP);
                    updateHeadStyle(STYLE_HEAD_GRAY);
                } else if (userData.getIs_trial()) {
                    updateVipActionBt(ACTION_BUY_VIP);
                    updateHeadStyle(STYLE_HEAD_GRAY);
                }

                mDataBinding.ivAvatarVip.setVisibility(View.GONE);
            }
        } else {
            //请登录
            //灰色
            updateHeadStyle(STYLE_HEAD_GRAY);

            // Logged-out header: grey style, placeholder nick, login action, no VIP badge and the
            // plain news icon.
            mDataBinding.tvNick.setText("未登录");
            updateVipActionBt(ACTION_NOLOGIN);
            mDataBinding.ivAvatarVip.setVisibility(View.GONE);

            mDataBinding.fragmentTalkBookIvNews.setImageResource(R.mipmap.ic_main_news);
        }

        // The circular transform crops the avatar; default_avatar is the fallback image.
        ImageLoadUtils.getInstance().loadImageWithTransform(mDataBinding.ivAvatar, iconUrl, new CircleTransform(), R.mipmap.default_avatar);
    }


    /**
     * Called after login with the request code that started it; ignored while this fragment is
     * hidden. For REQUEST_CODE_NEWS it opens the notification page that was first requested and
     * resets the icon.
     */
    public void loginSuccessResult(int request) {
        if (isHidden()) {
            return;
        }

        if (request == REQUEST_CODE_NEWS && UserService.getInstance().isLoggedIn()) {
            ARouter.getInstance()
                    .build("/app/NotificationActivity")
                    .withInt("NOTIFICATION_TYPE", 0)
                    .navigation();
            mDataBinding.fragmentTalkBookIvNews.setImageResource(R.mipmap.ic_main_news);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so events reach this
        // fragment only while its binding exists.
        EventBus.getDefault().register(this);
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_talk_book, container, false);

        loadView();

        // The presenter is created after loadView so the pager and adapter exist before the first
        // tag reply calls parseData.
        mPersenter = new VipPersenter(this, getActivityContext());
        mPersenter.loadBookTagList();

        // Header and click wiring run after the binding is inflated; updateVipActionBt, reached
        // from loadHeadMsg, attaches the action button's handler.
        loadHeadMsg();
        initClick();
        initAppBarLayout();
        return mDataBinding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reaching handlers that touch a binding
        // being torn down.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewNotificationsEvent event) {
        refreshNotificationIcon();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the icon is refreshed and child pages are told they are visible.
        if (!hidden) {
            refreshNotificationIcon();
            LogUtil.e("曝光埋点---", "onHiddenChanged-首页viewpager切换");
            postUserVisibleHint();
        }
    }

    @Override
    public void onLoadBookTagList(boolean isSuccess, List<VipBookTagDetaillModel> tagList) {
        if (isSuccess) {
            //神策埋点
            SensorDataWrapper.fdvipHomepageLoad();
            parseData(tagList);
        } else {
            mDataBinding.loadviewFailed.setSeeMoreBtnVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Every LoginEvent marks the current page for a read-status reset and drops all stored
        // filters before tags, header and filter bar are reloaded.
        mIsLogout = true;
        mFilterMap.clear();

        if (mPersenter != null) {
            mPersenter.loadBookTagList();
        }
        loadHeadMsg();

        initPopup();
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh animation; called through the contract, on
        // RefreshCompleteEvent and when no page exists to refresh.
        mDataBinding.ptrVip.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCompleteEvent(RefreshCompleteEvent refreshCompleteEvent) {
        onRefreshComplete();
    }

    @Override
    public void onResume() {
        // Returning to this screen refreshes child visibility, user info and the notification
        // icon.
        super.onResume();
        LogUtil.e("曝光埋点---", "onResume-其他页面、后台返回");
        postUserVisibleHint();
        UserService.getInstance().updateUserInfo(getActivityContext());
        refreshNotificationIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdatedEvent(UserInfoUpdatedEvent userInfoUpdatedEvent) {
        loadHeadMsg();
    }


    /**
     * 改变书单筛选条件
     */
    public void selectSearchType(int filterType, int filterStatus, int currentItem) {
        // The filter is stored first, so a position with no page yet keeps it. Then the page gets
        // the stored type and read status, and the sort buttons are redrawn, e.g. a time-sort tap
        // on a type-2 page stores 1 and shows the up icon.
        setFilterModel(currentItem, filterType, filterStatus);
        if (mFragments.size() <= currentItem) {
            return;
        }
        VipBooklistFragment currentFragment = mFragments.get(currentItem);
        VipFilterModel filterModel = getFilterModel(currentItem);
        currentFragment.changeFilterType(filterModel.getFilterType(), filterModel.getReadStatus());
        //筛选排序按钮圈中状态
        initFilterView(filterType);
    }

    /**
     * Page listener; its private constructor means it is created only here, in setViewPager.
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {

        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mCategoryPagerAdapter == null) {
                return;
            }
            // A selected page reports its title for tracking, closes any open selector, and
            // initPopup redraws the filter bar from that page's own stored state; e.g. moving from
            // a hot-sorted page to one with no entry shows the default state.
            CharSequence pageTitle = mCategoryPagerAdapter.getPageTitle(position);
            if (pageTitle != null) {
                SensorDataWrapper.fdvipHomepageCategoryClick(pageTitle.toString());
            }
            hideSelectorLayout();
            initPopup();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
