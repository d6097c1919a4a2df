/*
 * Shows knowledge capsules as a stack of cards in a full-screen dialog, starting at the index
 * passed in the arguments. initData restores earlier cards and the page number from the JSON
 * cache, or asks the presenter for the current page. It then wires the adapter's share, comment,
 * like and tag actions and the stack's listeners. The presenter answers through the view
 * callbacks, which append pages, save the cache again and patch the top card's like and share
 * counts. currentIndex, pageNo and cachedModels are shared by the stack listener, the load
 * callbacks and updateNavButtons.
 */
package io.zaltevia.valmeto.find.knowledgecapsule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wenchao.cardstack.CardStack;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.api.KnowledgeCapsulesModel;
import io.zaltevia.valmeto.api.ShareControllerModel;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.config.AppPreferences;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.knowledgecapsule.contract.ItemActionListener;
import io.zaltevia.valmeto.find.knowledgecapsule.contract.KnowledgeCapsuleCardCallback;
import io.zaltevia.valmeto.find.knowledgecapsule.contract.KnowledgeCapsuleCardView;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.view.LinearGradientView;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for KnowledgeCapsuleCardPresenter. Create it through newInstance so that the
 * argument bundle initData reads is set.
 */
public class KnowledgeCapsuleCardFragment extends SkeletonBaseDialogFragment implements KnowledgeCapsuleCardView {
    /**
     * Argument keys written by newInstance and read back in initData, so both sides must use these
     * same constants.
     */
    private static final String KEY_IS_SEC_CLASSIFY = "issecclassify";
    private static final String KEY_CLASSIFY_ID = "classifyId";
    private static final String KEY_PARENT_ID = "parentid";
    private static final String KEY_INDEX = "index";
    private Picasso picasso;
    @InjectView(R.id.sc_cards)
    CardStack mScCards;
    @InjectView(R.id.tv_pre)
    TextView mTvPre;
    @InjectView(R.id.tv_next)
    TextView mTvNext;
    @InjectView(R.id.ll_previous)
    LinearLayout mLlPrevious;
    @InjectView(R.id.ll_next)
    LinearLayout mLlNext;
    KnowledgeCapsuleAdapter cardAdapter;
    @InjectView(R.id.iv_guide)
    ImageView mIvGuide;
    @InjectView(R.id.cv_first_card)
    CardView mCvFirstCard;
    @InjectView(R.id.lgv_top)
    LinearGradientView mLgvTop;
    @InjectView(R.id.lgv_bottom)
    LinearGradientView mLgvBottom;
    @InjectView(R.id.tv_pagenum)
    TextView mTvPagenum;
    @InjectView(R.id.ll_pagenum)
    LinearLayout mLlPagenum;
    @InjectView(R.id.tv_tag)
    TextView mTvTag;
    @InjectView(R.id.iv_icon_share)
    ImageView mIvIconShare;
    @InjectView(R.id.tv_share_count)
    TextView mTvShareCount;
    @InjectView(R.id.ll_share)
    LinearLayout mLlShare;
    @InjectView(R.id.iv_icon_comment)
    ImageView mIvIconComment;
    @InjectView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @InjectView(R.id.ll_comment)
    LinearLayout mLlComment;
    @InjectView(R.id.iv_icon_like)
    ImageView mIvIconLike;
    @InjectView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @InjectView(R.id.ll_like)
    LinearLayout mLlLike;
    @InjectView(R.id.cs_guide_bg)
    ConstraintLayout mCsGuideBg;

    /**
     * Time in milliseconds of the last card click that opened a detail page. It starts at 0, so
     * the first click always passes the 2000 ms gap.
     */
    private long lastClickTime;

    KnowledgeCapsuleCardPresenter presenter;
    /**
     * Last page requested. It is restored from the cache in initData, raised before each load-more
     * request and lowered again by onCapsulesLoadFailed.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    KnowledgeCapsuleCardCallback callback;
    private boolean secClassify;
    /**
     * Index of the top card. It comes from the arguments and is then updated by the stack
     * listener; onCapsulesLoaded refreshes the buttons from it.
     */
    private int currentIndex;
    /**
     * Card size in pixels from CardSizeUtils. It is used to build the adapter and to size the
     * drag-guide overlay, so it must be set before showDragGuide runs.
     */
    float cardWidth = 0;
    float cardHeight = 0;
    /**
     * Set when cards came from the cache, in which case initData skips the first network request.
     */
    private boolean dataLoaded = false;
    String parentId, classifyId;
    /**
     * Every model loaded so far, in order. The whole list is serialized into the cache after each
     * load, so reopening restores all pages rather than only the last one.
     */
    List<KnowledgeCapsulesModel> cachedModels = new ArrayList<>();

    /**
     * Views are injected before initData touches them. A tap that reaches the root view dismisses
     * the dialog.
     */
    @Nullable
    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_knowledge_capsule_card, null);
        // Must run before initData, which reads the injected fields straight away.
        ButterKnife.inject(this, view);
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initData();
        view.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return view;
    }

    private void initPresenter() {
        this.presenter = new KnowledgeCapsuleCardPresenter(this, this);
    }

    /**
     * Assumes getArguments is non-null. The adapter is filled from the cache, or a page is
     * requested, before the listeners are attached; updateNavButtons then reads its count from
     * cardAdapter.
     */
    @SuppressWarnings("ConstantConditions")
    private void initData() {
        this.parentId = getArguments().getString(KEY_PARENT_ID);
        this.classifyId = getArguments().getString(KEY_CLASSIFY_ID);
        this.currentIndex = getArguments().getInt(KEY_INDEX);
        this.secClassify = getArguments().getBoolean(KEY_IS_SEC_CLASSIFY, false);

        mTvPre.setText("上一颗");
        mTvNext.setText("下一颗");
        // The returned array holds width then height. The flag is true here and false in
        // onCapsulesLoaded.
        float[] cardSizes = CardSizeUtils.getCardSize(mScCards, getContext(), true);
        this.cardWidth = cardSizes[0];
        this.cardHeight = cardSizes[1];
        mScCards.setmIndex(currentIndex);
        cardAdapter = new KnowledgeCapsuleAdapter(getContext(), R.layout.item_knowledge_capsule_list, (int) cardWidth, (int) cardHeight, picasso);
        // A cached page number resumes pagination, e.g. cached "3" means the next load-more asks
        // for page 4. parseInt throws if the stored text is not a number.
        Json pageNoCaches = JsonCacheManager.getInstance().getByType("KNOWLEDGE_CAPSULES_PAGENO");
        if (pageNoCaches != null) {
            if (StringUtils.isNotEmpty(pageNoCaches.getData())) {
                pageNo = Integer.parseInt(pageNoCaches.getData());
            }
        }
        // Cached cards go into both cachedModels and the adapter, so later saves keep them. A
        // cached empty JSON list still sets dataLoaded and therefore skips the request.
        Json dataCaches = JsonCacheManager.getInstance().getByType("KNOWLEDGE_CAPSULES_DATA");
        if (dataCaches != null) {
            if (dataCaches.getData() != null) {
                Gson gson = new Gson();
                List<KnowledgeCapsulesModel> cachedData = gson.fromJson(dataCaches.getData(),
                        new TypeToken<List<KnowledgeCapsulesModel>>() {
                        }.getType());
                if (cachedData != null) {
                    dataLoaded = true;
                    cachedModels.addAll(cachedData);
                    cardAdapter.addAll(cachedData);
                }
            }
        }
        // Only runs on a cold start; with cached cards the next request waits for the load-more
        // trigger.
        if (!dataLoaded) presenter.loadCapsules(parentId, classifyId, pageNo, pageSize);
        cardAdapter.setItemActionListener(new ItemActionListener() {
            @Override//分享
            public void onShareClick(KnowledgeCapsulesModel model) {
                // The loading state stays until onShareDataLoaded or onShareDataLoadFailed hides
                // it.
                showLoading();
                UbtCollector.shareClick("35", "", "", "", "", "", "", "", "", model.resourceId);
                GrowingIOTracker.trackShareClick(model.infoTitle, "发现图文卡片",
                        StringUtils.toInt(model.resourceId));
                presenter.loadShareData(model.resourceId);
            }

            @Override//评论
            public void onCommentClick(KnowledgeCapsulesModel model) {
                FindCommentListActivity.launch(getActivity(), model.resourceId, model.infoTitle);
            }

            @Override//喜欢
            public void onLikeClick(KnowledgeCapsulesModel model) {
                // A logged-out user is sent to registration and the dialog closes. Otherwise the
                // like is flipped from the model's current state, and the result arrives in
                // onLikeStatusChanged.
                if (!UserService.getInstance().isLoggedIn()) {
                    dismiss();
                    RegisterGuideActivity.launch(getActivity(), 999);
                } else {
                    presenter.changeLikeStatus(!model.likeStatus, model.resourceId, UserService.getInstance().getUserBean().getToken());
                }
            }

            @Override//标签
            public void onTagClick(KnowledgeCapsulesModel model) {
                // Without a callback, tapping a tag does nothing and the dialog stays open.
                if (callback != null) {
                    callback.onTagClicked(model.classifyId);
                    dismiss();
                }
            }
        });
        cardAdapter.setSecClassify(secClassify);
        mScCards.setContentResource(R.layout.item_knowledge_capsule_list);
        mScCards.setAdapter(cardAdapter);
        // The guide runs only while its preference flag is unset and at least two cards are
        // cached.
        if (!AppPreferences.getInstance().getBoolean("KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED", false) && cachedModels.size() > 1) {
            showDragGuide(cachedModels);
        }
        // checkIfVisible is false because isVisible() is still false inside onCreateView; passing
        // true would return early and leave the buttons in their layout state.
        updateNavButtons(currentIndex, false);
        // Only the a(int) override does work. It stores the index, refreshes the buttons and
        // requests the next page four cards before the end.
        mScCards.setListener(new CardStack.b() {
            @Override
            public boolean a(int dataIndex, float xProgress) {
                return false;
            }

            @Override
            public boolean b(int dataIndex, float xProgress) {
                return false;
            }

            @Override
            public boolean a(int dataIndex, float xProgress, float yProgress) {
                return false;
            }

            @Override
            public void a(int index) {
                currentIndex = index;
                updateNavButtons(index, true);
                int count = cardAdapter.getCount();
                // Example: with 10 cards, reaching index 6 bumps pageNo and loads the next page.
                // With 4 or fewer cards nothing is requested.
                int loadMoreOffset = 4;
                if (count > loadMoreOffset) {
                    if (index == count - loadMoreOffset) {
                        pageNo++;
                        presenter.loadCapsules(parentId, classifyId, pageNo, pageSize);
                    }
                }

            }

            @Override
            public void a() {

            }
        });

        mScCards.setCardClickListener(new CardStack.a_2() {
            @Override
            public void a() {
                // Opens the detail page for the top card at most once per 2000 ms; a click 1500 ms
                // after the last accepted one is ignored.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    lastClickTime = System.currentTimeMillis();
                    UbtCollector.contentClick("2",
                            "", "", "", "",
                            cardAdapter.getItem(mScCards.getCurrIndex()).resourceId, "4",
                            cardAdapter.getItem(mScCards.getCurrIndex()).classifyId, "");
                    ContentDetailActivity.launch
                            (getActivity(), cardAdapter.getItem(mScCards.getCurrIndex()).resourceId, null,
                                    KnowledgeCapsulesFragemnt.class.getSimpleName());
                }
            }

        });

    }

    @Override
    public void onDestroyView() {
        // Drops each card image from the Picasso cache by URL before the views go. imageUrl must
        // be non-null on every model.
        if (cardAdapter != null) {
            for (int i = 0; i < cardAdapter.getCount(); i++) {
                KnowledgeCapsulesModel model = cardAdapter.getItem(i);
                if (model != null) {
                    String url = model.imageUrl.getUrl();
                    if (StringUtils.isNotEmpty(url)) {
                        picasso.invalidate(url);
                    }
                }
            }
        }
        System.gc();
        super.onDestroyView();
        // Nulls the view fields after super, so later callbacks must not rely on them; onDismiss
        // checks mScCards for this reason.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.ll_previous)
    public void onClickPrevious() {
        // The button is disabled before moving the stack, so further taps are ignored until
        // updateNavButtons, run from the stack listener or after a load, enables it again.
        mLlPrevious.setClickable(false);
        mScCards.b();
    }

    @OnClick(R.id.ll_next)
    public void onClickNext() {
        // Same guard as the previous button: it stays disabled until updateNavButtons runs.
        mLlNext.setClickable(false);
        mScCards.c();
    }

    @OnClick(R.id.v_previous)
    public void onClickVPrevious() {
    }

    @OnClick(R.id.v_next)
    public void onClickVNext() {
    }

    @OnClick(R.id.sc_cards)
    public void onClickBgCard() {
    }

    /**
     * Builds the argument bundle and stores the callback on the instance rather than in the
     * bundle. It then shows the dialog at once under the tag KnowledgeCapsule, so the returned
     * fragment is already shown.
     */
    public static KnowledgeCapsuleCardFragment newInstance(FragmentActivity activity,
                                                           String parentId, String classifyId, int index,
                                                           KnowledgeCapsuleCardCallback callback, boolean isSecClassify) {
        KnowledgeCapsuleCardFragment fragment = new KnowledgeCapsuleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARENT_ID, parentId);
        bundle.putString(KEY_CLASSIFY_ID, classifyId);
        bundle.putInt(KEY_INDEX, index);
        bundle.putBoolean(KEY_IS_SEC_CLASSIFY, isSecClassify);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        fragment.show(activity.getSupportFragmentManager(), "KnowledgeCapsule");
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window fills the screen from the top with a transparent background and 0.8 dim, so
        // only the inflated layout appears over the dimmed activity.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.8f;
            windowParams.gravity = Gravity.TOP;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(true);
    }

    @Override
    public void onCapsulesLoaded(List<KnowledgeCapsulesModel> data) {
        // A null list is ignored. The card size is recomputed first because showDragGuide reads
        // it.
        if (data != null) {
            float[] cardSizes = CardSizeUtils.getCardSize(mScCards, getContext(), false);
            this.cardWidth = cardSizes[0];
            this.cardHeight = cardSizes[1];
            if (!AppPreferences.getInstance().getBoolean("KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED", false) && data.size() > 1) {
                showDragGuide(data);
            }
            // Page 1 restarts cachedModels so the saved cache begins fresh. Later pages are
            // appended with the adapter's change notification turned off during the add.
            if (pageNo == 1) {
                cachedModels.clear();
                cardAdapter.addAll(data);
            } else {
                cardAdapter.setNotifyOnChange(false);
                cardAdapter.addAll(data);
                cardAdapter.setNotifyOnChange(true);
            }
            // The full list and pageNo are saved on every load. Example: after pages 1 and 2 of 10
            // each, twenty models and "2" are stored, and a reopened dialog asks for page 3 at the
            // next trigger.
            cachedModels.addAll(data);
            Json cachedData = new Json();
            cachedData.setData_type("KNOWLEDGE_CAPSULES_DATA");
            cachedData.setData(new Gson().toJson(cachedModels));
            cachedData.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(cachedData);

            Json cachedPageNo = new Json();
            cachedPageNo.setData_type("KNOWLEDGE_CAPSULES_PAGENO");
            cachedPageNo.setData(String.valueOf(pageNo));
            cachedPageNo.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(cachedPageNo);
            // With checkIfVisible true, nothing is updated if the dialog is already hidden.
            updateNavButtons(currentIndex, true);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void showDragGuide(List<KnowledgeCapsulesModel> data) {
        // Fills the fixed first-card overlay from data[0] at the current card size, so the list
        // must not be empty and cardWidth and cardHeight must already be set.
        KnowledgeCapsulesModel model = data.get(0);
        if (model != null) {
            this.mCvFirstCard.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams cvFirstCardLayoutParams = (ViewGroup.MarginLayoutParams) mCvFirstCard.getLayoutParams();
            cvFirstCardLayoutParams.width = (int) this.cardWidth;
            cvFirstCardLayoutParams.height = (int) this.cardHeight;
            mCvFirstCard.setLayoutParams(cvFirstCardLayoutParams);
            ViewGroup.MarginLayoutParams ivCardLayoutParams = (ViewGroup.MarginLayoutParams) mIvGuide.getLayoutParams();
            ivCardLayoutParams.width = (int) this.cardWidth;
            ivCardLayoutParams.height = (int) this.cardHeight;
            mIvGuide.setLayoutParams(ivCardLayoutParams);
            ViewGroup.MarginLayoutParams csGuideBgCardLayoutParams = (ViewGroup.MarginLayoutParams) mCsGuideBg.getLayoutParams();
            csGuideBgCardLayoutParams.width = (int) this.cardWidth;
            csGuideBgCardLayoutParams.height = (int) this.cardHeight;
            mCsGuideBg.setLayoutParams(csGuideBgCardLayoutParams);
            mLgvTop.setReverse(true);
            mLgvTop.setmRadialStartColor(getResources().getColor(R.color.transparent_background));
            mLgvBottom.setmRadialStartColor(getResources().getColor(R.color.transparent_background));
            if (StringUtils.isNotEmpty(model.imageUrl.getUrl())) {
                Picasso.get().load(model.imageUrl.getUrl()).into(mIvGuide);
            } else {
                mIvGuide.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            if (StringUtils.isNotEmpty(model.number)) {
                this.mLlPagenum.setVisibility(View.VISIBLE);
                this.mTvPagenum.setText(model.number);
            } else {
                this.mLlPagenum.setVisibility(View.GONE);
            }
            // The tag stays hidden in secClassify mode even when a classify name exists.
            if (StringUtils.isNotEmpty(model.classifyName) && !secClassify) {
                this.mTvTag.setVisibility(View.VISIBLE);
                this.mTvTag.setText(model.classifyName);
            } else {
                this.mTvTag.setVisibility(View.GONE);
            }
            mTvShareCount.setText(CountFormatUtils.format(model.shareCount, getString(R.string.find_string_share)));
            mTvLikeCount.setText(CountFormatUtils.format(model.likeCount, getString(R.string.find_string_like)));
            mTvCommentCount.setText(CountFormatUtils.format(model.commentCount, getString(R.string.find_string_comment)));
            if (model.likeStatus) {
                mIvIconLike.setImageResource(R.mipmap.icon_like_select);
            } else {
                mIvIconLike.setImageResource(R.mipmap.capsule_like_icon);
            }
            // After 300 ms, and only if the dialog is still visible, the guide is marked shown and
            // the overlay is handed to the stack. A dialog closed before then leaves the flag
            // unset, so the guide appears again next time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && isVisible()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isVisible()) {
                                    AppPreferences.getInstance().putBoolean("KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED", true);
                                    mScCards.a(mCvFirstCard);
                                }
                            }
                        });
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onCapsulesLoadFailed(Throwable e) {
        // The failed page is requested again on the next load-more trigger.
        if (pageNo > 1) {
            pageNo--;
        }
        String message = "获取数据失败";
        // Falls back to a fixed message when the error is null or has no text.
        if (e != null && StringUtils.isNotEmpty(e.getMessage())) {
            message = e.getMessage();
        }
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onLikeStatusChangeFailed(Throwable e) {

    }

    @Override
    public void onShareDataLoaded(ShareControllerModel controller, final String resourceId) {
        // Ends the loading started in onShareClick. The share callbacks capture resourceId so that
        // a later success can be matched to a card.
        hideLoading();
        FindShareBigPicFragment.launch(getActivity(), controller.shareLink,
                controller.shareImge, controller.mainTitle, controller.subHeading,
                controller.subTitle, 2,
                new FindShareBigPicFragment.ShareCallback() {
                    @Override
                    public void onShareFailed(SHARE_MEDIA media) {
                        super.onShareFailed(media);
                        UbtCollector.shareFail("35", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(media),
                                "", "", "", "", "");
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                        UbtCollector.sharePanelShow("35", "", "", "", "",
                                "",
                                "", "", resourceId, "");
                    }

                    @Override
                    public void onShareStart(SHARE_MEDIA share_media) {
                        super.onShareStart(share_media);
                        UbtCollector.shareStart("35", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(share_media),
                                "", "", "", "", resourceId);
                    }

                    @Override
                    public void onShareSuccess(SHARE_MEDIA share_media) {
                        super.onShareSuccess(share_media);
                        UbtCollector.shareSuccess("35", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(share_media),
                                "", "", "", resourceId, "");
                        ShareRecordUtils.recordShare(getContext(), resourceId);
                        // The count is raised only if the shared card is still on top. If the user
                        // moved on meanwhile, the share is recorded but no card changes.
                        if (cardAdapter.getItem(mScCards.getCurrIndex()).
                                resourceId.equals(resourceId)) {
                            cardAdapter.getItem(mScCards.getCurrIndex()).shareCount++;
                            mScCards.a(R.id.tv_share_count,
                                    CountFormatUtils.format(cardAdapter.getItem(mScCards.getCurrIndex()).shareCount,
                                            getActivity().getString(R.string.find_string_share)));
                            if (callback != null) {
                                callback.onShared(resourceId);
                            }
                        }
                    }
                });
    }

    @Override
    public void onShareDataLoadFailed(Throwable throwable) {
        // Ends the loading started in onShareClick before showing the error text or the fallback.
        hideLoading();
        String message = "获取分享数据失败";
        if (StringUtils.isNotEmpty(throwable.getMessage())) {
            message = throwable.getMessage();
        }
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onLikeStatusChanged(BaseJavaResponseModel response, boolean targetLikeStatus, String resourceId) {
        // Applied only when the response's resourceId matches the top card, otherwise nothing
        // changes here. The count moves by one, e.g. 12 becomes 13 on like and 11 on unlike.
        if (cardAdapter.getItem(mScCards.getCurrIndex()).resourceId.equals(resourceId)) {
            if (callback != null) callback.onLikeStatusChanged(resourceId, targetLikeStatus);
            cardAdapter.getItem(mScCards.getCurrIndex()).likeStatus = targetLikeStatus;
            cardAdapter.getItem(mScCards.getCurrIndex()).likeCount =
                    targetLikeStatus ? cardAdapter.
                            getItem(mScCards.getCurrIndex()).likeCount + 1 :
                            cardAdapter.getItem(mScCards.getCurrIndex()).likeCount - 1;

            mScCards.a(
                    R.id.tv_like_count,
                    R.id.iv_icon_like,
                    targetLikeStatus,
                    cardAdapter.getItem(mScCards.getCurrIndex()).likeCount,
                    R.mipmap.icon_like_select,
                    R.mipmap.capsule_like_icon);
        }
    }

    /**
     * Returns early with no adapter, or when checkIfVisible is set and the dialog is hidden. With
     * 0 or 1 cards both buttons are grey and disabled; on the last card only previous works; on
     * the first only next; otherwise both work.
     */
    private void updateNavButtons(int index, boolean checkIfVisible) {
        if (cardAdapter == null || (checkIfVisible && !isVisible())) {
            return;
        }
        if (cardAdapter.getCount() == 0) {
            mLlNext.setClickable(false);
            mLlPrevious.setClickable(false);
            mLlPrevious.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
            mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
        } else if (cardAdapter.getCount() == 1) {
            mLlNext.setClickable(false);
            mLlPrevious.setClickable(false);
            mLlPrevious.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
            mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
        } else if (index == cardAdapter.getCount() || index == cardAdapter.getCount() - 1) {
            mLlNext.setClickable(false);
            mLlPrevious.setClickable(true);
            mLlPrevious.setBackgroundResource(R.drawable.shape_black_rcorner_40dp);
            mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
        } else if (index == 0) {
            //第一张的时候，上一张不可点击，下一张可点击
            mLlNext.setClickable(true);
            mLlPrevious.setClickable(false);
            mLlPrevious.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
            mLlNext.setBackgroundResource(R.drawable.shape_black_rcorner_40dp);
        } else {
            mLlNext.setClickable(true);
            mLlPrevious.setClickable(true);
            mLlPrevious.setBackgroundResource(R.drawable.shape_black_rcorner_40dp);
            mLlNext.setBackgroundResource(R.drawable.shape_black_rcorner_40dp);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the top card's index to the caller, and is skipped once the views have been
        // reset.
        if (callback != null && mScCards != null)
            callback.onDismissed(mScCards.getCurrIndex());
        super.onDismiss(dialog);
    }

    /**
     * Called by newInstance before show. The callback is not part of the arguments.
     */
    public void setCallback(KnowledgeCapsuleCardCallback callback) {
        this.callback = callback;
    }
}
