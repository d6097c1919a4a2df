/*
 * Shows a paged list of gift items from GiftListPresenter, with pull-to-refresh, retry after a
 * failure, a detail screen per item and a way to attach a shipping address to an item that has
 * none. Paging state lives in mPageNum and mLastTid: each request sends both, a non-empty page
 * advances them, and every full reload resets them to 1 and 0. An add-address tap stores the item
 * id and opens the address picker. The picked address comes back through onActivityResult and is
 * sent with that id to GiftBindPresenter, and a successful bind reloads the list from the first
 * page.
 */
package io.zaltevia.valmeto.club.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftListModel;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.io.Serializable;
import java.util.List;

@Route(path = "/app/GiftListActivity")
public class GiftListActivity extends SkeletonBaseActivity implements GiftListContract.GiftListView, GiftInfoContract.GiftBindView {
    /**
     * Extra key read into mGiftSource, and also used when opening the detail screen to pass this
     * list's own source value.
     */
    public static final String GIFT_SOURCE = "gift_source";

    /**
     * Number of items asked for in every page request.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    /**
     * Compared only in onResponseGiftList to choose the analytics label; any other value,
     * including null, sends no list-view event.
     */
    @Autowired(name = GIFT_SOURCE)
    public String mGiftSource;
    /**
     * Page number for the next request: starts at 1, grows by one after each non-empty page and
     * goes back to 1 on every full reload.
     */
    private int mPageNum = 1;
    /**
     * Id of the last item in the most recently added page, sent with the next request; reset to 0
     * together with mPageNum.
     */
    private long mLastTid;
    /**
     * Makes the list-view analytics event fire at most once per activity instance, on the first
     * non-empty response.
     */
    private boolean mDataLoaded = false;

    private GiftListPresenter mPresenter;
    private MultiQuickAdapter<GiftListModel> mAdapter;
    private GiftBindPresenter mBindPresenter;
    /**
     * Id of the gift whose add-address button was tapped last, kept across the trip to the address
     * picker so onActivityResult can bind the returned address to it.
     */
    private long mClickedId;

    /**
     * Both presenters get this activity as their view and as their activity reference.
     */
    private void initPresenter() {
        mPresenter = new GiftListPresenter(this, this);
        mBindPresenter = new GiftBindPresenter(this, this);
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("赠品查询");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        (mAdapter = new MultiQuickAdapter<GiftListModel>(getActivityContext(), R.layout.item_list_gift) {
            @Override
            public void convert(BaseAdapterHelper helper, final GiftListModel item) {
                helper.setText(R.id.tv_product_type, item.getSourceName())
                        .setText(R.id.tv_order_number, String.format("订单号：%s", item.getSourceId()))
                        .setText(R.id.tv_product_name, item.getName())
                        .setText(R.id.tv_count, String.format("x%s", item.getQuantity()))
                        .setVisible(R.id.tv_order_number, StringUtil.isNotEmpty(item.getSourceId()));
                String location = "";
                String addressHint = "";
                // Address presence sets a default: no address shows the add button and hides the
                // status; with an address it is the other way round. Statuses 1 to 3 below
                // override this.
                if (item.isHasAddress() == false) {
                    //无地址时，显示添加按钮
                    helper.setVisible(R.id.tv_add_location, true)
                            .setVisible(R.id.tv_status, false);
                    addressHint = "无地址";
                } else {
                    //地址有时，是状态包括待发货、已发货、无法发货
                    helper.setVisible(R.id.tv_add_location, false)
                            .setVisible(R.id.tv_status, true);
                }
                // Statuses 1, 2 and 3 always hide the add button and show a coloured status.
                // Location text: status 1 and unknown statuses show the "no address" hint only
                // when the item lacks an address, status 2 shows the courier line, status 3 leaves
                // it empty.
                switch (item.getStatus()) {
                    case 1:
                        //待发货
                        helper.setVisible(R.id.tv_add_location, false)
                                .setVisible(R.id.tv_status, true)
                                .setTextColorRes(R.id.tv_status, R.color.color_FFAA44)
                                .setText(R.id.tv_status, getString(R.string.gift_status_waiting));
                        location = addressHint;
                        break;
                    case 2:
                        //已经发货
                        helper.setVisible(R.id.tv_add_location, false)
                                .setVisible(R.id.tv_status, true)
                                .setTextColorRes(R.id.tv_status, R.color.color_3E4248)
                                .setText(R.id.tv_status, getString(R.string.gift_status_sended));
                        // For example, brand "SF" and number "123" give "SF：123", joined by a
                        // full-width colon.
                        location = item.getExpressBrand() + "：" + item.getExpressNo();
                        break;
                    case 3:
                        //无法发货
                        helper.setVisible(R.id.tv_add_location, false)
                                .setVisible(R.id.tv_status, true)
                                .setTextColorRes(R.id.tv_status, R.color.color_999999)
                                .setText(R.id.tv_status, getString(R.string.gift_status_disable));
                        break;
                    default:
                        location = addressHint;
                        break;
                }

                // Set on every bind so a recycled row never keeps an earlier item's location text.
                helper.setText(R.id.tv_location, location);
                //跳转到详情页
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opened with request code 1, so its OK result also lands in
                        // onActivityResult; unless that result carries an address, the list
                        // reloads from page 1.
                        ARouter.getInstance().build("/app/GiftInfoActivity")
                                .withLong("gift_id", item.getId())
                                .withString(GIFT_SOURCE, "FROM_GIFT_LIST")
                                .navigation(getActivityContext(), 1);
                    }
                });
                //添加地址
                helper.setOnClickListener(R.id.tv_add_location, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be stored before leaving, since the picker's result carries only
                        // the address and not the gift id.
                        mClickedId = item.getId();
                        SensorDataWrapper.appDeliveryListClick();
                        MyAddressActivity.launchForSelection(getActivityContext(), false, "发货单列表页", true);
                    }
                });
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isReversed) {
                if (isReversed) {
                    loadDataFromServer();
                }
            }
        });
        //item间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DensityUtil.dpToPx(getActivityContext(), 10);
                outRect.left = DensityUtil.dpToPx(getActivityContext(), 15);
                outRect.right = DensityUtil.dpToPx(getActivityContext(), 15);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Retry after a failed load: resets paging and requests the first page again.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mPageNum = 1;
                mLastTid = 0;
                loadDataFromServer();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline: shows the failure view, ends the refresh animation and sends no
                // request, leaving paging state as it was.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(null);
                    frame.refreshComplete();
                    return;
                }
                mPageNum = 1;
                mLastTid = 0;
                loadDataFromServer();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Hides both the empty and failure views before each request, so only the view for the new
     * outcome shows. Sends the current paging state; callers that want a full reload must reset it
     * first.
     */
    private void loadDataFromServer() {
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        mPresenter.onRequestGiftList(PAGE_SIZE, mPageNum, mLastTid);
    }

    /**
     * Views must be bound before initView uses them, and the presenters must exist before the
     * first request, which asks for page 1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        ButterKnife.bind(this);
        initView();
        initPresenter();
        loadDataFromServer();
    }

    @Override
    public void onResponseGiftList(List<GiftListModel> list, int pageNum) {
        mPtrFrame.refreshComplete();
        // Null or empty result: on page 1 the list is cleared and the empty view shown; on a later
        // page existing items stay and only load-more is stopped.
        if (list == null || list.isEmpty()) {
            if (pageNum == 1) {
                mAdapter.clear();
            }
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            if (pageNum == 1) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!mDataLoaded) {
            mDataLoaded = true;
            String where = null;
            if ("FROM_CLUB_MY_GIFT".equals(mGiftSource)) {
                where = "赠品查询";
            } else if ("FROM_NOTIFI_LIST".equals(mGiftSource)) {
                where = "站内信";
            }
            if (StringUtil.isNotEmpty(where)) {
                SensorDataWrapper.appDeliveryListView(where);
            }
        }

        // Page 1 replaces the whole list; later pages append.
        if (pageNum == 1) {
            mAdapter.replaceAll(list, true);
        } else {
            mAdapter.addAll(list, true);
        }
        // Example: page 1 returns ten items whose last id is 32, so mLastTid becomes 32, mPageNum
        // becomes 2 and the next request is (10, 2, 32).
        mLastTid = list.get(list.size() - 1).getId();
        mPageNum++;
    }

    @Override
    public void onFailGiftList(Throwable throwable) {
        mPtrFrame.refreshComplete();
        if (mPageNum == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address model in the result is bound to the remembered gift id; any other OK result,
        // such as from the detail screen, reloads the first page.
        if (resultCode == Activity.RESULT_OK) {
            Serializable serializable = null;
            if (data != null) {
                serializable = data.getSerializableExtra("SelectionModeResult");
            }
            if (serializable != null && serializable instanceof UserAddressModel) {
                UserAddressModel model = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
                int addressId = model.getAddressId();
                bindData(mClickedId, addressId);
            } else {
                mPageNum = 1;
                mLastTid = 0;
                loadDataFromServer();
            }

        }
    }

    private void bindData(long id, int addressId) {
        mBindPresenter.onRequestBindAddress(id, addressId);
    }

    @Override
    public void onResponseBindAddress() {
        mPageNum = 1;
        mLastTid = 0;
        loadDataFromServer();
    }

    @Override
    public void onFailBindAddress(Throwable throwable) {
        if (getActivityContext() != null) {
            ShowToast.Short(getActivityContext(), throwable.getMessage());
        }
    }

}
