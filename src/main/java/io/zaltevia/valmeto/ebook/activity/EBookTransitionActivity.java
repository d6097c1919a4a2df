/*
 * Prepares an e-book and hands it to the reader, with the back key ignored meanwhile. onCreate
 * binds the book collection service, and when write permission is missing it waits for
 * PermissionsActivity before loadData runs. loadData shows a loading dialog and, if the Intent
 * carried no EBookData, first fetches the book details to build it. Then the reading record is
 * requested, then the position, and each is merged into local data when present; openBook follows
 * whether those requests succeed or fail. A DownLoadFinish event closes the dialog and finishes
 * the activity.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norronex.business.bean.DownLoadFinish;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.valmeto.ebook.contract.EBookTransitionContract;
import io.zaltevia.valmeto.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.valmeto.ebook.presenter.EBookTransitionPresenter;
import io.zaltevia.valmeto.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.lib.basic.permission.PermissionsActivity;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子书过度页
 */
public class EBookTransitionActivity extends EbookBaseActivity implements EBookPositionScheduleContract
        .EBookPositionScheduleView, EBookTransitionContract.EBookTransitionView {

    /**
     * Request code that onActivityResult matches for the permission screen.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST = 1;

    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    private EBookTransitionPresenter eBookTransitionPresenter;

    /**
     * 表示 Service 打开是否成功
     */
    private boolean mServiceSuccess;

    private static final String E_BOOK_ID = "e_book_id";
    private static final String E_BOOK_DATA = "e_book_data";

    private String eBookId;
    private EBookData eBookData;

    /**
     * Book collection client bound in onCreate and unbound in onDestroy; openBook hands it to the
     * reader launcher.
     */
    private BookCollectionShadow mBs;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Back is swallowed, so the screen only closes when a callback, error path or event calls
     * finish.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is bound before the permission check, so when the permission screen returns,
        // loadData can read mServiceSuccess at once.
        initBookReaderService();

        if (!checkDownloadPermission()) {
            return;
        }

        loadData();
    }

    @Override
    public void onDestroy() {
        // The service is unbound and the reference cleared before the base teardown runs.
        if (mBs != null) {
            mBs.unbind();
            mBs = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化 mBs 操作电子书
     */
    private void initBookReaderService() {
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            // The bind result is kept for loadData, which shows an error toast and finishes when
            // it is false.
            mServiceSuccess = mBs.bindToService(this.getApplicationContext(), null);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 此处判断 Service 状态 如果打开失败 则提示错误
        if (!mServiceSuccess) {
            pageError();
            return;
        }
        // The presenters are created only here, so no response callback can arrive before loadData
        // has run.
        eBookTransitionPresenter = new EBookTransitionPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);

        Intent intent = getIntent();
        eBookId = intent.getStringExtra(E_BOOK_ID);
        eBookData = (EBookData) intent.getSerializableExtra(E_BOOK_DATA);
        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
        // Without caller-supplied EBookData the details are fetched first and
        // onResponseEBookInfoResult goes on to the record request; otherwise the record is
        // requested right away.
        if (eBookData == null) {
            eBookTransitionPresenter.onRequestEBookDetails(eBookId);
            return;
        }
        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(eBookId);
    }

    /**
     * 获取读写手机文件权限
     */
    public boolean checkDownloadPermission() {
        if (PermissionUtils.lacksPermissions(this, PermissionUtils.PERMISSION_WRITE)) {
            startActivityForResult(PermissionsActivity.createIntent(this, PermissionUtils
                    .PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST) {
            // A granted permission resumes the normal load; any other result closes the page.
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                // 成功获取下载文件写权限
                loadData();
            } else {
                // 没有获取到下载文件写权限，关闭页面
                finish();
            }
        }
    }

    private void onRequestDownloadPermissionDenied() {
        // On EMUI devices a separate denial message resource is shown, then the page closes.
        int resId = (AndroidUtil.isEmui()) ? R.string.download_permission_denied_emui :
                R.string.download_permission_denied;
        ShowToast.Long(getApplicationContext(), resId);
        finish();
    }

    private void pageError() {
        ShowToast.Short(getApplicationContext(), "数据加载失败，请重新尝试...");
        finish();
    }

    public void openBook() {
        // Hands the activity, the bound collection client and the prepared book data to the reader
        // download-and-open helper.
        SkipFBReaderUtils.downLoadGet(EBookTransitionActivity.this, mBs, eBookData);
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable e) {
        // 服务间异常或者无位置数据 直接进入书籍
        openBook();
    }

    /**
     * Runs on the main thread because it hides the dialog and finishes the activity once the
     * download-finish event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr ebookRecord) {
        if (ebookRecord == null) {
            // 无位置记录 直接进入该书籍
            openBook();
            return;
        }
        // A merge failure is printed and reported to Bugly wrapped in a new Exception, and the
        // book still opens.
        try {
            MergeEBookDataUtils.mergePositionData(this.getApplicationContext(), eBookId,
                    ebookRecord);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT",
                    e));
        }
        // 有位置记录 进入该书籍
        openBook();
    }

    /**
     * A failed record request still moves on to the position request, so the book can open without
     * saved progress.
     */
    @Override
    public void onResponseEBookGetRecordFailed(Throwable e) {
        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr ebookRecord) {
        if (ebookRecord == null || ebookRecord.ebookRecord == null) {
            // 无进度记录 查询位置
            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
            return;
        }
        // As with the position merge, a failure here is reported and the flow continues to the
        // position request.
        try {
            MergeEBookDataUtils.mergeScheduleData(this.getApplicationContext(), eBookId,
                    ebookRecord);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT",
                    e));
        }
        // 有进度记录 查询位置
        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
    }

    @Override
    public void onResponseEBookInfoResult(EBookInfoModel ebookInfoModel) {
        // Without details no EBookData can be built, so the dialog is hidden and the page closes
        // with an error toast.
        if (ebookInfoModel == null) {
            hideLoadingDialog();
            pageError();
            return;
        }
        // The price string from the presenter feeds into the EBookData it builds, after which the
        // flow joins the normal record request.
        String priceStr = eBookTransitionPresenter.getEBookPrice(ebookInfoModel);
        eBookData = eBookTransitionPresenter.getEBookData(ebookInfoModel, priceStr);
        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(eBookId);
    }

    /**
     * 启动电子书过度页
     *
     * @param context Activity
     * @param eBookId 电子书id
     * @param eBookData 电子书参数
     */
    public static void start(Activity context, String eBookId, EBookData eBookData) {
        // eBookData may be null; loadData then fetches the details using eBookId.
        Intent intent = new Intent(context, EBookTransitionActivity.class);
        intent.putExtra(E_BOOK_ID, eBookId);
        intent.putExtra(E_BOOK_DATA, eBookData);
        context.startActivity(intent);
    }
}
