/*
 * Holds the list query state that the fragment sets directly (page, size, sort type, category ids)
 * and sends it to the model as a page request. Each subscription is passed to addDisposable.
 * Results reach the view and context only through weak references, so a pending request does not
 * keep the screen alive. The class also sends tracking events for item clicks and sort choices.
 */
package io.zaltevia.app.feifan.sku;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.feifan.base.BaseFeifanPresenter;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SkuFeifanPresenter extends BaseFeifanPresenter<SkuFeifanContract.View> implements SkuFeifanContract.Presenter {
    private SkuFeifanModel mModel;
    public int mCategoryId;
    public int[] mCategoryIds;
    /**
     * The fragment uses the page size as its "has more" threshold: a page shorter than this ends
     * loading.
     */
    public int mPageSize = 10;
    public int mPageNo = 1;

    public int mViewType = 0;
    public String mCategoryName;

    public SkuFeifanPresenter(SkuFeifanContract.View view, AppCompatActivity context) {
        // mRef and mView are base-class fields; handing a null view leaves mView.get() returning
        // null, so results are ignored.
        mRef = new WeakReference<>(context);
        mView = new WeakReference<>(view);
        mModel = new SkuFeifanModel();
    }

    @Override
    public void onRequestList(boolean isLoadMore) {
        // The current field values are read when this runs, so callers must set mPageNo and
        // mViewType first.
        addDisposable(mModel.getFeifanSkuList(mPageSize, mPageNo, mViewType, mCategoryIds)
                .subscribe(getListModelResponse -> handleListSuccess(isLoadMore, getListModelResponse),
                        error -> handleListError(error)));
    }

    private void handleListSuccess(boolean isLoadMore, BaseJavaResponseArrayModel getListModelResponse) throws Exception {
        // Null response data is dropped without calling the view, so the fragment is never told
        // about that case.
        if (mRef != null && mView.get() != null) {
            if (getListModelResponse.getData() != null) {
                mView.get().onRequestListSuccess((List<FeifanBookListItemModel>) getListModelResponse.getData(), isLoadMore);
            }
        }
    }

    private void handleListError(Throwable error) throws Exception {
        if (mView != null && mView.get() != null) {
            mView.get().onRequestListFailed(error);
        }
    }

    public void onViewTypeChanged(int viewType) {
        // A new sort type resets the list to page 1 and requests it at once. Choosing the current
        // sort again does nothing. For example, tapping hot (2) twice reloads once.
        if (this.mViewType != viewType) {
            this.mViewType = viewType;
            this.mPageNo = 1;
            onRequestList(true);
        }
    }

    public void requestData(boolean isLoadMore) {
        onRequestList(isLoadMore);
    }

    public void jump2FeifanDetail(Context context, long feifanId) {
        // Opens the detail screen through the shared content-detail intent, tagged with the feifan
        // project type and keyed by the fragment id.
        context.startActivity(new ContentDetailMultiIntent.Builder(context).
                putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN).
                putFragmentId(feifanId).
                createIntent());
    }

    public void onFilterPoint(String bookId, String bookName, String position, String moduleName) {
        // The event uses this presenter's category name and the group id looked up from
        // mCategoryId. Both are set by the fragment's initData.
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId),moduleName,bookId,bookName,"非凡",position, UserService.getInstance().getUserStatus());
    }

    public void onFilterPoint(String ord) {
        // The sort-choice variant sends no book id or position and puts the sort label in the
        // book-name slot.
        onFilterPoint("", ord, "", "选择排序方式");
    }
}
