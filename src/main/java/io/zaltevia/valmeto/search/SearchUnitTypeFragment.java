/*
 * Shows search results of one unit type as a paged list that supports pull-to-refresh. Results can
 * be books, info entries, knowledge items or book lists. search stores the keyword and type,
 * clears the list and asks SearchUnitPresenter for page 1. The presenter answers through one of
 * the show*Result callbacks or showError. Each callback turns the returned models into SearchItem
 * rows and then advances the shared pageIndex. Later requests from refresh, retry or load-more
 * reuse the stored keyword, unitType and pageIndex. Each row type has its own bind method, which
 * fills in the row and sets a click handler that records tracking events depending on source.
 */
package io.zaltevia.valmeto.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.AppNavigator;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.AdapterLoadMoreHelper;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.ItemTypeSupport;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.SearchResBookListDataModel;
import io.zaltevia.valmeto.api.SearchResBookModel;
import io.zaltevia.valmeto.api.SearchResInfoModel;
import io.zaltevia.valmeto.api.SearchResKnowledgeModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类型搜索结果展示界面
 *
 */
public class SearchUnitTypeFragment extends SkeletonBaseFragment implements SearchResultView.Callback {
    /**
     * Filled by the generated view injector in onCreateView and set back to null in onDestroyView.
     */
    @InjectView(R.id.list_search_type)
    RecyclerView mListSearchType;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Created in initViews, so search must not run before onCreateView has returned.
     */
    private BaseRecyclerAdapter<SearchItem> adapter;

    /**
     * These values are used both as adapter view types and as the unit type sent to the presenter,
     * so one number picks both the request and the row layout.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_FIND = 2;
    public static final int TYPE_KNOWLEDGE = 3;
    public static final int TYPE_BOOK_LIST = 4;

    private static final int PAGE_SIZE = 10;

    /**
     * The unit type currently shown; bindTitleItem reads it to choose the heading text.
     */
    private int unitType = TYPE_BOOK;

    private String keyword = "";

    /**
     * The 1-based page that the next request asks for. It is reset to 1 by search and by refresh,
     * and each non-empty result adds one to it.
     */
    private int pageIndex = 1;

    /**
     * Chooses the tracking codes used on clicks: 1 sends "2", 2 sends "1", and 3 or any other
     * value records nothing.
     */
    private int source  = 1;

    SearchUnitPresenter presenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be injected before initViews runs, because initViews sets up listeners on
        // mListSearchType, mLoadFailedView and mPtrFrame.
        View root = inflater.inflate(R.layout.fragment_search_unit_type, null);
        ButterKnife.inject(this, root);
        initViews();
        initPresenter();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the injected views to null, so presenter callbacks that arrive after this return
        // early instead of touching dead views.
        ButterKnife.reset(this);
    }


    /**
     * The presenter gets this fragment as its callback and the activity as its context; it is only
     * created once the views exist.
     */
    private void initPresenter() {
        presenter = new SearchUnitPresenter(this, getActivity());
    }

    private void initViews() {
        ItemTypeSupport<SearchItem> typeSupport = new ItemTypeSupport<SearchItem>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any type not listed below falls back to the empty layout, so a row with an
                // unknown type still inflates.
                int layoutId = R.layout.empty_view;
                switch (itemType) {
                    case TYPE_TITLE:
                        layoutId = R.layout.item_search_unit_type_title;
                        break;
                    case TYPE_BOOK:
                        layoutId = R.layout.item_search_unit_result_book;
                        break;
                    case TYPE_FIND:
                        layoutId = R.layout.item_search_unit_result_find;
                        break;
                    case TYPE_KNOWLEDGE:
                        layoutId = R.layout.item_search_unit_result_knowledge;
                        break;
                    case TYPE_BOOK_LIST:
                        layoutId = R.layout.item_search_unit_result_book_list;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, SearchItem videoFeed) {
                // The row's own type is its view type, so it must be one of the TYPE_ constants
                // for getLayoutId and convert to match.
                return videoFeed.getType();
            }
        };

        adapter = new BaseRecyclerAdapter<SearchItem>(getHostContext(), typeSupport) {
            @Override
            protected void convert(RecyclerViewHolder helper, SearchItem item) {
                // Each bind method casts item.getData() to the model for that type, so the data
                // stored in a SearchItem must fit its type. Unknown types are left unbound.
                switch (item.getType()) {
                    case TYPE_TITLE:
                        bindTitleItem(helper, item);
                        break;
                    case TYPE_BOOK:
                        bindBookItem(helper, item);
                        break;
                    case TYPE_FIND:
                        bindInfoItem(helper, item);
                        break;
                    case TYPE_KNOWLEDGE:
                        bindKnowledgeItem(helper, item);
                        break;
                    case TYPE_BOOK_LIST:
                        bindBookListItem(helper, item);
                        break;
                }
            }
        };

        adapter.setOnLoadMoreListener(new AdapterLoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean reset) {
                // A page is requested only when the helper passes reset as true. pageIndex was
                // already moved forward by the last successful result, so this asks for the next
                // page.
                if (reset) {
                    presenter.loadData(keyword, pageIndex, PAGE_SIZE,unitType);
                }
            }
        });
        mListSearchType.setLayoutManager(new LinearLayoutManager(getHostContext()));
        mListSearchType.setAdapter(adapter);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                // Retrying from the failure view goes through the pull-to-refresh path, so it also
                // starts again at page 1.
                mPtrFrame.autoRefresh();
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list itself is checked, not the content view passed in, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListSearchType, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set before the network check so that both branches leave the next request
                // pointing at the first page.
                pageIndex = 1;
                if (!NetworkUtils.isConnected(getHostContext())) {//无网络
                    // With no network the refresh spinner is closed right away and the failure
                    // view is shown; no request is made.
                    frame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    // Reports the visibility change to the GrowingIO agent after the view has been
                    // hidden.
                    VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
                    presenter.loadData(keyword, pageIndex, PAGE_SIZE,unitType);
                }
            }
        });
    }

    private void bindBookListItem(RecyclerViewHolder helper, SearchItem item) {
        final SearchResBookListDataModel.SearchResBookListModel book = (SearchResBookListDataModel.SearchResBookListModel) item.getData();

        // The top divider is hidden only for the first row of page 1; the show*Result methods set
        // this flag.
        if (book.isShowTopLine()) {
            helper.setVisible(R.id.item_search_unit_result_book_list_view_top_line, true);
        } else {
            helper.setVisible(R.id.item_search_unit_result_book_list_view_top_line, false);
        }

        int clickCount=book.getClickCount();
        String number = "";
        // Counts under 100000 are shown as they are; larger ones are divided by 10000 with integer
        // division and given the ten-thousand suffix. For example, 99999 shows as "99999" and
        // 123456 shows as "12" followed by that suffix.
        if(100000 > book.getClickCount()){
            number = clickCount+"";
        }else{
            number = (book.getClickCount() / 10000 +getString(R.string.ten_thousand));
        }

        helper.setText(R.id.item_search_unit_result_book_list_tv_book_name, SearchUnitActivity.formatHighlight(book.getTitle()))
                .setText(R.id.item_search_unit_result_book_list_tv_book_list_second_name,
                        SearchUnitActivity.formatHighlight(book.getSubTitle()))
                .setText(R.id.item_search_unit_result_book_list_tv_book_number, book.getBookCount() + getString(R.string.volume))
                .setText(R.id.item_search_unit_result_book_list_tv_study_number, (number+getString(R.string.book_friend_studyed)));

        // With no cover URL, any pending load is cancelled and the placeholder colour is shown.
        if (StringUtils.isNotEmpty(book.getResListCoverImg())) {
            Picasso.get().load(book.getResListCoverImg()).placeholder(R.color.base_F5F6F7).error(R.color.base_F5F6F7)
                    .into(helper.getImageView(R.id.item_search_unit_result_book_list_iv_book_list_img));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.item_search_unit_result_book_list_iv_book_list_img));
            helper.getImageView(R.id.item_search_unit_result_book_list_iv_book_list_img).setImageResource(R.color.base_F5F6F7);
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Book-list rows open the free-reading detail screen with the id as a string, and
                // record no search-click tracking.
                ReadingFreeDetailActivity.launch(getHostContext(), (book.getId() + ""));
            }
        });

    }

    private void bindKnowledgeItem(RecyclerViewHolder helper, SearchItem item) {
        final SearchResKnowledgeModel.SearchResKnowledgeListModel knowledge = (SearchResKnowledgeModel.SearchResKnowledgeListModel) item.getData();
        if (knowledge.isShowTopLine()) {
            helper.setVisible(R.id.item_search_unit_result_knowledge_view_top_line, true);
        } else {
            helper.setVisible(R.id.item_search_unit_result_knowledge_view_top_line, false);
        }
        helper.setText(R.id.tv_book_name, SearchUnitActivity.formatHighlight(knowledge.getTitle()))
                .setText(R.id.tv_author_name, "共" + knowledge.getProgramCount() + "期")
                .setText(R.id.tv_play_count, "播放量" + TextFormatUtils.formatCount(knowledge.getReadCount()));
        if (StringUtils.isNotEmpty(knowledge.getCoverImage())) {
            Picasso.get().load(knowledge.getCoverImage()).placeholder(R.color.base_F5F6F7).error(R.color.base_F5F6F7).into(helper.getImageView(R.id.iv_cover));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.iv_cover));
            helper.getImageView(R.id.iv_cover).setImageResource(R.color.base_F5F6F7);
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The first argument is the tracking code for the source. The knowledge id goes in
                // the fifth slot, and the keyword, title and a source label go to GrowingIO.
                if (source == 2){
                    UbtCollector.collectSearchClick("1", "", "", "", String.valueOf(knowledge.getId()), "", "", "");
                    GrowingIOTracker.trackSearchClick(keyword, knowledge.getTitle(), "读书");
                }else if (source == 1){
                    UbtCollector.collectSearchClick("2", "", "", "", String.valueOf(knowledge.getId()), "", "", "");
                    GrowingIOTracker.trackSearchClick(keyword, knowledge.getTitle(), "发现");
                }else if (source == 3){
                }
                // Opened with the application context, not the activity, and with a fixed origin
                // label.
                AppNavigator.openKnowledgeDetail(MainApplication.getInstance(), knowledge.getId(), "其他");
            }
        });
    }

    private void bindInfoItem(RecyclerViewHolder helper, SearchItem item) {
        final SearchResInfoModel.SearchResListModel info = (SearchResInfoModel.SearchResListModel) item.getData();
        if (info.isShowTopLine()) {
            helper.setVisible(R.id.item_search_unit_result_find_view_top_line, true);
        } else {
            helper.setVisible(R.id.item_search_unit_result_find_view_top_line, false);
        }
        helper.setText(R.id.tv_name, SearchUnitActivity.formatHighlight(info.getTitle()))
                .setText(R.id.tv_content, SearchUnitActivity.formatHighlight(info.getSubTitle()));

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // When there is no classify id, the content detail screen opens at once and no
                // click tracking is recorded.
                if (StringUtils.isEmpty(info.getClassifyId())) {
                    ContentDetailActivity.launch(getActivity(), String.valueOf(info.getId()), null, SearchUnitTypeFragment.class.getSimpleName());
                } else {
                    if (source == 2){
                        UbtCollector.collectSearchClick("1", "", "", "", "", String.valueOf(info.getId()), info.getClassifyId(), "");
                        GrowingIOTracker.trackSearchClick(keyword, info.getTitle(), "读书");
                    }else if (source == 1){
                        UbtCollector.collectSearchClick("2", "", "", "", "", String.valueOf(info.getId()), info.getClassifyId(), "");
                        GrowingIOTracker.trackSearchClick(keyword, info.getTitle(), "发现");
                    }else if (source == 3){
                    }
                    // Classify id "3" leads to the free-reading detail screen; every other
                    // non-empty id leads to the content detail screen. Tracking has already been
                    // recorded by this point.
                    if(info.getClassifyId().equals("3")){//免费朗读
                        ReadingFreeDetailActivity.launch(getHostContext(), String.valueOf(info.getId()));
                    }else {
                        ContentDetailActivity.launch(getActivity(), String.valueOf(info.getId()), null, SearchUnitTypeFragment.class.getSimpleName());
                    }
                }

            }
        });

    }

    private void bindBookItem(RecyclerViewHolder helper, SearchItem item) {
        final SearchResBookModel.SearchResBookListModel book = (SearchResBookModel.SearchResBookListModel) item.getData();
        if (book.isShowTopLine()) {
            helper.setVisible(R.id.item_search_unit_result_book_view_top_line, true);
        } else {
            helper.setVisible(R.id.item_search_unit_result_book_view_top_line, false);
        }

        helper.setText(R.id.tv_book_name, SearchUnitActivity.formatHighlight(book.getTitle()))
                .setText(R.id.tv_author_name, book.getAuthor())
                .setText(R.id.tv_play_count, "播放量" + TextFormatUtils.formatCount(book.getReadCount()))
                .setText(R.id.tv_content, SearchUnitActivity.formatHighlight(book.getSummary()));
        if (StringUtils.isNotEmpty(book.getCoverImage())) {
            Picasso.get().load(book.getCoverImage()).placeholder(R.color.base_F5F6F7).error(R.color.base_F5F6F7).into(helper.getImageView(R.id.iv_cover));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.iv_cover));
            helper.getImageView(R.id.iv_cover).setImageResource(R.color.base_F5F6F7);
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                if(source == 2){
                    // The book id and fragment id go in the second and third slots of the tracking
                    // call.
                    UbtCollector.collectSearchClick("1", String.valueOf(book.getId()), String.valueOf(book.getFragementId()), "", "", "", "", "");
                    GrowingIOTracker.trackSearchClick(keyword , book.getTitle(), "读书");
                }else if (source == 1){
                    UbtCollector.collectSearchClick("2", String.valueOf(book.getId()), String.valueOf(book.getFragementId()), "", "", "", "", "");
                    GrowingIOTracker.trackSearchClick(keyword, book.getTitle(), "发现");
                }else if (source == 3){
                }

                // The two 0L arguments and the null are passed as they are; the detail screen is
                // chosen only by the fragment id, and "FROM_SEARCH" marks its origin.
                startActivity(ContentDetailActivity.buildIntent(getActivity(), 0L, 0L, book.getFragementId(), null, "FROM_SEARCH"));
            }
        });
    }

    private void bindTitleItem(RecyclerViewHolder helper, SearchItem item) {
        // The heading comes from the fragment's current unitType, not from the item; any other
        // unitType sets no heading text.
        switch (unitType){
            case TYPE_BOOK:
                helper.setText(R.id.tv_title,"书籍解读");
                break;
            case TYPE_FIND:
                helper.setText(R.id.tv_title,"发现");
                break;
            case TYPE_KNOWLEDGE:
                helper.setText(R.id.tv_title,"知识超市");
                break;
            case TYPE_BOOK_LIST:
                helper.setText(R.id.tv_title,"书单");
                break;
        }

        // A title row stores the total count as its data, as set up in the show*Result methods.
        // For example, a count of 25 shows "（25）", and a count of 0 or less hides the label.
        int number = (int)item.getData();
        if(number>0){
            helper.setVisible(R.id.tv_total_count,true)
                    .setText(R.id.tv_total_count,"（"+number+"）");
        }else {
            helper.setVisible(R.id.tv_total_count,false);
        }

    }

    @Override
    public void showBookResult(SearchResBookModel model) {
        // The skeleton is hidden before the null check, so it goes away even when the views have
        // already been reset.
        hideSkeleton();
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.refreshComplete();
        // On page 1 the list is replaced by a title row followed by the items, with the first
        // item's top line hidden. Later pages are added at the end with every top line shown. For
        // example, 3 books on page 1 give 4 rows (title, false, true, true), and pageIndex becomes
        // 2.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<SearchItem> temp = new ArrayList<>();
            if (pageIndex == 1) {
                temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_TITLE,model.getTotalCount()));
                for (int i = 0; i < model.getList().size(); i++) {
                    if (i == 0) {
                        model.getList().get(i).setShowTopLine(false);
                    } else {
                        model.getList().get(i).setShowTopLine(true);
                    }
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_BOOK, model.getList().get(i)));
                }
                adapter.setData(temp, true);
            } else {
                for (int i = 0; i < model.getList().size(); i++) {
                    model.getList().get(i).setShowTopLine(true);
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_BOOK, model.getList().get(i)));
                }
                adapter.appendData(temp, true);
            }
            pageIndex++;

        } else {
            // An empty first page shows the failure view. An empty later page turns off load-more,
            // because there is nothing further to fetch.
            if (pageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                adapter.setLoadMoreEnabled(false);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showInfoResult(SearchResInfoModel model) {
        hideSkeleton();
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.refreshComplete();
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<SearchItem> temp = new ArrayList<>();
            if (pageIndex == 1) {
                temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_TITLE,model.getTotalCount()));
                for (int i = 0; i < model.getList().size(); i++) {
                    if (i == 0) {
                        model.getList().get(i).setShowTopLine(false);
                    } else {
                        model.getList().get(i).setShowTopLine(true);
                    }
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_FIND, model.getList().get(i)));
                }
                adapter.setData(temp, true);
            } else {
                for (int i = 0; i < model.getList().size(); i++) {
                    model.getList().get(i).setShowTopLine(true);
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_FIND, model.getList().get(i)));
                }
                adapter.appendData(temp, true);
            }
            pageIndex++;

        } else {
            if (pageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                adapter.setLoadMoreEnabled(false);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showKnowledgeResult(SearchResKnowledgeModel model) {
        hideSkeleton();
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.refreshComplete();
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<SearchItem> temp = new ArrayList<>();
            if (pageIndex == 1) {
                temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_TITLE,model.getTotalCount()));
                for (int i = 0; i < model.getList().size(); i++) {
                    if (i == 0) {
                        model.getList().get(i).setShowTopLine(false);
                    } else {
                        model.getList().get(i).setShowTopLine(true);
                    }
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_KNOWLEDGE, model.getList().get(i)));
                }
                adapter.setData(temp, true);
            } else {
                for (int i = 0; i < model.getList().size(); i++) {
                    model.getList().get(i).setShowTopLine(true);
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_KNOWLEDGE, model.getList().get(i)));
                }
                adapter.appendData(temp, true);
            }
            pageIndex++;

        } else {
            if (pageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                adapter.setLoadMoreEnabled(false);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showBookListResult(SearchResBookListDataModel model) {
        hideSkeleton();
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.refreshComplete();
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<SearchItem> temp = new ArrayList<>();
            if (pageIndex == 1) {
                temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_TITLE,model.getTotalCount()));
                for (int i = 0; i < model.getList().size(); i++) {
                    if (i == 0) {
                        model.getList().get(i).setShowTopLine(false);
                    } else {
                        model.getList().get(i).setShowTopLine(true);
                    }
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_BOOK_LIST, model.getList().get(i)));
                }
                adapter.setData(temp, true);
            } else {
                for (int i = 0; i < model.getList().size(); i++) {
                    model.getList().get(i).setShowTopLine(true);
                    temp.add(new SearchItem(SearchUnitTypeFragment.TYPE_BOOK_LIST, model.getList().get(i)));
                }
                adapter.appendData(temp, true);
            }
            pageIndex++;

        } else {
            if (pageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                adapter.setLoadMoreEnabled(false);
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Both views are checked separately because this can arrive after onDestroyView. pageIndex is
     * left as it was, so the page can be requested again.
     */
    @Override
    public void showError(Throwable throwable) {
        hideSkeleton();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
    }

    /**
     * Load-more is turned off and the old rows are cleared before the request, so rows from an
     * earlier keyword or type are not shown or extended while page 1 loads.
     */
    public void  search(String keyword,int unitType ){
        showSkeleton();
        this.keyword = keyword;
        pageIndex = 1;
        this.unitType = unitType;
        adapter.setLoadMoreEnabled(false);
        adapter.clearData();
        presenter.loadData(this.keyword,pageIndex,PAGE_SIZE,this.unitType);
    }

    /**
     * Only changes tracking on later clicks; rows already bound read the field when they are
     * clicked.
     */
    public void setSource(int source){
        this.source = source;
    }
}
