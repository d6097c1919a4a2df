/*
 * Shows a pull-to-refresh, paged two-column list of gift card styles, with a banner carousel and a
 * buy guide above the cards on the first page. Requests go through the presenter with the current
 * mPageNum. The success callback builds typed rows, replaces the adapter contents for page 1 or
 * appends for later pages, then advances the page counter. The adapter, span lookup and item
 * decoration all branch on the same row types, and the decoration also uses mFirstDataIndex to
 * mirror card margins. Banner auto-play follows visibility, resume, pause and row detach. Taps on
 * banners, the guide and cards send tracking events and navigate.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AllGiftCardStylesModel;
import io.zaltevia.valmeto.api.GiftCardFirstPageGuideModel;
import io.zaltevia.valmeto.api.GiftCardFirstPageListModel;
import io.zaltevia.valmeto.api.GiftCardStylesModel;
import io.zaltevia.valmeto.service.AppConfigBannerManager;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买礼品卡首页，包含轮播图、购买指南和可购买的礼品卡列表
 **/
public class BuyGiftCardListFragment extends SkeletonBaseFragment implements BuyGiftCardListContract.BuyGiftCardView {

    /**
     * 登录请求码
     */
    public static final int REQUEST_LOGIN = 10003;
    /**
     * Assigned by BuyGiftCardListFragment_ViewBinding when ButterKnife.bind runs in onCreateView,
     * and set back to null by its unbind, so code that may run after unbinding checks these fields
     * for null.
     */
    @BindView(R.id.rv_recycler)
    public RecyclerView mRvRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Holds every row (banner, guide and cards) in display order; the span lookup, item decoration
     * and scroll listener all read positions and types from it.
     */
    private MultiQuickAdapter<GiftCardFirstPageListModel> mAdapter;

    /**
     * 每页条目数
     */
    private final int mPageSize = 10;

    /**
     * 加载 页数
     */
    private int mPageNum = 1;

    /**
     * 业务逻辑控制器
     */
    private BuyGiftCardListPresenter mPresenter;

    /**
     * 礼品卡数据起始下标
     */
    private int mFirstDataIndex = -1;

    /**
     * 条目
     */
    public static final class ViewType{
        /**
         * 广告位
         */
        public static final int BANNER = 1;
        /**
         * The values must match what GiftCardFirstPageListModel.getItemType returns, because the
         * adapter's view type is taken straight from it.
         */
        public static final int GUIDE = 2;
        public static final int CARD = 3;
    }

    /**
     * 页面初始化
     *
     * @param inflater 规则解析器
     * @param container 父容器
     * @param savedInstanceState 上次销毁的数据
     * @return 该页面的View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initView, which uses the bound views. The presenter must
        // exist before loadFromServer, which calls it. The loading indicator is shown only when
        // the fragment is currently marked visible to the user.
        View view = inflater.inflate(R.layout.layout_gift_card_first_page, null);
        unbinder = ButterKnife.bind(this, view);
        // Resetting to page 1 makes the first success replace the list and rebuild the banner and
        // guide rows.
        mPageNum = 1;
        initPresenter();// 初始化控制器
        initView(); // 初始化布局
        loadFromServer(getUserVisibleHint());
        return view;
    }

    /**
     * 初始化布局相关
     */
    private void initView() {

        // 按条目类型选择布局
        MultiItemTypeSupport support = new MultiItemTypeSupport<GiftCardFirstPageListModel>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        // Any unknown type gets the empty layout instead of failing.
                        int id = R.layout.empty_view;
                        if(itemType == ViewType.BANNER){
                            id = R.layout.item_giftcard_firstpage_banner;
                        }else if(itemType == ViewType.GUIDE){
                            id = R.layout.item_giftcard_firstpage_guide;
                        }else if(itemType == ViewType.CARD){
                            id = R.layout.item_giftcard_firstpage_card;
                        }
                        return id;
                    }

                    @Override
                    public int getItemViewType(int position, GiftCardFirstPageListModel t) {
                        return t.getItemType();
                    }
                };
        // 创建Adapter
        (mAdapter = new MultiQuickAdapter<GiftCardFirstPageListModel>(getActivityContext(), support) {

            // Screen width in pixels, read once when the adapter is created. For 1080 px the
            // banner is first sized 1080 / 75 * 26 = 14 * 26 = 364 px, because the division is
            // integer. initBanner then replaces the height with 1080 * 120 / 375 = 345 px.
            public final int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            public void convert(BaseAdapterHelper helper, GiftCardFirstPageListModel item) {
                if (helper.getItemViewType() == ViewType.BANNER) {
                    MyBanner view = (MyBanner) helper.getView(R.id.banner);
                    view.setLayoutParams(new FrameLayout.LayoutParams(width, width / 75 * 26));
                    initBanner(view, item);
                } else if (helper.getItemViewType() == ViewType.GUIDE) {
                    // 礼品卡购买指南
                    initGuide(helper, item);
                } else if (helper.getItemViewType() == ViewType.CARD){
                    // 每一项礼品卡
                    initCard(helper, item);
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseAdapterHelper holder) {
                super.onViewDetachedFromWindow(holder);
                // Only rows whose view contains a banner stop auto-play, so a scrolled-off
                // carousel does not keep switching pages.
                if (holder != null && holder.getView(R.id.banner) != null) {
                    ((MyBanner) holder.getView(R.id.banner)).stopAutoPlay();
                }
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean more) {
                // Requests the next page only when the adapter reports that more data may exist,
                // which comes from the hasMore flag passed on the previous success.
                if (more) {
                    loadFromServer();// 加载更多从服务器
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler rather than the content view passed in, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the next success rebuild the banner and guide and
                // replace the list. Without network no request is sent; the refresh ends and the
                // failed view's button is shown.
                mPageNum = 1;
                // 是否有网络
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    loadFromServer();
                }
            }
        });

        // ------- 出错 刷新---
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Hides the failed view and retries with the current mPageNum, so a failed later
                // page is requested again without resetting the list.
                mLoadFailedView.setVisibility(View.GONE);
                loadFromServer();
            }
        });

        // 给控件赋值
        GridLayoutManager manager = new GridLayoutManager(getActivityContext(), 2);
        manager.setSpanSizeLookup(new GiftCardFirstPageSpanLooksUp());
        mRvRecycler.setLayoutManager(manager);
        mRvRecycler.setAdapter(mAdapter);
        mRvRecycler.addItemDecoration(new GiftCardFirstPageDecoration());
        // 向上滑动时收起已展开的购买指南
        mRvRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list content moved up. Each expanded guide row is
                // collapsed, and notifyItemChanged rebinds it through initGuide, which shows the
                // collapsed views.
                if(dy>0){
                    for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                        GiftCardFirstPageListModel model = mAdapter.getItem(i);
                        if(model.getItemType() == ViewType.GUIDE){
                            GiftCardFirstPageGuideModel guideModel = (GiftCardFirstPageGuideModel) model.getItemData();
                            if(guideModel.isExpand()){
                                guideModel.setExpand(false);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化控制器
     */
    private void initPresenter() {
        setSubscribePresenter(mPresenter = new BuyGiftCardListPresenter(this, getActivity()));
    }

    /**
     * 从服务器获取信息
     */
    @Override
    public void loadFromServer(boolean isShowLoading) {
        super.loadFromServer(isShowLoading);
        // The page number is read at call time; mPageNum is advanced only in
        // onResponseGiftCardListSuccess, so a failed request leaves it unchanged for a retry.
        mPresenter.onRequestGiftCardList(mPageNum, mPageSize, isShowLoading);
    }

    /**
     * 可见状态变化时开始或停止轮播图切换
     *
     * @param isVisibleToUser 可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may be called before onCreateView; the banner methods return early while the
        // recycler is still null.
        if (isVisibleToUser) {
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }
    }

    /**
     * 停止轮播图切换
     */
    public void stopBannerSwitch() {
        // Looks up the first view with the banner id that is attached inside the recycler. It does
        // nothing when the views are not bound yet or the banner row is not on screen.
        if (mRvRecycler == null || mRvRecycler.findViewById(R.id.banner) == null) {
            return;
        }
        ((MyBanner)mRvRecycler.findViewById(R.id.banner)).stopAutoPlay();
    }

    /**
     * 页面在onResume时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Auto-play is skipped while the fragment is hidden, so it restarts only when the page can
        // be seen.
        if (!isHidden()) {
            startBannerSwitch();
        }
    }

    /**
     * 页面在onPause时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerSwitch();
    }

    /**
     * 开始轮播图切换
     */
    public void startBannerSwitch() {
        if (mRvRecycler == null || mRvRecycler.findViewById(R.id.banner) == null) {
            return;
        }
        ((MyBanner)mRvRecycler.findViewById(R.id.banner)).startAutoPlay();
    }


    /**
     * 自动下拉刷新数据
     */
    public void autoRefresh() {
        // The work is posted with a 150 ms delay. Both views are checked again inside the
        // Runnable, because unbind may have set them to null in the meantime.
        if (mPtrFrame == null) {
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadFailedView != null) {
                    mLoadFailedView.setVisibility(View.GONE);
                }
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * 网络请求成功
     *
     * @param modelGiftCardStyles 模式数据
     */
    @Override
    public void onResponseGiftCardListSuccess(AllGiftCardStylesModel modelGiftCardStyles) {
        // 恢复刷新状态
        mPtrFrame.refreshComplete();
        // 结果集
        List<GiftCardFirstPageListModel> list = new ArrayList<>();
        // Only the first page gets the banner and guide rows. The banner row is added only when
        // the config lookup returns a non-empty list. Its first entry is reported as viewed at
        // position "1" here, because onPageSelected reports only positions above zero.
        if(mPageNum == 1){
            // 轮播图
            List<BannerResponseModel> bannerList = AppConfigBannerManager.getInstance().getBannerListByModelId(getActivityContext(),modelGiftCardStyles.getBanners());
            if(null != bannerList && !bannerList.isEmpty()){
                list.add(new GiftCardFirstPageListModel(ViewType.BANNER, bannerList));
                String bannerId = bannerList.get(0) == null ? null : StringUtil.makeSafe(bannerList.get(0).id);
                String jumpUrl = (bannerList.get(0) == null ? null : bannerList.get(0).jumpUrl);
                SensorDataWrapper.appBannerView("礼品卡",StringUtil.makeSafe(1),bannerId,"",jumpUrl);
            }


            // 购买指南
            list.add(new GiftCardFirstPageListModel(ViewType.GUIDE, new GiftCardFirstPageGuideModel(modelGiftCardStyles.getGuidance(),true)));

            // 起始数据下标
            mFirstDataIndex = list.size();
        }

        // 礼品卡详情
        if(null != modelGiftCardStyles.getGiftCardStyles()){
            for (GiftCardStylesModel item: modelGiftCardStyles.getGiftCardStyles()){
                list.add(new GiftCardFirstPageListModel(ViewType.CARD,item));
            }
        }

        // 是否有更多
        boolean hasMore = null != modelGiftCardStyles.getGiftCardStyles()
                && modelGiftCardStyles.getGiftCardStyles().size() >= mPageSize;
        // 获取数据
        if (mPageNum == 1) {
            mAdapter.replaceAll(list,hasMore); // 清理已有数据，重新赋值数据
        } else {
            mAdapter.addAll(list, hasMore);
        }
        // 页数加一
        mPageNum += 1;
    }

    /**
     * 网络请求失败
     *
     * @param error 错误
     */
    @Override
    public void onResponseGiftCardListFail(Throwable error) {
        // Returns without touching any view while the fragment is not visible.
        if (!isVisible()) return;
        // 恢复刷新状态
        mPtrFrame.refreshComplete();
        // 显示网络请求失败的View
        mLoadFailedView.setSeeMoreBtnVisible(error);
    }

    /**
     * 初始化轮播图-方法体
     *
     * @param mBannerHeader 广告轮播
     * @param item 内容
     */
    private void initBanner(MyBanner mBannerHeader, GiftCardFirstPageListModel item) {
        final List<BannerResponseModel> models = (List<BannerResponseModel>) item.getItemData();
        // The banner view is hidden when its row carries no banner data.
        if (models == null || models.size() == 0) {
            mBannerHeader.setVisibility(View.GONE);
            return;
        }
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            bannerList.add(models.get(i).image);
        }
        // 设置样式，如果不设置就是默认显示（底部小圆点和标题栏）
        int mRadiusDp = 8;
        int mWidthDp = 15;
        int mHeightDp = 0;
        mBannerHeader.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        mBannerHeader.setIndicatorGravity(MyBanner.RIGHT);
        mBannerHeader.setDPPadding(mWidthDp,mHeightDp);
        mBannerHeader.setRectCornerPx(mRadiusDp);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBannerHeader.getLayoutParams();
        // Height is width * 120 / 375, which replaces the height set in convert. For a 1080 px
        // screen that is 345 px.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 120 / 375;
        mBannerHeader.setLayoutParams(layoutParams);

        mBannerHeader.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (getUserVisibleHint()) {
                    // Positions below zero are ignored. Position 0 is not reported, because its
                    // view event is sent on the first page load. Other positions are reported with
                    // the raw position number.
                    if (models != null && models.size() >= position) {
                        if (position < 0) {
                            return;
                        }
                        if (position > 0) {
                            String bannerId = AppCommonUtils.getBannerId(position, models);
                            String jumpUrl = AppCommonUtils.getJumpUrl(position, models);
                            SensorDataWrapper.appBannerView("礼品卡",
                                    StringUtil.makeSafe(position), bannerId,"", jumpUrl);
                        }

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBannerHeader.setImageLoader(new ImageLoader(){

            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                // The loader expects each image path to be a String. Null or empty URLs leave the
                // image view unchanged.
                String url = (String)path;
                if(path != null && StringUtil.isNotEmpty(url)){
                    Picasso.get().load(url).into(imageView);
                }
            }
        });
        if(bannerList.size()>0){
            mBannerHeader.setImages(bannerList);
        }
        mBannerHeader.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes models directly. Null entries are skipped, with no jump and
                // no events.
                BannerResponseModel bannerResponse = models.get(position);
                if(bannerResponse == null){
                    return;
                }
                JumpManager.getInstance().jump((AppCompatActivity)getActivity(), bannerResponse.jumpUrl, StringUtil.makeSafe(bannerResponse.id), "", "FROM_BANNER_GIFTCARD");

                // The click event reports a 1-based position, so the first banner is sent as "1".
                SensorDataWrapper.appBannerClick("礼品卡",
                        StringUtil.makeSafe(position + 1), StringUtil.makeSafe(bannerResponse.id),"", bannerResponse.jumpUrl);
                Integer bookId = null;
                Long fragmentId = null;
                Long programId = null;
                Long albumId = null;

                // The content ids come from the banner's fields when present. Otherwise they stay
                // null and go to StringUtil.makeSafe as null.
                if (bannerResponse.fields != null) {
                    bookId = bannerResponse.fields.bookId;
                    fragmentId = bannerResponse.fields.fragmentId;
                    programId = bannerResponse.fields.programId;
                    albumId = bannerResponse.fields.albumId;
                }

                CustomEventSender.saveBannerClickEvent("8",
                        StringUtil.makeSafe(bannerResponse.id),
                        StringUtil.makeSafe(position + 1),
                        StringUtil.makeSafe(bookId),
                        StringUtil.makeSafe(fragmentId),
                        StringUtil.makeSafe(programId),
                        StringUtil.makeSafe(albumId),"","","","","", "");
            }
        });
        mBannerHeader.start();
    }

    /**
     * 初始化购买指南 -方法体
     *
     * @param helper 列表数据处理
     * @param item 数据
     */
    private void initGuide(BaseAdapterHelper helper, GiftCardFirstPageListModel item) {
        final GiftCardFirstPageGuideModel giftCardFirstPageGuideModel =(GiftCardFirstPageGuideModel) item.getItemData();
        // The model's expand flag alone decides which set of views is shown, so a rebind always
        // matches the stored state.
        if(giftCardFirstPageGuideModel.isExpand()){
            helper.setVisible(R.id.cl_expand, true)
                    .setVisible(R.id.ll_unexpand, false)
                    .setVisible(R.id.iv_bg_unexpand, false);
        }else{
            helper.setVisible(R.id.cl_expand, false)
                    .setVisible(R.id.ll_unexpand, true)
                    .setVisible(R.id.iv_bg_unexpand, true);
        }
        helper.setOnClickListener(R.id.ll_unexpand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCardFirstPageGuideModel.setExpand(true);
                // Rebinding the row at its current adapter position shows the expanded layout. The
                // scroll listener in initView collapses it again when the list is scrolled up.
                mAdapter.notifyItemChanged(helper.getPosition());
            }
        });
        helper.setOnClickListener(R.id.ll_gift_guide_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                CustomEventSender.saveCustomEvent("23");
                // Opens the guide page with the guidance text held by this row's model.
                GiftCardGuideFragment.launch(getActivity(), giftCardFirstPageGuideModel.getGuidance());
            }
        });
    }

    /**
     * 初始化 礼品卡图片-方法体
     *
     * @param helper 列表数据处理
     * @param item 数据
     */
    private void initCard(BaseAdapterHelper helper, GiftCardFirstPageListModel item) {
        final GiftCardStylesModel cardModel = (GiftCardStylesModel) item.getItemData();
        helper.setText(R.id.tv_card_name, cardModel.getTitle())
                .setVisible(R.id.iv_limit, cardModel.isPurchaseLimited());
        // The image is loaded only when a URL is present.
        if(StringUtil.isNotEmpty(cardModel.getImageUrl())){
            Picasso.get().load(cardModel.getImageUrl()).into(helper.getImageView(R.id.iv_card));
        }
        // The click is set on the whole row view. It sends the detail event, then routes to the
        // buy activity with the style id and this class name as the origin.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEventSender.openGiftCardDetailEvent("5", cardModel.getStyleId(), "");
                ARouter.getInstance()
                        .build("/app/BuyGiftCardActivity")
                        .withString("GIFT_CARD_ID", cardModel.getStyleId())
                        .withString("FROM", BuyGiftCardListFragment.class.getName())
                        .navigation();
            }
        });
    }

    /**
     * 装饰类
     */
    public class GiftCardFirstPageDecoration extends RecyclerView.ItemDecoration {

        /**
         * The dp sizes are converted to pixels once, when the decoration is created. countMid is
         * 7.5 dp so that the inner margins of two cards in one row add up to 15 dp, the same as
         * each outer margin.
         */
        private final int countMid = DensityUtil.dpToPx(getActivityContext(), 7.5f);
        private final int count10 = DensityUtil.dpToPx(getActivityContext(), 10);
        private final int count15 = DensityUtil.dpToPx(getActivityContext(), 15);
        private final int count30 = DensityUtil.dpToPx(getActivityContext(), 30);
        private final int count40 = DensityUtil.dpToPx(getActivityContext(), 40);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // 如果非正常范围
            if(position < 0 || position > mAdapter.getItemCount()){
                return;
            }
            // 分类型
            switch (mAdapter.getItemViewType(position)) {
                case ViewType.GUIDE:
                    outRect.top = count10;
                    outRect.left = outRect.right = count15;
                    break;
                case ViewType.CARD:
                    outRect.top = count30;
                    // Horizontal card margins are applied only after a first page has set
                    // mFirstDataIndex. Parity is counted from the first card: with mFirstDataIndex
                    // 2, position 2 gets 15 dp left and 7.5 dp right, and position 3 gets 7.5 dp
                    // left and 15 dp right.
                    if(mFirstDataIndex > 0){
                        if((position-mFirstDataIndex)%2 == 0){ // 数据下标偶数
                            outRect.left = count15;
                            outRect.right = countMid;
                        } else {
                            outRect.left = countMid;
                            outRect.right = count15;
                        }
                    }
                    break;
                case 128:
                    outRect.top = count30;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 权重比例
     */
    public class GiftCardFirstPageSpanLooksUp extends GridLayoutManager.SpanSizeLookup {

        private GiftCardFirstPageSpanLooksUp() {
        }

        /**
         * 当前条目所占份额
         *
         * @param position 条目位置
         * @return 所占剩余空间权重
         */
        @Override
        public int getSpanSize(int position) {
            // Banner, guide and any unknown type fill both grid columns, while each card takes one
            // column, which pairs the cards.
            switch (mAdapter.getItemViewType(position)) {
                case ViewType.BANNER:
                    return 2;
                case ViewType.GUIDE:
                    return 2;
                case ViewType.CARD:
                    return 1;
                default:
                    return 2;
            }
        }
    }
}
