/*
 * Shows the user's gift cards of list type "1" in a pull-to-refresh RecyclerView, fetched ten at a
 * time through MyGiftCardListPresenter, with send, resend and detail actions on each row. A
 * request starts from loadFromServer(boolean) on first visibility, from a pull or autoRefresh with
 * the page reset to 1, or from the adapter's load-more callback with the current page. The
 * presenter answers through onResultMyGiftCardList or onResultFail. The result handler owns
 * mPageIndex and mGiftListInfo: page 1 replaces the list and later pages append. View fields are
 * bound in onCreateView and nulled in onDestroyView, so autoRefresh re-checks mFrame before use.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.content.DialogInterface;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CanGiveFragment extends LazyloadFragment implements MyGiftCardListContract.MyGiftCardListView {
    /**
     * List type sent as the first request argument; ExpireFragment sends "3" instead.
     */
    public static final String TYPE = "1";

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mFrame;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    private Unbinder unbinder;

    /**
     * Cards from all loaded pages. It is cleared only when a page-1 result arrives, and while it
     * is empty, becoming visible triggers autoRefresh.
     */
    private final List<GiftCardBoughtDetailModel.GiftCardsInfo> mGiftListInfo = new ArrayList<>();
    private MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo> mAdapter;
    private MyGiftCardListPresenter mPresenter;
    /**
     * 1-based next page to request. It is reset to 1 on pull-to-refresh and on view creation, and
     * advanced only after a response leaves the list non-empty.
     */
    private int mPageIndex = 1;
    /**
     * A response with exactly this many cards is taken as a full page. loadFromServer passes its
     * own literal 10, so the two must change together.
     */
    private final int mPageSize = 10;
    /**
     * Receives the sendable-card count from each successful response. It is null until
     * setOnGetSendCountListener is called, and until then the count is dropped.
     */
    private GiftCardUnitPageActivity.OnGetSendCountListener listener;

    public CanGiveFragment() {
    }

    /**
     * Builds the duration prefix of the VIP label: unit 1 gives years, 2 gives months and 3 gives
     * days, so (2, 6) yields "6" plus the month suffix. Any other unit returns an empty string,
     * which leaves the row text as just "VIP".
     */
    private String getVipCount(int timeUnit, int timeValue) {
        String count = "";
        if (timeUnit == 1) {
            count = timeValue + "年期";
        } else if (timeUnit == 2) {
            count = timeValue + "个月";
        } else if (timeUnit == 3) {
            count = timeValue + "天";
        }

        return count;
    }

    private void initPresenter() {
        // The presenter takes this fragment for both of its arguments and is registered with the
        // base class through setSubscribePresenter.
        mPresenter = new MyGiftCardListPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mEmptyView.setJumpHint("去挑选礼品卡");
        // The empty view's jump button switches the host's pager to position 0, and throttleFirst
        // drops further clicks for 3 seconds. The cast assumes the host is
        // GiftCardUnitPageActivity.
        RxView.clicks(mEmptyView.getJumpButton()).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((GiftCardUnitPageActivity) getActivity()).changeViewPagerPosition(0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when mRecycler is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the indicator closes at once and no request is sent, so the
                // list keeps its data.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    return;
                }
                // Page 1 makes the result handler clear the list instead of appending to it.
                mPageIndex = 1;
                loadFromServer();
            }

        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<GiftCardBoughtDetailModel.GiftCardsInfo>(getActivityContext(), R.layout.item_fragment_can_give) {
            @Override
            public void convert(final BaseAdapterHelper helper, final GiftCardBoughtDetailModel.GiftCardsInfo item) {
                // The price is blank when it is exactly 0; otherwise the host activity formats it
                // after a currency sign. Status 2 shows the resend button and the waiting label,
                // status 1 shows the send-to-friend button, and any other status shows neither.
                helper.setText(R.id.txt_name, item.getName())
                        .setText(R.id.txt_count, getVipCount(item.getTimeUnit(), item.getTimeValue()) + "VIP")
                        .setText(R.id.txt_price, item.getAndroidPrice() == 0d ? "" : "¥" + ((GiftCardUnitPageActivity) getActivity()).getDoubleString(item.getAndroidPrice()))
                        .setText(R.id.txt_time, "有效期至：" + CalendarUtils.getFormatTime(item.getExpireDate(), "yyyy.MM.dd"))
                        .setVisible(R.id.txt_send_from_zaltevia, item.isPlatformSended())
                        .setVisible(R.id.txt_send_self, item.isSelfUsable())
                        .setVisible(R.id.btn_send_again, item.getStatus() == 2)
                        .setVisible(R.id.txt_wait, item.getStatus() == 2)
                        .setVisible(R.id.btn_send_friend, item.getStatus() == 1)
                        .setOnClickListener(R.id.btn_send_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Analytics are sent before the confirmation dialog, so they are
                                // recorded even if the user cancels.
                                CustomEventSender.sendGiftCardClickEvent("3", item.getStyleId(), item.getCoverId());
                                // A card can only be claimed once, so ask before sending it again
                                DialogUtils.showConfirmDialog(getActivity(), null, "一张卡只能被领取一次，\n是否继续赠送", "继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        CustomEventSender.openGiftCardDetailEvent("6", item.getStyleId(), "");
                                        // Routes to the send screen with the card id and code,
                                        // using request code 1, the same code the detail screen
                                        // below uses.
                                        ARouter.getInstance()
                                                .build("/app/SendGiftCardActivity")
                                                .withLong("CARD_ID", item.getCardId())
                                                .withString("CARD_CODE", item.getCode())
                                                .navigation(getActivityContext(), 1);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOnClickListener(R.id.btn_send_friend, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same navigation as the resend path, but without the confirmation
                                // dialog.
                                CustomEventSender.sendGiftCardClickEvent("3", item.getStyleId(), item.getCoverId());
                                CustomEventSender.openGiftCardDetailEvent("6", item.getStyleId(), "");
                                ARouter.getInstance()
                                        .build("/app/SendGiftCardActivity")
                                        .withLong("CARD_ID", item.getCardId())
                                        .withString("CARD_CODE", item.getCode())
                                        .navigation(getActivityContext(), 1);
                            }
                        });
                // A tap elsewhere in the row opens the detail screen. It is started from the
                // activity, so its request-code-1 result goes to the activity.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomEventSender.openGiftCardDetailEvent("6", item.getStyleId(), "");
                        getActivity().startActivityForResult(MyGiftCardActivity.createIntent(getActivity(), item.getCardId(), item.getCode()), 1);
                    }
                });
                PicassoHandler.getInstance().load(getActivityContext(), item.getImgUrl(), R.drawable.bg_eeeeee_radius_4).into(helper.getImageView(R.id.img_icon));
            }
        };
        mRecycler.setAdapter(mAdapter);
        // Load-more requests the page held in mPageIndex, which the last result already advanced.
        // It does nothing when isMore is false or the host is not GiftCardUnitPageActivity.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isMore) {
                if (isMore && getActivity() instanceof GiftCardUnitPageActivity) {
                    loadFromServer();
                }
            }
        });
    }

    /**
     * Starts the pull-to-refresh after 150 ms, which leads into onRefreshBegin. It does nothing
     * while the view is unbound.
     */
    public void autoRefresh() {
        if (null == mFrame) {
            return;
        }
        mFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Checked again because unbind may set mFrame to null during the delay.
                if (null != mFrame)
                    mFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowTip) {
        super.loadFromServer(isShowTip);
        // The arguments are list type, page size 10 and the current page; the three zeros and
        // isShowTip pass straight to the presenter.
        mPresenter.onRequestMyGiftCardList(TYPE, 10, mPageIndex, 0, 0, 0, isShowTip);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_can_give, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A recreated view starts again from page 1, while mGiftListInfo keeps its old items until
        // a page-1 result clears them.
        mPageIndex = 1;
        // initView dereferences the bound views, so it must run after ButterKnife.bind.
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
        // Refreshes on becoming visible only while nothing is loaded, so a filled list is kept.
        if (isVisible && mGiftListInfo.size() == 0) {
            autoRefresh();
        }
    }

    @Override
    public void onResultFail(Throwable throwable) {
        // The list and page index stay unchanged, so a retry asks for the same page.
        mFrame.refreshComplete();
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    @Override
    public void onResultMyGiftCardList(GiftCardBoughtDetailModel giftCardBoughtDetailModel) {
        mFrame.refreshComplete();
        // The count is reported on every successful page, before the list is updated.
        if (listener != null) {
            listener.onGetSendCount(giftCardBoughtDetailModel.getSendableCount());
        }
        // Example: a page-1 result of 10 cards clears the list, stores 10, sets the page to 2 and
        // flags a full page. A following page of 3 appends to 13, sets the page to 3 and flags a
        // short page. An empty page-1 result shows the empty view and keeps the page at 1.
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
            // The second argument is true only when this response held exactly mPageSize cards.
            mAdapter.replaceAll(mGiftListInfo, giftCardBoughtDetailModel.getGiftCards().size() == mPageSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnGetSendCountListener(GiftCardUnitPageActivity.OnGetSendCountListener listener) {
        this.listener = listener;
    }
}
