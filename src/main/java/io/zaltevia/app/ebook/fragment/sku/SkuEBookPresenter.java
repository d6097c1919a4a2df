/*
 * Loads SKU e-book list pages for the view and handles its sort changes, analytics events and
 * navigation. The view sets the public paging, sort and category fields directly. Each request
 * reads mPageSize, mPageNo, mViewType and mCategoryIds at the moment it is made. Results come back
 * on the main thread through the model and go to the view, which is held weakly and skipped once
 * it is gone.
 */
package io.zaltevia.app.ebook.fragment.sku;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.base.BaseEbookPresenter;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class SkuEBookPresenter extends BaseEbookPresenter<SkuEBookContract.SkuEBookView> implements SkuEBookContract.SkuEBookPresenter {
    private SkuEBookModel mModel;
    //请求参数
    public int mPageSize = 10;
    public int mPageNo = 1;
    //列表类型
    public int mViewType = 0;
    //sku上传大数据Key
    public String mCategoryName;
    public int[] mCategoryIds;
    public int mCategoryId;

    public SkuEBookPresenter(SkuEBookContract.SkuEBookView view, AppCompatActivity activity) {
        // Both the activity and the view are held through WeakReference, so the presenter does not
        // keep them alive.
        mRef = new WeakReference<AppCompatActivity>(activity);
        mView = new WeakReference<SkuEBookContract.SkuEBookView>(view);
        mModel = new SkuEBookModel();
    }

    @Override
    public void onRequestEBookList(boolean isPullToRefresh) {
        // mViewType is sent as the source argument; the subscription is registered with
        // addDisposable from the base presenter.
        Disposable disposable = mModel.getProgramSkuList(mPageSize, mPageNo, mViewType, mCategoryIds)
                .subscribe(
                        integerBaseJavaResponseArrayModel -> handleListSuccess(isPullToRefresh, integerBaseJavaResponseArrayModel),
                        throwable -> handleListFailure(throwable));
        addDisposable(disposable);
    }

    private void handleListSuccess(boolean isPullToRefresh, BaseJavaResponseArrayModel response) throws Exception {
        if (mView == null || mView.get() == null) {
            return;
        }

        // A response with null data is dropped without calling the view.
        if (response.getData() == null) {
            return;
        }
        // The raw response type forces an unchecked cast of the data to the bean list.
        mView.get().onRequestEBookListSuccess((List) response.getData(), isPullToRefresh);
    }

    private void handleListFailure(Throwable e) throws Exception {
        if (mView != null && mView.get() != null) {
            mView.get().onRequestEBookListFailed(e);
        }
    }

    public void requestData(boolean isPullToRefresh) {
        onRequestEBookList(isPullToRefresh);
    }

    /**
     * Selecting the sort that is already active does nothing; a new sort restarts at page 1 and
     * requests with isPullToRefresh true so the view replaces its list.
     */
    public void onViewTypeChanged(int newViewType) {
        if (mViewType != newViewType) {
            mViewType = newViewType;
            mPageNo = 1;
            onRequestEBookList(true);
        }
    }


    /**
     * 筛选的用户点击
     */
    public void onFilterPoint(String logName) {
        // Sort clicks carry no resource id, name or position and are logged under the "选择排序方式"
        // module.
        onFilterPoint("", logName, "", "选择排序方式");
    }

    /**
     * 列表的筛选点击
     */
    public void onFilterPoint(String programId, String programName, String projectBitId, String operationModule) {
        // Each event carries the category name, the group SkuManager derives from mCategoryId, and
        // the user status from UserService.
        SensorDataWrapper.mainHomepageCategoryClick(
                mCategoryName,//一级分类
                SkuManager.getGroupId(mCategoryId),//所属分组
                operationModule,//操作模块
                programId,//目标资源ID
                programName,//目标资源名称
                "电子书",//目标资源类型
                projectBitId,//目标资源所在位
                UserService.getInstance().getUserStatus()
        );
    }

    public void jumpEbookDetail(String ebookId) {
        // Opens the detail screen through ARouter with the book id and an empty page source.
        ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString("EBOOK_ID", ebookId).withString("PAGE_SOURCE", "").navigation();
    }
}
