/*
 * Shows a scrolling home page of courses. A presenter request, or a cached JSON copy when offline,
 * yields a KnowledgeMainResponseModel. getOverviewList flattens it into two index-aligned lists,
 * mOverviewList for row data and mViewTypes for row kinds, in the order the model's module keys
 * give. One multi-type QuickAdapter binds each row through a per-kind init method. Lifecycle
 * callbacks start and stop banner autoplay, a global audio listener redraws free-program rows from
 * the positions in mFreeProgramRange, and scroll-idle events feed per-category row counts into
 * analytics.
 */
package io.zaltevia.app.program.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.activity.KnowledgeHotModuleListActivity;
import io.zaltevia.app.program.activity.KnowledgeMarketListActivity;
import io.zaltevia.app.program.contract.IKnowledgeShopMainContract;
import io.zaltevia.app.program.entity.KnowledgeUIHelper;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.app.program.expose.entity.KnowledgeFreeModuleResponseModel;
import io.zaltevia.app.program.expose.entity.KnowledgeModuleResponseModel;
import io.zaltevia.app.program.expose.entity.KnowledgeNewModuleResponseModel;
import io.zaltevia.app.program.presenter.KnowledgeShopMainPresenter;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.AudioReceiverListener;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.BookMainBusinessModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.model.KnowledgeShopMainTitleModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the shop contract: the presenter built in initPresenter reports back
 * through onRequestSuccess and onRequestFailure. Every loaded model, from the network or from the
 * cache, ends in getOverviewList, which rebuilds both row lists and replaces the adapter content
 * in one step.
 */
public class KnowledgeShopMainFragment extends SkeletonBaseFragment implements IKnowledgeShopMainContract.IKnowledgeShopMainView {
    public static final String KNOWLEDGE_SHOP_MAIN = "KNOWLEDGE_SHOP_MAIN";

    /**
     * Module keys. getOverviewList matches each string in the model's modules list against these,
     * and a key not listed here adds nothing. The same key is stamped onto each row item so click
     * handling and analytics can tell sections apart.
     */
    public static class KeyType {
        public static final String BANNERS = "banners";
        public static final String MAIN_BUSINESS = "mainBusiness";
        public static final String HOT = "hot";
        public static final String NEW_MODULE = "newModule";
        public static final String CUSTOM_MODULES = "customModules";
        public static final String FREE_MODULE = "freeModule";

    }

    /**
     * Row kinds stored in mViewTypes, one per row. getLayoutId maps each to a layout and convert
     * dispatches on it, so the values only need to be distinct RecyclerView view types.
     */
    public static class ViewType {
        public static final int BANNER = 0;
        public static final int MAIN_BUSINESS = 1;
        public static final int ALBUM_TITLE = 2;
        public static final int ALBUM_HORIZONTAL = 3;
        public static final int BACK_TO_TOP = 4;
        public static final int ALBUM_HORIZONTAL_DESC = 5;
        public static final int FREE_PROGRAM = 6;
    }

    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;

    @BindView(R.id.load_failed)
    public LoadFailedView mLoadFailedView;

    /**
     * Pull-to-refresh container. Its handler reloads from the server, and refreshComplete is
     * called once a list is rebuilt or a request fails, so the header always collapses.
     */
    @BindView(R.id.store_house_ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Upper bound on free-program slots read from the list. Null entries inside those slots are
     * skipped but still use a slot, so fewer rows can appear.
     */
    private static final int MAC_FREE_PROGRAM_COUNT = 4;
    /**
     * Rows shown per course module; a module holding more courses than this gets a show-all link
     * on its title row.
     */
    private static final int MAX_COURSE_DISPLAY_COUNT = 3;
    /**
     * The main-business section is added only with at least this many entries, and its grid never
     * uses more columns than this.
     */
    private static final int MAIN_BUSINESS_COUNT = 4;

    /**
     * Rewritten from the global config's sign status each time a check-in entry binds; it picks
     * the alternative name and image for that entry.
     */
    private boolean mHasSign;

    /**
     * Single adapter for all rows. Its data is mOverviewList and its view types come from
     * mViewTypes by position, so both lists must always have the same length.
     */
    private QuickAdapter<Object> mAdapter;
    /**
     * Created per view in initPresenter; used for the first load, pull refresh, retry and reloads
     * after a successful payment.
     */
    private KnowledgeShopMainPresenter mPresenter;

    /**
     * 保存任意视图被添加时, 对应KEY
     */
    private int mLastGrowingPointPosition = -1;
    /**
     * Last key handed out by returnGrowingPointInfo; each new result is compared with it, so a
     * repeated category name yields null.
     */
    private String mLastGrowingPointKey = null;

    /**
     * 免费节目播放器相关
     * <p>
     * 1. {@link #initFreeProgram} 记录免费节目所在位置到 mFreeProgramRange
     * 2. mAudioReceiverListener 收到播放状态变化时更新 mFragmentId, 并刷新 mFreeProgramRange 范围内的 item
     */

    private List<Object> mOverviewList;

    /**
     * Parallel to mOverviewList: entry i is the view type of row i. Read by the adapter's
     * getItemViewType and by the analytics helpers, which bound-check against both lists.
     */
    private List<Integer> mViewTypes;

    /**
     * Adapter positions of free-program rows seen by initFreeProgram. It is cleared on each
     * rebuild and filled again as rows bind. Those rows are added consecutively, so the smallest
     * entry plus the count describes their span.
     */
    private List<Integer> mFreeProgramRange;

    /**
     * Fragment id of the audio item last reported by the audio broadcast. initFreeProgram compares
     * it with each row's fragment id to pick the play icon; it stays 0 until a broadcast arrives.
     */
    private long mFragmentId;

    /**
     * 播放器广播监听
     */
    private AudioReceiverListener mAudioReceiverListener = new AudioReceiverListener() {
        @Override
        public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int currentState, String message) {
            // Stored before the redraw below, so the rebound rows compare against the new id.
            mFragmentId = projectResourceIdModel.fragmentId;

            // 从最小位置开始刷新
            Collections.sort(mFreeProgramRange);

            // Example: recorded [5, 3, 4] sorts to [3, 4, 5] and redraws positions 3 to 5. When no
            // free row has bound yet, nothing is redrawn.
            if (!mFreeProgramRange.isEmpty()) {
                mAdapter.notifyItemRangeChanged(mFreeProgramRange.get(0).intValue(), mFreeProgramRange.size());
            }
        }
    };

    /**
     * The lists exist before any view is built and are reused, after clearing, by each rebuild, so
     * the analytics helpers never see them null.
     */
    public KnowledgeShopMainFragment() {
        mOverviewList = new ArrayList<>();
        mViewTypes = new ArrayList<>();
        mFreeProgramRange = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this layout; every init step below needs
        // them.
        View view = inflater.inflate(R.layout.knowledge_shop_fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The check stops a second onCreateView on the same instance from registering twice;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: the presenter must exist before initRecyclerView, which starts the first
        // server load, and initClick needs the bound failure view.
        initPresenter();
        initRecyclerView();
        initClick();
        // Paired with removeAudioPlayerListener in onDestroyView.
        registerListener();

        return view;
    }

    /**
     * A hidden fragment still resumes with its host, so autoplay starts only when it is not
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            startBannerSwitch();
        }
    }

    /**
     * Covers show and hide switching, where onResume and onPause are not called.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }
    }

    /**
     * Covers pager-style visibility changes, which can arrive before the fragment is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity there are no views to touch yet.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops page flipping while the host is paused, whatever the hidden state.
        stopBannerSwitch();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches registration in onCreateView, so each created view registers
        // once.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GlobalAudioStateReceiver.removeAudioPlayerListener(mAudioReceiverListener);
    }

    /**
     * The banner is looked up by id inside the RecyclerView, so this acts only while the banner
     * row is attached. When that row is scrolled away or not yet bound, nothing happens.
     */
    public void startBannerSwitch() {
        if (mRecycleView != null && mRecycleView.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycleView.findViewById(R.id.banner)).startAutoPlay();
        }
    }

    /**
     * Same lookup as startBannerSwitch; a banner that has left the window was already stopped in
     * onViewDetachedFromWindow.
     */
    public void stopBannerSwitch() {
        if (mRecycleView != null && mRecycleView.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycleView.findViewById(R.id.banner)).stopAutoPlay();
        }
    }

    /**
     * On the main thread, a successful payment while this page is visible reloads without the
     * loading indicator, so bought flags and prices are bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePayStatusEvent(PayStatusEvent event) {
        if (event != null && event.isPaySuccess() && isVisible()) {
            mPresenter.onRequestKnowledgeShopMain(false);
        }
    }

    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel model) {
        // Results arriving while the fragment is not visible are dropped; the earlier rows stay
        // until a later load.
        if (!isVisible()) {
            return;
        }

        mLoadFailedView.setVisibility(View.GONE);
        // Stored in the field because getOverviewList reads the model from there, a path it shares
        // with the cache load.
        mOverviewModel = model;
        getOverviewList();
    }

    @Override
    public void onRequestFailure(Throwable throwable) {
        // The trace is printed even when the result is then ignored.
        throwable.printStackTrace();
        if (!isVisible()) {
            return;
        }

        // Only the retry button's visibility changes; rows already shown remain.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        if (mPtrFrame != null) {
            // Ends the pull gesture so the header collapses even though nothing loaded.
            mPtrFrame.refreshComplete();
        }
    }

    private void initPresenter() {
        // The cast requires the host to be a SkeletonBaseActivity; any other host throws
        // ClassCastException here.
        mPresenter = new KnowledgeShopMainPresenter((SkeletonBaseActivity) getActivity(), this);
        setSubscribePresenter(mPresenter);
    }

    private void initClick() {
        // Retry reloads from the server without the loading indicator.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadOverviewFromServer();
            }
        });
    }

    /**
     * Last model loaded from the server or the cache; while null, getOverviewList does nothing.
     */
    private KnowledgeMainResponseModel mOverviewModel;

    private void initRecyclerView() {

        // Kept as a local so the scroll listener can ask it for the completely visible positions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        // Resolves row kinds by position from mViewTypes and ignores the item object, so the two
        // lists must be rebuilt together.
        MultiItemTypeSupport<Object> multiItemSupport = new MultiItemTypeSupport<Object>() {

            @Override
            public int getItemViewType(int position, Object item) {
                return mViewTypes.get(position);
            }

            @Override
            public int getLayoutId(int viewType) {
                // ALBUM_HORIZONTAL and any unknown type share the plain horizontal course layout
                // through the default label.
                switch (viewType) {
                    case ViewType.BANNER:
                        return R.layout.item_konwledge_shop_banner;

                    case ViewType.MAIN_BUSINESS:
                        return R.layout.item_book_fragment_main_business;

                    case ViewType.ALBUM_TITLE:
                        return R.layout.item_book_fragment_title;

                    case ViewType.ALBUM_HORIZONTAL:
                    default:
                        return R.layout.item_knowledge_fragment_horizontal;

                    case ViewType.ALBUM_HORIZONTAL_DESC:
                        return R.layout.item_knowledge_fragment_hot;

                    case ViewType.FREE_PROGRAM:
                        return R.layout.item_knowledge_frament_free;

                    case ViewType.BACK_TO_TOP:
                        return R.layout.item_book_fragment_back_to_top;
                }
            }
        };
        // width is read once, when the adapter is created, so banner sizing uses the screen width
        // of that moment.
        mAdapter = new QuickAdapter<Object>(getActivity(), multiItemSupport) {
            public int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            public void convert(BaseAdapterHelper helper, Object item) {
                // Each branch casts item to the type getOverviewList stored for that view type; if
                // the two lists fell out of step, the cast would throw.
                final int viewType = helper.getItemViewType();
                switch (viewType) {
                    case ViewType.ALBUM_HORIZONTAL:
                        initBookHorizontal((KnowledgeCourseVo) item, helper);
                        break;

                    case ViewType.ALBUM_HORIZONTAL_DESC:
                        initBookHorizontalWithDesc((KnowledgeCourseVo) item, helper);
                        break;

                    case ViewType.FREE_PROGRAM:
                        initFreeProgram((AlbumProgramModel) item, helper);
                        break;

                    case ViewType.ALBUM_TITLE:
                        initBookTitle((KnowledgeShopMainTitleModel) item, helper);
                        break;

                    case ViewType.BANNER:
                        MyBanner banner = (MyBanner) helper.getView(R.id.banner);
                        // Width-proportional height in integer math: a 1080px screen gives (1080 /
                        // 75) * 26 = 14 * 26 = 364px. initBanner then reads these params and
                        // replaces the height with width * 120 / 375, 345px for that screen, so
                        // the later value is the one that lays out.
                        banner.setLayoutParams(new FrameLayout.LayoutParams(width, (width / 75) * 26));
                        initBanner((List<BannerResponseModel>) item, banner);
                        break;

                    case ViewType.MAIN_BUSINESS:
                        initMainBusiness((List<BookMainBusinessModel>) item, helper);
                        break;

                    case ViewType.BACK_TO_TOP:
                        // Set on each bind because the holder may be reused; the tap
                        // smooth-scrolls back to the first row and reports the click.
                        helper.setOnClickListener(R.id.rl_back_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecycleView.smoothScrollToPosition(0);
                                SensorDataWrapper.schoolPageClick("回到顶部", null);
                            }
                        });
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseAdapterHelper helper) {
                super.onViewDetachedFromWindow(helper);
                // Stops autoplay once the banner row leaves the window. Only holders that contain
                // a banner view match, so other row kinds pass through.
                if (helper != null && helper.getView(R.id.banner) != null) {
                    ((MyBanner) helper.getView(R.id.banner)).stopAutoPlay();
                }
            }
        };

        mRecycleView.setAdapter(mAdapter);

        // First load: with a network the server is asked and a loading indicator shows; offline,
        // the cached copy for the current user is used instead.
        if (NetWorkUtils.isNetConnect(getContext())) {
            loadOverviewFromServer(true);
        } else {
            loadOverviewFromCache();
        }

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycleView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRecycleView != null) {
                    // Returns to the first row before reloading, since the new list replaces every
                    // row.
                    mRecycleView.scrollToPosition(0);
                }
                loadOverviewFromServer();
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Measured only once scrolling stops, so each fling reports once. Positions can be
                // RecyclerView.NO_POSITION (-1), which calSensorPoinnt clamps to 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    calSensorPoinnt(firstVisibleItemPosition, lastVisibleItemPosition);
                }
            }
        });
    }

    /**
     * Reports a category as loaded when at least half its counted rows are completely visible.
     * Counts come from getCountMap over the visible range and over the whole list. Example: a
     * module with 3 course rows and 2 fully visible gives 2 / 3 = 0.67 and is reported; with 1
     * visible, 0.33, it is not. Title rows are never counted.
     */
    private void calSensorPoinnt(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Both ends must be valid indexes in both lists; a negative end passes this check and is
        // clamped to 0 below.
        if (mViewTypes == null || mOverviewList == null
                || firstVisibleItemPosition >= mViewTypes.size() || firstVisibleItemPosition >= mOverviewList.size()
                || lastVisibleItemPosition >= mViewTypes.size() || lastVisibleItemPosition >= mOverviewList.size()) {
            return;
        }
        // With no completely visible row, both ends become 0, so row 0 alone is counted.
        Map<String, Integer> countVisibleMap = getCountMap(firstVisibleItemPosition < 0 ? 0 : firstVisibleItemPosition, lastVisibleItemPosition < 0 ? 0 : lastVisibleItemPosition);
        Map<String, Integer> countTotalMap = getCountMap(0, mViewTypes.size() - 1);
        Map<String, String> nameMap = getNameMap();
        if (countVisibleMap == null || countTotalMap == null || nameMap == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : countVisibleMap.entrySet()) {
            String categoryName = entry.getKey();
            // Counts come from HashMaps keyed by category name; a missing entry reads as 0.
            int total = countTotalMap.get(categoryName) == null ? 0 : countTotalMap.get(categoryName);
            int visibleCount = countVisibleMap.get(categoryName) == null ? 0 : countVisibleMap.get(categoryName);
            // Multiplying by 1f forces float division; integer division would give 0 for 2 / 3.
            if (total > 0 && visibleCount * 1f / total >= 0.5f) {
                // nameMap maps each category name to itself, so the reported label is the category
                // name.
                SensorDataWrapper.schoolModuleLoad(nameMap.get(categoryName));
            }
        }
    }

    /**
     * Counts rows per category name between the two positions, inclusive. Course rows count only
     * under the three course-module keys. Free-program rows always count, under the module name
     * that getOverviewList wrote into their category name. Modules sharing a name merge into one
     * count. Returns null when a bound is out of range.
     */
    private Map<String, Integer> getCountMap(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (mViewTypes == null || mOverviewList == null
                || firstVisibleItemPosition >= mViewTypes.size() || firstVisibleItemPosition >= mOverviewList.size()
                || lastVisibleItemPosition >= mViewTypes.size() || lastVisibleItemPosition >= mOverviewList.size()) {
            return null;
        }
        Map<String, Integer> countMap = new HashMap<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            Integer viewType = mViewTypes.get(i);
            Object data = mOverviewList.get(i);
            switch (viewType) {
                case ViewType.ALBUM_HORIZONTAL:
                case ViewType.ALBUM_HORIZONTAL_DESC:
                    if (data instanceof KnowledgeCourseVo) {
                        KnowledgeCourseVo course = (KnowledgeCourseVo) data;
                        // The key is the one stamped in addModule; a switch on a String needs it
                        // non-null.
                        switch (course.getKey()) {
                            case KeyType.CUSTOM_MODULES:
                            case KeyType.NEW_MODULE:
                            case KeyType.HOT:
                                String categoryName = course.getCategoryName();
                                countMap.put(categoryName, (countMap.get(categoryName) == null ? 0 : countMap.get(categoryName)) + 1);
                                break;
                        }
                    }
                    break;
                case ViewType.FREE_PROGRAM:
                    if (data instanceof AlbumProgramModel) {
                        AlbumProgramModel course = (AlbumProgramModel) data;
                        String categoryName = course.getCategoryName();
                        countMap.put(categoryName, (countMap.get(categoryName) == null ? 0 : countMap.get(categoryName)) + 1);
                    }
                    break;
            }
        }
        return countMap;
    }

    /**
     * Collects each distinct category name among counted rows across the whole list, mapped to
     * itself; the first occurrence wins. It returns null only when a list is missing, and it reads
     * mOverviewList by mViewTypes' indexes, relying on equal lengths.
     */
    private Map<String, String> getNameMap() {
        if (mViewTypes == null || mOverviewList == null) {
            return null;
        }
        Map<String, String> nameMap = new HashMap<>();
        for (int i = 0; i < mViewTypes.size(); i++) {
            Integer viewType = mViewTypes.get(i);
            Object data = mOverviewList.get(i);
            switch (viewType) {
                case ViewType.ALBUM_HORIZONTAL:
                case ViewType.ALBUM_HORIZONTAL_DESC:
                    if (data instanceof KnowledgeCourseVo) {
                        KnowledgeCourseVo course = (KnowledgeCourseVo) data;
                        switch (course.getKey()) {
                            case KeyType.CUSTOM_MODULES:
                            case KeyType.NEW_MODULE:
                            case KeyType.HOT:
                                if (!nameMap.containsKey(course.getCategoryName())) {
                                    nameMap.put(course.getCategoryName(), course.getCategoryName());
                                }
                                break;
                        }
                    }
                    break;
                case ViewType.FREE_PROGRAM:
                    if (data instanceof AlbumProgramModel) {
                        AlbumProgramModel course = (AlbumProgramModel) data;
                        if (!nameMap.containsKey(course.getCategoryName())) {
                            nameMap.put(course.getCategoryName(), course.getCategoryName());
                        }
                    }
                    break;
            }
        }
        return nameMap;
    }

    /**
     * Rebuilds rows from the stored JSON copy for the current user. It returns true when rows were
     * rebuilt, and false when no entry exists or the JSON fails to parse; in those cases the retry
     * button is shown.
     */
    private boolean loadOverviewFromCache() {
        mLoadFailedView.setVisibility(View.GONE);

        String uid = "";
        // Logged-in users read an entry keyed with their uid appended, so each account has its own
        // cached copy.
        if (UserService.getInstance().isLoggedIn()) {
            uid += UserService.getInstance().getUserBean().getUid();
        }
        Json dataById = JsonDaoHelper.getInstance().getDataById("KNOWLEDGE_MAIN_RESPONSE_MODEL_" + uid);
        if (dataById == null) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            return false;
        }
        try {
            // Only JsonSyntaxException is caught; other failures propagate.
            mOverviewModel = new Gson().fromJson(dataById.getData(), KnowledgeMainResponseModel.class);
            getOverviewList();
            return true;
        } catch (JsonSyntaxException e) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
            return false;
        }
    }

    private void loadOverviewFromServer() {
        loadOverviewFromServer(false);
    }

    /**
     * Hides the failure view before the request; the outcome comes back through onRequestSuccess
     * or onRequestFailure.
     */
    private void loadOverviewFromServer(boolean isShowLoading) {
        mLoadFailedView.setVisibility(View.GONE);
        mPresenter.onRequestKnowledgeShopMain(isShowLoading);
    }

    /**
     * Flattens mOverviewModel into rows. Sections follow the order of the model's modules list,
     * and each key adds rows only when its data is non-empty. Banners and main business each add
     * one row holding their whole list. The free module and the course modules each add a title
     * row followed by item rows. A back-to-top row always ends the list; then the adapter content
     * is replaced and any pull refresh ends.
     */
    private void getOverviewList() {
        if (mOverviewModel == null) {
            return;
        }

        // Positions from the old list mean nothing once rows are replaced; initFreeProgram refills
        // this as the new rows bind.
        mFreeProgramRange.clear();

        mOverviewList.clear();
        mViewTypes.clear();
        KnowledgeFreeModuleResponseModel freeModule;
        List<AlbumProgramModel> programVOList;
        List<KnowledgeModuleResponseModel> customModuleList;
        KnowledgeModuleResponseModel hot;
        KnowledgeNewModuleResponseModel newModule;
        // An unknown key adds nothing, and a key repeated in the list adds its section again.
        for (int i = 0; i < mOverviewModel.getModules().size(); i++) {
            String key = mOverviewModel.getModules().get(i);
            switch (key) {
                case KeyType.MAIN_BUSINESS:
                    // Fewer than MAIN_BUSINESS_COUNT entries drop the whole section. For example,
                    // 3 entries show nothing, while 4 or more show one row holding the full list.
                    if (mOverviewModel.getMainBusiness() != null && !mOverviewModel.getMainBusiness().isEmpty() && mOverviewModel.getMainBusiness().size() >= MAIN_BUSINESS_COUNT) {
                        mOverviewList.add(mOverviewModel.getMainBusiness());
                        mViewTypes.add(ViewType.MAIN_BUSINESS);
                    }
                    break;
                case KeyType.BANNERS:
                    List<BannerResponseModel> bannerList = mOverviewModel.getBanners();
                    if (bannerList != null && !bannerList.isEmpty()) {
                        mOverviewList.add(bannerList);
                        mViewTypes.add(ViewType.BANNER);
                        // A null first element leaves id and URL null. The first banner's view
                        // event is sent here with position "1", because onPageSelected reports
                        // only pages after the first.
                        String bannerId = bannerList.get(0) == null ? null : StringUtil.makeSafe(bannerList.get(0).id);
                        String jumpUrl = bannerList.get(0) == null ? null : bannerList.get(0).jumpUrl;
                        SensorDataWrapper.appBannerView("智行学院", StringUtil.makeSafe(1), bannerId, "", jumpUrl);
                    }
                    break;
                case KeyType.FREE_MODULE:
                    freeModule = mOverviewModel.getFreeModule();
                    if (freeModule == null) {
                        break;
                    }
                    programVOList = freeModule.getProgramVOList();
                    if (programVOList != null && !programVOList.isEmpty()) {
                        // The free module's title never offers a show-all link, and its id is
                        // narrowed to int.
                        mOverviewList.add(new KnowledgeShopMainTitleModel(freeModule.getName(), key, (int) freeModule.getId(), false, null));
                        mViewTypes.add(ViewType.ALBUM_TITLE);
                        int index = 0;
                        // Only the first MAC_FREE_PROGRAM_COUNT slots are read. Example: 6
                        // programs with slot 1 null give rows from slots 0, 2 and 3, positioned 0,
                        // 1 and 2.
                        for (int ii = 0, size = Math.min(programVOList.size(), MAC_FREE_PROGRAM_COUNT); ii < size; ii++) {
                            AlbumProgramModel programVO = programVOList.get(ii);
                            if (programVO == null) {
                                continue;
                            }
                            // These setters change the model's own objects. The original category
                            // name moves to the lesson type name used in audio analytics, and the
                            // module name replaces it, so counting and reporting group rows by
                            // module.
                            programVO.setKey(key);
                            programVO.setPosition(index++);
                            programVO.setLessonTypeName(programVO.getCategoryName());
                            programVO.setCategoryName(freeModule.getName());
                            mOverviewList.add(programVO);
                            mViewTypes.add(ViewType.FREE_PROGRAM);
                        }
                    }
                    break;
                case KeyType.HOT:
                    hot = mOverviewModel.getHot();
                    if (hot == null) {
                        break;
                    }
                    // Hot courses use the layout with a recommendation reason, and get a show-all
                    // link only above MAX_COURSE_DISPLAY_COUNT courses.
                    addModule(key, hot, ViewType.ALBUM_HORIZONTAL_DESC, MAX_COURSE_DISPLAY_COUNT, false);
                    break;
                case KeyType.NEW_MODULE:
                    newModule = mOverviewModel.getNewModule();
                    if (newModule == null) {
                        break;
                    }
                    // The new module is converted to the common module type and always gets a
                    // show-all link, because isSupportShowMore is true.
                    addModule(key, KnowledgeNewModuleResponseModel.convert(newModule), ViewType.ALBUM_HORIZONTAL, MAX_COURSE_DISPLAY_COUNT, true);
                    break;
                case KeyType.CUSTOM_MODULES:
                    customModuleList = mOverviewModel.getCustomModules();
                    if (customModuleList == null || customModuleList.isEmpty()) {
                        break;
                    }
                    // Each custom module becomes its own titled section. All share the
                    // CUSTOM_MODULES key and are told apart by name and id.
                    for (int index = 0; index < customModuleList.size(); index++) {
                        addModule(key, customModuleList.get(index), ViewType.ALBUM_HORIZONTAL, MAX_COURSE_DISPLAY_COUNT, false);
                    }
                    break;
            }
        }

        // 返回顶部
        mOverviewList.add(null);
        // A null item pairs with BACK_TO_TOP so the two lists stay the same length; convert
        // ignores the item for that type.
        mViewTypes.add(ViewType.BACK_TO_TOP);

        mLoadFailedView.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.replaceAll(mOverviewList);
        }

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Adds one titled course section: nothing for a null or empty list, else a title row plus at
     * most knowledgeFragmentDefaultShowSize course rows of the given view type. The show-all link
     * appears when isSupportShowMore is set or the list is longer than the shown count. Example: 5
     * courses with limit 3 give a link and rows for courses 0 to 2, while 2 courses give no link
     * and two rows.
     */
    private void addModule(String key, KnowledgeModuleResponseModel knowledgeModuleResponseModel, int viewType, int knowledgeFragmentDefaultShowSize, boolean isSupportShowMore) {
        List<KnowledgeCourseVo> courserVoList = knowledgeModuleResponseModel.getCourseVOList();
        if (courserVoList == null || courserVoList.isEmpty()) {
            return;
        }
        boolean showMore = isSupportShowMore || courserVoList.size() > knowledgeFragmentDefaultShowSize;
        mOverviewList.add(new KnowledgeShopMainTitleModel(knowledgeModuleResponseModel.getName(), key, (int) knowledgeModuleResponseModel.getId(), showMore, null));
        mViewTypes.add(ViewType.ALBUM_TITLE);

        int index = 0;
        for (int ii = 0, size = Math.min(knowledgeFragmentDefaultShowSize, courserVoList.size()); ii < size; ii++) {
            KnowledgeCourseVo courseVO = courserVoList.get(ii);
            if (courseVO == null) {
                continue;
            }
            // Each shown course is stamped with its key, its 0-based place among non-null rows,
            // and the module name as its category; click handling and analytics read these back.
            courseVO.setKey(key);
            courseVO.setPosition(index++);
            courseVO.setCategoryName(knowledgeModuleResponseModel.getName());
            mOverviewList.add(courseVO);
            mViewTypes.add(viewType);
        }
    }

    /**
     * Sets up and starts the carousel from the banner models: one image per model, rounded
     * corners, indicator on the right, and Picasso loading. Clicks and page changes send analytics
     * events, and a click also follows the banner's jump URL.
     */
    private void initBanner(List<BannerResponseModel> modelList, MyBanner banner) {
        // getOverviewList adds a banner row only for a non-empty list; otherwise the banner is
        // hidden here.
        if (modelList == null || modelList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            images.add(modelList.get(i).image);
        }
        //设置banner样式
        banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(MyBanner.RIGHT);
        banner.setDPPadding(15, 0);
        banner.setRectCornerPx(8);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Height from a 375-wide reference: a 1080px-wide screen gives 1080 * 120 / 375 = 345px,
        // replacing the height set in convert.
        layoutParams.height = (dm.widthPixels * 120) / 375;
        banner.setLayoutParams(layoutParams);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                // Paths are the image strings collected above; a null or empty one skips loading.
                if (path != null) {
                    String url = (String) path;
                    if (StringUtil.isNotEmpty(url)) {
                        Picasso.get().load(url).into(imageView);
                    }
                }
            }
        });
        //设置图片集合
        if (images.size() > 0) {
            banner.setImages(images);
        }
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // modelList is the list captured at bind time, so a click position indexes the
                // same models the images came from.
                BannerResponseModel banner = modelList.get(position);
                if (banner == null) {
                    return;
                }

                String bannerId = StringUtil.makeSafe(banner.id);

                // Reported click positions are 1-based: position 0 is sent as "1".
                SensorDataWrapper.appBannerClick("智行学院", StringUtil.makeSafe(position + 1), bannerId, "", banner.jumpUrl);
                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), banner.jumpUrl, bannerId, "", "FROM_BANNER_KNOWLEDGE");
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (getUserVisibleHint()) {      //只有fragment可见时才上报
                    // Page 0 is not reported here, since the first banner's view event is sent
                    // when the list is built; later pages report their index with that banner's id
                    // and URL.
                    if (modelList != null && modelList.size() >= i) {
                        if (i < 0) {
                            return;
                        }
                        if (i > 0) {
                            String bannerId = AppCommonUtils.getBannerId(i, modelList);
                            String jumpUrl = AppCommonUtils.getJumpUrl(i, modelList);
                            SensorDataWrapper.appBannerView("智行学院", StringUtil.makeSafe(i), bannerId, "", jumpUrl);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Fills the main-business grid with one cell per entry, using the full list even beyond
     * MAIN_BUSINESS_COUNT. Columns are the smaller of the list size and MAIN_BUSINESS_COUNT, so 6
     * entries lay out as a row of 4 and a row of 2.
     */
    private void initMainBusiness(final List<BookMainBusinessModel> businessModelList,
                                  BaseAdapterHelper helperRecyclerViewHolder) {

        RecyclerView recyclerView = (RecyclerView) helperRecyclerViewHolder.getView(R.id.rv_main_business);
        // getOverviewList adds this row only with at least MAIN_BUSINESS_COUNT entries, so from
        // there this is always MAIN_BUSINESS_COUNT.
        int bookMainBusinessCount = businessModelList.size() < MAIN_BUSINESS_COUNT ? businessModelList.size() : MAIN_BUSINESS_COUNT;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), bookMainBusinessCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new inner adapter is created each time this row binds.
        BaseQuickAdapter<BookMainBusinessModel, BaseAdapterHelper> adapter = new QuickAdapter<BookMainBusinessModel>(getActivity(), R.layout.item_main_business) {
            @Override
            public void convert(final BaseAdapterHelper helper, final BookMainBusinessModel model) {
                String imgUrl = "";
                String titleStr = "";
                // Check-in cells skip this step; their image is chosen below from the sign status.
                if (!"checkIn".equals(model.view)) {
                    if (StringUtil.isNotEmpty(model.imgUrl)) {
                        imgUrl = model.imgUrl;
                        Picasso.get().load(imgUrl).into(helper.getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                }

                // Badge rules. An empty superscript hides the badge. Otherwise the text shows on a
                // rounded background, which becomes a round dot for one-digit numbers (e.g. "5")
                // or changes to a bold ellipsis for numbers above 99 (e.g. "120"). Other text,
                // such as a word, keeps the rounded background.
                if (StringUtil.isNullOrEmpty(model.superscript)) {
                    helper.setVisible(R.id.tv_red_dot, false);
                } else {
                    helper.setVisible(R.id.tv_red_dot, true)
                            .setBackgroundRes(R.id.tv_red_dot, R.drawable.drawable_red_fillet)
                            .setText(R.id.tv_red_dot, model.superscript);
                    if (NumberUtil.isNumber(model.superscript) && model.superscript.length() == 1) {
                        helper.setBackgroundRes(R.id.tv_red_dot, R.drawable.red_dot);
                    } else if (NumberUtil.isNumber(model.superscript) && Integer.parseInt(model.superscript) > 99) {
                        helper.setText(R.id.tv_red_dot, "···")
                                .getTextView(R.id.tv_red_dot).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
                if ("checkIn".equals(model.view)) {
                    Config config = BaseLibApplication.getConfig();
                    // Signed means a sign status of exactly 1; null counts as not signed.
                    mHasSign = config.getSign_status() != null && config.getSign_status() == 1 ? true : false;
                    if (mHasSign) {
                        titleStr = model.nameAlternative;
                        imgUrl = model.imageUrlAlternative;
                    } else {
                        titleStr = model.name;
                        imgUrl = model.imgUrl;
                    }
                    // An empty title leaves the text view unchanged.
                    if (StringUtil.isNotEmpty(titleStr)) {
                        helper.setText(R.id.tv_main_business, titleStr);
                    }

                    if (StringUtil.isNotEmpty(imgUrl)) {
                        Picasso.get().load(imgUrl).into(helper.getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                } else {
                    helper.setText(R.id.tv_main_business, model.name);
                }

                helper.setOnClickListener(R.id.ll_main_business, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppCompatTextView textView = helper.getTextView(R.id.tv_main_business);
                        String title = null;
                        if (textView != null && textView.getText() != null) {
                            title = textView.getText().toString();
                        }
                        // Adapter positions are 0-based, so the reported position starts at 1.
                        int position = helper.getAdapterPosition() + 1;
                        SensorDataWrapper.schoolPageClick("位置" + position, title);

                        // Only these view values send an extra event; any other value still
                        // records the enter event and jumps.
                        switch (model.view) {
                            case "giftCardHome":
                                //免费送礼卡入口点击(埋点)
                                CustomEventSender.enterGiftCardFirstPageEvent("1", "", "");
                                break;
                            case "promoCode":
                                CustomEventSender.inviteFriendClickEvent("1");
                                break;
                            case "pointMarket":
                                CustomEventSender.youzanClickEvent("1");
                                break;
                            case "checkIn":
                                CustomEventSender.siginClickEvent("1");
                                break;
                            case "knowledgeSpm":
                                CustomEventSender.marketClickEvent("1");
                                break;
                        }
                        CustomEventSender.saveMainEnterEvent(model.view);
                        // Jumps through the entry's URL with its name; the source tag is the same
                        // for every cell.
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), model.jumpUrl, "", model.name, "FROM_LESSON_JINGANG_BANNER");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(businessModelList);
    }

    /*
     * 模块标题 & 查看全部入口
     */
    private void initBookTitle(final KnowledgeShopMainTitleModel item, BaseAdapterHelper helperRecyclerViewHolder) {

        // A null item hides the title layout and binds nothing else.
        if (item == null) {
            helperRecyclerViewHolder.setVisible(R.id.layout, false);
            return;
        }

        // hasAllBook carries the showMore flag from addModule. Hint and time texts are shown only
        // when non-empty, and are set to "" otherwise.
        helperRecyclerViewHolder
                .setText(R.id.tv_title, item.name)
                .setVisible(R.id.ll_all, item.hasAllBook)
                .setVisible(R.id.tv_hint, StringUtil.isNotEmpty(item.categoryHint))
                .setText(R.id.tv_hint, StringUtil.isNotEmpty(item.categoryHint) ? item.categoryHint : "")
                .setVisible(R.id.tv_time, StringUtil.isNotEmpty(item.timeHint))
                .setText(R.id.tv_time, StringUtil.isNotEmpty(item.timeHint) ? item.timeHint : "")
                .setBackgroundColor(R.id.view_divider, getResources().getColor(R.color.color_EEEEEE))
                .setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hot sections open the hot list with id, name and source tag; every other
                        // section opens the market list by id alone.
                        if (KeyType.HOT.equals(item.categoryKey)) {
                            startActivity(KnowledgeHotModuleListActivity.createIntent(getActivity(), item.bookCategoryId, item.name, "FROM_LESSON_HOT_LESSON"));
                        } else {
                            startActivity(KnowledgeMarketListActivity.createIntent(getActivity(), item.bookCategoryId));
                        }
                    }
                });
    }

    /**
     * Binds a plain course row: title, subtitle, author and introduction, with each optional text
     * hidden when empty. The price block goes through KnowledgeUIHelper, and a tap opens the
     * course.
     */
    private void initBookHorizontal(final KnowledgeCourseVo course, BaseAdapterHelper helperRecyclerViewHolder) {
        if (course == null) {
            return;
        }
        // The author-and-honor line is hidden only when both author and introduction are empty.
        helperRecyclerViewHolder
                .setText(R.id.album_title, course.getTitle())
                .setText(R.id.album_desc, course.getSubTitle())
                .setVisible(R.id.album_desc, !TextUtils.isEmpty(course.getSubTitle()))
                .setText(R.id.album_author, course.getAuthor())
                .setText(R.id.album_honor, course.getIntroduct())
                .setVisible(R.id.album_honor, !TextUtils.isEmpty(course.getIntroduct()))
                .setVisible(R.id.stub_und, !TextUtils.isEmpty(course.getIntroduct()))
                .setVisible(R.id.album_author_und_honor, !(TextUtils.isEmpty(course.getAuthor()) && TextUtils.isEmpty(course.getIntroduct())))
                .getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowledgeCourseClick(course);
            }
        });
        // changeKnowledgeAlbumPrice fills the four price views from bought state, VIP role and the
        // three prices.
        KnowledgeUIHelper.KnowledgeAlbumPriceKV kv = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
        kv.setBought(course.isBought())
                .setVip(UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP ? true : false)
                .setOriginPrice(course.getPrice())
                .setDiscountPrice(course.getDiscountPrice())
                .setVipDiscountPrice(course.getVipDiscountPrice())
                .setBought(course.isBought())
                .setBoughtView(helperRecyclerViewHolder.getTextView(R.id.album_flag_bought))
                .setDisplayPriceView(helperRecyclerViewHolder.getTextView(R.id.album_current_price))
                .setOriginPriceView(helperRecyclerViewHolder.getTextView(R.id.album_origin_price))
                .setVipPriceView(helperRecyclerViewHolder.getTextView(R.id.album_vip_price));
        KnowledgeUIHelper.changeKnowledgeAlbumPrice(kv);

        // An empty URL skips loading and leaves the cover view as it is.
        if (StringUtil.isNotEmpty(course.getPicUrl())) {
            Picasso.get().load(course.getPicUrl()).into(helperRecyclerViewHolder.getImageView(R.id.cover));
        }
    }

    /**
     * Same as initBookHorizontal, except that the description line shows the recommendation reason
     * and author and introduction are set without visibility changes.
     */
    private void initBookHorizontalWithDesc(final KnowledgeCourseVo course, BaseAdapterHelper helperRecyclerViewHolder) {
        if (course == null) {
            return;
        }
        helperRecyclerViewHolder
                .setText(R.id.album_title, course.getTitle())
                .setVisible(R.id.album_desc, !TextUtils.isEmpty(course.getRecommendReason()))
                .setText(R.id.album_desc, course.getRecommendReason())
                .setText(R.id.album_author, course.getAuthor())
                .setText(R.id.album_honor, course.getIntroduct())
                .getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowledgeCourseClick(course);
            }
        });

        KnowledgeUIHelper.KnowledgeAlbumPriceKV kv = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
        kv.setBought(course.isBought())
                .setVip(UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP ? true : false)
                .setOriginPrice(course.getPrice())
                .setDiscountPrice(course.getDiscountPrice())
                .setVipDiscountPrice(course.getVipDiscountPrice())
                .setBought(course.isBought())
                .setBoughtView(helperRecyclerViewHolder.getTextView(R.id.album_flag_bought))
                .setDisplayPriceView(helperRecyclerViewHolder.getTextView(R.id.album_current_price))
                .setOriginPriceView(helperRecyclerViewHolder.getTextView(R.id.album_origin_price))
                .setVipPriceView(helperRecyclerViewHolder.getTextView(R.id.album_vip_price));
        KnowledgeUIHelper.changeKnowledgeAlbumPrice(kv);

        if (StringUtil.isNotEmpty(course.getPicUrl())) {
            Picasso.get().load(course.getPicUrl()).into(helperRecyclerViewHolder.getImageView(R.id.cover));
        }
    }

    /**
     * Sends two click events, then opens album detail with a source tag chosen from the row's key:
     * hot, new module, or any other key as a category module. The position is reported 1-based
     * from the index stamped in addModule.
     */
    private void knowledgeCourseClick(KnowledgeCourseVo course) {
        CustomEventSender.saveKnowledgeSupermarketAlbumClickEvent(String.valueOf(course.getId()), "1");
        SensorDataWrapper.schoolLessonDetailClick("课程详情",
                course.getTitle(),
                StringUtil.makeSafe(course.getId()),
                course.getCategoryName(),
                course.getPosition() + 1);
        if (KeyType.HOT.equals(course.getKey())) {
            AppLauncher.albumDetailActivity(getActivity(), course.getId(), "FROM_LESSON_HOT_LESSON", null, course.getCategoryName());
        } else if (KeyType.NEW_MODULE.equals(course.getKey())) {
            AppLauncher.albumDetailActivity(getActivity(), course.getId(), "FROM_LESSON_NEW_ONLINE", null, course.getCategoryName());
        } else {
            AppLauncher.albumDetailActivity(getActivity(), course.getId(), "FROM_LESSON_CATEGORY_MODULE", null, course.getCategoryName());
        }
    }

    private void registerListener() {
        GlobalAudioStateReceiver.addAudioPlayerListener(mAudioReceiverListener);
    }

    /**
     * Binds one free-program row and records its adapter position for later audio redraws.
     * stub_top shows only above the section's first program, the one at position 0.
     */
    private void initFreeProgram(final AlbumProgramModel item, BaseAdapterHelper helperRecyclerViewHolder) {

        int adapterPosition = helperRecyclerViewHolder.getAdapterPosition();
        // The contains check keeps each position once when the same row binds again.
        if (!mFreeProgramRange.contains(adapterPosition)) {
            mFreeProgramRange.add(adapterPosition);
        }

        // Duration is multiplied by 1000 into milliseconds before formatting with the mm:ss
        // pattern; e.g. 125 becomes 125000.
        helperRecyclerViewHolder
                .setText(R.id.program_title, item.getTitle())
                .setText(R.id.program_duration, CalendarUtils.getFormatTime(item.getDuration() * 1000L, "mm:ss"))
                .setText(R.id.program_play_count, io.zaltevia.baselibrary.utils.TextUtils.formatPlayCount(item.getReadCount()))
                .setVisible(R.id.stub_top, item.getPosition() == 0)
                .setOnClickListener(R.id.program_play_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the icon of the program whose fragment id matches the last
                        // broadcast, while the audio state is 3, sends an end event and stops
                        // playback. Otherwise the tap opens the detail page with autoplay.
                        if (mFragmentId == item.getFragmentId() && AudioService.mCurrentState == 3) {
                            SensorDataWrapper.controlPlayEnd(
                                    "课程节目",
                                    "音频",
                                    item.getTitle(),
                                    StringUtil.makeSafe(item.getId()),
                                    item.getLessonTypeName(),
                                    null,
                                    item.getAlbumId() == 0 ? null : StringUtil.makeSafe(item.getAlbumId()),
                                    "限时:学院",
                                    "正式"
                            );
                            AudioService.stopAudioWithHideFloatView(false);
                        } else {
                            CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(item.getAlbumId()), StringUtil.makeSafe(item.getId()));
                            Intent intent = new ContentDetailMultiIntent.Builder(getActivity())
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                                    .putAlbumId(item.getAlbumId())
                                    .putProgramId(item.getId())
                                    .putFragmentId(item.getFragmentId())
                                    .putAutoPlay(true)
                                    .putSource("FROM_ALBUM_FREE_NOW")
                                    .createIntent();
                            startActivity(intent);
                        }
                    }
                });

        AppCompatImageView imageView = helperRecyclerViewHolder.getImageView(R.id.program_play_status);
        // Reset first, because the loading branch below adds padding and the view may be reused
        // for another state.
        imageView.setPadding(0, 0, 0, 0);
        // State-driven icon only for the program matching mFragmentId: states 3 and 1 each start a
        // frame animation, and any other state or program shows the static icon.
        if (mFragmentId == item.getFragmentId()) {
            switch (AudioService.mCurrentState) {
                case 3:
                    //显示动画
                    imageView.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
                    AnimationDrawable animDrawable = (AnimationDrawable) imageView.getDrawable();
                    animDrawable.start();
                    break;
                case 1:
                    //显示加载中
                    imageView.setImageResource(R.drawable.loading);
                    int padding = DensityUtil.dpToPx(getContext(), 3);
                    imageView.setPadding(padding, padding, padding, padding);
                    AnimationDrawable animDrawableload = (AnimationDrawable) imageView.getDrawable();
                    animDrawableload.start();
                    break;
                default:
                    imageView.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                    break;
            }
        } else {
            imageView.setImageResource(R.mipmap.item_daily_recommend_play_icon);
        }

        // A tap anywhere else on the row always opens the detail page, whatever the play state.
        helperRecyclerViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(item.getAlbumId()), StringUtil.makeSafe(item.getId()));
                Intent intent = new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                        .putAlbumId(item.getAlbumId())
                        .putProgramId(item.getId())
                        .putFragmentId(item.getFragmentId())
                        .putAutoPlay(true)
                        .putSource("FROM_ALBUM_FREE_NOW")
                        .createIntent();
                startActivity(intent);
            }
        });
    }

    /**
     * Finds the analytics key for a row. Title rows defer to the next row, and course and free
     * rows give their category name. Banner, main-business and back-to-top rows give an empty
     * string. A key is returned only when it differs from the last one returned, else null; a
     * negative index or the last handled position also gives null.
     */
    @Nullable
    private String returnGrowingPointInfo(int index) {
        if (index == mLastGrowingPointPosition || index < 0
                || index > mViewTypes.size() || index > mOverviewList.size()) {
            return null;
        }

        Integer viewType = mViewTypes.get(index);
        Object item = mOverviewList.get(index);
        String result = "";

        switch (viewType) {
            case ViewType.BANNER:
            case ViewType.MAIN_BUSINESS:
            case ViewType.BACK_TO_TOP:
                break;

            case ViewType.ALBUM_TITLE:
                // The recursive call updates mLastGrowingPointPosition and mLastGrowingPointKey
                // itself before this call compares again.
                result = returnGrowingPointInfo(index + 1);
                break;

            case ViewType.FREE_PROGRAM:
                // Recorded so a second request for this same index returns null at once.
                mLastGrowingPointPosition = index;
                if (item instanceof AlbumProgramModel) {
                    result = ((AlbumProgramModel) item).getCategoryName();
                } else {
                    result = null;
                }
                break;

            case ViewType.ALBUM_HORIZONTAL:
            case ViewType.ALBUM_HORIZONTAL_DESC:
                mLastGrowingPointPosition = index;
                if (item instanceof KnowledgeCourseVo) {
                    switch (((KnowledgeCourseVo) item).getKey()) {
                        case KeyType.HOT:
                        case KeyType.NEW_MODULE:
                        case KeyType.CUSTOM_MODULES:
                            result = ((KnowledgeCourseVo) item).getCategoryName();
                            break;
                    }
                } else {
                    result = null;
                }
                break;

            default:
                LogUtil.e("BookRecommendFragment returnGrowingPointInfo( " + index + " )\n存在未定义的点, 类型为 " + viewType + ", 值的类为 " + item.getClass().getSimpleName());
                result = null;
                break;
        }

        String lastKey = mLastGrowingPointKey;
        // The reference test and the equals test together return result only when it differs from
        // the last key. For example, last "A" then "A" gives null, and last "A" then "B" gives
        // "B"; the returned value becomes the new last key.
        String newKey = lastKey != result && (lastKey == null || !lastKey.equals(result)) ? result : null;
        mLastGrowingPointKey = newKey;
        return newKey;
    }
}
