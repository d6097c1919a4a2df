/*
 * Bridges a route request and the e-book reader: it binds the book collection service, ensures
 * write permission, and then gathers the data needed to open the book. Without EBookData from the
 * route, it first fetches details and builds EBookData from them. It then fetches the reading
 * record and the reading position, merging each into local data when present; a failure in either
 * step moves on instead of stopping. openBook passes the data to SkipFBReaderUtils.downLoadGet,
 * and the page finishes on a DownLoadFinish event, a load error or a refused permission.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.EBookTransitionContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.EBookTransitionPresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.permission.PermissionsActivity;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ebook/EBookTransitionActivity")
public class EBookTransitionActivity extends EbookBaseActivity implements EBookPositionScheduleContract.EBookPositionScheduleView, EBookTransitionContract.EBookTransitionView {

    /**
     * Request code for the permission page, matched in onActivityResult.
     */
    private final static int DOWNLOAD_PERMISSION_REQUEST = 0x01;

    /**
     * Route parameter ebook_id; every request in the chain uses it.
     */
    @Autowired(name = "ebook_id")
    public String eBookId;
    /**
     * Optional. When it is null, it is built from the details response before the book opens.
     */
    @Autowired(name = "ebook_data")
    public EBookData eBookData;

    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    private EBookTransitionPresenter eBookTransitionPresenter;
    private BookCollectionShadow mBs;
    /**
     * Result of binding to the book service; loadData shows an error and finishes when it is
     * false.
     */
    private boolean mServiceSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is bound before the permission check, so a later loadData from
        // onActivityResult finds the binding already attempted; onDestroy unbinds it in either
        // case.
        initBookReaderService();

        if (!checkDownloadPermission()) {
            return;
        }

        loadData();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void initBookReaderService() {
        // The null check keeps a repeated call from binding a second time.
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mServiceSuccess = mBs.bindToService(getApplicationContext(), null);
        }
    }

    private void loadData () {
        if (!mServiceSuccess) {
            pageError();
            return;
        }

        eBookTransitionPresenter = new EBookTransitionPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);

        // The dialog stays up through the whole request chain; it is hidden on DownLoadFinish or
        // on an empty details response.
        showLoadingDialog(this.getResources().getString(R.string.dialog_loading_hint_ebook));

        if (eBookData == null) {
            eBookTransitionPresenter.onRequestEBookDetails(eBookId);
        } else {
            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(eBookId);
        }
    }

    private void onRequestDownloadPermissionDenied(){
        int messageResId = R.string.download_permission_denied;
        // EMUI devices get a separate denial message.
        if(AndroidUtil.isEmui()){
            messageResId = R.string.download_permission_denied_emui;
        }
        ShowToast.Long(getApplicationContext(), messageResId);
        finish();
    }

    private void pageError() {
        ShowToast.Short(getApplicationContext(), "数据加载失败，请重新尝试...");
        finish();
    }

    public boolean checkDownloadPermission() {
        // Returns false and opens the permission page when write permission is missing; loading
        // then resumes from onActivityResult.
        if (PermissionUtils.lacksPermissions(EBookTransitionActivity.this, PermissionUtils.PERMISSION_WRITE)) {
            // 跳转到“权限申请页”
            startActivityForResult(PermissionsActivity.createIntent(EBookTransitionActivity.this, PermissionUtils.PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST) {
            // result 0 from the permission page continues loading, anything else closes the page
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                loadData();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(final DownLoadFinish downLoadFinish) {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onResponseEBookInfoResult(EBookInfoModel eBookInfoModel) {
        if (eBookInfoModel == null) {
            hideLoadingDialog();
            pageError();
            return;
        }

        // The presenter derives the price from the details, and that price is stored in the new
        // EBookData before the record is requested.
        String mEBookPrice = eBookTransitionPresenter.getEBookPrice(eBookInfoModel);
        eBookData = eBookTransitionPresenter.getEBookData(eBookInfoModel, mEBookPrice);
        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(eBookId);
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        // A missing record skips the merge but still moves on to the position request.
        if (eBookScheduleStr == null || eBookScheduleStr.ebookRecord == null) {
            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
            return;
        }

        try {
            // Merge errors are printed and reported to the crash service but do not stop the
            // chain.
            MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), eBookId, eBookScheduleStr);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT",e));
        }

        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(eBookId);
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {
        if (eBookLocationStr == null) {
            openBook();
            return;
        }
        try {
            // As with the record, a failed position merge is reported and the book still opens.
            MergeEBookDataUtils.mergePositionData(getApplicationContext(), eBookId, eBookLocationStr);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT",e));
        }
        openBook();
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        // A failed position request still opens the book.
        openBook();
    }

    public void openBook() {
        SkipFBReaderUtils.downLoadGet(EBookTransitionActivity.this, mBs, eBookData);
    }

    @Override
    public void onDestroy() {
        // Unbinds the service bound in onCreate; setting mBs to null makes a second call do
        // nothing.
        if (mBs != null) {
            mBs.unbind();
            mBs = null;
        }
        super.onDestroy();
    }

    /**
     * Back does nothing here, so the page closes only through finish in the handlers above.
     */
    @Override
    public void onBackPressed() {
    }
}
