/*
 * Loads the e-book home page: the main info, a paged "have change" list, recent reads, and a
 * toggle action for one book. It also delegates A/B experiment calls to an EBookTestObserver. Each
 * request runs on an IO thread, returns on the main thread, and reaches the view only while the
 * weakly held activity is alive and not finishing. Errors are handled differently per request.
 * Main-info failures go to the view, "have change" failures are dropped, and recent-read and
 * toggle failures become toasts.
 */
package io.zaltevia.app.ebook.presenter;

import io.zaltevia.app.abtest.base.client.EBookTestObserver;
import io.zaltevia.app.abtest.entity.EBookExperimentVO;
import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookMainModel;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.bean.GuessLike;
import io.zaltevia.app.ebook.contract.EBookContract;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *book的主页面的p
 */
public class EBookPresenter implements EBookContract.EBookPresenter {

    /**
     * A weak reference, so every callback checks get() before touching the view.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private EBookContract.EBookViewBase mView;

    /**
     * 电子书 A/B 实验
     */

    private final EBookTestObserver bookBaseObserver;
    /**
     * The experiment observer is given the view, not the activity. requestExperiment and
     * getExperiment simply forward to it.
     */
    public EBookPresenter(EBookContract.EBookViewBase view, EbookBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
        bookBaseObserver=new EBookTestObserver(view);

    }

    @Override
    public void onRequestEBookMainInfo() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookMainModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookMainModel>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getEBookMainInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookMainModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookMainModel> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (model != null) {
                                // The cache key depends on the login state. A logged-in user with
                                // uid 42 gets "EBOOK_MAIN42", and a guest gets "EBOOK_MAIN". The
                                // cache is written before the view is updated, with the same data
                                // the view receives.
                                CacheHelper.setCache(model.getData(), UserService.getInstance().isLoggedIn() ? "EBOOK_MAIN" + UserService.getInstance().getUserBean().getUid() : "EBOOK_MAIN", "TYPE_EBOOK_MAIN");
                                mView.onResponseEBookMainInfoSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookMainInfoFailed(e);

                        }
                    }
                });
    }

    @Override
    public void onRequestHaveChange(int pageNo) {
        // pageNo is passed to the API unchanged.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getHaveChange(pageNo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<GuessLike.EBookInfo>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<GuessLike.EBookInfo>> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (model != null) {
                                mView.onResponseHaveChangeSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures here are ignored, so the view gets no failure callback for this
                    // request.
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestRecent() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookRecentRead>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<EBookRecentRead>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getRecentRead();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookRecentRead>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookRecentRead> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // The book list is taken straight from the response's data and passed
                            // to the view.
                            mView.onRefreshRecentSuccess(model.getData().getEbookList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        // The toast uses the application context, so it shows even if the activity
                        // has finished. Its text is the exception's message.
                        ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
                    }
                });
    }

    /**
     * The response body is not read. Any successful emission counts as a successful toggle.
     */
    @Override
    public void onRequestToggle(String ebookid) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {

                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getToggle(ebookid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel responseModel) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseToggleSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // As with recent reads, the error is shown as a toast no matter what state
                        // the activity is in.
                        ShowToast.Short(BaseLibApplication.getApplication().getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * Delegates to the observer created in the constructor.
     */
    @Override
    public void requestExperiment(String experimentName) {
        bookBaseObserver.requestExperiment(experimentName);
    }

    /**
     * Returns whatever the observer currently holds.
     */
    @Override
    public EBookExperimentVO getExperiment() {
        return bookBaseObserver.getExperiment();
    }

}
