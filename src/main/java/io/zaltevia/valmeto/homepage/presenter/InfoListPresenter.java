/*
 * Fetches a user's home-page info list for a given date and passes it to an InfoListContract view.
 * The request is built on an io thread through AppJavaApi, and the reply is handled on the main
 * thread. Delivery requires the hosting Fragment, held weakly, to still exist and be visible;
 * otherwise both results and errors are dropped.
 */
package io.zaltevia.valmeto.homepage.presenter;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.homepage.InfoListContract;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class InfoListPresenter implements InfoListContract.InfoListPresenter {

    /**
     * Weak so the request does not keep the Fragment alive; it is used only for the visibility
     * check.
     */
    private WeakReference<Fragment> mRef;

    private InfoListContract.InfoListView mView;

    public InfoListPresenter(InfoListContract.InfoListView view, Fragment ref) {

        mRef = new WeakReference<>(ref);
        mView = view;
    }

    /**
     * False when the Fragment has been collected or Fragment.isVisible() reports it is not
     * visible, e.g. hidden or not added.
     */
    private boolean isPageVisable() {

        return mRef.get() != null && mRef.get().isVisible();
    }

    @Override
    public void onRequestInfoList(long userId, long date) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<FocusListModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<FocusListModel>> apply(@NonNull Integer integer) throws Exception {

                        return AppJavaApi.getHomePageInfoList(userId, date);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<FocusListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<FocusListModel> listBaseJavaResponseModel) throws Exception {
                        if (!isPageVisable()) return;
                        // A null reply produces no callback at all; otherwise getData() is passed
                        // through as is.
                        if (listBaseJavaResponseModel != null) {
                            mView.onResponseInfoList(listBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!isPageVisable()) return;
                        // Errors reach the view as the raw throwable, under the same visibility
                        // rule as results.
                        mView.onFailInfoList(throwable);
                    }
                });
    }
}
