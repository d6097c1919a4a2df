/*
 * Groups the presenter and view interfaces for the invoice screens into nested holders, one per
 * screen. In each holder the presenter methods start a request and the matching view methods
 * receive its success or failure. The outer class and the holders carry no state. The private
 * constructor means only code inside the outer class could create or extend it.
 */
package io.zaltevia.valmeto.invoice;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.valmeto.invoice.data.InvoiceDetailModel;
import io.zaltevia.valmeto.invoice.data.InvoiceHistoryTotalCountWrapperModel;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.zaltevia.valmeto.invoice.data.InvoiceTaxHeaderModel;
import io.zaltevia.valmeto.invoice.data.OrderDetailModel;

import java.util.List;

public abstract class InvoiceContract {

    private InvoiceContract() {

    }

    public abstract static class OrderList {
        public interface OrderListPresenter {
            /**
             * Adds a radioIndex and a productType limited by the PayConstant.ProductTypeModel
             * annotation to the paging arguments.
             */
            void onRequestList(int pageNo, Integer totalCount, int pageSize, int radioIndex, @PayConstant.ProductTypeModel int productType);

            void onRequestOrderList(int pageNo, Integer totalCount, int pageSize, int radioIndex);
        }

        public interface OrderListView {
            void onResultList(InvoiceOrderListModel model);

            void onResultFailed();
        }
    }

    public abstract static class MyAccountNew {
        public interface MyAccountNewPresenter {
            void onRequestOrderCount();

            void onRequestBalance(String token);
        }

        public interface MyAccountNewView {
            void onResultOrderCountSuccess(int count);

            void onResultOrderCountFailed(String msg);

            /**
             * Declares a checked Exception, so callers must handle it or pass it on.
             */
            void onResultMoneyNumber(String money) throws Exception;
        }
    }

    /**
     * Implemented by InvoiceAvailablePresenterImpl and InvoiceAvailableListActivity. totalCount is
     * null on the first request and afterwards holds the count the server returned.
     */
    public abstract static class InvoiceAvailable {
        public interface InvoiceAvailablePresenter {
            void onRequestList(int pageNo, Integer totalCount, int pageSize);
        }

        public interface InvoiceAvailableView {
            void onResultList(InvoiceOrderListModel model);

            void onResultFailed();
        }
    }

    public abstract static class CreateInvoice {
        public interface CreateInvoicePresenter {
            void onRequestTaxHeader(String keyword);

            /**
             * taxNumber may be null, as annotated. totalAmount is an int while changeFee is a
             * double.
             */
            void onCreateInvoice(List<Long> invoiceOrderIds, int totalAmount, String totalDes, double changeFee, int invoiceType,
                                 String invoiceTitle, @Nullable String taxNumber, String email, boolean needPaper);
        }

        public interface CreateInvoiceView {
            void onCreateInvoiceSuccess();

            void onCreateInvoiceFailed(String error);

            void onTaxHeaderFailed(String error);

            void onTaxHeaderResult(List<InvoiceTaxHeaderModel> models);
        }
    }

    public abstract static class InvoiceHistory {
        public interface InvoiceHistoryPresenter {
            /**
             * totalCount is nullable here, as in the available-list request, where null is sent
             * before any count is known.
             */
            void onGetInvoiceHistory(int pageNo, int pageSize, @Nullable Integer totalCount);
        }

        public interface InvoiceHistoryView {
            void onGetInvoiceHistorySuccess(InvoiceHistoryTotalCountWrapperModel invoiceHistoryListModel);

            void onGetInvoiceHistoryFailed(String error);
        }
    }

    public abstract static class InvoiceDetail {
        public interface InvoiceDetailPresenter {
            void onGetInvoiceDetail(int invoiceId);

            void onCancelInvoice(int invoiceId);

            void onResendInvoice(int invoiceId);
        }

        public interface InvoiceDetailView {
            void onGetInvoiceDetailSuccess(InvoiceDetailModel invoiceDetailModel);

            void onGetInvoiceDetailFailed(String error);

            void onCancelInvoiceSuccess();

            void onCancelInvoiceFailed(String error);

            void onResendInvoiceSuccess();

            void onResendInvoiceFailed(String error);
        }
    }

    public abstract static class OrderDetail {
        public interface OrderDetailPresenter {
            void onGetOrderDetail(long orderNumber, int payType);
        }

        public interface OrderDetailView {
            void onGetOrderDetailSuccess(OrderDetailModel orderDetailModel);

            void onGetOrderDetailFailed(String error);
        }
    }
}
