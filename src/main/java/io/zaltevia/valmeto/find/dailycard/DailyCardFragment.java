/*
 * Shows a paged, pull-to-refresh list of picture-and-text cards; each card can be liked, opened,
 * commented on or shared. The fragment builds the adapter, the refresh handler and the load-more
 * listener, and hands list, like and share requests to the presenter. The presenter answers
 * through the view callbacks: showKnowledgeCapsules and onLoadFailed for pages, share and
 * onShareFailed for sharing, and updateLikeStatus for likes. pageIndex is their shared state. A
 * refresh resets it to 1 and load-more increments it. The callbacks read it to choose between
 * replacing data, appending data or showing the failure view.
 */
package io.zaltevia.valmeto.find.dailycard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hpplay.common.utils.ScreenUtil;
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
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.AdapterLoadMoreHelper;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.FooterConfig;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.valmeto.api.KnowledgeCapsulesModel;
import io.zaltevia.valmeto.api.ShareControllerModel;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.SpaceItemDecoration;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.List;

/**
 * 发现页图文卡片列表
 *
 */

public class DailyCardFragment extends BaseFindFragment implements DailyCardContract.DailyCardView {
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    /**
     * Binds each KnowledgeCapsulesModel to a card row; updateLikeStatus also reads its items back
     * by position.
     */
    private BaseRecyclerAdapter<KnowledgeCapsulesModel> adapter;

    /**
     * Created in initPresenter with this fragment as its view; every load, like and share request
     * goes through it.
     */
    DailyCardPresenter presenter;
    /**
     * Page currently requested, starting at 1. Pull-to-refresh resets it, load-more advances it,
     * and the result callbacks read it to decide between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Requested page length; a page that returns fewer items than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Cached screen width in pixels; 0 means it has not been measured yet, so convert re-reads it
     * before sizing an image.
     */
    private int screenWidth = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_card_list, null);
        // Views must be injected before initViews, which configures mRecycler, mPtrFrame and
        // mLoadFailedView. The presenter must also exist first, because initViews starts the first
        // load through it.
        ButterKnife.inject(this, view);
        initPresenter();
        initViews();
        return view;
    }

    private void initViews() {
        screenWidth = ScreenUtil.getScreenWidth(getFragmentContext());
        // Listeners are set inside convert, so each one captures the model and holder of the row
        // being bound.
        adapter = new BaseRecyclerAdapter<KnowledgeCapsulesModel>(getFragmentContext(), R.layout.item_good_article_detail_poiet) {
            @Override
            protected void convert(final RecyclerViewHolder holder, final KnowledgeCapsulesModel model) {
                if (model != null) {
                    // The share label is fixed, while the comment and like labels come from the
                    // model's counts. The like icon follows likeStatus. The like click asks the
                    // presenter to flip that status and passes the holder position so
                    // updateLikeStatus can find the row.
                    holder.setText(R.id.tv_count_share, getString(R.string.find_string_share)).setText(R.id.tv_count_comment, TextFormatUtils.formatCount(model.commentCount, getString(R.string.find_string_comment))).setText(R.id.tv_count_like, TextFormatUtils.formatCount(model.likeCount, getString(R.string.find_string_like))).setVisible(R.id.iv_icon_share, true).setVisible(R.id.iv_comment, true).setVisible(R.id.iv_like, true).setImageResource(R.id.iv_like, model.likeStatus ? R.mipmap.icon_like_select : R.mipmap.find_like).setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a like is tracked, not an unlike.
                            if (!model.likeStatus) {
                                GrowingIOTracker.trackAction("\u53d1\u73b0", StringUtils.nullToEmpty(model.infoTitle), StringUtils.nullToEmpty(model.resourceId), "\u70b9\u8d5e");
                            }
                            //点赞
                            presenter.changeLikeStatus(!model.likeStatus, model.resourceId, holder.getItemPosition());
                        }
                    }).setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FindCommentListActivity.launch(getActivity(), model.resourceId, model.infoTitle);
                        }
                    }).setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a network no share request is sent and no loading indicator
                            // is shown, so nothing is left waiting for a share callback.
                            if (!NetworkUtils.isNetworkAvailable(getFragmentContext())) {
                                ToastUtils.show(getFragmentContext(),R.string.is_not_network);
                                return;
                            }
                            GrowingIOTracker.trackShareClick(model.infoTitle, "\u53d1\u73b0\u56fe\u6587\u5361\u7247", StringUtils.nullToEmpty(model.resourceId));
                            // share hides this loading indicator on success, and onShareFailed
                            // hides it on failure.
                            showLoading();
                            presenter.requestShareInfo(model.resourceId, model.infoTitle);
                        }
                    });
                    //item点击事件
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //ubt采集
                            UbtCollector.collectItemClick("2","","","","","","","","0",model.resourceId);
                            ContentDetailActivity.startContent(getActivity(), model.resourceId, null, null);
                        }
                    });
                    // The image loads only when its URL is non-empty. The row is resized only when
                    // both dimensions are positive, which also avoids dividing by zero.
                    if (model.imageUrl != null && StringUtils.isNotEmpty(model.imageUrl.getUrl())) {
                        if (model.imageUrl.getWidth() > 0 && model.imageUrl.getHeight() > 0) {
                            JavaImageModel imageModel = model.imageUrl;
                            ImageView ivBigPic = holder.getImageView(R.id.iv_big_pic_template_image);
                            // Covers a width of 0 left by the measurement in initViews.
                            if (screenWidth==0){
                                screenWidth = ScreenUtil.getScreenWidth(getFragmentContext());
                            }
                            // 按图片宽高比计算高度，宽度为屏幕宽减去两侧边距
                            int height = imageModel.getHeight() * (screenWidth - DensityUtils.dpToPx(getFragmentContext(), 30)) / imageModel.getWidth();
                            ViewGroup.LayoutParams layoutParams = ivBigPic.getLayoutParams();
                            layoutParams.height = height;
                            ivBigPic.setLayoutParams(layoutParams);
                        }
                        // RGB_565 drops the alpha channel and uses two bytes per pixel, half the
                        // memory of ARGB_8888.
                        Picasso.get().load(model.imageUrl.getUrl()).config(Bitmap.Config.RGB_565).into(holder.getImageView(R.id.iv_big_pic_template_image));
                    }
                }
            }
        };

        adapter.setFooterConfig(new FooterConfig(176, 20, R.mipmap.icon_find_list_bottom, 80));
        mRecycler.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        mRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(getFragmentContext(), 8)));
        mRecycler.setAdapter(adapter);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                // Retry hides the failure view and reloads whatever page pageIndex currently
                // names.
                mLoadFailedView.setVisibility(View.GONE);
                presenter.loadKnowledgeCapsules(category, subCategory, pageIndex, pageSize);
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll further up. The check uses
                // mRecycler rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before loading so that showKnowledgeCapsules replaces the list instead of
                // appending to it.
                pageIndex = 1;
                if (NetworkUtils.isNetworkAvailable(getFragmentContext())) {
                    mLoadFailedView.setVisibility(View.GONE);
                    presenter.loadKnowledgeCapsules(category, subCategory, pageIndex, pageSize);
                } else {
                    // Without a network the header closes at once and the failure view's button is
                    // made visible; no request is made.
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                }
            }
        });

        adapter.setOnLoadMoreListener(new AdapterLoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean hasMore) {
                // The next page loads only when hasMore is true. For example, after page 1,
                // pageIndex becomes 2 and page 2 is requested.
                if (hasMore) {
                    pageIndex++;
                    presenter.loadKnowledgeCapsules(category, subCategory, pageIndex, pageSize);
                }
            }
        });
        // First load of page 1, started once the adapter, the refresh handler and the listeners
        // are in place.
        presenter.loadKnowledgeCapsules(category, subCategory, pageIndex, pageSize);
    }


    private void initPresenter() {
        presenter = new DailyCardPresenter(this, this);
    }

    @Override
    protected void updateTitle(String title) {

    }

    @Override
    protected void setCanRefresh(boolean canPull) {
        // Turns pull-to-refresh on or off as the base fragment requests.
        mPtrFrame.setEnabled(canPull);
    }

    @Override
    protected void scrollToTop() {
        mRecycler.scrollToPosition(0);
    }

    @Override
    public void showKnowledgeCapsules(List<KnowledgeCapsulesModel> list) {
        // Closes the refresh header whichever page has arrived.
        mPtrFrame.refreshComplete();
        // A null or empty page turns off load-more and redraws the footer, leaving the existing
        // items in place.
        if (list == null || list.size() == 0) {
            adapter.setLoadMoreEnabled(false);
            adapter.updateFooter();
        } else {
            // A full page suggests more data may follow. With pageSize 10, a page of 10 items
            // keeps load-more on, and 7 items turn it off.
            boolean isLoadMoreEnable = list.size() >= pageSize;
            // Page 1 comes from the first load or from a refresh and replaces the data; later
            // pages are appended.
            if (pageIndex == 1) {
                adapter.setData(list, isLoadMoreEnable);
            } else {
                adapter.addData(list, isLoadMoreEnable);
            }
        }
    }

    @Override
    public void onLoadFailed(Throwable error) {
        // Only a first-page failure closes the refresh header and passes the error to the failure
        // view. Failures on any page stop load-more.
        if (pageIndex == 1) {
            mPtrFrame.refreshComplete();
            mLoadFailedView.setSeeMoreBtnVisible(error);
        }
        adapter.setLoadMoreEnabled(false);
        adapter.updateFooter();
    }

    @Override
    public void share(ShareControllerModel model, final String beanId, final String title) {
        // Ends the loading indicator that the share click handler showed.
        hideLoading();
        // The callbacks record cancel, show, success and platform-click events. Each event uses
        // beanId and title to identify the shared card.
        FindShareBigPicFragment.show(getActivity(), model.shareLink, model.shareImge, model.mainTitle, model.subHeading,
                model.subTitle, 2, new FindShareBigPicFragment.ShareBigPicCallback() {
                    @Override
                    public void onShareCancel(SHARE_MEDIA media) {
                        super.onShareCancel(media);
                        UbtCollector.collectShareCancel("35","","","","", UmengSocialManager.convertToShareCustomEventType(media),"","","","","");
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                        UbtCollector.collectShareShow("35","","","","","","","",beanId,"");

                    }

                    @Override
                    public void onShareSuccess(SHARE_MEDIA platform) {
                        super.onShareSuccess(platform);
                        GrowingIOTracker.trackShareSuccess("\u53d1\u73b0\u56fe\u6587\u8be6\u60c5\u9875", UmengSocialManager.convertToSharePlatformName(platform), title, beanId);
                        UbtCollector.collectShareSuccess("35","","","","", UmengSocialManager.convertToShareCustomEventType(platform),"","","","",beanId);
                    }

                    @Override
                    public void onPlatformClick(SHARE_MEDIA platform) {
                        super.onPlatformClick(platform);
                        GrowingIOTracker.trackShareClick(title, "\u53d1\u73b0\u56fe\u6587\u5361\u7247", StringUtils.nullToEmpty(beanId));
                        // A platform click also records the share for beanId.
                        ShareRecordUtils.recordShare(getContext(), beanId);
                    }
                });
    }

    @Override
    public void onShareFailed(Throwable error) {
        // Only hides the loading indicator shown by the share click; no message is displayed.
        hideLoading();
    }

    @Override
    public void updateLikeStatus(BaseJavaResponseModel data, boolean like, String resourceId, int position) {
        // Nothing is updated while the adapter holds no items.
        if (adapter == null || adapter.getDataCount() == 0) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        // findViewByPosition returns null when that row is not laid out, for example when it has
        // scrolled off screen.
        View child = layoutManager.findViewByPosition(position);
        KnowledgeCapsulesModel model = adapter.getItem(position);
        // The model changes whether or not the row is visible, so convert shows the new icon and
        // count when the row is bound again. For example, likeCount 5 becomes 6 on a like and 4 on
        // an unlike.
        model.likeCount = like ? model.likeCount + 1 : model.likeCount - 1;
        model.likeStatus = like;
        // The views change only when a view is found for that position.
        if (child != null) {
            ImageView ivLike = (ImageView) child.findViewById(R.id.iv_like);
            TextView tvLike = (TextView) child.findViewById(R.id.tv_count_like);
            ivLike.setImageResource(like ? R.mipmap.icon_like_select : R.mipmap.find_like);
            tvLike.setText(TextFormatUtils.formatCount(model.likeCount, getString(R.string.find_string_like)));
        }
    }

    @Override
    public void onLikeFailed(Throwable error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the injector's reset, so the fragment does not
        // keep references to its destroyed views.
        ButterKnife.reset(this);
    }
}
