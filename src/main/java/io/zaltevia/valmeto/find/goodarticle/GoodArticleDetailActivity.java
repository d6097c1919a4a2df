/*
 * Shows one themed collection of articles as a paged list. The article id from the launching
 * intent goes to a presenter, which answers through showThemeArticles with each page; page 1
 * replaces the adapter data and later pages are appended. The adapter picks a row layout from each
 * item's templateType and binds counts, dates, images and click handlers per row. Like toggles and
 * per-card share data are requested from the presenter and come back through updateLikeStatus and
 * showShareDialog, which update matching items in place. Scrolling fades in a title bar, and the
 * top share button shares the whole theme once theme data has arrived.
 */
package io.zaltevia.valmeto.find.goodarticle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.common.utils.date.DateFormatUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.ItemLayoutProvider;
import io.zaltevia.valmeto.adapter.recycler.ListLoadController;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.GoodArticleDetailModel;
import io.zaltevia.valmeto.api.GoodArticleListModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.api.ShareControllerModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.valmeto.utils.JumpManager;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.utils.TimeUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.SharePopupWindow;
import io.valmeto.sdk.ubt.collect.UbtCollector;

/**
 * Presenter callbacks arrive on the contract methods below; articleList, headerView and pageIndex
 * hold the state those callbacks and the views share.
 */
public class GoodArticleDetailActivity extends SkeletonUMBaseActivity implements GoodArticleContract.GoodArticleDetailView {

    /**
     * These values are matched against each item's templateType to choose a row layout; the 423
     * poster value is 8, outside the run 1 to 5.
     */
    public static final int TEMPLATE_MULTI_PIC = 0X01;  //多图模板
    public static final int TEMPLATE_BIG_PIC = 0X02;  //大图模板
    public static final int TEMPLATE_POEM = 0X03;   //灵感诗词
    public static final int TEMPLATE_NO_PIC = 0X04;     //无图模板
    public static final int TEMPLATE_TITLE_ONLY = 0X05; //只有标题
    public static final int TEMPLATE_423_ACT_PIC = 8;  //423活动的图片

    /**
     * Intent extra key under which start passes the theme's article id; setupViews reads it back.
     */
    public static final String HISTORY_ARTICLE_ID_EXTRA = "historyArticleId";

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.iv_theme_bg)
    ImageView mIvThemeBg;
    @InjectView(R.id.tv_bg_title)
    TextView mTvBgTitle;
    @InjectView(R.id.bg_title)
    View mBgTitle;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.bg_back)
    ImageView mBgBack;
    @InjectView(R.id.bg_share)
    ImageView mBgShare;
    @InjectView(R.id.rv_recyler)
    RecyclerView mRvRecyler;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_given_content)
    TextView mTvGivenContent;
    @InjectView(R.id.cl_bottom)
    ConstraintLayout mClBottom;
    private GoodArticlePresenter presenter;
    /**
     * Holds the list items; when headerView is set the header takes adapter position 0, so data
     * index i is shown at position i + 1.
     */
    private BaseRecyclerAdapter<GoodArticleDetailModel> adapter;
    private View headerView;
    private String articleId;
    /**
     * Page last requested, starting at 1; showThemeArticles replaces the list when it is 1 and
     * appends otherwise.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Running sum of vertical scroll deltas since the screen was created, used to fade in the
     * title bar.
     */
    private float scrollDistance = 0.0f;
    /**
     * Last page response that carried a theme image; it stays null until then, and onShare does
     * nothing while it is null.
     */
    GoodArticleListModel articleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_good_article_detail);
        // Views must be injected before initPresenter and setupViews run, because setupViews uses
        // mRvRecyler, mLoadFailedView and the title views.
        ButterKnife.inject(this);
        // The presenter is created before setupViews because setupViews requests the first page
        // through it.
        initPresenter();
        setupViews();
    }

    private void setupViews() {
        // The id is read once here and reused for every page request, retry and share event.
        articleId = getIntent().getStringExtra(HISTORY_ARTICLE_ID_EXTRA);

        adapter = new BaseRecyclerAdapter<GoodArticleDetailModel>(getActivity(), new ItemLayoutProvider<GoodArticleDetailModel>() {
            @Override
            public int getLayoutId(int itemType) {
                // This layout is the fallback: TEMPLATE_TITLE_ONLY and any unknown type keep it,
                // e.g. type 5 leaves the switch with the single-small-picture layout.
                int layoutId = R.layout.item_good_article_detail_single_small_pic;
                switch (itemType) {
                    case TEMPLATE_BIG_PIC://大图模版布局
                        layoutId = R.layout.item_good_article_detail_bigpic;
                        break;
                    case TEMPLATE_POEM://灵感诗词模版布局
                        layoutId = R.layout.item_good_article_detail_poiet;
                        break;
                    case TEMPLATE_MULTI_PIC://多图模版布局
                        layoutId = R.layout.item_good_article_detail_multi_pic;
                        break;
                    case TEMPLATE_NO_PIC://无图模版布局
                        layoutId = R.layout.item_good_article_detail_nopic;
                        break;
                    case TEMPLATE_TITLE_ONLY://标题模版布局
                        break;
                    case TEMPLATE_423_ACT_PIC://423活动插入的大海报
                        layoutId = R.layout.item_good_article_detail_423act_pic;
                        break;
                    default:
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemType(int position, GoodArticleDetailModel bean) {
                // The row type is the item's templateType, so items with equal types share one
                // layout.
                return bean.templateType;
            }
        }) {
            @Override
            protected void convert(final RecyclerViewHolder holder, final GoodArticleDetailModel model) {
                // Layouts differ in which views they hold, so each part below is bound only if the
                // current row's layout has that view.
                if (model != null) {
                    if (holder.getView(R.id.tv_tag) != null) {
                        holder.getView(R.id.tv_tag).setVisibility(View.GONE);
                    }
                    // Plain counts are written first; the poem template below overwrites the same
                    // two views with formatted, labelled text.
                    if (holder.getView(R.id.tv_count_comment) != null && holder.getView(R.id.tv_count_like) != null) {
                        holder.setText(R.id.tv_count_comment, String.valueOf(model.commentCount))
                                .setText(R.id.tv_count_like, String.valueOf(model.likeCount));
                        holder.setVisible(R.id.iv_comment, true);
                    }
                    if (holder.getTextView(R.id.tv_date) != null) {
                        // A publish time in the current year is shown as month and day only; an
                        // older one also shows the year.
                        if (DateFormatUtils.isSameYear(TimeUtils.getCurrentTime(context), model.publishTime)) {
                            holder.setText(R.id.tv_date, DateFormatUtils.format(model.publishTime, "MM.dd"));
                        } else {
                            holder.setText(R.id.tv_date, DateFormatUtils.format(model.publishTime, "yyyy.MM.dd"));
                        }

                    }

                    // Title-only rows give the subtitle whatever space the title leaves: a
                    // two-line title limits it to one line, any other line count to two.
                    if (model.templateType == TEMPLATE_TITLE_ONLY) {
                        final TextView titleView = holder.getTextView(R.id.tv_title);
                        final TextView subtitle = holder.getTextView(R.id.tv_subtitle);
                        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so the line count is read once, on
                                // the first draw after layout, when getLineCount reflects the
                                // laid-out text.
                                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int line = titleView.getLineCount();
                                if (line == 2) {
                                    subtitle.setMaxLines(1);
                                } else {
                                    subtitle.setMaxLines(2);
                                }
                                return true;
                            }
                        });
                    }

                    // Big-picture and title-only rows load only the first URL; an empty list or
                    // blank URL leaves the image view as it was.
                    if (model.templateType == TEMPLATE_BIG_PIC || model.templateType == TEMPLATE_TITLE_ONLY) {
                        if (model.imageUrl != null && model.imageUrl.size() >= 1) {
                            if (StringUtil.isNotEmpty(model.imageUrl.get(0).getUrl())) {
                                Picasso.get()
                                        .load(model.imageUrl.get(0).getUrl())
                                        .into(holder.getImageView(R.id.iv_image));

                            }
                        }

                    } else if (model.templateType == TEMPLATE_MULTI_PIC) {
                        ImageView imageViewList[] = {holder.getImageView(R.id.iv_img0), holder.getImageView(R.id.iv_img1), holder.getImageView(R.id.iv_img2)};
                        if (model.imageUrl != null && model.imageUrl.size() > 0) {
                            // Loads at most three images, bounded by both the list size and the
                            // three slots; e.g. five URLs fill slots 0 to 2, and two URLs leave
                            // slot 2 unchanged.
                            for (int i = 0; i < model.imageUrl.size() && i < imageViewList.length; i++) {
                                if (StringUtil.isNotEmpty(model.imageUrl.get(i).getUrl())) {
                                    Picasso.get()
                                            .load(model.imageUrl.get(i).getUrl())
                                            .into(imageViewList[i]);
                                }
                            }
                        }
                    } else if (model.templateType == TEMPLATE_POEM) {
                        if (model.imageUrl != null && model.imageUrl.size() >= 1) {
                            if (StringUtil.isNotEmpty(model.imageUrl.get(0).getUrl())) {
                                // A crop instruction is appended to the first URL as a query
                                // string before loading it into the big picture view.
                                String url = model.imageUrl.get(0).getUrl() + "?imageMogr2/crop/!750x1000a0a0";
                                Picasso.get()
                                        .load(url)
                                        .into(holder.getImageView(R.id.iv_big_pic_template_image));
                            }
                        }


                        // Poem cards show each count with its label string, replacing the raw
                        // numbers set earlier, and also fill the share count.
                        holder.setText(R.id.tv_count_comment, CountFormatUtils.formatCount(model.commentCount, getString(R.string.find_string_comment)))
                                .setText(R.id.tv_count_like, CountFormatUtils.formatCount(model.likeCount, getString(R.string.find_string_like)))
                                .setText(R.id.tv_count_share, CountFormatUtils.formatCount(model.shareCount, getString(R.string.find_string_share)));

                        // 15 dp of side padding converted to pixels for the screen density,
                        // applied left and right only.
                        int itemPadding = DensityUtils.dpToPx(getActivity(), 15);
                        holder.getView(R.id.root_layout).setPadding(itemPadding, 0, itemPadding, 0);
                        holder.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logged-out users are sent to login with request code 999;
                                // otherwise the presenter is asked for the opposite of the current
                                // like state and answers through updateLikeStatus.
                                if (!UserService.getInstance().isLogin()) {
                                    startLogin(999);
                                } else {
                                    presenter.changeLikeStatus(!model.likeStatus, model.resourceId);
                                }
                            }
                        });

                        // The comment entry opens the comment list for this item's resourceId and
                        // title.
                        if (holder.getView(R.id.ll_comment) != null) {
                            holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转评论页面
                                    FindCommentListActivity.launch(getActivity(), model.resourceId, model.infoTitle);
                                }
                            });
                        }

                        // The icon follows likeStatus, which updateLikeStatus changes before
                        // refreshing this row.
                        if (model.likeStatus) {
                            holder.setImageResource(R.id.iv_like, R.mipmap.icon_like_select);
                        } else {
                            holder.setImageResource(R.id.iv_like, R.mipmap.find_like);
                        }
                    }

                    // Subtitle and title are set after the template-specific part, for every
                    // layout that has these views.
                    if (holder.getTextView(R.id.tv_subtitle) != null) {
                        holder.setText(R.id.tv_subtitle, model.infoSubTitle);
                    }

                    if (holder.getTextView(R.id.tv_title) != null) {
                        holder.setText(R.id.tv_title, model.infoTitle);
                    }

                    if (holder.getImageView(R.id.iv_like) != null) {
                        holder.setVisible(R.id.iv_like, true);
                    }

                    // A card share starts only when the item has at least one image, since its
                    // first URL goes to the presenter; the loading dialog shown here is closed in
                    // showShareDialog or onShareDataError.
                    if (holder.getView(R.id.ll_share) != null) {
                        holder.setVisible(R.id.iv_icon_share, true);
                        holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UbtCollector.shareClick("31", "", "", "", "", "", "", "", "", model.resourceId);
                                if (model.imageUrl != null && model.imageUrl.size() > 0) {
                                    showLoadingDialog();
                                    GrowingIOTracker.trackShareClick(model.infoTitle, "发现图文卡片", StringUtils.parseId(model.resourceId));
                                    presenter.loadShareData(model.imageUrl.get(0).getUrl(), model.resourceId);
                                }
                            }
                        });
                    }

                    // Whole-row click: items with clickStatus false open the content detail screen
                    // by resourceId, those with true open clickUrl through the web jump.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A null classifyId is reported as an empty string, and the theme's
                            // articleId is sent with the item's resourceId.
                            UbtCollector.itemClick(
                                    "2"
                                    , ""
                                    , ""
                                    , ""
                                    , ""
                                    , model.resourceId
                                    , ""
                                    , model.classifyId == null ? "" : model.classifyId
                                    , articleId
                            );
                            if (!model.clickStatus) {
                                ContentDetailActivity.launch(
                                        getActivity(),
                                        model.resourceId,
                                        null,
                                        GoodArticleDetailActivity.class.getSimpleName());
                            } else {
                                JumpModel jumpModel = new JumpModel();
                                jumpModel.url = model.clickUrl;
                                io.zaltevia.valmeto.utils.JumpManager.getInstance().jump(getActivity(), "web", jumpModel);
                            }

                        }
                    });
                }
            }
        };

        // A vertical linear layout; the header, once added, sits above the first data row.
        mRvRecyler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRecyler.setAdapter(adapter);

        // The first page is requested here, before the load-more and retry listeners are set.
        presenter.loadArticles(articleId, pageIndex, pageSize);

        adapter.setOnLoadMoreListener(new ListLoadController.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // Only a call with isReload true advances pageIndex and requests the next page; a
                // call with false does nothing.
                if (isReload) {
                    pageIndex++;
                    presenter.loadArticles(articleId, pageIndex, pageSize);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                // Retry reuses the current pageIndex, so a failed later page is asked for again
                // rather than page 1.
                mLoadFailedView.setVisibility(View.GONE);
                presenter.loadArticles(articleId, pageIndex, pageSize);
            }
        });
        // Scroll distance over which the title bar goes from transparent to opaque: 65 dp
        // converted to pixels.
        final int topSpace = DensityUtils.dpToPx(getActivity(), 65);

        mRvRecyler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the change since the last callback, so the sum follows the list's offset;
                // alpha is distance over topSpace capped at 1, e.g. with topSpace 130 px a 65 px
                // scroll gives 0.5.
                scrollDistance = scrollDistance + dy;
                float alpha = (scrollDistance / topSpace) > 1 ? 1.0f : scrollDistance / topSpace;

                mBgTitle.setAlpha(alpha);
                // The toolbar title shows only at full opacity, with the theme title, or empty
                // text while articleList is still null.
                if (alpha == 1.0f) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(articleList != null ? articleList.themeTitle : "");
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addHeaderView() {
        // Called only while headerView is null, so the header is added once; the non-null
        // headerView then shifts data rows by one adapter position.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_good_artical_detail, null);
        adapter.addHeaderView(headerView);
    }

    private void initPresenter() {
        presenter = new GoodArticlePresenter(this, this);
    }

    @Override
    public void showThemeArticles(GoodArticleListModel model) {
        // hasMore stays false unless a page is full, which tells the adapter to stop loading more.
        boolean hasMore = false;
        if (model != null) {
            // The header and articleList are set only from a response that carries a theme image;
            // the header, image and title are filled on the first such response only, later ones
            // update articleList alone.
            if (StringUtil.isNotEmpty(model.themeImgUrl)) {
                if (headerView == null) {
                    addHeaderView();
                    if (StringUtil.isNotEmpty(model.themeImgUrl)) {
                        Picasso.get()
                                .load(model.themeImgUrl)
                                .into(mIvThemeBg);
                    }
                    if (StringUtil.isNotEmpty(model.themeTitle)) {
                        mTvBgTitle.setText(model.themeTitle);
                    }
                }
                articleList = model;
            }
            if (model.infoIds != null && model.infoIds.size() != 0) {
                // With pageSize 10, a page of 10 items sets hasMore, while 7 items leaves it false
                // and ends paging.
                if (model.infoIds.size() >= pageSize) {
                    hasMore = true;
                }
                // Page 1, first load or its retry, replaces the data; any later page is appended
                // to it.
                if (pageIndex == 1) {
                    adapter.replaceAll(model.infoIds, hasMore);
                } else {
                    adapter.addAll(model.infoIds, hasMore);
                }
            } else {
                // An empty or absent page ends paging and redraws the list with the data it
                // already holds.
                adapter.setHasMore(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setHasMore(false);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoadError(Throwable throwable) {
        // Only the failed view is updated; pageIndex stays as it was, so the retry click asks
        // again for the same page.
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    @Override
    public void updateLikeStatus(BaseJavaResponseModel response, boolean targetLikeStatus, String resource_id) {
        // Every item with a matching resourceId is updated, but only if its state differs; e.g. an
        // unliked item with 4 likes becomes liked with 5, while a repeated answer with the same
        // state changes nothing.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            if (adapter.getItem(i).resourceId != null && adapter.getItem(i).resourceId.equals(resource_id)) {
                if (targetLikeStatus != adapter.getItem(i).likeStatus) {
                    adapter.getItem(i).likeStatus = targetLikeStatus;
                    adapter.getItem(i).likeCount = targetLikeStatus ? adapter.getItem(i).likeCount + 1 : adapter.getItem(i).likeCount - 1;
                    // Data index i sits at adapter position i + 1 when the header is shown.
                    adapter.notifyItemChanged(headerView != null ? i + 1 : i);
                }
            }
        }
    }

    @Override
    public void onLikeError(Throwable error) {

    }

    @Override
    public void showShareDialog(
            String picUrl
            , final ShareControllerModel model
            , final String resourceId) {
        // Closes the loading dialog opened by the card share click before showing the share sheet.
        hideLoadingDialog();
        // The sheet gets the presenter's share link and titles plus the card's first image URL;
        // its callbacks report events with this card's resourceId.
        FindShareBigPicFragment.show(
                getActivity()
                , model.shareLink
                , picUrl
                , model.mainTitle
                , model.subHeading
                , model.subTitle
                , 1
                , new FindShareBigPicFragment.ShareCallback() {
                    @Override
                    public void onShareSuccess(SHARE_MEDIA platform) {
                        super.onShareSuccess(platform);
                        UbtCollector.shareSuccess("31", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", resourceId, "");
                        // The share is recorded for this resourceId before the matching rows are
                        // updated.
                        ShareRecordUtils.recordShare(getActivity(), resourceId);
                        // The share count is raised on every item with the shared resourceId, and
                        // each row is refreshed at data index plus one when the header is shown.
                        for (int i = 0; i < adapter.getDataCount(); i++) {
                            if (adapter.getItem(i).resourceId != null && adapter.getItem(i).resourceId.equals(resourceId)) {
                                adapter.getItem(i).shareCount++;
                                adapter.notifyItemChanged(headerView != null ? i + 1 : i);
                            }
                        }
                    }

                    @Override
                    public void onShareCancel(SHARE_MEDIA platform) {
                        super.onShareCancel(platform);
                        UbtCollector.shareCancel("31", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", resourceId, "");
                    }

                    @Override
                    public void onShareClick(SHARE_MEDIA platform) {
                        super.onShareClick(platform);
                        UbtCollector.sharePlatformClick("31", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", resourceId);
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        UbtCollector.shareDismiss("31", "", "", "", "", "", "", "", resourceId, "");
                    }
                }
        );
    }

    @Override
    public void onShareDataError(Throwable throwable) {
        // Closes the loading dialog from the card share click, then shows the error's message, or
        // a fixed fallback text when that message is null or empty.
        hideLoadingDialog();
        ToastUtils.showToast(getActivity(), StringUtil.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "获取分享数据失败");
    }

    @OnClick(R.id.bg_back)
    public void onBack() {
        UbtCollector.backClick("2");
        // Reports the back click, then closes the screen.
        finish();
    }

    @OnClick(R.id.bg_share)
    public void onShare() {
        // The theme share needs articleList, so until a response with a theme image arrives the
        // button does nothing.
        if (articleList != null) {
            UbtCollector.shareClick("30", "", "", "", "", "", "", "", "", articleId);
            GrowingIOTracker.trackShareClick(articleList.themeTitle, "发现往期好文分享", StringUtils.parseId(articleId));
            showSharePopup();

        }
    }

    private void showSharePopup() {
        // The popup is shown at the bottom over the list without its extra items; choosing a
        // platform shares to it and closes the popup.
        SharePopupWindow.SharePopupBuilder builder = new SharePopupWindow.SharePopupBuilder(GoodArticleDetailActivity.this);
        SharePopupWindow sharePopupWindow = builder
                .setExtraItemsVisible(false)
                .setShowAtLocation(mRvRecyler, Gravity.BOTTOM, 0, 0)
                .setOnSharePlatformSelectedListener(new SharePopupWindow.OnSharePlatformSelectedListener() {
                    @Override
                    public boolean onPlatformSelected(SharePopupWindow popupWindow, SHARE_MEDIA platform) {
                        shareToPlatform(platform);
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the popup reports a dismiss event with the theme's articleId.
                        UbtCollector.shareDismiss("31", "", "", "", "", "", "", "", articleId, "");
                    }
                }).setSceneName("GraphicPic")
                .build();
        sharePopupWindow.show();
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        // Shares the theme as a web link built from articleList's title, subtitle, image and
        // shareUrl, with the launcher icon also passed; the click, result and cancel callbacks
        // only report analytics events with articleId.
        GrowingIOTracker.trackSharePlatform("发现往期好文分享", UmengSocialManager.convertToSharePlatformName(platform), articleList.themeTitle, articleId);
        UmengSocialManager.getInstance()
                .open(getActivity())
                .setShareWeb(articleList.themeTitle, articleList.themeSubtitle, articleList.themeImgUrl, R.mipmap.ic_launcher, articleList.shareUrl, platform)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA platform) {
                        UbtCollector.sharePlatformClick("30", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", articleId);
                    }
                })
                .result(new UmengSocialManager.ShareResult() {//分享成功回调
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        UbtCollector.shareSuccess("30", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", articleId, "");
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        UbtCollector.shareCancel("30", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", articleId, "");
                    }
                })
                .share();
    }

    /**
     * Starts the screen with the theme's article id in the intent extra that setupViews reads.
     */
    public static void start(Activity activity, String articleId) {
        Intent intent = new Intent(activity, GoodArticleDetailActivity.class);
        intent.putExtra(HISTORY_ARTICLE_ID_EXTRA, articleId);
        activity.startActivity(intent);
    }
}
