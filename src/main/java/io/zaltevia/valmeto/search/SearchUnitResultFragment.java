/*
 * Shows the combined search results as one scrolling list, with the category order set by the
 * current mode. refreshBySearchWord waits 100 ms, hides the empty page, stores the keyword and
 * event type, clears the adapter and asks the presenter to search. The presenter answers on the
 * main thread through onResultSearchUnit or onFailSearchUnit. onResultSearchUnit reports the
 * per-category counts through requestPoint, then calls the add helpers in the mode's order to
 * flatten each non-empty category into title, item, more and separator rows. If nothing is added
 * it shows the empty page. setOnEventListener must run before the view is created, because the
 * adapter reads the listener only once.
 */
package io.zaltevia.valmeto.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchIncludeBookModel;
import io.zaltevia.app.search.model.SearchIncludeBookPackageModel;
import io.zaltevia.app.search.model.SearchIncludeCampModel;
import io.zaltevia.app.search.model.SearchIncludeEbookModel;
import io.zaltevia.app.search.model.SearchIncludeFindModel;
import io.zaltevia.app.search.model.SearchIncludeKnowledgeModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.app.search.model.SearchMoreModel;
import io.zaltevia.app.search.model.SearchTitleModel;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchUnitResultFragment extends SkeletonBaseFragment implements SearchUnitResultContract.SearchUnitResultView {

    /**
     * Created in initView and fed the flattened row list. refreshBySearchWord empties it before
     * each new request.
     */
    private SearchResultAdapter mAdapter;
    /**
     * Holds this fragment as its view and sends results back through the contract callbacks.
     */
    private SearchUnitResultPresenter mPresenter;
    /**
     * The injected fields are package-private, not private, because the generated injector in the
     * same package assigns them directly.
     */
    @InjectView(R.id.list_search_result)
    RecyclerView mListSearchResult;
    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;
    @InjectView(R.id.cl_no_result)
    ConstraintLayout mClNoResult;
    @InjectView(R.id.root_view)
    ConstraintLayout mRootView;
    @InjectView(R.id.iv_shadow)
    AppCompatImageView mIvShadow;

    //当前搜索条件
    private int mCurrentMode = 1;

    //当前搜索关键词
    private String mCurrentKeyWord = "";

    /**
     * Set from the type argument of refreshBySearchWord. It is passed to the adapter with each
     * result and converted by SearchUtil.translateType for requestPoint.
     */
    private int mEventType;

    /**
     * Read only in initView. A listener set after the view exists is stored here but never reaches
     * the adapter already built.
     */
    private SearchUtil.OnEventListener listener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_search_unit_result, null);

        // Injection must come before initView, because initView uses mListSearchResult and would
        // otherwise get null.
        ButterKnife.inject(this, rootView);

        initView();
        initPresenter();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected views are null, which is why the delayed refresh checks
        // mEmptyView before touching the empty page.
        ButterKnife.reset(this);
    }

    private void initView() {

        // The adapter keeps the listener reference it is given here. Reassigning the field later
        // does not change it.
        mAdapter = new SearchResultAdapter(getActivityContext(), listener);
        mAdapter.setLoadingLayoutShowStatus(1);

        mListSearchResult.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mListSearchResult.setAdapter(mAdapter);

    }

    private void initPresenter() {
        mPresenter = new SearchUnitResultPresenter(this, getActivity());
    }


    @Override
    public void onResultSearchUnit(SearchUnitModel model) {
        // The dialog is hidden before the null check, so a null model still ends the loading
        // state, but the list and empty page stay unchanged.
        hideLoadingDialog();
        if (model == null)
            return;

        // Analytics runs before the list is built. It uses the keyword and event type stored by
        // the refreshBySearchWord call that started this request.
        requestPoint(model);
        //将各类搜索结果封装为列表项
        List<SearchUnitItem> insertListAll = new ArrayList<>();

        // 搜索排序数据处理：不同搜索条件下各类结果的排列顺序不同
        if (mCurrentMode == 2) {
            // 精品书
            addBookList(insertListAll, model);
            // 电子书
            addEBookList(insertListAll, model);
            // 微课
            addAlbumList(insertListAll, model);
            // 训练营
            addCampList(insertListAll, model);
            // 书单
            addThemeBookList(insertListAll, model);
            // 发现
            addFindList(insertListAll, model);
        }
        else if (mCurrentMode == 1) {
            // 发现
            addFindList(insertListAll, model);
            // 精品书
            addBookList(insertListAll, model);
            // 电子书
            addEBookList(insertListAll, model);
            // 微课
            addAlbumList(insertListAll, model);
            // 训练营
            addCampList(insertListAll, model);
            // 书单
            addThemeBookList(insertListAll, model);
        }
        else if (mCurrentMode == 3) {
            // 微课
            addAlbumList(insertListAll, model);
            // 训练营
            addCampList(insertListAll, model);
            // 精品书
            addBookList(insertListAll, model);
            // 电子书
            addEBookList(insertListAll, model);
            // 书单
            addThemeBookList(insertListAll, model);
            // 发现
            addFindList(insertListAll, model);
        }
        else if (mCurrentMode == 4) {
            // 电子书
            addEBookList(insertListAll, model);
            // 精品书
            addBookList(insertListAll, model);
            //微课
            addAlbumList(insertListAll, model);
            //训练营
            addCampList(insertListAll, model);
            // 书单
            addThemeBookList(insertListAll, model);
            // 发现
            addFindList(insertListAll, model);
        }
        else if (mCurrentMode == 5) {
            // 精品书
            addBookList(insertListAll, model);
            //电子书
            addEBookList(insertListAll, model);
            //微课
            addAlbumList(insertListAll, model);
            //训练营
            addCampList(insertListAll, model);
            //书单
            addThemeBookList(insertListAll, model);
            // 发现
            addFindList(insertListAll, model);
        }

        // Each helper adds rows only for a non-empty category, so an empty list means every
        // category was empty or the mode was not 1 to 5. For example, in mode 1 with three
        // discover items out of a count of 10 and two books out of 2, the rows are a title, three
        // find items and a more row, then a separator, a title and two book items.
        if (insertListAll.size() > 0) {
            // The mode is read now, when the response arrives, not when the request was made. A
            // setCurrentMode call in between changes both the order and the mode the adapter gets.
            mAdapter.replaceAll(insertListAll, false, mCurrentKeyWord, mEventType, mCurrentMode);
        } else if (mEmptyView != null) {
            //无数据 显示空页面
            mEmptyView.setVisibility(View.VISIBLE);
            // These three views together form the empty page, and refreshBySearchWord hides the
            // same three.
            mClNoResult.setVisibility(View.VISIBLE);
            mIvShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The helpers share one pattern: an optional separator, a title row (type 0), one row per
     * item, then an optional more row. This one tags items with type 5. The more row's first
     * argument repeats that type, so it points back to this category.
     */
    private void addFindList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        // A null group, null list or empty list adds nothing, not even a title or separator, so no
        // empty section headers appear.
        if (model != null && model.getDiscover() != null && model.getDiscover().getDiscovers() != null && model.getDiscover().getDiscovers().size() > 0) {
            // 该类结果总数
            long discoverAllCount = 0;

            // 与上一类结果之间的分隔
            if (insertListAll.size() > 0) {
                // The separator is added only when an earlier category already added rows, so the
                // first section never starts with one.
                insertListAll.add(new SearchUnitItem(102, null));
            }
            SearchIncludeFindModel includeFindModel = model.getDiscover();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("发现", includeFindModel.getSubTitle())));

            // This is the server's total for the category, which can exceed the items delivered.
            // The int size is widened to long for the comparison below.
            discoverAllCount = includeFindModel.getCount();
            List<SearchFindModel> findModels = includeFindModel.getDiscovers();
            for (int i = 0; i < findModels.size(); i++) {
                SearchFindModel findModel = findModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(5, findModel);
                // The row gets the number of items shown, not the server total, plus its index
                // among them. With three items the rows get positions 0, 1 and 2 and a count of 3.
                searchUnitItem.setModelAllCount(findModels.size());
                searchUnitItem.setPositionInModel(i);
                insertListAll.add(searchUnitItem);
            }

            // 总数多于已展示条数时追加“更多”
            if (discoverAllCount > findModels.size()) {
                // With a count of 8 and 3 items shown, this adds a more row carrying type 5 and
                // the total 8. With a count of 3 no more row is added.
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(5, discoverAllCount)));
            }
        }
    }

    /**
     * Same pattern as addFindList, with item and more type 4 for book packages.
     */
    private void addThemeBookList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        if (model != null && model.getBookPackage() != null && model.getBookPackage().getBookPackages() != null && model.getBookPackage().getBookPackages().size() > 0) {
            // 书单
            // 该类结果总数
            long bookPackageAllCount = 0;

            if (insertListAll.size() > 0) {
                insertListAll.add(new SearchUnitItem(102, null));
            }

            SearchIncludeBookPackageModel packageModel = model.getBookPackage();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("书单", packageModel.getSubTitle())));

            bookPackageAllCount = packageModel.getCount();

            List<SearchBookPackgeModel> bookPackgeModelList = packageModel.getBookPackages();
            for (int i = 0; i < bookPackgeModelList.size(); i++) {
                SearchBookPackgeModel bookPackageModel = bookPackgeModelList.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(4, bookPackageModel);
                searchUnitItem.setModelAllCount(bookPackgeModelList.size());
                searchUnitItem.setPositionInModel(i);
                insertListAll.add(searchUnitItem);
            }

            if (bookPackageAllCount > bookPackgeModelList.size()) {
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(4, bookPackageAllCount)));
            }
        }
    }

    /**
     * Unlike the other helpers this does not test model for null. It relies on onResultSearchUnit
     * having already returned on a null model. Items and the more row use type 7.
     */
    private void addCampList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        if (model.getCamp() != null && model.getCamp().getList() != null && !model.getCamp().getList().isEmpty()) {
            // 该类结果总数
            long campAllCount = 0;
            if (insertListAll.size() > 0) {
                insertListAll.add(new SearchUnitItem(102, null));
            }
            SearchIncludeCampModel campModel = model.getCamp();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("训练营", campModel.getSubTitle())));
            campAllCount = campModel.getCount();

            List<SearchCampModel> campList = campModel.getList();
            for (int i = 0; i < campList.size(); i++) {
                SearchCampModel searchCampModel = campList.get(i);
                SearchUnitItem rootItem = new SearchUnitItem(7, searchCampModel);
                rootItem.setModelAllCount(campList.size());
                rootItem.setPositionInModel(i);
                insertListAll.add(rootItem);
            }
            if (campAllCount > campList.size()) {
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(7, campAllCount)));
            }
        }
    }

    /**
     * Same pattern, reading the knowledge group, with item and more type 3.
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        if (model != null && model.getKnowledge() != null && model.getKnowledge().getKnowledgeRes() != null && model.getKnowledge().getKnowledgeRes().size() > 0) {
            //微课
            //该类结果总数
            long knowledgeAllCount = 0;
            if (insertListAll.size() > 0) {
                insertListAll.add(new SearchUnitItem(102, null));
            }
            SearchIncludeKnowledgeModel knowledgeModel = model.getKnowledge();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("课程", knowledgeModel.getSubTitle())));
            knowledgeAllCount = knowledgeModel.getCount();

            List<SearchKnowledgeModel> knowledgeList = knowledgeModel.getKnowledgeRes();
            for (int i = 0; i < knowledgeList.size(); i++) {
                SearchKnowledgeModel knowledgeModelRes = knowledgeList.get(i);
                SearchUnitItem rootItem = new SearchUnitItem(3, knowledgeModelRes);
                rootItem.setModelAllCount(knowledgeList.size());
                rootItem.setPositionInModel(i);
                insertListAll.add(rootItem);
            }
            if (knowledgeAllCount > knowledgeList.size()) {
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(3, knowledgeAllCount)));
            }
        }
    }

    /**
     * @desc：添加电子书数据
     */
    private void addEBookList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        // Same pattern for the e-book group, with item and more type 2.
        if (model != null && model.geteBook() != null && model.geteBook().geteBooks() != null && model.geteBook().geteBooks().size() > 0) {
            //电子书
            //该类结果总数
            long eBookAllCount = 0;

            if (insertListAll.size() > 0) {
                insertListAll.add(new SearchUnitItem(102, null));
            }

            SearchIncludeEbookModel eBookModel = model.geteBook();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("电子书", eBookModel.getSubTitle())));
            eBookAllCount = eBookModel.getCount();

            List<SearchEbookModel> eBookList = eBookModel.geteBooks();
            for (int i = 0; i < eBookList.size(); i++) {
                SearchEbookModel eBook = eBookList.get(i);
                SearchUnitItem eBookItem = new SearchUnitItem(2, eBook);
                eBookItem.setModelAllCount(eBookList.size());
                eBookItem.setPositionInModel(i);
                insertListAll.add(eBookItem);
            }

            if (eBookAllCount > eBookList.size()) {
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(2, eBookAllCount)));
            }
        }
    }


    /**
     * Same pattern for the book group, with item and more type 1.
     */
    private void addBookList(@NonNull List<SearchUnitItem> insertListAll, @NonNull SearchUnitModel model) {
        if (model != null && model.getBook() != null && model.getBook().getBooks() != null && model.getBook().getBooks().size() > 0) {
            //精品书
            //该类结果总数
            long bookAllCount = 0;

            if (insertListAll.size() > 0) {
                insertListAll.add(new SearchUnitItem(102, null));
            }

            SearchIncludeBookModel bookModel = model.getBook();
            insertListAll.add(new SearchUnitItem(0, new SearchTitleModel("书籍解读", bookModel.getSubTitle())));
            bookAllCount = bookModel.getCount();

            List<SearchBookModel> bookList = bookModel.getBooks();

            for (int i = 0; i < bookList.size(); i++) {
                SearchBookModel book = bookList.get(i);
                SearchUnitItem bookItem = new SearchUnitItem(1, book);
                bookItem.setModelAllCount(bookList.size());
                bookItem.setPositionInModel(i);
                insertListAll.add(bookItem);
            }

            if (bookAllCount > bookList.size()) {
                insertListAll.add(new SearchUnitItem(101, new SearchMoreModel(1, bookAllCount)));
            }

        }
    }

    /**
     * @desc：根据关键词刷新列表
     */
    public void refreshBySearchWord(final String key, final int type) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility is checked when the 100 ms delay ends, not at call time. If the
                // fragment is hidden by then, the search is skipped and the keyword and type keep
                // their old values.
                if (!isVisible())
                    return;
                // After onDestroyView the injected views are null, so hiding them is skipped.
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                    mClNoResult.setVisibility(View.GONE);
                    mIvShadow.setVisibility(View.GONE);
                }
                // The keyword and type are stored before the request, so requestPoint and the
                // adapter get them when the answer arrives.
                mCurrentKeyWord = key;
                mEventType = type;
                showLoadingDialog();
                // Clearing first keeps old results from showing under the loading dialog while the
                // new request runs.
                mAdapter.clear();
                mPresenter.onRequestSearchUnit(key);
            }
        }, 100);

    }


    @Override
    public void onFailSearchUnit(Throwable e) {
        // The dialog is hidden even when the fragment is no longer visible. Only the empty page is
        // skipped in that case.
        hideLoadingDialog();
        if (!isVisible())
            return;
        //网络请求失败显示空页面
        mEmptyView.setVisibility(View.VISIBLE);
        mClNoResult.setVisibility(View.VISIBLE);
        mIvShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 神策
     *
     * @param model
     */
    private void requestPoint(SearchUnitModel model) {
        // Each group may be null. Its count is then reported as 0. The counts go to searchTrigger
        // in the order book, e-book, knowledge, book package, discover, camp, after the source
        // derived from the mode, the keyword and the translated event type.
        SearchIncludeBookModel bookModel = model.getBook();
        SearchIncludeFindModel findModel = model.getDiscover();

        SearchIncludeKnowledgeModel albums = model.getKnowledge();
        SearchIncludeEbookModel ebooks = model.geteBook();
        SearchIncludeBookPackageModel bookPackages = model.getBookPackage();
        SearchIncludeCampModel camps = model.getCamp();

        SensorDataWrapper.searchTrigger(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType), StringUtil.makeSafe(bookModel == null ? 0 : bookModel.getCount()), StringUtil.makeSafe(ebooks == null ? 0 : ebooks.getCount()), StringUtil.makeSafe(albums == null ? 0 : albums.getCount()), StringUtil.makeSafe(bookPackages == null ? 0 : bookPackages.getCount()), StringUtil.makeSafe(findModel == null ? 0 : findModel.getCount()), StringUtil.makeSafe(camps == null ? 0 : camps.getCount()));
    }

    /**
     * Reached through the click listener that the injector sets on tv_no_result_right.
     */
    @OnClick(R.id.tv_no_result_right)
    protected void onClickExplain() {
        // The root view is passed along with the keyword, so SearchUtil has a view to work from.
        SearchUtil.jumpToExplain(getActivityContext(), mCurrentKeyWord, mRootView);
    }

    /**
     * Changing this only affects results that arrive later. It does not trigger a new request or
     * reorder the list already shown.
     */
    public void setCurrentMode(int mCurrentMode) {
        this.mCurrentMode = mCurrentMode;
    }

    public void setOnEventListener(SearchUtil.OnEventListener listener) {
        this.listener = listener;
    }
}
