/*
 * Header bar for the main screen: inflates a title layout, finds its icons and rotating search
 * banner, and changes which icons show and which images they use according to the tab type given
 * to switchTab. It registers on EventBus in onCreateView to receive scroll and immersive-status
 * events that restyle the book header. It posts MainHeadBgEvent whenever the header background
 * state is applied. Icons that need an account call showLogin with a request code, and the host
 * later passes that code to collectAndLoginResult to finish the action. findViews must run before
 * any switch method, event handler or setter, since all of them dereference the found views.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.bean.TextSwitchModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.book.ImmersiveStatusEvent;
import io.zaltevia.valmeto.book.MainHeadBgEvent;
import io.zaltevia.valmeto.book.RecommendScrollEvent;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.valmeto.helper.NotificationMessageHelper;
import io.zaltevia.valmeto.view.TextBannerView;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTitleFragment extends SkeletonBaseFragment {

    /**
     * Request codes handed to showLogin and matched again in collectAndLoginResult to resume the
     * action the user started before logging in.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 1203;
    private static final int REQUEST_CODE_LEARN_CENTER = 1204;
    private static final int REQUEST_CODE_NEWS = 1205;
    /**
     * Last tab type given to switchTab, 0 until it is called; click handlers read it to choose
     * analytics values and which icon refresh to run.
     */
    private int mSwitchType;
    /**
     * Root of the inflated title layout; findViews searches only inside it.
     */
    private View mTitleTab;

    private AppCompatImageView mTabNews;
    /**
     * 在线客服
     */
    private AppCompatImageView mTabCustomerService;
    /**
     * 学习中心
     */
    private AppCompatImageView mTabLearnCenter;

    /**
     * 下载
     */
    private AppCompatImageView mTabDownload;
    /**
     * 搜索
     */
    private AppCompatImageView mTabSearch;
    /**
     * 设置
     */
    private AppCompatImageView mTabSettings;

    private TextBannerView mSearch;
    private LinearLayoutCompat mLayoutSearch;
    private LinearLayoutCompat mLinearLayout;
    private View mBottomLine;
    private View viewWhiteBg;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mFindTitle;

    /**
     * Set only by onImmersiveStatusEvent; true selects the white icon variants in bookIconShow and
     * the news click handler.
     */
    private boolean mIsImmersive;
    private boolean mIsSliding;
    /**
     * Makes switchBook start or stop the banner animation only on its first call; after that
     * onResume and onPause control it.
     */
    private boolean mIsInitSearchAnimator;

    private View vRoot;

    /**
     * Last alpha given to setTitleBgAlpha, 0 until then; switchClub reapplies it, and switchBook
     * and setClubUserVipIcon derive MainHeadBgEvent.isShow from it.
     */
    private float clubAlpha;

    /**
     * A null is_vip flag counts as not VIP.
     */
    private boolean isVip(){
       return UserService.getInstance().getUserBean().getIs_vip()!=null&&UserService.getInstance().getUserBean().getIs_vip();
    }

    /**
     * Shows the red-dot news icon when NotificationMessageHelper reports a new notification, and
     * resets the customer service and settings icons to their dark images.
     */
    private void initHeaderIcon(boolean isVip){
        boolean showNewDot = NotificationMessageHelper.hasNewNotification();
        if (showNewDot) {
            mTabNews.setImageResource(R.mipmap.ic_main_news_red_dot);
        } else {
            mTabNews.setImageResource(R.mipmap.ic_main_news);
        }
        mTabCustomerService.setImageResource(R.mipmap.ic_customer_service);
        mTabSettings.setImageResource(R.mipmap.ic_main_settings);
    }

    /**
     * white picks the white icon set. The red-dot news icon is shown only for a logged-in user
     * with a new notification; a logged-out user always gets the plain news icon.
     */
    private void bookIconShow(boolean white){
        boolean showNewDot;
        boolean isLogin = UserService.getInstance().isLoggedIn() ;
        if (white){
            mTabLearnCenter.setImageResource(R.mipmap.ic_main_learn_center_white);
            mTabDownload.setImageResource(R.mipmap.ic_main_download_white);
            if (isLogin){
                showNewDot = NotificationMessageHelper.hasNewNotification();
                if (showNewDot) {
                    mTabNews.setImageResource(R.mipmap.ic_main_news_red_dot_white);
                } else {
                    mTabNews.setImageResource(R.mipmap.ic_main_news_white);
                }
            }else {
                mTabNews.setImageResource(R.mipmap.ic_main_news_white);
            }
        }else {
            mTabLearnCenter.setImageResource(R.mipmap.ic_main_learn_center);
            mTabDownload.setImageResource(R.mipmap.ic_main_download);
            if (isLogin){
                showNewDot = NotificationMessageHelper.hasNewNotification();
                if (showNewDot) {
                    mTabNews.setImageResource(R.mipmap.ic_main_news_red_dot);
                } else {
                    mTabNews.setImageResource(R.mipmap.ic_main_news);
                }
            }else {
                mTabNews.setImageResource(R.mipmap.ic_main_news);
            }
        }
    }
    private void findViews() {
        vRoot=mTitleTab.findViewById(R.id.vRoot);
        mLinearLayout = mTitleTab.findViewById(R.id.linearLayout);
        mTabNews = mTitleTab.findViewById(R.id.tab_news);
        mSearch = mTitleTab.findViewById(R.id.search);
        mLayoutSearch = mTitleTab.findViewById(R.id.layout_search);
        mTabLearnCenter = mTitleTab.findViewById(R.id.tab_learn_center);
        mTabDownload = mTitleTab.findViewById(R.id.tab_download);
        mTabSettings = mTitleTab.findViewById(R.id.tab_settings);
        mTabSearch = mTitleTab.findViewById(R.id.tab_search);
        mBottomLine = mTitleTab.findViewById(R.id.bottom_line);
        mTabCustomerService = mTitleTab.findViewById(R.id.tab_customer_service);
        mTvTitle = mTitleTab.findViewById(R.id.tv_title);
        mFindTitle = mTitleTab.findViewById(R.id.find_title);
        viewWhiteBg = mTitleTab.findViewById(R.id.view_white_bg);
        // Caps the title width at the screen width in pixels minus DensityUtil's pixel value for
        // 200.
        mTvTitle.setMaxWidth(getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getContext(), 200));
        mTabNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login screen with REQUEST_CODE_NEWS and the return
                // skips the rest. collectAndLoginResult then opens notifications after login.
                // Analytics send "1" for tab type 0 and "3" for any other type.
                boolean isLogin = UserService.getInstance().isLoggedIn();
                if (!isLogin) {
                    showLogin(REQUEST_CODE_NEWS);
                    return;
                } else {
                    ARouter.getInstance().build("/app/NotificationActivity")
                            .withInt("NOTIFICATION_TYPE", 0)
                            .navigation();
                    UBT.notificationsOpen();
                    CustomEventSender.notificationClickEvent(mSwitchType == 0 ? "1" : "3");
                    CustomEventSender.saveTopTabClickEvent(mSwitchType == 0 ? "1" : "3", "1");
                }

                // After opening notifications, the news icon is redrawn from the current
                // notification state: through setClubUserVipIcon on the club tab, which also posts
                // MainHeadBgEvent, otherwise white or dark according to mIsImmersive.
                if (UserService.getInstance().isLoggedIn() ){
                    if (mSwitchType == 2){
                        setClubUserVipIcon(isVip());
                    }else {

                        boolean showNewDot = NotificationMessageHelper.hasNewNotification();
                        if (mIsImmersive){
                            mTabNews.setImageResource(showNewDot? R.mipmap.ic_main_news_red_dot_white: R.mipmap.ic_main_news_white);
                        }else {
                            mTabNews.setImageResource(showNewDot? R.mipmap.ic_main_news_red_dot: R.mipmap.ic_main_news);
                        }
                    }

                }

                // Only tab types 0 and 2 report this click to SensorDataWrapper.
                switch (mSwitchType){
                    case 0:
                        SensorDataWrapper.messageClick("读书");
                        break;
                    case 1:
                        break;
                    case 2:
                        SensorDataWrapper.appPersonalClick("基础功能", "站内信");
                        break;
                    case 3:
                        break;
                }
            }
        });

        mTabLearnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the login check, so it is counted even when the
                // login screen is shown instead.
                SensorDataWrapper.appMainModuleClick("学习中心", "", "", "", UserService.getInstance().getUserStatus());
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(REQUEST_CODE_LEARN_CENTER);
                } else {
                    ARouter.getInstance().build("/app/RNLearnCenterActivity").navigation();
                }
            }
        });
        mTabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDownload();
            }
        });
        mTabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBT.settingIn();
                AppCompatActivity appCompatActivity = (AppCompatActivity) MainTitleFragment.this.getActivity();
                CustomEventSender.saveTopTabClickEvent("3", "6");
                CustomEventSender.ClickEvent("1","u92");
                // Opened for a result with request code 1000, so the result comes back to the
                // hosting activity.
                ARouter.getInstance().build("/app/SettingsActivity")
                        .navigation(appCompatActivity, 1000);

                if (mSwitchType == 2){
                    SensorDataWrapper.appPersonalClick("基础功能", "设置");
                }else {
                    SensorDataWrapper.appPersonalClick("设置");
                }
            }
        });
        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with the keyword the banner currently shows. The index is clamped
                // to the last item; for example, with 3 keywords and position 5 it uses index 2.
                // An empty list opens nothing. When the tag is not a list, as with the placeholder
                // text, keywords stays null and search opens without one.
                if (mSearch == null) {
                    return;
                }
                AppCompatActivity appCompatActivity = (AppCompatActivity) MainTitleFragment.this.getActivity();
                TextSwitchModel keywords = null;
                if (mSearch.getTag() instanceof List) {
                    List<TextSwitchModel> keywordsList = (List) mSearch.getTag();
                    if (keywordsList.isEmpty()) {
                        return;
                    }
                    int index = mSearch.getCurrentPosition();
                    if (index >= keywordsList.size()) {
                        index = keywordsList.size() - 1;
                    }
                    keywords = keywordsList.get(index);
                }
                SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(appCompatActivity, 6, keywords,
                        0, 0, 1001);
                CustomEventSender.searchClickEvent("1");
                CustomEventSender.saveTopTabClickEvent("1", "2");
            }
        });
        mTabCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipOnlineService(getActivityContext());
                UBT.customerServer();
                CustomEventSender.saveTopTabClickEvent("3", "5");
                CustomEventSender.ClickEvent("1","u91");

                if (mSwitchType == 2){
                    SensorDataWrapper.appPersonalClick("基础功能", "客服");
                }else {
                    SensorDataWrapper.appPersonalClick("客服");
                }
            }
        });
        mTabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the icon to its default image before opening search.
                mTabSearch.setImageResource(R.mipmap.icon_main_search);
                AppCompatActivity appCompatActivity = (AppCompatActivity) MainTitleFragment.this.getActivity();
                CustomEventSender.saveTopTabClickEvent("3", "2");
                CustomEventSender.searchClickEvent("3");
                SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(appCompatActivity, 1,
                        null, 0, 0, 1001);
            }
        });

        // Banner source in priority order: carousel words, which animate only when there are two
        // or more; otherwise only the first hot keyword, which stays static; otherwise a fixed
        // prompt. Only the first two cases set the tag, so needSearchAnim and the search click
        // treat the prompt as having no keyword.
        List<TextSwitchModel> searchBooks1 = SearchCompManager.getSearchDataProvider().getSearchConfig("search.base.carouselwords");
        List<TextSwitchModel> searchBooks2 = SearchCompManager.getSearchDataProvider().getSearchConfig("search.base.hotkeywords");
        if (searchBooks1 != null && !searchBooks1.isEmpty()) {
            mSearch.setTag(searchBooks1);
            mSearch.setDatas(searchBooks1);
            if (searchBooks1.size() > 1) {
                mSearch.startViewAnimator();
            } else {
                mSearch.stopViewAnimator();
            }
        } else if (searchBooks2 != null && !searchBooks2.isEmpty()) {
            List<TextSwitchModel> searchBooks22 = new ArrayList<TextSwitchModel>();
            searchBooks22.add(searchBooks2.get(0));
            mSearch.setTag(searchBooks22);
            mSearch.setDatas(searchBooks22);
            mSearch.stopViewAnimator();
        } else {
            List<TextSwitchModel> textSwitchModels = new ArrayList<>();
            textSwitchModels.add(new TextSwitchModel("请输入你想搜索的内容", null));
            mSearch.setDatas(textSwitchModels);
            mSearch.stopViewAnimator();
        }

    }

    /**
     * Opens the help center with the customer service URL from ZalteviaApi, with "?source=android"
     * appended.
     */
    static public void skipOnlineService(AppCompatActivity activity) {
        String url = ZalteviaApi.CUSTOMER_SERVER + "?source" + "=" + "android";
        ARouter.getInstance().build("/app/HelpCenterActivity")
                .withObject("cover_url", url)
                .navigation();
    }

    /**
     * Does nothing while the fragment is hidden or for type 0. Learn center and news check login
     * again because the user may have closed the login screen. Download goes back through
     * onClickDownload, which shows login again if the user is still logged out.
     */
    public void collectAndLoginResult(int type) {
        if (isHidden()) {
            return;
        }
        if (type == 0) {
            return;
        }
        if (type == REQUEST_CODE_LEARN_CENTER) {
            if (UserService.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/app/RNLearnCenterActivity").navigation();
            }
        }
        else if (type == REQUEST_CODE_NEWS) {
            if (UserService.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/app/NotificationActivity")
                        .withInt("NOTIFICATION_TYPE", 0)
                        .navigation();
                UBT.notificationsOpen();

                // Only on the club tab with a VIP user is true passed here; the call also
                // refreshes the header icons and posts MainHeadBgEvent.
                setClubUserVipIcon(isVip()&&mSwitchType==2);
            }
        }
        else if (type == REQUEST_CODE_DOWNLOAD) {
            onClickDownload();
        }
    }

    /**
     * Logged-out users get the login screen with REQUEST_CODE_DOWNLOAD. Logged-in users get
     * analytics events, then the download manager opens with type 0.
     */
    public void onClickDownload() {
        boolean isLogin = UserService.getInstance().isLoggedIn();
        if (!isLogin) {
            showLogin(REQUEST_CODE_DOWNLOAD);
        } else {
            UBT.downloadIn();
            CustomEventSender.saveTopTabClickEvent("1", "4");
            CustomEventSender.downloadClickEvent("1");
            ARouter.getInstance().build("/app/DownloadManagerActivity")
                    .withInt("DOWNLOAD_TYPE", 0)
                    .navigation();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The check keeps the fragment from registering twice when its view is created again,
        // because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleTab = LayoutInflater.from(getContext()).inflate(R.layout.main_title_tabs, container, false);
        findViews();
        // Applies book styling at once, using the current mIsImmersive, which is false on the
        // first creation.
        switchBook(mIsImmersive);

        return mTitleTab;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tag is set only when real keywords were loaded, so the placeholder banner is left
        // alone.
        if (mSearch != null && mSearch.getTag() != null) {
            mSearch.stopViewAnimator();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager.getInstance().updateNotifications(getActivity());
        // Moves the banner to the next keyword before restarting the animation. bookIconShow then
        // refreshes the book icons from the current login and notification state.
        if (needSearchAnim()) {
            mSearch.transNextPosition();
            mSearch.startViewAnimator();
        } else {
            mSearch.stopViewAnimator();
        }
        bookIconShow(mIsImmersive);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so events stop reaching this instance.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSearch != null && mSearch.getTag() != null) {
            mSearch.stopViewAnimator();
        }
    }

    /**
     * True only when the banner's tag is a list with at least two keywords.
     */
    private boolean needSearchAnim() {
        return mSearch != null && mSearch.getTag() instanceof List
                && ((List) mSearch.getTag()).size() > 1;
    }

    //***************************************************key tab switch start**********************************************************//
    public void switchTab(int keyTabType) {
        // The type is stored before restyling so click handlers see the new value. A value outside
        // 0 to 3 is stored without changing the view.
        mSwitchType = keyTabType;
        switch (keyTabType) {
            case 0:
                switchBook(mIsImmersive);
                // Makes the bar visible again, since the read and talk-book types hide it.
                vRoot.setVisibility(View.VISIBLE);
                break;
            case 1:
                switchRead();
                break;
            case 2:
                switchClub();
                break;
            case 3:
                switchTalkBook();
                break;

        }
    }


    /**
     * Club header: reapplies the alpha saved by setTitleBgAlpha, shows the customer service and
     * settings icons and the title, and hides the book icons. The search layout is made INVISIBLE
     * rather than GONE, so it still takes up its space. The banner stops.
     */
    private void switchClub() {

        vRoot.setVisibility(View.VISIBLE);

        viewWhiteBg.setAlpha(clubAlpha);
        viewWhiteBg.setVisibility(View.VISIBLE);

        mBottomLine.setVisibility(View.GONE);

        if (UserService.getInstance().isLoggedIn()) {
            boolean showNewDot = NotificationMessageHelper.hasNewNotification();
            if (showNewDot) {
                mTabNews.setImageResource(R.mipmap.ic_main_news_red_dot);
            } else {
                mTabNews.setImageResource(R.mipmap.ic_main_news);
            }
        }
        mTabCustomerService.setVisibility(View.VISIBLE);
        mTabSettings.setVisibility(View.VISIBLE);
        mLayoutSearch.setVisibility(View.INVISIBLE);

        mTabLearnCenter.setVisibility(View.GONE);
        mTabDownload.setVisibility(View.GONE);
        mTabSearch.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mFindTitle.setVisibility(View.GONE);
       setClubUserVipIcon(isVip());

        mSearch.stopViewAnimator();


    }

    /**
     * Hides the whole bar and stops the banner; switchTalkBook below does the same.
     */
    private void switchRead() {

        vRoot.setVisibility(View.GONE);
        mSearch.stopViewAnimator();
    }

    private void switchTalkBook() {

        vRoot.setVisibility(View.GONE);
        mSearch.stopViewAnimator();
    }

    /**
     * Book header: when immersive, the white background is hidden and the white icons are used.
     * While sliding, the dark icons replace them straight away. When not immersive, the white
     * background is shown with dark icons.
     */
    private void switchBook(boolean isImmersive) {
        mBottomLine.setVisibility(View.GONE);
        if (isImmersive) {
            viewWhiteBg.setVisibility(View.GONE);
            bookIconShow(true);
            if (mIsSliding){
                bookIconShow(false);
            }
        } else {
            viewWhiteBg.setVisibility(View.VISIBLE);
            bookIconShow(false);
        }
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTabLearnCenter.setVisibility(View.VISIBLE);
        mTabDownload.setVisibility(View.VISIBLE);
        mTabSettings.setVisibility(View.GONE);
        mTabCustomerService.setVisibility(View.GONE);
        mTabSearch.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mFindTitle.setVisibility(View.GONE);
        // Runs only on the first call, so later restyling from scroll events does not restart the
        // banner.
        if (!mIsInitSearchAnimator) {
            if (needSearchAnim()) {
                mSearch.transNextPosition();
                mSearch.startViewAnimator();
            } else {
                mSearch.stopViewAnimator();
            }
            mIsInitSearchAnimator = true;
        }
        // Posts isShow true only while clubAlpha is 0. A nonzero clubAlpha then hides the white
        // background, even in the non-immersive case that showed it above.
        MainHeadBgEvent headBg = new MainHeadBgEvent();
        headBg.isShow = clubAlpha==0?true:false;
        EventBus.getDefault().post(headBg);


        if (clubAlpha!=0){
            viewWhiteBg.setVisibility(View.GONE);
        }
    }

    //***************************************************key tab switch end**********************************************************//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendScrollEvent(RecommendScrollEvent event) {
        // The book header is styled as immersive while the recommend list has not scrolled past
        // its distance. mIsImmersive is left unchanged.
        if (event == null) {
            return;
        }
        switchBook(!event.isOverDistance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersiveStatusEvent(ImmersiveStatusEvent event) {
        if (event == null || vRoot==null) {
            return;
        }
        // Immersive only when colorType is 1, currentItem is 0 and the event is not over distance;
        // then the white background gets alpha 1, otherwise 0. For example, colorType 1 with
        // currentItem 2 gives non-immersive and alpha 0.
        int colorType = event.colorType;
        int currentItem = event.currentItem;
        boolean isOverDistance = event.isOverDistance;
        if (colorType != 1) {
            mIsImmersive = false;
            viewWhiteBg.setAlpha(0);
        } else {
            if (currentItem == 0 && !isOverDistance) {
                mIsImmersive = true;
                viewWhiteBg.setAlpha(1);
            } else {
                mIsImmersive = false;
                viewWhiteBg.setAlpha(0);
            }
        }
        mIsSliding = event.isSliding;
        switchBook(mIsImmersive);
        // Shows the bar whatever tab type was last set, including types 1 and 3, which hide it.
        vRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The alpha is saved for switchClub and switchBook. At 0.8 or above, false is passed to
     * setClubUserVipIcon. Below that, the user's VIP state is passed; for example, alpha 0.5 for a
     * VIP user passes true.
     */
    public void setTitleBgAlpha(float alpha) {
        clubAlpha=alpha;
        viewWhiteBg.setAlpha(alpha);
        if (clubAlpha>=0.8){
            setClubUserVipIcon(false);
        }else {
            setClubUserVipIcon(isVip());
        }
    }

    /**
     * Refreshes the header icons, then posts MainHeadBgEvent with isShow true whenever clubAlpha
     * is nonzero.
     */
    public void setClubUserVipIcon(boolean isVip){
        initHeaderIcon(isVip);
        MainHeadBgEvent headBg = new MainHeadBgEvent();
        headBg.isShow = clubAlpha!=0;
        EventBus.getDefault().post(headBg);
    }

    public void setmTvTitle(String title){
        // A null or empty title is shown as an empty string.
        mTvTitle.setText(StringUtil.isNullOrEmpty(title)?"":title);

    }



}
