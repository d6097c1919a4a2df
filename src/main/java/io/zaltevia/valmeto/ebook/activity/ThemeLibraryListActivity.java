/*
 * Shows a paged, pull-to-refresh list of theme library entries and opens a detail screen when one
 * is tapped. onCreate binds the views, sets up the title, reload listener and adapter, creates the
 * presenter, then asks for the first page. The presenter answers through
 * onResponseThemeLibraryListSuccess or onResponseThemeLibraryListFailed. mPageNo is the shared
 * paging state: a pull resets it to 1, load-more raises it, a failed later page lowers it, and a
 * success clears the list only while it is 1. mSourceType, read from the SOURCE_TYPE extra by the
 * companion injector, only picks the label sent with the click analytics event.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.ThemeLibraryModel;
import io.zaltevia.valmeto.ebook.contract.ThemeLibraryListContract;
import io.zaltevia.valmeto.ebook.presenter.ThemeLibraryListPresenter;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

@Route(path = "/ebook/ThemeLibraryListActivity")
public class ThemeLibraryListActivity extends EbookBaseActivity implements ThemeLibraryListContract.ThemeLibraryListView {

    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    @BindView(R.id.activity_theme_library_list_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.activity_theme_library_list_recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.activity_theme_library_list_ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.activity_theme_library_list_tv_title_view)
    public TitleView mTvTitleView;

    private MultiQuickAdapter<ThemeLibraryModel> mThemeLibraryAdapter;
    private ThemeLibraryListPresenter mThemeLibraryListPresenter;

    /**
     * One-based page index sent with every request.
     */
    private int mPageNo = 1;
    /**
     * Requested page size, also the threshold for telling the adapter a full page came back.
     */
    private int mPageSize = 10;

    /**
     * Route parameter: 0 tags click events with the theme library label, and any other value with
     * the hot booklist label.
     */
    @Autowired(name = SOURCE_TYPE)
    public int mSourceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_library_list);
        // Binding has to come before the init calls, because each of them reads a bound view
        // field.
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initListener();
        initAdapter();
        // Has to run before loadFromServer, which calls straight into the presenter field and
        // would throw while it is still null.
        getPresenter();
        loadFromServer(true);
    }

    private void getPresenter() {
        mThemeLibraryListPresenter = new ThemeLibraryListPresenter(this, this);
        setSubscribePresenter(mThemeLibraryListPresenter);
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.theme_library));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Reloads through the pull-to-refresh path, so the retry resets to page 1 like a
                // manual pull.
                autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the recycler is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Blocks a second pull while this request is in flight; re-enabled when the
                // response arrives.
                mPtrFrame.setEnabled(false);
                // Page 1 makes the success callback replace the list instead of appending to it.
                mPageNo = 1;
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        (mThemeLibraryAdapter = new MultiQuickAdapter<ThemeLibraryModel>(getApplicationContext(), R.layout.item_ebook_theme_library_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final ThemeLibraryModel item) {
                // A null item returns early, leaving the row's views as they were.
                if(item == null) {
                    return;
                }
                RelativeLayout rlImg1 = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_theme_library_list_rl_img1);
                RelativeLayout rlImg2 = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_theme_library_list_rl_img2);

                // iconType 1 shows three separate covers, otherwise a single cover image
                if (1 == item.iconType) {
                    rlImg1.setVisibility(View.GONE);
                    rlImg2.setVisibility(View.VISIBLE);

                    String[] icons = item.icons;
                    // With null icons or fewer than three, the three image views are left
                    // unchanged.
                    if (icons != null && 3 <= icons.length) {
                        // An empty URL shows the placeholder drawable straight away instead of
                        // going through Picasso; each of the three slots is handled the same way.
                        if (StringUtil.isNotEmpty(icons[0])) {
                            Picasso.get().load(item.icons[0])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img1));
                        } else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                        if (StringUtil.isNotEmpty(item.icons[1])) {
                            Picasso.get().load(item.icons[1])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img2));
                        } else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                        if (StringUtil.isNotEmpty(item.icons[2])) {
                            Picasso.get().load(item.icons[2])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img3));
                        } else {
                            helper.getImageView(R.id.item_ebook_theme_library_list_iv_ebook_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    }
                }  else {
                    rlImg1.setVisibility(View.VISIBLE);
                    rlImg2.setVisibility(View.GONE);

                    // Same rule for the single cover: an empty iconSpec gets the placeholder
                    // without a load.
                    if (StringUtil.isNotEmpty(item.iconSpec)) {
                        Picasso.get().load(item.iconSpec)
                                .error(R.drawable.bg_ebook_empty_img)
                                .placeholder(R.drawable.bg_ebook_empty_img)
                                .into(helper.getImageView(R.id.item_ebook_theme_library_list_iv_default_img));
                    } else {
                        helper.getImageView(R.id.item_ebook_theme_library_list_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }

                // The count text is the all_total string, then totalCount, then the volume string,
                // so 12 sits between the two labels; the title view gets subTitle and the
                // description view gets title.
                helper.setText(R.id.item_ebook_theme_library_list_tv_number, getResources().getString(R.string.all_total)+ item.totalCount + getResources().getString(R.string.volume))
                        .setText(R.id.item_ebook_theme_library_list_tv_theme_library_title, item.subTitle)
                        .setText(R.id.item_ebook_theme_library_list_tv_theme_library_des, item.title)
                        .setOnClickListener(R.id.item_ebook_theme_library_list_ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mSourceType == 0) {
                                    SensorDataWrapper.ebookHomePageBookClick(getResources().getString(R.string.theme_library), "列表页", item.packageTid, item.title);
                                } else {
                                    SensorDataWrapper.ebookHomePageBookClick(getResources().getString(R.string.hot_booklist), "列表页", item.packageTid, item.title);
                                }
                                // The detail screen is handed the tapped entry's packageTid under
                                // PACKAGE_TID.
                                ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                        .withString("PACKAGE_TID", item.packageTid)
                                        .navigation();

                            }
                        });

            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMore) {
                // Each load-more request moves one page on; after page 1 has loaded, this asks for
                // page 2.
                if (isLoadingMore) {
                    mPageNo++;
                    loadFromServer();
                }
            }
        });

        mRecycler.setAdapter(mThemeLibraryAdapter);
    }

    /**
     * Triggers the pull-to-refresh after 150 ms. The field is checked again inside the runnable
     * because unbind can set it to null during the delay.
     */
    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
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
    public void loadFromServer(boolean loading) {
        super.loadFromServer(loading);
        mThemeLibraryListPresenter.onRequestThemeLibraryList(mPageNo, mPageSize, loading);
    }

    @Override
    public void onResponseThemeLibraryListFailed(Throwable throwable) {
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // A failed later page is asked for again on the next load-more.
        if (mPageNo > 1) {
            // For example, if page 3 fails the index drops back to 2, so the next load-more asks
            // for 3 again; a failed page 1 stays at 1.
            mPageNo--;
        }
        if (mPtrFrame != null) {
            // Ends the pull animation and turns pulling back on, undoing the setEnabled(false)
            // from onRefreshBegin.
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponseThemeLibraryListSuccess(List<ThemeLibraryModel> subjectModelList) {
        // Fires on every successful response, including one with a null list.
        SensorDataWrapper.ebookBookListListLoad();
        if (subjectModelList != null) {
            mLoadFailedView.setVisibility(View.GONE);
            // Page 1 replaces what is shown, and later pages are appended.
            if (mPageNo == 1) {
                mThemeLibraryAdapter.clear();
            }
            // The flag is true only for a full page: 10 items give true, 7 give false.
            mThemeLibraryAdapter.addAll(subjectModelList, subjectModelList.size() >= mPageSize);
        } else {
            // A null list turns loading-more off and redraws, leaving the items unchanged.
            mThemeLibraryAdapter.setLoadingMore(false);
            mThemeLibraryAdapter.notifyDataSetChanged();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }
}
