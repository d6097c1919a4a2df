/*
 * Collects an invoice request for a set of orders, checks it and hands it to
 * CreateInvoicePresenterImpl, then reacts to the presenter's answers. launchWithInfo packs the
 * total and order numbers into the Intent, onCreate unpacks them, and initView wires the form.
 * While a company title is typed, the presenter is asked for matching tax headers, and
 * onTaxHeaderResult shows them in a popup under the title. commit validates and sends the request;
 * success posts CreateInvoiceSuccessEvent and closes the screen, and failure re-enables the
 * button. mHeaderType decides whether the tax code is shown, looked up and sent.
 */
package io.zaltevia.valmeto.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.event.CreateInvoiceSuccessEvent;
import io.zaltevia.valmeto.invoice.data.InvoiceTaxHeaderModel;

/**
 * The invoice request form for the orders picked in InvoiceAvailableListActivity: an electronic
 * invoice for a company (title and tax code, which the title's matches from the server can fill)
 * or a person, sent to an e-mail address, optionally with the order list.
 */
public class InvoiceCreateActivity extends SkeletonUMBaseActivity implements InvoiceContract.CreateInvoice.CreateInvoiceView {

    /**
     * Intent extra keys shared by launchWithInfo and onCreate, so both sides must use these same
     * constants.
     */
    private static final String KEY_TOTAL_FEE = "KEY_TOTAL_FEE";
    private static final String KEY_ORDER_NUMBERS = "KEY_ORDER_NUMBERS";
    private static final int RECEIPT_TYPE_ELECTRONIC = 1;
    /**
     * Header type values are passed to the presenter as they are, so they double as the request's
     * header type codes.
     */
    private static final int HEADER_TYPE_COMPANY = 1;
    private static final int HEADER_TYPE_PERSONAL = 2;

    public TitleView mTitleView;
    public View mBgInvoiceDetail;
    public AppCompatTextView mStubTextInvoiceType;
    public AppCompatTextView mTextInvoiceType;
    public AppCompatTextView mStubTextHeaderType;
    public AppCompatImageView mCheckHeaderCompany;
    public AppCompatTextView mStubTextHeaderCompany;
    public AppCompatImageView mCheckHeaderNonCompany;
    public AppCompatTextView mStubTextHeaderNonCompany;
    public AppCompatTextView mStubTextHeader;
    public AppCompatEditText mInputHeader;
    public AppCompatTextView mStubTextTaxCode;
    public AppCompatEditText mInputTaxCode;
    public AppCompatTextView mStubTextContent;
    public AppCompatTextView mTextContent;
    public View mBgInvoiceTotal;
    public AppCompatTextView mStubTextInvoiceTotal;
    public AppCompatTextView mTextInvoiceTotal;
    public View mBgReceiveType;
    public AppCompatTextView mStubTextEmail;
    public AppCompatEditText mInputEmail;
    public AppCompatTextView mStubTextSendOrder;
    public AppCompatImageView mCheckSendOrder;
    public AppCompatTextView mFuncCommit;
    public AppCompatImageView mFuncInputHeaderClear;
    public NestedScrollView mInvoiceScrollView;

    /**
     * Created in onCreate before initView, because the title watcher and commit both call it.
     */
    private CreateInvoicePresenterImpl mPresenter;
    private CompositeDisposable compositeDisposable;
    private double mTotalFee;
    private List<Long> mOrderNumbers;
    /**
     * Starts as company, and initView's call to setHeaderType brings the check icons and tax code
     * fields in line with it.
     */
    private int mHeaderType = HEADER_TYPE_COMPANY;
    /**
     * Starts false, matching the unchecked icon set in initView; each tap on the check icon flips
     * it.
     */
    private boolean mSendOrder;
    /**
     * Set while a picked tax header fills the title, so that the fill asks for no new matches.
     */
    private boolean mFillingHeader;
    /**
     * Null whenever no tax header popup is showing; dismissTaxHeaders resets it so the next result
     * builds a fresh popup.
     */
    private PopupWindow mTaxHeaderPopup;

    public static void launchWithInfo(Context context, double totalFee, List<Long> orderNumbers) {
        Intent intent = new Intent(context, InvoiceCreateActivity.class);
        intent.putExtra(KEY_TOTAL_FEE, totalFee);
        // Intent extras take a long[] but not a List<Long>, so the numbers are copied; each
        // element must be non-null, since unboxing a null would throw.
        long[] numbers = new long[orderNumbers.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = orderNumbers.get(i);
        }
        intent.putExtra(KEY_ORDER_NUMBERS, numbers);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_create);
        unbinder = ButterKnife.bind(this);
        mPresenter = new CreateInvoicePresenterImpl(this);
        // A missing total reads as 0 and is shown as "0.00元".
        mTotalFee = getIntent().getDoubleExtra(KEY_TOTAL_FEE, 0);
        mOrderNumbers = new ArrayList<>();
        // A missing array leaves mOrderNumbers empty rather than null, so commit can always pass
        // it on.
        long[] numbers = getIntent().getLongArrayExtra(KEY_ORDER_NUMBERS);
        if (numbers != null) {
            for (long number : numbers) {
                mOrderNumbers.add(number);
            }
        }
        initView();
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("开具发票");
        mTextInvoiceType.setText("电子普通发票");
        mTextContent.setText("商品明细");
        // Two decimals in the device locale, for example 12.5 becomes "12.50元"; some locales print
        // a decimal comma instead.
        mTextInvoiceTotal.setText(String.format(Locale.getDefault(), "%.2f元", mTotalFee));
        View.OnClickListener company = v -> setHeaderType(HEADER_TYPE_COMPANY);
        View.OnClickListener personal = v -> setHeaderType(HEADER_TYPE_PERSONAL);
        mCheckHeaderCompany.setOnClickListener(company);
        mStubTextHeaderCompany.setOnClickListener(company);
        mCheckHeaderNonCompany.setOnClickListener(personal);
        mStubTextHeaderNonCompany.setOnClickListener(personal);
        mCheckSendOrder.setOnClickListener(v -> {
            mSendOrder = !mSendOrder;
            mCheckSendOrder.setImageResource(mSendOrder ? R.mipmap.icon_select : R.mipmap.circle_uncheck);
        });
        mCheckSendOrder.setImageResource(R.mipmap.circle_uncheck);
        mFuncInputHeaderClear.setOnClickListener(v -> mInputHeader.setText(""));
        mInputHeader.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the title has text, so clearing the title
                // hides it again through this same watcher.
                mFuncInputHeaderClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Only a company title is looked up, from two characters on.
                if (!mFillingHeader && mHeaderType == HEADER_TYPE_COMPANY && s.toString().trim().length() >= 2) {
                    mPresenter.onRequestTaxHeader(s.toString().trim());
                }
            }
        });
        mFuncCommit.setOnClickListener(v -> commit());
        // Applies the starting type so both check icons and the tax code fields match mHeaderType
        // before any tap.
        setHeaderType(HEADER_TYPE_COMPANY);
    }

    private void setHeaderType(int headerType) {
        mHeaderType = headerType;
        boolean company = headerType == HEADER_TYPE_COMPANY;
        mCheckHeaderCompany.setImageResource(company ? R.mipmap.icon_select : R.mipmap.circle_uncheck);
        mCheckHeaderNonCompany.setImageResource(company ? R.mipmap.circle_uncheck : R.mipmap.icon_select);
        // A personal title hides the tax code, but any text already typed stays in the field;
        // commit sends null for it instead.
        mStubTextTaxCode.setVisibility(company ? View.VISIBLE : View.GONE);
        mInputTaxCode.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    /**
     * A company needs its title and tax code, a person a title; the address must be an e-mail
     * address. The tax code goes only with a company title.
     */
    private void commit() {
        // getText can be null, so each field falls back to "" and is trimmed before checking, so a
        // title of only spaces counts as empty.
        String header = mInputHeader.getText() == null ? "" : mInputHeader.getText().toString().trim();
        String taxCode = mInputTaxCode.getText() == null ? "" : mInputTaxCode.getText().toString().trim();
        String email = mInputEmail.getText() == null ? "" : mInputEmail.getText().toString().trim();
        boolean company = mHeaderType == HEADER_TYPE_COMPANY;
        if (TextUtils.isEmpty(header)) {
            ShowToast.Short(this, "请填写发票抬头");
            return;
        }
        if (company && TextUtils.isEmpty(taxCode)) {
            ShowToast.Short(this, "请填写税号");
            return;
        }
        // The whole string must match the e-mail pattern, so an empty address fails here too.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ShowToast.Short(this, "请填写正确的邮箱");
            return;
        }
        // Disabled so a second tap cannot send a second request; only onCreateInvoiceFailed
        // enables it again, while success closes the screen.
        mFuncCommit.setEnabled(false);
        mPresenter.onCreateInvoice(mOrderNumbers, RECEIPT_TYPE_ELECTRONIC, mTextContent.getText().toString(), mTotalFee,
                mHeaderType, header, company ? taxCode : null, email, mSendOrder);
    }

    @Override
    public void onCreateInvoiceSuccess() {
        ShowToast.Short(this, "提交成功");
        // Lets any subscriber to CreateInvoiceSuccessEvent react before this screen finishes.
        EventBus.getDefault().post(new CreateInvoiceSuccessEvent());
        finish();
    }

    @Override
    public void onCreateInvoiceFailed(String error) {
        mFuncCommit.setEnabled(true);
        ShowToast.Short(this, error);
    }

    @Override
    public void onTaxHeaderFailed(String error) {
        dismissTaxHeaders();
    }

    /**
     * Lists the matching companies under the title; a pick fills the title and tax code.
     */
    @Override
    public void onTaxHeaderResult(List<InvoiceTaxHeaderModel> models) {
        // An empty list closes any open popup; a finishing activity gets no new popup window.
        if (models.isEmpty() || isFinishing()) {
            dismissTaxHeaders();
            return;
        }
        // While a popup is open, its list is swapped in place so successive keystrokes do not
        // stack new popups.
        if (mTaxHeaderPopup != null && mTaxHeaderPopup.isShowing()) {
            ((InvoiceTaxHeaderListView) mTaxHeaderPopup.getContentView()).updateList(models);
            return;
        }
        InvoiceTaxHeaderListView listView = new InvoiceTaxHeaderListView(this, models);
        listView.setCallback(new InvoiceTaxHeaderListView.OnViewCallback() {
            @Override
            public void onClose() {
                dismissTaxHeaders();
            }

            @Override
            public void onChooseItem(InvoiceTaxHeaderModel item) {
                // setText runs afterTextChanged at once, so the flag must be set before it and
                // cleared right after for the watcher to skip the lookup.
                mFillingHeader = true;
                mInputHeader.setText(item.getName());
                mFillingHeader = false;
                mInputTaxCode.setText(item.getTaxIc());
                dismissTaxHeaders();
            }
        });
        // Full width and only as tall as its list, anchored just below the title input.
        mTaxHeaderPopup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTaxHeaderPopup.showAsDropDown(mInputHeader);
    }

    /**
     * Safe to call repeatedly; a second call finds the field null and does nothing.
     */
    private void dismissTaxHeaders() {
        if (mTaxHeaderPopup != null) {
            mTaxHeaderPopup.dismiss();
            mTaxHeaderPopup = null;
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    public void addDisposable(@NonNull Disposable... disposables) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // Closed before the activity goes away so its popup window is not left attached to a
        // destroyed activity.
        dismissTaxHeaders();
        super.onDestroy();
        // Disposables exist only if addDisposable was called, which creates the container lazily.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
