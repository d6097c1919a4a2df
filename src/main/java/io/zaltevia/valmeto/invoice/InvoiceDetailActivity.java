/*
 * Shows the details of one electronic invoice and offers the actions that fit its status. onCreate
 * binds the views, creates a presenter around this activity, and asks it for the invoice named by
 * mInvoiceId when a network is available. The presenter answers through the success and failure
 * callbacks, and setViewData fills the texts and sets all click listeners from the returned model.
 * One action button resends, reopens or cancels depending on status, and a successful cancel
 * reloads the details. A contact button shows a phone dialog and opens the dialer once the phone
 * permissions are granted.
 */
package io.zaltevia.valmeto.invoice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.giftcard.sendgift.ViewOnlyPictureFragment;
import io.zaltevia.valmeto.invoice.data.InvoiceDetailModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers this screen with ARouter under this path; the invoice id arrives as the KEY_INVOICE_ID
 * extra and is filled in by the matching Autowired injector.
 */
@Route(path = "/app/InvoiceDetailActivity")
public class InvoiceDetailActivity extends SkeletonUMBaseActivity implements InvoiceContract.InvoiceDetail.InvoiceDetailView {

    /**
     * 传入发票的id
     */
    public static final String KEY_INVOICE_ID = "KEY_INVOICE_ID";

    /**
     * 标题栏
     */
    @BindView(R.id.title_view)
    public TitleView mTitleView;

    /**
     * 静态显示的文字
     */
    @BindView(R.id.stub_text_1)
    public AppCompatTextView mStubText1;
    @BindView(R.id.stub_text_2)
    public AppCompatTextView mStubText2;
    @BindView(R.id.stub_text_invoice_content)
    public AppCompatTextView mStubTextInvoiceContent;
    @BindView(R.id.stub_text_invoice_header)
    public AppCompatTextView mStubTextInvoiceHeader;
    @BindView(R.id.stub_text_invoice_create_time)
    public AppCompatTextView mStubTextInvoiceCreateTime;
    @BindView(R.id.stub_text_invoice_type)
    public AppCompatTextView mStubTextInvoiceType;
    @BindView(R.id.stub_text_invoice_tax_code)
    public AppCompatTextView mStubTextInvoiceTaxCode;
    @BindView(R.id.stub_text_invoice_total_fee)
    public AppCompatTextView mStubTextInvoiceTotalFee;

    /**
     * 可以动态修改的文字
     */
    @BindView(R.id.text_invoice_1)
    public AppCompatTextView mTextInvoice1;
    @BindView(R.id.text_invoice_2)
    public AppCompatTextView mTextInvoice2;
    @BindView(R.id.text_invoice_content)
    public AppCompatTextView mTextInvoiceContent;
    @BindView(R.id.text_invoice_header)
    public AppCompatTextView mTextInvoiceHeader;
    @BindView(R.id.text_invoice_create_time)
    public AppCompatTextView mTextInvoiceCreateTime;
    @BindView(R.id.text_invoice_type)
    public AppCompatTextView mTextInvoiceType;
    @BindView(R.id.text_invoice_tax_code)
    public AppCompatTextView mTextInvoiceTaxCode;
    @BindView(R.id.text_invoice_total_fee)
    public AppCompatTextView mTextInvoiceTotalFee;
    @BindView(R.id.text_email)
    public AppCompatTextView mTextEmail;

    /**
     * 显示点击功能的文字
     */
    @BindView(R.id.func_do_sth)
    public AppCompatTextView mFuncDoSth;
    @BindView(R.id.func_connect)
    public AppCompatTextView mFuncConnect;

    @BindView(R.id.icon_invoice_1)
    public AppCompatImageView mIconInvoice1;
    @BindView(R.id.icon_invoice_2)
    public AppCompatImageView mIconInvoice2;

    /**
     * 分割窗口
     */
    @BindView(R.id.space_detail_1)
    public Space mSpaceDetail1;
    @BindView(R.id.space_detail_2)
    public Space mSpaceDetail2;

    /**
     * 需要设置背景图的容器
     */
    @BindView(R.id.bg_invoice_info)
    public View mBgInvoiceInfo;
    @BindView(R.id.bg_email)
    public View mBgEmail;

    /**
     * 点击开票详情和关联订单列表
     */
    @BindView(R.id.click_invoice_detail)
    public View mClickInvoiceDetail;
    @BindView(R.id.click_invoice_order_list)
    public View mClickInvoiceOrderList;

    /**
     * 关联信息窗口
     */
    @BindView(R.id.tv_invoice_detail_status)
    public AppCompatTextView mInvoiceDetailStatus;
    @BindView(R.id.tv_invoice_detail_time)
    public AppCompatTextView mInvoiceDetailTime;
    @BindView(R.id.tv_invoice_detail_email)
    public AppCompatTextView mInvoiceDetailEmail;
    @BindView(R.id.tv_invoice_order_count)
    public AppCompatTextView mInvoiceDetailOrderCount;

    @BindView(R.id.invoice_detail_content)
    public NestedScrollView mInvoiceDetailContent;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Created with this activity as its view, so every result of a request comes back through the
     * callback methods below.
     */
    private InvoiceDetailPresenterImpl mPresenter;

    /**
     * 发票的id
     */
    @Autowired(name = KEY_INVOICE_ID)
    public int mInvoiceId = -1;

    /**
     * Created lazily by addDisposable and disposed in onDestroy; once disposed, an RxJava
     * CompositeDisposable disposes anything added later straight away.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The progress dialog currently shown, or null when none is showing.
     */
    private ProgressDialog mSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Binding must come before initView, which uses the bound title view.
        unbinder = ButterKnife.bind(this);
        initView();
        initPresenter();
        // Runs after initPresenter because initData calls into the presenter.
        initData();
    }



    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("电子开票详情");
    }

    private void initPresenter() {
        mPresenter = new InvoiceDetailPresenterImpl(this);
    }

    private void initData() {
        // -1 is the field's default and means no id was passed, so nothing is requested and the
        // views keep their layout contents.
        if (mInvoiceId != -1) {
            // When offline, only the load-failed view is shown and no request is made.
            if (!NetWorkUtils.isNetConnect(this)) {
                mLoadFailedView.setVisibility(View.VISIBLE);
            } else {
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onGetInvoiceDetail(mInvoiceId);
            }
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Accepts any number of disposables; calling it with none still creates the composite but adds
     * nothing.
     */
    public void addDisposable(@NonNull Disposable... disposables) {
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
    public void onDestroy() {
        super.onDestroy();
        // Disposes all tracked subscriptions so no result can reach this activity after it is
        // destroyed.
        clearDisposable();
    }


    @Override
    public void showDialogView(String msg) {
        // A new dialog is built on every call; it is made cancelable only after show, so the user
        // can dismiss it with back.
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(msg);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        // After the first call the field is null, so further calls do nothing until another dialog
        // is shown.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    /**
     * 获取发票详情
     */
    @Override
    public void onGetInvoiceDetailSuccess(InvoiceDetailModel model) {
        // A null model is ignored and the views keep whatever they showed before.
        if (model != null) {
            setViewData(model);
        }
    }

    @Override
    public void onGetInvoiceDetailFailed(String msg) {
        ShowToast.Short(this, msg);
    }

    @Override
    public void onResendInvoiceSuccess() {
        ShowToast.Short(this, "发送成功，请注意查收");
    }

    @Override
    public void onResendInvoiceFailed(String msg) {
        ShowToast.Short(this, msg);
    }

    @Override
    public void onCancelInvoiceSuccess() {
        ShowToast.Short(this, "取消开票成功");
        // Reloads the details so the new status and the matching button label appear.
        initData();
    }

    @Override
    public void onCancelInvoiceFailed(String msg) {
        ShowToast.Short(this, msg);
    }

    private void setViewData(InvoiceDetailModel model) {
        // The picture link and issue time are shown only for status 2 with a non-empty image url;
        // the listener that opens the picture is set only in this branch.
        if (model.getStatus() == 2 && !TextUtils.isEmpty(model.getImgUrl())) {
            mInvoiceDetailTime.setText(CalendarUtils.getFormatTimeByDotAndColon(model.getCreateTime()));
            mInvoiceDetailTime.setVisibility(View.VISIBLE);
            mTextInvoice1.setVisibility(View.VISIBLE);
            mIconInvoice1.setVisibility(View.VISIBLE);
            mClickInvoiceDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the model captured when the view was filled, so it opens the image url
                    // of the last loaded invoice.
                    ViewOnlyPictureFragment.launch(getActivityContext(), model.getImgUrl());
                }
            });
        } else {
            mInvoiceDetailTime.setVisibility(View.GONE);
            mTextInvoice1.setVisibility(View.GONE);
            mIconInvoice1.setVisibility(View.GONE);
        }

        // 发票状态
        mInvoiceDetailStatus.setText(model.getStatusDisplay());

        // 发送邮箱
        mInvoiceDetailEmail.setText(model.getEmail());

        // 发票属性
        mTextInvoiceType.setText(model.getInvoiceType());
        mTextInvoiceHeader.setText(model.getHeader());
        mTextInvoiceTaxCode.setText(model.getTaxCode());
        mTextInvoiceContent.setText(model.getContent());

        // 发票属性金额
        mTextInvoiceTotalFee.setText(String.format(Locale.getDefault(), "%.2f元", model.getFee()));
        mTextInvoiceCreateTime.setText(CalendarUtils.getFormatTimeByDotAndColon(model.getCreateTime()));

        String str;
        int status = model.getStatus();
        // Maps status to the button label: 2 means resend, 3, 4 or 5 means reopen, and any other
        // value means cancel. The click handler below must use the same mapping.
        if (status != 2) {
            if (status == 3 || status == 4 || status == 5) {
                str = "重开电子发票";
            } else {
                str = "取消开票";
            }
        } else {
            str = "重发电子发票和订单";
        }
        mFuncDoSth.setText(str);
        // The contact button appears only for status 2.
        mFuncConnect.setVisibility(model.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // For example, 2 receipts and 5 orders give "2张发票，含5个订单".
        mInvoiceDetailOrderCount.setText(String.format(Locale.getDefault(), "%d张发票，含%d个订单", model.getReceiptCount(), model.getOrderCount()));

        // Each load sets a new listener that replaces the previous one.
        mClickInvoiceOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceRelatedOrderListActivity.launch(getActivityContext(), mInvoiceId);
            }
        });

        mFuncDoSth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the same model's status, so the action always matches the label set
                // above.
                int status = model.getStatus();
                if (status == 2) {
                    // 重发
                    mPresenter.onResendInvoice(mInvoiceId);
                } else if (status == 3 || status == 4 || status == 5) {
                    // 重开
                    InvoiceAvailableListActivity.launch(getActivityContext(), model.getOrderNumbers());
                } else {
                    // 取消开票
                    mPresenter.onCancelInvoice(mInvoiceId);
                }
            }
        });

        mFuncConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts from the mainland number and switches to the other number only when the
                // reloaded user's tag1 is exactly the string "true".
                String number = getResources().getString(R.string.main_land_phone_number);
                reloadUserBean();
                if (userBean != null && "true".equals(userBean.getTag1())) {
                    number = getResources().getString(R.string.no_land_phone_number);
                }

                final String finalPhone = number;
                DialogUtils.showPhoneDialog(getActivityContext(), finalPhone, getResources().getString(R.string.custom_service_worktime), getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定要拨打电话之后再次申请权限
                        List<String> mPermissionList = requestPermissions();
                        // If any permission is missing, the request is made with code 100 and no
                        // dial happens, so the user must tap again after granting.
                        if (mPermissionList.size() != 0) {
                            // 没有完全获得所有权限的时候
                            ActivityCompat.requestPermissions(getActivityContext(), mPermissionList.toArray(new String[0]), 100);
                        } else {
                            // 已经获得权限了,直接拨打电话
                            if (TextUtils.isEmpty(finalPhone)) {
                                // An empty number ends the tap without opening the dialer.
                                return;
                            }
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still places the call.
                            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + finalPhone)));
                        }
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Choosing cancel does nothing in this handler.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
    }

    /**
     * Checks without asking: returns whichever of CALL_PHONE and READ_PHONE_STATE are not yet
     * granted, in that order, and an empty list when both are granted.
     */
    private List<String> requestPermissions() {

        String[] mPermissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

        List<String> mPermissionList = new ArrayList<>();

        for (int i = 0; i < mPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(mPermissions[i]);
            }
        }
        return mPermissionList;
    }
}
