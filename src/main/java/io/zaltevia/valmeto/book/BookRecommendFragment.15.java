package io.zaltevia.valmeto.book;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookRecommendFragment extends SkeletonBaseFragment
        implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {
    private HomePageABTestModel mFreeNewABTestModel;
    private NewSmallTargetTipsPresenter mNewSmallTargetTipsPresenter;
    private RecyclerView.OnScrollListener mListener;
    private HomePageABTestModel mRankCourseABTestModel;
    @BindView(2131429894)
    public ExposureRecycleView mRecycler;
    private boolean mSecondRequestSuccess;

    private boolean mNeedRefreshAll;
    private NewTargetBookModel newTargetBookModel;

    public void requestSmallTargetTaskTips() {
        // Tips are requested only when getSmallTargetEndTime returns a positive value for the task
        // end time.
        if (newTargetBookModel != null && newTargetBookModel.descriptorVo != null && getSmallTargetEndTime(newTargetBookModel.descriptorVo.taskEndTime) > 0) {
            if (mNewSmallTargetTipsPresenter != null) {
                mNewSmallTargetTipsPresenter.requestSmallTargetTaskTips();
            }
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // The listener is kept in mListener even when mRecycler is null. In that case it is not
        // attached here.
        this.mListener = listener;
        if (mRecycler != null) {
            mRecycler.addOnScrollListener(listener);
        }
    }

    @Override
    public void setParentFragmentUserVisibleHint(boolean visible) {
        // Acts only when the parent becomes visible and this fragment's own hint is also true.
        // Hiding the parent does not stop the banner here.
        if (!visible) {
            return;
        }

        if (getUserVisibleHint()) {
            if (mRecycler != null) {
                mRecycler.setUserVisibleHint();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtil.e("曝光埋点---", "推荐-setUserVisibleHint-读书首页切换");
            if (mRecycler != null) {
                mRecycler.setUserVisibleHint();
            }
            // The exposure refresh above still runs without a context. Only the banner start is
            // skipped.
            if (getActivityContext() == null) {
                return;
            }
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }

    }

    /**
     * 开始滚动banner
     */
    public void startBannerSwitch() {
        // The banner is searched for inside the recycler. If no banner view is found, nothing
        // happens.
        if (null != mRecycler && mRecycler.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.banner)).startAutoPlay();
        }
    }

    /**
     * 停止滚动banner
     */
    public void stopBannerSwitch() {
        if (null != mRecycler && mRecycler.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.banner)).stopAutoPlay();
        }
    }

    public void updateBookRecommend() {
        // The flag is stored per user uid. A missing value counts as false, so notifySignStatus
        // runs.
        Boolean booleanValue = SharePreferencesUtil.getInstance().get(getActivityContext(), "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), Boolean.class);
        if (booleanValue == null || !booleanValue) {
            notifySignStatus();

        } else {
            refreshBookFragment();
        }
    }

    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> data) {
        if(data != null && data.size() != 0) {
            for(ExperimentGroupVO groupVO : data) {
                // Null entries and entries with an empty parameter are skipped, as are layers
                // other than the two below. If several entries share a layer, the last one wins.
                if(groupVO != null) {
                    String parameter = groupVO.parameter;
                    if(StringUtil.isNotEmpty(parameter)) {
                        String layerId = groupVO.layerId;
                        // 免费专区
                        if("layer_4".equals(layerId)) {
                            mFreeNewABTestModel = GsonUtils.fromJson(parameter, HomePageABTestModel.class);
                        } else if("layer_10".equals(layerId)) {
                            mRankCourseABTestModel = GsonUtils.fromJson(parameter, HomePageABTestModel.class);
                        }
                    }
                }
            }
        }
        // Set even when data is null or empty or no layer matched, so handleData always runs after
        // an experiment response. The A/B models then stay null or keep their earlier values.
        mSecondRequestSuccess = true;
        handleData();
    }

    @Override
    public void onResultHideSmallTargetSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveVipEvent receiveVipEvent) {
        // Unlike RefreshBookFragmentEvent, a VIP event received while hidden is dropped and leaves
        // no pending flag.
        if (isVisible()) {
            refreshBookFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookFragmentEvent event) {
        if (isVisible()) {
            refreshBookFragment();
        } else {
            // While hidden, the refresh is only recorded in mNeedRefreshAll. Nothing is reloaded
            // here.
            mNeedRefreshAll = true;
        }
    }

    public static class KeyType {

        public static final String BANNERS = "banners";
        public static final String MAIN_BUSINESS = "mainBusiness";
        public static final String CATEGORIES = "categories";
        public static final String BOOK_RANKING = "rankingGroups";
        public static final String NEW_BOOKS = "newBooks";
        public static final String RECENT_NEW_BOOKS = "recentNewBooks";
        public static final String FREE_BOOKS = "freeBooks";
        public static final String EXCLUSIVE_BOOK = "exclusiveBook";

        public static final String THEME_BOOK_LIST = "bookList";
        public static final String ADVERT_BANNERS = "advertBanners";

        public static final String EDITOR_RECOMMEND = "editorRecommend";

        public static final String EXCLUSIVE_BOOK_NEW = "newUserBookList";
        public static final String COURSE_RECOMMEND = "courseRecommend";
        public static final String LIKED_BOOK_GROUP = "likedBookGroup";
        public static final String FOUR_PHASE_EXCLUSIVE_BOOK = "cardTaskInfoResp";

    }


    /**
     * The numbers are not contiguous (2, 5, 9, 10, 20 and 21 are unused). Each must stay distinct,
     * and 6 stays reserved even though it is deprecated.
     */
    public static class ViewType {
        public static final int BANNER = 0;
        public static final int MAIN_BUSINESS = 1;

        public static final int BOOK_HORIZONTAL = 3;
        public static final int BOOK_VERTICAL = 4;
        @Deprecated
        public static final int CHANGE_REFRESH = 6;
        public static final int BACK_TO_TOP = 7;

        public static final int BOOK_NEW = 8;

        public final static int BOOK_LIST_THEME = 11;


        public static final int EDITOR_RECOMMEND = 12;
        public final static int SECOND_PUBLIC_TITLE = 13;


        public final static int FIRST_PUBLIC_TITLE = 14;
        public static final int BOOK_GRID_GROUP = 15;
        public static final int BOOK_RANKING = 16;
        public static final int SMALL_TARGET_NEW = 17;
        public static final int THIRD_SMALL_TARGET = 18;
        public static final int FOURTH_SMALL_TARGET = 19;


        public static final int NIMBLEN_BANNERS = 22;
        public static final int DOUBLE_ROW = 23;
        public static final int FREE_EXPERIENCE = 24;
        public static final int RECOMMEND_COURSE = 25;
        public static final int CATEGORY_RECOMMEND = 26;
        public static final int CHECK_ALL = 27;
    }

}
