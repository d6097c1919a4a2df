/*
 * Shows a paged, pull-to-refresh list of albums and opens an album's detail screen when a row is
 * tapped. The presenter fetches pages, and its success or failure callbacks feed parseList, which
 * either replaces or extends the adapter's data. mPageNo is the state shared by these steps:
 * pull-to-refresh resets it to 1, and it advances only when a full page arrives. The first page is
 * cached on success and is read back from that cache when a later first-page request fails.
 */
package io.zaltevia.app.feifan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.mvp.contract.FeifanAlbumListContract;
import io.zaltevia.app.feifan.mvp.presenter.FeifanAlbumListPresenter;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feifan/FeifanAlbumListActivity")
public class FeifanAlbumListActivity extends SkeletonBaseActivity implements FeifanAlbumListContract.IView {

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * A single-layout adapter with built-in load-more; its hasMore flag decides whether scrolling
     * further fires loadingMore.
     */
    private MultiQuickAdapter<AlbumListItemModel> mAdapter;
    /**
     * The 1-based page the next request will ask for; it is reset by refresh and advanced by
     * parseList.
     */
    private int mPageNo = 1;
    /**
     * Also the threshold for a full page: a reply this size or larger is taken to mean more pages
     * exist.
     */
    private int mPageSize = 10;
    private FeifanAlbumListPresenter mPresenter;

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Reloading goes through the pull-to-refresh path, so the page number is reset to
                // 1 before the request is sent.
                autoRefresh();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new FeifanAlbumListPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mTitleView.setTitleText("非凡专辑列表");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
                                    @Override
                                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                        // Refresh may start only when the list is scrolled to the
                                        // top, checked against the RecyclerView itself and not
                                        // against the content view the frame passes in.
                                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                                    }

                                    @Override
                                    public void onRefreshBegin(PtrFrameLayout frame) {
                                        mPageNo = 1;
                                        loadFromServer();
                                    }
                                }
        );
        setAdapter();
    }

    /**
     * A null list is treated as empty. For example, with mPageNo 1 and 10 items, the adapter data
     * is replaced, hasMore is true and mPageNo becomes 2. If page 2 then returns 4 items, they are
     * appended, hasMore is false and mPageNo stays 2.
     */
    private void parseList(final List<AlbumListItemModel> list) {
        // Any data, even cached data, hides the failure view.
        mLoadFailedView.setVisibility(View.GONE);
        final List<AlbumListItemModel> beanList;
        if (list == null) {
            beanList = new ArrayList<>();
        } else {
            beanList = list;
        }
        boolean hasMore = false;
        if (beanList.size() >= mPageSize) {
            hasMore = true;
        }
        if (mPageNo == 1) {
            mAdapter.replaceAll(beanList, hasMore);
        } else {
            mAdapter.addAll(beanList, hasMore);
        }
        if (hasMore) {
            mPageNo++;
        }
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Rows are recycled, so convert sets or resets every view it touches.
        mAdapter = new MultiQuickAdapter<AlbumListItemModel>(getActivityContext(), R.layout.item_feifan_album) {
            @Override
            public void convert(BaseAdapterHelper helper, final AlbumListItemModel item) {
                if (item == null) {
                    return;
                }
                View clRoot = helper.getView(R.id.cl_root);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Only the first row gets a 15dp top margin; it must be set back to 0 on other
                // rows, or a recycled first row would keep its gap.
                layoutParams.topMargin = helper.getAdapterPosition() == 0 ? DensityUtil.dpToPx(getActivityContext(), 15) : 0;
                clRoot.setLayoutParams(layoutParams);
                // viewCount must be a numeric string, because Integer.parseInt throws on anything
                // else.
                helper.setText(R.id.tv_book_count, String.format(getString(R.string.feifan_main_album_hint), String.valueOf(item.getBookCount()), TextUtils.formatPlayCount(Integer.parseInt(item.getViewCount()))));
                helper.setText(R.id.tv_album_name, item.getTitle());
                Group groupVip = helper.getView(R.id.group_vip);
                TextView tvFeiFanType = helper.getView(R.id.tv_feifan_type);
                AppCompatTextView tvOriginPrice = helper.getTextView(R.id.tv_origin_price);
                FeiFanUIHelper.FeiFanPriceKV priceKV = new FeiFanUIHelper.FeiFanPriceKV();
                priceKV.setDiscountPrice(item.getActivePrice());
                priceKV.setVipDiscountPrice(item.getVipDiscountPrice());
                priceKV.setDisplayPriceView(tvOriginPrice);
                priceKV.setStatusView(tvFeiFanType);
                // The bought state, computed from free and owned flags, decides how
                // handleBaListPrice shows the price, the status label and the VIP group.
                int boughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), true);
                FeiFanUIHelper.handleBaListPrice(priceKV, boughtType, groupVip, 0);
                FlowLayout tabLayout = helper.getView(R.id.tab_layout);
                // Clearing first stops tags from a recycled row piling up.
                tabLayout.removeAllViews();
                tabLayout.setSingleLine(true);
                tabLayout.setViewList(item.getTags(), R.layout.layout_feifan_album_tag, R.id.tv_tag);
                // All four cover views are hidden first, and then one of the two layouts below is
                // shown.
                helper.setVisible(R.id.iv_custom, false);
                helper.setVisible(R.id.iv_book_left, false);
                helper.setVisible(R.id.iv_book_right, false);
                helper.setVisible(R.id.iv_book_middle, false);
                String cover = item.getCover();
                // A single cover image takes precedence; otherwise a stack of up to three book
                // covers is shown.
                if (StringUtil.isNotEmpty(cover)){
                    helper.setVisible(R.id.iv_custom, true);
                    FdImageLoader.with(getActivityContext()).loadModel(cover)
                            .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .into((ImageView) helper.getView(R.id.iv_custom));
                } else {
                    helper.setVisible(R.id.iv_book_left, true);
                    helper.setVisible(R.id.iv_book_right, true);
                    helper.setVisible(R.id.iv_book_middle, true);
                    helper.setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                    helper.setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                    helper.setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                    // Index 0 fills the middle slot, 1 the left and 2 the right; covers past the
                    // third are ignored, and slots with no cover keep the placeholder.
                    for (int i = 0; i < item.getBookCovers().size(); i++) {
                        AppCompatImageView imageView = null;
                        if (i == 0) {
                            imageView = helper.getView(R.id.iv_book_middle);
                        } else if (i == 1) {
                            imageView = helper.getView(R.id.iv_book_left);
                        } else if (i == 2) {
                            imageView = helper.getView(R.id.iv_book_right);
                        }
                        if (imageView != null) {
                            FdImageLoader.with(getActivityContext()).loadModel(item.getBookCovers().get(i)).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(imageView);
                        }
                    }
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tap to analytics before navigating.
                        SensorDataWrapper.feifanHomePageContentClick("非凡专辑列表", "列表页",  String.valueOf(item.getId()), item.getTitle());
                        FeifanAlbumDetailActivity.start(getActivityContext(), Long.valueOf(item.getId()));
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The load-more request uses the current mPageNo, which parseList has already advanced
        // after the last full page.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isReload) {
                loadFromServer();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeifanAlbumListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The failure message is always shown, and the refresh spinner is stopped so the pull gesture
     * can be used again.
     */
    @Override
    public void onRequestAlbumListFailed(Throwable e) {
        ShowToast.Short(getActivityContext(), e.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a first-page failure falls back to the cached list; a failed later page leaves the
        // loaded rows in place and shows the failure view.
        if (mPageNo == 1) {
            List<AlbumListItemModel> cacheList = CacheHelper.getCacheList("CACHE_FEIFAN_ALBUM_LIST", AlbumListItemModel.class);
            if (cacheList != null) {
                parseList(cacheList);
            } else {
                if (mLoadFailedView != null) {
                    mLoadFailedView.setSeeMoreBtnVisible(e);
                }
            }
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(e);
            }
        }
    }

    @Override
    public void onRequestAlbumListSuccess(BaseJavaResponseModel<List<AlbumListItemModel>> baseModel) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a non-empty first page overwrites the cache, so an empty reply cannot erase the
        // fallback data.
        if (mPageNo == 1) {
            if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                CacheHelper.setCache(baseModel.getData(), "CACHE_FEIFAN_ALBUM_LIST", "TYPE_FEIFAN");
            }
        }
        parseList(baseModel.getData());
    }

    /**
     * Starts the refresh after a 150 ms delay; mPtrFrame is checked again when the task runs
     * because unbinding can set it to null in the meantime.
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
    public void loadFromServer(boolean isUserRequest) {
        super.loadFromServer(isUserRequest);
        // Sends the stored page number and page size, which parseList and the refresh handler keep
        // up to date.
        mPresenter.onRequestAlbumList(mPageNo, mPageSize, isUserRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list_with_title);
        unbinder = ButterKnife.bind(this);
        initView();
        initClickListener();
        initPresenter();
        loadFromServer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
