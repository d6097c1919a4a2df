package io.zaltevia.valmeto.book;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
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
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BgModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.RankTypeModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 读书-首页-推荐内容数据
 **/
public class BookRecommendFragment extends SkeletonBaseFragment implements
        BookContract.BookView,
        IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>,
        NewSmallTargetContract.IView {
    /**
     * 阻尼部分
     */
    public static final float ABLE_REMOVE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 120);
    /**
     * Four drag thresholds, converted from dp to px once when the class loads. Their order
     * matters: skip (30dp) < scale (40dp) < alpha (50dp) < remove (120dp).
     */
    public static final float ABLE_ALPHA_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 50);
    public static final float ABLE_SKIP_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 30);
    public static final float ABLE_SCALE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);
    /**
     * ButterKnife fills this field when the view is bound. It is null before binding, which is why
     * the scroll listener checks it.
     */
    @BindView(2131429894)
    public ExposureRecycleView mRecycler;
    /**
     * 整体视图移动距离监听
     */
    public float mMoveAllDistance;
    /**
     * Set true only when the row settles on its last item after a scroll whose last dx was
     * positive. releaseFinger animates back or navigates only while this is true.
     */
    private boolean isStartScale;
    /**
     * While true, the next releaseFinger only clears it, so that release neither animates nor
     * navigates.
     */
    public boolean mIsFirstMove;
    /**
     * 多内容view处理
     */
    private void initDoubleRanking(List<BookRankingModel> data, BaseAdapterHelper viewHolder) {
        // Nothing is shown for null or empty data. Every later data.get(0) relies on this early
        // return for a non-empty list.
        if (data == null || data.size() == 0) {
            return;
        }
        /**
         * 数据初始化
         */
        RecyclerView mItemRecycle = (RecyclerView) viewHolder.getView(R.id.item_book_fragment_ranking_rcv_double_content);
        // This method shows the sticky drag layout and hides the single-content list in the same
        // item.
        int viewId = R.id.item_book_fragment_ranking_dnl;
        viewHolder.setVisible(viewId,true)
                .setVisible(R.id.item_book_fragment_ranking_rcv_single_content, false);
        DZStickyNavLayouts dnl = (DZStickyNavLayouts) viewHolder.getView(viewId);
        final AppCompatTextView tvText = viewHolder.getTextView(R.id.item_book_fragment_ranking_tv_text);
        final AppCompatImageView ivArrow = viewHolder.getImageView(R.id.item_book_fragment_ranking_iv_arrow);
        final AppCompatImageView ivRight = viewHolder.getImageView(R.id.item_book_fragment_ranking_iv_right);
        final RelativeLayout rlRight = (RelativeLayout) viewHolder.getView(R.id.item_book_fragment_ranking_rl_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mItemRecycle.setLayoutManager(layoutManager);

        // Each card shows one ranking. Its type picks which play and check-all actions apply.
        BaseQuickAdapter<BookRankingModel, BaseAdapterHelper> adapter = new QuickAdapter<BookRankingModel>(getActivityContext(), R.layout.item_book_fragment_multiple_ranking) {
            @Override
            public void convert(final BaseAdapterHelper helper, final BookRankingModel model) {
                if (model == null) {
                    return;
                }
                final LinearLayoutCompat llPlay = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_play);
                /**
                 * 排行头部文本展示
                 */
                RankTypeModel rankType = model.rankType;
                if (rankType != null) {
                    helper.setText(R.id.item_book_fragment_multiple_ranking_tv_type, rankType.typeName);
                    // Type 2 cards have no play-all button. Check-all maps type 1 to RANKING_INDEX
                    // 0 and type 2 to RANKING_INDEX 1.
                    if (2 == model.rankType.type) {
                        llPlay.setVisibility(View.GONE);
                    } else {
                        llPlay.setVisibility(View.VISIBLE);
                    }
                }
                /**
                 * 背景色设置
                 */
                final LinearLayoutCompat llBg = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_bg);
                final BgModel background = model.background;
                if (background != null) {
                    llBg.setBackground(GradientDrawableUtils.getDrawable(background, 10.0F));
                }
                /**
                 * 头部左, 上, 右边距设置
                 */
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llBg.getLayoutParams();
                // Only the first card gets a left margin. Later cards rely on the previous card's
                // 15dp right margin, so every gap is 15dp.
                if (helper.getAdapterPosition() == 0) {
                    params.leftMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                } else {
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                }
                llBg.setLayoutParams(params);
                /**
                 * 播放排行列表
                 */
                llPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookPlayAll(model.rankList, model.rankType.typeName);
                        RankingModel rankingModel = model.rankList.get(0);
                        SensorDataWrapper.appMainModuleClick("播放全部"
                                , rankingModel == null ? "" : rankingModel.moduleName, rankingModel == null ? "" : rankingModel.name, rankingModel != null ? rankingModel.id + "" : "", UserService.getInstance().getUserStatus());
                    }
                });
                helper.getConvertView()
                        .findViewById(R.id.item_book_fragment_multiple_ranking_ll_check_all)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null!=model.rankType){
                                    switch (model.rankType.type){
                                        case 1:
                                            // The index tells the list screen which tab to open.
                                            // Unknown types do nothing on click.
                                            ARouter.getInstance().build("/app/RankingListActivity").withInt("RANKING_INDEX", 0).navigation();
                                            if (model.rankList!=null&&model.rankList.size()!=0) {
                                                if (model.rankList.get(0)!=null) {
                                                    SensorDataWrapper.appMainModuleClick("樊登讲书榜-查看全部"
                                                            , model.rankList.get(0).moduleName, ""
                                                            , "", UserService.getInstance().getUserStatus());
                                                }
                                            }
                                            break;
                                        case 2:
                                            ARouter.getInstance().build("/app/RankingListActivity").withInt("RANKING_INDEX", 1).navigation();
                                            if (model.rankList!=null&&model.rankList.size()!=0) {
                                                if (model.rankList.get(0)!=null) {
                                                    SensorDataWrapper.appMainModuleClick("课程榜-查看全部"
                                                            , model.rankList.get(0).moduleName, ""
                                                            , "", UserService.getInstance().getUserStatus());
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });

                /**
                 * 排行列表加载
                 */
                List<RankingModel> rankList = model.rankList;
                if (rankList != null && rankList.size() != 0) {
                    RecyclerView rcvContent = (RecyclerView) helper.getView(R.id.item_book_fragment_multiple_ranking_rcv_content);
                    rcvContent.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                    // This inner adapter shadows the outer card adapter of the same name.
                    BaseQuickAdapter<RankingModel, BaseAdapterHelper> adapter = new QuickAdapter<RankingModel>(BookRecommendFragment.this.getContext(), R.layout.adapter_ranking) {
                        private void onContentClick(RankingModel rankingModel, View v) {
                            //跳转详情
                            skipBookCourseDetail(rankingModel, false);
                        }
                        private void onPlayClick(RankingModel rankingModel, View v) {
                            //跳转详情并播放
                            skipBookCourseDetail(rankingModel, true);
                        }
                        @Override
                        public void convert(BaseAdapterHelper helper, final RankingModel rankingModel) {
                            if (rankingModel == null) {
                                return;
                            }
                            ExposureTextView tvBook = (ExposureTextView) helper.getTextView(R.id.adapter_ranking_tv_book);
                            bindExposureData(tvBook,rankingModel.name,rankingModel.exposureBindModel,helper.getAdapterPosition());
                            // Type 1 entries get a one-line title plus the play icon and
                            // completion text. Type 2 entries get a two-line title and neither
                            // extra.
                            if (1 == rankingModel.type) {
                                tvBook.setMaxLines(1);
                            } else if (2 == rankingModel.type) {
                                tvBook.setMaxLines(2);
                            }
                            if (StringUtil.isNotEmpty(rankingModel.icon)) {
                                FdImageLoader.with(getActivityContext())
                                        .loadModel(rankingModel.icon)
                                        .imageRadius(2)
                                        .into(helper.getImageView(R.id.adapter_ranking_iv_book));
                            }
                            String percentText = getPlayPercentText(rankingModel.playCompletedNum, rankingModel.id);
                            // Ranks are 1-based: adapter position 0 shows "1". The title text is
                            // set again here after the exposure binding.
                            helper.setText(R.id.adapter_ranking_tv_book, rankingModel.name)
                                    .setText(R.id.adapter_ranking_tv_position, (helper.getAdapterPosition() + 1) + "")
                                    .setText(R.id.adapter_ranking_tv_playback_volume, getResources().getString(R.string.playback_volume) + TextUtils.formatReadText(rankingModel.readCount))
                                    .setText(R.id.adapter_ranking_tv_play_percent, percentText)
                                    .setVisible(R.id.adapter_ranking_tv_play_percent, 1 == rankingModel.type && !StringUtil.isNullOrEmpty(percentText))
                                    .setVisible(R.id.adapter_ranking_iv_play, 1 == rankingModel.type)
                                    .setOnClickListener(R.id.adapter_ranking_ll_content, v -> onContentClick(rankingModel, v))
                                    .setOnClickListener(R.id.adapter_ranking_iv_play, v -> onPlayClick(rankingModel, v));
                        }
                    };
                    rcvContent.setAdapter(adapter);
                    // Disabled so the vertical inner list does not take part in the outer list's
                    // nested scrolling.
                    rcvContent.setNestedScrollingEnabled(false);
                    List<RankingModel> rankingModels = new ArrayList<>();
                    // A card shows at most the first three entries. With 5 entries, indices 0 to 2
                    // are shown; with 2, both are shown.
                    if (model.rankList.size() > 2) {
                        for (int i = 0; i < 3; i++) {
                            rankingModels.add(model.rankList.get(i));
                        }
                    } else {
                        rankingModels.addAll(model.rankList);
                    }
                    adapter.replaceAll(rankingModels);
                }
            }
        };
        mItemRecycle.setAdapter(adapter);

        /**
         * 进行数据插入
         */
        adapter.replaceAll(data);
        /**
         * 底部箭头View初始化
         */
        View footer = LayoutInflater.from(BaseLibApplication.getApplication()).inflate(R.layout.item_horizontal_right, mItemRecycle, false);
        // The footer is added after the data, so it sits after the last card. It is inflated
        // against mItemRecycle without attaching, so it gets RecyclerView layout params.
        adapter.addFooterView(footer);
        /**
         * 整体视图滚动监听操作
         */
        dnl.setScrollListener(new DZStickyNavLayouts.ScrollListener() {
            @Override
            public void scrolling(int dxConsumed, int upOrLeft) {
                super.scrolling(dxConsumed, upOrLeft);
                // A callback outside the drag range hides the panel and leaves the accumulated
                // distance unchanged.
                if (upOrLeft == 0) {
                    rlRight.setVisibility(View.GONE);
                    LogUtil.e("未到阻尼范围内");
                    return;
                }
                // Distance is checked before it is added. The last step may carry it past 120dp,
                // and then growth stops until the finger is released.
                if (ABLE_REMOVE_DISTANCE >= mMoveAllDistance) {
                    mMoveAllDistance = mMoveAllDistance + dxConsumed;
                    rlRight.setVisibility(View.VISIBLE);
                    if (ABLE_SCALE_DISTANCE>=mMoveAllDistance) {
                        // Scaling only runs up to 40dp. At 40dp: 40/120 × 0.30769232 ≈ 0.103, so
                        // the icon reaches about 1.10×. The pivot at the left edge, vertically
                        // centered, makes it grow to the right.
                        float percent = 1 + mMoveAllDistance / ABLE_REMOVE_DISTANCE * 0.30769232f;
                        ivRight.setScaleX(percent);
                        ivRight.setScaleY(percent);
                        ivRight.setPivotX(0);
                        ivRight.setPivotY(ivRight.getHeight() / 2);
                        // The arrow turns 180° per 120dp of drag, so it reaches 60° at the 40dp
                        // scale limit. abs keeps the angle positive if the distance goes negative.
                        ivArrow.setRotation(Math.abs(mMoveAllDistance / ABLE_REMOVE_DISTANCE) * 180);
                    }
                    // A negative translation moves the panel left, following the finger.
                    rlRight.setTranslationX(-mMoveAllDistance);
                    if (ABLE_ALPHA_DISTANCE >= mMoveAllDistance) {
                        // Text fades in over the first 50dp: 25dp gives alpha 0.5. Past 50dp it
                        // keeps the last value set.
                        tvText.setAlpha(mMoveAllDistance / ABLE_ALPHA_DISTANCE);
                    }
                    LogUtil.e("缩放距离ss=" + mMoveAllDistance);
                }
            }

            @Override
            public void releaseFinger() {
                super.releaseFinger();
                // A release snaps the panel back over 260ms. It is hidden and the text made
                // transparent only when the animation ends. The arrow resets immediately.
                if (isStartScale && !mIsFirstMove) {
                    rlRight.animate()
                            .translationX(0)
                            .setDuration(260)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rlRight.setVisibility(View.GONE);
                                    tvText.setAlpha(0);
                                }
                            }).start();
                    ivArrow.setRotation(0);
                    // Releasing at 30dp or more opens the ranking list, before the icon has
                    // finished scaling. This route passes no RANKING_INDEX, unlike check-all.
                    if (mMoveAllDistance >= ABLE_SKIP_DISTANCE) {
                        ARouter.getInstance().build("/app/RankingListActivity").navigation();
                        if (data.get(0) != null&&null!=data.get(0).rankList&&data.get(0).rankList.size()!=0) {
                            if (data.get(0).rankList.get(0)!=null) {
                                SensorDataWrapper.appMainModuleClick("滑动进详情"
                                        , data.get(0).rankList.get(0).moduleName, ""
                                        , "", UserService.getInstance().getUserStatus());
                            }
                        }
                    }
                    // Distance is reset on every qualifying release, whether or not it navigated,
                    // so the next drag starts from zero.
                    mMoveAllDistance = 0;
                }
             if (mIsFirstMove){
                 mIsFirstMove = false;
             }
            }
        });
        /**
         * 内部视图wrapContent下的监听,以及唤醒第三视图
         */
        mItemRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the latest onScrolled call. A positive dx means content
            // moved toward the end.
            private boolean isSlidingToLeft = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager avLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The row counts as at its end when the last completely visible position is
                    // the last index the layout manager reports.
                    if (avLinearLayoutManager.findLastCompletelyVisibleItemPosition() == avLinearLayoutManager.getItemCount() - 1) {
                        if (isSlidingToLeft) {
                            isStartScale = true;
                            LogUtil.e("开始缩放=");
                        }
                        rlRight.setVisibility(View.VISIBLE);
                        // Reaching the end clears mIsFirstMove, so a release after this can
                        // animate or navigate.
                        mIsFirstMove = false;
                        LogUtil.e("准备缩放=");
                    } else {
                        isStartScale = false;
                        rlRight.setVisibility(View.GONE);
                    }
                    if (mRecycler!=null) {
                        // Exposure tracking is refreshed after every scroll that settles, at the
                        // end or not.
                        mRecycler.onAfterSlide();
                    }
                    // The swipe event is sent on every idle state. It uses the first card's first
                    // entry only when both exist.
                    if (data.get(0) != null&&null!=data.get(0).rankList&&data.get(0).rankList.size()!=0) {
                        if (data.get(0).rankList.get(0)!=null) {
                            SensorDataWrapper.appMainModuleClick("榜单滑动"
                                    , data.get(0).rankList.get(0).moduleName, ""
                                    , "", UserService.getInstance().getUserStatus());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingToLeft = dx > 0;
            }
        });
    }
}
