/*
 * Shows a paged, pull-to-refresh list of content items for the id passed in. Each item is drawn by
 * its templateType as a news card, a big-picture activity card, a dictionary video card or a daily
 * recommendation card, and each card gets its own like, comment, share and detail handlers. Data
 * moves through ContentRelatedArticlePresenter: the activity requests a page with mTransId and
 * pageIndex, and the presenter answers through the on* callbacks, which replace or append the
 * adapter data and advance pageIndex. Dictionary cards can play video inline when a page loads or
 * scrolling stops, through onClickPlayVideo, which checks the network and a config flag and plays
 * in the shared mVideo from the position saved in mRecorder. mVideo is stopped on refresh, on
 * pause and on connectivity broadcasts of type 2, and it is restarted in onResume.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.DictionaryModel;
import io.zaltevia.valmeto.api.JumpArticleModel;
import io.zaltevia.valmeto.api.JumpArticleOutsideModel;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryShareFragment;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.dictionary.InsightModeActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under a router path and implements the presenter's view contract, so the presenter
 * returns list, like and share results through the on* callbacks below.
 */
@Route(path = "/app/ContentRelatedArticleActivity")
public class ContentRelatedArticleActivity extends SkeletonUMBaseActivity implements ContentRelatedArticleContract.ContentRelatedArticleView {
    /**
     * Template-type codes compared against JumpArticleModel.templateType. They also serve as
     * RecyclerView view types, so values 1 to 5 all render through initNewsView, while 6, 9 and 10
     * each have their own binder.
     */
    public static final int MULTIIMMG=1;//多图
    public static final int BIGIMGBOTTOM=2;//大图
    public static final int NIGIMGRULER=3;//长图
    public static final int ONLYWORD=4;//无图
    public static final int SINGLEIMGHOR=5;//单图
    public static final String TAG = ContentRelatedArticleActivity.class.getSimpleName();
    public static final int WONDERFUL_ACTIVITY_BIGPIC = 6;
    public static final int DICTIONARY = 9;
    public static final int DAILY_REC = 10;
    public static final String TITLE_NAME="TITLE_NAME";
    /**
     * Created in initPresenter and used for every request: list pages, likes and share data.
     */
    public ContentRelatedArticlePresenter mPresenter;
    @BindView(R2.id.titleView)
    public TitleView mTitleView;
    @BindView(R2.id.list_view)
    public RecyclerView mRecycler;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R2.id.ptr_frame_layout)
    public PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds all loaded items. A page 1 result replaces its data and later pages are appended.
     */
    private MultiQuickAdapter<JumpArticleModel> mAdapter;
    public static final String TRAN_ID = "TRAN_ID";
    @Autowired(name = TRAN_ID)
    public int mTransId = 0;
    @Autowired(name = TITLE_NAME)
    public String mTransName;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and advances only
     * after a non-null page result, so a failed request is retried with the same number.
     */
    private int pageIndex = 1;
    /**
     * The inline video view chosen for playback, or null when none is chosen. The scroll listener,
     * the delayed auto-play, card clicks, the network receiver and the lifecycle methods all read
     * or replace it.
     */
    private DictionaryVideoView mVideo;
    /**
     * The item last handed to onClickPlayVideo or tapped. onResume replays it while mVideo is
     * still set.
     */
    private JumpArticleModel mPlayDictionaryModel;
    /**
     * Last playback position per resourceId. The player callback writes it, completion resets it
     * to 0, and a missing key means playback starts from 0.
     */
    private Map<String, Integer> mRecorder;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetworkConnectChangeReceiver mReceiver;

    /**
     * Must run after initView because the result callbacks use mAdapter and mPtrFrame. pageIndex
     * is still 1 here, so the first request fetches page one.
     */
    private void initPresenter() {
        mPresenter = new ContentRelatedArticlePresenter(this, this);
        mPresenter.onRequestGetJumpArticle(mTransId,pageIndex);
    }

    /**
     * Sets up the title, the failed-view retry, pull-to-refresh, the multi-type adapter with
     * load-more, item spacing and a scroll listener that starts inline video once scrolling
     * settles.
     */
    private void initView() {
        mRecorder = new HashMap<>();
        mTitleView.showBackButton();
        // The title is replaced only when a name was passed; otherwise the layout's own text
        // stays.
        if (!android.text.TextUtils.isEmpty(mTransName)) {
            mTitleView.setTitleText(mTransName);
        }

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {

            @Override
            public void onReLoad() {
                // Retry hides the failed view and requests the current pageIndex again. That is
                // still the failed page, because pageIndex only advances on success.
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestGetJumpArticle(mTransId,pageIndex);
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when mRecycler is scrolled to its top; mRecycler is
                // checked instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The video is stopped and dropped before the reload, so a view from the old list
                // contents is not played afterwards.
                if (mVideo != null) {
                    mVideo.stop();
                    mVideo = null;
                }
                // Offline, the spinner closes at once and the failed view's see-more button is
                // shown. No request is sent and the current list stays as it is.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    // Resetting to 1 makes onResultGetJumpArticle replace the whole list instead
                    // of appending to it.
                    pageIndex=1;
                    mLoadFailedView.setVisibility(View.GONE);
                    mPresenter.onRequestGetJumpArticle(mTransId,pageIndex);
                }
            }
        });
        (mAdapter = new MultiQuickAdapter<JumpArticleModel>(getActivityContext(), new MultiItemTypeSupport<JumpArticleModel>() {

            @Override
            public int getLayoutId(int viewType) {
                // SINGLEIMGHOR (5), DAILY_REC (10) and any type not listed fall back to the single
                // small picture layout.
                int layoutID=R.layout.item_good_article_detail_single_small_pic;
                switch (viewType){
                    case MULTIIMMG:
                        layoutID=R.layout.item_good_article_detail_multi_pic;
                        break;
                    case BIGIMGBOTTOM:
                        layoutID=R.layout.item_good_article_detail_bigpic;

                        break;
                    case NIGIMGRULER:
                        layoutID=R.layout.item_good_article_detail_poiet;
                        break;
                    case ONLYWORD:
                        layoutID=R.layout.item_good_article_detail_nopic;
                        break;
                    case WONDERFUL_ACTIVITY_BIGPIC:
                        layoutID = R.layout.layout_find_recommend_wonderful_activity_bigpic;
                        break;
                    case DICTIONARY:
                        layoutID = R.layout.item_fragment_dictionary;
                        break;

                }
                return layoutID;
            }

            @Override
            public int getItemViewType(int position, JumpArticleModel postsModel) {
                // The item's templateType is used unchanged as the view type, so getLayoutId and
                // convert both switch on these codes.
                return postsModel.templateType;
            }
        }) {
            @Override
            public void convert(BaseAdapterHelper helper, JumpArticleModel itemData) {
                // Every view type below 6, including 1 to 5, goes to initNewsView. Types 6, 9 and
                // 10 go to their own binders, and any other value, such as 7 or 8, binds nothing.
                if(helper.getItemViewType() < WONDERFUL_ACTIVITY_BIGPIC){
                    initNewsView(helper, itemData);
                }else if(helper.getItemViewType() == WONDERFUL_ACTIVITY_BIGPIC) {
                    initGoodActivityBigPic(itemData, helper);
                }else if(helper.getItemViewType()==DICTIONARY){
                    initDictioary(itemData, helper);
                } else if (helper.getItemViewType() == DAILY_REC) {
                    initDailyRec(helper,itemData);
                }
            }
        }).setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 250));
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isRetry) {
                // pageIndex already points past the last loaded page. After page 1 succeeds it is
                // 2, so load-more asks for page 2.
                mPresenter.onRequestGetJumpArticle(mTransId,pageIndex);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Adds a fixed gap below each item; see RelatedItemDecoration.
        mRecycler.addItemDecoration(new RelatedItemDecoration());
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list can be changing while this runs, so a missing layout manager,
                    // position or view ends the check without playing anything.
                    if (mRecycler == null) return;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    if (linearLayoutManager == null) return;
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition == RecyclerView.NO_POSITION) return;
                    final View itemView = linearLayoutManager.findViewByPosition(firstItemPosition);
                    if (itemView == null) return;
                    // If the first item's top has moved more than 9/32 of the screen width above
                    // the list, the next item counts as the one in view. On a 1080-pixel-wide
                    // screen the limit is 1080*9/32 = 303 pixels with integer division, so a top
                    // of -310 moves the check to the following position.
                    if (Math.abs(itemView.getTop()) > getActivityContext().getResources().getDisplayMetrics().widthPixels * 9 / 32) {
                        firstItemPosition = firstItemPosition + 1;
                    }

                    int type = mAdapter.getItemViewType(firstItemPosition);
                    if (type == DICTIONARY) {
                        // Auto-play is skipped while AudioService.mCurrentState is 3 or 1.
                        if (AudioService.mCurrentState != 3 && AudioService.mCurrentState != 1) {
                            final JumpArticleModel dictionaryModel = mAdapter.getItem(firstItemPosition);
                            // Playback restarts only when no view is chosen or the chosen view
                            // belongs to a different resource, so settling again on the same card
                            // leaves its playback running.
                            if (mVideo == null || !mVideo.getResourceId().equals(dictionaryModel.resourceId)) {
                                View playItemView = linearLayoutManager.findViewByPosition(firstItemPosition);
                                if (playItemView == null) return;
                                if (mVideo != null) {
                                    mVideo.stop();
                                    mVideo = null;
                                }
                                // mVideo must point to the new card's view before onClickPlayVideo
                                // is called, because its delayed runnable reads the field when it
                                // runs, not when it is posted.
                                mVideo = playItemView.findViewById(R.id.video_view);

                                onClickPlayVideo(dictionaryModel);
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * Binds a daily recommendation card (type 10): counts, title, play count, cover and like icon,
     * plus click handlers for the card, like, share and comment. A null item returns without
     * binding anything.
     */
    private void initDailyRec(final BaseAdapterHelper baseAdapterHelper, final JumpArticleModel dictionaryModel) {
        if (dictionaryModel == null) {
            return;
        }
        // Each icon is made visible only when the layout actually contains it.
        setPreviewViewVisible(baseAdapterHelper, R.id.iv_comment);
        setPreviewViewVisible(baseAdapterHelper, R.id.iv_like);
        setPreviewViewVisible(baseAdapterHelper, R.id.iv_icon_share);

        baseAdapterHelper.setText(R.id.tv_count_share, getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment, TextUtils.getCountString(dictionaryModel.commentCount, getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, TextUtils.getCountString(dictionaryModel.likeCount, getString(R.string.find_string_relate_article)));
        if (baseAdapterHelper.getView(R.id.line_bottom) != null) {
            // The bottom divider is hidden but keeps its space, because INVISIBLE is used rather
            // than GONE.
            baseAdapterHelper.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
        }

        final AppCompatTextView mDictionaryVideoTitle = baseAdapterHelper.getTextView(R.id.tv_title);
        final AppCompatTextView mDictionaryVideoSubTitle = baseAdapterHelper.getTextView(R.id.tv_subtitle);
        baseAdapterHelper.getConvertView().setBackgroundResource(R.drawable.white_bg_radius_10_stroke_eeeeee);
        // Waits for the title's first layout to learn its line count. A two-line title limits the
        // subtitle to one line; otherwise the subtitle may take two. The listener removes itself
        // so it runs once, and returning true lets that frame draw.
        mDictionaryVideoTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mDictionaryVideoTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mDictionaryVideoTitle.getLineCount() == 2) {
                    mDictionaryVideoSubTitle.setMaxLines(1);
                } else {
                    mDictionaryVideoSubTitle.setMaxLines(2);
                }
                return true;
            }
        });
        // Without a classifyImage URL the daily icon is set directly. With one, the icon acts as a
        // placeholder until Picasso finishes loading the image.
        if (StringUtil.isNotEmpty(dictionaryModel.classifyImage)) {
            Picasso.get()
                    .load(dictionaryModel.classifyImage)
                    .placeholder(R.mipmap.daily_recommend_icon)
                    .into(baseAdapterHelper.getImageView(R.id.iv_image));
        } else {
            baseAdapterHelper.getImageView(R.id.iv_image).setImageResource(R.mipmap.daily_recommend_icon);
        }

        if (baseAdapterHelper.getTextView(R.id.tv_subtitle) != null) {
            // On this card the subtitle shows the formatted play count, not infoSubTitle.
            baseAdapterHelper.setText(R.id.tv_subtitle, TextUtils.formatReadText(dictionaryModel.playCount) + "次播放");
        }
        if (baseAdapterHelper.getTextView(R.id.tv_title) != null) {
            baseAdapterHelper.setText(R.id.tv_title, dictionaryModel.infoTitle);
        }
        if (baseAdapterHelper.getImageView(R.id.iv_like) != null) {
            baseAdapterHelper.setVisible(R.id.iv_like, true);
            if (dictionaryModel.likeStatus) {
                baseAdapterHelper.setImageResource(R.id.iv_like, R.mipmap.icon_like_select);
            } else {
                baseAdapterHelper.setImageResource(R.id.iv_like, R.mipmap.find_like);
            }
        }

        // Tapping the card opens the detail screen for this resource with auto-play on and this
        // activity's simple name as the source.
        baseAdapterHelper.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(dictionaryModel.resourceId)
                        .putAutoPlay(true)
                        .putSource(ContentRelatedArticleActivity.class.getSimpleName())
                        .createIntent());
            }
        });
        if (baseAdapterHelper.getView(R.id.ll_like) != null) {
            baseAdapterHelper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user, showLoginActivity is called and no like is sent.
                    // With one, the request asks for the opposite of the current likeStatus, and
                    // the list is updated later in onResultUserLike.
                    if (UserService.getInstance().isLoggedIn()) {
                        mPresenter.onRequestUserLike(!dictionaryModel.likeStatus, dictionaryModel.resourceId);
                    } else {
                        showLoginActivity(999);
                    }
                }
            });
        }

        if (baseAdapterHelper.getView(R.id.ll_share) != null) {
            baseAdapterHelper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the item as a web link, passing the daily recommend icon resource as
                    // iconId.
                    openShare(dictionaryModel.infoTitle, dictionaryModel.infoSubTitle, dictionaryModel.shareImgUrl, R.mipmap.daily_recommend_icon, dictionaryModel.shareUrl, dictionaryModel.infoTitle, dictionaryModel.resourceId);
                }
            });
        }

        if (baseAdapterHelper.getView(R.id.ll_comment) != null) {
            baseAdapterHelper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindCommentListActivity.launch(getActivityContext(), dictionaryModel.resourceId,dictionaryModel.infoTitle);
                }
            });
        }

    }
    /**
     * Binds news-style cards (types 1 to 5): icons, images per template, counts, like state,
     * texts, and click handlers for comment, like, share and opening the detail screen.
     */
    private void initNewsView(BaseAdapterHelper helper, final JumpArticleModel itemData) {
        if (itemData == null) {
            return;
        }
        setPreviewViewVisible(helper, R.id.iv_comment);
        setPreviewViewVisible(helper, R.id.iv_like);
        setPreviewViewVisible(helper, R.id.iv_icon_share);
        // Only the single-picture template fits the subtitle to the title's measured line count,
        // using the same one-shot pre-draw listener as initDailyRec.
        if (itemData.templateType == SINGLEIMGHOR) {
            final AppCompatTextView mDictionaryVideoTitle = helper.getTextView(R.id.tv_title);
            final AppCompatTextView mDictionaryVideoSubTitle = helper.getTextView(R.id.tv_subtitle);
            mDictionaryVideoTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mDictionaryVideoTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mDictionaryVideoTitle.getLineCount() == 2) {
                        mDictionaryVideoSubTitle.setMaxLines(1);
                    } else {
                        mDictionaryVideoSubTitle.setMaxLines(2);
                    }
                    return true;
                }
            });
        }
        //加载图片

        if (itemData.templateType == BIGIMGBOTTOM || itemData.templateType == SINGLEIMGHOR) {
            // Big-picture and single-picture templates use only the first image, and only when its
            // URL is non-empty. RGB_565 decoding uses two bytes per pixel instead of four.
            if (itemData.imageUrl != null && itemData.imageUrl.size() >= 1 && StringUtil.isNotEmpty(itemData.imageUrl.get(0).getUrl())) {
                Picasso.get().load(itemData.imageUrl.get(0).getUrl())
                        .config(Bitmap.Config.RGB_565)
                        .into(helper.getImageView(R.id.iv_image));
            }

        } else if (itemData.templateType == MULTIIMMG) {
            // Fills up to three image views in order. With five URLs only the first three load;
            // with two, the third view is left untouched.
            AppCompatImageView[] imageViewArray = {helper.getImageView(R.id.iv_img0), helper.getImageView(R.id.iv_img1), helper.getImageView(R.id.iv_img2)};
            if (itemData.imageUrl != null && itemData.imageUrl.size() > 0) {
                for (int i = 0; i < itemData.imageUrl.size() && i < imageViewArray.length; i++) {
                    if (StringUtil.isNotEmpty(itemData.imageUrl.get(i).getUrl())) {
                        Picasso.get().load(itemData.imageUrl.get(i).getUrl())
                                .config(Bitmap.Config.RGB_565)
                                .into(imageViewArray[i]);
                    }
                }
            }
        } else if (itemData.templateType == NIGIMGRULER) {
            // Long-image template. The long-picture marker shows when width divided by height is
            // at most 0.75: a 750x1000 image gives 0.75 and shows it, while 750x900 gives about
            // 0.83 and hides it. A zero or negative height always hides it.
            if (itemData.imageUrl != null && itemData.imageUrl.size() >= 1 && StringUtil.isNotEmpty(itemData.imageUrl.get(0).getUrl())) {
                final JavaImageModel model = itemData.imageUrl.get(0);
                int width = model.getWidth();
                int height = model.getHeight();
                if (height > 0) {
                    if (1.0 * width / height <= 0.75) {
                        helper.setVisible(R.id.view_long_pic, true);
                    } else {
                        helper.setVisible(R.id.view_long_pic, false);
                    }
                } else {
                    helper.setVisible(R.id.view_long_pic, false);
                }
                // A fixed crop query is appended to the first image URL. This image skips
                // Picasso's memory cache for both reading and storing.
                String url = model.getUrl() + "?imageMogr2/crop/!750x1000a0a0";
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getImageView(R.id.iv_big_pic_template_image).getLayoutParams();
                // The image height is scaled to the screen width minus 30dp while keeping the
                // source aspect ratio. If that width is 990 pixels and the image is 750x1000, the
                // height becomes 990*1000/750 = 1320 pixels. A width of 0 leaves the layout height
                // unchanged.
                int windowWidth = getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dpToPx(getActivityContext(), 30);
                if (width > 0) {
                    layoutParams.height = windowWidth * height / width;
                }
                helper.getImageView(R.id.iv_big_pic_template_image).setLayoutParams(layoutParams);


                Picasso.get().load(url)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(helper.getImageView(R.id.iv_big_pic_template_image));
            }
        }


        // Sets the count labels for share, comment and like, then makes the like icon match
        // likeStatus.
        helper.setText(R.id.tv_count_share, getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment, TextUtils.getCountString(itemData.commentCount, getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, TextUtils.getCountString(itemData.likeCount, getString(R.string.find_string_relate_article)));
        if (helper.getView(R.id.iv_like) != null) {
            if (itemData.likeStatus) {
                helper.setImageResource(R.id.iv_like, R.mipmap.icon_like_select);
            } else {
                helper.setImageResource(R.id.iv_like, R.mipmap.find_like);
            }
        }

        if (helper.getTextView(R.id.tv_subtitle) != null) {
            // News cards show infoSubTitle here, while daily cards show the play count.
            helper.setText(R.id.tv_subtitle, itemData.infoSubTitle);
        }

        if (helper.getTextView(R.id.tv_title) != null) {
            helper.setText(R.id.tv_title, itemData.infoTitle);
        }

        if (helper.getView(R.id.ll_comment) != null) {
            helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindCommentListActivity.launch(getActivityContext(), itemData.resourceId,itemData.infoTitle);
                }
            });
        }
        if (helper.getView(R.id.ll_like) != null) {
            helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserService.getInstance().isLoggedIn()) {
                        mPresenter.onRequestUserLike(!itemData.likeStatus, itemData.resourceId);
                    } else {
                        showLoginActivity(999);
                    }
                }
            });
        }
        // Captures the first image URL, when it is non-empty, for the long-image share; otherwise
        // it stays null.
        String sharePic = null;
        if (itemData.imageUrl != null && itemData.imageUrl.size() > 0) {
            final JavaImageModel model = itemData.imageUrl.get(0);
            if (StringUtil.isNotEmpty(model.getUrl())) {
                sharePic = model.getUrl();
            }
        }
        if (helper.getView(R.id.ll_share) != null) {
            final String finalSharePic = sharePic;
            helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Long-image cards ask the presenter for share data, and the answer arrives in
                    // onResultUserShare as a big-picture share. Without a connection only a toast
                    // appears. All other templates open the share panel directly.
                    if (itemData.templateType == NIGIMGRULER) {
                        if (!NetWorkUtils.isNetConnect(getActivityContext()) && itemData.templateType == NIGIMGRULER) {
                            ShowToast.Short(getActivityContext(), R.string.is_not_network);
                        } else {
                            mPresenter.onRequestUserShare(finalSharePic, itemData.resourceId);
                        }
                    } else {
                        openShare(itemData.infoTitle, itemData.infoSubTitle, itemData.shareImgUrl, R.mipmap.daily_recommend_icon, itemData.shareUrl, itemData.infoTitle, itemData.resourceId);
                    }
                }
            });
        }
        // Opens the detail screen without the auto-play flag that the daily and dictionary cards
        // pass.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(itemData.resourceId)
                        .createIntent());
            }

        });

    }

    /**
     * Binds the big-picture activity card (type 6): texts, counts, like icon, background image,
     * and handlers for the card, comment, like and share.
     */
    private void initGoodActivityBigPic(final JumpArticleModel bigImageModel, BaseAdapterHelper helper) {
        helper.setText(R.id.tv_count_comment, TextUtils.getCountStringUnabled(bigImageModel.commentCount))
                .setText(R.id.tv_title, bigImageModel.infoTitle)
                .setText(R.id.tv_subtitle, bigImageModel.infoSubTitle)
                .setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true)
                .setImageResource(R.id.iv_like, bigImageModel.likeStatus ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setVisible(R.id.iv_icon_share, true)
                .setText(R.id.tv_count_share, getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment, TextUtils.getCountString(bigImageModel.commentCount, getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, TextUtils.getCountString(bigImageModel.likeCount, getString(R.string.find_string_relate_article)));

        // Tapping the card opens its detail screen.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(bigImageModel.resourceId)
                        .createIntent());
            }

        });
        if (helper.getView(R.id.ll_comment) != null) {
            helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindCommentListActivity.launch(getActivityContext(), bigImageModel.resourceId,bigImageModel.infoTitle);
                }
            });
        }

        if (helper.getView(R.id.ll_like) != null) {
            helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserService.getInstance().isLoggedIn()) {
                        mPresenter.onRequestUserLike(!bigImageModel.likeStatus, bigImageModel.resourceId);
                    } else {
                        showLoginActivity(999);
                    }
                }
            });
        }


        // The background comes from the first image and bypasses Picasso's memory cache.
        if (bigImageModel.imageUrl != null && bigImageModel.imageUrl.size() > 0) {
            final JavaImageModel model = bigImageModel.imageUrl.get(0);
            if (StringUtil.isNotEmpty(model.getUrl())) {
                Picasso.get().load(model.getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .config(Bitmap.Config.RGB_565)
                        .into(helper.getImageView(R.id.iv_bg));
            }
        }
        if (helper.getView(R.id.ll_share) != null) {
            helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShare(bigImageModel.infoTitle, bigImageModel.infoSubTitle, bigImageModel.shareImgUrl, R.mipmap.daily_recommend_icon, bigImageModel.shareUrl, bigImageModel.infoTitle, bigImageModel.resourceId);
                }
            });
        }
    }

    /**
     * Makes a view visible only if the bound layout has it, so one binder can serve layouts that
     * lack some of these icons.
     */
    private static void setPreviewViewVisible(final BaseAdapterHelper baseAdapterHelper, int viewId) {
        if (baseAdapterHelper.getView(viewId) != null) {
            baseAdapterHelper.setVisible(viewId, true);
        }
    }
    /**
     * Binds a dictionary video card (type 9): texts, counts, like icon and click handlers. It then
     * prepares the inline player with initPlayer on every bind, using the first image as the
     * cover.
     */
    private void initDictioary(final JumpArticleModel dictionaryModel, final BaseAdapterHelper baseAdapterHelper) {
        if (dictionaryModel == null) {
            return;
        }
        String coverUrl = null;
        // The cover is the first image's URL, or null when there is no first image.
        if (dictionaryModel.imageUrl != null && dictionaryModel.imageUrl.size() > 0 && dictionaryModel.imageUrl.get(0) != null) {
            coverUrl = dictionaryModel.imageUrl.get(0).getUrl();
        }
        baseAdapterHelper.setText(R.id.txt_name, dictionaryModel.infoTitle)
                .setText(R.id.txt_share_num, getString(R.string.find_string_share))
                .setText(R.id.txt_comment_num, TextUtils.getCountString(dictionaryModel.commentCount, getString(R.string.find_string_comment)))
                .setText(R.id.txt_like_num, TextUtils.getCountString(dictionaryModel.likeCount, getString(R.string.find_string_relate_article)))
                .setImageResource(R.id.img_like, dictionaryModel.likeStatus ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon)
                .setOnClickListener(R.id.video_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the video stops whatever is playing, adopts this card's view and
                        // item, then opens InsightModeActivity with the converted model.
                        // translateModel returns null only for a null item; that case is logged
                        // and ends the click.
                        DictionaryModel curItem = translateModel(dictionaryModel);
                        if (mVideo != null) {
                            mVideo.stop();
                        }
                        mVideo = (DictionaryVideoView) baseAdapterHelper.getView(R.id.video_view);
                        mPlayDictionaryModel = dictionaryModel;
                        if (curItem == null) {
                            LogUtil.e("数据异常！item为空");
                            return;
                        }
                        InsightModeActivity.launch(getActivityContext(), dictionaryModel.classifyId, dictionaryModel.resourceId, curItem);
                    }
                })
                .setOnClickListener(R.id.txt_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title adopts this card's player and stops it if its player
                        // state is 3 or 1. It then saves the recorded position to
                        // MediaPlayRecorderManager before opening the detail screen with
                        // auto-play.
                        mVideo = (DictionaryVideoView) baseAdapterHelper.getView(R.id.video_view);
                        mPlayDictionaryModel = dictionaryModel;
                        if (mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                            mVideo.stop();
                        }
                        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                                .setResourceId(dictionaryModel.resourceId)
                                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .create();
                        // The null check comes before unboxing, so a resource never played gives 0
                        // instead of throwing a NullPointerException.
                        int playPosition = mRecorder.get(dictionaryModel.resourceId) == null ? 0 : mRecorder.get(dictionaryModel.resourceId);
                        MediaPlayRecorderManager.getInstance().recordPlayedPosition(playPosition, resourceIdModel);
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(dictionaryModel.resourceId)
                                .putAutoPlay(true)
                                .createIntent());
                    }
                })
                .setOnClickListener(R.id.lin_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Likes from dictionary cards go straight to the presenter with no login
                        // check.
                        mPresenter.onRequestUserLike(!dictionaryModel.likeStatus, dictionaryModel.resourceId);
                    }
                })
                .setOnClickListener(R.id.lin_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindCommentListActivity.launch(getActivityContext(), dictionaryModel.resourceId,dictionaryModel.infoTitle);
                    }
                })
                .setOnClickListener(R.id.lin_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing opens DictionaryShareFragment instead of the share panel the
                        // other cards use.
                        DictionaryShareFragment.launch(getActivityContext(), dictionaryModel.infoTitle, dictionaryModel.infoSubTitle, dictionaryModel.shareImgUrl, R.mipmap.daily_recommend_icon, dictionaryModel.shareUrl, dictionaryModel.infoTitle, dictionaryModel.resourceId, null);
                    }
                });
        ((DictionaryVideoView) baseAdapterHelper.getView(R.id.video_view))
                .initPlayer(dictionaryModel.resourceId, coverUrl, dictionaryModel.playCount, dictionaryModel.infoMediaLength, dictionaryModel.infoTitle, ContentRelatedArticleActivity.class.getSimpleName());
    }

    /**
     * Converts a list item into the DictionaryModel that InsightModeActivity expects, copying
     * fields one by one. Only the first image is kept (null for a null or empty list), and
     * shareUrl becomes shareLink.
     */
    private DictionaryModel translateModel(JumpArticleModel dictionaryModel) {
        if (dictionaryModel == null) {
            return null;
        }
        DictionaryModel model = new DictionaryModel();
        model.setClassifyId(dictionaryModel.classifyId);
        model.setCommentCount(dictionaryModel.commentCount);
        model.setResourceId(dictionaryModel.resourceId);
        model.setInfoMediaLength(dictionaryModel.infoMediaLength);
        model.setInfoTitle(dictionaryModel.infoTitle);
        model.setInfoSubTitle(dictionaryModel.infoSubTitle);
        model.setInfoVideoMediaUrl(dictionaryModel.infoVideoMediaUrl);
        model.setLikeCount(dictionaryModel.likeCount);
        model.setImageUrl(dictionaryModel.imageUrl != null && !dictionaryModel.imageUrl.isEmpty() ? dictionaryModel.imageUrl.get(0) : null);
        model.setPlayCount(dictionaryModel.playCount);
        model.setPublishTime(dictionaryModel.publishTime);
        model.setShareCount(dictionaryModel.shareCount);
        model.setLikeStatus(dictionaryModel.likeStatus);
        model.setInfoVideoMediaSize(dictionaryModel.infoVideoMediaSize);
        model.setShareLink(dictionaryModel.shareUrl);
        return model;
    }

    /**
     * Order matters: views are bound before initView uses them, the list exists before the first
     * request can return, and the receiver is registered last.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_related_article);

        unbinder = ButterKnife.bind(this);

        initView();

        initPresenter();
        registerNetWorkReceiver();

    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only when mRecycler was bound, matching the registration at
        // the end of onCreate.
        super.onDestroy();

        if(mRecycler != null){
            getActivityContext().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Ends the refresh spinner and the load-more footer in every case. Only a failed first page
     * shows the failed view, with the error passed on. pageIndex is unchanged, so the next attempt
     * asks for the same page.
     */
    @Override
    public void onFailGetJumpArticle(Throwable e) {
        mPtrFrame.refreshComplete();
        if (pageIndex == 1) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            mLoadFailedView.setSeeMoreBtnVisible(e);
        } else {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Stops playback but keeps mVideo and mPlayDictionaryModel so that onResume can restart
        // it.
        super.onPause();
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    @Override
    public void onResultGetJumpArticle(JumpArticleOutsideModel model) {
        // Guards against a null refresh layout before ending the spinner.
        if( mPtrFrame != null ) {
            mPtrFrame.refreshComplete();
        }
        // A null model or a null list changes nothing, not even pageIndex.
        if (model != null && model.getContentModelList()!=null) {
            // Page 1, from the first load or a refresh, replaces the list; later pages are
            // appended.
            if (pageIndex == 1) {
                mAdapter.replaceAll(model.getContentModelList(),true);
            } else {
                mAdapter.addAll(model.getContentModelList(),true);
            }
            // One second after the data is set, auto-plays the first visible item if it is a
            // dictionary card and AudioService.mCurrentState is neither 3 nor 1. The state is
            // checked again just before playing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //1秒后调用进行播放-是自动播放
                    if (mRecycler == null) return;
                    if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1)
                        return;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    if (linearLayoutManager == null) return;
                    final int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition == RecyclerView.NO_POSITION) return;
                    int type = mAdapter.getItemViewType(firstItemPosition);
                    if (type == DICTIONARY) {//如果是词典模块，就自动播放
                        View itemView = linearLayoutManager.findViewByPosition(firstItemPosition);
                        if (itemView == null) return;
                        mVideo = itemView.findViewById(R.id.video_view);
                        if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1)
                            return;
                        final JumpArticleModel dictionaryModel = mAdapter.getItem(firstItemPosition);
                        onClickPlayVideo(dictionaryModel);
                    }
                }
            }, 1000);
            // Advances right away, before the delayed auto-play runs. After page 1 loads,
            // pageIndex becomes 2.
            pageIndex++;
        }
    }


    /**
     * Like failures are ignored; item state changes only on success.
     */
    @Override
    public void onFailUserLike(Throwable throwable) {

    }

    @Override
    public void onResultUserLike(BaseJavaResponseModel response, boolean bLike, String resourceId) {
        // Updates every item whose resourceId matches. An item already in the requested state is
        // skipped, so a repeated callback does not count twice. Liking adds 1 and unliking
        // subtracts 1, so a count of 12 becomes 13 on a like.
        for (int i = 0; i < mAdapter.getDataListSize(); i++) {

            //这里实现列表局部刷新，点赞后实时刷新界面
            if (mAdapter.getItem(i).resourceId != null && mAdapter.getItem(i).resourceId.equals(resourceId)) {
                if(bLike == mAdapter.getItem(i).likeStatus)
                    continue;

                mAdapter.getItem(i).likeStatus = bLike;
                mAdapter.getItem(i).likeCount = bLike ? mAdapter.getItem(i).likeCount + 1 : mAdapter.getItem(i).likeCount - 1;

                // Only visible holders are redrawn in place; offscreen ones read the new values
                // from the item when bound again. Both the dictionary and the news view ids are
                // set because either layout may sit at that position.
                RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder instanceof BaseAdapterHelper) {
                    ((BaseAdapterHelper) viewHolder).setText(R.id.txt_like_num, TextUtils.getCountString(mAdapter.getItem(i).likeCount, getString(R.string.find_string_relate_article)))
                            .setImageResource(R.id.img_like, mAdapter.getItem(i).likeStatus ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon)
                            .setText(R.id.tv_count_like, TextUtils.getCountString(mAdapter.getItem(i).likeCount, getString(R.string.find_string_relate_article)))
                            .setImageResource(R.id.iv_like, mAdapter.getItem(i).likeStatus ? R.mipmap.icon_like_select : R.mipmap.find_like);
                }

            }
        }
    }



    @Override
    public void onFailUserShare(Throwable throwable) {
        hideLoadingDialog();
        // Shows the error message when it has text, otherwise a fixed fallback text.
        ShowToast.Short(getActivityContext(), StringUtil.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "获取分享数据失败");
    }


    @Override
    public void onResultUserShare(String picUrl, ShareControllerModel shareControllerModel,String resourceId) {
        //显示分享大图
        hideLoadingDialog();
        // Opens the big-picture share with the link and titles from the server model and the image
        // URL captured when the share button was bound.
        FindShareBigPicFragment.launch(getActivityContext(), shareControllerModel.shareLink, picUrl, shareControllerModel.mainTitle, shareControllerModel.subHeading, shareControllerModel.subTitle, 1, null);
    }

    /**
     * Marks a popup as open through OtherPopStatusUtils until the panel is dismissed, then shows
     * the share panel at the bottom. Picking a platform shares the title, summary, image and link
     * as a web page through UmengSocialManager and closes the panel. The result and cancel
     * callbacks do nothing.
     */
    private void openShare(String title, String summary, String imageUrl, int iconId, String targetUrl, String targetTitle, String resourceId) {
        OtherPopStatusUtils.setPopStatusTrue();
        SharePanelPopupWindow sharePanelPopupWindow = new SharePanelPopupWindow.Builder(getActivityContext())
                .showAtLocation(mRecycler, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA platform) {
                        UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(title, summary, imageUrl, iconId, targetUrl, platform).result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }
                        }).cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        }).share();
                        sharePanelPopupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create();
        sharePanelPopupWindow.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts inline playback only when a video view is still chosen, an item is recorded,
        // and AudioService.mCurrentState is neither 3 nor 1.
        if (AudioService.mCurrentState != 3 && AudioService.mCurrentState != 1 && mVideo != null) {
            if (mPlayDictionaryModel != null) {
                onClickPlayVideo(mPlayDictionaryModel);
            }
        }
    }
    /**
     * Checks whether the network allows playback, records the item, and after 500 ms plays it in
     * mVideo from its saved position. Playback needs a connection plus one of two conditions: with
     * the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag on, the network type must not be 2; with it off,
     * the type must be 1.
     */
    private void onClickPlayVideo(final JumpArticleModel model) {
        if (NetWorkUtils.isNetConnect(getActivityContext())) {//网络判断
            if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {//判断移动端开关
                if (NetWorkUtils.getNetworkType(getActivityContext()) == 2) {//判断网络类型
                    return;
                }
            }
        } else {//没有网络判断
            return;
        }

        // The item is recorded before the flag-off type check, so onResume may retry it even when
        // this call returns without playing.
        mPlayDictionaryModel = model;
        if(!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)){
            if(NetWorkUtils.getNetworkType(getActivityContext()) != 1){
                return;
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mVideo is read when the runnable runs, so the view chosen last wins. A view
                // whose player is already in state 3 or 1 is left alone.
                if (mVideo == null) {
                    return;
                }
                if (mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                    return;
                }
                // Sets the MediaPlayerNetworkCompat receiver's static media type, state and
                // fragment id for this resource before playing.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(model.resourceId, 0L, 2);
                mVideo.stop();
                // Starts at the position saved in mRecorder, or 0. The listener keeps mRecorder
                // current; on completion it resets the position to 0 and calls onClickPlayVideo
                // again, so the clip repeats from the start.
                mVideo.play(mRecorder.get(model.resourceId) == null ? 0 : mRecorder.get(model.resourceId), model.infoVideoMediaUrl, new DictionaryVideoView.PlayRecorderListener() {
                    @Override
                    public void PlayRecorder(String resourceId, int videoPosition) {
                        mRecorder.put(resourceId, videoPosition);
                        LogUtil.e("---->", resourceId + "   " + videoPosition);
                    }

                    @Override
                    public void playCompleted(String resourceId) {
                        mRecorder.put(resourceId, 0);
                        onClickPlayVideo(model);
                    }
                });

            }
        }, 500);

    }


    //-------------------------------static----------------------------------

    public static final void launch(AppCompatActivity activity, int tranId,String titleName ){
        // The extra keys match the @Autowired names on mTransId and mTransName.
        Intent intent = new Intent(activity, ContentRelatedArticleActivity.class);
        intent.putExtra(TRAN_ID, tranId);
        intent.putExtra(TITLE_NAME,titleName);
        activity.startActivity(intent);
    }

    //---------------------------------class------------------------------

    /**
     * Item之间的间隔距离
     */
    public class RelatedItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converts 8dp to pixels once for each decoration instance.
         */
        private int count8 = DensityUtil.dpToPx(getActivityContext(), 8);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // A view without an adapter position (-1) gets no offset; every other view gets count8
            // pixels below it.
            if (position < 0 || position > mAdapter.getItemCount()) return;

            outRect.bottom = count8;
        }
    }

    /**
     * 网络变化监听广播接收器
     */

    public class NetworkConnectChangeReceiver extends BroadcastReceiver {

        /**
         * Private, so only registerNetWorkReceiver creates an instance.
         */
        private NetworkConnectChangeReceiver() {
        }

        @Override

        public void onReceive(Context context, Intent intent) {
            // On any connectivity change, network type 2 stops the current video. mVideo stays
            // set, so onResume can restart it.
            int type = NetWorkUtils.getNetworkType(context);
            if (type == 2) {
                if (mVideo != null)
                    mVideo.stop();
            }
        }
    }

    /**
     * 注册网络变化监听
     */
    public void registerNetWorkReceiver() {

        // Listens for CONNECTIVITY_ACTION on the activity context; onDestroy unregisters this same
        // instance.
        mReceiver = new NetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivityContext().registerReceiver(mReceiver, filter);

    }
}
