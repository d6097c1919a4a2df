/*
 * Shows the knowledge-shop home screen as one vertical RecyclerView whose rows are built from a
 * KnowledgeMainResponseModel, loaded through the presenter on pull-to-refresh or from a JSON cache
 * when offline. getOverviewList flattens the model's ordered module list into two parallel lists,
 * mOverviewList for row data and mViewTypes for row types, which the multi-type QuickAdapter reads
 * by position, so both must always be cleared and filled together. Each convert branch binds one
 * row kind: banner carousel, main-business grid, section titles, course cards and free audio
 * programs. Free-program rows follow the shared audio player through AudioService state and a
 * global listener, and a tap on a program that is not current fetches its album through
 * AlbumDetailBus before opening playback. Scroll-idle, click and banner events feed the sensor and
 * custom event calls.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.content.Context;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.BannerResponseModel;
import io.zaltevia.valmeto.api.BookMainBusinessModel;
import io.zaltevia.valmeto.api.BookTitleModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeFreeModuleResponseModel;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeModuleResponseModel;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeNewModuleResponseModel;
import io.zaltevia.valmeto.club.albumdetail.AlbumDetailBus;
import io.zaltevia.valmeto.club.albumdetail.IAlbumDetailView;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.helper.KnowledgeUIHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.knowledgemarketList.KnowledgeMarketListActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.module.base.audio.broadcastreceiver.AudioReceiverListener;
import io.zaltevia.valmeto.module.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.AppCommonUtils;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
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

public class KnowledgeShopMainFragment extends BaseFragment implements IKnowledgeShopMainContract.IKnowledgeShopMainView, IAlbumDetailView {

    public static final String KNOWLEDGE_SHOP_MAIN = "KNOWLEDGE_SHOP_MAIN";
    /**
     * Minimum number of main-business entries needed for that row to appear, and the column cap of
     * its grid.
     */
    private static final int MAIN_BUSINESS_COUNT = 4;
    /**
     * Most course cards shown under one module title; addModule also compares against it to decide
     * the title's more-items flag.
     */
    private static final int MAX_COURSE_DISPLAY_COUNT = 3;
    /**
     * Most free programs shown in the free module, e.g. 6 programs in the response give 4 rows.
     */
    private static final int MAC_FREE_PROGRAM_COUNT = 4;
    /**
     * The three views are bound by ButterKnife.inject in onCreateView and set back to null by
     * ButterKnife.reset in onDestroyView, so callbacks that may run later check them for null
     * first.
     */
    @InjectView(R.id.recycleView)
    RecyclerView          mRecycleView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.load_failed_view)
    LoadFailedView        mLoadFailedView;
    /**
     * Single adapter for the whole page; its items are mOverviewList, replaced wholesale each time
     * getOverviewList runs.
     */
    private QuickAdapter<Object>               mAdapter;
    private KnowledgeShopMainPresenter         mPresenter;
    /**
     * Last model applied, from the server or the cache; getOverviewList does nothing while it is
     * null.
     */
    private KnowledgeMainResponseModel         mOverviewModel;
    /**
     * Last position and category returned by returnGrowingPointInfo, so the same row or the same
     * category is not reported twice in a row.
     */
    private int                                mLastGrowingPointPosition    = -1;
    private String                             mLastGrowingPointKey         = null;
    /**
     * True from a free-program row tap until AlbumDetailBus reports success or failure; while set,
     * further row taps only show a toast.
     */
    private boolean                            isFreeModuleLoading          = false;
    /**
     * Program id of the tapped free-program row, read in onGetAlbumDetailSuccess to pick which
     * program and fragment to open.
     */
    private long                               freeModuleCurrentSelectId    = 0L;
    /**
     * Sign-in status read from the app Config while binding the check-in entry; it chooses that
     * entry's alternative name and image.
     */
    private boolean                            mHasSign;

    /**
     * Fragment id of the audio resource the global audio listener last reported; a free-program
     * row counts as current when its fragmentId equals it.
     */
    private long                               mFragmentId;

    /**
     * Row type per adapter position; index i here always describes item i of mOverviewList.
     */
    private List<Integer>                      mViewTypes                   = new ArrayList<>();
    private List<Object>                       mOverviewList                = new ArrayList<>();
    /**
     * Adapter positions of free-program rows bound so far, collected in initFreeProgram and
     * refreshed as one range when audio state changes.
     */
    private List<Integer>                      mFreeProgramRange            = new ArrayList<>();
    /**
     * Called by GlobalAudioStateReceiver on each player state change. It records the resource's
     * fragment id and redraws only the free-program rows, sorted so the smallest position starts
     * the range: positions 8, 5, 6, 7 become start 5 and count 4 in notifyItemRangeChanged.
     */
    private AudioReceiverListener mAudioReceiverListener = new AudioReceiverListener() {
        @Override
        public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String extra) {
            mFragmentId = projectResourceIdModel.fragmentId;
            Collections.sort(mFreeProgramRange);
            if (!mFreeProgramRange.isEmpty()) {
                mAdapter.notifyItemRangeChanged(mFreeProgramRange.get(0), mFreeProgramRange.size());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.knowledge_shop_fragment_main, container, false);
        // Views must be injected before initRecyclerView and initClick, which use mRecycleView,
        // mPtrFrame and mLoadFailedView.
        ButterKnife.inject(this, view);

        // Guarded so a view recreated while the fragment is still registered does not register
        // again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initRecyclerView creates mAdapter and may schedule the first refresh,
        // whose server load needs mPresenter from initPresenter; that refresh is posted 150 ms
        // later, so the presenter exists by then.
        initRecyclerView();
        initPresenter();
        initClick();
        registerListener();

        return view;
    }

    /**
     * Appends one module as a title row followed by up to childCountMax course rows. The title's
     * more-items flag is forced by hasMoreItemFinal or set when there are more courses than shown,
     * e.g. 5 courses with max 3 give true and 3 rows. Null courses are skipped but still use one
     * of the slots, so [a, null, b, c] with max 3 shows a and b at child positions 0 and 1. A
     * module without courses adds nothing, not even its title.
     */
    private void addModule(String key, KnowledgeModuleResponseModel moduleModel, int viewType, int childCountMax, boolean hasMoreItemFinal) {

        List<KnowledgeCourseVo> courseVOList = moduleModel.getCourseVOList();
        if (courseVOList == null || courseVOList.isEmpty()){
            return;
        }

        boolean hasMoreItem = hasMoreItemFinal || courseVOList.size() > childCountMax;

        mOverviewList.add(new BookTitleModel(moduleModel.getName(), key, ((int) moduleModel.getId()), hasMoreItem, null));
        mViewTypes.add(ViewType.ALBUM_TITLE);

        int childPos = 0;

        for (int i = 0; i < Math.min(childCountMax, courseVOList.size()); i++) {
            KnowledgeCourseVo vo = courseVOList.get(i);
            if (vo == null) {
                continue;
            }
            // Each course is tagged with its module key, its index among the shown cards and the
            // module name, which knowledgeCourseClick and the exposure counters read later.
            vo.setKey(key);
            vo.setPosition(childPos);
            vo.setCategoryName(moduleModel.getName());
            mOverviewList.add(vo);
            mViewTypes.add(viewType);
            childPos++;
        }
    }

    /**
     * Reports module exposure after scrolling stops. A module counts as shown when at least half
     * of its counted rows in the whole list lie between position and lastPosition; e.g. a module
     * with 3 course rows and 2 fully visible gives 2/3 = 0.67 and is reported, while 1 of 3 gives
     * 0.33 and is not. Positions of -1, which the layout manager returns when no row is fully
     * visible, pass the first guard and are clamped to 0.
     */
    private void calSensorPoinnt(int position, int lastPosition) {
        if(mViewTypes == null || mOverviewList == null || position >= mViewTypes.size() || position >= mOverviewList.size() || lastPosition>= mViewTypes.size() || lastPosition >= mOverviewList.size()){
            return;
        }
        if(position < 0) position = 0;
        if(lastPosition < 0) lastPosition = 0;
        // Counts are kept per category name, once for the visible span and once for the whole
        // list; the name map supplies the label sent with the event.
        Map<String,Integer> currentMap = getCountMap(position,lastPosition);
        Map<String,Integer> totalCountMap = getCountMap(0, mViewTypes.size() - 1);
        Map<String,String> nameMap = getNameMap();

        if(currentMap == null || totalCountMap == null || nameMap == null){
            return;
        }
        int tempTotalCount,tempCurrentCount;
        for ( Map.Entry<String,Integer> entry: currentMap.entrySet()  ) {
            String key = entry.getKey();
            tempTotalCount = totalCountMap.get(key) == null ? 0 : totalCountMap.get(key);
            tempCurrentCount = currentMap.get(key) == null ? 0 : currentMap.get(key);
            // A name with no counted rows in the whole list is skipped, which also keeps the ratio
            // from dividing by zero.
            if(tempTotalCount <= 0){
                continue;
            }
            if(tempCurrentCount*1.0f/tempTotalCount >= 0.5f){
                SensorDataWrapper.schoolModuleLoad(nameMap.get(key));

            }
        }

    }

    /**
     * Counts course and free-program rows per category name over positions start to end inclusive.
     * Only course rows whose key is custom modules, new module or hot are counted, so titles,
     * banner, main business and back-to-top add nothing. Returns null when either bound is past
     * the end of the lists; a start greater than end gives an empty map.
     */
    private Map<String,Integer> getCountMap(int start, int end){
        if(mViewTypes == null || mOverviewList == null || start >= mViewTypes.size() || start >= mOverviewList.size() || end >= mViewTypes.size() || end >= mOverviewList.size()){
            return null;
        }
        Map<String,Integer> map = new HashMap<>();
        while (start <= end){
            Integer viewType = mViewTypes.get(start);
            Object value =  mOverviewList.get(start);
            switch (viewType) {
                case ViewType.ALBUM_HORIZONTAL:
                case ViewType.ALBUM_HORIZONTAL_DESC:
                    if (value instanceof KnowledgeCourseVo) {
                        KnowledgeCourseVo vo = (KnowledgeCourseVo) value;
                        switch (vo.getKey()) {
                            case KeyType.CUSTOM_MODULES:
                            case KeyType.NEW_MODULE:
                            case KeyType.HOT:
                                String categoryName = vo.getCategoryName();
                                int countValue = map.get(categoryName) == null ? 0 : map.get(categoryName);
                                map.put(categoryName,countValue+1);
                        }
                    }
                    break;
                case ViewType.FREE_PROGRAM:
                    if (value instanceof AlbumProgramModel) {
                        AlbumProgramModel model = (AlbumProgramModel) value;
                        String categoryName = model.categoryName;
                        int countValue = map.get(categoryName) == null ? 0 : map.get(categoryName);
                        map.put(categoryName,countValue+1);
                    }
                    break;
                default:
                    break;

            }
            start++;
        }
        return map;
    }
    /**
     * Collects every category name that getCountMap could count, mapped to itself, over the whole
     * list; repeated names keep their first entry.
     */
    private Map<String,String> getNameMap(){
        if(mViewTypes == null || mOverviewList == null){
            return null;
        }
        Map<String,String> map = new HashMap<>();
        for(int i=0;i<mViewTypes.size();i++){
            Integer viewType = mViewTypes.get(i);
            Object value =  mOverviewList.get(i);
            switch (viewType) {
                case ViewType.ALBUM_HORIZONTAL:
                case ViewType.ALBUM_HORIZONTAL_DESC:
                    if (value instanceof KnowledgeCourseVo) {
                        KnowledgeCourseVo vo = (KnowledgeCourseVo) value;
                        switch (vo.getKey()) {
                            case KeyType.CUSTOM_MODULES:
                            case KeyType.NEW_MODULE:
                            case KeyType.HOT:
                                String categoryName = vo.getCategoryName();
                                if(!map.containsKey(categoryName)){
                                    map.put(categoryName,categoryName);
                                }
                        }
                    }
                    break;
                case ViewType.FREE_PROGRAM:
                    if (value instanceof AlbumProgramModel) {
                        AlbumProgramModel model = (AlbumProgramModel) value;
                        String categoryName = model.categoryName;
                        if(!map.containsKey(categoryName)){
                            map.put(categoryName,categoryName);
                        }
                    }
                    break;
                default:
                    break;

            }
        }
        return map;
    }

    /**
     * Rebuilds all rows from mOverviewModel in the order of its module list and pushes them to the
     * adapter. Each module string is first mapped to a view type; a string matching no KeyType
     * leaves -1 and adds nothing. Hot and custom modules both map to ALBUM_TITLE and are told
     * apart again in the inner switch. The lists are cleared first, so a rebuild replaces rows
     * instead of appending.
     */
    private void getOverviewList() {
        if (mOverviewModel == null) {
            return;
        }

        // The old adapter positions no longer apply to the new rows; initFreeProgram refills this
        // list as the rows bind.
        mFreeProgramRange.clear();
        mOverviewList.clear();
        mViewTypes.clear();

        for (int i = 0; i < mOverviewModel.getModules().size(); i++) {
            int viewType = -1;
            String moduleType = mOverviewModel.getModules().get(i);
            switch (moduleType) {
                case KeyType.BANNERS: {
                    viewType = ViewType.BANNER;
                    break;
                }
                case KeyType.MAIN_BUSINESS: {
                    viewType = ViewType.MAIN_BUSINESS;
                    break;
                }
                case KeyType.CUSTOM_MODULES: {
                    viewType = ViewType.ALBUM_TITLE;
                    break;
                }
                case KeyType.FREE_MODULE: {
                    viewType = ViewType.FREE_PROGRAM;
                    break;
                }
                case KeyType.HOT : {
                    viewType = ViewType.ALBUM_TITLE;
                    break;
                }
                case KeyType.NEW_MODULE: {
                    viewType = ViewType.ALBUM_HORIZONTAL;
                    break;
                }
            }
            switch (viewType) {
                case ViewType.FREE_PROGRAM: {
                    KnowledgeFreeModuleResponseModel freeModel = mOverviewModel.getFreeModule();
                    if (freeModel == null) {
                        break;
                    }
                    List<AlbumProgramModel> programVOList = freeModel.getProgramVOList();
                    if (programVOList == null || programVOList.isEmpty()) {
                        break;
                    }
                    // The free module's title never carries the more-items flag.
                    mOverviewList.add(new BookTitleModel(freeModel.getName(), moduleType, ((int) freeModel.getId()), false, null));
                    mViewTypes.add(ViewType.ALBUM_TITLE);
                    int freeProgramSize = Math.min(programVOList.size(), MAC_FREE_PROGRAM_COUNT);
                    int childPos = 0;
                    for (int j = 0; j < freeProgramSize; j++) {
                        AlbumProgramModel programModel = programVOList.get(j);
                        if (programModel == null) {
                            continue;
                        }
                        // categoryName is swapped here: the program's own category moves to
                        // lessonTypeName, read as the program type in the stop-play event, and
                        // categoryName becomes the module name used by the exposure counters.
                        programModel.key = moduleType;
                        programModel.position = childPos;
                        programModel.lessonTypeName = programModel.categoryName;
                        programModel.categoryName = freeModel.getName();
                        mOverviewList.add(programModel);
                        mViewTypes.add(ViewType.FREE_PROGRAM);
                        childPos++;
                    }
                    break;
                }
                case ViewType.ALBUM_HORIZONTAL: {
                    KnowledgeNewModuleResponseModel newModuleModel = mOverviewModel.getNewModule();
                    if (newModuleModel == null) {
                        break;
                    }
                    // The new-module response is converted to the common module shape so addModule
                    // can handle it; its title always gets the more-items flag.
                    KnowledgeModuleResponseModel moduleModel = KnowledgeNewModuleResponseModel.convert(newModuleModel);
                    addModule(moduleType, moduleModel, ViewType.ALBUM_HORIZONTAL, MAX_COURSE_DISPLAY_COUNT, true);
                    break;
                }
                case ViewType.ALBUM_TITLE: {
                    KnowledgeModuleResponseModel moduleModel = null;
                    boolean hasMoreItem = false;
                    int viewType1 = ViewType.ALBUM_HORIZONTAL;
                    switch (moduleType) {
                        case KeyType.HOT:
                            moduleModel = mOverviewModel.getHot();
                            if (moduleModel == null) {
                                break;
                            }
                            // Hot courses use the card layout with a recommendation reason, and
                            // their title gets the more-items flag only when more than three
                            // courses exist.
                            hasMoreItem = false;
                            viewType1 = ViewType.ALBUM_HORIZONTAL_DESC;
                            break;
                        case KeyType.CUSTOM_MODULES:
                            List<KnowledgeModuleResponseModel> modelList = mOverviewModel.getCustomModules();
                            if (modelList == null || modelList.isEmpty()) {
                                break;
                            }
                            // Each custom module gets its own title and cards; moduleModel is left
                            // null so the shared addModule call below is skipped for this key.
                            for (int k = 0; k < modelList.size(); k++) {
                                addModule(moduleType, modelList.get(k), ViewType.ALBUM_HORIZONTAL, MAX_COURSE_DISPLAY_COUNT, false);
                            }
                            moduleModel = null;
                            break;
                    }

                    if (moduleModel == null) {
                        break;
                    }

                    addModule(moduleType, moduleModel, viewType1, MAX_COURSE_DISPLAY_COUNT, hasMoreItem);

                    break;
                }
                case ViewType.MAIN_BUSINESS: {
                    // The row is dropped unless it has at least four entries, so initMainBusiness
                    // receives four or more and its grid has four columns.
                    if (mOverviewModel.getMainBusiness() == null || mOverviewModel.getMainBusiness().isEmpty() || mOverviewModel.getMainBusiness().size() < MAIN_BUSINESS_COUNT) {
                        break;
                    }
                    // The whole entry list is one row item, unlike courses, which get a row each.
                    mOverviewList.add(mOverviewModel.getMainBusiness());
                    mViewTypes.add(ViewType.MAIN_BUSINESS);
                    break;
                }
                case ViewType.BANNER: {
                    List<BannerResponseModel> bannerList = mOverviewModel.getBanners();
                    if ((bannerList == null || bannerList.isEmpty())) {
                        break;
                    }
                    // All banners share one row; the first banner's view is reported here with
                    // position 1, while the page listener reports only later pages.
                    mOverviewList.add(bannerList);
                    mViewTypes.add(ViewType.BANNER);
                    String bannerId = null;
                    if(bannerList.get(0) != null){
                        bannerId = StringUtil.makeSafe(bannerList.get(0).id);
                    }
                    SensorDataWrapper.appBannerView("智行学院", StringUtil.makeSafe(1), bannerId);
                    break;
                }

                default:
                    break;
            }
        }

        // add 返回至顶部
        mOverviewList.add(null);
        // The back-to-top row has a null item and always closes the list, so a built list has at
        // least one row even when every module was skipped.
        mViewTypes.add(ViewType.BACK_TO_TOP);

        // Applied data hides any earlier failure view, and the pull-to-refresh spinner is stopped
        // afterwards.
        mLoadFailedView.setVisibility(View.GONE);
        if (mAdapter != null) {
            // mAdapter is created in initRecyclerView; before that the built lists are kept but
            // not shown.
            mAdapter.replaceAll(mOverviewList);
        }

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * 开始banner自动切换
     */
    public void startBannerSwitch() {
        // The banner is found inside the RecyclerView, so this only acts while the banner row is
        // attached; when it is scrolled away or was never built, nothing starts.
        if (mRecycleView != null && mRecycleView.findViewById(R.id.banner) != null) {
            ((MyBanner) (mRecycleView.findViewById(R.id.banner))).startAutoPlay();
        }
    }

    /**
     * Configures the carousel each time the banner row binds: images, style, size, click and page
     * callbacks, then starts it. The height is set from screen width at a 375:120 ratio, e.g. 1080
     * px wide gives 1080 * 120 / 375 = 345 px after integer division, replacing the height convert
     * set just before. The cast to FrameLayout.LayoutParams relies on convert having installed
     * such params first.
     */
    private void initBanner(final List<BannerResponseModel> models, MyBanner myBanner) {
        if (models == null || models.size() == 0) {
            myBanner.setVisibility(View.GONE);
            return;
        }
        List<String> urls = new ArrayList<>();//顶部轮播图
        // Models and urls stay index-aligned, so a page position maps back to models.get(position)
        // in the click listener.
        for (int i = 0; i < models.size(); i++) {
            urls.add(models.get(i).image);
        }

        // banner 样式设置
        myBanner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        myBanner.setIndicatorGravity(MyBanner.RIGHT);
        myBanner.setDPPadding(15, 0);
        myBanner.setRectCornerPx(8);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myBanner.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int imageWidth = 375;
        int imageHeight = 120;
        layoutParams.height = dm.widthPixels * imageHeight / imageWidth;
        myBanner.setLayoutParams(layoutParams);
        // 设置图片加载器
        myBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                // Only String paths are loaded; a null or empty url leaves the image view
                // untouched.
                if (path != null) {
                    String url = (String) path;
                    if (StringUtil.isNotEmpty(url)) {
                        Picasso.get().load(url).into(imageView);
                    }
                }
            }
        });
        if (urls.size() > 0) {
            myBanner.setImages(urls); //bannner载入url
        }

        myBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click reports a 1-based position, e.g. the first page is 1, and hands the
                // banner's jump url to JumpManager with a banner source tag.
                BannerResponseModel bannerModel = models.get(position);
                if (bannerModel == null) {
                    return;
                }
                String bannerId = StringUtil.makeSafe(bannerModel.id);
                SensorDataWrapper.appBannerClick("智行学院",  StringUtil.makeSafe(position + 1), bannerId);
                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), bannerModel.jumpUrl, bannerId, "", "FROM_BANNER_KNOWLEDGE");

            }
        });

        myBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Page changes while the fragment is not visible to the user are not reported.
                if(! KnowledgeShopMainFragment.this.getUserVisibleHint()){
                    return;
                }
                if (models == null || models.size() < i || i < 0) {
                    return;
                }
                // Page 0 is skipped here; its view was reported by getOverviewList when the list
                // was built.
                if(i > 0){
                    String bannerId = AppCommonUtils.getBannerId(i, models);
                    SensorDataWrapper.appBannerView("智行学院", StringUtil.makeSafe(i), bannerId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        myBanner.start();//启动
    }

    /**
     * Binds a course card for new-module and custom-module rows. Optional texts hide when empty:
     * the honour line and its separator hide together, and the author-and-honour block hides only
     * when both are empty. The whole card opens the album through knowledgeCourseClick, and
     * KnowledgeUIHelper fills the price views from bought state, the user's VIP role and the three
     * prices.
     */
    private void initBookHorizontal(final KnowledgeCourseVo knowledgeCourseVo, BaseAdapterHelper itemView) {
        if (knowledgeCourseVo == null) {
            return;
        }
        itemView
                .setText(R.id.album_title, knowledgeCourseVo.getTitle())
                .setText(R.id.album_desc, knowledgeCourseVo.getSubTitle())
                .setVisible(R.id.album_desc, !TextUtils.isEmpty(knowledgeCourseVo.getSubTitle()))

                .setText(R.id.album_author, knowledgeCourseVo.getAuthor())

                .setText(R.id.album_honor, knowledgeCourseVo.getIntroduct())
                .setVisible(R.id.album_honor, !TextUtils.isEmpty(knowledgeCourseVo.getIntroduct()))
                .setVisible(R.id.stub_und, !TextUtils.isEmpty(knowledgeCourseVo.getIntroduct()))

                .setVisible(R.id.album_author_und_honor, !TextUtils.isEmpty(knowledgeCourseVo.getAuthor()) || !TextUtils.isEmpty(knowledgeCourseVo.getIntroduct()))

                .getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowledgeCourseClick(knowledgeCourseVo);
            }
        });

        KnowledgeUIHelper.KnowledgeAlbumPriceKV requestParam = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
        requestParam.setBought(knowledgeCourseVo.isBought())
                .setVip(UserService.getInstance().getUserRole() == UserService.UserRoleEnum.IS_VIP)
                .setOriginPrice(knowledgeCourseVo.getPrice())
                .setDiscountPrice(knowledgeCourseVo.getDiscountPrice())
                .setVipDiscountPrice(knowledgeCourseVo.getVipDiscountPrice())
                .setBought(knowledgeCourseVo.isBought())
                .setBoughtView(itemView.getTextView(R.id.album_flag_bought))
                .setDisplayPriceView(itemView.getTextView(R.id.album_current_price))
                .setOriginPriceView(itemView.getTextView(R.id.album_origin_price))
                .setVipPriceView(itemView.getTextView(R.id.album_vip_price));
        KnowledgeUIHelper.changeKnowledgeAlbumPrice(requestParam);

        // Picasso loads the cover only for a non-empty url.
        if (StringUtil.isNotEmpty(knowledgeCourseVo.getPicUrl())) {
            Picasso.get().load(knowledgeCourseVo.getPicUrl()).into(itemView.getImageView(R.id.cover));
        }
    }

    /**
     * Binds a hot course card with the same click and price handling as initBookHorizontal, but
     * the description line shows the recommendation reason and hides when it is empty, while
     * author and honour are set without any visibility change.
     */
    private void initBookHorizontalWithDesc(final KnowledgeCourseVo knowledgeCourseVo, BaseAdapterHelper itemView) {
        if (knowledgeCourseVo == null) {
            return;
        }
        itemView
                .setText(R.id.album_title, knowledgeCourseVo.getTitle())
                .setVisible(R.id.album_desc, !TextUtils.isEmpty(knowledgeCourseVo.getRecommendReason()))
                .setText(R.id.album_desc, knowledgeCourseVo.getRecommendReason())
                .setText(R.id.album_author, knowledgeCourseVo.getAuthor())
                .setText(R.id.album_honor, knowledgeCourseVo.getIntroduct())

                .getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowledgeCourseClick(knowledgeCourseVo);
            }
        });

        KnowledgeUIHelper.KnowledgeAlbumPriceKV requestParam = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
        requestParam.setBought(knowledgeCourseVo.isBought())
                .setVip(UserService.getInstance().getUserRole() == UserService.UserRoleEnum.IS_VIP)
                .setOriginPrice(knowledgeCourseVo.getPrice())
                .setDiscountPrice(knowledgeCourseVo.getDiscountPrice())
                .setVipDiscountPrice(knowledgeCourseVo.getVipDiscountPrice())
                .setBought(knowledgeCourseVo.isBought())
                .setBoughtView(itemView.getTextView(R.id.album_flag_bought))
                .setDisplayPriceView(itemView.getTextView(R.id.album_current_price))
                .setOriginPriceView(itemView.getTextView(R.id.album_origin_price))
                .setVipPriceView(itemView.getTextView(R.id.album_vip_price));
        KnowledgeUIHelper.changeKnowledgeAlbumPrice(requestParam);

        if (StringUtil.isNotEmpty(knowledgeCourseVo.getPicUrl())) {
            Picasso.get().load(knowledgeCourseVo.getPicUrl()).into(itemView.getImageView(R.id.cover));
        }
    }

    /**
     * Binds a section title row; a null model hides the whole layout. The see-all link shows only
     * when hasAllBook is set; for the hot key it opens the hot module list, and any other key
     * opens the market list for the title's category id.
     */
    private void initBookTitle(final BookTitleModel model, BaseAdapterHelper itemView) {
        if (model == null) {
            itemView.setVisible(R.id.layout, false);
            return;
        }
        itemView.setText(R.id.tv_title, model.name)
                .setVisible(R.id.ll_all, model.hasAllBook)
                .setVisible(R.id.tv_hint, StringUtil.isNotEmpty(model.categoryHint))
                .setText(R.id.tv_hint, StringUtil.isNotEmpty(model.categoryHint) ? model.categoryHint : "")
                .setVisible(R.id.tv_time, StringUtil.isNotEmpty(model.timeHint))
                .setText(R.id.tv_time, StringUtil.isNotEmpty(model.timeHint) ? model.timeHint : "")
                .setBackgroundColor(R.id.view_divider, getResources().getColor(R.color.color_EEEEEE))
                .setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("hot".equals(model.categoryKey)) {
                            startActivity(KnowledgeHotModuleListActivity.createIntent(getActivity(), model.bookCategoryId, model.name, "FROM_LESSON_HOT_LESSON"));
                        } else {
                            startActivity(KnowledgeMarketListActivity.createIntent(getActivity(), model.bookCategoryId));
                        }
                    }
                });
    }

    /**
     * Retry on the failure view reloads from the server.
     */
    private void initClick() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadOverviewFromServer();
            }
        });
    }

    /**
     * Binds one free audio program row and records its adapter position for later range refreshes.
     * The play icon and both click paths depend on whether this row's fragmentId equals
     * mFragmentId, the resource the audio player last reported, and on AudioService.mCurrentState.
     */
    private void initFreeProgram(final AlbumProgramModel item, final BaseAdapterHelper itemView) {
        int adapterPosition = itemView.getAdapterPosition();
        if (!mFreeProgramRange.contains(adapterPosition)) {
            mFreeProgramRange.add(adapterPosition);
        }
        // Duration is in seconds and is turned into milliseconds for formatting, e.g. 125 becomes
        // 125000 and shows as 02:05; the top spacer shows only on the first program, at child
        // position 0.
        itemView.setText(R.id.program_title, item.getTitle())
                .setText(R.id.program_duration, CalendarUtils.getFormatTime(item.duration * 1000L, "mm:ss"))
                .setText(R.id.program_play_count, io.zaltevia.baselibrary.utils.TextUtils.formatPlayCount(item.readCount))
                .setVisible(R.id.stub_top, item.position == 0)
                .setOnClickListener(R.id.program_play_status, new View.OnClickListener() {
                    // Stops playback, after sending the play-end event, when this row is the
                    // current resource and state is 3; otherwise marks playlist type 1 and opens
                    // the program detail with autoplay.
                    @Override
                    public void onClick(View v) {
                        // 3: 正在播放
                        if(mFragmentId == item.fragmentId && AudioService.mCurrentState == 3){
                            String programTitle = item.title;
                            String programId = StringUtil.makeSafe(item.id);
                            String programType = item.lessonTypeName;
                            long albumId = item.albumId;
                            SensorDataWrapper.controlPlayEnd("课程节目", "音频", programTitle, programId, programType, null, albumId == 0L ? null : StringUtil.makeSafe(albumId), "限时:学院");
                            AudioService.stopAudioWithHideFloatView(false);
                        } else {
                            CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(item.albumId), StringUtil.makeSafe(item.id));
                            PlayListManager.getInstance().setCurrentPlayListType(1);
                            startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(item.albumId).putProgramId(item.id).putFragmentId(item.fragmentId).putAutoPlay(true).putSource("FROM_ALBUM_FREE_NOW").createIntent());
                        }
                    }
                });

        AppCompatImageView play_status = itemView.getImageView(R.id.program_play_status);
        // Padding is reset first because a recycled row may still carry the loading padding added
        // below.
        play_status.setPadding(0, 0, 0, 0);
        // Only the current row animates: state 3 shows the playing animation, state 1 the loading
        // animation with 3 dp padding, and any other state or any other row shows the static play
        // icon.
        if (mFragmentId == item.fragmentId) {
            // 3: 正在播放, 1: 加载中
            switch (AudioService.mCurrentState) {
                case 3:
                    play_status.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) play_status.getDrawable();
                    animationDrawable.start();
                    break;
                case 1:
                    play_status.setImageResource(R.drawable.loading);
                    int padding = DensityUtil.dpToPx(getContext(), 3);
                    play_status.setPadding(padding, padding, padding, padding);
                    AnimationDrawable loadingDrawable = (AnimationDrawable) play_status.getDrawable();
                    loadingDrawable.start();
                    break;
                default:
                    play_status.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                    break;
            }
        } else {
            play_status.setImageResource(R.mipmap.item_daily_recommend_play_icon);
        }

        itemView.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an album request from an earlier tap is pending, taps only show a toast,
                // so a second tap cannot replace freeModuleCurrentSelectId before the first answer
                // arrives.
                if (isFreeModuleLoading) {
                    ShowToast.Short(getActivity(), "正在请求限免列表,请稍等~");
                } else {
                    CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(item.albumId), StringUtil.makeSafe(item.id));

                    // If this program is already the player's current resource, no album fetch is
                    // needed and the detail opens at once.
                    if (mFragmentId == item.fragmentId) {
                        PlayListManager.getInstance().setCurrentPlayListType(1);
                        startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(item.albumId).putProgramId(item.id).putFragmentId(item.fragmentId).putAutoPlay(true).putSource("FROM_ALBUM_FREE_NOW").createIntent());
                        return;
                    }
                    // Otherwise the album detail is requested; the answer arrives in
                    // onGetAlbumDetailSuccess or onGetAlbumDetailFailure, which clear the flag set
                    // next and use the remembered program id.
                    AlbumDetailBus.refresh((AppCompatActivity) getActivity(), item.albumId);
                    isFreeModuleLoading = true;
                    freeModuleCurrentSelectId = item.id;
                }
            }
        });
    }

    /**
     * Builds a nested grid for the main-business entries, with as many columns as entries up to
     * four; e.g. 6 entries give 4 columns in two rows. A new adapter is created on each bind of
     * the row.
     */
    private void initMainBusiness(List<BookMainBusinessModel> list, BaseAdapterHelper itemView) {
        RecyclerView mainBusinessRecyclerView = (RecyclerView) itemView.getView(R.id.rv_main_business);
        int spanCount = list.size() < MAIN_BUSINESS_COUNT ? list.size() : MAIN_BUSINESS_COUNT;
        mainBusinessRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        BaseQuickAdapter<BookMainBusinessModel, BaseAdapterHelper> adapter = new QuickAdapter<BookMainBusinessModel>(getActivity(), R.layout.item_main_business) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final BookMainBusinessModel model) {

                // The check-in entry's image is chosen further down from sign-in status, so only
                // other entries load imgUrl here, falling back to a placeholder when it is empty.
                if (!"checkIn".equals(model.view)) {
                    if (StringUtil.isNotEmpty(model.imgUrl)) {
                        Picasso.get().load(model.imgUrl).into(helper.getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                }
                // Superscript badge: a one-digit number such as 5 gets the round dot background, a
                // number above 99 such as 120 shows as three dots in bold, and any other text such
                // as 12 or NEW keeps the rounded background with its own text.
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
                    Config userBean = MainApplication.getConfig();
                    // Sign status 1 counts as signed, which swaps in the alternative name and
                    // image; an empty name leaves the label text as it was, and an empty image url
                    // shows the placeholder.
                    mHasSign = userBean.getSign_status() != null && userBean.getSign_status() == 1;
                    final String name = mHasSign ? model.nameAlternative : model.name;
                    final String imgUrl = mHasSign ? model.imageUrlAlternative : model.imgUrl;
                    if (StringUtil.isNotEmpty(name)) {
                        helper.setText(R.id.tv_main_business, name);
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
                        // 引入sensor data
                        AppCompatTextView tvMainBusiness = helper.getTextView(R.id.tv_main_business);
                        // The reported title is the label currently shown, so a signed check-in
                        // entry reports its alternative name; the position is 1-based.
                        String title = tvMainBusiness != null && tvMainBusiness.getText() != null ? tvMainBusiness.getText().toString() : null;
                        SensorDataWrapper.schoolPageClick("位置" + (helper.getAdapterPosition() + 1), title);

                        // Known view keys send their own click event before the generic enter
                        // event and the jump; other keys only send those last two.
                        switch (model.view) {
                            case "checkIn":
                                CustomEventSender.siginClickEvent("1");
                                break;
                            case "promoCode":
                                CustomEventSender.inviteFriendClickEvent("1");
                                break;
                            case "knowledgeSpm":
                                CustomEventSender.marketClickEvent("1");
                                break;
                            case "pointMarket":
                                CustomEventSender.youzanClickEvent("1");
                                break;
                            case "giftCardHome":
                                CustomEventSender.enterGiftCardFirstPageEvent("1","","");
                                break;
                        }
                        CustomEventSender.saveMainEnterEvent(model.view);
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), model.jumpUrl, "", model.name, "FROM_LESSON_JINGANG_BANNER");
                    }
                });
            }
        };
        mainBusinessRecyclerView.setAdapter(adapter);
        adapter.replaceAll(list);
    }

    /**
     * The presenter gets this fragment as its view; the album-detail subscription is tied to the
     * host activity and delivers to onGetAlbumDetailSuccess and onGetAlbumDetailFailure.
     */
    private void initPresenter() {
        mPresenter = new KnowledgeShopMainPresenter(this);
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
    }

    /**
     * Sets up the multi-type adapter, the first load, pull-to-refresh and exposure tracking when
     * scrolling ends.
     */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);

        MultiItemTypeSupport<Object> typeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object item) {
                // The type comes from mViewTypes by position, not from the item itself, so it
                // depends on mViewTypes matching the adapter's items index by index.
                int viewType = mViewTypes.get(position);
                return viewType;
            }

            @Override
            public int getLayoutId(int viewType) {
                int layoutId = 0;
                switch (viewType) {
                    case ViewType.BANNER:
                        layoutId = R.layout.item_book_fragment_banner;
                        break;
                    case ViewType.MAIN_BUSINESS:
                        layoutId = R.layout.item_book_fragment_main_business;
                        break;

                    case ViewType.ALBUM_TITLE:
                        layoutId = R.layout.item_book_fragment_title;
                        break;

                    case ViewType.BACK_TO_TOP:
                        layoutId = R.layout.item_book_fragment_back_to_top;
                        break;

                    case ViewType.ALBUM_HORIZONTAL_DESC:
                        layoutId = R.layout.item_knowledge_fragment_hot;
                        break;

                    case ViewType.FREE_PROGRAM:
                        layoutId = R.layout.item_knowledge_frament_free;
                        break;

                    // Any type not listed falls back to the plain course card layout.
                    case ViewType.ALBUM_HORIZONTAL:
                    default:
                        layoutId = R.layout.item_knowledge_fragment_horizontal;
                        break;
                }
                return layoutId;
            }
        };

        mAdapter = new QuickAdapter<Object>(getActivity(), typeSupport) {
            // Screen width is read once, when the adapter is created.
            int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                switch (helper.getItemViewType()) {
                    case ViewType.ALBUM_TITLE: {
                        initBookTitle((BookTitleModel) item, helper);
                        break;
                    }
                    case ViewType.BANNER: {
                        MyBanner mb = (MyBanner) helper.getView(R.id.banner);
                        // The banner first gets full width and 26/75 of it as height with integer
                        // division, e.g. 1080 / 75 = 14, times 26 = 364 px; initBanner then
                        // replaces the height with its own ratio.
                        mb.setLayoutParams(new FrameLayout.LayoutParams(width, width / 75 * 26));
                        initBanner((List<BannerResponseModel>) item, mb);
                        break;
                    }
                    case ViewType.ALBUM_HORIZONTAL_DESC: {
                        initBookHorizontalWithDesc((KnowledgeCourseVo) item, helper);
                        break;
                    }
                    case ViewType.ALBUM_HORIZONTAL: {
                        initBookHorizontal((KnowledgeCourseVo) item, helper);
                        break;
                    }
                    case ViewType.MAIN_BUSINESS: {
                        initMainBusiness((List<BookMainBusinessModel>) item, helper);
                        break;
                    }
                    case ViewType.FREE_PROGRAM: {
                        initFreeProgram((AlbumProgramModel) item, helper);
                        break;
                    }

                    case ViewType.BACK_TO_TOP: {
                        helper.setOnClickListener(R.id.rl_back_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecycleView.smoothScrollToPosition(0);
                                SensorDataWrapper.schoolPageClick("回到顶部", null);
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseAdapterHelper helper) {
                super.onViewDetachedFromWindow(helper);
                /*** 注意，需要调用如下,不然onDestroy等页面退出，还会继续轮换 */
                if(helper == null || helper.getView(R.id.banner) == null) return;
                ((MyBanner) (helper.getView(R.id.banner))).stopAutoPlay();
            }
        };

        mRecycleView.setAdapter(mAdapter);
        // With a network the first load goes through an automatic pull-to-refresh, which calls
        // onRefreshBegin and so loadOverviewFromServer; it is posted 150 ms later, and the null
        // check covers a view destroyed in between. Without a network the cached model is shown
        // instead.
        if (NetWorkUtils.isNetConnect(getContext())) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrame != null) {
                        mPtrFrame.autoRefresh();
                    }
                }
            }, 150);
        } else {
            loadOverviewFromCache();
        }

        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycleView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Jumps to the top before reloading, since the whole row list will be replaced.
                if (mRecycleView != null) {
                    mRecycleView.scrollToPosition(0);
                }
                loadOverviewFromServer();
            }
        });

        /**
         *  监听是否滚动结束
         */
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only fully visible rows count; either position may be -1 when none is,
                        // which calSensorPoinnt clamps to 0.
                        int fistPostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastPostion = layoutManager.findLastCompletelyVisibleItemPosition();
                        calSensorPoinnt(fistPostion,lastPostion);
                        break;

                }
            }
        });
    }

    /**
     * Sends an album click event, then opens the album detail with a source tag picked from the
     * course's key: hot, newModule, or anything else as a category module. The category name
     * stored by addModule goes along.
     */
    private void knowledgeCourseClick(KnowledgeCourseVo vo) {
        CustomEventSender.saveKnowledgeSupermarketAlbumClickEvent(String.valueOf(vo.getId()), "1");
        if ("hot".equals(vo.getKey())) {// 热门应用事件埋点 热门课程专辑列表
            AppLauncher.albumDetailActivity(getActivity(), vo.getId(), "FROM_LESSON_HOT_LESSON",null,vo.getCategoryName());
        } else if ("newModule".equals(vo.getKey())) {// 热门应用事件埋点 近期上新专辑列表
            AppLauncher.albumDetailActivity(getActivity(), vo.getId(), "FROM_LESSON_NEW_ONLINE",null,vo.getCategoryName());
        } else {// 热门应用事件埋点 课程模块专辑列表
            AppLauncher.albumDetailActivity(getActivity(), vo.getId(), "FROM_LESSON_CATEGORY_MODULE",null,vo.getCategoryName());
        }
    }

    /**
     * Reads the cached main model from the JSON store under a key that appends the user id when
     * logged in, so each user and the logged-out state have separate entries. Returns false and
     * shows the failure view's see-more button when there is no entry or its JSON does not parse;
     * on success the rows are rebuilt and true is returned.
     */
    private boolean loadOverviewFromCache() {
        mLoadFailedView.setVisibility(View.GONE);
        String cacheKey = "KNOWLEDGE_MAIN_RESPONSE_MODEL_";
        if (UserService.getInstance().isLoggedIn()) {
            cacheKey += UserService.getInstance().getUserBean().getUid();
        }
        Json json = JsonDaoHelper.getInstance().getDataById(cacheKey);
        if (json == null) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            return false;
        }
        try {
            mOverviewModel = new Gson().fromJson(json.getData(), KnowledgeMainResponseModel.class);
        } catch (JsonSyntaxException e) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
            return false;
        }
        getOverviewList();
        return true;
    }

    /**
     * Hides the failure view and asks the presenter for fresh data; the answer comes back through
     * onRequestSuccess or onRequestFailure.
     */
    private void loadOverviewFromServer() {
        mLoadFailedView.setVisibility(View.GONE);
        mPresenter.onRequestKnowledgeShopMain();
    }

    /**
     * Paired with removeAudioPlayerListener in onDestroyView.
     */
    private void registerListener() {
        GlobalAudioStateReceiver.addAudioPlayerListener(mAudioReceiverListener);
    }

    /**
     * 非当前页面,停止banner切换
     */
    public void stopBannerSwitch() {
        if (mRecycleView != null && mRecycleView.findViewById(R.id.banner) != null) {
            ((MyBanner) (mRecycleView.findViewById(R.id.banner))).stopAutoPlay();
        }
    }

    /**
     * Returns the category name to report for the row at position, or null when nothing new should
     * be reported. A position equal to the last reported course or free-program position returns
     * null, as does one outside the lists. Banner, main-business and back-to-top rows give an
     * empty string, and a title row looks at the row after it. A name equal to the last returned
     * value becomes null, e.g. rows 4, 5 and 9 with categories A, A and B return A, null and B.
     */
    @Nullable
    private String returnGrowingPointInfo(int position) {
        if (position == mLastGrowingPointPosition) {
            return null;
        }

        if (position < 0 || position >= mViewTypes.size() || position >= mOverviewList.size()) {
            return null;
        }

        Integer viewType = mViewTypes.get(position);
        Object value =  mOverviewList.get(position);

        String categoryName = null;
        switch (viewType) {
            // 不需要返回的
            case ViewType.MAIN_BUSINESS:
            case ViewType.BACK_TO_TOP:
            case ViewType.BANNER:
                categoryName = "";
                break;
            case ViewType.ALBUM_TITLE:
                categoryName = returnGrowingPointInfo(position + 1);
                break;
            case ViewType.FREE_PROGRAM:
                mLastGrowingPointPosition = position;
                if (value instanceof AlbumProgramModel) {
                    AlbumProgramModel model = (AlbumProgramModel) value;
                    categoryName = model.categoryName;
                }
                break;
            case ViewType.ALBUM_HORIZONTAL_DESC:
            case ViewType.ALBUM_HORIZONTAL:
                mLastGrowingPointPosition = position;
                if (value instanceof KnowledgeCourseVo) {
                    KnowledgeCourseVo vo = (KnowledgeCourseVo) value;
                    switch (vo.getKey()) {
                        case KeyType.CUSTOM_MODULES:
                        case KeyType.NEW_MODULE:
                        case KeyType.HOT:
                        categoryName = vo.getCategoryName();
                        break;
                        default:
                            categoryName = "";
                            break;
                    }
                    break;
                }
                categoryName = null;
                break;

            default:
                LogUtil.e("BookRecommendFragment returnGrowingPointInfo( " + position + " )\n存在未定义的点, 类型为 " + viewType + ", 值的类为 " + value.getClass().getSimpleName());
                categoryName = null;
        }

        if (categoryName == mLastGrowingPointKey
                || (mLastGrowingPointKey != null && mLastGrowingPointKey.equals(categoryName))) {
            categoryName = null;
        }
        mLastGrowingPointKey = categoryName;

        return categoryName;
    }

    /**
     * Undoes the registrations made in onCreateView: the three bound views go back to null, and
     * the EventBus subscriber and audio listener are removed, so neither reaches a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GlobalAudioStateReceiver.removeAudioPlayerListener(mAudioReceiverListener);
    }

    /**
     * Clears the pending flag so free-program rows respond to taps again, and shows the error
     * message.
     */
    @Override
    public void onGetAlbumDetailFailure(Throwable throwable) {
        isFreeModuleLoading = false;
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    /**
     * Builds the playlist for the tapped free program once its album arrives. It finds the
     * fragment id of the program whose id is freeModuleCurrentSelectId, staying 0 if none matches,
     * and keeps only free programs unless the album was bought, in which case all programs are
     * kept. Each kept program gets the album id before the list goes to ProgramListManager, and
     * the detail screen opens on the selected program with autoplay.
     */
    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel albumDetailResponseModel) {
        isFreeModuleLoading = false;
        // A missing or empty program list shows a toast and opens nothing.
        if (albumDetailResponseModel == null || albumDetailResponseModel.getProgramList() == null || albumDetailResponseModel.getProgramList().isEmpty()) {
            ShowToast.Short(getActivity(), "请求限免列表出现问题");
            return;
        }
        long mFreeModuleSelectId = 0L;
        List<AlbumProgramModel> freeModuleProgramList = new ArrayList<>();
        for (AlbumProgramModel item : albumDetailResponseModel.getProgramList()) {
            if (item.id == freeModuleCurrentSelectId) {
                mFreeModuleSelectId = item.fragmentId;
            }
            if (item.free) {
                freeModuleProgramList.add(item);
            }
        }
        if (albumDetailResponseModel.isIsBuyed()) {
            freeModuleProgramList.clear();
            freeModuleProgramList.addAll(albumDetailResponseModel.getProgramList());
        }
        for (AlbumProgramModel item : freeModuleProgramList) {
            item.albumId = albumDetailResponseModel.getId();
        }
        ProgramListManager.getInstance().setProgramList(freeModuleProgramList, albumDetailResponseModel.getId(), 1001, albumDetailResponseModel.isIsBuyed());
        PlayListManager.getInstance().setCurrentPlayListType(1);
        startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(albumDetailResponseModel.getId()).putProgramId(freeModuleCurrentSelectId).putFragmentId(mFreeModuleSelectId).putAutoPlay(true).putSource("FROM_ALBUM_FREE_NOW").createIntent());
    }

    /**
     * Delivered on the main thread; a successful payment reloads the page only while it is
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePayStatusEvent(PayStatusEvent event) {
        if (event != null && event.isPaySuccess() && isVisible()) {
            mPresenter.onRequestKnowledgeShopMain();
        }
    }

    /**
     * Banner autoplay follows show and hide here; onResume, onPause and setUserVisibleHint do the
     * same for the other visibility changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            startBannerSwitch();
        }else{
            stopBannerSwitch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBannerSwitch();
    }

    /**
     * When the fragment is not visible the failure is only printed; otherwise the see-more button
     * shows and the spinner stops, keeping any rows already shown.
     */
    @Override
    public void onRequestFailure(Throwable tr) {
        tr.printStackTrace();
        if (!isVisible()) {
            return;
        }
        mLoadFailedView.setSeeMoreBtnVisible(true);
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Results arriving while the fragment is not visible are dropped, so mOverviewModel keeps its
     * old value.
     */
    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel overviewModel) {
        if (!isVisible()) {
            return;
        }
        mLoadFailedView.setVisibility(View.GONE);
        mOverviewModel = overviewModel;
        getOverviewList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed without starting the banner.
        if(!isHidden()){
            startBannerSwitch();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is attached there is no activity and no banner to control.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }
    }

    /**
     * Module names as they appear in the model's module list; getOverviewList copies them onto
     * courses and programs as their key, and knowledgeCourseClick and initBookTitle compare
     * against the literal strings hot and newModule.
     */
    static class KeyType {
        static final String BANNERS = "banners";
        static final String MAIN_BUSINESS = "mainBusiness";
        static final String CUSTOM_MODULES = "customModules";
        static final String FREE_MODULE = "freeModule";
        static final String HOT = "hot";
        static final String NEW_MODULE = "newModule";
    }

    /**
     * Row type codes stored in mViewTypes; each must be distinct because getLayoutId and convert
     * switch on them.
     */
    static class ViewType {
        static final int BANNER = 0;
        static final int MAIN_BUSINESS = 1;
        static final int ALBUM_TITLE = 2;
        static final int ALBUM_HORIZONTAL = 3;
        static final int BACK_TO_TOP = 4;
        static final int ALBUM_HORIZONTAL_DESC = 5;
        static final int FREE_PROGRAM = 6;
    }
}
