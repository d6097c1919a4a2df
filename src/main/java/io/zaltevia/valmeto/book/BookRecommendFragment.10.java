package io.zaltevia.valmeto.book;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoaderConfig;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.model.SmallTargetBookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import java.util.ArrayList;
import java.util.List;

/**
 * Book recommendation tab. It binds the home list items (rankings, guess-you-like, category
 * titles, small-target books) and reports their exposure and clicks.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    @BindView(R.id.rv_home_page_list)
    public ExposureRecycleView mRecycler;
    /**
     * The scroll listener reads this manager, so it must be assigned before the recycler can
     * scroll.
     */
    private GridLayoutManager mLayoutManager;
    private BookPresenter mBookPresenter;
    private BookOverviewResponseModel mOverviewModel;

    private String mGuessLikeModuleName;
    private String mRankingModuleName;
    private BookRandomLikeResponseModel mRandomLikeModel;
    /**
     * The same list instance is passed on every guess-you-like refresh request.
     */
    private final List<Integer> mLikeHistoryIds = new ArrayList<>();
    /**
     * Starts at 1 and is sent along with the history ids on each guess-you-like request.
     */
    private int mRandomLikeLoopIndex = 1;
    private String mTabName;


    /**
     * A value above 0 selects the in-activity label in the small-target click event.
     */
    private long mSmallTargetTaskSurplusTimeLength;


    private void initRankingCheckAll(BaseAdapterHelper helper) {

        helper.getConvertView().findViewById(R.id.item_book_fragment_ranking_check_all_rl_check_all)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation starts before the click event is reported.
                        ARouter.getInstance().build("/app/RankingListActivity").navigation();
                        SensorDataWrapper.appMainModuleClick(
                                "书香讲书榜-查看全部",
                                mRankingModuleName,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }
                });

    }

    private void initRefresh(BaseAdapterHelper helper) {

        helper.setOnClickListener(R.id.item_book_fragment_change_rl_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatImageView refresh = helper.getImageView(R.id.item_book_fragment_change_iv_refresh);
                Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.book_fragment_title_refresh);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        refresh.setImageResource(R.mipmap.ic_refresh_guess_like);
                        // The next batch is requested only when the spin animation ends, so the
                        // request follows the visual feedback. The same history list and loop
                        // index are sent each time.
                        mBookPresenter.onRequestRandomLike(mLikeHistoryIds, mRandomLikeLoopIndex);
                        SensorDataWrapper.appMainModuleClick(
                                "换一换",
                                mGuessLikeModuleName,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // This UBT event fires on tap, while the sensors click event above fires only
                // after the animation ends.
                UBT.booksIndexLikesRefresh();
                refresh.startAnimation(animation);
            }
        });

    }

    private void initScrollPoint() {

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is reported only when scrolling settles, keyed on the first
                    // completely visible item.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                    String compareGrowingPointInfo = returnGrowingPointInfo(position);
                    // Positions with no point info report nothing.
                    if (StringUtil.isNullOrEmpty(compareGrowingPointInfo)) {
                        return;
                    }

                    // 分类上报神策点位
                    if (compareGrowingPointInfo.startsWith("分类-")) {
                        String categoryVarId = mBookPresenter.getCategoryVarId(mOverviewModel, compareGrowingPointInfo);
                        SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo, categoryVarId);
                        return;
                    }

                    switch (compareGrowingPointInfo) {
                        case "猜你喜欢":
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo,
                                    mBookPresenter.getLikeBookVarIdInfo(mRandomLikeModel));
                            break;

                        case "主题书单":
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo,
                                    mBookPresenter.getThemeListBookVarId(mOverviewModel));
                            break;
                        default:
                            // Modules without a specific variable id report null.
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo, null);
                            break;
                    }
                }
            }
        });

    }

    private void initSecondPublicTitle(final BookTitleModel model, BaseAdapterHelper helper) {

        // A null title model skips the whole bind, including exposure binding.
        if (model == null) {
            return;
        }

        bindExposureData(
                (ExposureTextView) helper.getTextView(R.id.item_book_fragment_second_public_title_tv_title),
                model.name,
                model.exposureBindModel,
                helper.getAdapterPosition());

        helper.setText(R.id.item_book_fragment_second_public_title_tv_title, model.name)
                .setText(R.id.item_book_fragment_second_public_title_tv_right_text, model.rightText)
                .setText(R.id.item_book_fragment_second_public_title_tv_hint, StringUtil.isNotEmpty(model.categoryRecommendSubTitle) ? model.categoryRecommendSubTitle : "")
                .setText(R.id.item_book_fragment_second_public_title_tv_classify_recommend, model.categoryRecommendTitle)
                .setVisible(R.id.item_book_fragment_second_public_title_tv_classify_recommend, model.isShowCategoryRecommendTitle)
                .setOnClickListener(R.id.item_book_fragment_second_public_title_ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment parentFragment = getParentFragment();
                        // The SKU switch happens only when this fragment is hosted by a
                        // BookFragment. The tracking calls below run either way.
                        if (parentFragment instanceof BookFragment) {
                            ((BookFragment)parentFragment).changeToSkuWithCategory(model.categoryId, model.skuType);
                        }

                        CustomEventSender.saveCategoryAllEvent("1", String.valueOf(model.categoryId));

                        // A categoryId of 0 is sent as null rather than 0.
                        UBT.booksIndexCategoryList(model.categoryId == 0 ? null : model.categoryId);
                        SensorDataWrapper.appMainModuleClick(
                                model.clickType,
                                model.categoryRecommendTitle,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }
                });
    }

    /**
     * init single ranking
     *
     * @param singleDataList
     * @param helper
     */
    private void initSingleRanking(List<RankingModel> singleDataList, BaseAdapterHelper helper) {

        // A null or empty ranking list returns before any view is touched, so the item keeps its
        // previous state.
        if (singleDataList == null || singleDataList.size() == 0) {
            return;
        }

        RecyclerView rvSingleRanking = (RecyclerView) helper.getView(R.id.item_book_fragment_ranking_rcv_single_content);
        // The single-column list is shown and the other two ranking views are hidden.
        helper.setVisible(R.id.item_book_fragment_ranking_rcv_single_content, true)
                .setVisible(R.id.item_book_fragment_ranking_dnl, false)
                .setVisible(R.id.item_book_fragment_ranking_rl_right, false);
        // Every bind creates a new layout manager and adapter for the nested list, and replaceAll
        // then fills it.
        rvSingleRanking.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        BaseQuickAdapter<RankingModel, BaseAdapterHelper> mAdapter;
        rvSingleRanking.setAdapter(mAdapter = new QuickAdapter<RankingModel>(getActivityContext(), R.layout.item_book_fragment_single_ranking) {
            @Override
            public void convert(BaseAdapterHelper helper, final RankingModel item) {
                if (item == null) {
                    return;
                }

                bindExposureData(
                        (ExposureTextView) helper.getTextView(R.id.item_book_fragment_single_ranking_tv_book_name),
                        item.name,
                        item.exposureBindModel,
                        helper.getAdapterPosition());

                AppCompatImageView imageViewTop = helper.getImageView(R.id.item_book_fragment_single_ranking_iv_top);
                int topImageResource[] = new int[]{
                        R.mipmap.ic_ranking_first,
                        R.mipmap.ic_ranking_second,
                        R.mipmap.ic_ranking_third
                };

                // Only positions 0 to 2 get a medal icon. The array holds three entries, so this
                // check also keeps the index in bounds.
                if (helper.getAdapterPosition() < 3) {
                    imageViewTop.setImageResource(topImageResource[helper.getAdapterPosition()]);
                }

                String playPercentText = getPlayPercentText(item.playCompletedNum, item.id);
                final TextView unitTextView = helper.getTextView(R.id.item_book_fragment_single_ranking_tv_unit);
                final TextView readCountTextView = helper.getTextView(R.id.item_book_fragment_single_ranking_tv_playback_volume);
                String readCountTextViewText = TextUtils.formatReadText(item.readCount);
                // When the formatted count contains the ten-thousand unit string, every occurrence
                // is removed and the unit is shown in its own view. Otherwise the unit view is
                // gone and the text is shown as is.
                if (StringUtil.isNotEmpty(readCountTextViewText) && readCountTextViewText.contains(getResources().getString(R.string.ten_thousand))) {
                    readCountTextView.setText(readCountTextViewText.replace(getResources().getString(R.string.ten_thousand), ""));
                    unitTextView.setVisibility(View.VISIBLE);
                } else {
                    readCountTextView.setText(readCountTextViewText);
                    unitTextView.setVisibility(View.GONE);
                }

                helper.setText(R.id.item_book_fragment_single_ranking_tv_book_name, item.name)
                        .setText(R.id.item_book_fragment_single_ranking_tv_book_content, item.summary)
                        .setText(R.id.item_book_fragment_single_ranking_tv_play_percent, playPercentText)
                        .setInvisible(R.id.item_book_fragment_single_ranking_tv_play_percent, StringUtil.isNullOrEmpty(playPercentText))
                        .setOnClickListener(R.id.item_book_fragment_single_ranking_rl_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openBookDetail(item, v);
                            }
                        })
                        .setOnClickListener(R.id.item_book_fragment_single_ranking_iv_play, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playBook(item, v);
                            }
                        });

                if (StringUtil.isNotEmpty(item.icon)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(item.icon)
                            .into(helper.getImageView(R.id.item_book_fragment_single_ranking_iv_book));
                }

            }

            private void playBook(RankingModel model, View v) {
                // Unlike openBookDetail, this opens the detail with autoplay on. Both use project
                // type 0 and the fragment id.
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(0)
                        .putFragmentId(model.fragmentId)
                        .putAutoPlay(true)
                        .putGoToReadType(true)
                        .createIntent());

                SensorDataWrapper.homepageContentClick("书籍",
                        String.valueOf(model.id),
                        model.name,
                        model.exposureBindModel.getModuleName(),
                        mTabName,
                        UserService.getInstance().getUserStatus());

                // Playing reports a second, module-level click event that opening the detail does
                // not.
                SensorDataWrapper.appMainModuleClick("书籍播放",
                        model.moduleName,
                        model.name,
                        "" + model.id,
                        UserService.getInstance().getUserStatus()
                );
            }

            private void openBookDetail(RankingModel model, View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(0)
                        .putFragmentId(model.fragmentId)
                        .putGoToReadType(true)
                        .createIntent());

                SensorDataWrapper.homepageContentClick("书籍",
                        String.valueOf(model.id),
                        model.name,
                        model.exposureBindModel.getModuleName(),
                        mTabName,
                        UserService.getInstance().getUserStatus());
            }
        });
        mAdapter.replaceAll(singleDataList);

    }

    /**
     * init single row
     *
     * @param singleRowDataList
     * @param helper
     */
    private void initSingleRow(List<BookModel> singleRowDataList, BaseAdapterHelper helper) {

        if (singleRowDataList == null || singleRowDataList.size() == 0) {
            return;
        }

        RecyclerView rvSingle = (RecyclerView) helper.getView(R.id.item_book_fragment_double_row_rv_book);
        rvSingle.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        BaseQuickAdapter<BookModel, BaseAdapterHelper> mAdapter;
        rvSingle.setAdapter(mAdapter = new QuickAdapter<BookModel>(getActivityContext(), R.layout.item_book_fragment_edit_recommend) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel item) {
                if (item == null) {
                    return;
                }

                bindExposureData(
                        (ExposureTextView) helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name),
                        item.title,
                        item.exposureBindModel,
                        helper.getAdapterPosition());

                String playPercentText = getPlayPercentText(item.playCompletedTimes, item.id);
                // The divider line is hidden for the first row only.
                helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, helper.getAdapterPosition() != 0);
                final TextView unitTextView = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
                final TextView readCountTextView = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
                String readCountTextViewText = TextUtils.formatReadText(item.readCount);
                // Same unit split as the ranking rows: the unit string is removed from the count
                // and shown in a separate view only when present.
                if (StringUtil.isNotEmpty(readCountTextViewText) && readCountTextViewText.contains(getResources().getString(R.string.ten_thousand))) {
                    readCountTextView.setText(readCountTextViewText.replace(getResources().getString(R.string.ten_thousand), ""));
                    unitTextView.setVisibility(View.VISIBLE);
                } else {
                    readCountTextView.setText(readCountTextViewText);
                    unitTextView.setVisibility(View.GONE);
                }
                helper.setText(R.id.item_book_fragment_edit_recommend_tv_book_name, item.title)
                        .setText(R.id.item_book_fragment_edit_recommend_tv_book_content, item.summary)
                        .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercentText)
                        .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                        .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(item, v);
                            }
                        });
                if (StringUtil.isNotEmpty(item.imageUrl)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(item.imageUrl)
                            .into(helper.getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
                }
            }

            private void onItemClick(BookModel item, View v) {
                // Clicks in this list go through the shared bookClickEvent handler instead of
                // building an intent here.
                bookClickEvent(item);
            }

        });
        mAdapter.replaceAll(singleRowDataList);
    }

    /**
     * 初始化小目标书籍列表
     *
     * @param helper helper
     */
    private void initSmallTargetBookAdapter(BaseAdapterHelper helper, NewTargetBookModel smallTargetBookInfo) {
        // smallTargetBookInfo must not be null, because its list is read before any check. A null
        // helper then returns without binding anything.
        List<SmallTargetBookModel> userBookListModel = smallTargetBookInfo.userBookList;

        if (helper == null) {
            return;
        }

        // A null or empty book list hides the whole cl_root block instead of showing an empty row.
        if (userBookListModel == null || userBookListModel.size() == 0) {
            helper.setVisible(R.id.cl_root, false);
            return;
        }

        // 对书籍列表排序
        sortBookModels(userBookListModel);

        // 是否隐藏阅读进度
        boolean isHideProgress = isHideBookReadProgress(userBookListModel);

        // The list is sorted before the hide-progress flag is computed and before it is handed to
        // replaceAll, so the cards appear in sorted order.
        RecyclerView rcv = (RecyclerView) helper.getView(R.id.rv_small_target_book_data);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(manager);

        BaseQuickAdapter<SmallTargetBookModel, BaseAdapterHelper> quickAdapter = null;

        rcv.setAdapter(quickAdapter = new QuickAdapter<SmallTargetBookModel>(getActivityContext(), R.layout.adapter_small_target_book_info) {
            @Override
            public void convert(BaseAdapterHelper helper, final SmallTargetBookModel item) {
                if (item == null) {
                    return;
                }

                // The corner radius is 1dp converted to pixels, e.g. 3px on a screen with density
                // 3.0. The placeholder and error image use the same flat color.
                FdImageLoader.with(context)
                        .imageRadius(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 1))
                        .loadModel(item.imgUrl)
                        .errorPic(R.color.color_F5F6F7)
                        .placeholder(R.color.color_F5F6F7)
                        .into(helper.getImageView(R.id.iv_adapter_small_target_book_cover));

                helper.setText(R.id.tv_book_name, item.name);
                helper.setVisible(R.id.tv_book_name, !StringUtil.isNullOrEmpty(item.name));


                int progress = item.playPercent;


                // Only a positive playPercent shows text, e.g. 35 shows "已学35%". For 0 or less,
                // isHideProgress is computed once for the whole list, so every card in the row
                // follows the same hiding rule.
                if (progress > 0) {
                    helper.setText(R.id.tv_book_read_progress, "已学" + progress + "%");
                    helper.setVisible(R.id.tv_book_read_progress, true);
                } else if (isHideProgress) {
                    helper.setVisible(R.id.tv_book_read_progress, false);
                } else {
                    helper.setInvisible(R.id.tv_book_read_progress, true);
                }


                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.smallTargetEntranceClick("书籍",
                                mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天",
                                String.valueOf(item.bookId),
                                item.name);
                        toSmallTargetVersion4Activity();
                    }
                });

            }
        });

        // The sorted list is bound here after the adapter is set on the recycler.
        quickAdapter.replaceAll(userBookListModel);
    }


}
