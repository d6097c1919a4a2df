/*
 * Shows a paged, pull-to-refresh list of book lists, each row with one cover or three, a volume
 * count and titles, and opens a detail page by package id when tapped. onCreate binds the views,
 * sets up the title, retry listener and adapter, creates the presenter, then requests the first
 * page with a loading animation. Pull-to-refresh resets mPageNo to 1 and a manual load-more
 * increments it; both then call loadFromServer. The presenter answers through the success or
 * failure callback, which clear or append rows, roll back the page on failure and re-enable the
 * pull frame that was disabled when the refresh began.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.ebook.bean.ThemeLibraryModel;
import io.zaltevia.app.ebook.contract.ThemeLibraryListContract;
import io.zaltevia.app.ebook.presenter.ThemeLibraryListPresenter;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.R2;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * @description : 书单列表页
 */
@Route(path = "/ebook/ThemeLibraryListActivity")
public class ThemeLibraryListActivity extends EbookBaseActivity implements ThemeLibraryListContract.ThemeLibraryListView {

    /**
     * Extra key named in the autowiring annotation below; it matches the name the generated
     * injector reads.
     */
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    /**
     * One-based page index: refresh sets it to 1, manual load-more adds 1, and a failure takes 1
     * off while it is above 1.
     */
    private int mPageNo = 1;//页码
    /**
     * Sent to the presenter as the page size, and also used as the "more pages" test in the
     * success callback.
     */
    private int mPageSize = 10;//分页大小
    @BindView(R2.id.activity_theme_library_list_load_failed_view)
    public LoadFailedView mLoadFailedView;//加载失败页面
    @BindView(R2.id.activity_theme_library_list_recycler)
    public RecyclerView mRecycler;//列表view
    @BindView(R2.id.activity_theme_library_list_ptr_frame)
    public PtrFrameLayout mPtrFrame;//刷新view
    private MultiQuickAdapter<ThemeLibraryModel> mThemeLibraryAdapter;//列表适配器
    private ThemeLibraryListPresenter mThemeLibraryListPresenter;
    @Autowired(name = SOURCE_TYPE)
    public int mSourceType = 0;//数据来源类型，0:主题书馆;1:热门书单
    @BindView(R2.id.activity_theme_library_list_tv_title_view)
    public TitleView mTvTitleView;//标题栏

    /**
     * 获取协议实例
     */
    private void getPresenter() {
        mThemeLibraryListPresenter = new ThemeLibraryListPresenter(this, this);
        // Hands the presenter to the base activity's setSubscribePresenter.
        setSubscribePresenter(mThemeLibraryListPresenter);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the recycler can't scroll further up, that is, when
                // it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stays disabled until the success or failure callback re-enables it, so a second
                // pull can't start while a request is in flight.
                mPtrFrame.setEnabled(false);
                // A refresh always restarts at page 1, and the success callback then clears the
                // old rows because mPageNo is 1.
                mPageNo = 1;
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        (mThemeLibraryAdapter = new MultiQuickAdapter<ThemeLibraryModel>(getApplicationContext(), R.layout.item_ebook_theme_library_list) {
            @Override
            public void convert(BaseAdapterHelper helper, ThemeLibraryModel item) {
                if (item == null){
                    return;
                }
                RelativeLayout imageLayout1 = helper.getConvertView().findViewById(R.id.item_ebook_theme_library_list_rl_img1);
                RelativeLayout imageLayout2 = helper.getConvertView().findViewById(R.id.item_ebook_theme_library_list_rl_img2);
                // An iconType of 1 shows the three-cover layout from icons; any other value shows
                // the single cover from iconSpec.
                if (1 == item.iconType){
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.VISIBLE);
                    // With fewer than three icons, the three image views show the placeholder.
                    if (item.icons != null && 3 <= item.icons.length){
                        // The first three icons are handled alike. A non-empty URL loads through
                        // Picasso, with the placeholder shown while loading and on error. An empty
                        // one sets the placeholder directly, replacing whatever image the view
                        // held. Entries past the third are not shown.
                        if (StringUtil.isNotEmpty(item.icons[0])){
                            Picasso.get()
                                    .load(item.icons[0])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img1));
                        }else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[1])){
                            Picasso.get()
                                    .load(item.icons[1])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img2));
                        }else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[2])){
                            Picasso.get()
                                    .load(item.icons[2])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img3));
                        }else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    }else {
                        helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }else {
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.GONE);
                    // An empty iconSpec gets the placeholder directly, as in the three-cover
                    // branch.
                    if (StringUtil.isNotEmpty(item.iconSpec)){
                        Picasso.get()
                                .load(item.iconSpec)
                                .error(R.drawable.bg_ebook_empty_img)
                                .placeholder(R.drawable.bg_ebook_empty_img)
                                .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_default_img));
                    }else {
                        helper.getImageView(R.id.item_ebook_theme_library_list_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }
                // The count is built by plain concatenation, e.g. the all_total string, then 12,
                // then the volume string. The item's subTitle fills the title view and its title
                // fills the description view.
                helper
                        .setText(R.id.item_ebook_theme_library_list_tv_number, getResources().getString(R.string.all_total) + item.totalCount
                                + getResources().getString(R.string.volume))
                        .setText(R.id.item_ebook_theme_library_list_tv_theme_library_title, item.subTitle)
                        .setText(R.id.item_ebook_theme_library_list_tv_theme_library_des, item.title)
                        .setOnClickListener(R.id.item_ebook_theme_library_list_ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both branches tag the event with the list page name and the
                                // item's id and title; only the section label differs.
                                if (mSourceType == 0){
                                    SensorDataWrapper.ebookHomePageBookClick(getResources().getString(R.string.theme_library),"列表页",item.packageTid,item.title);
                                }else {
                                    SensorDataWrapper.ebookHomePageBookClick(getResources().getString(R.string.hot_booklist),"列表页",item.packageTid,item.title);
                                }

                                // Opens the detail route with the item's packageTid as the
                                // PACKAGE_TID extra.
                                ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                        .withString("PACKAGE_TID", item.packageTid)
                                        .navigation();
                            }
                        });
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isManual) {
                // Only a manual load-more asks for the next page; a non-manual call does nothing
                // here.
                if (isManual) {
                    // Incremented before the request; if it fails, the failure callback takes it
                    // back.
                    mPageNo++;
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mThemeLibraryAdapter);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView(){
        // Sets the theme library title whatever mSourceType is.
        mTvTitleView.setTitleText(getResources().getString(R.string.theme_library));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    /**
     * 初始化监听
     */
    private void initListener(){
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes through the pull-to-refresh path, so it reloads from page 1.
                autoRefresh();
            }
        });
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The bound views are set to null by unbind, so this runs only while the views are bound.
        if (mPtrFrame == null) {
            return;
        }
        // The frame is checked again after the 150 ms delay because it may have been unbound in
        // the meantime. autoRefresh starts the frame's refresh, which runs onRefreshBegin above.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean needShowLoadingAnimation) {
        // Runs the base implementation first, then requests the current page. For example, after
        // two manual load-mores it asks for page 3 with size 10.
        super.loadFromServer(needShowLoadingAnimation);
        mThemeLibraryListPresenter.onRequestThemeLibraryList(mPageNo, mPageSize, needShowLoadingAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_library_list);
        // Must follow setContentView so the views exist. initAdapter and initListener below need
        // the bound fields.
        unbinder = ButterKnife.bind(this);
        //初始化标题栏
        initTitleView();
        //初始化监听
        initListener();
        //初始化适配器
        initAdapter();
        //获取协议实例
        getPresenter();
        // Comes last because it needs the presenter created just above.
        loadFromServer(true);
    }

    @Override
    public void onResponseThemeLibraryListFailed(Throwable ex) {
        // On failure, the failed view's button is shown and the page number and pull state are restored.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // Takes back the load-more increment. For example, a failed request for page 3 leaves
        // mPageNo at 2, so the next load-more asks for page 3 again. Page 1 stays at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if (mPtrFrame != null) {
            // Ends the refresh indicator and re-enables the pulling that onRefreshBegin disabled.
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponseThemeLibraryListSuccess(List<ThemeLibraryModel> dataList) {
        // Sent on every success, including a null list.
        SensorDataWrapper.ebookBookListListLoad();
        if (dataList != null) {
            mLoadFailedView.setVisibility(View.GONE);
            // Page 1 replaces the rows; later pages append to them.
            if (mPageNo == 1) {
                mThemeLibraryAdapter.clear();
            }
            boolean hasMoreData = false;
            // A full page means there may be more. With size 10, ten rows set the flag and seven
            // do not. A last page of exactly ten leads to one more request.
            if (dataList.size() >= mPageSize) {
                hasMoreData = true;
            }
            // Passes the more-data flag to the adapter together with the rows.
            mThemeLibraryAdapter.addAll(dataList, hasMoreData);
        } else {
            // A null list turns load-more off and redraws the list. It leaves mPageNo and the
            // failed view as they were.
            mThemeLibraryAdapter.setLoadingMore(false);
            mThemeLibraryAdapter.notifyDataSetChanged();
        }
        // Ends the refresh the same way as the failure path, so pulling is enabled again.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

}
