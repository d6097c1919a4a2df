/*
 * Hosts the app's main screen: four tabs shown one at a time in a single container, each backed by
 * a fragment that is created on first use and then cached. Every tab change ends in switchTab.
 * Bottom-bar taps, the "tab" extra and saved state go through tabClick and the goto methods to get
 * there, and along the way the icons, labels, analytics, the title fragment and the static
 * mCurPage are updated. Jump links are taken from an intent's data Uri or "jumpUrl" extra when a
 * launch or new intent has no "tab" extra, and from Base64 clipboard text on each resume. The
 * activity also handles EventBus events, login and permission results, tutorial overlays, and a
 * double back press that exits the app.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.zaltevia.app.ebook.expose.entity.SkipEBookPay;
import io.zaltevia.app.ebook.expose.entity.SkipEndFreeRead;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NewStatusBarUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.glide.GlideCatchUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.IsFirstGetModel;
import io.zaltevia.valmeto.book.BookFragment;
import io.zaltevia.valmeto.book.MainHeadBgEvent;
import io.zaltevia.valmeto.club.ClubFragment;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindFragment;
import io.zaltevia.valmeto.fragment.LearningManagerPopupFragment;
import io.zaltevia.valmeto.fragment.MainTitleFragment;
import io.zaltevia.valmeto.receiver.HomeWatcherReceiver;
import io.zaltevia.valmeto.service.AppConfigBannerManager;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;
import io.zaltevia.valmeto.service.ReadingFreeManager;
import io.zaltevia.valmeto.vip.main.TalkBookFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.constant.FDConstant;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.SkipProviderClauseEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionDeviceIdFragment;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.util.PermissionUtil;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.FloatView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDManager;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MainActivity")
public class MainActivity extends SkeletonUMBaseActivity implements ClubFragment.OnEventListener, MainContract.MainView {
    /**
     * Extra key for the Discover classify id. createIntent writes it, and both
     * tryProcessTabRedirect and the routed injection read it.
     */
    private final static String JUMP_CLASSIFY_ID = "JUMP_CLASSIFY_ID";

    public static final String TAB_EXTRA_KEY = "tab";

    /**
     * Tab indices used by the "tab" extra, saved state, changeCurrentTab, createFragment and
     * switchTab. They are also the keys of tabFragmentMap.
     */
    public final class Tab {
        public static final int BOOK = 0;
        public static final int READ = 1;
        public static final int CLUB = 2;
        public static final int TALK_BOOK = 3;
    }

    /**
     * Page names returned by getCurrentPage and sent with tab-click analytics. PAGE_BOOK also
     * gates the float-view checks on the book page.
     */
    public static final String PAGE_BOOK = "首页";
    public static final String PAGE_READ = "发现";
    public static final String PAGE_CLUB = "我的";
    public static final String PAGE_TALK_BOOK = "樊登讲书首页";

    //声明一个变量来判断当前MainActivity的tab
    public static String mCurPage = "首页";

    /**
     * Login request codes. After a login that carried one of them, loginSuccess opens the member
     * page, the point shop or the offline-events route.
     */
    public final class ActivityRequestCode {
        public static final int LOGIN_FOR_MEMBER = 32769;
        public static final int LOGIN_FOR_POINT_MARKET = 32770;
        public static final int LOGIN_FOR_OFFLINE_EVENTS = 32771;
    }

    /**
     * ButterKnife.bind in onCreate binds these views, so they are null before that call. Every tab
     * switch touches them in tabClick and must therefore come after binding.
     */
    @BindView(2131428659)
    public AppCompatImageView mImgBook;
    @BindView(R.id.txt_book)
    public AppCompatTextView mTxtBook;
    @BindView(2131428694)
    public AppCompatImageView mImgTalkBook;
    @BindView(R.id.txt_talk_book)
    public AppCompatTextView mTxtTalkBook;
    @BindView(2131428669)
    public AppCompatImageView mImgFind;
    @BindView(R.id.txt_find)
    public AppCompatTextView mTxtFind;

    @BindView(2131428676)
    public AppCompatImageView mImgMine;
    @BindView(R.id.txt_mine)
    public AppCompatTextView mTxtMine;
    /**
     * Overlay that hosts both the received-books tutorial and the home-page tutorial.
     * showHomePageTutorial checks its visibility so the two never stack.
     */
    @BindView(R.id.main_tutorial_layout)
    public TutorialRelativeLayout mTutorialLayout;
    @BindView(2131429907)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.layout_title)
    public FrameLayout mLayoutTitle;
    @BindView(R.id.main_content_container)
    public FrameLayout mMainContentContainer;
    @BindView(2131429570)
    public View mViewTransparencyBg;
    /**
     * Fades in step with the club scroll in onScroll, and is shown or hidden by MainHeadBgEvent.
     */
    @BindView(2131429571)
    public View mViewWhiteBg;

    @BindView(R.id.tab_strip_find)
    public PagerSlidingTabStrip mPstFindTabs;

    /**
     * Bundle passed to onCreate, null on a fresh start. It picks the first tab and is handed as
     * arguments to every fragment createFragment builds, so those fragments see what
     * onSaveInstanceState wrote.
     */
    private Bundle savedState;

    @BindView(R.id.find_cl_guide)
    public ConstraintLayout mClGuideFindPage;

    private MainTitleFragment mMainTitleFragment;

    /**
     * Hides the Discover guide overlay when it is tapped. dispatchTouchEvent separately asks
     * FindFragment to hide its own guide.
     */
    @OnClick(R.id.find_cl_guide)
    public void OnClickFindGuide() {
        mClGuideFindPage.setVisibility(View.GONE);
    }

    /**
     * Added to the offline-events route in loginSuccess as the "eventId" string, but only when it
     * is non-empty.
     */
    private String eventId;

    /**
     * Built in the instance initializer below. handleRequestIsFirstGetEvent is its only caller
     * here.
     */
    private MainContract.Presenter mPresenter;

    {
        // The isFirstGet call runs on the io scheduler and its result is delivered on the main
        // thread. Results are dropped when the model or its data is null, and errors are only
        // printed.
        mPresenter = new MainContract.Presenter() {
            @SuppressLint("CheckResult")
            @Override
            public void onRequestIsFirstGet() {
                Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<IsFirstGetModel>>>() {
                            @Override
                            public ObservableSource<BaseJavaResponseModel<IsFirstGetModel>> apply(@NonNull Integer integer) throws Exception {
                                return AppJavaApi.isFirstGet(getActivityContext());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaResponseModel<IsFirstGetModel>>() {
                            @Override
                            public void accept(BaseJavaResponseModel<IsFirstGetModel> model) throws Exception {
                                // The response can arrive after the activity has started
                                // finishing, so this is checked before any views are touched.
                                if (getActivityContext() != null && !getActivityContext().isFinishing()) {
                                    if (model != null && model.getData() != null) {
                                        onRequestIsFirstGetSuccess(model.getData());
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            }
        };
    }

    /**
     * Set once handleRequestIsFirstGetEvent has run, so the first-get request is made at most once
     * per activity instance.
     */
    private boolean showBookListTutorialThis = false;

    /**
     * Typed references set by createFragment. Each stays null until its tab is first opened, which
     * is why every use checks for null.
     */
    private BookFragment bookFragment;
    private FindFragment findFragment;
    private TalkBookFragment mTalkBookFragment;
    private ClubFragment clubFragment;
    private ConstraintSet mConstraintSet;
    /**
     * Height of 115 dp in pixels, set in onCreate. onScroll divides by it to fade the title.
     */
    private float clubUserBgHeight;

    /**
     * Injected from the "tab" extra; stays 0 when the extra is absent.
     */
    @Autowired(name = TAB_EXTRA_KEY)
    public int targetTab = 0;
    @Autowired(name = JUMP_CLASSIFY_ID)
    public String mJumpClassifyId;

    /** Opens the main screen on a tab (Tab.BOOK ...), as the route's "tab" extra does. */
    public static Intent createIntent(Context context, int tab) {
        return new Intent(context, MainActivity.class).putExtra(TAB_EXTRA_KEY, tab);
    }

    /** Opens the main screen on a tab and, on the Discover tab, the image-text list classifyId. */
    public static Intent createIntent(Context context, int tab, String classifyId) {
        return createIntent(context, tab).putExtra(JUMP_CLASSIFY_ID, classifyId);
    }

    /**
     * Fragments already added to the container, keyed by tab. switchTab creates each one at most
     * once and afterwards only hides and shows it.
     */
    private HashMap<Integer, Fragment> tabFragmentMap = new HashMap<>();
    private Fragment currentFragment;
    /**
     * Starts at -1, which matches no tab, so the first switchTab never takes the same-tab early
     * return.
     */
    private int currentTab = -1;
    private static final String SAVE_STATE_KEY_CURRENT_TAB = "SAVE_STATE_KEY_CURRENT_TAB";

    /**
     * True while the home-page tutorial is on screen. It is static, so all instances share it.
     */
    public static boolean mIsShowMyTutorial;
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    /**
     * Set when onCreate runs and never reset in this class.
     */
    public static boolean mMainPageLoaded = false;

    /**
     * Called last in onCreate, after the NewStatusBarUtil calls, so these ImmersionBar settings
     * are applied last: dark status-bar icons and a transparent navigation bar.
     */
    private void initCutout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.transparent)
                .init();
    }


    /**
     * Short-circuits: an intent with a "tab" extra is handled as a tab redirect, and its jump link
     * is never read. Because tryProcessUmengMessage returns true in every case, this method always
     * returns true.
     */
    private boolean processIntent(Intent intent) {
        if (tryProcessTabRedirect(intent) || tryProcessUmengMessage(intent)) {
            return true;
        }
        return false;
    }


    /**
     * Registers the home-key receiver, then stores SP_46 as true in the zaltevia_normal
     * preferences.
     */
    private void initHomeKeyReceiver() {
        registerHomeKeyReceiver();
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_46", true);
    }

    /**
     * Starts on Tab.BOOK, or on the tab onSaveInstanceState saved when the activity is recreated.
     * The local targetTab shadows the injected field; a "tab" extra is applied afterwards by
     * processIntent.
     */
    private void initializeTabPage() {
        int targetTab = Tab.BOOK;
        if (savedState != null) {
            targetTab = savedState.getInt(SAVE_STATE_KEY_CURRENT_TAB, 0);
        }

        int switchFragment = targetTab;

        changeCurrentTab(switchFragment);
    }

    /**
     * Switches by calling the same handlers the bottom bar uses, so icons, label colours and click
     * analytics update exactly as for a real tap. Unknown values are ignored. For BOOK it also
     * shows the recommend page, but only when the book fragment already exists.
     */
    private void changeCurrentTab(int tab) {
        switch (tab) {
            case Tab.BOOK:
                onClickTabBook();

                UBT.booksClick();

                if (null != bookFragment) {
                    bookFragment.showBookRecommendFragment();
                }
                break;
            case Tab.READ:
                onClickTabFind();
                UBT.findClick();
                break;

            case Tab.CLUB:
                onClickTabMine();
                UBT.myClick();
                break;
            case Tab.TALK_BOOK:
                onClickTabTalkBook();
                break;

            default:
        }
    }

    /**
     * Builds a new fragment for a tab and also stores it in the matching typed field. The club
     * fragment gets this activity as its name-hidden listener, so onNameHidden receives its
     * callbacks. Every fragment gets savedState as its arguments. Only the four Tab values reach
     * this method, and only through switchTab.
     */
    private SkeletonBaseFragment createFragment(int tab) {
        SkeletonBaseFragment fragment = null;
        switch (tab) {
            case Tab.BOOK:
                fragment = bookFragment = new BookFragment();
                break;
            case Tab.READ:
                fragment = findFragment = new FindFragment();
                break;

            case Tab.CLUB:
                fragment = clubFragment = new ClubFragment();
                clubFragment.setOnNameHiddenListener(MainActivity.this);
                break;
            case Tab.TALK_BOOK:
                fragment = mTalkBookFragment = new TalkBookFragment();
                break;

            default:
        }
        if (fragment != null) {
            fragment.setArguments(savedState);
        }

        return fragment;
    }

    /**
     * Re-selecting the current tab only applies a pending classify id. Otherwise the old fragment
     * is hidden and the new one shown, being created and added first if needed.
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     * currentFragment must be set before getCurrentPage and jumpClassify run, because both test
     * its type.
     */
    private void switchTab(int tab) {
        if (tab == currentTab) {
            jumpClassify();
            return;
        }
        // Sends 1, 2 or 3 for book, read and club. The talk book tab sends nothing here.
        if (tab == Tab.BOOK) {
            SendEventUtils.sendEvent("", 1);
        }else if (Tab.READ == tab) {
            SendEventUtils.sendEvent("", 2);
        } else if (Tab.CLUB == tab) {
            SendEventUtils.sendEvent("", 3);
        }

        FDManager.refreshView();

        // Null during the first switch from onCreate, because the title fragment is created after
        // initializeTabPage.
        if(mMainTitleFragment!=null){
            mMainTitleFragment.switchTab(tab);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment fragmentTmp = tabFragmentMap.get(tab);
        if (fragmentTmp == null) {
            fragmentTmp = createFragment(tab);
            transaction.add(R.id.main_content_container, fragmentTmp);
            tabFragmentMap.put(tab, fragmentTmp);
        }
        transaction.show(fragmentTmp);
        transaction.commitAllowingStateLoss();
        mMainContentContainer.setBackgroundResource(R.color.white);
        currentFragment = fragmentTmp;
        currentTab = tab;
        // Both the static mCurPage and FDConstant.currentPage receive the new page name, so other
        // code can read which tab is open.
        mCurPage = getCurrentPage();
        FDConstant.currentPage.postValue(mCurPage);
        jumpClassify();

        // The book fragment manages the float view itself; any other tab asks for the float view
        // to be visible.
        if (currentFragment != null) {
            if (currentFragment instanceof BookFragment) {
                bookFragment.setFloatViewNoUpdate();
            } else {
                EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
            }
        }
    }

    /**
     * Consumes the pending id exactly once. It is cleared even when the current tab is not
     * Discover, so an id that arrives with another tab is dropped. Example: tab 1 with id "7"
     * opens Discover and calls findFragment.jumpClassify("7").
     */
    private void jumpClassify() {
        if (StringUtil.isNotEmpty(mJumpClassifyId)) {
            if (currentFragment instanceof FindFragment) {
                findFragment.jumpClassify(mJumpClassifyId);
            }
            mJumpClassifyId = null;
        }
    }

    private void gotoBook() {
        switchTab(Tab.BOOK);
    }

    private void gotoTalkBook() {
        switchTab(Tab.TALK_BOOK);
    }

    private void gotoRead() {
        switchTab(Tab.READ);


    }

    /**
     * Refreshes notifications every time the club tab is chosen, including when it is re-selected.
     */
    private void gotoClub() {
        //刷新消息中心的通知图片
        NotificationManager.getInstance().updateNotifications(getActivityContext());

        switchTab(Tab.CLUB);
    }

    /**
     * Clears the contents of exo_cache on an io worker once getFolderSize reports at least 900 *
     * 1024 * 1024 = 943,718,400; the folder itself is kept. Nothing is scheduled when the folder
     * does not exist. The worker is disposed in finally whether or not the clear succeeds.
     */
    private void removeOldExoPlayerFolder() {
        final File exoCache = new File(getExternalFilesDir(null), "exo_cache");
        if (exoCache.exists()) {
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
//                      只删除目录中的文件，不删除文件夹
                        if (GlideCatchUtil.getInstance().getFolderSize(exoCache) >= 900 * 1024 * 1024) {
                            FileUtil.clearDirectory(exoCache);
                        }
                    } catch (Exception e) {
                    } finally {
                        worker.dispose();
                    }
                }
            });
        }
    }

    /**
     * Updates the bar for the tapped tab, then switches to it. SP_56 chooses between two icon
     * sets: static check icons, or an animation drawable for the chosen tab. The chosen icon is
     * replaced only when that tab is not already current, so tapping the open tab does not restart
     * its animation. The other three icons and all four label colours are reset every time.
     */
    private void tabClick(int viewId) {
        boolean isIconStyleCheckedNow = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_56");
        if (viewId == R.id.main_tab_book) {
            if (isIconStyleCheckedNow) {
                if (currentTab != Tab.BOOK) {
                    mImgBook.setImageResource(R.mipmap.ic_home_page_tab_check);
                }
                mImgTalkBook.setImageResource(R.mipmap.ic_talk_tab_uncheck);
                mImgFind.setImageResource(R.mipmap.ic_find_tab_uncheck);
                mImgMine.setImageResource(R.mipmap.ic_my_tab_uncheck);
            } else {
                if (currentTab != Tab.BOOK) {
                    // The resource must be an AnimationDrawable for this cast to succeed. Starting
                    // it right after setImageResource plays the newly set animation.
                    mImgBook.setImageResource(R.drawable.tab_btn_book);
                    ((AnimationDrawable) mImgBook.getDrawable()).start();//开始动画播放
                }
                mImgTalkBook.setImageResource(R.mipmap.tab_talk_book);
                mImgFind.setImageResource(R.mipmap.tab_find);
                mImgMine.setImageResource(R.mipmap.tab_mine);
            }

            mTxtBook.setTextColor(getResources().getColor(R.color.default_text));
            mTxtTalkBook.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtFind.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtMine.setTextColor(getResources().getColor(R.color.color_999999));
            gotoBook();
        } else if (viewId == R.id.main_tab_talk_book) {
            if (isIconStyleCheckedNow) {
                if (currentTab != Tab.TALK_BOOK) {
                    mImgTalkBook.setImageResource(R.mipmap.ic_talk_tab_check);
                }
                mImgBook.setImageResource(R.mipmap.ic_home_page_tab_uncheck);
                mImgFind.setImageResource(R.mipmap.ic_find_tab_uncheck);
                mImgMine.setImageResource(R.mipmap.ic_my_tab_uncheck);
            } else {
                if (currentTab != Tab.TALK_BOOK) {
                    mImgTalkBook.setImageResource(R.drawable.tab_btn_talk_book);
                    ((AnimationDrawable) mImgTalkBook.getDrawable()).start();//开始动画播放
                }
                mImgBook.setImageResource(R.mipmap.tab_read);
                mImgFind.setImageResource(R.mipmap.tab_find);
                mImgMine.setImageResource(R.mipmap.tab_mine);
            }

            mTxtTalkBook.setTextColor(getResources().getColor(R.color.default_text));
            mTxtBook.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtFind.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtMine.setTextColor(getResources().getColor(R.color.color_999999));
            gotoTalkBook();
        } else if (viewId == R.id.main_tab_find) {
            if (isIconStyleCheckedNow) {
                if (currentTab != Tab.READ) {
                    mImgFind.setImageResource(R.mipmap.ic_find_tab_check);
                }
                mImgBook.setImageResource(R.mipmap.ic_home_page_tab_uncheck);
                mImgTalkBook.setImageResource(R.mipmap.ic_talk_tab_uncheck);
                mImgMine.setImageResource(R.mipmap.ic_my_tab_uncheck);
            } else {
                if (currentTab != Tab.READ) {
                    mImgFind.setImageResource(R.drawable.tab_btn_find);
                    ((AnimationDrawable) mImgFind.getDrawable()).start();//开始动画播放
                }
                mImgTalkBook.setImageResource(R.mipmap.tab_talk_book);
                mImgBook.setImageResource(R.mipmap.tab_read);
                mImgMine.setImageResource(R.mipmap.tab_mine);
            }

            mTxtFind.setTextColor(getResources().getColor(R.color.default_text));
            mTxtTalkBook.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtBook.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtMine.setTextColor(getResources().getColor(R.color.color_999999));
            gotoRead();
        } else if (viewId == R.id.main_tab_mine) {
            if (isIconStyleCheckedNow) {
                if (currentTab != Tab.CLUB) {
                    mImgMine.setImageResource(R.mipmap.ic_my_tab_check);
                }
                mImgBook.setImageResource(R.mipmap.ic_home_page_tab_uncheck);
                mImgTalkBook.setImageResource(R.mipmap.ic_talk_tab_uncheck);
                mImgFind.setImageResource(R.mipmap.ic_find_tab_uncheck);
            } else {
                if (currentTab != Tab.CLUB) {
                    mImgMine.setImageResource(R.drawable.tab_btn_mine);
                    ((AnimationDrawable) mImgMine.getDrawable()).start();//开始动画播放
                }
                mImgTalkBook.setImageResource(R.mipmap.tab_talk_book);
                mImgFind.setImageResource(R.mipmap.tab_find);
                mImgBook.setImageResource(R.mipmap.tab_read);
            }

            mTxtMine.setTextColor(getResources().getColor(R.color.default_text));
            mTxtTalkBook.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtFind.setTextColor(getResources().getColor(R.color.color_999999));
            mTxtBook.setTextColor(getResources().getColor(R.color.color_999999));
            gotoClub();
        }
    }


    /**
     * Each tab handler logs analytics and then delegates to tabClick. changeCurrentTab calls these
     * handlers too, so programmatic switches are also logged as clicks.
     */
    @OnClick(R.id.main_tab_book)
    public void onClickTabBook() {
        CustomEventSender.ClickEvent("1", "u123");
        SensorDataWrapper.appTabClick(PAGE_BOOK, UserService.getInstance().getUserStatus());
        tabClick(R.id.main_tab_book);
    }

    /**
     * The talk book handler sends only the sensor event, with no CustomEventSender click.
     */
    @OnClick(R.id.main_tab_talk_book)
    public void onClickTabTalkBook() {
        SensorDataWrapper.appTabClick(PAGE_TALK_BOOK, UserService.getInstance().getUserStatus());
        tabClick(R.id.main_tab_talk_book);
    }

    @OnClick(R.id.main_tab_find)
    public void onClickTabFind() {
        CustomEventSender.ClickEvent("2", "u123");
        SensorDataWrapper.appTabClick(PAGE_READ, UserService.getInstance().getUserStatus());
        tabClick(R.id.main_tab_find);
    }


    @OnClick(R.id.main_tab_mine)
    public void onClickTabMine() {
        CustomEventSender.ClickEvent("3", "u123");
        SensorDataWrapper.appTabClick(PAGE_CLUB, UserService.getInstance().getUserStatus());
        tabClick(R.id.main_tab_mine);
    }


    /**
     * EventBus chooses between this overload and the SkipEndFreeRead overload below by the event's
     * type, and delivers on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEBookPay skipEBookPay) {
        EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(skipEBookPay.ebookId,null);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current tab first, then lets each created fragment write into the same
        // bundle, so their keys share one namespace with SAVE_STATE_KEY_CURRENT_TAB. This bundle
        // later returns as savedState.
        outState.putInt(SAVE_STATE_KEY_CURRENT_TAB, currentTab);

        for (Map.Entry<Integer, Fragment> entry : tabFragmentMap.entrySet()) {
            Fragment fragment = entry.getValue();
            fragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onScroll(int y, int y_distance) {
        // Alpha is y_distance / clubUserBgHeight, capped at 1. Example: with a height of 345 px, a
        // y_distance of 69 gives 0.2, and 400 gives 1.0.
        float alpha;
        if (y_distance >= clubUserBgHeight) {
            alpha = 1.0f;
        } else {
            alpha = y_distance / clubUserBgHeight;
        }
        mMainTitleFragment.setTitleBgAlpha(alpha);
        mViewWhiteBg.setAlpha(alpha);
    }

    @Override
    public void onNameHidden(boolean whetherHide, String name) {

        // Shows the given name in the title while the club fragment reports it hidden, and clears
        // the title otherwise. Calls are ignored before the title fragment exists.
        if(mMainTitleFragment==null){
            return;
        }

        if (whetherHide) {
            mMainTitleFragment.setmTvTitle(name);
        } else {
            mMainTitleFragment.setmTvTitle("");
        }
    }

    @Override
    public void loginSuccess(int requestCode) {
        // Passes the login on to every fragment that exists and refreshes the title for the
        // current tab. It then opens the page tied to the request code and finally reruns the
        // resume refresh.
        super.loginSuccess(requestCode);

        reloadUserBean();

        if (null != clubFragment) {
            clubFragment.onLoginSuccess(requestCode);
        }

        if(mMainTitleFragment!=null){
            mMainTitleFragment.switchTab(currentTab);
            mMainTitleFragment.collectAndLoginResult(requestCode);
            mMainTitleFragment.onResume();
        }

        if(mTalkBookFragment!=null){
            mTalkBookFragment.loginSuccessResult(requestCode);
            NotificationManager.getInstance().updateNotifications(getActivityContext());
        }

        if (findFragment != null) {
            findFragment.collectAndLoginResult(requestCode);
            NotificationManager.getInstance().updateNotifications(getActivityContext());
        }

        // The book fragment is refreshed only when it is the one on screen.
        if(bookFragment!=null && (currentFragment instanceof BookFragment)){
            bookFragment.updateBookRecommend();
            bookFragment.refreshYearReportIcon();
        }

        switch (requestCode) {
            case ActivityRequestCode.LOGIN_FOR_MEMBER:
                VipPagerHelper.launchVipPayPage(getActivityContext(), "");
                break;
            case ActivityRequestCode.LOGIN_FOR_POINT_MARKET:
                CustomEventSender.youzanClickEvent("1");
                PointShopPageHelper.launchPointShopPage(getActivityContext());
                break;
            case ActivityRequestCode.LOGIN_FOR_OFFLINE_EVENTS:
                Postcard postcard = ARouter.getInstance().build("/app/DistributorActivitiesActivity");
                if (!android.text.TextUtils.isEmpty(eventId)) {
                    postcard.withString("eventId", eventId);
                }
                postcard.navigation();
                break;
            default:
                break;
        }
        //刷新下
        refreshResumeState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the talk book fragment exists and request code 7801 returns with the
        // login provider's register-guide result code. In that case it reloads the fragment's
        // header and popup.
        if (mTalkBookFragment == null) {
            return;
        }
        int resultcode = LoginCompManager.getLoginDataProvider().getRegisterGuideResultCodeData();
        if (resultCode == resultcode && requestCode == 7801) {
            mTalkBookFragment.loadHeadMsg();
            mTalkBookFragment.initPopup();
        }

    }

    /**
     * Shows a dialog whose title contains the given code. If the WeChat app is installed,
     * confirming copies the code to the clipboard and opens the app's launcher activity in a new
     * task; an empty code skips both steps but still closes the dialog. If the app is not
     * installed, only a cancel button is offered. Confirm is recorded as "0" and cancel as "1".
     */
    public void onClickAddManager(final String ehuoCode) {
        CustomEventSender.saveCustomEvent("4");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        String title = "微信号" + ehuoCode + "已复制到剪贴板";
        if (api.isWXAppInstalled()) {
            DialogUtils.showConfirmDialog(this, title, "打开微信，即可到微信添加好友页面粘贴搜索", "打开微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CustomEventSender.saveCopyWechatNumberEvent("0");
                    if (StringUtil.isNotEmpty(ehuoCode)) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(ehuoCode);
                        ShowToast.Short(getActivityContext(), "已复制到剪贴板");
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CustomEventSender.saveCopyWechatNumberEvent("1");
                    dialog.dismiss();
                }
            });
        } else {
            DialogUtils.showSingleChoiceDialog(getActivityContext(), title, "打开微信，即可到微信添加好友页面粘贴搜索", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CustomEventSender.saveCopyWechatNumberEvent("1");
                    dialog.dismiss();
                }
            }, true);
        }
    }

    /**
     * Null until the Discover fragment has been created.
     */
    public String getClassifyId() {
        if (findFragment != null) {
            return findFragment.getClassifyId();
        }
        return null;
    }

    /**
     * Returns a two-element array holding the device id and the MAC, and logs both. An entry stays
     * null when the context is null or its lookup throws. onCreate calls this and ignores the
     * result.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                LogUtil.e("-----> device:", deviceInfo[0]);
                LogUtil.e("-----> mac:", deviceInfo[1]);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound before the first tab switch, and savedState is set
        // before initializeTabPage reads it. The title fragment is added after that first switch,
        // which is why switchTab checks it for null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        mMainPageLoaded = true;
        unbinder = ButterKnife.bind(this);

        NewStatusBarUtil.setStatusIconColorBlack(this);
        NewStatusBarUtil.setStatusBarTransparent(this);


        if (NewStatusBarUtil.isShowTransparencyBg(MainActivity.this)) {
            mViewTransparencyBg.setVisibility(View.VISIBLE);
        }

        initHomeKeyReceiver();
        savedState = savedInstanceState;

        initializeTabPage();

        // Applies a "tab" extra or a jump link from the launching intent, after the default tab is
        // already shown.
        processIntent(getIntent());

        mMainTitleFragment = new MainTitleFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.layout_title, mMainTitleFragment).commit();

        removeOldExoPlayerFolder();

        DownloadManager.getInstance().initialize(this);

        new CommonPresenter(this).onRequestBatchAddPlayRecord();

        getTestDeviceInfo(this);

        ReadingFreeManager.getInstance().resetClock(getActivityContext());

        //获取应用内广告banner
        AppConfigBannerManager.getInstance().getAllBanner(getActivityContext());
        // 115 dp converted to pixels once here; onScroll uses it as the full-fade distance.
        clubUserBgHeight = DensityUtil.dpToPx(getActivityContext(), 115);

        //获取神策预发送事件
        if(PointHelper.isPreAudioWthoutEndEvent(getActivityContext())){
            PointHelper.sendPreSensorData(getActivityContext());
        }

        // Offers the phone-state permission prompt. Request code 990 is the same code
        // onRequestPermissionsResult checks.
        if (MainActivity.showDevicePermissionDialog(getActivityContext())) {
            PermissionDeviceIdFragment.launch(getActivityContext(), new PermissionDeviceIdFragment.ClickNextListener() {
                @Override
                public void onClickNextEvent() {
                    ActivityCompat.requestPermissions(getActivityContext(), PermissionUtils.PERMISSION_PHONE_STATE, 990);
                }
            });
        }
        initCutout();

        loadSkuUserMsg();
    }

    private void loadSkuUserMsg() {
        FeifanProviderManager.getFeifanMethondProvider().getUserFromNet(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down while Discover is showing, its guide is hidden. An exception from
        // normal dispatch is printed, and the event is reported as consumed by returning true.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (findFragment != null && currentTab == Tab.READ) {
                findFragment.hideGuide();
            }
        }
        //分发过程中的异常直接吞掉
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Null until the Discover fragment exists; otherwise returns whatever page it currently shows.
     */
    public BaseFindFragment getFindCurPage() {
        BaseFindFragment baseFindFragment = null;
        if (findFragment != null) {
            baseFindFragment = findFragment.getCurPage();
        }
        return baseFindFragment;
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Calls initApp(false) on the application, then handles the new intent's tab or link
        // before calling super.
        BaseLibApplication.getApplication().initApp(false);

        processIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshResumeState();
    }

    private void refreshResumeState() {
        // Runs on every resume and after each login. It removes the other activities, then applies
        // a one-shot flag: when SP_10_<uid> is true, the title is refreshed for the current tab
        // and the flag is set back to false. Example: uid 42 reads the key SP_10_42. Clipboard
        // handling is started last.
        ActivitysManager.getInstance().removeNonMainActivities();

        Boolean refreshVipView = SharePreferencesUtil.getInstance().get(getActivityContext(), "zaltevia_normal", "SP_10_" + UserService.getInstance().getUserBean().getUid(), Boolean.class);
        if (refreshVipView != null && refreshVipView && mMainTitleFragment !=null) {
            mMainTitleFragment.switchTab(currentTab);
            SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_10_" + UserService.getInstance().getUserBean().getUid(), false);
        }
        getClipboardData();


    }

    private void getClipboardData() {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Posted to the decor view so it runs on the main thread after the current resume work.
        // The clipboard text is saved as SP_28 and then checked for a jump link with no intent.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                //获取剪切板信息
                String clipboardText = TextUtils.getTextFromClipboard(getApplicationContext());
                AppConfigManager.getInstance().setConfig("SP_28", clipboardText);
                tryProcessUmengMessage(null);
            }
        });
    }


    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A second press within 2000 ms exits. Example: presses at 10,000 and 11,500 ms
                // differ by 1,500, so the app exits; presses at 10,000 and 12,500 ms differ by
                // 2,500, so the toast shows again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    String message = getString(R.string.exit_message);
                    ShowToast.Short(this, message);
                    exitTime = System.currentTimeMillis();
                } else {
                    // Before exiting, this unregisters the home-key receiver and nulls it so
                    // onDestroy skips it. It saves the play position when the media state is 3,
                    // and stores a config with the service off and audio id 0. It cancels the
                    // power-off timer and exits the application 300 ms later.
                    SkeletonUMBaseActivity.mCustomizeNoticeView = null;

                    unregisterHomeKeyReceiver();
                    mHomeKeyReceiver = null;

                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEndByExitApp(FloatView.mLastPositon);
                    }
                    Config config = BaseLibApplication.getConfig();
                    config.setService(false);
                    config.setAudio_id(0L);
                    BaseLibApplication.getConfigDaoHelper().addData(config);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseLibApplication.getApplication().exit();
                        }
                    }, 300);

                    //退出清除定时播放
                    TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivityContext());
                }
                // Every back key-down is consumed here, so super never sees it.
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示所有的点睛弹框
     */
    public void showWindow() {

        // Fetches all popup configs, then shows the update popup on the main thread whether the
        // fetch succeeds or fails.
        AppPopupWindowEventManager.getInstance().getAllPopupConfigs(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        AppPopupWindowEventManager.getInstance().showAppUpdatePop(MainActivity.this, buildTokenBasedParams());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppPopupWindowEventManager.getInstance().showAppUpdatePop(MainActivity.this, buildTokenBasedParams());
                    }
                });
    }


    @Override
    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);

        // When the window gains focus on the book page, hides the float view if the book fragment
        // is not on its first item. This matches onNeedShowFloatView.
        if (flag) {
            if (PAGE_BOOK.equals(getCurrentPage())) {
                if (bookFragment != null && bookFragment.getCurrentItem() != 0) {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                }
            }
        }
    }

    private boolean tryProcessTabRedirect(Intent intent) {
        // Only an intent carrying the "tab" extra counts. Its classify id, possibly null, replaces
        // the pending one before the switch, so jumpClassify can use it.
        if (intent.hasExtra(TAB_EXTRA_KEY)) {
            mJumpClassifyId = intent.getStringExtra(JUMP_CLASSIFY_ID);
            changeCurrentTab(intent.getIntExtra(TAB_EXTRA_KEY, 0));
            return true;
        }
        return false;
    }

    /**
     * 处理 intent 或剪切板中携带的跳转链接
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private boolean tryProcessUmengMessage(Intent intent) {
        // SP_28 holds the clipboard text that getClipboardData saved on resume.
        String clipboardText = AppConfigManager.getInstance().getString("SP_28");

        String umengMessage = "";

        if (intent != null) {
            Uri data = intent.getData();
            Bundle extras = intent.getExtras();
            Map<String, Object> map = new HashMap<>();
            Set<String> keySet;
            if (null == data) {
                if (null != extras) {
                    keySet = extras.keySet();
                    if (null != keySet) {
                        for (String key : keySet) {
                            // Bundle.getString returns null for values that are not strings, so a
                            // non-string jumpUrl counts as absent.
                            map.put(key, extras.getString(key));
                        }
                    }
                }
                Object body = map.get("jumpUrl");
                if (body != null) {
                    umengMessage = body.toString();
                }
            } else {
                umengMessage = data.toString();
            }
        }

        if (!StringUtil.isNotEmpty(umengMessage)) {
            if (StringUtil.isNotEmpty(clipboardText)) {
                try {
                    // The clipboard must hold Base64 text that decodes to a link containing
                    // op=jump. Invalid Base64 throws before the assignment, so the link stays
                    // empty and nothing opens.
                    umengMessage = new String(Base64.decode(clipboardText.getBytes(), Base64.DEFAULT));

                    // On a match, both the clipboard and the stored SP_28 copy are cleared, so the
                    // next resume does not open the same link again. Source, id and name are then
                    // read from the link for analytics. Any other decoded text is discarded.
                    if (umengMessage.contains("op=jump")) {

                        //清空剪切板
                        TextUtils.clearTextClipboard(getApplicationContext());
                        //清空保存的剪切板内容
                        AppConfigManager.getInstance().setConfig("SP_28", "");

                        SensorDataWrapper.clipboardContentRead(JumpManager.getSpecialKeyValueByUrl(umengMessage, "source"),
                                JumpManager.getSpecialKeyValueByUrl(umengMessage, "id"),
                                JumpManager.getSpecialKeyValueByUrl(umengMessage, "name"));

                    } else {
                        umengMessage = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (StringUtil.isNotEmpty(umengMessage)) {
            JumpManager.getInstance().jump(getActivityContext(), umengMessage);
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != bookFragment) {
            bookFragment.hideSelectorLayout();
        }
    }

    @Override
    public void onDestroy() {
        // The null check in unregisterHomeKeyReceiver means this does nothing after the back-press
        // exit has already unregistered the receiver.
        unregisterHomeKeyReceiver();
        mHomeKeyReceiver = null;
        super.onDestroy();
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }

    private void registerHomeKeyReceiver() {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is the system broadcast sent when the home key is pressed.
        // Each call replaces the field with a new receiver.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * Maps the shown fragment's type to a page name. The result is empty before any tab is shown.
     */
    public String getCurrentPage() {
        String page = "";
        if (currentFragment instanceof BookFragment) {
            page = PAGE_BOOK;
        } else if (currentFragment instanceof FindFragment) {
            page = PAGE_READ;
        } else if (currentFragment instanceof ClubFragment) {
            page = PAGE_CLUB;
        } else if (currentFragment instanceof TalkBookFragment) {
            page = PAGE_TALK_BOOK;
        }
        return page;
    }

    public void showUnderLine(boolean show) {
        // Only the book fragment has an underline; other tabs ignore the call.
        if(currentFragment instanceof BookFragment){
            ((BookFragment)currentFragment).showUnderLine(show);
        }

    }

    @Override
    public int onSetFloatViewBottomMargin() {
        // Returns 50 dp in pixels as the float view's bottom margin.
        return DensityUtil.dpToPx(this, 50);
    }

    @Override
    public boolean onNeedShowFloatView() {
        // Hidden on the book page when its current item is not 0; otherwise the base class
        // decides.
        if (PAGE_BOOK.equals(getCurrentPage())) {
            if (bookFragment != null && bookFragment.getCurrentItem() != 0) {
                return false;
            }
        }
        return super.onNeedShowFloatView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipProviderClauseEvent(SkipProviderClauseEvent providerClauseEvent) {

        // Opens the clause URL in a web page using the application context. Null events and empty
        // URLs are ignored.
        if (providerClauseEvent != null) {
            String url = providerClauseEvent.providerClauseUrl;
            if (StringUtil.isNotEmpty(url)) {
                WebViewHelper.launcher(url).launch(getApplicationContext());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestIsFirstGetEvent(RequestIsFirstGetEvent requestIsFirstGetEvent) {
        // Requests first-get data at most once per activity, and only while the per-user flag
        // <uid>_APP_IS_FIRST_GET_BOOK_LIST is true (it defaults to true). showReceivedBooks sets
        // the flag to false. Example: uid 42 checks 42_APP_IS_FIRST_GET_BOOK_LIST.
        if (mPresenter != null) {
            if (!showBookListTutorialThis) {
                if (AppConfigManager.getInstance().getBoolean(UserService.getInstance().getUserBean().getUid() + "_APP_IS_FIRST_GET_BOOK_LIST", true)) {
                    mPresenter.onRequestIsFirstGet();
                }
                showBookListTutorialThis = true;
            }
        }
    }

    @Override
    public void onRequestIsFirstGetSuccess(IsFirstGetModel info) {
        // Hides a visible float view while the tutorial shows and passes on whether it was
        // visible, so the tutorial's click can restore it.
        if (info.hasData()) {
            FloatManager floatManager = FloatManager.getInstance();
            boolean isShowing = floatManager.isShowing();
            if (isShowing) {
                floatManager.setFloatViewGone();
            }
            showReceivedBooks(isShowing, info);
        }
    }

    /**
     * Fills a tutorial overlay with the book cover (6 dp rounded corners, default_avatar as the
     * placeholder), the title, and a line formatted with getVipAmount. It shows the overlay full
     * size and sets the per-user flag to false so it is not shown again.
     */
    public void showReceivedBooks(final boolean isFloatViewShowing, IsFirstGetModel info) {
        final View layout = LayoutInflater.from(this).inflate(R.layout.view_main_received_books_tutorial, null, false);
        AppCompatImageView receivedBookCoverUrl = layout.findViewById(R.id.image_tutorial);
        TextView receivedBookName = layout.findViewById(R.id.text_tutorial_book_list);
        TextView noticeDate = layout.findViewById(R.id.text_stub_1);

        PicassoHandler.getInstance().load(this, info.getImage(), R.drawable.default_avatar).transform(new RoundTransform(DensityUtil.dpToPx(this, 6))).into(receivedBookCoverUrl);
        receivedBookName.setText(info.getTitle());
        noticeDate.setText(String.format(Locale.getDefault(), getString(R.string.new_receive_book_tutorial_days), info.getVipAmount()));


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTutorialLayout.layoutTutorial(layout, params);
        mTutorialLayout.showTutorial();
        mTutorialLayout.setOnTutorialClickListener(new TutorialRelativeLayout.OnTutorialClickListener() {
            @Override
            public void OnTutorialClick() {
                mTutorialLayout.hideTutorial();

                if (isFloatViewShowing) {
                    FloatManager.getInstance().setFloatViewVisible();
                }
            }
        });

        AppConfigManager.getInstance().setConfig(UserService.getInstance().getUserBean().getUid()+ "_APP_IS_FIRST_GET_BOOK_LIST" , false);
    }

    public void showHomePageTutorial() {
        // Does nothing while another tutorial is visible or once SP_20 is true. Showing it sets
        // both mIsShowMyTutorial and the shared popup status to true. Tapping OK hides it, stores
        // SP_20, and clears the popup status unless the learning popup is showing.
        boolean isTutorialShown = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_20");
        if (mTutorialLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isTutorialShown) {
            View layout = getLayoutInflater().inflate(R.layout.view_main_home_page_tutorial, null, false);

            layout.findViewById(R.id.func_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTutorialLayout.hideTutorial();
                    SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_20", true);
                    mIsShowMyTutorial = false;

                    //主页m引导消失后，设置自由学习弹框是否存在
                    if (!LearningManagerPopupFragment.mIsShowLearning) {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTutorialLayout.layoutTutorial(layout, params);
            mTutorialLayout.showTutorial();
            mIsShowMyTutorial = true;
            OtherPopStatusUtils.setPopStatusTrue();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainHeadBgEvent(MainHeadBgEvent mainHeadBgEvent) {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        if (mainHeadBgEvent != null && mViewWhiteBg != null) {
            if (mainHeadBgEvent.isShow) {
                mViewWhiteBg.setVisibility(View.VISIBLE);
            } else {
                mViewWhiteBg.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static boolean showDevicePermissionDialog(AppCompatActivity activity) {
        // True only when the phone-state permission is not granted, the stored reject count is at
        // most 3, and more than 604,800,000 ms (7 × 24 × 3600 × 1000, seven days) have passed
        // since the stored reject date. Both stored values default to 0, so with nothing stored
        // the time test passes for any clock reading above seven days.
        boolean hasPermission = !(PermissionUtils.lacksPermissions(activity, PermissionUtils.PERMISSION_PHONE_STATE));
        AppConfigManager sharedPreference = AppConfigManager.getInstance();

        long launchDate = sharedPreference.getLong("PEMISSION_DEVICEID_REJECT_DATE", 0);
        int hasGetPermitCount = sharedPreference.getInt("PEMISSION_DEVICEID_REJECT_COUNT", 0);
        boolean isOverLauncherTime = TimeUtils.getSystemTime(activity) - launchDate > 604800000L;
        return
                !hasPermission
                        && hasGetPermitCount <= 3
                        && isOverLauncherTime;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stores results only for request 990, and only when the permissions and grant-results
        // arrays have the same length.
        if (permissions != null && grantResults != null && permissions.length == grantResults.length) {
            if (requestCode == 990) {
                PermissionUtil.setPermission(getActivityContext(), permissions, grantResults);
            }
        }
    }

    @Override
    public void onUserInfoSet(boolean isFromLogin) {
        // Passes the login origin on to the title's VIP icon. Calls are ignored before the title
        // fragment exists.
        if(mMainTitleFragment == null){
            return;
        }

        mMainTitleFragment.setClubUserVipIcon(isFromLogin);
    }

    /**
     * EventBus chooses this overload for SkipEndFreeRead events. It opens the end-of-free-read
     * page with the event's price, ebook id and title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEndFreeRead endFreeRead) {
        EbookProviderManager.getEbookJumpProvider().jumpEndFreeReadActivity(endFreeRead.price,endFreeRead.ebookId,endFreeRead.title);
    }
}
