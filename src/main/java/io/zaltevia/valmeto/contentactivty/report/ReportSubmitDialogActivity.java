/*
 * Bottom-anchored picker of report reasons for a routed resource id and type. After a login check
 * it fills a fixed list of reasons and shows them in a RecyclerView whose taps keep at most one
 * reason selected. Picking a reason enables the confirm button. The reason of type 99 instead
 * forwards the same resource to the free-text ReportSubmitActivity and closes the dialog. Confirm
 * sends the selected type with empty text through ReportSubmitPresenter, which answers via
 * onSubmitSuccess or onSubmitFail.
 */
package io.zaltevia.valmeto.contentactivty.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.ReportReasonBean;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/app/ReportSubmitDialogActivity")
public class ReportSubmitDialogActivity extends SkeletonUMBaseActivity implements ReportSubmitContract.View {
    public static final String RESOURCE_ID = "resource_id";
    public static final String RESOURCE_TYPE = "resource_type";

    public static final int RESOURCE_TYPE_THINK = 1;
    public static final int RESOURCE_TYPE_THINK_REPLY = 2;
    public static final int RESOURCE_TYPE_TW = 3;
    public static final int RESOURCE_TYPE_TOPIC = 4;

    @Autowired(name = RESOURCE_ID)
    public String mResourceId;
    @Autowired(name = RESOURCE_TYPE)
    public int mResourceType;

    @BindView(R.id.tv_cancel)
    public AppCompatTextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public AppCompatTextView mTvConfirm;
    @BindView(R.id.view_divider)
    public View mViewDivider;
    @BindView(R.id.rv_reason)
    public RecyclerView mRvReason;

    private ReportSubmitPresenter mReportSubmitPresenter;

    // 哟关举报原因
    private List<ReportReasonBean> mReportReasonList;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submit_dialog);
        ButterKnife.bind(this);

        // Logged-out users go to the register guide with request code 999, and the dialog closes
        // before the list is built.
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(this, 999);
            finish();
            return;
        }

        initData();
        initView();
        initListener();
    }

    /**
     * Type 99 has to stay distinct from the others, because selectReason treats it as the route to
     * the free-text screen rather than a selectable entry.
     */
    private void initData() {
        mReportReasonList = new ArrayList<>();
        mReportReasonList.add(new ReportReasonBean(1, "垃圾广告"));
        mReportReasonList.add(new ReportReasonBean(2, "政治敏感"));
        mReportReasonList.add(new ReportReasonBean(3, "色情低俗"));
        mReportReasonList.add(new ReportReasonBean(4, "内容不实"));
        mReportReasonList.add(new ReportReasonBean(5, "诱导关注"));
        mReportReasonList.add(new ReportReasonBean(99, "其他"));
    }

    private void initView() {
        initWindow();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRvReason.setLayoutManager(layoutManager);
        // convert binds each bean's title and selected state to tv_reason; a null item hides its
        // row.
        QuickAdapter<ReportReasonBean> adapter = new QuickAdapter<ReportReasonBean>(this, R.layout.item_report_info, mReportReasonList) {
            @Override
            public void convert(BaseAdapterHelper helper, ReportReasonBean item) {
                if (null == item) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);
                TextView tvReason = helper.getTextView(R.id.tv_reason);
                tvReason.setText(item.getTitle());
                tvReason.setSelected(item.isSelected());

                tvReason.setOnClickListener(v -> selectReason(item, v));
            }

            // Taps on an already selected reason are ignored. Type 99 opens ReportSubmitActivity
            // with this resource and report type 99 and closes the dialog without selecting
            // anything. Any other type clears every flag, selects the tapped bean, enables confirm
            // and rebinds all rows. For example, tapping type 3 after type 1 leaves only type 3
            // selected.
            private void selectReason(ReportReasonBean item, View v) {
                if (null == mReportReasonList || mReportReasonList.isEmpty()) {
                    return;
                }
                if (item.isSelected()) {
                    return;
                }
                if (item.getType() == 99) {
                    ARouter.getInstance().build("/app/ReportSubmitActivity")
                            .withString(RESOURCE_ID, mResourceId)
                            .withInt(RESOURCE_TYPE, mResourceType)
                            .withInt(ReportSubmitActivity.REPORT_TYPE, item.getType())
                            .navigation();
                    finish();
                } else {
                    for (ReportReasonBean bean : mReportReasonList) {
                        bean.setSelected(false);
                    }
                    item.setSelected(true);
                    mTvConfirm.setEnabled(true);
                    this.notifyDataSetChanged();
                }

            }
        };
        mRvReason.setAdapter(adapter);
    }

    /**
     * Pins the window to the bottom edge at full width and content height.
     */
    public void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // 点击边界外可取消
        setFinishOnTouchOutside(true);
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        this.mTvCancel.setOnClickListener(this::onCancelClicked);

        // 确定上传
        RxView.clicks(mTvConfirm).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                handleSubmit();
            }
        });
    }

    /**
     * An empty list closes the dialog, and no selection shows a toast while the dialog stays open.
     * Otherwise the first selected bean's type is sent with an empty reason text, after the
     * presenter is created on first use and the loading dialog is shown.
     */
    private void handleSubmit() {
        if (null == mReportReasonList || mReportReasonList.isEmpty()) {
            finish();
            return;
        }

        ReportReasonBean reasonBean = null;
        for (ReportReasonBean bean : mReportReasonList) {
            if (bean.isSelected()) {
                reasonBean = bean;
                break;
            }
        }

        if (null == reasonBean) {
            ShowToast.Short(getApplicationContext(), "请选择举报理由");
            return;
        }
        if (null == mReportSubmitPresenter) {
            mReportSubmitPresenter = new ReportSubmitPresenter(this, this);
        }
        showLoadingDialog();
        mReportSubmitPresenter.makeReportSubmit(mResourceId, mResourceType, reasonBean.getType(), "");
    }

    private void onCancelClicked(View v) {
        finish();
    }

    @Override
    public void onSubmitSuccess(String msg) {
        hideLoadingDialog();
        // An empty message falls back to a default success toast. Only success closes the dialog,
        // so the chosen reason stays selected after a failure.
        ShowToast.Short(getApplicationContext(), TextUtils.isEmpty(msg) ? "举报成功" : msg);
        finish();
    }

    @Override
    public void onSubmitFail(Throwable throwable) {
        hideLoadingDialog();
        ShowToast.Short(getApplicationContext(), throwable.getMessage());
    }
}
