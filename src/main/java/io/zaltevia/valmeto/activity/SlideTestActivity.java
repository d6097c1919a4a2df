/*
 * Shows a horizontally scrolling row of ranking cards, each holding a short vertical list, with a
 * panel on the right that is pulled out while the user keeps dragging past the end of the row.
 * onCreate inflates the layout and binds the views, then initDoubleRanking builds two in-memory
 * ranking models, sets up the nested adapters and installs two listeners. The RecyclerView scroll
 * listener decides when the row has settled on its last item after moving toward the end, and sets
 * isStartScale. The DZStickyNavLayouts listener reads that flag, together with isFirstMove and the
 * running mMoveAllDistance, to move the panel, scale its image, turn the arrow and fade in the
 * text, and to slide everything back on release.
 */
package io.zaltevia.valmeto.activity;

import android.widget.ImageView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.GradientDrawableUtils;
import io.zaltevia.valmeto.view.DZStickyNavLayouts;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BgModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.RankTypeModel;
import io.zaltevia.lib.basic.model.RankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向 double ranking
 */
public class SlideTestActivity extends SkeletonBaseActivity {
    /**
     * 能显示文字的滑动的绝对距离
     */
    public final static float ABLE_ALPHA_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 50);

    /**
     * 能拖动的绝对距离
     */
    public final static float ABLE_SCALE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);

    /**
     * 消失的绝对距离
     */
    public final static float ABLE_REMOVE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 120);

    /**
     * Bound by SlideTestActivity_ViewBinding, which assigns these fields directly, so they cannot
     * be private. Its alpha rises from 0 to 1 over the first ABLE_ALPHA_DISTANCE of drag and is
     * set back to 0 after the panel collapses.
     */
    @BindView(R.id.item_book_fragment_ranking_tv_text)
    public AppCompatTextView mTvText;//文字

    /**
     * Rotated in proportion to the drag distance and reset to 0 on release.
     */
    @BindView(R.id.iitem_book_fragment_ranking_iv_arrow)
    public AppCompatImageView mIvArrow;//箭头

    /**
     * Scaled around its left-centre point, but only while the drag stays within
     * ABLE_SCALE_DISTANCE.
     */
    @BindView(R.id.item_book_fragment_ranking_iv_right)
    public AppCompatImageView mIvRight;

    @BindView(R.id.item_book_fragment_ranking_view_right)
    public View mViewRight;//进度条 圆

    @BindView(R.id.item_book_fragment_ranking_dnl)
    public DZStickyNavLayouts mDnl;

    /**
     * Shown and hidden by both listeners, and shifted left by a negative translationX equal to the
     * accumulated drag.
     */
    @BindView(R.id.item_book_fragment_ranking_rl_right)
    public RelativeLayout mrRlRight;//右侧的弹出布局

    @BindView(R.id.item_book_fragment_ranking_rcv_content)
    public RecyclerView mRcvBook;

    //记录是否第一次滑动
    public boolean isFirstMove = true;

    /**
     * mMoveAllDistance 总的滑动距离
     */
    public float mMoveAllDistance = 0;

    /**
     * Set only when the row goes idle on its last item and the latest scroll delta was positive,
     * and cleared when it goes idle anywhere else. It gates all drag handling in scrolling and the
     * collapse in releaseFinger.
     */
    private boolean isStartScale = false;//是否开始拖动了


    /**
     * 初始化 双栏榜单
     */
    private void initDoubleRanking() {
        // Two cards are built, and each list holds the same RankingModel instance three times, so
        // the three rows of a card show identical data.
        List<BookRankingModel> rankingModels = new ArrayList<>();
        BookRankingModel bookRankingModel = new BookRankingModel();

        RankTypeModel rankTypeModel = new RankTypeModel();
        rankTypeModel.type = 1;
        rankTypeModel.typeName = "樊登讲书";
        bookRankingModel.rankType = rankTypeModel;
        BgModel model = new BgModel();
        model.toColor = "#b2808f";
        model.fromColor = "#b2808f";
        bookRankingModel.background = model;
        List<RankingModel> content = new ArrayList<>();
        RankingModel item1 = new RankingModel();
        item1.name = "你好呀";
        item1.readCount = 1000L;
        content.add(item1);
        content.add(item1);
        content.add(item1);
        bookRankingModel.rankList = content;
        rankingModels.add(bookRankingModel);


        BookRankingModel bookRankingModel1 = new BookRankingModel();
        RankTypeModel rankTypeModel2 = new RankTypeModel();
        rankTypeModel2.type = 2;
        rankTypeModel2.typeName = "课程";
        bookRankingModel1.rankType = rankTypeModel2;
        BgModel model2 = new BgModel();
        model2.toColor = "#b2808f";
        model2.fromColor = "#b2808f";
        bookRankingModel1.background = model2;
        List<RankingModel> content1 = new ArrayList<>();
        RankingModel item2 = new RankingModel();
        item2.name = "国学经典";
        item2.readCount = 2000;
        content1.add(item2);
        content1.add(item2);
        content1.add(item2);

        bookRankingModel1.rankList = content1;
        rankingModels.add(bookRankingModel1);
        if (rankingModels.size() == 0) {
            return;
        }
        // A horizontal manager lays the cards side by side, which is also what makes the
        // end-of-row test below refer to the right end.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvBook.setLayoutManager(linearLayoutManager);

        // Binds one card per BookRankingModel: title and play-row visibility, background, margins,
        // and then a nested vertical list.
        BaseQuickAdapter<BookRankingModel, BaseAdapterHelper> modelBaseQuickAdapter = new QuickAdapter<BookRankingModel>(getActivityContext(), R.layout.item_book_fragment_multiple_ranking) {
            @Override
            public void convert(BaseAdapterHelper v, BookRankingModel model) {
                if (model == null) {
                    return;
                }
                LinearLayoutCompat mLLplay = v.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_play);
                if (model.rankType != null) {
                    v.setText(R.id.item_book_fragment_multiple_ranking_tv_type, model.rankType.typeName);
                    // Type 2 hides the play row and every other type shows it. When rankType is
                    // null, visibility is left as the recycled view already had it.
                    if (2 == model.rankType.type) {
                        mLLplay.setVisibility(View.GONE);
                    } else {
                        mLLplay.setVisibility(View.VISIBLE);
                    }
                }
                LinearLayoutCompat mLinBg = v.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_bg);
                if (model.background != null) {
                    mLinBg.setBackground(GradientDrawableUtils.getDrawable(model.background, 10));

                }
                // The cast only succeeds if mLinBg is laid out directly in a RecyclerView. The
                // first card gets 15dp on the left, top and right, and the others get 0 on the
                // left, so the gap between neighbours is just the previous card's 15dp right
                // margin.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mLinBg.getLayoutParams();

                if (v.getAdapterPosition() == 0) {
                    params.leftMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                } else {
                    params.leftMargin = 0;
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);

                }
                mLinBg.setLayoutParams(params);

                // A null or empty rank list returns before the nested list is given a layout
                // manager or adapter.
                if (model.rankList == null || model.rankList.size() == 0)
                    return;
                RecyclerView recyclerView = (RecyclerView) v.getView(R.id.item_book_fragment_multiple_ranking_rcv_content);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                // A new inner adapter and layout manager are created on every bind of a card.
                BaseQuickAdapter<RankingModel, BaseAdapterHelper> mImproveAdapter
                        = new QuickAdapter<RankingModel>(getActivityContext(), R.layout.adapter_ranking) {
                    @Override
                    public void convert(BaseAdapterHelper helper, RankingModel item) {
                        if (item == null) {
                            return;
                        }

                        ExposureTextView exposureTextView = (ExposureTextView) helper.getTextView(R.id.adapter_ranking_tv_book);
                        if (StringUtil.isNotEmpty(item.icon)) {
                            FdImageLoader.with(getActivityContext())
                                    .loadModel(item.icon)
                                    .into(helper.<ImageView>getImageView(R.id.adapter_ranking_iv_book));
                        } else
                            helper.getImageView(R.id.adapter_ranking_iv_book).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                        // The position column shows the adapter position plus one, so the first
                        // row reads "1". The play count is the string resource followed by the
                        // formatted readCount.
                        helper.setText(R.id.adapter_ranking_tv_book, item.name)
                                .setText(R.id.adapter_ranking_tv_position, (helper.getAdapterPosition() + 1) + "")
                                .setText(R.id.adapter_ranking_tv_playback_volume, getResources().getString(R.string.playback_volume) +
                                        TextUtils.formatReadText(item.readCount));

                    }
                };
                recyclerView.setAdapter(mImproveAdapter);
                // This keeps the inner vertical list out of nested scrolling with its parent.
                recyclerView.setNestedScrollingEnabled(false);
                // Only the first three entries are kept: a list of 5 gives indices 0, 1 and 2, and
                // a list of 2 is copied whole.
                List<RankingModel> modelList = new ArrayList<>();
                if (model.rankList.size() > 2) {
                    for (int i = 0; i < 3; i++) {
                        modelList.add(model.rankList.get(i));
                    }
                } else {
                    modelList.addAll(model.rankList);
                }
                mImproveAdapter.replaceAll(modelList);

            }
        };

        mRcvBook.setAdapter(modelBaseQuickAdapter);
        // The footer is inflated with mRcvBook as parent, so it gets the right layout params, but
        // it is not attached at that point; the adapter adds it after the data.
        modelBaseQuickAdapter.replaceAll(rankingModels);
        modelBaseQuickAdapter.addFooterView(LayoutInflater.from(BaseLibApplication.getApplication()).inflate(R.layout.item_horizontal_right, mRcvBook, false));
        mDnl.setScrollListener(new DZStickyNavLayouts.ScrollListener() {
            @Override
            public void releaseFinger() {
                super.releaseFinger();
                // Collapse only happens after a drag could have started and not on the first
                // release. The panel animates back to translationX 0 over 260 ms, and it is hidden
                // and its text cleared only when that ends, while the distance and arrow reset at
                // once so the next drag starts from zero.
                if (isStartScale) {
                    if (!isFirstMove) {
                        mrRlRight.animate().translationX(0).setDuration(260).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mrRlRight.setVisibility(View.GONE);
                                mTvText.setAlpha(0);
                            }
                        }).start();

                        mMoveAllDistance = 0;
                        mIvArrow.setRotation(0.0f);
                    }
                }
                // The first release does nothing except clear the flag.
                if (isFirstMove) {
                    isFirstMove = false;
                }
            }

            @Override
            public void scrolling(int distance, int direction) {
                super.scrolling(distance, direction);

                // Direction 0 hides the panel but leaves mMoveAllDistance as it is.
                if (direction == 0) {
                    mrRlRight.setVisibility(View.GONE);
                } else {

                    if (isStartScale) {
                        // The limit is checked before adding, so the last step can overshoot: a
                        // total just under ABLE_REMOVE_DISTANCE plus a step of 10 ends up to 10
                        // above it. After that, events are ignored until a release resets the
                        // total.
                        if (ABLE_REMOVE_DISTANCE >= mMoveAllDistance) {
                            mMoveAllDistance += distance;
                            mrRlRight.setVisibility(View.VISIBLE);

                            if (ABLE_SCALE_DISTANCE >= mMoveAllDistance) {
                                // The factor is scaled by the fraction of ABLE_REMOVE_DISTANCE,
                                // but it is only applied up to ABLE_SCALE_DISTANCE, which is 40 of
                                // 120dp, one third. There the scale is 1 + 0.30769232/3, about
                                // 1.103, and the arrow stands at 60 degrees; beyond that both keep
                                // their last value.
                                float scale = 1 + 0.30769232f * (mMoveAllDistance / ABLE_REMOVE_DISTANCE);
                                mIvRight.setScaleX(scale);
                                mIvRight.setScaleY(scale);

                                // With the pivot at the left edge and vertical middle, the image
                                // grows to the right and evenly up and down.
                                mIvRight.setPivotX(0);
                                mIvRight.setPivotY(mIvRight.getHeight() / 2);

                                mIvArrow.setRotation(180 * Math.abs(mMoveAllDistance / ABLE_REMOVE_DISTANCE));
                            }

                            // The translation follows the full accumulated distance, even past the
                            // scale cap.
                            mrRlRight.setTranslationX(-mMoveAllDistance);

                            // The alpha reaches 1 at ABLE_ALPHA_DISTANCE (50dp) and then keeps its
                            // last value.
                            if (ABLE_ALPHA_DISTANCE >= mMoveAllDistance) {
                                mTvText.setAlpha(mMoveAllDistance / ABLE_ALPHA_DISTANCE);
                            }
                            LogUtil.e("缩放距离ss=" + mMoveAllDistance);
                        }
                    }
                }
            }
        });

        mRcvBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLeft = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // The end is reached only when the last item counted by the layout manager is
                    // fully visible. The panel is shown and isFirstMove cleared either way, but
                    // isStartScale is set only if the latest delta was positive; it is not cleared
                    // in this branch.
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItem == totalItemCount - 1) {
                        if (isSlidingToLeft) {
                            isStartScale = true;
                            LogUtil.e("开始缩放=");
                        }
                        mrRlRight.setVisibility(View.VISIBLE);
                        isFirstMove = false;
                        LogUtil.e("准备缩放=");

                    } else {
                        // Settling anywhere else disables dragging and hides the panel.
                        isStartScale = false;
                        mrRlRight.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign of the latest horizontal delta is kept; a zero delta counts as not
                // moving toward the end.
                isSlidingToLeft = dx > 0;

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding, since the binding searches the window's decor
        // view, and binding must finish before initDoubleRanking uses the fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_test);
        unbinder = ButterKnife.bind(this);
        initDoubleRanking();
    }
}
