/*
 * Shows knowledge capsules as a swipeable card stack: the presenter loads a page and hands the
 * list to showCapsules, which sizes the cards, caches the list and page number as JSON and fills
 * the adapter, while failures go to a retry view. Pull-to-refresh, the retry button and reload
 * requests all call loadCapsules again. A tap or upward swipe on the top card, or a click on the
 * card layout, opens a detail card fragment at the current index. When it closes, the adapter is
 * refilled from the JSON cache, and the like and share callbacks update matching adapter items in
 * place.
 */
package io.zaltevia.valmeto.find.knowledgecapsule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.wenchao.cardstack.CardStack;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.KnowledgeCapsulesModel;
import io.zaltevia.valmeto.api.ShareControllerModel;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.event.ClassifyClickEvent;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.util.UbtLogger;

import java.util.List;

/**
 * 知识胶囊列表
 */
public class KnowledgeCapsulesFragemnt extends BaseFindFragment implements
        KnowledgeCapsulesContract.KnowledgeCapsulesView {

    @InjectView(R.id.sc_cards)
    CardStack mScCards;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.view_top)
    View mViewTop;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.preview_knowledge)
    View mPreviewKnowledge;
    /**
     * Built in onCreateView before initListeners, which uses it straight away.
     */
    KnowledgeCapsulesPresenter presenter;
    KnowledgeCapsuleAdapter adapter;
    Picasso picasso;
    /**
     * Last list given to showCapsules; while it is null or empty showCapsuleCard opens nothing.
     */
    List<KnowledgeCapsulesModel> capsules;

    /**
     * Card size in pixels, measured in onCreateView and again on every showCapsules; the adapter
     * receives it only once, when it is created.
     */
    float cardWidth = 0;
    float cardHeight = 0;

    /**
     * With isOpening, this gates showCapsuleCard.
     */
    private long lastOpenTime;
    /**
     * The open detail card, or null; cleared by onCardClosed and by dismissCapsuleCard.
     */
    private KnowledgeCapsuleCardFragment cardFragment;

    private int pageNo = 1;
    /**
     * Touch points shared between the DOWN, MOVE and UP calls of touchListener.
     */
    int downX = 0;
    int downY = 0;
    int upX = 0;
    int upY = 0;

    /**
     * Pixel distance, compared against MotionEvent coordinates.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private boolean isOpening = false;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.layout_knowledge_capsule, null);
        // Injection must come first, because initListeners and the size measurement use the
        // injected views.
        ButterKnife.inject(this, rootView);
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initListeners();
        float[] wh = CardSizeUtils.measureCardSize(mScCards, getActivityContext(), true);
        cardWidth = wh[0];
        cardHeight = wh[1];
        return rootView;
    }

    private void initPresenter() {
        presenter = new KnowledgeCapsulesPresenter(this, this);
    }

    private void initListeners() {
        // The first load always asks for page 1 with 10 items; retries and refreshes use pageNo.
        presenter.loadCapsules(tabId, sourceId, 1, 10);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                mLoadFailedView.setVisibility(View.GONE);
                presenter.loadCapsules(tabId, sourceId, pageNo, 10);
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                             View header) {
                // Pulling is judged on the card stack itself rather than the content view the
                // frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScCards, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, the refresh ends at once and the retry view is updated without any
                // request being sent.
                if (!NetworkUtils.isConnected(getActivityContext())) {
                    frame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    presenter.loadCapsules(tabId, sourceId, pageNo, 10);
                }
            }
        });
        // With no tabs, or only one, the top spacer gets a 53 dp top margin.
        if (getTabs() == null || getTabs().size() <= 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewTop
                    .getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(
                    getActivityContext(), 53);
            mViewTop.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops every card image URL from Picasso's cache; items that are null or have an empty
        // URL are skipped.
        if (null != adapter) {
            for (int i = 0; i < adapter.getCount(); i++) {
                KnowledgeCapsulesModel vo = adapter.getItem(i);
                if (vo != null) {
                    String url = vo.imageUrl.getUrl();
                    if (StringUtils.isNotEmpty(url)) {
                        picasso.invalidate(url);
                    }
                }
            }
        }
        System.gc();
        UbtLogger.log("Test-Destory", "-__- Deatory:KnowledgeCapsulesFragemnt");
        // ButterKnife.reset comes after super and nulls the injected views, which is why later
        // callbacks check mScCards and mPtrFrame for null.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showCapsules(List<KnowledgeCapsulesModel> capsules) {
        // The frame may already be reset if the load finishes after the view was destroyed.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        mScCards.setVisibility(View.VISIBLE);
        float[] wh = CardSizeUtils.measureCardSize(mScCards, getActivityContext(), false);
        cardWidth = wh[0];
        cardHeight = wh[1];
        // The preview placeholder is given the same size as a card.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPreviewKnowledge
                .getLayoutParams();
        layoutParams.width = (int) cardWidth;
        layoutParams.height = (int) cardHeight;
        mPreviewKnowledge.setLayoutParams(layoutParams);
        // Only a non-empty list is cached, under the data key and the page-number key; an empty
        // result leaves the earlier cache in place and shows the preview.
        if (capsules != null && capsules.size() > 0) {
            mPreviewKnowledge.setVisibility(View.GONE);
            /*缓存数据*/
            Json json = new Json();
            json.setData_type("KNOWLEDGE_CAPSULES_DATA");
            json.setData(new Gson().toJson(capsules));
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().saveJson(json);
            /*cache page no*/
            Json jsonPageNo = new Json();
            jsonPageNo.setData_type("KNOWLEDGE_CAPSULES_PAGENO");
            jsonPageNo.setData(String.valueOf(pageNo));
            jsonPageNo.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().saveJson(jsonPageNo);
        } else {
            mPreviewKnowledge.setVisibility(View.VISIBLE);
        }
        // Kept even when null or empty, which then blocks showCapsuleCard.
        this.capsules = capsules;
        // Created once, so it keeps the card size from the first load.
        if (adapter == null) {
            adapter = new KnowledgeCapsuleAdapter(getActivityContext(),
                    R.layout.item_knowledge_capsule_list, (int) cardWidth, (int) cardHeight, picasso);
        }
        // Clearing before addAll makes each load replace the cards rather than append to them.
        adapter.clear();
        adapter.setHasSource(StringUtils.isNotEmpty(sourceId));
        if (capsules != null) {
            adapter.addAll(capsules);
        }
        mScCards.setContentResource(R.layout.item_knowledge_capsule_list);
        // Every load starts again at the first card, and the touch listener is attached before the
        // adapter is set.
        mScCards.setmIndex(0);
        mScCards.setTopViewTouchListener(touchListener);
        mScCards.setAdapter(adapter);
    }

    @Override
    public void showLoadError(Throwable e) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // The throwable is passed to the retry view, which decides how to show it.
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void onShareComplete(ShareControllerModel shareBean,
                                String resourceId) {
    }

    @Override
    public void showShareError(Throwable error) {
        hideLoadingDialog();
        ToastUtils.show(getActivityContext(),
                StringUtils.isNotEmpty(error.getMessage()) ? error.getMessage()
                        : "获取分享数据失败");
    }

    /**
     * The result is applied only while the current card still has the same resourceId and a
     * different likeStatus, so a repeated result does not count twice; for example, likeCount 5
     * with likeStatus false becomes true and 6, then the new status, the count and both like icons
     * are passed to mScCards.a.
     */
    @Override
    public void onLikeResult(BaseJavaResponseModel data, boolean likeStatus,
                             String resourceId) {
        //如果当前卡片没有改变，改变当前卡点过的缓存状态
        if (((KnowledgeCapsulesModel) adapter
                .getItem(mScCards.getCurrIndex())).resourceId
                .equals(resourceId)) {
            if (((KnowledgeCapsulesModel) adapter
                    .getItem(mScCards.getCurrIndex())).likeStatus != likeStatus) {
                ((KnowledgeCapsulesModel) adapter
                        .getItem(mScCards.getCurrIndex())).likeStatus = likeStatus;
                ((KnowledgeCapsulesModel) adapter
                        .getItem(mScCards.getCurrIndex())).likeCount = likeStatus ? ((KnowledgeCapsulesModel) adapter
                        .getItem(mScCards.getCurrIndex())).likeCount + 1 : ((KnowledgeCapsulesModel) adapter
                        .getItem(mScCards.getCurrIndex())).likeCount - 1;
                mScCards.a(R.id.tv_like_count, R.id.iv_icon_like, likeStatus, ((KnowledgeCapsulesModel) adapter
                        .getItem(mScCards.getCurrIndex())).likeCount, R.mipmap.icon_like_select, R.mipmap.capsule_like_icon);
            }
        }
    }

    @Override
    public void onLikeError(Throwable t) {
    }

    @Override
    public void onReloadRequested(String resourceId) {
        // Reloads and closes any open card only while the view still exists.
        if (mScCards != null) {
            if (presenter != null) {
                presenter.loadCapsules(tabId, sourceId, pageNo, 10);
            }
            dismissCapsuleCard();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any detail card still open when the fragment is destroyed.
        dismissCapsuleCard();
    }

    public void dismissCapsuleCard() {
        // Once the host state is saved, the card is closed with closeAllowingStateLoss instead of
        // close; either branch clears the reference and shows the stack again.
        if (cardFragment != null && !cardFragment.isStateSaved()) {
            cardFragment.close();
            cardFragment = null;
            if (mScCards != null) {
                mScCards.setVisibility(View.VISIBLE);
            }
        } else if (cardFragment != null && cardFragment.isStateSaved()) {
            cardFragment.closeAllowingStateLoss();
            cardFragment = null;
            if (mScCards != null) {
                mScCards.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @OnClick(R.id.cl_card_layout)
    public void onCardBg() {
        showCapsuleCard();
    }

    private void showCapsuleCard() {
        // With no loaded list there is no card to open.
        if (adapter == null || capsules == null || capsules.size() == 0) {
            return;
        }
        // Opens at most once per 2000 ms, and not again until onCardClosed clears isOpening. If
        // the view is gone when the card closes, isOpening is cleared all the same.
        if (System.currentTimeMillis() - lastOpenTime > 2000 && !isOpening) {
            mScCards.setVisibility(View.GONE);
            lastOpenTime = System.currentTimeMillis();
            isOpening = true;
            // The card opens at the stack's current index; the last argument says whether a
            // sourceId is set.
            cardFragment = KnowledgeCapsuleCardFragment.newInstance(getActivity(),
                    tabId, sourceId, mScCards.getCurrIndex(), new KnowledgeCapsulesContract.KnowledgeCapsuleCardCallback() {
                        @Override
                        public void onCardClosed(int index) {
                            isOpening = false;
                            if (mScCards != null) {
                                mScCards.setVisibility(View.VISIBLE);
                                // Refills the adapter from the list cached under
                                // KNOWLEDGE_CAPSULES_DATA; with no cached data the adapter is left
                                // as it is, and either way the stack moves to the index the card
                                // reports.
                                Json json = JsonCacheManager.getInstance().getJson("KNOWLEDGE_CAPSULES_DATA");
                                if (json != null && json.getData() != null) {
                                    List<KnowledgeCapsulesModel> list = new Gson().fromJson(json
                                            .getData(), new TypeToken<List<KnowledgeCapsulesModel>>() {
                                    }.getType());
                                    if (list != null) {
                                        adapter.clear();
                                        adapter.addAll(list);
                                    }
                                }
                                mScCards.setmIndexAndRefresh(index);
                                mScCards.setTopViewTouchListener(touchListener);
                            }
                            cardFragment = null;
                        }

                        @Override
                        public void onShared(String resourceId) {
                            if (mScCards != null && adapter != null) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    KnowledgeCapsulesModel vo = adapter.getItem(i);
                                    // Every item with a matching id is incremented, duplicates
                                    // included; a null id matches none.
                                    if (resourceId != null && resourceId.equals(vo.resourceId)) {
                                        vo.shareCount = vo.shareCount + 1;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLikeChanged(String resourceId, boolean like) {
                            if (mScCards != null && adapter != null) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    KnowledgeCapsulesModel vo = adapter.getItem(i);
                                    if (resourceId != null && resourceId.equals(vo.resourceId)) {
                                        vo.likeStatus = like;
                                        // likeCount 3 becomes 4 on like and 2 on unlike.
                                        vo.likeCount = like ? vo.likeCount + 1 : vo.likeCount - 1;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onClassifyClick(String classifyId) {
                            if (classifyId != null) {
                                // Forwarded on the default EventBus; a null id is dropped.
                                EventBus.getDefault().post(new ClassifyClickEvent(classifyId));
                            }
                        }
                    }, StringUtils.isNotEmpty(sourceId));
        }
    }

    // A tap or an upward swipe on the top card opens the card detail
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Consuming DOWN keeps the rest of the gesture coming to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    // Example: down at (50,300) and up at (60,150) gives dx 10 and dy 150, so it
                    // is not a tap; but downY - upY = 150 > 100, so it counts as an upward swipe
                    // and opens the card.
                    if (Math.abs(upX - downX) < SWIPE_THRESHOLD
                            && Math.abs(upY - downY) < SWIPE_THRESHOLD) {
                        showCapsuleCard();
                    } else {
                        if (downY - upY > SWIPE_THRESHOLD) {
                            showCapsuleCard();
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // MOVE only records the latest point; the decision is made on UP from the
                    // actual release point.
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    return true;
            }
            // Other actions, such as cancel, are left unconsumed.
            return false;
        }
    };


}
