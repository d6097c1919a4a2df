/*
 * Shows gift cards of list type "3" in a pull-to-refresh RecyclerView, loaded ten at a time
 * through MyGiftCardListPresenter as rows that only open a detail screen. Paging, refresh and
 * visibility follow the same path as CanGiveFragment. Page 1 replaces mGiftListInfo, later pages
 * append, and mPageIndex advances after each non-empty result. It has no empty-view jump button,
 * no send actions and no sendable-count listener.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ExpireFragment extends LazyloadFragment implements MyGiftCardListContract.MyGiftCardListView {
    /**
     * List type passed as the first request argument.
     */
    public static final String TYPE = "3";

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mFrame;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    private Unbinder unbinder;

    /**
     * Holds every loaded page; it is cleared only when a page-1 result arrives.
     */
    private final List<GiftCardBoughtDetailModel.GiftCardsInfo> mGiftListInfo = new ArrayList<>();
    private MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo> mAdapter;
    private MyGiftCardListPresenter mPresenter;
    /**
     * 1-based next page to request. It is reset to 1 on pull-to-refresh and on view creation.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 10;
    public ExpireFragment() {
    }

    /**
     * Uses the same unit codes as CanGiveFragment, but only the year amount goes through
     * NumberUtil.numberToChinese. An unknown unit yields an empty prefix.
     */
    private String getVipCount(int timeUnit, int timeValue) {
        String count = "";
        if (timeUnit == 1) {
            count = NumberUtil.numberToChinese(timeValue) + "年期";
        } else if (timeUnit == 2) {
            count = timeValue + "个月";
        } else if (timeUnit == 3) {
            count = timeValue + "天";
        }

        return count;
    }

    private void initPresenter() {
        mPresenter = new MyGiftCardListPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no network the indicator closes and no request is sent.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    return;
                }
                mPageIndex = 1;
                loadFromServer();
            }

        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo>(getActivityContext(), R.layout.item_fragment_expire) {
            @Override
            public void convert(final BaseAdapterHelper helper, final GiftCardBoughtDetailModel.GiftCardsInfo item) {
                // Rows show name, duration, price (blank at exactly 0), expiry and two origin
                // labels, with no status-based buttons. The price cast assumes the host is
                // GiftCardUnitPageActivity.
                helper.setText(R.id.txt_name, item.getName())
                        .setText(R.id.txt_count, getVipCount(item.getTimeUnit(), item.getTimeValue()) + "VIP")
                        .setText(R.id.txt_price, item.getAndroidPrice() == 0d ? "" : "¥" + ((GiftCardUnitPageActivity) getActivity()).getDoubleString(item.getAndroidPrice()))
                        .setText(R.id.txt_time, "有效期至：" + CalendarUtils.getFormatTime(item.getExpireDate(), "yyyy.MM.dd"))
                        .setVisible(R.id.txt_send_from_zaltevia, item.isPlatformSended())
                        .setVisible(R.id.txt_send_self, item.isSelfUsable());
                // Uses a plain startActivity, so no result comes back.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(MyGiftCardActivity.createIntent(getActivity(), item.getCardId(), item.getCode()));
                    }
                });
                PicassoHandler.getInstance().load(getActivityContext(), item.getImgUrl(), R.drawable.bg_eeeeee_radius_4).into(helper.getImageView(R.id.img_icon));
            }
        };
        mRecycler.setAdapter(mAdapter);
        // Loads the page held in mPageIndex only when the adapter reports more and the host is
        // GiftCardUnitPageActivity.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isMore) {
                if (isMore && getActivity() instanceof GiftCardUnitPageActivity) {
                    loadFromServer();
                }
            }
        });
    }

    public void autoRefresh() {
        if (null == mFrame) {
            return;
        }
        mFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Rechecked because unbind may set mFrame to null during the 150 ms delay.
                if (null != mFrame)
                    mFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowTip) {
        super.loadFromServer(isShowTip);
        // Page size 10 here must match mPageSize for the full-page test in the result handler.
        mPresenter.onRequestMyGiftCardList(TYPE, 10, mPageIndex, 0, 0, 0, isShowTip);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_can_give, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPageIndex = 1;
        initPresenter();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load shows a tip only if the fragment is visible to the user.
        loadFromServer(getUserVisibleHint());
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Auto-refreshes on becoming visible only while the list is empty.
        if (isVisible && mGiftListInfo.size() == 0) {
            autoRefresh();
        }
    }

    @Override
    public void onResultFail(Throwable throwable) {
        // On failure the list and page index stay as they were.
        mFrame.refreshComplete();
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    @Override
    public void onResultMyGiftCardList(GiftCardBoughtDetailModel giftCardBoughtDetailModel) {
        mFrame.refreshComplete();

        // Example: a first page of 10 fills the list, moves to page 2 and flags a full page. A
        // second page of 4 appends to 14 and flags a short page. An empty first page shows the
        // empty view.
        if (mPageIndex == 1) {
            mGiftListInfo.clear();
        }
        mGiftListInfo.addAll(giftCardBoughtDetailModel.getGiftCards());
        if (mGiftListInfo.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mPageIndex++;
            mAdapter.replaceAll(mGiftListInfo, giftCardBoughtDetailModel.getGiftCards().size() == mPageSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
