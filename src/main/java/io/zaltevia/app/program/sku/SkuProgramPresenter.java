/*
 * Drives SkuProgramFragment's course list by holding the paging, sort and category state that the
 * fragment writes into directly. onRequestList subscribes to SkuProgramModel with the current page
 * size, page number, sort flag and category ids, then forwards the result or error to the view
 * through a weak reference. A sort change resets to page 1 and reloads with the replace flag. The
 * onFilterPoint overloads report clicks to SensorDataWrapper with the category name and group id.
 * jump2ProgramDetail opens an album detail page.
 */
package io.zaltevia.app.program.sku;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.program.base.BaseProgramPresenter;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.lang.ref.WeakReference;

/**
 * 类用途： sku课程更多
 *
 */
public class SkuProgramPresenter extends BaseProgramPresenter<SkuProgramContract.View> implements SkuProgramContract.Presenter {

    // 排序方式
    public static final int COMPLEX_VIEW_FLAG = 0;
    /**
     * These values are sent to the API unchanged as the viewType parameter.
     */
    public static final int TIME_DESC_FLAG = 1;
    public static final int HOT_VIEW_FLAG = 2;
    public static final int TIME_ASC_FLAG = 3;

    private SkuProgramModel mModel;
    /**
     * Used both as the request size and by the fragment's test for whether another page exists.
     */
    public int mPageSize = 10;
    /**
     * The page numbers start at 1. The fragment, not the presenter, advances this after each
     * success and resets it for reloads.
     */
    public int mPageNo = 1;
    public int[] mCategoryIds;
    public String mCategoryName;
    public int mCategoryId;
    public int mViewType = COMPLEX_VIEW_FLAG;

    public SkuProgramPresenter(SkuProgramContract.View mView, AppCompatActivity mContext) {
        // Both references are weak, so a destroyed view or activity can still be collected while a
        // request is pending.
        this.mRef = new WeakReference<>(mContext);
        this.mView = new WeakReference<>(mView);
        mModel = new SkuProgramModel();
    }

    private void handleListSuccess(boolean loadMore, BaseJavaResponseArrayModel<KnowledgeBoughtCourseVo> result) throws Exception {
        SkuProgramContract.View view = mView.get();
        // A response whose data is null produces no callback to the view.
        if (view != null && result.getData() != null) {
            view.onRequestListSuccess(result.getData(), loadMore);
        }
    }

    private void handleListFailed(Throwable e) throws Exception {
        SkuProgramContract.View view = mView.get();
        if (view != null) {
            view.onRequestListFailed(e);
        }
    }

    @Override
    public void onRequestList(boolean isLoadMore) {
        // mPageNo and mViewType are read when this is called, not when the response arrives. The
        // subscription is registered with addDisposable.
        addDisposable(mModel.getProgramSkuList(mPageSize, mPageNo, mViewType, mCategoryIds)
                .subscribe(result -> handleListSuccess(isLoadMore, result),
                        error -> handleListFailed(error)
                ));
    }

    public void onViewTypeChanged(int viewType) {
        // Choosing the current sort again does nothing. A real change restarts from page 1 and
        // passes true so the view replaces its list.
        if (mViewType != viewType) {
            mViewType = viewType;
            mPageNo = 1;
            onRequestList(true);
        }

    }

    /**
     * isRefresh is passed on as the view's replace-list flag.
     */
    public void requestData(boolean isRefresh) {
        onRequestList(isRefresh);
    }

    public void onFilterPoint(String category) {
        // Sort clicks have no program, so the id and position are sent as empty strings.
        onFilterPoint("", category, "", "选择排序方式");
    }

    public void onFilterPoint(String programId, String programTitle, String position, String module) {
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName,
                SkuManager.getGroupId(mCategoryId),
                module,
                programId,
                programTitle,
                "课程",
                position,
                UserService.getInstance().getUserStatus());
    }

    public void jump2ProgramDetail(Context context, long albumId) {
        // Opens the album detail with only the album id; the other three arguments are null.
        AppLauncher.albumDetailActivity(context, albumId, null, null, null);
    }
}
