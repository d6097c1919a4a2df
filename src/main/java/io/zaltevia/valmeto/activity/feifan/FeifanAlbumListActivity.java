/*
 * Shows a paged, pull-to-refresh list of FeiFan albums and opens an album's detail screen on tap.
 * onCreate injects the views, wires the refresh handler and the adapter, creates the presenter and
 * then triggers a delayed refresh. Both the refresh and the adapter's load-more hook ask the
 * presenter for page mPageNo, and the presenter answers through onRequestAlbumListSuccess or
 * onRequestAlbumListFailed. Both callbacks end the refresh animation and pass rows through
 * parseList, which shares mPageNo with the request paths. The first page is cached on success and
 * read back from the cache when a first-page request fails.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.mvp.contract.FeifanAlbumListContract;
import io.zaltevia.valmeto.mvp.presenter.FeifanAlbumListPresenter;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class FeifanAlbumListActivity extends SkeletonBaseActivity implements FeifanAlbumListContract.IView {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.title_view)
    TitleView mTitleView;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    private MultiQuickAdapter<FeifanAlbumListItemModel> mAdapter;

    private FeifanAlbumListPresenter mPresenter;
    /**
     * Page number sent with the next request. It is reset to 1 on each refresh and advanced by
     * parseList only when a full page arrives.
     */
    private int mPageNo = 1;
    /**
     * Rows per request; parseList also uses it as the threshold for deciding whether more pages
     * exist.
     */
    private int mPageSize = 10;

    private void initClickListener() {
        // Retrying after a failure restarts from page 1 through the same delayed pull-to-refresh
        // path.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new FeifanAlbumListPresenter(this, this);
    }

    private void initView() {
        mTitleView.setTitleText("非凡专辑列表");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Pull-down is allowed only when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mRecyclerView, view2);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts paging, so the response replaces the list instead of
                // being appended to it.
                mPageNo = 1;
                mPresenter.onRequestAlbumList(mPageNo, mPageSize);
            }
        });
        setAdapter();
    }

    private void parseList(List<FeifanAlbumListItemModel> list) {
        // Any arriving data, including cached rows, hides the failure view.
        mLoadFailedView.setVisibility(View.GONE);
        if (list == null) {
            list = new ArrayList<>();
        }
        // A page shorter than mPageSize marks the end. With a size of 10, page 1 returning 10 rows
        // sets hasNext and moves mPageNo to 2. Page 2 returning 4 rows is appended, hasNext is
        // false and mPageNo stays 2. An empty or null list on page 1 clears the list.
        boolean hasNext = list.size() >= mPageSize;
        if (mPageNo == 1) {
            mAdapter.replaceAll(list, hasNext);
        } else {
            mAdapter.addAll(list, hasNext);
        }
        if (hasNext) {
            mPageNo++;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeifanAlbumListActivity.class);
        context.startActivity(intent);
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanAlbumListItemModel>(getActivityContext(), R.layout.item_feifan_album) {

            @Override
            protected void convert(BaseAdapterHelper helper, final FeifanAlbumListItemModel item) {
                if (item == null) {
                    return;
                }
                // isSpecial is passed as true, so list rows get FEIFAN_BUYED, FEIFAN_FREE or
                // FEIFAN_DEFAULT.
                int feiFanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), true);
                View itemView = helper.getView(R.id.cl_root);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // Only the first row gets a 15 dp top margin. Other rows are set back to 0 because
                // rows are recycled and could otherwise keep an old margin.
                lp.topMargin = helper.getAdapterPosition() == 0 ? DensityUtil.dpToPx(getActivityContext(), 15) : 0;
                itemView.setLayoutParams(lp);
                boolean isShowOriginPrice = item.isHasOwned() || feiFanBoughtType == FeiFanUtil.FeiFanPriceType.FEIFAN_BUY_ALBUM || feiFanBoughtType == FeiFanUtil.FeiFanPriceType.FEIFAN_FREE;
                // viewCount arrives as a string and must hold a decimal integer for parseInt. The
                // book count and the formatted play count fill the hint format.
                helper.setText(R.id.tv_book_count, String.format(getString(R.string.feifan_main_album_hint), String.valueOf(item.getBookCount()),
                        TextUtils.formatPlayCount(Integer.parseInt(item.getViewCount()))))
                        .setText(R.id.tv_album_name, item.getTitle())
                        .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                        .setText(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceTxt(feiFanBoughtType, item.getActivePrice()))
                        .setTextColorRes(R.id.tv_feifan_type, FeiFanUtil.getFeiFanListPriceColor(feiFanBoughtType))
                        .setInvisible(R.id.tv_origin_price, isShowOriginPrice);
                TextView tvOriginPrice = helper.getTextView(R.id.tv_origin_price);
                // The strike-through marks the original price shown beside the current price-state
                // text.
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                //标签
                FlowLayout flowLayout = helper.getView(R.id.tab_layout);
                // Tags left from a recycled row are removed before the new ones are laid out on a
                // single line.
                flowLayout.removeAllViews();
                flowLayout.setSingleLine(true);
                flowLayout.setViewList(item.getTags(), R.layout.layout_feifan_album_tag, R.id.tv_tag);

                // All four cover views are hidden first, so a recycled row never shows the cover
                // layout of a previous item.
                helper.setVisible(R.id.iv_custom,false)
                        .setVisible(R.id.iv_book_left,false)
                        .setVisible(R.id.iv_book_right,false)
                        .setVisible(R.id.iv_book_middle,false);
                String cover = item.getCover();
                // A single album cover takes precedence. Without it, three book slots show
                // placeholders and are filled from bookCovers.
                if (StringUtil.isNotEmpty(cover)) {
                    helper.setVisible(R.id.iv_custom, true);
                    PicassoHandler.getInstance().load(getActivityContext(),cover,R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(helper.getImageView(R.id.iv_custom));
                } else {
                    helper.setVisible(R.id.iv_book_left, true)
                            .setVisible(R.id.iv_book_right, true)
                            .setVisible(R.id.iv_book_middle, true)
                            .setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_middle,R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                    // Index 0 maps to the middle slot, 1 to the left slot and 2 to the right slot.
                    // Entries beyond the third are skipped, and slots without a cover keep the
                    // placeholder.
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
                            PicassoHandler.getInstance().load(getActivityContext(), item.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                    .into(imageView);
                        }
                    }
                }
                // A click records an analytics event with the album id and title before opening
                // the detail screen.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorDataWrapper.feifanHomePageContentClick("非凡专辑列表", "列表页", String.valueOf(item.getId()), item.getTitle());
                        FeifanAlbumDetailActivity.start(getActivityContext(), Long.valueOf(item.getId()));
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);

        // Load more requests mPageNo, which parseList has already advanced after the last full
        // page.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadMore) {
                mPresenter.onRequestAlbumList(mPageNo, mPageSize);
            }
        });

    }

    public void autoRefresh() {
        // The views are null after the injector's reset, so there is nothing to refresh.
        if (mPtrFrame == null) {
            return;
        }
        // The 150 ms delay lets the layout settle before the animated refresh. The field is read
        // again in run because it may have become null during the wait.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                PtrFrameLayout ptrFrameLayout = mPtrFrame;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView and come before initView, which uses the injected
        // views.
        setContentView(R.layout.layout_refresh_list_with_title);
        ButterKnife.inject(this);

        initView();
        initClickListener();
        initPresenter();
        // The refresh runs after initPresenter and is posted with a delay, so onRefreshBegin finds
        // mPresenter set.
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass behaviour.
        super.onDestroy();
    }


    @Override
    public void onRequestAlbumListFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(),throwable.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a failed first page falls back to the cached list. A cached list, even an empty
        // one, is shown and hides the failure view; without one, the failure view is given the
        // throwable. A failed later page leaves mPageNo unchanged, so the next request asks for
        // the same page.
        if (mPageNo == 1) {
            List<FeifanAlbumListItemModel> albumList = CacheHelper.getCacheList("CACHE_FEIFAN_ALBUM_LIST", FeifanAlbumListItemModel.class);
            if (albumList != null) {
                parseList(albumList);
            } else {
                if (mLoadFailedView != null) {
                    mLoadFailedView.setSeeMoreBtnVisible(throwable);
                }
            }
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }

    }

    @Override
    public void onRequestAlbumListSuccess(BaseJavaResponseModel<List<FeifanAlbumListItemModel>> data) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a non-empty first page is cached, so an empty response never overwrites the last
        // good list used by the failure path.
        if (mPageNo == 1) {
            if (data.getData() != null && data.getData().size() > 0) {
                CacheHelper.setCache(data.getData(), "CACHE_FEIFAN_ALBUM_LIST", "TYPE_FEIFAN");
            }
        }
        // A null data list becomes an empty list inside parseList.
        parseList(data.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
