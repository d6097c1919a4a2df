/*
 * Drives the camp list. It holds the paging state, sort code and category fields that the fragment
 * writes directly, fetches pages through SkuCampModel, and hands results to the view, which it
 * holds by weak reference. Subscriptions are registered through addDisposable, and sort and item
 * taps are sent to SensorDataWrapper as category click events.
 */
package io.zaltevia.app.camp.sku;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.camp.base.BaseCampPresenter;
import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.sensors.SensorDataWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SkuCampPresenter extends BaseCampPresenter<SkuCampContract.View> implements SkuCampContract.Presenter {
    public int[] mCategoryIds;
    public int mPageSize = 10;
    public int mPageNo = 1;
    public int mViewType = 0;
    public  int mCategoryId;
    public String mCategoryName;

    private SkuCampModel mModel;

    /**
     * The activity and the view are both held weakly, so the presenter does not keep the screen
     * alive.
     */
    public SkuCampPresenter(SkuCampContract.View view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
        mModel = new SkuCampModel();
    }

    //handle response
    private void handleListResponse(boolean loadMore, BaseJavaResponseArrayModel<CampMainListModel> data) throws Exception {
        // A response whose data is null is dropped, so the view gets no callback for it.
        if (mRef != null && data.getData() != null) {
            mView.get().onRequestListSuccess((List) data.getData(), loadMore);
        }
    }

    private void handleListError(Throwable ex) throws Exception {
        if (mView != null) {
            mView.get().onRequestListFailed(ex);
        }
    }

    @Override
    public void onRequestList(boolean loadMore) {
        addDisposable(mModel.getCampSkuList(mPageSize, mPageNo, mViewType, mCategoryIds).
                subscribe(t -> handleListResponse(loadMore, t), ex -> handleListError(ex)));

    }

    /**
     * Choosing the code already in use does nothing, so tapping hot sort twice sends only one
     * request.
     */
    public void onViewTypeChanged(int viewType) {
        if (this.mViewType != viewType) {
            this.mViewType = viewType;
            mPageNo = 1;
            onRequestList(true);
        }
    }

    /**
	 * 请求数据
	 *
	 * @param refresh 是否下拉刷新
	 */
	public void requestData(boolean refresh) {
		// The flag is passed on as the view's loadMore value, so true makes the view clear its
		// list before adding rows.
		onRequestList(refresh);
	}

    public void onFilterPoint(String name) {
        // Sort taps send an empty id and position together with a fixed sort-selection type label.
        onFilterPoint("", name, "", "选择排序方式");
    }

    public void onFilterPoint(String id,String name,String position,String type) {
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName,
                SkuManager.getGroupId(mCategoryId),
                type,
                id,
                name,
                "训练营",
                position,
                UserService.getInstance().getUserStatus());
    }

    public void jump2CampDetail(int id) {
        // Opens the detail screen through the jump provider with a null source.
        CampCompManager.getCampJumpProvider().jumpCampDetailActivity(id,null);
    }
}
