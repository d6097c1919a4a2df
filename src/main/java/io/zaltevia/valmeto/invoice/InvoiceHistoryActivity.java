/*
 * Shows the user's invoice history as a paged list with pull-to-refresh, and opens an invoice's
 * detail when its row is tapped. initData resets to page 1 and asks InvoiceHistoryPresenterImpl
 * for PAGE_SIZE records, and the adapter's load-more callback asks for the next page. The success
 * and failure callbacks here append or replace rows, advance mPage, and switch between the list
 * and the empty view. Subscriptions are kept in a CompositeDisposable that is disposed in
 * onDestroy, and the view's progress-dialog calls are implemented here too.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.invoice.data.InvoiceHistoryModel;
import io.zaltevia.valmeto.invoice.data.InvoiceHistoryTotalCountWrapperModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class InvoiceHistoryActivity extends SkeletonUMBaseActivity implements InvoiceContract.InvoiceHistory.InvoiceHistoryView {

    private static final int PAGE_SIZE = 10;
    private InvoiceHistoryPresenterImpl presenter;
    private MultiQuickAdapter<InvoiceHistoryModel> adapter;
    /**
     * Next page to request, counting from 1; it advances only after a page that returned records.
     */
    private int mPage = 1;
    /**
     * Total from the last successful response, null until the first one arrives; it is passed back
     * with every request.
     */
    private Integer mTotalCount = null;
    private ProgressDialog mSpinner;
    private CompositeDisposable compositeDisposable;

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.ptr_layout)
    public PtrFrameLayout mPtrLayout;
    @BindView(R.id.invoice_history_content)
    public RecyclerView mInvoiceHistoryContent;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void initAdapter() {
        adapter = new MultiQuickAdapter<InvoiceHistoryModel>(this, R.layout.item_invoice_history) {
            @Override
            public void convert(BaseAdapterHelper helper, InvoiceHistoryModel item) {
                // Null items are skipped, so that row keeps whatever content its recycled view
                // last held.
                if (item == null) {
                    return;
                }
                // The fee is formatted with two decimals in the device locale, so 12.5 shows as
                // "12.50元" in an English locale and "12,50元" in a German one.
                helper.setText(R.id.item_invoice_history_time, CalendarUtils.getFormatTimeByDotAndColon(item.getCreateTime()))
                        .setText(R.id.item_invoice_history_status, item.getStatusString())
                        .setText(R.id.item_invoice_history_type, item.getTypeString())
                        .setText(R.id.item_invoice_total_fee, String.format(Locale.getDefault(), "%.2f元", item.getTotalFee()));
                // The listener is set on every bind and replaces the previous one, so a recycled
                // row always opens the invoice it currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/app/InvoiceDetailActivity")
                                .withInt("KEY_INVOICE_ID", item.getId()).navigation();
                    }
                });
            }
        };
        adapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadNextPage) {
                // Only a next-page request fetches; mPage already points past the last loaded
                // page, so no increment is needed here.
                if (isLoadNextPage) {
                    presenter.onGetInvoiceHistory(PAGE_SIZE, mPage, mTotalCount);
                }
            }
        });
    }

    private void initData() {
        // Refresh and reload both restart from page 1 with an unknown total, so the next success
        // replaces the list instead of appending to it.
        mPage = 1;
        mTotalCount = null;
        // Without a connection no request is made: the refresh indicator is stopped and the
        // load-failed view is shown, and its reload button calls back into this method.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mPtrLayout.refreshComplete();
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            presenter.onGetInvoiceHistory(PAGE_SIZE, mPage, mTotalCount);
        }
    }

    @Override
    public void onGetInvoiceHistorySuccess(InvoiceHistoryTotalCountWrapperModel model) {
        mPtrLayout.refreshComplete();
        // A null response stops the refresh indicator but leaves the list, the page and the total
        // unchanged.
        if (model == null) {
            return;
        }
        if (model.getRecords() == null || model.getRecords().isEmpty()) {
            // An empty first page means there is no history at all, whereas an empty later page
            // only ends loading more.
            if (mPage == 1) {
                showEmpty(true);
                mPtrLayout.setVisibility(View.GONE);
            } else {
                adapter.setLoadingMoreWithNotify(false);
            }
        } else {
            showEmpty(false);
            mTotalCount = model.getTotalCount();
            if (mPage != 1) {
                // Exactly PAGE_SIZE records means more may follow. With 23 invoices, pages 1 and 2
                // bring 10 each and keep loading on, and page 3 brings 3 and turns it off, leaving
                // mPage at 4.
                adapter.addAll(model.getRecords(), model.getRecords().size() == PAGE_SIZE);
            } else {
                adapter.replaceAll(model.getRecords(), model.getRecords().size() == PAGE_SIZE);
            }
            mPage++;
            mPtrLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetInvoiceHistoryFailed(String message) {
        mPtrLayout.refreshComplete();
        // A failed first page shows the empty view with a toast, while a failed later page only
        // stops loading more and keeps the rows already shown.
        if (mPage == 1) {
            showEmpty(true);
            ShowToast.Short(this, message);
            mPtrLayout.setVisibility(View.GONE);
        } else {
            adapter.setLoadingMoreWithNotify(false);
        }
    }

    /**
     * Keeps the list and the empty view mutually exclusive: exactly one of them is visible after
     * each call.
     */
    public void showEmpty(boolean isShow) {
        mPtrLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initPresenter() {
        presenter = new InvoiceHistoryPresenterImpl(this);
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("开票历史");
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the RecyclerView is scrolled to its top, checked
                // on it rather than on the content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mInvoiceHistoryContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        mInvoiceHistoryContent.setLayoutManager(new LinearLayoutManager(this));
        mInvoiceHistoryContent.setAdapter(adapter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                initData();
            }
        });
    }

    public static void launch(Context from) {
        from.startActivity(new Intent(from, InvoiceHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        // Keeps ButterKnife's Unbinder in the inherited field.
        unbinder = ButterKnife.bind(this);
        // The views are bound first. The adapter must exist before initView hands it to the
        // RecyclerView, and initData runs last because it needs both the presenter and the views.
        initPresenter();
        initAdapter();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing after the base teardown cancels any request still running, so no callback
        // reaches this destroyed activity.
        clearDisposable();
    }

    public void addDisposable(@NonNull Disposable... disposables) {
        // The composite is created on first use; once disposed, RxJava's CompositeDisposable
        // disposes anything added later at once.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void showDialogView(String tips) {
        // A fresh dialog replaces the reference each time, so hideDialogView dismisses only the
        // latest one.
        mSpinner = new ProgressDialog(this);
        //删除标题栏
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(tips);
        mSpinner.show();
        // The dialog can be dismissed with the back key, but mSpinner still holds it until
        // hideDialogView runs.
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            // Nulling the reference makes a repeated hide do nothing.
            mSpinner = null;
        }
    }
}
