/*
 * Shows a scrollable home list built from one main-data response. A pull-to-refresh frame asks the
 * presenter for data, and the presenter answers through onResponseMainData or onResponseFailed.
 * parseList walks the module list in order and flattens it into two parallel lists, mModelList for
 * row objects and mViewTypes for each row's ViewType. One multi-type QuickAdapter reads both lists
 * to pick a layout and binder per row, and the binders wire clicks to detail or list screens. A
 * non-empty response is cached and reused when a later request fails.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumListActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanFreeBookListActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanSpeakerDetailActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanSpeakerListActivity;
import io.zaltevia.valmeto.api.BannerResponseModel;
import io.zaltevia.valmeto.api.feifan.FeiFanMainModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.app.feifan.model.FeifanModuleTitleModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.event.FeiFanLoginSuccessEvent;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.mvp.contract.FeiFanMainContract;
import io.zaltevia.valmeto.mvp.presenter.FeiFanMainPresenter;
import io.zaltevia.valmeto.utils.AppCommonUtils;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeiFanRecommendFragment extends SkeletonBaseFragment implements FeiFanMainContract.IView {


    /**
     * Multi-type adapter created in setAdapter; parseList hands it mModelList and adds the
     * back-to-top footer.
     */
    private QuickAdapter<Object> mAdapter;
    /**
     * Row view types, kept index for index with mModelList; the adapter reads
     * mViewTypes.get(position), so both lists must always be cleared and filled together.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Row payloads: a banner list, a FeifanModuleTitleModel, a speaker list, or a single book or
     * album model, matching the type stored at the same index.
     */
    private List<Object> mModelList = new ArrayList<>();
    /**
     * Built in initPresenter; its request is started from onRefreshBegin.
     */
    private FeiFanMainPresenter mPresenter;
    /**
     * Model from the last parse, or null when the last data passed in was null.
     */
    private FeiFanMainModel mMainModel;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.rl_root)
    RelativeLayout mRlRoot;

    /**
     * Title of the speaker module from the latest parse; setSpeaker reads its item count to decide
     * on the more card, and parseList sets it before the rows reach the adapter.
     */
    private FeifanModuleTitleModel mSpeakModuleTitleModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_fei_fan_main, container, false);
        // Injection must run first because every following init step touches the injected views;
        // autoRefresh comes last, after the presenter the refresh handler calls exists.
        ButterKnife.inject(this, view);
        initData();
        initView();
        initClickListener();
        initPresenter();
        autoRefresh();
        return view;
    }


    private void initData() {

    }

    private void initView() {
        // Each refresh, whether pulled by hand or started by autoRefresh, ends in a presenter
        // request for the main data.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRecyclerView rather than the passed content view, so a pull is only
                // accepted while the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.onRequestMainData();
            }
        });
        setAdapter();
    }

    private void initClickListener() {
        // Retry from the failed view goes through the same automatic refresh path as the first
        // load.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    /**
     * This fragment is passed as the view, so results come back through onResponseMainData and
     * onResponseFailed.
     */
    private void initPresenter() {
        mPresenter = new FeiFanMainPresenter(this, getActivityContext());
    }

    /**
     * Starts the refresh animation in code, which fires onRefreshBegin and so the data request. It
     * does nothing when the frame is not bound, and the start is posted 150 ms later, so the view
     * is checked again inside the runnable in case it was released meanwhile.
     */
    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onResponseMainData(BaseJavaResponseModel<FeiFanMainModel> response) {
        // The indicator is stopped before parsing, so it also ends when the response carries no
        // data.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // A null payload still hides the failed view and clears mMainModel, but leaves the current
        // rows on screen.
        parseMainData(response.getData());
        // Only a response with at least one module is cached, so an empty reply never replaces the
        // copy that onResponseFailed falls back to.
        if (mMainModel != null && mMainModel.getModules() != null && !mMainModel.getModules().isEmpty()) {
            CacheHelper.setCache(response.getData(), "CACHE_FEIFAN_MAIN", "TYPE_FEIFAN");
        }
    }

    private void parseMainData(FeiFanMainModel data) {
        // Hidden first, so both a fresh response and a cache fallback clear an earlier failure
        // state.
        mLoadFailedView.setVisibility(View.GONE);
        mMainModel = data;
        if (mMainModel == null) {
            return;
        }
        parseList();

        // Sent whenever data is non-null, even when it has no modules and parseList returned
        // early.
        SensorDataWrapper.feifanHomePageLoad();
    }

    private void parseList() {
        // With no modules the method returns before clearing anything, so the rows from the
        // previous parse stay in the adapter.
        if (mMainModel.getModules() == null || mMainModel.getModules().isEmpty()) {
            return;
        }
        // Both lists are cleared together to keep their indexes aligned.
        mModelList.clear();
        mViewTypes.clear();
        // Rows follow the order of the module list. Each key picks which list on mMainModel feeds
        // that module. A key not matched by any case adds no rows. A module whose list is null or
        // empty is skipped entirely, title row included.
        for (int i = 0; i < mMainModel.getModules().size(); i++) {
            FeiFanMainModel.ModulesModel modulesModel = mMainModel.getModules().get(i);
            if (modulesModel == null) {
                continue;
            }
            switch (modulesModel.getKey()) {
                case KeyType.BANNERS:
                    //banner
                    List<BannerResponseModel> responseModel = mMainModel.getBanners();
                    if (responseModel == null || responseModel.size() == 0) {
                        break;
                    }
                    // Logs the first banner's impression with index 1 and its id, or a null id
                    // when that entry is null; onPageSelected never logs position 0.
                    BannerResponseModel b = responseModel.get(0);
                    String jump_target_id = b == null ? null : StringUtil.makeSafe(b.id);
                    SensorDataWrapper.appBannerView("非凡", StringUtil.makeSafe(1), jump_target_id);
                    // The whole banner list becomes a single row, so the carousel receives every
                    // banner in one bind.
                    mModelList.add(responseModel);
                    mViewTypes.add(ViewType.BANNER);
                    break;
                case KeyType.SPEAKERS:
                    List<FeifanSpeakerListItemModel> speakersModels = mMainModel.getSpeakers();
                    if (speakersModels == null || speakersModels.size() == 0) {
                        break;
                    }
                    // The title records the returned count and the server total, for example 6
                    // speakers shown out of 20; it is also kept in a field for setSpeaker.
                    mSpeakModuleTitleModel = new FeifanModuleTitleModel(modulesModel.getText(),
                            speakersModels.size(), modulesModel.getTotalCount(), KeyType.SPEAKERS);
                    mModelList.add(mSpeakModuleTitleModel);
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    // All speakers go into one row that setSpeaker shows as a horizontal strip;
                    // each is tagged with the module text for click logging.
                    List<FeifanSpeakerListItemModel> speakerListItems = new ArrayList<>();
                    for (int j = 0; j < speakersModels.size(); j++) {
                        FeifanSpeakerListItemModel itemModel = speakersModels.get(j);
                        itemModel.setModuleName(modulesModel.getText());
                        speakerListItems.add(itemModel);
                    }
                    mModelList.add(speakerListItems);
                    mViewTypes.add(ViewType.SPEAKER);
                    break;
                case KeyType.ALBUMS:
                    List<FeifanAlbumListItemModel> albumListItemModels = mMainModel.getAlbums();
                    if (albumListItemModels == null || albumListItemModels.size() == 0) {
                        break;
                    }
                    mModelList.add(new FeifanModuleTitleModel(modulesModel.getText(),
                            albumListItemModels.size(), modulesModel.getTotalCount(), KeyType.ALBUMS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    // Each non-null album is its own row, tagged with the module text used when
                    // its click is logged.
                    for (FeifanAlbumListItemModel itemModel : albumListItemModels) {
                        if (itemModel == null) {
                            continue;
                        }
                        itemModel.setModuleName(modulesModel.getText());
                        mModelList.add(itemModel);
                        mViewTypes.add(ViewType.ALBUM);
                    }
                    break;
                case KeyType.FREEBOOKS:
                    List<FeifanBookListItemModel> freeBookModels = mMainModel.getFreeBooks();
                    if (freeBookModels == null || freeBookModels.size() == 0) {
                        break;
                    }
                    // Each free book records the list size and its own index, so setBook can
                    // choose the shadow background for first, middle and last rows; these rows use
                    // the image-at-right layout.
                    int freeBookCount = freeBookModels.size();
                    mModelList.add(new FeifanModuleTitleModel(modulesModel.getText(), freeBookCount, modulesModel.getTotalCount(), KeyType.FREEBOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < freeBookCount; j++) {
                        FeifanBookListItemModel freeBookModel = freeBookModels.get(j);
                        freeBookModel.setBookCount(freeBookCount);
                        freeBookModel.setBookPositon(j);
                        freeBookModel.setModuleName(modulesModel.getText());
                        mModelList.add(freeBookModel);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_RIGHT);
                    }
                    break;
                case KeyType.BOOKS:
                    List<FeifanBookListItemModel> bookModels = mMainModel.getBooks();
                    if (bookModels == null || bookModels.size() == 0) {
                        break;
                    }
                    // Same steps as free books, but the rows use the image-at-left layout that
                    // setBookLeft binds with prices.
                    int bookCount = bookModels.size();
                    mModelList.add(new FeifanModuleTitleModel(modulesModel.getText(), bookCount, modulesModel.getTotalCount(), KeyType.BOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < bookCount; j++) {
                        FeifanBookListItemModel bookModel = bookModels.get(j);
                        bookModel.setBookCount(bookCount);
                        bookModel.setBookPositon(j);
                        bookModel.setModuleName(modulesModel.getText());
                        mModelList.add(bookModel);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    break;
                case KeyType.CONFIG1:
                    List<FeifanBookListItemModel> config1Models = mMainModel.getModule1();
                    if (config1Models == null || config1Models.size() == 0) {
                        break;
                    }
                    int config1Count = config1Models.size();
                    // The title carries KeyType.BOOKS rather than CONFIG1, so setModuleTitle and
                    // clickAll handle it exactly like a books title.
                    mModelList.add(new FeifanModuleTitleModel(modulesModel.getText(), config1Count, modulesModel.getTotalCount(), KeyType.BOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < config1Count; j++) {
                        FeifanBookListItemModel freeBookModel = config1Models.get(j);
                        freeBookModel.setBookCount(config1Count);
                        freeBookModel.setBookPositon(j);
                        freeBookModel.setModuleName(modulesModel.getText());
                        mModelList.add(freeBookModel);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    break;
                case KeyType.CONFIG2:
                    List<FeifanBookListItemModel> config2Models = mMainModel.getModule2();
                    if (config2Models == null || config2Models.size() == 0) {
                        break;
                    }
                    int config2Count = config2Models.size();
                    // Same as the module1 block but reads getModule2; its title also carries the
                    // BOOKS key.
                    mModelList.add(new FeifanModuleTitleModel(modulesModel.getText(), config2Count, modulesModel.getTotalCount(), KeyType.BOOKS));
                    mViewTypes.add(ViewType.MODULE_TITLE);
                    for (int j = 0; j < config2Count; j++) {
                        FeifanBookListItemModel freeBookModel = config2Models.get(j);
                        freeBookModel.setBookCount(config2Count);
                        freeBookModel.setBookPositon(j);
                        freeBookModel.setModuleName(modulesModel.getText());
                        mModelList.add(freeBookModel);
                        mViewTypes.add(ViewType.BOOK_IMG_AT_LEFT);
                    }
                    break;
            }
        }

        // Inflated against mRecyclerView with attach set to false, so it gets list layout params
        // without being added; tapping it jumps back to the first row.
        View bottom = getLayoutInflater().inflate(R.layout.item_book_fragment_back_to_top, mRecyclerView, false);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        mAdapter.addFooterView(bottom);
        // Called last, so the adapter gets the rows only once both parallel lists are complete.
        mAdapter.replaceAll(mModelList);
    }

    /**
     * banner 是否位于列表第一个可见位置
     */
    private boolean bannerIsVisible() {
        // Returns false while the list is not bound.
        if (mRecyclerView == null) {
            return false;
        }
        // Stays -1 when the layout manager is not linear or no row is visible, and both cases
        // return false.
        int findFirstVisibleItemPosition = -1;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        return findFirstVisibleItemPosition == 0;
    }


    private void setAdapter() {
        // A plain vertical list; banner and speaker rows scroll sideways inside their own views.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        MultiItemTypeSupport<Object> multiItemTypeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object item) {
                // The type comes from the parallel list, not from the item's class, so it is only
                // right while mViewTypes matches the adapter's data index for index.
                return mViewTypes.get(position);
            }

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
                    // Any type not listed falls back to the banner layout.
                    default:
                        return R.layout.item_feifan_main_banner;
                }
            }
        };
        mAdapter = new QuickAdapter<Object>(getActivityContext(), multiItemTypeSupport) {

            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                if (item == null) {
                    return;
                }
                // Each cast matches what parseList stored for that type: BANNER and SPEAKER rows
                // hold whole lists, and the other types hold a single model.
                switch (helper.getItemViewType()) {
                    case ViewType.BANNER:
                        setBanner(helper, (List<BannerResponseModel>) item);
                        break;
                    case ViewType.MODULE_TITLE:
                        setModuleTitle(helper, (FeifanModuleTitleModel) item);
                        break;
                    case ViewType.SPEAKER:
                        setSpeaker(helper, (List<FeifanSpeakerListItemModel>) item);
                        break;
                    case ViewType.BOOK_IMG_AT_LEFT:
                        setBookLeft(helper, (FeifanBookListItemModel) item);
                        break;
                    case ViewType.BOOK_IMG_AT_RIGHT:
                        setBook(helper, (FeifanBookListItemModel) item);
                        break;
                    case ViewType.ALBUM:
                        setAlbum(helper, (FeifanAlbumListItemModel) item);
                        break;
                    default:
                        break;
                }

            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets up the banner row's carousel, with a circle indicator at the right, padding and rounded
     * corners, then starts it.
     */
    private void setBanner(BaseAdapterHelper helper, List<BannerResponseModel> data) {
        MyBanner banner = helper.getView(R.id.banner);
        List<String> images = new ArrayList<>();
        // Images are gathered in list order, so a click position indexes the same entry in data.
        for (int i = 0; i < data.size(); i++) {
            images.add(data.get(i).image);
        }
        banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(MyBanner.RIGHT);
        banner.setDPPadding(15, 0);
        banner.setRectCornerPx(8);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                // Each path is one of the image strings gathered above, loaded with the
                // color_F5F6F7 placeholder.
                PicassoHandler.getInstance().load(getActivityContext(), (String) path, R.color.color_F5F6F7).into(imageView);
            }
        });
        // setImages is called only when at least one image exists.
        if (images.size() > 0) {
            banner.setImages(images);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerResponseModel bannerDto = data.get(position);
                // The jump runs before logging; the click index is sent one-based, so the first
                // banner is reported as 1.
                JumpManager.getInstance().jump(getActivityContext(), bannerDto.jumpUrl);
                String jump_target_id = bannerDto == null ? "" : String.valueOf(bannerDto.id);
                SensorDataWrapper.appBannerClick("非凡", StringUtil.makeSafe(position + 1), jump_target_id);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions of 1 and above get past these checks. Even then the impression is
                // logged only while the list's first visible row is at position 0, which
                // bannerIsVisible tests.
                if (data != null && data.size() >= position) {
                    if (position < 0) {
                        return;
                    }
                    if (position <= 0) {
                        return;
                    }
                    if (bannerIsVisible()) {
                        String bannerId = AppCommonUtils.getBannerId(position, data);
                        SensorDataWrapper.appBannerView("非凡", StringUtil.makeSafe(position), bannerId);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        banner.start();
    }

    /**
     * Binds a module title row: top spacing, title text and the optional all link.
     */
    private void setModuleTitle(BaseAdapterHelper helper, final FeifanModuleTitleModel item) {
        // The top margin is 10 dp by default and 5 dp directly under a banner row. A title at
        // position 1 below the banner gets 5 dp, while one at position 0 or after a book row keeps
        // 10 dp.
        View cl_root_module = helper.getView(R.id.ll_root);
        // The cast holds because the row root is a direct child of the RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) cl_root_module.getLayoutParams();
        int topMargin = 10;
        int position = helper.getPosition();
        if (position > 0) {
            int viewType = mViewTypes.get(position - 1);
            if (viewType == ViewType.BANNER) {
                topMargin = 5;
            } else {
                topMargin = 10;
            }
        }
        layoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(), topMargin);
        cl_root_module.setLayoutParams(layoutParams);
        // type stays -1 for keys not listed, and such a title never shows the all link.
        int type = -1;
        boolean showAll = false;
        switch (item.getModuleKey()) {
            case KeyType.BOOKS:
                type = ViewType.BOOK_IMG_AT_LEFT;
                break;
            case KeyType.CONFIG1:
                type = ViewType.BOOK_IMG_AT_LEFT;
                break;
            case KeyType.CONFIG2:
                type = ViewType.BOOK_IMG_AT_LEFT;
                break;
            case KeyType.FREEBOOKS:
                type = ViewType.BOOK_IMG_AT_RIGHT;
                break;
            case KeyType.ALBUMS:
                type = ViewType.ALBUM;
                break;
            case KeyType.SPEAKERS:
                type = ViewType.SPEAKER;
                break;
        }
        // 书籍类模块不显示“全部”入口
        switch (type) {
            case ViewType.ALBUM:
            case ViewType.BOOK_IMG_AT_RIGHT:
                // Albums and free books show the link when the server total exceeds the returned
                // count: a total of 12 with 6 shown gives true, and 6 with 6 gives false.
                if (item.getTotalCount() > item.getItemCount()) {
                    showAll = true;
                }
                break;
            case ViewType.SPEAKER:
                // Speakers use the returned count instead, so 5 or more shows the link, the same
                // test setSpeaker uses for its more card.
                if (item.getItemCount() >= 5) {
                    showAll = true;
                }
                break;
        }
        helper.setText(R.id.tv_module_title, item.getTitle()).setVisible(R.id.tv_all, showAll)
                .setVisible(R.id.iv_all_arrow, showAll);
        // The text and the arrow both open the same list screen.
        helper
                .setOnClickListener(R.id.tv_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAll(item);
                    }
                }).setOnClickListener(R.id.iv_all_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAll(item);
            }
        });
    }

    private void clickAll(FeifanModuleTitleModel item) {
        // Only the modules that can show the all link have a target, and book-type keys fall
        // through with no action; the free-book list also receives the title.
        switch (item.getModuleKey()) {
            case KeyType.SPEAKERS:
                FeifanSpeakerListActivity.start(getActivityContext());
                break;
            case KeyType.ALBUMS:
                FeifanAlbumListActivity.start(getActivityContext());
                break;
            case KeyType.FREEBOOKS:
                FeifanFreeBookListActivity.start(getActivityContext(), item.getTitle());
                break;
        }
    }

    /**
     * Binds the single speaker row as a nested horizontal list of the speakers that parseList
     * grouped.
     */
    private void setSpeaker(BaseAdapterHelper helper, List<FeifanSpeakerListItemModel> data) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and adapter are created on each bind of this row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        QuickAdapter<FeifanSpeakerListItemModel> quickAdapter = new QuickAdapter<FeifanSpeakerListItemModel>(getActivityContext(), R.layout.item_feifan_main_speaker) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FeifanSpeakerListItemModel item) {
                if (item == null) {
                    return;
                }
                // Only the first card gets a 5 dp right margin.
                if (helper.getPosition() == 0) {
                    View ll_root = helper.getView(R.id.ll_root);
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dpToPx(getActivityContext(), 5);
                    ll_root.setLayoutParams(layoutParams);
                }
                helper.setText(R.id.tv_speaker_name, item.getName())
                        .setText(R.id.tv_speaker_hint, item.getSummary());
                PicassoHandler.getInstance().load(getActivityContext(), item.getIcon(), R.color.color_F5F6F7)
                        .transform(new CircleTransform()).into(helper.<AppCompatImageView>getView(R.id.iv_speaker));

                // A tap logs the click with the module name set in parseList, then opens that
                // speaker's detail screen.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页", item.getId(), item.getName());
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getId());
                    }
                });
            }
        };
        recyclerView.setAdapter(quickAdapter);
        // Reads the title model from the current parse; with 5 or more speakers, a more card that
        // opens the full speaker list is appended after them.
        if (mSpeakModuleTitleModel.getItemCount() >= 5) {
            View viewMore = getLayoutInflater().inflate(R.layout.feifan_main_speaker_more, mRecyclerView, false);
            quickAdapter.addFooterView(viewMore);
            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeifanSpeakerListActivity.start(getActivityContext());
                }
            });
        }
        quickAdapter.replaceAll(data);
    }

    /**
     * Binds a free-book row with its image at the right; unlike setBookLeft it shows no price.
     */
    private void setBook(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
        // Backgrounds join consecutive rows into one card. With 3 books, index 0 gets no_bottom, 1
        // gets no_top_bottom and 2 gets no_top, while a lone book gets the full shadow.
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

        // The author line fills the feifan_author_name_default format with the speaker name.
        helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));
        final AppCompatTextView tv_book_name = helper.getTextView(R.id.tv_book_name);
        final AppCompatTextView tv_book_hint = helper.getTextView(R.id.tv_book_hint);
        tv_book_name.setText(item.getBookName());
        tv_book_hint.setText(item.getSummary());
        // Line count is only known after layout, so it is read in a posted runnable. A name on
        // exactly two lines limits the hint to one line, and any other count allows two.
        tv_book_name.post(new Runnable() {
            @Override
            public void run() {
                int maxLines = tv_book_name.getLineCount() == 2 ? 1 : 2;
                tv_book_hint.setMaxLines(maxLines);
            }
        });

        // Cover corners are rounded to 4 dp and the speaker icon is clipped to a circle.
        PicassoHandler.getInstance().load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7)
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(helper.<AppCompatImageView>getView(R.id.iv_book));
        PicassoHandler.getInstance().load(getActivityContext(), item.getSpeakerIcon(), R.color.color_F5F6F7)
                .transform(new CircleTransform()).into(helper.<AppCompatImageView>getView(R.id.iv_speaker));
        helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页",
                        String.valueOf(item.getBookId()), item.getBookName());
                // Free-book rows open the content detail with the go-to-read flag set; setBookLeft
                // builds the same intent without it.
                Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putGoToReadType(true).putFragmentId(item.getFragmentId())
                        .createIntent();
                startActivity(intent);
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
     * Binds a book row with its image at the left, adding price state to what setBook shows.
     */
    private void setBookLeft(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
        // Same background selection as setBook, driven by the position and count set in parseList.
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
        // The bought type is derived from the free, owned and single-purchase flags. The original
        // price is hidden when owned or when the type is 1 or 2, and the list price text and color
        // both follow that type.
        int feiFanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), item.isCanBuySingle());
        boolean hideOriginPrice = item.isHasOwned() || feiFanBoughtType == 2
                || feiFanBoughtType == 1;
        helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()))
                .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                .setText(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceTxt(feiFanBoughtType, item.getActivePrice()))
                .setTextColorRes(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceColor(feiFanBoughtType))
                .setInvisible(R.id.tv_origin_price, hideOriginPrice);
        // ORs the strike-through bit into the existing paint flags, so the other flags are kept.
        helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final AppCompatTextView tv_book_name = helper.getTextView(R.id.tv_book_name);
        final AppCompatTextView tv_book_hint = helper.getTextView(R.id.tv_book_hint);
        tv_book_name.setText(item.getBookName());
        tv_book_hint.setText(item.getSummary());
        // Same deferred line-count rule as setBook: the hint gets one line only when the name
        // wraps to exactly two.
        tv_book_name.post(new Runnable() {
            @Override
            public void run() {
                int maxLines = tv_book_name.getLineCount() == 2 ? 1 : 2;
                tv_book_hint.setMaxLines(maxLines);
            }
        });
        PicassoHandler.getInstance().load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7)
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(helper.<AppCompatImageView>getView(R.id.iv_book));
        PicassoHandler.getInstance().load(getActivityContext(), item.getSpeakerIcon(), R.color.color_F5F6F7)
                .transform(new CircleTransform()).into(helper.<AppCompatImageView>getView(R.id.iv_speaker));
        helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页",
                        String.valueOf(item.getBookId()), item.getBookName());
                // Opens the content detail for this fragment id, without the go-to-read flag.
                Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putFragmentId(item.getFragmentId()).createIntent();
                startActivity(intent);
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
     * Binds one album row: hint, title, price state, tags, and either a custom cover or up to
     * three book covers.
     */
    private void setAlbum(BaseAdapterHelper helper, final FeifanAlbumListItemModel item) {
        // Albums always pass true for single purchase, so only the free and owned flags change the
        // bought type.
        int feiFanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), true);
        boolean hideOriginPrice = item.isHasOwned() || feiFanBoughtType == 2
                || feiFanBoughtType == 1;
        // viewCount must parse as an int, or Integer.parseInt throws NumberFormatException; the
        // formatted play count and the book count fill the feifan_main_album_hint format.
        helper.setText(R.id.tv_book_count, String.format(getString(R.string.feifan_main_album_hint),
                String.valueOf(item.getBookCount()), TextUtils.formatPlayCount(Integer.parseInt(item.getViewCount()))))
                .setText(R.id.tv_album_name, item.getTitle())
                .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                .setText(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceTxt(feiFanBoughtType, item.getActivePrice()))
                .setTextColorRes(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceColor(feiFanBoughtType))
                .setInvisible(R.id.tv_origin_price, hideOriginPrice);
        helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        FlowLayout flow_layout = helper.getView(R.id.tab_layout);
        // Clears tag views left from an earlier binding of this recycled row, then lays the
        // current tags out on a single line.
        flow_layout.removeAllViews();
        flow_layout.setSingleLine(true);
        flow_layout.setViewList(item.getTags(), R.layout.layout_feifan_album_tag, R.id.tv_tag);

        // Every cover view is hidden first, so a recycled row never keeps covers from another
        // album.
        helper.setVisible(R.id.iv_custom, false).setVisible(R.id.iv_book_left, false)
                .setVisible(R.id.iv_book_right, false).setVisible(R.id.iv_book_middle, false);
        String customCover = item.getCover();
        // A custom cover replaces the stacked book covers entirely.
        if (StringUtil.isNotEmpty(customCover)) {
            helper.setVisible(R.id.iv_custom, true);
            PicassoHandler.getInstance().load(getActivityContext(), customCover, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(helper.<AppCompatImageView>getView(R.id.iv_custom));
        } else {
            // Visibility follows the cover count: 1 cover shows only the middle view, 2 adds the
            // left view, and 3 or more add the right view.
            helper.setVisible(R.id.iv_book_left, item.getBookCovers().size() > 1).setVisible(R.id.iv_book_right, item.getBookCovers().size() > 2)
                    .setVisible(R.id.iv_book_middle, item.getBookCovers().size() > 0);
            // At most three covers are shown, in the order middle, left, right. Extra covers are
            // ignored. With fewer than three, the remaining views stay hidden.
            for (int i = 0; i < item.getBookCovers().size(); i++) {
                AppCompatImageView imageView = null;
                if (i == 0) {
                    imageView = helper.<AppCompatImageView>getView(R.id.iv_book_middle);
                } else if (i == 1) {
                    imageView = helper.<AppCompatImageView>getView(R.id.iv_book_left);
                } else if (i == 2) {
                    imageView = helper.<AppCompatImageView>getView(R.id.iv_book_right);
                }
                if (imageView != null) {
                    PicassoHandler.getInstance().load(getActivityContext(), item.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(imageView);
                }
            }
        }


        // A tap logs the album id as text with its title, then opens the album detail.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.feifanHomePageContentClick(item.getModuleName(), "首页",
                        item.getId() + "", item.getTitle());
                FeifanAlbumDetailActivity.start(getActivityContext(), Long.valueOf(item.getId()));
            }
        });
    }

    /**
     * A login success reloads the whole page through the same path as a manual pull.
     */
    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        autoRefresh();
    }

    /**
     * A subscription change also reloads the whole page, so prices and owned state are bound
     * again.
     */
    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        autoRefresh();
    }

    @Override
    public void onResponseFailed(Throwable throwable) {
        // The error message is shown even when cached data then fills the page.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        // Falls back to the copy stored by onResponseMainData, and parsing it hides the failed
        // view; the failed view only gets the error when no cache exists.
        FeiFanMainModel feiFanMainModel = (FeiFanMainModel) CacheHelper.getCache("CACHE_FEIFAN_MAIN", FeiFanMainModel.class);
        if (feiFanMainModel != null) {
            parseMainData(feiFanMainModel);
            return;
        }
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
    }

    /**
     * Row type ids stored in mViewTypes; getLayoutId and convert both switch on them, so a new
     * type needs a case in each.
     */
    public static class ViewType {
        public static final int BANNER = 0;
        public static final int MODULE_TITLE = 1;
        public static final int SPEAKER = 2;
        public static final int BOOK_IMG_AT_LEFT = 3;
        public static final int BOOK_IMG_AT_RIGHT = 4;
        public static final int ALBUM = 5;
    }

    /**
     * Keys matched against each module's getKey in parseList; the module1 and module2 keys are
     * named CONFIG1 and CONFIG2 here.
     */
    public static class KeyType {
        public static final String BANNERS = "banners";
        public static final String SPEAKERS = "speakers";
        public static final String ALBUMS = "albums";
        public static final String FREEBOOKS = "freeBooks";
        public static final String BOOKS = "books";
        public static final String CONFIG1 = "module1";
        public static final String CONFIG2 = "module2";
    }
}
