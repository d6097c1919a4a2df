/*
 * A panel that lists invoice tax headers in a vertical RecyclerView and reports a tapped entry, or
 * a tap on the close control, to an optional callback. The constructor copies the given list,
 * inflates the layout into itself, binds the two child views and then wires up the adapter and the
 * close listener. updateList later swaps in new data. Both kinds of tap are ignored while no
 * callback is set.
 */
package io.zaltevia.valmeto.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.invoice.data.InvoiceTaxHeaderModel;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTaxHeaderListView extends ConstraintLayout {

    @BindView(R.id.invoice_tax_header_list)
    public RecyclerView mInvoiceTaxHeaderList;
    @BindView(R.id.func_close)
    public AppCompatTextView mFuncClose;
    private Unbinder unbinder;
    private List<InvoiceTaxHeaderModel> modelList;
    private QuickAdapter<InvoiceTaxHeaderModel> adapter;


    private OnViewCallback callback;

    /**
     * At Integer.MAX_VALUE the cap never removes anything, so filter simply copies the whole list.
     */
    private static final int FILTER_SIZE = Integer.MAX_VALUE;

    public InvoiceTaxHeaderListView(@NonNull Context context, List<InvoiceTaxHeaderModel> modelList) {
        super(context);
        // The list must be set before init, because prepareData hands it to the adapter.
        this.modelList = filter(modelList, FILTER_SIZE);
        init(context);
    }

    /**
     * Copies at most size items from the front of the list into a new list. A null or empty input,
     * or a size of zero or less, gives an empty list. Example: five models with size 3 give min(3,
     * 5) = 3 items, indices 0 to 2.
     */
    private List<InvoiceTaxHeaderModel> filter(List<InvoiceTaxHeaderModel> modelList, int size) {
        if (modelList == null || modelList.isEmpty() || size <= 0) return new ArrayList<>();

        int max = Math.min(size, modelList.size());
        List<InvoiceTaxHeaderModel> output = new ArrayList<>(max);
        for (int i = 0; i < max; i++) {
            output.add(modelList.get(i));
        }

        return output;
    }

    private void init(Context context) {
        // Inflating with attachToRoot set to true makes this view the parent, so the bound ids are
        // found inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.view_invoice_tax_header_list, this, true);
        unbinder = ButterKnife.bind(this, root);
        prepareData();
        prepareView();
    }

    private void prepareData() {
        adapter = new QuickAdapter<InvoiceTaxHeaderModel>(getContext(), R.layout.item_invoice_tax_header, modelList) {
            @Override
            public void convert(BaseAdapterHelper helper, InvoiceTaxHeaderModel item) {

                // The tax code view is hidden when the code is null or empty, while the company
                // name is set in either case. Each row's whole item view forwards taps with that
                // row's model.
                helper.setVisible(R.id.item_tax_header_code, item.getTaxIc() != null && !item.getTaxIc().isEmpty())
                        .setText(R.id.item_tax_header_code, item.getTaxIc())
                        .setText(R.id.item_tax_header_company, item.getName())
                        .getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onChooseItem(item);
                        }
                    }
                });
            }
        };

        // The adapter is created and attached here, so it exists before updateList can be called.
        mInvoiceTaxHeaderList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInvoiceTaxHeaderList.setAdapter(adapter);
    }

    private void prepareView() {
        mFuncClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * Replaces the adapter's contents with a fresh copy of the new list. A null list empties the
     * panel.
     */
    public void updateList(List<InvoiceTaxHeaderModel> modelList) {
        this.modelList = filter(modelList, FILTER_SIZE);
        adapter.replaceAll(this.modelList);
    }

    public OnViewCallback getCallback() {
        return callback;
    }

    public void setCallback(OnViewCallback callback) {
        this.callback = callback;
    }

    public interface OnViewCallback {
        void onClose();

        void onChooseItem(InvoiceTaxHeaderModel item);
    }
}
