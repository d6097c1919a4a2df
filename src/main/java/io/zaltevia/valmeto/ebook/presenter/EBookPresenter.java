/*
 * Backs the e-book home screen. It loads and caches the main page data, fetches pages of
 * recommended books, sends a toggle for one book, and forwards A/B experiment calls to a
 * BaseABTestObserver built from the view. Each network method moves to an IO thread for the call
 * and returns to the main thread for delivery. Success reaches the view only while the activity
 * exists and is not finishing. Errors are handled in three different ways: main-info errors go to
 * the view, recommendation errors are dropped, and toggle errors are shown as a toast.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.app.abtest.base.client.BaseABTestObserver;
import io.zaltevia.app.abtest.entity.EBookExperimentVO;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.EBookMainModel;
import io.zaltevia.valmeto.ebook.bean.GuessLike;
import io.zaltevia.valmeto.ebook.contract.EBookContract;
import io.zaltevia.lib.basic.helper.CacheHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class EBookPresenter implements EBookContract.EBookPresenter {

    private EBookContract.EBookViewBase mView;
    private WeakReference<EbookBaseActivity> mRef;
    //A/B测试
    private final BaseABTestObserver bookBaseObserver;

    public EBookPresenter(EBookContract.EBookViewBase view, EbookBaseActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
        // The observer gets the view, not the activity, so any experiment results are delivered
        // through the view's own interface.
        bookBaseObserver = new BaseABTestObserver(view);
    }

    @Override
    public EBookExperimentVO getExperiment() {
        return bookBaseObserver.getExperiment();
    }

    @Override
    public void onRequestEBookMainInfo() {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookMainModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookMainModel>> apply(@NonNull Integer integer) throws Exception {
                        // Takes no arguments; the same request serves both logged-in and anonymous
                        // users, and the difference shows only in the cache key below.
                        return EBookApi.getEBookMainInfo();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookMainModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookMainModel> result) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() && result != null) {
                            // The cache key depends on the login state: a logged-in user with uid
                            // 1234 gets "EBOOK_MAIN1234", and an anonymous user gets "EBOOK_MAIN".
                            // The cache is written before the view is updated, and only when the
                            // activity is still alive.
                            CacheHelper.setCache(result.getData(),UserService.getInstance().isLoggedIn()? "EBOOK_MAIN"+UserService.getInstance().getUserBean().getUid():"EBOOK_MAIN", "TYPE_EBOOK_MAIN");
                            mView.onResponseEBookMainInfoSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookMainInfoFailed(throwable);
                        }
                    }
                });
    }

    @Override
    public void onRequestHaveChange(final int pageNo) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> apply(@NonNull Integer integer) throws Exception {
                        // pageNo is passed through unchanged; deciding which page to ask for next
                        // is left to the caller.
                        return EBookApi.getHaveChange(pageNo);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<GuessLike.EBookInfo>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<GuessLike.EBookInfo>> result) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() && result != null) {
                            // getData() may be null; the list is passed on as it is.
                            mView.onResponseHaveChangeSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed page load is dropped: the view receives no callback and no message
                    // is shown.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestToggle(final String bookId) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getToggle(bookId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel result) throws Exception {
                        // The response body is not inspected, so any response that is emitted
                        // counts as a successful toggle.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseToggleSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The toast uses the application context, so it is shown even when the
                        // activity has been closed. The text is the throwable's message, which can
                        // be null.
                        ShowToast.Short(MainApplication.getApplication().getApplicationContext(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void requestExperiment(String caseNo) {
        // caseNo is forwarded unchanged; results come back through the observer, which was built
        // from the view.
        bookBaseObserver.requestExperiment(caseNo);
    }
}
