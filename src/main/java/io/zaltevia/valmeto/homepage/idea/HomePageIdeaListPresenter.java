/*
 * Fetches one page of a user's ideas away from the main thread and hands the result to the view on
 * the main thread. A response with status "0000" and non-null data goes to onResponseIdeaList,
 * together with the same PageModel instance that was passed in. Every other outcome, including a
 * thrown error, ends in onFailIdeaList.
 */
package io.zaltevia.valmeto.homepage.idea;

import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePageIdeaListPresenter implements HomePageIdeaContract.HomePageIdeaPresenter {
    private HomePageIdeaContract.HomePageIdeaView mView;

    public HomePageIdeaListPresenter(HomePageIdeaContract.HomePageIdeaView mView) {
        this.mView = mView;

    }

    @Override
    public void onRequestIdeaList(long userId, PageModel pageModel) {
        // The emitted 1 is ignored. It only gives observeOn(Schedulers.io()) something to move, so
        // that the API call inside flatMap runs on an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<List<FocusListModel>>>>() {
                    @Override
                    public Observable<BaseJavaPageResponseModel<List<FocusListModel>>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getHomePageIdeaList(userId,pageModel);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<FocusListModel>>>() {
                    @Override
                    public void accept(BaseJavaPageResponseModel<List<FocusListModel>> listModel) throws Exception {
                        // Null data, or a status other than "0000", counts as a failure with a
                        // null throwable, so the view can leave its loading or loading-more state.
                        if (listModel.getData() != null) {
                            if ("0000".equals(listModel.getStatus()) && listModel.getData() != null) {
                                mView.onResponseIdeaList(listModel.getData(), pageModel);
                            } else if (mView != null) {
                                mView.onFailIdeaList(null);
                            }
                        } else {
                            if (mView != null) {
                                mView.onFailIdeaList(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Network or parsing errors arrive here and are passed on with their real
                        // throwable. The status failures above pass null instead.
                        if (mView != null) {
                            mView.onFailIdeaList(throwable);
                        }
                    }
                });
    }
}
