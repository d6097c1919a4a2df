/*
 * Shows a paged list of knowledge courses with pull-to-refresh, load-more and a retry view.
 * newInstance stores the category, sort order, row layout and hot-module flag as arguments, and
 * onCreateView reads them before it builds the adapter, creates the presenter and starts the first
 * load. Every load sends the current mPage and filters to the presenter. The presenter replies
 * through onResultUpDate, which replaces the list for page 1 and appends for later pages, then
 * sets mPage to one past the returned page; onResultUpDateFailure resets to page 1 and clears the
 * list. Pull-to-refresh, a changed sort order and a successful payment event each restart from
 * page 1.
 */
package io.zaltevia.app.program.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.IKnowledgeMarketListFragmentContract;
import io.zaltevia.app.program.entity.KnowledgeUIHelper;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.app.program.presenter.KnowledgeMarketListFragmentPresenter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class KnowledgeMarketListFragment extends SkeletonBaseFragment implements IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView {
    /**
     * Argument keys shared by both newInstance variants and onCreateView; a missing key falls back
     * to the defaults given in onCreateView.
     */
    public static final String CATEGORY_ID = "mCourseType";
    public static final String SORT_TYPE = "mSortType";
    public static final String LIST_DISPLAY_TYPE = "LIST_DISPLAY_TYPE";
    public static final String IS_HOT_MODULE = "IS_HOT_MODULE";// 是否是首页的精品推荐

    /**
     * Both display types are layout resource ids, and the chosen id is passed straight to the
     * adapter as its row layout.
     */
    public static final int LIST_DISPLAY_TYPE_0 = R.layout.item_knowledge_fragment_horizontal; // 默认样式
    public static final int LIST_DISPLAY_TYPE_1 = R.layout.item_knowledge_fragment_hot; // 精品推荐热门样式

    @IntDef({LIST_DISPLAY_TYPE_0, LIST_DISPLAY_TYPE_1})
    public @interface DisplayType {}

    /**
     * The next page to request: 1 means a fresh load that replaces the list, and onResultUpDate
     * advances it after each success.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Category 0 is the only value for which a tap sends the supermarket click event.
     */
    private int mCourseType = 0;
    private int mSortType = 1;
    private boolean isHotModule = false;
    private KnowledgeMarketListFragmentPresenter mPresenter;
    @BindView(R2.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecycler;
    private MultiQuickAdapter<KnowledgeCourseVo> mAdapter;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Read from the arguments before initView, because the adapter inflates rows with it and
     * convert branches on it.
     */
    @DisplayType
    private int displayItemLayoutRes = LIST_DISPLAY_TYPE_0;

    /**
     * The 150 ms post runs after the view may already be torn down, so the bound field is checked
     * for null before refreshing.
     */
    private void autoRefresh() {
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
                // Uses mRecycler rather than the passed content view, so a pull starts a refresh
                // only when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting to page 1 makes the reply replace the list rather than append to it.
                mPage = 1;
                loadFromServer();
            }

        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MultiQuickAdapter<KnowledgeCourseVo>(getActivity(), displayItemLayoutRes) {

            @Override
            public void convert(BaseAdapterHelper helper, KnowledgeCourseVo item) {
                // album_desc first receives the recommend reason; for the default layout the
                // branch below overwrites it with the subtitle.
                helper.setText(R.id.album_title, item.getTitle())
                        .setText(R.id.album_desc, item.getRecommendReason())
                        .setVisible(R.id.album_play_count, true)
                        .setText(R.id.album_play_count, TextUtils.formatPlayCount(item.getPlayTimes()))
                        .getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        knowledgeCourseClick(item);
                    }
                });

                // Price and bought-flag display is handed to KnowledgeUIHelper, with VIP status
                // read from UserService each time a row is bound.
                KnowledgeUIHelper.KnowledgeAlbumPriceKV kv = new KnowledgeUIHelper.KnowledgeAlbumPriceKV();
                kv.setBought(item.isBought())
                        .setVip(UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP)
                        .setOriginPrice(item.getPrice())
                        .setDiscountPrice(item.getDiscountPrice())
                        .setVipDiscountPrice(item.getVipDiscountPrice())
                        .setBoughtView(helper.getTextView(R.id.album_flag_bought))
                        .setDisplayPriceView(helper.getTextView(R.id.album_current_price))
                        .setOriginPriceView(helper.getTextView(R.id.album_origin_price))
                        .setVipPriceView(helper.getTextView(R.id.album_vip_price));
                KnowledgeUIHelper.changeKnowledgeAlbumPrice(kv);

                // An empty cover URL leaves the cover view as it is.
                if (StringUtil.isNotEmpty(item.getPicUrl())) {
                    Picasso.get().load(item.getPicUrl()).into(helper.getImageView(R.id.cover));
                }

                // Example for the default layout: an author with an empty introduction shows the
                // author line but hides album_honor and stub_und; album_author_und_honor is hidden
                // only when both are empty.
                if (displayItemLayoutRes == LIST_DISPLAY_TYPE_0) {
                    // setVisibility + text -->（推荐理由，作者，荣誉）
                    helper.setText(R.id.album_desc, item.getSubTitle())
                            .setVisible(R.id.album_desc, !android.text.TextUtils.isEmpty(item.getSubTitle()))
                            .setText(R.id.album_author, item.getAuthor()) // 作者
                            .setText(R.id.album_honor, item.getIntroduct()) // 荣誉
                            .setVisible(R.id.album_honor, !android.text.TextUtils.isEmpty(item.getIntroduct()))
                            .setVisible(R.id.stub_und, !android.text.TextUtils.isEmpty(item.getIntroduct()))
                            .setVisible(R.id.album_author_und_honor, android.text.TextUtils.isEmpty(item.getAuthor()) && android.text.TextUtils.isEmpty(item.getIntroduct()) ? false : true)
                    ;
                } else {
                    // The hot layout shows the description only when the recommend reason is
                    // non-empty.
                    helper.setVisible(R.id.album_desc, !android.text.TextUtils.isEmpty(item.getRecommendReason()));
                }
            }
        };
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean haveMore) {
                // Loads the page held in mPage, which the previous onResultUpDate already
                // advanced; when haveMore is false nothing is requested.
                if (haveMore) {
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void knowledgeCourseClick(KnowledgeCourseVo item) {
        // Taps are ignored once the fragment is detached or hidden, because the code below needs
        // getActivity().
        if (getActivity() == null) {
            return;
        } else if (!isVisible()) {
            return;
        }

        //知识商城埋点
        if (mCourseType == 0) {
            CustomEventSender.saveKnowledgeSupermarketAlbumClickEvent(String.valueOf(item.getId()), "2");
        }

        // 传递过来的FROM 用来标识是从哪儿点击进去了的
        Intent intent = getActivity().getIntent();
        // The host activity's own FROM extra decides the source tag: either of the two
        // lesson-entry values is forwarded together with the host's PRE_NAME extra.
        String oldFrom = intent.getStringExtra("FROM");
        if ("FROM_LESSON_JINGANG_BANNER".equals(oldFrom) || "FROM_LESSON_HOT_LESSON".equals(oldFrom)) {
            AppLauncher.albumDetailActivity(getActivity(), item.getId(), oldFrom, null, intent.getStringExtra("PRE_NAME"));
            return;
        }

        // 不是banner筛进府的
        String newFrom = "FROM_LESSON_CATEGORY_LIST";
        // Any other source, including a missing FROM extra, is tagged as the category list with a
        // null pre name.
        AppLauncher.albumDetailActivity(getActivity(), item.getId(), newFrom, null, null);
    }

    public void changeOrderType(int order) {
        // Before onCreateView has built the adapter, a new order is dropped rather than stored.
        if (mAdapter == null) {
            return;
        }
        mSortType = order;
        // Page 1 makes the newly sorted result replace the current rows.
        mPage = 1;
        loadFromServer();
    }


    /**
     * This variant sets no IS_HOT_MODULE, so getBoolean in onCreateView yields false.
     */
    public static KnowledgeMarketListFragment newInstance(int type,int sort, @DisplayType int listDisplayType) {

        KnowledgeMarketListFragment fragment = new KnowledgeMarketListFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, type);
        args.putInt(SORT_TYPE, sort);
        args.putInt(LIST_DISPLAY_TYPE, listDisplayType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This variant sets no SORT_TYPE, so onCreateView falls back to sort 1.
     */
    public static KnowledgeMarketListFragment newInstance(int type, @DisplayType int listDisplayType, boolean isHotModule) {

        KnowledgeMarketListFragment fragment = new KnowledgeMarketListFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, type);
        args.putInt(LIST_DISPLAY_TYPE, listDisplayType);
        args.putBoolean(IS_HOT_MODULE, isHotModule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadFromServer(boolean isMustRequest) {
        super.loadFromServer(isMustRequest);
        // Sends the current page, page size, category, sort and hot-module flag; the reply comes
        // back through onResultUpDate or onResultUpDateFailure.
        mPresenter.onRequestUpDate(mPage, mPageSize, mCourseType,mSortType,isHotModule, isMustRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledge_market_list_fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        mPage = 1;
        // The fragment must be built with a newInstance variant, since a null arguments Bundle
        // would throw on the next line.
        Bundle arguments = getArguments();
        mCourseType = arguments.getInt(CATEGORY_ID, 0);
        mSortType = arguments.getInt(SORT_TYPE, 1);
        displayItemLayoutRes = arguments.getInt(LIST_DISPLAY_TYPE, LIST_DISPLAY_TYPE_0);
        isHotModule = arguments.getBoolean(IS_HOT_MODULE);
        // initView must follow the argument reads because the adapter is created with
        // displayItemLayoutRes.
        initView();
        // The presenter is created after initView, and the host must be a SkeletonBaseActivity or
        // this cast throws.
        mPresenter = new KnowledgeMarketListFragmentPresenter(this, (SkeletonBaseActivity) getActivity());
        setSubscribePresenter(mPresenter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadFromServer();
            }
        });
        // The first request passes the current visibility hint as isMustRequest.
        loadFromServer(getUserVisibleHint());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePayStatusEvent(PayStatusEvent event) {
        // Only a successful payment on a visible page reloads from page 1, so bought flags and
        // prices are refreshed.
        if (event != null && event.isPaySuccess() && isVisible()) {
            mPage = 1;
            loadFromServer();
        }
    }

    @Override
    public void onResultUpDate(List<KnowledgeCourseVo> albums, boolean hasMore, int page) {
        // Replies that arrive while the page is hidden are dropped, and mPage is left unchanged.
        if (!isVisible()) {
            return;
        }
        mLoadFailedView.setVisibility(View.GONE);
        // Page 1 always replaces the rows, with an empty list clearing them; later pages append.
        if (page == 1) {
            if (!albums.isEmpty()) {
                mAdapter.replaceAll(albums, hasMore);
            } else {
                mAdapter.replaceAll(new ArrayList<>(), hasMore);
            }
        } else {
            mAdapter.addAll(albums, hasMore);
        }
        // The next page comes from the returned page number, so a reply for page 2 sets mPage to
        // 3.
        mPage = page + 1;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultUpDateFailure(Throwable e) {
        if (!isVisible()) {
            return;
        }
        // Shows the retry button, whose onReLoad handler calls loadFromServer.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        e.printStackTrace();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // After a failure both the page counter and the rows are reset, so the next load starts
        // again from page 1.
        mPage = 1;
        mAdapter.clear();
    }
}
