/*
 * Loads the info list for one classify id and date on the io scheduler and delivers it to the view
 * on the main thread. Before any callback it checks that the weakly held fragment is still
 * visible. Results for date 0 are also written to the cache after the view has received them.
 */
package io.zaltevia.valmeto.find.intergration;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IntegrationPresenter implements IntegrationContract.IntegrationPresenter {
    private final WeakReference<Fragment> mRef;
    private final IntegrationContract.IntegrationView mView;

    public IntegrationPresenter(IntegrationContract.IntegrationView mView, Fragment fragment) {
        this.mRef = new WeakReference<>(fragment);
        this.mView = mView;
    }

    /**
     * False when the fragment has been collected or is not visible; callbacks are then skipped,
     * and so is the cache write.
     */
    private boolean isPageVisable() {
        if (mRef.get() == null || !mRef.get().isVisible()) {
            return false;
        }
        return true;
    }



    @Override
    public void onRequestInfoList(final String classifyId, final long date) {

        Observable.just(1).observeOn(Schedulers.io()).
                flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<FocusListModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<FocusListModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getInfoList(classifyId,date);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<FocusListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<FocusListModel> infoListResultModel) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        // A null response or null list ends silently: no success callback, no
                        // failure callback, and nothing cached.
                        if (infoListResultModel == null || infoListResultModel.getData() == null) {
                            return;
                        }
                        mView.onResponseInfoList(infoListResultModel.getData());
                        // Only date 0 is cached, keyed per classify id: classifyId "12" is stored
                        // under "CACHE_FIND_LIST12" with type "TYPE_FIND_LIST". Results for other
                        // dates only reach the view.
                        if(date == 0){
                            CacheHelper.setCache(infoListResultModel.getData(), "CACHE_FIND_LIST"+classifyId, "TYPE_FIND_LIST");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        mView.onFailInfoList(throwable);
                    }
                });

    }
}
