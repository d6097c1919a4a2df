/*
 * Builds the mixed search-results list for the current keyword: a request goes out through
 * SearchUnitResultPresenter, and onResultSearchUnit turns the returned SearchUnitModel into a flat
 * list of SearchUnitItem rows, ordered by mCurrentMode, for the adapter to show. Each add*List
 * method checks one section of the model and hands it to addContent, which appends divider, title,
 * content and optional more rows. For the first request to start from initPresenter,
 * setBySearchWord must set the keyword before the view is created; later refreshBySearchWord calls
 * request again. Follow toggles from the adapter go through SearchFollowPresenter, whose success
 * callback updates the matching user row in place.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.adapter.SearchResultAdapter;
import io.zaltevia.app.search.model.SearchIncludeBookModel;
import io.zaltevia.app.search.model.SearchIncludeBookPackageModel;
import io.zaltevia.app.search.model.SearchIncludeCampModel;
import io.zaltevia.app.search.model.SearchIncludeEbookModel;
import io.zaltevia.app.search.model.SearchIncludeFindModel;
import io.zaltevia.app.search.model.SearchIncludeKnowledgeModel;
import io.zaltevia.app.search.model.SearchIncludeUserModel;
import io.zaltevia.app.search.model.SearchMoreModel;
import io.zaltevia.app.search.model.SearchRecommendModel;
import io.zaltevia.app.search.model.SearchTitleModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.app.search.model.SearchUserModel;
import io.zaltevia.app.search.user.presenter.SearchFollowPresenter;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendResultFragment extends SkeletonBaseFragment implements SearchUnitResultContract.SearchUnitResultView, SearchFollowPresenter.Follow.Response {
    @BindView(R.id.list_search_result)
    public RecyclerView mListSearchResult;
    @BindView(R.id.empty_view)
    public   EmptyView     mEmptyView;
    @BindView(R.id.cl_no_result)
    public ConstraintLayout mClNoResult;
    @BindView(R.id.root_view)
    public ConstraintLayout mRootView;
    @BindView(R.id.iv_shadow)
    public AppCompatImageView mIvShadow;
    private SearchResultAdapter                   mAdapter;
    private SearchUnitResultPresenter             mPresenter;
    private SearchFollowPresenter.Follow.PresenterImpl mSearchFollowPresenter;
    /**
     * Read from the "mode" argument in initData and kept at 1 when there are no arguments; it
     * picks the section order in onResultSearchUnit and the source passed to tracking and to the
     * adapter.
     */
    public  int  mCurrentMode    = 1;
    private String mCurrentKeyWord = "";
    private int          mEventType;
    /**
     * True when initPresenter has already sent the request, so the next refreshBySearchWord skips
     * once instead of asking twice; setBySearchWord clears it.
     */
    private boolean      isRequestData = false;
    /**
     * Must be set through setOnEventListener before onViewCreated, because initView passes it to
     * the adapter constructor.
     */
    private SearchUtil.OnEventListener listener;

    /**
     * 发现modal
     */
    private void addFindList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        // Adds the discover section as type 5 rows only when its list exists and is non-empty.
        if (model != null && model.getDiscover() != null && model.getDiscover().getDiscovers() != null) {
            if (model.getDiscover().getDiscovers().size() > 0) {
                SearchIncludeFindModel findModel = model.getDiscover();
                addContent(data, 5, findModel.getDiscovers(), findModel.getCount(), "图文", findModel.getSubTitle());
            }
        }
    }

    /**
     * 配置modal
     */
    private void addRecommendModelList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        // Only the first config entry becomes a single type 9 row, and it is always added first;
        // addContent looks for it when deciding on dividers.
        if (model == null || null == model.getConfigRetVOList() || model.getConfigRetVOList().size() <= 0)
            return;
        SearchRecommendModel mSearchRecommendModel = model.getConfigRetVOList().get(0);
        data.add(new SearchUnitItem(9, mSearchRecommendModel));
    }

    /**
     * 特定用户的modal
     */
    private void addUserList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        if (model != null && model.getPgcUsers() != null && model.getPgcUsers().getList() != null) {
            if (model.getPgcUsers().getList().size() > 0) {
                SearchIncludeUserModel usersModel = model.getPgcUsers();
                addContent(data, 8, usersModel.getList(), usersModel.getCount(), "用户", usersModel.getSubTitle());
            }
        }
    }

    private void addCampList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        // Camp rows use type 7 and are skipped when the list is missing or empty.
        if (model.getCamp() != null && model.getCamp().getList() != null && !model.getCamp().getList().isEmpty()) {
            SearchIncludeCampModel camp = model.getCamp();
            addContent(data, 7, camp.getList(), camp.getCount(), "训练营", camp.getSubTitle());
        }
    }

    /**
     * 追加一个分组：分隔项、标题项、内容项，总数多于展示数时再追加"更多"项
     */
    private <T> void addContent(List<SearchUnitItem> data, int itemType, List<T> items, long count, String title, String subTitle) {
        // A divider (type 102, no data) goes before each section except the first one and except a
        // section that directly follows a lone type 9 row. Example: data holding one type 9 row
        // plus three items with count 10 gives no divider, a title, three rows, then a type 101
        // more row carrying 10; the next section added to that list does start with a divider.
        if (data == null || items == null)
            return;
        if (data.size() > 0) {
            int firstType = data.get(0).getType();
            SearchUnitItem divider = new SearchUnitItem(102, null);
            // 推荐项(9)之后紧跟的第一个分组不加分隔
            if (firstType == 9) {
                if (data.size() > 1) {
                    data.add(divider);
                }
            } else {
                data.add(divider);
            }
        }
        int itemCount = items.size();
        data.add(new SearchUnitItem(0, new SearchTitleModel(title, subTitle)));
        for (int position = 0; position < itemCount; position++) {
            SearchUnitItem item = new SearchUnitItem(itemType, items.get(position));
            // Each row stores the number of rows shown, not the server total, along with its index
            // within the section.
            item.setModelAllCount(itemCount);
            item.setPositionInModel(position);
            data.add(item);
        }
        // The more row is added only when the total is larger than the rows shown; an equal or
        // smaller total adds none.
        if (count > itemCount) {
            data.add(new SearchUnitItem(101, new SearchMoreModel(itemType, count)));
        }
    }

    /**
     * 通过SearchUnitModel填充SearchUnitItem
     *
     * @param data
     * @param model
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        if (model != null && model.getKnowledge() != null && model.getKnowledge().getKnowledgeRes() != null) {
            if (model.getKnowledge().getKnowledgeRes().size() > 0) {
                SearchIncludeKnowledgeModel knowledgeModel = model.getKnowledge();
                addContent(data, 3, knowledgeModel.getKnowledgeRes(), knowledgeModel.getCount(), "课程", knowledgeModel.getSubTitle());
            }
        }
    }

    private void addBookList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        if (model != null && model.getBook() != null && model.getBook().getBooks() != null) {
            if (model.getBook().getBooks().size() > 0) {
                SearchIncludeBookModel bookModel = model.getBook();
                addContent(data, 1, bookModel.getBooks(), bookModel.getCount(), "听书", bookModel.getSubTitle());
            }
        }
    }

    private void addEBookList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        if (model != null && model.geteBook() != null && model.geteBook().geteBooks() != null) {
            if (model.geteBook().geteBooks().size() > 0) {
                SearchIncludeEbookModel ebookModel = model.geteBook();
                addContent(data, 2, ebookModel.geteBooks(), ebookModel.getCount(), "电子书", ebookModel.getSubTitle());
            }
        }
    }

    private void addThemeBookList(@NonNull List<SearchUnitItem> data, @NonNull SearchUnitModel model) {
        if (model != null && model.getBookPackage() != null && model.getBookPackage().getBookPackages() != null) {
            if (model.getBookPackage().getBookPackages().size() > 0) {
                SearchIncludeBookPackageModel bookPackageModel = model.getBookPackage();
                addContent(data, 4, bookPackageModel.getBookPackages(), bookPackageModel.getCount(), "书单", bookPackageModel.getSubTitle());
            }
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentMode = bundle.getInt("mode");
        }
    }

    private void initPresenter() {
        mPresenter = new SearchUnitResultPresenter(this, getActivity());
        // Requests right away only when setBySearchWord gave a keyword before the view was
        // created; the flag lets the following refreshBySearchWord skip the duplicate request.
        if (StringUtil.isNotEmpty(mCurrentKeyWord)) {
            isRequestData = true;
            requestData();
        }
    }

    private void initView() {
        // The adapter gets the listener and the ALL search type, and follow toggles from user rows
        // are routed to makeFocusChange.
        mAdapter = new SearchResultAdapter(getActivityContext(),listener,SearchUtil.SearchTypeEnum.ALL.getType());
        mAdapter.setLoadingLayoutShowStatus(1);
        mListSearchResult.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mListSearchResult.setAdapter(mAdapter);
        mAdapter.setOnFocusChangeListener((isFocus, userId) -> makeFocusChange(isFocus, userId));
    }

    private long mChangeUserId;

    /**
     * 关注和取消关注
     *
     * @param focus
     * @param userId
     */
    private void makeFocusChange(boolean focus, long userId) {
        // The id is kept so onFollowSuccess knows which user row to update; the follow presenter
        // is created on first use and reused after that.
        mChangeUserId = userId;
        if (mSearchFollowPresenter == null) {
            mSearchFollowPresenter = new SearchFollowPresenter.Follow.PresenterImpl(this);
        }
        mSearchFollowPresenter.setFollowStatus(focus, userId);
    }

    private void requestData() {
        // The empty and no-result views are hidden and the adapter is cleared before the request,
        // so old rows and the empty state don't show while loading; type and paging go out as
        // null.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
            mClNoResult.setVisibility(View.GONE);
            mIvShadow.setVisibility(View.GONE);
        }
        showLoadingDialog();
        mAdapter.clear();
        mPresenter.onRequestSearchUnit(mCurrentKeyWord, null, null, null);
    }

    /**
     * 搜索会触发此事件，为了数据埋点
     */
    private void searchTrigger() {
        // Reports the source derived from the mode, the keyword and the translated event type.
        SensorDataWrapper.searchTrigger(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType));
    }


    @OnClick(R.id.tv_no_result_right)
    public void onClickExplain() {
        SearchUtil.jumpToExplain(getActivityContext(), mCurrentKeyWord, mListSearchResult);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here fills the @BindView fields before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_search_recommend_result, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the mode is read first, and the adapter must exist before initPresenter,
        // which may call requestData and clear it.
        initData();
        initView();
        initPresenter();
    }

    /**
     * 获取数据失败了
     *
     * @param throwable
     */
    @Override
    public void onFailSearchUnit(Throwable throwable) {
        // The loading dialog is hidden before the visibility check so that it closes even when the
        // fragment is no longer visible.
        hideLoadingDialog();
        if (!isVisible())
            return;
        mEmptyView.setVisibility(View.VISIBLE);
        mClNoResult.setVisibility(View.VISIBLE);
        mIvShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 获取数据成功
     *
     * @param model
     */
    @Override
    public void onResultSearchUnit(SearchUnitModel model) {
        hideLoadingDialog();
        if (null == model)
            return;
        //加载成功后触发
        SensorDataWrapper.searchResultLoadSucceed(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType));

        // The recommend row comes first whenever present; mode 1 then starts with discover and
        // users, mode 3 with addAlbumList, mode 4 with addEBookList, and any other mode with
        // addBookList, while the three non-1 orders end with discover and users.
        List<SearchUnitItem> data = new ArrayList<>();
        addRecommendModelList(data, model);
        if (mCurrentMode == 1) {
            addFindList(data, model);
            addUserList(data, model);
            addBookList(data, model);
            addAlbumList(data, model);
            addCampList(data, model);
            addEBookList(data, model);
            addThemeBookList(data, model);
        } else if (mCurrentMode == 3) {
            addAlbumList(data, model);
            addBookList(data, model);
            addCampList(data, model);
            addEBookList(data, model);
            addThemeBookList(data, model);
            addFindList(data, model);
            addUserList(data, model);
        } else if (mCurrentMode == 4) {
            addEBookList(data, model);
            addBookList(data, model);
            addAlbumList(data, model);
            addCampList(data, model);
            addThemeBookList(data, model);
            addFindList(data, model);
            addUserList(data, model);
        } else {
            addBookList(data, model);
            addAlbumList(data, model);
            addCampList(data, model);
            addEBookList(data, model);
            addThemeBookList(data, model);
            addFindList(data, model);
            addUserList(data, model);
        }
        // With no section at all, the list stays as requestData cleared it and the no-result views
        // are shown instead.
        if (data.size() > 0) {
            mAdapter.replaceAll(data, false, mCurrentKeyWord, mEventType, mCurrentMode);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mClNoResult.setVisibility(View.VISIBLE);
            mIvShadow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 关注状态变更成功后，更新列表中对应用户的关注状态
     */
    public void handleFocusAndUnFocusOperateSuccessData(long fUserId, List<SearchUnitItem> data, boolean isFocus) {
        // Only the first SearchUserModel whose id matches is updated, set to 1 when following and
        // 0 otherwise; null data and other row types are passed over.
        for (SearchUnitItem datum : data) {
            Object model = datum.getData();
            if (model == null) {
                continue;
            }
            if (!(model instanceof SearchUserModel)) {
                continue;
            }
            SearchUserModel searchUserModel = (SearchUserModel) model;
            long userId = searchUserModel.getUserId();
            if (userId != fUserId) {
                continue;
            }
            searchUserModel.setFollowStatus(isFocus ? 1 : 0);
            break;
        }
    }

    /**
     * 可见时按当前搜索词刷新，已在初始化时请求过则跳过一次
     */
    public void refreshBySearchWord() {
        // Returns while hidden without clearing the skip flag, so the skip still applies to the
        // next visible call.
        if (!isVisible())
            return;
        if (isRequestData) {
            isRequestData = false;
            return;
        }
        requestData();
    }

    public void setBySearchWord(String keyWord, int sourceType) {
        // Only stores the keyword and event type; the request itself happens in initPresenter or
        // in a later refreshBySearchWord, and clearing the flag makes that refresh request.
        isRequestData = false;
        this.mCurrentKeyWord = keyWord;
        this.mEventType = sourceType;
    }

    @Override
    public void onFollowFailed(String errorMessage) {
        // Shows the failure message as a short toast using the application context.
        ShowToast.Short(BaseLibApplication.getApplication(), errorMessage);
    }

    @Override
    public void onFollowSuccess(boolean isFollow, boolean isFocus) {
        // Rows are changed in place in the adapter's own list, then the whole list is redrawn.
        if (mAdapter != null && mAdapter.getDataList() != null && !mAdapter.getDataList().isEmpty()) {
            List<SearchUnitItem> dataList = mAdapter.getDataList();
            handleFocusAndUnFocusOperateSuccessData(mChangeUserId, dataList, isFocus);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnEventListener(SearchUtil.OnEventListener listener) {
        this.listener = listener;
    }
}
