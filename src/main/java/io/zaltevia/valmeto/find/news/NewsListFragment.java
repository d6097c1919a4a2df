/*
 * Shows one news tab of a discovery screen as a paged, pull-to-refresh list and acts as the view
 * for NewsListPresenter. onCreateView binds the views, creates the presenter and builds the
 * adapter. Placeholder items fill the list until the first page arrives through showNewsList.
 * pageIndex is shared by refresh, retry, load-more and reloadData: it is reset to 1 for a fresh
 * list and incremented for the next page, and showNewsList uses it to choose between replacing and
 * appending. The static bindItem fills one row per template type and returns the image URLs it
 * loaded, which are collected so onDestroyView can evict them from Picasso.
 */
package io.zaltevia.valmeto.find.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.UrlUtils;
import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.common.utils.date.DateFormatUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activitiesdoubleeleven.DoubleElevenManager;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.ItemLayoutProvider;
import io.zaltevia.valmeto.adapter.recycler.ListLoadController;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.api.NewsListModel;
import io.zaltevia.valmeto.api.ShareControllerModel;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.event.ClassifyClickEvent;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.SpaceItemDecoration;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.valmeto.utils.JumpManager;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.utils.TimeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.log.UbtLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 发现页tab之一，资讯页
 */

public class NewsListFragment extends BaseFindFragment implements NewsContract.NewsView {

    /**
     * Holds both placeholder and real items; each row's view type is its templateType.
     */
    private BaseRecyclerAdapter<NewsListModel> adapter;
    /**
     * Every image URL bindItem has loaded, collected across all binds; as a set, rebinding the
     * same row adds no duplicates. Emptied from Picasso's cache in onDestroyView.
     */
    private HashSet<String> cachedImageUrls = new HashSet<>();
    /**
     * Assigned in onCreateView before initViews builds the adapter, because convert hands it to
     * bindItem.
     */
    private Picasso picasso;
    /**
     * Created in initPresenter with this fragment as its view; results come back through the
     * NewsView callbacks below.
     */
    NewsListPresenter presenter;

    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    @InjectView(R.id.view_root)
    ConstraintLayout mViewRoot;

    /**
     * 1-based number of the page last requested. Reset to 1 by refresh, reloadData and
     * loadPlaceholders; only a manual load-more increments it.
     */
    private int pageIndex = 1;
    /**
     * A response shorter than this is taken as the last page.
     */
    private int pageSize = 10;

    @Override
    public void reloadData(String text) {
        // Starts the list over: clears items and keeps load-more off until the first page tells
        // whether more exist.
        pageIndex = 1;
        adapter.clearData();
        adapter.setLoadMoreEnabled(false);
        // With a category set, rows are drawn flat on white; without one, as spaced cards on a
        // grey background (see setDecorationEnabled).
        if (StringUtils.isNotEmpty(categoryId)) {
            setDecorationEnabled(false);
        } else {
            setDecorationEnabled(true);
        }
        presenter.loadNews(pageType, categoryId, pageSize, pageIndex);
    }

    @Override
    public void showNewsList(List<NewsListModel> response) {
        // Runs first so the pull-to-refresh animation stops whatever the response holds.
        mPtrFrame.refreshComplete();
        // A null or empty page ends paging: load-more is switched off and the end marker shown,
        // while items already in the adapter stay.
        if (response == null || response.size() == 0) {
            adapter.setLoadMoreEnabled(false);
            adapter.showLoadEnd();
            return;
        }

        // Example: pageSize 10 and 10 items returned gives hasMoreData true; 7 returned gives
        // false, and the adapter stops offering load-more.
        boolean hasMoreData = true;
        if (response.size() < pageSize) {
            hasMoreData = false;
        }
        // Page 1 replaces everything, including the placeholders; later pages are appended.
        if (pageIndex == 1) {
            adapter.setData(response, hasMoreData);
        } else {
            adapter.addData(response, hasMoreData);
        }
    }

    @Override
    public void showLoadError(Throwable ex) {
        // The failure view's retry button reloads the same pageIndex (see onRetryClick).
        mPtrFrame.refreshComplete();
        mLoadFailedView.setSeeMoreBtnVisible(ex);
    }

    @Override
    public void onLikeChanged(BaseJavaResponseModel response, boolean likeStatus, String id) {
        // Applies the like result locally to each item with that resourceId instead of reloading.
        // The count moves by one only when the status really changes, so a repeated callback with
        // the same status leaves it alone. Example: likeCount 5 and likeStatus false, callback
        // true, gives 6 and true.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            if (adapter.getItem(i).resourceId != null && adapter.getItem(i).resourceId.equals(id)) {
                if(likeStatus != adapter.getItem(i).likeStatus){
                    adapter.getItem(i).likeStatus = likeStatus;
                    adapter.getItem(i).likeCount = likeStatus ? (adapter.getItem(i).likeCount +1) : (adapter.getItem(i).likeCount -1);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLikeError(Throwable ex) {

    }

    @Override
    public void showShareDialog(String urlSrc, ShareControllerModel share, final String resourceId) {
        // Hides the loading state, then opens the big-picture share sheet. Each callback records
        // an analytics event tagged with pageCode and the resourceId.
        dismissLoading();
        // Final so the anonymous callbacks below can capture it.
        final String pageCode = pageType.equals("7") ? "29" : "37";
        FindShareBigPicFragment.show(getActivity(), share.shareLink, urlSrc, share.mainTitle, share.subHeading, share.subTitle, 1, new FindShareBigPicFragment.ShareCallback() {
            @Override
            public void onShareFailed(SHARE_MEDIA media) {
                super.onShareFailed(media);
                UbtCollector.trackShareFailure(pageCode,"","","","",UmengSocialManager.convertToShareCustomEventType(media), "", "", "", resourceId,"");
            }

            @Override
            public void onShareCancel() {
                super.onShareCancel();
                UbtCollector.trackShareEvent(pageCode,"","","","","","","",resourceId,"");
            }

            @Override
            public void onShareStart(SHARE_MEDIA media) {
                super.onShareStart(media);
                UbtCollector.trackEvent(pageCode,"","","","",UmengSocialManager.convertToShareCustomEventType(media),"","","","",resourceId);
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA media) {
                // On success the share is recorded, then the share count of the matching item is
                // raised by one and its row rebound so the new number shows.
                super.onShareSuccess(media);
                UbtCollector.trackShareEvent(pageCode,"","","","",UmengSocialManager.convertToShareCustomEventType(media),"","","",resourceId,"");
                ShareRecordUtils.recordShare(getAttachedActivity(),resourceId);

                // Items are matched by resourceId when the callback fires, so the update reaches
                // the right row even if rows moved while the sheet was open; null items are
                // skipped.
                for (int i =0 ;i<NewsListFragment.this.adapter.getDataCount();i++){
                    if(NewsListFragment.this.adapter.getItem(i)!=null){
                        if(NewsListFragment.this.adapter.getItem(i).resourceId.equals(resourceId)){
                            NewsListFragment.this.adapter.getItem(i).shareCount += 1;
                            NewsListFragment.this.adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onShareError(Throwable ex) {
        dismissLoading();
        // Falls back to a fixed message when the error carries no message text.
        ToastUtils.showToast(getAttachedActivity(), StringUtils.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "获取分享数据失败");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // With a null root the layout root's own layout_ attributes are not applied here; the
        // fragment attaches the view to its container later.
        View view = inflater.inflate(R.layout.fragment_news_layout, null);
        // Order matters: the views must be injected, and picasso and presenter must exist, before
        // initViews, because it binds placeholders and requests the first page.
        ButterKnife.inject(this, view);
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initViews();
        return view;
    }

    private void initPresenter() {
        presenter = new NewsListPresenter(this, this);
    }

    private void initViews() {
        // Builds the adapter with per-template layouts, wires scroll, retry, load-more and
        // refresh, then shows placeholders and requests page 1; those last two steps rely on
        // everything above being set up.
        adapter = new BaseRecyclerAdapter<NewsListModel>(getAttachedActivity(), new ItemLayoutProvider<NewsListModel>() {
            @Override
            public int getLayoutId(int itemType) {
                // 按模板类型选择布局，未知类型使用单张小图
                int layoutId = R.layout.item_good_article_detail_single_small_pic;
                // Example: templateType 2 gives the big-picture layout; placeholder type 5 has no
                // case here and keeps the default layout set above.
                switch (itemType) {
                    case 1:
                        layoutId = R.layout.item_good_article_detail_multi_pic;
                        break;
                    case 2:
                        layoutId = R.layout.item_good_article_detail_bigpic;
                        break;
                    case 3:
                        layoutId = R.layout.item_good_article_detail_poiet;
                        break;
                    case 4:
                        layoutId = R.layout.item_good_article_detail_nopic;
                        break;
                    case 8:
                        layoutId = R.layout.item_good_article_detail_423act_pic;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, NewsListModel item) {
                // The row's templateType is the view type itself, so getLayoutId receives it
                // unchanged.
                return item.templateType;
            }
        }) {
            @Override
            protected void convert(final RecyclerViewHolder holder, final NewsListModel item) {
                // Card style (useMoreType) applies when pageType is null or no category is set;
                // the returned URLs are kept for eviction in onDestroyView.
                HashSet<String> urls = bindItem(holder, pageType == null || StringUtils.isEmpty(categoryId), item, getAttachedActivity(), isHasTag(), picasso);
                if (urls.size() > 0) {
                    cachedImageUrls.addAll(urls);
                }
                // Placeholders have no resourceId, so they get no click handlers and stay inert
                // until real data replaces them.
                if (item.resourceId != null) {
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For channel "10" a row click also asks DoubleElevenManager for a
                            // status on the main thread; status 1 or 2 on the top row sends one
                            // more tracking event. Errors go to the empty consumer and are
                            // dropped.
                            if("10".equals(getChannelId())) {
                                DoubleElevenManager.getInstance().queryStatus(getAttachedActivity())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer o) throws Exception {
                                                handleResult(o);
                                            }
                                            public void handleResult(Integer status) throws Exception {
                                                if (status != null) {
                                                    switch (status) {
                                                        case 1:
                                                        case 2:
                                                            // The position is read when the status arrives, not
                                                            // at the moment of the click.
                                                            if(holder.getAdapterPosition() == 0){
                                                                GrowingIOTracker.trackDoubleEleven();
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        }, Functions.emptyConsumer());
                            }
                            UbtCollector.trackEvent("2","","","","",item.resourceId,pageType.equals("7")?"7":"10",pageType,"");
                            // Rows without clickStatus open the in-app detail screen; rows with it
                            // open clickUrl through the "web" jump route.
                            if (!item.clickStatus) {
                                ContentDetailActivity.start(getActivity(), item.resourceId, null, NewsListFragment.class.getSimpleName());
                            } else {
                                JumpModel jumpModel = new JumpModel();
                                jumpModel.url = item.clickUrl;
                                JumpManager.getInstance().jump(getActivity(), "web", jumpModel);
                            }
                        }
                    });

                    // Not every template layout has a share area, so the listener is set only
                    // where that view exists.
                    if (holder.findView(R.id.ll_share) != null) {
                        holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prepareShare();
                                UbtCollector.trackEvent("29","","","","","","","","",item.resourceId);
                                // The share image is the item's first image; loadShareImage
                                // answers through showShareDialog or onShareError, both of which
                                // call dismissLoading.
                                if (item.imageUrl != null && item.imageUrl.size() > 0) {
                                    GrowingIOTracker.trackCardClick(item.infoTitle, "发现图文卡片", UrlUtils.encode(item.resourceId));
                                    presenter.loadShareImage(item.imageUrl.get(0).getUrl(), item.resourceId);
                                }
                            }
                        });
                    }

                    // Only template 3 rows get like and comment handlers. Liking asks for login
                    // first; when logged in it sends the opposite of the current status, and the
                    // result arrives in onLikeChanged.
                    if (item.templateType == 3) {
                        holder.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!UserService.getInstance().isLogin()) {
                                    requestLogin(999);
                                } else {
                                    presenter.toggleLike(!item.likeStatus, item.resourceId);
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FindCommentListActivity.start(getActivity(), item.resourceId, item.infoTitle);
                            }
                        });
                    }

                    // Tapping the tag posts a ClassifyClickEvent with the item's category id on
                    // the default EventBus, for any subscriber registered there.
                    if (holder.findView(R.id.tv_tag) != null) {
                        holder.setOnClickListener(R.id.tv_tag, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.classify != null) {
                                    EventBus.getDefault().post(new ClassifyClickEvent(item.classify.id));
                                }
                            }
                        });
                    }
                }
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getAttachedActivity()));
        mRecycler.setAdapter(adapter);
        // Scroll deltas are forwarded to scrollListener, when one is set.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(dx, dy);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onRetryClick() {
                // Retry re-requests the current pageIndex, so a failed load-more retries that same
                // page instead of skipping it.
                mLoadFailedView.setVisibility(View.GONE);
                presenter.loadNews(pageType, categoryId, pageSize, pageIndex);
            }
        });
        adapter.setOnLoadMoreListener(new ListLoadController.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean manully) {
                // Only manual load-more requests advance the page and fetch; other triggers do
                // nothing here.
                if (manully) {
                    pageIndex++;
                    presenter.loadNews(pageType, categoryId, pageSize, pageIndex);
                }
            }
        });
        // A separate header layout is used when the tab shows a tag bar above the list.
        if (isHasTag()) {
            mPtrFrame.setHeader(R.layout.cube_ptr_classic_default_header_find_hastag);
        }
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the recycler can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Load-more is turned off until page 1 returns. Without a network the refresh ends
                // at once and the failure view is shown instead of sending a request.
                pageIndex = 1;
                adapter.setLoadMoreEnabled(false);
                if (!NetworkUtils.isNetworkAvailable(getAttachedActivity())) {
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    presenter.loadNews(pageType, categoryId, pageSize, pageIndex);
                }
            }
        });

        // Spacing of 20dp and 15dp converted to pixels; this instance must exist before
        // setDecorationEnabled, which adds or removes it.
        itemDecoration = new SpaceItemDecoration(DensityUtils.dip2px(getAttachedActivity(), 20), DensityUtils.dip2px(getAttachedActivity(), 15));
        setDecorationEnabled(StringUtils.isEmpty(categoryId));

        // The placeholders stay until page 1 arrives in showNewsList and replaces them.
        loadPlaceholders();
        presenter.loadNews(pageType, categoryId, pageSize, pageIndex);
    }

    public void loadPlaceholders() {
        // Shows one empty item per template type so the layouts appear before data arrives. They
        // have no resourceId, so bindItem only applies margins, backgrounds and the template-3
        // image height to them.
        mRecycler.removeAllViews();
        // 数据返回前先用各模板类型的空条目占位
        List<NewsListModel> newsListModels = new ArrayList<>();
        newsListModels.add(new NewsListModel(2));
        newsListModels.add(new NewsListModel(5));
        newsListModels.add(new NewsListModel(3));
        newsListModels.add(new NewsListModel(1));
        newsListModels.add(new NewsListModel(4));
        // false keeps load-more off while placeholders are shown; pageIndex is reset so the first
        // real page replaces them.
        adapter.setData(newsListModels, false);
        pageIndex = 1;
    }

    public static HashSet<String> bindItem(RecyclerViewHolder holder, boolean useMoreType, final NewsListModel
            item, Activity act, boolean hasTag, Picasso picasso) {
        // Styles the row (margins, background) on every bind, then fills template-specific content
        // only for real items. Returns the image URLs it loaded; a null item or a placeholder
        // returns an empty set.
        HashSet<String> urls = new HashSet<>();

        // First row: 53dp top margin with a tag bar, 15dp otherwise; other rows 15dp. The margin
        // is set on every bind because recycled views keep the previous row's params.
        if (holder.getLayoutPosition() == 0 && hasTag) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                    .getItemView().getLayoutParams();
            layoutParams.topMargin = DimenUtils.dpToPx(act, 53);
            holder.getItemView().setLayoutParams(layoutParams);
        } else if (holder.getLayoutPosition() == 0 && !hasTag) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                    .getItemView().getLayoutParams();
            layoutParams.topMargin = DimenUtils.dpToPx(act, 15);
            holder.getItemView().setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                    .getItemView().getLayoutParams();
            layoutParams.topMargin = DimenUtils.dpToPx(act, 15);
            holder.getItemView().setLayoutParams(layoutParams);
        }
        // Flat style shows a bottom divider on white; card style hides the divider (INVISIBLE
        // keeps its space) and uses a rounded, bordered background.
        if (!useMoreType) {
            if (holder.findView(R.id.line_bottom) != null) {
                holder.findView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
            holder.getItemView().setBackgroundColor(act.getResources().getColor(R.color.white));
        } else {
            if (holder.findView(R.id.line_bottom) != null) {
                holder.findView(R.id.line_bottom).setVisibility(View.INVISIBLE);
            }
            holder.getItemView().setBackgroundResource(R.drawable.white_bg_radius_10_stroke_eeeeee);
        }

        if (item != null) {

            // Template 3 layouts must contain these three views. In card style the RoundRectLayout
            // gets 10dp corners and a 1dp border, and the 15dp padding moves from the root to the
            // tag row.
            if (item.templateType == 3) {
                RoundRectLayout roundRectLayout = (RoundRectLayout) holder.findView(R.id.root_roundrect);
                RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.root_layout);
                LinearLayout tagLayout = (LinearLayout) holder.findView(R.id.cl_tag);
                if (!useMoreType) {
                    roundRectLayout.setmRectCornerPx(0);
                    roundRectLayout.setBorder(0, 0);
                } else {
                    roundRectLayout.setmRectCornerPx(DensityUtils.dip2px(act, 10));
                    roundRectLayout.setBorder(DimenUtils.dpToPx(act, 1), act.getResources().getColor(R.color.color_EEEEEE));
                }
                int padding = DensityUtils.dip2px(act, 15);
                if (!useMoreType) {
                    rootLayout.setPadding(padding, padding, padding, 0);
                    tagLayout.setPadding(0, 0, 0, 0);
                } else {
                    rootLayout.setPadding(0, 0, 0, 0);
                    tagLayout.setPadding(padding, 0, 0, 0);
                }
            }
            // Placeholder rows: template 3 gets a fixed 194dp image height so the empty card still
            // has a size.
            if (item.resourceId == null) {
                if (item.templateType == 3) {
                    View imageContainer = holder.findView(R.id.iv_big_pic_template_image);
                    ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                    layoutParams.height = DimenUtils.dpToPx(act, 194);
                    imageContainer.setLayoutParams(layoutParams);
                }
            } else {
                // Real rows make their action icons clickable; icons missing from a layout are
                // skipped by setViewClickable.
                setViewClickable(holder, R.id.iv_comment);
                setViewClickable(holder, R.id.iv_like);
                setViewClickable(holder, R.id.iv_icon_share);


                if(item.templateType == 5){
                    final TextView titleView = holder.findTextView(R.id.tv_title);
                    final TextView subtitleView = holder.findTextView(R.id.tv_subtitle);
                    // 标题占两行时副标题只显示一行
                    titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            titleView.getViewTreeObserver().removeOnPreDrawListener(this);

                            if(titleView.getLineCount() == 2){
                                subtitleView.setMaxLines(1);
                            }else{
                                subtitleView.setMaxLines(2);
                            }
                            return true;
                        }
                    });

                }

                // Templates 2, 5 and 8 show one image in iv_image (else branch below); template 1
                // fills up to three views; template 3 loads a cropped big picture and its labelled
                // counters; other types load no image here.
                if (item.templateType != 2 && item.templateType != 5 && item.templateType != 8) {
                    if (item.templateType == 1) {
                        ImageView[] imageViews = new ImageView[]{
                                holder.findImageView(R.id.iv_img0),
                                holder.findImageView(R.id.iv_img1),
                                holder.findImageView(R.id.iv_img2)
                        };
                        if (item.imageUrl != null && item.imageUrl.size() > 0) {
                            // Stops at the shorter of the URL list and the three views; empty URLs
                            // are skipped and leave that view untouched. Example: 5 URLs load the
                            // first 3.
                            for (int i = 0; i < item.imageUrl.size() && i < imageViews.length; i++) {
                                if (StringUtils.isNotEmpty(item.imageUrl.get(i).getUrl())) {
                                    urls.add(item.imageUrl.get(i).getUrl());
                                    picasso.load(item.imageUrl.get(i).getUrl()).config(Bitmap.Config.RGB_565).into(imageViews[i]);
                                }
                            }
                        }
                    } else if (item.templateType == 3) {
                        if (item.imageUrl != null && item.imageUrl.size() >= 1) {
                            if (StringUtils.isNotEmpty(item.imageUrl.get(0).getUrl())) {
                                JavaImageModel imageModel = item.imageUrl.get(0);
                                int width = imageModel.getWidth();
                                int height = imageModel.getHeight();
                                // An image whose width/height ratio is 0.75 or less counts as long
                                // and makes view_long_pic clickable. Example: 600x900 gives 0.667,
                                // clickable; 750x750 gives 1.0, not. A height of 0 counts as not
                                // long.
                                if (height > 0 && width * 1.0 / height <= 0.75) {
                                    holder.setClickable(R.id.view_long_pic, true);
                                } else {
                                    holder.setClickable(R.id.view_long_pic, false);
                                }
                                // The crop parameters are appended to the URL, and this changed
                                // URL is the one stored for cache eviction.
                                String url = imageModel.getUrl() + "?imageMogr2/crop/!750x1000a0a0";
                                urls.add(url);
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder
                                        .findImageView(R.id.iv_big_pic_template_image).getLayoutParams();
                                // Height follows the screen width minus 30dp at the image's aspect
                                // ratio, in integer math. Example: a 1080px screen at 3x density
                                // (30dp = 90px) and a 750x1000 image give 1000*(1080-90)/750 =
                                // 1320px. A width of 0 keeps the height the view already had.
                                if (width > 0) {
                                    mlp.height = height * (act.getWindowManager().getDefaultDisplay()
                                            .getWidth() - DensityUtils.dip2px(act, 30)) / width;
                                }
                                holder.findImageView(R.id.iv_big_pic_template_image)
                                        .setLayoutParams(mlp);

                                // The big picture skips Picasso's memory cache for both reading
                                // and storing.
                                picasso.load(url)
                                        .config(Bitmap.Config.RGB_565)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE,
                                                MemoryPolicy.NO_STORE)
                                        .into(holder.findImageView(R.id.iv_big_pic_template_image));
                            }
                        }

                        // Template 3 counters are formatted with a label; other templates get bare
                        // numbers further down.
                        holder.setText(R.id.tv_count_share, CountFormatUtils.formatCount(item.shareCount, act.getString(R.string.find_string_share)))
                                .setText(R.id.tv_count_comment, CountFormatUtils.formatCount(item.commentCount, act.getString(R.string.find_string_comment)))
                                .setText(R.id.tv_count_like, CountFormatUtils.formatCount(item.likeCount, act.getString(R.string.find_string_like)));
                    }
                } else if (item.imageUrl != null && item.imageUrl.size() >= 1) {
                    if (StringUtils.isNotEmpty(item.imageUrl.get(0).getUrl())) {
                        urls.add(item.imageUrl.get(0).getUrl());
                        picasso.load(item.imageUrl.get(0).getUrl()).config(Bitmap.Config.RGB_565).into(holder.findImageView(R.id.iv_image));
                    }
                }

                // Other templates show raw counts, and only when both count views exist in the
                // layout.
                if (item.templateType != 3 && holder.findView(R.id.tv_count_comment) != null &&
                        holder.findView(R.id.tv_count_like) != null) {
                    holder.setText(R.id.tv_count_comment, String.valueOf(item.commentCount))
                            .setText(R.id.tv_count_like, String.valueOf(item.likeCount));
                }

                // Template 3 switches between selected and unselected like icons; other templates
                // use one icon whatever likeStatus is.
                if (holder.findView(R.id.iv_like) != null) {
                    if (item.templateType == 3 && item.likeStatus) {
                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_like_select);
                    } else if (item.templateType == 3) {
                        holder.setImageResource(R.id.iv_like, R.mipmap.find_like);
                    } else {
                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_goodarticle_like);
                    }
                }

                if (holder.findTextView(R.id.tv_date) != null) {
                    // A publish time on the same day as the server's current time shows month.day
                    // only; any other date includes the year.
                    if (DateFormatUtils.isSameDay(TimeUtils.getServerTime(act), item.publishTime)) {
                        holder.setText(R.id.tv_date, DateFormatUtils.formatDate(item.publishTime, "MM.dd"));
                    } else {
                        holder.setText(R.id.tv_date, DateFormatUtils.formatDate(item.publishTime, "yyyy.MM.dd"));
                    }

                }

                if (holder.findTextView(R.id.tv_subtitle) != null) {
                    holder.setText(R.id.tv_subtitle, item.infoSubTitle);
                }

                if (holder.findTextView(R.id.tv_title) != null) {
                    holder.setText(R.id.tv_title, item.infoTitle);
                }

                if (holder.findTextView(R.id.tv_tag) != null) {
                    // The category tag appears only in card style and only with a non-empty name;
                    // otherwise it is removed from the layout.
                    if (item.classify != null && !StringUtils.isEmpty(item.classify.classifyName) && useMoreType) {
                        holder.findView(R.id.tv_tag).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_tag, item.classify.classifyName);
                    } else {
                        holder.findView(R.id.tv_tag).setVisibility(View.GONE);
                    }
                }
            }
        }
        return urls;
    }

    private static void setViewClickable(RecyclerViewHolder holder, int resId) {
        // Ids the layout lacks are skipped, so one list of ids serves every template.
        if (holder.findView(resId) != null) {
            holder.setClickable(resId, true);
        }
    }

    /**
     * Created in initViews; setDecorationEnabled removes it before adding, so it is never attached
     * twice.
     */
    SpaceItemDecoration itemDecoration;

    private void setDecorationEnabled(boolean enable) {
        // Removing first keeps repeated enable calls from stacking the decoration; disabling also
        // switches to white to match flat rows.
        if (enable) {
            mViewRoot.setBackgroundResource(R.color.base_F5F6F7);
            mRecycler.removeItemDecoration(itemDecoration);
            mRecycler.addItemDecoration(itemDecoration);
        } else {
            mViewRoot.setBackgroundResource(R.color.white);
            mRecycler.removeItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onDestroyView() {
        // Evicts from Picasso every URL this fragment loaded that UrlUtils accepts as a URL.
        if (cachedImageUrls.size() > 0) {
            for (String key : cachedImageUrls) {
                if (UrlUtils.isUrl(key)) {
                    picasso.invalidate(key);
                }
            }
        }
        System.gc();
        UbtLogger.debug("Test-Destory","-__- Deatory:NewsListFragment");
        super.onDestroyView();
        // Runs last and nulls the injected view fields through the injector, so nothing after this
        // may touch them.
        ButterKnife.reset(this);
    }
}
