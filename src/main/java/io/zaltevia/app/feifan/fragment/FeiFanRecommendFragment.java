/*
 * Builds a scrolling feed screen from one main-data response. onCreateView binds the views,
 * creates the adapter, presenter and experiment observer, then starts both the data request and
 * the experiment request. Each response goes through parseMainData. There, experiment parameters
 * may replace the server's module list, and parseList flattens the modules into two lists filled
 * together: mModelList holds the row data and mViewTypes holds the row type. A multi-type
 * QuickAdapter reads both lists by position. Retry clicks, EventBus events and onResume all reload
 * through the pull-to-refresh frame, and pause, resume and row detach start or stop banner
 * auto-play.
 */
package io.zaltevia.app.feifan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.abtest.FeifanVipTipABTestModel;
import io.zaltevia.app.feifan.abtest.FfGroupABTestObserver;
import io.zaltevia.app.feifan.activity.FeifanAlbumListActivity;
import io.zaltevia.app.feifan.activity.FeifanFreeBookListActivity;
import io.zaltevia.app.feifan.activity.FeifanSpeakerDetailActivity;
import io.zaltevia.app.feifan.activity.FeifanSpeakerListActivity;
import io.zaltevia.app.feifan.dialog.VipGetDialogFragment;
import io.zaltevia.app.feifan.event.FeiFanLoginSuccessEvent;
import io.zaltevia.app.feifan.event.FeiFanSubscribeEvent;
import io.zaltevia.app.feifan.event.FeiFanUserUpdateEvent;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.model.FeiFanMainModel;
import io.zaltevia.app.feifan.model.FeifanModuleTitleModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanMainContract;
import io.zaltevia.app.feifan.mvp.presenter.FeiFanMainPresenter;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.user.FeifanUserManager;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.app.feifan.vip.VipNormalTipView;
import io.zaltevia.app.feifan.vip.VipSimpleTipView;
import io.zaltevia.app.feifan.vip.VipTipBean;
import io.zaltevia.app.feifan.vip.VipTipListener;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeiFanRecommendFragment extends SkeletonBaseFragment implements FeiFanMainContract.IView, BaseTestView<List<ExperimentGroupVO>> {

    /**
     * ButterKnife fills these four fields when onCreateView calls bind, so they are null before
     * that point; ButterKnife also requires bound fields not to be private.
     */
    @BindView(R2.id.rl_root)
    public RelativeLayout mRlRoot;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Holds the last model passed to parseMainData, after any experiment override of its modules.
     * onResponseMainData uses it to decide whether to cache, and onResume passes it to
     * showGetVipDialog.
     */
    private FeiFanMainModel mMainModel;
    /**
     * Set only when parseList handles a non-empty speakers module; setSpeaker reads its item count
     * to decide whether the horizontal list gets a "more" footer.
     */
    private FeifanModuleTitleModel mSpeakModuleTitleModel;
    private QuickAdapter<Object> mAdapter;
    private FeiFanMainPresenter mPresenter;

    /**
     * Index i of mViewTypes is the view type for index i of mModelList, because getItemViewType
     * reads only mViewTypes by position. For example, banners then two books gives models
     * [bannerList, title, book0, book1] and types [0, 1, 3, 3]. Both lists must be cleared and
     * appended together.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    private List<Object> mModelList = new ArrayList<>();
    /**
     * Created in initPresenter with this fragment as its view, so experiment results come back
     * through onExperimentRequestComplete; parseMainData also reads the stored results from it.
     */
    private FfGroupABTestObserver mAbTestObserver;
    /**
     * Set by onExperimentRequestComplete; parseList adds the two VIP tip rows only while it is
     * true.
     */
    public boolean mIsAbTestSuccess = false;
    /**
     * Set when a user update event asks for a refresh that is not timely; onResume runs that
     * refresh once and then clears the flag.
     */
    private boolean mNeedRefresh = false;

    /**
     * These values go into mViewTypes and serve as adapter item types; getLayoutId maps each one
     * to a layout and falls back to the banner layout for unknown values.
     */
    public static class ViewType {
        public static final int BANNER = 0;
        public static final int MODULE_TITLE = 1;
        public static final int SPEAKER = 2;
        public static final int BOOK_IMG_AT_LEFT = 3;
        public static final int BOOK_IMG_AT_RIGHT = 4;
        public static final int ALBUM = 5;
        public static final int VIP_TIP_NORMAL = 6;
        public static final int VIP_TIP_SIMPLE = 7;
    }

    /**
     * Module keys matched by the switch in parseList. The titles built for CONFIG1 and CONFIG2
     * carry BOOKS as their key, so setModuleTitle and clickAll treat them like plain book
     * sections.
     */
    public static class KeyType {
        public static final String SPEAKERS = "speakers";
        public static final String BOOKS = "books";
        public static final String ALBUMS = "albums";
        public static final String FREEBOOKS = "freeBooks";
        public static final String BANNERS = "banners";
        public static final String CONFIG1 = "module1";
        public static final String CONFIG2 = "module2";
        public static final String VIP_TIP_NORMAL = "vipPriceInfoIcon";
        public static final String VIP_TIP_SIMPLE = "vipPriceInfoNoIcon";
    }

    /**
     * The order matters. Views are bound before initView and initClickListener use them. The
     * adapter exists before any response can call replaceAll. The presenter and experiment
     * observer exist before loadFromServer and parseMainData use them. The experiment request goes
     * out last, and its completion can trigger a second load.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fei_fan_main, container, false);
        // Keeps the ButterKnife unbinder in the field the base fragment declares.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initView();
        initClickListener();
        initPresenter();
        loadFromServer();
        requestABeTest();
        FeifanUserManager.getUserFromNet(true);
        return rootView;
    }

    private void initData() {

    }

    private void initClickListener() {
        // A retry goes through autoRefresh, so the pull-to-refresh header shows and the request
        // starts from onRefreshBegin, the same path a manual pull takes.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    /**
     * The presenter gets this fragment as its view and is handed to the base class through
     * setSubscribePresenter; the observer gets it as the BaseTestView that receives experiment
     * results.
     */
    private void initPresenter() {
        mPresenter = new FeiFanMainPresenter(this, getActivityContext());
        setSubscribePresenter(mPresenter);
        mAbTestObserver = new FfGroupABTestObserver(this,false);
    }

    private void initView() {
        // A pull is allowed only while mRecyclerView can no longer scroll up. The check uses the
        // list itself rather than the content view the frame passes in.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Manual pulls and autoRefresh both end here, so every reload in this fragment
                // goes through this call.
                loadFromServer();
            }
        });
        setAdapter();
        // EventBus throws if the same subscriber registers twice. The guard keeps a second
        // onCreateView on this instance from failing, since unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests a single experiment layer; parseMainData applies a result only if the first
     * returned group carries this same layer id.
     */
    private void requestABeTest() {
        if (mAbTestObserver == null) {
            return;
        }
        ArrayList<String> experimentLayerIds = new ArrayList<>();
        experimentLayerIds.add("layer_14");
        mAbTestObserver.requestExperiments(experimentLayerIds);
    }

    /**
     * Waits 150 ms and then starts the frame's refresh, which calls onRefreshBegin. The field is
     * checked again inside the runnable because the view may be gone by the time it runs.
     */
    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null)
                    mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    /**
     * The base class runs first, then the presenter is asked for main data; mPresenter must
     * already exist, which initPresenter ensures before the first load.
     */
    @Override
    public void loadFromServer(boolean needRefresh) {
        super.loadFromServer(needRefresh);
        mPresenter.onRequestMainData(needRefresh);
    }


    /**
     * After the toast and stopping the refresh indicator, falls back to the model stored under
     * "CACHE_FEIFAN_MAIN". Only when no cache exists does the failure view get its button state
     * from the throwable. A cached model is rendered exactly like a fresh response, experiment
     * override included.
     */
    @Override
    public void onResponseFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
        FeiFanMainModel feiFanMainModel = (FeiFanMainModel) CacheHelper.getCache("CACHE_FEIFAN_MAIN", FeiFanMainModel.class);
        if (feiFanMainModel != null) {
            parseMainData(feiFanMainModel);
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }

    /**
     * The indicator stops before parsing. Data is cached only when the parsed model has a
     * non-empty module list, so a response with no modules never replaces an earlier cached one.
     */
    @Override
    public void onResponseMainData(BaseJavaResponseModel<FeiFanMainModel> responseModel) {
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
        parseMainData(responseModel.getData());

        if (mMainModel != null && mMainModel.getModules() != null && !mMainModel.getModules().isEmpty()) {
            CacheHelper.setCache(responseModel.getData(), "CACHE_FEIFAN_MAIN", "TYPE_FEIFAN");
        }
    }

    /**
     * The failure view is hidden before the null check, so a null model also clears it but leaves
     * the list rows as they were. A non-null model then goes through the experiment override, the
     * VIP dialog check, list building and the page-load event, in that order.
     */
    private void parseMainData(FeiFanMainModel responseModel) {
        mLoadFailedView.setVisibility(View.GONE);
        mMainModel = responseModel;
        if (mMainModel == null) {
            return;
        }
        try {
            // The experiment result may not have arrived yet, in which case the list is null or
            // empty and the server's module order is used as is. Any exception in this block, such
            // as unparsable parameter JSON, is caught, and the server modules are kept.
            List<ExperimentGroupVO> list = mAbTestObserver.getExperiment();
            LogUtil.i("rick FeiFanRecommendFragment parseMainData:" + GsonUtils.toJson(list));
            if (list != null && !CollectionsUtil.isEmpty(list)) {
                ExperimentGroupVO groupVO = list.get(0);
                if (groupVO != null && "layer_14".equals(groupVO.layerId)) {
                    // The group's parameter is JSON whose modules list replaces the whole server
                    // module list when non-empty. That list decides section order and whether the
                    // VIP tip keys appear at all.
                    FeifanVipTipABTestModel model = GsonUtils.fromJson(groupVO.parameter, FeifanVipTipABTestModel.class);
                    if (!CollectionsUtil.isEmpty(model.modules)) {
                        mMainModel.setModules(model.modules);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The need-experience flag is stored before the dialog is shown; showGetVipDialog only
        // launches it while the fragment is visible.
        if (mMainModel.isSend7VIP()) {
            FeifanUserHelper.updateNeedGetExperienceVip(true);
            showGetVipDialog(mMainModel);
        }
        parseList();
        SensorDataWrapper.feifanHomePageLoad();
    }

    /**
     * With no modules this returns before touching the lists or adapter, so the rows already on
     * screen stay. Otherwise the lists are rebuilt in module order, and every case ends with
     * continue, so only unknown keys reach default. Example: [banners, speakers(3), books(2)]
     * gives types [0, 1, 2, 1, 3, 3].
     */
    private void parseList() {
        if (mMainModel.getModules() == null || mMainModel.getModules().isEmpty()) {
            return;
        }
        int length = mMainModel.getModules().size();
        mModelList.clear();
        mViewTypes.clear();
        for (int i = 0; i < length; i++) {
            FeiFanMainModel.ModulesModel moduleModel = mMainModel.getModules().get(i);
            if (moduleModel == null) {
                continue;
            }
            String moduleKey = moduleModel.getKey();
            switch (moduleKey) {
                // The whole banner list becomes one row. The first banner is reported as viewed
                // here with position "1", because onPageSelected skips page 0.
                case KeyType.BANNERS:
                    List<BannerResponseModel> bannerList = mMainModel.getBanners();
                    if (bannerList != null && bannerList.size() != 0) {
                        String bannerId;
                        BannerResponseModel bannerResponseModel = bannerList.get(0);
                        if (bannerResponseModel == null) {
                            bannerId = null;
                        } else {
                            bannerId = StringUtil.makeSafe(bannerResponseModel.id);
                        }
                        SensorDataWrapper.appBannerView("非凡", StringUtil.makeSafe(1),
                                bannerId, "", bannerResponseModel != null ?
                                        bannerResponseModel.jumpUrl : null);
                        mModelList.add(bannerList);
                        mViewTypes.add(ViewType.BANNER);
                    }
                    continue;
                // Adds a title row plus one row holding all speakers for the horizontal list. The
                // title model is kept in a field for setSpeaker, and each speaker is tagged with
                // the module text for click tracking.
                case KeyType.SPEAKERS:
                    List<FeifanSpeakerListItemModel> list = mMainModel.getSpeakers();
                    if (list == null || list.size() == 0) {
                        continue;
                    }
                    mSpeakModuleTitleModel = new FeifanModuleTitleModel(moduleModel.getText(), list.size(), moduleModel.getTotalCount(), moduleKey);
                    mModelList.add(mSpeakModuleTitleModel);
                    mViewTypes.add(ViewType.MODULE_TITLE);

                    List<FeifanSpeakerListItemModel> itemList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        FeifanSpeakerListItemModel model = list.get(j);
                        model.setModuleName(moduleModel.getText());
                        itemList.add(model);
                    }
                    mModelList.add(itemList);
                    mViewTypes.add(ViewType.SPEAKER);
                    continue;
                // Adds one row per book after the title. Each book is given the section size and
                // its index so setBookLeft can pick its shadow background. With 3 books the
                // indexes are 0, 1 and 2 with count 3.
                case KeyType.BOOKS:
                    List<FeifanBookListItemModel> bookList = mMainModel.getBooks();
                    if (bookList == null || bookList.size() == 0) {
                        continue;
                    }
                    int size = bookList.size();

                    mModelList.add(new FeifanModuleTitleModel(moduleModel.getText(), size, moduleModel.getTotalCount(), moduleKey));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < size; j++) {
                        FeifanBookListItemModel model = bookList.get(j);
                        model.setBookCount(size);
                        model.setBookPositon(j);
                        model.setModuleName(moduleModel.getText());
                        mModelList.add(model);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    continue;
                // Built like the books section, but the rows use BOOK_IMG_AT_RIGHT and are bound
                // by setBook instead of setBookLeft.
                case KeyType.FREEBOOKS:
                    List<FeifanBookListItemModel> freeBookList = mMainModel.getFreeBooks();
                    if (freeBookList == null || freeBookList.size() == 0) {
                        continue;
                    }
                    int freeCount = freeBookList.size();

                    mModelList.add(new FeifanModuleTitleModel(moduleModel.getText(), freeCount, moduleModel.getTotalCount(), moduleKey));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < freeCount; j++) {
                        FeifanBookListItemModel model = freeBookList.get(j);
                        model.setBookCount(freeCount);
                        model.setBookPositon(j);
                        model.setModuleName(moduleModel.getText());
                        mModelList.add(model);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_RIGHT);
                    }
                    continue;
                // Null albums get no row, but the title's item count is the raw list size, nulls
                // included, and that count feeds the comparison that shows the "all" link.
                case KeyType.ALBUMS:
                    List<AlbumListItemModel> albumList = mMainModel.getAlbums();
                    if (albumList == null || albumList.size() == 0) {
                        continue;
                    }
                    mModelList.add(new FeifanModuleTitleModel(moduleModel.getText(), albumList.size(),
                            moduleModel.getTotalCount(), moduleKey));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (AlbumListItemModel model : albumList) {
                        if (model == null) {
                            continue;
                        }
                        model.setModuleName(moduleModel.getText());
                        mModelList.add(model);
                        mViewTypes.add(ViewType.ALBUM);
                    }
                    continue;
                // VIP tip rows appear only after a successful experiment result; the tip type
                // passed here (1 or 2) is the value setVipTip switches on.
                case KeyType.VIP_TIP_NORMAL:
                    if (!mIsAbTestSuccess) {
                        continue;
                    }
                    mModelList.add(new VipTipBean(1));
                    mViewTypes.add(ViewType.VIP_TIP_NORMAL);
                    continue;
                case KeyType.VIP_TIP_SIMPLE:
                    if (!mIsAbTestSuccess) {
                        continue;
                    }
                    mModelList.add(new VipTipBean(2));
                    mViewTypes.add(ViewType.VIP_TIP_SIMPLE);
                    continue;
                // Rendered like the books section, but the title is given the BOOKS key, so no
                // "all" link is shown for it.
                case KeyType.CONFIG1:
                    List<FeifanBookListItemModel> books = mMainModel.getModule1();
                    if (books == null || books.size() == 0) {
                        continue;
                    }
                    int freeCount1 = books.size();

                    mModelList.add(new FeifanModuleTitleModel(moduleModel.getText(), freeCount1, moduleModel.getTotalCount(), KeyType.BOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < freeCount1; j++) {
                        FeifanBookListItemModel model = books.get(j);
                        model.setBookCount(freeCount1);
                        model.setBookPositon(j);
                        model.setModuleName(moduleModel.getText());
                        mModelList.add(model);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    continue;
                case KeyType.CONFIG2:
                    List<FeifanBookListItemModel> module2 = mMainModel.getModule2();
                    if (module2 == null || module2.size() == 0) {
                        continue;
                    }
                    int freeCount2 = module2.size();
                    mModelList.add(new FeifanModuleTitleModel(moduleModel.getText(), freeCount2, moduleModel.getTotalCount(), KeyType.BOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < freeCount2; j++) {
                        FeifanBookListItemModel model = module2.get(j);
                        model.setBookCount(freeCount2);
                        model.setBookPositon(j);
                        model.setModuleName(moduleModel.getText());
                        mModelList.add(model);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    continue;
                // Unknown keys add nothing.
                default:
                    break;
            }

        }

        // A back-to-top footer is inflated on each rebuild, and clicking it scrolls the list to
        // position 0. replaceAll then hands the rebuilt mModelList to the adapter.
        View footerView = getLayoutInflater().inflate(R.layout.item_book_fragment_back_to_top, mRecyclerView, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        mAdapter.addFooterView(footerView);
        mAdapter.replaceAll(mModelList);
    }

    /**
     * getItemViewType ignores the item and returns mViewTypes at the position, so the adapter's
     * data and mViewTypes must have the same order and length.
     */
    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        MultiItemTypeSupport<Object> multiItemTypeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ViewType.BANNER:
                        return R.layout.item_feifan_main_banner;
                    case ViewType.MODULE_TITLE:
                        return R.layout.item_feifan_module_title;
                    case ViewType.SPEAKER:
                        return R.layout.item_feifan_speaker;
                    case ViewType.BOOK_IMG_AT_LEFT:
                        return R.layout.item_feifan_book_img_at_left;
                    case ViewType.BOOK_IMG_AT_RIGHT:
                        return R.layout.item_feifan_book_img_at_right;
                    case ViewType.ALBUM:
                        return R.layout.item_feifan_album;
                    case ViewType.VIP_TIP_NORMAL:
                        return R.layout.item_feifan_vip_tip_normal;
                    case ViewType.VIP_TIP_SIMPLE:
                        return R.layout.item_feifan_vip_tip_simple;
                    default:
                        return R.layout.item_feifan_main_banner;
                }
            }

            @Override
            public int getItemViewType(int position, Object o) {
                return mViewTypes.get(position);
            }
        };
        // Each cast assumes the object at that index is the type parseList stored with the
        // matching view type; a null item leaves the row unbound.
        mAdapter = new QuickAdapter<Object>(getActivityContext(), multiItemTypeSupport) {
            @Override
            public void convert(BaseAdapterHelper helper, Object mItem) {
                if (mItem == null) {
                    return;
                }
                switch (helper.getItemViewType()) {
                    case ViewType.BANNER:
                        setBanner(helper, (List<BannerResponseModel>) mItem);
                        break;
                    case ViewType.MODULE_TITLE:
                        setModuleTitle(helper, (FeifanModuleTitleModel) mItem);
                        break;
                    case ViewType.SPEAKER:
                        setSpeaker(helper, (List<FeifanSpeakerListItemModel>) mItem);
                        break;
                    case ViewType.BOOK_IMG_AT_LEFT:
                        setBookLeft(helper, (FeifanBookListItemModel) mItem);
                        break;
                    case ViewType.BOOK_IMG_AT_RIGHT:
                        setBook(helper, (FeifanBookListItemModel) mItem);
                        break;
                    case ViewType.ALBUM:
                        setAlbum(helper, (AlbumListItemModel) mItem);
                        break;
                    case ViewType.VIP_TIP_NORMAL:
                    case ViewType.VIP_TIP_SIMPLE:
                        setVipTip(helper, (VipTipBean) mItem);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseAdapterHelper holder) {
                super.onViewDetachedFromWindow(holder);
                // Auto-play stops when the banner row detaches. stopBannerSwitch
                // finds the banner anywhere in the list.
                if (holder.getItemViewType() == ViewType.BANNER) {
                    stopBannerSwitch();
                }
            }

        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置vip提示语
     * @param helper
     * @param vipTipBean
     */
    private void setVipTip(BaseAdapterHelper helper, VipTipBean vipTipBean) {
        int type = vipTipBean.getTipType();
        switch (type) {
            case 1:
                VipNormalTipView normalTipView = (VipNormalTipView) helper.getView(R.id.vst_normal_root);
                normalTipView.refresh(getActivityContext());
                normalTipView.setVipTipListener(getVipTipCallback());
                break;
            case 2:
                VipSimpleTipView simpleTipView = (VipSimpleTipView) helper.getView(R.id.vst_simple_root);
                simpleTipView.refresh(getActivityContext());
                simpleTipView.setVipTipListener(getVipTipCallback());
                break;
            default:
                break;
        }
    }

    /**
     * The listener only sends click events to analytics with a fixed label per button; anything
     * else the buttons do is up to the tip views.
     */
    private VipTipListener getVipTipCallback() {
        return new VipTipListener() {
            @Override
            public void onOpenVipClick() {
                SensorDataWrapper.feifanHomePageClick("立即开通");
            }

            @Override
            public void onRenewClick() {
                SensorDataWrapper.feifanHomePageClick("立即续费");
            }
        };
    }

    /**
     * Each bind builds a new horizontal layout manager and inner adapter. In the inner rows, the
     * first time a view is seen its original right margin is saved in a tag. Position 0 then gets
     * 5 dp and every other position gets the saved margin back, so recycled views do not keep the
     * 5 dp.
     */
    private void setSpeaker(BaseAdapterHelper helper, List<FeifanSpeakerListItemModel> speakerListItemModelList) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        QuickAdapter<FeifanSpeakerListItemModel> adapter = new QuickAdapter<FeifanSpeakerListItemModel>(getActivityContext(), R.layout.item_feifan_main_speaker) {
            @Override
            public void convert(BaseAdapterHelper helper, FeifanSpeakerListItemModel speakerReponseModel) {
                if (speakerReponseModel == null) {
                    return;
                }
                View linearLayout = helper.getView(R.id.ll_root);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
                if (linearLayout.getTag(R.id.ll_root) == null) {
                    linearLayout.setTag(R.id.ll_root, layoutParams.rightMargin);
                }
                layoutParams.rightMargin = helper.getPosition() == 0
                        ? DensityUtil.dpToPx(getActivityContext(), 5) : (Integer) linearLayout.getTag(R.id.ll_root);
                linearLayout.setLayoutParams(layoutParams);
                helper.setText(R.id.tv_speaker_name, speakerReponseModel.getName())
                        .setText(R.id.tv_speaker_hint, speakerReponseModel.getSummary());
                FdImageLoader.with(getActivityContext()).loadModel(speakerReponseModel.getIcon())
                        .placeholder(R.color.color_F5F6F7)
                        .isCircle(true)
                        .into((ImageView) helper.getView(R.id.iv_speaker));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.feifanHomePageContentClick(speakerReponseModel.getModuleName(), "首页", speakerReponseModel.getId(), speakerReponseModel.getName());
                        FeifanSpeakerDetailActivity.start(getActivityContext(), speakerReponseModel.getId());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // The "more" footer uses the same rule as the title's "all" link for speakers: 5 or more
        // speakers shown. The footer is inflated against the outer list for its layout params, and
        // clicking it opens the speaker list.
        if (mSpeakModuleTitleModel.getItemCount() >= 5) {
            View bottomBannerView = getLayoutInflater().inflate(R.layout.feifan_main_speaker_more, mRecyclerView, false);
            adapter.addFooterView(bottomBannerView);
            bottomBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeifanSpeakerListActivity.start(getActivityContext());
                }
            });
        }
        adapter.replaceAll(speakerListItemModelList);
    }

    /**
     * Shadow backgrounds join consecutive rows into one card: a lone book gets the full shadow,
     * the first of several gets no bottom edge, the last gets no top edge, and those in between
     * get neither. Example: count 3, position 1 gives bg_fenfan_shadow_no_top_bottom.
     */
    private void setBook(BaseAdapterHelper helper, FeifanBookListItemModel item) {
        //配置边界样式
        if (item.getBookPositon() == 0) {
            if (item.getBookCount() == 1) {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow);
            } else {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_bottom);
            }
        } else {
            if (item.getBookPositon() == item.getBookCount() - 1) {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_top);
            } else {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_top_bottom);
            }
        }
        helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));
        final AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
        final AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
        tvBookName.setText(item.getBookName());
        tvBookHint.setText(item.getSummary());
        // The title's line count is known only after layout, so it is read in a posted runnable. A
        // two-line title limits the hint to 1 line; any other count allows 2.
        tvBookName.post(new Runnable() {
            @Override
            public void run() {
                tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
            }
        });
        FdImageLoader.with(getActivityContext()).loadModel(item.getCoverIcon())
                .placeholder(R.color.color_F5F6F7)
                .imageRadius(4)
                .into(helper.getView(R.id.iv_book));
        FdImageLoader.with(getActivityContext()).loadModel(item.getSpeakerIcon())
                .placeholder(R.color.color_F5F6F7)
                .isCircle(true)
                .into(helper.getView(R.id.iv_speaker));
        // The card opens the content detail screen with putGoToReadType(true); the speaker icon
        // and speaker name both open the speaker's detail screen.
        helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页", String.valueOf(item.getBookId()), item.getBookName());
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putGoToReadType(true)
                        .putFragmentId(item.getFragmentId())
                        .createIntent());
            }
        }).setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }
        }).setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }
        });
    }

    /**
     * Uses the same background and title/hint rules as setBook, and adds a price/status row driven
     * by a bought type computed from the free, owned and single-purchase flags. Its card click
     * builds the detail intent without putGoToReadType.
     */
    private void setBookLeft(BaseAdapterHelper helper, FeifanBookListItemModel item) {
        //配置边界样式
        if (item.getBookPositon() == 0) {
            if (item.getBookCount() == 1) {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow);
            } else {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_bottom);
            }
        } else {
            if (item.getBookPositon() == item.getBookCount() - 1) {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_top);
            } else {
                helper.setBackgroundRes(R.id.cl_root, R.mipmap.bg_fenfan_shadow_no_top_bottom);
            }
        }
        int feifanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(),
                item.isCanBuySingle());
        helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));
        final AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
        final AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
        tvBookName.setText(item.getBookName());
        tvBookHint.setText(item.getSummary());
        tvBookName.post(new Runnable() {
            @Override
            public void run() {
                tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
            }
        });

        /**--------- 非凡伴读 --------*/
        /** 非凡伴读价格 **/
        Group group_vip = helper.getView(R.id.group_vip);
        TextView tvFeiFanType = helper.getView(R.id.tv_feifan_type);
        helper.getTextView(R.id.tv_origin_price);
        FeiFanUIHelper.FeiFanPriceKV kv = new FeiFanUIHelper.FeiFanPriceKV();
        kv.setStatusView(tvFeiFanType);
        FeiFanUIHelper.handleBaListPrice(kv, feifanBoughtType, group_vip,1);

        FdImageLoader.with(getActivityContext()).loadModel(item.getCoverIcon())
                .placeholder(R.color.color_F5F6F7)
                .imageRadius(4)
                .into(helper.getView(R.id.iv_book));
        FdImageLoader.with(getActivityContext()).loadModel(item.getSpeakerIcon())
                .placeholder(R.color.color_F5F6F7)
                .isCircle(true)
                .into(helper.getView(R.id.iv_speaker));
        helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页", String.valueOf(item.getBookId()), item.getBookName());
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putFragmentId(item.getFragmentId())
                        .createIntent());
            }
        }).setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }
        }).setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }
        });
    }

    /**
     * The bought type is computed with single purchase always allowed. getViewCount must be a
     * decimal integer string, because Integer.parseInt throws on anything else while this row
     * binds.
     */
    private void setAlbum(BaseAdapterHelper helper, AlbumListItemModel item) {
        int feifanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), true);
        helper.setText(R.id.tv_book_count, String.format(getString(R.string.feifan_main_album_hint), String.valueOf(item.getBookCount()),
                TextUtils.formatPlayCount(Integer.parseInt(item.getViewCount()))))
                .setText(R.id.tv_album_name, item.getTitle());

        /**--------- 非凡伴读 --------*/
        /** 非凡伴读价格 **/
        Group group_vip = helper.getView(R.id.group_vip);
        TextView tvFeiFanType = helper.getView(R.id.tv_feifan_type);
        helper.getTextView(R.id.tv_origin_price);
        FeiFanUIHelper.FeiFanPriceKV kv = new FeiFanUIHelper.FeiFanPriceKV();
        kv.setStatusView(tvFeiFanType);
        FeiFanUIHelper.handleBaListPrice(kv, feifanBoughtType, group_vip,0);

        // The flow layout is cleared first because recycled rows still hold the previous album's
        // tags; single-line mode keeps the tags on one row.
        FlowLayout flTags = helper.getView(R.id.tab_layout);
        flTags.removeAllViews();
        flTags.setSingleLine(true);
        flTags.setViewList(item.getTags(), R.layout.layout_feifan_album_tag, R.id.tv_tag);
        // All four cover views are hidden first so a recycled row shows nothing stale. A non-empty
        // custom cover wins; otherwise up to three book covers fill middle, left and right in that
        // order, and any beyond the third are ignored. Example: 2 covers shows middle and left.
        helper.setVisible(R.id.iv_custom, false)
                .setVisible(R.id.iv_book_left, false)
                .setVisible(R.id.iv_book_right, false)
                .setVisible(R.id.iv_book_middle, false);
        String cover = item.getCover();
        if (StringUtil.isNotEmpty(cover)) {
            helper.setVisible(R.id.iv_custom, true);
            FdImageLoader.with(getActivityContext()).loadModel(cover)
                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .imageRadius(4)
                    .into(helper.getImageView(R.id.iv_custom));
        } else {
            helper.setVisible(R.id.iv_book_left, item.getBookCovers().size() > 1)
                    .setVisible(R.id.iv_book_right, item.getBookCovers().size() > 2)
                    .setVisible(R.id.iv_book_middle, item.getBookCovers().size() > 0);
            for (int i = 0; i < item.getBookCovers().size(); i++) {
                ImageView coverImageView = null;
                if (i == 0) {
                    coverImageView = helper.getView(R.id.iv_book_middle);
                } else if (i == 1) {
                    coverImageView = helper.getView(R.id.iv_book_left);
                } else if (i == 2) {
                    coverImageView = helper.getView(R.id.iv_book_right);
                }
                if (coverImageView != null)
                    FdImageLoader.with(getActivityContext()).loadModel(item.getBookCovers().get(i))
                            .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .imageRadius(4)
                            .into(coverImageView);
            }
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页", String.valueOf(item.getId()), item.getTitle());
                FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(item.getId()));
            }
        });
    }

    /**
     * Runs on every bind of the banner row, so listeners and images are set again and start is
     * called each time. Images are passed only when the list is non-empty.
     */
    private void setBanner(BaseAdapterHelper helper, List<BannerResponseModel> bannerResponseModelList) {
        MyBanner banner = helper.getView(R.id.banner);
        ArrayList<String> bannerPics = new ArrayList<>();
        for (int i = 0; i < bannerResponseModelList.size(); i++) {
            bannerPics.add(bannerResponseModelList.get(i).image);
        }
        banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(MyBanner.RIGHT);
        banner.setDPPadding(15, 0);
        banner.setRectCornerPx(8);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                FdImageLoader.with(getActivityContext())
                        .loadModel(path).placeholder(R.color.color_F5F6F7).into(imageView);
            }
        });
        //设置图片集合
        if (bannerPics.size() > 0) {
            banner.setImages(bannerPics);
        }
        // position is a 0-based index into the banner list, and analytics receives it as position
        // + 1.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerResponseModel bannerItemModel = bannerResponseModelList.get(position);
                JumpManager.getInstance().jump(getActivityContext(), bannerItemModel.jumpUrl);
                String bannerId = bannerItemModel == null ? "" : String.valueOf(bannerItemModel.id);
                SensorDataWrapper.appBannerClick("非凡",StringUtil.makeSafe(position+1),bannerId,"",bannerItemModel.jumpUrl);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Page 0 is skipped because parseList already reported the first banner, and negative
            // pages are skipped as well. Views are logged only while the banner row is the first
            // visible row.
            @Override
            public void onPageSelected(int i) {
                if (bannerResponseModelList == null || bannerResponseModelList.size() < i){
                    return;
                }
                if (i < 0){
                    return;
                }
                if (i == 0){
                    return;
                }
                if (bannerIsVisible()){
                    String bannerId = AppCommonUtils.getBannerId(i,bannerResponseModelList);
                    String jumpUrl = AppCommonUtils.getJumpUrl(i,bannerResponseModelList);
                    SensorDataWrapper.appBannerView("非凡", StringUtil.makeSafe(i),
                            bannerId, "", jumpUrl);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.start();
    }

    /**
     * Returns true when adapter position 0 is the first visible row, which is the banner row only
     * when banners are the first module. findFirstVisibleItemPosition returns -1 for an empty
     * list, which gives false.
     */
    private boolean bannerIsVisible() {
        if (null == mRecyclerView) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int position = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            position = manager.findFirstVisibleItemPosition();
        }
        return position == 0;
    }

    /**
     * The top margin is 5 dp directly under a banner row and 10 dp otherwise. The "all" link shows
     * for free books and albums when totalCount exceeds the items shown (12 > 6 shows it), and for
     * speakers at 5 or more. Books, including the two config sections, never show it.
     */
    private void setModuleTitle(BaseAdapterHelper helper, FeifanModuleTitleModel item) {
        View llRoot = helper.getView(R.id.ll_root);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        int position = helper.getPosition();
        if (position > 0 && mViewTypes.get(position - 1) == ViewType.BANNER) {
            layoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 5);
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 10);
        }
        llRoot.setLayoutParams(layoutParams);
        boolean needShow = false;
        switch (item.getModuleKey()) {
            case KeyType.FREEBOOKS:
            case KeyType.ALBUMS:
                if (item.getTotalCount() > item.getItemCount()) {
                    needShow = true;
                }
                break;
            case KeyType.SPEAKERS:

                if (item.getItemCount() >= 5) {
                    needShow = true;
                }
                break;
        }
        helper.setText(R.id.tv_module_title, item.getTitle())
                .setVisible(R.id.tv_all, needShow)
                .setVisible(R.id.iv_all_arrow, needShow)
                .setOnClickListener(R.id.tv_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAll(item);
                    }
                })
                .setOnClickListener(R.id.iv_all_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAll(item);
                    }
                });
    }

    /**
     * Only the three keys that can show the "all" link have a target here; any other key does
     * nothing.
     */
    private void clickAll(FeifanModuleTitleModel item) {
        switch (item.getModuleKey()) {
            case KeyType.FREEBOOKS:
                FeifanFreeBookListActivity.start(getActivityContext(), item.getTitle());
                break;
            case KeyType.SPEAKERS:
                FeifanSpeakerListActivity.start(getActivityContext());
                break;
            case KeyType.ALBUMS:
                FeifanAlbumListActivity.start(getActivityContext());
                break;
        }
    }

    /**
     * findViewById returns the first view in the list's hierarchy with the banner id, so this does
     * nothing unless a banner row is currently attached.
     */
    public void startBannerSwitch(){
        if (this.mRecyclerView != null && this.mRecyclerView.findViewById(R.id.banner) != null){
            ((MyBanner)this.mRecyclerView.findViewById(R.id.banner)).startAutoPlay();
        }
    }

    public void stopBannerSwitch(){
        if (this.mRecyclerView != null && this.mRecyclerView.findViewById(R.id.banner) != null){
            ((MyBanner)this.mRecyclerView.findViewById(R.id.banner)).stopAutoPlay();
        }
    }

    /**
     * Launches only while the fragment is visible; the callback given to the dialog fetches the
     * user again with both flags true.
     */
    private void showGetVipDialog(FeiFanMainModel mainModel) {
        if (mainModel == null)
            return;
        String send7VIPPic = mainModel.getSend7VIPPic();
        if (isVisible()) {
            VipGetDialogFragment.launch(getActivityContext(), send7VIPPic, () ->
                    FeifanUserManager.getUserFromNet(true, true));
        }
    }

    /**
     * Auto-play stops whenever the fragment pauses, in addition to when the banner row detaches.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerSwitch();
    }

    /**
     * Restarts auto-play, offers the VIP dialog again with the last parsed model, then runs any
     * refresh deferred by a user update event, clearing the flag so it runs once.
     */
    @Override
    public void onResume() {
        super.onResume();
        startBannerSwitch();
        showGetVipDialog(mMainModel);
        if (mNeedRefresh) {
            autoRefresh();
            mNeedRefresh = false;
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread; autoRefresh then
     * reaches the UI through the view's postDelayed.
     */
    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        autoRefresh();
    }

    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        autoRefresh();
    }

    /**
     * A timely update refreshes now; otherwise the refresh waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeiFanUserUpdateEvent(FeiFanUserUpdateEvent event) {
        if (event != null && event.isTimelyRefresh()) {
            autoRefresh();
        } else {
            mNeedRefresh = true;
        }
    }

    /**
     * Success means a non-empty list with a non-null first group. Either way the main data is
     * loaded again when the network is connected, so parseMainData can apply the experiment
     * modules and VIP tips; offline, they apply only at the next parse.
     */
    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> list) {
      if (list != null && list.size() > 0 && list.get(0) != null){
          mIsAbTestSuccess = true;
      }else {
          mIsAbTestSuccess = false;
      }
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            loadFromServer();
        }
    }

    /**
     * Registration happened in initView, so unregistering waits until the fragment itself is
     * destroyed. Events that arrive after the view is gone reach autoRefresh, which returns when
     * mPtrFrame is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
