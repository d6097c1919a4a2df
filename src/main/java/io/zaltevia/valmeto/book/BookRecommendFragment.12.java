package io.zaltevia.valmeto.book;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.span.CustomImageSpan;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GridGroupModel;
import io.zaltevia.valmeto.api.RefreshBookData;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.CourseRecommendModel;
import io.zaltevia.lib.basic.model.EditorRecommendModel;
import io.zaltevia.lib.basic.model.ExclusiveBookModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.model.SmallTargetBookModel;
import io.zaltevia.lib.basic.model.ThemeBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新首页-书籍推荐
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    @BindView(R.id.ptrFrame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.recycle)
    public ExposureRecycleView mRecycler;
    @BindView(R.id.lfvNoData)
    public LoadFailedView mLoadFailedView;

    private QuickAdapter<Object> mAdapter;
    private GridLayoutManager mLayoutManager;
    private BookOverviewResponseModel mOverviewModel;
    private BookRandomLikeResponseModel mRandomLikeModel;
    private final List<Integer> mViewTypes = new ArrayList<>();
    private int mRandomLikeLoopIndex = 1;
    private String mTabName;
    private String mCourseRecommendModuleName;
    private float mScrolledDostance = 0f;
    //能否发送
    private boolean mIsNeedSend = true;
    private GroupABTestObserver mHomePageObserver;
    private int interfaceLoadCount;

    private long mSmallTargetTaskSurplusTimeLength;  //新手任务剩余时间


    /**
     * 书单初始化
     */
    private void initThemeBookList(BaseAdapterHelper bookListHelper, final ThemeBookListModel bookListItem) {
        if (bookListItem == null) {
            return;
        }
        bookListHelper.setVisible(R.id.adapter_theme_book_list_view_line, bookListItem.isShowLine);

        String studyNum;
        //浏览量，十万以下显示具体数字，否则以万为单位
        if (100000 > bookListItem.clickCount) {
            studyNum = bookListItem.clickCount + "";
        } else {
            studyNum = (bookListItem.clickCount / 10000) + getString(R.string.ten_thousand);
        }

        ExposureTextView bookNameTv = (ExposureTextView) bookListHelper.getView(R.id.adapter_theme_book_list_tv_book_name);
        bindExposureData(bookNameTv, bookListItem.resListTitle, bookListItem.exposureBindModel, bookListHelper.getAdapterPosition());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        if (1 == bookListItem.freeFlag) {
            // The leading "1" is only a placeholder that the image span over [0,1) draws as the
            // free-flag icon. The two spaces leave a gap before the title.
            spannableStringBuilder.append("1  ");
            spannableStringBuilder.setSpan(new CustomImageSpan(this.getActivityContext(), R.mipmap.ic_adapter_theme_book_free_flag, 2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(bookListItem.resListTitle);
        bookNameTv.setText(spannableStringBuilder);

        bookListHelper.setText(R.id.adapter_theme_book_list_tv_study_number, studyNum + getString(R.string.book_friend_studyed))
                .setText(R.id.adapter_theme_book_list_tv_book_list_second_name, bookListItem.resListSubtitle)
                .setText(R.id.adapter_theme_book_list_tv_book_number, bookListItem.bookCount + getString(R.string.volume));

        //书单点击跳转
        bookListHelper.setOnClickListener(R.id.adapter_theme_book_list_ll_all_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.homepageContentClick("书单", bookListItem.id + "", bookListItem.resListTitle, bookListItem.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());
                CustomEventSender.saveClickContentEvent("1", "6", "", bookListItem.position + "", "", "", "", "", "", bookListItem.id + "");
                ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                        .withString("booklistid", String.valueOf(bookListItem.id))
                        .withString("FROM", "FROM_BOOK_REC_MAIN")
                        .navigation();
            }
        });
        // An empty cover URL sets the placeholder directly instead of going through Picasso.
        if (StringUtil.isNotEmpty(bookListItem.resListCoverImg)) {
            Picasso.get().load(bookListItem.resListCoverImg).error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(bookListHelper.getImageView(R.id.adapter_theme_book_list_iv_book_list_img));
        } else {
            bookListHelper.getImageView(R.id.adapter_theme_book_list_iv_book_list_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initializeAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only while the recycler is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRecycler != null) {
                    // Clears the same preference flag that the back-to-top button clears.
                    SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        if (mRecycler != null) {
                            mRecycler.scrollToPosition(0);
                        }
                        // A network refresh restarts the like-group loop at 1 and hides the
                        // failure view before reloading.
                        mRandomLikeLoopIndex = 1;
                        mLoadFailedView.setVisibility(View.GONE);
                        refreshBookFragment();
                    } else {
                        if (mRecycler != null) {
                            mRecycler.scrollToPosition(0);
                        }
                        // Offline, the list is rebuilt from the cached overview instead of the
                        // network.
                        loadOverviewFromCache();
                    }
                }
            }
        });

        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Integer viewType = mViewTypes.get(position);
                    // 一书一课占一列，其余占满整行
                    if (4 == viewType) {
                        return 1;
                    } else {
                        return 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If mViewTypes has no entry for this position, the exception is caught and the
                // item takes one of the three columns instead of a full row.
                return 1;
            }
        });
        mRecycler.setLayoutManager(mLayoutManager);
        MultiItemTypeSupport<Object> multiItemSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object o) {
                // mViewTypes must stay index-aligned with the adapter data. Any position past its
                // end gets type -1, which getLayoutId maps to the horizontal layout by default.
                if (position < mViewTypes.size()) {
                    return mViewTypes.get(position);
                }
                return -1;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 1:
                        return R.layout.item_book_fragment_main_business;
                    case 3:
                        return R.layout.item_book_fragment_horizontal;
                    case 4:
                        return R.layout.item_book_fragment_vertical;
                    case 6:
                        return R.layout.item_book_fragment_change;
                    case 0:
                        return R.layout.item_book_fragment_banner;
                    case 11:
                        return R.layout.adapter_theme_book_list;
                    case 12:
                        return R.layout.item_book_fragment_edit_recommend;
                    case 13:
                        return R.layout.item_book_fragment_second_public_title;
                    case 14:
                        return R.layout.item_book_fragment_first_public_title;
                    case 15:
                        return R.layout.item_book_fragment_grid_group;
                    case 16:
                        return R.layout.item_book_fragment_ranking;
                    case 17:
                        return R.layout.item_book_fragment_prefer_tags;
                    case 22:
                        return R.layout.item_book_fragment_advert_banners;
                    // Types 23 and 24 share one layout but are bound by different methods.
                    case 23:
                    case 24:
                        return R.layout.item_book_fragment_double_row;
                    case 18:
                        return R.layout.item_book_fragment_task_card;
                    case 19:
                        return R.layout.item_book_fragment_small_target_entrance;
                    case 25:
                        return R.layout.item_book_fragment_course;
                    // Type 26 reuses the editor-recommend layout of type 12, bound by a different
                    // method.
                    case 26:
                        return R.layout.item_book_fragment_edit_recommend;
                    case 27:
                        return R.layout.item_book_fragment_ranking_check_all;
                    case 7:
                        return R.layout.item_book_fragment_new_back_to_top;
                    case 8:
                        return R.layout.item_book_fragment_new;
                    default:
                        return R.layout.item_book_fragment_horizontal;
                }
            }
        };

        mAdapter = new QuickAdapter<Object>(this.getActivity(), multiItemSupport) {
            // Screen width is read once, when the adapter is created.
            public final int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            public void convert(BaseAdapterHelper helper, Object item) {
                // The casts below rely on each item's class matching its view type. A mismatch or
                // any binding error is caught here, so only that row is left unbound and the list
                // keeps drawing.
                try {
                    switch (helper.getItemViewType()) {
                        case 0://首页轮播
                            initBanner((List) item, helper);
                            break;
                        case 1:// "精品推荐
                            initMainBusiness((List) item, helper);
                            break;
                        case 3:
                            initBookHorizontal(item, helper);
                            break;
                        case 4://一书一课
                            initBookVertical(helper, (BookModel) item);
                            break;
                        case 6://换一批
                            initRefresh(helper);
                            break;
                        case 8:
                            //新概念书籍
                            initNewBook((BookModel) item, helper);
                            break;
                        case 7:
                            // "回到顶部"
                            helper.setOnClickListener(R.id.item_book_fragment_new_back_to_top_rl_back_to_top, v -> {
                                CustomEventSender.backToTopClickEvent("1");
                                mRecycler.scrollToPosition(0);
                                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                                // EventBus发送用户返回首页事件
                                RecommendScrollEvent event = new RecommendScrollEvent();
                                // colorType is set only when a parent fragment exists. Otherwise
                                // the event keeps its default colorType.
                                BookFragment bookFragment = (BookFragment) getParentFragment();
                                if (bookFragment != null) {
                                    event.colorType = bookFragment.getColorType();
                                }
                                event.isOverDistance = false;
                                EventBus.getDefault().post(event);
                                mIsNeedSend = true;
                                mScrolledDostance = 0;
                            });
                            break;

                        case 11: //书单
                            initThemeBookList(helper, (ThemeBookListModel) item);
                            break;
                        case 12:
                            //小编推荐
                            initEditorRecommend(helper, (EditorRecommendModel) item);
                            break;
                        case 14:
                            //我的学习-标题
                            if (item instanceof BookTitleModel) {
                                initFirstPublicTitle((BookTitleModel) item, helper);
                            }
                            break;
                        case 13:
                            //猜你喜欢-标题
                            if (item instanceof BookTitleModel) {
                                initSecondPublicTitle((BookTitleModel) item, helper);
                            }
                            break;
                        case 15:
                            //评论分享福利
                            initGridGroup((GridGroupModel) item, helper);
                            break;
                        case 16:
                            // 每周排行榜
                            initBookRanking((List) item, helper);
                            break;
                        case 17:
                            initSmallTargetNewView(helper, (ExclusiveBookModel) item);
                            initSmallTargetNewClickListener(helper, (ExclusiveBookModel) item);
                            break;
                        case 19:
                            initNewSmallTarget(helper);
                            break;
                        case 18:
                            //你的新手任务
                            hideTaskCard(helper);
                            if (!UserService.getInstance().isLoggedIn()) {
                                initNotLoginView(helper);
                                break;
                            }
                            // With no overview or no newUserBookList, the card stays hidden after
                            // hideTaskCard.
                            if (mOverviewModel == null || mOverviewModel.newUserBookList == null) {
                                break;
                            }
                            int cardType = mOverviewModel.newUserBookList.cardType;
                            String subTitle = mOverviewModel.newUserBookList.subTitle;
                            switch (cardType) {
                                case 6: //开通VIP
                                    initOpenVipView(helper, subTitle);
                                    break;
                                case 5: //继续学习
                                    initContinueStudyView(helper, subTitle);
                                    break;
                                case 4: //领取礼物
                                    initGetGiftView(helper, (NewUserBookListModel) item, subTitle);
                                    break;
                                case 2:
                                    initBookListCardFirstView(helper, subTitle);
                                    break;
                                case 1:
                                    initBookListCardSecondView(helper, subTitle);
                                    break;
                                case 3:
                                    initBookListCardThirdView(helper, subTitle);
                                    break;
                                case 7: //新手任务卡
                                    initTaskView(helper, ((NewUserBookListModel) item).cardInfo);
                                // Case 7 has no break, but it only falls into default, which
                                // breaks.
                                default:
                                    break;
                            }
                            // Runs for every logged-in user with overview data, whatever the card
                            // type.
                            initNewSmallTarget(helper);
                            break;
                        case 22://广告轮播
                            initAdvertBanners((List) item, helper);
                            break;
                        case 23://成长课程
                            initDoubleRow((List) item, helper);
                            break;
                        case 24://免费体验
                            initFreeExperience((List) item, helper);
                            break;
                        case 25:
                            if (item instanceof CourseRecommendModel) {
                                initCourseRecommend((CourseRecommendModel) item, helper);
                            }
                            break;
                        case 26:
                            // 频道精选
                            initCategoryRecommend(helper, (BookModel) item);
                            break;
                        case 27:
                            // 排行榜查看全部
                            initRankingCheckAll(helper);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseAdapterHelper holder) {
                super.onViewDetachedFromWindow(holder);
                if (holder != null) {
                    // Only holders whose layout contains R.id.banner have a banner to stop.
                    // Autoplay is halted when the row leaves the window.
                    if (holder.getView(R.id.banner) != null) {
                        ((MyBanner) holder.getView(R.id.banner)).stopAutoPlay();
                    }

                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private boolean isHideBookReadProgress(List<SmallTargetBookModel> bookList) {
        // A null or empty list hides progress. Progress is shown only if at least one book has
        // playPercent above 0.
        if (bookList == null || bookList.size() == 0) {
            return true;
        }
        for (SmallTargetBookModel book : bookList) {
            if (book.playPercent > 0) {
                return false;
            }
        }
        return true;
    }

    private void dispatchModuleJump(String link, View view) {
        // A switch on a String throws NullPointerException for a null link. Links other than the
        // two listed do nothing.
        switch (link) {
            case "bookList":
                ARouter.getInstance().build("/app/ThemeBookListActivity").navigation();
                break;
            case "courseRecommend":
                ProgramProviderManager.getProgramJumpProvider().launchKnowledgeMarketActivity();
                SensorDataWrapper.appMainModuleClick("课程全部", mCourseRecommendModuleName, "", "", UserService.getInstance().getUserStatus());
                break;
        }
    }

    private void onBookClick2(BookModel bookData, View view) {
        bookClickEvent(bookData);
    }

    private void loadOverview() {
        // The cached overview is bound first, before the task-tips and experiment requests are
        // made.
        loadOverviewFromCache();
        requestSmallTargetTaskTips();
        mHomePageObserver.requestExperiments(getAbTestIdList());
    }

    private boolean loadOverviewFromCache() {
        // Resets the like-group loop index on every cache load, matching the reset done before a
        // network refresh.
        mRandomLikeLoopIndex = 1;
        mLoadFailedView.setVisibility(View.GONE);
        try {
            // Logged-in users get a cache key suffixed with their uid, so one account never reads
            // another's cached overview. Guests share the unsuffixed key.
            String cacheKey = UserService.getInstance().isLoggedIn() ?
                    "NEW_BOOK_RECOMMEND_OVERVIEW" + UserService.getInstance().getUserBean().getUid() :
                    "NEW_BOOK_RECOMMEND_OVERVIEW";

            mOverviewModel = (BookOverviewResponseModel) CacheHelper.getCache(cacheKey, BookOverviewResponseModel.class);
            // No cached overview shows the see-more button and returns false. The same happens
            // when reading the cache throws.
            if (mOverviewModel == null) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
                return false;
            }
            mRandomLikeModel = mOverviewModel.likedBookGroup;
            getOverviewList();

            return true;

        } catch (Exception e) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
        }
        return false;
    }

    private void onSmallTargetEntranceClick(View view) {
        toSmallTargetVersion4Activity();
        SensorDataWrapper.smallTargetEntranceClick("你的新手任务",
                mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天"
                , "", "");
    }

    public static BookRecommendFragment newInstance(String tabName) {
        // The tab name travels in the arguments Bundle, so it survives fragment recreation.
        Bundle args = new Bundle();
        args.putString("TAB_NAME", tabName);
        BookRecommendFragment fragment = new BookRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickSmallTargetNew(ExclusiveBookModel itemData) {

        if (UserService.getInstance().isLoggedIn()) {
            // 新手任务
            ARouter.getInstance().build("/app/SmallTargetNewActivity")
                    .withString("from", BookRecommendFragment.class.getName())
                    .navigation();

        } else {
            // Guests are sent to login with request code 999 instead of opening the task page.
            showLogin(999);
        }

    }

    private void onHideSmallTargetEntranceClick(View view) {
        hideNewSmallTargetEntrance();
    }


    private void postRefreshBook() {
        // The counter grows with every post, so each RefreshBookData carries a distinct count. The
        // first post carries 1.
        interfaceLoadCount++;
        RefreshBookData refreshBookData = new RefreshBookData();
        refreshBookData.interfaceLoadCount = interfaceLoadCount;
        EventBus.getDefault().post(refreshBookData);
    }

}
