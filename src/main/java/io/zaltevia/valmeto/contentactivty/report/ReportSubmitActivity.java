/*
 * Free-text report screen, reached by route with a resource id, resource type and report type.
 * After a login check it keeps the text at or under MAX_INPUT characters, updates a colored
 * counter on every edit and enables commit from five characters on. A throttled commit validates
 * the trimmed text, creates the presenter on first use and shows a loading dialog. The presenter
 * answers through onSubmitSuccess or onSubmitFail, and both hide that dialog.
 */
package io.zaltevia.valmeto.contentactivty.report;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/app/ReportSubmitActivity")
public class ReportSubmitActivity extends SkeletonUMBaseActivity implements ReportSubmitContract.View {
    public static final String RESOURCE_ID = "resource_id";
    public static final String RESOURCE_TYPE = "resource_type";
    public static final String REPORT_TYPE = "report_type";
    /**
     * Character limit for the report text, also shown as the "/50" total beside the live counter.
     */
    public static final int MAX_INPUT = 50;

    @Autowired(name = RESOURCE_ID)
    public String mResourceId;
    @Autowired(name = RESOURCE_TYPE)
    public int mResourceType;
    @Autowired(name = REPORT_TYPE)
    public int mReportType;

    @BindView(R.id.tv_cancel)
    public AppCompatTextView mTvCancel;
    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.tv_commit)
    public AppCompatTextView mTvCommit;
    @BindView(R.id.view_line)
    public View mViewLine;
    @BindView(R.id.et_content)
    public AppCompatEditText mEtContent;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.tv_total_count)
    public AppCompatTextView mTvTotalCount;
    @BindView(R.id.tv_content_number)
    public AppCompatTextView mTvContentNumber;

    private ReportSubmitPresenter mReportSubmitPresenter;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submit);
        ButterKnife.bind(this);

        // Logged-out users are sent to the register guide with request code 999, and the screen
        // closes before any listener is attached.
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(this, 999);
            finish();
            return;
        }

        initView();
        initListener();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        mTvTotalCount.setText(String.format("/%s", MAX_INPUT));
        mEtContent.requestFocus();
        Resources resources = getActivityContext().getResources();
        final int grayColor = resources.getColor(R.color.color_999999);
        final int redColor = resources.getColor(R.color.red);
        // The subscription emits with the current text right away and again after each edit, so
        // the counter is correct from the start; errors are ignored.
        RxTextView.afterTextChangeEvents(mEtContent).subscribe(textViewAfterTextChangeEvent -> {
            updateContentNumber(grayColor, redColor, resources, textViewAfterTextChangeEvent);
        }, throwable -> {
        });
    }

    /**
     * Counter color depends on length: gray at 0, red at or above MAX_INPUT, the default sub-text
     * color otherwise. Commit is enabled only at length 5 or more, so 3 characters leave it
     * disabled.
     */
    private void updateContentNumber(int grayColor, int redColor, Resources resources, TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
        if (null == textViewAfterTextChangeEvent
                || textViewAfterTextChangeEvent.getEditable() == null
                || null == mTvContentNumber) {
            return;
        }

        Editable editable = textViewAfterTextChangeEvent.getEditable();
        if (editable.length() == 0) {
            mTvContentNumber.setTextColor(grayColor);
            mTvContentNumber.setText(String.valueOf(editable.length()));
        } else if (editable.length() == MAX_INPUT) {
            mTvContentNumber.setTextColor(redColor);
            mTvContentNumber.setText(String.valueOf(MAX_INPUT));
        } else if (editable.length() > MAX_INPUT) {
            mTvContentNumber.setTextColor(redColor);
            mTvContentNumber.setText(String.valueOf(MAX_INPUT));
            // Deletes the excess characters just before the selection end, or from the end of the
            // text when the cursor is not usable. With the cursor at the end, typing a 51st
            // character removes just that character.
            int excess = editable.length() - MAX_INPUT;
            int end = mEtContent.getSelectionEnd();
            // An end of -1 (no selection) or an end before the excess would give a negative start,
            // so both trim from the end instead. For example, 55 characters with the cursor at 3
            // give an excess of 5, and the last 5 are removed.
            if (end < excess || end > editable.length()) {
                end = editable.length();
            }
            editable.delete(end - excess, end);
            // Setting the text fires afterTextChange again; the length is then exactly MAX_INPUT,
            // so that pass only recolors and trims nothing.
            mEtContent.setText(editable);
            mEtContent.setSelection(editable.length());
        } else {
            mTvContentNumber.setTextColor(resources.getColor(R.color.sub_default_text));
            mTvContentNumber.setText(String.valueOf(editable.length()));
        }
        // This counts raw length, spaces included, while handleCommit checks the trimmed text, so
        // five spaces enable the button but are rejected on click.
        mTvCommit.setEnabled(!(editable.length() < 5));
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        this.mTvCancel.setOnClickListener(this::onCancelClicked);
        // 确定上传
        RxView.clicks(mTvCommit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                handleCommit();
            }
        }, throwable -> {

        });
    }

    /**
     * Text under five characters after trimming gets a toast and is not sent; otherwise id,
     * resource type, report type and text go to the presenter.
     */
    private void handleCommit() {
        if (null == mEtContent || mEtContent.getText() == null) {
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            ShowToast.Short(getApplicationContext(), "提交失败，最少输入5个字");
            return;
        }
        if (null == mReportSubmitPresenter) {
            mReportSubmitPresenter = new ReportSubmitPresenter(this, this);
        }
        showLoadingDialog();
        mReportSubmitPresenter.makeReportSubmit(mResourceId, mResourceType, mReportType, content);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    @Override
    public void onSubmitSuccess(String msg) {
        hideLoadingDialog();
        // An empty server message falls back to a default success toast. Only success closes the
        // screen, so the typed text survives a failure.
        ShowToast.Short(getApplicationContext(), TextUtils.isEmpty(msg) ? "举报成功" : msg);
        finish();
    }

    @Override
    public void onSubmitFail(Throwable throwable) {
        hideLoadingDialog();
        ShowToast.Short(getApplicationContext(), throwable.getMessage());
    }
}
