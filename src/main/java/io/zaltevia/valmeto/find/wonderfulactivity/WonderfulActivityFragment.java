/*
 * Shows a paged, pull-to-refresh list of activity items and passes load, like and share actions to
 * a presenter, which reports back through the view-contract methods. onCreateView injects the
 * views, creates the presenter and calls setupRecycler, which builds the adapter, wires refresh,
 * retry and load-more listeners, shows placeholder rows and requests page 1. The page field is
 * shared state: refresh resets it to 1, retry reuses it, load-more increments it, and
 * showWonderfulActivities and showLoadError read it to choose between replacing and appending
 * rows. Image URLs collected while binding rows are evicted from the Picasso cache when the view
 * is destroyed.
 */
package io.zaltevia.valmeto.find.wonderfulactivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.AdapterLoadMoreHelper;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.FooterConfig;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.WonderfulActivityListModel;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.SpaceItemDecoration;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.SharePopupWindow;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.log.UbtLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 经典活动
 */

public class WonderfulActivityFragment extends BaseFindFragment implements WonderfulActivityContract.WonderfulActivityView {

    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;


    /**
     * Created in setupRecycler, so it is null until onCreateView has run; updateLikeStatus checks
     * for that.
     */
    private BaseRecyclerAdapter<WonderfulActivityListModel> adapter;

    /**
     * Current page number, starting at 1; while it is 1 a response replaces the list, any higher
     * value means the response is appended.
     */
    private int page = 1;
    /**
     * Rows requested per page, also the hasMore threshold: a page of this size or more implies
     * another page may follow.
     */
    private int pageSize = 10;


    /**
     * Created in initPresenter before setupRecycler, because setupRecycler already uses it for the
     * first load.
     */
    WonderfulActivityPresenter presenter;


    /**
     * Fetched in onCreateView before the adapter exists, because bindItem loads row images through
     * it and onDestroyView invalidates URLs with it.
     */
    private Picasso picasso;

    // image urls loaded by this fragment, invalidated in onDestroyView
    private HashSet<String> imageUrls = new HashSet<String>();


    /**
     * Query changes from the base fragment are ignored, so the list is never filtered.
     */
    @Override
    protected void onQueryChanged(String query) {

    }

    @Override
    public void showWonderfulActivities(List<WonderfulActivityListModel> wonderfulActivityList) {
        // The refresh indicator is stopped for every response, empty or not.
        mPtrFrame.refreshComplete();
        // A null or empty page ends paging: on page 1 the list is cleared, on later pages the rows
        // already shown stay and only the no-more footer is added.
        if (wonderfulActivityList == null || wonderfulActivityList.size() == 0) {
            if (page == 1) {
                adapter.clearData();
            }
            adapter.setHasMore(false);
            adapter.showNoMoreFooter();
            return;
        }
        // With pageSize 10, a 10-item page gives hasMore true and a 7-item page gives false, so
        // the adapter stops asking for more.
        boolean hasMore = wonderfulActivityList.size() >= pageSize;
        // Page 1, whether first load or refresh, goes to setData; later pages go to addData.
        if (page == 1) {
            adapter.setData(wonderfulActivityList, hasMore);
        } else {
            adapter.addData(wonderfulActivityList, hasMore);
        }


    }

    @Override
    public void showLoadError(Throwable t) {
        // A failed first page clears the list and hands the error to the failed view; a failed
        // later page keeps its rows and only turns load-more off.
        if (page == 1) {
            adapter.clearData();
            mPtrFrame.refreshComplete();
            mLoadFailedView.setSeeMoreBtnVisible(t);
        } else {
            adapter.setHasMore(false);
            mPtrFrame.refreshComplete();
        }

    }

    @Override
    public void updateLikeStatus(BaseJavaResponseModel response, boolean isAdd, String resourceId, int position) {

        // Does nothing when the list has not been built or holds no rows.
        if (adapter != null && adapter.getDataCount() != 0) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecycler.getLayoutManager();
            // findViewByPosition returns null for a row not currently laid out, and then neither
            // the model nor the row is changed.
            View view = manager.findViewByPosition(position);

            WonderfulActivityListModel item = adapter.getItem(position);
            if (view != null) {
                ImageView iv_like = (ImageView) view.findViewById(R.id.iv_like);
                TextView tv_count_like = (TextView) view.findViewById(R.id.tv_count_like);
                // With likeCount 5, isAdd true gives 6 and likeStatus true, while isAdd false
                // gives 4.
                item.likeCount = isAdd ? item.likeCount + 1 : item.likeCount - 1;
                item.likeStatus = isAdd;

                iv_like.setImageResource(isAdd ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                String text = TextFormatUtils.formatCountWithLabel(item.likeCount, getString(R.string.find_string_like));
                tv_count_like.setText(text);
            }
        }
    }

    @Override
    public void onLoadMoreError(Throwable t) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the root's layout attributes are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_wonderful_activity_list, null);
        // Injection has to come first, since setupRecycler dereferences mRecycler, mPtrFrame and
        // mLoadFailedView.
        ButterKnife.inject(this, view);
        picasso = PicassoHandler.getParamInstance();
        // The presenter must exist before setupRecycler, which ends by requesting the first page.
        initPresenter();
        setupRecycler();
        return view;

    }

    private void setupRecycler() {


        // Rows are bound from one model each; listeners are attached again on every bind so they
        // capture the current model and holder.
        adapter = new BaseRecyclerAdapter<WonderfulActivityListModel>(getHostContext(), R.layout.layout_find_recommend_wonderful_activity_bigpic) {
            @Override
            protected void bindItem(final RecyclerViewHolder holder, final WonderfulActivityListModel model) {
                // A model without a resourceId returns before anything is set, so the row keeps
                // whatever its views already showed.
                if (model.resourceId == null) {
                    return;
                }
                // tv_count_comment is set twice in this chain; the later, labelled text is the one
                // that remains.
                holder.setText(R.id.tv_count_comment, TextFormatUtils.formatNumber(model.commentCount))
                        .setText(R.id.tv_title, model.infoTitle)
                        .setText(R.id.tv_subtitle, model.infoSubTitle)
                        .setVisible(R.id.iv_comment, true)
                        .setVisible(R.id.iv_like, true)
                        .setImageResource(R.id.iv_like, model.likeStatus ? R.mipmap.icon_like_select : R.mipmap.find_like)
                        .setVisible(R.id.iv_icon_share, true)
                        .setText(R.id.tv_count_share, getString(R.string.find_string_share))
                        .setText(R.id.tv_count_comment, TextFormatUtils.formatCountWithLabel(model.commentCount, getString(R.string.find_string_comment)))
                        .setText(R.id.tv_count_like, TextFormatUtils.formatCountWithLabel(model.likeCount, getString(R.string.find_string_like)));


                // Tapping anywhere on the row records a click event and opens the content detail
                // for this item's resourceId.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UbtCollector.collectClick("2", "", "6", "", "", "", "", "", "", model.resourceId);
                        ContentDetailActivity.startContent(getActivity(), model.resourceId, null, null);
                    }
                });


                // The comment, like and share areas may be absent from the layout, so each
                // listener is attached only when its view exists.
                if (holder.getView(R.id.ll_comment) != null) {

                    holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            FindCommentListActivity.launch(getActivity(), model.resourceId, model.infoTitle);
                        }
                    });
                }

                if (holder.getView(R.id.ll_like) != null) {
                    holder.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Only a logged-in user can change the like; otherwise goToLogin is
                            // called instead.
                            if (UserService.getInstance().isLoggedIn()) {
                                // The like event is tracked only when the tap adds a like, not
                                // when it removes one.
                                if (!model.likeStatus) {
                                    GrowingIOTracker.trackLikeClick("发现", StringUtils.nullToEmpty(model.infoTitle), StringUtils.nullToEmpty(model.resourceId), "点赞");
                                }
                                // Requests the opposite of the current status for the holder's
                                // position; the model itself is not changed here, only in
                                // updateLikeStatus.
                                presenter.changeLikeStatus(!model.likeStatus, model.resourceId, holder.getItemPosition());
                            } else {
                                goToLogin(999);
                            }
                        }
                    });
                }

                if (holder.getView(R.id.ll_share) != null) {
                    holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Tracks the share tap, then opens the share popup with this item's
                            // title, subtitle, share image and link; a missing classifyId is sent
                            // as an empty string.
                            GrowingIOTracker.trackShareClick(model.infoTitle, "发现图文详情页", StringUtils.nullToEmpty(model.resourceId));
                            UbtCollector.collectShare("2", "", "", "", "", model.resourceId, "6",
                                    StringUtils.isNotEmpty(model.classifyId) ? model.classifyId : "", "");
                            showShareDialog(model.infoTitle, model.infoSubTitle, model.shareImgUrl, R.mipmap.daily_recommend_icon, model.shareUrl, model.resourceId, model.infoTitle);
                        }
                    });
                }
                // Each loaded URL is remembered so onDestroyView can evict it; the set keeps one
                // copy per URL.
                if (StringUtils.isNotEmpty(model.imageUrl.getUrl())) {
                    imageUrls.add(model.imageUrl.getUrl());
                    // The request neither reads nor writes Picasso's memory cache and decodes to
                    // RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
                    picasso.load(model.imageUrl.getUrl())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.getImageView(R.id.iv_bg));
                }
            }
        };
        adapter.setFooterConfig(new FooterConfig(176, 20, R.mipmap.icon_find_list_bottom, 80));
        mRecycler.setLayoutManager(new LinearLayoutManager(getHostContext()));
        mRecycler.setAdapter(adapter);
        // Row spacing is 8dp converted to pixels for the current screen density.
        mRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(getHostContext(), 8)));
        // Scroll deltas are forwarded to scrollListener only when one is set.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(dx, dy);
                }
            }
        });

        // Retry hides the failed view and reloads the current page value, which is 1 after a
        // first-page failure or an offline refresh.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                mLoadFailedView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
                presenter.loadWonderfulActivities(UserService.getInstance().getUserBean().getToken(), typeId, categoryId, page, pageSize);
            }
        });
        // Load-more acts only when needReset is true; page is advanced before the request, so the
        // response is appended.
        adapter.setOnLoadMoreListener(new AdapterLoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean needReset) {
                if (needReset) {
                    page++;
                    presenter.loadWonderfulActivities(UserService.getInstance().getUserBean().getToken(), typeId, categoryId, page, pageSize);
                }
            }
        });


        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the recycler can no longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the response replace the list in showWonderfulActivities.
                page = 1;

                // Without a network no request is sent: the indicator stops and the failed view is
                // shown instead.
                if (!NetworkUtils.isNetworkAvailable(getHostContext())) {
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
                    presenter.loadWonderfulActivities(UserService.getInstance().getUserBean().getToken(), typeId, categoryId, page, pageSize);
                }
            }
        });
        // Placeholder rows fill the list until the first request answers.
        showPlaceholders();

        presenter.loadWonderfulActivities(UserService.getInstance().getUserBean().getToken(), typeId, categoryId, page, pageSize);
    }

    private void initPresenter() {
        presenter = new WonderfulActivityPresenter(this, this);
    }


    @Override
    public void onDestroyView() {
        // Every URL bound during this view's lifetime is invalidated so Picasso drops its cached
        // image; empty strings are skipped.
        if (imageUrls.size() > 0) {
            for (String url : imageUrls) {
                if(StringUtils.isNotEmpty(url)){
                    picasso.invalidate(url);
                }

            }
        }
        System.gc();
        UbtLogger.log("Test-Destory", "-__- "+"Deatory:WonderfulActivityFragment");
        super.onDestroyView();

        // reset nulls the injected view fields, so code that runs afterwards must not use them;
        // setPullToRefreshEnabled checks mPtrFrame for null.
        ButterKnife.reset(this);
    }


    /**
     * Builds six placeholder models from the values 6 and 7 and appends them with hasMore false,
     * so no load-more is triggered by them.
     */
    private void showPlaceholders() {
        List<WonderfulActivityListModel> models = new ArrayList<>();

        models.add(new WonderfulActivityListModel(6));
        models.add(new WonderfulActivityListModel(6));

        models.add(new WonderfulActivityListModel(7));
        models.add(new WonderfulActivityListModel(7));
        models.add(new WonderfulActivityListModel(7));

        models.add(new WonderfulActivityListModel(6));


        adapter.addData(models, false);
        // page is set back to 1 so the first real response replaces these rows through setData.
        page = 1;
    }

    @Override
    protected void setPullToRefreshEnabled(boolean enabled) {
        // mPtrFrame is null before injection and after ButterKnife.reset.
        if (mPtrFrame != null) {
            mPtrFrame.setEnabled(enabled);
        }
    }

    @Override
    protected void scrollToTop() {
        // Jumps straight to the first row without animated scrolling.
        mRecycler.scrollToPosition(0);
    }


    private void showShareDialog(final String title, final String description, final String imagePath,
                                 final int iconResource, final String link, final String resourceId, final String infoTitle) {

        // The share popup is anchored to the bottom of the recycler.
        SharePopupWindow.SharePopupBuilder builder = new SharePopupWindow.SharePopupBuilder(getHostContext());
        builder.setAnchor(mRecycler, Gravity.BOTTOM, 0, 0)
                .setShareItemClickListener(new SharePopupWindow.ShareItemClickListener() {
                    @Override
                    public boolean onShareItemClick(SharePopupWindow window, SHARE_MEDIA shareMedia) {
                        // Each chosen platform is tracked by name, then the item is shared as a
                        // web page with the passed title, description, image, icon and link, and
                        // the popup is dismissed.
                        GrowingIOTracker.trackShare("发现图文详情页", UmengSocialManager.convertToSharePlatformName(shareMedia), infoTitle, resourceId);
                        UmengSocialManager.getInstance().open(getActivity())
                                .setShareWeb(title, description, imagePath, iconResource, link, shareMedia)
                                .result(new UmengSocialManager.ShareResult() {
                                    // The share result, share cancel and popup dismiss callbacks
                                    // do nothing.
                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {

                                    }
                                })
                                .cancel(new UmengSocialManager.ShareCancel() {
                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {

                                    }
                                }).share();

                        window.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build().show();

    }


}
