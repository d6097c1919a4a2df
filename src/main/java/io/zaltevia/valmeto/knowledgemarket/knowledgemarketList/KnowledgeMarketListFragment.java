/*
 * Shows a paged list of knowledge courses with pull-to-refresh, load-more and a reload view, and
 * opens a course's detail screen on tap. onCreateView reads the category, sort order, item layout
 * and hot-module flag from the arguments, wires the views and creates the presenter. A refresh,
 * load-more, retry, sort change or successful payment calls the presenter with the current mPage,
 * and the presenter answers through onResultUpDate or onResultUpDateFailure on the main thread.
 * mPage is the shared cursor: it is reset to 1 before a full reload and advanced after each
 * successful page. The fragment receives payment events from EventBus between onCreateView and
 * onDestroyView.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.helper.KnowledgeUIHelper;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeMarketListFragment extends BaseFragment implements IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView {
    @InjectView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecycler;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    /**
     * Built in initView with the item layout held in displayItemLayoutRes; it stays null until
     * onCreateView has run, which changeOrderType checks.
     */
    private MultiQuickAdapter<KnowledgeCourseVo> mAdapter;
    private KnowledgeMarketListFragmentPresenter mPresenter;
    /**
     * Next page to request, starting at 1. Example with mPageSize 10: a refresh asks for page 1,
     * its success replaces the list and sets mPage to 2, and the next load-more asks for page 2
     * and appends the result.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String CATEGORY_ID = "mCourseType";
    public static final String SORT_TYPE = "mSortType";
    public static final String LIST_DISPLAY_TYPE = "LIST_DISPLAY_TYPE";
    public static final String IS_HOT_MODULE = "IS_HOT_MODULE";
    /**
     * mCourseType 0 also decides whether a tap records a click event; mSortType stays 1 when the
     * arguments carry no sort type.
     */
    private int mCourseType = 0;
    private int mSortType = 1;
    private boolean isHotModule = false;


    /**
     * Marker for ints that hold one of the LIST_DISPLAY_TYPE layout resources; it declares no
     * members or retention, so it documents the rule rather than enforcing it.
     */
    @interface DisplayType  {

    }

    /**
     * Display types are layout resource ids. The value given to newInstance is inflated directly
     * as the item layout, and convert compares it with LIST_DISPLAY_TYPE_0 to fill the extra
     * fields of the horizontal layout.
     */
    public static final int LIST_DISPLAY_TYPE_0 = R.layout.item_knowledge_fragment_horizontal;
    public static final int LIST_DISPLAY_TYPE_1 = R.layout.item_knowledge_fragment_hot;

    @DisplayType
    private int displayItemLayoutRes = LIST_DISPLAY_TYPE_0;

    /**
     * 自动下拉刷新
     */
    private void autoRefresh() {
        // The refresh starts 150 ms later rather than at once. The null check covers a view
        // destroyed in the meantime, since ButterKnife.reset nulls mPtrFrame.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    private void initView() {

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the RecyclerView itself cannot scroll further up, so
                // a pull in the middle of the list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page, and the result replaces the list.
                mPage = 1;
                mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType, mSortType, isHotModule);
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new MultiQuickAdapter<KnowledgeCourseVo>(getActivity(), displayItemLayoutRes) {

            @Override
            protected void convert(final BaseAdapterHelper helper, final KnowledgeCourseVo knowledgeCourseVo) {
                // album_desc gets the recommend reason here, but for LIST_DISPLAY_TYPE_0 it is
                // overwritten below with the subtitle.
                helper.setText(R.id.album_title, knowledgeCourseVo.getTitle())
                        .setText(R.id.album_desc, knowledgeCourseVo.getRecommendReason())
                        .setVisible(R.id.album_play_count, true)
                        .setText(R.id.album_play_count, TextUtils.formatPlayCount(knowledgeCourseVo.getPlayTimes()));

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        knowledgeCourseClick(knowledgeCourseVo);
                    }
                });

                // KnowledgeUIHelper fills the price views and the bought flag from these values;
                // VIP status is read from UserService on every bind.
                KnowledgeUIHelper.KnowledgeAlbumPriceKV knowledgeAlbumPriceKV = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
                knowledgeAlbumPriceKV.setBought(knowledgeCourseVo.isBought())
                        .setVip(UserService.getInstance().getUserRole() == UserService.UserRoleEnum.IS_VIP)
                        .setOriginPrice(knowledgeCourseVo.getPrice())
                        .setDiscountPrice(knowledgeCourseVo.getDiscountPrice())
                        .setVipDiscountPrice(knowledgeCourseVo.getVipDiscountPrice())
                        .setBoughtView(helper.getTextView(R.id.album_flag_bought))
                        .setDisplayPriceView(helper.getTextView(R.id.album_current_price))
                        .setOriginPriceView(helper.getTextView(R.id.album_origin_price))
                        .setVipPriceView(helper.getTextView(R.id.album_vip_price));

                KnowledgeUIHelper.changeKnowledgeAlbumPrice(knowledgeAlbumPriceKV);

                // The cover load is skipped when the item has no picture URL.
                if (StringUtil.isNotEmpty(knowledgeCourseVo.getPicUrl())) {
                    Picasso.get()
                            .load(knowledgeCourseVo.getPicUrl())
                            .into(helper.getImageView(R.id.cover));
                }

                if (displayItemLayoutRes == LIST_DISPLAY_TYPE_0) {
                    // For the horizontal layout, the author-and-honor row is hidden only when both
                    // author and introduct are empty. For example, an author with an empty
                    // introduct shows the row, but hides album_honor and stub_und.
                    helper.setText(R.id.album_desc, knowledgeCourseVo.getSubTitle())
                            .setVisible(R.id.album_desc, !android.text.TextUtils.isEmpty(knowledgeCourseVo.getSubTitle()))
                            .setText(R.id.album_author, knowledgeCourseVo.getAuthor())
                            .setText(R.id.album_honor, knowledgeCourseVo.getIntroduct())
                            .setVisible(R.id.album_honor, !android.text.TextUtils.isEmpty(knowledgeCourseVo.getIntroduct()))
                            .setVisible(R.id.stub_und, !android.text.TextUtils.isEmpty(knowledgeCourseVo.getIntroduct()))
                            .setVisible(R.id.album_author_und_honor, (android.text.TextUtils.isEmpty(knowledgeCourseVo.getAuthor()) && android.text.TextUtils.isEmpty(knowledgeCourseVo.getIntroduct())) ? false : true);
                } else {
                    // Other layouts keep the recommend reason set above and hide it when it is
                    // empty.
                    helper.setVisible(R.id.album_desc, !android.text.TextUtils.isEmpty(knowledgeCourseVo.getRecommendReason()));
                }
            }
        };

        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isCanLoadMore) {
                // The adapter reports whether more can be loaded, and a request is made only then;
                // it asks for the page in mPage, and onResultUpDate appends the result.
                if (isCanLoadMore) {
                    mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType, mSortType, isHotModule);
                }
            }
        });


        mRecycler.setAdapter(mAdapter);
    }

    private void knowledgeCourseClick(KnowledgeCourseVo knowledgeCourseVo) {
        // Taps are ignored once the fragment is detached or not visible.
        if (getActivity() != null && isVisible()) {
            if (mCourseType == 0) {
                //埋点
                CustomEventSender.saveKnowledgeSupermarketAlbumClickEvent(String.valueOf(knowledgeCourseVo.getId()),"2");
            }
            Intent intent = getActivity().getIntent();
            // Only these two origins pass their FROM and PRE_NAME extras on to the detail screen.
            // Any other caller is reported as FROM_LESSON_CATEGORY_LIST with no previous name.
            if ("FROM_LESSON_JINGANG_BANNER".equals(intent.getStringExtra("FROM"))
                    || "FROM_LESSON_HOT_LESSON".equals(intent.getStringExtra("FROM"))) {
                AppLauncher.albumDetailActivity(getActivity(), knowledgeCourseVo.getId(), intent.getStringExtra("FROM"), null, intent.getStringExtra("PRE_NAME"));
            } else {
                AppLauncher.albumDetailActivity(getActivity(), knowledgeCourseVo.getId(), "FROM_LESSON_CATEGORY_LIST", null, null);
            }
        }
    }


    /**
     * Builds a list with a chosen sort type; IS_HOT_MODULE is not put, so it reads as false.
     */
    public static KnowledgeMarketListFragment newInstance(int categoryId, int sortType, @DisplayType int displayType) {
        KnowledgeMarketListFragment knowledgeMarketListFragment = new KnowledgeMarketListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(CATEGORY_ID, categoryId);
        mBundle.putInt(SORT_TYPE, sortType);
        mBundle.putInt(LIST_DISPLAY_TYPE, displayType);
        knowledgeMarketListFragment.setArguments(mBundle);
        return knowledgeMarketListFragment;
    }


    /**
     * Builds a list that may use the hot-module endpoint; SORT_TYPE is not put, so onCreateView
     * uses 1.
     */
    public static KnowledgeMarketListFragment newInstance(int categoryId, @DisplayType int displayType, boolean isHotModule) {
        KnowledgeMarketListFragment knowledgeMarketListFragment = new KnowledgeMarketListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(CATEGORY_ID, categoryId);
        mBundle.putInt(LIST_DISPLAY_TYPE, displayType);
        mBundle.putBoolean(IS_HOT_MODULE, isHotModule);
        knowledgeMarketListFragment.setArguments(mBundle);
        return knowledgeMarketListFragment;
    }

    /**
     * Does nothing until onCreateView has built the adapter; after that it reloads from page 1,
     * and the result replaces the list.
     */
    public void changeOrderType(int sortType) {
        if (mAdapter == null) return;
        mSortType = sortType;
        mPage = 1;
        mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType, mSortType, isHotModule);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledge_market_list_fragment_list, container, false);
        // Views must be injected before initView and the listener setup below use them.
        ButterKnife.inject(this, view);
        // This pairs with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or otherwise given arguments.
        Bundle arguments = getArguments();
        mCourseType = arguments.getInt(CATEGORY_ID,0);
        mSortType = arguments.getInt(SORT_TYPE,1);
        // Any int passed as the display type is used as the item layout; when the key is missing,
        // the horizontal layout is used.
        displayItemLayoutRes = arguments.getInt(LIST_DISPLAY_TYPE, R.layout.item_knowledge_fragment_horizontal);
        isHotModule = arguments.getBoolean(IS_HOT_MODULE);

        initView();

        // The presenter is created after initView because those listeners read mPresenter only
        // when they fire, and the first automatic refresh is posted to run later.
        mPresenter = new KnowledgeMarketListFragmentPresenter(this);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry repeats the request for the current mPage rather than resetting it.
                mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType, mSortType, isHotModule);
            }
        });

        autoRefresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views. Later results are handled safely because onResultUpDate and
        // onResultUpDateFailure return early when the fragment is not visible.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePayStatusEvent(PayStatusEvent payStatusEvent) {
        // Only a successful payment, and only in a visible fragment, reloads the list from page 1.
        if (payStatusEvent != null && payStatusEvent.isPaySuccess()) {
            if (isVisible()) {
                //自动刷新
                mPage = 1;
                mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType, mSortType, isHotModule);
            }
        }
    }

    @Override
    public void onResultUpDate(List<KnowledgeCourseVo> models, boolean isCanLoadMore) {
        // Results that arrive after the fragment is hidden or its view is destroyed are dropped,
        // and mPage is left unchanged.
        if (!isVisible()) {
            return;
        }
        mLoadFailedView.setVisibility(View.GONE);
        // Page 1 replaces the adapter's contents, so an empty result clears the list; later pages
        // are appended. isCanLoadMore tells the adapter whether to ask for more.
        if (mPage == 1) {
            if (!models.isEmpty()) {
                mAdapter.replaceAll(models, isCanLoadMore);
            } else {
                mAdapter.replaceAll(new ArrayList<KnowledgeCourseVo>(), isCanLoadMore);
            }
        } else {
            mAdapter.addAll(models, isCanLoadMore);
        }

        // Advanced after every successful page, including an empty one.
        mPage++;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultUpDateFailure(Throwable e) {
        if (!isVisible()) {
            return;
        }
        mLoadFailedView.setSeeMoreBtnVisible(true);
        e.printStackTrace();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // A failure shows the load-failed view's button, resets paging to page 1 and empties the
        // list, so the next retry or pull starts over.
        mPage = 1;
        mAdapter.clear();
    }
}
