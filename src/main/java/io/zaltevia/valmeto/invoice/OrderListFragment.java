/*
 * Shows a paged, pull-to-refresh list of orders, fetched through OrderListPresenterImpl and drawn
 * by a MultiQuickAdapter. onViewCreated reads the arguments into mType, mInvoiceId and
 * mProductType. It then builds the presenter, the refresh handler and the adapter before the first
 * initData request, because each step uses what the earlier ones set. Requests go to
 * onRequestOrderList when mType is 0 and to onRequestList otherwise, and the presenter answers on
 * the main thread through onResultList or onResultFailed. mPageNum and mTotalCount hold the paging
 * state: initData resets them, and each page that comes back with orders advances mPageNum.
 */
package io.zaltevia.valmeto.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderModel;
import io.zaltevia.valmeto.invoice.data.ProductModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;
import java.util.Locale;

public class OrderListFragment extends SkeletonBaseFragment
        implements InvoiceContract.OrderList.OrderListView {

    @BindView(R.id.order_list_content)
    public RecyclerView mOrderListContent;

    @BindView(R.id.order_list_ptr)
    public PtrFrameLayout mOrderListPtr;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * Holds this fragment only weakly; it is created in initPresenter, so it is null until
     * onViewCreated has run.
     */
    private OrderListPresenterImpl mPresenter;
    private MultiQuickAdapter<InvoiceOrderModel> mAdapter;
    /**
     * Next page to request, counted from 1; it only advances when a page comes back with orders,
     * so a failed or empty response leaves the same page to be asked for again.
     */
    private int mPageNum = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Total from the last response, sent back with later requests; null means no page has arrived
     * since the last reset in initData.
     */
    private Integer mTotalCount = null;
    /**
     * Chooses the request: 0 lists orders tied to mInvoiceId, 1000 lists by mProductType, and any
     * other value is sent as the type to the general order list.
     */
    private int mType = 1;
    private int mInvoiceId = 0;
    public static final String TYPE = "TYPE";
    public static final String TAG_INVOICE_ID = "TAG_INVOICE_ID";

    private static final String KEY_PRODUCT_TYPE = "KEY_PRODUCT_TYPE";
    @PayConstant.ProductTypeModel
    private int mProductType;


    /**
     * Called by the adapter's load-more listener; when loadMore is false nothing is requested. It
     * uses the same branch as initData but keeps the current page number and total.
     */
    private void loadOrders(boolean loadMore) {
        if (loadMore){
            if (mType != 0) {
                mPresenter.onRequestList(mPageNum, mTotalCount, PAGE_SIZE,mType,mProductType);
            }else {
                mPresenter.onRequestOrderList(mPageNum, mTotalCount, PAGE_SIZE,mInvoiceId);
            }
        }
    }


    /**
     * 生成按产品类型展示订单列表的参数
     */
    public static Bundle generateProductBundle(@PayConstant.ProductTypeModel int productType) {
        Bundle bundle = new Bundle();
        // 1000 makes initArgs read KEY_PRODUCT_TYPE and makes the presenter call the product-type
        // list instead of the general order list.
        bundle.putInt(TYPE, 1000);
        bundle.putInt(KEY_PRODUCT_TYPE, productType);
        return bundle;
    }



    private void initArgs() {
        if (getArguments() == null) {
            return;
        }
        // Without TYPE the defaults stay (mType 1) and a toast reports the error, so the fragment
        // still loads the type 1 list.
        if (getArguments().containsKey(TYPE)) {
            mType = getArguments().getInt(TYPE, 1);
            if (mType == 0) {
                mInvoiceId = getArguments().getInt(TAG_INVOICE_ID, 0);
            }else if (mType == 1000){
                // No default is given, so a missing key yields 0.
                mProductType=getArguments().getInt(KEY_PRODUCT_TYPE);
            }
        }else{
            ShowToast.Short(getActivityContext(),"参数错误");
        }
    }

    private void initData() {
        // Resetting here makes the next response count as page 1, so it replaces the adapter's
        // rows instead of appending to them.
        mTotalCount = null;
        mPageNum = 1;
        // When offline, only the failed view is shown and no request is made; its click listener,
        // set in onViewCreated, calls back here to retry.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            if (mType != 0) {
                mPresenter.onRequestList(mPageNum, mTotalCount, PAGE_SIZE,mType,mProductType);
            }else {
                mPresenter.onRequestOrderList(mPageNum, mTotalCount, PAGE_SIZE,mInvoiceId);
            }
        }
    }

    private void initPresenter() {
        mPresenter = new OrderListPresenterImpl(this);
    }

    private void initPtr() {
        mOrderListPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mOrderListContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
                // The refresh indicator ends as soon as the request is started; the data arrives
                // later through onResultList.
                frame.refreshComplete();
            }

        });
    }

    private void initRecyclerView() {
        mOrderListContent.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<InvoiceOrderModel>(getActivityContext(), R.layout.item_order_list) {
            @Override
            public void convert(BaseAdapterHelper helper, InvoiceOrderModel data) {
                if (data == null) {
                    return;
                }
                // Every row is filled in full on each bind, because recycled rows keep the
                // previous row's text and visibility; the count view is made visible again here
                // since the mType 2 branch hides it.
                helper.setText(R.id.item_order_type, data.getProductTypeName())
                        .setText(R.id.item_order_time, CalendarUtils.getFormatTimeByDotAndColon(data.getCreateTime()))
                        .setText(R.id.item_order_title, data.getProductName())
                        .setVisible(R.id.item_order_count,true)
                        .setText(R.id.item_order_count, String.format(Locale.getDefault(),"%d份",data.getCount()))
                        .setText(R.id.item_order_cost, String.format(Locale.getDefault(),"实付：¥%s",NumberUtil.trimUselessZero(data.getTotalFee())))
                ;
                if(mType == 2){ //智慧币充值列表
                    helper.setText(R.id.item_order_title, String.format(Locale.getDefault(),"充值金额：%s智慧币",NumberUtil.trimUselessZero(data.getRechargeFee())))
                            .setVisible(R.id.item_order_count,false);
                }
                // For product type 20 the count slot shows the opening date from the extends info
                // instead of the quantity; without extends info the quantity stays.
                if (data.getProductType()==20){
                    final ProductModel.ExtendsInfo extendsInfo =data.getExtendsInfo();
                    if (extendsInfo!=null){
                        helper.setText(R.id.item_order_count,String.format("开营日期：%s",extendsInfo.getOpeningTimeStrWithLastYear()));
                    }
                }
                // The listener is set again on every bind, so a recycled row opens the order it
                // now shows.
                helper.getConvertView().setOnClickListener(view -> openOrderDetail(data, view));
            }

            private void openOrderDetail(InvoiceOrderModel data, View view) {
                // Rows listed by invoice (mType 0) open no detail page.
                if (mType!=0){
                    OrderDetailActivity.launch(getActivityContext(),data.getOrderNumber(),data.getProductType());
                }
            }
        };
        // The adapter reports when the user reaches the end of the list, and loadOrders then asks
        // for mPageNum.
        mAdapter.setmLoadingMoreListener(loadMore -> loadOrders(loadMore));
        mOrderListContent.setAdapter(mAdapter);
    }


    private void showEmptyView(boolean isShow) {
        // While the fragment isn't visible, neither the visibility nor the jump type is changed.
        if (!isVisible()) {
            return;
        }
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mType==1000){
            mEmptyView.setJumpType(13);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list_tab, container, false);
        // The result is stored in the inherited unbinder field; binding fills the @BindView
        // fields, so nothing may use them before this line.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResultFailed() {
        // On the first page the whole list gives way to the empty view; on later pages only the
        // load-more state is stopped, and the rows already shown stay.
        if (mPageNum == 1) {
            showEmptyView(true);
            mOrderListPtr.setVisibility(View.GONE);
        } else {
            mAdapter.setLoadingMoreWithNotify(false);
        }
    }

    @Override
    public void onResultList(InvoiceOrderListModel data) {
        // A null body or a detached fragment ignores the response and leaves the paging state
        // unchanged.
        if (data!=null&&!isDetached()){
            mTotalCount = data.getTotalCount();
            List<InvoiceOrderModel> orders = data.getOrders();
            if (orders==null||orders.isEmpty()){
                // An empty later page keeps the existing rows and only stops further loading.
                if (mPageNum == 1) {
                    showEmptyView(true);
                    mOrderListPtr.setVisibility(View.GONE);
                }
                mAdapter.setLoadingMoreWithNotify(false);
            }else{
                //显示
                if(mPageNum != 1) {
                    // The second argument tells the adapter whether more may follow. A full page
                    // of 10 allows another load, and fewer ends it. Example: page 1 returns 10
                    // orders, giving replaceAll(…, true) and mPageNum 2. Page 2 then returns 7,
                    // giving addAll(…, false) and mPageNum 3.
                    mAdapter.addAll(orders,orders.size() == PAGE_SIZE);
                }else {
                    mAdapter.replaceAll(orders,orders.size() == PAGE_SIZE);
                }
                showEmptyView(false);
                mOrderListPtr.setVisibility(View.VISIBLE);
                mPageNum++;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initArgs();
        initPresenter();
        initPtr();
        initRecyclerView();
        initData();
        // A retry from the failed view reruns initData, which checks the network again.
        mLoadFailedView.setOnLoadFailedClickListener(this::initData);
    }
}
