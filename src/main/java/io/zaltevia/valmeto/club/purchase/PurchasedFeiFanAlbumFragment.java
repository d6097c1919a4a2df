/*
 * Shows a paged, pull-to-refresh list of purchased albums and opens an album's detail screen on
 * tap. onCreateView binds the views, builds the presenter, sets up refresh and error views,
 * attaches the adapter and asks for page 1. The presenter answers through
 * onResponsePurchasedFeiFanAlbum or onFailPurchasedFeiFanAlbum. These callbacks end the refresh
 * animation, update the adapter and advance mPageIndex, which the next request reads.
 * Pull-to-refresh resets mPageIndex to 1, so its response replaces the list, while load-more
 * requests append.
 */
package io.zaltevia.valmeto.club.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.text.MessageFormat;
import java.util.List;

public class PurchasedFeiFanAlbumFragment extends SkeletonBaseFragment implements PurchasedFeiFanAlbumContract.PurchasedFeiFanAlbumView {
    @BindView(R.id.rc_purchase_albums)
    public RecyclerView mRcPurchaseBook;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.cl_purchase)
    public ConstraintLayout mClPurchase;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private MultiQuickAdapter<AlbumListItemModel> mAdapter;
    /**
     * Next page to request, starting at 1. It is incremented after each handled response, except
     * an empty first page.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 10;

    private PurchasedFeiFanAlbumPresenter mPresenter;

    private void initAdapter() {
        // Each row shows either one custom cover or a three-book stack of up to three per-book
        // covers.
        mAdapter = new MultiQuickAdapter<AlbumListItemModel>(getActivityContext(), R.layout.item_purchased_album) {
            @Override
            public void convert(final BaseAdapterHelper helper, final AlbumListItemModel item) {
                // The counts go through String.valueOf so that MessageFormat inserts them as plain
                // text instead of formatting them as numbers with grouping separators.
                helper.setText(R.id.tv_album_name, item.getTitle())
                        .setText(R.id.tv_album_subtitle, item.getSubtitle())
                        .setText(R.id.tv_books_count, MessageFormat.format(getString(R.string.book_detail_count_default), String.valueOf(item.getBookCount()), String.valueOf(item.getCount())));
                // Rows are recycled, so all four image slots are hidden first and only the branch
                // below re-shows the ones this item needs.
                helper.setVisible(R.id.iv_custom, false)
                        .setVisible(R.id.iv_book_left, false)
                        .setVisible(R.id.iv_book_right, false)
                        .setVisible(R.id.iv_book_middle, false);

                String cover = item.getCover();
                if (StringUtil.isNotEmpty(cover)) {
                    helper.setVisible(R.id.iv_custom, true);
                    PicassoHandler.getInstance().load(PurchasedFeiFanAlbumFragment.this.getContext(),
                            cover,
                            R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .into(helper.getImageView(R.id.iv_custom));
                } else {
                    // The three slots get the gradient placeholder first, so a slot with no
                    // matching cover still shows something.
                    helper.setVisible(R.id.iv_book_left, true)
                            .setVisible(R.id.iv_book_right, true)
                            .setVisible(R.id.iv_book_middle, true)
                            .setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);

                    // First cover goes to the middle slot, then left, then right
                    for (int i = 0; i < item.getBookCovers().size(); i++) {
                        // Covers past the third get no slot: with four covers, indices 0, 1 and 2
                        // fill middle, left and right, and index 3 leaves imageView null and is
                        // skipped.
                        AppCompatImageView imageView = null;
                        if (i == 0) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                        } else if (i == 1) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                        } else if (i == 2) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                        }

                        if (imageView != null) {
                            PicassoHandler.getInstance().load(PurchasedFeiFanAlbumFragment.this.getContext(),
                                    item.getBookCovers().get(i),
                                    R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                    .into(imageView);
                        }
                    }
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is parsed when tapped, so an id that is not a decimal long throws
                        // NumberFormatException here.
                        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.parseLong(item.getId()));
                    }
                });
            }
        };

        // The adapter reports when the list reaches its load-more point; only a true flag starts
        // another load, and mPageIndex is not reset.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadingMore) {
                if (loadingMore) {
                    loadFromServer();
                }
            }
        });

        mRcPurchaseBook.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new PurchasedFeiFanAlbumPresenter(getActivityContext(), this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can start only when the RecyclerView cannot scroll further up, which is
                // checked on the list rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcPurchaseBook, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    // Resetting to page 1 before the request makes the response replace the list
                    // instead of appending to it.
                    mPageIndex = 1;
                    loadFromServer();
                    mLoadFailedView.setVisibility(View.GONE);
                } else {
                    // When offline, the list and empty view are hidden and the retry view is
                    // shown. refreshComplete is called here because no response callback will end
                    // the animation.
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    mClPurchase.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mPtrFrame.refreshComplete();
                }
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying goes through the pull-to-refresh path, so it gets the same network
                // check and page reset as a manual pull.
                autoRefresh();
            }
        });

        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                UBT.buyhistoryLookClick();
                getActivity().finish();
            }
        });

        mRcPurchaseBook.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    }

    /**
     * The posted runnable runs about 150 ms later on the frame's message queue and triggers the
     * refresh header, which ends in onRefreshBegin.
     */
    public void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean showDialog) {
        super.loadFromServer(showDialog);
        // Requests the page held in mPageIndex with the fixed size of 10. showDialog decides only
        // whether the loading dialog is shown.
        mPresenter.onRequestPurchasedFeiFanAlbum(mPageIndex, mPageSize, showDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchased_feifan_album, container, false);
        // Binding must come first because initView and initAdapter use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        mPageIndex = 1;

        // The presenter is created before the first loadFromServer call, which dereferences
        // mPresenter.
        initPresenter();

        initView();

        initAdapter();

        // The first load shows the dialog only when the fragment is currently marked visible to
        // the user.
        loadFromServer(getUserVisibleHint());
        return view;
    }

    @Override
    public void onFailPurchasedFeiFanAlbum(Throwable throwable) {
        // Turns off the load-more state so the list stops showing it. The failure view then
        // decides from the throwable whether to show its retry button.
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();

        mPtrFrame.refreshComplete();
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    @Override
    public void onResponsePurchasedFeiFanAlbum(List<AlbumListItemModel> list) {
        mPtrFrame.refreshComplete();
        // An empty or null first page shows the empty view and returns before mPageIndex++, so the
        // next refresh still asks for page 1.
        if (mPageIndex == 1 && (null == list || list.isEmpty())) {
            mEmptyView.setVisibility(View.VISIBLE);
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // An empty later page stops load-more but still advances the index. For example, an empty
        // page 3 moves mPageIndex to 4.
        if (null == list || list.isEmpty()) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        } else if (mPageIndex == 1) {
            mAdapter.replaceAll(list, true);
        } else {
            mAdapter.addAll(list, true);
        }

        // A non-empty page 1 response leaves mPageIndex at 2, so the next load-more fetches page 2
        // and appends it.
        mPageIndex++;
    }
}
