/*
 * Shows a pull-to-refresh, paged list of gift cards of request type "2", each row showing who
 * received the card and when, with an empty view when nothing comes back. A load starts on first
 * visibility, on becoming visible with an empty list, on pull-down or on load-more, and each goes
 * through loadFromServer to the presenter. The presenter answers in onResultMyGiftCardList, which
 * appends the page to mGiftListInfo, swaps between list and empty view, and advances mPageIndex.
 * mPageIndex and mGiftListInfo are the shared paging state: setting the index to 1 before a load
 * makes the next result replace the list instead of extending it.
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

import com.jakewharton.rxbinding3.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HasGiveFragment extends LazyloadFragment implements MyGiftCardListContract.MyGiftCardListView {
    /**
     * Passed as the first argument of every list request, selecting which cards the presenter asks
     * for.
     */
    public static final String TYPE = "2";

    private MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo> mAdapter;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mFrame;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    private Unbinder unbinder;
    private MyGiftCardListPresenter mPresenter;
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 result arrives, and the
     * whole list is handed to the adapter each time.
     */
    private final List<GiftCardBoughtDetailModel.GiftCardsInfo> mGiftListInfo = new ArrayList<>();

    //页码
    private int mPageIndex = 1;
    // 每页数量
    private final int mPageSize = 10;

    // 礼品卡详情model
    private GiftCardBoughtDetailModel mGiftCardModel;
    // 接口回调
    private GiftCardUnitPageActivity.OnGetSendCountListener listener;

    /**
     * Builds the duration label from a unit code: 1 is years (number spelled out by
     * numberToChinese), 2 months, 3 days; any other code gives an empty string, so the row reads
     * just "VIP". Example: unit 2, time 6 gives "6个月", shown as "6个月VIP".
     */
    private String getVipCount(int timeUnit, int time) {
        String desc = "";
        if (timeUnit == 1) {
            desc = NumberUtil.numberToChinese(time) + "年期";
        } else if (timeUnit == 2) {
            desc = time + "个月";
        } else if (timeUnit == 3) {
            desc = time + "天";
        }

        return desc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_can_give, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Fields outlive a destroyed view, so a recreated view must start from the first page
        // again.
        mPageIndex = 1;

        initPresenter();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The visibility hint decides whether the presenter shows a loading dialog on this first
        // load.
        loadFromServer(getUserVisibleHint());
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when nothing is loaded yet, so returning to a tab that already has data
        // does not refetch.
        if (isVisible && mGiftListInfo.size() == 0) {
            autoRefresh();
        }
    }

    private void initPresenter() {
        mPresenter = new MyGiftCardListPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only while the recycler itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, the refresh is ended at once and no request is made, so the current
                // list stays.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                } else {
                    /**加载第一页，网络请求*/
                    mPageIndex = 1;
                    loadFromServer();
                }
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo>(getActivityContext(), R.layout.item_fragment_has_give) {
            @Override
            public void convert(BaseAdapterHelper helper, GiftCardBoughtDetailModel.GiftCardsInfo item) {
                helper.setText(R.id.txt_name, item.getName())
                        .setText(R.id.txt_count, getVipCount(item.getTimeUnit(), item.getTimeValue()) + "VIP")
                        .setText(R.id.txt_time, "有效期至：" + CalendarUtils.getFormatTime(item.getExpireDate(), "yyyy.MM.dd"))
                        .setText(R.id.txt_number, item.getReceiveMobile())
                        .setText(R.id.txt_get_time, CalendarUtils.getFormatTime(item.getReceiveDate(), "yyyy.MM.dd  HH:mm"))
                        .setVisible(R.id.txt_send_from_zaltevia, item.isPlatformSended());

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is started on the activity with code 1, so the result goes
                        // to the host activity, not this fragment.
                        getActivity().startActivityForResult(MyGiftCardActivity.createIntent(getActivity(), item.getCardId(), item.getCode()), 1);
                    }
                });
                PicassoHandler.getInstance().load(getActivityContext(), item.getImgUrl(), R.drawable.bg_eeeeee_radius_4).into(helper.getImageView(R.id.img_icon));
            }
        };

        mRecycler.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isEnable) {
                // mPageIndex was already advanced by the previous result, so this fetches the next
                // page, and only inside GiftCardUnitPageActivity.
                if (isEnable && getActivity() instanceof GiftCardUnitPageActivity) {
                    loadFromServer();
                }
            }
        });

        // throttleFirst drops further taps for 3 seconds after one goes through; errors are
        // swallowed by the empty handler.
        RxView.clicks(mEmptyView.getJumpButton())
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(obj -> {
                    // If the last result reported sendable cards and a listener is set, the
                    // listener moves to tab 0; otherwise the host activity's pager is moved to
                    // position 0 directly.
                    if (mGiftCardModel != null && mGiftCardModel.getSendableCount() != 0 && listener != null) {
                        listener.setTabPosition(0);
                    } else {
                        if (getActivity() != null && getActivity() instanceof GiftCardUnitPageActivity) {
                            ((GiftCardUnitPageActivity) getActivity()).changeViewPagerPosition(0);
                        }
                    }
                }, throwable -> {

                });
    }

    public void setOnGetSendCountListener(GiftCardUnitPageActivity.OnGetSendCountListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        if (mFrame == null) {
            return;
        }
        // The 150 ms delay can outlast the view, and unbind nulls mFrame, so the field is checked
        // again when the runnable runs.
        mFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFrame != null) {
                    mFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowDlg) {
        super.loadFromServer(isShowDlg);
        // Page size and current index come from the fragment's paging state; the three trailing
        // arguments are always 0 here.
        mPresenter.onRequestMyGiftCardList(TYPE, mPageSize, mPageIndex, 0, 0, 0, isShowDlg);
    }

    @Override
    public void onResultMyGiftCardList(GiftCardBoughtDetailModel giftCardBoughtDetailModel) {
        this.mGiftCardModel = giftCardBoughtDetailModel;
        // Every result ends the refresh animation, whether the load came from a pull, first
        // visibility or load-more.
        mFrame.refreshComplete();
        if (mPageIndex == 1) {
            mGiftListInfo.clear();
        }
        mGiftListInfo.addAll(giftCardBoughtDetailModel.getGiftCards());
        // Here the index is not advanced, so the next load asks for the same page; the hint text
        // depends on whether the server reports any sendable cards.
        if (mGiftListInfo.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            int sendableCount = giftCardBoughtDetailModel.getSendableCount();
            mEmptyView.setJumpHint(sendableCount == 0 ? "去挑选礼品卡" : "我要去送朋友");
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // Advanced whenever the accumulated list is non-empty, even if this page added
            // nothing.
            mPageIndex++;
            // The flag is true only when this page held exactly mPageSize items (10 gives true, 7
            // gives false), so a short page is treated as the last.
            mAdapter.replaceAll(mGiftListInfo, giftCardBoughtDetailModel.getGiftCards().size() != mPageSize ? false : true);
        }
    }

    @Override
    public void onResultFail(Throwable e) {
        // A failure only stops the refresh; the list and mPageIndex stay as they were, so a retry
        // asks for the same page.
        mFrame.refreshComplete();
    }
}
