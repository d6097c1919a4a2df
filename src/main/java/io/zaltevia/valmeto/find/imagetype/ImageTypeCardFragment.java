/*
 * Shows image-and-text cards in a full-screen dialog built on a CardStack, loading pages through
 * ImageTypePresenter and caching the list and page number under keys built from parentId and
 * classifyId. newInstance stores the ids, start index and second-level flag as arguments and shows
 * the dialog. onCreateView then binds the views, creates the presenter and calls initViewsAndData,
 * which restores cached cards or requests the first page. The presenter answers through
 * showCapsules, onLoadError, showShareDialog, onShareError and onLikeResult, and the adapter's
 * item actions start those requests. The CardDetailListener hears about likes, shares, classify
 * taps and the final index on dismissal.
 */
package io.zaltevia.valmeto.find.imagetype;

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
import com.squareup.picasso.Picasso;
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
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.knowledgecapsule.CardSizeUtils;
import io.zaltevia.valmeto.find.knowledgecapsule.KnowledgeCapsuleAdapter;
import io.zaltevia.valmeto.find.knowledgecapsule.KnowledgeCapsulesFragemnt;
import io.zaltevia.valmeto.find.knowledgecapsule.listener.ItemActionListener;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.view.LinearGradientView;
import io.zaltevia.valmeto.config.AppPreferences;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现图文卡片形式
 */
public class ImageTypeCardFragment extends SkeletonBaseDialogFragment implements ImageTypeContract.ImageTypeView {

    /**
     * Bound by ButterKnife.inject in onCreateView and set back to null by ButterKnife.reset in
     * onDestroyView, so code that runs outside that window has to tolerate null views.
     */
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

    /**
     * Bundle keys written by newInstance and read back in initViewsAndData. Both sides must use
     * the same constant, or the value silently falls back to null, 0 or false.
     */
    private static final String ARG_PARENT_ID = "parentid";
    private static final String ARG_CLASSIFY_ID = "classifyId";

    private static final String ARG_INDEX = "index";

    private static final String ARG_SECOND_CLASSIFY = "issecclassify";

    KnowledgeCapsuleAdapter adapter;

    ImageTypePresenter presenter;

    /**
     * Card size in pixels from CardSizeUtils, computed with true in initViewsAndData and
     * recomputed with false in showCapsules. The adapter keeps the first pair, while showDragGuide
     * uses whichever pair was computed last.
     */
    float cardWidth = 0;
    float cardHeight = 0;

    /**
     * Last page requested. It starts at 1, may be replaced by the cached page number, grows by one
     * when paging is triggered and is stepped back by onLoadError; each request asks for pageSize
     * items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @InjectView(R.id.iv_guide)
    ImageView mIvGuide;//拖拽引导-图片背景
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

    /**
     * Set by newInstance through setListener rather than through the Bundle, so it is null on a
     * fragment the system recreates; every use checks it for null first.
     */
    ImageTypeContract.CardDetailListener listener;
    @InjectView(R.id.iv_icon_like)
    ImageView mIvIconLike;
    @InjectView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @InjectView(R.id.ll_like)
    LinearLayout mLlLike;
    /**
     * Read from ARG_INDEX on creation and overwritten in the stack listener's a(int) override;
     * showCapsules uses it to refresh the buttons.
     */
    private int currentIndex;//当前所在卡片索引

    /**
     * True only when a non-null list was restored from the cache, in which case no first request
     * is sent.
     */
    private boolean dataLoaded = false;//是否已经初始化了数据
    @InjectView(R.id.cs_guide_bg)
    ConstraintLayout mCsGuideBg;
    /**
     * Mirrors the adapter contents in the same order. The whole list is serialized into the
     * IMAGE_TYPE_DATA cache entry of its parentId and classifyId, so it must hold every loaded page.
     */
    List<KnowledgeCapsulesModel> capsules = new ArrayList<>();
    String parentId;
    String classifyId;
    private boolean isSecClassify;//是否二级分类列表
    /**
     * Time in ms of the last card tap that opened the detail screen. It starts at 0, so the first
     * tap always passes the 2000 ms check.
     */
    private long lastCardClickTime;
    private Picasso picasso;


    /**
     * Order matters here: views must be injected before initViewsAndData touches them, and picasso
     * and presenter must exist before it builds the adapter or requests data.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_knowledge_capsule_card, null);
        ButterKnife.inject(this, view);
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initViewsAndData();
        // Taps that no child consumes reach this listener and call f_(). The empty click handlers
        // below exist so that the side areas and the card stack consume their own taps instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//背景页可点击，关闭dialog
                f_();
            }
        });
        return view;
    }


    private void initPresenter() {
        presenter = new ImageTypePresenter(this, this);
    }

    private void initViewsAndData() {
        // getArguments() is dereferenced without a check, so the fragment must be built with
        // arguments, as newInstance does. Missing keys yield null ids, index 0 and false.
        parentId = getArguments().getString(ARG_PARENT_ID);
        classifyId = getArguments().getString(ARG_CLASSIFY_ID);
        currentIndex = getArguments().getInt(ARG_INDEX);
        isSecClassify = getArguments().getBoolean(ARG_SECOND_CLASSIFY, false);
        mTvPre.setText("上一张");
        mTvNext.setText("下一张");
        //算出卡片的宽高
        float[] cardSize = CardSizeUtils.getCardSize(mScCards, getContext(), true);
        cardWidth = cardSize[0];
        cardHeight = cardSize[1];
        mScCards.setmIndex(currentIndex);
        adapter = new KnowledgeCapsuleAdapter(getContext(), R.layout.item_knowledge_capsule_list, (int) cardWidth, (int) cardHeight, picasso);
        // Cache keys join the prefix, parentId, an ampersand and classifyId. For parentId 12 and
        // classifyId 3 this gives IMAGE_TYPE_PAGENO12&3, and a null id is concatenated as the text
        // null.
        Json json = JsonCacheManager.getInstance().get("IMAGE_TYPE_PAGENO" + parentId + "&" + classifyId);
        if (json != null && StringUtils.isNotEmpty(json.getData())) {
            // showCapsules stores this value as String.valueOf(pageNo), so it parses back as the
            // last page received; a non-numeric entry would throw NumberFormatException here.
            pageNo = Integer.parseInt(json.getData());
        }
        Json json1 = JsonCacheManager.getInstance().get("IMAGE_TYPE_DATA" + parentId + "&" + classifyId);
        // Gson returns null for an empty string, so such an entry leaves dataLoaded false and
        // falls through to a network request. capsules and the adapter receive the same list in
        // the same order.
        if (json1 != null && json1.getData() != null) {
            Gson gson = new Gson();
            List<KnowledgeCapsulesModel> capsulesModelList = gson.fromJson(json1.getData(), new TypeToken<List<KnowledgeCapsulesModel>>() {
            }.getType());
            if (capsulesModelList != null) {
                dataLoaded = true;
                capsules.addAll(capsulesModelList);
                adapter.addAll(capsulesModelList);
            }
        }
        // With no usable cached list, the first request uses pageNo. That is the cached page
        // number if only that entry survived, otherwise 1.
        if (!dataLoaded) {
            presenter.loadCapsules(parentId, classifyId, pageNo, pageSize);
        }

        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onShareClick(KnowledgeCapsulesModel model) {
                showProgress();
                GrowingIOTracker.trackEvent(model.infoTitle, "发现图文卡片", StringUtils.nonNull(model.resourceId));
                presenter.loadShareInfo(model.resourceId);
            }

            @Override
            public void onCommentClick(KnowledgeCapsulesModel model) {
                FindCommentListActivity.launch(getActivity(), model.resourceId, model.infoTitle);
            }

            @Override
            public void onLikeClick(KnowledgeCapsulesModel model) {
                // A logged-out user gets f_() and the registration guide with request code 999
                // instead of a like request.
                if (!UserService.getInstance().isLoggedIn()) {//未登录
                    f_();
                    RegisterGuideActivity.launch(getActivity(), 999);
                } else {
                    // Sends the inverse of the card's current status; the model and the displayed
                    // count change only in onLikeResult.
                    presenter.changeLike(!model.likeStatus, model.resourceId);
                }
            }

            @Override
            public void onClassifyClick(KnowledgeCapsulesModel model) {
                if (listener != null) {
                    listener.openClassify(model.classifyId);
                    f_();//关闭当前二级卡片
                }
            }
        });
        adapter.setSecClassify(isSecClassify);
        mScCards.setContentResource(R.layout.item_knowledge_capsule_list);
        mScCards.setAdapter(adapter);
        // isDelay false bypasses the visibility check, which matters because the dialog is not yet
        // visible while its view is being created.
        updateNavButtons(currentIndex, false);
        // The drag guide keeps appearing until the preference is set inside showDragGuide's
        // delayed task. This call covers cached data and showCapsules covers freshly loaded pages;
        // both need more than one card.
        if (!AppPreferences.getInstance().getBoolean("KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED", false)) {//未显示拖拽引导
            if (capsules.size() > 1) {
                showDragGuide(capsules);
            }
        }
        mScCards.setListener(new CardStack.b() {//监听卡片的各种动画过程
            @Override
            public boolean a(int index, float xRatio) {
                return false;
            }

            @Override
            public boolean b(int index, float yRatio) {
                return false;
            }

            @Override
            public boolean a(int index, float xRatio, float yRatio) {
                return false;
            }

            @Override
            public void a(int index) {//覆盖式动画执行结束后返回上一张卡片或者滑动切换到下一张
                // Paging starts when the current card is four from the end. With 10 cards totalNum
                // becomes 6, so reaching index 6 requests page 2; with 4 or fewer cards no further
                // page is requested from here.
                currentIndex = index;
                updateNavButtons(index, true);
                int totalNum = adapter.getCount();
                if (totalNum > 4) {
                    totalNum -= 4;
                    if (index == totalNum) {//当滑动到倒数第四个卡片，则加载下一页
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
                // Opens the detail screen at most once per 2000 ms. A tap 1500 ms after the last
                // accepted one is ignored, while one 2100 ms after it opens another screen; the
                // item is read at the stack's current index each time.
                if (System.currentTimeMillis() - lastCardClickTime > 2000) {
                    lastCardClickTime = System.currentTimeMillis();
                    UbtCollector.trackClick("2", "", "", "", "", adapter.getItem(mScCards.getCurrIndex()).resourceId, "8", adapter.getItem(mScCards.getCurrIndex()).classifyId, "");
                    ContentDetailActivity.launch(getActivity(), adapter.getItem(mScCards.getCurrIndex()).resourceId, null, KnowledgeCapsulesFragemnt.class.getSimpleName());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Before the views go, each card's image URL is evicted from the shared Picasso cache.
        // getUrl() is called on imageUrl unchecked, so every non-null model is expected to carry
        // one.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                KnowledgeCapsulesModel model = adapter.getItem(i);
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
        // reset runs after super.onDestroyView and nulls every bound view, so presenter callbacks
        // that arrive later must check mScCards before using it.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        f_();
    }

    @OnClick(R.id.ll_previous)
    public void onClickPrevious() {
        // The button is made unclickable before the stack moves. updateNavButtons restores it from
        // the stack listener's a(int) override once the card change is reported.
        mLlPrevious.setClickable(false);
        mScCards.b();
    }

    @OnClick(R.id.ll_next)
    public void onClickNext() {
        mLlNext.setClickable(false);
        mScCards.c();
    }

    /**
     * Registering an empty handler makes v_previous consume its taps, so they do not fall through
     * to the root view's listener that calls f_(). v_next and sc_cards below rely on the same
     * effect.
     */
    @OnClick(R.id.v_previous)
    public void onClickVPrevious() {//点击区域不做处理

    }

    @OnClick(R.id.v_next)
    public void onClickVNext() {//点击区域不做处理

    }

    @OnClick(R.id.sc_cards)
    public void onClickBgCard() {//点击卡片，不做处理
    }

    /**
     * Builds the arguments, attaches the listener and shows the dialog at once under the tag
     * ImageTypeCardFragment, so the returned fragment is already being shown; activity must be
     * non-null.
     */
    public static ImageTypeCardFragment newInstance(FragmentActivity activity, String parentId, String classifyId, int index, ImageTypeContract.CardDetailListener listener, boolean isSecClassify) {
        ImageTypeCardFragment fragment = new ImageTypeCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_ID, parentId);
        args.putString(ARG_CLASSIFY_ID, classifyId);
        args.putInt(ARG_INDEX, index);
        args.putBoolean(ARG_SECOND_CLASSIFY, isSecClassify);
        fragment.setArguments(args);
        fragment.setListener(listener);
        fragment.show(activity.getSupportFragmentManager(), "ImageTypeCardFragment");
        return fragment;
    }

    /**
     * Every start stretches the dialog window to full screen from the top, with a 0.8 dim and a
     * transparent window background, so only the inflated layout draws over the dimmed screen.
     * getDialog() is assumed non-null.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.8f;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(true);
    }

    /**
     * Undoes the increment made by the paging trigger, so the next trigger asks for the same page
     * again; page 1 is never decremented.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void showCapsules(List<KnowledgeCapsulesModel> list) {
        // A null list is ignored entirely, leaving the cache and the buttons untouched.
        if (list != null) {
            float[] cardSize = CardSizeUtils.getCardSize(mScCards, getContext(), false);
            cardWidth = cardSize[0];
            cardHeight = cardSize[1];
            if (!AppPreferences.getInstance().getBoolean("KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED", false)) {//未显示拖拽引导
                if (list.size() > 1) {
                    showDragGuide(list);
                }
            }
            // On page 1, capsules is emptied before the list is appended, so the cached list
            // starts fresh. On later pages the new list is added to both the adapter and capsules.
            if (pageNo == 1) {
                capsules.clear();
                adapter.addAll(list);
            } else {
                adapter.setNotifyOnChange(false);
                adapter.addAll(list);
                adapter.setNotifyOnChange(true);
            }
            // Both cache entries are rewritten after each page. If two pages of 10 items have
            // arrived, DATA holds 20 models and PAGENO holds 2, so a reopened dialog restores 20
            // cards and its next paging trigger asks for page 3.
            capsules.addAll(list);
            Json json = new Json();
            json.setData_type("IMAGE_TYPE_DATA" + parentId + "&" + classifyId);
            json.setData(new Gson().toJson(capsules));
            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(json);
            Json json1 = new Json();
            json1.setData_type("IMAGE_TYPE_PAGENO" + parentId + "&" + classifyId);
            json1.setData(String.valueOf(pageNo));
            json1.setCreateTime(String.valueOf(System.currentTimeMillis()));
            JsonCacheManager.getInstance().save(json1);
            // isDelay true skips the update when the dialog is no longer visible, since the
            // response may arrive after it was closed.
            updateNavButtons(currentIndex, true);
        }
    }

    /**
     * 显示拖拽引导
     *
     * @param list
     */
    private void showDragGuide(List<KnowledgeCapsulesModel> list) {
        // list must be non-empty because get(0) is unchecked; callers only pass lists of more than
        // one item. The first card is drawn into mCvFirstCard, with the card, the guide image and
        // the guide background all sized to the current cardWidth and cardHeight.
        KnowledgeCapsulesModel firstModel = list.get(0);
        if (firstModel != null) {
            mCvFirstCard.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams cardViewLayoutParams = (ViewGroup.MarginLayoutParams) mCvFirstCard.getLayoutParams();
            cardViewLayoutParams.width = (int) cardWidth;
            cardViewLayoutParams.height = (int) cardHeight;
            mCvFirstCard.setLayoutParams(cardViewLayoutParams);
            ViewGroup.MarginLayoutParams imageViewLayoutParams = (ViewGroup.MarginLayoutParams) mIvGuide.getLayoutParams();
            imageViewLayoutParams.width = (int) cardWidth;
            imageViewLayoutParams.height = (int) cardHeight;
            mIvGuide.setLayoutParams(imageViewLayoutParams);
            ViewGroup.MarginLayoutParams bgLayoutParams = (ViewGroup.MarginLayoutParams) mCsGuideBg.getLayoutParams();
            bgLayoutParams.width = (int) cardWidth;
            bgLayoutParams.height = (int) cardHeight;
            mCsGuideBg.setLayoutParams(bgLayoutParams);
            mLgvTop.setReverse(true);
            mLgvTop.setmRadialStartColor(getResources().getColor(R.color.transparent_background));
            mLgvBottom.setmRadialStartColor(getResources().getColor(R.color.transparent_background));
            // The guide image loads through Picasso.get() rather than the picasso field; without a
            // URL it shows a gray background instead.
            if (StringUtils.isNotEmpty(firstModel.imageUrl.getUrl())) {
                Picasso.get().load(firstModel.imageUrl.getUrl()).into(mIvGuide);
            } else {
                mIvGuide.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            if (StringUtils.isNotEmpty(firstModel.number)) {
                mLlPagenum.setVisibility(View.VISIBLE);
                mTvPagenum.setText(firstModel.number);
            } else {
                mLlPagenum.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(firstModel.classifyName) && !isSecClassify) {//二级列表不显示
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(firstModel.classifyName);
            } else {
                mTvTag.setVisibility(View.GONE);
            }
            mTvShareCount.setText(CountFormatUtils.format(firstModel.shareCount, getString(R.string.find_string_share)));
            mTvLikeCount.setText(CountFormatUtils.format(firstModel.likeCount, getString(R.string.find_string_like)));
            mTvCommentCount.setText(CountFormatUtils.format(firstModel.commentCount, getString(R.string.find_string_comment)));
            if (firstModel.likeStatus) {
                mIvIconLike.setImageResource(R.mipmap.icon_like_select);
            } else {
                mIvIconLike.setImageResource(R.mipmap.capsule_like_icon);
            }
            // After 300 ms the task checks twice that the dialog is still showing: once on the
            // Handler's thread and again inside runOnUiThread. Only then is the preference set, so
            // a dialog closed before that point keeps the guide for next time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || !isVisible()) {//activity未被创建,或者dialog已经被关闭
                        return;
                    }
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
            }, 300);
        }
    }

    /**
     * 控制按钮显示、隐藏控制
     */
    private void updateNavButtons(int index, boolean isDelay) {
        // Button states by position: with 0 or 1 cards both buttons are grey and unclickable, and
        // at the last card (index equal to count or count - 1) only previous is active. At index 0
        // only next is active, and elsewhere both are. For 10 cards, index 9 enables previous, 0
        // enables next and 4 enables both.
        if (adapter != null) {
            if (isDelay && !isVisible()) {//防止被关闭
                return;
            }
            if (adapter.getCount() == 0) {
                mLlNext.setClickable(false);
                mLlPrevious.setClickable(false);
                mLlPrevious.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
                mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
            } else if (adapter.getCount() == 1) {
                mLlNext.setClickable(false);
                mLlPrevious.setClickable(false);
                mLlPrevious.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
                mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
            } else {
                if (index == adapter.getCount() || index == (adapter.getCount() - 1)) {
                    mLlNext.setClickable(false);
                    mLlPrevious.setClickable(true);
                    mLlPrevious.setBackgroundResource(R.drawable.shape_black_rcorner_40dp);
                    mLlNext.setBackgroundResource(R.drawable.shape_999999_rcorner_40dp);
                } else {
                    if (index == 0) {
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
            }
        }
    }

    @Override
    public void onShareError(Throwable throwable) {
        dismissProgress();
        ToastUtils.showToast(getContext(), StringUtils.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "获取分享数据失败");
    }

    @Override
    public void showShareDialog(ShareControllerModel model, final String resourceId) {
        dismissProgress();
        // resourceId is captured so that the success callback can tell whether the card now on top
        // is the one that was shared.
        FindShareBigPicFragment.show(getActivity(),
                model.shareLink,
                model.shareImge,
                model.mainTitle,
                model.subHeading,
                model.subTitle,
                2, new FindShareBigPicFragment.ShareCallback() {
                    @Override
                    public void onShareStart(SHARE_MEDIA platform) {
                        super.onShareStart(platform);
                    }

                    @Override
                    public void onShareSuccess(SHARE_MEDIA media) {
                        super.onShareSuccess(media);
                        // The share is recorded in every case. The count is raised and redrawn
                        // through mScCards.a, and the listener told, only when the current card
                        // still has this resourceId.
                        ShareRecordUtils.recordShare(getContext(), resourceId);
                        if (adapter.getItem(mScCards.getCurrIndex()).resourceId.equals(resourceId)) {
                            adapter.getItem(mScCards.getCurrIndex()).shareCount += 1;
                            mScCards.a(R.id.tv_share_count, CountFormatUtils.format(adapter.getItem(mScCards.getCurrIndex()).shareCount, getActivity().getString(R.string.find_string_share)));
                            if (listener != null) {
                                listener.onShareSuccess(resourceId);
                            }
                        }
                    }
                });
    }

    @Override
    public void onLikeResult(BaseJavaResponseModel data, boolean isLiked, String resourceId) {
        // The like response can arrive after onDestroyView has reset the views, so a null mScCards
        // ends the call.
        if (mScCards == null) {
            return;
        }
        // Only the card currently shown is updated; if the user has moved on, the response changes
        // neither the model nor the listener.
        if (adapter.getItem(mScCards.getCurrIndex()).resourceId.equals(resourceId)) {
            if (listener != null) {//通知列表图文更新状态
            listener.onLikeChanged(resourceId, isLiked);
            }
            adapter.getItem(mScCards.getCurrIndex()).likeStatus = isLiked;
            // The count moves by one in the direction of the new status: 5 becomes 6 on a like and
            // 4 on an unlike.
            adapter.getItem(mScCards.getCurrIndex()).likeCount = isLiked ? adapter.getItem(mScCards.getCurrIndex()).likeCount + 1 : adapter.getItem(mScCards.getCurrIndex()).likeCount - 1;
            mScCards.a(R.id.tv_like_count, R.id.iv_icon_like, isLiked, adapter.getItem(mScCards.getCurrIndex()).likeCount, R.mipmap.icon_like_select, R.mipmap.capsule_like_icon);
        }
    }

    /**
     * Failures are ignored; because the model only changes in onLikeResult, the card keeps its
     * previous state.
     */
    @Override
    public void onLikeError(Throwable throwable) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the index the stack shows at dismissal before the base class handles the
        // dismissal; nothing is reported once the views have been reset.
        if (listener != null) {
            if (mScCards != null) {
                listener.onDismissed(mScCards.getCurrIndex());
            }
        }
        super.onDismiss(dialog);
    }

    public void setListener(ImageTypeContract.CardDetailListener listener) {
        this.listener = listener;
    }
}
