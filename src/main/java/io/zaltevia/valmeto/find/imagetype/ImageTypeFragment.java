/*
 * Shows a stack of image-and-text cards, loaded page by page through ImageTypePresenter, with
 * pull-to-refresh, a retry view on failure and an empty-state preview. onCreateView binds the
 * views, then creates the presenter, and setupViews starts the first load. The presenter answers
 * through showCapsules or showLoadError. showCapsules caches the list and page number in
 * JsonCacheManager, keyed by parentId and classifyId, then refills the adapter and reattaches it
 * to the stack. A tap or upward swipe on the top card opens ImageTypeCardFragment, guarded by
 * cardOpening and lastCloseTime. Its onClose callback reloads the cached list and restores the
 * stack position. Callbacks check mScCards for null because reset clears it when the view is
 * destroyed.
 */
package io.zaltevia.valmeto.find.imagetype;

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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wenchao.cardstack.CardStack;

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
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.event.ClassifyClickEvent;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.knowledgecapsule.CardSizeUtils;
import io.zaltevia.valmeto.find.knowledgecapsule.KnowledgeCapsuleAdapter;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.log.UbtLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 用途: 图文
 */

public class ImageTypeFragment extends BaseFindFragment implements ImageTypeContract.ImageTypeView{
    /**
     * Both axes under 100 px count as a tap, and an upward move over 100 px counts as a swipe. For
     * example, down at y=400 and up at y=250 is a 150 px upward swipe.
     */
    private static final int SWIPE_DISTANCE = 100;//点击/上滑判定距离
    @InjectView(R.id.sc_cards)
    CardStack mScCards;
    @InjectView(R.id.view_top)
    View mViewTop;
    ImageTypePresenter presenter;
    KnowledgeCapsuleAdapter cardAdapter;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    Picasso picasso;

    @InjectView(R.id.preview_knowledge)
    View mPreviewKnowledge;

    /**
     * Set to the current time each time showCardDetail opens a detail. Another detail can open
     * only after more than 2000 ms have passed.
     */
    private long lastCloseTime;

    /**
     * Holds the last list given to showCapsules. showCardDetail reads it only to require at least
     * one card.
     */
    List<KnowledgeCapsulesModel> capsules;
    private ImageTypeCardFragment cardFragment;
    boolean touching = false;
    /**
     * Sent as the page number in every loadCapsules call (page size 10) and cached next to the
     * list in showCapsules.
     */
    private int pageNo = 1;

    float cardWidth = 0;//卡片宽度
    float cardHeight = 0;//卡片高度


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_knowledge_capsule, null);
        // Views must be injected before initPresenter, setupViews and calculateCardSize run,
        // because all three use the bound fields.
        ButterKnife.inject(this, view);
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        setupViews();
        // This first size uses the flag true. showCapsules recomputes it with false before the
        // adapter is built, so the adapter takes the later values.
        float[] location = CardSizeUtils.calculateCardSize(mScCards, getHostContext(), true);
        this.cardWidth = location[0];
        this.cardHeight = location[1];
        return view;
    }

    private void initPresenter() {
        presenter = new ImageTypePresenter(this, this);
    }


    private void setupViews() {
        // The first load starts here. Its result comes back through showCapsules or showLoadError.
        presenter.loadCapsules(parentId, classifyId, pageNo, 10);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                mLoadFailedView.setVisibility(View.GONE);
                // Retry hides the failure view, then requests the same page again.
                presenter.loadCapsules(parentId, classifyId, pageNo, 10);
            }
        });

        //下拉刷新 ptr_frame
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // mScCards is passed as the content to test, so a pull-to-refresh starts only when
                // the card stack itself cannot scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mScCards, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Without a network, the indicator is closed at once and the see-more button is
                // shown, with no request sent. With a network, the failure view is hidden and the
                // page is reloaded.
                if (!NetworkUtils.isNetworkAvailable(getHostContext())) {
                    ptrFrameLayout.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    presenter.loadCapsules(parentId, classifyId, pageNo, 10);
                }
            }
        });

        //调整顶部视图的上边距
        if (getTypeList() == null || getTypeList().size() <= 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewTop.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(getHostContext(), 53);
            mViewTop.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes each card's image URL from Picasso's cache before the views go. Null items and
        // empty URLs are skipped.
        if (cardAdapter != null) {
            for (int i = 0; i < cardAdapter.getCount(); i++) {
                KnowledgeCapsulesModel knowledgeCapsulesModel = cardAdapter.getItem(i);
                if (knowledgeCapsulesModel != null) {
                    String key = knowledgeCapsulesModel.imageUrl.getUrl();
                    if (StringUtils.isNotEmpty(key)) {
                        picasso.invalidate(key);
                    }
                }
            }
        }
        System.gc();
        UbtLogger.log("Test-Destory","-__- Deatory:ImageTypeFragment");
        super.onDestroyView();
        // Reset runs after super, so presenter callbacks that arrive later find mScCards and
        // mPtrFrame null and return early.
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
    public void showCapsules(List<KnowledgeCapsulesModel> cards) {
        // The refresh indicator is closed first, so it stops even when the list is empty.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mScCards == null) {
            return;
        }

        // The size is recomputed with the flag false and applied to the empty-state preview, so
        // the preview occupies the same area as a card.
        float[] location = CardSizeUtils.calculateCardSize(mScCards, getHostContext(), false);
        cardWidth = location[0];
        cardHeight = location[1];

        //设置预览页
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPreviewKnowledge.getLayoutParams();
        layoutParams.width = (int) cardWidth;
        layoutParams.height = (int) cardHeight;
        mPreviewKnowledge.setLayoutParams(layoutParams);

        // A non-empty list hides the preview and overwrites both cache entries. A null or empty
        // list shows the preview and leaves any earlier cache in place.
        if (cards != null && cards.size() > 0) {
            mPreviewKnowledge.setVisibility(View.GONE);

            // The list and its page number are stored under separate type keys, each with this
            // list's parent and classify ids. onClose reloads the list from its "IMAGE_TYPE_DATA" entry.
            Json jsonListCache = new Json();
            // For example, parentId "p1" and classifyId "c2" give the key "IMAGE_TYPE_DATAp1&c2".
            jsonListCache.setData_type("IMAGE_TYPE_DATA" + parentId + "&" + classifyId);
            jsonListCache.setData(new Gson().toJson(cards));
            jsonListCache.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(jsonListCache);

            Json jsonPageNoCache = new Json();
            jsonPageNoCache.setData_type("IMAGE_TYPE_PAGENO" + parentId + "&" + classifyId);
            jsonPageNoCache.setData(String.valueOf(pageNo));
            jsonPageNoCache.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(jsonPageNoCache);


        } else {
            mPreviewKnowledge.setVisibility(View.VISIBLE);

        }

        capsules = cards;
        // The adapter is built once, with the card size from the first call that reaches here.
        // Later size changes are not passed to it.
        if (cardAdapter == null) {
            cardAdapter = new KnowledgeCapsuleAdapter(getHostContext(), R.layout.item_knowledge_capsule_list, (int) cardWidth, (int) cardHeight, picasso);
        }
        // Clearing before adding makes the adapter hold exactly the latest list. A null list
        // leaves it empty.
        cardAdapter.clear();
        cardAdapter.setHasClassify(StringUtils.isNotEmpty(classifyId));
        if (cards != null) {
            cardAdapter.addAll(cards);
        }
        mScCards.setContentResource(R.layout.item_knowledge_capsule_list);
        // Each refill restarts the stack at the first card and reattaches the touch listener
        // before the adapter is set.
        mScCards.setmIndex(0);
        mScCards.setTopViewTouchListener(topViewTouchListener);
        mScCards.setAdapter(cardAdapter);
    }

    @Override
    public void showLoadError(Throwable e) {
        // Once the views are reset, a load error changes nothing.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }

    @Override
    public void showShareDialog(ShareControllerModel data, final String resourceId) {
        FindShareBigPicFragment.show(getActivity(), data.shareLink, data.shareImge, data.mainTitle, data.subHeading, data.subTitle, 2, new FindShareBigPicFragment.ShareCallback() {
            @Override
            public void onShareStart(SHARE_MEDIA share_media) {
                super.onShareStart(share_media);
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA share_media) {
                super.onShareSuccess(share_media);

                // The share is recorded for resourceId before the check below. The in-memory
                // shareCount grows only if that card is still on top.
                ShareRecordUtils.recordShare(getHostContext(), resourceId);
                if (mScCards == null || !cardAdapter.getItem(mScCards.getCurrIndex()).resourceId.equals(resourceId)) {
                    return;
                }
                cardAdapter.getItem(mScCards.getCurrIndex()).shareCount++;
                mScCards.a(R.id.tv_share_count, CountFormatUtils.formatCount(cardAdapter.getItem(mScCards.getCurrIndex()).shareCount, getActivity().getString(R.string.find_string_share)));
            }
        });
    }

    @Override
    public void showShareError(Throwable e) {
        dismissLoadingDialog();
        // Falls back to a fixed message when the exception message is empty.
        ToastUtils.show(getHostContext(), StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : "获取分享数据失败");
    }

    @Override
    public void updateLikeStatus(BaseJavaResponseModel data, boolean likeStatus, final String resourceId) {
        // A like result for a card that is no longer on top, or that arrives after the views are
        // reset, changes nothing in the adapter.
        if (mScCards == null || !cardAdapter.getItem(mScCards.getCurrIndex()).resourceId.equals(resourceId)) {
            return;
        }
        cardAdapter.getItem(mScCards.getCurrIndex()).likeStatus = likeStatus;
        // The status is stored first, then likeCount moves one step toward it. For example, 5
        // becomes 6 on a like and 4 on an unlike.
        if (likeStatus) {
            cardAdapter.getItem(mScCards.getCurrIndex()).likeCount++;
        } else {
            cardAdapter.getItem(mScCards.getCurrIndex()).likeCount--;
        }
        mScCards.a(R.id.tv_like_count, R.id.iv_icon_like, cardAdapter.getItem(mScCards.getCurrIndex()).likeStatus, cardAdapter.getItem(mScCards.getCurrIndex()).likeCount, R.mipmap.icon_like_select, R.mipmap.capsule_like_icon);
    }

    @Override
    public void ignoreError(Throwable e) {
    }

    /**
     * Set when a detail opens and cleared in onClose. Together with lastCloseTime it stops a
     * second detail from opening.
     */
    boolean cardOpening = false;//打开卡片状态

    @Override
    public void refreshCards(String pageNo) {
        // After reset, nothing happens. Otherwise the list reloads with the field's page number
        // and any open detail is closed.
        if (mScCards != null) {
            if (presenter != null) {
                presenter.loadCapsules(parentId, classifyId, this.pageNo, 10);
            }
            dismissCardFragment();
        }
    }

    @OnClick(R.id.cl_card_layout)
    public void onCardBg() {
        showCardDetail();
    }

    int downX = 0;
    int downY = 0;
    int upX = 0;
    int upY = 0;
    /**
     * Tracks one gesture on the top card: DOWN records the start point, MOVE and UP update the end
     * point, and UP decides. For example, down (200,500) and up (210,350) give dx 10 and dy 150.
     * That is not a tap, but downY-upY is 150, which exceeds 100, so the detail opens. Other
     * actions return false, so the event is not consumed.
     */
    View.OnTouchListener topViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean b = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    if (Math.abs(upX - downX) < SWIPE_DISTANCE && Math.abs(upY - downY) < SWIPE_DISTANCE) {
                        showCardDetail();
                    } else if (downY - upY > SWIPE_DISTANCE) {
                        showCardDetail();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    break;
                default:
                    b = false;
                    break;
            }
            return b;
        }
    };

    private void showCardDetail() {
        // Without an adapter or with an empty list, there is no card to open.
        if (cardAdapter == null || capsules == null || capsules.size() == 0) {//没数据不能查看详情
            return;
        }
        // For example, two taps 500 ms apart open the detail only once.
        if (System.currentTimeMillis() - lastCloseTime > 2000 && !cardOpening) {
            // The stack stays hidden while the detail shows. onClose and dismissCardFragment make
            // it visible again.
            mScCards.setVisibility(View.GONE);
            lastCloseTime = System.currentTimeMillis();
            cardOpening = true;
            // The detail opens at the current top index. Its callbacks cover close, like, classify
            // and share.
            cardFragment = ImageTypeCardFragment.newInstance(getActivity(), parentId, classifyId, mScCards.getCurrIndex(), new ImageTypeContract.CardDetailListener() {
                @Override
                public void onClose(int removePosition) {
                    if (mScCards != null) {
                        cardOpening = false;
                        mScCards.setVisibility(View.VISIBLE);

                        // The adapter is reloaded from the cache written by showCapsules. If the
                        // entry is missing or does not parse to a list, the adapter keeps its
                        // current items.
                        Json listCacheJson = JsonCacheManager.getInstance().getByType(
                                "IMAGE_TYPE_DATA" + parentId + "&" + classifyId
                        );
                        if (listCacheJson != null && listCacheJson.getData() != null) {
                            List<KnowledgeCapsulesModel> knowledgeCapsulesModelList = new Gson().fromJson(listCacheJson.getData(), new TypeToken<List<KnowledgeCapsulesModel>>() {
                            }.getType());
                            if (knowledgeCapsulesModelList != null) {
                                cardAdapter.clear();
                                cardAdapter.addAll(knowledgeCapsulesModelList);
                            }
                        }

                        // The stack moves to the position reported by the detail, and the touch
                        // listener is reattached.
                        mScCards.setmIndexAndRefresh(removePosition);
                        mScCards.setTopViewTouchListener(topViewTouchListener);
                    }
                    // The field is cleared even when the views are gone, so dismissCardFragment
                    // will not act on this detail again.
                    cardFragment = null;
                }

                @Override
                public void onLikeChanged(String currentCardId, boolean isLikeChanged) {
                    if (mScCards == null || cardAdapter == null) {
                        return;
                    }
                    // Every adapter item whose resourceId matches gets the new status and a
                    // one-step count change. A null id matches none.
                    for (int i = 0; i < cardAdapter.getCount(); i++) {
                        KnowledgeCapsulesModel model;
                        model = cardAdapter.getItem(i);
                        if (currentCardId != null && currentCardId.equals(model.resourceId)) {//updateCard
                            model.likeStatus = isLikeChanged;
                            if (isLikeChanged) {
                                model.likeCount++;
                            } else {
                                model.likeCount--;
                            }
                        }
                    }
                }

                @Override
                public void onClassifyClick(String currentCardId) {
                    if (currentCardId != null) {
                        // A classify tap is forwarded only as an EventBus event carrying the card
                        // id.
                        EventBus.getDefault().post(new ClassifyClickEvent(currentCardId));
                    }
                }

                @Override
                public void onShareCount(String currentCardId) {
                    if (mScCards == null || cardAdapter == null) {
                        return;
                    }
                    // Each matching item's shareCount grows by one, held only in the adapter's
                    // items.
                    for (int i = 0; i < cardAdapter.getCount(); i++) {
                        KnowledgeCapsulesModel model;
                        model = cardAdapter.getItem(i);
                        if (currentCardId != null && currentCardId.equals(model.resourceId)) {//updateCard
                            model.shareCount++;
                        }
                    }
                }
            }, StringUtils.isNotEmpty(classifyId));

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a detail that is still showing when the fragment is destroyed.
        dismissCardFragment();
    }

    public void dismissCardFragment() {
        // Uses dismiss normally, and dismissAllowingStateLoss once the detail's state is saved.
        // Either way the field is cleared, and the stack is shown again if it still exists.
        if (cardFragment != null && !cardFragment.isStateSaved()) {
            cardFragment.dismiss();
            cardFragment = null;
            if (mScCards != null) {
                mScCards.setVisibility(View.VISIBLE);
            }
        } else if (cardFragment != null && cardFragment.isStateSaved()) {
            cardFragment.dismissAllowingStateLoss();
            cardFragment = null;
            if (mScCards != null) {
                mScCards.setVisibility(View.VISIBLE);
            }
        }
    }

}
